// Stand-in for com.ms.banner.listener.OnBannerClickListener.
package com.ms.banner.listener;

public interface OnBannerClickListener {
    void onBannerClick(int position);
}
