/*
 * Maps a network result to the first content item of its payload, or to null when the payload has
 * no content list.
 */
package com.zennobex.function.langdetect;

import com.zennobex.common.api.ResultData;
import com.zennobex.function.langdetect.domain.ApiItem;
import com.zennobex.function.langdetect.domain.ContentItem;

import java.util.List;

import io.reactivex.functions.Function;

final class FirstItemMapper<T, R> implements Function<ResultData<ApiItem>, ContentItem> {
    /**
     * A single shared instance serves every call, since the mapper holds no state.
     */
    public static final FirstItemMapper instance = new FirstItemMapper();

    @Override
    public final ContentItem apply(ResultData<ApiItem> resultData) {
        ApiItem data = resultData.data;
        List<ContentItem> content = data.getContent();
        // An empty list is not guarded here; HasResultPredicate tests the same first element and
        // returns false for null data, a null list or an empty list.
        return content != null?content.get(0):null;
    }
}
