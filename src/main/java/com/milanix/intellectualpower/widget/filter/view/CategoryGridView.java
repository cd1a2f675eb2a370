/*
 * Wraps a RecyclerView from item_flow_rv that lists category facet beans as wrapping chips and
 * passes a tapped bean to an optional listener. The constructors inflate the layout and bind
 * recyclerView. initView then creates the BrandFilterAdapter and wires the layout manager and the
 * click path. It must run before setData, which hands the data straight to the adapter. The
 * setters return this, so setup can be chained, e.g. setOnSureClickListener then initView then
 * setData.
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
import com.milanix.intellectualpower.widget.filter.adapter.BrandFilterAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class CategoryGridView<DATA> extends LinearLayout {
    private OnSureClickListener listener;
    private BrandFilterAdapter adapter;
    private FilterCallback filter;
    @BindView(R.id.rexycler)
    RecyclerView recyclerView;

    public CategoryGridView(Context context) {
        super(context);
        init(context);
    }

    public CategoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryGridView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public CategoryGridView<DATA> setFilter(FilterCallback filter) {
        this.filter = filter;
        return this;
    }

    public CategoryGridView<DATA> setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setData(List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> datas, boolean isClearData){
        // The list and the isClearData flag go unchanged to BrandFilterAdapter.setBrands.
        adapter.setBrands(datas,isClearData);
    }
    public CategoryGridView<DATA> initView() {
        FocusGridLayoutManager manager = new FocusGridLayoutManager(getContext(), 3);
        adapter = new BrandFilterAdapter(getContext());
        // Flexbox places chips left to right, wraps to a new line when a row is full, and packs
        // each line at its start.
        FlexboxLayoutManager flexboxLayoutManager=new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(adapter);
        // Adapter clicks reach onItemSelected, which drops them when no listener has been set.
        adapter.setOnBrandClickListener(this::onItemSelected);

        return this;
    }

    private void onItemSelected(SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean categoryBean) {
        if (listener != null) {
            listener.onSureClickListener(categoryBean);
        }
    }

    public interface OnSureClickListener {
        void onSureClickListener(SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean categoryBean);
    }
}
