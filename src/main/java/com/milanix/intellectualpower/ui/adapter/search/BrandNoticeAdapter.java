/*
 * Renders each brand notice from search detail data as a single text row; rows come from the list
 * given to the constructor, and each bind passes from convert to bindNotice, which subclasses can
 * override.
 */
package com.milanix.intellectualpower.ui.adapter.search;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SearchDetailBean;

import java.util.List;

public class BrandNoticeAdapter extends BaseQuickAdapter<SearchDetailBean.DataBean.BrandNoticeListBean, BaseViewHolder> {
    @SuppressWarnings("unchecked")
    public BrandNoticeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDetailBean.DataBean.BrandNoticeListBean item) {
        bindNotice(helper, item);
    }

    protected void bindNotice(BaseViewHolder helper, SearchDetailBean.DataBean.BrandNoticeListBean item) {
        // Example: date D, notice number 12 and name N produce "D 第12期 N", with the number wrapped
        // as issue 12.
        helper.setText(R.id.tv_notice, item.getBrandNoticeDate() + " 第" + item.getBrandNoticeNo() + "期 " +
                item.getBrandNoticeName());
    }
}
