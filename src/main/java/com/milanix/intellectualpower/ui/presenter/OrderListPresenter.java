/*
 * Loads pages of the order list through UserApi and relays them to the view under one action key.
 * getOrderList forwards the category, customer id, mobile number and index range, then parses the
 * reply into a GetOrderListForAPP.DataBean. Its callback lowers loading before passing on data or
 * an error.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.biz.enity.GetOrderListForAPP;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

public class OrderListPresenter extends MvpPresenter<MvpView> {
    private String orderListAction = "action_getOrderListForAPP";
    private LifecycleProvider lifecycleProvider;
    public OrderListPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider=lifecycleProvider;
    }

    /**
     * With any minIndex other than 1, loading is never shown, yet the callbacks still send
     * mvpLoading false, so the view must accept a hide without a show.
     */
    public void getOrderList(int category, int customerId, String mobile, int minIndex, int maxIndex) {
        // loading is only shown when minIndex is 1
        if (minIndex==1)if (isViewAttached()) getView().mvpLoading(orderListAction,true);
        // For example, a range of 1 to 10 raises loading while 11 to 20 does not, yet both
        // requests end with loading off.
        RHttpCallback callback = new RHttpCallback<GetOrderListForAPP.DataBean>() {
            @Override
            public GetOrderListForAPP.DataBean convert(JsonElement element) {

                return new Gson().fromJson(element, GetOrderListForAPP.DataBean.class);
            }

            @Override
            public void onSuccess(GetOrderListForAPP.DataBean data) {
                if (isViewAttached()) {
                    getView().mvpLoading(orderListAction,false);
                    getView().mvpData(orderListAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(orderListAction,false);
                    getView().mvpError(orderListAction, code, message);
                }
            }
            @Override
            public void onCancel() {
                // Cancel is logged before the view check and sends the view only loading off.
                LogUtils.log("请求取消了");
                if (isViewAttached()) getView().mvpLoading(orderListAction,false);
            }
        };
        // Every page request shares one action key. If an earlier page arrives after a later one,
        // the key alone cannot show which range the data belongs to.
        new UserApi().requestOrderList(category,customerId,mobile,minIndex,maxIndex,lifecycleProvider,callback);
    }
}
