/*
 * Offers one button that hands the choice of input method to the system's picker.
 */
package com.zennobex.function.keyboardselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.zennobex.vertex.R;
import com.zennobex.widget.KeyboardWidget;
import com.zennobex.widget.WidgetRegistry;

/** The strip's keyboard selector: picks another input method. */
public class KeyboardSelectorWidget extends KeyboardWidget {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Button pick = new Button(container.getContext());
        pick.setText(R.string.widgets_switch_keyboard);
        // A tap first removes this widget from the registry by its class, then gets the input
        // method manager from the button's context and shows the system picker.
        pick.setOnClickListener(v -> {
            WidgetRegistry.getInstance().removeWidget(KeyboardSelectorWidget.class);
            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
        });
        return pick;
    }
}
