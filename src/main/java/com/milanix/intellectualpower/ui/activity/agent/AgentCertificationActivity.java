/*
 * Agent certification form. Users type a name, ID number and WeChat ID, and pick a province and
 * city from AddressPicker and an industry from OptionPicker. The picks are kept as ids in fields.
 * Submit checks everything in a fixed order, shows a loading dialog and calls
 * AgentBiz.addPlatform. On success a dialog appears that cannot be dismissed, and its button
 * returns RESULT_OK and finishes the activity. The agreement link opens a local HTML asset in
 * WebActivity.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.WebActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.ValidateUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.milanix.intellectualpower.widget.picker.AddressPicker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

public class AgentCertificationActivity extends ZQActivity {

    @BindView(R.id.agent_name_et)
    EditText agentName;
    @BindView(R.id.CerCode_et)
    EditText cerCode;
    @BindView(R.id.wx_name_et)
    EditText wxName;
    @BindView(R.id.agent_city_tv)
    SuperTextView citySelect;
    @BindView(R.id.agent_job_tv)
    SuperTextView jobSelect;

    private AddressPicker cityPicker;
    private OptionPicker jobPicker;
    /**
     * The three ids stay null until the matching picker reports a choice; submit rejects the form
     * while any of them is empty.
     */
    private String provinceId;
    private String cityId;
    private String industryId;
    /**
     * Created in initView, so it exists before any submit click.
     */
    private LoadingDialog loadingDialog;

    /**
     * The three EditText ids are listed too, but the switch has no case for them, so tapping those
     * fields does nothing here.
     */
    @OnClick({R.id.agent_name_et, R.id.CerCode_et, R.id.wx_name_et, R.id.agent_city_tv, R.id.agent_job_tv,
            R.id.agent_submit, R.id.agent_xie_yi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agent_city_tv:
                selectCity();
                break;
            case R.id.agent_job_tv:
                selectJob();
                break;
            case R.id.agent_submit:
                // Input is trimmed, so a field holding only spaces fails the isEmpty checks below.
                String name = agentName.getText().toString().trim();
                String cardNo = cerCode.getText().toString().trim();
                String wxNo = wxName.getText().toString().trim();

                // Checks run in a fixed order and the first failure shows its toast and returns,
                // so the user sees one message at a time; the ID number is only checked for being
                // empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("姓名不能为空！");
                    return;
                }
                if (!ValidateUtils.isValidName(name)) {
                    ToastUtils.show("请输入正确的姓名！");
                    return;
                }
                if (TextUtils.isEmpty(cardNo)) {
                    ToastUtils.show("身份证号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(wxNo)) {
                    ToastUtils.show("微信号不能为空！");
                    return;
                }
                // Note the inverted sense: isInvalidWechat returns true for a bad value, while
                // isValidName returns true for a good one.
                if (ValidateUtils.isInvalidWechat(wxNo)) {
                    ToastUtils.show("请输入正确的微信号！");
                    return;
                }
                // selectCity sets both ids together, but both are checked in case only one has
                // been set.
                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId)) {
                    ToastUtils.show("请选择省市区域！");
                    return;
                }
                if (TextUtils.isEmpty(industryId)) {
                    ToastUtils.show("请选择所在行业！");
                    return;
                }

                // The dialog is dismissed in onSuccess and onError.
                loadingDialog.show();

                new AgentBiz().addPlatform(name, cardNo, wxNo, provinceId, cityId, industryId, "1", this, new RHttpCallback<GetMessageBean>() {

                    @Override
                    public GetMessageBean convert(JsonElement jsonElement) {
                        LogUtils.debug("转换数据");
                        // convert turns the raw JSON response into a GetMessageBean with Gson.
                        return new Gson().fromJson(jsonElement, GetMessageBean.class);
                    }

                    @Override
                    public void onSuccess(GetMessageBean getMessageBean) {
                        //提交审核申请成功
                        loadingDialog.dismiss();
                        LogUtils.debug("回调成功数据");
                        showSuccessDialog();
                    }

                    @Override
                    public void onError(int code, String error) {
                        loadingDialog.dismiss();
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.agent_xie_yi:
                Intent intent = new Intent(this, WebActivity.class);
                // WebActivity must read the URL under the same extra key, "agent_xie_yi".
                intent.putExtra("agent_xie_yi", "file:///android_asset/html/index_xieyi_v2.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_certification;
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // This screen uses no presenters.
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
    }

    @Override
    protected void initData() {

    }

    private DialogFragment dialogFragment;

    /**
     * Both outside touch and back are disabled, so the negative button is the only way out of the
     * dialog.
     */
    public void showSuccessDialog() {
        dialogFragment = new CircleDialog.Builder()
                .setWidth(0.8f)    //可决定宽度
                .setCanceledOnTouchOutside(false) // 点击空白是否关闭弹框
                .setCancelable(false)  //点击返回键是否关闭弹框
                .setTitle("提交成功")
                .setTitleColor(Color.parseColor("#2D2F3B"))
                .configTitle(AgentCertificationActivity::configTitle)
                .setText("您提交的信息将会在24小时内审核，我们将以短信方式通知您审核结果，请留意查收，如未收到通知，请联系客服处理。")
                .configText(AgentCertificationActivity::configText)
                .setNegative("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // An empty intent with RESULT_OK tells the caller that the application was
                        // submitted.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .configNegative(AgentCertificationActivity::configButton)
                .show(getSupportFragmentManager());
    }

    /**
     * These static helpers are passed as method references to style the title, body text and
     * button of the success dialog.
     */
    private static void configTitle(TitleParams params) {
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }

    private static void configText(TextParams params) {
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.padding = new int[]{50, 20, 20, 20};
    }

    private static void configButton(ButtonParams params) {
        params.textColor = Color.parseColor("#FF7F00");
    }


    public void selectCity() {
        // A new picker is built on each tap, replacing the previous one; onDestroy cancels
        // whichever one is current.
        cityPicker = new AddressPicker(this);

        // With the county level hidden, a selection normally arrives with a null county and takes
        // the branch that stores the ids.
        cityPicker.setHideCounty(true);

        cityPicker.setHideProvince(false);

        cityPicker.setOnAddressSelectedListener(new AddressPicker.OnAddressSelectedListener() {
            @Override
            public void onInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressSelected(Province province, City city, County county) {
                // Only a null county saves the ids; any other selection just shows a toast and
                // leaves the earlier ids unchanged.
                if (county == null) {
                    provinceId = province.getAreaId();
                    LogUtils.debug("省份：" + provinceId);

                    cityId = city.getAreaId();
                    LogUtils.debug("城市：" + cityId);

                    // The two names are joined with no separator to form the label.
                    citySelect.setRightString(province.getAreaName() + city.getAreaName());
                } else {
                    ToastUtils.show(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });

        cityPicker.execute();
    }

    public void selectJob() {
        // The position of each entry decides the industryId that is sent, so reordering this list
        // changes what the server receives.
        jobPicker = new OptionPicker(this,
                new String[]{
                        "商标行业",
                        "专利行业",
                        "版权行业",
                        "工商财税",
                        "法律法务",
                        "其他行业"
                });

        jobPicker.setCanceledOnTouchOutside(false);

        jobPicker.setDividerRatio(0.0f);
        jobPicker.setSelectedIndex(0);
        jobPicker.setCycleDisable(true);

        jobPicker.setTextSize(16);

        jobPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Ids are 1-based positions: choosing "版权行业" at index 2 gives "3".
                industryId = String.valueOf((index + 1));

                jobSelect.setRightString(item);
            }
        });

        jobPicker.show();
    }

    @Override
    protected int getTitleBarId() {
        // Supplying this id lets the base class attach the title bar listener and copy titles onto
        // it; the left button goes back.
        return R.id.agentConfig_title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cityPicker != null) {
            // The pickers are cancelled and dismissed, and the chosen ids are cleared, after the
            // base teardown.
            cityPicker.cancel(true);
            cityPicker = null;
        }
        if (jobPicker != null) {
            jobPicker.dismiss();
            jobPicker = null;
        }
        provinceId = null;
        cityId = null;
        industryId = null;
    }

    @Override
    public void onGlobalLayout() {
    }
}
