/*
 * Pages a fixed list of ready-made ImageViews in a ViewPager, using each view itself as the page
 * key. instantiateItem attaches the view for a position and returns it, destroyItem detaches that
 * same view, and isViewFromObject matches the two by identity.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageBannerAdapter extends PagerAdapter {

    private List<ImageView> images;
    private ViewPager viewPager;

    public ImageBannerAdapter(List<ImageView> imageViewList, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.images = imageViewList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an error.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = images.get(position);
        // A view can have only one parent, so the view at this position must already have been
        // removed by destroyItem before it is attached again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(images.get(position));
    }
}
