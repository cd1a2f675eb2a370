/*
 * Edits the user's personal signature, which is pre-filled from the "signature" extra. The title
 * bar's right button trims, validates and sends it through UserApi.updateProfile. mLoadingDialog
 * is shown before the request and dismissed by httpCallback, which on success sets RESULT_OK and
 * finishes. No input filter is installed, so the 30-character limit is enforced only when saving.
 */
package com.milanix.intellectualpower.ui.activity.mine

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.biz.UserApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.utils.ValidateUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.milanix.intellectualpower.widget.MyEditTextCount
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.hjq.bar.TitleBar
import com.hjq.bar.OnTitleBarListener

class QianMingActivity : ZQActivity() {
    private var mLoadingDialog: LoadingDialog? = null
    override fun initBundleData() {
        val signature = intent.getStringExtra("signature")
        // An absent or empty extra leaves the field as laid out.
        if (TextUtils.isEmpty(signature)) return
        findViewById<MyEditTextCount>(R.id.qianMing_et)!!.setText(signature)
    }

    override fun initView() {
        mLoadingDialog = LoadingDialog(context, true)
        mLoadingDialog?.setCancelable(false)
        mLoadingDialog?.setCanceledOnTouchOutside(false)
        findViewById<TitleBar>(R.id.title_qianming)!!.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
                var etQianMing = findViewById<MyEditTextCount>(R.id.qianMing_et)!!.text.toString()
                // The length and character checks run on the trimmed text, which is also the text
                // that is sent.
                etQianMing = etQianMing.trim()
                if (!TextUtils.isEmpty(etQianMing)) {
                    val lengthLess = etQianMing.length
                    // The only lower bound is non-empty, so a single character passes.
                    if (30 >= lengthLess) {


                        //支持签名中英文或数字格式
                        if (ValidateUtils.isChineseEnglishOrDigit(etQianMing)) {
                            // The dialog is not cancelable, so after this only httpCallback can
                            // dismiss it.
                            mLoadingDialog?.show()
                            // The signature goes in the fifth argument; the other text fields are
                            // empty and the numeric ones -1.
                            UserApi().updateProfile(
                                "", "", "", "",
                                etQianMing, -1, -1,
                                this@QianMingActivity,
                                httpCallback
                            )
                        } else {
                            ToastUtils.show("支持30字以内的中英文或数字")
                        }
                    } else {
                        ToastUtils.show("请输入30字内的个性签名")

                    }

                } else {
                    ToastUtils.show("请输入您的个性签名")

                }

            }
        }
        )
    }

    override fun initData() {
    }

    override fun onGlobalLayout() {
    }
    /**
     * Reads mLoadingDialog when invoked rather than at construction, so the dialog from initView
     * is the one dismissed.
     */
    val httpCallback: RHttpCallback<String> =
        object : RHttpCallback<String>() {
            override fun onSuccess(data: String?) {
                showSuccess(data)
            }

            // A null element becomes the text "null" through Kotlin's nullable toString.
            override fun convert(json: JsonElement?): String = toText(json)
            // Dismisses the blocking dialog so the screen is usable again, then shows the server
            // message.
            override fun onError(errorCode: Int, msg: String?) {
                mLoadingDialog?.dismiss()
                ToastUtils.show(msg)

            }

            override fun onCancel() {
            }


            private fun toText(json: JsonElement?): String {
                return json.toString()
            }


            private fun showSuccess(data: String?) {
                mLoadingDialog?.dismiss()
                ToastUtils.show("保存成功")
                // The caller gets RESULT_OK only after a successful save; leaving through the left
                // button sets no result here.
                setResult(Activity.RESULT_OK)
                finish()


            }

        }

    override fun getTitleBarId(): Int {
        return R.id.title_qianming
    }

    override fun getPresenterArray(): Array<MvpPresenter<MvpView>> {
        return arrayOf()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qian_ming
    }
}
