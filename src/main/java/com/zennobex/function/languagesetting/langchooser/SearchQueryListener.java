/*
 * Passes every search query, whether typed or submitted, to the chooser activity's view model,
 * which rebuilds the filtered catalogue rows.
 */
package com.zennobex.function.languagesetting.langchooser;

import androidx.appcompat.widget.SearchView;

/** Narrows the catalogue to the query as it is typed. */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final LanguageChooserActivity activity;

    SearchQueryListener(LanguageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.viewModel.setSearchQuery(query);
        // Returning false leaves the submit to the search view's default handling, while each text
        // change returns true as handled here.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.viewModel.setSearchQuery(newText);
        return true;
    }
}
