/*
 * A text view that, when clicked, disables itself and rewrites its label once a second as a
 * countdown. It is its own Runnable, reposted on the view's handler. Reset or detach removes the
 * pending tick.
 */
package com.milanix.intellectualpower.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * @描述 验证码倒计时按钮：点击即开始 60 秒倒计时，期间不可点击，结束或 resetState 后恢复原文字
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;
    private int remaining;
    /**
     * Text captured at click time and restored on reset. It stays null until the first click, so
     * an early resetState leaves the text unchanged.
     */
    private CharSequence normalText;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // 先开始倒计时再通知点击监听，监听里可以 resetState 取消
        normalText = getText();
        remaining = TOTAL_SECONDS;
        setEnabled(false);
        // Calling run directly shows the first label at once; later ticks come from postDelayed.
        run();
        return super.performClick();
    }

    /**
     * 停止倒计时并恢复原文字与可点击状态
     */
    public void resetState() {
        removeCallbacks(this);
        if (normalText != null) {
            setText(normalText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        // Labels run from 60 down to 1. The 61st run finds 0 and restores the view.
        if (remaining == 0) {
            resetState();
            return;
        }
        // The post-decrement shows the current value and then lowers it, so the first label reads
        // 60.
        setText(remaining-- + "秒后重发");
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued tick so it cannot fire on a detached view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
