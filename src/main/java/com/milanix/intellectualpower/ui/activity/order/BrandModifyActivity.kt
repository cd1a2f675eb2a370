/*
 * Lets the user view and edit the trademark part of an order: brand type (text, graphic, or both),
 * name, explanation and image. The order number comes from the launching Intent, initData asks
 * OrderPresenter for the order, and mvpData fills the form and keeps the applicant data it
 * received. The image comes from the gallery or camera through PictureSelector and is uploaded
 * with FileUploadBiz, or for non-graphic types can be generated from the name through
 * OrderPresenter2. Submitting calls saveAuditInfo with brand data only, or updateMaterials with
 * brand data plus the stored applicant fields. brandType is shared state read by the name watcher,
 * the checks and the picture chooser, so it must be set before the name field is changed.
 */
package com.milanix.intellectualpower.ui.activity.order

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.qqtheme.framework.picker.OptionPicker
import com.allen.library.SuperTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.milanix.intellectualpower.R
import com.milanix.intellectualpower.base.mvp.MvpPresenter
import com.milanix.intellectualpower.base.mvp.MvpView
import com.milanix.intellectualpower.biz.FileUploadBiz
import com.milanix.intellectualpower.biz.enity.AutoImageBean
import com.milanix.intellectualpower.biz.enity.OrderDetailBean
import com.milanix.intellectualpower.net.callback.UploadCallback
import com.milanix.intellectualpower.ui.activity.ZQActivity
import com.milanix.intellectualpower.ui.presenter.OrderPresenter
import com.milanix.intellectualpower.ui.presenter.OrderPresenter2
import com.milanix.intellectualpower.utils.LogUtils
import com.milanix.intellectualpower.utils.BottomChoiceDialog
import com.milanix.intellectualpower.utils.BrandBottomDialog
import com.milanix.intellectualpower.utils.event.EventBusUtils
import com.milanix.intellectualpower.utils.event.MessageEvent
import com.milanix.intellectualpower.widget.LoadingDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * Acts as the MvpView for both presenters, so each presenter result arrives in mvpData keyed by an
 * action string and each failure arrives in mvpError.
 */
class BrandModifyActivity : ZQActivity(), MvpView {
    /**
     * Both are overwritten from the loaded order and read again from the EditTexts, trimmed, on
     * every submit.
     */
    private var brandName: String? = null
    private var brandExplain: String? = null
    /**
     * Read from the "orderNo" extra that newInstance sets; it stays null if the activity was
     * started without that extra, and is passed unchanged to the presenter calls.
     */
    private var orderNo: String? = null
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * A new dialog is built on every tap of the brand image; mDialog serves every type except 2,
     * and mSelectPictureDialog serves type 2.
     */
    private var mDialog: BrandBottomDialog? = null
    private var mSelectPictureDialog: BottomChoiceDialog? = null

    /**
     * Both presenters are built with this activity as their view, returned by getPresenterArray,
     * and set to null in onDestroy so later ?. calls are skipped.
     */
    private var mOrderDetailPresenter: OrderPresenter? = OrderPresenter(this)
    private var mOrderListPresenter: OrderPresenter2? = OrderPresenter2(this)
    /**
     * Stays 0 until an order with a non-empty ownerType loads; only updateMaterials sends it,
     * while submitOnly sends -1 instead.
     */
    private var ownerType = 0
    /**
     * 1 is text, 2 is graphic, 3 is text and graphic, matching the picker labels and the loaded
     * order's brandType; defaults to 1.
     */
    private var brandType = 1
    /**
     * These applicant fields are filled only when the loaded order has a non-empty ownerType;
     * otherwise they stay null and updateMaterials sends them as null.
     */
    private var applicant: String? = null
    private var contactName: String? = null
    private var contactTel: String? = null
    private var contactMail: String? = null
    private var companyAddress: String? = null
    private var code: String? = null
    private var creditCode: String? = null
    private var postAddress: String? = null
    private var licensePic: String? = null
    private var proxyPic: String? = null
    private var priorityPic: String? = null
    private var idcardPic: String? = null
    private var idcard: String? = null

    private var brandPic: String? = null

    override fun getTitleBarId(): Int {
        return R.id.modity_brand_title
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_modify
    }

    override fun getPresenterArray(): Array<MvpPresenter<MvpView>?> {
        return arrayOf(mOrderDetailPresenter, mOrderListPresenter)
    }

