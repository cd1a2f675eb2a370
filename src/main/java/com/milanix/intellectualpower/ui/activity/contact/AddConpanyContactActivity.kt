/*
 * Collects a company contact's details and a business licence file, then submits them in two
 * network steps. Tapping the image opens the shared file chooser. A picked file within the size
 * limit is uploaded through FileUploadBiz, and licenseCallback stores the returned address in
 * licenseUrl and swaps the image. Tapping submit checks the form fields in order and requires
 * licenseUrl to be set. It then asks ContactBiz whether the name is free, and only then sends the
 * add request, whose result httpCallback reports. The shared mLoadingDialog is shown during upload
 * progress and dismissed by the callbacks.
 */
package com.milanix.intellectualpower.ui.activity.contact

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView as IMvpView
import com.milanix.intellectualpower.biz.ContactBiz
import com.milanix.intellectualpower.biz.FileUploadBiz
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.net.callback.UploadCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.utils.ActivityStack
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileSizeUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import java.io.File
import java.math.BigDecimal

class AddConpanyContactActivity : ZQActivity() {
    override fun getLayoutId(): Int = R.layout.activity_add_company

    override fun getTitleBarId(): Int = R.id.company_title

    override fun getPresenterArray(): Array<IMvpPresenter<IMvpView>> = arrayOf()

    override fun onGlobalLayout() {
    }

    override fun initView() {
        this.mLoadingDialog = LoadingDialog(context, false)
        findViewById<ImageView>(R.id.id_iv)!!.setOnClickListener {
            FileChooser.getInstance().openFileManager(this)
        }
        // The listener is set on the chooser singleton, so it has to be in place before a pick
        // comes back. Only the first selected file is used.
        FileChooser.getInstance().setOnFileSelectedListener { list ->
            val fileBean = list?.get(0)!!
            val files = File(fileBean.path)
            // size in the unit selected by 3, limited to 2
            val fileSize = BigDecimal(FileSizeUtils.getFileSize(fileBean.path, 3))
            val maxFileSize = BigDecimal(2)
            when {
                // Oversized files are rejected with a toast and nothing is uploaded. A file
                // exactly at the limit passes, because the test is strictly greater than.
                fileSize > maxFileSize -> {
                    ToastUtils.show("文件大小过大，不允许上传！")
                }
                else -> {
                    val uploadBiz = FileUploadBiz()
                    uploadBiz.uploadFiles(files, "LICENCE", this@AddConpanyContactActivity, licenseCallback)
                }
            }
        }
    }

    /**
     * Stays null until an upload succeeds. submitCompanyApplicant will not go on while it is null
     * or empty.
     */
    private var licenseUrl: String? = null
    private var licenseCallback: UploadCallback<String> = object : UploadCallback<String>() {
        override fun onCancel() {
        }

        override fun onProgress(file: File, bytesSent: Long, totalBytes: Long, progress: Float, index: Int, count: Int) {
            // Runs for each progress report, so show() is repeated on every call. The dialog is
            // closed only in onSuccess or onError.
            mLoadingDialog?.show()
        }

        override fun onSuccess(value: String) {
            // Drops two characters from each end of the JSON text that convert produced. For
            // example, a value of ["/f.pdf"] becomes /f.pdf, which is then appended to a fixed
            // address prefix.
            val url = value.substring(2, value.length - 2)
            licenseUrl = "https://storage.example$url"
            mLoadingDialog?.dismiss()
            ToastUtils.show("上传成功")
            Glide.with(this@AddConpanyContactActivity).load(R.drawable.pdf_done).into(findViewById<ImageView>(R.id.id_iv)!!)

        }

        override fun onError(code: Int, desc: String) {
            mLoadingDialog?.dismiss()
            ToastUtils.show("上传失败:$desc")
        }

        // Serializes the raw JSON back to text, so onSuccess receives it with its brackets and
        // quotes still in place.
        override fun convert(data: JsonElement): String? {
            return Gson().toJson(data)
        }

    }

