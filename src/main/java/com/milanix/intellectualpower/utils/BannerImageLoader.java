/*
 * Lets the banner widget load each slide image through Glide.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * @描述 轮播图片加载（Glide）
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is passed straight to Glide, so it may be any model Glide accepts, such as a URL
        // string or a resource id.
        Glide.with(context).load(path).into(imageView);
    }
}
