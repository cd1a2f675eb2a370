/*
 * Fills brand search result rows in a BaseQuickAdapter list. For each result, convert calls
 * bindResult, which writes the brand name, registration number, application date, category and
 * applicant into text views and loads the large logo with Glide.
 */
package com.milanix.intellectualpower.ui.adapter.brand;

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

public class ImaSearchAdapter extends BaseQuickAdapter<SearchResultBean.DataBean.ResultBean, BaseViewHolder> {

    public ImaSearchAdapter(int layoutResId, @Nullable List<SearchResultBean.DataBean.ResultBean>  data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.DataBean.ResultBean obj) {

        // Called once for each row that is bound, and it hands all the work to bindResult.
        bindResult(helper, obj);
    }

    protected void bindResult(BaseViewHolder helper, SearchResultBean.DataBean.ResultBean resultBean) {
        helper.setText(R.id.tweetName, resultBean.getBrandName());
        // Each detail field is shown after its own fixed label string.
        helper.setText(R.id.brandReg, "\u7533\u8bf7\u53f7\uff1a"+ resultBean.getBrandRegNo());
        // The date goes through AppConstants.stripTimeSuffix, and the category goes through
        // getCategoryCode, before they are displayed.
        helper.setText(R.id.brandAppDate, "\u7533\u8bf7\u65e5\u671f\uff1a"+ AppConstants.stripTimeSuffix(resultBean.getBrandApplicantDate()));
        helper.setText(R.id.brandCategoryNo, "\u5546\u6807\u5206\u7c7b\uff1a"+ AppConstants.getCategoryCode(resultBean.getBrandCategory()));
        helper.setText(R.id.brandApplicant, "\u7533\u8bf7\u4eba\uff1a "+ resultBean.getBrandApplicantName());
        // mContext comes from BaseQuickAdapter. The logo is center-cropped to fill the tweetPic
        // view.
        Glide.with(mContext).load(resultBean.getBrandLogoLargeUrl()).apply(new RequestOptions().centerCrop()).into((ImageView) helper.getView(R.id.tweetPic));
    }
}
