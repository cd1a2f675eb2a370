/*
 * Supplies a pager with two fragment pages, a brand page then a config page, each made by its
 * newInstance factory. The base FragmentTabAdapter passes setupFragments the list to fill, and the
 * add order sets each page's position.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.milanix.intellectualpower.base.FragmentTabAdapter;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.ui.fragment.BrandFragment;
import com.milanix.intellectualpower.ui.fragment.ConfigFragment;

import java.util.List;

public final class BrandConfigPagerAdapter extends FragmentTabAdapter<CommonLazyFragment> {
    public BrandConfigPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void setupFragments(FragmentManager fm, List<CommonLazyFragment> list) {
        list.add(BrandFragment.newInstance());
        list.add(ConfigFragment.newInstance());
    }

    @Override
    public float getPageWidth(int position) {
        // Every position reports 0.9, so each page takes that fraction of the width.
        return 0.9f;
    }
}
