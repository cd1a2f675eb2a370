package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.GetOrderListForAPP;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.b_2;

/**
 * Paged order list; minIndex and maxIndex are the page window passed to requestOrderList.
 */
public class OrderListPresenter extends MvpPresenter<MvpView> {
    private String orderListAction = "action_getOrderListForAPP";
    private b_2 lifecycleProvider;
    public OrderListPresenter(b_2 lifecycleProvider) {
        this.lifecycleProvider=lifecycleProvider;
    }

    /**
     * With any minIndex other than 1, loading is never shown, yet the callbacks still send
     * showLoading false, so the view must accept a hide without a show.
     */
    public void getOrderList(int category, int customerId, String mobile, int minIndex, int maxIndex) {
        // loading is only shown when minIndex is 1
        if (minIndex==1)if (isViewAttached()) getView().showLoading(orderListAction,true);
        // Success, error and cancel all hide loading whatever the page, because the callback does
        // not know which page started it.
        RHttpCallback callback = new RHttpCallback<GetOrderListForAPP.DataBean>() {
            @Override
            public GetOrderListForAPP.DataBean onConvert(JsonElement element) {

                return new Gson().fromJson(element, GetOrderListForAPP.DataBean.class);
            }

            @Override
            public void onSuccess(GetOrderListForAPP.DataBean data) {
                if (isViewAttached()) {
                    getView().showLoading(orderListAction,false);
                    getView().showResult(orderListAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().showLoading(orderListAction,false);
                    getView().showError(orderListAction, code, message);
                }
            }
            @Override
            public void onCancel() {
                LogUtils.log("请求取消了");
                if (isViewAttached()) getView().showLoading(orderListAction,false);
            }
        };
        // Arguments keep the order category, customerId, mobile, minIndex, maxIndex that
        // requestOrderList expects.
        new UserApi().requestOrderList(category,customerId,mobile,minIndex,maxIndex,lifecycleProvider,callback);
    }
}
