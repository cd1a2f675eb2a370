/*
 * Fetches one search entry by id through BrandSearchApi2.getBrand and reports it to the attached
 * view under one action key. Loading is turned on first, then turned off by onSuccess, onError or
 * onCancel. Success passes the parsed SearchDetailBean.DataBean, and error passes the status and
 * message. Every view call checks isViewAttached, so a reply that arrives after detach is dropped.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.BrandSearchApi2;
import com.milanix.intellectualpower.biz.enity.SearchDetailBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

public class SearchDetailPresenter extends MvpPresenter<MvpView> {

    /**
     * Passed to getBrand and not used in any other way.
     */
    private LifecycleProvider lifecycle;
    /**
     * Action key for every view call made by loadSearchDetail.
     */
    private String searchDetailAction = "action_search_detail";

    public SearchDetailPresenter(LifecycleProvider lifecycle) {

        this.lifecycle = lifecycle;

    }

    /**
     * id is a String and is forwarded to getBrand without any check.
     */
    public void loadSearchDetail(String id) {

        if (isViewAttached()) {
            getView().mvpLoading(searchDetailAction, true);
        }

        RHttpCallback<SearchDetailBean.DataBean> httpCallback = new RHttpCallback<SearchDetailBean.DataBean>() {

            @Override
            public SearchDetailBean.DataBean convert(JsonElement serverCallback) {

                // Parses the response element as a single DataBean, not a list.
                SearchDetailBean.DataBean dataBeans = new Gson().fromJson(serverCallback, SearchDetailBean.DataBean.class);
                return dataBeans;

            }

            @Override
            public void onSuccess(SearchDetailBean.DataBean result) {
                if (isViewAttached()){
                    getView().mvpLoading(searchDetailAction,false);
                    getView().mvpData(searchDetailAction,result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()){
                    getView().mvpLoading(searchDetailAction,false);
                    getView().mvpError(searchDetailAction,status,errMsg);
                }
            }

            @Override
            public void onCancel() {

                if (isViewAttached()){
                    getView().mvpLoading(searchDetailAction ,false);
                }

            }
        } ;

        // Called last, so the view's loading state is already on before any reply can arrive.
        new BrandSearchApi2().getBrand(id, lifecycle ,httpCallback );

    }

}
