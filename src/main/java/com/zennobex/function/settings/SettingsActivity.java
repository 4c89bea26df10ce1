package com.zennobex.function.settings;

import android.os.Bundle;

import com.zennobex.ui.BaseActivity;
import com.zennobex.vertex.R;

/** Hosts the settings screen. */
public class SettingsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.screens_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.screens_settings_container, new SettingsFragment()).commit();
        }
    }
}
