/*
 * Shows the agent's business license image and lets the agent upload a new one and send it for
 * review. initData fetches the agent detail through detailCallback, which fills agentId and
 * licenseUrl and, depending on the license status, either locks the screen or shows a rejection
 * reason. Tapping the image opens a picker, and onActivityResult uploads the chosen file, stores
 * the returned address in licenseUrl and enables the submit button. submitLicense needs both
 * agentId and licenseUrl; on success, submitCallback locks the screen and reports RESULT_OK to the
 * caller. The non-cancelable progressDialog is shown around each request and closed by the success
 * and error callbacks.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.FileUploadBiz;
import com.milanix.intellectualpower.biz.enity.AgentUserDetailBean;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.utils.BottomChoiceDialog;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class LicenseConfigActivity extends ZQActivity {

    @BindView(R.id.license_iv)
    ImageView license_iv;
    @BindView(R.id.submit_license)
    TextView submit_license;
    @BindView(R.id.card_license)
    RelativeLayout card_license;
    @BindView(R.id.resion)
    TextView resion;
    @BindView(R.id.explain_rl)
    RelativeLayout explain_rl;
    @BindView(R.id.notice_rl)
    RelativeLayout notice_rl;
    @BindView(R.id.notice_tv)
    TextView notice_tv;

    /**
     * One blocking dialog is shared by the detail fetch, the upload and the submit. The user
     * cannot dismiss it by touch or back, so only the callbacks close it.
     */
    private LoadingDialog progressDialog;
    /**
     * Stays -1 until a detail response carrying a bean arrives, and submitLicense refuses to send
     * while it is -1.
     */
    private int agentId = -1;
    /**
     * Filled either from the license already stored on the server or from a finished upload;
     * submitLicense refuses an empty value.
     */
    private String licenseUrl = null;
    private boolean hasRejection = false;  //已被拒绝

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // No presenters are attached to this screen.
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_license_config;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_license;
    }

    @Override
    protected void initView() {
        progressDialog = new LoadingDialog(context, true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // Submit starts disabled and is enabled only after an upload succeeds in onActivityResult,
        // so a license already stored on the server cannot be resubmitted unchanged.
        submit_license.setEnabled(false);

        // The notice text ends with the support phone number, and the two spans below mark just
        // that number.
        SpannableString tel = new SpannableString("该信息已经提交认证，不可修改，如需修改请联系客服，电话400-555-0100");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //直接调拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Uri data = Uri.parse("tel:" + "400-555-0100");
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link styling set by the superclass but removes its underline.
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        // Characters 27 to 38 of the notice (the end index 39 is exclusive) are exactly the
        // 12-character phone number, so the span covers it and nothing else. If the text is
        // edited, both index pairs must move with it.
        tel.setSpan(clickableSpan, 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")), 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice_tv.setText(tel);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // number could not be dialed.
        notice_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        createImmersionBar();
    }

    /**
     * Despite its name, this only shows the loading dialog and requests the agent detail;
     * detailCallback dismisses the dialog on success or error.
     */
    private void createImmersionBar() {
        progressDialog.show();
        new AgentBiz().getAgentDetail(this, detailCallback);
    }


    @Override
    protected void setListener() {

    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Receives the agent detail requested in createImmersionBar and sets up the screen from it.
     */
    RHttpCallback<AgentUserDetailBean.DataBean> detailCallback = new RHttpCallback<AgentUserDetailBean.DataBean>() {

        @Override
        public AgentUserDetailBean.DataBean convert(JsonElement json) {
            // Gson maps the response's data element straight onto DataBean.
            AgentUserDetailBean.DataBean agentBean = new Gson().fromJson(json, AgentUserDetailBean.DataBean.class);
            return agentBean;
        }

        @Override
        public void onSuccess(AgentUserDetailBean.DataBean agentBean) {
            // The dialog is dismissed before the null check, so an empty response does not leave
            // the screen blocked.
            progressDialog.dismiss();
            if (agentBean == null) {
                return;
            }
            agentId = agentBean.getId();
            if (!TextUtils.isEmpty(String.valueOf(agentBean.getLicenseStatus()))) {
                // Status 1 or 2 locks the screen: the image stops taking clicks, the upload card,
                // explanation and submit button are hidden, and the notice with the phone link is
                // shown.
                if (1 == agentBean.getLicenseStatus() || 2 == agentBean.getLicenseStatus()) {
                    license_iv.setEnabled(false);
                    submit_license.setVisibility(View.GONE);
                    card_license.setVisibility(View.GONE);
                    explain_rl.setVisibility(View.GONE);
                    notice_rl.setVisibility(View.VISIBLE);
                } else if (-1 == agentBean.getLicenseStatus()) {
                    resion.setVisibility(View.VISIBLE);
                    resion.setText("未通过原因：" + agentBean.getLicenseDesc());
                    submit_license.setEnabled(false);
                    hasRejection = true;
                }
            }
            // A stored license address replaces the upload card with the image. licenseUrl is set
            // from it, but the submit button stays disabled.
            if (!TextUtils.isEmpty(agentBean.getLicenseUrl())) {
                card_license.setVisibility(View.GONE);
                licenseUrl = agentBean.getLicenseUrl();
                // license_bg is shown while the image loads and also if loading fails.
                Glide.with(LicenseConfigActivity.this).load(licenseUrl)
                        .apply(new RequestOptions().error(R.mipmap.license_bg).placeholder(R.mipmap.license_bg).centerCrop())
                        .into(license_iv);
            }
        }

        @Override
        public void onError(int code, String msg) {
            progressDialog.dismiss();
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {

        }
    };


    @OnClick({R.id.license_iv, R.id.submit_license})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.license_iv:
                // 57 equals IMAGE_REQUEST_CODE, so the picker's result reaches the upload branch
                // of onActivityResult; any other value would be ignored there.
                showPickDialog(57);
                break;
            case R.id.submit_license:
                submitLicense();
                break;
        }
    }

    private void submitLicense() {
        if (agentId == -1) {
            ToastUtils.show("知产经纪人不存在");
            return;
        }
        if (TextUtils.isEmpty(licenseUrl)) {
            ToastUtils.show("请上传营业执照");
            return;
        }

        // The agent id and license address are sent together, and submitCallback closes the
        // dialog.
        progressDialog.show();
        new AgentBiz().submitLicense(agentId, licenseUrl, LicenseConfigActivity.this, submitCallback);
    }

    RHttpCallback<GetMessageBean> submitCallback = new RHttpCallback<GetMessageBean>() {
        @Override
        public GetMessageBean convert(JsonElement json) {
            GetMessageBean message = new Gson().fromJson(json, GetMessageBean.class);
            return message;
        }

        @Override
        public void onSuccess(GetMessageBean message) {
            progressDialog.dismiss();
            ToastUtils.show("已提交审核");
            // Puts the screen into the same locked layout as status 1 or 2 and also hides any
            // rejection reason, so a second submit cannot be started.
            license_iv.setEnabled(false);
            submit_license.setVisibility(View.GONE);
            resion.setVisibility(View.GONE);
            explain_rl.setVisibility(View.GONE);
            notice_rl.setVisibility(View.VISIBLE);

            // RESULT_OK tells an activity that opened this screen for a result that a submission
            // went through.
            setResult(RESULT_OK);
        }

        @Override
        public void onError(int code, String msg) {
            progressDialog.dismiss();
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {

        }
    };


    /**
     * 底部弹出的选择对话框， 选择图片转向公用接口
     *
     * @param type 返回结果的请求码
     */
    public void showPickDialog(final int type) {

        final BottomChoiceDialog dialog = new BottomChoiceDialog(context, R.style.ActionSheetDialogStyle);
        dialog.setOnItemClickListener(new BottomChoiceDialog.ChoiceDialogListener() {
            @Override
            public void onItemClick(int position) {
                // Position 1 opens the gallery limited to exactly one image, position 2 opens the
                // camera, and position 0 hides the dialog. Both pickers compress the image and
                // return with the given request code.
                if (position == 1) {
                    PictureSelector.create(LicenseConfigActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .compress(true)// 是否压缩
                            .selectionMode(2)// 多选 or 单选
                            .forResult(type);
                } else if (position == 2) {//拍照
                    PictureSelector.create(LicenseConfigActivity.this).openCamera(PictureMimeType.ofImage()).compress(true).forResult(type);
                } else if (position == 0) {
                    dialog.hide();
                }
            }
        });
    }

    /**
     * Must match the value that onViewClicked passes to showPickDialog.
     */
    private static final int IMAGE_REQUEST_CODE = 57;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the picker returns without data, ends handling here before the
        // result code is checked.
        if (data == null) {
            return;
        }
        LogUtils.debug("resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // The list is read at index 0, so it must hold at least one item; the gallery
                    // requires exactly one.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The compressed copy is uploaded when compression produced one; otherwise the
                    // original file is used.
                    String compressPath = selectList.get(0).isCompressed() ? selectList.get(0).getCompressPath() : selectList.get(0).getPath();
                    File photoFile = new File(compressPath);
                    LogUtils.debug("营业执照图片file:" + photoFile);
                    FileUploadBiz biz = new FileUploadBiz();
                    biz.uploadIcon(photoFile, "CARD_ID", "-1", "-1", "-1", "-1", "1", LicenseConfigActivity.this, new UploadCallback<String>() {
                        @Override
                        public String convert(JsonElement o) {
                            // The JSON response is turned back into its text, so a one-element
                            // array reaches onSuccess as text such as ["/img/a.jpg"].
                            String jsonStr = new Gson().toJson(o);
                            return jsonStr;
                        }

                        @Override
                        public void onProgress(File source, long size, long total, float percent, int index, int count) {
                            // Called while the upload runs and shows the blocking dialog; repeated
                            // calls leave it shown.
                            progressDialog.show();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            progressDialog.dismiss();
                            ToastUtils.show("上传失败:" + desc);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSuccess(String urls) {
                            // For example, ["/img/a.jpg"] has 14 characters, and substring(2, 12)
                            // gives /img/a.jpg. This works only when the array holds exactly one
                            // quoted path.
                            urls = urls.substring(2, urls.length() - 2); // 去掉首尾的 [" 和 "]
                            // The displayed image and the stored licenseUrl use the same fixed
                            // host prefix followed by the returned path.
                            Glide.with(context)
                                    .load("https://files.example" + urls)
                                    .apply(new RequestOptions().placeholder(R.mipmap.license_bg).error(R.mipmap.license_bg).centerCrop())
                                    .into(license_iv);
                            licenseUrl = "https://files.example" + urls;

                            card_license.setVisibility(View.GONE);
                            // This is the only place the submit button is enabled, so submitting
                            // needs a successful upload in this session.
                            submit_license.setEnabled(true);
                            progressDialog.dismiss();
                        }
                    });
                    break;
            }
        }
    }

}
