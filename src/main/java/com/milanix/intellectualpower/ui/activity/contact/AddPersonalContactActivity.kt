/*
 * Collects an individual applicant's name, ID number, address and postcode, plus two uploaded
 * document files, and submits them as a new frequent applicant. Tapping either image opens a file
 * chooser. A shared selection listener checks the file size and uploads the file through
 * FileUploadBiz, and the matching callback stores the full URL in idcardUrl or licenseUrl and
 * shows a done icon. Submitting validates the fields in a fixed order, requires both URLs, asks
 * ContactBiz to check the name, and only on a reply containing "true" passes everything to the
 * presenter, whose outcome comes back through the MvpView methods.
 */
package com.milanix.intellectualpower.ui.activity.contact

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import com.allen.library.SuperTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter as IMvpPresenter
import com.milanix.intellectualpower.biz.ContactBiz
import com.milanix.intellectualpower.biz.FileUploadBiz
import com.milanix.intellectualpower.net.callback.RHttpCallback
import com.milanix.intellectualpower.net.callback.UploadCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.presenter.AddUsualApplicantPresenter
import com.milanix.intellectualpower.utils.ActivityStack
import com.milanix.intellectualpower.utils.BottomChoiceDialog
import com.milanix.intellectualpower.utils.FileManager.common.FileChooser
import com.milanix.intellectualpower.utils.FileSizeUtils
import com.milanix.intellectualpower.utils.LogUtils
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_add_contact.*
import java.io.File
import java.math.BigDecimal

class AddPersonalContactActivity : ZQActivity(), MvpView {

    /**
     * Created in initView and dereferenced with !! in mvpLoading and the picker upload callbacks,
     * so initView must run before any of them fire.
     */
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Null until an upload succeeds; holds the fixed host prefix plus the returned path, and
     * submitApplicant refuses to continue while it is empty.
     */
    private var idcardUrl: String? = null
    private var licenseUrl: String? = null
    private val RequestCoode_id_add = 18
    private val RequestCoode_license_add = 19
    /**
     * Starts at -1, so a file chosen before either image is tapped matches neither branch and
     * nothing is uploaded.
     */
    private var fileType = -1//1 身份证  2营业执照
    /**
     * 常用申请人新增
     * */
    private val mContactPresenter = AddUsualApplicantPresenter(this)

    /**
     * Registers the single presenter with the base MVP machinery so its callbacks reach this view.
     */
    override fun getPresenterArray(): Array<IMvpPresenter<*>> {
        return arrayOf(mContactPresenter)
    }

    /**
     * Reached only when the presenter's add succeeds; it calls ActivityStack.finishAll and then
     * also finishes this screen.
     */
    override fun <M : Any?> mvpData(action: String?, data: M) {
        ToastUtils.show("")
        ActivityStack.finishAll()
        this@AddPersonalContactActivity.finish()
    }

    override fun mvpLoading(action: String?, show: Boolean) {
        if (show)
            mLoadingDialog!!.show() else
            mLoadingDialog!!.dismiss()
    }

