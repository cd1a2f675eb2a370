/*
 * Edits an existing contact (applicant) record. The screen is pre-filled from the "updateContact"
 * extra and lets the user replace the ID card and licence files. It then checks the name with the
 * server before saving the update. initBundleData fills the fields and stores contactId, idcardUrl
 * and licenseUrl. Upload callbacks from both the file chooser and the picture selector overwrite
 * those URLs, and submitApplicant later reads them. Submission runs validation, then checkName,
 * then ApplicantCheckNameForAdd, then Usual_Applicant_Update with httpCallback. initView must
 * create loadingDialog before any presenter or upload callback touches it.
 */
package com.milanix.intellectualpower.ui.activity.contact

import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.biz.ContactBiz
import com.milanix.intellectualpower.biz.FileUploadBiz
import com.milanix.intellectualpower.biz.enity.ContactListBean
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.net.callback.UploadCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.presenter.AddUsualApplicantPresenter
import com.milanix.intellectualpower.utils.ActivityStack
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileManager.content.FileBean
import com.milanix.intellectualpower.utils.FileSizeUtils
import com.milanix.intellectualpower.utils.LogUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.PictureSelector
import java.io.File
import java.math.BigDecimal

class UpdatePersonalContactActivity : ZQActivity(), MvpView {

    /**
     * Created in initView; mvpLoading and the onActivityResult callbacks dereference it with !!,
     * so they rely on initView having run first.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Stays null when the bean has no ID card photo and none is uploaded; submission then sends an
     * empty string rather than blocking.
     */
    private var idcardUrl: String? = null
    private var licenseUrl: String? = null

    /**
     * Matched against requestCode in onActivityResult to decide which URL a picked image replaces;
     * 18 feeds idcardUrl and 19 feeds licenseUrl.
     */
    private val idRequestCode = 18
    private val licenseRequestCode = 19
    /**
     * Set when an image view is tapped and read by the file chooser listener: 1 uploads as an ID
     * card, 2 as a licence, and the initial -1 makes the listener upload nothing.
     */
    private var fileType = -1
    /**
     * Remains -1 when no "updateContact" bean arrives, and that value is passed unchanged to the
     * name check and the update call.
     */
    private var contactId = -1

    /**
     * Handed to the base class through getPresenterArray; its results come back through the mvp
     * callbacks below.
     */
    private val contactPresenter = AddUsualApplicantPresenter(this)

    override fun mvpLoading(action: String?, show: Boolean) {
        if (show) loadingDialog!!.show() else loadingDialog!!.dismiss()
    }

    /**
     * Ignores action and data: any presenter success shows a toast, clears the whole activity
     * stack and then finishes this screen.
     */
    override fun <M : Any?> mvpData(action: String?, data: M) {
        ToastUtils.show("")
        ActivityStack.finishAll()
        finish()
    }

    override fun mvpError(action: String?, code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_contact
    }

    /**
     * Copies each bean field into its edit box and keeps the stored photo URLs, so a resubmit
     * without new uploads reuses them.
     */
    override fun initBundleData() {
        val bean =
            intent.getParcelableExtra<ContactListBean.DataBean.ListBean>("updateContact")
        if (bean != null) {
            contactId = bean.id// 获取常用id
            LogUtils.d("beanId:" + bean.id)
            findViewById<EditText>(R.id.applyName)!!.setText(bean.applyName)
            findViewById<EditText>(R.id.idCrad_application)!!.setText(bean.idcardNum)
            findViewById<EditText>(R.id.detail_address)!!.setText(bean.licenseAddress)
            findViewById<EditText>(R.id.youzheng_address)!!.setText(bean.zipCode)
            //身份证正面照片
            idcardUrl = bean.idcardUrl
            // Loads the fixed pdf_done drawable as a "file present" marker rather than the stored
            // URL; the card mipmap is the placeholder and error image.
            Glide.with(context).load(R.drawable.pdf_done).apply(
                RequestOptions().placeholder(R.mipmap.card)
                    .error(R.mipmap.card).centerCrop()
            )
                .into(findViewById<ImageView>(R.id.id_iv)!!)
            //营业执照照片
            licenseUrl = bean.licenseUrl
            Glide.with(context).load(R.drawable.pdf_done).apply(
                RequestOptions().placeholder(R.mipmap.zhizhao)
                    .error(R.mipmap.zhizhao).centerCrop()
            )
                .into(findViewById<ImageView>(R.id.license_iv)!!)
        }
    }

