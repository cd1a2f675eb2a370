/*
 * Lists recommended agent products: initView binds an empty HandleProductAdapter to the
 * RecyclerView, initData asks RecommendProductPresenter to load, and the list arrives in mvpData,
 * which replaces the adapter's data. A dialog shows while loading and errors show their message as
 * a toast.
 */
package com.milanix.intellectualpower.ui.activity.agent

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.biz.enity.AgentProductBean
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.presenter.RecommendProductPresenter
import com.milanix.intellectualpower.widget.LoadingDialog

/**
 * @描述 经纪人办理业务：推荐服务商品列表，点子商品进商品详情
 */
class HandleProductActivity : ZQActivity(), MvpView {

    private val presenter = RecommendProductPresenter(this)
    private var adapter: HandleProductAdapter? = null
    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_handle_product

    override fun getTitleBarId(): Int = R.id.handle_product_title

    override fun getPresenterArray(): Array<MvpPresenter<*>> = arrayOf(presenter)

    override fun initView() {
        loadingDialog = LoadingDialog(this, true)
        val recyclerView = findViewById<RecyclerView>(R.id.handle_product_rv)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Starts with null data so the list is empty until the presenter answers.
        adapter = HandleProductAdapter(R.layout.item_handle_product, null)
        adapter?.bindToRecyclerView(recyclerView)
    }

    override fun initData() {
        presenter.loadRecommendProducts()
    }

    override fun mvpLoading(action: String?, show: Boolean) {
        if (show) loadingDialog?.show() else loadingDialog?.dismiss()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <M> mvpData(action: String?, data: M) {
        // Every action is treated as the product list; the nullable cast lets a null result
        // through to setNewData.
        adapter?.setNewData(data as List<AgentProductBean.DataBean>?)
    }

    override fun mvpError(action: String?, code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    override fun onDestroy() {
        // Dismisses a dialog that a still-running request may have left showing before the page
        // goes away.
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HandleProductActivity::class.java))
        }
    }
}