    override fun initBundleData() {
        orderNo = intent.getStringExtra("orderNo")
    }

    /**
     * The loading dialog is created with false, and the click handlers are attached before
     * initData loads the order, so the buttons exist even while the form is still empty.
     */
    override fun initView() {
        mLoadingDialog = LoadingDialog(this, false)
        findViewById<SuperTextView>(R.id.brand_type)!!.setOnClickListener { initSelectType() }
        // The field brandType is passed at click time, so the dialog chosen follows the type most
        // recently loaded or picked.
        findViewById<ImageView>(R.id.brand_modify_img)!!.setOnClickListener { selectPicture(brandType) }
        // submit_only and submit_one share the brand-only save path; which of them is visible
        // depends on userState in mvpData.
        findViewById<TextView>(R.id.submit_only)!!.setOnClickListener {
            submitOnly()
        }
        findViewById<TextView>(R.id.submit_one)!!.setOnClickListener {
            submitOnly()
        }
        // Runs the same checks as submitOnly, but calls updateMaterials, which also sends the
        // applicant fields stored from the loaded order.
        findViewById<TextView>(R.id.submit_two)!!.setOnClickListener {
            brandName = findViewById<EditText>(R.id.brand_name_et)!!.text.toString().trim()
            brandExplain = findViewById<EditText>(R.id.explain_et)!!.text.toString().trim()
            // A name is required only for types 1 and 3; a graphic mark (type 2) has its name
            // field disabled and cleared, so an empty name is allowed.
            if (1 == brandType || 3 == brandType) {
                if (TextUtils.isEmpty(brandName)) {
                    ToastUtils.show("请输入商标名称")
                    return@setOnClickListener
                }
            }
            if (TextUtils.isEmpty(brandExplain)) {
                ToastUtils.show("请输入商标说明")
                return@setOnClickListener
            }
            mOrderDetailPresenter?.updateMaterials(orderNo, ownerType, applicant, contactName, contactTel, contactMail, companyAddress, code, creditCode, postAddress, proxyPic, licensePic, idcardPic, idcard, brandType.toString(), brandName, brandPic, brandExplain)
        }
        // Rewrites the explanation on every change of the name, so any name change (typed or set
        // in code) replaces whatever explanation was there.
        findViewById<EditText>(R.id.brand_name_et)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // For a graphic mark the explanation is always forced to the fixed graphic text,
                // whatever the name contains.
                if (brandType == 2) {
                    findViewById<EditText>(R.id.explain_et)!!.setText("该商标为图形")
                    return
                }
                val strName = editable.toString()
                if (TextUtils.isEmpty(strName.trim())) {
                    findViewById<EditText>(R.id.explain_et)!!.setText("")
                    return
                }
                // For example, typing "abc" under type 1 or 3 sets the explanation to
                // "中文正规写法：abc"; a blank or spaces-only name clears it instead.
                findViewById<EditText>(R.id.explain_et)!!.setText("中文正规写法：$editable")
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }


    /**
     * Starts the load; the result comes back through mvpData as "action_getOrderInfo".
     */
    override fun initData() {
        mOrderDetailPresenter?.loadOrderInfo(orderNo)
    }


    /**
     * The presenters call this to show or hide the shared loading dialog around their requests.
     */
    override fun mvpLoading(action: String?, show: Boolean) {
        if (show) {
            mLoadingDialog?.show()
        } else {
            mLoadingDialog?.dismiss()
        }
    }

