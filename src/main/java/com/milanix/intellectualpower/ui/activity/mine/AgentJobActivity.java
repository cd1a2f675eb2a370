/*
 * Collects one job entry from a form and hands it back as this activity's result. Clicks on either
 * date row open a new date picker, whose pick callback stores a hyphen-joined date in startTime or
 * endTime. The submit button runs submit(), which trims the three text fields and checks all five
 * values in a fixed order. Only when none is empty does it pack them into a JobBean, set it as the
 * RESULT_OK result and finish. The two date fields are the only state shared between the pickers
 * and submit().
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.BasePresenter;
import com.milanix.intellectualpower.biz.enity.JobBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.widget.MyEditTextCount;
import com.hjq.toast.ToastUtils;

public class AgentJobActivity extends ZQActivity {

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
    /**
     * Null until the start picker reports a pick, so submit() rejects the form until a date is
     * chosen. It holds year, month and day joined by hyphens, e.g. year "2019", month "3", day "5"
     * give "2019-3-5".
     */
    private String startTime = null;
    /**
     * Same rule as startTime, but filled only by the end-date picker.
     */
    private String endTime = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_job;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.add_job_title;
    }

    /**
     * An empty array, so this screen runs without any presenter.
     */
    @Override
    protected BasePresenter[] createPresenters() {
        return new BasePresenter[0];
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Single handler for the three clickable views the binding class attaches listeners to; any
     * other id falls through the switch and does nothing.
     */
    @OnClick({R.id.startTime_sv, R.id.endTime_sv, R.id.submit_job})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.startTime_sv:
                showStartDatePicker();
                break;
            case R.id.endTime_sv:
                showEndDatePicker();
                break;
            case R.id.submit_job:
                submit();
                break;
        }
    }

    /**
     * The order of the checks is company name, job title, work description, start date, end date.
     * The first empty one shows its toast and returns, leaving the result unset and the screen
     * open. TextUtils.isEmpty treats null as empty, which is what catches a date that was never
     * picked.
     */
    public void submit() {
        String companyName = companyName_et.getText().toString().trim();
        String jobTitle = jobTitle_et.getText().toString().trim();
        String workDesc = workDesc_et.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.show("公司名称不能为空");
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
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("开始日期不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("结束日期不能为空");
            return;
        }
        JobBean bean = new JobBean();
        bean.setCompanyName(companyName);
        bean.setJobTitle(jobTitle);
        bean.setStartTime(startTime);
        bean.setEndTime(endTime);
        bean.setWorkDesc(workDesc);
        // This Intent names no target and only carries the result; the bean travels under the key
        // "job", which the reader must use too.
        Intent intent = new Intent();
        intent.putExtra("job", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示开始时间选择器
     */
    public void showStartDatePicker() {
        DatePicker picker = new DatePicker(this);
        picker.l(true);
        picker.g(true);
        picker.d(2111, 1, 11);
        picker.c(1980, 8, 29);
        picker.e(2018, 12, 20);
        picker.a(false);
        // The joined date is stored in the field before being handed to startTime_sv, so submit()
        // sees it even if the dialog is opened again.
        picker.a(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                startTime = year + "-" + month + "-" + day;
                startTime_sv.h(startTime);
            }
        });
        // Each wheel callback builds a hyphen-joined string with the newly wheeled part in its own
        // slot, e.g. turning the year wheel to "2020" yields "2020-" + b() + "-" + c().
        picker.a(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.c(year + "-" + picker.b() + "-" + picker.c());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.c(picker.a() + "-" + month + "-" + picker.c());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.c(picker.a() + "-" + picker.b() + "-" + day);
            }
        });
        picker.t();
    }

    /**
     * 显示结束时间选择器
     */
    public void showEndDatePicker() {
        // Mirrors showStartDatePicker, except for the last argument to e (21 instead of 20) and
        // writing to endTime and endTime_sv.
        DatePicker picker = new DatePicker(this);
        picker.l(true);
        picker.g(true);
        picker.d(2111, 1, 11);
        picker.c(1980, 8, 29);
        picker.e(2018, 12, 21);
        picker.a(false);
        picker.a(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                endTime = year + "-" + month + "-" + day;
                endTime_sv.h(endTime);
            }
        });
        picker.a(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.c(year + "-" + picker.b() + "-" + picker.c());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.c(picker.a() + "-" + month + "-" + picker.c());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.c(picker.a() + "-" + picker.b() + "-" + day);
            }
        });
        picker.t();
    }
}
