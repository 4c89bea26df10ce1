package com.zennobex.function.keyboardmenu;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennobex.function.keyboardresize.KeyboardResizeWidget;
import com.zennobex.function.languagesetting.langswitch.LanguageSwitchDialog;
import com.zennobex.function.settings.SettingsActivity;
import com.zennobex.inputmethod.latin.ViewIds;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.vertex.R;
import com.zennobex.widget.KeyboardWidget;
import com.zennobex.widget.WidgetRegistry;

/** The strip's more-options menu: resize the keyboard, float it, open the settings, or switch the language. */
public class KeyboardMenuWidget extends KeyboardWidget {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout menu = new LinearLayout(container.getContext());
        // One item a row, each as wide as the keyboard, so every word reads on one line.
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFF404048);
        Button resize = new Button(container.getContext());
        resize.setText(R.string.widgets_resize);
        resize.setOnClickListener(v -> {
            WidgetRegistry.getInstance().removeWidget(KeyboardMenuWidget.class);
            WidgetRegistry.getInstance().openWidget(KeyboardResizeWidget.class);
        });
        Button floating = new Button(container.getContext());
        floating.setId(ViewIds.keyboard_menu_content_item_floating_keyboard);
        floating.setText(R.string.widgets_floating);
        floating.setOnClickListener(v -> {
            WidgetRegistry.getInstance().removeWidget(KeyboardMenuWidget.class);
            // Turns the floating keyboard on or off and reloads the keyboard.
            KeyboardSwitcher.getInstance().onConfigChanged(v.getContext());
        });
        Button settings = new Button(container.getContext());
        settings.setText(R.string.widgets_settings);
        settings.setOnClickListener(v -> {
            WidgetRegistry.getInstance().removeWidget(KeyboardMenuWidget.class);
            v.getContext().startActivity(new Intent(v.getContext(), SettingsActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        Button language = new Button(container.getContext());
        language.setId(ViewIds.keyboard_menu_content_item_language);
        language.setText(R.string.widgets_language);
        language.setOnClickListener(v -> {
            // Opened while the menu is still in the keyboard's window.
            LanguageSwitchDialog.showOver(v);
            WidgetRegistry.getInstance().removeWidget(KeyboardMenuWidget.class);
        });
        menu.addView(resize);
        menu.addView(floating);
        menu.addView(settings);
        menu.addView(language);
        return menu;
    }
}