    override fun onGlobalLayout() {}

    /**
     * Builds a dialog that cannot be dismissed by touch or back, so it stays up until an upload or
     * request callback dismisses it.
     */
    override fun initView() {
        loadingDialog = LoadingDialog(context, true)
        loadingDialog!!.setCanceledOnTouchOutside(false)
        loadingDialog!!.setCancelable(false)
        //身份证正面图片选择
        findViewById<ImageView>(R.id.id_iv)!!.setOnClickListener {
            FileChooser.getInstance().openFileManager(this@UpdatePersonalContactActivity)
            fileType = 1
        }
        //营业执照选择
        findViewById<ImageView>(R.id.license_iv)!!.setOnClickListener {
            FileChooser.getInstance().openFileManager(this@UpdatePersonalContactActivity)
            fileType = 2
        }
        // A single listener serves both image views; fileType, set by whichever view was tapped,
        // picks the upload tag and callback.
        FileChooser.getInstance().setOnFileSelectedListener { list: ArrayList<FileBean>? ->
            val bean = list?.get(0)!!
            val file = File(bean.path)
            val size = BigDecimal(FileSizeUtils.getFileSize(bean.path, 3))
            // Accepts a size at or below 2 as reported by getFileSize with argument 3: 1.5 gives
            // -1 and 2 gives 0, so both upload, while 2.01 gives 1 and shows the toast.
            if (size.compareTo(BigDecimal(2)) == -1 || size.compareTo(
                    BigDecimal(
                        2
                    )
                ) == 0
            ) { //身份证正面图片选择
                if (fileType == 1) {
                    FileUploadBiz().uploadFiles(
                        file,
                        "CARD_ID",
                        this@UpdatePersonalContactActivity,
                        cardCallback
                    )
                } else if (fileType == 2) { //营业执照选择
                    FileUploadBiz().uploadFiles(
                        file,
                        "LICENCE",
                        this@UpdatePersonalContactActivity,
                        licenseCallback
                    )
                }
            } else {
                ToastUtils.show("")
            }
        }
    }

    override fun initData() {
        initClick()
    }

    /**
     * Exposes the contact presenter so the base activity can manage it alongside the view.
     */
    override fun getPresenterArray(): Array<IMvpPresenter<*>> =
        arrayOf<IMvpPresenter<*>>(
            contactPresenter
        )

    /**
     * 检查空
     */
    fun EditText.checkBlank(message: String): String? {
        // Returns the trimmed text, or null after toasting message when only whitespace is
        // entered; callers pair it with ?: return so the first blank field stops submission.
        val entry = text.toString().trim()
        if (entry.isBlank()) {
            ToastUtils.show(message)
            return null
        }
        return entry
    }

