/*
 * Declares an activity that only supplies its layout and title bar ids to ZQActivity, with no
 * presenters and empty setup hooks.
 */
package com.milanix.intellectualpower.ui.activity.brand

import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.ui.activity.ZQActivity

class BrandSelectActivity : ZQActivity() {
    override fun onGlobalLayout() {
    }

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    /**
     * Reads no extras, so any data in the launching Intent is ignored.
     */
    override fun initBundleData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_select
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun getTitleBarId(): Int {
        return R.id.select_title
    }
}
