/*
 * Shows a list of recommended order entries from OrderApi().listRecommend and hands the tapped one
 * back to the caller. initBundleData reads the preselected index poi. initView builds a
 * non-cancelable loading dialog and connects a RecyclerView to an OrderListAdapter over mList.
 * initData shows the dialog and starts the request with callback. On success, callback appends the
 * parsed items to mList and marks poi as selected, and a tap returns that row's id, title and
 * position with result code 19 before finishing.
 */
package com.milanix.intellectualpower.ui.activity.brand

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.OrderApi
import com.milanix.intellectualpower.biz.enity.OrderListBean
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.adapter.OrderListAdapter
import com.milanix.intellectualpower.utils.LogUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_brand_recommend.*

class BrandRecommendActivity : ZQActivity() {
    private var mAdapter: OrderListAdapter? = null
    private var mLoadingDialog: LoadingDialog? = null
    // The adapter holds this same list instance, so it is changed in place and followed by notify
    // calls rather than being replaced.
    private var mList = ArrayList<OrderListBean.DataBean>()
    // Passed to setResult instead of RESULT_OK, so the calling screen must check for 19 to read
    // the chosen item.
    private val CODE_RESULT = 19
    // Stays -1 when the caller sends no "poi" extra, and then no row is preselected.
    var poi = -1

    override fun onGlobalLayout() {
    }

    override fun initBundleData() {
        poi = intent.getIntExtra("poi", -1)
    }

    override fun initView() {
        // The dialog cannot be closed by back or an outside tap, so it stays up until onSuccess or
        // onError dismisses it.
        mLoadingDialog = LoadingDialog(this@BrandRecommendActivity, true)
        mLoadingDialog!!.setCancelable(false)
        mLoadingDialog!!.setCanceledOnTouchOutside(false)

        mAdapter = OrderListAdapter(this@BrandRecommendActivity, mList)

        recyclerView.layoutManager = LinearLayoutManager(this@BrandRecommendActivity)
        val dividerItemDecoration = DividerItemDecoration(
            this@BrandRecommendActivity,
            DividerItemDecoration.VERTICAL
        )
        val drawable=ContextCompat.getDrawable(this@BrandRecommendActivity,R.drawable.item_decor)
        dividerItemDecoration.setDrawable(drawable!!)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(object : OrderListAdapter.OnItemClickListener2 {
            override fun onItemClick(v: View, position: Int) {
                // The clicked row is marked before the result is sent; for example, tapping row 3
                // sends poi=3 together with that row's id and title.
                mList[position].isSelect = true
                mAdapter?.notifyDataSetChanged()
                val tittle = mList[position].title
                val id = mList[position].id
                val intent = Intent()
                intent.putExtra("id", id)
                intent.putExtra("title", tittle)
                intent.putExtra("poi",position)
                setResult(CODE_RESULT, intent)
                finish()
            }
        })
    }

    override fun initData() {
        // Relies on initView having run first, because otherwise the safe calls leave the dialog
        // unshown and the adapter is never notified.
        mLoadingDialog?.show()
        OrderApi().listRecommend(this@BrandRecommendActivity, callback)
    }


    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_recommend
    }

    override fun getTitleBarId(): Int {
        return R.id.explain_title
    }

    // Created when the activity is constructed, so it already exists when initData passes it to
    // listRecommend.
    val callback = object : RHttpCallback<ArrayList<OrderListBean.DataBean>>() {

        override fun convert(data: JsonElement): ArrayList<OrderListBean.DataBean> {

            LogUtils.debug("data:$data")
            // A TypeToken keeps the generic element type, which Gson needs to build DataBean
            // objects instead of untyped maps.
            val listType = object :
                TypeToken<ArrayList<OrderListBean.DataBean>>() {

            }.type
            return Gson().fromJson(data, listType)

        }

        override fun onSuccess(value: ArrayList<OrderListBean.DataBean>) {
            mLoadingDialog?.dismiss()
            // Appends rather than replaces, so if poi=2 and five items arrive into an empty list,
            // item 2 ends up selected.
            mList.addAll(value)
            mAdapter?.notifyDataSetChanged()
            LogUtils.debug("?????:$poi")
            // poi is used as an index into the freshly appended list, so it is only applied when
            // it lies within the list.
            if (poi in mList.indices){
                val itemBean=mList[poi]
                itemBean.isSelect=true

                mAdapter?.notifyItemChanged(poi)
            }
        }

        override fun onError(code: Int, desc: String) {
            mLoadingDialog?.dismiss()
            ToastUtils.show(desc)

        }

        override fun onCancel() {
            LogUtils.debug("请求取消了")
        }

    }
}
