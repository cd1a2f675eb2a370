/*
 * Sends login-related requests through UserApi and relays each outcome to the attached view.
 * getMessage asks for a captcha for a phone and type and yields a GetMessageBean. login submits a
 * user name and code and yields a UserBean.DataBean. Each call raises loading under its key, and
 * its callback lowers loading before passing on data or an error code and message.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.biz.enity.UserBean;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.net.callback.BaseHttpCallback;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Login and captcha results go to the view under separate action
 * keys.
 */
public class LoginPresenter extends MvpPresenter<MvpView> {
    private String loginAction = "action_login";
    private String getMessageAction = "action_get_message";
    private LifecycleProvider lifecycleProvider;
    public LoginPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider=lifecycleProvider;
    }

    public void getMessage(String phone, String type) {
        if (isViewAttached()) getView().mvpLoading(getMessageAction,true);
        RHttpCallback callback = new RHttpCallback<GetMessageBean>() {
            @Override
            public GetMessageBean convert(JsonElement element) {

                // Gson fills GetMessageBean by matching JSON names to field names, and fields
                // missing from the element are left unset rather than causing an error.
                return new Gson().fromJson(element, GetMessageBean.class);
            }

            @Override
            public void onSuccess(GetMessageBean data) {
                if (isViewAttached()) {
                    getView().mvpLoading(getMessageAction,false);
                    getView().mvpData(getMessageAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(getMessageAction,false);
                    getView().mvpError(getMessageAction, code, message);
                }
            }
            @Override
            public void onCancel() {
                // Cancellation is logged before the view check, so it shows in the log even with
                // no view attached. The view itself receives only loading off.
                LogUtils.log("请求取消了");
                if (isViewAttached()) getView().mvpLoading(getMessageAction,false);
            }
        };
        new UserApi().requestLoginCaptcha(phone,type,lifecycleProvider,(BaseHttpCallback) callback);
    }
    public void login(String userName, String code) {
        if (isViewAttached()) getView().mvpLoading(loginAction,true);
        RHttpCallback callback = new RHttpCallback<UserBean.DataBean>() {
            @Override
            public UserBean.DataBean convert(JsonElement element) {

                return new Gson().fromJson(element, UserBean.DataBean.class);
            }

            @Override
            public void onSuccess( UserBean.DataBean data) {
                // The success and failure logs fire whether or not a view is attached, so a result
                // that a detached view never saw still leaves a trace.
                LogUtils.log("成功回调");
                if (isViewAttached()) {
                    getView().mvpLoading(loginAction,false);
                    getView().mvpData(loginAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.log("失败回调");
                if (isViewAttached()) {
                    getView().mvpLoading(loginAction,false);
                    getView().mvpError(loginAction, code, message);
                }
            }
            @Override
            public void onCancel() {
                LogUtils.log("请求取消了");
                if (isViewAttached()) getView().mvpLoading(loginAction,false);
            }
        };
        // A new UserApi is created for each login, and the presenter keeps no reference to the
        // request once this call returns.
        new UserApi().requestLogin(userName,code,lifecycleProvider,callback);
    }
}
