/*
 * Shows a static detail layout and does no view setup or data loading. newInstance is the entry
 * point, used by BrandPlainActivity to open it.
 */
package com.milanix.intellectualpower.ui.activity.brand

import android.content.Context
import android.content.Intent

import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.ui.activity.ZQActivity

class BrandPlainDetailActivity : ZQActivity() {

    override fun getTitleBarId(): Int {
        return R.id.brand_detial
    }

    override fun initData() {
    }

    override fun initView() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_plain_detail
    }

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    companion object {
        /**
         * Starts the screen directly and returns nothing. No extras are passed, so the screen
         * depends only on its layout. The context should be an Activity, since no new-task flag is
         * added.
         */
        fun newInstance(context: Context) {
            val intent = Intent(context, BrandPlainDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

}
