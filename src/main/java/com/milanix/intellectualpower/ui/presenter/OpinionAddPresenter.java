/*
 * Submits one feedback entry through FeedbackBiz and reports its progress to the view under a
 * single action key. addOpinion raises loading and sends the two category codes, the two index
 * strings and an image string. Its callback lowers loading before passing on a GetMessageBean or
 * an error code and message.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.FeedbackBiz;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

public class OpinionAddPresenter extends MvpPresenter<MvpView> {
    private String opinionAddAction = "action_opition_add";
    private LifecycleProvider lifecycleProvider;
    public OpinionAddPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider=lifecycleProvider;
    }

    /**
     * minIndex and maxIndex arrive as strings here, unlike the int indices in the other
     * presenters, and are forwarded without parsing.
     */
    public void addOpinion(int category, int funCategory, String minIndex, String maxIndex, String imgStr) {
        if (isViewAttached()) getView().mvpLoading(opinionAddAction,true);
        RHttpCallback callback = new RHttpCallback<GetMessageBean>() {
            @Override
            public GetMessageBean convert(JsonElement element) {

                return new Gson().fromJson(element, GetMessageBean.class);
            }

            @Override
            public void onSuccess(GetMessageBean data) {
                if (isViewAttached()) {
                    getView().mvpLoading(opinionAddAction,false);
                    getView().mvpData(opinionAddAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(opinionAddAction,false);
                    getView().mvpError(opinionAddAction, code, message);
                }
            }
            @Override
            public void onCancel() {
                // Cancel is logged whether or not a view is attached, and the view gets only
                // loading off.
                LogUtils.log("请求取消了");
                if (isViewAttached()) getView().mvpLoading(opinionAddAction,false);
            }
        };
        new FeedbackBiz().addFeedback(category,funCategory,minIndex,maxIndex,imgStr,lifecycleProvider,callback);
    }
}
