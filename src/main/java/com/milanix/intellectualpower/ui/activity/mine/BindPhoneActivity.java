/*
 * Lets a user who signed in through QQ or WeChat tie that account to a phone number. The static
 * start methods pack the provider's profile into intent extras, and setListener unpacks them.
 * bindType then picks which bind call the commit button makes. Clicks reach OnViewClicked, which
 * checks the input and asks BindPresenter to send a code or to bind. Results come back through the
 * MvpView callbacks, and a successful bind stores the session in SpUtils and opens MainActivity.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.UserBean;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.ui.activity.WebActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.presenter.BindPresenter;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.SpUtils;
import com.milanix.intellectualpower.utils.EditTextInputHelper;
import com.milanix.intellectualpower.widget.CountdownView;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.hjq.toast.ToastUtils;

public class BindPhoneActivity extends ZQActivity implements MvpView{
    /**
     * Picks the provider: 1 sends a QQ bind and 2 a WeChat bind. It is -1 when the intent had no
     * "type" extra, and then the commit button does nothing.
     */
    private int bindType;
    @BindView(R.id.xieyi_login)
    TextView xieyi_login;
    @BindView(R.id.nickName_et)
    EditText nickName_et;
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.mobile_num)
    EditText mPhoneView;
    @BindView(R.id.register_code)
    EditText mCodeView;
    @BindView(R.id.btnCommit)
    TextView btnCommit;
    private EditTextInputHelper buttonStateHelper;
    private LoadingDialog loadingDialog;
    //QQ用
    private String openId =null;
    /**
     * openId and nickname also serve the WeChat path, because startWxBind writes them under the
     * same "openid" and "nickname" keys.
     */
    private String nickname =null;
    private String figureUrl = null;
    private String gender = null;
    //微信用
    private String unionId =null;
    private String headImgUrl = null;
    /**
     * Holds the WeChat sex text from the intent, which setListener rewrites into "1" or "2" before
     * it is sent.
     */
    private String sex = null;
    private String province =null;
    private String city = null;
    private String country = null;


    /**
     * Created with this view when the field is initialised, so it exists before any lifecycle
     * method runs; onDestroy detaches it and clears it.
     */
    private BindPresenter bindPresenter = new BindPresenter(this);


    @OnClick({R.id.btnCommit,R.id.cv_register_countdown})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                // -1 means no provider type arrived, so there is nothing to bind.
                if (bindType==-1){
                    return;
                }
                String phoneString = mPhoneView.getText().toString().trim();
                String codeString = mCodeView.getText().toString().trim();
                // The checks run in order and stop at the first failure. Only lengths are checked,
                // not digits. For example, a 10-character phone shows the phone error even if the
                // code is also wrong, and an 11-character phone with code "12345" shows the
                // code-length error.
                if (phoneString.length() != 11) {
                    ToastUtils.show(getResources().getString(R.string.phone_input_error));
                } else if (TextUtils.isEmpty(codeString)) {
                    ToastUtils.show(getResources().getString(R.string.login_captcha_input));
                } else if (codeString.length() != 6) {
                    ToastUtils.show(getResources().getString(R.string.login_captcha_error));
                } else {
                    // Any bindType other than 1 or 2 leaves the switch without sending a request.
                    switch (bindType){
                        case 1:
                            // The QQ bind is sent only when all four QQ extras are non-empty;
                            // otherwise the click is silently dropped. The nickname sent is the
                            // text in the edit box, not the intent value.
                            if (!TextUtils.isEmpty(openId)&&!TextUtils.isEmpty(nickname)&&!TextUtils.isEmpty(figureUrl)&&!TextUtils.isEmpty(gender)){
                                bindPresenter.bindQq(openId,phoneString,codeString,nickName_et.getText().toString().trim(),figureUrl,gender);
                            }
                            break;
                        case 2:
                            // The WeChat branch has no emptiness check, so any null extras go to
                            // the presenter as they are.
                            bindPresenter.bindWx(phoneString,codeString,openId,unionId,nickName_et.getText().toString().trim(),headImgUrl,sex,province,city,country);
                            break;
                    }
                }
                break;
            case R.id.cv_register_countdown:
                // The length is checked on the untrimmed text, so surrounding spaces count toward
                // the 11, while the number sent below is trimmed. On failure the countdown view is
                // reset before the toast.
                if (mPhoneView.getText().toString().length() != 11) {
                    mCountdownView.resetState();
                    ToastUtils.show(getResources().getString(R.string.phone_input_error));
                    return;
                }
                if (!TextUtils.isEmpty(mPhoneView.getText().toString().trim())){
                    // The "2" is passed to the presenter unchanged along with the trimmed number.
                    bindPresenter.sendVerifyCode(mPhoneView.getText().toString().trim(),"2");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Starts the screen for QQ. The extra keys must match those read in setListener, and type
     * should be 1 to reach the QQ branch.
     */
    public static void startQqBind(Context context,String openid, String nickname, String figureurl_qq_1, String gender, int type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("openid",openid);
        intent.putExtra("nickname",nickname);
        intent.putExtra("figureurl_qq_1",figureurl_qq_1);
        intent.putExtra("gender",gender);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    /**
     * WeChat counterpart of startQqBind. iconUrl goes under "headimgurl", and type should be 2 to
     * reach the WeChat branch.
     */
    public static void startWxBind(Context context, String openId, String unionId, String nickName, String iconUrl, String sex, String province, String city, String country, int type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("openid",openId);
        intent.putExtra("unionid",unionId);
        intent.putExtra("nickname",nickName);
        intent.putExtra("headimgurl",iconUrl);
        intent.putExtra("sex",sex);
        intent.putExtra("province",province);
        intent.putExtra("city",city);
        intent.putExtra("country",country);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void setListener() {
        // An absent extra reads as null, or -1 for type, so the fields of the provider not in use
        // simply stay null.
        bindType = getIntent().getIntExtra("type",-1);
        openId = getIntent().getStringExtra("openid");
        nickname = getIntent().getStringExtra("nickname");
        figureUrl = getIntent().getStringExtra("figureurl_qq_1");
        gender = getIntent().getStringExtra("gender");

        unionId = getIntent().getStringExtra("unionid");
        headImgUrl = getIntent().getStringExtra("headimgurl");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        country = getIntent().getStringExtra("country");
        sex = getIntent().getStringExtra("sex");

        // With no sex value there is nothing to map; the return only skips the switch below.
        if (TextUtils.isEmpty(sex))return;
        // Maps the sex text to a code: "男" gives "1", "女" gives "2", and any other non-empty value
        // also becomes "1".
        switch (sex) {
            case "男":
                sex = "1";
                break;
            case "女":
                sex = "2";
                break;
            default:
                sex = "1";
                break;
        }
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        // Prefills the editable nickname with the provider's nickname and puts the cursor at its
        // end.
        nickName_et.setText(nickname);
        nickName_et.setSelection(nickName_et.getText().length());
        createImmersionBar();
        // Ties the commit button to the nickname, phone and code boxes through
        // EditTextInputHelper, which onDestroy releases.
        buttonStateHelper = new EditTextInputHelper(btnCommit, false);
        buttonStateHelper.setEditTexts(nickName_et, mPhoneView, mCodeView);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{bindPresenter};
    }

    /**
     * The offsets 8–15 and 8–17 are character indices into the literal text, which is 17
     * characters long. If the wording changes, the clickable range and the coloured range must
     * both be recomputed.
     */
    private void createImmersionBar() {
        SpannableString msp = new SpannableString("点击完成表示同意《智权侠用户协议》");
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {//字符串设置相应点击事件
                // Opens WebActivity on the bundled HTML asset, passed under the "xieyi_login" key.
                Intent intent4 = new Intent(BindPhoneActivity.this, WebActivity.class);
                intent4.putExtra("xieyi_login", "file:///android_asset/html/index_xieyi.html");
                startActivity(intent4);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline, so only the colour span marks the link.
                ds.setUnderlineText(false);
            }
        }, 8, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")), 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字符串颜色
        this.xieyi_login.setText(msp);//控件显示文字内容
        this.xieyi_login.setMovementMethod(LinkMovementMethod.getInstance());//用来响应点击事件

    }

    //登录成功保存信息
    private void saveLoginAndGoHome(UserBean.DataBean data) {
        // Writes the mobile, token, login flag and user type from the bind response before
        // navigating. The intent sets no flags, so this screen stays below MainActivity in the
        // task.
        SpUtils.put(CommonApplication.getContext(), "userMobile", data.getMobile());
        SpUtils.put(CommonApplication.getContext(), "accessToken", data.getToken());
        SpUtils.put(CommonApplication.getContext(), "is_login", true);
        SpUtils.put(CommonApplication.getContext(), "userType", data.getUserType());
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.bind_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the input helper and detaches the presenter. The dialog is dismissed and
        // cleared only if it is still showing.
        buttonStateHelper.release();
        buttonStateHelper = null;
        bindPresenter.detachView();
        bindPresenter = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void mvpLoading(String requestTag, boolean b) {
        // true shows the shared loading dialog and false dismisses it, whatever the request tag.
        if (b) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String requestTag, M data) {
        // Dispatches on the request tag. The bind results are cast to UserBean.DataBean, so the
        // presenter must deliver that type for these tags. Unknown tags are ignored.
        if (requestTag.equals("action_get_message")) {
            ToastUtils.show(getResources().getString(R.string.countdown_code_send_succeed));
        } else if (requestTag.equals("action_qq_bind")){
            UserBean.DataBean dataBean = (UserBean.DataBean) data;
            saveLoginAndGoHome(dataBean);
        } else if (requestTag.equals("action_wx_bind")){
            UserBean.DataBean dataBean = (UserBean.DataBean) data;
            saveLoginAndGoHome(dataBean);
        }

    }

    @Override
    public void mvpError(String requestTag, int errorCode, String errorMsg) {
        // Every failure, whatever its tag or code, is shown only as a toast of errorMsg.
        ToastUtils.show(errorMsg);
    }
}
