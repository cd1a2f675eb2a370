/*
 * Shows and edits the user's profile. On start it shows a loading dialog and fetches the user
 * detail, then fills the avatar, nickname, gender, signature, mobile, real name, role and region
 * rows. A tap either opens a child screen under request code 0x0f, whose successful return
 * triggers a fresh fetch, or acts here. The gender picker posts a profile update through
 * updateCallback. The avatar sheet opens the picture selector, uploads its result, and then saves
 * the returned image URL as the new icon. One progressDialog is shared by the detail fetch, the
 * gender update and the avatar upload.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.FileUploadBiz;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.AgentUserDetailBean;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.biz.enity.UserDetailBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.utils.ActivityUtils;
import com.milanix.intellectualpower.utils.BottomChoiceDialog;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料界面
 */
public class PersonalActivity extends ZQActivity {
    /**
     * Avatar image, filled by Glide from the fetched icon URL or from the uploaded path, with
     * touxiang_default as both placeholder and error image.
     */
    @BindView(R.id.img_tou)
    ImageView img_tou;
    @BindView(R.id.name_person)
    SuperTextView name_person;
    @BindView(R.id.mobile_person)
    SuperTextView mobile_person;
    @BindView(R.id.shenfen_person)
    SuperTextView shenfen_person;
    @BindView(R.id.area_person)
    SuperTextView area_person;
    @BindView(R.id.qianMing_sv)
    RelativeLayout qianMing_sv;
    /**
     * Holds the signature text that onViewClicked passes on as the "signature" extra.
     */
    @BindView(R.id.qianming_tv)
    TextView qianming_tv;
    /**
     * Holds the nickname text that onViewClicked passes on as the "nicheng" extra.
     */
    @BindView(R.id.niCheng_sv)
    TextView niCheng_sv;
    @BindView(R.id.sex_sv)
    SuperTextView sex_sv;
    /**
     * Created in initView. onDestroy may set it to null, and several callbacks check for null
     * before dismissing it.
     */
    private LoadingDialog progressDialog;

    /**
     * Rebuilt on each showAvatarDialog call; handleAvatarChoice hides it when choice 0 arrives.
     */
    private BottomChoiceDialog actionSheetDialog;
    /**
     * Fed to the gallery's maxSelectNum, so only one image can be picked, which matches
     * onActivityResult reading only the first item.
     */
    private int maxSelectNum = 1;
    //图片选择结果回调
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Set from the "person" intent extra in setListener, defaulting to 1 when the extra is absent.
     */
    private int personType = 1;

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        personType = getIntent().getIntExtra("person", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        // Must be created before loadUserDetail, which calls show on it right away.
        progressDialog = new LoadingDialog(context, false);
        loadUserDetail();
    }

