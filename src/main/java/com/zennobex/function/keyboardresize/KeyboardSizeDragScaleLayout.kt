/*
 * Shows a resizable frame over the keyboard, with a top handle for height, left and right handles
 * for the side margins, and OK and reset buttons. All three handles and the layout itself share
 * one touch listener. A move changes the frame's layout params within the limits from
 * setSizeLimits, and on release or cancel only the value that handle changed is sent to the
 * OnScaleViewEventListener. A press on the layout rather than a handle reports a close-area touch
 * instead. setCurrentHeight and setDragMargins keep the handles placed on the frame as it changes.
 */
package com.zennobex.function.keyboardresize

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zennobex.inputmethod.latin.utils.DisplayUtils
import com.zennobex.keyboardview.keyboard.KeyboardSwitcher
import com.zennobex.vertex.R

class KeyboardSizeDragScaleLayout(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * First child of the layout; its height and its left and right margins are the sizes being
     * edited.
     */
    private lateinit var mDragView: View
    private lateinit var mDragTopButton: ImageView
    private lateinit var mDragLeftButton: ImageView
    private lateinit var mDragRightButton: ImageView
    private lateinit var mOKButton: TextView
    private lateinit var mDefaultButton: TextView
    /**
     * Last raw pointer position, not the gesture's start: each move measures from it and then
     * overwrites it, so each delta covers a single event.
     */
    private var mTouchStartY: Int = 0
    private var mTouchStartX: Int = 0
    private var mDragDeltaY: Int = 0
    private var mDragDeltaX: Int = 0
    /**
     * Pixel limits from setSizeLimits. Until it is called they are 0, so a top drag would clamp
     * the height to 0.
     */
    private var mMaxHeight: Int = 0
    private var mMinHeight: Int = 0
    private var mScreenWidth: Int = 0
    private var mMinWidth: Int = 0

    private var mListener: OnScaleViewEventListener? = null
    private val mDragTouchListener = DragTouchListener()
    private val mButtonClickListener = OnButtonClickListener()

    init {
        setOnTouchListener(mDragTouchListener)
    }

    // Whether the keyboard keeps at least the minimum width with these margins.
    private fun canFitWidth(leftMargin : Int, rightMargin: Int): Boolean {
        return (DisplayUtils.getKeyboardWidth(context, KeyboardSwitcher.getInstance().isFloatingEnabled()) - leftMargin - rightMargin >= mMinWidth)
    }

    /**
     * Half the width left after both margins and the button's own size: width 1080, margins 100
     * and 100 and button 80 give (1080 - 200 - 80) / 2 = 400.
     */
    private fun getDragTopButtonLeftMargin(): Int {
        val dragViewLayoutParam = mDragView.layoutParams as LayoutParams
        val dragTopButtonSize = resources.getDimensionPixelOffset(R.dimen.drag_button_size)
        val leftMargin = ((DisplayUtils.getKeyboardWidth(context, KeyboardSwitcher.getInstance().isFloatingEnabled()) - dragViewLayoutParam.leftMargin - dragViewLayoutParam.rightMargin - dragTopButtonSize) / 2).toInt()
        return leftMargin
    }

    fun setSizeLimits(maxHeight: Int, minHeight: Int, screenWidth: Int, minWidth: Int) {
        mMaxHeight = maxHeight
        mMinHeight = minHeight
        mScreenWidth = screenWidth
        mMinWidth = minWidth
    }

    /**
     * A null side keeps its margin. The top button's margin is recomputed last because it reads
     * both margins back from the frame's params.
     */
    fun setDragMargins(leftMargin: Int?, rightMargin: Int?) {
        val dragViewLayoutParams = mDragView.layoutParams as LayoutParams
        if (leftMargin != null) {
            dragViewLayoutParams.leftMargin = leftMargin
        }
        if (rightMargin != null) {
            dragViewLayoutParams.rightMargin = rightMargin
        }
        mDragView.layoutParams = dragViewLayoutParams
        val dragTopButtonLayoutParam = mDragTopButton.layoutParams as LayoutParams
        dragTopButtonLayoutParam.leftMargin = getDragTopButtonLeftMargin()
    }

    /**
     * The frame must be child 0, and every handle and button id must exist, since each lookup is
     * asserted non-null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        mDragView = getChildAt(0)

        mDragTopButton = findViewById<ImageView>(R.id.drag_top)!!
        mDragTopButton.setOnTouchListener(mDragTouchListener)

        mDragLeftButton = findViewById<ImageView>(R.id.drag_left)!!
        mDragLeftButton.setOnTouchListener(mDragTouchListener)

        mDragRightButton = findViewById<ImageView>(R.id.drag_right)!!
        mDragRightButton.setOnTouchListener(mDragTouchListener)

        mOKButton = findViewById<TextView>(R.id.ok)!!
        mOKButton.setOnClickListener(mButtonClickListener)

        mDefaultButton = findViewById<TextView>(R.id.reset_default)!!
        mDefaultButton.setOnClickListener(mButtonClickListener)
    }

    /**
     * Also centres the side handles vertically: height 320 and button 80 give a top margin of (320
     * - 80) / 2 = 120.
     */
    fun setCurrentHeight(height: Int) {
        val dragViewLayout = mDragView.layoutParams
        dragViewLayout.height = height
        mDragView.layoutParams = dragViewLayout

        val buttonSize = resources.getDimensionPixelOffset(R.dimen.drag_button_size)

        val dragLeftButtonLayout = mDragLeftButton.layoutParams as LayoutParams
        dragLeftButtonLayout.topMargin = (height - buttonSize) / 2

        val dragRightButtonLayout = mDragRightButton.layoutParams as LayoutParams
        dragRightButtonLayout.topMargin = (height - buttonSize) / 2
    }

    fun setOnScaleViewEventListener(listener: OnScaleViewEventListener) {
        mListener = listener
    }

    interface OnScaleViewEventListener {
        fun onScaleViewRelease(height: Int?, leftPaddingRatio: Int?, rightPaddingRatio: Int?)
        fun onReloadDefault()
        fun onResizeFinished()
        fun onTouchCloseArea()
    }

    private inner class OnButtonClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v != null && v.id == R.id.ok) {
                mListener?.onResizeFinished()
            } else if (v != null && v.id == R.id.reset_default) {
                mListener?.onReloadDefault()
            }
        }
    }

    private inner class DragTouchListener : View.OnTouchListener {
        /**
         * Returning true for every event keeps this listener receiving the move and up events of
         * each gesture it starts.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A press on the layout itself reports a close-area touch and records no start
                    // point.
                    if (v is KeyboardSizeDragScaleLayout) {
                        mListener?.onTouchCloseArea()
                    } else {
                        mTouchStartY = event.rawY.toInt()
                        mTouchStartX = event.rawX.toInt()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    mDragDeltaY = (event.rawY - mTouchStartY).toInt()
                    mDragDeltaX = (event.rawX - mTouchStartX).toInt()

                    mTouchStartY = event.rawY.toInt()
                    mTouchStartX = event.rawX.toInt()

                    val layoutParams = mDragView.layoutParams as LayoutParams

                    val screenWidth = DisplayUtils.getKeyboardWidth(context, KeyboardSwitcher.getInstance().isFloatingEnabled())
                    // Dragging up gives a negative deltaY, so subtracting it grows the frame:
                    // height 320 moved up 15 becomes 335, which is then clamped between mMinHeight
                    // and mMaxHeight.
                    if (v.id == R.id.drag_top) {
                        var targetHeight = layoutParams.height - mDragDeltaY
                        when {
                            targetHeight > mMaxHeight -> {
                                targetHeight = mMaxHeight
                            }
                            targetHeight < mMinHeight -> {
                                targetHeight = mMinHeight
                            }
                        }
                        setCurrentHeight(targetHeight)
                    } else if (v.id == R.id.drag_left) {
                        // Negative margins are raised to 0 first. Otherwise, if the remaining
                        // width would fall below mMinWidth, the margin becomes the largest that
                        // fits: width 1080, right margin 100, minimum 864 and a target of 150
                        // leave only 830, so the left margin becomes 1080 - 100 - 864 = 116.
                        var targetLeftMargin = layoutParams.leftMargin + mDragDeltaX
                        when {
                            targetLeftMargin < 0 -> {
                                targetLeftMargin = 0
                            }
                            !canFitWidth(targetLeftMargin, layoutParams.rightMargin) -> {
                                targetLeftMargin = (screenWidth - layoutParams.rightMargin - mMinWidth)
                            }
                        }
                        setDragMargins(targetLeftMargin, null)
                    } else if (v.id == R.id.drag_right) {
                        // Moving right shrinks the right margin, hence the subtraction; the clamp
                        // mirrors the left handle's.
                        var targetRightMargin = layoutParams.rightMargin - mDragDeltaX
                        when {
                            targetRightMargin < 0 -> {
                                targetRightMargin = 0
                            }
                            !canFitWidth(layoutParams.leftMargin, targetRightMargin) -> {
                                targetRightMargin = (screenWidth - layoutParams.leftMargin - mMinWidth)
                            }
                        }
                        setDragMargins(null, targetRightMargin)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mTouchStartY = 0
                    mTouchStartX = 0

                    // Only the dimension this handle controls is sent; the others are null, so the
                    // listener leaves them unchanged.
                    val layoutParams = mDragView.layoutParams as LayoutParams
                    if (v.id == R.id.drag_top) {
                        mListener?.onScaleViewRelease(layoutParams.height, null, null)
                    } else if (v.id == R.id.drag_left) {
                        mListener?.onScaleViewRelease(null, layoutParams.leftMargin, null)
                    } else if (v.id == R.id.drag_right) {
                        mListener?.onScaleViewRelease(null, null, layoutParams.rightMargin)
                    }
                }
            }

            return true
        }
    }
}
