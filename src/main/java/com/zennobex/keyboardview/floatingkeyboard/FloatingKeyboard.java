/*
 * A RelativeLayout that holds the floating keyboard. It gives the preference keys for the saved X
 * and Y position, with separate keys for portrait and landscape. It also tells whether the
 * keyboard may expand: that is never allowed in landscape, and in portrait the answer comes from
 * the listener given to setExtendableListener.
 */
package com.zennobex.keyboardview.floatingkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zennobex.inputmethod.latin.utils.DisplayUtils;

public class FloatingKeyboard extends RelativeLayout {
    private ExtendableListener extendableListener;

    public FloatingKeyboard(Context context) {
        super(context);
        init();
    }

    public FloatingKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 悬浮键盘X坐标的存储键（横竖屏分别保存）
    public final static String getXPrefKey(Context context) {
        // Portrait and landscape keep separate positions, so turning the device picks up the
        // position saved for that orientation.
        return DisplayUtils.isPortrait(context) ? "floating_keyboard_x" : "floating_keyboard_landscape_x";
    }

    // 悬浮键盘Y坐标的存储键（横竖屏分别保存）
    public final static String getYPrefKey(Context context) {
        return DisplayUtils.isPortrait(context) ? "floating_keyboard_y" : "floating_keyboard_landscape_y";
    }

    private void init() {
    }

    public boolean isExtendable() {
        // Landscape always answers no, whatever the listener says.
        if (!DisplayUtils.isPortrait(getContext())) return false;
        // With no listener set, the keyboard is treated as not expandable.
        return extendableListener != null && extendableListener.isExtendable();
    }

    public void setExtendableListener(ExtendableListener l) {
        extendableListener = l;
    }

    public interface ExtendableListener {
        boolean isExtendable();
    }
}
