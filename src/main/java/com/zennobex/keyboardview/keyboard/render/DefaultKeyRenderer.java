/*
 * Draws one keyboard key by key: backgrounds (a plain drawable, or a Lottie animation picked from
 * a state list), main labels, hint labels, icons, more-keys hints and the spacebar language label.
 * Each method shares the caller's Paint and resets the shadow and horizontal text scale it
 * changes. When drawKey runs in mode 1 with states 1, it stores a PressRecord. Afterwards
 * drawKeyboard in mode 1 calls drawPressAnimations, which paints every unexpired record's Lottie
 * frame into an offscreen bitmap and copies that bitmap onto the keyboard canvas.
 */
package com.zennobex.keyboardview.keyboard.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.DrawableCompat;

import com.airbnb.lottie.LottieDrawable;

import com.zennobex.inputmethod.latin.utils.PaintMetrics;
import com.zennobex.keyboardview.keyboard.Key;
import com.zennobex.keyboardview.keyboard.Keyboard;
import com.zennobex.keyboardview.keyboard.KeyTypes;
import com.zennobex.keyboardview.keyboard.morekeys.MoreKeysKey;
import com.zennobex.keyboardview.keyboard.internal.IconKey;
import com.zennobex.keyboardview.keyboard.internal.KeyboardStyle;
import com.zennobex.keyboardview.theme.external.ExternalThemeResources;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DefaultKeyRenderer extends KeyRenderer {
    /**
     * Reused by drawHintLabel to read font metrics without allocating a new object for each key.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * Offscreen ARGB bitmap with the canvas size, rebuilt by ensureBuffer whenever the canvas size
     * changes; press animations are composed here.
     */
    private Bitmap buffer;
    private final Canvas bufferCanvas = new Canvas();
    /**
     * Active press animations, each under a random int key; entries are removed by
     * drawPressAnimations once their elapsed time exceeds the animation duration.
     */
    private HashMap<Integer, PressRecord> pressRecords = new HashMap<>();
    /**
     * Last background rectangle drawn for each key, relative to the canvas origin at the moment it
     * was drawn.
     */
    private HashMap<Key,Rect> keyBounds = new HashMap<>();
    /**
     * Set to true whenever a Lottie background or the press-animation buffer has been drawn.
     */
    private boolean drawn;

    @Override
    public void drawBackground(Canvas canvas,Drawable background){
        // A null background draws nothing; no bounds are set here, so the drawable keeps the
        // bounds it already has.
        if (background!=null) {
            background.draw(canvas);
        }
    }

    /**
     * 获得当前状态的Drawable
     */
    private Drawable getStateDrawableForState(StateListDrawable stateList) {
        // Uses reflection to call StateListDrawable methods that are not public API. Any failure,
        // such as a missing method, is logged and makes the method return null.
        try {
            int[] stateSet = stateList.getState();
            //反射该stateList 的findStateDrawableIndex()方法
            Method getStateDrawableIndex = StateListDrawable.class.getMethod("findStateDrawableIndex", new Class[]{int[].class});
            //方法回调，返回Integer值，该值表示stateList 中对应stateSet的状态
            int stateIndex = (int) getStateDrawableIndex.invoke(stateList, stateSet);
            //反射该stateList 的getStateDrawable()方法
            Method getStateDrawable = StateListDrawable.class.getMethod("getStateDrawable", new Class[]{int.class});
            //返回的Drawable即为stateIndex 对应的Drawable
            return (Drawable) getStateDrawable.invoke(stateList, stateIndex);
        } catch (Exception e) {
            Log.e("KeyboardRender", "getCurrentStatusDrawable exception = " + e.toString());
        }
        return null;
    }

    /**
     * The array holds the normal animation at index 0 and the pressed animation at index 1, so it
     * needs at least two entries.
     */
    private ExternalThemeResources.LottieInfo selectLottieInfo(boolean pressed,ExternalThemeResources.LottieInfo[] lottieInfos) {
        if (pressed) {
            return lottieInfos[1];
        } else {
            return lottieInfos[0];
        }
    }

    private void drawKeyLabel(int code, Key key, Canvas canvas, Paint paint, KeyboardStyle keyboardStyle, KeyDrawParams drawParams, String label, int keyWidth, int keyHeight, float keyBgCenterX, float keyOrigin, float keyBgCenterY, float keyBgOrigin) {
        paint.setTypeface(key.selectTypeface(keyboardStyle));
        paint.setTextSize(key.selectTextSize(keyboardStyle));
        // Line height sets the baseline offset. Half of it is added to the vertical center so the
        // text sits roughly centered.
        final float baseLine = PaintMetrics.getLineHeight(paint);
        PaintMetrics.getCharWidth(paint);
        // drawKey passes the key's horizontal center as keyOrigin. Together with CENTER alignment,
        // this centers the label, and labelXScale moves it by a fraction of the key width.
        final float labelOriginX = keyOrigin + keyWidth * keyboardStyle.labelXScale;
        final float labelOriginY = (keyBgCenterY + baseLine / 2) + keyHeight * keyboardStyle.labelYScale;
        paint.setTextAlign(Paint.Align.CENTER);
        // Limits the label to 80% of the key width. Example: key width 100 and text width 160 give
        // 80/160 = 0.5. An auto-scaling key halves its text size; any other key is squeezed
        // horizontally to half width.
        float textScaleX = Math.min(1.0f, (keyWidth * 0.80f) / PaintMetrics.getTextWidth(label, paint));
        if (key.needsAutoScale()) {
            paint.setTextSize(paint.getTextSize() * textScaleX);
        } else {
            paint.setTextScaleX(textScaleX);
        }
        final int color;
        if (key.isEnabled()) {
            color = key.selectTextColor(keyboardStyle);
            float shadowRadius = drawParams.shadowRadius;
            if (shadowRadius > 0) {
                paint.setShadowLayer(shadowRadius, 0f, 0f, keyboardStyle.shadowColor);
            } else {
                paint.clearShadowLayer();
            }
        } else {
            // Disabled keys get color 0, which has alpha 0, so applyAlpha keeps it at 0 and the
            // label is not visible.
            color = 0;
            paint.clearShadowLayer();
        }
        paint.setColor(color);
        applyAlpha(paint, keyboardStyle.alpha);


        // Multi-line labels go through StaticLayout. Vertical centering uses padding = (key height
        // - layout height) / 2, and the horizontal offset matches the single-line origin.
        if (label.contains("\n")) {
            TextPaint textPaint = new TextPaint(paint);
            StaticLayout layout = new StaticLayout(label, textPaint, canvas.getWidth(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
            int textHeight = layout.getHeight();
            int padding = (key.getHeight() - textHeight)/2;
            canvas.translate(labelOriginX, padding);
            layout.draw(canvas);
            // Undoes the translation so later drawing on the shared canvas keeps the key's origin.
            canvas.translate(-labelOriginX, -padding);
        } else {
            canvas.drawText(label, 0, label.length(), labelOriginX, labelOriginY, paint);
        }
        // The Paint is shared between keys, so the shadow and horizontal scale are reset here;
        // otherwise the next key or hint would inherit them.
        paint.clearShadowLayer();
        paint.setTextScaleX(1.0f);
    }

    private void drawPressAnimations(Canvas canvas,Canvas bufferCanvas,KeyDrawParams params) {
        ExternalThemeResources.LottieInfo lottieInfo = params.lottieInfo;
        final LottieDrawable pressLottie = params.lottieDrawable;
        // With no animation info, or no loaded composition, nothing is drawn and the existing
        // records are kept for a later frame.
        if (lottieInfo == null || pressLottie == null) {
            return;
        }
        if (pressLottie.getComposition()==null) {
            return;
        }
        boolean newBuffer = ensureBuffer(canvas);
        if (newBuffer) {
            // The canvas is rebound only when ensureBuffer has allocated a new bitmap; otherwise
            // it still points at the current buffer.
            this.bufferCanvas.setBitmap(buffer);
        }
        // Clears the whole buffer each frame, so only the current frames of live presses show.
        this.bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        ArrayList<Integer> removeKeys = new ArrayList<>();

        // drawKeyboard passes the bufferCanvas field as the parameter, so the translations below
        // act on the same canvas that was cleared above.
        for (Map.Entry<Integer,PressRecord> entry : pressRecords.entrySet()) {
            int memKey = entry.getKey();
            PressRecord record = entry.getValue();
            long nowTime = System.currentTimeMillis();
            long offsetTime = nowTime - record.pressTime;
            // A composition duration of zero or less falls back to 1000 ms. A press older than the
            // duration is queued for removal and skipped.
            float duration = pressLottie.getComposition().getDuration() <= 0f ? 1000 : pressLottie.getComposition().getDuration();
            if (offsetTime > duration) {
                removeKeys.add(memKey);
                continue;
            }
            // A press recorded in this same millisecond is skipped. Its frame appears on the next
            // redraw once time has passed.
            if (offsetTime == 0) {
                continue;
            }
            // The press point plus the parameter offsets gives the animation's center, since
            // drawLottieFrame centers the drawable on the current origin.
            final int bgX = record.pressX + params.offsetX ;
            final int bgY = record.pressY + params.offsetY ;
            bufferCanvas.translate(bgX, bgY);
            // Resolves the composition at the drawable's current intrinsic size each time a record
            // is drawn.
            pressLottie.setComposition(lottieInfo.resolveForSize(pressLottie.getIntrinsicWidth(), pressLottie.getIntrinsicHeight(), null));
            drawLottieFrame(bufferCanvas, pressLottie, offsetTime, (long)duration);
            bufferCanvas.translate(-bgX, -bgY);
        }

        //删除过期的
        for (int key : removeKeys) {
            pressRecords.remove(key);
        }
        // The whole buffer is composited at 0,0 because it has the same size as the canvas.
        canvas.drawBitmap(buffer, 0, 0, null);
        drawn = true;
    }
    private void drawDrawableAt(Canvas canvas, Drawable dt, int x, int y, int w, int h) {
        canvas.translate(x, y);
        dt.setBounds(0, 0, w, h);
        dt.draw(canvas);
        canvas.translate(-x, -y);
    }

    private void drawLottieFrame(Canvas canvas, LottieDrawable lottieDrawable, long offsetTime, long duration) {
        if (lottieDrawable==null) {
            return;
        }
        // Maps elapsed time linearly onto frames. Example: max frame 60, elapsed 250 ms, duration
        // 1000 ms gives frame 15.
        lottieDrawable.setFrame((int)((float)lottieDrawable.getMaxFrame() * ((float)offsetTime/duration) ));
        int lottieWidth = lottieDrawable.getIntrinsicWidth();
        int lottieHeight = lottieDrawable.getIntrinsicHeight();
        int x = lottieWidth /2;
        int y = lottieHeight /2;
        // Shifts by half the intrinsic size so the drawable is centered on the current canvas
        // origin; the translation is undone after drawing.
        canvas.translate(-x, -y);

        lottieDrawable.draw(canvas);
        canvas.translate(x, y);
    }

    private void applyAlpha(Paint paint,int alpha) {
        int color = paint.getColor();
        // Multiplies the current alpha by alpha/255 and keeps RGB. Example: paint alpha 255 with
        // style alpha 128 gives 128, and 200 with 128 gives 100.
        paint.setARGB(paint.getAlpha() * alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
    }

    private void recordPress(Key key) {
        PressRecord pr = new PressRecord();
        // Each press gets its own entry, so several presses can animate together, each timed from
        // its own start.
        pressRecords.put(new Random().nextInt(),pr);
        pr.start(key,key.getDownX(), key.getDownY());
    }



    @Override
    public void drawKeyBackground(int keyVisualAttr,Key key, int states, KeyboardStyle keyboardStyle, KeyDrawParams drawParams, Drawable background,Canvas canvas, Paint drawTextParams) {
        // Only visual attributes 1 and 2 draw a background; every other value leaves the canvas
        // untouched.
        if (keyVisualAttr != 1 && keyVisualAttr != 2) {
            return;
        }
        int keyWidth = key.getDrawWidth();
        int keyHeight = key.getHeight();

        int bgWidth = background.getIntrinsicWidth();
        int bgHeight = background.getIntrinsicHeight();
        int outWidth = 0;
        int outHeight = 0;
        int outOriginX = 0;
        int outOriginY = 0;

        // Aspect-preserving case: fits the background inside the key and centers it. Example: key
        // 120x80 and background 40x40 give scale min(3, 2) = 2, so output 81x81 at origin (19, 0).
        if (key.needsToKeepBackgroundAspectRatio(drawParams.hintAlign) && !key.hasCustomActionLabel()) {
            final float scale = Math.min((float) keyWidth / bgWidth, (float) keyHeight / bgHeight);
            outWidth = (int) (bgWidth * scale) + 1;
            outHeight = (int) (bgHeight * scale) + 1;
            outOriginX = (keyWidth - outWidth) / 2;
            outOriginY = (keyHeight - outHeight) / 2;
        } else {
            final Rect padding = drawParams.padding;
            // Otherwise the background stretches over the key plus the drawable's padding on each
            // side, starting at negative padding. The extra pixel makes neighbouring keys overlap
            // slightly.
            outWidth = keyWidth + padding.left + padding.right + 1;
            outHeight = keyHeight + padding.top + padding.bottom + 1;
            outOriginX = -padding.left;
            outOriginY = -padding.top;
        }
        canvas.translate(outOriginX, outOriginY);
        // Lottie animations are used when the key maps to one of the three info sets; otherwise
        // the plain background drawable is drawn.
        ExternalThemeResources.LottieInfo[] keyLottieInfos = key.selectLottieDrawableInfo(drawParams.lottieInfosPrimary, drawParams.lottieInfosSecondary, drawParams.lottieInfosTertiary);
        if (keyLottieInfos!=null) {
            if (keyVisualAttr != 3) {
                // Takes the Lottie drawable for the state list's current state and loads the
                // pressed or normal composition, sized to the output rectangle.
                LottieDrawable backgroundLottie = (LottieDrawable)getStateDrawableForState((StateListDrawable) background);
                ExternalThemeResources.LottieInfo lottieInfo = selectLottieInfo(key.isPressed(), keyLottieInfos);
                if (lottieInfo!=null) {
                    backgroundLottie.setComposition(lottieInfo.resolveForSize(outWidth, outHeight, backgroundLottie.getComposition()));
                }
                final int lottieWidth = backgroundLottie.getIntrinsicWidth();
                final int lottieHeight = backgroundLottie.getIntrinsicHeight();
                // Centers the animation in the output rectangle using its intrinsic size.
                final int x = (outWidth - lottieWidth) / 2;
                final int y = (outHeight - lottieHeight) / 2;
                canvas.translate(x, y);
                backgroundLottie.draw(canvas);
                canvas.translate(-x, -y);
                drawn = true;
            }
        } else {
            background.setBounds(0, 0, outWidth, outHeight);
            background.draw(canvas);
        }

        // Restores the canvas before the rectangle is recorded in key-relative coordinates.
        canvas.translate(-outOriginX, -outOriginY);
        Rect bounds = new Rect(outOriginX, outOriginY, outWidth + outOriginX, outHeight + outOriginY);
        keyBounds.put(key, bounds);
    }

    @Override
    public void drawKey(int code, Key key, int states, KeyboardStyle keyboardStyle, KeyDrawParams drawParams, Canvas canvas, Paint drawTextParams) {
        // Mode 1 with an alt-code key that is enabled replaces keyboardStyle.alpha. The style
        // object is shared, so every later draw that reads it sees the new value.
        if (code == 1) {
            if (key.altCodeWhileTyping() && key.isEnabled()) {
                keyboardStyle.alpha = drawParams.altColorIndex;
            }
        } else if (code == 2) {
            // Mode 2 draws only the spacer icon for spacer keys and skips all label and icon
            // drawing.
            if (key.isSpacer() && key instanceof KeyTypes.KeySpacer && drawParams.spacerIcon != null) {
                drawSpacerIcon(key, keyboardStyle, drawParams, canvas);
                return;
            }
        }
        final int keyWidth = key.getDrawWidth();
        final int keyHeight = key.getHeight();
        final float keyBgCenterX = keyWidth * 0.5f;
        final float keyBgCenterY = keyHeight * 0.5f;
        IconKey iconKey = drawParams.iconKey;
        Drawable icon = iconKey == null ? null : key.getIcon(iconKey, keyboardStyle.alpha);
        String label = key.getLabel();
        // The order is label, hint label, icon, then more-keys hint, so each later item is painted
        // over the earlier ones.
        if (label != null) {
            // The key center is passed both as origin and as center, which the label and hint
            // positioning below rely on.
            drawKeyLabel(code, key, canvas, drawTextParams, keyboardStyle, drawParams, label, keyWidth, keyHeight, keyBgCenterX, keyBgCenterX, keyBgCenterY, keyBgCenterY);
        }
        final String hintLabel = key.getHintLabel();
        if (hintLabel != null) {
            drawHintLabel(key, canvas, drawTextParams, keyboardStyle, drawParams, hintLabel, keyWidth, keyHeight, keyBgCenterY, keyBgCenterX, keyBgCenterY);
        }
        if (icon != null) {
            drawKeyIcon(key, canvas, keyboardStyle, drawParams, icon, label, keyWidth, keyHeight);
        }
        if (!key.hasPopupHint() || key.getMoreKeysLength() <= 0) {
            // If moreKeys is undefined, popupHint is not drawn even if moreKeysSpecified is on.
        } else {
            drawMoreKeysHint(key, canvas, drawTextParams, keyboardStyle, drawParams);
        }

        if (code == 1) {
            int keyCode = key.getCode();
            // space
            if (keyCode == 32) {
                if (drawParams.languageFlag != 0) {
                    drawSpacebarText(key, canvas, drawTextParams, drawParams);
                }
                if (key.isLongPressEnabled() && drawParams.longPressEnabled) {
                    drawMoreKeysHint(key, canvas, drawTextParams, keyboardStyle, drawParams);
                }
            } else {
                if (keyCode == -10) {
                    drawMoreKeysHint(key, canvas, drawTextParams, keyboardStyle, drawParams);
                }
            }
            //通知足够的按压状态，以便后续绘制对应Drawable（含动画）
            if (states == 1) {
                recordPress(key);
            }
        }
    }

    @Override
    public void drawKeyboard(int code, Keyboard keyboard,KeyboardStyle keyboardStyle,KeyDrawParams drawParams,Canvas canvas) {
        // The superclass draws the keyboard first, so press animations are painted on top of all
        // keys.
        super.drawKeyboard(code,keyboard,keyboardStyle,drawParams,canvas);
        if (code != 1) {
            return;
        }
        drawPressAnimations(canvas, bufferCanvas, drawParams);
    }

    private void drawSpacebarText(Key key, Canvas canvas, Paint drawTextParams, KeyDrawParams drawParams) {
        if (drawParams.hidden) {
            return;
        }
        // Uses the key's full width rather than its draw width when fitting the label.
        int keyWidth = key.getWidth();
        int keyHeight = key.getHeight();
        String label = drawParams.spaceLabel;
        drawTextParams.setTextAlign(Paint.Align.CENTER);
        drawTextParams.setTypeface(Typeface.DEFAULT);
        drawTextParams.setTextSize(drawParams.languageTextSize);
        float textScaleX = Math.min(1, (keyWidth * 0.8f) / PaintMetrics.getTextWidth(label,drawTextParams));
        if (key.needsAutoScale()) {
            drawTextParams.setTextSize(drawTextParams.getTextSize() * textScaleX);
        } else {
            drawTextParams.setTextScaleX(textScaleX);
        }
        float below = drawTextParams.descent();
        float above = -drawTextParams.ascent();
        // Centers the glyph box vertically. Example: height 80, ascent 30, descent 10 give text_y
        // = 40 + 20 = 60 and baseline 50, so glyphs span 20 to 60 around center 40.
        float text_y = (keyHeight / 2.0f) + ( above + below ) /2;
        float shadowRadius = drawParams.previewShadowRadius;
        if (shadowRadius > 0) {
            drawTextParams.setShadowLayer(shadowRadius, 0f, 0f, drawParams.previewShadowColor);
        } else {
            drawTextParams.clearShadowLayer();
        }
        drawTextParams.setColor(drawParams.spaceLabelColor);
        // setAlpha comes after setColor, so spaceLabelAlpha replaces the alpha part of
        // spaceLabelColor.
        drawTextParams.setAlpha(drawParams.spaceLabelAlpha);
        canvas.drawText(label, keyWidth / 2.0f ,text_y - below, drawTextParams);
        drawTextParams.clearShadowLayer();
        drawTextParams.setTextScaleX(1);
    }

    private void drawMoreKeysHint(Key key, Canvas canvas, Paint drawTextParams, KeyboardStyle keyboardStyle, KeyDrawParams drawParams) {
        // More-keys popup keys always show an ellipsis. Other keys use the configured label, and a
        // null or empty label draws nothing.
        String moreKeysHint = key instanceof MoreKeysKey ? "…" : drawParams.moreKeysLabel;
        if (TextUtils.isEmpty(moreKeysHint)) {
            return;
        }
        int keyWidth = key.getDrawWidth();
        int keyHeight = key.getHeight();
        drawTextParams.setTypeface(keyboardStyle.typeface);
        drawTextParams.setTextSize(keyboardStyle.hintTextSize);
        drawTextParams.setColor(keyboardStyle.textColor);
        drawTextParams.setTextAlign(Paint.Align.CENTER);
        // Puts the hint in the bottom-right corner, inset by the right padding plus half a
        // character width and raised by the bottom padding.
        float centerX = keyWidth -  drawParams.rightPadding - PaintMetrics.getCharWidth(drawTextParams) / 2;
        float centerY = keyHeight - drawParams.bottomPadding;
        // The moreKeys hint label is usually a single letter for now, so we can draw the hint letter
        // without auto-scaling.
        canvas.drawText(moreKeysHint, centerX, centerY, drawTextParams);
    }

    private void drawHintLabel(Key key, Canvas canvas, Paint drawTextParams, KeyboardStyle keyboardStyle, KeyDrawParams drawParams, String hint, int keyWidth, int keyHeight, float keyBgOrigin, float labelOrigin, float keyBgCenterY) {
        // Draw hint label.
        drawTextParams.setTextSize(key.selectHintTextSize(keyboardStyle));
        final int hintColor = key.selectHintTextColor(keyboardStyle);
        drawTextParams.setColor(hintColor);
        drawTextParams.setTypeface(Typeface.DEFAULT_BOLD);
        applyAlpha(drawTextParams, keyboardStyle.alpha);

        final float baseLine = PaintMetrics.getLineHeight(drawTextParams);

        final float charWidth = PaintMetrics.getCharWidth(drawTextParams);
        final float hintX, hintY;
        // Three layouts exist: a hint label left-aligned from the center, a shifted-letter hint in
        // the top-right corner, or a hint centered on the widest of the glyph and the hint text
        // near the right edge.
        if (key.hasHintLabel()) {
            hintX = labelOrigin + keyWidth * keyboardStyle.hintXScale;
            // Centered or top-aligned hints get the center plus half a line height as baseline.
            // Bottom-aligned hints use the center itself as baseline.
            if (key.isAlignHintLabelToCenterVertical(drawParams.hintAlign) || !key.isAlignHintLabelToBottom(drawParams.hintAlign)) {
                hintY = keyBgOrigin + baseLine / 2;
            } else {
                hintY = keyBgCenterY ;
            }
            drawTextParams.setTextAlign(Paint.Align.LEFT);
        } else if (key.hasShiftedLetterHint()) {
            hintX = keyWidth - drawParams.shiftHintX - charWidth / 2;
            drawTextParams.getFontMetrics(fontMetrics);
            // The top font metric is negative, so negating it puts the tallest glyph's top at the
            // key's top edge.
            hintY = -fontMetrics.top;
            drawTextParams.setTextAlign(Paint.Align.CENTER);
        } else {
            final float maxHintGlyphWidth = PaintMetrics.getMaxGlyphWidth(drawTextParams);
            final float hintGlyphWidth = PaintMetrics.getTextWidth(hint, drawTextParams);
            hintX = keyWidth - drawParams.rightPadding - Math.max(maxHintGlyphWidth, hintGlyphWidth) / 2;
            hintY = -drawTextParams.ascent();
            drawTextParams.setTextAlign(Paint.Align.CENTER);
        }
        // hintYScale moves every hint layout vertically by a fraction of the key height.
        final float originY = keyHeight * keyboardStyle.hintYScale;
        canvas.drawText(hint, 0, hint.length(), hintX, hintY + originY, drawTextParams);
    }

    private void drawKeyIcon(Key key, Canvas canvas, KeyboardStyle keyboardStyle, KeyDrawParams drawParams, Drawable icon, String label, int keyWidth, int keyHeight) {
        // The icon is drawn at its intrinsic size and centered in the key's draw area; icons
        // larger than the key extend past its edges.
        drawDrawableAt(canvas, icon, (keyWidth - icon.getIntrinsicWidth()) / 2, (keyHeight - icon.getIntrinsicHeight()) / 2,
                icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    /** (Re)creates the buffer at the canvas size; true when it is new. */
    private boolean ensureBuffer(Canvas canvas) {
        // The buffer is reused only if both width and height match; any resize allocates a new
        // bitmap.
        if (buffer != null && buffer.getWidth() == canvas.getWidth() && buffer.getHeight() == canvas.getHeight()) {
            return false;
        }
        buffer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        return true;
    }
}
