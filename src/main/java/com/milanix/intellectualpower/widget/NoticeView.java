/*
 * A ViewFlipper holding one single-line TextView per notice. Each notice enters from below and
 * leaves upward over 500 ms. The view is the click listener for every notice and reports the
 * notice's index and text. Nothing here starts flipping; that is done through ViewFlipper's own
 * controls.
 */
package com.milanix.intellectualpower.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * @描述 竖向滚动公告：每条公告一行，自下而上轮播，点击回调位置与内容
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {

    private OnNoticeClickListener listener;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The incoming view slides from one full height below (1f) to rest (0f). The outgoing view
        // slides from rest to one height above (-1f), which gives the bottom-to-top motion.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Fractions relative to the view scale with its height, so no pixel values are needed; X
        // stays at 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Adds without clearing, so a second call places the new notices after the old ones and their
     * positions keep counting up.
     */
    public void addNotice(List<String> notices) {
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(this);
            // Each notice fills the whole flipper, so only one shows at a time.
            addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position is the child index, which follows the order of addition across calls.
            // The cast holds because this listener is set only on TextViews built in addNotice.
            listener.onNoticeClick(indexOfChild(v), ((TextView) v).getText().toString());
        }
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String notice);
    }
}
