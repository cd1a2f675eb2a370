/*
 * Lets the user edit a trademark explanation and hands it back to the screen that started this
 * one. initBundleData fills the text field from the "plain" extra, or builds a default from the
 * "brandName" extra. The right title-bar action checks the text and returns it as a result under
 * "brandExplain". The plain_tv link opens BrandPlainDetailActivity for reference.
 */
package com.milanix.intellectualpower.ui.activity.brand

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.hjq.toast.ToastUtils

class BrandPlainActivity : ZQActivity() {

    override fun getTitleBarId(): Int {
        return R.id.explain_title
    }

    private var plainText: String? = null
    private var brandName: String? = null
    override fun initData() {
    }

    override fun onGlobalLayout() {

    }

    override fun initBundleData() {
        plainText = intent.getStringExtra("plain")
        brandName = intent.getStringExtra("brandName")
        // isEmpty is true for both a missing extra and an empty one, so either case falls through
        // to the generated default.
        if (TextUtils.isEmpty(plainText)) {
            // Example: brandName "图形" gives "1、图形", and "ABC" gives "1、中文正规写法：ABC". A null
            // brandName is concatenated as the text "null".
            if ("图形" == brandName) {
                findViewById<EditText>(R.id.explain_et)!!.setText("1、" + brandName)
            } else {
                findViewById<EditText>(R.id.explain_et)!!.setText("1、中文正规写法：" + brandName)
            }
        } else {
            findViewById<EditText>(R.id.explain_et)!!.setText(plainText)
        }
    }

    override fun initView() {
        val plain_tv = findViewById<TextView>(R.id.plain_tv)!!
        plain_tv.setOnClickListener {
            BrandPlainDetailActivity.newInstance(this@BrandPlainActivity)
        }
    }

    // Hands the entered explanation back to the calling screen.
    override fun onRightClick(view: View?) {
        val et = findViewById<EditText>(R.id.explain_et)!!
        // Trimming means text made only of spaces counts as empty, so it shows the toast and the
        // screen stays open.
        val s = et.text.toString().trim()
        if (TextUtils.isEmpty(s)) {
            ToastUtils.show("请输入商标说明")
            return
        }
        // This intent only carries the result. setResult delivers it to whichever activity started
        // this one for a result, and the named class is not launched.
        val intent = Intent(this@BrandPlainActivity, BrandRegisterActivity::class.java)
        intent.putExtra("brandExplain", s)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brandd_plain
    }

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }


}