    /***
     * 获取用户详情请求
     */
    private void loadUserDetail() {
        // Shown before the request; bindUserDetail and onError dismiss it, while onCancel leaves
        // it open.
        progressDialog.show();
        new UserApi().requestUserDetail(new RHttpCallback<UserDetailBean.DataBean>() {
            /***
             *详情信息赋值到前端
             * @param bean
             */
            @Override
            public void onSuccess(UserDetailBean.DataBean bean) {
                bindUserDetail(bean);
            }

            /***
             *json转化为实体类
             * @param element
             * @return
             */
            @Override
            public UserDetailBean.DataBean convert(JsonElement element) {
                // Parses the data element straight into the bean with a fresh Gson; fields absent
                // from the JSON keep their Java defaults.
                return new Gson().fromJson(element, UserDetailBean.DataBean.class);
            }

            /***
             *初始化数据
             * @param bean
             */
            private void bindUserDetail(UserDetailBean.DataBean bean) {
                // Dismissed first so the dialog closes even when the method returns early below.
                if (progressDialog != null) progressDialog.dismiss();
                // A null bean, or an activity that ActivityUtils.isAlive rejects, leaves every row
                // unchanged.
                if (bean == null || !ActivityUtils.isAlive(PersonalActivity.this)) {
                    return;
                }
                if (ActivityUtils.isAlive(PersonalActivity.this))
                    com.bumptech.glide.Glide.with(PersonalActivity.this).load(bean.getUserIcon())
                            .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.touxiang_default)
                                    .error(R.mipmap.touxiang_default))
                            .into(img_tou);
                // Each text is written only when non-empty, so a blank server value keeps whatever
                // the view already shows, such as text from an earlier load.
                if (!TextUtils.isEmpty(bean.getNickname())) {
                    niCheng_sv.setText(bean.getNickname());
                }
                if (!TextUtils.isEmpty(bean.getSexName())) {
                    sex_sv.setRightString(bean.getSexName());
                }
                if (!TextUtils.isEmpty(bean.getSignature())) {
                    qianming_tv.setText(bean.getSignature());
                }
                if (!TextUtils.isEmpty(bean.getMobile())) {
                    mobile_person.setRightString(bean.getMobile());
                }
                // A non-empty real name locks the row. Disabling it stops the click that would
                // reopen TrueNameActivity, and its right icon is removed.
                if (!TextUtils.isEmpty(bean.getName())) {
                    name_person.setRightString(bean.getName());
                    name_person.setEnabled(false);
                    name_person.setRightIcon((Drawable) null);
                }
                if (!TextUtils.isEmpty(bean.getUserTypeName())) {
                    shenfen_person.setRightString(bean.getUserTypeName());
                }
                // Only user type 2 shows a region, built by joining province and city with no
                // separator; for example, province A and city B give AB. If either part is empty
                // the row keeps its old text. Any other type hides the row with GONE, so it takes
                // no space.
                if (bean.getUserType() == 2) {
                    if (!TextUtils.isEmpty(bean.getProvinceName()) && !TextUtils.isEmpty(bean.getCityName())) {
                        area_person.setRightString(bean.getProvinceName() + bean.getCityName());
                    }
                } else {
                    area_person.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int code, String msg) {
                // Closes the dialog and shows the server message; the views keep their previous
                // contents.
                if (progressDialog != null) progressDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void initData() {


    }


    @Override
    protected int getTitleBarId() {
        return R.id.title_perosn;
    }


    /**
     * Handles all five clickable views. The three child screens share request code 0x0f, so
     * onActivityResult refetches the whole detail after any of them returns RESULT_OK instead of
     * reading data from the result.
     */
    @OnClick({R.id.img_rl, R.id.name_person, R.id.qianMing_sv, R.id.sex_sv, R.id.nicheng_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_rl:
                showAvatarDialog();
                break;
            case R.id.name_person:
                startActivityForResult(new Intent(PersonalActivity.this, TrueNameActivity.class), 0x0f);
                break;
            case R.id.sex_sv:
                showSexPicker();
                break;
            case R.id.qianMing_sv:
                // The current signature is trimmed and handed over as the "signature" extra; the
                // nickname branch below does the same with "nicheng".
                startActivityForResult(new Intent(PersonalActivity.this, QianMingActivity.class)
                        .putExtra("signature", qianming_tv.getText().toString().trim()), 0x0f);
                break;
            case R.id.nicheng_rl:
                startActivityForResult(new Intent(PersonalActivity.this, NickNameActivity.class)
                        .putExtra("nicheng", niCheng_sv.getText().toString().trim()), 0x0f);
                break;
            default:
                break;
        }
    }

    /**
     * Callback for profile updates made on this screen by the gender picker. convert returns an
     * empty string whatever the response body holds.
     */
    RHttpCallback<String> updateCallback = new RHttpCallback<String>() {
        @Override
        public void onSuccess(String s) {
            onUpdateSuccess(s);
        }

        public void onUpdateSuccess(String response) {
            // Closes the dialog that showSexPicker opened; the gender row was already changed
            // before the request went out.
            progressDialog.dismiss();
            ToastUtils.show("");

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int code, String msg) {
            progressDialog.dismiss();
            ToastUtils.show(msg);
        }

        @Override
        public String convert(JsonElement element) {
            return "";
        }

    };

    /***
     * 经纪人个人信息查询
     */
    public void loadAgentDetail() {
        // Fetches the agent's detail through AgentBiz and fills avatar, name, mobile and region.
        // Unlike loadUserDetail it neither shows nor dismisses the progress dialog, and failures
        // are only logged.
        AgentBiz agentBiz = new AgentBiz();
        agentBiz.getAgentDetail(PersonalActivity.this, new RHttpCallback<AgentUserDetailBean.DataBean>() {
            @Override
            public void onSuccess(AgentUserDetailBean.DataBean dataBean) {
                bindAgentDetail(dataBean);
            }

            /***
             * 经纪人个人信息赋值
             * @param bean
             */
            private void bindAgentDetail(AgentUserDetailBean.DataBean bean) {
                if (bean == null) {
                    return;
                }
                com.bumptech.glide.Glide.with(PersonalActivity.this).load(bean.getUserIcon())
                        .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.touxiang_default)
                                .error(R.mipmap.touxiang_default))
                        .into(img_tou);

                if (!TextUtils.isEmpty(bean.getName())) {
                    name_person.setRightString(bean.getName());
                }
                if (!TextUtils.isEmpty(bean.getMobile())) {
                    mobile_person.setRightString(bean.getMobile());
                }

                // Region appears only when province and city are both non-empty, joined with no
                // separator. There is no user-type check here, and the row is never hidden.
                if (!TextUtils.isEmpty(bean.getProvinceName()) && !TextUtils.isEmpty(bean.getCityName())) {
                    area_person.setRightString(bean.getProvinceName() + bean.getCityName());
                }
            }

            @Override
            public void onCancel() {


            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.log("经纪人详情查询失败");
            }

            @Override
            public AgentUserDetailBean.DataBean convert(JsonElement element) {
                return new Gson().fromJson(element, AgentUserDetailBean.DataBean.class);
            }
        });
    }

    private void showSexPicker() {
        // Two options whose picked index is mapped to a gender code in onOptionPicked.
        OptionPicker optionPicker = new OptionPicker(this, new String[]{"", ""});
        optionPicker.setSelectedIndex(0);
        optionPicker.setTextSize(14);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                progressDialog.show();
                // Index 0 maps to 1 and index 1 to 2; any other index would stay -1. For example,
                // picking the second item gives index 1, so sex becomes 2.
                int sex = index == 0 ? 1 : -1;
                sex = index == 1 ? 2 : sex;
                // The row is updated before the server answers, and updateCallback's onError does
                // not roll it back.
                sex_sv.setRightString(item);
                // Only the gender argument is filled; the other strings are empty and the two ints
                // are -1.
                new UserApi().updateProfile("", String.valueOf(sex), "", "", "", -1, -1, PersonalActivity.this, updateCallback);
            }
        });
        optionPicker.show();
    }

    /***
     * 打开系统相册上传头像
     */
    public void showAvatarDialog() {
        // A new sheet replaces the previous reference on every call, and its item clicks are
        // routed to handleAvatarChoice.
        actionSheetDialog = new BottomChoiceDialog(context, R.style.ActionSheetDialogStyle);
        actionSheetDialog.setOnItemClickListener((i) -> {
            handleAvatarChoice(i);
        });
    }

    private void handleAvatarChoice(int choice) {
        // Choice 1 opens the gallery, 2 the camera and 0 hides the sheet; any other value does
        // nothing. Both picker paths use PictureConfig.CHOOSE_REQUEST, so onActivityResult handles
        // gallery and camera results alike.
        if (choice == 1) {
            // maxSelectNum and minSelectNum hold the pick to exactly one image even in MULTIPLE
            // mode. Cropping starts at 3:2 with free-style cropping allowed under a circular
            // dimmed layer, and the result is compressed.
            PictureSelector.create(PersonalActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .previewImage(true)
                    .enableCrop(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .withAspectRatio(3, 2)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .compress(true)
                    .hideBottomControls(true)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .isZoomAnim(true)
                    .isDragFrame(false)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        } else if (choice == 2) {
            // Camera path with the same crop, compression and zoom settings as the gallery, but no
            // count limits.
            PictureSelector
                    .create(PersonalActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)
                    .isZoomAnim(true)
                    .previewImage(true)
                    .enableCrop(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .withAspectRatio(3, 2)
                    .hideBottomControls(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .isDragFrame(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (choice == 0) {
            actionSheetDialog.hide();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker or child screen, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Assumes the returned list has at least one item; only the first is used.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    String imgPath;
                    // The compressed file is preferred when compression ran, otherwise the
                    // original path is used; an empty path skips the upload.
                    if (selectedMedia.get(0).isCompressed()) {
                        imgPath = selectedMedia.get(0).getCompressPath();
                    } else {
                        imgPath = selectedMedia.get(0).getPath();
                    }

                    if (!TextUtils.isEmpty(imgPath)) {
                        File srcFile = new File(imgPath);
                        LogUtils.log("" + imgPath);
                        // The four "-1" strings and "1" pass through unchanged as regionCode,
                        // remark, bus, money and uploadFlag.
                        uploadAvatar(srcFile, "USER_ICON", "-1", "-1", "-1", "-1", "1");
                    }

                    break;
                // Returning from any of the three child screens refetches everything, so edits
                // made there appear without data being passed back.
                case 0x0f:
                    loadUserDetail();
                    break;
            }
        }
    }

    //上传头像
    public void uploadAvatar(File avatar, String iconType, String regionCode, String remark, String bus, String money, String uploadFlag) {
        // Shown for the upload; handleUploadSuccess and onError dismiss it.
        progressDialog.show();
        UploadCallback callback = new UploadCallback<String>() {
            @Override
            public void onSuccess(String string) {
                handleUploadSuccess(string);
            }

            /***
             * 头像上传成功ui显示
             * @param json
             */
            private void handleUploadSuccess(String json) {
                // On a null body this returns before the dismiss call further down, so the dialog
                // stays up in that case.
                if (json == null) {
                    return;
                }
                // Cuts two characters from each end of the JSON text that convert produced. For
                // example, ["/a/b.png"] is 12 characters, and substring(2, 10) gives /a/b.png.
                // Text shorter than four characters makes substring throw.
                String replace = json.substring(2, json.length() - 2);
                // The fixed host prefix plus the trimmed path is used both for display and for
                // saving through fetchMessage.
                if (ActivityUtils.isAlive(PersonalActivity.this))
                    com.bumptech.glide.Glide.with(context)
                            .load("https://images.example" + replace)
                            .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.touxiang_default)
                                    .error(R.mipmap.touxiang_default))
                            .into(img_tou);
                fetchMessage("https://images.example" + replace);
                if (progressDialog != null) progressDialog.dismiss();
                // Clears the picture selector's cache directory; both the Glide load and
                // fetchMessage use the remote URL, not the local cropped or compressed copy.
                PictureFileUtils.deleteCacheDirFile(PersonalActivity.this);

            }

            @Override
            public String convert(JsonElement element) {
                // Serialises the response element back to JSON text for handleUploadSuccess to
                // trim.
                return new Gson().toJson(element);
            }

            @Override
            public void onCancel() {
                LogUtils.log("");
            }

            @Override
            public void onProgress(File file, long total, long current, float percent, int action, int position) {
                LogUtils.log("!!!!!!!!!!!" + total);
            }

            @Override
            public void onError(int code, String msg) {
                if (progressDialog != null) progressDialog.dismiss();
                ToastUtils.show("" + msg);

            }
        };
        // Arguments reach FileUploadBiz.uploadIcon in the same order, together with the callback
        // above.
        new FileUploadBiz().uploadIcon(avatar, iconType,
                regionCode,
                remark,
                bus,
                money,
                uploadFlag, callback);
    }


    /***
     * 文件上传成功修改头像
     * @param imgImgUrl
     */
    private void fetchMessage(String imgImgUrl) {

        // An empty URL skips the profile update.
        if (TextUtils.isEmpty(imgImgUrl)) {
            return;
        } else {
            // Sends the new avatar URL with an empty second argument. On success only a null check
            // runs, so no view changes here; on error the server message is shown.
            new FileUploadBiz().updateProfile(imgImgUrl, "", new RHttpCallback<GetMessageBean>() {
                @Override
                public void onSuccess(GetMessageBean getMessageBean) {
                    bindMessage(getMessageBean);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.show(msg);
                }

                @Override
                public GetMessageBean convert(JsonElement element) {
                    return new Gson().fromJson(element, GetMessageBean.class);
                }

                public void bindMessage(GetMessageBean bean) {
                    if (bean == null) {
                        return;
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference becomes null only if the dialog was still showing; otherwise it stays set.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onGlobalLayout() {
    }
}
