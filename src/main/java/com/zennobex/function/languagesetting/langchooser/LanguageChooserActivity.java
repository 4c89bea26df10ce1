/*
 * Lists language subtypes from a SubtypeViewModel and lets the user add them or toggle them,
 * keeping DictionaryManager's locales in step. onCreate injects the view model factory, feeds the
 * view model's items into a LanguageListAdapter, and registers the activity as a DictionaryManager
 * listener. Rows call back onLanguageSelected for a language not yet added and onLanguageToggled
 * for one already added. After either change, InputLanguageManager's serialized subtypes are
 * passed to DictionaryManager.removeEngine. Download failures and data changes only rebind the
 * list, the search view's query goes to the view model, and onResume reloads the items.
 */
package com.zennobex.function.languagesetting.langchooser;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zennobex.screen.DebugLog;
import com.zennobex.core.catalog.CatalogListener;
import com.zennobex.core.catalog.LanguageListAdapter;
import com.zennobex.core.catalog.SubtypeViewModel;
import com.zennobex.dictionary.DictionaryListener;
import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.inputmethod.latin.binding.RecyclerToolbarBinding;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.SubtypeGroup;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.ui.BaseActivity;
import com.zennobex.vertex.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LanguageChooserActivity extends BaseActivity implements CatalogListener, DictionaryListener {
    /**
     * Public so LanguageChooserActivityInjector can set it. It must hold a factory before the view
     * model lookup in onCreate.
     */
    public ViewModelProvider.Factory viewModelFactory;
    SubtypeViewModel viewModel;
    private RecyclerToolbarBinding binding;
    private LanguageListAdapter adapter;

    /**
     * Observer for the view model's item list; each emitted list replaces the adapter's items.
     */
    private void updateItems(List<SubtypeSelection> items) {
        adapter.setItems(items);
    }

    /**
     * Progress is not shown on this screen, so this callback does nothing.
     */
    public void onProgressChanged(int loaded, int total) {
    }

    /**
     * Selects the subtype in the view model and points DictionaryManager at its locale, then
     * passes on the updated serialized subtypes.
     */
    public void onLanguageSelected(SubtypeSelection found) {
        viewModel.selectSubtype(found.getSubtype());
        DictionaryManager.getInstance()
                .setLocale(found.getSubtype().getLocale());
        DictionaryManager.getInstance()
                .removeEngine(InputLanguageManager.getInstance().serializeSubtypes());
    }

    public void onStateChanged(SubtypeGroup group) {
    }

    @Override
    public void onDownloadFailed(int status) {
        DebugLog.log("xthdict", "onDownloadFailed = " + status);
        // Skipped if the adapter has not been built yet.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCatalogChanged(LanguageSubtype language) {
    }

    @Override
    public void onLanguageToggled(SubtypeSelection selection) {
        viewModel.selectSelection(selection);
        // Type 1 is a group selection: every subtype locale in the group is gathered into a set,
        // where duplicates collapse, and set in one call. Any other type removes only that
        // subtype's locale.
        if (selection.getType() == 1) {
            Set<String> locales = new HashSet<>();
            for (LanguageSubtype subtype : selection.getGroup().getSubtypes()) {
                locales.add(subtype.getLocale());
            }
            DictionaryManager.getInstance().setLocales(locales);
        } else {
            DictionaryManager.getInstance().removeLocale(selection.getSubtype().getLocale());
        }
        DictionaryManager.getInstance().removeEngine(InputLanguageManager.getInstance().serializeSubtypes());
    }

    @Override
    public void onDataChanged() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a5);
        // The data binding for the same layout gives typed access to listView and toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.a5);

        // Injection must run before the view model lookup, which reads viewModelFactory.
        dagger.android.AndroidInjection.inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SubtypeViewModel.class);
        // Observing with this activity as the lifecycle owner ties updates to its lifecycle.
        viewModel.getItems().observe(this, this::updateItems);

        adapter = new LanguageListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.listView.setLayoutManager(manager);
        binding.listView.setAdapter(adapter);

        DictionaryManager.getInstance().addListener(this);
        setupToolbar(binding.toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a, menu);

        MenuItem searchItem = menu.findItem(R.id.nr);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        // Closing the search clears the query. Returning false leaves SearchView's default close
        // handling in place.
        searchView.setOnCloseListener(() -> {
            viewModel.setSearchQuery(null);
            return false;
        });
        SearchView.OnQueryTextListener listener = new SearchQueryListener(this);
        searchView.setOnQueryTextListener(listener);

        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        // The query held by the view model is reset, and the DictionaryManager drops the screen's
        // listener and pending checks when the screen is destroyed; the downloads stay.
        viewModel.setSearchQuery(null);
        DictionaryManager.getInstance().clearAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a5;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Home navigates up, and the item still goes on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {
        super.onResume();
        // Reloads the items each time the screen returns to the foreground.
        viewModel.refresh();
    }
}
