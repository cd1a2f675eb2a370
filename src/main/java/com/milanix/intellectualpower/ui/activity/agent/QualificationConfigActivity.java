/*
 * Lets an agent fill in and submit a practice-qualification record: industry, years of practice,
 * two credential images and up to ten work-history rows. initView sets up the job list, the notice
 * text and a submit button that starts disabled. initData then fetches the agent's record, and
 * agentDetailCallback either locks the screen (status under review or approved) or fills it for
 * editing, marking a rejected record as needing resubmission. The pickers and image uploads write
 * their results into fields such as industryType, workYear and the two credential URLs, and each
 * one re-evaluates whether submit is enabled. submitQualification validates those fields and sends
 * them with the job rows as JSON, and submitCallback locks the screen once the send succeeds.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.milanix.intellectualpower.ui.adapter.AgentWorkFileAdapter;
import com.milanix.intellectualpower.utils.BottomChoiceDialog;
import com.milanix.intellectualpower.utils.DividerDecoration;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//执业资格认证
public class QualificationConfigActivity extends ZQActivity {
    /**
     * Request codes for the two credential image pickers. onActivityResult branches on the code,
     * so these values must stay distinct from each other and from the two job codes below.
     */
    private static final int REQUEST_CODE_AGENT_BOOK = 54;
    private static final int REQUEST_CODE_OTHER_BOOK = 55;

    /**
     * REQUEST_CODE_JOB appends a new row returned by the job editor. EDIT_JOB replaces the row at
     * selectedJobPosition.
     */
    private static final int REQUEST_CODE_JOB = 56;
    private static final int EDIT_JOB = 57;
    /**
     * Picker labels whose position becomes the industry code sent on submit: index 0 gives 1 and
     * index 5 gives 6 (see showIndustryPicker).
     */
    private static final String[] INDUSTRY_TYPE_NAMES = {"商标行业", "专利行业", "版权行业", "工商财税", "法律法务", "其他行业"};
    @BindView(R.id.resion)
    TextView resion;
    @BindView(R.id.notice_tv)
    TextView notice_tv;
    @BindView(R.id.notice_rl)
    RelativeLayout notice_rl;
    @BindView(R.id.explain_rl)
    RelativeLayout explain_rl;
    @BindView(R.id.submit_zizhi)
    Button submit_zizhi;
    @BindView(R.id.config_tv)
    RelativeLayout config_tv;
    @BindView(R.id.zizhi_tv)
    RelativeLayout zizhi_tv;
    @BindView(R.id.jobhistory_rv)
    RecyclerView jobhistory_rv;
    @BindView(R.id.job_iv)
    ImageView job_iv;
    @BindView(R.id.workYear_sv)
    SuperTextView workYear_sv;
    @BindView(R.id.work_sv)
    SuperTextView work_sv;
    @BindView(R.id.addJob_sv)
    RelativeLayout addJob_sv;
    @BindView(R.id.title_zizhi)
    TitleBar title_zizhi;
    @BindView(R.id.agent_book_iv)
    ImageView agent_book_iv;
    @BindView(R.id.other_book_iv)
    ImageView other_book_iv;
    /**
     * Full URLs of the two credential images. Each is null until the server record supplies it or
     * an upload completes, and submit refuses to run while either is empty.
     */
    private String agentCredentialUrl = null;
    private String otherCredentialUrl = null;
    /**
     * Set when the server record is rejected. While it is set, edits such as opening the job
     * editor or picking a value may enable the submit button, which otherwise starts disabled.
     */
    private boolean needResubmit = false;
    /**
     * Industry code sent on submit. It comes from the server record or from the picker, and -1
     * means nothing has been chosen, which blocks submission.
     */
    private int industryType = -1;
    /**
     * Server id of the agent, copied from the detail response. submitQualification refuses to send
     * while it is still -1.
     */
    private int agentId = -1;
    private String industryTypeId = null;
    /**
     * Year text as picked ("5年") or as loaded, which may lack the suffix ("5"). Only its emptiness
     * is checked; the number that is sent is parsed from the displayed label.
     */
    private String workYear = null;
    /**
     * Footer row holding a second add button. It is inflated once in initView and attached to the
     * list only after at least one job row exists.
     */
    private View footerView;
    private ImageView footerAddButton;
    private AgentWorkFileAdapter jobAdapter;
    /**
     * Non-cancelable progress dialog shared by the detail load, the uploads and the submission.
     * Each of these dismisses it in both its success and its error callback.
     */
    private LoadingDialog loadingDialog;
    /**
     * Index of the job row last tapped for editing. The EDIT_JOB branch of onActivityResult
     * removes and reinserts the row at this index.
     */
    private int selectedJobPosition=-1;

    /**
     * One click handler that ButterKnife binds to all six listed views. It routes each view id to
     * its own action.
     */
    @OnClick({R.id.addJob_sv, R.id.agent_book_iv, R.id.other_book_iv, R.id.work_sv, R.id.workYear_sv, R.id.submit_zizhi})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addJob_sv:
                addJob();
                break;

            case R.id.agent_book_iv:
                pickImage(REQUEST_CODE_AGENT_BOOK);
                break;

            case R.id.other_book_iv:
                pickImage(REQUEST_CODE_OTHER_BOOK);
                break;

            case R.id.submit_zizhi:
                submitQualification();
                break;

            case R.id.workYear_sv:
                showWorkYearPicker();
                break;

            case R.id.work_sv:
                showIndustryPicker();
                break;
        }
    }

    /**
     * The cap of 10 is counted on the adapter's data list, which holds only job rows and not the
     * footer. For a rejected record, opening the editor counts as an edit and enables submit. The
     * editor's result returns under REQUEST_CODE_JOB.
     */
    public void addJob() {
        if (jobAdapter.getData().size() >= 10) {
            ToastUtils.show("工作经历最多可添加10条！");
            return;
        }
        if (needResubmit) {
            submit_zizhi.setEnabled(true);
        }
        startActivityForResult(new Intent(this, AgentJobActivity.class), REQUEST_CODE_JOB);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void initView() {
        // Both touch-outside and back cancellation are turned off. The dialog closes only through
        // the explicit dismiss calls in the callbacks.
        loadingDialog = new LoadingDialog(context, true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // The footer's add button calls the same addJob as the addJob_sv row, so the 10-row cap
        // applies to both entry points.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
        footerAddButton = footerView.findViewById(R.id.add_bt);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        jobhistory_rv.setLayoutManager(layoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration(this, layoutManager.getOrientation(), false);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_horizontal));
        jobhistory_rv.addItemDecoration(dividerDecoration);
        // The adapter starts with no data. Rows are filled later by agentDetailCallback or by
        // onActivityResult.
        jobAdapter = new AgentWorkFileAdapter(R.layout.item_recycler_upfile, null);
        jobAdapter.bindToRecyclerView(jobhistory_rv);
        footerAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addJob();
            }
        });
        //设置提交认证信息的提示文字
        SpannableString spannableString = new SpannableString("该信息已经提交认证，不可修改，如需修改请联系客服，电话400-555-0100");
        // Tapping the phone number sends an ACTION_DIAL intent with a tel: URI. This opens the
        // dialer with the number filled in rather than placing the call.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri date = Uri.parse("tel:400-555-0100");
                intent.setData(date);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // The range 27 to 39 covers the 12-character phone number at the end of the notice. The 27
        // characters before it run up to and including 电话. Any change to the text means both
        // spans' offsets must be recounted.
        spannableString.setSpan(clickableSpan,27,39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")),27,39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice_tv.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        notice_tv.setMovementMethod(LinkMovementMethod.getInstance());
        //默认禁用提交按钮
        submit_zizhi.setEnabled(false);
    }

    @Override
    protected void initData() {
        // Starts the detail request. It then installs the row-tap listener, which
        // agentDetailCallback and submitCallback clear again when the record is locked.
        loadAgentInfo();
        jobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembers the tapped index so the EDIT_JOB result can put the edited row back in
                // the same place.
                selectedJobPosition=position;
                JobBean workBean = (JobBean) adapter.getData().get(position);
                LogUtils.debug("公司名称：" + workBean.getCompanyName());
                Intent intent = new Intent(QualificationConfigActivity.this, AgentJobActivity.class);
                // The tapped JobBean is handed to the editor so the form opens with that row's
                // values.
                intent.putExtra("workBean", workBean);
                startActivityForResult(intent, EDIT_JOB);
            }
        });

    }

    /**
     * Offers 1 to 50 years, each label carrying the 年 suffix. The label chosen is both shown in
     * workYear_sv and stored in workYear.
     */
    private void showWorkYearPicker() {
        String[] workYears = {"1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年", "11年", "12年", "13年", "14年", "15年", "16年", "17年", "18年", "19年", "20年", "21年", "22年", "23年", "24年","25年", "26年", "27年", "28年", "29年", "30年", "31年", "32年", "33年", "34年", "35年", "36年", "37年", "38年", "39年", "40年", "41年", "42年", "43年", "44年","45年", "46年", "47年", "48年", "49年", "50年"};
        cn.qqtheme.framework.picker.OptionPicker optionPicker = new cn.qqtheme.framework.picker.OptionPicker(this, workYears);
        optionPicker.setCanceledOnTouchOutside(false);
        optionPicker.setDividerRatio(0f);
        optionPicker.setSelectedIndex(0);
        optionPicker.setCycleDisable(true);
        optionPicker.setTextSize(16);
        optionPicker.setOnOptionPickListener(new cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Sets the chosen year as the row's right-hand text and switches it to the dark
                // value colour.
                workYear_sv.setRightString(item);
                workYear_sv.setRightTextColor(Color.parseColor("#ff333333"));
                workYear = item;

                if (needResubmit) {
                    submit_zizhi.setEnabled(true);
                }

                // Enables submit only when the industry label and both credential URLs are
                // present; workYear was just set, so it is not checked again. This if/else sets
                // the button in both branches, so it decides the final state after the
                // needResubmit line above.
                if (!TextUtils.isEmpty(work_sv.getRightString().trim()) && !TextUtils.isEmpty(agentCredentialUrl) && !TextUtils.isEmpty(otherCredentialUrl)){
                    submit_zizhi.setEnabled(true);
                }else {
                    submit_zizhi.setEnabled(false);
                }
            }
        });
        optionPicker.show();
    }

    /**
     * In the bottom dialog, position 1 opens the gallery limited to exactly one image, position 2
     * opens the camera and position 0 hides the dialog. Both pickers return with the caller's
     * requestCode, which tells onActivityResult which credential to fill. With compression on, the
     * result may be a compressed copy of the image.
     */
    public void pickImage(final int requestCode) {
        BottomChoiceDialog dialog = new BottomChoiceDialog(context, R.style.ActionSheetDialogStyle);
        dialog.setOnItemClickListener(new BottomChoiceDialog.ChoiceDialogListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 1) {
                    PictureSelector.create(QualificationConfigActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .compress(true)
                            .selectionMode(2)
                            .forResult(requestCode);
                } else if (position == 2) {
                    PictureSelector.create(QualificationConfigActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .forResult(requestCode);
                } else if (position == 0) {
                    dialog.hide();
                }
            }
        });
    }

    private void loadAgentInfo() {
        // The blocking dialog stays up until agentDetailCallback reports success or error.
        loadingDialog.show();
        new AgentBiz().getAgentDetail(this, agentDetailCallback);
    }

    /**
     * Parses the detail JSON with Gson. All of the screen's starting state comes from this
     * response.
     */
    RHttpCallback<AgentUserDetailBean.DataBean> agentDetailCallback = new RHttpCallback<AgentUserDetailBean.DataBean>() {
        @Override
        public AgentUserDetailBean.DataBean convert(JsonElement element) {
            AgentUserDetailBean.DataBean dataBean = new Gson().fromJson(element, AgentUserDetailBean.DataBean.class);
            return dataBean;
        }

        @Override
        public void onSuccess(AgentUserDetailBean.DataBean response) {
            loadingDialog.dismiss();
            if (response == null) {
                return;
            }
            // Kept for submitQualification, which sends it as a string.
            agentId = response.getId();
//            认证状态
            if (response.getQualificationStatusName().equals("认证中")||response.getQualificationStatusName().equals("已认证")){
                //不可以编辑
                title_zizhi.setRightTitle("");
                agent_book_iv.setEnabled(false);
                other_book_iv.setEnabled(false);
                //隐藏"不可认证信息"和"提交按钮"以及"tip_layout"
                explain_rl.setVisibility(View.GONE);
                submit_zizhi.setVisibility(View.GONE);
                footerAddButton.setVisibility(View.GONE);
                notice_rl.setVisibility(View.VISIBLE);

                //禁用所在行业、执业年限和工作经历的编辑
                work_sv.setEnabled(false);
                workYear_sv.setEnabled(false);
                addJob_sv.setEnabled(false);
                job_iv.setVisibility(View.GONE);
                jobAdapter.setOnItemChildClickListener(null);
            }
            // A rejected record shows the server's reason and disables the add row. It also sets
            // needResubmit, so later edits can enable submit.
            if (response.getQualificationStatusName().equals("认证不通过")){
                //显示未通过原因
                resion.setVisibility(View.VISIBLE);
                resion.setText("未通过原因："+response.getQualificationDesc());
                //禁用[工作经历添加栏]和提交按钮，并标记需要重新提交
                addJob_sv.setEnabled(false);
                job_iv.setVisibility(View.GONE);
                submit_zizhi.setEnabled(false);
                needResubmit = true;

            }
            // A credential URL that the server already holds is kept as it is, so the record can
            // be submitted again without a new upload. Hiding config_tv removes the upload hint
            // shown over the image.
            if (!TextUtils.isEmpty(response.getAgentCredentialUrl())) {
                config_tv.setVisibility(View.GONE);
                agentCredentialUrl = response.getAgentCredentialUrl();
                com.bumptech.glide.Glide.with(QualificationConfigActivity.this)
                        .load(response.getAgentCredentialUrl())
                        .apply(new RequestOptions().centerCrop())
                        .into(agent_book_iv);
            }
            if (!TextUtils.isEmpty(response.getOtherCredentialUrl())) {
                zizhi_tv.setVisibility(View.GONE);
                otherCredentialUrl = response.getOtherCredentialUrl();
                com.bumptech.glide.Glide.with(QualificationConfigActivity.this)
                        .load(response.getOtherCredentialUrl())
                        .apply(new RequestOptions().centerCrop())
                        .into(other_book_iv);
            }

            LogUtils.debug("getIndustryType" + response.getIndustryType());
            if (!TextUtils.isEmpty(String.valueOf(response.getIndustryType()))) {
                industryType = response.getIndustryType();
                work_sv.setRightString(response.getIndustryTypeName());
                work_sv.setRightTextColor(Color.parseColor("#ff333333"));
            }
            // The server's year may come with or without 年. The display always gets the suffix, so
            // "5" shows as "5年", while workYear keeps the raw value.
            if (!TextUtils.isEmpty(response.getWorkYear())) {
                workYear = response.getWorkYear();
                if (response.getWorkYear().contains("年")) {
                    workYear_sv.setRightString(response.getWorkYear());
                    workYear_sv.setRightTextColor(Color.parseColor("#ff333333"));
                } else {
                    workYear_sv.setRightString(response.getWorkYear() + "年");
                    workYear_sv.setRightTextColor(Color.parseColor("#ff333333"));
                }
            }
            // With no rows the footer is never attached, so only the addJob_sv row can add jobs.
            // For a rejected record that row is enabled again here, undoing the disable in the
            // block above.
            if (response.getAgentWorkList().size() == 0) {
                if (response.getQualificationStatusName().equals("认证不通过")) {
                    //设置[工作经历添加栏]可以编辑并且设置是否已经修改的标志
                    addJob_sv.setEnabled(true);
                    job_iv.setVisibility(View.VISIBLE);
                    needResubmit = true;
                }
                return;
            }
            // Each server row is copied into a JobBean together with its id. A nonzero id is sent
            // back on submit, so existing rows keep their identity.
            int size = response.getAgentWorkList().size();
            List<JobBean> data = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                JobBean jobBean = new JobBean();
                jobBean.setWorkDesc(response.getAgentWorkList().get(i).getWorkDesc());
                jobBean.setJobTitle(response.getAgentWorkList().get(i).getJobTitle());
                jobBean.setCompanyName(response.getAgentWorkList().get(i).getCompanyName());
                jobBean.setStartTime(response.getAgentWorkList().get(i).getStartTime());
                jobBean.setEndTime(response.getAgentWorkList().get(i).getEndTime());
                jobBean.setId(response.getAgentWorkList().get(i).getId());
                data.add(jobBean);
            }
            // Replaces the list contents and then attaches the footer, since rows now exist.
            jobAdapter.setNewData(data);
            jobAdapter.setFooterView(footerView);
        }

        @Override
        public void onError(int errCode, String msg) {
            // On error the dialog closes and the server message is shown; the fields keep their
            // defaults (-1, null), so submission stays blocked.
            loadingDialog.dismiss();
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns when there is no result Intent, which is the case when a picker or the editor is
        // closed without a result.
        if (data == null) {
            return;
        }

        LogUtils.debug("resultCode:" + resultCode);
        // Only RESULT_OK results are handled. Any other result code leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_AGENT_BOOK) {
                // Only the first selected item is used, which is enough because the gallery is
                // limited to one image. The compressed path is used when compression produced one.
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                String filePath = localMedia.get(0).isCompressed() ? localMedia.get(0).getCompressPath() : localMedia.get(0).getPath();
                File file = new File(filePath);
                LogUtils.debug("代理人图片file:" + file);
                // The upload arguments are fixed values. The server's reply reaches convert as
                // JSON, which is turned back into its JSON text.
                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", QualificationConfigActivity.this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement data) {
                        return new Gson().toJson(data);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Drops two characters from each end of the JSON text to get the relative
                        // path. For example ["/a.png"] becomes /a.png, which is then appended to
                        // the fixed file-host prefix.
                        String substring = response.substring(2, response.length() - 2);
                        com.bumptech.glide.Glide.with(context).load("https://files.example" + substring)
                                .apply(new RequestOptions().placeholder(R.mipmap.agent_book_iv).error(R.mipmap.agent_book_iv).centerCrop())
                                .into(agent_book_iv);
                        // The same full URL is both displayed and stored, so submitQualification
                        // sends exactly what the user sees.
                        agentCredentialUrl = "https://files.example" + substring;
                        config_tv.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        if (needResubmit) {
                            submit_zizhi.setEnabled(true);
                        }
                        // The same completeness check as in the pickers, here also requiring
                        // workYear. Its if/else sets the final enabled state whatever the
                        // needResubmit line did.
                        if (!TextUtils.isEmpty(work_sv.getRightString().trim()) && !TextUtils.isEmpty(agentCredentialUrl) && !TextUtils.isEmpty(otherCredentialUrl)&& !TextUtils.isEmpty(workYear)){
                            submit_zizhi.setEnabled(true);
                        }else {
                            submit_zizhi.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + msg);
                    }

                    @Override
                    public void onProgress(File file, long currentSize, long totalSize, float progress, int currentIndex, int totalCount) {
                        // Shown on every progress callback and closed by onSuccess or onError.
                        loadingDialog.show();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if (requestCode == REQUEST_CODE_OTHER_BOOK) {
                // Same flow as the agent credential branch, but it fills other_book_iv and
                // otherCredentialUrl and hides zizhi_tv.
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                String filePath = localMedia.get(0).isCompressed() ? localMedia.get(0).getCompressPath() : localMedia.get(0).getPath();
                File file = new File(filePath);
                LogUtils.debug("其他图片file:" + file);
                new FileUploadBiz().uploadIcon(file, "CARD_ID", "-1", "-1", "-1", "-1", "1", QualificationConfigActivity.this, new UploadCallback<String>() {
                    @Override
                    public String convert(JsonElement data) {
                        return new Gson().toJson(data);
                    }

                    @Override
                    public void onSuccess(String response) {
                        String substring = response.substring(2, response.length() - 2);
                        com.bumptech.glide.Glide.with(context).load("https://files.example" + substring)
                                .apply(new RequestOptions().placeholder(R.mipmap.other_book_iv).error(R.mipmap.other_book_iv).centerCrop())
                                .into(other_book_iv);
                        otherCredentialUrl = "https://files.example" + substring;
                        zizhi_tv.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        if (needResubmit) {
                            submit_zizhi.setEnabled(true);
                        }
                        if (!TextUtils.isEmpty(work_sv.getRightString().trim()) && !TextUtils.isEmpty(agentCredentialUrl) && !TextUtils.isEmpty(otherCredentialUrl) && !TextUtils.isEmpty(workYear)){
                            submit_zizhi.setEnabled(true);
                        }else {
                            submit_zizhi.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show("上传失败:" + msg);
                    }

                    @Override
                    public void onProgress(File file, long currentSize, long totalSize, float progress, int currentIndex, int totalCount) {
                        loadingDialog.show();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if (requestCode == REQUEST_CODE_JOB) {
                LogUtils.debug("JobJOn");
                // The editor returns the row as a Parcelable under the "job" key.
                JobBean job = data.getParcelableExtra("job");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("companyName", job.getCompanyName());
                    jsonObject.put("endTime", job.getEndTime());
                    jsonObject.put("jobTitle", job.getJobTitle());
                    jsonObject.put("startTime", job.getStartTime());
                    jsonObject.put("workDesc", job.getWorkDesc());
                    // After the first row is added, the addJob_sv row is disabled and the footer
                    // is attached, so further rows are added through the footer button.
                    jobAdapter.addData(job);
                    addJob_sv.setEnabled(false);
                    job_iv.setVisibility(View.GONE);
                    jobAdapter.setFooterView(footerView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.debug("aaa:" + job.getCompanyName());
            }else if (requestCode==EDIT_JOB){
                // The edited row is removed and the returned one put back at the same index.
                // selectedJobPosition must still point at the row that was tapped.
                jobAdapter.remove(selectedJobPosition);
                // The edited row comes back under the same "job" key. If it carries a nonzero id,
                // submitQualification sends that id again.
                JobBean job = data.getParcelableExtra("job");
                JSONObject jsonObject = new JSONObject();
                try {
                    if (job.getId() != 0) {
                        LogUtils.debug("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
                        jsonObject.put("id", job.getId());
                    }
                    jsonObject.put("companyName", job.getCompanyName());
                    jsonObject.put("endTime", job.getEndTime());
                    jsonObject.put("jobTitle", job.getJobTitle());
                    jsonObject.put("startTime", job.getStartTime());
                    jsonObject.put("workDesc", job.getWorkDesc());
                    // Reinserts the row straight into the data list at the old index, then
                    // refreshes the whole list so the adapter reflects the change.
                    jobAdapter.getData().add(selectedJobPosition, job);
                    jobAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.debug("aaa:" + job.getCompanyName());
            }
        }
    }

    /**
     * Builds one JSON object per row in list order. A row with id 0 is sent without an "id" key.
     * The fields are then checked in order: industry, work year, agent credential, other
     * credential, agent id. The first one missing shows its message and stops the send.
     */
    private void submitQualification() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < jobAdapter.getData().size(); i++) {
            JobBean jobBean = (JobBean) jobAdapter.getData().get(i);
            JSONObject jsonObject = new JSONObject();

            try {
                LogUtils.debug("id:" + jobBean.getId());
                if (jobBean.getId() != 0) {
                    jsonObject.put("id", jobBean.getId());
                }
                jsonObject.put("companyName", jobBean.getCompanyName());
                jsonObject.put("endTime", jobBean.getEndTime());
                jsonObject.put("jobTitle", jobBean.getJobTitle());
                jsonObject.put("startTime", jobBean.getStartTime());
                jsonObject.put("workDesc", jobBean.getWorkDesc());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        LogUtils.debug(">>>>>>>>>>>>>>>>>>>jsonArray:" + jsonArray);
        // Parses the number from the displayed label: "12年" splits to ["12"], and "12" is what
        // gets sent.
        String[] split = workYear_sv.getRightString().toString().trim().split("年");
        String s = split[0];
        LogUtils.debug("workYear:" + workYear);
        if (industryType == -1) {
            ToastUtils.show("请选择所在行业");
            return;
        } else if (TextUtils.isEmpty(workYear)) {
            ToastUtils.show("请选择工作年限");
            return;
        } else {
            if (TextUtils.isEmpty(agentCredentialUrl)) {
                ToastUtils.show("请上传证书图片");
                return;
            }
            if (TextUtils.isEmpty(otherCredentialUrl)) {
                ToastUtils.show("请上传其他证明图片");
                return;
            }
        }
        if (agentId == -1) {
            ToastUtils.show("知产经纪人不存在");
            return;
        }
        // The dialog stays up until submitCallback reports success or error.
        loadingDialog.show();
        // The agent id and industry code go as strings, along with the two full image URLs and the
        // job array.
        new AgentBiz().submitQualify(String.valueOf(agentId), String.valueOf(industryType), s, agentCredentialUrl, otherCredentialUrl, jsonArray, this, submitCallback);
    }

    /**
     * Parses the reply with Gson. On success it locks the screen much as an under-review record
     * does.
     */
    RHttpCallback<GetMessageBean> submitCallback = new RHttpCallback<GetMessageBean>() {
        @Override
        public GetMessageBean convert(JsonElement element) {
            return new Gson().fromJson(element, GetMessageBean.class);
        }

        @Override
        public void onSuccess(GetMessageBean response) {
            // Everything that could start an edit is then hidden or disabled.
            ToastUtils.show("已提交审核");
            loadingDialog.dismiss();
            //禁用编辑
            title_zizhi.setRightTitle("");
            agent_book_iv.setEnabled(false);
            other_book_iv.setEnabled(false);
            //显示"不可更改"提示
            notice_rl.setVisibility(View.VISIBLE);
            //隐藏"提交按钮""不可认证信息""tip_layout"布局
            submit_zizhi.setVisibility(View.GONE);
            footerAddButton.setVisibility(View.GONE);
            resion.setVisibility(View.GONE);
            explain_rl.setVisibility(View.GONE);
            //隐藏代理人证图片和其他证明图片的上传提示
            config_tv.setVisibility(View.GONE);
            zizhi_tv.setVisibility(View.GONE);
            //禁用"所在行业"和"执业证使用年限"的修改
            work_sv.setEnabled(false);
            workYear_sv.setEnabled(false);
            //禁用"工作经历"的修改:既不能点击编辑也不能添加工作经历条目
            jobAdapter.setOnItemChildClickListener(null);
            job_iv.setVisibility(View.GONE);
            // Sets RESULT_OK so the screen that opened this one learns that a submission went
            // through. The activity stays open.
            setResult(RESULT_OK);

        }

        @Override
        public void onError(int errCode, String msg) {
            loadingDialog.dismiss();
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qualification_config;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_zizhi;
    }

    @Override
    protected void setListener() {

    }

    public void showIndustryPicker() {
        // Options come from INDUSTRY_TYPE_NAMES, so the picked index maps directly onto that
        // array.
        cn.qqtheme.framework.picker.OptionPicker optionPicker = new cn.qqtheme.framework.picker.OptionPicker(this, INDUSTRY_TYPE_NAMES);
        optionPicker.setCanceledOnTouchOutside(false);
        optionPicker.setDividerRatio(0f);
        optionPicker.setSelectedIndex(0);
        optionPicker.setCycleDisable(true);
        optionPicker.setTextSize(16);
        optionPicker.setOnOptionPickListener(new cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {

                // Codes are one-based: 专利行业 at index 1 becomes industryType 2.
                industryType = index + 1;
                industryTypeId = String.valueOf(industryType);
                work_sv.setRightString(item);
                work_sv.setRightTextColor(Color.parseColor("#ff333333"));

                if (needResubmit) {
                    submit_zizhi.setEnabled(true);
                }
                // The industry was just chosen, so this check covers only the work year and both
                // credential URLs. Its if/else sets the final enabled state.
                if (!TextUtils.isEmpty(workYear) && !TextUtils.isEmpty(agentCredentialUrl) && !TextUtils.isEmpty(otherCredentialUrl)){
                    submit_zizhi.setEnabled(true);
                }else {
                    submit_zizhi.setEnabled(false);
                }
            }
        });

        optionPicker.show();
    }

    @Override
    public void onGlobalLayout() {

    }

}
