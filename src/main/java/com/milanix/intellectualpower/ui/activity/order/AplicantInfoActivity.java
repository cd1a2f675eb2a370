/*
 * Shows and edits the applicant details of one order, whose number arrives as the "orderNo" intent
 * extra. On start the detail presenter fetches the order, and mvpData fills the applicant fields
 * and shows one of the submit controls according to the user state. A contact chosen in
 * AlwaysContactActivity arrives as an EventBus event with code 1 and overwrites the same fields.
 * The power-of-attorney image can be downloaded as a generated document, or replaced by a picked
 * photo whose upload result becomes proxyPic. Saving or submitting sends all fields to the order
 * presenter, and on success the screen posts an event with code 2 and closes.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.FileUploadBiz;
import com.milanix.intellectualpower.biz.IntelligentOrderApi;
import com.milanix.intellectualpower.biz.enity.ContactListBean;
import com.milanix.intellectualpower.biz.enity.DownloadBean;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.milanix.intellectualpower.net.callback.download.DownloadCallback;
import com.milanix.intellectualpower.net.download.DownloadManager;
import com.milanix.intellectualpower.net.download.DownloadResult;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.contact.AlwaysContactActivity;
import com.milanix.intellectualpower.ui.presenter.OrderDetailPresenter;
import com.milanix.intellectualpower.ui.presenter.OrderPresenter;
import com.milanix.intellectualpower.utils.FileManager.opener.FileOpener;
import com.milanix.intellectualpower.utils.BottomChoiceDialog;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.event.EventBusUtils;
import com.milanix.intellectualpower.utils.event.MessageEvent;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AplicantInfoActivity extends ZQActivity implements MvpView {

    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.aplicant_type)
    SuperTextView aplicantType;
    @BindView(R.id.aplicant_company)
    SuperTextView aplicantCompany;
    @BindView(R.id.wei_iv)
    ImageView weiIv;
    @BindView(R.id.submit_only)
    TextView submit_only;
    @BindView(R.id.two_submit_ll)
    LinearLayout two_submit_ll;

    /**
     * Order number from the intent. It is the key for every presenter call and also the file name
     * of the downloaded document.
     */
    private String orderNo;
    /**
     * The applicant fields below come from whichever source ran last: the fetched order in mvpData
     * or the selected contact in onMessageEvent. Save and submit send them unchanged.
     */
    private String applicant;//申请人名称
    private String contactName;//联系人姓名
    private String contactTel;//联系电话
    private String contactMail;//邮箱
    private String companyAddress;//申请人地址
    private String zipCode;//邮政编码
    private String creditCode;//社会信用码
    private String postAddress;//通讯地址
    private String licensePic;//营业执照地址
    private String idcardPic;//身份证照片地址
    private String idcard;//身份证号码
    private String brandType;    //商标种类
    private String brandName;   //标称
    private String brandPic;   //商标图样
    private String brandExplain;   //商标图样说明
    /**
     * Used for saveAuditInfo and updateMaterials, while materialPresenter fetches the order
     * detail. Both report back through this activity's MvpView callbacks.
     */
    private OrderPresenter orderInfoPresenter = new OrderPresenter(this);
    private OrderDetailPresenter materialPresenter = new OrderDetailPresenter(this);
    private LoadingDialog loadingDialog;
    private BottomChoiceDialog sheetDialog;
    /**
     * Caps the gallery selection at one image, which suits onActivityResult reading only the first
     * item.
     */
    private int maxSelectNum = 1;
    /**
     * Records which image the next picker result is for. It is set by showPickDialog, and 2 (the
     * power-of-attorney image) is the only value onActivityResult acts on.
     */
    private int pickType = 0;
    private ContactListBean.DataBean.ListBean selectedContact;
    /**
     * Becomes 1 or 0, either from the order's owner type or from a contact's apply type (1 gives
     * 1, 2 gives 0). It stays 0 if neither source sets it.
     */
    private int ownerType;//业主类型
    /**
     * Starts empty so the submit checks refuse submission until an image URL is loaded from the
     * order or uploaded.
     */
    private String proxyPic = "";//代理委托书图片地址

    /**
     * The order number is read back under the same "orderNo" key in setListener.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, AplicantInfoActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // Both presenters are handed to the base class together with this view.
        return new MvpPresenter[]{orderInfoPresenter, materialPresenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aplicant_info;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.aplicant_title;
    }

    @Override
    protected void setListener() {
        // initData sends this value to the server, so it must be read before initData runs.
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        // Lets onMessageEvent receive the chosen contact. onDestroy unregisters it.
        EventBusUtils.register(this);
        // One dialog serves download, upload and submit, and their callbacks show and dismiss it.
        loadingDialog = new LoadingDialog(this, false);

    }

    @Override
    protected void initData() {
        // The result is read in mvpData's action_getOrderInfo branch.
        materialPresenter.getOrderDetail(orderNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        orderInfoPresenter.detachView();
        orderInfoPresenter = null;
        materialPresenter.detachView();
        materialPresenter=null;
    }

    /**
     * The two numeric IDs are matched by the cases carrying the same numbers. All six clicks go
     * through this switch.
     */
    @OnClick({R.id.aplicant_info, R.id.wei_tv, R.id.wei_iv, 2131297195, 2131297201, R.id.submit_only})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aplicant_info:
                // A contact chosen there is expected back through onMessageEvent with event code
                // 1.
                AlwaysContactActivity.start(context, 1);
                break;
            case R.id.wei_tv://下载委托书
                // The order number doubles as the name of the file saved under Downloads.
                downloadToExternal(orderNo);
                break;
            case R.id.wei_iv://更改委托书
                // Type 2 marks the next picker result as the power-of-attorney image.
                showPickDialog(2);
                break;
            case 2131297195://保存客户信息
                // Saves the current fields without the ll_info and proxyPic checks that submission
                // applies.
                orderInfoPresenter.saveAuditInfo(orderNo, ownerType, applicant, contactName, contactTel,
                        contactMail, companyAddress, zipCode, creditCode, postAddress, proxyPic, licensePic, idcardPic
                        , idcard, brandType, brandName, brandPic, brandExplain);
                break;
            case 2131297201://提交订单
                // Submission is refused in two cases: while ll_info is gone, meaning no order
                // owner type or chosen contact has filled the fields, and while proxyPic holds no
                // URL.
                if (ll_info.getVisibility() == View.GONE) {
                    ToastUtils.show("");
                    return;
                }
                if (TextUtils.isEmpty(proxyPic)) {
                    ToastUtils.show("");
                    return;
                }
                updateMaterials();
                break;
            // Same checks and submission as the numeric-ID submit case. mvpData decides by user
            // state which of the two controls appears.
            case R.id.submit_only://提交订单
                if (ll_info.getVisibility() == View.GONE) {
                    ToastUtils.show("");
                    return;
                }
                if (TextUtils.isEmpty(proxyPic)) {
                    ToastUtils.show("");
                    return;
                }
                updateMaterials();
                break;
        }
    }

    /**
     * Asks the server for a document built from the order number, applicant, address and zip code.
     * The body is streamed into the app's external Downloads directory under fileName and then
     * opened. enqueue runs the call and both callbacks off the calling thread.
     */
    private void downloadToExternal(String fileName) {
        loadingDialog.show();
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);//文件的最终存放位置及文件名称
        Request request = IntelligentOrderApi.buildGetWordRequest(orderNo, applicant, companyAddress, zipCode);
        // Connecting and reading each time out after 9 seconds, while writing may take up to 50
        // seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(9000, TimeUnit.MILLISECONDS)
                .readTimeout(9000, TimeUnit.MILLISECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                long total = 0;
                byte[] buf = new byte[4096];
                int len = 0;
                try {
                    LogUtils.print("");
                    // contentLength is -1 when the server sends no length, so it is only logged
                    // and never used to size the copy.
                    LogUtils.print("total------>" + response.body().contentLength());
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    // Copies in chunks of up to 4096 bytes until read returns -1, and total counts
                    // the bytes written. For instance, a 10000-byte body may arrive as 4096, 4096
                    // and 1808.
                    while ((len = is.read(buf)) != -1) {
                        total += len;
                        fos.write(buf, 0, len);
                        //记录已下载的字节数
                        LogUtils.print("current------>" + total);
                    }
                    // Flushing before opening ensures the opener sees the whole file.
                    fos.flush();
                    loadingDialog.dismiss();
                    // The file is opened only if it exists on disk after the copy.
                    if (file.exists()) {
                        FileOpener.openFile(file.getAbsolutePath(), AplicantInfoActivity.this);
                    }
                } catch (Exception e) {
                    LogUtils.print(e.toString());
                    loadingDialog.dismiss();
                    ToastUtils.show("");
                } finally {
                    // Both streams are closed whether the copy succeeded or not, and a failing
                    // close is only logged.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        LogUtils.print(e.toString());
                    }
                }
            }
        });
    }

    /**
     * Downloads url into the Downloads directory through DownloadManager and opens the file on
     * success. Progress is ignored, and an error only dismisses the dialog and logs.
     */
    private void downloadFile(String url, String fileName) {
        loadingDialog.show();
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        DownloadBean bean = new DownloadBean(url, file.getAbsolutePath());
        bean.setCallback(new DownloadCallback() {
            @Override
            public void onProgress(DownloadResult.DownloadProgress progress, long progressVal, long total, float speed) {

            }

            @Override
            public void onSuccess(DownloadResult result) {
                LogUtils.print("");
                loadingDialog.dismiss();
                FileOpener.openFile(file.getAbsolutePath(), AplicantInfoActivity.this);
            }

            @Override
            public void onError(Throwable result) {
                loadingDialog.dismiss();
                LogUtils.print("");
            }
        });

        DownloadManager.getInstance().download(bean);
    }

    /**
     * Stores the target type and builds a bottom sheet whose item clicks are routed to openPicker.
     */
    public void showPickDialog(int type) {
        pickType = type;
        sheetDialog = new BottomChoiceDialog(context, R.style.ActionSheetDialogStyle);
        sheetDialog.setOnItemClickListener(this::openPicker);
    }

    /**
     * This type is the sheet item, not pickType: 1 opens the gallery, 2 the camera, and 0 hides
     * the sheet. Both pickers report under request code 188, which onActivityResult checks.
     */
    private void openPicker(int type) {
        if (type == 1) {//:相册
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .previewImage(true)//是否可预览图片
                    .enableCrop(false)// 是否裁剪
                    .freeStyleCropEnabled(true)  //裁剪框能否拖拽
                    .circleDimmedLayer(true)//是否圆形裁剪
                    .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .showCropFrame(false)// 是否显示裁剪框
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .maxSelectNum(maxSelectNum)// 可选择图片的数量
                    .cropWH(400, 600)// 裁剪输出大小
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .compress(true)// 是否压缩
                    .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(188);
        } else if (type == 2) {//；拍照
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)// 是否压缩
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .previewImage(true)//是否可预览图片
                    .enableCrop(false)// 是否裁剪
                    .freeStyleCropEnabled(true)  //裁剪框能否拖拽
                    .circleDimmedLayer(true)//是否圆形裁剪
                    .cropWH(400, 600)// 裁剪输出大小
                    .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                    .showCropFrame(false)// 是否显示裁剪框
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                    .forResult(188);

        } else if (type == 0) {
            sheetDialog.hide();
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(File file, String fileType) {
        // Uploads the file tagged with fileType. The callback turns the JSON response into text,
        // and handleUploadResult applies it.
        FileUploadBiz uploadBiz = new FileUploadBiz();
        uploadBiz.uploadFiles(file, fileType, this, new UploadCallback() {

            @Override
            public void onProgress(File file, long progress, long total, float speed, int current, int count) {
                // The dialog is shown from progress reports rather than before the call. It is
                // dismissed on error, on cancel, or after a STANDING_ORDER result.
                loadingDialog.show();
            }

            @Override
            public Object convert(JsonElement data) {
                // The string returned here is what onSuccess receives and casts back to String.
                return toJsonString(data);
            }

            @Override
            public void onSuccess(Object data) {
                handleUploadResult((String) data);
            }

            @Override
            public void onError(int responseCode, String msg) {
                ToastUtils.show(msg);
                loadingDialog.dismiss();
            }

            @Override
            public void onCancel() {
                loadingDialog.dismiss();
            }

            public void handleUploadResult(String result) {
                // Drops two characters at each end of the JSON text. For example, ["a.jpg"] is 9
                // characters, and substring(2, 7) leaves a.jpg.
                result = "" + (result.substring(2, result.length() - 2));
                // Only the STANDING_ORDER type updates state here.
                if ("STANDING_ORDER".equals(fileType)) {
                    // Setting proxyPic satisfies the submit checks and goes out with the next save
                    // or submit.
                    proxyPic = result;
                    //委托书图片
                    Glide.with(context)
                            .load(proxyPic)
                            .apply(new RequestOptions().placeholder(R.mipmap.wei_book).error(R.mipmap.wei_book))
                            .into(weiIv);
                    loadingDialog.dismiss();
                }
            }

            public String toJsonString(JsonElement data) {
                return new Gson().toJson(data);
            }
        });
    }

    /**
     * 提交图样信息
     */
    private void updateMaterials() {
        // The success path is mvpData's action_update_materials branch, which posts event code 2
        // and closes the screen.
        loadingDialog.show();
        orderInfoPresenter.updateMaterials(orderNo, ownerType, applicant, contactName, contactTel, contactMail, companyAddress,
                zipCode, creditCode, postAddress, proxyPic, licensePic, idcardPic, idcard,
                brandType, brandName, brandPic, brandExplain);
    }

    @Override
    public void mvpLoading(String tag, boolean pullToRefresh) {
        // The pullToRefresh flag acts as a show/hide switch: true shows the dialog and false
        // dismisses it.
        if (pullToRefresh) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String tag, M data) {
        if (tag.equals("action_getOrderInfo")) {
            // A null detail leaves the screen untouched.
            if (data == null) {
                return;
            }
            OrderDetailBean.DataBean dateTemp = (OrderDetailBean.DataBean) data;
            // User state 1 reveals the single submit button and 5 reveals the two-button row.
            // Other states change neither.
            switch (dateTemp.getUserState()){
                case 1:
                    submit_only.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    two_submit_ll.setVisibility(View.VISIBLE);
                    break;
            }
            // Without an owner type the fields keep their current values and ll_info is not shown
            // by this branch.
            if (TextUtils.isEmpty(dateTemp.getOwnerType())) {
                return;
            }
            ll_info.setVisibility(View.VISIBLE);
            // parseInt throws NumberFormatException if the owner type is not a number.
            ownerType = Integer.parseInt(dateTemp.getOwnerType());
            if (ownerType == 1) {
                aplicantType.setRightString("");
                aplicantCompany.setLeftString("");
            } else if (ownerType == 0) {
                aplicantType.setRightString("");
                aplicantCompany.setLeftString("");
            }
            applicant = dateTemp.getApplicant();
            contactName = dateTemp.getContactName();
            contactTel = dateTemp.getContactTel();
            contactMail = dateTemp.getContactMail();
            companyAddress = dateTemp.getCompanyAddress();
            zipCode = dateTemp.getCode();
            creditCode = dateTemp.getCreditCode();
            postAddress = dateTemp.getPostAddress();
            proxyPic = dateTemp.getProxyPic();
            licensePic = dateTemp.getLicensePic();
            idcardPic = dateTemp.getIdcardPic();
            idcard = dateTemp.getIdcard();
            brandType = String.valueOf(dateTemp.getBrandType());
            brandName = dateTemp.getBrandName();
            brandPic = dateTemp.getBrandPic();
            brandExplain = dateTemp.getBrandExplain();
            aplicantCompany.setRightString(dateTemp.getApplicant());
            // The wei_book image appears while loading and when the URL fails to load.
            Glide.with(context)
                    .load(proxyPic)
                    .apply(new RequestOptions().placeholder(R.mipmap.wei_book).error(R.mipmap.wei_book))
                    .into(weiIv);
        } else if (tag.equals("action_update_materials")) {
            ToastUtils.show("");
            // Code 2 is posted before finish so other subscribers can react. This screen itself
            // handles only code 1.
            EventBusUtils.post(new MessageEvent(2));
            finish();
        } else if (tag.equals("action_save_audit_info")) {
            EventBusUtils.post(new MessageEvent(2));
            finish();
        }
    }

    @Override
    public void mvpError(String tag, int errorCode, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, and 188 is the request code both pickers use.
        if (resultCode == -1 && requestCode == 188) {
            List<LocalMedia> selectors = PictureSelector.obtainMultipleResult(intent);
            if (selectors != null && selectors.size() > 0) {
                LocalMedia f;
                String path;
                // The compressed path is preferred when present, since both pickers ask for
                // compression.
                if (selectors.get(0).isCompressed()) {
                    f = selectors.get(0);
                    path = f.getCompressPath();
                } else {
                    f = selectors.get(0);
                    path = f.getPath();
                }
                // Only a result for pickType 2 is uploaded, and an empty path is skipped.
                if (!TextUtils.isEmpty(path) && pickType == 2) {//委托书
                    File file = new File(path);
                    //上传服务器
                    uploadFile(file, "STANDING_ORDER");
                }
            }
        }
    }

    /**
     * Left empty, because layout changes need no handling here.
     */
    @Override
    public void onGlobalLayout() {
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getCode() == 1) {
            // Events with code 1 that carry anything but a contact are ignored.
            if (messageEvent.getData() == null || !(messageEvent.getData() instanceof ContactListBean.DataBean.ListBean)) {
                return;
            }
            // Showing ll_info here is what lets the submit checks pass after a contact is picked.
            ll_info.setVisibility(View.VISIBLE);
            selectedContact = (ContactListBean.DataBean.ListBean) messageEvent.getData();
            aplicantType.setRightString(selectedContact.getApplyTypeStr());
            // Apply type 1 sets ownerType 1 and type 2 sets 0. Any other value keeps the previous
            // ownerType and label.
            if (selectedContact.getApplyType() == 1) {
                aplicantCompany.setLeftString("");
                ownerType = 1;
            } else if (selectedContact.getApplyType() == 2) {
                aplicantCompany.setLeftString("");
                ownerType = 0;
            }
            aplicantCompany.setRightString(selectedContact.getApplyName());
            applicant = selectedContact.getApplyName();
            contactName = selectedContact.getContactName();
            contactTel = selectedContact.getContactPhone();
            contactMail = selectedContact.getContactMail();
            companyAddress = selectedContact.getLicenseAddress();
            zipCode = selectedContact.getZipCode();
            creditCode = selectedContact.getCreditCode();
            postAddress = selectedContact.getPostAddress();
            licensePic = selectedContact.getLicenseUrl();
            idcardPic = selectedContact.getIdcardUrl();
            idcard = selectedContact.getIdcardNum();
        }
    }
}
