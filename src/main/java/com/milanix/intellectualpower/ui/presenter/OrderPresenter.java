/*
 * Handles three requests for one order, each tagged with its own action key. loadOrderInfo fetches
 * the order detail via OrderDetailApi, while updateMaterials and saveAuditInfo send the same
 * eighteen values through IntelligentOrderApi to two different calls. Each method turns loading on
 * if a view is attached and builds a new RHttpCallback that parses the JSON with Gson. On
 * completion, that callback turns loading off and then delivers data or an error. Because the last
 * two share a parameter list, the view tells their results apart only by actionUpdateMaterials
 * versus actionSaveAuditInfo.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.IntelligentOrderApi;
import com.milanix.intellectualpower.biz.OrderDetailApi;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 获取订单信息、补资料与补审核
 */

public class OrderPresenter extends MvpPresenter<MvpView> {

    /**
     * Each key labels every loading, data and error report for one of the three requests.
     */
    private String actionGetOrderInfo = "action_getOrderInfo";
    private String actionUpdateMaterials = "action_update_materials";
    private String actionSaveAuditInfo = "action_save_audit_info";
    /**
     * Handed unchanged to every request made by this presenter.
     */
    private LifecycleProvider lifecycleProvider;

    public OrderPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void loadOrderInfo(String orderNo) {
        if (isViewAttached()) {
            getView().mvpLoading(actionGetOrderInfo, true);
        }
        // The callback is typed to the inner DataBean, so convert parses the element straight into
        // that type rather than the outer OrderDetailBean, and the view receives a DataBean.
        RHttpCallback<OrderDetailBean.DataBean> httpCallback = new RHttpCallback<OrderDetailBean.DataBean>() {

            @Override
            public OrderDetailBean.DataBean convert(JsonElement jsonElement) {
                OrderDetailBean.DataBean orderDetailBean = new Gson().fromJson(jsonElement, OrderDetailBean.DataBean.class);
                return orderDetailBean;
            }

            @Override
            public void onSuccess(OrderDetailBean.DataBean data) {
                // Loading goes off before the data is delivered, so the view handles the result
                // with loading already cleared.
                if (isViewAttached()) {
                    getView().mvpLoading(actionGetOrderInfo, false);
                    getView().mvpData(actionGetOrderInfo, data);
                }
            }

            @Override
            public void onError(int code, String msg) {

                // Loading is turned off before the error is reported, as on the success path.
                if (isViewAttached()) {
                    getView().mvpLoading(actionGetOrderInfo, false);
                    getView().mvpError(actionGetOrderInfo, code, msg);
                }


            }

            @Override
            public void onCancel() {
                // Cancel clears loading only; the view receives no data or error.
                if (isViewAttached()) {
                    getView().mvpLoading(actionGetOrderInfo, false);
                }
            }
        };

        // orderNo goes to the request unchanged; an empty or null value is not caught here.
        new OrderDetailApi().queryOrderInfo(orderNo, lifecycleProvider, httpCallback);
    }

    /**
     * 补资料
     */
    public void updateMaterials(String orderNo, int addMaterialType, String taxpayNo, String address, String tel, String remark1, String remark2,
                                String remark3, String remark4, String remark5, String remark6, String remark7,
                                String remark8, String remark9, String remark10, String remark11, String remark12, String money) {
        // The twelve remarks and money are all strings passed in numbered order. Swapping two of
        // them still compiles and sends the wrong values, since they share one type.
        if (isViewAttached()) {
            getView().mvpLoading(actionUpdateMaterials, true);
        }
        RHttpCallback<GetMessageBean> httpCallback = new RHttpCallback<GetMessageBean>() {
            @Override
            public GetMessageBean convert(JsonElement jsonElement) {
                GetMessageBean getMessageBean = new Gson().fromJson(jsonElement, GetMessageBean.class);
                return getMessageBean;
            }

            @Override
            public void onSuccess(GetMessageBean data) {
                // Success and error both check the view first, so a response for a detached view
                // is dropped.
                if (isViewAttached()) {
                    getView().mvpLoading(actionUpdateMaterials, false);
                    getView().mvpData(actionUpdateMaterials, data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(actionUpdateMaterials, false);
                    getView().mvpError(actionUpdateMaterials, code, msg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(actionUpdateMaterials, false);
                }
            }
        };

        // Argument order must match IntelligentOrderApi.updateMaterials exactly, with
        // lifecycleProvider and the callback last.
        new IntelligentOrderApi().updateMaterials(orderNo, addMaterialType, taxpayNo, address, tel, remark1, remark2, remark3, remark4, remark5, remark6, remark7,
                remark8, remark9, remark10, remark11, remark12, money, lifecycleProvider, httpCallback);
    }

    /**
     * 补审核
     */
    public void saveAuditInfo(String orderNo, int addMaterialType, String taxpayNo, String address, String tel, String remark1, String remark2,
                              String remark3, String remark4, String remark5, String remark6, String remark7,
                              String remark8, String remark9, String remark10, String remark11, String remark12, String money) {
        // Same parameters as updateMaterials, but progress and results go under
        // actionSaveAuditInfo.
        if (isViewAttached()) {
            getView().mvpLoading(actionSaveAuditInfo, true);
        }
        RHttpCallback<GetMessageBean> httpCallback = new RHttpCallback<GetMessageBean>() {
            @Override
            public GetMessageBean convert(JsonElement jsonElement) {
                GetMessageBean getMessageBean = new Gson().fromJson(jsonElement, GetMessageBean.class);
                return getMessageBean;
            }

            @Override
            public void onSuccess(GetMessageBean data) {
                if (isViewAttached()) {
                    getView().mvpLoading(actionSaveAuditInfo, false);
                    getView().mvpData(actionSaveAuditInfo, data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(actionSaveAuditInfo, false);
                    getView().mvpError(actionSaveAuditInfo, code, msg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(actionSaveAuditInfo, false);
                }
            }
        };

        // Forwards the same eighteen values in the same order as updateMaterials, but to
        // saveOrderAudit.
        new IntelligentOrderApi().saveOrderAudit(orderNo, addMaterialType, taxpayNo, address, tel, remark1, remark2, remark3, remark4, remark5, remark6, remark7,
                remark8, remark9, remark10, remark11, remark12, money, lifecycleProvider, httpCallback);
    }
}
