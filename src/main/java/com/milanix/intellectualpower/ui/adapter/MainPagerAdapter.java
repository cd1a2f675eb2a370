/*
 * Supplies the main pager's three fragment pages, home search, agent and mine, each made by its
 * newInstance factory and added to the list that the base FragmentTabAdapter passes to
 * setupFragments.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.milanix.intellectualpower.base.FragmentTabAdapter;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.ui.fragment.AgentFragment;
import com.milanix.intellectualpower.ui.fragment.HomeSearchFragment;
import com.milanix.intellectualpower.ui.fragment.MineFragment;

import java.util.List;

public final class MainPagerAdapter extends FragmentTabAdapter<CommonLazyFragment> {
    public MainPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void setupFragments(FragmentManager fm, List<CommonLazyFragment> list) {
        // The add order fixes the page positions: home search is 0, agent 1 and mine 2.
        list.add(HomeSearchFragment.newInstance());
        list.add(AgentFragment.newInstance());
        list.add(MineFragment.newInstance());
    }
}