    override fun <M : Any?> mvpData(action: String?, data: M) {
        if (action.equals("action_getOrderInfo")) {
            if (data == null) {
                return
            }
            val mInfo: OrderDetailBean.DataBean = data as OrderDetailBean.DataBean
            val userState = mInfo.userState
            // userState 0 shows the single submit button and 5 shows the two-button row; for any
            // other value neither is made visible here, so the form cannot be submitted.
            when (userState) {
                0 -> {
                    val submitOnlyTextV = findViewById<TextView>(R.id.submit_only)!!
                    submitOnlyTextV.visibility = View.VISIBLE
                }
                5 -> {
                    val layout = findViewById<LinearLayout>(R.id.two_submit_ll)!!
                    layout.visibility = View.VISIBLE
                }
            }
            // brandType is assigned before the name field is changed below, so the text watcher
            // applies the loaded type and not the old one.
            brandType = mInfo.brandType
            brandName = mInfo.brandName
            brandPic = mInfo.brandPic
            brandExplain = mInfo.brandExplain

            when (brandType) {
                1 -> {
                    val superTv = findViewById<SuperTextView>(R.id.brand_type)!!
                    superTv.setRightString("文字")
                }
                2 -> {
                    val superTv = findViewById<SuperTextView>(R.id.brand_type)!!
                    superTv.setRightString("图形")
                    val textV = findViewById<TextView>(R.id.brandName_tv)!!
                    textV.setTextColor(Color.parseColor("#ffcacaca"))
                    val brandNameEt = findViewById<EditText>(R.id.brand_name_et)!!
                    brandNameEt.isEnabled = false
                    // Under type 2 this clear makes the watcher write the fixed graphic text, but
                    // the explanation is set again from the order a few lines down.
                    findViewById<EditText>(R.id.brand_name_et)!!.setText("")
                }
                3 -> {
                    val superTv = findViewById<SuperTextView>(R.id.brand_type)!!
                    superTv.setRightString("文字及图形")
                }
            }
            // The name must be set before the explanation: setting the name runs the watcher and
            // overwrites the explanation, and the next line then restores the server's
            // explanation.
            findViewById<EditText>(R.id.brand_name_et)!!.setText(mInfo.brandName)
            findViewById<EditText>(R.id.explain_et)!!.setText(mInfo.brandExplain)
            // The same drawable is used for placeholder and error, so an empty or failed brandPic
            // shows the default picture.
            Glide.with(context)
                .load(mInfo.brandPic)
                .apply(RequestOptions().placeholder(R.drawable.brand_modify_iv).error(R.drawable.brand_modify_iv))
                .into(findViewById<ImageView>(R.id.brand_modify_img)!!)

            // Without an ownerType the applicant fields are not copied, leaving them at their
            // previous values (null on first load).
            if (TextUtils.isEmpty(mInfo.ownerType)) {
                return
            }

            ownerType = mInfo.ownerType.toInt()
            applicant = mInfo.applicant
            contactName = mInfo.contactName
            contactTel = mInfo.contactTel
            contactMail = mInfo.contactMail
            companyAddress = mInfo.companyAddress
            code = mInfo.code
            creditCode = mInfo.creditCode
            postAddress = mInfo.postAddress
            proxyPic = mInfo.proxyPic
            priorityPic = mInfo.priorityPic
            licensePic = mInfo.licensePic
            idcardPic = mInfo.idcardPic
            idcard = mInfo.idcard
        } else if (action.equals("action_auto_image")) {
            if (data == null) {
                return
            }
            val info1 = data as AutoImageBean.DataBean
            brandPic = "https://oss.example" + info1.path
            Glide.with(context).load(brandPic).apply(RequestOptions().error(R.mipmap.brand_img_daf).placeholder(R.mipmap.brand_img_daf)).into(findViewById<ImageView>(R.id.brand_modify_img)!!)
        } else if (action.equals("action_save_audit_info")) {
            EventBusUtils.post(MessageEvent(2))
            finish()
        } else if (action.equals("action_update_materials")) {
            ToastUtils.show("您好，您的申请人信息已提交，我们将尽快为您处理，谢谢！")
            EventBusUtils.post(MessageEvent(2))
            finish()
        }
    }


    /**
     * Shows the message for any failed action; no state is rolled back, so the form keeps what the
     * user entered.
     */
    override fun mvpError(action: String?, code: Int, msg: String?) {
        ToastUtils.show(msg)
    }

