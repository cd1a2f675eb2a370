/*
 * Edits the user's nickname. The current value arrives as an intent extra and is pre-filled, and
 * MaxTextLengthFilter caps typing. The title bar's right button validates the trimmed text, then
 * sends it through UserApi.updateProfile. The shared mLoadingDialog is shown just before the
 * request, and httpCallback dismisses it on success or error. A successful save sets RESULT_OK and
 * closes the screen, while the left button closes without setting a result.
 */
package com.milanix.intellectualpower.ui.activity.mine

import android.app.Activity
import android.text.InputFilter
import android.text.Spanned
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

class NickNameActivity : ZQActivity() {

    /**
     * Created in initView and made non-cancelable, so it stays up until httpCallback dismisses it.
     */
    private var mLoadingDialog: LoadingDialog? = null
    override fun initBundleData() {
        // A missing or empty extra returns early and leaves the field blank.
        val nicheng = intent.getStringExtra("nicheng")
        if (TextUtils.isEmpty(nicheng)) return
        findViewById<EditText>(R.id.nickName_et)!!.setText(nicheng)
        // Puts the cursor at the end of the pre-filled text.
        findViewById<EditText>(R.id.nickName_et)!!.setSelection(nicheng!!.length)
    }


    override fun initView() {
        mLoadingDialog = LoadingDialog(context, true)
        mLoadingDialog?.setCancelable(false)
        mLoadingDialog?.setCanceledOnTouchOutside(false)
        //设置过滤器
        findViewById<EditText>(R.id.nickName_et)!!.filters = arrayOf<InputFilter>(MaxTextLengthFilter(21))
        findViewById<TitleBar>(R.id.title_NickName)!!.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {

            }

            override fun onRightClick(v: View) {
                var etNickName = findViewById<EditText>(R.id.nickName_et)!!.text.toString()
                // Trimming comes before the checks, so "  ab  " counts as 2 characters, and the
                // trimmed form is what gets saved.
                etNickName = etNickName.trim()
                if (!TextUtils.isEmpty(etNickName)) {
                    val lengthLess = etNickName.length
                    // Both bounds are inclusive. The input filter already stops typing past 20, so
                    // in practice this branch mostly rejects a single character.
                    if (2 <= lengthLess && 20 >= lengthLess) {
                        //支持昵称中英文或数字格式
                        if (ValidateUtils.isChineseEnglishOrDigit(etNickName)) {
                            mLoadingDialog?.show()
                            // Only the third argument carries the nickname; the other text fields
                            // are empty and the numeric ones -1. The outcome arrives
                            // asynchronously in httpCallback.
                            UserApi().updateProfile(
                                "", "", etNickName, "",
                                "", -1, -1,
                                this@NickNameActivity,
                                httpCallback
                            )
                        } else {
                            ToastUtils.show("支持2~20个中英文或数字")
                        }
                    } else {
                        ToastUtils.show("支持2~20个中英文或数字")
                    }

                } else {
                    ToastUtils.show("请输入您的昵称")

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
     * Built at construction, but it reads mLoadingDialog only when invoked, so it acts on the
     * dialog created in initView.
     */
    val httpCallback: RHttpCallback<String> =
        object : RHttpCallback<String>() {
            override fun onSuccess(data: String?) {
                showSuccess(data)
            }

            // Kotlin's toString on a nullable receiver yields the text "null" for a null element,
            // so convert never returns null.
            override fun convert(json: JsonElement?): String = toText(json)
            override fun onError(errorCode: Int, msg: String?) {
                mLoadingDialog?.dismiss()
                ToastUtils.show(msg)

            }

            override fun onCancel() {
            }


            private fun toText(json: JsonElement?): String {
                return json.toString()
            }


            // Setting RESULT_OK before finish tells the launching screen that the nickname
            // changed.
            private fun showSuccess(data: String?) {
                mLoadingDialog?.dismiss()
                ToastUtils.show("保存成功")
                setResult(Activity.RESULT_OK)
                finish()


            }

        }


    override fun getTitleBarId(): Int {
        return R.id.title_NickName
    }

    override fun getPresenterArray(): Array<MvpPresenter<MvpView>> {
        return arrayOf()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_nick_name
    }

    /**
     * Limits the field to max - 1 characters, so passing 21 makes mMaxLength 20.
     */
    class MaxTextLengthFilter(max: Int) : InputFilter {
        private val mMaxLength: Int = max - 1
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val inputLength = end - start//这次输入字数的长度
            val destLength = dest.length - (dend - dstart)//原本已经输入的字数的长度
            // This is positive when the incoming text exceeds the remaining room, and it only
            // decides whether the toast appears; the trimming itself is decided below.
            val filteredChars = inputLength - (mMaxLength - destLength)//需要被过滤的字数长度
            if (filteredChars > 0) {//需要被过滤字符的长度大于0，即已经超出限制，需要被过滤
                ToastUtils.show("请输入" + mMaxLength + "个字数以内的商标名称！")
            }
            // Example: with 3 characters present, 20 pasted and nothing replaced, the room is 17,
            // so the first 17 pasted characters are kept. With 20 already present the room is 0,
            // and "" rejects the input; returning null keeps the source unchanged.
            return if (mMaxLength - destLength <= 0) {
                ""//说明原本已经满足最大过滤量，不再增加
            } else if (inputLength <= mMaxLength - destLength) {//说明减掉原本的数量后能满足要求，不需要过滤
                null//保留输入内容
            } else {//说明要进行过滤，取合适的字串
                source.subSequence(start, start + (mMaxLength - destLength))
            }


        }


    }
}
