/*
 * Logs a user in either with phone number plus SMS code through LoginPresenter, or through QQ or
 * WeChat authorization via UMShareAPI followed by a server login with the returned openid.
 * Presenter results come back through mvpLoading, mvpData and mvpError keyed by action name;
 * third-party logins come back through ThirdLoginCallback. Every successful path ends in
 * loginSuccess, which stores the session and either returns userType to the caller or opens
 * MainActivity; accounts without a mobile number go to BindPhoneActivity instead.
 */
package com.milanix.intellectualpower.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.UserBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.mine.BindPhoneActivity;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.ui.presenter.LoginPresenter;
import com.milanix.intellectualpower.utils.SpUtils;
import com.milanix.intellectualpower.widget.CountdownView;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * @描述 登录：手机号 + 验证码，或 QQ / 微信授权（账号还没有手机号时去绑定手机）；
 * 以 product=detail 打开时登录后带 userType 返回，否则进入主页
 */
public class LoginActivity extends ZQActivity implements MvpView {
    /*登录验证码类型*/
    private static final String CAPTCHA_TYPE_LOGIN = "1";

    /**
     * Created in a field initializer, so it exists before getPresenterArray or any view callback
     * is called.
     */
    private LoginPresenter presenter = new LoginPresenter(this);
    private EditText phoneView;
    private EditText codeView;
    private CountdownView codeButton;
    private LoadingDialog loadingDialog;

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_login_title;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        phoneView = findViewById(R.id.et_login_phone);
        codeView = findViewById(R.id.et_login_code);
        codeButton = findViewById(R.id.tv_login_code);
        // Empty phone: the code button is reset and no request is sent; a failed code request is
        // reset again in mvpError.
        codeButton.setOnClickListener(v -> {
            String phone = phoneView.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                codeButton.resetState();
                ToastUtils.show("请输入手机号");
                return;
            }
            // CAPTCHA_TYPE_LOGIN selects the login variant of the code request; success shows a
            // toast in mvpData.
            presenter.getMessage(phone, CAPTCHA_TYPE_LOGIN);
        });
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            String phone = phoneView.getText().toString().trim();
            String code = codeView.getText().toString().trim();
            // Both fields are trimmed first, so input of only spaces counts as empty.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入手机号和验证码");
                return;
            }
            presenter.login(phone, code);
        });
        // getPlatformInfo reports the account map to authListener; that field is set at
        // construction, so it is already non-null when these click listeners run.
        findViewById(R.id.tv_login_qq).setOnClickListener(v ->
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener));
        findViewById(R.id.tv_login_wechat).setOnClickListener(v ->
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener));
        findViewById(R.id.tv_login_xieyi).setOnClickListener(v ->
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("xieyi_login", "file:///android_asset/html/index_xieyi.html")));
    }

    @Override
    protected void initData() {
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            // openid is read for both platforms; any platform other than QQ is handled as WeChat,
            // and only these two buttons start authorization.
            String openid = map.get("openid");
            if (platform == SHARE_MEDIA.QQ) {
                new UserApi().requestQqLogin(openid, LoginActivity.this, new ThirdLoginCallback() {
                    @Override
                    void bindPhone() {
                        // The profile fields from the authorization map are handed to the bind
                        // screen together with openid.
                        BindPhoneActivity.startQqBind(LoginActivity.this, openid, map.get("name"),
                                map.get("iconurl"), map.get("gender"), 1);
                    }
                });
            } else {
                // WeChat login additionally sends unionid, and the bind screen also gets province,
                // city and country.
                String unionid = map.get("unionid");
                new UserApi().requestWechatLogin(openid, unionid, LoginActivity.this, new ThirdLoginCallback() {
                    @Override
                    void bindPhone() {
                        BindPhoneActivity.startWxBind(LoginActivity.this, openid, unionid, map.get("name"),
                                map.get("iconurl"), map.get("gender"), map.get("province"), map.get("city"),
                                map.get("country"), 2);
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.show("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * QQ / 微信登录结果：有手机号即登录成功，否则去绑定手机号
     */
    private abstract class ThirdLoginCallback extends RHttpCallback<UserBean.DataBean> {
        abstract void bindPhone();

        @Override
        public UserBean.DataBean convert(JsonElement data) {
            return new Gson().fromJson(data, UserBean.DataBean.class);
        }

        @Override
        public void onSuccess(UserBean.DataBean data) {
            // A null result or an empty mobile both mean the account has no phone yet, so the user
            // is sent to bind one instead of being logged in.
            if (data == null || TextUtils.isEmpty(data.getMobile())) {
                bindPhone();
            } else {
                loginSuccess(data);
            }
        }

        @Override
        public void onError(int code, String msg) {
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {
        }
    }

    //登录成功保存信息
    private void loginSuccess(UserBean.DataBean data) {
        // Mobile, token, login flag and userType are all written to preferences before the page
        // leaves.
        SpUtils.put(CommonApplication.getContext(), "userMobile", data.getMobile());
        SpUtils.put(CommonApplication.getContext(), "accessToken", data.getToken());
        SpUtils.put(CommonApplication.getContext(), "is_login", true);
        SpUtils.put(CommonApplication.getContext(), "userType", data.getUserType());
        // Comparing on the literal keeps a missing product extra (null) on the MainActivity
        // branch; with product=detail the caller gets RESULT_OK and userType instead.
        if ("detail".equals(getIntent().getStringExtra("product"))) {
            setResult(RESULT_OK, new Intent().putExtra("userType", data.getUserType()));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void mvpLoading(String action, boolean show) {
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String action, M data) {
        // Only action_login carries a UserBean.DataBean; any other action is the code request and
        // just reports that the code was sent.
        if ("action_login".equals(action)) {
            loginSuccess((UserBean.DataBean) data);
        } else {
            ToastUtils.show("验证码已发送");
        }
    }

    @Override
    public void mvpError(String action, int code, String msg) {
        // Any failure other than login comes from the code request, so the countdown button is
        // reset to allow another try.
        if (!"action_login".equals(action)) {
            codeButton.resetState();
        }
        ToastUtils.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI complete the authorization that getPlatformInfo
        // started and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
