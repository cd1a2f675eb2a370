/*
 * Acts as a menu screen in which three image views from the layout each open another activity when
 * clicked. initView attaches the listeners, and the screen loads no data and supplies no
 * presenters.
 */
package com.milanix.intellectualpower.ui.activity.brand

import android.content.Intent
import android.view.View

import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.activity.brand.guard.BrandGuardActivity
import com.milanix.intellectualpower.ui.activity.search.SearchActivity
import kotlinx.android.synthetic.main.activity_brand_tools.*

class BrandToolsActivity : ZQActivity() {
    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_brand_tools
    }

    override fun initData() {
    }

    override fun initView() {
        // Each listener starts a new activity without finishing this one, so back navigation
        // returns to this menu.
        register_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@BrandToolsActivity, BrandExplainActivity::class.java))
            }
        })
        search_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Adds the boolean extra isSearch set to true, while the other two launches carry
                // no extras.
                startActivity(Intent(this@BrandToolsActivity, SearchActivity::class.java)
                    .putExtra("isSearch", true)
                )
            }
        })
        safe_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@BrandToolsActivity, BrandGuardActivity::class.java)
                )
            }
        })
    }

    override fun getTitleBarId(): Int {
        return R.id.brandTool_title
    }

}
