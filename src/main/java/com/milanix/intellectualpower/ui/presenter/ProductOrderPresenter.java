/*
 * Sends three order requests through NormalOrderApi: a product-detail list for an account id, a
 * save built from sixteen order fields, and one order's info by id. Each method turns loading on,
 * builds a callback that parses the response with Gson, and starts the request with the shared
 * lifecycle. Success, error and cancel each turn loading off for an attached view, and success or
 * error also passes the data or the status and message. Each request reports under its own action
 * key, so views can tell the three apart even when they overlap.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.NormalOrderApi;
import com.milanix.intellectualpower.biz.enity.ProductDetailBean;
import com.milanix.intellectualpower.biz.enity.ProductOrderDetailBean;
import com.milanix.intellectualpower.biz.enity.SaveOrderBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductOrderPresenter extends MvpPresenter<MvpView> {

    private LifecycleProvider lifecycle;
    /**
     * These action keys are private instance fields, not public constants, so a view has to
     * compare against the literal strings themselves.
     */
    private String productDetailAction = "action_ProductDetail";
    private String normalOrderSaveAction = "action_NormalOrderSave";
    private String normalOrderInfoAction = "action_NormalOrderInfo";

    public ProductOrderPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * accoundId is forwarded as given, and the result is a list parsed from a JSON array.
     */
    public void loadProductDetail(int accoundId) {
        if (isViewAttached()) {
            getView().mvpLoading(productDetailAction, true);
        }
        RHttpCallback<List<ProductDetailBean.DataBean>> httpCallback = new RHttpCallback<List<ProductDetailBean.DataBean>>() {
            @Override
            public List<ProductDetailBean.DataBean> convert(JsonElement serverCallback) {
                // The TypeToken keeps the element type, so each entry is parsed as
                // ProductDetailBean.DataBean rather than as a generic map.
                Type type = new TypeToken<ArrayList<ProductDetailBean.DataBean>>() {
                }.getType();
                List<ProductDetailBean.DataBean> productDetailBeans = new Gson().fromJson(serverCallback, type);
                return productDetailBeans;
            }

            @Override
            public void onSuccess(List<ProductDetailBean.DataBean> result) {
                if (isViewAttached()) {
                    getView().mvpLoading(productDetailAction, false);
                    getView().mvpData(productDetailAction, result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(productDetailAction, false);
                    getView().mvpError(productDetailAction, status, errMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(productDetailAction, false);
                }
            }
        };
        new NormalOrderApi().getProductDetail(accoundId, lifecycle, httpCallback);
    }

    /**
     * The sixteen arguments are forwarded to NormalOrderApi.saveOrder by position, followed by the
     * lifecycle and callback. Most of them are Strings, so swapping two would still compile and
     * would send the wrong values, and both parameter lists have to change together.
     */
    public void saveNormalOrder(
            int accountId,
            String rightsName,
            String logoPic,
            String registerCategoryNice,
            String registerCategoryDesc,
            String registeredIndustryDesc,
            String applicant,
            int applicationType,
            int applicationNum,
            String industryDesc,
            String relatedRightsDesc,
            String jiajizhengmingFileId,
            String shouquanwenjianFileId,
            String serviceProcessFileId,
            String normalSuccessDesc,
            String normalRefuseDesc) {

        if (isViewAttached()) {
            getView().mvpLoading(normalOrderSaveAction, true);
        }
        RHttpCallback<SaveOrderBean.DataBean> httpCallback = new RHttpCallback<SaveOrderBean.DataBean>() {
            @Override
            public SaveOrderBean.DataBean convert(JsonElement serverCallback) {
                // The save response is parsed as a single SaveOrderBean.DataBean and reported
                // under the save action key.
                SaveOrderBean.DataBean saveOrderBeans = new Gson().fromJson(serverCallback, SaveOrderBean.DataBean.class);
                return saveOrderBeans;
            }

            @Override
            public void onSuccess(SaveOrderBean.DataBean result) {
                if (isViewAttached()) {
                    getView().mvpLoading(normalOrderSaveAction, false);
                    getView().mvpData(normalOrderSaveAction, result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(normalOrderSaveAction, false);
                    getView().mvpError(normalOrderSaveAction, status, errMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(normalOrderSaveAction, false);
                }
            }
        };
        // The argument order here matches this method's own parameter list exactly.
        new NormalOrderApi().saveOrder(accountId, rightsName, logoPic, registerCategoryNice,
                registerCategoryDesc, registeredIndustryDesc, applicant, applicationType, applicationNum, industryDesc,
                relatedRightsDesc, jiajizhengmingFileId, shouquanwenjianFileId, serviceProcessFileId, normalSuccessDesc,
                normalRefuseDesc, lifecycle, httpCallback);
    }


    /**
     * orderId is a String here, while loadProductDetail takes an int.
     */
    public void loadNormalOrderInfo(String orderId) {

        if (isViewAttached()) {
            getView().mvpLoading(normalOrderInfoAction, true);
        }
        RHttpCallback<ProductOrderDetailBean.DataBean> httpCallback = new RHttpCallback<ProductOrderDetailBean.DataBean>() {
            @Override
            public ProductOrderDetailBean.DataBean convert(JsonElement serverCallback) {
                // Parses one ProductOrderDetailBean.DataBean from the response.
                ProductOrderDetailBean.DataBean ProductOrderDetailBeans = new Gson().fromJson(serverCallback, ProductOrderDetailBean.DataBean.class);
                return ProductOrderDetailBeans;
            }

            @Override
            public void onSuccess(ProductOrderDetailBean.DataBean result) {
                if (isViewAttached()) {
                    getView().mvpLoading(normalOrderInfoAction, false);
                    getView().mvpData(normalOrderInfoAction, result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(normalOrderInfoAction, false);
                    getView().mvpError(normalOrderInfoAction, status, errMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(normalOrderInfoAction, false);
                }
            }
        };
        new NormalOrderApi().getNormalOrderInfo(orderId, lifecycle, httpCallback);

    }

}
