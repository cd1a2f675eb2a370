/*
 * Shows a paged list of records from getWithdrawList in a pull-to-refresh RecyclerView. initView
 * sets up the refresh layout, the adapter and its load-more listener, then asks for the first
 * page. getDatas sets mPage according to the kind of request and calls the API. Its callback reads
 * mPage again to decide whether to show an empty view, replace the list or append to it, so mPage
 * is state shared between each request and its response.
 */
package com.milanix.intellectualpower.ui.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.app.GlobalConstants
import com.milanix.intellectualpower.biz.enity.MoneyExpandBean
import com.milanix.intellectualpower.net.InviteWithdrawApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.moneypac.MoneyDetailActivity
import com.milanix.intellectualpower.ui.common.CommonLazyFragment
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_det_income.*

class DetExpendFragment : CommonLazyFragment() {
    // Page being requested. It is 0 until the first getDatas call and is reset to 1 on first load
    // and on refresh.
    private var mPage=0
    lateinit var adapter: DetExpendAdapter
    // Created in initView, and every callback dismisses it, so getDatas must not run before
    // initView.
    private lateinit var mLoadingDialog: LoadingDialog
    override fun getLayoutId(): Int = R.layout.fragment_det_income

    override fun getTitleBarId(): Int = 0

    override fun initData() {

    }

    override fun initView() {
        mLoadingDialog = LoadingDialog(activity, true)
        // Shown only here, before the first request; success, error and cancel all dismiss it.
        mLoadingDialog.show()

        refresh_layout.setColorSchemeColors(Color.rgb(47, 223, 189))
        refresh_layout.setOnRefreshListener {
            getDatas(GlobalConstants.DATA_ENUM.REFRESH)
        }
        rv_det.layoutManager = LinearLayoutManager(activity)

        adapter = DetExpendAdapter()
        adapter.bindToRecyclerView(rv_det)
        adapter.setOnLoadMoreListener({
            getDatas(GlobalConstants.DATA_ENUM.LOAD_MORE)
        }, rv_det)

        getDatas(GlobalConstants.DATA_ENUM.FIRST_DATA)
    }


    private fun getDatas(data_ENUM: GlobalConstants.DATA_ENUM) {
        when (data_ENUM) {
            GlobalConstants.DATA_ENUM.FIRST_DATA -> {
                // First load and refresh both restart at page 1, so the success handler replaces
                // the list instead of appending to it.
                mPage = 1
            }
            GlobalConstants.DATA_ENUM.REFRESH -> {
                mPage = 1
            }
            GlobalConstants.DATA_ENUM.LOAD_MORE -> {
                // Load-more advances the page before the request; a failed load-more steps it
                // back so the retry asks for the same page.
                mPage++
            }
        }
        // The cast requires the host activity to be a MoneyDetailActivity, or it throws
        // ClassCastException.
        InviteWithdrawApi.getInstance().getWithdrawList(activity as MoneyDetailActivity,mPage,object : RHttpCallback<MoneyExpandBean>() {
            override fun convert(element: JsonElement?): MoneyExpandBean {

                return Gson().fromJson(element, MoneyExpandBean().javaClass)
            }

            override fun onSuccess(bean: MoneyExpandBean?) {
                refresh_layout.isRefreshing = false
                mLoadingDialog.dismiss()
                // A null or empty result on page 1 shows the empty layout and clears the list; on
                // a later page it only marks the end of the data.
                if (null == bean || null == bean.list || bean.list.size <= 0) {
                    if (mPage < 2) {
                        adapter.setEmptyView(R.layout.layout_common_empty)
                        adapter.setNewData(null)
                    } else {
                        adapter.loadMoreEnd()
                    }
                } else {
                    // Example: a load-more after page 1 sets mPage to 2, and 10 returned items are
                    // appended; a later page of 7 items then ends load-more.
                    if (mPage > 1) {
                        adapter.addData(bean.list)
                    } else {
                        adapter.setNewData(bean.list)
                    }
                    // fewer than 10 items means this was the last page
                    if (bean.list.size < 10) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                refresh_layout.isRefreshing = false
                ToastUtils.show(message)
                mLoadingDialog.dismiss()
                // Only load-more pages are stepped back; a failed first load or refresh stays at
                // page 1 and keeps whatever the adapter already shows.
                if (mPage > 1) {
                    mPage--
                    adapter.loadMoreFail()
                }
            }
            // Handled like onError but without a toast.
            override fun onCancel() {
                refresh_layout.isRefreshing = false
                mLoadingDialog.dismiss()
                if (mPage > 1) {
                    mPage--
                    adapter.loadMoreFail()
                }
            }
        })
    }

    inner class DetExpendAdapter : BaseQuickAdapter<MoneyExpandBean.ListBean, BaseViewHolder>(R.layout.layout_det_expend_item) {

        override fun convert(helper: BaseViewHolder?, item: MoneyExpandBean.ListBean?) {
            helper?.getView<TextView>(R.id.tv_expand_time)?.text=item?.applyTime
            helper?.getView<TextView>(R.id.tv_extra)?.text="(实际到账："+item?.actual_profit+" 个税："+item?.tax+")"
            // Each value is concatenated directly, so a null item field shows up as the text
            // "null", for example "- null".
            helper?.getView<TextView>(R.id.tv_amount)?.text="- "+item?.profit
        }

    }
}
