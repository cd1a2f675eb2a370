/*
 * Shows the review state of four agent profile sections and lets the user open each section's edit
 * screen. initData calls loadDetail, which shows a blocking loading dialog and asks AgentBiz for
 * the agent detail. userDetailCallback parses the JSON with Gson, dismisses the dialog and passes
 * the bean to showAgentStatus, which sets each section's label text, leading icon and row
 * background. Contact, identity and qualification states arrive as display names, while the
 * license state arrives as a number. Each row click starts its config activity with request code
 * 111, and a RESULT_OK return with that code runs loadDetail again so the statuses refresh.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.enity.AgentUserDetailBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;

public class AgentConfigActivity extends ZQActivity {


    /**
     * Each section has its own label, as assigned in showAgentStatus: status_tv holds the contact
     * status, card_status_tv the identity status, zhizhao_status_tv the license status and
     * zizhi_status_tv the qualification status.
     */
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.card_status_tv)
    TextView  card_status_tv;
    @BindView(R.id.zhizhao_status_tv)
    TextView zhizhao_status_tv;
    @BindView(R.id.zizhi_status_tv)
    TextView zizhi_status_tv;

    /**
     * The four rows are the click targets for onViewClicked, and they are also the views whose
     * background marks a rejected section.
     */
    @BindView(R.id.contact_rl)
    RelativeLayout contact_rl;
    @BindView(R.id.idCard_rl)
    RelativeLayout idCard_rl;
    @BindView(R.id.zhiZhao_rl)
    RelativeLayout zhiZhao_rl;
    @BindView(R.id.ziZhi_rl)
    RelativeLayout ziZhi_rl;
    /**
     * Built in initView as non-cancelable, so back and outside touches cannot close it; the
     * callback's onSuccess and onError dismiss it.
     */
    private LoadingDialog loadingDialog;

    /**
     * All four rows share request code 111, so onActivityResult cannot tell which screen returned
     * and reloads the whole detail for any of them.
     */
    @OnClick({R.id.contact_rl, R.id.idCard_rl, R.id.zhiZhao_rl, R.id.ziZhi_rl})
    public void onViewClicked(View view) {
        Intent intent=null;
        switch (view.getId()) {
            case R.id.contact_rl:
                intent = new Intent(this, ContactConfigActivity.class);
                startActivityForResult(intent,111);
                break;
            case R.id.idCard_rl:
                intent = new Intent(this, CardConfigActivity.class);
                startActivityForResult(intent,111);
                break;
            case R.id.zhiZhao_rl:
                intent = new Intent(this, LicenseConfigActivity.class);
                startActivityForResult(intent,111);
                break;
            case R.id.ziZhi_rl:
                intent = new Intent(this, QualificationConfigActivity.class);
                startActivityForResult(intent,111);
                break;
        }

    }

    @Override
    protected void initView() {
        loadingDialog= new LoadingDialog(this.context,true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void initData() {
         // loadDetail shows loadingDialog, so this relies on initView having created the dialog
         // first.
         loadDetail();
    }

    private void loadDetail() {
        loadingDialog.show();
        // The request is asynchronous and its result arrives through userDetailCallback, a field
        // that every reload reuses.
        new AgentBiz().getAgentDetail(this,userDetailCallback);
    }
    /**
     * convert turns the response's JSON element into a DataBean with Gson before onSuccess
     * receives it.
     */
    RHttpCallback<AgentUserDetailBean.DataBean> userDetailCallback=new RHttpCallback<AgentUserDetailBean.DataBean>() {
        @Override
        public AgentUserDetailBean.DataBean convert(JsonElement result) {
            return new Gson().fromJson(result,AgentUserDetailBean.DataBean.class);
        }

        @Override
        public void onSuccess(AgentUserDetailBean.DataBean result) {
          // The dialog is dismissed before the null check, so an empty response still releases the
          // screen.
          loadingDialog.dismiss();
            if (result==null){
                return;
            }
            showAgentStatus(result);
        }

        @Override
        public void onError(int errorCode, String message) {

            loadingDialog.dismiss();
            ToastUtils.show(message);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected MvpPresenter[] getPresenterArray() {
        // No presenters are used here; the network call goes straight through AgentBiz.
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_config;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_new_agent;
    }



    /**
     * For the three name-based sections, the server's display name is compared with three fixed
     * labels, each paired with the done_agent, doing_agent or unpass icon, and the name itself
     * then becomes the label text. A name that matches none of the labels keeps the icon the label
     * already had.
     */
    private void showAgentStatus(AgentUserDetailBean.DataBean bean) {
        // Each reload starts from the rows' normal background, so only a part that is rejected now
        // shows the rejected look.
        for (View row : new View[]{contact_rl, idCard_rl, zhiZhao_rl, ziZhi_rl}) {
            row.setBackgroundResource(android.R.color.white);
        }
        if (bean.getContactStatusName().equals("已认证")){
           status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.done_agent),null,null,null);
        }else if (bean.getContactStatusName().equals("认证中")){
            status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.doing_agent),null,null,null);
        }else if (bean.getContactStatusName().equals("认证不通过")){
            status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.unpass),null,null,null);
            // Only the rejected state changes the row background.
            contact_rl.setBackground(getDrawable(R.drawable.contact_un));
        }
        // The text comes from the server value for every outcome, including a name that matched no
        // branch.
        status_tv.setText(bean.getContactStatusName());

        if (bean.getIdentityStatusName().equals("已认证")){
            card_status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.done_agent),null,null,null);
        }else if (bean.getIdentityStatusName().equals("认证中")){
            card_status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.doing_agent),null,null,null);
        }else if (bean.getIdentityStatusName().equals("认证不通过")) {
            card_status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.unpass), null, null, null);
            idCard_rl.setBackground(getDrawable(R.drawable.card_un));
        }
        card_status_tv.setText(bean.getIdentityStatusName());


        if (bean.getQualificationStatusName().equals("已认证")){
            zizhi_status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.done_agent),null,null,null);
        }else if (bean.getQualificationStatusName().equals("认证中")){
            zizhi_status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.doing_agent),null,null,null);
        }else if (bean.getQualificationStatusName().equals("认证不通过")){
            zizhi_status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.unpass),null,null,null);
            ziZhi_rl.setBackground(getDrawable(R.drawable.zizhi_un));
        }
        zizhi_status_tv.setText(bean.getQualificationStatusName());

        // Numeric license codes 2, 1 and -1 map to the same three labels and icons used above. For
        // example, -1 sets the third label, the unpass icon and the zhizhao_un background. Any
        // other code leaves the license label's text and icon as the layout or the previous load
        // left them.
        if (!TextUtils.isEmpty(bean.getLicenseStatus()+"")){
            if (2==bean.getLicenseStatus()){
                zhizhao_status_tv.setText("已认证");
                zhizhao_status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.done_agent),null,null,null);
            }else if (1==bean.getLicenseStatus()){
                zhizhao_status_tv.setText("认证中");
                zhizhao_status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.doing_agent),null,null,null);
            }else if(-1==bean.getLicenseStatus()){
                zhizhao_status_tv.setText("认证不通过");
                zhizhao_status_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.unpass),null,null,null);
                zhiZhao_rl.setBackground(getDrawable(R.drawable.zhizhao_un));
            }
        }


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("resultCode>>>>>>>>>>>>>>>>>>>>>:"+resultCode);
        // Only a screen that returns RESULT_OK to request 111 triggers a reload; a config screen
        // closed any other way leaves the shown statuses unchanged.
        if (resultCode== Activity.RESULT_OK&&requestCode==111){
            loadDetail();
        }
    }
}
