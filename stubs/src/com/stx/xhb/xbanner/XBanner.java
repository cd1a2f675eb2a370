// Stand-in for XBanner (com.stx.xhb.xbanner.XBanner): the pager of the com.ms.banner stand-in, one page
// per model, each page an ImageView or the given layout, filled by the XBannerAdapter. No auto-play.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

public class XBanner extends Banner {
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private int layoutRes;
    private XBannerAdapter adapter;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoPlay(false);
    }

    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        setBannerData(0, models);
    }

    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> models) {
        layoutRes = layoutResId;
        setPages(models, new HolderCreator<BannerViewHolder<Object>>() {
            @Override
            public BannerViewHolder<Object> createViewHolder() {
                return new BannerViewHolder<Object>() {
                    private View view;

                    @Override
                    public View createView(Context context) {
                        view = layoutRes != 0 ? LayoutInflater.from(context).inflate(layoutRes, pager, false) : new ImageView(context);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, int position, Object model) {
                        if (adapter != null) adapter.loadBanner(XBanner.this, model, view, position);
                    }
                };
            }
        });
        start();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        start();
    }

    public void setBannerCurrentItem(int position) {
        pager.setCurrentItem(position);
    }
}
