/*
 * Shows the details of one invitation consumption record that arrives as a parcelable
 * MoneyIncomeBean.ListBean under the "data" intent extra. initData reads the extra and either
 * closes the screen after a toast or calls initView, which writes the mobile number, product name,
 * profit, creation time and count into the layout's text views.
 */
package com.milanix.intellectualpower.ui.activity.inviterecord

import android.widget.TextView
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.enity.MoneyIncomeBean
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.hjq.toast.ToastUtils
import java.text.DecimalFormat

class ConsumeDetActivity:ZQActivity(){
    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_consume_det
    }

    override fun getTitleBarId(): Int {
        return R.id.invite_consume_det_title
    }

    private var listBean:MoneyIncomeBean.ListBean?=null
    override fun initView() {
        // Returns until initData has read the extra, so the views are filled only once listBean is
        // set.
        if (listBean == null)return

        findViewById<TextView>(R.id.tv_mobile)!!.text = listBean?.mobile
        findViewById<TextView>(R.id.tv_service_name)!!.text = listBean?.productName
        // Formats the profit with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        findViewById<TextView>(R.id.tv_order_amount)!!.text = DecimalFormat("0.00").format(listBean?.totalProfit)
        findViewById<TextView>(R.id.tv_trace_time)!!.text = listBean?.created
        findViewById<TextView>(R.id.tv_consume_num)!!.text = listBean?.num.toString()
    }


    override fun initData() {
        // "data" is the same key that InviteConsumeListActivity uses when it opens this screen for
        // a tapped row.
        listBean = intent.getParcelableExtra<MoneyIncomeBean.ListBean>("data")
        if (listBean == null) {
            ToastUtils.show("")
            finish()
        }else{
            initView()
        }
    }
}
