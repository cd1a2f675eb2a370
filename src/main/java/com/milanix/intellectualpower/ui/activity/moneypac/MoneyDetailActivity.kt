/*
 * Shows a two-page screen where a tab strip and a swipeable pager are kept in step: choosing a tab
 * moves the pager, and swiping the pager moves the tab selection. The pages are an income fragment
 * and an expense fragment built once by the inner adapter. They are in the same order as the tab
 * titles, so a tab index and a page index always mean the same screen.
 */
package com.milanix.intellectualpower.ui.activity.moneypac

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.enity.TabEntity
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.fragment.DetExpendFragment
import com.milanix.intellectualpower.ui.fragment.DetIncomeFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_money_detail.*

class MoneyDetailActivity : ZQActivity() {

    // Tab titles; their order must match the fragment order in DetPagerAdapter, because the tab
    // strip and the pager share one position index.
    private val sTitle = arrayOf("收入", "支出")

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> = arrayOf()

    override fun initBundleData() {

    }

    override fun getLayoutId() = R.layout.activity_money_detail

    override fun initData() {

    }

    override fun getTitleBarId() = R.id.money_det_title

    override fun onGlobalLayout() {

    }

    override fun initView() {
        val mTabEntities = ArrayList<CustomTabEntity>()
        for (i in sTitle.indices) {
            mTabEntities.add(TabEntity(sTitle[i], 0, 0))
        }
        tabLayout.setTabData(mTabEntities)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Selecting tab n shows page n; for example, tapping the second tab (index 1)
                // shows DetExpendFragment.
                tab_pager.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Both views start at position 0, so the first tab and the first page agree before any
        // user input.
        tabLayout.currentTab = 0
        tab_pager.adapter = DetPagerAdapter()
        tab_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Mirrors swipes back onto the tab strip, keeping the highlighted tab on the
                // visible page.
                tabLayout.currentTab = position
            }
        })
    }

    inner class DetPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        /**
         * Filled once when the adapter is constructed, so getItem hands back the same two fragment
         * instances by index.
         */
        private val frags: ArrayList<Fragment> = ArrayList()

        init {
            frags.add(DetIncomeFragment())
            frags.add(DetExpendFragment())
        }

        override fun getItem(p0: Int): Fragment {
            return frags[p0]
        }


        /**
         * Returns 2, the same count as sTitle; adding a page needs a matching title.
         */
        override fun getCount() = frags.size

    }
}
