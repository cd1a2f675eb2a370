/*
 * Shows an agent's profile and lets them fill in and submit three review sections: contact
 * details, identity (name, ID number, three ID photos) and qualification (industry, years worked,
 * two credential photos, work history). On start, loadAgentDetail fills the fields, stores agentId
 * and the known image URLs, and locks any section whose status name is "认证中" or "已认证". Each image
 * view opens a picker under its own request code. onActivityResult uploads the chosen file, then
 * stores the returned URL in that slot's field and shows it. Work-history entries come back from
 * AgentJobActivity and go into both the list adapter and workJsonArray. Every submit method checks
 * that the needed fields and URLs are set and that agentId has been loaded, then locks its section
 * when the server call succeeds.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.FileUploadBiz;
import com.milanix.intellectualpower.biz.enity.AgentUserDetailBean;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.biz.enity.JobBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.agent.AgentJobActivity;
import com.milanix.intellectualpower.ui.adapter.AgentWorkFileAdapter;
import com.milanix.intellectualpower.utils.BottomChoiceDialog;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.CircleImageView;
import com.milanix.intellectualpower.widget.FlowLayout.FlowTagLayout;
import com.milanix.intellectualpower.widget.FlowLayout.OnTagSelectListener;
import com.milanix.intellectualpower.widget.FlowLayout.TagAdapter;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经纪人上传资料页
 */

public class AgentUpFileActivity extends ZQActivity {
    /**
     * Request codes shared by pickImage, openJobHistory and onActivityResult. The five image codes
     * pick which URL field and which ImageView an upload result fills, and REQUEST_JOB marks a
     * work-history entry coming back. Each code must stay distinct, or one result would land in
     * the wrong slot.
     */
    private static final int REQUEST_ID_FRONT = 51;
    private static final int REQUEST_ID_BACK = 52;
    private static final int REQUEST_ID_IN_HAND = 53;
    private static final int REQUEST_AGENT_CREDENTIAL = 54;
    private static final int REQUEST_OTHER_CREDENTIAL = 55;
    private static final int REQUEST_JOB = 56;
    /**
     * Tag labels for the industry FlowTagLayout. A label's index plus one is the industryType sent
     * to the server: index 0 gives type 1, and index 5 gives type 6. Reordering this array changes
     * which type each label submits and which tag loadAgentDetail preselects.
     */
    private static final String[] INDUSTRY_NAMES = {"商标行业", "专利行业", "版权行业", "工商财税", "法律法务", "其他行业"};

    @BindView(R.id.up_file_iv)
    CircleImageView up_file_iv;
    @BindView(R.id.nicheng_tv)
    TextView nicheng_tv;
    @BindView(R.id.city_upfile_tv)
    TextView city_upfile_tv;
    @BindView(R.id.lianxi)
    SuperTextView lianxi;
    @BindView(R.id.wx_et)
    EditText wx_et;
    @BindView(R.id.qq_et)
    EditText qq_et;
    @BindView(R.id.email_et)
    EditText email_et;
    @BindView(R.id.addres_et)
    EditText addres_et;
    @BindView(R.id.submit_lianxi)
    Button submit_lianxi;
    @BindView(R.id.lianxi_liner)
    LinearLayout first_liner;
    @BindView(R.id.shenfen)
    SuperTextView shenfen;
    @BindView(R.id.shenfen_et)
    EditText shenfen_et;
    @BindView(R.id.shenfen_liner)
    LinearLayout shenfen_liner;
    @BindView(R.id.renxiang_iv)
    ImageView renxiang_iv;
    @BindView(R.id.guohui_iv)
    ImageView guohui_iv;
    @BindView(R.id.shouchi_iv)
    ImageView shouchi_iv;
    @BindView(R.id.submit_shenfen)
    Button submit_shenfen;
    @BindView(R.id.zizhi)
    SuperTextView zizhi;
    @BindView(R.id.zizhi_linner)
    LinearLayout zizhi_linner;
    @BindView(R.id.flexbox_job)
    FlowTagLayout flexbox_job;
    @BindView(R.id.workYear_tv)
    TextView workYear_tv;
    @BindView(R.id.workYear_iv)
    ImageView workYear_iv;
    @BindView(R.id.agent_book_iv)
    ImageView agent_book_iv;
    @BindView(R.id.other_book_iv)
    ImageView other_book_iv;
    @BindView(R.id.zizhi_bt)
    Button zizhi_bt;
    @BindView(R.id.trueName_et)
    EditText trueName_et;
    @BindView(R.id.jobhistory)
    TextView jobhistory;
    @BindView(R.id.jobhistory_rv)
    RecyclerView jobhistory_rv;
    /**
     * Created in initView as non-cancelable. Every network call shows it, and only that call's
     * success or error handler dismisses it, so the user cannot close it while a request is
     * running.
     */
    private LoadingDialog loadingDialog;
    /**
     * Open/closed state of the three collapsible panels. Each toggle method flips its own flag
     * together with the panel visibility and the arrow icon, so the flag always matches what is on
     * screen.
     */
    private boolean contactExpanded = false;
    private boolean identityExpanded = false;
    private boolean qualificationExpanded = false;
    /**
     * Full URLs of the five document images. Each stays null until an upload succeeds or
     * loadAgentDetail finds a non-empty URL from the server. submitIdentity and
     * submitQualification refuse to send while the URLs they need are empty.
     */
    private String idFrontUrl = null;
    private String idBackUrl = null;
    private String idInHandUrl = null;
    private String agentCredentialUrl = null;
    private String otherCredentialUrl = null;
    /**
     * Fixed-size list view over INDUSTRY_NAMES, set in initData and handed to tagAdapter.
     */
    private List<String> industryList = null;
    private TagAdapter tagAdapter;
    /**
     * Backing list given to workFileAdapter. Entries are added through the adapter (addData,
     * setNewData) and never directly.
     */
    private List<JobBean> jobList = new ArrayList<>();
    private AgentWorkFileAdapter workFileAdapter;
    /**
     * Work-history entries to send with the qualification submit. Only entries added through
     * REQUEST_JOB in onActivityResult are appended here. The history loaded from the server goes
     * into the adapter only, so it is not resent.
     */
    private JSONArray workJsonArray = new JSONArray();
    /**
     * Industry type code sent on submit, -1 meaning none chosen. Set from a tag tap (position + 1)
     * or from the server value in loadAgentDetail.
     */
    private int industryType = -1;
    /**
     * Server id of the agent, filled by loadAgentDetail. While it is still -1 (detail not loaded
     * yet, or the load failed), all three submit paths stop with a toast.
     */
    private int agentId = -1;

