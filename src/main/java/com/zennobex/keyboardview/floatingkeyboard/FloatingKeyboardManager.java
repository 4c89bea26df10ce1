/*
 * Wraps a FloatingKeyboard in a draggable, resizable frame and controls how that frame is laid
 * out. The constructor takes the keyboard out of its parent and puts a vertical container in the
 * same place: a wrapper holding the keyboard and resize handle, with the move handle below it. A
 * close bar is added to the parent as well. MoveHandle reports drags and the close zone,
 * CloseAnimationView reports a finished countdown, and ResizeHandle reports a reset or the end of
 * a resize. updateLayout places the frame using the stored scale and position preferences, and
 * resetLayout returns to a full-width docked layout. The visible, inCloseZone and pendingClose
 * flags together decide whether releasing a drag turns floating mode off.
 */
package com.zennobex.keyboardview.floatingkeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.screen.Preferences;
import com.zennobex.inputmethod.latin.settings.InputSettings;
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.vertex.R;

/**
 * 悬浮键盘管理器类
 * 
 * 功能：
 * 1. 管理悬浮键盘的显示、隐藏和交互
 * 2. 处理键盘移动、大小调整和关闭操作
 * 3. 维护键盘布局和触摸区域
 * 4. 处理键盘状态变化和事件分发
 */
public class FloatingKeyboardManager implements MoveHandle.MoveListener, CloseAnimationView.CloseListener, ResizeHandle.ResizeListener {

    /**
     * 是否可见
     */
    private boolean visible;
    /**
     * 是否处于关闭区域
     */
    private boolean inCloseZone;
    /**
     * 是否待关闭
     */
    private boolean pendingClose;
    /**
     * 是否展开
     */
    private boolean expanded;
    /**
     * 键盘实例
     */
    private final FloatingKeyboard keyboard;
    /**
     * 移动手柄
     */
    private final MoveHandle moveHandle;
    /**
     * 调整大小手柄
     */
    private final ResizeHandle resizeHandle;
    /**
     * 关闭动画视图
     */
    private final CloseAnimationView closeView;
    /**
     * 容器布局
     */
    private final LinearLayout container;
    /**
     * 上一次偏移量
     */
    private int lastOffset;
    /**
     * 边框宽度
     */
    private final int strokeWidth;
    /**
     * 包装布局
     */
    private final RelativeLayout wrapper;

    /**
     * 构造函数
     * 初始化键盘管理器，设置布局和手柄
     */
    public FloatingKeyboardManager(FloatingKeyboard floatingKeyboard) {
        keyboard = floatingKeyboard;

        Context context = floatingKeyboard.getContext();
        DisplayUtils.getUsableWidth(context);
        DisplayUtils.getUsableHeight(context);
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.floating_keyboard_resize_stroke_width);
        // The keyboard must already be attached to a ViewGroup, because the new container takes
        // its place in that parent.
        ViewGroup parent = ((ViewGroup) floatingKeyboard.getParent());
        // The index is kept so the container goes back at the keyboard's old position among its
        // siblings.
        int index = parent.indexOfChild(floatingKeyboard);

        // A view can have only one parent, so the keyboard must be removed before it is added to
        // the wrapper.
        parent.removeView(floatingKeyboard);

        container = new LinearLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setClipChildren(false);

        int moveHandleWidth = context.getResources().getDimensionPixelSize(R.dimen.floating_keyboard_move_width);
        int moveHandleHeight = context.getResources().getDimensionPixelSize(R.dimen.floating_keyboard_move_height);

        moveHandle = new MoveHandle(context, moveHandleWidth, moveHandleHeight);
        // The whole container is passed as the view to drag, and the keyboard is passed as the
        // view whose width sets the horizontal limits.
        moveHandle.attach(container, keyboard, this);

        resizeHandle = new ResizeHandle(context);
        resizeHandle.attach(keyboard, container, this);
        wrapper = new RelativeLayout(context);
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.setClipChildren(false);

        closeView = new CloseAnimationView(context, this);

