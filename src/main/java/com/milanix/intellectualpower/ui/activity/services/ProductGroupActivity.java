/*
 * Shows three service product lists as swipeable pages under a tab strip, opening on the page the
 * caller chose. Launcher.start packs the tab index and user type into the Intent. initView reads
 * the user type, hands it to each page's fragment and links the tab strip and pager in both
 * directions. initData then reads the tab index and selects it on both views, so it relies on
 * initView having created them first.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.FragmentTabAdapter;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.TabEntity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.fragment.BrandServiceFragment;
import com.milanix.intellectualpower.ui.fragment.CopyRightServiceFragment;
import com.milanix.intellectualpower.ui.fragment.PatentServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 服务产品分组页：商标 / 版权 / 专利三个 Tab，打开指定的 Tab，价格按用户类型显示（2 为会员价）
 */
public class ProductGroupActivity extends ZQActivity {

    /**
     * The order must match the fragments added in setupFragments, since a tab's position is also
     * its page index in the pager.
     */
    private static final String[] TAB_TITLES = {"商标", "版权", "专利"};

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private int userType;

    /**
     * @描述 启动入口：tab 0 商标、1 版权、2 专利；userType 交给各页的产品价格
     */
    public static class Launcher {
        /**
         * The extras keys "tab" and "userType" are the ones initView and initData read back.
         */
        public static void start(Context context, int tab, int userType) {
            Intent intent = new Intent(context, ProductGroupActivity.class);
            intent.putExtra("tab", tab);
            intent.putExtra("userType", userType);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_group;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.product_group_title;
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // An empty array, so this page registers no presenters.
        return new MvpPresenter[0];
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.product_group_tab);
        viewPager = findViewById(R.id.product_group_vp);
        // Falls back to -1 when the launching Intent carries no user type, and all three fragments
        // receive that same value.
        userType = getIntent().getIntExtra("userType", -1);
        viewPager.setAdapter(new FragmentTabAdapter<Fragment>(this) {
            @Override
            protected void setupFragments(FragmentManager fm, List<Fragment> list) {
                list.add(BrandServiceFragment.newInstance(userType));
                list.add(CopyRightServiceFragment.newInstance(userType));
                list.add(PatentServiceFragment.newInstance(userType));
            }
        });
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TAB_TITLES) {
            tabs.add(new TabEntity(title, 0, 0));
        }
        tabLayout.setTabData(tabs);
        // Tab taps move the pager and page swipes move the tab strip, which keeps both on the same
        // index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }

    @Override
    protected void initData() {
        // Defaults to 0, the first tab, when no index was passed. The pager and tab strip are each
        // set directly, so they match without depending on the listeners firing.
        int tab = getIntent().getIntExtra("tab", 0);
        viewPager.setCurrentItem(tab);
        tabLayout.setCurrentTab(tab);
    }
}
