/*
 * Runs the phone verification and phone binding requests that follow a QQ or WeChat sign-in, and
 * reports each result back to the view by an action string. Every method shows loading for its
 * action, starts the request through UserApi with the lifecycle provider, and passes a
 * ViewCallback that parses the result and ends the loading state. The view tells the three flows
 * apart only by these strings.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.biz.enity.UserBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * @描述 QQ/微信登录后绑定手机号：发送验证码、绑定
 */
public class BindPresenter extends MvpPresenter<MvpView> {
    /**
     * The action key the view matches on in mvpLoading, mvpData and mvpError; each flow uses its
     * own string.
     */
    private String getMessageAction = "action_get_message";
    private String qqBindAction = "action_qq_bind";
    private String wxBindAction = "action_wx_bind";
    private LifecycleProvider lifecycleProvider;

    public BindPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phone, String type) {
        // Loading is shown only when a view is attached, but the request is sent either way.
        if (isViewAttached()) getView().mvpLoading(getMessageAction, true);
        new UserApi().requestLoginCaptcha(phone, type, lifecycleProvider, new ViewCallback<GetMessageBean>(getMessageAction, GetMessageBean.class));
    }

    /**
     * QQ 绑定手机号
     */
    public void bindQq(String openId, String phone, String code, String nickname, String figureUrl, String gender) {
        if (isViewAttached()) getView().mvpLoading(qqBindAction, true);
        new UserApi().requestBindMobile(openId, phone, code, nickname, figureUrl, gender, lifecycleProvider, new ViewCallback<UserBean.DataBean>(qqBindAction, UserBean.DataBean.class));
    }

    /**
     * 微信绑定手机号
     */
    public void bindWx(String phone, String code, String openId, String unionId, String nickname, String headImgUrl,
                       String sex, String province, String city, String country) {
        if (isViewAttached()) getView().mvpLoading(wxBindAction, true);
        new UserApi().requestBindMobileWechat(phone, code, openId, unionId, nickname, headImgUrl, sex, province, city, country,
                lifecycleProvider, new ViewCallback<UserBean.DataBean>(wxBindAction, UserBean.DataBean.class));
    }

    /**
     * 把结果按 action 交给视图
     */
    private class ViewCallback<T> extends RHttpCallback<T> {
        /**
         * Each callback carries its action, so one class can serve all three requests.
         */
        private final String action;
        private final Class<T> type;

        ViewCallback(String action, Class<T> type) {
            this.action = action;
            this.type = type;
        }

        @Override
        public T convert(JsonElement element) {
            // The target class is passed in explicitly because the generic T is erased at run time
            // and Gson needs a concrete type.
            return new Gson().fromJson(element, type);
        }

        @Override
        public void onSuccess(T data) {
            // Results that arrive after the view detaches are dropped. When a view is attached,
            // loading is cleared before the data is delivered.
            if (isViewAttached()) {
                getView().mvpLoading(action, false);
                getView().mvpData(action, data);
            }
        }

        @Override
        public void onError(int code, String message) {
            if (isViewAttached()) {
                getView().mvpLoading(action, false);
                getView().mvpError(action, code, message);
            }
        }

        @Override
        public void onCancel() {
            // A cancelled request only clears loading and delivers no data or error.
            if (isViewAttached()) getView().mvpLoading(action, false);
        }
    }
}
