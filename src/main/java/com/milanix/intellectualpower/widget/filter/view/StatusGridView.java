/*
 * Wraps a RecyclerView from item_flow_rv that lists status facet beans as wrapping chips and
 * forwards a tapped bean to an optional listener. The constructors inflate the layout and bind
 * recyclerView. initView then creates the StatusFilterAdapter, attaches a flexbox layout and
 * connects the adapter's clicks to onItemSelected. Because setData calls the adapter directly,
 * initView must run first. The setters return this, so configuration can be chained.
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
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.adapter.StatusFilterAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class StatusGridView<DATA> extends LinearLayout {
    private OnSureClickListener listener;
    private StatusFilterAdapter adapter;
    private FilterCallback filter;
    @BindView(R.id.rexycler)
    RecyclerView recyclerView;

    public StatusGridView(Context context) {
        super(context);
        init(context);
    }

    public StatusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatusGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.item_flow_rv, this);
        // Binding right after inflation fills recyclerView from R.id.rexycler; the field is null
        // before this call.
        ButterKnife.bind(this, this);
    }

    public StatusGridView<DATA> setFilter(FilterCallback filter) {
        this.filter = filter;
        return this;
    }

    public StatusGridView<DATA> setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setData(List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> datas, boolean isClearData) {
        // The list and the isClearData flag go unchanged to StatusFilterAdapter.setStatuses.
        adapter.setStatuses(datas, isClearData);
    }

    public StatusGridView<DATA> initView() {
        FocusGridLayoutManager manager = new FocusGridLayoutManager(getContext(), 3);
        adapter = new StatusFilterAdapter(getContext());
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // Chips flow left to right and wrap to new lines, with each line packed at its start.
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(adapter);
        // Adapter clicks reach onItemSelected through this method reference.
        adapter.setOnStatusClickListener(this::onItemSelected);

        return this;
    }

    private void onItemSelected(SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean statusBean) {
        // Each tapped bean is logged at debug level before it is forwarded; a missing listener
        // drops it after logging.
        LogUtils.debug("到这是什么："+statusBean);
        if (listener != null) {
            listener.onSureClickListener(statusBean);
        }
    }

    public interface OnSureClickListener {
        void onSureClickListener(SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean selectGrid);
    }
}
