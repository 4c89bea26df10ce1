/*
 * A red bar that spans its parent's width and sits at the parent's bottom, which grows sideways
 * from nothing to full width over 800 ms once startAnimation is called. If that run finishes, the
 * bar calls its CloseListener. cancelAnimation stops it with no callback. The animator field also
 * works as the "running" flag: it is set while a run is active and cleared when the run ends or is
 * cancelled.
 */
package com.zennobex.keyboardview.floatingkeyboard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.zennobex.vertex.R;

/**
 * 悬浮键盘关闭动画视图
 * 
 * 功能：
 * 1. 显示悬浮键盘关闭动画效果
 * 2. 提供动画开始、取消等控制功能
 * 3. 通过回调通知动画完成事件
 */
public class CloseAnimationView extends AppCompatImageView implements Animator.AnimatorListener {
    /**
     * 动画实例
     */
    private Animator animator;
    /**
     * 关闭事件监听器
     */
    private final CloseListener listener;

    /**
     * 构造函数
     * 初始化动画视图和监听器
     * @param context 上下文
     * @param listener 关闭事件监听器
     */
    public CloseAnimationView(Context context, CloseListener listener) {
        super(context);
        this.listener = listener;
        setupLayout();
    }

    /**
     * 设置布局参数
     * 配置视图的高度和背景颜色
     */
    private void setupLayout() {
        // Full parent width with a fixed height, pinned to the parent's bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.floating_keyboard_close_animation_view_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        setLayoutParams(params);
        setBackgroundColor(Color.parseColor("#EE7768"));
    }

    /**
     * 取消当前动画
     * 清理动画资源并将动画实例置空
     */
    public void cancelAnimation() {
        if (animator != null) {
            // cancel() fires onAnimationCancel and then onAnimationEnd. onAnimationCancel clears
            // the field first, so the end callback sees null and does not report a close.
            animator.cancel();
            animator = null;
        }
    }

    /**
     * 开始关闭动画
     * 创建并启动缩放动画效果
     */
    public void startAnimation() {
        // A run already in progress is left alone, so repeated calls while the finger stays in the
        // zone do not restart the countdown.
        if (animator != null) return;
        // Scaling X from 0 to 1 around the view's default centre pivot makes the bar grow out from
        // the middle toward both edges.
        animator = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        animator.setDuration(800L);
        animator.addListener(this);
        animator.start();
    }

    // region Animation listener
    @Override
    public void onAnimationCancel(Animator animation) {
        animator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onClose is only reported after a natural finish. After a cancel, onAnimationCancel has
        // already set animator to null, so the listener is skipped.
        if (listener != null && animator != null) listener.onClose();
        animator = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
    // endregion

    // region Close listener
    interface CloseListener {
        void onClose();
    }
    // endregion
}
