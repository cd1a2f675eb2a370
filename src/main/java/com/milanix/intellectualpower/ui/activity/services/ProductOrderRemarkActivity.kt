/*
 * Lets the user write a remark and returns it to the screen that opened this one. The caller may
 * pass an existing remark as "markStr" and an "isSave" flag, and initBundleData prefills the field
 * from them. The submit click sends the trimmed text back as "remark_product" with RESULT_OK.
 * onDestroy releases the EditTextInputHelper created in initView.
 */
package com.milanix.intellectualpower.ui.activity.services

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.utils.EditTextInputHelper
import com.milanix.intellectualpower.utils.KeyboardUtils2
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_product_remark.*

class ProductOrderRemarkActivity : ZQActivity() {

    override fun initBundleData() {
        val mark = intent.getStringExtra("markStr")
        val isSave = intent.getIntExtra("isSave",-1)
        // With no prefilled remark this returns before isSave is checked, so markStr "" with
        // isSave 1 still leaves the field editable.
        if (TextUtils.isEmpty(mark))
            return
        orderDesc_et.setText(mark)
        // Puts the cursor after the prefilled text; mark is non-null here because isEmpty returned
        // false.
        orderDesc_et.setSelection(mark!!.length)
        // Only 1 locks the screen; -1 (flag absent) and any other value leave it editable.
        if (isSave==-1){
            return
        }else if (isSave==1){
            // Read-only mode: lock the input and hide the submit button
            orderDesc_et.isEnabled = false
            submitRemark.visibility = View.GONE
        }
    }

    override fun initView() {
        mEditTextInputHelper = EditTextInputHelper(submitRemark, false)
        mEditTextInputHelper?.setEditTexts(*arrayOf(orderDesc_et))
        KeyboardUtils2.showKeyboard(orderDesc_et)
    }

    override fun initData() {
        submitRemark.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val desc = orderDesc_et.text.toString()
                // Whitespace-only input is refused and the screen stays open.
                if (TextUtils.isEmpty(desc.trim())) {
                    ToastUtils.show("")
                    return
                }
                val data = Intent()
                // Example: "  gift  " comes back as "gift".
                data.putExtra("remark_product", orderDesc_et.text.toString().trim())
                setResult(Activity.RESULT_OK, data)
                finish()
            }

        })
    }


    override fun getPresenterArray(): Array<MvpPresenter<MvpView>> {
        return arrayOf()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mEditTextInputHelper != null) {
            mEditTextInputHelper!!.release()
        }
    }

    override fun getLayoutId() = R.layout.activity_product_remark

    override fun getTitleBarId() = R.id.product_remark_title

    private var mEditTextInputHelper: EditTextInputHelper? = null


    override fun onGlobalLayout() {

    }
}
