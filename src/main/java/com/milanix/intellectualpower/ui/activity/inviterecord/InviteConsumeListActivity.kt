/*
 * Shows a paged, pull-to-refresh list of invitation consumption records and opens
 * ConsumeDetActivity for a tapped row. initView builds the adapter and its listeners, then starts
 * the first load. getDatas sets mPage by request type and calls getInvitationProfitList, whose
 * callback parses the JSON with Gson and passes the bean to handleResult. getDatas, handleResult
 * and onError share mPage: page 1 replaces the adapter data, later pages append, and a failed
 * later page rolls mPage back. The loading dialog and the refresh spinner are cleared on success,
 * error and cancel.
 */
package com.milanix.intellectualpower.ui.activity.inviterecord

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.app.GlobalConstants
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.enity.MoneyIncomeBean
import com.milanix.intellectualpower.net.InviteWithdrawApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_invite_consume_list.*

/**
 * 邀请消费记录列表
 */
class InviteConsumeListActivity : ZQActivity() {

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    override fun initBundleData() {
    }

    override fun onGlobalLayout() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_consume_list
    }

    override fun getTitleBarId(): Int {
        return R.id.invite_consume_title
    }

    override fun initData() {
    }

    // The 1-based page of the last request; it stays 0 until the first load sets it to 1.
    private var mPage = 0
    // Shown in initView and dismissed by every callback path, so initView must run before any
    // request returns.
    private lateinit var mLoadingDialog: LoadingDialog

    override fun initView() {
        mLoadingDialog = LoadingDialog(this, true)
        mLoadingDialog.show()
        swiperefresh.setColorSchemeColors(Color.rgb(47, 223, 189))
        adapter = ConsumeRecordAdapter()
        swiperefresh.setOnRefreshListener {
             getDatas(GlobalConstants.DATA_ENUM.REFRESH)
        }
        // The adapter calls this when the RecyclerView is scrolled to its last item.
        adapter.setOnLoadMoreListener({
            getDatas(GlobalConstants.DATA_ENUM.LOAD_MORE)
        }, rv_invite_register_list)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                startActivity(
                    Intent(
                        context,
                        ConsumeDetActivity().javaClass
                    ).apply {
                        // Passes the row's bean under "data", the key that ConsumeDetActivity
                        // reads.
                        putExtra("data", adapter.getItem(position) as MoneyIncomeBean.ListBean)
                    })
            }
        })

        // The adapter is attached before the first load so that the first setNewData call shows up
        // in the list.
        rv_invite_register_list.layoutManager = LinearLayoutManager(this)
        rv_invite_register_list.adapter = adapter
        getDatas(GlobalConstants.DATA_ENUM.FIRST_DATA)

    }

    private fun getDatas(data_ENUM: GlobalConstants.DATA_ENUM) {
        when (data_ENUM) {
            // A refresh and the first load both restart at page 1, so handleResult replaces the
            // list instead of appending to it.
            GlobalConstants.DATA_ENUM.REFRESH, GlobalConstants.DATA_ENUM.FIRST_DATA -> {
                mPage = 1
            }
            GlobalConstants.DATA_ENUM.LOAD_MORE -> {
                // Incremented before the request; onError undoes this if the page fails.
                mPage++
            }
        }
        InviteWithdrawApi.getInstance().getInvitationProfitList(
            this@InviteConsumeListActivity, 1, mPage,
            object : RHttpCallback<MoneyIncomeBean>() {
                override fun convert(element: JsonElement?): MoneyIncomeBean {
                    return parseBean(element)
                }
                override fun onSuccess(result: MoneyIncomeBean?) {
                    handleResult(result as MoneyIncomeBean?)
                }

                private fun parseBean(element: JsonElement?): MoneyIncomeBean {
                    return Gson().fromJson(element, MoneyIncomeBean().javaClass)
                }

                private fun handleResult(bean: MoneyIncomeBean?) {
                    swiperefresh.isRefreshing = false
                    mLoadingDialog.dismiss()
                    // A null bean, a null list and an empty list are all treated as having no
                    // data.
                    if (null != bean && null != bean.list && bean.list?.size ?: 0 > 0) {
                        //保存数据到内存
                        bean.let {
                            if (mPage > 1) {
                                adapter.addData(it.list!!)
                            } else {
                                adapter.setNewData(it.list!!)
                            }
                            // A page with fewer than 10 items is taken as the last one. For
                            // example, 7 items on page 3 stop load-more, while exactly 10 items
                            // allow another request.
                            if (it.list?.size ?: 0 < 10) {
                                adapter.loadMoreEnd()
                            } else {
                                adapter.loadMoreComplete()
                            }
                        }
                    } else {
                        // An empty first page clears the list and shows the empty layout. An empty
                        // later page only ends load-more and keeps the rows already loaded.
                        if (mPage < 2) {
                            adapter.setEmptyView(R.layout.layout_common_empty)
                            adapter.setNewData(null)
                        } else {
                            adapter.loadMoreEnd()
                        }
                    }
                }

                override fun onError(errorCode: Int, msg: String?) {
                    swiperefresh.isRefreshing = false
                    ToastUtils.show(msg)
                    mLoadingDialog.dismiss()
                    // Only later pages are rolled back. For example, a failed page 3 sets mPage
                    // back to 2, so the next load-more asks for page 3 again. A failed page 1
                    // keeps mPage at 1.
                    if (mPage > 1) {
                        mPage--
                        adapter.loadMoreFail()
                    }
                }

                // A cancelled request only clears the indicators and leaves the list and mPage as
                // they are.
                override fun onCancel() {
                    swiperefresh.isRefreshing = false
                    mLoadingDialog.dismiss()
                }
            }
        )
    }

    // Assigned in initView before any listener or request uses it.
    lateinit var adapter: ConsumeRecordAdapter

    inner class ConsumeRecordAdapter :
        BaseQuickAdapter<MoneyIncomeBean.ListBean, BaseViewHolder>(R.layout.layout_invite_consume_record_item) {
        /**
         * Each row shows only the product name, mobile number and creation time. Profit and count
         * are shown on the detail screen.
         */
        override fun convert(helper: BaseViewHolder?, item: MoneyIncomeBean.ListBean?) {
            helper?.getView<TextView>(R.id.tv_name)?.let {
                it.text = item?.productName
            }
            helper?.getView<TextView>(R.id.tv_user_id)?.let {
                it.text = item?.mobile
            }
            helper?.getView<TextView>(R.id.tv_record_time)?.let {
                it.text = item?.created
            }

        }
    }

}
