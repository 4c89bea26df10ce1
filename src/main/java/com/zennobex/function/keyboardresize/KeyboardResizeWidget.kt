/*
 * Lets the user resize the keyboard through a KeyboardSizeDragScaleLayout, and listens to that
 * view once it is created. onResume gives the view its limits and current frame. Each drag release
 * reaches onScaleViewRelease, which saves the height as a scale of the unscaled height, saves the
 * side paddings in default shared preferences, and then rebuilds the keyboard. The two padding
 * fields let a one-sided release still pass both sides to the function strip, and onDestroy gives
 * the last pair to WidgetRegistry. The OK button and a touch outside the handles both remove the
 * widget.
 */
package com.zennobex.function.keyboardresize

import android.content.Intent
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zennobex.functionstrip.FunctionStripManager
import com.zennobex.inputmethod.latin.VertexIME
import com.zennobex.inputmethod.latin.utils.DisplayUtils
import com.zennobex.keyboardview.keyboard.KeyboardReloader
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher
import com.zennobex.vertex.R
import com.zennobex.widget.KeyboardWidget
import com.zennobex.widget.WidgetRegistry
import kotlin.math.roundToInt

class KeyboardResizeWidget : KeyboardWidget(), KeyboardSizeDragScaleLayout.OnScaleViewEventListener {

    /**
     * Side paddings in pixels, read on resume and replaced by each released side drag.
     */
    private var mCurrentLeftPadding: Int = 0
    private var mCurrentRightPadding: Int = 0

