/*
 * Serves a fixed, ordered list of fragments to a ViewPager. The subclass fills the list once
 * during construction, and pages are then looked up by index.
 */
package com.milanix.intellectualpower.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 ViewPager 的 Fragment 适配器，子类在 setupFragments 中按顺序添加页面
 */
public abstract class FragmentTabAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> fragments = new ArrayList<>();

    public FragmentTabAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        // This call runs inside the base constructor, before any subclass field initializers, so
        // setupFragments must not rely on subclass fields.
        setupFragments(activity.getSupportFragmentManager(), fragments);
    }

    protected abstract void setupFragments(FragmentManager fm, List<T> list);

    @Override
    public T getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for any position outside 0 to getCount()
        // - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