    /**
     * One click handler routes every bound clickable view by id. The five image views go to
     * pickImage with their own request code, the three headers toggle their panels, and the three
     * buttons submit their sections. Only the contact submit is written inline here.
     */
    @OnClick({R.id.lianxi, R.id.renxiang_iv, R.id.shenfen, R.id.guohui_iv, R.id.submit_shenfen, R.id.shouchi_iv, R.id.submit_lianxi, R.id.zizhi, R.id.agent_book_iv, R.id.other_book_iv, R.id.zizhi_bt, R.id.workYear_iv, R.id.jobhistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //联系方式展开
            case R.id.lianxi:
                toggleContactPanel();
                break;
            //提交联系方式
            case R.id.submit_lianxi:
                // Each value is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                String wx = wx_et.getText().toString().trim();
                String qq = qq_et.getText().toString().trim();
                String email = email_et.getText().toString().trim();
                String address = addres_et.getText().toString().trim();
                // Checks run in a fixed order, and the first failure shows a toast and breaks out
                // of the switch without sending anything. With wx empty and qq empty, only the
                // WeChat message appears.
                if (TextUtils.isEmpty(wx)) {
                    ToastUtils.show("微信号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(qq)) {
                    ToastUtils.show("QQ号不能为空");
                    break;
                }

                if (TextUtils.isEmpty(email)) {
                    ToastUtils.show("邮箱不能为空");
                    break;
                }
                // The only format rule is that the text contains "@". So "a@b" passes and "ab.com"
                // is rejected.
                if (!email.contains("@")) {
                    ToastUtils.show("请输入正确的邮箱");
                    break;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.show("邮寄地址不能为空");
                    break;
                }
                // agentId comes only from loadAgentDetail, so submitting before that request
                // finishes, or after it fails, stops here.
                if (agentId == -1) {
                    ToastUtils.show("知产经纪人不存在");
                    break;
                }
                // Shown before the request. It is dismissed in handleSuccess or onError but not in
                // onCancel.
                loadingDialog.show();
                // The id is sent as its decimal string. For agentId 12 that is "12".
                new AgentBiz().submitContact(String.valueOf(agentId), wx, qq, email, address, this, new RHttpCallback<GetMessageBean>() {
                    @Override
                    public GetMessageBean convert(JsonElement response) {
                        return parseBean(response);
                    }

                    @Override
                    public void onSuccess(GetMessageBean data) {
                        handleSuccess(data);
                    }

                    // Maps the raw JSON response onto GetMessageBean with Gson. The success
                    // handler does not read the parsed bean.
                    public GetMessageBean parseBean(JsonElement result) {
                        return new Gson().fromJson(result, GetMessageBean.class);
                    }

                    // Any onSuccess marks the contact header as completed. It also puts the button
                    // into the same locked look that loadAgentDetail uses for the "认证中" status,
                    // and disables the four inputs so the data cannot be edited while under
                    // review.
                    public void handleSuccess(GetMessageBean result) {
                            ToastUtils.show("保存成功！");
                            lianxi.setRightString("已完善");
                            lianxi.setRightTextColor((Color.parseColor("#FF7F00")));
                            lianxi.setRightTvDrawableLeft(getDrawable(R.mipmap.done));
                            loadingDialog.dismiss();
                            submit_lianxi.setEnabled(false);
                            submit_lianxi.setText("认证中");
                            submit_lianxi.setAlpha(0.5f);
                            submit_lianxi.setBackground(getDrawable(R.color.mask_color));
                            wx_et.setEnabled(false);
                            qq_et.setEnabled(false);
                            email_et.setEnabled(false);
                            addres_et.setEnabled(false);

                    }

                    @SuppressLint("ResourceType")
                    @Override
                    public void onError(int errorCode, String msg) {
                        loadingDialog.dismiss();
                        LogUtils.print("请求失败");
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;

            //提交身份认证
            case R.id.submit_shenfen:
                // Identity submission, with its validation, lives in submitIdentity.
                submitIdentity();
                break;

            //提交资质认证
            case R.id.zizhi_bt:
                // Qualification submission, with its validation, lives in submitQualification.
                submitQualification();
                break;

            // Each image view passes its own request code. That code travels through
            // PictureSelector's forResult and comes back in onActivityResult, where it chooses the
            // URL field and the view to update.
            case R.id.renxiang_iv:
                pickImage(REQUEST_ID_FRONT);
                break;

            case R.id.guohui_iv:
                pickImage(REQUEST_ID_BACK);
                break;

            case R.id.shouchi_iv:
                pickImage(REQUEST_ID_IN_HAND);
                break;

            case R.id.agent_book_iv:
                pickImage(REQUEST_AGENT_CREDENTIAL);
                break;

            case R.id.other_book_iv:
                pickImage(REQUEST_OTHER_CREDENTIAL);
                break;
            // The panel headers only change visibility and their arrow icon. They do not reload
            // data.
            case R.id.shenfen:
                toggleIdentityPanel();
                break;
            case R.id.zizhi:
                toggleQualificationPanel();
                break;
            // The year picker only writes its choice into workYear_tv. submitQualification reads
            // that text back.
            case R.id.workYear_iv:
                showWorkYearPicker();
                break;

            // Opens the job-entry screen. Its result comes back under REQUEST_JOB.
            case R.id.jobhistory:
                openJobHistory();
                break;
            default:
                break;
        }
    }


    /**
     * No presenters are registered, so this activity calls the biz classes directly.
     */
    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void initView() {
        // Built once here and reused for every request. Since it can't be cancelled by touch or
        // back, only the request callbacks can close it.
        loadingDialog = new LoadingDialog(context, true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // Starts with -1 as the selected position, meaning no tag is highlighted until the user
        // taps one or loadAgentDetail sets the saved type.
        tagAdapter = new TagAdapter(this);
        tagAdapter.setSelectedPosition(-1);
        flexbox_job.setAdapter(tagAdapter);
        flexbox_job.setTagCheckedMode(1);

        // Turns the tapped tag into industryType as position + 1. Tapping "专利行业" at position 1
        // gives type 2.
        flexbox_job.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelected(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // When the callback reports an empty selection, industryType keeps its previous
                // value. Clearing a tag therefore does not reset it to -1.
                if (selectedList != null && selectedList.size() > 0) {

                    industryType = position + 1;


                }
            }
        });

        // Vertical list of work-history entries with divider lines between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        jobhistory_rv.setLayoutManager(linearLayoutManager);
        jobhistory_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Uses jobList as its data, so addData and setNewData change jobList as well.
        workFileAdapter = new AgentWorkFileAdapter(R.layout.item_recycler_upfile, jobList);
        workFileAdapter.bindToRecyclerView(jobhistory_rv);
    }

    @Override
    protected void initData() {
        // The tag data must be set before loadAgentDetail runs, because its callback calls
        // setSelectedPosition and notifyDataSetChanged on this adapter.
        industryList = Arrays.asList(INDUSTRY_NAMES);
        tagAdapter.setData(industryList);
        loadAgentDetail();
    }

    /**
     * 选择图片来源：相册或相机
     */
    public void pickImage(int requestId) {
        // Builds a bottom choice sheet. Its item positions map as follows: 0 closes the sheet, 1
        // picks from the gallery, 2 opens the camera.
        BottomChoiceDialog dialog = new BottomChoiceDialog(context, R.style.ActionSheetDialogStyle);
        dialog.setOnItemClickListener(new BottomChoiceDialog.ChoiceDialogListener() {
            @Override
            public void onItemClick(int position) {
                // Gallery mode is limited to exactly one image with compression on, so
                // onActivityResult can read just the first item of the result list.
                if (position == 1) {
                    PictureSelector.create(AgentUpFileActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .compress(true)//是否压缩
                            .selectionMode(2)
                            .forResult(requestId);
                } else if (position == 2) {
                    // The camera route passes the same requestId, so gallery and camera results
                    // are handled by the same branch.
                    PictureSelector.create(AgentUpFileActivity.this).openCamera(PictureMimeType.ofImage()).forResult(requestId);
                } else if (position == 0) {
                    dialog.hide();
                }
            }
        });

    }

    /**
     * Handles two kinds of returned data. An image result is uploaded, and its URL is saved to the
     * matching field and view. A REQUEST_JOB result adds one work entry. A null Intent or a result
     * code other than RESULT_OK changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or job screen can return no Intent. Returning here keeps the code
        // below from reading extras out of null.
        if (data == null) {
            return;
        }
        LogUtils.print("resultCode:" + resultCode);

        if (resultCode == RESULT_OK) {

            // Front ID photo. Its flow is repeated by the four branches after it, changing only
            // the placeholder, the target ImageView and the URL field.
            if (requestCode == REQUEST_ID_FRONT) {
                LogUtils.print("aaaaaaaaa");

                String compressPath;
                // Only the first selected item is used. The compressed file is preferred when
                // compression ran, and otherwise the original path is taken.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.get(0).isCompressed()) {
                    compressPath = selectList.get(0).getCompressPath();
                } else {
                    compressPath = selectList.get(0).getPath();
                }
                // With no usable path nothing is uploaded and the stored URL keeps its old value.
                if (compressPath == null) {
                    return;
                }
                File file = new File(compressPath);
                // Sends the file with a fixed set of string arguments. The result arrives as raw
                // JSON and is turned into a string by convert.
                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement data) {
                        return parseBean(data);
                    }

                    @Override
                    public void onSuccess(String data) {
                        handleUploadedUrl(data);
                    }

                    // Serializes the response element back to JSON text. handleUploadedUrl then
                    // trims characters from both ends of that text.
                    public String parseBean(JsonElement result) {
                        return new Gson().toJson(result);
                    }

                    // Called for each progress update. It shows the loading dialog again, and
                    // showing a dialog that is already visible has no effect.
                    @Override
                    public void onProgress(File file, long currentLength, long totalLength, float
                            progress, int totalFiles, int currentIndex) {
                        loadingDialog.show();
                    }

                    public void handleUploadedUrl(String result) {
                        LogUtils.print("3333333333333333333333333333333333333" + result);

                        // Drops two characters from each end of the serialized JSON. For a result
                        // serialized as ["/img/a.png"], this yields /img/a.png. It expects at
                        // least four characters, because a shorter string makes substring throw.
                        String substring = result.substring(2, result.length() - 2);
                        Glide.with(context).load("https://files.example" + substring).apply(new RequestOptions().placeholder(R.mipmap.rexiang_jj).error(R.mipmap.rexiang_jj).centerCrop()).into(renxiang_iv);
                        // The fixed host prefix plus the trimmed path becomes the stored URL.
                        // submitIdentity sends this value.
                        idFrontUrl = "https://files.example" + substring;
                        loadingDialog.dismiss();

                    }

                    // On failure the old URL is kept, so an earlier successful upload or the
                    // server's saved URL still counts for submission.
                    @Override
                    public void onError(int errorCode, String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                LogUtils.print("人像面图片file:" + file);


            } else if (requestCode == REQUEST_ID_BACK) {
                LogUtils.print("bbbbbbbbbbb");

                // Back-of-ID photo. It sets idBackUrl and guohui_iv.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String compreesPath;
                if (selectList.get(0).isCompressed()) {
                    compreesPath = selectList.get(0).getCompressPath();
                } else {
                    compreesPath = selectList.get(0).getPath();
                }
                File file = new File(compreesPath);
                LogUtils.print("国徽面图片file:" + file);
                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement data) {
                        return parseBean(data);
                    }

                    @Override
                    public void onSuccess(String data) {
                        handleUploadedUrl(data);
                    }

                    public String parseBean(JsonElement result) {
                        return new Gson().toJson(result);
                    }

                    @Override
                    public void onProgress(File file, long currentLength, long totalLength, float
                            progress, int totalFiles, int currentIndex) {
                        loadingDialog.show();
                    }

                    public void handleUploadedUrl(String result) {
                        LogUtils.print("3333333333333333333333333333333333333" + result);

                        String substring = result.substring(2, result.length() - 2);
                        Glide.with(context).load("https://files.example" + substring).apply(new RequestOptions().placeholder(R.mipmap.guohui_jj).error(R.mipmap.guohui_jj).centerCrop()).into(guohui_iv);
                        idBackUrl = "https://files.example" + substring;
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                LogUtils.print("人像面图片file:" + file);


            } else if (requestCode == REQUEST_ID_IN_HAND) {
                LogUtils.print("ccccccccccc");

                // ID-in-hand photo. It sets idInHandUrl and shouchi_iv.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String imagePath;
                if (selectList.get(0).isCompressed()) {
                    imagePath = selectList.get(0).getCompressPath();
                } else {
                    imagePath = selectList.get(0).getPath();
                }
                File file = new File(imagePath);
                LogUtils.print("手持证件面图片file:" + file);
                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement data) {
                        return parseBean(data);
                    }

                    @Override
                    public void onSuccess(String data) {
                        handleUploadedUrl(data);
                    }

                    public String parseBean(JsonElement result) {
                        return new Gson().toJson(result);
                    }

                    @Override
                    public void onProgress(File file, long currentLength, long totalLength, float
                            progress, int totalFiles, int currentIndex) {
                        loadingDialog.show();
                    }

                    public void handleUploadedUrl(String result) {
                        LogUtils.print("3333333333333333333333333333333333333" + result);

                        String substring = result.substring(2, result.length() - 2);
                        Glide.with(context).load("https://files.example" + substring).apply(new RequestOptions().placeholder(R.mipmap.shouchi_jj).error(R.mipmap.shouchi_jj).centerCrop()).into(shouchi_iv);
                        idInHandUrl = "https://files.example" + substring;
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });


            } else if (requestCode == REQUEST_AGENT_CREDENTIAL) {
                // Agent credential image. It sets agentCredentialUrl and agent_book_iv, and
                // submitQualification sends that URL.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String imagePath;
                if (selectList.get(0).isCompressed()) {
                    imagePath = selectList.get(0).getCompressPath();
                } else {
                    imagePath = selectList.get(0).getPath();
                }
                File file = new File(imagePath);

                LogUtils.print("代理人图片file:" + file);

                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement data) {
                        return parseBean(data);
                    }

                    @Override
                    public void onSuccess(String data) {
                        handleUploadedUrl(data);
                    }

                    public String parseBean(JsonElement result) {
                        return new Gson().toJson(result);
                    }

                    @Override
                    public void onProgress(File file, long currentLength, long totalLength, float
                            progress, int totalFiles, int currentIndex) {
                        loadingDialog.show();
                    }


                    public void handleUploadedUrl(String result) {

                        String substring = result.substring(2, result.length() - 2);
                        Glide.with(context).load("https://files.example" + substring).apply(new RequestOptions().placeholder(R.mipmap.agent_book_iv).error(R.mipmap.agent_book_iv).centerCrop()).into(agent_book_iv);
                        agentCredentialUrl = "https://files.example" + substring;
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });


            } else if (requestCode == REQUEST_OTHER_CREDENTIAL) {
                // Other proof image. It sets otherCredentialUrl and other_book_iv, and
                // submitQualification checks and sends that URL.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String imagePath;
                if (selectList.get(0).isCompressed()) {
                    imagePath = selectList.get(0).getCompressPath();
                } else {
                    imagePath = selectList.get(0).getPath();
                }
                File file = new File(imagePath);

                LogUtils.print("其他图片file:" + file);


                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement data) {
                        return parseBean(data);
                    }

                    @Override
                    public void onSuccess(String data) {
                        handleUploadedUrl(data);
                    }

                    public String parseBean(JsonElement result) {
                        return new Gson().toJson(result);
                    }

                    @Override
                    public void onProgress(File file, long currentLength, long totalLength, float
                            progress, int totalFiles, int currentIndex) {
                        loadingDialog.show();
                    }

                    public void handleUploadedUrl(String result) {

                        String substring = result.substring(2, result.length() - 2);
                        Glide.with(context).load("https://files.example" + substring).apply(new RequestOptions().placeholder(R.mipmap.other_book_iv).error(R.mipmap.other_book_iv).centerCrop()).into(other_book_iv);
                        otherCredentialUrl = "https://files.example" + substring;
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });


            }
            // This is a separate if and not part of the else-if chain, but the request codes
            // differ, so at most one branch runs per result.
            if (requestCode == REQUEST_JOB) {
                LogUtils.print("JobJOn");
                // The job screen returns the entry as a Parcelable under the "job" extra.
                JobBean jobBean = data.getParcelableExtra("job");


                // Builds the server's JSON form of the entry from the same JobBean, using the keys
                // companyName, endTime, jobTitle, startTime and workDesc.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("companyName", jobBean.getCompanyName());
                    jsonObject.put("endTime", jobBean.getEndTime());
                    jsonObject.put("jobTitle", jobBean.getJobTitle());
                    jsonObject.put("startTime", jobBean.getStartTime());
                    jsonObject.put("workDesc", jobBean.getWorkDesc());
                    // Adding to the adapter happens after the puts, so if a put throws, the entry
                    // is added neither to the list nor to workJsonArray. This keeps the two in
                    // step.
                    workFileAdapter.addData(jobBean);
                    workJsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.print("aaa:" + jobBean.getCompanyName());
            }


        }

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_up_file;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.upload_file_title;
    }

    /**
     * No global-layout handling is needed.
     */
    @Override
    public void onGlobalLayout() {

    }

    /**
     * 展开或收起联系方式
     */
    public void toggleContactPanel() {
        // Hides or shows the contact form and swaps the arrow icon, then flips contactExpanded to
        // match.
        if (contactExpanded) {
            first_liner.setVisibility(View.GONE);
            lianxi.setRightIcon(R.mipmap.down_jj);
            contactExpanded = false;
        } else {
            first_liner.setVisibility(View.VISIBLE);
            lianxi.setRightIcon(R.mipmap.up_arr_jj);
            contactExpanded = true;
        }

    }

    /**
     * Same toggle for the identity panel, kept in step with identityExpanded.
     */
    public void toggleIdentityPanel() {
        if (identityExpanded) {
            shenfen_liner.setVisibility(View.GONE);
            shenfen.setRightIcon(R.mipmap.down_jj);
            identityExpanded = false;
        } else {
            shenfen_liner.setVisibility(View.VISIBLE);
            shenfen.setRightIcon(R.mipmap.up_arr_jj);
            identityExpanded = true;
        }
    }

    /**
     * Same toggle for the qualification panel, kept in step with qualificationExpanded.
     */
    public void toggleQualificationPanel() {
        if (qualificationExpanded) {
            zizhi_linner.setVisibility(View.GONE);
            zizhi.setRightIcon(R.mipmap.down_jj);
            qualificationExpanded = false;
        } else {
            zizhi_linner.setVisibility(View.VISIBLE);
            zizhi.setRightIcon(R.mipmap.up_arr_jj);
            qualificationExpanded = true;
        }
    }

    /**
     * 打开知产经纪人工作经历
     */
    public void openJobHistory() {
        // Started for a result, so the entry created there returns to onActivityResult under
        // REQUEST_JOB.
        Intent intent = new Intent(AgentUpFileActivity.this, AgentJobActivity.class);
        startActivityForResult(intent, REQUEST_JOB);
    }

    /**
     * 提交身份认证
     */
    public void submitIdentity() {
        // Name and ID number are trimmed, and each check stops at the first missing item with its
        // own toast.
        String name = trueName_et.getText().toString().trim();
        String idNum = shenfen_et.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("用户姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(idNum)) {
            ToastUtils.show("身份证号不能为空");
            return;
        }


        // The three photo URLs are set by onActivityResult uploads or by loadAgentDetail, so
        // photos already stored on the server meet these checks without being uploaded again.
        if (TextUtils.isEmpty(idFrontUrl)) {
            ToastUtils.show("请上传身份证正面照片");
            return;
        }

        if (TextUtils.isEmpty(idBackUrl)) {
            ToastUtils.show("请上传身份证反面照片");
            return;
        }

        if (TextUtils.isEmpty(idInHandUrl)) {
            ToastUtils.show("请上传手持身份证照片");
            return;
        }
        if (agentId == -1) {
            ToastUtils.show("知产经纪人不存在");
            return;
        }
        loadingDialog.show();

        // Sends the id, name, ID number and the three full photo URLs in one request.
        new AgentBiz().submitIdentity(String.valueOf(agentId), name, idNum, idFrontUrl, idBackUrl, idInHandUrl, this, new RHttpCallback<GetMessageBean>() {
            @Override
            public GetMessageBean convert(JsonElement response) {
                return parseBean(response);
            }

            @Override
            public void onSuccess(GetMessageBean data) {
                handleSuccess(data);
            }

            public GetMessageBean parseBean(JsonElement result) {
                return new Gson().fromJson(result, GetMessageBean.class);
            }

            // Any onSuccess marks the identity header as completed and locks the inputs. Disabling
            // the three image views stops new picks, because their clicks no longer reach
            // onViewClicked.
            public void handleSuccess(GetMessageBean result) {
                ToastUtils.show("保存成功！");
                shenfen.setRightString("已完善");
                shenfen.setRightTextColor((Color.parseColor("#FF7F00")));
                shenfen.setRightTvDrawableLeft(getDrawable(R.mipmap.done));
                loadingDialog.dismiss();
                submit_shenfen.setEnabled(false);
                submit_shenfen.setAlpha(0.5f);
                submit_shenfen.setText("认证中");
                submit_shenfen.setBackground(getDrawable(R.color.mask_color));
                trueName_et.setEnabled(false);
                shenfen_et.setEnabled(false);
                renxiang_iv.setEnabled(false);
                guohui_iv.setEnabled(false);
                shouchi_iv.setEnabled(false);

            }

            // Dismisses the dialog and shows the message, leaving all inputs editable for another
            // try.
            @Override
            public void onError(int errorCode, String msg) {
                loadingDialog.dismiss();
                LogUtils.print("请求失败");
                ToastUtils.show(msg);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 提交资质认证
     */
    public void submitQualification() {
        // Unlike the other submits, this one logs its state and reads the year text before
        // validating.
        LogUtils.print("jsonArray:" + workJsonArray);
        LogUtils.print("poisition:>>>>>>>>>>>" + industryType);
        String workYear = workYear_tv.getText().toString().trim();
        // Takes the text before the first "年". For "5年" that gives "5". For an empty label, split
        // returns [""], so year is empty and the check below catches it.
        String year = workYear.split("年")[0];
        // -1 means no tag has been tapped and none was loaded from the server.
        if (industryType == -1) {
            ToastUtils.show("请选择所在行业");
            return;
        }

        if (TextUtils.isEmpty(year)) {
            ToastUtils.show("请选择工作年限");
            return;
        }

        // Both credential images are required. An image already on the server counts through the
        // URL loaded by loadAgentDetail.
        if (TextUtils.isEmpty(agentCredentialUrl)) {
            ToastUtils.show("请上传证书图片");
            return;
        }

        if (TextUtils.isEmpty(otherCredentialUrl)) {
            ToastUtils.show("请上传其他证明图片");
            return;
        }

        if (agentId == -1) {
            ToastUtils.show("知产经纪人不存在");
            return;
        }
        loadingDialog.show();
        // industryType and year go as strings, e.g. "2" and "5", together with both credential
        // URLs and workJsonArray. That array holds only the entries added during this visit.
        new AgentBiz().submitQualify(String.valueOf(agentId), String.valueOf(industryType), year, agentCredentialUrl, otherCredentialUrl, workJsonArray, this, new RHttpCallback<GetMessageBean>() {
            @Override
            public GetMessageBean convert(JsonElement response) {
                return parseBean(response);
            }

            @Override
            public void onSuccess(GetMessageBean data) {
                handleSuccess(data);
            }

            public GetMessageBean parseBean(JsonElement result) {
                return new Gson().fromJson(result, GetMessageBean.class);
            }

            // Any onSuccess locks the section the same way loadAgentDetail does for an in-review
            // status, except that the job-history entry is only disabled, not hidden.
            public void handleSuccess(GetMessageBean result) {
                ToastUtils.show("保存成功！");
                zizhi.setRightString("已完善");
                zizhi.setRightTextColor((Color.parseColor("#FF7F00")));
                zizhi.setRightTvDrawableLeft(getDrawable(R.mipmap.done));
                loadingDialog.dismiss();
                zizhi_bt.setEnabled(false);
                zizhi_bt.setAlpha(0.5f);
                zizhi_bt.setText("认证中");
                zizhi_bt.setBackground(getDrawable(R.color.mask_color));
                jobhistory.setEnabled(false);
                workYear_iv.setEnabled(false);
                agent_book_iv.setEnabled(false);
                other_book_iv.setEnabled(false);

            }

            // Dismisses the dialog and shows the message. All qualification inputs stay enabled.
            @Override
            public void onError(int errorCode, String msg) {

                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Fetches the agent's saved profile once from initData and copies it into the form. It sets
     * agentId and the known image URLs, and disables any section whose status name is "认证中" or
     * "已认证". Errors are only logged, so agentId stays -1 and every submit is refused.
     */
    public void loadAgentDetail() {
        new AgentBiz().getAgentDetail(this, new RHttpCallback<AgentUserDetailBean.DataBean>() {
            @Override
            public AgentUserDetailBean.DataBean convert(JsonElement response) {
                return parseDetail(response);
            }

            @Override
            public void onSuccess(AgentUserDetailBean.DataBean data) {
                handleDetail(data);
            }

            public AgentUserDetailBean.DataBean parseDetail(JsonElement result) {
                return new Gson().fromJson(result, AgentUserDetailBean.DataBean.class);
            }

            public void handleDetail(AgentUserDetailBean.DataBean result) {
                // A null result leaves the form empty and agentId at -1.
                if (result == null) {
                    return;
                }
                LogUtils.print("经纪人详情查询成功");
                // From this point the submit methods can pass their agentId check.
                agentId = result.getId();
                if (!TextUtils.isEmpty(result.getUserIcon())) {
                    Glide.with(AgentUpFileActivity.this).load(result.getUserIcon()).apply(new RequestOptions().placeholder(R.mipmap.up_file_jj).error(R.mipmap.up_file_jj)).into(up_file_iv);
                }

                nicheng_tv.setText(result.getName());
                city_upfile_tv.setText(result.getProvinceName() + "　" + result.getCityName() + "　|　" + result.getMobile());
                // Each text field is filled only when the server value is non-empty, so whatever
                // the layout or user already has is not overwritten with blanks.
                if (!TextUtils.isEmpty(result.getWechat())) {
                    wx_et.setText(result.getWechat());
                }
                if (!TextUtils.isEmpty(result.getQq())) {
                    qq_et.setText(result.getQq());
                }
                if (!TextUtils.isEmpty(result.getEmail())) {
                    email_et.setText(result.getEmail());
                }
                if (!TextUtils.isEmpty(result.getDeliveryAddress())) {
                    addres_et.setText(result.getDeliveryAddress());
                }
                if (!TextUtils.isEmpty(result.getName())) {
                    trueName_et.setText(result.getName());
                }
                if (!TextUtils.isEmpty(result.getIdNum())) {
                    shenfen_et.setText(result.getIdNum());
                }
                // The contact status name is shown as it is. Only "认证中" and "已认证" lock the form,
                // and any other status leaves it editable.
                lianxi.setRightString(result.getContactStatusName());
                if (result.getContactStatusName().equals("认证中") || result.getContactStatusName().equals("已认证")) {
                    submit_lianxi.setEnabled(false);
                    submit_lianxi.setText(result.getContactStatusName());
                    submit_lianxi.setAlpha(0.5f);
                    submit_lianxi.setBackground(getDrawable(R.color.mask_color));
                    wx_et.setEnabled(false);
                    qq_et.setEnabled(false);
                    email_et.setEnabled(false);
                    addres_et.setEnabled(false);
                }


                // Same lock rule for identity. The three photo views are disabled along with the
                // text fields.
                shenfen.setRightString(result.getIdentityStatusName());
                if (result.getIdentityStatusName().equals("认证中") || result.getIdentityStatusName().equals("已认证")) {
                    submit_shenfen.setEnabled(false);
                    submit_shenfen.setAlpha(0.5f);
                    submit_shenfen.setText(result.getIdentityStatusName());
                    submit_shenfen.setBackground(getDrawable(R.color.mask_color));
                    trueName_et.setEnabled(false);
                    shenfen_et.setEnabled(false);
                    renxiang_iv.setEnabled(false);
                    guohui_iv.setEnabled(false);
                    shouchi_iv.setEnabled(false);
                }
                // A stored server URL fills the field as well as the view, so submitIdentity
                // accepts it without a new upload.
                if (!TextUtils.isEmpty(result.getIdFrontUrl())) {
                    idFrontUrl = result.getIdFrontUrl();
                    Glide.with(AgentUpFileActivity.this).load(result.getIdFrontUrl()).apply(new RequestOptions().placeholder(R.mipmap.rexiang_jj).error(R.mipmap.rexiang_jj).centerCrop()).into(renxiang_iv);
                }
                if (!TextUtils.isEmpty(result.getIdBackUrl())) {
                    idBackUrl = result.getIdBackUrl();
                    Glide.with(AgentUpFileActivity.this).load(result.getIdBackUrl()).apply(new RequestOptions().placeholder(R.mipmap.guohui_jj).error(R.mipmap.guohui_jj).centerCrop()).into(guohui_iv);
                }
                if (!TextUtils.isEmpty(result.getIdInhandUrl())) {
                    idInHandUrl = result.getIdInhandUrl();
                    Glide.with(AgentUpFileActivity.this).load(result.getIdInhandUrl()).apply(new RequestOptions().placeholder(R.mipmap.shouchi_jj).error(R.mipmap.shouchi_jj).centerCrop()).into(shouchi_iv);
                }
                // Same lock rule for qualification. The add-history entry is also hidden here.
                zizhi.setRightString(result.getQualificationStatusName());
                if (result.getQualificationStatusName().equals("认证中") || result.getQualificationStatusName().equals("已认证")) {
                    zizhi_bt.setEnabled(false);
                    zizhi_bt.setAlpha(0.5f);
                    zizhi_bt.setBackground(getDrawable(R.color.mask_color));
                    zizhi_bt.setText(result.getQualificationStatusName());
                    jobhistory.setEnabled(false);
                    jobhistory.setVisibility(View.GONE);
                    workYear_iv.setEnabled(false);
                    agent_book_iv.setEnabled(false);
                    other_book_iv.setEnabled(false);
                } else {
                    // For any other status the history entry stays usable, so new jobs can be
                    // added.
                    jobhistory.setEnabled(true);
                }
                if (!TextUtils.isEmpty(result.getAgentCredentialUrl())) {
                    agentCredentialUrl = result.getAgentCredentialUrl();
                    Glide.with(AgentUpFileActivity.this).load(result.getAgentCredentialUrl()).apply(new RequestOptions().placeholder(R.mipmap.agent_book_iv).error(R.mipmap.agent_book_iv).centerCrop()).into(agent_book_iv);
                }
                if (!TextUtils.isEmpty(result.getOtherCredentialUrl())) {
                    otherCredentialUrl = result.getOtherCredentialUrl();
                    Glide.with(AgentUpFileActivity.this).load(result.getOtherCredentialUrl()).apply(new RequestOptions().placeholder(R.mipmap.other_book_iv).error(R.mipmap.other_book_iv).centerCrop()).into(other_book_iv);
                }
                LogUtils.print("getIndustryType" + result.getIndustryType());
                // The server type is one-based and the tag position is zero-based. Type 3 selects
                // position 2, "版权行业". A value of 0 or less leaves industryType at -1.
                if (result.getIndustryType() > 0) {
                    tagAdapter.setSelectedPosition(result.getIndustryType() - 1);
                    tagAdapter.notifyDataSetChanged();
                    industryType = result.getIndustryType();
                }

                // Makes sure the label ends with "年", so submitQualification's split works for
                // both forms. "7" becomes "7年", and "7年" is kept unchanged.
                if (!TextUtils.isEmpty(result.getWorkYear())) {
                    workYear_tv.setText(result.getWorkYear().contains("年") ? result.getWorkYear() : result.getWorkYear() + "年");
                }

                // With an empty work list the method stops here. All other fields have already
                // been applied, so only the history list is left out.
                if (result.getAgentWorkList().size() == 0) {
                    return;
                }
                int size = result.getAgentWorkList().size();
                List<JobBean> list = new ArrayList<>();
                // Copies description, title and company into new JobBeans for display. Start and
                // end times are not copied, and nothing is added to workJsonArray.
                for (int i = 0; i < size; i++) {
                    JobBean job = new JobBean();
                    job.setWorkDesc(result.getAgentWorkList().get(i).getWorkDesc());
                    job.setJobTitle(result.getAgentWorkList().get(i).getJobTitle());
                    job.setCompanyName(result.getAgentWorkList().get(i).getCompanyName());
                    list.add(job);
                }

                // Replaces what the adapter shows with the server history. Entries added earlier
                // in this visit stay in workJsonArray, but they are no longer shown in the list.
                workFileAdapter.setNewData(list);

            }

            // The failure is only logged. The form stays empty and agentId stays -1.
            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.print("经纪人详情查询失败");

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 选择工作年限
     */
    private void showWorkYearPicker() {
        // Fifty options, "1年" to "50年". Each ends with "年", the character submitQualification
        // splits on to get the number.
        final String[] arr = {
                "1年", "2年", "3年",
                "4年", "5年", "6年",
                "7年", "8年", "9年",
                "10年", "11年", "12年",
                "13年", "14年", "15年",
                "16年", "17年", "18年",
                "19年", "20年", "21年",
                "22年", "23年",
                "24年", "25年", "26年",
                "27年", "28年", "29年",
                "30年", "31年", "32年",
                "33年", "34年", "35年",
                "36年", "37年", "38年",
                "39年", "40年", "41年",
                "42年", "43年", "44年",
                "45年", "46年", "47年",
                "48年", "49年", "50年"
        };
        // A new picker is built on each click, starting at the first option with cycling turned
        // off.
        OptionPicker picker = new OptionPicker(this, arr);

        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0f);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {

                // The picked label is shown unchanged. For index 9 that is "10年", which
                // submitQualification reads back as "10".
                workYear_tv.setText(item);

            }
        });
        picker.show();


    }

}
