/*
 * Lets an intellectual-property agent view and submit four contact fields (WeChat, QQ, email and
 * mailing address) for review. initData loads the agent detail through AgentBiz, and
 * detailCallback fills the fields, stores agentId and, depending on the contact status name,
 * either locks the form or shows the rejection reason. Each field shows a right or error icon when
 * it loses focus. The submit button runs submitForm, which validates the fields in a fixed order
 * and then posts them through AgentBiz with submitCallback. Both requests share one loadingDialog,
 * which is shown before each call and dismissed on the callbacks' success and error paths.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.enity.AgentUserDetailBean;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.utils.ValidateUtils;
import com.milanix.intellectualpower.utils.EditTextInputHelper;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;

public class ContactConfigActivity extends ZQActivity {
    @BindView(R.id.wx_et)
    EditText wx_et;
    @BindView(R.id.qq_et)
    EditText qq_et;
    @BindView(R.id.email_et)
    EditText email_et;
    @BindView(R.id.addres_et)
    EditText addres_et;
    @BindView(R.id.isEmail_iv)
    ImageView isEmail_iv;
    @BindView(R.id.isWX_iv)
    ImageView isWX_iv;
    @BindView(R.id.isQQ_iv)
    ImageView isQQ_iv;
    @BindView(R.id.isAddress_iv)
    ImageView isAddress_iv;
    @BindView(R.id.submit_lianxi)
    Button submit_lianxi;
    /**
     * Non-cancelable progress dialog created in initView and shared by loadDetail and submitForm,
     * so initView must run before either of them.
     */
    private LoadingDialog loadingDialog;
    /**
     * Is handed the submit button and the four fields in initView, and is released in onDestroy.
     */
    private EditTextInputHelper formWatcher;
    @BindView(R.id.notice_rl)
    RelativeLayout notice_rl;
    @BindView(R.id.resion)
    TextView resion;
    @BindView(R.id.notice_tv)
    TextView notice_tv;
    /**
     * Agent id taken from the loaded detail. It stays -1 until detailCallback binds a non-null
     * bean, and submitForm refuses to send while it is -1.
     */
    private int agentId = -1;

    /**
     * Reached through the binding's debouncing click listener, and only the submit button is
     * registered.
     */
    @OnClick(value = {R.id.submit_lianxi})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_lianxi:
                submitForm();
                break;
        }
    }

    /**
     * Reads the four trimmed fields and stops at the first failing check with a toast, in this
     * order: email empty or malformed, WeChat empty or invalid, QQ empty or invalid, address
     * empty, then a missing agent. For example, a valid email with an empty WeChat field shows the
     * WeChat toast and sends nothing.
     */
    private void submitForm() {
        String wx = wx_et.getText().toString().trim();
        String qq = qq_et.getText().toString().trim();
        String email = email_et.getText().toString().trim();
        String address = addres_et.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show("邮箱不能为空");
            return;
        }
        if (!ValidateUtils.isEmail(email)) {
            ToastUtils.show("请输入正确的邮箱地址");
            return;
        }
        if (TextUtils.isEmpty(wx)) {
            ToastUtils.show("微信号不能为空");
            return;
        }
        // isInvalidWechat returns true for a bad id, so unlike the email and QQ checks its result
        // is not negated.
        if (ValidateUtils.isInvalidWechat(wx)) {
            ToastUtils.show("请输入正确的微信号");
            return;
        }

        if (TextUtils.isEmpty(qq)) {
            ToastUtils.show("QQ号不能为空");
            return;
        }
        if (!ValidateUtils.isQQ(qq)) {
            ToastUtils.show("请输入正确的QQ号码");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("邮寄地址不能为空");
            return;
        }
        // Blocks submitting before loadDetail has succeeded, because the request needs the agent
        // id.
        if (agentId == -1) {
            ToastUtils.show("知产经纪人不存在");
            return;
        }
        // submitCallback dismisses this dialog on both success and error.
        loadingDialog.show();
        new AgentBiz().submitContact(String.valueOf(agentId), wx, qq, email, address, this, submitCallback);


    }

    /**
     * There are no presenters, because this screen calls AgentBiz directly.
     */
    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_config;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_contact;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(context, true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // The helper gets the submit button here and, on the next line, the four fields.
        formWatcher = new EditTextInputHelper(submit_lianxi, false);
        formWatcher.setEditTexts(wx_et, qq_et, email_et, addres_et);
        // Each focus check runs only when its field loses focus and only swaps the icon beside it.
        // It never blocks submitting, and submitForm checks every field again.
        email_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (ValidateUtils.isEmail(email_et.getText().toString().trim())) {
                        isEmail_iv.setImageResource(R.mipmap.email_right);
                    } else {
                        isEmail_iv.setImageResource(R.mipmap.email_err);
                    }

                }
            }
        });
        wx_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Negated because isInvalidWechat is true for a bad value. The WeChat icon
                    // reuses the email right and error images.
                    if (!ValidateUtils.isInvalidWechat(wx_et.getText().toString().trim())) {
                        isWX_iv.setImageResource(R.mipmap.email_right);
                    } else {
                        isWX_iv.setImageResource(R.mipmap.email_err);
                    }

                }
            }
        });
        qq_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (ValidateUtils.isQQ(qq_et.getText().toString().trim())) {
                        isQQ_iv.setImageResource(R.mipmap.email_right);
                    } else {
                        isQQ_iv.setImageResource(R.mipmap.email_err);
                    }

                }
            }
        });
        addres_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The address has no format rule, so any non-blank text counts as valid.
                    if (!TextUtils.isEmpty(addres_et.getText().toString().trim())) {
                        isAddress_iv.setImageResource(R.mipmap.email_right);
                    } else {
                        isAddress_iv.setImageResource(R.mipmap.email_err);
                    }

                }
            }
        });

        // The notice text and the span range must change together. Characters 27 up to 39
        // (exclusive) are exactly the 12-character number after the prefix, so changing the prefix
        // moves the number out of the span. The number that is dialled is written separately in
        // onClick.
        SpannableString ss = new SpannableString("该信息已经提交认证，不可修改，如需修改请联系客服，电话400-555-0100");
        // 电话号码部分（27~39）可点击拨号并高亮
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // ACTION_DIAL opens the dialler with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-555-0100");
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉超链接下划线
            }
        }, 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies the orange colour to the same range as the clickable span.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")), 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice_tv.setText(ss);
        //开始响应点击事件
        notice_tv.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * The form stays empty and agentId stays -1 until this request returns.
     */
    @Override
    protected void initData() {
        //获取经纪人详情
        loadDetail();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Releases the field watcher, and dismisses the dialog if it is still showing so it is not
     * left open on a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        formWatcher.release();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    //获取知产经纪人详情
    private void loadDetail() {
        // The dialog covers the form until detailCallback dismisses it on success or error.
        loadingDialog.show();
        new AgentBiz().getAgentDetail(this, detailCallback);
    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Handles the agent-detail response: convert maps the JSON onto DataBean with Gson, and
     * onSuccess binds the result to the form.
     */
    RHttpCallback<AgentUserDetailBean.DataBean> detailCallback = new
            RHttpCallback<AgentUserDetailBean.DataBean>() {
                @Override
                public AgentUserDetailBean.DataBean convert(JsonElement jsonElement) {
                    return parseData(jsonElement);
                }

                @Override
                public void onSuccess(AgentUserDetailBean.DataBean dataBean) {
                    bindDetail(dataBean);
                }

                private AgentUserDetailBean.DataBean parseData(JsonElement jsonElement) {
                    Gson gson = new Gson();
                    // Gson returns null for a JSON null, and bindDetail treats that as nothing to
                    // show.
                    AgentUserDetailBean.DataBean data = gson.fromJson(jsonElement, AgentUserDetailBean.DataBean.class);
                    return data;
                }

                private void bindDetail(AgentUserDetailBean.DataBean data) {
                    // Dismissed before the null check, so a null bean still clears the dialog.
                    loadingDialog.dismiss();
                    if (data == null) return;
                    agentId = data.getId();
                    // Only non-empty server values overwrite the fields, so an empty value leaves
                    // the field as it is.
                    if (!TextUtils.isEmpty(data.getWechat())) {
                        wx_et.setText(data.getWechat());
                    }
                    if (!TextUtils.isEmpty(data.getQq())) {
                        qq_et.setText(data.getQq());
                    }
                    if (!TextUtils.isEmpty(data.getEmail())) {
                        email_et.setText(data.getEmail());
                    }
                    if (!TextUtils.isEmpty(data.getDeliveryAddress())) {
                        addres_et.setText(data.getDeliveryAddress());
                    }
                    // A missing status name matches none of the branches below. "认证中" (in
                    // review) and "已认证" (certified) both lock the form and show the
                    // customer-service notice.
                    if ("认证中".equals(data.getContactStatusName()) || "已认证".equals(data.getContactStatusName())) {
                        submit_lianxi.setVisibility(View.INVISIBLE);
                        notice_rl.setVisibility(View.VISIBLE);
                        wx_et.setEnabled(false);
                        qq_et.setEnabled(false);
                        email_et.setEnabled(false);
                        addres_et.setEnabled(false);

                    }else if ("认证不通过".equals(data.getContactStatusName())) {
                        // Rejected status: shows the reason from getContactDesc after a fixed
                        // label and disables the submit button, while the fields stay editable.
                        resion.setVisibility(View.VISIBLE);
                        resion.setText("未通过原因：" + data.getContactDesc());
                        submit_lianxi.setEnabled(false);
                    }


                }


                @Override
                public void onError(int code, String msg) {
                    // The dialog is cleared and the server message is shown. agentId stays -1, so
                    // any later submit is refused.
                    loadingDialog.dismiss();
                    ToastUtils.show(msg);
                }

                @Override
                public void onCancel() {

                }
            };
    //修改信息并提交知产经纪人审核
    RHttpCallback<GetMessageBean> submitCallback = new
            RHttpCallback<GetMessageBean>() {
                // The response is mapped onto GetMessageBean, but its content is never read,
                // because success alone drives the UI.
                @Override
                public GetMessageBean convert(JsonElement jsonElement) {
                    return parseData(jsonElement);
                }

                @Override
                public void onSuccess(GetMessageBean getMessageBean) {
                    onSubmitSuccess(getMessageBean);
                }

                private GetMessageBean parseData(JsonElement jsonElement) {
                    Gson gson = new Gson();
                    GetMessageBean getMessageBean = gson.fromJson(jsonElement, GetMessageBean.class);
                    return getMessageBean;
                }

                private void onSubmitSuccess(GetMessageBean getMessageBean) {
                    ToastUtils.show("已提交审核");
                    loadingDialog.dismiss();
                    // Puts the screen in the same locked state as an in-review or certified
                    // detail. It also hides the rejection reason and all four validation icons.
                    submit_lianxi.setVisibility(View.INVISIBLE);
                    notice_rl.setVisibility(View.VISIBLE);
                    resion.setVisibility(View.GONE);
                    wx_et.setEnabled(false);
                    qq_et.setEnabled(false);
                    email_et.setEnabled(false);
                    addres_et.setEnabled(false);
                    isEmail_iv.setVisibility(View.GONE);
                    isAddress_iv.setVisibility(View.GONE);
                    isQQ_iv.setVisibility(View.GONE);
                    isWX_iv.setVisibility(View.GONE);

                    // A caller that started this screen for a result receives RESULT_OK.
                    setResult(RESULT_OK);
                }

                @Override
                public void onError(int code, String msg) {
                    // On failure the fields stay editable and the button stays visible, so the
                    // user can submit again.
                    loadingDialog.dismiss();
                    ToastUtils.show(msg);
                }

                @Override
                public void onCancel() {

                }
            };

}
