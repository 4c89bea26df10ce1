package com.zennobex.function.theme.theme_manage;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.KeyboardFacade;
import com.zennobex.inputmethod.latin.VertexIME;
import com.zennobex.resources.model.KeyboardSession;
import com.zennobex.ui.theme.ThemeSaver;
import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme grid: every built-in, custom and external theme; applying one saves its id.
 */
public class ThemeManageActivity extends AppCompatActivity implements ThemeAdapter.ThemeActionListener {
    private final MutableLiveData<List<ThemeItem>> themes = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_theme_manage);
        RecyclerView list = findViewById(R.id.activity_keyboard_theme_manage_rv);
        ThemeAdapter adapter = new ThemeAdapter(this, this);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.it), true));
        list.setAdapter(adapter);
        themes.observe(this, new ThemesObserver<>(adapter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        themes.setValue(loadThemeItems());
    }

    private List<ThemeItem> loadThemeItems() {
        int currentId = ThemeSaver.getInstance().getCurrentTheme(this).getThemeId();
        List<ThemeItem> items = new ArrayList<>();
        for (KeyboardSession theme : ThemeSaver.getInstance().getThemes(this)) {
            ThemeItem item = new ThemeItem(null, theme.getThemeName(), theme.getThemeId(), 0);
            item.setSelected(theme.getThemeId() == currentId);
            items.add(item);
        }
        return items;
    }

    @Override
    public void onThemeClick(View view, ThemeItem item, int position) {
        ThemeSaver.getInstance().saveThemeId(item.getThemeId(), PreferenceManager.getDefaultSharedPreferences(this));
        // A preview ends, and the running keyboard takes the applied theme.
        if (VertexIME.getInstance() != null) {
            KeyboardFacade.getInstance().resetKeyboard();
        }
        themes.setValue(loadThemeItems());
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onSelectionChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
