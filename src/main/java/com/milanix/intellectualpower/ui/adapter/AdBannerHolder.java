/*
 * Supplies banner pages for ADBean list entries. The banner widget calls createView to build one
 * full-size ImageView that stretches its picture, then onBind, which hands off to bindBanner to
 * load the entry's image into that view with Glide.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.ADBean;
import com.ms.banner.holder.BannerViewHolder;

public class AdBannerHolder implements BannerViewHolder<ADBean.DataBean.ListBean> {
    /**
     * Set by createView and read by bindBanner, so createView must run before any bind.
     */
    private ImageView imageView;

    @Override
    public void onBind(Context context, int position, ADBean.DataBean.ListBean data) {
        bindBanner(context,position,data);
    }

    @Override
    public View createView(Context context) {
        imageView =new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public void bindBanner(Context context, int i, ADBean.DataBean.ListBean data) {
        // The entry's image path is appended to a fixed host prefix. The banner drawable shows
        // while the image loads and if it fails.
        com.bumptech.glide.Glide.with(context).load("https://images.example" + data.getImageUrl())
                .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.banner)).error(R.drawable.banner))
                .into(imageView);


    }




}