    /**
     * Lets the user pick the brand type; the picker always starts on the first option, "文字",
     * whatever type is current, and the list does not wrap.
     */
    private fun initSelectType() {
        val picker = OptionPicker(this, arrayOf("文字", "图形", "文字及图形"))
        picker.setSelectedIndex(0)
        picker.setTextSize(14)
        picker.setCycleDisable(true)
        picker.setOnOptionPickListener(object : OptionPicker.OnOptionPickListener {
            override fun onOptionPicked(index: Int, item: String) {
                // brandType is set before the name is cleared so the watcher sees the new type;
                // for types 1 and 3 the name and explanation both end up empty.
                if (item == "文字") {
                    brandType = 1
                    findViewById<TextView>(R.id.brandName_tv)!!.setTextColor(Color.parseColor("#ff323232"))
                    findViewById<EditText>(R.id.brand_name_et)!!.isEnabled = true
                    findViewById<EditText>(R.id.brand_name_et)!!.setText("")
                    findViewById<EditText>(R.id.explain_et)!!.setText("")
                }
                // Here the explanation is not cleared directly: clearing the name runs the
                // watcher, which under type 2 fills the fixed graphic text.
                if (item == "图形") {
                    brandType = 2
                    findViewById<TextView>(R.id.brandName_tv)!!.setTextColor(Color.parseColor("#ffcacaca"))
                    findViewById<EditText>(R.id.brand_name_et)!!.isEnabled = false
                    findViewById<EditText>(R.id.brand_name_et)!!.setText("")
                }
                if (item == "文字及图形") {
                    brandType = 3
                    findViewById<TextView>(R.id.brandName_tv)!!.setTextColor(Color.parseColor("#ff323232"))
                    findViewById<EditText>(R.id.brand_name_et)!!.isEnabled = true
                    findViewById<EditText>(R.id.brand_name_et)!!.setText("")
                    findViewById<EditText>(R.id.explain_et)!!.setText("")
                }
                // The label shows the picked item text, which is the same text mvpData uses for
                // the loaded type.
                findViewById<SuperTextView>(R.id.brand_type)!!.setRightString(item)
            }
        })
        picker.show()
    }

    /**
     * 188 matches the request code that every PictureSelector call in selectPicture passes to
     * forResult; a cancelled pick or a null Intent does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // 图片选择结果回调
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // Only the first selected item is used; the compressed file is preferred when
                    // the library produced one, otherwise the original path.
                    val compressPath: String = if (selectList[0].isCompressed) {
                        selectList[0].compressPath
                    } else {
                        selectList[0].path
                    }
                    // An empty path skips the upload, so brandPic keeps its previous value.
                    if (!TextUtils.isEmpty(compressPath)) {
                        uploadUserIcon(File(compressPath), "RECEIPT_FILE")
                    }
                }
            }
        }
    }

    /**
     * Shows the loading dialog and uploads a single file with type "RECEIPT_FILE"; on success
     * brandPic points at the uploaded file and the image view shows it.
     */
    private fun uploadUserIcon(files: File, fileType: String) {
        mLoadingDialog?.show()
        val fileUploadBiz = FileUploadBiz()
        fileUploadBiz.uploadFiles(files, fileType, this, object : UploadCallback<String>() {
            // Turns the server's JSON element back into a JSON string, which is what onSuccess
            // receives and trims.
            override fun convert(data: JsonElement): String {
                return Gson().toJson(data)
            }

            override fun onSuccess(mode: String?) {
                if (mode == null) return
                // the response is wrapped in two characters on each side
                val res = mode.substring(2, mode.length - 2)
                brandPic = "https://oss.example$res"
                LogUtils.log("图片Url:${brandPic}")
                Glide.with(context).load(brandPic).apply(RequestOptions().error(R.mipmap.brand_img_daf).placeholder(R.mipmap.brand_img_daf)).into(findViewById<ImageView>(R.id.brand_modify_img)!!)
                mLoadingDialog?.dismiss()
            }

            override fun onProgress(file: File, fileSize: Long, currentSize: Long, networkSpeed: Float, allHours: Int, allMinutes: Int) {

            }

            // Any upload failure shows a wrong-image-format toast whatever the error code, and
            // leaves brandPic unchanged.
            override fun onError(errorCode: Int, desc: String) {
                mLoadingDialog?.dismiss()
                ToastUtils.show("请上传正确格式的商标图片")
            }

            override fun onCancel() {
                mLoadingDialog?.dismiss()
            }
        })
    }

