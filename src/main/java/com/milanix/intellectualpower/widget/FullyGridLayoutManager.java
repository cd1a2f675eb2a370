/*
 * Grid layout manager that never scrolls vertically itself, leaving vertical scrolling to an
 * enclosing scroll container.
 */
package com.milanix.intellectualpower.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * @描述 嵌在滚动布局里的网格：RecyclerView 高度为 wrap_content 时按全部条目测量（自动测量），
 * 自身不再纵向滚动，由外层滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Because of false, the RecyclerView does not consume vertical drags, so they reach the
        // outer scroll view.
        return false;
    }
}
