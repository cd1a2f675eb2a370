/*
 * Lists brand notices handed over by the caller in a vertical RecyclerView. newInstance stores the
 * Parcelable list under the "notice" extra, and initBundleData reads it back into list. initView
 * then builds a BrandNoticeAdapter over that field, and initData hands the same list to the
 * adapter again through setNewData. The list field is the only state these steps share.
 */
package com.milanix.intellectualpower.ui.activity.search

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.biz.enity.SearchDetailBean
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.adapter.search.BrandNoticeAdapter
import kotlinx.android.synthetic.main.activity_brand_notice_list.*

import java.util.ArrayList

class BrandNoticeListActivity : ZQActivity() {

    override fun initBundleData() {
        // Gives null when no "notice" extra was sent.
        list = intent.getParcelableArrayListExtra<SearchDetailBean.DataBean.BrandNoticeListBean>("notice")
    }

    override fun initView() {
        rv_brandNotice.layoutManager = LinearLayoutManager(this)
        rv_brandNotice.adapter = BrandNoticeAdapter(R.layout.item_brand_notice_list, list)
    }

    override fun getPresenterArray(): Array<MvpPresenter<MvpView>> {
        return arrayOf()
    }

    override fun getLayoutId() = R.layout.activity_brand_notice_list

    /**
     * The cast holds only because initView installed a BrandNoticeAdapter on rv_brandNotice.
     */
    override fun initData() {
        (rv_brandNotice.adapter as BrandNoticeAdapter).setNewData(list)
    }

    override fun getTitleBarId() = R.id.brand_nootice_title

    private var list: ArrayList<SearchDetailBean.DataBean.BrandNoticeListBean>? = null


    companion object {
        fun newInstance(context: Context, noticeListBeans: ArrayList<SearchDetailBean.DataBean.BrandNoticeListBean>) {
            val intent = Intent(context, BrandNoticeListActivity::class.java)
            // The key must match the one read in initBundleData.
            intent.putParcelableArrayListExtra("notice",noticeListBeans)
            context.startActivity(intent)
        }
    }
}
