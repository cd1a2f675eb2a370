/*
 * Shows a paged list of invitation-profit records inside a swipe-to-refresh RecyclerView. initView
 * shows a loading dialog, wires the refresh gesture and the adapter's load-more hook to fetchData,
 * and then requests the first page. fetchData moves the shared page counter and asks
 * InviteWithdrawApi for that page. Its callback parses the JSON with Gson and either replaces or
 * appends adapter data, stopping the spinner and dialog on every outcome. The adapter and
 * loadingDialog are lateinit, so fetchData and its callbacks depend on initView having assigned
 * them first.
 */
package com.milanix.intellectualpower.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.app.GlobalConstants
import com.milanix.intellectualpower.biz.enity.MoneyIncomeBean
import com.milanix.intellectualpower.net.InviteWithdrawApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.moneypac.MoneyDetailActivity
import com.milanix.intellectualpower.ui.common.CommonLazyFragment
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils

class DetIncomeFragment : CommonLazyFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_det_income
    }

    override fun getTitleBarId(): Int {
        return 0
    }

    override fun initData() {
    }

    /**
     * Holds the page last requested, starting from 1. It stays 0 until the first fetch. onSuccess
     * reads it to choose between replacing and appending data.
     */
    private var page = 0


    /**
     * FIRST_DATA and REFRESH both reset to page 1; LOAD_MORE advances the counter before the
     * request, and a failed load-more steps the counter back.
     */
    private fun fetchData(loadType: GlobalConstants.DATA_ENUM) {
        when (loadType) {
            GlobalConstants.DATA_ENUM.FIRST_DATA -> {
                page = 1
            }
            GlobalConstants.DATA_ENUM.REFRESH -> {
                page = 1
            }
            GlobalConstants.DATA_ENUM.LOAD_MORE -> {
                page++
            }
            else -> {
            }
        }
        val inviteWithdrawApi = InviteWithdrawApi.getInstance()
        // The host activity is cast to MoneyDetailActivity, so a different host throws
        // ClassCastException here.
        inviteWithdrawApi.getInvitationProfitList(
            activity as MoneyDetailActivity,
            -1,
            page,
            object : RHttpCallback<MoneyIncomeBean>() {
                // Gson maps the raw element onto MoneyIncomeBean. The throwaway instance only
                // supplies its class.
                override fun convert(element: JsonElement?): MoneyIncomeBean {
                    val bean = Gson().fromJson(
                        element,
                        MoneyIncomeBean().javaClass
                    )
                    return bean
                }

                override fun onSuccess(bean: MoneyIncomeBean?) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!.isRefreshing =
                        false
                    loadingDialog.dismiss()
                    // A non-empty list is appended for later pages and replaces the data on page
                    // 1. A refresh sets page to 1, so it always swaps the whole list.
                    if (bean != null && bean.list != null && bean.list.size > 0) {
                        if (page > 1) {
                            adapter.addData(bean.list)
                        } else {
                            adapter.setNewData(bean.list)
                        }
                        // A short page marks the end. For example, 7 items call loadMoreEnd, while
                        // 10 items call loadMoreComplete, which allows another request. If that
                        // request comes back empty, the else branch below ends loading.
                        if (bean.list.size < 10) {
                            adapter.loadMoreEnd()
                        } else {
                            adapter.loadMoreComplete()
                        }
                    } else {
                        // An empty first page shows the empty layout and clears the list. An empty
                        // later page only ends load-more and leaves the incremented page as it is.
                        if (page < 2) {
                            adapter.setEmptyView(R.layout.layout_common_empty)
                            adapter.setNewData(null)
                        } else {
                            adapter.loadMoreEnd()
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!.isRefreshing =
                        false
                    // Only a load-more failure steps the page back, so a retry asks for the same
                    // page again. First-load and refresh failures keep page 1 and the current
                    // list.
                    if (loadType == GlobalConstants.DATA_ENUM.LOAD_MORE) {
                        page--
                        adapter.loadMoreFail()
                    }
                    // The server message is passed to ToastUtils.show unchanged, and may be null.
                    ToastUtils.show(message)
                    loadingDialog.dismiss()
                }

                // Cancelling only clears the spinner and dialog. The page counter and load-more
                // state are left unchanged.
                override fun onCancel() {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!.isRefreshing =
                        false
                    loadingDialog.dismiss()
                }
            })
    }

    private lateinit var loadingDialog: LoadingDialog
    override fun initView() {
        // The dialog is shown only once, before the first fetch. Refresh and load-more never show
        // it, but every callback dismisses it anyway.
        loadingDialog = LoadingDialog(activity, true)

        loadingDialog.show()

        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
            .setColorSchemeColors(
                Color.rgb(
                    47,
                    223,
                    189
                )
            ) // 设置刷新控件进度动画颜色
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
            .setOnRefreshListener { fetchData(GlobalConstants.DATA_ENUM.REFRESH) } // 刷新事件响应

        // The adapter must be assigned and bound before the load-more listener is set. It must
        // also be assigned before fetchData runs, because the callbacks touch it.
        view!!.findViewById<RecyclerView>(R.id.rv_det)!!.layoutManager =
            LinearLayoutManager(activity)
        adapter = DetIncomeAdapter()
        adapter.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.rv_det)!!)
        adapter.setOnLoadMoreListener(
            { fetchData(GlobalConstants.DATA_ENUM.LOAD_MORE) },
            view!!.findViewById<RecyclerView>(R.id.rv_det)!!
        )
        fetchData(GlobalConstants.DATA_ENUM.FIRST_DATA)
    }

    lateinit var adapter: DetIncomeAdapter


    inner class DetIncomeAdapter :
        BaseQuickAdapter<MoneyIncomeBean.ListBean, BaseViewHolder>(R.layout.layout_det_income_item) {
        /**
         * Delegates each row to bindItem.
         */
        override fun convert(helper: BaseViewHolder?, item: MoneyIncomeBean.ListBean?) {
            bindItem(helper, item)
        }

        @SuppressLint("SetTextI18n")
        protected fun bindItem(holder: BaseViewHolder?, bean: MoneyIncomeBean.ListBean?) {
            // With a null bean, the first two fields get null text, while the amount template
            // renders "+ null".
            holder?.getView<TextView>(R.id.tv_num)?.text = bean?.orderNo
            holder?.getView<TextView>(R.id.tv_creat_time)?.text = bean?.created
            holder?.getView<TextView>(R.id.tv_amount)?.text =
                "+ ${bean?.totalProfit}"
        }
    }

}
