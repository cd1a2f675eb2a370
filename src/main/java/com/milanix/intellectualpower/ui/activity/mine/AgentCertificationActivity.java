/*
 * Collects an agent's certification details (name, ID number, WeChat ID, province and city, and
 * industry) and submits them through AgentBiz. Picker callbacks fill provinceId, cityId and
 * industryId, and onViewClicked checks these together with the three text inputs before any
 * request is sent. A request shows the loading dialog created in initView and hides it on success
 * or error. On success a dialog opens whose button returns RESULT_OK and closes the activity.
 * onDestroy cancels the address picker, releases the industry picker and clears the stored ids.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.a.h;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.allen.library.SuperTextView;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.BasePresenter;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.http.callback.HttpCallback;
import com.milanix.intellectualpower.ui.activity.WebActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.utils.LogUtil;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.milanix.intellectualpower.widget.picker.AddressPickerTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;

/**
 * 代理人配置页面
 */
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
    /**
     * Holds the success dialog built and shown in showSuccessDialog.
     */
    private DialogFragment dialog;
    /**
     * Built anew on each industry click and released in onDestroy. The ids below stay null until
     * their pickers report a choice, and submission is refused while any of them is empty.
     */
    private h jobPicker;
    //行业ID
    private String industryId;
    //省id
    private String provinceId;
    //城市ID
    private String cityId;

    //省市区三级联动控件
    private AddressPickerTask areaPicker;

    /**
     * 生成加载布局
     */
    private LoadingDialog loadingDialog;

    //提示框按钮样式
    private static void styleButton(ButtonParams params) {
        // Used only as the button styler in showSuccessDialog, so the hex string is parsed each
        // time that dialog is built.
        params.b = Color.parseColor("#FF7F00");
    }

    //提示框内容样式
    private static void styleText(TextParams params) {
        // Used only as the text styler in showSuccessDialog; a new array is created on every call,
        // so each dialog gets its own.
        params.g = 51;
        params.a = new int[]{50, 20, 20, 20};
    }

    //提示框标题样式
    private static void styleTitle(TitleParams params) {
        // Used only as the title styler in showSuccessDialog.
        params.d = 19;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_certification;
    }

    @Override
    protected BasePresenter[] createPresenters() {
        // No presenters are used; the network call goes straight through AgentBiz in the click
        // handler.
        return new BasePresenter[0];
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.agentConfig_title;
    }

    @Override
    protected void initView() {
        // Must exist before any submit click, since the request path calls show and dismiss on it
        // without a null check.
        loadingDialog=new LoadingDialog(this,true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set only once the city row has been clicked, so null means no address picker was ever
        // started.
        if (areaPicker!=null){
            areaPicker.cancel(true);
            areaPicker=null;
        }
        // Likewise null until the industry row has been clicked at least once.
        if (jobPicker!=null){
            jobPicker.v();
            jobPicker=null;
        }
        provinceId=null;
        cityId=null;
        industryId=null;
    }

    /**
     * All seven ids are routed here, but the three text inputs have no case in the switch, so
     * clicks on them do nothing.
     */
    @OnClick({R.id.agent_name_et, R.id.CerCode_et, R.id.wx_name_et, R.id.agent_city_tv,
    R.id.agent_job_tv, R.id.agent_submit, R.id.agent_xie_yi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agent_city_tv:
                //选择所在城市
                showAreaPicker();
                break;
            case R.id.agent_submit:
                //提交数据
                String nameAgent=agentName.getText().toString().trim();

                // Each input is trimmed, so a value made only of spaces counts as empty in the
                // checks below.
                String cardNumber=cerCode.getText().toString().trim();

                String weixinNumber=wxName.getText().toString().trim();

                // Checks run in a fixed order and only the first failure is reported. For example,
                // with the name filled and the ID number blank, msg becomes the ID-number message
                // and no request is sent.
                String msg = "";
                if (TextUtils.isEmpty(nameAgent))
                    msg = "姓名不能为空！";
                else if (TextUtils.isEmpty(cardNumber))
                    msg = "身份证号不能为空！";
                else if (TextUtils.isEmpty(weixinNumber))
                    msg = "微信号不能为空！";
                else if (TextUtils.isEmpty(provinceId)||TextUtils.isEmpty(cityId))
                    msg = "请选择省市区域！";
                else if (TextUtils.isEmpty(industryId))
                    msg = "请选择所在行业！";
                if(msg!="")ToastUtils.show(msg);
                else{
                    // Shown before the request and dismissed in both onSuccess and onError;
                    // onComplete does nothing.
                    loadingDialog.show();
                    AgentBiz agentBiz=new AgentBiz();
                    // Sends the three trimmed inputs first, then the province, city and industry
                    // ids in that order.
                    agentBiz.submitAgentCertification(nameAgent, cardNumber, weixinNumber,
                            provinceId, cityId, industryId, "203.0.113.192", this, new HttpCallback<GetMessageBean>() {
                        @Override
                        public void onSuccess(GetMessageBean data) {
                            loadingDialog.dismiss();
                            LogUtil.debug("回调成功数据");
                            showSuccessDialog();
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            loadingDialog.dismiss();
                            ToastUtils.show(errMsg);

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public GetMessageBean parseResponse(JsonElement data) {
                            LogUtil.debug("转换数据");
                            // Gson maps the response into GetMessageBean, but onSuccess ignores
                            // its contents and only uses the fact that the call succeeded.
                            return new Gson().fromJson(data,GetMessageBean.class);
                        }
                    });
                }

                break;
            case R.id.agent_xie_yi:
                //使用协议
                Intent intentXie = new Intent(this, WebActivity.class);
                // WebActivity receives the bundled asset page under the extra key agent_xie_yi.
                intentXie.putExtra("agent_xie_yi", "file:///android_asset/html/index_xieyi_biao.html");
                startActivity(intentXie);
                break;
            case R.id.agent_job_tv:
                //所在行业
                showJobPicker();
                break;
        }
    }

    //提交成功提示
    public void showSuccessDialog() {
        // The only button sets RESULT_OK with an empty Intent and then finishes, so a caller that
        // started this screen for a result learns the submission went through. The three styler
        // methods above are plugged in here by method reference.
        dialog = new CircleDialog.Builder()
                .a(0.8f)
                .a(false)
                .b(false)
                .a("提交成功")
                .e(Color.parseColor("#2D2F3B"))
                .a(AgentCertificationActivity::styleTitle)
                .c("您提交的信息将会在24小时内审核，我们将以短信方式通知您审核结果，请留意查收，如未收到通知，请联系客服处理。")
                .a(AgentCertificationActivity::styleText)
                .b("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        AgentCertificationActivity.this.setResult(RESULT_OK,intent);
                        AgentCertificationActivity.this.finish();
                    }
                })
                .b(AgentCertificationActivity::styleButton)
                .a(getSupportFragmentManager());
    }

    public void showAreaPicker() {
        areaPicker = new AddressPickerTask(this);
        areaPicker.setHideCounty(true);
        areaPicker.setHideProvince(false);
        areaPicker.setCallback(new AddressPickerTask.OnAddressPickListener() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // With the county level hidden, the county is expected to arrive as null. Only in
                // that case are both ids stored and citySelect set to the province name directly
                // followed by the city name. If a county does come back, a toast shows all three
                // names and no id is stored.
                if (county==null){
                    provinceId=province.getAreaId();
                    LogUtil.debug("省份："+provinceId);
                    cityId=city.getAreaId();
                    LogUtil.debug("城市："+cityId);
                    citySelect.h(province.getAreaName()+city.getAreaName());
                }
                else
                    ToastUtils.show(province.getAreaName()+city.getAreaName()+county.getAreaName());
            }
        });
        areaPicker.execute();
    }

    //行业选择
    public void showJobPicker() {
        // A fresh picker is built on every click from these six labels, and their order fixes the
        // industry ids sent to the server.
        jobPicker=new h(this,new String[]{"商标行业", "专利行业","版权行业","工商财税","法律法务","其他行业"});
        jobPicker.l(false);
        jobPicker.b(0.0F);
        jobPicker.b(0);
        jobPicker.f(true);
        jobPicker.f(16);
        jobPicker.a(new h.a_2() {
            @Override
            public void a(int index, String item) {
                // Stores the position plus one, so the first label at index 0 becomes "1" and the
                // sixth, at index 5, becomes "6".
                industryId=String.valueOf(index+1);
                jobSelect.h(item);
            }
        });
        jobPicker.t();
    }
}
