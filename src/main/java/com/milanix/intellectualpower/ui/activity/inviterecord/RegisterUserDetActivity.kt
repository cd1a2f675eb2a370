/*
 * Shows one invited user's details: mobile, consumption count, tracking time and profit share.
 * getDates reads the "user_id" extra and closes the screen at once if the extra is missing or not
 * positive. Otherwise it calls getRefereeProfitCount, parses the JSON with Gson and passes the
 * result to fillDatas. Every outcome dismisses the loading dialog.
 */
package com.milanix.intellectualpower.ui.activity.inviterecord

import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.enity.InviteRegsDataBean
import com.milanix.intellectualpower.net.InviteWithdrawApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_register_user.*
import java.text.DecimalFormat

/**
 * 注册用户详情,包括指定注册用户的消费记录条数，消费记录跟踪时间,分成利润总量
 */
class RegisterUserDetActivity : ZQActivity() {

    private lateinit var mLoadingDialog: LoadingDialog

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register_user
    }

    override fun initView() {
        mLoadingDialog = LoadingDialog(this, true)
        mLoadingDialog.show()
        getDates()

    }

    override fun initData() {
    }

    private fun getDates() {
        // A missing extra yields the default 0, so it falls into the check below along with
        // negative ids.
        val userId = intent.getIntExtra("user_id", 0)
        if (userId <= 0) {
            mLoadingDialog.dismiss()
            ToastUtils.show("")
            // finish only schedules closing, so the return is needed to keep the request from
            // being sent.
            finish()
            return
        }

        InviteWithdrawApi.getInstance().getRefereeProfitCount(this, userId, object : RHttpCallback<InviteRegsDataBean>() {
            override fun onError(code: Int, msg: String?) {
                mLoadingDialog.dismiss()
                ToastUtils.show(msg)
            }

            override fun onCancel() {
                mLoadingDialog.dismiss()
                ToastUtils.show("")
            }

            override fun convert(element: JsonElement?): InviteRegsDataBean? {
                return toBean(element)
            }

            override fun onSuccess(t: InviteRegsDataBean?) {
                handleResult((t as InviteRegsDataBean?))
            }

            fun toBean(element: JsonElement?): InviteRegsDataBean {
                return Gson().fromJson(element, InviteRegsDataBean()::class.java)
            }

            fun handleResult(bean: InviteRegsDataBean?) {
                mLoadingDialog.dismiss()
                // A null parsed body shows a toast and leaves the fields unfilled.
                if (bean == null) {
                    ToastUtils.show("")
                } else {
                    fillDatas(bean)
                }
            }

        })

    }

    private fun fillDatas(value: InviteRegsDataBean) {
        tv_mobile.setText(value.mobile)
        tv_consume_num.setText(value.serviceCount.toString())
        tv_trace_time.setText(value.createTime)
       // Profit is always shown with two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
       tv_profit_amount.setText(DecimalFormat("0.00").format(value.profit))
    }

    override fun getTitleBarId(): Int   =R.id.invite_register_det_title
}
