package com.zennobex.function.contentsending.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zennobex.e.gif.TrackingHelper;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.inputmethod.latin.binding.SearchBarBinding;
import com.zennobex.widget.KeyboardWidget;

/**
 * The GIF search bar over the keyboard: the typed text searches, the results show in a grid, and a
 * tapped GIF is kept among the recent ones and sent to the editor.
 */
public class ContentSearchWidget extends KeyboardWidget {
    private final ContentSearchModel model = new ContentSearchModel();
    private GifListAdapter adapter;
    private final Observer<PagedList<GifItem>> resultObserver = list -> adapter.submitList(list);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        SearchBarBinding binding = SearchBarBinding.inflate(inflater);
        binding.setSearchModel(model);
        adapter = new GifListAdapter(container.getContext(), (view, item, position) -> {
            TrackingHelper.Tracker.getInstance().track(item);
            new TrackingHelper().send(view.getContext(), item);
        });
        binding.resultList.setLayoutManager(new GridLayoutManager(container.getContext(), 2));
        binding.resultList.setAdapter(adapter);
        model.getResults().observeForever(resultObserver);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        model.getResults().removeObserver(resultObserver);
    }
}
