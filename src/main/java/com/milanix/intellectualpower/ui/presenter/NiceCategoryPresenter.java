/*
 * Requests a category list for a category id, level and pid through OrderApi and reports the
 * outcome to the attached view under one action key. The view's loading state is turned on before
 * the request. The callback's onSuccess, onError or onCancel turns it off again, and success or
 * error also passes the parsed bean or the status and message. Every view call is guarded by
 * isViewAttached, so a view that detaches before the reply receives nothing, not even the
 * loading-off call.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.OrderApi;
import com.milanix.intellectualpower.biz.enity.NiceCategoryListBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

public class NiceCategoryPresenter extends MvpPresenter<MvpView> {

    /**
     * Holds the same value as OrderPresenter2.ACTION_ORDER_NICE_CATEGORY_LIST, so a view sees
     * results from either presenter under the same key.
     */
    public static final String ACTION_ORDER_NICE_CATEGORY_LIST = "action_order_niceCategoryList";

    /**
     * Passed to OrderApi with each request and not used in any other way here.
     */
    private LifecycleProvider lifecycle;

    public NiceCategoryPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void loadNiceCategoryList(String Categoryid, String level, String pid) {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_ORDER_NICE_CATEGORY_LIST, true);
        }
        // convert parses the response element into one DataBean, not a list, and onSuccess
        // receives that object unchanged.
        RHttpCallback<NiceCategoryListBean.DataBean> faultTolerantCallback = new RHttpCallback<NiceCategoryListBean.DataBean>() {
            @Override
            public NiceCategoryListBean.DataBean convert(JsonElement serverCallback) {
                LogUtils.log("'>>>>>>>>>");
                NiceCategoryListBean.DataBean dataBeans = new Gson().fromJson(serverCallback, NiceCategoryListBean.DataBean.class);
                return dataBeans;
            }

            @Override
            public void onSuccess(NiceCategoryListBean.DataBean result) {
                if (isViewAttached()) {
                    LogUtils.log("sssssssssssssssssssss");
                    getView().mvpLoading(ACTION_ORDER_NICE_CATEGORY_LIST, false);
                    getView().mvpData(ACTION_ORDER_NICE_CATEGORY_LIST, result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_NICE_CATEGORY_LIST, false);
                    getView().mvpError(ACTION_ORDER_NICE_CATEGORY_LIST, status, errMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.log("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_NICE_CATEGORY_LIST, false);
                }
            }
        };
        // The request starts only after loading is turned on and the callback is built, so the
        // view sees loading true before any callback runs.
        new OrderApi().listNiceCategories(Categoryid, level, pid, lifecycle, faultTolerantCallback);
    }

}
