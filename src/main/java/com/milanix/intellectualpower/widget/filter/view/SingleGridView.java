/*
 * A GridView for a single-choice filter list of any item type, shown as three columns with 10dp
 * gaps and padding on white. Items come from a FilterBaseAdapter set through setFilterAdapter,
 * which must come before setData. A tap is ignored when ClickUtils.isFastClick returns true.
 * Otherwise the adapter item at the tapped position goes to the listener, if one is set.
 */
package com.milanix.intellectualpower.widget.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milanix.intellectualpower.utils.ClickUtils;
import com.milanix.intellectualpower.utils.UiUtils;
import com.milanix.intellectualpower.widget.filter.adapter.FilterBaseAdapter;

import java.util.List;

public class SingleGridView<DATA> extends GridView implements AdapterView.OnItemClickListener {
    private OnItemSelectListener<DATA> listener;
    private FilterBaseAdapter<DATA> adapter;

    public SingleGridView(Context context) {
        // This goes through the two-argument constructor, so init runs once for this path as well.
        this(context, null);
    }

    public SingleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setChoiceMode(CHOICE_MODE_SINGLE);
        // The transparent selector hides the platform press highlight, leaving item appearance to
        // the adapter's views.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setNumColumns(3);
        setBackgroundColor(Color.WHITE);
        setSmoothScrollbarEnabled(false);

        int spacing = UiUtils.dp2px(context, 10);
        setVerticalSpacing(spacing);
        setHorizontalSpacing(spacing);
        setPadding(spacing, spacing, spacing, spacing);

        setOnItemClickListener(this);
    }

    public SingleGridView<DATA> setFilterAdapter(FilterBaseAdapter<DATA> filterAdapter) {
        adapter = filterAdapter;
        setAdapter(filterAdapter);
        return this;
    }

    public void setData(List<DATA> items, int choicePosition) {
        adapter.setItems(items);
        // -1 leaves the check state as it is; any other position is checked, and in single-choice
        // mode this unchecks the previous one.
        if (choicePosition != -1) {
            setItemChecked(choicePosition, true);
        }
    }

    public SingleGridView<DATA> setOnItemSelectListener(OnItemSelectListener<DATA> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        DATA item = adapter.getItem(position);

        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    public interface OnItemSelectListener<DATA> {
        void onItemSelected(DATA item);
    }
}