    override fun mvpError(action: String?, code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    override fun initBundleData() {

    }

    override fun onGlobalLayout() {

    }

    /**
     * Builds a loading dialog that cannot be dismissed by tapping outside or pressing back, so
     * only the upload and presenter callbacks can close it.
     */
    override fun initView() {
        mLoadingDialog = LoadingDialog(context, true)
        mLoadingDialog!!.setCanceledOnTouchOutside(false)
        mLoadingDialog!!.setCancelable(false)
        // fileType is assigned after the chooser opens, which still works because it is read only
        // later, when the selection listener fires.
        id_iv.setOnClickListener {
            FileChooser.getInstance().openFileManager(this)
            fileType = 1
        }
        license_iv.setOnClickListener {
            FileChooser.getInstance().openFileManager(this)
            fileType = 2
        }

        // One listener serves both images; fileType, set by whichever image was tapped last,
        // decides the upload tag and callback.
        FileChooser.getInstance().setOnFileSelectedListener {
            // Only the first selected entry is used; a null or empty selection throws here.
            val fileBean = it?.get(0)!!
            val selFile = fileBean.path
            val file = File(selFile)
            val sizeResult = FileSizeUtils.getFileSize(fileBean.path, 3)
            val big = BigDecimal(sizeResult)
            val big2 = BigDecimal(2)
            // BigDecimal.compareTo ignores scale, so a size string "2.00" yields 0 and is accepted
            // like "2"; "1.5" gives -1 (accepted) and "2.01" gives 1 (rejected with a toast).
            val result = big.compareTo(big2)

            if (result == -1 || result == 0) {
                if (fileType == 1) {
                    FileUploadBiz().uploadFiles(file, "CARD_ID", this, cardCallback)
                } else if (fileType == 2) {
                    FileUploadBiz().uploadFiles(file, "LICENCE", this, licenseCallback)
                }

            } else {
                ToastUtils.show("")
            }
        }
    }

    /**
     * Upload callback for the ID-card file; the loading dialog appears on progress and is
     * dismissed on success or error.
     */
    internal var cardCallback: UploadCallback<String> = object : UploadCallback<String>() {
        override fun convert(data: JsonElement): String? {
            // Serialising the response element back to JSON keeps its surrounding quote
            // characters, which onSuccess then strips.
            return Gson().toJson(data)
        }

        override fun onSuccess(value: String) {
            // Drops the first two and last two characters, so a 12-character value keeps indices 2
            // through 9; a value shorter than 4 characters makes substring throw.
            val s = value.substring(2, value.length - 2)
            // Storing the URL here is what lets submitApplicant pass its ID-card check.
            this@AddPersonalContactActivity.idcardUrl = "https://ai-tm.oss-cn-hangzhou.aliyuncs.com" + s
            mLoadingDialog?.dismiss()

            Glide.with(this@AddPersonalContactActivity)
                .load(R.drawable.pdf_done)
                .into(id_iv as ImageView)
        }

        override fun onProgress(file: File, bytesDone: Long, bytesTotal: Long, progress: Float, index: Int, total: Int) {
            mLoadingDialog?.show()
        }

        override fun onError(code: Int, desc: String) {
            mLoadingDialog?.dismiss()
            ToastUtils.show("" + desc)
        }

        override fun onCancel() {
        }

    }
    /**
     * Same flow as cardCallback, but it fills licenseUrl and updates license_iv.
     */
    internal var licenseCallback: UploadCallback<String> = object : UploadCallback<String>() {
        override fun convert(data: JsonElement): String? {
            return Gson().toJson(data)
        }

        override fun onSuccess(value: String) {
            val s = value.substring(2, value.length - 2)
            this@AddPersonalContactActivity.licenseUrl = "https://ai-tm.oss-cn-hangzhou.aliyuncs.com" + s
            LogUtils.log("" + s)
            mLoadingDialog?.dismiss()
            Glide.with(this@AddPersonalContactActivity)
                .load(R.drawable.pdf_done)
                .into(license_iv as ImageView)
        }

        override fun onProgress(file: File, bytesDone: Long, bytesTotal: Long, progress: Float, index: Int, total: Int) {
            mLoadingDialog?.show()
        }

        override fun onError(code: Int, desc: String) {
            mLoadingDialog?.dismiss()
            ToastUtils.show("" + desc)
        }

        override fun onCancel() {
        }

    }

    override fun initData() {
        initClick()
    }

    /**
     * Returns the trimmed text, or shows the given message and returns null when it is blank, so
     * callers can stop with an elvis return.
     */
    fun EditText.checkBlank(message: String): String? {
        val content = this.text.toString().trim()
        return when {
            content.isBlank() -> {
                ToastUtils.show(message)
                null
            }
            else -> content
        }
    }

    /**
     * Same check as checkBlank, but it reads the right-hand text view of a SuperTextView.
     */
    fun SuperTextView.checkBlankSuper(message: String): String? {
        val t = this.rightTextView
        val content = t.text.toString().trim()
        return when {
            content.isBlank() -> {
                ToastUtils.show(message)
                null
            }
            else -> content
        }
    }

    fun initClick() {

        submit.setOnClickListener {
            submitApplicant()

        }

    }

    /**
     * Each field is checked in order, and the first blank one shows its own message and ends the
     * submission, so later fields are not examined.
     */
    fun submitApplicant() {
        val contactName =
            applyName.checkBlank("申请人姓名不能为空") ?: return
        val idCardNum =
            idCrad_application.checkBlank("身份证号码不能为空") ?: return
        val detailAddress =
            detail_address.checkBlank("详细地址不能为空") ?: return
        val postcode =
            youzheng_address.checkBlank("邮政编码不能为空") ?: return
        val zipcodeLenght = youzheng_address.text.toString()
        // The trimmed postcode must be exactly 6 characters, e.g. " 12345 " trims to length 5 and
        // is rejected.
        if (zipcodeLenght.trim().length != 6) {
            ToastUtils.show("")
            return
        }

        // Both documents must have uploaded successfully before the name check is sent.
        if (TextUtils.isEmpty(idcardUrl)) {
            ToastUtils.show("")
            return
        }
        if (TextUtils.isEmpty(licenseUrl)) {
            ToastUtils.show("")
            return
        }
        // The id -1 and applicant type 2 are passed through unchanged to the name check and the
        // presenter.
        checkName(
            -1, contactName,
            2,
            detailAddress,
            postcode,
            idCardNum
        )
    }

    private fun checkName(
        id: Int,
        applyName: String,
        applyType: Int,
        licenseAddress: String,
        zipCode: String,
        idcardNum: String
    ) {
        // The server name check must pass before anything is added; the presenter call happens
        // only inside this success callback.
        ContactBiz().ApplicantCheckNameForAdd(id,applyName,this,object : RHttpCallback<String>(){
            override fun onSuccess(value: String) {
                // The reply is tested by substring, so "true" is checked first; a reply containing
                // neither word does nothing.
                if (value.contains("true"))
                    mContactPresenter.addUsualApplicant(
                        applyType, applyName, licenseAddress, zipCode, idcardUrl, licenseUrl, "", idcardNum
                    )
                else if (value.contains("false"))
                    ToastUtils.show("")

            }

            override fun onError(code: Int, desc: String) {
                ToastUtils.show(desc)
            }

            override fun onCancel() {
            }

            override fun convert(data: JsonElement): String {
                // Gson decodes the JSON element straight into a Kotlin String for the substring
                // checks above.
                return Gson().fromJson(data, String::class.java)
            }

        })

    }

    /**
     * typeNum becomes the picker's request code, and onActivityResult handles it only when it
     * equals 18 or 19.
     */
    fun initSelectRenXiangDialog(typeNum: Int) {
        val choiceDialog = BottomChoiceDialog(context, R.style.ActionSheetDialogStyle)

        choiceDialog.setOnItemClickListener(object :
            BottomChoiceDialog.ChoiceDialogListener {
            override fun onItemClick(position: Int) {
                // Item 1 opens the gallery, limited to exactly one image, item 2 opens the camera,
                // and item 0 hides the dialog.
                when {
                    position == 1 -> {
                        PictureSelector.create(this@AddPersonalContactActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .compress(true)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .forResult(typeNum)
                    }
                    position == 2 -> {
                        PictureSelector.create(this@AddPersonalContactActivity)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .forResult(typeNum)
                    }
                    position == 0 -> {
                        choiceDialog.hide()
                    }
                }
            }


        })
    }

    /**
     * Handles image-picker results and uploads the picked image; request code 18 fills the ID-card
     * slot and 19 fills the license slot.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty return carries no data, so there is nothing to upload.
        if (data == null)
            return
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCoode_id_add) {
                // 图片选择结果回调
                val selectTouList = PictureSelector.obtainMultipleResult(data)
                // Prefers the compressed copy, because the picker was asked to compress, and falls
                // back to the original path; index 0 assumes the single-image selection.
                var path: String? = if (selectTouList[0].isCompressed) {
                    selectTouList[0].compressPath
                } else {
                    selectTouList[0].path
                }
                if (path == null)
                    return
                val file = File(path)
                // The returned value is trimmed the same way as in cardCallback and then shown in
                // the image with a placeholder and an error image.
                FileUploadBiz().uploadIcon(file, "CARD_ID","-1","-1","-1","-1","1",this,object : UploadCallback<String>() {
                    override fun convert(data: JsonElement): String {
                        return Gson().toJson(data)
                    }

                    override fun onProgress(file: File, bytesDone: Long, bytesTotal: Long, progress: Float, index: Int, total: Int) {
                        mLoadingDialog!!.show()
                    }

                    override fun onSuccess(value: String) {
                        LogUtils.log("3333333333333333333333333333333333333"+value)
                        val s = value.substring(2, value.length - 2)
                        val options = RequestOptions()
                            .placeholder(R.mipmap.rexiang_jj)
                            .error(R.mipmap.rexiang_jj)
                            .centerCrop()

                        Glide.with(context)
                            .load("https://ai-tm.oss-cn-hangzhou.aliyuncs.com" + s)
                            .apply(options)
                            .into(id_iv as ImageView)
                        // Setting the URL after starting the image load satisfies the ID-card
                        // check in submitApplicant.
                        idcardUrl ="https://ai-tm.oss-cn-hangzhou.aliyuncs.com" + s
                        mLoadingDialog!!.dismiss()
                    }

                    override fun onError(code: Int, desc: String) {
                        mLoadingDialog!!.dismiss()
                        ToastUtils.show("" + desc)
                    }

                    override fun onCancel() {}
                })
            } else if (requestCode == RequestCoode_license_add) {
                // 图片选择结果回调
                val selectTouList = PictureSelector.obtainMultipleResult(data)
                var path: String? = if (selectTouList[0].isCompressed) {
                    selectTouList[0].compressPath
                } else {
                    selectTouList[0].path
                }
                if (path == null)
                    return
                val file = File(path)
                FileUploadBiz().uploadIcon(file, "CARD_ID","-1","-1","-1","-1","1",
                    this,object : UploadCallback<String>() {
                    override fun convert(data: JsonElement): String {
                        return Gson().toJson(data)
                    }

                    override fun onProgress(file: File, bytesDone: Long, bytesTotal: Long, progress: Float, index: Int, total: Int) {
                        mLoadingDialog!!.show()
                    }

                    override fun onSuccess(value: String) {
                        LogUtils.log("3333333333333333333333333333333333333"+value)
                        val s = value.substring(2, value.length - 2)
                        val options = RequestOptions()
                            .placeholder(R.mipmap.rexiang_jj)
                            .error(R.mipmap.rexiang_jj)
                            .centerCrop()

                        Glide.with(context)
                            .load("https://ai-tm.oss-cn-hangzhou.aliyuncs.com" + s)
                            .apply(options)
                            .into(license_iv as ImageView)
                        // Setting licenseUrl here satisfies the license check in submitApplicant.
                        licenseUrl ="https://ai-tm.oss-cn-hangzhou.aliyuncs.com" + s
                        mLoadingDialog!!.dismiss()
                    }

                    override fun onError(code: Int, desc: String) {
                        mLoadingDialog!!.dismiss()
                        ToastUtils.show("" + desc)
                    }

                    override fun onCancel() {}
                })
            }
        }

    }

    /**
     * Provides the layout that the synthetic view references such as id_iv, submit and applyName
     * are bound to.
     */
    override fun getLayoutId() = R.layout.activity_add_contact

    override fun getTitleBarId() = R.id.contact_title
}
