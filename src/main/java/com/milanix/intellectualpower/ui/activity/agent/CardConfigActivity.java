/*
 * Runs the identity-verification form for an agent: a real name, an ID number and three card
 * photos (front, back and held in hand). On start it loads the agent's detail record, fills the
 * form, and either locks it or shows a rejection reason, depending on the status text. Each photo
 * slot opens a gallery-or-camera picker. The picked file is uploaded, and the returned path
 * becomes the matching URL field. The submit button is enabled only when both text fields and all
 * three URLs are non-empty. The one loadingDialog built in initView is shown and dismissed by the
 * load, upload and submit callbacks, so initView has to run before loadAgentDetail.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.milanix.intellectualpower.utils.ValidateUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class CardConfigActivity extends ZQActivity {
    /**
     * Request codes for the three photo slots; the picker returns with them, so onActivityResult
     * can tell which image came back. OnViewClicked passes the same values as the literals 51, 52
     * and 53.
     */
    private static final int REQUEST_CODE_FRONT = 51;
    private static final int REQUEST_CODE_BACK = 52;
    private static final int REQUEST_CODE_HAND = 53;

    @BindView(R.id.trueName_ll)
    LinearLayout trueName_ll;
    @BindView(R.id.isTrueName_iv)
    ImageView isTrueName_iv;
    @BindView(R.id.isID_iv)
    ImageView isID_iv;
    /**
     * Each of these three layouts is hidden once its photo slot has a URL, whether that URL came
     * from the loaded detail or from a finished upload.
     */
    @BindView(R.id.card_font)
    RelativeLayout card_font;
    @BindView(R.id.card_back)
    RelativeLayout card_back;
    @BindView(R.id.card_hand)
    RelativeLayout card_hand;
    @BindView(R.id.shenfen_et)
    EditText shenfen_et;
    @BindView(R.id.renxiang_iv)
    ImageView renxiang_iv;
    @BindView(R.id.guohui_iv)
    ImageView guohui_iv;
    @BindView(R.id.shouchi_iv)
    ImageView shouchi_iv;
    @BindView(R.id.submit_shenfen)
    Button submit_shenfen;
    @BindView(R.id.notice_rl)
    RelativeLayout notice_rl;
    @BindView(R.id.notice_tv)
    TextView notice_tv;
    /**
     * Shown only when the loaded status is a rejection, with the server's reason appended to a
     * fixed prefix; it is hidden again after a successful submit.
     */
    @BindView(R.id.resion)
    TextView resion;
    @BindView(R.id.explain_rl)
    RelativeLayout explain_rl;
    @BindView(R.id.trueName_et)
    EditText trueName_et;

    /**
     * -1 means no detail record has been loaded; createImmersionBar refuses to submit while it
     * stays at -1.
     */
    private int agentId = -1;
    /**
     * The three photo URLs stay null until the detail record supplies them or an upload finishes.
     * All three must be non-empty for the button to be enabled and for the submit checks to pass.
     */
    private String frontUrl = null;
    private String backUrl = null;
    private String handUrl = null;
    /**
     * These three flags are set together only when the status is a rejection. After that,
     * uploading the matching photo enables the submit button even if the completeness check
     * failed.
     */
    private boolean frontRejected = false;
    private boolean backRejected = false;
    private boolean handRejected = false;
    private TextWatcher trueNameWatcher = null;
    private TextWatcher idNumWatcher = null;
    /**
     * Created in initView and shared by every network callback; each success and error path
     * dismisses it itself.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that a still-pending request left on screen, so it is not left
        // attached to the finishing activity.
        super.onDestroy();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_config;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_card;
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(context, true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so the user cannot close the dialog while a request runs; only the
        // callbacks close it.
        loadingDialog.setCancelable(false);
        String s = "该信息已经提交认证，不可修改，如需修改请联系客服，电话400-000-0000";
        SpannableString styledText = new SpannableString(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the link underline; the link colour comes only from the foreground span
                // set below.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                //激活打电话状态
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Uri data = Uri.parse("tel:400-000-0000");
                intent.setData(data);
                startActivity(intent);
            }
        };
        // Indices 27 to 39 cover the twelve-character phone number at the end of the notice. The
        // 27 characters before it are the Chinese sentence, so the end index 39 is exclusive and
        // equals the string length.
        styledText.setSpan(clickableSpan, 27, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF7F00"));
        styledText.setSpan(foregroundColorSpan, 27, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice_tv.setText(styledText);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the number would not open the dialer.
        notice_tv.setMovementMethod(LinkMovementMethod.getInstance());

        trueNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first branch tests the raw name text for emptiness. The second requires the
                // trimmed name and ID number and all three URLs. For example, a name, an ID number
                // and front and back URLs with handUrl still null leave the button disabled.
                if ("".equals(trueName_et.getText().toString())) {
                    submit_shenfen.setEnabled(false);
                } else if (TextUtils.isEmpty(shenfen_et.getText().toString().trim()) || TextUtils.isEmpty(trueName_et.getText().toString().trim()) || TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(handUrl)) {
                    submit_shenfen.setEnabled(false);
                } else {
                    submit_shenfen.setEnabled(true);
                }
            }
        };
        // The same rule is attached to both text fields because typing in either one can complete
        // the form.
        trueName_et.addTextChangedListener(trueNameWatcher);
        idNumWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same checks as the name watcher; it also tests the name field first, not the ID
                // field that was just edited.
                if ("".equals(trueName_et.getText().toString())) {
                    submit_shenfen.setEnabled(false);
                } else if (TextUtils.isEmpty(shenfen_et.getText().toString().trim()) || TextUtils.isEmpty(trueName_et.getText().toString().trim()) || TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(handUrl)) {
                    submit_shenfen.setEnabled(false);
                } else {
                    submit_shenfen.setEnabled(true);
                }
            }
        };
        shenfen_et.addTextChangedListener(idNumWatcher);
        trueName_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when the field loses focus and only swaps the right/error
                // icon; it does not change whether the submit button is enabled.
                if (hasFocus == false) {
                    if (ValidateUtils.isValidRealName(trueName_et.getText().toString().trim())) {
                        isTrueName_iv.setImageResource(R.mipmap.email_right);
                    } else {
                        isTrueName_iv.setImageResource(R.mipmap.email_err);
                    }
                }
            }
        });
        shenfen_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    // The ID check here only sets the icon; the submit path tests the ID number
                    // for emptiness alone.
                    if (ValidateUtils.isValidIdNum((CharSequence) shenfen_et.getText().toString().trim())) {
                        isID_iv.setImageResource(R.mipmap.email_right);
                    } else {
                        isID_iv.setImageResource(R.mipmap.email_err);
                    }
                }
            }
        });
        // The button starts disabled until a watcher or an upload callback finds all five values
        // present.
        submit_shenfen.setEnabled(false);
    }

    @Override
    protected void initData() {
        // Starts the detail request; the rest of the form state is filled from its callback.
        loadAgentDetail();
    }


    @Override
    public void onGlobalLayout() {
    }

    @Override
    protected void setListener() {

    }

    private void loadAgentDetail() {
        // Shown before the request and dismissed in onDataLoaded or onError; onCancel leaves it as
        // it is.
        loadingDialog.show();
        new AgentBiz().getAgentDetail(this, loadCallback);
    }

    RHttpCallback<AgentUserDetailBean.DataBean> loadCallback = new RHttpCallback<AgentUserDetailBean.DataBean>() {
        @Override
        public AgentUserDetailBean.DataBean convert(JsonElement dataJsonObj) {
            // Gson maps the response's data element onto DataBean.
            return toDataBean(dataJsonObj);
        }

        @Override
        public void onSuccess(AgentUserDetailBean.DataBean data) {
            onDataLoaded(data);
        }

        public AgentUserDetailBean.DataBean toDataBean(JsonElement jsonObj) {
            return new Gson().fromJson(jsonObj, AgentUserDetailBean.DataBean.class);
        }

        public void onDataLoaded(AgentUserDetailBean.DataBean data) {
            loadingDialog.dismiss();
            // A null record returns after the dialog is dismissed. agentId then stays at -1, so a
            // later submit is refused.
            if (data == null) return;
            agentId = data.getId();
            // 初始化真实姓名 有值就显示
            if (!TextUtils.isEmpty(data.getName())) {
                // setText fires the watchers now, while all three URLs are still null. The button
                // is therefore disabled, and the URL assignments below do not re-run the check. It
                // stays disabled until the user edits a field or uploads a photo.
                trueName_et.setText(data.getName());
            }
            // 初始化身份证号 有值就显示
            if (!TextUtils.isEmpty(data.getIdNum())) {
                shenfen_et.setText(data.getIdNum());
            }
            // 根据审核状态隐藏/显示提交按钮
            if (data.getIdentityStatusName().equals("认证中") || data.getIdentityStatusName().equals("已认证")) {
                // 认证中或已认证状态隐藏提交按钮
                submit_shenfen.setVisibility(View.GONE);
                // 禁用所有编辑功能
                trueName_et.setEnabled(false);
                shenfen_et.setEnabled(false);
                renxiang_iv.setEnabled(false);
                guohui_iv.setEnabled(false);
                shouchi_iv.setEnabled(false);
                // Under review or verified, the explanation is replaced by the notice carrying the
                // clickable service number.
                explain_rl.setVisibility(View.GONE);
                notice_rl.setVisibility(View.VISIBLE);
            } else if (data.getIdentityStatusName().equals("认证不通过")) {
                // 认证不通过时显示原因
                resion.setVisibility(View.VISIBLE);
                resion.setText("未通过原因：" + data.getIdentityDesc());
                // With a rejection the form stays editable, and all three rejected flags are set,
                // so re-uploading any single photo re-enables the button. Any other status text
                // leaves the form editable without these changes.
                submit_shenfen.setEnabled(false);
                frontRejected = true;
                backRejected = true;
                handRejected = true;
            }
            // Each non-empty URL hides its placeholder layout and stores the URL, so a later
            // submit can resend it without a new upload. Glide loads it centre-cropped, with the
            // slot's own card drawable as placeholder and error image.
            if (!TextUtils.isEmpty(data.getIdFrontUrl())) {
                card_font.setVisibility(View.GONE);
                frontUrl = data.getIdFrontUrl();
                com.bumptech.glide.Glide.with(CardConfigActivity.this).load(data.getIdFrontUrl()).apply(
                        new RequestOptions().placeholder(R.mipmap.card_font).error(R.mipmap.card_font).centerCrop()).into(renxiang_iv);
            }
            if (!TextUtils.isEmpty(data.getIdBackUrl())) {
                card_back.setVisibility(View.GONE);
                backUrl = data.getIdBackUrl();
                com.bumptech.glide.Glide.with(CardConfigActivity.this).load(data.getIdBackUrl()).apply(
                        new RequestOptions().placeholder(R.mipmap.card_back).error(R.mipmap.card_back).centerCrop()).into(guohui_iv);
            }
            if (!TextUtils.isEmpty(data.getIdInhandUrl())) {
                card_hand.setVisibility(View.GONE);
                handUrl = data.getIdInhandUrl();
                com.bumptech.glide.Glide.with(CardConfigActivity.this).load(data.getIdInhandUrl()).apply(
                        new RequestOptions().placeholder(R.mipmap.card_hand).error(R.mipmap.card_hand).centerCrop()).into(shouchi_iv);
            }
        }

        @Override
        public void onError(int code, String message) {
            // On failure the form keeps its empty defaults and agentId stays at -1.
            loadingDialog.dismiss();
            ToastUtils.show(message);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * ButterKnife routes clicks on the three photo views and the submit button to this method.
     */
    @OnClick({R.id.renxiang_iv, R.id.guohui_iv, R.id.shouchi_iv, R.id.submit_shenfen})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.renxiang_iv:
                //人像面
                openPicker(51);
                break;
            case R.id.guohui_iv:
                //国徽面
                openPicker(52);
                break;
            case R.id.shouchi_iv:
                //手持证件
                openPicker(53);
                break;
            case R.id.submit_shenfen:
                // Despite its name, createImmersionBar is the submit path: it validates and sends
                // the form.
                createImmersionBar();
                break;
        }
    }

    /**
     * 提交认证按钮
     */
    private void createImmersionBar() {

        // Checks run in order, and the first failure shows a toast and returns. For example, a
        // valid name with an empty ID number stops at "身份证号不能为空" before any photo is checked.
        String name = trueName_et.getText().toString().trim();
        String id = shenfen_et.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("用户姓名不能为空");
            return;
        }
        if (!ValidateUtils.isValidRealName(name)) {
            ToastUtils.show("请输入正确的真实姓名!");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show("身份证号不能为空");
            return;
        }
        // 判断各个图片是否为空
        if (TextUtils.isEmpty(frontUrl)) {
            ToastUtils.show("请上传身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(backUrl)) {
            ToastUtils.show("请上传身份证反面照片");
            return;
        }
        if (TextUtils.isEmpty(handUrl)) {
            ToastUtils.show("请上传手持身份证照片");
            return;
        }
        // Reached only when the detail request never supplied an id.
        if (agentId == -1) {
            ToastUtils.show("知产经纪人不存在");
            return;
        }
        loadingDialog.show();
        // Sends the agent id as text together with the trimmed name, the ID number and the three
        // stored URLs.
        new AgentBiz().submitIdentity(String.valueOf(agentId), name, id,
                frontUrl, backUrl, handUrl, this, new RHttpCallback<GetMessageBean>() {
                    @Override
                    public GetMessageBean convert(JsonElement jsonObj) {
                        return toMessageBean(jsonObj);
                    }

                    @Override
                    public void onSuccess(GetMessageBean data) {
                        onSubmitted(data);
                    }

                    public GetMessageBean toMessageBean(JsonElement jsonObj) {
                        return new Gson().fromJson(jsonObj, GetMessageBean.class);
                    }

                    // After success the form is locked the same way as the under-review state, the
                    // validation icons are hidden, and RESULT_OK is set for the activity that
                    // started this one.
                    public void onSubmitted(GetMessageBean data) {
                        loadingDialog.dismiss();
                        ToastUtils.show("已提交审核");
                        submit_shenfen.setVisibility(View.GONE);
                        resion.setVisibility(View.GONE);
                        explain_rl.setVisibility(View.GONE);
                        trueName_et.setEnabled(false);
                        shenfen_et.setEnabled(false);
                        renxiang_iv.setEnabled(false);
                        guohui_iv.setEnabled(false);
                        shouchi_iv.setEnabled(false);
                        notice_rl.setVisibility(View.VISIBLE);
                        isID_iv.setVisibility(View.GONE);
                        isTrueName_iv.setVisibility(View.GONE);
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure the form stays editable, so the user can submit again.
                        loadingDialog.dismiss();
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Builds a bottom choice dialog: position 1 opens the gallery, 2 opens the camera, and 0 hides
     * the dialog. The requestCode is captured and passed to forResult, so the result arrives in
     * onActivityResult under the same code.
     */
    public void openPicker(int requestCode) {
        final BottomChoiceDialog dialog = new BottomChoiceDialog(context, R.style.ActionSheetDialogStyle);
        dialog.setOnItemClickListener(new BottomChoiceDialog.ChoiceDialogListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {

                    case 1:
                        // The gallery is limited to exactly one image (minimum and maximum 1),
                        // shown in a four-column grid and compressed, so the result list holds one
                        // item.
                        PictureSelector.create(CardConfigActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .compress(true)
                                .selectionMode(2)
                                .forResult(requestCode);
                        break;
                    case 2:
                        // The camera result is compressed as well, so the result handler can
                        // prefer the compressed path.
                        PictureSelector.create(CardConfigActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .forResult(requestCode);
                        break;
                    case 0:
                        dialog.hide();
                        break;

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice returns no Intent, and nothing changes.
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            // The request code picks the photo slot: front, back or hand. Each branch uploads the
            // image and fills its own ImageView, layout, URL field and rejected flag.
            if (requestCode == REQUEST_CODE_FRONT) {
                // Only the first item is used, which matches the one-image selection limit.
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                //图片路径
                String path;
                // Uses the compressed file when the picker made one, otherwise the original path.
                if (images.get(0).isCompressed()) {
                    // 已压缩则使用压缩后的图片
                    path = images.get(0).getCompressPath();
                } else {
                    // 未压缩则使用原图
                    path = images.get(0).getPath();
                }
                // With no usable path the front slot is left unchanged and no upload starts.
                if (path == null) return;
                File file = new File(path);
                // 上传图片，并在页面显示
                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement dataJsonObj) {
                        // Serialising the JsonElement back to JSON text keeps its surrounding
                        // quotes or brackets; handleUploadedUrl strips them by position.
                        return toStringResult(dataJsonObj);
                    }

                    @Override
                    public void onSuccess(String data) {
                        handleUploadedUrl(data);
                    }

                    public String toStringResult(JsonElement jsonObj) {
                        return new Gson().toJson(jsonObj);
                    }

                    @Override
                    public void onProgress(File file, long totalRead, long size, float progress, int step, int total) {
                        // Called on each progress update, so the dialog appears as soon as bytes
                        // start moving; success or error dismisses it.
                        loadingDialog.show();
                    }

                    public void handleUploadedUrl(String data) {

                        // 根据解析的图片路径加载并显示
                        LogUtils.log("3333333333333333333333333333333333333" + data);
                        // Drops the first two and last two characters of the JSON text. If the
                        // text were ["/a.jpg"], s would be /a.jpg, which is then appended to the
                        // fixed host prefix. The text must be at least four characters long for
                        // this call.
                        String s = data.substring(2, data.length() - 2);

                        com.bumptech.glide.Glide.with(context).load("https://files.example" + s).apply(
                                new RequestOptions().placeholder(R.mipmap.card_font).error(R.mipmap.card_font).centerCrop()).into(renxiang_iv);
                        // 将打印日志中的转换格式并赋值给frontUrl
                        frontUrl = "https://files.example" + s;
                        // Hiding the placeholder layout reveals the uploaded picture in its slot.
                        card_font.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        // Re-runs the same five-value completeness rule as the text watchers, now
                        // that this URL is set.
                        if (TextUtils.isEmpty(shenfen_et.getText().toString().trim()) || TextUtils.isEmpty(trueName_et.getText().toString().trim()) || TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(handUrl)) {
                            submit_shenfen.setEnabled(false);
                        } else {
                            submit_shenfen.setEnabled(true);
                        }
                        // 如果是审核失败,则启用
                        if (frontRejected) {
                            // For a rejected record this overrides the check above, so one
                            // re-uploaded photo is enough to allow resubmission.
                            submit_shenfen.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + message);
                    }

                    @Override
                    public void onCancel() {
                    }

                });
            } else if (requestCode == REQUEST_CODE_BACK) {
                // The back-of-card branch mirrors the front one, using guohui_iv, card_back,
                // backUrl and backRejected.
                LogUtils.log("bbbbbbbbbbb");
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                //图片路径
                String path;
                if (images.get(0).isCompressed()) {
                    // 已压缩则使用压缩后的图片
                    path = images.get(0).getCompressPath();
                } else {
                    // 未压缩则使用原图
                    path = images.get(0).getPath();
                }
                File file = new File(path);
                LogUtils.log("国徽面图片file:" + file);
                // 上传图片，并在页面显示
                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement dataJsonObj) {
                        return toStringResult(dataJsonObj);
                    }

                    @Override
                    public void onSuccess(String data) {
                        handleUploadedUrl(data);
                    }

                    public String toStringResult(JsonElement jsonObj) {
                        return new Gson().toJson(jsonObj);
                    }

                    @Override
                    public void onProgress(File file, long totalRead, long size, float progress, int step, int total) {
                        loadingDialog.show();
                    }

                    public void handleUploadedUrl(String data) {
                        // 根据解析的图片路径加载并显示
                        LogUtils.log("3333333333333333333333333333333333333" + data);
                        // Same two-character trim as the front slot; the resulting path fills
                        // backUrl and the back image.
                        String s = data.substring(2, data.length() - 2);
                        com.bumptech.glide.Glide.with(context).load("https://files.example" + s).apply(
                                new RequestOptions().placeholder(R.mipmap.card_back).error(R.mipmap.card_back).centerCrop()).into(guohui_iv);
                        // 将打印日志中的转换格式并赋值给backUrl
                        backUrl = "https://files.example" + s;
                        card_back.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        if (TextUtils.isEmpty(shenfen_et.getText().toString().trim()) || TextUtils.isEmpty(trueName_et.getText().toString().trim()) || TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(handUrl)) {
                            submit_shenfen.setEnabled(false);
                        } else {
                            submit_shenfen.setEnabled(true);
                        }
                        // 如果是审核失败,则启用
                        if (backRejected) {
                            // For a rejected record, the new back image alone enables the button.
                            submit_shenfen.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + message);
                    }

                    @Override
                    public void onCancel() {
                    }

                });
            } else if (requestCode == REQUEST_CODE_HAND) {
                // The hand-held branch mirrors the front one, using shouchi_iv, card_hand, handUrl
                // and handRejected.
                LogUtils.log("ccccccccccc");
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                //图片路径
                String path;
                if (images.get(0).isCompressed()) {
                    // 已压缩则使用压缩后的图片
                    path = images.get(0).getCompressPath();
                } else {
                    // 未压缩则使用原图
                    path = images.get(0).getPath();
                }
                File file = new File(path);
                LogUtils.log("手持证件面图片file:" + file);
                // 上传图片，并在页面显示
                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement dataJsonObj) {
                        return toStringResult(dataJsonObj);
                    }

                    @Override
                    public void onSuccess(String data) {
                        handleUploadedUrl(data);
                    }

                    public String toStringResult(JsonElement jsonObj) {
                        return new Gson().toJson(jsonObj);
                    }

                    @Override
                    public void onProgress(File file, long totalRead, long size, float progress, int step, int total) {
                        loadingDialog.show();
                    }

                    public void handleUploadedUrl(String data) {
                        LogUtils.log("3333333333333333333333333333333333333" + data);
                        String s = data.substring(2, data.length() - 2);
                        com.bumptech.glide.Glide.with(context).load("https://files.example" + s).apply(
                                new RequestOptions().placeholder(R.mipmap.card_hand).error(R.mipmap.card_hand).centerCrop()).into(shouchi_iv);
                        // Stored with the same host prefix, so submit sends a full URL, just as it
                        // does for URLs loaded from the detail record.
                        handUrl = "https://files.example" + s;
                        card_hand.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        if (TextUtils.isEmpty(shenfen_et.getText().toString().trim()) || TextUtils.isEmpty(trueName_et.getText().toString().trim()) || TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(handUrl)) {
                            submit_shenfen.setEnabled(false);
                        } else {
                            submit_shenfen.setEnabled(true);
                        }
                        // 如果是审核失败,则启用
                        if (handRejected) {
                            // For a rejected record, the new hand-held image alone enables the
                            // button.
                            submit_shenfen.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed upload leaves the slot's previous URL and image in place and
                        // shows the server message.
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + message);
                    }

                    @Override
                    public void onCancel() {
                    }

                });
            }
        }
    }

}
