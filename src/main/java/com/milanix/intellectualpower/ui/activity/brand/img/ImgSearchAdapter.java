/*
 * Fills image-search result rows: the base adapter calls convert for each row it shows, and
 * convert passes the row to bindBrand. bindBrand sets the registration-number text and starts
 * loading the logo into the row's image view.
 */
package com.milanix.intellectualpower.ui.activity.brand.img;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;

import java.util.List;

public class ImgSearchAdapter extends BaseQuickAdapter<SearchResultBean.DataBean.ResultBean,BaseViewHolder> {


    public ImgSearchAdapter(int layoutResId, @Nullable List<SearchResultBean.DataBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.DataBean.ResultBean item) {
        bindBrand(helper,item);
    }
    /**
     * Protected so a subclass can change how a row is filled while convert keeps calling it. The
     * text is a fixed label prefix joined to getBrandRegNo, so a null number shows as the word
     * null.
     */
    protected void bindBrand(BaseViewHolder helper,SearchResultBean.DataBean.ResultBean item) {

        helper.setText(R.id.brandRegNo,"申请号："+item.getBrandRegNo())
                ;

        // Loads the logo into the row's image view with a fresh options object for each bind.
        Glide.with(mContext)
                .load(item.getBrandLogoLargeUrl())
                .apply(new RequestOptions())
                .into((ImageView) helper.getView(R.id.img_brand));
    }
}
