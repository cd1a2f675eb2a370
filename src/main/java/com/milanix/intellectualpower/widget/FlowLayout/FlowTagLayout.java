/*
 * A ViewGroup that rebuilds all its children from a ListAdapter whenever the data changes. It
 * places them left to right and starts a new row when the next tag would pass the right padding.
 * Child index always equals adapter position, so clicks and the listener's selected list use child
 * indices. Selection lives only in each child's selected flag, with no separate list. Mode and
 * cancel behaviour are read at click time, so they can be set before or after the adapter.
 */
package com.milanix.intellectualpower.widget.FlowLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 流式标签布局：标签来自 ListAdapter，逐行排列；选择模式 0 不可选、1 单选、2 多选，
 * 初始选中由实现 ItemSelectChecker 的适配器给出
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    /**
     * 为 false 时再点已选中的标签不会取消选中
     */
    private boolean cancelSelect = true;
    private OnTagSelectListener listener;
    /**
     * Spacing between tags both across and down: 8dp, converted to pixels once in the constructor.
     */
    private final int gap;
    /**
     * Any adapter change reloads every tag. This discards selections made by clicks in favour of
     * what ItemSelectChecker reports.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter so its changes stop rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must be non-null; it is used at once.
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setCancelSelect(boolean cancelSelect) {
        this.cancelSelect = cancelSelect;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    private void reloadTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a fresh view for every position on
            // each reload.
            View tag = adapter.getView(i, null, this);
            // Tags from adapters that do not implement ItemSelectChecker all start unselected.
            tag.setSelected(adapter instanceof ItemSelectChecker && ((ItemSelectChecker) adapter).isSelected(i));
            final int position = i;
            tag.setOnClickListener(v -> onTagClick(position));
            addView(tag);
        }
    }

    private void onTagClick(int position) {
        if (tagCheckedMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        // Valid because reloadTags adds the views in adapter order.
        View tag = getChildAt(position);
        boolean select = !tag.isSelected();
        // When cancelSelect is false, a click on a selected tag does nothing and the listener is
        // not called. In single mode this keeps one tag always chosen.
        if (!select && !cancelSelect) {
            return;
        }
        // Any mode other than NONE or SINGLE acts as multi select. In single mode every tag is
        // cleared first, so clicking the selected tag with cancelSelect true leaves no tag
        // selected.
        if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
        tag.setSelected(select);
        if (listener != null) {
            // Selected indices are collected in ascending order. For example, in multi mode with
            // tag 1 selected, clicking tag 3 reports position 3 and the list [1, 3].
            List<Integer> selectedList = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) {
                    selectedList.add(i);
                }
            }
            listener.onTagSelected(this, position, selectedList);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the layout's own specs, so a tag can be as wide as the
        // whole layout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the spec size in every mode, so wrap_content still takes all the
        // width offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A dry flow pass gives the height, which resolveSize then clamps to the height spec.
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same pass with layout on. Child positions are relative to this view, hence width r -
        // l.
        flow(r - l, true);
    }

    /**
     * 逐行排布标签，放不下就换行；返回所需高度
     */
    private int flow(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row only wraps once it already holds a tag, so a tag wider than the row sits alone
            // on its own row. For example, with width 300, no padding, 120-wide tags 40 high and
            // gap 10: tag 0 sits at x 0 and tag 1 at x 130. Tag 2 would end at 380 > 300, so it
            // moves to x 0, y 50.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            // The gap is added after every tag, including the last in a row; it only matters for
            // the next tag's fit test.
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        // With no children, the height is just the top and bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
