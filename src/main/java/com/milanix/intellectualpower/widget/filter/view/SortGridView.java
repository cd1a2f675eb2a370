/*
 * Wraps a RecyclerView from item_flow_rv that lists sort options in one horizontally scrolling row
 * and forwards the id string of a tapped option to an optional listener. The constructors inflate
 * the layout and bind recyclerView. initView builds the SortFilterAdapter, the layout manager and
 * the spacing, so it has to run before setData, which calls the adapter directly. The setters
 * return this for chaining.
 */
package com.milanix.intellectualpower.widget.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SortBean;
import com.milanix.intellectualpower.utils.DensityUtil;
import com.milanix.intellectualpower.utils.GridSpacingItemDecoration;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.adapter.SortFilterAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class SortGridView<DATA> extends LinearLayout {
    private OnSureClickListener listener;
    private SortFilterAdapter adapter;
    private FilterCallback filter;
    @BindView(R.id.rexycler)
    RecyclerView recyclerView;

    public SortGridView(Context context) {
        super(context);
        init(context);
    }

    public SortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SortGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.item_flow_rv, this);
        // Fills recyclerView from R.id.rexycler; the field is null before this call.
        ButterKnife.bind(this, this);

    }

    public SortGridView<DATA> setFilter(FilterCallback filter) {
        this.filter = filter;
        return this;
    }

    public SortGridView<DATA> setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setData(List<SortBean> mSortBeen,boolean isClearData){
        // The list and the isClearData flag go unchanged to SortFilterAdapter.setSortItems.
        adapter.setSortItems(mSortBeen,isClearData);
    }

    public SortGridView<DATA> initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new SortFilterAdapter(getContext());
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // With a horizontal LinearLayoutManager, the options scroll sideways in a single row
        // instead of wrapping.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // DensityUtil converts 10dp and 15dp to pixels for the spacing, and each initView call
        // adds one more decoration on top of any already present.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dp2px(10.0F), DensityUtil.dp2px(15.0F)));
        adapter.setOnSortClickListener(this::onItemSelected);

        return this;
    }

    /**
     * Takes the id string from the adapter and drops it when no listener has been set.
     */
    private void onItemSelected(String id) {
        if (listener != null) {
            listener.onSureClickListener(id);
        }
    }

    public interface OnSureClickListener {
        void onSureClickListener(String id);
    }
}
