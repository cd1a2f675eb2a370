/*
 * Wraps a RecyclerView from item_flow_rv that lists year facet beans in a four-column grid and
 * forwards a tapped bean to an optional listener. The constructors inflate the layout and bind
 * recyclerView. initView then creates the YearAdapter, attaches a FocusGridLayoutManager for D-pad
 * movement, and connects the adapter's clicks to onItemSelected. It must run before setData, which
 * calls the adapter directly.
 */
package com.milanix.intellectualpower.widget.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.adapter.YearAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class YearGridView<DATA> extends LinearLayout {
    private OnSureClickListener listener;
    private YearAdapter adapter;
    private FilterCallback filter;
    @BindView(R.id.rexycler)
    RecyclerView recyclerView;

    public YearGridView(Context context) {
        super(context);
        init(context);
    }

    public YearGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YearGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.item_flow_rv, this);
        // Fills recyclerView from R.id.rexycler; the field is null before this call.
        ButterKnife.bind(this, this);
    }

    public YearGridView<DATA> setFilter(FilterCallback filter) {
        this.filter = filter;
        return this;
    }

    public YearGridView<DATA> setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setData(List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> years, boolean isClearData) {
        // In YearAdapter.setItems, a non-empty list defaults to the first item when clearing, and
        // to the second when not clearing and there are exactly two items.
        adapter.setItems(years, isClearData);
    }

    public YearGridView<DATA> initView() {
        FocusGridLayoutManager manager = new FocusGridLayoutManager(getContext(), 4);
        adapter = new YearAdapter(getContext());
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // The four-column FocusGridLayoutManager, vertical by default, lays out the years and
        // moves D-pad focus between them, e.g. down from position 1 goes to 5.
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // YearAdapter calls its listener without a null check, so this wiring must be in place
        // before any tap.
        adapter.setOnItemClickListener(this::onItemSelected);

        return this;
    }

    private void onItemSelected(SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean facetApplicantItemBean) {
        if (listener != null) {
            listener.onSureClickListener(facetApplicantItemBean);
        }
    }

    public interface OnSureClickListener {
        void onSureClickListener(SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean facetApplicantItemBean);
    }
}