        // The keyboard is added first and the resize handle second, so the handle draws on top of
        // it. In the vertical container the wrapper comes first, which puts the move handle below
        // the keyboard.
        wrapper.addView(floatingKeyboard);
        wrapper.addView(resizeHandle);
        container.addView(wrapper);
        container.addView(moveHandle);

        parent.addView(container, index);
        // The close bar is appended last in the parent, after the container.
        parent.addView(closeView);

        // Clipping is turned off from the keyboard up through each ancestor, so handles and
        // borders can draw outside their parents' bounds.
        disableClipping(keyboard);

        // The manager starts in the docked, full-width layout with every handle hidden.
        resetLayout();
        expanded = false;
    }

    // 关闭该视图及其所有父视图的子视图裁剪
    private void disableClipping(View view) {
        if (view == null) return;
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
        }
        // Walks up one parent per call and stops when getParent returns null.
        disableClipping((View) view.getParent());
    }

    /**
     * 设置键盘可见状态
     * 更新可见性并通知键盘切换器
     */
    private void setVisibleState(boolean visible) {
        boolean oldVisibleState = this.visible;
        this.visible = visible;
        // The switcher is only told when visibility actually changes, turning suggestions on while
        // the floating frame is shown.
        if (oldVisibleState != this.visible) {
            KeyboardSwitcher.getInstance().setSuggestionsEnabled(visible);
        }
    }

    public int scaleHeight(int height) {
        float percent = Preferences.get(keyboard.getContext(), "floating_keyboard_height_scale", 0.9f);
        // Multiplies by the stored height fraction, which defaults to 0.9, and truncates toward
        // zero. For example, 601 becomes (int) 540.9, which is 540.
        return (int) (height * percent);
    }

    @Override
    public void onSizeReset() {
        // Both scale fractions go back to the 0.9 default, and the reload rebuilds the keyboard at
        // that size.
        Preferences.put(keyboard.getContext(), "floating_keyboard_width_scale", 0.9f);
        Preferences.put(keyboard.getContext(), "floating_keyboard_height_scale", 0.9f);
        KeyboardSwitcher.getInstance().reloadKeyboard();
    }

    public void updateTouchRegion(Region region) {
        Rect r = new Rect();
        // Adds the move handle's on-screen area and the left, top and right resize areas to the
        // caller's region, changing it in place.
        moveHandle.getGlobalVisibleRect(r);
        region.op(r, Region.Op.UNION);
        resizeHandle.getLeftHandleRect(r);
        region.op(r, Region.Op.UNION);
        resizeHandle.getTopHandleRect(r);
        region.op(r, Region.Op.UNION);
        resizeHandle.getRightHandleRect(r);
        region.op(r, Region.Op.UNION);
    }

    @Override
    public void onMoveZone(boolean inside) {
        // The zone is recorded even when the frame is hidden, so onMoveEnd sees the latest
        // position.
        inCloseZone = inside;

        // The close bar only shows while the frame is visible and the drag is inside the close
        // zone.
        closeView.setVisibility(visible && inCloseZone ? View.VISIBLE : View.GONE);
        if (!visible) return;

        if (inCloseZone) {
            // Once a countdown has finished, staying in the zone does not start another one.
            if (!pendingClose) closeView.startAnimation();
        } else {
            // Leaving the zone cancels the countdown and clears pendingClose, so coming back needs
            // a full new countdown.
            closeView.cancelAnimation();
            pendingClose = false;
        }

        KeyboardSwitcher.getInstance().clearKeyboardCaches();
    }

    public int scaleWidth(int width) {
        float percent = Preferences.get(keyboard.getContext(), "floating_keyboard_width_scale", 0.9f);
        return (int) (width * percent);
    }

    @Override
    public void onClose() {
        // Only marks the close as ready. Floating mode is turned off later in onMoveEnd, when the
        // finger is lifted.
        pendingClose = true;
    }

    /**
     * 处理移动结束事件
     * 根据移动情况决定关闭或重置键盘
     */
    @Override
    public void onMoveEnd() {
        // Floating mode is disabled only if the countdown finished and the finger is still in the
        // close zone when released.
        if (pendingClose && inCloseZone) {
            InputSettings.setFloatingKeyboardEnabled(keyboard.getContext(), false);
            KeyboardSwitcher.getInstance().reloadKeyboard();
        } else {
            closeView.cancelAnimation();
            closeView.setVisibility(View.GONE);
        }

        // The flag is cleared after each release, so the next drag starts fresh.
        pendingClose = false;
    }

    public void setHandlesVisible(boolean visible) {
        resizeHandle.setVisibility(visible ? View.VISIBLE : View.GONE);
        resizeHandle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // The move handle's overlay is darkened while the resize handles are shown.
        moveHandle.setDark(visible);
    }

    @Override
    public void onResizeEnd() {
        // The handles are hidden again once a resize finishes.
        setHandlesVisible(false);
    }

    /**
     * 重置键盘布局
     * 恢复默认位置和大小
     */
    public void resetLayout() {

        if (keyboard == null) return;
        expanded = false;

        Context context = keyboard.getContext();

        int width = DisplayUtils.getUsableWidth(context);
        int height = DisplayUtils.getUsableHeight(context);

        // fixedHeight is the keyboard height for the current floating setting. Together with the
        // suggestion strip it gives the fullscreen-mode height. Outside fullscreen mode the
        // keyboard takes the whole usable height.
        int fixedHeight = DisplayUtils.getKeyboardHeight(context, KeyboardSwitcher.getInstance().isFloatingEnabled());
        int fullscreenHeight = DisplayUtils.getSuggestionStripHeight(context) + fixedHeight;
        int actualHeight = KeyboardSwitcher.getInstance().isFullscreenMode() ? fullscreenHeight : height;


        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyboard.getLayoutParams();

        lp.width = width;
        lp.height = actualHeight;
        // Margins are cleared so the docked keyboard has no border gap.
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.bottomMargin = 0;
        lp.topMargin = 0;

        wrapper.getLayoutParams().width = width;

        // The container goes back to the origin, undoing any drag offset.
        container.setX(0);
        container.setY(0);
        ((View) container.getParent()).setMinimumHeight(0);

        resizeHandle.setVisibility(View.GONE);
        moveHandle.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        closeView.cancelAnimation();

        // Being marked hidden turns suggestions off through setVisibleState, if they were on.
        setVisibleState(false);
    }

    public FloatingKeyboard getKeyboard() {
        return keyboard;
    }


    /**
     * 获取键盘左边缘位置
     */
    public float getLeftEdge() {
        // The keyboard sits strokeWidth inside the wrapper, so its left edge is the container X,
        // truncated, plus the stroke. For example, 100.7 with a stroke of 4 gives 104.
        return (int) container.getX() + strokeWidth;
    }

    public Rect getKeyboardBounds() {
        final int containerHeight = container.getMeasuredHeight();
        final int containerWidth = container.getMeasuredWidth();
        // padding is the container height not used by the wrapper and move handle. For example,
        // 700 − (600 + 60) = 40. It is added to Y so the rectangle starts at the wrapper's top.
        final int padding = containerHeight - (wrapper.getMeasuredHeight() + moveHandle.getHeight());

        int x = (int) container.getX();
        int y = (int) container.getY() + padding;
        int h = wrapper.getMeasuredHeight();
        return new Rect(x, y, x + containerWidth, y + h);
    }

    public void dispose() {
    }

    /**
     * 更新键盘布局
     * 根据当前状态调整位置和大小
     */
    public void updateLayout() {
        if (keyboard == null) return;

        Context context = keyboard.getContext();

        // The base width is scaled by the stored width fraction. For example, 1080 × 0.9 = 972.
        int baseWidth = DisplayUtils.getKeyboardWidth(context, KeyboardSwitcher.getInstance().isFloatingEnabled());
        int screenWidth = DisplayUtils.getUsableWidth(context);
        int screenHeight = DisplayUtils.getUsableHeight(context);

        float widthPercent = Preferences.get(context, "floating_keyboard_width_scale", 0.9f);
        float heightPercent = Preferences.get(context, "floating_keyboard_height_scale", 0.9f);

        // The keys take the floating height scale, as loadKeyboard builds them.
        int suggestionsHeight = scaleHeight(DisplayUtils.getKeyboardHeight(context, KeyboardSwitcher.getInstance().isFloatingEnabled())) + DisplayUtils.getSuggestionStripHeight(context);

        int keyboardWidth = (int) (baseWidth * widthPercent);
        int keyboardHeight = suggestionsHeight;


        boolean prevExpanded = expanded;
        // expanded is worked out again on each call, and the old value is kept to spot a change
        // between normal and expanded.
        expanded = keyboard.isExtendable();

        // An expanded keyboard is 70% of the screen height times the height fraction. For example,
        // 2000 × 0.7 × 0.9 = 1260.
        if (expanded) keyboardHeight = (int) (screenHeight * 0.7f * heightPercent);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) keyboard.getLayoutParams();
        lp.width = keyboardWidth;
        lp.height = keyboardHeight;
        // The stroke margins leave a border of strokeWidth on every side of the keyboard inside
        // the wrapper.
        lp.leftMargin = strokeWidth;
        lp.rightMargin = strokeWidth;
        lp.bottomMargin = strokeWidth;
        lp.topMargin = strokeWidth;

        wrapper.getLayoutParams().width = keyboardWidth + strokeWidth * 2;

        // diffViewHeight is the extra height added by expanding. It is 0 when the keyboard is not
        // expanded, because keyboardHeight then equals suggestionsHeight.
        int diffViewHeight = keyboardHeight - suggestionsHeight;
        resizeHandle.getLayoutParams().width = keyboardWidth + strokeWidth * 2;
        resizeHandle.getLayoutParams().height = suggestionsHeight + strokeWidth * 2;
        // Moving the resize frame down by the extra height keeps it around the bottom,
        // normal-height part of an expanded keyboard.
        resizeHandle.setY(diffViewHeight);
        // GONE becomes INVISIBLE, so the handle keeps its layout space while staying hidden. A
        // visible handle stays visible.
        resizeHandle.setVisibility(resizeHandle.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);

        moveHandle.setVisibility(View.VISIBLE);

        // This centres the framed keyboard using integer division. For example, 1080/2 − (972 +
        // 8)/2 = 540 − 490 = 50.
        float defaultX = screenWidth / 2 - (keyboardWidth + strokeWidth * 2) / 2;
        // This centres the normal-height keyboard vertically, then shifts it up by the expansion
        // height and the top stroke.
        float defaultY = screenHeight / 2.0f - suggestionsHeight / 2.0f - diffViewHeight - strokeWidth;

        // A saved position always wins over the centred default.
        float newX = Preferences.get(context, FloatingKeyboard.getXPrefKey(context), defaultX);
        float newY = Preferences.get(context, FloatingKeyboard.getYPrefKey(context), defaultY);

        if (prevExpanded != expanded) {
            // When the keyboard expands, the frame moves up by the extra height so its bottom
            // stays in place. When it collapses, it moves back down by lastOffset, the height
            // recorded while it was expanded.
            if (expanded) {
                newY -= diffViewHeight;
            } else {
                newY += lastOffset;
            }
        }

        int moveHandleHeight = context.getResources().getDimensionPixelSize(R.dimen.floating_keyboard_move_height);

        // If the frame plus the move handle would go past the bottom of the screen, it is pulled
        // up to rest on the bottom. For example, with a screen of 2000, a keyboard of 1260 and a
        // handle of 60, Y is capped at 680.
        if (keyboardHeight + moveHandleHeight + newY > screenHeight) {
            newY = screenHeight - (keyboardHeight + moveHandleHeight);
        }

        if (expanded) lastOffset = diffViewHeight;

        container.setX(newX);
        container.setY(newY);
        // The input view keeps the screen's height, which these coordinates are measured in.
        ((View) container.getParent()).setMinimumHeight(screenHeight);

        // The adjusted position is saved, so the next call starts from it.
        Preferences.put(context, FloatingKeyboard.getXPrefKey(context), newX);
        Preferences.put(context, FloatingKeyboard.getYPrefKey(context), newY);

        setVisibleState(true);
    }
}
