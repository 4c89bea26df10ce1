package com.zennobex.function.contentsending.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zennobex.function.contentsending.dataclass.GifItem;

/**
 * The GIF search of the search bar: each text typed starts a new paged search for it; the pages
 * come in 50 at a time. The state tells when a search found nothing or had no network.
 */
public final class ContentSearchModel implements GifPagingSource.SearchCallback {
    public static final int STATE_NO_NETWORK = 1;
    public static final int STATE_NO_RESULT = 2;

    private final GifPagingSource.GifPagingSourceFactory factory = new GifPagingSource.GifPagingSourceFactory(this);
    private final MutableLiveData<String> keyword = new MutableLiveData<>();
    private final MutableLiveData<Integer> state = new MutableLiveData<>();
    private final LiveData<PagedList<GifItem>> results = Transformations.switchMap(keyword, text -> {
        factory.setKeyword(text);
        return new LivePagedListBuilder<>(factory, 50).build();
    });

    public LiveData<PagedList<GifItem>> getResults() {
        return results;
    }

    public LiveData<Integer> getState() {
        return state;
    }

    public void onTextChanged(CharSequence text) {
        state.setValue(null);
        keyword.setValue(text.toString().trim());
    }

    @Override
    public void onNoNetwork() {
        state.postValue(STATE_NO_NETWORK);
    }

    @Override
    public void onNoResult() {
        state.postValue(STATE_NO_RESULT);
    }
}
