package com.zennobex.function.contentsending.dataclass;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One GIF of a search result, as the server sends it: {"media":[{"dims":[w,h],"url":{type:url}}]}.
 * Only the first media entry is read.
 */
public final class GifItem {
    private List<MediaBean> media;

    public final List<MediaBean> getMedia() {
        return this.media;
    }

    /** The URL of the first media entry in the given size type. */
    public final String getUrl(String type) {
        return this.media.get(0).url.get(type);
    }

    public static final class MediaBean {
        public static final Companion Companion = new Companion();
        private List<Integer> dims;
        private Map<String, String> url;

        public final List<Integer> getDims() {
            return this.dims;
        }

        public static final class Companion {
            private Companion() {
            }

            /** The small variant shown in the grid. */
            public final String getTYPE_NANO() {
                return "nano";
            }

            /** The full variant that is sent. */
            public final String getTYPE_FULL() {
                return "full";
            }
        }
    }

    /** Two items are the same GIF when their full URLs match; their contents also when their sizes match. */
    public static final class GifItemDiffUtils extends DiffUtil.ItemCallback<GifItem> {
        public static final GifItemDiffUtils INSTANCE = new GifItemDiffUtils();

        @Override
        public boolean areItemsTheSame(GifItem oldItem, GifItem newItem) {
            String full = MediaBean.Companion.getTYPE_FULL();
            return Objects.equals(oldItem.getUrl(full), newItem.getUrl(full));
        }

        @Override
        public boolean areContentsTheSame(GifItem oldItem, GifItem newItem) {
            return areItemsTheSame(oldItem, newItem)
                    && Objects.equals(oldItem.media.get(0).dims, newItem.media.get(0).dims);
        }
    }
}
