/*
 * Binds each trademark search result to a row with its name, application number, application date
 * run through AppConstants.stripTimeSuffix, category from AppConstants.getCategoryCode, and a logo
 * loaded by Glide; each bind goes from convert to bindResult.
 */
package com.milanix.intellectualpower.ui.adapter.search;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.common.AppConstants;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultBean.DataBean.ResultBean, BaseViewHolder> {
    @SuppressWarnings("unchecked")
    public SearchResultAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.DataBean.ResultBean item) {
        bindResult(helper, item);
    }

    protected void bindResult(BaseViewHolder helper, SearchResultBean.DataBean.ResultBean item) {
        helper.setText(R.id.tweetName, item.getBrandName());
        // Fixed Chinese label prefixes precede each value.
        helper.setText(R.id.brandRegNo, "申请号：" + item.getBrandRegNo());
        helper.setText(R.id.brandApplicantDate, "申请日期：" + AppConstants.stripTimeSuffix(item.getBrandApplicantDate()));
        helper.setText(R.id.brandCategoryName, "商标分类：" + AppConstants.getCategoryCode(item.getBrandCategory()));
        ImageView imageView = helper.getView(R.id.tweetPic);
        // Glide loads the logo URL asynchronously with default options, tied to the base adapter's
        // mContext; loading into a recycled ImageView replaces any earlier request on it.
        Glide.with(mContext)
                .load(item.getBrandLogoLargeUrl())
                .apply(new RequestOptions()).
                into(imageView);
    }
}
