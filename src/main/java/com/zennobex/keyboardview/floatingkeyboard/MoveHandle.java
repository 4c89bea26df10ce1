/*
 * A strip below the floating keyboard that drags it around. Its touch listener moves the view
 * given to attach by how far the finger moves on screen, keeps it within the screen limits, and
 * saves the position to preferences on every move. On each move it tells the MoveListener whether
 * the view is within the close area near the bottom, and when the drag ends. It shows a background
 * image with a centred icon, and setDark tints that background. Touches do nothing until attach
 * has been called. The screen size is read once, when the handle is built.
 */
package com.zennobex.keyboardview.floatingkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.zennobex.inputmethod.latin.utils.DisplayUtils;
import com.zennobex.screen.Preferences;
import com.zennobex.vertex.R;

/**
 * 移动手柄类
 * 
 * 功能：
 * 1. 处理键盘的移动操作
 * 2. 提供可视化的移动手柄界面
 * 3. 保存键盘位置
 * 4. 处理触摸事件和移动边界检测
 */
public class MoveHandle extends RelativeLayout implements View.OnTouchListener {

    /**
     * 触摸X坐标
     */
    private float touchX;
    /**
     * 触摸Y坐标
     */
    private float touchY;
    /**
     * 被移动的容器视图
     */
    private View keyboardView;
    /**
     * 键盘视图
     */
    private View wrapperView;

    /**
     * 移动监听器
     */
    private MoveListener manager;

    /**
     * 边框宽度
     */
    private final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.floating_keyboard_resize_stroke_width);
    /**
     * 关闭区域高度
     */
    private final int closeAreaHeight = getResources().getDimensionPixelSize(R.dimen.floating_keyboard_close_area_range_height);
    /**
     * 屏幕宽度
     */
    private final int screenWidth = DisplayUtils.getUsableWidth(getContext());
    /**
     * 屏幕高度
     */
    private final int screenHeight = DisplayUtils.getUsableHeight(getContext());
    /**
     * 暗色遮罩视图
     */
    private DarkOverlayView darkOverlay;

    /**
     * 构造函数
     * 初始化移动手柄
     * @param context 上下文
     * @param width 手柄宽度
     * @param height 手柄高度
     */
    public MoveHandle(Context context, int width, int height) {
        super(context);
        init(width, height);
    }

    /**
     * 创建覆盖视图
     * 设置移动区域背景
     * @return 覆盖视图
     */
    private View createOverlayView() {
        // The overlay is kept in a field so setDark can tint it later.
        darkOverlay = new DarkOverlayView(getContext());
        darkOverlay.setImageResource(R.drawable.bg_floating_keyboard_move_area);
        darkOverlay.setScaleType(ImageView.ScaleType.FIT_XY);

        LayoutParams overlayParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        darkOverlay.setLayoutParams(overlayParams);

        return darkOverlay;
    }

    /**
     * 初始化移动手柄
     * 设置布局参数和触摸监听器
     * @param width 手柄宽度
     * @param height 手柄高度
     */
    private void init(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        setHapticFeedbackEnabled(true);
        setSoundEffectsEnabled(true);

        setOnTouchListener(this);

        addView(createOverlayView());
        addView(createIconView());
    }

    /**
     * 创建图标视图
     * 添加移动手柄图标
     * @return 图标视图
     */
    private View createIconView() {
        ImageView v = new ImageView(getContext());
        int size = getResources().getDimensionPixelSize(R.dimen.floating_keyboard_move_icon_size);
        int padding = getResources().getDimensionPixelSize(R.dimen.floating_keyboard_move_icon_margin_top);

        v.setImageResource(R.drawable.ic_floating_keyboard_move_area);
        v.setScaleType(ImageView.ScaleType.FIT_CENTER);

        LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = padding;

        v.setLayoutParams(params);
        return v;
    }

    public void attach(View keyboardView, View wrapperView, MoveListener manager) {
        this.keyboardView = keyboardView;
        this.wrapperView = wrapperView;
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Before attach, the event is not consumed and no dragging happens.
        if (keyboardView == null || manager == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates are used because the handle itself moves during the drag.
                // Positions relative to the view would shift under the finger.
                touchX = event.getRawX();
                touchY = event.getRawY();

                // The dragged view is drawn at half opacity until the finger is lifted or the
                // gesture is cancelled.
                keyboardView.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - touchX;
                float deltaY = event.getRawY() - touchY;

                float newX = keyboardView.getX() + deltaX;
                float newY = keyboardView.getY() + deltaY;

                float minX;
                float maxX;

                int keyboardWidth = wrapperView.getWidth();
                //键盘宽度大于屏幕宽度
                if (screenWidth < keyboardWidth + strokeWidth * 2) {
                    maxX = (screenWidth - keyboardView.getMeasuredWidth()) + (screenWidth - keyboardWidth) / 2;
                    minX = 0 - (screenWidth - keyboardWidth) / 2;
                } else {
                    // When the keyboard fits, the border may hang off each side by strokeWidth.
                    // For example, with a screen of 1080, a container of 980 and a stroke of 4, X
                    // ranges from −4 to 104.
                    maxX = (screenWidth - keyboardView.getMeasuredWidth()) + strokeWidth;
                    minX = 0 - strokeWidth;
                }

                if (newX < minX) newX = minX;
                else if (newX > maxX) newX = maxX;

                keyboardView.setX(newX);

                float minY = 0 - strokeWidth;
                // Y may go strokeWidth above the top of the screen, and the view may reach down to
                // the bottom edge.
                float maxY = screenHeight - keyboardView.getMeasuredHeight();
                if (newY < minY) newY = minY;
                else if (newY > maxY) newY = maxY;

                keyboardView.setY(newY);

                // The position is saved on every move, so it survives even if the gesture is
                // cancelled.
                Preferences.put(getContext(), FloatingKeyboard.getXPrefKey(getContext()), newX);
                Preferences.put(getContext(), FloatingKeyboard.getYPrefKey(getContext()), newY);


                // The close zone is the last closeAreaHeight pixels above maxY. For example, with
                // maxY 1300 and an area of 200, it starts once Y is above 1100.
                boolean onCloseKeyboardZone = newY > maxY - closeAreaHeight;

                manager.onMoveZone(onCloseKeyboardZone);

                // The reference point moves to the current finger position, so each move only
                // applies the change since the last event.
                touchX = event.getRawX();
                touchY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is handled the same as lifting the finger. The listener then decides
                // whether to close or just hide the bar.
                keyboardView.setAlpha(1.0f);
                manager.onMoveEnd();
                break;
        }

        // Once attached, every event is consumed, so the handle receives the whole gesture.
        return true;
    }

    public void setDark(boolean dark) {
        if (darkOverlay != null) {
            darkOverlay.dark = dark;
            darkOverlay.invalidate();
        }
    }

    /**
     * 暗色遮罩视图类
     * 用于显示移动区域的遮罩效果
     */
    class DarkOverlayView extends AppCompatImageView {
        boolean dark;
        private final int overlayColor = getResources().getColor(R.color.floating_keyboard_resize_background_color);

        public DarkOverlayView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!dark) return;
            // SRC_ATOP paints the colour only where the image has already drawn pixels, so
            // transparent areas stay transparent.
            canvas.drawColor(overlayColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * 移动监听器接口
     * 定义移动事件的回调方法
     */
    interface MoveListener {
        void onMoveZone(boolean moveToKeyboardCloseZone);
        void onMoveEnd();
    }
}
