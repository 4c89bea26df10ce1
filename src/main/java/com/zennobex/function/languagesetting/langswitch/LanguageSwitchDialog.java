/*
 * Shows the keyboard's language switch dialog. A collapsed view shows the current language above a
 * list of the other subtypes or groups, and an expanded view lists language codes for one
 * selection. show() runs refresh, which rebuilds the candidates from InputLanguageManager, moves
 * the current one into selectedItem for the header, and collapses. Picking a candidate applies it
 * through InputLanguageManager and finishes through the OnFinishListener. Picking a code in the
 * expanded list sets that layout key and refreshes, while tapping the checked code, or the
 * background while expanded, collapses. The dialog serves as the LanguageSwitchListener for both
 * adapters' rows.
 */
package com.zennobex.function.languagesetting.langswitch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.function.languagesetting.langadded.LanguageAddedActivity;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.subtype.LanguageNames;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.SubtypeGroup;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageSwitchDialog extends Dialog implements LanguageSwitchListener {
    /**
     * Closes the dialog. It may be null, and every use checks for that first.
     */
    private final OnFinishListener callback;
    /**
     * Rows for the group list, leaving out the current subtype. Each refresh clears and refills
     * it, and it is handed to groupAdapter as the same list object.
     */
    private List<SubtypeSelection> candidates = new ArrayList<>();
    private TextView titleText;
    private TextView subtitleText;
    private ImageView flagIcon;
    /**
     * Entry that matches the current subtype, or null when none does. The expand button and the
     * header both use it.
     */
    private SubtypeSelection selectedItem;
    /**
     * True while the expanded view is shown. It decides whether a background tap collapses the
     * dialog or finishes it.
     */
    private boolean expanded;
    private LanguageSwitchMultiAdapter groupAdapter;
    private LanguageSwitchAdapter languageAdapter;
    private View rootView;
    private View collapsedView;
    private View expandedView;
    private View divider;

    public LanguageSwitchDialog(Context context, OnFinishListener callback) {
        super(context, R.style.e8);
        this.callback = callback;
        setContentView(createView(context));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Opens the dialog over the keyboard that keyboardView belongs to, as the language key and the
     * keyboard menu do; it closes when a language is picked, the add button is tapped or a tap
     * lands outside.
     */
    public static void showOver(View keyboardView) {
        // A one-element array lets the finish lambda reach the dialog even though the dialog is
        // still being constructed; a plain local variable could not be used inside the lambda
        // while it is being initialized.
        LanguageSwitchDialog[] dialog = new LanguageSwitchDialog[1];
        dialog[0] = new LanguageSwitchDialog(keyboardView.getContext(), () -> dialog[0].dismiss());
        Window window = dialog[0].getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The keyboard view's window token, together with the attached-dialog window type, lets
        // the dialog show over the keyboard's own window without an activity.
        params.token = keyboardView.getWindowToken();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog[0].show();
    }

    private View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.db, null);

        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.pi);
        collapsedView = rootView.findViewById(R.id.pg);
        expandedView = rootView.findViewById(R.id.kh);
        MaxHeightRecyclerView languageList = (MaxHeightRecyclerView) rootView.findViewById(R.id.cd);
        MaxHeightRecyclerView groupList = (MaxHeightRecyclerView) rootView.findViewById(R.id.n5);
        titleText = (TextView) rootView.findViewById(R.id.em);
        TextView addLanguageButton = (TextView) rootView.findViewById(R.id.m_);
        View expandButton;

        // open LanguageAddedActivity and close the dialog
        addLanguageButton.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), LanguageAddedActivity.class);
            // startActivity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            if (this.callback != null) {
                callback.onFinish();
            }
        });

        subtitleText = (TextView) rootView.findViewById(R.id.l9);
        flagIcon = (ImageView) rootView.findViewById(R.id.cc);
        expandButton = rootView.findViewById(R.id.qg);
        // Does nothing until refresh has found a current selection.
        expandButton.setOnClickListener(v -> expandItem(selectedItem));

        // A background tap first collapses an expanded view, and only a tap on the collapsed view
        // finishes the dialog.
        rootLayout.setOnClickListener(v -> {
            if (expanded) {
                collapse();
            } else if (callback != null) {
                callback.onFinish();
            }
        });

        divider = rootView.findViewById(R.id.eo);
        KeyboardSwitcher.getInstance().isFloatingEnabled();
        boolean portrait = DisplayUtils.isPortrait(getContext());
        if (!portrait) {
            // landscape: drop the top margins and cap the height of the list
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) subtitleText.getLayoutParams();
            titleParams.topMargin = 0;

            RelativeLayout.LayoutParams borderParams = (RelativeLayout.LayoutParams) expandButton.getLayoutParams();
            borderParams.topMargin = 0;

            LinearLayout.LayoutParams groupListParams = (LinearLayout.LayoutParams) groupList.getLayoutParams();
            groupListParams.topMargin = 0;

            LinearLayout.LayoutParams addLangButtonParams =
                    (LinearLayout.LayoutParams) addLanguageButton.getLayoutParams();
            addLangButtonParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 5.0F);

            // In this branch portrait is false, so scale stays at 0.15. For example, a usable
            // height of 1000 px caps the group list at 150 px.
            float scale = 0.15f;
            if (portrait) {
                scale = 0.20f;
            }
            groupList.setMaxHeight((int) (scale * DisplayUtils.getUsableHeight(getContext())));
        }

        // Both adapters report to this dialog: the group list to onItemSelected, and the code list
        // to onItemSelectedWithKey or onBack.
        groupAdapter = new LanguageSwitchMultiAdapter(this);
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupList.setAdapter(groupAdapter);

        languageAdapter = new LanguageSwitchAdapter(this);
        languageList.setLayoutManager(new LinearLayoutManager(getContext()));
        languageList.setAdapter(languageAdapter);

        // Starts collapsed, and the header text stays empty until show runs refresh.
        collapse();
        tintFlag();
        return rootView;
    }

    /**
     * Returns InputLanguageManager's active locales whatever key is passed.
     */
    private List<String> languagesFor(LanguageSubtype key) {
        return InputLanguageManager.getInstance().getActiveLocales();
    }

    private void tintFlag() {
        ThemeSaver.getInstance().tint(flagIcon, Color.BLACK);
    }

    private void showFlag(LanguageSubtype key) {
        languagesFor(key);
        flagIcon.setVisibility(View.VISIBLE);
    }

    private void expandItem(SubtypeSelection item) {
        if (item == null) return;
        expand(item);
    }

    private void collapse() {
        expanded = false;
        collapsedView.setVisibility(View.VISIBLE);
        expandedView.setVisibility(View.GONE);
    }

    /**
     * For a group (type 1), the first subtype stands for the whole group, and its key marks the
     * checked code. For example, if that key is "fr", the active locales are listed with the "fr"
     * row checked, ignoring case.
     */
    private void expand(SubtypeSelection item) {
        expanded = true;
        collapsedView.setVisibility(View.GONE);
        expandedView.setVisibility(View.VISIBLE);
        LanguageSubtype key;
        if (item.getType() == 1) {
            key = item.getGroup().getSubtypes().get(0);
        } else {
            key = item.getSubtype();
        }

        List<String> languages = languagesFor(key);
        languageAdapter.setData(item, languages, key.getKey());
    }

    private void refresh() {
        // selectedItem is reset before collecting, so an earlier value never survives when the
        // current subtype is no longer listed.
        candidates.clear();
        selectedItem = null;
        // In multi-typing mode the candidates are groups; otherwise they are individual subtypes.
        if (InputLanguageManager.getInstance().isMultiTyping()) {
            collectMultiple();
        } else {
            collectSingle();
        }

        groupAdapter.setData(candidates);
        // INVISIBLE hides the divider but keeps its space when there are no other candidates.
        if (candidates.size() == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // selectedItem is set only when an entry matches the current subtype.
        if (selectedItem == null) return;

        LanguageSubtype selectedSubtype = null;

        // In multi-typing mode the header follows the same one-or-many rule as the group rows,
        // with the subtitle taken from LanguageNames for the subtype or group key.
        if (InputLanguageManager.getInstance().isMultiTyping()) {
            List<LanguageSubtype> allSubtypesInChoiceset = selectedItem.getGroup().getSubtypes();

            if (allSubtypesInChoiceset.size() <= 1) {
                titleText.setText(allSubtypesInChoiceset.get(0).getDisplayName());
                subtitleText.setText(LanguageNames.getInstance().getDisplayName(allSubtypesInChoiceset.get(0).getKey()));
            } else {
                titleText.setText(getContext().getString(R.string.aol));
                subtitleText.setText(LanguageNames.getInstance().getDisplayName(selectedItem.getGroup().getKey()));
            }

            // The group's first subtype is the one passed on to showFlag.
            selectedSubtype = allSubtypesInChoiceset.get(0);
        } else {
            selectedSubtype = selectedItem.getSubtype();

            titleText.setText(selectedSubtype.getDisplayName());
            subtitleText.setText(LanguageNames.getInstance().getDisplayName(selectedSubtype.getKey()));
        }

        showFlag(selectedSubtype);
        // Collapsing last brings the dialog back to the list after a key change made from the
        // expanded view.
        collapse();
    }

    /**
     * A group counts as current when its first subtype equals the current subtype. That group
     * becomes selectedItem and is left out of candidates, so with groups A (current) and B,
     * candidates holds only B.
     */
    private void collectMultiple() {
        for (SubtypeGroup group : InputLanguageManager.getInstance().getGroups().values()) {
            SubtypeSelection selection = new SubtypeSelection(1);
            selection.setGroup(group);
            if (group.getSubtypes().get(0).equals(InputLanguageManager.getInstance().getCurrentSubtype())) {
                selectedItem = selection;
                continue;
            }
            candidates.add(selection);
        }
    }

    /**
     * Same split as for groups: the subtype equal to the current one becomes selectedItem, and
     * every other subtype becomes a type 0 candidate.
     */
    private void collectSingle() {
        for (LanguageSubtype subtype : InputLanguageManager.getInstance().getSubtypes()) {
            SubtypeSelection selection = new SubtypeSelection(0);
            selection.setSubtype(subtype);
            if (subtype.equals(InputLanguageManager.getInstance().getCurrentSubtype())) {
                selectedItem = selection;
                continue;
            }
            candidates.add(selection);
        }
    }

    /**
     * Called when the already checked code is tapped, returning to the list without changing
     * anything.
     */
    public void onBack() {
        collapse();
    }

    /**
     * Applies the chosen subtype or group and closes the dialog through the callback.
     */
    public void onItemSelected(SubtypeSelection item) {
        InputLanguageManager.getInstance().applySelection(item);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Keeps the dialog open: the layout key is applied, then the header and lists are rebuilt,
     * ending in the collapsed view.
     */
    public void onItemSelectedWithKey(SubtypeSelection item, String key) {
        InputLanguageManager.getInstance().setLayoutFor(item, key);
        refresh();
    }

    /**
     * refresh runs after super.show, so each showing reads the current state from
     * InputLanguageManager.
     */
    public void show() {
        super.show();
        refresh();
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
