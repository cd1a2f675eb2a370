/*
 * Collects one work-history entry (company, job title, description, start and end month) and
 * returns it to the caller as a JobBean under the result extra "job". initData fills the year and
 * month lists that both pickers share. setListener prefills the form when a "workBean" extra is
 * passed for editing. Picker callbacks and the keyboard-hide listener re-evaluate whether the
 * submit button is enabled, and saveJob validates the input and finishes. The two selected flags
 * and jobId are the state these paths share, and saveJob reads the dates back from the views'
 * right-hand text rather than from the startTime and endTime fields.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.JobBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.utils.DateUtils;
import com.milanix.intellectualpower.utils.KeyboardUtils;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.ValidateUtils;
import com.milanix.intellectualpower.utils.WindowUtils;
import com.milanix.intellectualpower.widget.MyEditTextCount;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 添加工作经历
 */
public class AgentJobActivity extends ZQActivity implements OptionsPickerView.OnOptionsSelectListener {
    @BindView(R.id.companyName_et)
    EditText companyName_et;
    @BindView(R.id.startTime_sv)
    SuperTextView startTime_sv;
    @BindView(R.id.endTime_sv)
    SuperTextView endTime_sv;
    @BindView(R.id.jobTitle_et)
    EditText jobTitle_et;
    @BindView(R.id.workDesc_et)
    MyEditTextCount workDesc_et;
    @BindView(R.id.submit_job)
    Button submit_job;
    /**
     * Hold the last picker choice as year alone or year-month; saveJob recomputes both from the
     * views before using them.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Set by a picker choice or by prefilling; both must be true before the submit button can be
     * enabled.
     */
    private boolean startTimeSelected = false;
    private boolean endTimeSelected = false;
    /**
     * Id of the entry being edited; 0 means a new entry, and saveJob then leaves the bean's id
     * unset.
     */
    private int jobId = 0;

    /**
     * All three bound views send their clicks here, and the view id selects the start picker, the
     * end picker or saving.
     */
    @OnClick({R.id.endTime_sv, R.id.startTime_sv, R.id.submit_job})
    public void OnViewClicked(View view) {

        switch (view.getId()) {
            case R.id.startTime_sv:
                showStartTimePicker();
                break;
            case R.id.endTime_sv:
                showEndTimePicker();
                break;
            case R.id.submit_job:

                saveJob();
                break;
        }
    }

