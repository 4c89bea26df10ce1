/*
 * Two LiveData values back the added-languages screen: the rows, and whether multi-typing is on.
 * refresh sets both together from the same manager state. setValue is used, so refresh and each
 * method that calls it must run on the main thread.
 */
package com.zennobex.core.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.subtype.SubtypeGroup;
import com.zennobex.subtype.SubtypeSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * The added languages as rows: one per language, or one per group while all languages are typed
 * together (multi-typing). Every change goes to InputLanguageManager and the rows are read back.
 */
public class LanguageAddedViewModel extends ViewModel {
    private final MutableLiveData<List<SubtypeSelection>> items = new MutableLiveData<>();
    private final MutableLiveData<Boolean> allChecked = new MutableLiveData<>();

    public LiveData<List<SubtypeSelection>> getItems() {
        return items;
    }

    public LiveData<Boolean> getAllChecked() {
        return allChecked;
    }

    public void refresh() {
        InputLanguageManager manager = InputLanguageManager.getInstance();
        List<SubtypeSelection> rows = new ArrayList<>();
        for (LanguageSubtype subtype : manager.getSubtypes()) {
            // Without multi-typing, each added language gets its own type-0 row, in the manager's
            // order.
            if (!manager.isMultiTyping()) {
                SubtypeSelection row = new SubtypeSelection(0);
                row.add(subtype);
                rows.add(row);
                continue;
            }
            for (SubtypeGroup group : manager.getGroups().values()) {
                // With multi-typing, a type-1 row is made for each group whose first language is
                // this one, so a group appears at the place of its first language. For example,
                // languages [en, fr, de] with groups [en, fr] and [de] give two rows: en's group,
                // then de's group. A language that heads no group gets no row.
                if (subtype.equals(group.getSubtypes().get(0))) {
                    SubtypeSelection row = new SubtypeSelection(1);
                    // The row holds the group's first language together with the group itself.
                    row.add(subtype);
                    row.setGroup(group);
                    rows.add(row);
                }
            }
        }
        items.setValue(rows);
        // Stays equal to the multi-typing state the rows were built from.
        allChecked.setValue(manager.isMultiTyping());
    }

    /** A group row moves its whole group; a language row moves the language. */
    public void moveItem(int from, int to) {
        InputLanguageManager manager = InputLanguageManager.getInstance();
        List<SubtypeSelection> rows = items.getValue();
        // In multi-typing the rows are groups, so a group row moves its whole group.
        if (manager.isMultiTyping() && rows != null) {
            // The move is done on a copy, so the list held in the LiveData is not changed before
            // refresh.
            rows = new ArrayList<>(rows);
            // Removing first and then inserting at to moves the row; e.g. [A, B, C] with from 0
            // and to 2 gives [B, C, A]. The whole reordered row list then goes to replaceSubtypes.
            rows.add(to, rows.remove(from));
            manager.replaceSubtypes(rows);
        } else {
            // Without multi-typing, rows and languages match one to one, so the same indexes
            // reorder the languages. This branch also runs when no rows have been loaded yet.
            manager.reorderSubtype(from, to);
        }
        refresh();
    }

    public void addSubtype(LanguageSubtype subtype) {
        InputLanguageManager.getInstance().addSubtype(subtype);
        refresh();
    }

    public void removeSubtype(LanguageSubtype subtype) {
        InputLanguageManager.getInstance().removeSubtype(subtype);
        refresh();
    }

    public void removeSelection(SubtypeSelection selection) {
        // A group row takes away every language of its group.
        if (selection.getType() == 1) {
            InputLanguageManager.getInstance().removeSubtypes(selection.getGroup().getSubtypes());
        } else {
            InputLanguageManager.getInstance().removeSubtype(selection.getSubtype());
        }
        refresh();
    }

    /** Types all languages together, or each on its own. */
    public void toggleAll() {
        // The toggle is static on the manager and works on its shared state.
        InputLanguageManager.toggleMultiTyping();
        refresh();
    }
}
