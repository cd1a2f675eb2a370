// Stand-in for com.ms.banner.holder.HolderCreator: gives a new holder for each page.
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
