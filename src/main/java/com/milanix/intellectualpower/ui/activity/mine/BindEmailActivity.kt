/*
 * Second step of email binding. It takes the address from the launching intent, lets the user type
 * the emailed code, and asks AccountBindPresenter either to bind the address with that code or to
 * send a fresh code. The presenter answers through the MvpView callbacks: mvpLoading shows or
 * hides the loading dialog, mvpData reacts to a successful bind by posting an event and closing,
 * and mvpError shows the message. onDestroy detaches the presenter and releases the input helper
 * and the dialog.
 */
package com.milanix.intellectualpower.ui.activity.mine

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.presenter.AccountBindPresenter
import com.milanix.intellectualpower.utils.EditTextInputHelper
import com.milanix.intellectualpower.utils.event.EventBusUtils
import com.milanix.intellectualpower.utils.event.MessageEvent
import com.milanix.intellectualpower.widget.LoadingDialog
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_bind_email.*

class BindEmailActivity : ZQActivity(), MvpView {

    private var mLoadingDialog: LoadingDialog? = null
    private var mEditTextInputHelper: EditTextInputHelper? = null

    // Created along with the activity object, with this activity as its view. onDestroy sets it to
    // null, so any later call through ?. does nothing.
    private var presenter: AccountBindPresenter? = AccountBindPresenter(this)

    private var email: String? = null

    private var captcha: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_email
    }

    override fun initBundleData() {

        // Set by newInstance. When the extra is missing or empty, the notice stays as laid out and
        // the null or empty email is still passed to bindEmail and sendEmailCode.
        email = intent.getStringExtra("email")

        if (TextUtils.isEmpty(email)) {
            return
        }
        notice_tv.visibility = View.VISIBLE
        notice_tv.text = "验证码已发送至你的邮箱" + email
    }

    override fun initView() {

        mLoadingDialog = LoadingDialog(this, true)

        // The helper gets the submit button and, on the next line, the code field; onDestroy calls
        // release on it.
        mEditTextInputHelper = EditTextInputHelper(sunmit_next, false)

        mEditTextInputHelper?.setEditTexts(bindEmail_et)

        sunmit_next.setOnClickListener { checkCode() }

        sendCode.setOnClickListener { reSendCode() }
    }

    override fun initData() {

    }

    override fun getTitleBarId(): Int {
        return R.id.bindEmail_title
    }

    private fun checkCode() {
        // The input is trimmed, so typing " 1234 " sends "1234". The address always comes from the
        // intent, never from a field on this screen.
        captcha = bindEmail_et.text.toString().trim()
        presenter?.bindEmail(email, captcha)
    }

    override fun onGlobalLayout() {

    }

    private fun reSendCode() {
        presenter?.sendEmailCode(email)
    }

    override fun mvpLoading(action: String?, show: Boolean) {
        if (show) mLoadingDialog?.show() else mLoadingDialog?.dismiss()
    }

    override fun <M : Any?> mvpData(action: String?, data: M) {
        // One presenter serves both requests, and the action string tells them apart. Only a
        // successful bind closes the screen; a resend keeps the user here to enter the new code.
        if (action.equals("action_email_bind")) {
            ToastUtils.show("您的邮箱绑定成功")
            // notify other screens that the email has been bound
            EventBusUtils.post(MessageEvent(4, null))
            finish()
        }
        if (action.equals("action_email_code")) {

        }
    }

    override fun mvpError(action: String?, code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    override fun getPresenterArray(): Array<MvpPresenter<*>> {
        return arrayOf(presenter!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        presenter = null

        mEditTextInputHelper?.release()
        // The dialog is dismissed and its reference cleared only if it is still showing; a hidden
        // dialog keeps its reference.
        mLoadingDialog?.apply {
            if (isShowing) {
                dismiss()
                mLoadingDialog = null
            }
        }
    }

    companion object {
        /**
         * Puts the address under the "email" key, which initBundleData reads back.
         */
        fun newInstance(context: Context, email: String) {
            context.startActivity(Intent(context, BindEmailActivity::class.java).apply {
                putExtra("email", email)
            })
        }
    }

}
