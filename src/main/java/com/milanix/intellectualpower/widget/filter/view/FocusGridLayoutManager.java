/*
 * A grid layout manager that takes over D-pad focus movement when the default focus search fails;
 * its other overrides pass straight to GridLayoutManager. onFocusSearchFailed turns the focus
 * direction into a position offset with getDirectionOffset. getNextPosition keeps focus in place
 * at a row or column edge. The method then returns the laid-out view at the resulting position.
 */
package com.milanix.intellectualpower.widget.filter.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FocusGridLayoutManager extends GridLayoutManager {

    public FocusGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FocusGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FocusGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public int getChildCount() {
        return super.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return super.getChildAt(index);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public View getFocusedChild() {
        return super.getFocusedChild();
    }

    @Override
    public int getPosition(View view) {
        return super.getPosition(view);
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View view = super.onFocusSearchFailed(focused, direction, recycler, state);

        // When the base search returns null, null is returned and no custom move is tried.
        if (view == null) {
            return null;
        }

        int currentPos = getPosition(focused);
        int nextPosition = getNextPosition(currentPos, direction);

        // findViewByPosition returns null when the target position has no laid-out child.
        return findViewByPosition(nextPosition);
    }

    protected int getNextPosition(int currentPosition, int direction) {
        int offset = getDirectionOffset(direction);
        if (isAtEdge(currentPosition, offset)) {
            // Staying on the current position keeps focus from wrapping onto a neighbouring row or
            // column.
            return currentPosition;
        }
        return currentPosition + offset;
    }

    protected int getDirectionOffset(int direction) {
        int spanSize = getSpanCount();
        int orientation = getOrientation();

        // In a vertical grid with span 3, position 4 moves to 3 on left, 5 on right, 1 on up and 7
        // on down; a horizontal grid swaps the roles of ±1 and ±span.
        if (orientation == OrientationHelper.VERTICAL) {
            if (direction == View.FOCUS_LEFT) {
                return -1;
            } else if (direction == View.FOCUS_UP) {
                return -spanSize;
            } else if (direction == View.FOCUS_RIGHT) {
                return 1;
            } else if (direction == View.FOCUS_DOWN) {
                return spanSize;
            }
        } else if (orientation == OrientationHelper.HORIZONTAL) {
            if (direction == View.FOCUS_LEFT) {
                return -spanSize;
            } else if (direction == View.FOCUS_UP) {
                return -1;
            } else if (direction == View.FOCUS_RIGHT) {
                return spanSize;
            } else if (direction == View.FOCUS_DOWN) {
                return 1;
            }
        }

        // An unrecognised direction or orientation gives 0, so the focused position itself is
        // returned.
        return 0;
    }

    private boolean isAtEdge(int currentPosition, int offset) {
        int spanSize = getSpanCount();

        // For single steps the column index decides: with span 3, position 5 moving right gives 5
        // % 3 + 1 = 3, which reaches the span and counts as an edge; position 3 moving left gives
        // -1, also an edge.
        if (Math.abs(offset) == 1) {
            int diff = (currentPosition % spanSize) + offset;
            return diff < 0 || diff >= spanSize;
        } else {
            int diff = currentPosition + offset;
            return diff < 0 && diff >= spanSize;
        }
    }
}
