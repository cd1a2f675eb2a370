/*
 * Banner page holder for any image source. createView builds one full-size ImageView, and onBind
 * loads the given object into it through Glide with center cropping.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;

public class BannerImageHolder implements BannerViewHolder<Object> {
    private ImageView imageView;


    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, Object data) {
        // The data object goes straight to Glide's load, so it can be any source Glide accepts,
        // such as a resource id or a URL string.
        com.bumptech.glide.Glide.with(context).load(data).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(imageView);


    }
}
