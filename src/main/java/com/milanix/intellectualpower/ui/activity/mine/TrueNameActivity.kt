/*
 * Lets the user change their real name. initView sets up the title bar: the left button closes the
 * screen, and the right button reads the name field, checks it, and sends it through
 * UserApi.updateProfile. The reply comes back to httpCallback. On success it shows a toast,
 * returns RESULT_OK and finishes; on error it shows the message and the screen stays open.
 */
package com.milanix.intellectualpower.ui.activity.mine

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.biz.UserApi
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.utils.ValidateUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.hjq.bar.TitleBar
import com.hjq.bar.OnTitleBarListener

/**
 * 描述:个人资料--修改真实姓名
 */
class TrueNameActivity : ZQActivity() {

    private var mLoadingDialog: LoadingDialog? = null
    /**
     * 初始化视图
     */
    override fun initView() {
        mLoadingDialog =
            LoadingDialog(
                context,
                true
            )
        // Back presses and outside taps cannot close the dialog, so the dismiss calls in
        // httpCallback are what close it.
        mLoadingDialog?.setCancelable(false)
        mLoadingDialog?.setCanceledOnTouchOutside(false)

        /*
        * 标题栏事件监听
        * */
        val trueNameTb = findViewById<TitleBar>(titleBarId)!!
        trueNameTb.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {

            }

            override fun onRightClick(v: View) {
                // The field is read on each click, so the current text is used.
                val trueNameEt = findViewById<EditText>(R.id.trueName_et)!!
                // The text is trimmed first, so "  Li  " counts as 2 characters and passes, while
                // input of only spaces becomes empty and gets the first toast.
                val trueName = trueNameEt.text.toString().trim()
                if (TextUtils.isEmpty(trueName)) {
                    ToastUtils.show("请输入您的真实姓名")
                } else {

                    val length = trueName.length
                    // Lengths 2 through 15 pass; a 1-character or 16-character name falls through
                    // to the toast below.
                    if (!(length < 2 || length > 15)) {
                        //所有字符匹配
                        if (ValidateUtils.isChinese(trueName) || ValidateUtils.isEnglish(trueName)) {
                            // The name goes in the fourth argument, with the other text arguments
                            // empty and the two numbers -1. this@TrueNameActivity is needed
                            // because a plain this would be the listener object.
                            UserApi().updateProfile("", "", "", trueName, "", -1, -1,this@TrueNameActivity,httpCallback)
                        } else {
                            ToastUtils.show("支持2~15个中英文字符")
                        }
                    } else {
                        ToastUtils.show("支持2~15个中英文字符")
                    }
                }
            }
        })
    }

    /**
     * 获取Presenter
     */
    override fun getPresenterArray(): Array<MvpPresenter<MvpView>> {
        return arrayOf()
    }

    /**
     * 初始化传入数据
     */
    override fun initBundleData() {

    }

    /**
     * This property is set when the activity is constructed, so it already exists when the click
     * handler passes it.
     */
    val httpCallback = object : RHttpCallback<String>() {

        override fun onSuccess(data: String?) {
            if (mLoadingDialog != null) {
                mLoadingDialog?.dismiss()
            }
            ToastUtils.show("保存成功")
            // An activity that started this screen for a result receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun onError(code: Int, msg: String?) {
            if (mLoadingDialog != null) {
                mLoadingDialog?.dismiss()
            }
            ToastUtils.show(msg)
        }

        override fun convert(element: JsonElement?): String {
            // Returns the raw JSON text, which onSuccess receives; a null element becomes "null"
            // through Kotlin's nullable toString.
            return element.toString()
        }

        override fun onCancel() {

        }
    }

    /**
     * 获取资源id
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_true_name
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    /**
     * 获取标题栏ID
     */
    override fun getTitleBarId(): Int {
        // initView reads this id through titleBarId to find the TitleBar.
        return R.id.title_tureName
    }

    override fun onGlobalLayout() {

    }
}
