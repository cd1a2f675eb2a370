/*
 * Lets the user edit an existing company contact: the form is pre-filled from the contact passed
 * in the intent, a license file can be chosen and uploaded, and a submit button validates the
 * fields before saving. Saving happens in two steps: a name check runs first, and only a response
 * containing "true" leads to the update call. The licenseUrl field links the steps: it is set from
 * the intent or after a successful upload, and submission stops while it is empty. The loading
 * dialog is shown by upload progress and dismissed by the upload and update callbacks.
 */
package com.milanix.intellectualpower.ui.activity.contact

import android.app.Activity
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.SuperTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.ContactBiz
import com.milanix.intellectualpower.biz.FileUploadBiz
import com.milanix.intellectualpower.biz.enity.ContactListBean
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.net.callback.UploadCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean
import com.milanix.intellectualpower.utils.FileSizeUtils
import com.milanix.intellectualpower.utils.LogUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import java.io.File
import java.math.BigDecimal

class UpdateConpanyContactActivity : ZQActivity() {
    /**
     * Created in initView as a dialog that cannot be cancelled, so the user cannot back out while
     * an upload is running.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Must be non-empty before submitCompanyApplicant will call checkName.
     */
    private var licenseUrl: String? = null
    /**
     * Stays -1 when no contact came with the intent, and that -1 is then passed to both server
     * calls.
     */
    private var id: Int = -1

    override fun initView() {
        mLoadingDialog = LoadingDialog(context, true)
        mLoadingDialog?.setCanceledOnTouchOutside(false)
        mLoadingDialog?.setCancelable(false)
        findViewById<ImageView>(R.id.id_iv)!!.setOnClickListener {
            FileChooser.getInstance().openFileManager(this@UpdateConpanyContactActivity)
        }
        // Only the first selected file is used; the size check runs before anything is uploaded.
        FileChooser.getInstance().setOnFileSelectedListener { files: ArrayList<FileBean>? ->
            val file = files?.get(0)
            val size = File(file!!.path)
            val fileSize = FileSizeUtils.getFileSize(file.path, 3)
            val size2 = BigDecimal(fileSize)
            val bignumber = BigDecimal(2)
            // compareTo ignores scale, so 1.5 gives -1 and 2.00 gives 0, and both upload; 2.01
            // gives 1 and shows the too-large toast.
            val result = size2.compareTo(bignumber)
            if (result == -1 || result == 0) {
                FileUploadBiz().uploadFiles(size, "LICENCE", this@UpdateConpanyContactActivity, licenseCallback)
            } else {
                ToastUtils.show("文件大小过大，不允许上传！")
            }
        }
    }

    /**
     * Reuses the activity_add_company layout, so the ids looked up below must exist in that
     * layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_add_company
    }

    override fun initData() {
        initClick()
    }

    /**
     * No presenters; all network work goes through ContactBiz and FileUploadBiz directly.
     */
    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> {
        return arrayOf()
    }

    /**
     * Uses findViewById with !!, so the layout must already be set when this runs, otherwise it
     * throws.
     */
    override fun initBundleData() {
        val contact = intent.getParcelableExtra<ContactListBean.DataBean.ListBean>("updateContact")
        if (contact != null) {
            id = contact.id
            findViewById<EditText>(R.id.applyName)!!.setText(contact.applyName)
            findViewById<EditText>(R.id.creditCode)!!.setText(contact.creditCode)
            findViewById<EditText>(R.id.detail_address)!!.setText(contact.licenseAddress)
            findViewById<EditText>(R.id.youzheng_address)!!.setText(contact.zipCode)
            // Keeping the stored URL lets the user resubmit without uploading the license again.
            licenseUrl = contact.licenseUrl
            // Shows a fixed "done" drawable rather than the license itself, to mark that a file is
            // present.
            Glide.with(context).load(R.drawable.pdf_done).apply(
                RequestOptions()
                    .placeholder(R.mipmap.zhi_bg).error(R.mipmap.zhi_bg).centerCrop()
            ).into(findViewById<ImageView>(R.id.id_iv)!!)
        }
    }

    fun initClick() {
        findViewById<TextView>(R.id.submit_company)!!.setOnClickListener {
            submitCompanyApplicant()
        }
    }

    /**
     * Checks run in order and stop at the first failure with its own toast; for example, a zip
     * input of " 123456 " trims to 6 characters and passes.
     */
    fun submitCompanyApplicant() {
        val applyName = findViewById<EditText>(R.id.applyName)!!.checkBlank("申请企业名称不能为空") ?: return

        val creditCode = findViewById<EditText>(R.id.creditCode)!!.checkBlank("社会信用代码不能为空") ?: return

        // Blank has already been ruled out above, so this only checks for a trimmed length of
        // exactly 18.
        if (findViewById<EditText>(R.id.creditCode)!!.text.toString().trim().length != 18) {
            ToastUtils.show("请输入正确的社会信用代码")
            return
        }
        val licenseAddress =
            findViewById<EditText>(R.id.detail_address)!!.checkBlank("营业执照详细地址不能为空") ?: return

        val zipCode = findViewById<EditText>(R.id.youzheng_address)!!.checkBlank("邮政编码不能为空") ?: return

        if (findViewById<EditText>(R.id.youzheng_address)!!.text.toString().trim().length != 6) {
            ToastUtils.show("请输入正确的邮政编码")
            return
        }
        if (TextUtils.isEmpty(licenseUrl)) {
            ToastUtils.show("请上传营业执照照片")
            return
        }
        // applyType is always 1 on this screen.
        licenseUrl?.let { checkName(id, applyName, 1, licenseAddress, zipCode, creditCode, it) }
    }

