/*
 * Fetches the user's promotion link through AdvertProductBiz and reports it to the attached view
 * under one action key. Loading is turned on before the request and turned off by whichever
 * callback method runs. A successful reply passes the parsed UserLinkBean.DataBean, and an error
 * passes its status and message.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.AdvertProductBiz;
import com.milanix.intellectualpower.biz.enity.UserLinkBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 推广链接;
 *
 */

public class PromotionLinkPresenter extends MvpPresenter<MvpView> {

    /**
     * Passed to getPromotionLink and not used in any other way.
     */
    private LifecycleProvider lifecycle;
    /**
     * A private instance field, so a view must compare against the literal value itself.
     */
    private String promotionLinkAction = "action_promotion_link" ;

    public PromotionLinkPresenter(LifecycleProvider lifecycle) {

        this.lifecycle = lifecycle ;

    }

    /**
     * Takes no arguments, so any user-specific data has to come from inside AdvertProductBiz.
     */
    public void loadPromotionLink(){
        if (isViewAttached()){
            getView().mvpLoading(promotionLinkAction,true);
        }

        RHttpCallback<UserLinkBean.DataBean> httpCallback = new RHttpCallback<UserLinkBean.DataBean>() {
            @Override
            public UserLinkBean.DataBean convert(JsonElement serverCallback) {
                // Parses the response element as a single UserLinkBean.DataBean, and onSuccess
                // receives it unchanged.
                UserLinkBean.DataBean userLinkBean = new Gson().fromJson(serverCallback ,UserLinkBean.DataBean.class );
                return userLinkBean;
            }

            @Override
            public void onSuccess(UserLinkBean.DataBean result) {
                if (isViewAttached()){
                    getView().mvpLoading(promotionLinkAction,false);
                    getView().mvpData(promotionLinkAction,result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()){
                    getView().mvpLoading(promotionLinkAction,false);
                    getView().mvpError(promotionLinkAction,status,errMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()){
                    getView().mvpLoading(promotionLinkAction,false);
                }
            }
        };

        // The request is sent only after the callback is fully built.
        new AdvertProductBiz().getPromotionLink(lifecycle ,httpCallback);

    }

}
