package com.zennobex.function.contentsending.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zennobex.gif.TrackingHelper;
import com.zennobex.function.contentsending.dataclass.GifItem;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.inputmethod.latin.binding.SearchBarBinding;
import com.zennobex.vertex.R;
import com.zennobex.widget.KeyboardWidget;

/**
 * The GIF search bar above the keyboard: the text typed with the keyboard's keys searches, the
 * results show in a grid, and a tapped GIF is kept among the recent ones and sent to the editor.
 * A search that finds nothing, or cannot reach the server, says so.
 */
public class ContentSearchWidget extends KeyboardWidget {
    private final ContentSearchModel model = new ContentSearchModel();
    private GifListAdapter adapter;
    private SearchBarBinding binding;
    private TextView noResult;
    private TextView noNetwork;
    private PagedList<GifItem> found;
    private int state;
    private final Observer<PagedList<GifItem>> resultObserver = list -> {
        adapter.submitList(list);
        found = list;
        showState();
    };
    private final Observer<Integer> stateObserver = value -> {
        state = value == null ? 0 : value;
        showState();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = SearchBarBinding.inflate(inflater);
        binding.setSearchModel(model);
        adapter = new GifListAdapter(container.getContext(), (view, item, position) -> {
            TrackingHelper.Tracker.getInstance().track(item);
            new TrackingHelper().send(view.getContext(), item);
        });
        binding.resultList.setLayoutManager(new GridLayoutManager(container.getContext(), 2));
        binding.resultList.setAdapter(adapter);
        // The keyboard's action key searches for the text again.
        binding.editText.setOnEditorActionListener((field, actionId, event) -> {
            model.onTextChanged(field.getText());
            return true;
        });
        noResult = addStateView(ViewIds.content_search_no_result_layout, R.string.content_search_no_result);
        noNetwork = addStateView(ViewIds.content_search_fail_result_layout, R.string.content_search_no_network);
        model.getResults().observeForever(resultObserver);
        model.getState().observeForever(stateObserver);
        return binding.getRoot();
    }

    /** A state shows only while no GIFs are found, so that one of an earlier search hides no newer GIFs. */
    private void showState() {
        boolean none = found == null || found.isEmpty();
        noResult.setVisibility(none && state == ContentSearchModel.STATE_NO_RESULT ? View.VISIBLE : View.GONE);
        noNetwork.setVisibility(none && state == ContentSearchModel.STATE_NO_NETWORK ? View.VISIBLE : View.GONE);
    }

    private TextView addStateView(int id, int text) {
        TextView view = new TextView(binding.getRoot().getContext());
        view.setId(id);
        view.setText(text);
        view.setVisibility(View.GONE);
        // It shows where the results would, below the field.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, binding.resultList.getId());
        ((ViewGroup) binding.getRoot()).addView(view, params);
        return view;
    }

    /** The bar shows above the keys, which type into its field. */
    @Override
    public boolean isExtendedInFloatingKeyboard() {
        return true;
    }

    /** The field takes the keyboard's keys while the bar is shown. */
    @Override
    public void onResume() {
        binding.editText.requestFocus();
    }

    @Override
    public void onDestroy() {
        model.getResults().removeObserver(resultObserver);
        model.getState().removeObserver(stateObserver);
    }
}
