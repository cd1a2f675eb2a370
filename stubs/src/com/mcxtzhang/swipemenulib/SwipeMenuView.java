// Stand-in for com.mcxtzhang.swipemenulib.SwipeMenuView (SwipeDelMenuLayout, not served): a horizontal
// row; only setSwipeEnable, which the app calls, is kept (swiping is never turned on by the app).
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeMenuView extends LinearLayout {

    private boolean swipeEnable = true;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        // The flag is only stored, so no menu ever swipes open, unlike the library's
        // SwipeMenuView.
        this.swipeEnable = swipeEnable;
    }
}
