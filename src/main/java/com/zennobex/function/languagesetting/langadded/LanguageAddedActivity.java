/*
 * Screen that lists the user's added language selections and lets them reorder, enable, remove and
 * re-layout them. The view model's LiveData feeds the WordAdapter, and user actions from rows,
 * dialogs and the toggle go back to the view model and DictionaryManager. Each change to the
 * selections is followed by removeEngine with the serialized subtypes. Layout choice and
 * multi-locale removal go through dialog fragments that call back into this activity, and the list
 * reloads on every resume.
 */
package com.zennobex.function.languagesetting.langadded;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.KeyboardFacade;
import com.zennobex.dictionary.DictionaryManager;
import com.zennobex.core.list.LanguageAddedViewModel;
import com.zennobex.core.list.WordAdapter;
import com.zennobex.core.list.WordListener;
import com.zennobex.function.languagesetting.langchooser.LanguageChooserActivity;
import com.zennobex.inputmethod.latin.binding.RecyclerSwitchBinding;
import com.zennobex.subtype.LanguageSubtype;
import com.zennobex.input.language.InputLanguageManager;
import com.zennobex.subtype.SubtypeGroup;
import com.zennobex.subtype.SubtypeSelection;
import com.zennobex.ui.BaseActivity;
import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.vertex.R;

import dagger.android.AndroidInjection;

import java.util.List;

