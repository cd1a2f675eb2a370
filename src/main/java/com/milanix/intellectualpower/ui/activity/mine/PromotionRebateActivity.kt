/*
 * Shows the current user's promotion link: initData asks PromotionLinkPresenter to load it and
 * mvpData writes the returned url into promotion_link_tv, with a loading dialog while the request
 * runs and a toast on error.
 */
package com.milanix.intellectualpower.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.biz.enity.UserLinkBean
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.presenter.PromotionLinkPresenter
import com.milanix.intellectualpower.widget.LoadingDialog

/**
 * @描述 推广返佣：显示当前用户的推广链接（可长按复制）
 */
class PromotionRebateActivity : ZQActivity(), MvpView {

    private val presenter = PromotionLinkPresenter(this)
    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_promotion_rebate

    override fun getTitleBarId(): Int = R.id.promotion_title

    override fun getPresenterArray(): Array<MvpPresenter<*>> = arrayOf(presenter)

    override fun initView() {
        loadingDialog = LoadingDialog(this, true)
    }

    override fun initData() {
        presenter.loadPromotionLink()
    }

    override fun mvpLoading(action: String?, show: Boolean) {
        if (show) loadingDialog?.show() else loadingDialog?.dismiss()
    }

    override fun <M> mvpData(action: String?, data: M) {
        // The safe cast returns early on null or any other result type, whatever the action,
        // leaving the text unchanged.
        val bean = data as? UserLinkBean.DataBean ?: return
        findViewById<TextView>(R.id.promotion_link_tv)!!.text = bean.url
    }

    override fun mvpError(action: String?, code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    override fun onDestroy() {
        // Dismissed here so a request still in flight doesn't leave the dialog showing as the page
        // closes.
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Plain launcher with no extras; the page needs none since it loads its data through the
         * presenter.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, PromotionRebateActivity::class.java))
        }
    }
}
