/*
 * Fetches one page of usual applicants through ContactBiz, filtered by type, names, license and
 * code. It reports that page's ContactListBean.DataBean to the view under one action key. Loading
 * is shown only for page 1, while success and error both clear it for every page.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.ContactBiz;
import com.milanix.intellectualpower.biz.enity.ContactListBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

public class UsualApplicantListPresenter extends MvpPresenter<MvpView> {

    /**
     * Every report for every page carries this one key, so the view cannot tell pages apart by key
     * alone.
     */
    private String actionAddUsualApplicantList = "action_AddUsualApplicant_List";
    private LifecycleProvider lifecycleProvider;

    public UsualApplicantListPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * The check below treats page 1 as the first page: page 1 shows loading, while page 2 or more
     * gets only the clear and the data. page and size go to the request unchanged.
     */
    public void loadUsualApplicants(int type, String lFName, String lLName, String license, String code, int page, int size) {

        // 只有加载第一页时显示加载状态
        if (page == 1 && isViewAttached()) {
            getView().mvpLoading(actionAddUsualApplicantList, true);
        }

        // A new callback per call, so pages requested back to back each report their own result.
        RHttpCallback<ContactListBean.DataBean> httpCallback = new RHttpCallback<ContactListBean.DataBean>() {

            @Override
            public ContactListBean.DataBean convert(JsonElement jsonElement) {
                // The response is parsed as the inner DataBean for one page, not as the outer
                // ContactListBean.
                ContactListBean.DataBean dataBeans = new Gson().fromJson(jsonElement, ContactListBean.DataBean.class);
                return dataBeans;
            }

            @Override
            public void onSuccess(ContactListBean.DataBean data) {

                // mvpLoading(false) is sent even for later pages that never showed loading, so
                // the view must accept a clear without a prior show.
                if (isViewAttached()) {
                    getView().mvpLoading(actionAddUsualApplicantList, false);
                    getView().mvpData(actionAddUsualApplicantList, data);
                }
            }

            @Override
            public void onError(int code, String msg) {

                // Errors clear loading on every page, as success does, then pass the code and
                // message through.
                if (isViewAttached()) {
                    getView().mvpLoading(actionAddUsualApplicantList, false);
                    getView().mvpError(actionAddUsualApplicantList, code, msg);
                }
            }

            @Override
            public void onCancel() {

            }
        };

        // All filters, page and size are forwarded in parameter order; empty or null filters are
        // sent as they are.
        new ContactBiz().getApplicantList(type, lFName, lLName, license, code, page, size, lifecycleProvider, httpCallback);
    }
}
