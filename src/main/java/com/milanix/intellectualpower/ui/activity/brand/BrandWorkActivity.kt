/*
 * Shows the works listed under the "recommendId" passed in the launching intent and returns the
 * tapped one to the caller. initBundleData starts the request, and the callback appends the parsed
 * rows to mList, the same list the adapter was given, then marks the earlier pick from "workPoi".
 * initView must run before initData and the request, because the dialog and adapter are only used
 * through safe calls; if they are still null, the listener is never attached and the dialog never
 * shows.
 */
package com.milanix.intellectualpower.ui.activity.brand

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.OrderApi
import com.milanix.intellectualpower.biz.enity.OrderListByPparentBean
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.adapter.WorkListAdapter
import com.milanix.intellectualpower.utils.LogUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.hjq.toast.ToastUtils

class BrandWorkActivity : ZQActivity() {
    private var mLoadingDialog: LoadingDialog? = null
    private var mAdapter: WorkListAdapter? = null
    private var mList: ArrayList<OrderListByPparentBean.DataBean> = ArrayList()
    private val CODE_RESULT = 20
    // Position of the previously chosen work, -1 if none
    var poi = -1

    /**
     * Only onSuccess and onError dismiss the loading dialog; onCancel only logs, so a cancelled
     * request leaves it showing.
     */
    val callback = object : RHttpCallback<List<OrderListByPparentBean.DataBean>>() {
        override fun convert(data: JsonElement): List<OrderListByPparentBean.DataBean> {
            LogUtils.log("data:" + data.toString())
            // The anonymous TypeToken subclass keeps the generic type ArrayList<DataBean>, so Gson
            // builds DataBean objects instead of plain maps.
            val collectionType = object : TypeToken<ArrayList<OrderListByPparentBean.DataBean>>() {

            }.type
            return Gson().fromJson(data, collectionType)
        }

        override fun onSuccess(value: List<OrderListByPparentBean.DataBean>) {
            mLoadingDialog?.dismiss()
            // Rows are appended and never cleared, so a second successful response would repeat
            // the list.
            mList.addAll(value)
            mAdapter?.notifyDataSetChanged()
            LogUtils.log("?????:" + poi)
            // Marks the earlier choice after the list is filled; poi is a row of this same field's
            // list, since the form drops it when the field changes.
            if (poi != -1) {
                // poi must be below the number of returned rows, or this indexing throws.
                mList[poi].select = true
                mAdapter?.notifyItemChanged(poi)
            }

        }

        override fun onError(code: Int, desc: String) {
            mLoadingDialog?.dismiss()
            ToastUtils.show(desc)
        }

        override fun onCancel() {
           LogUtils.log("请求取消了")
        }

    }


    /**
     * No presenters are used here.
     */
    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    override fun initData() {
        mAdapter?.setOnItemClickListener(object : WorkListAdapter.WorkItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Other rows are not cleared because the screen closes right after.
                mList[position].select = true
                mAdapter?.notifyDataSetChanged()
                var title = mList[position].title
                var id = mList[position].id
                var intent = Intent()
                intent.putExtra("workId", id)
                intent.putExtra("workTitle", title)
                intent.putExtra("workPoi", position)
                // The caller must check for result code 20 rather than RESULT_OK to read workId,
                // workTitle and workPoi; workPoi is sent back so a later launch can mark this row
                // again.
                setResult(CODE_RESULT, intent)
                // The anonymous listener has no finish(), so this call closes the activity.
                BrandWorkActivity@ finish()

            }
        })

    }

    override fun initBundleData() {
        val intExtra = intent.getIntExtra("recommendId", -1)
        // With no "recommendId", no request is made, the list stays empty and workPoi is never
        // read.
        if (intExtra==-1){
            return
        }
        mLoadingDialog?.show()
        OrderApi().listRecommendByParent(intExtra, this, callback)
        poi = intent.getIntExtra("workPoi", -1)
    }

    override fun onGlobalLayout() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_work
    }

    override fun getTitleBarId(): Int {
        return R.id.title_work
    }

    override fun initView() {
        mLoadingDialog = LoadingDialog(this,true)
        // A non-cancelable dialog blocks input until the response callback dismisses it.
        mLoadingDialog!!.setCancelable(false)
        mLoadingDialog!!.setCanceledOnTouchOutside(false)

        // The adapter holds mList itself, so rows added in onSuccess appear after the notify
        // calls.
        mAdapter = WorkListAdapter(this,mList)
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = manager
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.item_decor)
        dividerItemDecoration.setDrawable(drawable!!)
        findViewById<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(dividerItemDecoration)
        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = mAdapter
    }


}
