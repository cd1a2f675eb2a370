/*
 * Shows a vertical list of withdrawal rows backed by plain strings, bound by an adapter whose
 * convert fills in nothing. Each time scrolling reaches the end, the load-more callback appends
 * three empty strings and marks loading as complete. The list therefore grows by three rows per
 * request, with no end condition.
 */
package com.milanix.intellectualpower.ui.activity.moneypac

import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.ui.activity.ZQActivity
import kotlinx.android.synthetic.main.activity_withdraw_det.*

class WithdrawDetActivity : ZQActivity() {

    // Assigned in initView, so reading it before initView has run throws.
    lateinit var madapter: WithDrawDetAdapter
    override fun getLayoutId() = R.layout.activity_withdraw_det

    override fun initData() {

    }

    override fun getTitleBarId() = R.id.withdraw_title

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> = arrayOf()

    override fun initView() {
        rcy_income_list.layoutManager = LinearLayoutManager(this)
        madapter = WithDrawDetAdapter()
        // The RecyclerView is passed in so the adapter can fire this callback when scrolling
        // reaches the last row.
        madapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                val list = ArrayList<String>()
                list.add("")
                list.add("")
                list.add("")
                madapter.addData(list)
                // Ends the current load so the adapter will request again on the next scroll to
                // the end.
                madapter.loadMoreComplete()
            }
        }, rcy_income_list)
        rcy_income_list.adapter = madapter
    }

    inner class WithDrawDetAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_withdraw_item) {

        /**
         * Leaves each row exactly as layout_withdraw_item inflates it; the item string is not
         * read.
         */
        override fun convert(helper: BaseViewHolder?, item: String?) {

        }
    }
}