    /**
     * Builds the image-source dialog for the given type: in both dialogs position 0 hides the
     * dialog, 1 opens the gallery and 2 opens the camera; only the non-graphic dialog has position
     * 3, which makes an image from the name.
     */
    private fun selectPicture(brandType: Int) {
        when (brandType) {
            2 -> {
                mSelectPictureDialog = BottomChoiceDialog(context, R.style.ActionSheetDialogStyle)
                mSelectPictureDialog?.setOnItemClickListener(object : BottomChoiceDialog.ChoiceDialogListener {
                    override fun onItemClick(position: Int) {
                        when (position) {
                            0 -> {
                                mSelectPictureDialog?.hide()
                            }
                            // Single-image gallery pick with preview, compression and cropping
                            // that starts at 4:3 but can be resized freely; the result returns to
                            // onActivityResult.
                            1 -> PictureSelector.create(this@BrandModifyActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .previewImage(true)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .compress(true)
                                .enableCrop(true)
                                .withAspectRatio(4, 3)
                                .freeStyleCropEnabled(true)
                                .showCropFrame(true)
                                .isDragFrame(false)
                                .selectionMode(2)
                                .forResult(188)
                            // Camera capture with rotation, the same 4:3 free-style crop, and
                            // compression; it returns through the same request code as the
                            // gallery.
                            2 -> PictureSelector.create(this@BrandModifyActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .previewImage(true)
                                .rotateEnabled(true)
                                .enableCrop(true)
                                .withAspectRatio(4, 3)
                                .freeStyleCropEnabled(true)
                                .showCropFrame(true)
                                .isDragFrame(false)
                                .compress(true)
                                .forResult(188)
                        }
                    }
                })
            }
            else -> {
                mDialog = BrandBottomDialog(context, R.style.ActionSheetDialogStyle)
                mDialog?.setOnItemClickListener(object : BrandBottomDialog.BrandDialogListener {
                    override fun onItemClick(position: Int) {
                        when (position) {
                            0 -> {
                                mDialog?.hide()
                            }
                            1 -> PictureSelector.create(this@BrandModifyActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .previewImage(true)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .compress(true)
                                .enableCrop(true)
                                .withAspectRatio(4, 3)
                                .freeStyleCropEnabled(true)
                                .showCropFrame(true)
                                .isDragFrame(false)
                                .selectionMode(2)
                                .forResult(188)
                            2 -> PictureSelector.create(this@BrandModifyActivity)
                                .openCamera(PictureMimeType.ofImage())
                                .previewImage(true)
                                .rotateEnabled(true)
                                .enableCrop(true)
                                .withAspectRatio(4, 3)
                                .freeStyleCropEnabled(true)
                                .showCropFrame(true)
                                .isDragFrame(false)
                                .compress(true)
                                .forResult(188)
                            // Asks OrderPresenter2 for an image built from the trimmed name; a
                            // blank name shows a toast and sends nothing, and the result arrives
                            // as "action_auto_image".
                            3 -> {
                                val brandModifyET = findViewById<EditText>(R.id.brand_name_et)!!
                                val brandNameStr = brandModifyET.text.toString().trim()
                                if (TextUtils.isEmpty(brandNameStr)) {
                                    ToastUtils.show("请输入商标名称")
                                    return
                                }
                                mOrderListPresenter?.loadAutoImage(brandNameStr)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Checks the form the same way as submit_two, then saves brand data only, sending -1 and empty
     * strings in place of the applicant fields.
     */
    private fun submitOnly() {
        brandName = findViewById<EditText>(R.id.brand_name_et)!!.text.toString().trim()
        brandExplain = findViewById<EditText>(R.id.explain_et)!!.text.toString().trim()
        if (1 == brandType || 3 == brandType) {
            if (TextUtils.isEmpty(brandName)) {
                ToastUtils.show("请输入商标名称")
                return
            }
        }
        if (TextUtils.isEmpty(brandExplain)) {
            ToastUtils.show("请输入商标说明")
            return
        }
        // brandType is sent as its string form, for example "3" for text and graphic, and brandPic
        // may still be null if no image was loaded or uploaded.
        mOrderDetailPresenter?.saveAuditInfo(orderNo, -1, "", "", "", "", "", "", "", "", "", "", "", "", brandType.toString(), brandName, brandPic, brandExplain)
    }

    /**
     * Detaches and drops both presenters after the base class has run its own teardown, so the ?.
     * calls made afterwards are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        mOrderDetailPresenter?.detachView()
        mOrderDetailPresenter = null
        mOrderListPresenter?.detachView()
        mOrderListPresenter = null
    }

    companion object {
        /**
         * Starts the activity directly rather than returning one; the orderNo put here is what
         * initBundleData reads back.
         */
        fun newInstance(context: Context, orderNo: String) {
            val intent = Intent(context, BrandModifyActivity::class.java)
            intent.putExtra("orderNo", orderNo)
            context.startActivity(intent)
        }
    }
}
