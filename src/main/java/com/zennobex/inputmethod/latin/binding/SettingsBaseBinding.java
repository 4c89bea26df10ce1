/*
 * Holds the twelve views of a settings screen as final fields: a header, reset and back buttons,
 * and three rows with their controls. A subclass constructor sets them once, and this class keeps
 * no other state.
 */
package com.zennobex.inputmethod.latin.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends ViewDataBinding {

    public final Button resetButton;

    public final ImageButton backButton;

    /**
     * The first row exposes only its container and a switch.
     */
    public final RelativeLayout firstRow;

    public final Switch firstSwitch;

    /**
     * The second row adds a title and a button alongside its switch.
     */
    public final RelativeLayout secondRow;

    public final TextView secondTitle;

    public final ImageButton secondButton;

    public final Switch secondSwitch;

    /**
     * The third row pairs a title with an icon and has no switch.
     */
    public final RelativeLayout thirdRow;

    public final TextView thirdTitle;

    public final ImageView thirdIcon;

    public final RelativeLayout header;

    /**
     * Header comes first in the parameters though its field is declared last; the remaining
     * parameters follow row order.
     */
    protected SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout header, Button resetButton, ImageButton backButton, RelativeLayout firstRow,
            Switch firstSwitch, RelativeLayout secondRow, TextView secondTitle, ImageButton secondButton,
            Switch secondSwitch, RelativeLayout thirdRow, TextView thirdTitle, ImageView thirdIcon) {
        super(bindingComponent, root, localFieldCount);

        this.header = header;
        this.resetButton = resetButton;
        this.backButton = backButton;
        this.firstRow = firstRow;
        this.firstSwitch = firstSwitch;
        this.secondRow = secondRow;
        this.secondTitle = secondTitle;
        this.secondButton = secondButton;
        this.secondSwitch = secondSwitch;
        this.thirdRow = thirdRow;
        this.thirdTitle = thirdTitle;
        this.thirdIcon = thirdIcon;
    }
}
