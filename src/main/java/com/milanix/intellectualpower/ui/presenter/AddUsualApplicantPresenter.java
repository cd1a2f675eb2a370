/*
 * Sends one add-applicant request through ContactBiz and reports it to the attached view under a
 * single action key. Loading is turned on before the call. When the call completes, loading is
 * turned off, followed by either the parsed GetMessageBean or the error code and message. The
 * LifecycleProvider from the constructor is passed on with the request.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.ContactBiz;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

public class AddUsualApplicantPresenter extends MvpPresenter<MvpView> {

    /**
     * Every report from this presenter carries this one key.
     */
    private String actionAddUsualApplicant = "action_AddUsualApplicant";
    private LifecycleProvider lifecycleProvider;

    public AddUsualApplicantPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * optType and the seven strings are forwarded in this order to ContactBiz.AddUsualApplicant.
     * Nothing is checked here, so empty or null values reach the request as they are.
     */
    public void addUsualApplicant(int optType, String license, String lFName, String lLName, String companyName, String province, String city, String address) {

        if (isViewAttached()) {
            getView().mvpLoading(actionAddUsualApplicant, true);
        }

        // Success and error each check isViewAttached() first, so a view that is gone by the time
        // the response arrives is not touched.
        RHttpCallback<GetMessageBean> httpCallback = new RHttpCallback<GetMessageBean>() {

            @Override
            public GetMessageBean convert(JsonElement jsonElement) {
                // Gson fills fields by name; JSON keys with no matching field are ignored.
                GetMessageBean getMessageBeans = new Gson().fromJson(jsonElement, GetMessageBean.class);
                return getMessageBeans;
            }

            @Override
            public void onSuccess(GetMessageBean data) {

                if (isViewAttached()) {
                    getView().mvpLoading(actionAddUsualApplicant, false);
                    getView().mvpData(actionAddUsualApplicant, data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(actionAddUsualApplicant, false);
                    getView().mvpError(actionAddUsualApplicant, code, msg);
                }

            }

            @Override
            public void onCancel() {

            }
        };

        // Arguments must stay in the same order as the parameters, since most of them share the
        // String type, and a swap would still compile.
        new ContactBiz().AddUsualApplicant(optType, license, lFName, lLName, companyName, province, city, address, lifecycleProvider, httpCallback);
    }
}
