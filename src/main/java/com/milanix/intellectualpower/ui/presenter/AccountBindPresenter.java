/*
 * Drives the account-binding screen. Each public method tells the attached view that loading
 * started under its own action key, then sends one request through UserApi with a new
 * RHttpCallback. The callback parses the JSON with Gson and reports back under the same key. The
 * key is what lets one view tell the unbind, email-code, email-bind, QQ and WeChat flows apart,
 * since every result arrives through the same mvpLoading, mvpData and mvpError methods. Every
 * callback checks isViewAttached() first, so a view detached while a request is in flight receives
 * nothing.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.BindQQBean;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

public class AccountBindPresenter extends MvpPresenter<MvpView> {
    /**
     * 解绑正在加载的Action
     */
    private String actionUnBind = "action_un_bind";
    /**
     * Each key tags every loading, data and error report for one request type; the view has only
     * this string to know which request a report belongs to.
     */
    private String actionEmailCode = "action_email_code";
    private String actionEmailBind = "action_email_bind";
    private String actionQqBind = "action_qq_bind_setting";
    private String actionWxBind = "action_wx_bind_setting";

    /**
     * Passed unchanged to every UserApi call; the presenter does nothing else with it.
     */
    private LifecycleProvider lifecycleProvider;

    public AccountBindPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 解绑。
     */
    public void unbindAccount(int type) {

        // Loading is shown only if a view is attached right now, but the request is sent either
        // way.
        if (isViewAttached()) {
            getView().mvpLoading(actionUnBind, true);
        }

        // A fresh callback is built per call, so two overlapping unbind requests each report on
        // their own, though under the same key.
        RHttpCallback<GetMessageBean> callback = new RHttpCallback<GetMessageBean>() {

            @Override
            public GetMessageBean convert(JsonElement jsonElement) {
                // Gson maps fields by name, so a field missing from the JSON keeps its default
                // value in the bean.
                return new Gson().fromJson(jsonElement, GetMessageBean.class);
            }

            @Override
            public void onSuccess(GetMessageBean data) {

                // Loading is cleared before the data is delivered, so the view already has loading
                // off when it handles the result.
                if (isViewAttached()) {
                    getView().mvpLoading(actionUnBind, false);
                    getView().mvpData(actionUnBind, data);
                }
            }

            @Override
            public void onError(int code, String msg) {

                // The error path also clears loading first, then passes the code and message
                // through untouched.
                if (isViewAttached()) {
                    getView().mvpLoading(actionUnBind, false);
                    getView().mvpError(actionUnBind, code, msg);
                }
            }

            @Override
            public void onCancel() {

                // Cancel only clears loading; no data or error is reported, so the view gets no
                // result for a cancelled request.
                if (isViewAttached()) {
                    getView().mvpLoading(actionUnBind, false);
                }
            }

        };
        // type is forwarded as given; nothing here checks its value.
        new UserApi().requestUnbind(type, lifecycleProvider, callback);
    }

    /**
     * 发送邮箱验证码
     */
    public void sendEmailCode(String email) {
        // Uses its own key, so the loading state for sending the code is separate from the one for
        // binding.
        if (isViewAttached()) {
            getView().mvpLoading(actionEmailCode, true);
        }
        RHttpCallback<GetMessageBean> callback = new RHttpCallback<GetMessageBean>() {

            @Override
            public GetMessageBean convert(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, GetMessageBean.class);
            }

            @Override
            public void onSuccess(GetMessageBean data) {

                if (isViewAttached()) {
                    getView().mvpLoading(actionEmailCode, false);
                    getView().mvpData(actionEmailCode, data);
                }
            }

            @Override
            public void onError(int code, String msg) {

                if (isViewAttached()) {
                    getView().mvpLoading(actionEmailCode, false);
                    getView().mvpError(actionEmailCode, code, msg);
                }
            }

            @Override
            public void onCancel() {

                if (isViewAttached()) {
                    getView().mvpLoading(actionEmailCode, false);
                }
            }
        };
        new UserApi().requestMailCaptcha(email, lifecycleProvider, callback);
    }

    /**
     * Takes the email and the code the user entered; nothing here checks that sendEmailCode ran
     * first or that the code is non-empty.
     */
    public void bindEmail(String email, String code) {
        if (isViewAttached()) {
            getView().mvpLoading(actionEmailBind, true);
        }
        RHttpCallback<GetMessageBean> callback = new RHttpCallback<GetMessageBean>() {

            @Override
            public GetMessageBean convert(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, GetMessageBean.class);
            }

            @Override
            public void onSuccess(GetMessageBean data) {

                if (isViewAttached()) {
                    getView().mvpLoading(actionEmailBind, false);
                    getView().mvpData(actionEmailBind, data);
                }
            }

            @Override
            public void onError(int code, String msg) {

                if (isViewAttached()) {
                    getView().mvpLoading(actionEmailBind, false);
                    getView().mvpError(actionEmailBind, code, msg);
                }
            }

            @Override
            public void onCancel() {

                if (isViewAttached()) {
                    getView().mvpLoading(actionEmailBind, false);
                }
            }
        };
        new UserApi().requestBindEmail(email, code, lifecycleProvider, callback);
    }


    /**
     * 绑定qq
     */
    public void bindQq(String openId, String accessToken) {
        if (isViewAttached()) {
            getView().mvpLoading(actionQqBind, true);
        }
        // The QQ response is parsed as BindQQBean rather than GetMessageBean, so the view receives
        // a different bean type for this key than for the email keys.
        RHttpCallback<BindQQBean> callback = new RHttpCallback<BindQQBean>() {
            @Override
            public BindQQBean convert(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, BindQQBean.class);
            }

            @Override
            public void onSuccess(BindQQBean data) {
                if (isViewAttached()) {
                    getView().mvpLoading(actionQqBind, false);
                    getView().mvpData(actionQqBind, data);
                }
            }

            @Override
            public void onError(int code, String msg) {

                if (isViewAttached()) {
                    getView().mvpLoading(actionQqBind, false);
                    getView().mvpError(actionQqBind, code, msg);
                }
            }

            @Override
            public void onCancel() {

                if (isViewAttached()) {
                    getView().mvpLoading(actionQqBind, false);
                }
            }

        };
        // openId and accessToken go to UserApi unchanged.
        new UserApi().requestBindQq(openId, accessToken, lifecycleProvider, callback);
    }

    /**
     * 绑定微信
     */
    public void bindWx(String openId, String accessToken, String unionID) {
        if (isViewAttached()) {
            getView().mvpLoading(actionWxBind, true);
        }
        // WeChat binding also parses into BindQQBean, so actionQqBind and actionWxBind both
        // deliver the same bean type to the view.
        RHttpCallback<BindQQBean> callback = new RHttpCallback<BindQQBean>() {
            @Override
            public BindQQBean convert(JsonElement jsonElement) {
                return new Gson().fromJson(jsonElement, BindQQBean.class);
            }

            @Override
            public void onSuccess(BindQQBean data) {
                if (isViewAttached()) {
                    getView().mvpLoading(actionWxBind, false);
                    getView().mvpData(actionWxBind, data);
                }
            }

            @Override
            public void onError(int code, String msg) {

                if (isViewAttached()) {
                    getView().mvpLoading(actionWxBind, false);
                    getView().mvpError(actionWxBind, code, msg);
                }
            }

            @Override
            public void onCancel() {

                if (isViewAttached()) {
                    getView().mvpLoading(actionWxBind, false);
                }
            }

        };
        // unionID is the one extra argument over the QQ flow; all three strings are forwarded as
        // given.
        new UserApi().requestBindWechat(openId, accessToken, unionID, lifecycleProvider, callback);
    }

}
