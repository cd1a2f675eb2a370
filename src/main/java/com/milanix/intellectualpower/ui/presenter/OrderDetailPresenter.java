/*
 * Fetches one order's details through OrderDetailApi and passes them to the view under a single
 * action key. getOrderDetail raises loading and parses the reply into an OrderDetailBean.DataBean.
 * On success, error or cancel it lowers loading before passing on any data or error.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.OrderDetailApi;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

public class OrderDetailPresenter extends MvpPresenter<MvpView> {
    private String orderInfoAction = "action_getOrderInfo";
    private LifecycleProvider lifecycleProvider;
    public OrderDetailPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider=lifecycleProvider;
    }

    public void getOrderDetail(String inputOrderId) {
        // The order id is not checked here, so an empty or null id is passed to the API as given.
        if (isViewAttached()) getView().mvpLoading(orderInfoAction,true);
        RHttpCallback callback = new RHttpCallback<OrderDetailBean.DataBean>() {
            @Override
            public OrderDetailBean.DataBean convert(JsonElement element) {

                return new Gson().fromJson(element, OrderDetailBean.DataBean.class);
            }

            @Override
            public void onSuccess( OrderDetailBean.DataBean data) {

                if (isViewAttached()) {
                    getView().mvpLoading(orderInfoAction,false);
                    getView().mvpData(orderInfoAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {

                if (isViewAttached()) {
                    getView().mvpLoading(orderInfoAction,false);
                    getView().mvpError(orderInfoAction, code, message);
                }
            }

            // Cancel only lowers loading, and no data or error reaches the view.
            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(orderInfoAction,false);

                }
            }
        };
        // Each call creates a new OrderDetailApi, so repeated calls start separate requests. They
        // all report under the same key, and the view cannot tell their results apart by it.
        new OrderDetailApi().queryOrderInfo(inputOrderId,lifecycleProvider,callback);



    }
}
