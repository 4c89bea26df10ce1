/*
 * Shows a dialog fragment listing language codes as radio buttons, with the row for
 * selectedLanguage checked. onCreateDialog inflates the layout, builds a LanguageRadioAdapter over
 * the list set earlier, and wraps the view in an AlertDialog. onStart clears the window
 * background, and onResume fixes the width at 290 dp with the height wrapping the content. Tapping
 * a row stores that language, rechecks the rows, reports the selectedItem subtype and the chosen
 * language to the OnLanguageSelectedListener if one is set, and then dismisses the dialog. The
 * inner row holders read the dialog's own selectedLanguage field when they bind.
 */
package com.zennobex.function.languagesetting.langadded;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.subtype.LanguageNames;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.vertex.R;

import java.util.List;

/**
 * Radio-button list of languages. setLanguages, setSelectedLanguage, setSelectedItem and the
 * listener must all be called before onCreateDialog builds the view, because the adapter copies the list and
 * the selection at that point.
 */
public class LanguageAddedDialog extends DialogFragment {
    protected Activity activity;
    protected AlertDialog dialog;
    private String currentLanguage;

    public static LanguageAddedDialog newInstance() {
        return new LanguageAddedDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the window background to transparent. This is done in onStart, after the dialog's
        // window exists.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is a fixed 290 dp converted to pixels for the device density, and the height
        // follows the list's content. Because this runs in onResume, it is applied again each time
        // the dialog comes back to the foreground.
        params.width = DisplayUtils.dpToPx(getActivity(), 290.0F);
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Language codes given by setLanguages. The adapter keeps this same list reference, and a null
     * list shows zero rows.
     */
    private List<String> languages;
    /**
     * Subtype that is passed back to the listener unchanged, along with whichever language the
     * user taps.
     */
    private LanguageSubtype selectedItem;
    private OnLanguageSelectedListener listener;

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItem(LanguageSubtype item) {
        selectedItem = item;
    }

    public void setLanguages(List<String> list) {
        languages = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept through a rotation, so the list, selection and listener given before show stay.
        setRetainInstance(true);
    }

    public void setCurrentLanguage(String language) {
        currentLanguage = language;
    }

    /**
     * Code of the checked row. The caller sets it before the dialog is built, and each tap
     * replaces it. Row binding calls equals on it, so it must be non-null once rows are bound.
     */
    private String selectedLanguage;
    public void setSelectedLanguage(String language) {
        selectedLanguage = language;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // activity is read by every row inflation, so it is taken from the activity shown now.
        activity = getActivity();
        // Inflated with no parent, because AlertDialog.Builder.setView attaches the view later.
        View view = LayoutInflater.from(activity).inflate(R.layout.ba, null, false);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.n5);

        // The click callback updates both this field and the adapter's copy, then reports the
        // choice and dismisses. adapter is assigned before any click can run, so the lambda can
        // use it.
        adapter = new LanguageRadioAdapter(languages, selectedLanguage, language -> {
            selectedLanguage = language;
            adapter.updateSelection(language);
            if (listener != null) {
                listener.onLanguageSelected(selectedItem, selectedLanguage);
            }
            dismiss();
        });

        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        dialog = builder.create();
        return dialog;
    }

    private LanguageRadioAdapter adapter;

    private interface OnLanguageClickListener {
        void onClick(String language);
    }

    /**
     * Adapter over the language list, with a row count of zero when the list is null.
     * updateSelection keeps its selectedLanguage in step and rebinds every row through
     * notifyDataSetChanged.
     */
    private class LanguageRadioAdapter extends RecyclerView.Adapter<RadioItemViewHolder> {

        List<String> languages;
        String selectedLanguage;
        OnLanguageClickListener listener;

        private LanguageRadioAdapter(List<String> languages, String selectedLanguage, OnLanguageClickListener listener) {
            this.languages = languages;
            this.selectedLanguage = selectedLanguage;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return languages == null ? 0 : languages.size();
        }

        @Override
        public void onBindViewHolder(RadioItemViewHolder holder, int position) {
            holder.bind(languages.get(position));
        }

        public void updateSelection(String selected) {
            selectedLanguage = selected;
            notifyDataSetChanged();
        }

        @Override
        public RadioItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated from the dialog's activity field, so onCreateDialog must have set
            // it first.
            View view = LayoutInflater.from(activity).inflate(R.layout.dr, parent, false);
            return new RadioItemViewHolder(view, listener);
        }
    }

    private class RadioItemViewHolder extends RecyclerView.ViewHolder {

        RadioButton radioButton;
        OnLanguageClickListener clickListener;

        RadioItemViewHolder(View view, OnLanguageClickListener clickListener) {
            super(view);
            radioButton = (RadioButton) view.findViewById(R.id.n1);
            this.clickListener = clickListener;
        }

        void bind(String language) {
            // The checked state comes from the dialog's selectedLanguage, not from the adapter's
            // field; after a tap both hold the same code. setChecked runs on every bind, so a
            // recycled row drops a stale check.
            radioButton.setChecked(selectedLanguage.equals(language));
            radioButton.setText(LanguageNames.getInstance().getDisplayName(language));
            // The listener is set again on every bind, so a recycled row reports the language it
            // now shows.
            radioButton.setOnClickListener(v -> clickListener.onClick(language));
        }
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(LanguageSubtype item, String selectedLanguage);
    }
}
