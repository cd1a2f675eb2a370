/*
 * Records the scrim visibility that CollapsingToolbarLayout sets and tells a listener only when it
 * actually changes.
 */
package com.milanix.intellectualpower.widget;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

/**
 * @描述 能通知渐变遮罩（scrim）显示/隐藏的 CollapsingToolbarLayout：遮罩显示即标题栏已收起
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private OnScrimsListener listener;
    /**
     * Starts false, so a first call with true is reported and a first call with false is not.
     */
    private boolean scrimsShown;

    public XCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        this.listener = listener;
    }

    public boolean isScrimsShown() {
        return scrimsShown;
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // Super always runs, so the scrim still updates even when no change is reported.
        super.setScrimsShown(shown, animate);
        // Repeated calls with the same value are filtered out, so the listener fires only on
        // transitions.
        if (scrimsShown != shown) {
            scrimsShown = shown;
            if (listener != null) {
                listener.onScrimsStateChange(shown);
            }
        }
    }

    public interface OnScrimsListener {
        void onScrimsStateChange(boolean shown);
    }
}