    override fun isExtendedInFloatingKeyboard(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater!!.inflate(R.layout.keyboard_resize, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        WidgetRegistry.getInstance().setHorizontalPadding(mCurrentLeftPadding, mCurrentRightPadding)
    }

    /**
     * originalHeight is read before the scale is reset, because getOriginalKeyboardHeight divides
     * by whatever scale is stored at that moment.
     */
    override fun onReloadDefault() {
        val originalHeight = getOriginalKeyboardHeight() + DisplayUtils.getHeightOffset(context)

        // Round trip to a scale of 1.0: original 300, offset 20 gives 320, and (320 - 20) / 300 =
        // 1.0. Rounding keeps it there when the float quotient lands just below a whole pixel.
        updateKeyboardHeight(originalHeight.roundToInt())
        updateKeyboardPadding(0, 0)
        reloadKeyboard()

        (view as KeyboardSizeDragScaleLayout).setCurrentHeight(originalHeight.roundToInt())
        (view as KeyboardSizeDragScaleLayout).setDragMargins(0, 0)
    }

    override fun onResizeFinished() {
        WidgetRegistry.getInstance().removeWidget(KeyboardResizeWidget::class.java)
    }

    override fun onResume() {
        super.onResume()

        val offset = DisplayUtils.getHeightOffset(context)
        val originalHeight = getOriginalKeyboardHeight()
        val screenWidth = DisplayUtils.getKeyboardWidth(context, KeyboardSwitcher.getInstance().isFloatingEnabled())
        // Heights range from 0.8 to 1.2 times the unscaled height, plus the offset: original 300
        // and offset 20 give 260 to 380, and a width of 1080 gives a minimum width of 864.
        val maxHeight = offset + originalHeight * MAX_HEIGHT_RATIO
        val minHeight = offset + originalHeight * MIN_HEIGHT_RATIO
        val minWidth = screenWidth * MIN_WIDTH_RATIO
        (view as KeyboardSizeDragScaleLayout).setSizeLimits(maxHeight.toInt(), minHeight.toInt(), screenWidth, minWidth.toInt())

        // The frame starts at WidgetRegistry's total padding, not at a height derived from the
        // stored scale.
        val curHeight = WidgetRegistry.getInstance().getTotalPadding(context)
        (view as KeyboardSizeDragScaleLayout).setCurrentHeight(curHeight)

        mCurrentLeftPadding = DisplayUtils.getLeftPadding(KeyboardSwitcher.getInstance().isFloatingEnabled())
        mCurrentRightPadding = DisplayUtils.getRightPadding(KeyboardSwitcher.getInstance().isFloatingEnabled())
        (view as KeyboardSizeDragScaleLayout).setDragMargins(mCurrentLeftPadding, mCurrentRightPadding)

        val rootView = view.parent as FrameLayout
        rootView.setPadding(0, 0, 0 ,0)
    }

    /**
     * Each release carries only the changed value and nulls for the rest, which both update
     * methods skip; the keyboard is rebuilt after every release.
     */
    override fun onScaleViewRelease(height: Int?, leftPaddingRatio: Int?, rightPaddingRatio: Int?) {
        updateKeyboardHeight(height)
        updateKeyboardPadding(leftPaddingRatio, rightPaddingRatio)
        reloadKeyboard()
    }

    override fun onTouchCloseArea() {
        WidgetRegistry.getInstance().removeWidget(KeyboardResizeWidget::class.java)
    }

    override fun onViewCreated(argument: Intent?) {
        super.onViewCreated(argument)

        (view as KeyboardSizeDragScaleLayout).setOnScaleViewEventListener(this)
    }

    /**
     * Callers write the preferences first and call this last; the cache is cleared before the
     * input view restarts with the current editor info.
     */
    private fun reloadKeyboard() {
        KeyboardReloader.clearCache()

        VertexIME.getInstance().onStartInputView(VertexIME.getInstance().currentInputEditorInfo, false)

        KeyboardSwitcher.getInstance().emojiContainer.rebuildKeyboard()

        KeyboardSwitcher.getInstance().backgroundLayout.refreshBackground()
    }

    private fun updateKeyboardHeight(height: Int?) {
        if (height == null) {
            return
        }

        val preferences = PreferenceManager.getDefaultSharedPreferences(VertexIME.getInstance())
        val offset = DisplayUtils.getHeightOffset(context)

        val originalHeight = getOriginalKeyboardHeight()

        // Offset 20, original 300 and a released height of 380 give (380 - 20) / 300 = 1.2.
        // originalHeight must be read before the new scale is written, because it depends on the
        // stored one.
        val ratio = (height - offset) / originalHeight

        preferences.edit().putFloat("pref_resized_keyboard_height_scale", ratio).apply()
        preferences.edit().putBoolean("pref_is_keyboard_resized", true).apply()
    }

    // The current keyboard height divided by the stored scale gives the unscaled height.
    private fun getOriginalKeyboardHeight(): Float {
        val preferences = PreferenceManager.getDefaultSharedPreferences(VertexIME.getInstance())
        return DisplayUtils.getKeyboardHeight(context, KeyboardSwitcher.getInstance().isFloatingEnabled()) /
                preferences.getFloat("pref_resized_keyboard_height_scale", 1.0f)
    }

    /**
     * The arguments are the drag frame's pixel margins. A null side keeps its stored value, and
     * the function strip gets both fields, so the untouched side is passed on unchanged.
     */
    private fun updateKeyboardPadding(leftPaddingRatio: Int?, rightPaddingRatio: Int?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(VertexIME.getInstance())
        if (leftPaddingRatio != null) {
            preferences.edit().putInt("pref_resized_keyboard_padding_left", leftPaddingRatio).apply()
            mCurrentLeftPadding = leftPaddingRatio
        }

        if (rightPaddingRatio != null) {
            preferences.edit().putInt("pref_resized_keyboard_padding_right", rightPaddingRatio).apply()
            mCurrentRightPadding = rightPaddingRatio
        }

        if (leftPaddingRatio != null || rightPaddingRatio != null) {
            FunctionStripManager.getInstance().setHorizontalPadding(mCurrentLeftPadding, mCurrentRightPadding)
        }
    }

    /**
     * Multipliers applied in onResume: the first two to the unscaled height, the last to the
     * keyboard width.
     */
    companion object {
        const val MAX_HEIGHT_RATIO = 1.2f
        const val MIN_HEIGHT_RATIO = 0.8f
        const val MIN_WIDTH_RATIO = 0.8f
    }
}
