/*
 * First step of email binding. It checks the typed address locally, asks AccountBindPresenter to
 * send a verification code to it, and when that succeeds opens BindEmailActivity with the address
 * and closes. Results come back through the MvpView callbacks: mvpLoading drives the loading
 * dialog and mvpError shows the message text. onDestroy detaches the presenter and clears the
 * helper and the dialog the same way the binding screen does.
 */
package com.milanix.intellectualpower.ui.activity.mine

import android.content.Context
import android.content.Intent
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.presenter.AccountBindPresenter
import com.milanix.intellectualpower.utils.EditTextInputHelper
import com.milanix.intellectualpower.utils.ValidateUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_input_email.*

class InputEmailActivity : ZQActivity(), MvpView {

    // Set in checkEmail before any request is sent, then read again in mvpData when the code
    // request succeeds.
    private var email: String? = null

    private var mLoadingDialog: LoadingDialog? = null
    private var mEditTextInputHelper: EditTextInputHelper? = null

    private var presenter: AccountBindPresenter? = AccountBindPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_input_email
    }

    override fun initView() {
        mLoadingDialog = LoadingDialog(this, true)

        mEditTextInputHelper = EditTextInputHelper(sunmit_next, false)

        mEditTextInputHelper?.setEditTexts(input_email)

        sunmit_next.setOnClickListener {
            checkEmail()
        }
    }

    private fun checkEmail() {

        email = input_email.text.toString().trim()
        // An address that fails validation stops here with a toast, so no request reaches the
        // presenter.
        if (!ValidateUtils.isEmail(email)) {
            ToastUtils.show("请输入正确的邮箱")
            return
        }
        presenter?.sendEmailCode(email)
    }

    override fun initData() {}

    override fun getTitleBarId(): Int {
        return R.id.inputEmail_title
    }

    override fun mvpLoading(action: String?, show: Boolean) {
        if (show) mLoadingDialog?.show() else mLoadingDialog?.dismiss()
    }

    override fun <M : Any?> mvpData(action: String?, data: M) {
        if (action.equals("action_email_code")) {
            // email is non-null here because this screen sends its code request only from
            // checkEmail, which assigns the trimmed, non-null text first.
            BindEmailActivity.newInstance(this, email!!)
            // Finishing removes this step from the back stack, so pressing back on the code screen
            // does not return here.
            finish()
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
        // Same teardown as the binding screen: the dialog is dismissed and the reference cleared
        // only while it is showing.
        mLoadingDialog?.apply {
            if (isShowing) {
                dismiss()
                mLoadingDialog = null
            }
        }
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, InputEmailActivity::class.java))
        }
    }
}
