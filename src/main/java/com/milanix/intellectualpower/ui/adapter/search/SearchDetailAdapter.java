/*
 * Lists search detail data entries in rows inflated from the layout id given at construction,
 * routing each bind from convert into the overridable bindDetail hook.
 */
package com.milanix.intellectualpower.ui.adapter.search;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.biz.enity.SearchDetailBean;

import java.util.List;

public class SearchDetailAdapter extends BaseQuickAdapter<SearchDetailBean.DataBean, BaseViewHolder> {
    /**
     * The raw List parameter is passed straight to the typed base constructor, hence the unchecked
     * warning suppression.
     */
    @SuppressWarnings("unchecked")
    public SearchDetailAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDetailBean.DataBean item) {
        bindDetail(helper, item);
    }

    protected void bindDetail(BaseViewHolder helper, SearchDetailBean.DataBean item) {

    }
}