    //选择结束时间
    private void showEndTimePicker() {
        hideKeyboard(this);
        // The second picker column uses monthListsByYear, so option2 indexes the months offered
        // for the chosen year; monthList.get(option2) yields the same text because every per-year
        // list counts up from 1.
        OptionsPickerView dijiaxiao = new OptionsPickerView.Builder(AgentJobActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Index 0 of yearList is the "至今" entry whose only month is also "至今", so that
                // choice is stored as the year text alone; any other choice becomes year-month,
                // e.g. options1 2 and option2 4 give the year below the current one plus "-5",
                // since monthList.get(4) is "5".
                if (options1 == 0) {
                    endTimeSelected = true;
                    endTime = yearList.get(options1);
                    endTime_sv.setRightString(yearList.get(options1)).setRightTextColor(Color.parseColor("#ff333333"));
                    // Same enable rule as the keyboard-hide listener: all three trimmed texts
                    // non-empty and both dates chosen.
                    if (!TextUtils.isEmpty(companyName_et.getText().toString().trim()) && !TextUtils.isEmpty(jobTitle_et.getText().toString().trim()) && !TextUtils.isEmpty(workDesc_et.getText().toString().trim()) && startTimeSelected && endTimeSelected) {
                        submit_job.setEnabled(true);
                    } else {
                        submit_job.setEnabled(false);
                    }
                } else {
                    endTimeSelected = true;
                    endTime = String.valueOf(new StringBuffer().append(yearList.get(options1)).append("-").append(monthList.get(option2)));
                    endTime_sv.setRightString(new StringBuffer().append(yearList.get(options1)).append("-").append(monthList.get(option2))).setRightTextColor(Color.parseColor("#ff333333"));
                    if (!TextUtils.isEmpty(companyName_et.getText().toString().trim()) && !TextUtils.isEmpty(jobTitle_et.getText().toString().trim()) && !TextUtils.isEmpty(workDesc_et.getText().toString().trim()) && startTimeSelected && endTimeSelected) {
                        submit_job.setEnabled(true);
                    } else {
                        submit_job.setEnabled(false);
                    }
                }
            }
        }).setTitleText("请选择时间").build();
        // setPicker links the two columns, so the selected year decides which month list is shown.
        dijiaxiao.setPicker(yearList, monthListsByYear);
        dijiaxiao.show();
    }

    //选择开始时间
    private void showStartTimePicker() {
        hideKeyboard(this);
        OptionsPickerView dijiaxiao = new OptionsPickerView.Builder(AgentJobActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picking "至今" as a start is accepted here but rejected later by saveJob, which
                // refuses a start date containing it.
                if (options1 == 0) {
                    startTimeSelected = true;
                    startTime = yearList.get(options1);
                    startTime_sv.setRightString(yearList.get(options1)).setRightTextColor(Color.parseColor("#ff333333"));
                    if (!TextUtils.isEmpty(companyName_et.getText().toString().trim()) && !TextUtils.isEmpty(jobTitle_et.getText().toString().trim()) && !TextUtils.isEmpty(workDesc_et.getText().toString().trim()) && startTimeSelected && endTimeSelected) {
                        submit_job.setEnabled(true);
                    } else {
                        submit_job.setEnabled(false);
                    }
                } else {
                    startTimeSelected = true;
                    startTime = String.valueOf(new StringBuffer().append(yearList.get(options1)).append("-").append(monthList.get(option2)));
                    startTime_sv.setRightString(new StringBuffer().append(yearList.get(options1)).append("-").append(monthList.get(option2))).setRightTextColor(Color.parseColor("#ff333333"));
                    if (!TextUtils.isEmpty(companyName_et.getText().toString().trim()) && !TextUtils.isEmpty(jobTitle_et.getText().toString().trim()) && !TextUtils.isEmpty(workDesc_et.getText().toString().trim()) && startTimeSelected && endTimeSelected) {
                        submit_job.setEnabled(true);
                    } else {
                        submit_job.setEnabled(false);
                    }
                }
            }
        }).setTitleText("请选择时间").build();
        dijiaxiao.setPicker(yearList, monthListsByYear);
        dijiaxiao.show();
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // No presenters; the screen only gathers input and returns it through setResult.
        return new MvpPresenter[0];
    }

    @Override
    protected int getTitleBarId() {
        return R.id.add_job_title;
    }

    private List<String> monthList = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();
    private List<List<String>> monthListsByYear = new ArrayList<>();

    @Override
    protected void setListener() {

        // When the caller passes a JobBean under "workBean" the form is prefilled; otherwise
        // everything stays blank and both flags stay false.
        JobBean mJobBean = (JobBean) getIntent().getParcelableExtra("workBean");
        if (mJobBean == null) {
            return;
        }
        companyName_et.setText(mJobBean.getCompanyName());
        if (!TextUtils.isEmpty(mJobBean.getStartTime())) {
            // Keeps only the first two dash parts, e.g. "2018-05-01" shows as "2018-05", and
            // saveJob later appends "-1" to restore a day. The stored value must contain at least
            // one dash, or indexing part 1 throws.
            String startTime = mJobBean.getStartTime().split("-")[0] + "-" + mJobBean.getStartTime().split("-")[1];
            startTime_sv.setRightString(startTime).setRightTextColor(Color.parseColor("#ff333333"));
        }
        if (!TextUtils.isEmpty(mJobBean.getEndTime())) {
            String startTime = "";
            // 2999-12-31 is the value saveJob writes for an ongoing job, so it is turned back into
            // the "至今" label.
            if (mJobBean.getEndTime().equals("2999-12-31")) {
                startTime = "至今";
            } else {
                startTime = mJobBean.getEndTime().split("-")[0] + "-" + mJobBean.getEndTime().split("-")[1];  // 将字符串分割
            }
            endTime_sv.setRightString(startTime).setRightTextColor(Color.parseColor("#ff333333"));
        }

        jobTitle_et.setText(mJobBean.getJobTitle());
        workDesc_et.setText(mJobBean.getWorkDesc());
        // Prefilled dates count as chosen, so saveJob does not reject them as empty.
        startTimeSelected = true;
        endTimeSelected = true;

        // An id of 0 is treated as a new entry and jobId keeps its default.
        if (mJobBean.getId() == 0) {
            return;
        }
        jobId = mJobBean.getId();
        LogUtils.log("传递的javaBena：" + mJobBean.getId());
    }

    @Override
    protected void initView() {
        //公司名称最多20
        companyName_et.setFilters(new InputFilter[]{new MaxLengthFilter(21, "请输入20个字以内的公司名称")});

        //职位名称最多10
        jobTitle_et.setFilters(new InputFilter[]{new MaxLengthFilter(11, "职位名称限制10个字符，请重新输入")});

        WindowUtils.init(this);
        // Text edits only update the submit button once the keyboard hides; showing the keyboard
        // does nothing.
        KeyboardUtils.setListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {

            }

            @Override
            public void onKeyboardHide(int height) {
                if (!TextUtils.isEmpty(companyName_et.getText().toString().trim()) && !TextUtils.isEmpty(jobTitle_et.getText().toString().trim()) && !TextUtils.isEmpty(workDesc_et.getText().toString().trim()) && startTimeSelected && endTimeSelected) {
                    submit_job.setEnabled(true);
                } else {
                    submit_job.setEnabled(false);
                }
            }
        });
        // Starts disabled; only a picker choice or a keyboard hide can enable it.
        submit_job.setEnabled(false);
    }

    @Override
    protected void initData() {
        // 月份
        fillDateOptions();
    }

    /**
     * 保存
     */
    public void saveJob() {
        String companyName = companyName_et.getText().toString().trim();
        String jobTitle = jobTitle_et.getText().toString().trim();
        String workDesc = workDesc_et.getText().toString().trim();
        // 开始时间
        startTime = startTime_sv.getRightString().toString().trim() + "-1";
        endTime = endTime_sv.getRightString().toString().trim() + "-1";
        if (startTime.contains("至今")) {
            ToastUtils.show("请选择正确的开始日期");
            return;
        }
        // 至今的情况下，默认2999年12月31日
        if (endTime.contains("至今")) {
            endTime = "2999-12-31";
        }
        // Dates are compared before the empty-field checks run; a result of 1 or 2 from
        // DateUtils.compareDate is treated as start after end and stops the save.
        int temp = DateUtils.compareDate(startTime, endTime);
        if (temp == 1 || temp == 2) {
            ToastUtils.show("开始日期不能大于结束日期");
            return;
        }

        // These checks repeat the submit-button rule and add ValidateUtils.isCompanyName as a
        // format check on the company name.
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.show("公司名称不能为空");
            return;
        }
        if (!ValidateUtils.isCompanyName(companyName)) {
            ToastUtils.show("请输入正确的公司名称");
            return;
        }
        if (TextUtils.isEmpty(jobTitle)) {
            ToastUtils.show("职位名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(workDesc)) {
            ToastUtils.show("工作描述不能为空");
            return;
        }
        if (!startTimeSelected) {
            ToastUtils.show("开始日期不能为空");
            return;
        }
        if (!endTimeSelected) {
            ToastUtils.show("结束日期不能为空");
            return;
        }
        // The id is copied only when editing, so a new entry's bean keeps its default id.
        JobBean jobBean = new JobBean();
        if (jobId != 0) {
            jobBean.setId(jobId);
        }
        jobBean.setCompanyName(companyName);
        jobBean.setJobTitle(jobTitle);
        jobBean.setStartTime(startTime);
        jobBean.setEndTime(endTime);
        jobBean.setWorkDesc(workDesc);
        // The bean goes back under "job" with RESULT_OK and the activity closes.
        Intent intent = new Intent();
        intent.putExtra("job", jobBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_job;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        v.getId();
    }

    /**
     * 填充时间日期
     */
    private void fillDateOptions() {
        // monthList holds "1" to "12" and the same list instance is shared by every full year in
        // monthListsByYear.
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i));
        }
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        // Years run from the current year plus one down to 1980, and the extra top slot becomes
        // the "至今" entry at index 0. The current year offers months 1 to the current month, e.g.
        // in March only "1", "2", "3"; Calendar.MONTH is zero-based, hence the +1.
        int temp = year + 1;

        for (int i = temp; i >= 1980; i--) {
            List<String> monthLists = new ArrayList<>();
            if (i == temp) {
                yearList.add("至今");
                monthLists.add("至今");
                monthListsByYear.add(monthLists);
            } else if (i == year) {
                yearList.add(String.valueOf(i));
                for (int j = 1; j <= month; j++) {
                    monthLists.add(String.valueOf(j));
                }
                monthListsByYear.add(monthLists);
            } else if (i == 1980) {
                yearList.add(String.valueOf(i));
                monthListsByYear.add(monthList);
            } else {
                yearList.add(String.valueOf(i));
                monthListsByYear.add(monthList);
            }
        }
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open; the root view's token
        // identifies this window.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onGlobalLayout() {

    }



    /**
     * 输入框长度限制
     */
    private static class MaxLengthFilter implements InputFilter {
        private int maxLength;
        private String errorMessage;

        public MaxLengthFilter(int length, String errorMessage) {
            // Stored one lower than given, so new MaxLengthFilter(21, ...) allows 20 characters
            // and 11 allows 10.
            this.maxLength = length - 1;
            this.errorMessage = errorMessage;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is removed, e.g. maxLength 20, 18
            // characters in dest and 5 typed at the cursor: keep is 2 and addLen 5, so the toast
            // shows and only the first 2 typed characters are kept.
            int keep = maxLength - (dest.length() - (dend - dstart));
            int addLen = end - start;
            if (keep < addLen) {
                ToastUtils.show(errorMessage);
            }
            // Returning "" drops the input, null accepts it unchanged, and a subsequence keeps
            // only what fits.
            if (keep <= 0) {
                return "";
            } else if (keep >= addLen) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }

        }

    }
}
