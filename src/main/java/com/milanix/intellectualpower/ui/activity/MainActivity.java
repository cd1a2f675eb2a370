/*
 * Hosts three pages in a ViewPager with text tabs kept in sync with the current page. Other
 * screens pick a destination by setting static fields on CommonApplication and relaunching this
 * activity; showPendingPage reads them on create and on each new intent, switches tab, optionally
 * opens an order list through OrderNavigator, and resets the fields so each request is used once.
 */
package com.milanix.intellectualpower.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.ui.adapter.MainPagerAdapter;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.OrderNavigator;

/**
 * @描述 主页：首页、经纪人、我的 三个 Tab；支付等页面设置 CommonApplication 的 Tab/订单位置后重新拉起本页，
 * 本页切到该 Tab 并打开对应的订单列表
 */
public class MainActivity extends ZQActivity {
    private ViewPager viewPager;
    private TextView[] tabs;

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_agent), findViewById(R.id.tab_mine)};
        // A limit of 2 with three pages keeps every page alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MainPagerAdapter(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // index is a per-iteration copy for the lambda; false jumps without the swipe
            // animation.
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        }
        // The initial page doesn't come through onPageSelected, so the first tab is highlighted
        // here.
        selectTab(0);
    }

    @Override
    protected void initData() {
        showPendingPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent.
        setIntent(intent);
        showPendingPage();
    }

    /**
     * 切到 mainTabIndex 指定的 Tab；orderTypeIndex 非 0 时打开订单列表，用过后复位
     */
    private void showPendingPage() {
        viewPager.setCurrentItem(CommonApplication.mainTabIndex, false);
        // Called directly because setCurrentItem on the page already shown doesn't trigger
        // onPageSelected.
        selectTab(CommonApplication.mainTabIndex);
        CommonApplication.mainTabIndex = 0;
        if (CommonApplication.orderTypeIndex != 0) {
            OrderNavigator.openOrderPage(this, CommonApplication.orderTypeIndex,
                    CommonApplication.orderStatusIndex, CommonApplication.serviceBusinessType);
            // Only orderTypeIndex is cleared; orderStatusIndex and serviceBusinessType stay and
            // only matter once orderTypeIndex is set again.
            CommonApplication.orderTypeIndex = 0;
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Example: position 1 selects the agent tab and colors it main_tab_selected; the other
            // two get main_tab_normal.
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
    }
}
