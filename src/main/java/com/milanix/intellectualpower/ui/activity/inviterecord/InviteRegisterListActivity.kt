/*
 * Shows a paged list of users who registered through an invitation, with pull-to-refresh and
 * scroll-to-load-more. Every trigger goes through getDatas, which sets mPage for the request kind
 * and calls InviteWithdrawApi. The callback parses the JSON with Gson, and handleResult replaces
 * the list, appends to it or ends paging, depending on mPage and the number of rows returned.
 * Tapping a row opens RegisterUserDetActivity with the row's id as the "user_id" extra.
 */
package com.milanix.intellectualpower.ui.activity.inviterecord

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.app.GlobalConstants
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.enity.InviteRegisterBean
import com.milanix.intellectualpower.net.InviteWithdrawApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_invite_register_list.*

/**
 * 邀注册用户记录
 */
class InviteRegisterListActivity : ZQActivity() {

    // Page of the latest request; handleResult treats 1 as a fresh first page and anything higher
    // as a page to append.
    var mPage: Int = 0
    private lateinit var mLoadingDialog: LoadingDialog
    lateinit var adapter: RegisterAdapter

    override fun initBundleData() {
    }

    override fun initView() {
        mLoadingDialog = LoadingDialog(this, true)
        // Shown only here, before the first request; every callback path dismisses it.
        mLoadingDialog.show()
        swiperefresh.setColorSchemeColors(Color.rgb(47, 223, 189))
        rv_invite_register_list.layoutManager = LinearLayoutManager(this)
        adapter = RegisterAdapter()
        rv_invite_register_list.adapter = adapter

        swiperefresh.setOnRefreshListener {
            getDatas(GlobalConstants.DATA_ENUM.REFRESH)
        }

        // The RecyclerView is passed so the adapter can detect scrolling to the end and fire this
        // listener.
        adapter.setOnLoadMoreListener({
            getDatas(GlobalConstants.DATA_ENUM.LOAD_MORE)
        }, rv_invite_register_list)

        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, RegisterUserDetActivity()::class.java)
            val item = adapter.getItem(position)
            // The detail screen reads this key with getIntExtra and closes if the value is zero or
            // less.
            intent.putExtra("user_id",(item as InviteRegisterBean.ListBean).id)
            startActivity(intent)
        }

        getDatas(GlobalConstants.DATA_ENUM.FIRST_DATA)
    }

    override fun initData() {
    }

    // First load and refresh reset to page 1; load-more advances before the request, so after page
    // 2 the request asks for page 3.
    private fun getDatas(data_ENUM: GlobalConstants.DATA_ENUM) {
        when (data_ENUM) {
            GlobalConstants.DATA_ENUM.FIRST_DATA -> mPage = 1
            GlobalConstants.DATA_ENUM.REFRESH -> mPage = 1
            GlobalConstants.DATA_ENUM.LOAD_MORE -> ++mPage
        }
        InviteWithdrawApi.getInstance().getInvitedRecord(this, mPage, object : RHttpCallback<InviteRegisterBean>() {
            override fun onError(code: Int, msg: String?) {
                swiperefresh.isRefreshing = false
                ToastUtils.show(msg)
                mLoadingDialog.dismiss()
                // Undoes the advance made by a failed load-more, so the next scroll retries the
                // same page; a failed page 3 leaves mPage at 2. A failed first page keeps mPage at
                // 1.
                if (mPage > 1) {
                    mPage--
                    adapter.loadMoreFail()
                }
            }

            override fun onCancel() {
                swiperefresh.isRefreshing = false
                mLoadingDialog.dismiss()
            }

            override fun convert(element: JsonElement?): InviteRegisterBean? {
                return toBean(element)
            }

            override fun onSuccess(t: InviteRegisterBean?) {
                handleResult(t as InviteRegisterBean?)
            }

            fun toBean(element: JsonElement?): InviteRegisterBean {
                return Gson().fromJson(element, InviteRegisterBean()::class.java)
            }

            fun handleResult(bean: InviteRegisterBean?) {
                swiperefresh.isRefreshing=false
                mLoadingDialog.dismiss()
                // A missing or empty list means there is no data at all on page 1, which shows the
                // empty layout, but only the end of paging on later pages.
                if (null == bean || null == bean.list || bean.list.size <= 0) {
                    if (mPage < 2) {
                        adapter.setEmptyView(R.layout.layout_common_empty)
                        adapter.setNewData(null)
                    } else {
                        adapter.loadMoreEnd()
                    }
                } else {
                    if (mPage > 1) {
                        adapter.addData(bean.list)
                    } else {
                        adapter.setNewData(bean.list)
                    }
                    // Fewer than 10 rows is taken as the last page, so 7 rows ends load-more.
                    // Exactly 10 allows another request, and an empty reply to it ends paging
                    // through the branch above.
                    if (bean.list.size < 10) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_register_list
    }

    override fun onGlobalLayout() {
    }

    inner class RegisterAdapter : BaseQuickAdapter<InviteRegisterBean.ListBean, BaseViewHolder>(R.layout.layout_invite_register_record_item){

        /**
         * Fills each row with the creation time and the invited user's mobile number.
         */
        override fun convert(helper: BaseViewHolder?, item: InviteRegisterBean.ListBean?) {
            helper?.getView<TextView>(R.id.tv_record_time)?.text=item?.createTime
            helper?.getView<TextView>(R.id.tv_invite_nick)?.text=item?.mobile
        }

    }

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    override fun getTitleBarId(): Int =R.id.invite_register_title
}
