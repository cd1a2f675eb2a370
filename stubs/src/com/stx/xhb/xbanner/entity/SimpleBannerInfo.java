// Stand-in for XBanner's com.stx.xhb.xbanner.entity.SimpleBannerInfo: a page model; getXBannerUrl is
// what the page shows (an image url, a resource id, ...).
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
