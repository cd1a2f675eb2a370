/*
 * A NestedScrollView that sorts each vertical scroll change into top, moving down, or anything
 * else, and reports it to a single listener.
 */
package com.milanix.intellectualpower.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * @描述 可监听滚动状态的 NestedScrollView：到顶、向下滚动、其他情况
 */
public class ObservableScrollView extends NestedScrollView {

    private OnScrollStatusListener listener;

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        // Being at the top wins over direction: any offset of 0 or below reports onScrollTop.
        if (t <= 0) {
            listener.onScrollTop();
        } else if (t > oldt) {
            listener.onScrollDown();
        } else {
            // The offset shrank or stayed the same while positive; for example, 80 after 100.
            // Scrolling back up is reported the same way as no vertical change.
            listener.onScrollIdle();
        }
    }

    public interface OnScrollStatusListener {
        void onScrollTop();

        void onScrollDown();

        void onScrollIdle();
    }
}
