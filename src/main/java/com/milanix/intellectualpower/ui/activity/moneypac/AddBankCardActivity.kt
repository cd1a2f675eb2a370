/*
 * Collects a bank card for withdrawals and submits it. initView fills the name, ID card and mobile
 * fields from intent extras and wires three buttons: send a verification code, pick a bank from a
 * string-array list, and submit. On submit, checkAllIsFull validates the on-screen fields and
 * builds bankMap, which addUserBank then sends. Both network requests share one loading dialog,
 * which is shown before each call and dismissed in every callback.
 */
package com.milanix.intellectualpower.ui.activity.moneypac

import android.app.Activity
import android.text.TextUtils
import cn.qqtheme.framework.picker.OptionPicker
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.UserApi
import com.milanix.intellectualpower.biz.enity.GetMessageBean_
import com.milanix.intellectualpower.net.InviteWithdrawApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_add_bank_card.*
import java.util.TreeMap

/**
 * The empty presenter array means the host screen drives no presenters here; it only supplies the
 * title bar and layout ids.
 */
class AddBankCardActivity : ZQActivity() {
    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> = emptyArray()

    override fun getTitleBarId() = R.id.add_bank_card_title

    override fun getLayoutId() = R.layout.activity_add_bank_card

    /**
     * Created in initView, so no click handler can reach it before it exists; every success, error
     * and cancel callback dismisses it.
     */
    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * Loaded in initView and handed to the picker, so the bank list can only open after initView
     * has run.
     */
    private var mBankAreas: Array<String>? = null
    private lateinit var optionPicker: OptionPicker;


    /**
     * Written only by checkAllIsFull once all seven fields pass; reading it before a successful
     * check throws UninitializedPropertyAccessException.
     */
    lateinit var bankMap: TreeMap<String, String>

    override fun initData() {


    }

    override fun initView() {
        mBankAreas = resources.getStringArray(R.array.bank_list)
        // getStringExtra returns null when an extra is absent, and the matching text view then
        // shows nothing.
        val user_name = intent.getStringExtra("user_name")
        val user_id_card = intent.getStringExtra("user_id_card")
        val user_mobile = intent.getStringExtra("user_mobile")

        tv_id_card.text = user_id_card
        tv_user_name.text = user_name
        tv_mobile_num.text = user_mobile
        mLoadingDialog = LoadingDialog(this, true)
        // The code goes to the mobile captured from the intent, not to whatever tv_mobile_num
        // currently shows.
        btn_send_verf_code.setOnClickListener {
            // isEmpty treats null and "" alike; on an empty number only a toast appears, and the
            // dialog is never shown.
            if (TextUtils.isEmpty(user_mobile)) {
                ToastUtils.show("手机号不能为空")
                return@setOnClickListener
            }
            mLoadingDialog.show()
            sendVeryCode(user_mobile)
        }
        tv_bank_name.setOnClickListener {
            showBankList()
        }
        btn_admit.setOnClickListener {
            // The check must run before the request because it is what assigns bankMap.
            if (checkAllIsFull()) {
                mLoadingDialog.show()
                InviteWithdrawApi.getInstance()
                    .addUserBank(this, bankMap, object : RHttpCallback<Void?>() {
                        override fun convert(
                            data: JsonElement?
                        ): Void? {
                            // The endpoint returns no usable body, so nothing is parsed.
                            return null
                        }

                        override fun onSuccess(data: Void?) {
                            mLoadingDialog.dismiss()
                            ToastUtils.show("卡片添加成功")
                            // RESULT_OK tells the launching screen that a card was added before
                            // this one closes.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                        override fun onError(
                            code: Int,
                            msg: String?
                        ) {
                            mLoadingDialog.dismiss()
                            ToastUtils.show(msg)
                        }

                        override fun onCancel() {
                            mLoadingDialog.dismiss()
                        }
                    })
            }
        }
    }

    /**
     * Fields are checked in a fixed order, and it stops at the first empty one with its own toast.
     * Trimming makes whitespace-only input count as empty. For example, a filled name with a blank
     * ID card shows only the ID toast, returns false and leaves bankMap untouched.
     */
    private fun checkAllIsFull(): Boolean {
        val user_name = tv_user_name.text.trim().toString()
        if (TextUtils.isEmpty(user_name)) {
            ToastUtils.show("姓名不能为空")
            return false
        }
        val id_card = tv_id_card.text.trim().toString()
        if (TextUtils.isEmpty(id_card)) {
            ToastUtils.show("身份证不能为空")
            return false
        }
        val bank_name = tv_bank_name.text.trim().toString()
        if (TextUtils.isEmpty(bank_name)) {
            ToastUtils.show("银行不能为空")
            return false
        }
        val card_num = et_bank_card_num.text.trim().toString()
        if (TextUtils.isEmpty(card_num)) {
            ToastUtils.show("银行卡号不能为空")
            return false
        }
        val bank_address = et_bank_address_name.text.trim().toString()
        if (TextUtils.isEmpty(bank_address)) {
            ToastUtils.show("开户行不能为空")
            return false
        }
        val mobile = tv_mobile_num.text.trim().toString()
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("手机号不能为空")
            return false
        }
        val veryCode = tv_verify_code_num.text.trim().toString()
        if (TextUtils.isEmpty(veryCode)) {
            ToastUtils.show("手机验证码不能为空")
            return false
        }
        // A fresh TreeMap on every passing check keeps values from an earlier attempt out of the
        // request, and its keys iterate in sorted order.
        bankMap = TreeMap()
        bankMap["payeeName"] = user_name
        bankMap["collectionType"] = "1"
        bankMap["dueBank"] = bank_name
        bankMap["account"] = card_num
        bankMap["accountBranch"] = bank_address
        bankMap["equipment"] = "1"
        bankMap["mobile"] = mobile
        bankMap["captcha"] = veryCode
        return true
    }

    /**
     * The number and the fixed "3" are passed through unchanged; the parsed bean is not read, and
     * success only shows a toast.
     */
    private fun sendVeryCode(userMobile: String?) {
        UserApi().requestLoginCaptcha(userMobile, "3", this,
            object : RHttpCallback<GetMessageBean_?>() {
                override fun convert(
                    data: JsonElement?
                ): GetMessageBean_ {
                    return Gson().fromJson(
                        data,
                        GetMessageBean_::class.java
                    )
                }

                override fun onSuccess(data: GetMessageBean_?) {
                    mLoadingDialog.dismiss()
                    ToastUtils.show(resources.getString(R.string.countdown_code_send_succeed))
                }

                override fun onError(
                    code: Int,
                    msg: String?
                ) {
                    mLoadingDialog.dismiss()
                    ToastUtils.show(msg)
                }

                override fun onCancel() {
                    mLoadingDialog.dismiss()
                }
            })
    }

    /**
     * A new picker is built on each tap and always opens at index 0 rather than at the bank chosen
     * before.
     */
    private fun showBankList() {
        optionPicker = OptionPicker(this, mBankAreas)
        // 选择器设置
        optionPicker.setCanceledOnTouchOutside(false)
        optionPicker.setDividerRatio(0f)
        optionPicker.setSelectedIndex(0)
        // Disabling cycling stops the list from wrapping from the last bank back to the first.
        optionPicker.setCycleDisable(true)
        optionPicker.setTextSize(16)
        optionPicker.setOnOptionPickListener(object : OptionPicker.OnOptionPickListener {
            override fun onOptionPicked(index: Int, item: String) {
                // The chosen item becomes the bank name that checkAllIsFull later sends as
                // dueBank.
                tv_bank_name.text = item
            }
        })
        optionPicker.show()
    }


}
