/*
 * Looks up the tab bar and pager of the money-detail screen by id on each read, throwing via !! if
 * either is missing.
 */
package kotlinx.android.synthetic.main.activity_money_detail

import android.app.Activity
import android.support.v4.view.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.milanix.intellectualpower.R

/** activity_money_detail 布局里界面用到的控件 */
val Activity.tabLayout: CommonTabLayout get() = findViewById<CommonTabLayout>(R.id.tabLayout)!!
val Activity.tab_pager: ViewPager get() = findViewById<ViewPager>(R.id.tab_pager)!!
