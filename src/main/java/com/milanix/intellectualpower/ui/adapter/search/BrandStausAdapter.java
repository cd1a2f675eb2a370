/*
 * Lists status entries one per row, putting each entry's station text in tv_info and its time in
 * tv_date; convert hands every item to the overridable bindStatus.
 */
package com.milanix.intellectualpower.ui.adapter.search;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.BrandStausBean;

import java.util.List;

public class BrandStausAdapter extends BaseQuickAdapter<BrandStausBean, BaseViewHolder> {
    private Context context;
    private List<BrandStausBean> brands;

    public BrandStausAdapter(Context context, int layoutResId, @Nullable List<BrandStausBean> brands) {
        super(layoutResId, brands);
        this.context = context;
        this.brands = brands;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandStausBean item) {
        bindStatus(helper, item);
    }

    protected void bindStatus(BaseViewHolder helper, BrandStausBean item) {
        // setText returns the helper, so the two calls chain and fill both views of the row in one
        // statement.
        helper.setText(R.id.tv_info, item.getAcceptStation()).setText(R.id.tv_date, item.getAcceptTime());
    }
}
