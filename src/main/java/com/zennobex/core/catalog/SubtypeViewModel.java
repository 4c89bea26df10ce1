package com.zennobex.core.catalog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.subtype.SubtypeSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The languages the keyboard knows, narrowed by a search query; adds and takes away languages. */
public class SubtypeViewModel extends ViewModel {
    private final MutableLiveData<List<SubtypeSelection>> items = new MutableLiveData<>();
    private String query;

    public LiveData<List<SubtypeSelection>> getItems() {
        return items;
    }

    public void setSearchQuery(String query) {
        this.query = query;
        refresh();
    }

    /** Rows whose name or native name holds the query, ignoring case; all rows without one. */
    public void refresh() {
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<SubtypeSelection> rows = new ArrayList<>();
        for (LanguageSubtype subtype : InputLanguageManager.getInstance().getAllSubtypes()) {
            if (subtype.getDisplayName().toLowerCase(Locale.ROOT).contains(needle)
                    || subtype.getDescription().toLowerCase(Locale.ROOT).contains(needle)) {
                SubtypeSelection row = new SubtypeSelection(0);
                row.add(subtype);
                rows.add(row);
            }
        }
        items.setValue(rows);
    }

    public void selectSubtype(LanguageSubtype subtype) {
        InputLanguageManager.getInstance().addSubtype(subtype);
        refresh();
    }

    /** Takes an added language (or a group's languages) away again. */
    public void selectSelection(SubtypeSelection selection) {
        if (selection.getType() == 1) {
            InputLanguageManager.getInstance().removeSubtypes(selection.getGroup().getSubtypes());
        } else {
            InputLanguageManager.getInstance().removeSubtype(selection.getSubtype());
        }
        refresh();
    }
}
