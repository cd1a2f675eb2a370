/*
 * RecyclerView decoration that reserves space after each item and paints a divider drawable into
 * it, optionally skipping the last item. getItemOffsets and onDraw both ask hasDivider, so space
 * is reserved exactly where a divider is drawn. The drawable defaults to the theme's listDivider
 * and can be replaced with setDrawable.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @描述 分割线，可选是否画最后一条
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final boolean drawLast;
    private Drawable divider;

    public DividerDecoration(Context context, int orientation, boolean drawLast) {
        this.orientation = orientation;
        this.drawLast = drawLast;
        // Reads the theme's android:listDivider attribute. The TypedArray is recycled right after
        // the drawable is taken.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        // Without a drawable, no item gets an offset or a divider.
        if (divider == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(view);
        // Needs an adapter on the parent. With drawLast false, the item at itemCount - 1 is
        // skipped: with 5 items, positions 0 to 3 get dividers.
        return drawLast || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child's bottom margin and follows translationY, so the divider
                // moves with animating rows.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // Spans the parent's width minus its horizontal padding and is as tall as the
                // drawable's intrinsic height.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            // Drawn in onDraw, so the divider lies beneath the item views.
            divider.draw(c);
        }
    }
}
