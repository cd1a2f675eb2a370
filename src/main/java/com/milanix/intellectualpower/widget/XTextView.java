/*
 * A TextView that catches a finger lift over its right compound drawable and reports it to a
 * listener. All other touches go through normal TextView handling.
 */
package com.milanix.intellectualpower.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @描述 可点击右侧图标的 TextView：点在右侧 drawable 上时回调 OnDrawableRightListener
 */
public class XTextView extends AppCompatTextView {

    private OnDrawableRightListener listener;

    public XTextView(Context context) {
        this(context, null);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableRightListener(OnDrawableRightListener listener) {
        this.listener = listener;
        // Being clickable makes the view keep the touch after ACTION_DOWN, so it receives the
        // ACTION_UP checked below.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the left, top, right, bottom array is the right drawable.
        Drawable right = getCompoundDrawables()[2];
        // The hit zone runs from the drawable's left edge to the view's right edge, padding
        // included. For example, with width 300, right padding 16 and a 24-wide drawable, a lift
        // at x 260 or more counts.
        if (listener != null && right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            listener.onDrawableRightClick(this);
            // Consuming the UP keeps super from running its click handling, so a normal click
            // listener does not also fire for this touch.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnDrawableRightListener {
        void onDrawableRightClick(View view);
    }
}
