/*
 * Adds gaps between RecyclerView items. In a GridLayoutManager the horizontal gap is split across
 * columns so every column keeps equal width; otherwise each item gets the gaps on its right and
 * bottom.
 */
package com.milanix.intellectualpower.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @描述 列表条目间距（横向间距、纵向间距，单位px）
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // Assumes every item fills one span, so the column is just the position modulo the
            // span count.
            int column = position % spanCount;
            // With 3 columns and a 30 px gap: column 0 gets left 0 and right 20, column 1 gets
            // left 10 and right 10, column 2 gets left 20 and right 0. Each column gives up 20 in
            // total.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // The first row has no top gap.
            outRect.top = position >= spanCount ? verticalSpacing : 0;
        } else {
            outRect.set(0, 0, horizontalSpacing, verticalSpacing);
        }
    }
}
