// Stand-in for com.youth.banner.Banner: the same pager as the com.ms.banner stand-in (that library's
// fork), with one ImageView page per image, drawn by the given ImageLoader.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class Banner extends com.ms.banner.Banner {
    private List<?> images;
    private ImageLoader imageLoader;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(final OnBannerListener listener) {
        setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                listener.OnBannerClick(position);
            }
        });
        return this;
    }

    @Override
    public Banner start() {
        setPages(images, new HolderCreator<BannerViewHolder<Object>>() {
            @Override
            public BannerViewHolder<Object> createViewHolder() {
                return new BannerViewHolder<Object>() {
                    private ImageView view;

                    @Override
                    public View createView(Context context) {
                        // Every page is made here as a CENTER_CROP ImageView; youth banner's
                        // Banner gets each page view from the ImageLoader's createImageView
                        // instead.
                        view = new ImageView(context);
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, Object data) {
                        imageLoader.displayImage(context, data, view);
                    }
                };
            }
        });
        super.start();
        return this;
    }
}
