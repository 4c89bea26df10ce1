package com.zennobex.keyboardview.floatingkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zennobex.keyboardview.keyboard.KeyboardSwitcher;
import com.zennobex.screen.Preferences;
import com.zennobex.vertex.R;

/**
 * The frame drawn over the floating keyboard. Dragging its left or right edge changes the width
 * scale, its top edge the height scale (each between 0.5 and 1); the keyboard is rebuilt at the
 * new size when the drag ends. A double tap on an edge resets the size.
 */
public class ResizeHandle extends View {
    /** Told when a resize ends or the size is reset. */
    public interface ResizeListener {
        void onSizeReset();

        void onResizeEnd();
    }

    private static final long DOUBLE_TAP_MS = 300;
    private final Paint stroke = new Paint();
    private final int edge;
    private View keyboard;
    private ResizeListener listener;
    private int dragEdge;
    private float downX;
    private float downY;
    private float startWidthScale;
    private float startHeightScale;
    private long lastDown;

    public ResizeHandle(Context context) {
        super(context);
        // The frame FloatingKeyboardManager leaves around the keyboard: its edges are outside the keys.
        edge = context.getResources().getDimensionPixelSize(R.dimen.floating_keyboard_resize_stroke_width);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(edge);
        stroke.setColor(Color.rgb(0xEE, 0x77, 0x68));
    }

    public void attach(View keyboard, View container, ResizeListener listener) {
        this.keyboard = keyboard;
        this.listener = listener;
    }

    public void getLeftHandleRect(Rect r) {
        getGlobalVisibleRect(r);
        r.right = r.left + edge;
    }

    public void getTopHandleRect(Rect r) {
        getGlobalVisibleRect(r);
        r.bottom = r.top + edge;
    }

    public void getRightHandleRect(Rect r) {
        getGlobalVisibleRect(r);
        r.left = r.right - edge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(edge / 2f, edge / 2f, getWidth() - edge / 2f, getHeight() - edge / 2f, stroke);
    }

    private static float clamp(float scale) {
        return Math.max(0.5f, Math.min(1f, scale));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Context context = getContext();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdge = event.getX() < edge ? 1 : event.getX() > getWidth() - edge ? 2 : event.getY() < edge ? 3 : 0;
                // A touch on the keys is theirs.
                if (dragEdge == 0) {
                    return false;
                }
                if (event.getEventTime() - lastDown < DOUBLE_TAP_MS) {
                    dragEdge = 0;
                    listener.onSizeReset();
                    return true;
                }
                lastDown = event.getEventTime();
                downX = event.getRawX();
                downY = event.getRawY();
                startWidthScale = Preferences.get(context, "floating_keyboard_width_scale", 0.9f);
                startHeightScale = Preferences.get(context, "floating_keyboard_height_scale", 0.9f);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragEdge == 0 || keyboard == null || keyboard.getWidth() == 0) {
                    return false;
                }
                float dx = (event.getRawX() - downX) / keyboard.getWidth();
                float dy = (event.getRawY() - downY) / keyboard.getHeight();
                if (dragEdge == 3) {
                    Preferences.put(context, "floating_keyboard_height_scale", clamp(startHeightScale * (1 - dy)));
                } else {
                    Preferences.put(context, "floating_keyboard_width_scale",
                            clamp(startWidthScale * (1 + (dragEdge == 2 ? dx : -dx))));
                }
                dragEdge = 0;
                listener.onResizeEnd();
                // The keyboard rebuilt at the new size shows its handles again.
                KeyboardSwitcher.getInstance().reloadKeyboard();
                return true;
            default:
                return dragEdge != 0;
        }
    }
}
