/*
 * Collects a trademark application (type, name, image and explanation, plus an area and an
 * industry in recommend mode), then hands it to the next screen. All clicks go through
 * onViewClicked. Picker screens return their picks either through ActivityResultCallbacks or
 * through onActivityResult, and each pick is kept in the fields below. The image comes either from
 * the gallery or camera, uploaded with FileUploadBiz, or from the presenter through mvpData; both
 * paths set brandImageUrl and show the image in brand_name_img. Two tabs switch between recommend
 * submission, which also needs an area and an industry, and self submission.
 */
package com.milanix.intellectualpower.ui.activity.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.FileUploadBiz;
import com.milanix.intellectualpower.biz.enity.AutoImageBean;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.brand.self.BrandListSelfActivity;
import com.milanix.intellectualpower.ui.presenter.OrderPresenter2;
import com.milanix.intellectualpower.utils.BottomChoiceDialog;
import com.milanix.intellectualpower.utils.BrandBottomDialog;
import com.milanix.intellectualpower.utils.ActivityResultCallbacks;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.MaxLengthFilter;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrandRegisterActivity extends ZQActivity implements MvpView {

    @BindView(R.id.brand_recommend)
    SuperTextView brand_recommend;
    @BindView(R.id.work_recommend)
    SuperTextView work_recommend;

    /**
     * Created with the activity and returned from getPresenterArray. It is set to null in onDestroy,
     * so no callback may use it after that.
     */
    private OrderPresenter2 presenter=new OrderPresenter2(this);

    /**
     * Passed to maxSelectNum, so the gallery returns at most one image even in MULTIPLE mode.
     */
    private int maxImageCount = 1;
    /**
     * Replaced by each picker result; only its first entry is uploaded.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Sheet for type 2 marks; choice 0 in handleCameraAction hides it.
     */
    private BottomChoiceDialog cameraSheet;//选择图片
    /**
     * Sheet for types 1 and 3; it adds choice 3, which asks the presenter for an image made from
     * the name.
     */
    private BrandBottomDialog pictureSheet;//选择图片


    /**
     * Full URL of the uploaded or loaded image; while empty or null, both submit paths stop for
     * every type.
     */
    private String brandImageUrl = null;

    /**
     * recommendId and workId stay -1 until a picker returns; -1 blocks the industry picker and
     * submit. The Poi fields hold list positions that are sent back to the pickers on the next
     * open.
     */
    private int recommendId = -1;
    private int workId = -1;
    private String workTitle = null;
    private int brandType = 1;//商标类型,1.文字,2.图形,3.文字及图形
    private String brandName = null;//商标名称
    private String brandExplain = null;//商标说明
    private int recommendPoi = -1;
    private int workPoi = -1;

    @OnClick({R.id.brand_type_sv, R.id.brand_name_img, R.id.brand_plain_rl, R.id.brand_recommend
            ,R.id.brand_submit, R.id.work_recommend, R.id.brand_tip_name
            ,R.id.tv_recommed,R.id.tv_custom,R.id.submit_self})
    public void onViewClicked(View view) {
        // One handler for all ten click targets, dispatched on the view id.
        switch (view.getId()) {
            case R.id.brand_type_sv:
                showTypeDialog();//商标类型
                break;
            case R.id.brand_name_img:
                showActionSheet(brandType);
                break;
            case R.id.brand_plain_rl:
                // A type 2 mark has its name field disabled and cleared, so a fixed label stands
                // in for the name sent to the explanation screen; other types need a typed name
                // first.
                if (2 == brandType) {
                    brandName = "图形";
                } else {
                    brandName = brand_name_et.getText().toString().trim();
                    if (TextUtils.isEmpty(brandName)) {
                        ToastUtils.show("请输入商标名称");
                        return;
                    }
                }
                Intent intentPlain = new Intent(this, BrandPlainActivity.class);
                intentPlain.putExtra("plain", brand_plain.getText().toString().trim());
                intentPlain.putExtra("brandName", brandName);
                // 0X3A ties the reply to the branch in onActivityResult that stores brandExplain.
                startActivityForResult(intentPlain, 0X3A);
                break;
            case R.id.brand_recommend://商标领域推荐
                Intent intent = new Intent(this, BrandRecommendActivity.class);
                intent.putExtra("poi", recommendPoi);
                ActivityResultCallbacks.with(this).startForResult(intent, new ActivityResultCallbacks.ActivityResultListener() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (data == null) {
                            return;
                        }
                        // A missing id reads as -1. If the area changes, for example recommendId 5
                        // becomes 7, the industry is reset; picking 5 again keeps it.
                        int id = data.getIntExtra("id", -1);
                        if (id != recommendId) {
                            // 换了领域：原先的行业（及其位置）属于旧领域，清掉
                            workId = -1;
                            workPoi = -1;
                            workTitle = null;
                            work_recommend.setRightString("请选择");
                        }
                        recommendId = id;
                        String title = data.getStringExtra("title");
                        recommendPoi = data.getIntExtra("poi", -1);
                        brand_recommend.setRightString(title);

                    }
                });
                break;
            case R.id.work_recommend:
                // The industry list is opened with the area id, so it cannot open before an area
                // is set.
                if (recommendId == -1) {
                    ToastUtils.show("请先选择所在领域");
                    return;
                }
                Intent intentWork = new Intent(this, BrandWorkActivity.class);
                intentWork.putExtra("recommendId", recommendId);
                intentWork.putExtra("workPoi", workPoi);
                ActivityResultCallbacks.with(this).startForResult(intentWork, (resultCode, data) -> onWorkResult(resultCode, data));
                break;
            case R.id.brand_tip_name:
                showTipDialog();
                break;
            case R.id.brand_submit:
                submit();
                break;
            case R.id.submit_self:
                submitSelf();
                break;
            case R.id.tv_recommed:
                // Recommend tab: shows the area and industry rows and the regular submit button,
                // and hides self-submit; the custom tab below mirrors this.
                tv_custom.setSelected(false);
                tv_recommed.setSelected(true);

                brand_recommend.setVisibility(View.VISIBLE);
                work_recommend.setVisibility(View.VISIBLE);
                brand_submit.setVisibility(View.VISIBLE);
                submit_self.setVisibility(View.GONE);
                break;
            case R.id.tv_custom:
                tv_recommed.setSelected(false);
                tv_custom.setSelected(true);

                brand_recommend.setVisibility(View.GONE);
                work_recommend.setVisibility(View.GONE);
                brand_submit.setVisibility(View.GONE);
                submit_self.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * resultCode is not checked, so any reply carrying data overwrites the prior pick; a missing
     * workId stays -1, which submit rejects.
     */
    private void onWorkResult(int resultCode, Intent data) {
        if (data == null) return;
        this.workTitle = data.getStringExtra("workTitle");
        work_recommend.setRightString(workTitle);
        workId = data.getIntExtra("workId", -1);
        workPoi = data.getIntExtra("workPoi", -1);
    }

    private void showTypeDialog() {
        // The type is chosen by comparing the item text, not the index, so these three strings
        // must match the checks in the listener.
        OptionPicker picker = new OptionPicker(this, new String[]{"文字","图形","文字及图形"});
        // Always opens on the first option, whatever brandType currently holds.
        picker.setSelectedIndex(0);
        picker.setTextSize(14);
        picker.setCycleDisable(true);

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                if (item.equals("文字")){
                    brandType = 1;
                    brandName_tv.setTextColor(Color.parseColor("#ff323232"));
                    brand_name_et.setEnabled(true);
                    brand_plain.setText("");
                }

                if (item.equals("图形")){
                    brandType = 2;
                    brandName_tv.setTextColor(Color.parseColor("#ffcacaca"));
                    // Type 2 has no text name: the label is greyed and the field is disabled and
                    // emptied.
                    brand_name_et.setEnabled(false);
                    brand_name_et.setText("");
                    brand_plain.setText("");
                }

                if (item.equals("文字及图形")){
                    brandType = 3;
                    brandName_tv.setTextColor(Color.parseColor("#ff323232"));
                    brand_name_et.setEnabled(true);
                    brand_plain.setText("");
                }

                // Every pick drops the explanation, and each branch also clears brand_plain, so
                // both submit paths stop until it is entered again for the new type.
                brandExplain = null;
                brand_type_sv.setRightString(item);
            }
        });
        picker.show();
    }


    //自助提交
    private void submitSelf() {
        // Applies the same rules as submit: type 1 needs a name and an image, type 2 only an
        // image, type 3 both, and every type needs the explanation. Unlike submit, no area or
        // industry is needed.
        brandName = brand_name_et.getText().toString().trim();

        if (brandType == -1){
            ToastUtils.show("请选择商标类型");
            return;
        }

        if (brandType == 1){
            if (TextUtils.isEmpty(brandName)){
                ToastUtils.show("请输入商标名称");
                return;
            }
            if (TextUtils.isEmpty(brandImageUrl)){
                ToastUtils.show("请上传商标图样");
                return;
            }
        } else if (brandType==2){
            if (TextUtils.isEmpty(brandImageUrl)){
                ToastUtils.show("请上传商标图样");
                return;
            }
        } else if (brandType==3){
            // When both are missing, only the name message is shown.
            if (TextUtils.isEmpty(brandName)||TextUtils.isEmpty(brandImageUrl)){
                if (TextUtils.isEmpty(brandName)){
                    ToastUtils.show("请输入商标名称");
                    return;
                }
                if (TextUtils.isEmpty(brandImageUrl)){
                    ToastUtils.show("请上传商标图样");
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(brandExplain)){
            ToastUtils.show("请输入商标说明");
            return;
        }

        // Opens the self-service list with the collected values; two of its arguments are passed
        // as null.
        BrandListSelfActivity.start3(this,null,brandType,brandImageUrl,brandName,brandExplain,null);


    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_register_new;

    }

    @Override
    protected int getTitleBarId() {
        return R.id.brand_rigster;
    }

    /**
     * The data extra is written into the name field by setListener.
     */
    public static void start(Context context, String data) {
        Intent starter = new Intent(context, BrandRegisterActivity.class);
        starter.putExtra("key", data);
        context.startActivity(starter);
    }




    @BindView(R.id.brand_name_et)
    EditText brand_name_et;
    @BindView(R.id.brand_plain)
    TextView brand_plain;
    @BindView(R.id.brand_type_sv)
    SuperTextView brand_type_sv;
    @BindView(R.id.brand_name_img)
    ImageView brand_name_img;
    @BindView(R.id.brandName_tv)
    TextView brandName_tv;

    @BindView(R.id.brand_submit)
    TextView brand_submit;
    @BindView(R.id.submit_self)
    TextView submit_self;
    @BindView(R.id.tv_recommed)
    TextView tv_recommed;
    @BindView(R.id.tv_custom)
    TextView tv_custom;

    @Override
    protected void setListener() {
        Intent intent = getIntent();
        String key = intent.getStringExtra("key");
        // Prefills the name from the key extra that start puts in the intent.
        brand_name_et.setText(key);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tv_recommed.setSelected(true);
        // Created here, before any upload or mvpLoading call uses it.
        loadingDialog = new LoadingDialog(this,false);
        // Name input goes through MaxLengthFilter with a limit of 11.
        brand_name_et.setFilters(new InputFilter[]{new MaxLengthFilter(11)});
    }

    @Override
    public void mvpLoading(String action, boolean show) {
        if (show){
            loadingDialog.show();
        }else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String action, M t) {
        // Only the action_auto_image result is handled; other actions are ignored, and a null
        // payload keeps the current image.
        if (action.equals("action_auto_image")){
            AutoImageBean.DataBean data = (AutoImageBean.DataBean) t;
            if (data==null)return;
            // Prefixes the returned path with the image host, as the upload path does, and shows
            // it with the default picture as placeholder and on error.
            brandImageUrl ="https://image-store.example" + data.getPath();
            Glide.with(context).load(("https://image-store.example" + data.getPath())).apply(new com.bumptech.glide.request.RequestOptions().placeholder((int) R.mipmap.brand_img_daf)
                    .error((int) R.mipmap.brand_img_daf)).into(brand_name_img);

        }
    }

    @Override
    public void mvpError(String action, int error, String errorMsg) {
        // Every action's failure is shown as a toast of the server message.
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onGlobalLayout() {

    }

    public void showTipDialog() {
        // Shows the image-requirement note in a dialog at width 0.8, styled by the three static
        // helpers below.
        new CircleDialog.Builder()
                .setTitle("提示")
                .configTitle((com.mylhyl.circledialog.callback.ConfigTitle) params -> {
                    configTitle(params);
                })
                .setWidth(0.8f)
                .setText("商标图样应为200K以内的jpg格式图片，分辨率“600X600-1500X1500”。\n" +
                        "智权侠建议使用黑白图样申请商标。\n" +
                        "若上传黑白图样，注册后可以更换商标颜色使用。\n" +
                        "若上传彩色图样，则注册后只能按照该彩色图样使用。\n" +
                        "如您上传的为彩色图样则智权侠将按照指定颜色商标进行递交。")
                .configText((com.mylhyl.circledialog.callback.ConfigText) params -> {
                    configText(params);
                })
                .configPositive((com.mylhyl.circledialog.callback.ConfigButton) params -> {
                    configButton(params);
                })
                .show(getSupportFragmentManager());
    }

    private static void configTitle(TitleParams params) {
        params.gravity = Gravity.CENTER;
        params.textColor = (Color.parseColor("#ff2d2f3b"));
    }

    private static void configText(TextParams params) {
        params.textSize = 14;
        params.textColor = (Color.parseColor("#ff858585"));
        params.gravity = (Gravity.TOP|Gravity.LEFT);
        params.padding = new int[]{50, 20, 20, 20};
    }

    private static void configButton(ButtonParams params) {
        params.textColor = Color.parseColor("#ffff7f00");
        params.textSize = 16;
        params.text = "我知道了";

    }

    private void showActionSheet(int brandType) {

        // Each call builds a new sheet and replaces the stored one, so a later hide acts on the
        // newest.
        if (brandType==2){
            cameraSheet = new BottomChoiceDialog(context, R.style.ActionSheetDialogStyle);
            cameraSheet.setOnItemClickListener(index -> {

                handleCameraAction(index);
            });
        }else {
            pictureSheet = new BrandBottomDialog(context, R.style.ActionSheetDialogStyle);
            pictureSheet.setOnItemClickListener(index -> {
                handlePictureAction(index);
            });
        }
    }

    private void handleCameraAction(int i) {
        // Choice 1 opens the gallery and 2 the camera; both crop at 4:3, compress, and deliver to
        // onActivityResult under CHOOSE_REQUEST. Choice 0 hides the sheet.
        if (i == 1) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .previewImage(true)
                    .maxSelectNum(maxImageCount)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .compress(true)
                    .enableCrop(true)
                    .withAspectRatio(4,3)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .isDragFrame(false)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
        if (i == 2) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .previewImage(true)
                    .rotateEnabled(true)
                    .enableCrop(true)
                    .withAspectRatio(4,3)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .isDragFrame(false)
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
        if (i == 0) {
            cameraSheet.hide();
        }
    }

    private void handlePictureAction(int choice) {
        // Choices 1, 2 and 0 behave as in handleCameraAction; choice 3 is only in this sheet.
        if (choice == 1) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .previewImage(true)
                    .maxSelectNum(maxImageCount)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .compress(true)
                    .enableCrop(true)
                    .withAspectRatio(4,3)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .isDragFrame(false)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
        if (choice == 2) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .previewImage(true)
                    .rotateEnabled(true)
                    .enableCrop(true)
                    .withAspectRatio(4,3)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .isDragFrame(false)
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
        if (choice == 3) {
            // Choice 3 needs a typed name, which is handed to the presenter's loadAutoImage.
            String name = brand_name_et.getText().toString().trim();

            if (TextUtils.isEmpty(name)){
                ToastUtils.show("请输入商标名称");
                return;
            }
            presenter.loadAutoImage(name);
        }
        if (choice == 0) {
            pictureSheet.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Uses the first picked item, preferring the compressed copy since both pickers
                // ask for compression.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                String url;
                if (selectedMedia.get(0).isCompressed()) {
                    url = selectedMedia.get(0).getCompressPath();
                } else {
                    url = selectedMedia.get(0).getPath();
                }
                if (!TextUtils.isEmpty(url)) {
                    File imageFile = new File(url);
                    // Uploads under the RECEIPT_FILE type; the result comes back through the
                    // callback built in uploadImage.
                    uploadImage(imageFile, "RECEIPT_FILE");
                }
            } else if (requestCode == 0X3A) {
                // Reply from the explanation screen opened with 0X3A.
                if (data == null) return;
                brandExplain = data.getStringExtra("brandExplain");
                brand_plain.setText(brandExplain);
            }
        }
    }

    public void uploadImage(File file, String fileType) {
        // Shown here and dismissed in onSuccess or onError.
        loadingDialog.show();
        UploadCallback callback = new UploadCallback() {

            @Override
            public void onProgress(File file, long fileSize, long filePosition, float progress, int progressInt, int speedint) {

            }

            @Override
            public void onSuccess(Object o) {
                onUploadSuccess((String) o);
            }

            @Override
            public void onError(int code, String message) {
                loadingDialog.dismiss();
                // Every upload error shows one fixed message, whatever the code.
                ToastUtils.show("请上传正确格式的商标图片");
            }

            @Override
            public void onCancel() {
                LogUtils.log("请求取消了");
            }

            @Override
            public Object convert(JsonElement jsonElement) {
                return jsonToString(jsonElement);
            }

            public String jsonToString(JsonElement jsonElement) {
                Gson gson = new Gson();
                return gson.toJson(jsonElement);
            }

            public void onUploadSuccess(String o) {
                // For example, a converted response of ["/a.png"] (ten characters) becomes /a.png;
                // the text must be at least four characters long.
                if (o == null) return;
                // 去掉 JSON 串首尾各两个字符，得到图片路径
                brandImageUrl = "https://image-store.example"+o.substring(2, o.length() - 2);
                LogUtils.log("图片Url:"+brandImageUrl);
                Glide.with(context).load(brandImageUrl).apply(new com.bumptech.glide.request.RequestOptions().placeholder((int) R.mipmap.brand_img_daf)
                        .error((int) R.mipmap.brand_img_daf)).into(brand_name_img);
                loadingDialog.dismiss();
            }

        };
        FileUploadBiz biz = new FileUploadBiz();
        biz.uploadFiles(file, fileType, this, callback);
    }


    private void submit() {
        // Reads the name again from the field, then checks the type rules, the explanation, the
        // area and the industry in that order; the first failure shows a toast and stops. For type
        // 2 the field was cleared, so an empty name is passed on.
        brandName = brand_name_et.getText().toString().trim();
        if (brandType == -1){
            ToastUtils.show("请选择商标类型");
            return;
        }

        if (brandType == 1){
            if (TextUtils.isEmpty(brandName)){
                ToastUtils.show("请输入商标名称");
                return;
            }
            if (TextUtils.isEmpty(brandImageUrl)){
                ToastUtils.show("请上传商标图样");
                return;
            }
        } else if (brandType==2){
            if (TextUtils.isEmpty(brandImageUrl)){
                ToastUtils.show("请上传商标图样");
                return;
            }
        } else if (brandType==3){
            if (TextUtils.isEmpty(brandName)||TextUtils.isEmpty(brandImageUrl)){
                if (TextUtils.isEmpty(brandName)){
                    ToastUtils.show("请输入商标名称");
                    return;
                }
                if (TextUtils.isEmpty(brandImageUrl)){
                    ToastUtils.show("请上传商标图样");
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(brandExplain)){
            ToastUtils.show("请输入商标说明");
            return;
        }

        if (recommendId == -1) {
            ToastUtils.show("请选择所在领域");
            return;
        }

        if (workId == -1) {
            ToastUtils.show("请选择所在行业");
            return;
        }
        // Passes the collected values and the industry id on; recommendId itself is not sent.
        BrandRecommendListActivity.start2(this, brandType, brandImageUrl, brandName, brandExplain, workId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView runs before the reference is dropped, so the presenter releases this view.
        presenter.detachView();
        presenter=null;
    }


}