    fun initClick() {
        findViewById<TextView>(R.id.submit)!!.setOnClickListener {
            submitApplicant()
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, so at most one toast appears
     * per tap.
     */
    fun submitApplicant() {
        val applyName: String =
            findViewById<EditText>(R.id.applyName)!!.checkBlank("申请人姓名不能为空") ?: return
        val applyIdcardNum: String =
            findViewById<EditText>(R.id.idCrad_application)!!.checkBlank("身份证号码不能为空") ?: return
        val address: String =
            findViewById<EditText>(R.id.detail_address)!!.checkBlank("详细地址不能为空") ?: return
        val postalCode: String =
            findViewById<EditText>(R.id.youzheng_address)!!.checkBlank("邮政编码不能为空") ?: return
        // Re-reads the postal code field and requires exactly six characters after trimming;
        // "10001" has five and is rejected.
        val youzheng = findViewById<EditText>(R.id.youzheng_address)!!.text.toString()
        if (youzheng.trim().length != 6) {
            ToastUtils.show("")
            return
        }
        // A licence file is mandatory, but the ID card URL is not: a null idcardUrl becomes ""
        // below.
        if (TextUtils.isEmpty(licenseUrl)) {
            ToastUtils.show("")
            return
        }
        // applyType is fixed at 2 for this screen; the !! on licenseUrl holds because the check
        // above returned when it was empty.
        checkName(
            contactId,
            applyName,
            2,
            address,
            postalCode,
            applyIdcardNum,
            idcardUrl ?: "",
            licenseUrl!!
        )
    }

    /**
     * 身份证照片上传回调
     */
    internal var cardCallback: UploadCallback<String> = object : UploadCallback<String>() {
        override fun convert(data: JsonElement): String? {
            return Gson().toJson(data)
        }

        override fun onSuccess(value: String) {
            // Drops two characters from each end of the Gson text. For a value such as
            // ["/img/x.png"] (14 chars), substring(2, 12) leaves /img/x.png. Fewer than four
            // characters would throw.
            val photo = value.substring(2, value.length - 2)
            // Prefixes the server path with a fixed host string; this URL is what submitApplicant
            // later sends.
            idcardUrl = "https://oss-bucket.example$photo"
            Glide.with(context).load(R.drawable.pdf_done).apply(
                RequestOptions().placeholder(R.mipmap.card)
                    .error(R.mipmap.card).centerCrop()
            )
                .into(findViewById<ImageView>(R.id.id_iv)!!)
            loadingDialog?.dismiss()
            ToastUtils.show("")
        }

        override fun onProgress(
            file: File,
            total: Long,
            current: Long,
            progress: Float,
            position: Int,
            count: Int
        ) {
            // Shown on every progress tick, then dismissed in onSuccess or onError, so the
            // blocking dialog covers the whole upload.
            loadingDialog?.show()
        }

        override fun onError(code: Int, desc: String) {
            loadingDialog?.dismiss()
            ToastUtils.show("$desc")
        }

        override fun onCancel() {}
    }

    var licenseCallback: UploadCallback<String> = object : UploadCallback<String>() {
        override fun convert(data: JsonElement): String? {
            return Gson().toJson(data)
        }

        override fun onSuccess(value: String) {
            // Same unwrapping as the ID card callback, for example ["/a.pdf"] becomes /a.pdf, but
            // the result is stored in licenseUrl instead.
            val photo = value.substring(2, value.length - 2)
            licenseUrl = "https://oss-bucket.example$photo"
            Glide.with(context).load(R.drawable.pdf_done).apply(
                RequestOptions().placeholder(R.mipmap.zhizhao)
                    .error(R.mipmap.zhizhao).centerCrop()
            )
                .into(findViewById<ImageView>(R.id.license_iv)!!)
            loadingDialog?.dismiss()
            ToastUtils.show("")
        }

        override fun onProgress(
            file: File,
            total: Long,
            current: Long,
            progress: Float,
            position: Int,
            count: Int
        ) {
            loadingDialog?.show()
        }

        override fun onError(code: Int, desc: String) {
            loadingDialog?.dismiss()
            ToastUtils.show("$desc")
        }

        override fun onCancel() {}
    }

    /**
     * 提交信息
     */
    val httpCallback: RHttpCallback<String> = object : RHttpCallback<String>() {
        // Keeps the raw JSON text because onSuccess ignores the value.
        override fun convert(data: JsonElement?): String {
            return data.toString()
        }

        override fun onSuccess(value: String?) {
            loadingDialog?.dismiss()
            ToastUtils.show("")
            // Setting RESULT_OK before finish lets the launching screen know the contact was
            // updated.
            setResult(RESULT_OK)
            finish()
        }

        override fun onError(code: Int, msg: String?) {
            loadingDialog?.dismiss()
            ToastUtils.show(msg)
        }

        override fun onCancel() {}
    }

    /***
     * 校验申请人名称，可用时提交修改
     * @param id 申请人id
     * @param applyName 申请人姓名
     * @param applyType 业务类型
     * @param licenseAddress 地址
     * @param zipCode 邮政编码
     * @param idcardNum 证件号码
     * @param idcardUrl 身份证照片地址
     * @param licenseUrl 营业执照照片地址
     */
    private fun checkName(
        id: Int,
        applyName: String,
        applyType: Int,
        licenseAddress: String,
        zipCode: String,
        idcardNum: String,
        idcardUrl: String,
        licenseUrl: String
    ) {
        // The update runs only inside this callback, so the save never starts until the name check
        // has answered.
        ContactBiz().ApplicantCheckNameForAdd(
            id,
            applyName,
            this,
            object : RHttpCallback<String>() {
                override fun convert(data: JsonElement): String {
                    // Unwraps a JSON string primitive into plain text before it is searched for
                    // "true" or "false".
                    return Gson().fromJson(data, String::class.java)
                }

                override fun onSuccess(value: String) {
                    // "true" is tested first, so a reply containing both words still triggers the
                    // update; a reply with neither does nothing.
                    if (value.contains("true")) {
                        ContactBiz().Usual_Applicant_Update(
                            id, applyType, applyName, licenseAddress, zipCode,
                            idcardUrl, licenseUrl, "", idcardNum,
                            this@UpdatePersonalContactActivity,
                            httpCallback
                        )
                    } else if (value.contains("false")) {
                        ToastUtils.show("")
                    }
                }

                override fun onError(code: Int, desc: String) {
                    ToastUtils.show(desc)
                }

                override fun onCancel() {}
            })
    }

    /**
     * Handles images returned from the picture selector, separately from the file chooser path set
     * up in initView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both a null intent and a non-OK result leave the current URLs untouched.
        if (data == null) {
            return
        }
        if (resultCode == RESULT_OK) {
            //身份证正面照
            if (requestCode == idRequestCode) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val localMedia = selectList[0]
                var cardPic: String?
                cardPic = if (localMedia.isCompressed) selectList[0].compressPath else {
                    selectList[0].path
                }
                if (cardPic == null) {
                    return
                }
                val file = File(cardPic)
                // Unlike the file chooser path, success here loads the uploaded URL itself into
                // the image view.
                FileUploadBiz().uploadIcon(
                    file,
                    "CARD_ID",
                    "-1",
                    "-1",
                    "-1",
                    "-1",
                    "1",
                    this,
                    object : UploadCallback<String>() {
                        override fun convert(data: JsonElement): String {
                            return Gson().toJson(data)
                        }

                        override fun onSuccess(value: String) {
                            LogUtils.d("3333333333333333333333333333333333333$value")
                            // Unwrapped the same way as the other upload callbacks, so ["/p.png"]
                            // yields /p.png.
                            val photo = value.substring(2, value.length - 2)
                            idcardUrl = "https://oss-bucket.example$photo"
                            Glide.with(context).load(idcardUrl).apply(
                                RequestOptions().placeholder(R.mipmap.card)
                                    .error(R.mipmap.card).centerCrop()
                            )
                                .into(findViewById<ImageView>(R.id.id_iv)!!)
                            loadingDialog!!.dismiss()
                        }

                        override fun onProgress(
                            file: File,
                            total: Long,
                            current: Long,
                            progress: Float,
                            position: Int,
                            count: Int
                        ) {
                            loadingDialog!!.show()
                        }

                        override fun onError(code: Int, desc: String) {
                            loadingDialog!!.dismiss()
                            ToastUtils.show("$desc")
                        }

                        override fun onCancel() {}
                    })
            } else if (requestCode == licenseRequestCode) {
                //营业执照
                val selectList = PictureSelector.obtainMultipleResult(data)
                val localMedia = selectList[0]
                var businessPic: String?
                businessPic = if (localMedia.isCompressed) selectList[0].compressPath else {
                    selectList[0].path
                }
                if (businessPic == null) {
                    return
                }
                val file = File(businessPic)
                FileUploadBiz().uploadIcon(
                    file,
                    "CARD_ID",
                    "-1",
                    "-1",
                    "-1",
                    "-1",
                    "1",
                    this,
                    object : UploadCallback<String>() {
                        override fun convert(data: JsonElement): String {
                            return Gson().toJson(data)
                        }

                        override fun onSuccess(value: String) {
                            val photo = value.substring(2, value.length - 2)
                            licenseUrl = "https://oss-bucket.example$photo"
                            // The freshly built licence URL is shown directly, and it becomes the
                            // licenseUrl that submitApplicant requires.
                            Glide.with(context).load(licenseUrl).apply(
                                RequestOptions().placeholder(R.mipmap.zhizhao)
                                    .error(R.mipmap.zhizhao).centerCrop()
                            )
                                .into(findViewById<ImageView>(R.id.license_iv)!!)
                            loadingDialog!!.dismiss()
                        }

                        override fun onProgress(
                            file: File,
                            total: Long,
                            current: Long,
                            progress: Float,
                            position: Int,
                            count: Int
                        ) {
                            loadingDialog!!.show()
                        }

                        override fun onError(code: Int, desc: String) {
                            loadingDialog!!.dismiss()
                            ToastUtils.show("$desc")
                        }

                        override fun onCancel() {}
                    })
            }
        }
    }

    /**
     * Points the base activity at this layout's title bar view.
     */
    override fun getTitleBarId(): Int {
        return R.id.contact_title
    }


}