    private var mLoadingDialog: LoadingDialog? = null
    val httpCallback: RHttpCallback<String> = object : RHttpCallback<String>() {
        override fun onError(code: Int, desc: String?) {
            mLoadingDialog?.dismiss()
            ToastUtils.show(desc)
        }

        override fun onSuccess(value: String?) {
            mLoadingDialog?.dismiss()
            ToastUtils.show("保存成功")
            // After a successful save, every activity tracked by ActivityStack is closed, and this
            // one as well.
            ActivityStack.finishAll()
            this@AddConpanyContactActivity.finish()
        }

        override fun onCancel() {

        }

        override fun convert(element: JsonElement?): String {
            return element.toString()
        }
    }
    override fun initData() {
        //保存公司联系人
        initClick()
    }

    override fun initBundleData() {
    }

    private fun initClick() {
        findViewById<TextView>(R.id.submit_company)!!.setOnClickListener {
            submitCompanyApplicant()
        }
    }

    // 保存公司信息
    private fun submitCompanyApplicant() {
        // Fields are checked in screen order. The first failure shows its message and stops the
        // submission.
        val applyName = checkBlank(findViewById<EditText>(R.id.applyName)!!, "申请企业名称不能为空")
        if (applyName == null) {
            return
        }
        val creditCode = checkBlank(findViewById<EditText>(R.id.creditCode)!!, "社会信用代码不能为空")
        if (creditCode == null) {
            return
        }
        val newCode = findViewById<EditText>(R.id.creditCode)!!.text.toString()
        // Only the trimmed length is checked, not the characters, so inputs of 17 or 19 characters
        // are refused.
        if (newCode.trim().length != 18) {
            ToastUtils.show("请输入正确的社会信用代码")
            return
        }
        val licenseAddress = checkBlank(findViewById<EditText>(R.id.detail_address)!!, "营业执照详细地址不能为空")
        if (licenseAddress == null) {
            return
        }
        val zipCode = checkBlank(findViewById<EditText>(R.id.youzheng_address)!!, "邮政编码不能为空")
        if (zipCode == null) {
            return
        } else {
            val newZipCode = findViewById<EditText>(R.id.youzheng_address)!!.text.toString()
            // The postal code follows the same rule: it must be exactly 6 characters after
            // trimming.
            if (newZipCode.trim().length != 6) {
                ToastUtils.show("请输入正确的邮政编码")
                return
            }
        }
        if (TextUtils.isEmpty(licenseUrl)) {
            ToastUtils.show("请上传营业执照照片")
            return
        }
        // The fixed arguments -1 and 1 are passed through unchanged to the name check and the
        // later save.
        licenseUrl?.let { checkName(-1, applyName, 1, licenseAddress, zipCode, creditCode, it) }

    }


    /**
     * Checks the applicant name, then saves the company contact.
     */
    private fun checkName(id: Int, applyName: String, applyType: Int, licenseAddress: String, zipCode: String,
                          creditCode: String, licenseUrl: String) {
        // The save is sent only from inside this callback, so nothing is stored unless the name
        // check answers successfully.
        ContactBiz().ApplicantCheckNameForAddCompany(id, applyName, this, object : RHttpCallback<String>() {
            override fun onCancel() {
            }

            override fun onSuccess(value: String) {
                // This is a substring search on the raw reply. A reply containing true starts the
                // save even if it also contains false, and a reply containing neither does
                // nothing.
                if (value.indexOf("true") != -1) {
                    ContactBiz().AddUsualApplicantForCompany(applyType, applyName, licenseAddress, zipCode, "", licenseUrl, creditCode, "", this@AddConpanyContactActivity,
                            httpCallback)
                } else if (value.indexOf("false") != -1) {
                    ToastUtils.show("该联系人已存在")
                }
            }

            override fun onError(code: Int, desc: String) {
                ToastUtils.show(desc)
            }

            override fun convert(data: JsonElement): String {
                return Gson().fromJson(data, String::class.java)
            }
        })
    }


    /**
     * Returns the trimmed text. If the field is empty or holds only whitespace, it shows message
     * and returns null.
     */
    private fun checkBlank(editText: EditText, message: String): String? {
        val content = editText.text.toString().trim()
        if (content.isBlank()) {
            ToastUtils.show(message)
            return null
        }
        return content
    }
}