public class LanguageAddedActivity extends BaseActivity implements WordListener,
		LanguageAddedDialog.OnLanguageSelectedListener, MultiLocaleRemoveDialog.OnItemRemovedListener {

	private RecyclerSwitchBinding binding;

	private WordAdapter adapter;

	private LanguageAddedViewModel viewModel;

	/**
	 * Public so the member injector can assign it; it must be set before the view model is
	 * obtained in onCreate.
	 */
	public ViewModelProvider.Factory viewModelFactory;

	@Override
	protected int getLayoutId() {
		// Same layout that onCreate binds through DataBindingUtil.
		return R.layout.a4;
	}

	@Override
	public void onMove(final int start, final int end) {
		// Forwards a row move from the list to the view model.
		viewModel.moveItem(start, end);
	}

	@Override
	public void onItemRemoved(final LanguageSubtype subtype) {
		// Called by the remove dialog once per removed subtype. The engine call then receives the
		// serialized subtype list from InputLanguageManager.
		viewModel.removeSubtype(subtype);
		DictionaryManager.getInstance().removeLocale(subtype.getLocale());
		DictionaryManager.getInstance().removeEngine(InputLanguageManager.getInstance().serializeSubtypes());
	}

	@Override
	public void onLanguageSelected(final LanguageSubtype subtype, final String suggestion) {
		KeyboardFacade.getInstance().setLayout(subtype, suggestion);
		// Reloads the list so it reflects the layout just set.
		viewModel.refresh();
	}

	@Override
	public void onSelectionChecked(final SubtypeSelection selection) {
		viewModel.addSubtype(selection.getSubtype());
		DictionaryManager.getInstance().setLocale(selection.getSubtype().getLocale());
		DictionaryManager.getInstance().removeEngine(InputLanguageManager.getInstance().serializeSubtypes());
	}

	@Override
	public void onGroupClicked(final SubtypeGroup group) {
		if (group == null) {
			return;
		}
		// Here the layout names come from InputLanguageManager, while onSubtypeClicked takes them
		// from KeyboardFacade.
		final List<String> suggestions = InputLanguageManager.getInstance().getLayoutNames(group);
		if (suggestions != null && suggestions.size() > 0) {
			// get(0) needs a non-empty subtype list; LocaleGroupViewHolder only reports a click
			// when the group has subtypes.
			LanguageSubtype langSubtype = group.getSubtypes().get(0);
			String suggestion = langSubtype.getDisplayLanguage();
			// The dialog gets the language code as the current language and the display language
			// as the preselected entry.
			showLayoutSetDialog(langSubtype, langSubtype.getLanguage(), suggestion, suggestions);
		}
	}

	@Override
	public void onSubtypeClicked(final LanguageSubtype subtype) {
		if (subtype == null) {
			return;
		}
		final List<String> suggestions = KeyboardFacade.getInstance().getLayoutNames(subtype);
		if (suggestions != null && suggestions.size() > 0) {
			String suggestion = subtype.getDisplayLanguage();
			showLayoutSetDialog(subtype, subtype.getLanguage(), suggestion, suggestions);
		}
	}

	@Override
	public void onSelectionClicked(final SubtypeSelection selection) {
		// type 1 marks a grouped entry holding several subtypes
		if (selection.getType() == 1) {
			List<LanguageSubtype> subtypes = selection.getGroup().getSubtypes();
			// With several subtypes the user picks which to remove in a dialog. With one, its
			// dictionary locale is dropped and the selection is removed directly.
			if (subtypes.size() > 1) {
				showRemoveDialog(subtypes);
			} else {
				for (final LanguageSubtype subtype : subtypes) {
					DictionaryManager.getInstance().removeLocale(subtype.getLocale());
				}

				viewModel.removeSelection(selection);
			}
		} else {
			viewModel.removeSelection(selection);
			DictionaryManager.getInstance().removeLocale(selection.getSubtype().getLocale());
		}

		// Runs in every branch, even when the remove dialog has just been shown and nothing has
		// been removed yet. Each later removal from that dialog calls it again through
		// onItemRemoved.
		DictionaryManager.getInstance().removeEngine(InputLanguageManager.getInstance().serializeSubtypes());
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.a4);

		// Injection must come before the next statement, which reads viewModelFactory.
		AndroidInjection.inject(this);

		viewModel = ViewModelProviders.of(this, viewModelFactory)
				.get(LanguageAddedViewModel.class);
		// The observers follow the activity lifecycle, so list and switch updates arrive only
		// while it is started.
		viewModel.getItems().observe(this, this::setItems);
		viewModel.getAllChecked().observe(this, this::setAllChecked);

		adapter = new WordAdapter(this);
		LinearLayoutManager layoutManager
				= new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		binding.listView.setLayoutManager(layoutManager);
		binding.listView.setAdapter(adapter);

		// The drag callback works on the same adapter instance the list displays.
		final ItemTouchHelper.Callback callback = new DragCallback(adapter);
		final ItemTouchHelper helper = new ItemTouchHelper(callback);
		helper.attachToRecyclerView(binding.listView);

		// Like the row handlers, the toggle follows its change with removeEngine.
		binding.toggleSwitch.setOnClickListener(v -> {
			viewModel.toggleAll();
			DictionaryManager.getInstance().removeEngine(InputLanguageManager.getInstance().serializeSubtypes());
		});
		binding.rootLayout.setOnClickListener(v -> {
			startActivity(new Intent(this, LanguageChooserActivity.class));
		});
		binding.iconView.setOnClickListener(v -> {
			final AlertDialog dialog
					= new AlertDialog.Builder(this).create();
			View view = View.inflate(this, R.layout.c1, null);
			view.findViewById(R.id.lq).setOnClickListener(new DismissListener(this, dialog));
			// Adds 40 dp of padding on the left and right, converted to pixels for this screen.
			dialog.setView(view, DisplayUtils.dpToPx(this, 40.0F), 0, DisplayUtils.dpToPx(this, 40.0F), 0);
			dialog.show();
			// The window background is made transparent after show, so only the inflated layout is
			// visible.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		});
		setupToolbar(binding.toolbar);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			navigateUp();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads on each return to the screen, including after the LanguageChooserActivity
		// started from rootLayout.
		viewModel.refresh();
	}

	private void showLayoutSetDialog(final LanguageSubtype item,
			final String language,
			final String selectedSuggestion,
			final List<String> suggestions) {
		// A fragment should not be shown on a finishing activity, so the dialog is skipped then.
		if (isFinishing()) {
			return;
		}
		final LanguageAddedDialog dialog = LanguageAddedDialog.newInstance();
		dialog.setCurrentLanguage(language);
		dialog.setSelectedLanguage(selectedSuggestion);
		dialog.setLanguages(suggestions);
		dialog.setOnLanguageSelectedListener(this);
		dialog.setSelectedItem(item);
		dialog.show(getSupportFragmentManager(), "select_layoutset_dialog_fragment");
	}

	private void setAllChecked(final Boolean allChecked) {
		// The Boolean is unboxed here, so the observed value must not be null.
		binding.toggleSwitch.setChecked(allChecked);
	}

	private void setItems(final List<SubtypeSelection> items) {
		adapter.setItems(items);
	}

	private void showRemoveDialog(final List<LanguageSubtype> models) {
		if (isFinishing()) {
			return;
		}
		final MultiLocaleRemoveDialog dialog = MultiLocaleRemoveDialog.newInstance();
		dialog.setItems(models);
		dialog.setListener(this);
		dialog.show(getSupportFragmentManager(), "multi_locale_remove_dialog_fragment");
	}
}