    /**
     * The parameters are captured by the callback and sent on to Usual_Applicant_Update only after
     * the name check passes.
     */
    private fun checkName(
        id: Int, applyName: String, applyType: Int, licenseAddress: String, zipCode: String,
        creditCode: String, licenseUrl: String
    ) {
        ContactBiz().ApplicantCheckNameForAddCompany(
            id, applyName, this@UpdateConpanyContactActivity,
            object : RHttpCallback<String>() {
                override fun convert(data: JsonElement): String {
                    return Gson().fromJson(data, String::class.java)
                }

                override fun onSuccess(t: String) {
                    // The search is case-sensitive and "true" is tested first, so a reply holding
                    // both words goes to the update; a reply holding neither does nothing.
                    if (t.indexOf("true", 0, false) != -1) {
                        ContactBiz().Usual_Applicant_Update(
                            id, applyType, applyName, licenseAddress, zipCode, "", licenseUrl, creditCode, "",
                            this@UpdateConpanyContactActivity, httpCallback
                        )
                    } else if (t.indexOf("false", 0, false) != -1) {
                        ToastUtils.show("该联系人已存在")
                    }
                }

                override fun onError(errCode: Int, errDesc: String) {
                    ToastUtils.show(errDesc)
                }

                override fun onCancel() {
                }

            })
    }

    /**
     * Returns the trimmed text, or null after showing the message, so callers can use ?: return.
     */
    fun EditText.checkBlank(message: String): String? {
        val text = text.toString().trim()
        return if (text.isBlank()) {
            ToastUtils.show(message)
            null
        } else {
            text
        }
    }

    fun SuperTextView.checkBlankSuper(message: String): String? {
        val text = rightTextView.text.toString().trim()
        return if (text.isBlank()) {
            ToastUtils.show(message)
            null
        } else {
            text
        }
    }

    /**
     * Called with the result of Usual_Applicant_Update; on success it returns RESULT_OK to the
     * caller and closes the screen.
     */
    val httpCallback: RHttpCallback<String> = object :
        RHttpCallback<String>() {
        override fun onSuccess(t: String?) {
            mLoadingDialog?.dismiss()
            ToastUtils.show("保存成功")
            this@UpdateConpanyContactActivity.setResult(Activity.RESULT_OK)
            this@UpdateConpanyContactActivity.finish()
        }

        override fun onError(errCode: Int, errDesc: String?) {
            mLoadingDialog?.dismiss()
            ToastUtils.show(errDesc)
        }

        override fun convert(data: JsonElement?): String {
            // Passes the raw JSON text through unchanged, because onSuccess does not read it.
            return data.toString()
        }

        override fun onCancel() {
        }
    }
    /**
     * Handles the result of the upload started by the file chooser listener.
     */
    internal var licenseCallback: UploadCallback<String> = object :
        UploadCallback<String>() {
        override fun onSuccess(callback: String) {
            // drops the two leading and two trailing characters around the returned path
            val substring = callback.substring(2, callback.length - 2)
            // For example, a 10-character callback keeps indices 2 to 7 (six characters), which
            // are added after the fixed base to form licenseUrl.
            licenseUrl = "https://files.example" + substring
            LogUtils.log("3333333333333333333333333333333333333https://files.example" + substring)
            Glide.with(context).load(R.drawable.pdf_done).apply(
                RequestOptions()
                    .placeholder(R.mipmap.zhi_bg).error(R.mipmap.zhi_bg).centerCrop()
            ).into(findViewById<ImageView>(R.id.id_iv)!!)
            mLoadingDialog?.dismiss()
            ToastUtils.show("上传成功")
        }

        override fun onProgress(
            file: File,
            maxSize: Long,
            currentSize: Long,
            progress: Float,
            index: Int,
            taskNum: Int
        ) {
            // Runs on every progress event, so the dialog stays up until onSuccess or onError
            // dismisses it.
            mLoadingDialog?.show()
        }

        override fun onError(errorCode: Int, errorDesc: String) {
            mLoadingDialog?.dismiss()
            ToastUtils.show("上传失败:$errorDesc")
        }

        override fun convert(data: JsonElement): String? {
            // toJson re-serialises the element, so a string result comes back wrapped in JSON
            // quotes before onSuccess trims it.
            return Gson().toJson(data)
        }

        override fun onCancel() {}
    }


    override fun onGlobalLayout() {

    }

    /**
     * Tells the base activity which view in the layout is the title bar.
     */
    override fun getTitleBarId(): Int {
        return R.id.company_title
    }
}
