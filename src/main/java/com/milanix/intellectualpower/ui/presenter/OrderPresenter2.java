/*
 * Sends six order-related requests through OrderApi, and each load method follows the same
 * pattern. It turns the view's loading state on, builds an RHttpCallback whose convert parses the
 * response with a fresh Gson, and passes the lifecycle and callback to a new OrderApi instance.
 * The callback then reports the result under that method's action key. The only state shared
 * between the methods is the lifecycle given to the constructor, so calls may overlap and be told
 * apart only by their keys. List responses are parsed through a TypeToken, and single objects are
 * parsed through their class literal.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.OrderApi;
import com.milanix.intellectualpower.biz.enity.AutoImageBean;
import com.milanix.intellectualpower.biz.enity.NiceCategoryListBean;
import com.milanix.intellectualpower.biz.enity.OrderListBean;
import com.milanix.intellectualpower.biz.enity.OrderListByPparentBean;
import com.milanix.intellectualpower.biz.enity.OrderRecommendListBean;
import com.milanix.intellectualpower.biz.enity.PriceBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for several order-related requests. Each request reports to the view under its own
 * action key. Loading is switched on first, and then onSuccess, onError or onCancel switches it
 * off again.
 */
public class OrderPresenter2 extends MvpPresenter<MvpView> {

    /**
     * Action keys are the first argument of every mvpLoading, mvpData and mvpError call, so
     * one view can tell these requests apart. Changing a value means changing every view that
     * compares against it.
     */
    public static final String ACTION_AUTO_IMAGE = "action_auto_image";
    /**
     * loadOrderList reports under this key, although the request it sends is
     * OrderApi.listRecommend.
     */
    public static final String ACTION_ORDER_LIST = "action_order_list";
    public static final String ACTION_ORDER_LIST_BY_PARENT = "action_order_listbyparent";
    public static final String ACTION_ORDER_LIST_RECOMMEND_BY_ID = "action_order_listrecommendbyid";
    /**
     * Holds the same value as NiceCategoryPresenter.ACTION_ORDER_NICE_CATEGORY_LIST, so a view can
     * handle both presenters with one comparison.
     */
    public static final String ACTION_ORDER_NICE_CATEGORY_LIST = "action_order_niceCategoryList";
    public static final String ACTION_GET_PRICE = "action_get_price";

    /**
     * Passed unchanged to every OrderApi call in this class; nothing else reads it.
     */
    private LifecycleProvider lifecycle;

    public OrderPresenter2(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Takes no arguments and reports a single PriceBean.DataBean under ACTION_GET_PRICE.
     */
    public void loadPrice() {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_GET_PRICE, true);
        }
        RHttpCallback<PriceBean.DataBean> httpCallback = new RHttpCallback<PriceBean.DataBean>() {
            @Override
            public PriceBean.DataBean convert(JsonElement serverCallback) {
                // Gson maps a JSON null to null, and that null goes to onSuccess unchanged.
                PriceBean.DataBean priceBeans = new Gson().fromJson(serverCallback, PriceBean.DataBean.class);
                return priceBeans;
            }

            @Override
            public void onSuccess(PriceBean.DataBean result) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GET_PRICE, false);
                    getView().mvpData(ACTION_GET_PRICE, result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GET_PRICE, false);
                    getView().mvpError(ACTION_GET_PRICE,status,errMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GET_PRICE, false);
                }
            }
        };
        // The request is sent last, after loading has been turned on and the callback has been
        // built.
        new OrderApi().queryPrice(lifecycle,httpCallback);
    }

    /**
     * logoName goes straight to generateLogoPic, and the parsed AutoImageBean.DataBean is reported
     * under ACTION_AUTO_IMAGE.
     */
    public void loadAutoImage( String logoName) {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_AUTO_IMAGE, true);
        }
        RHttpCallback<AutoImageBean.DataBean> httpCallback = new RHttpCallback<AutoImageBean.DataBean>() {
            @Override
            public AutoImageBean.DataBean convert(JsonElement serverCallback) {
                AutoImageBean.DataBean autoImageBean = new Gson()
                        .fromJson(serverCallback, AutoImageBean.DataBean.class);
                return autoImageBean;
            }

            @Override
            public void onSuccess(AutoImageBean.DataBean result) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_AUTO_IMAGE, false);
                    getView().mvpData(ACTION_AUTO_IMAGE, result);
                }

            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_AUTO_IMAGE, false);
                    getView().mvpError(ACTION_AUTO_IMAGE,status,errMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_AUTO_IMAGE, false);
                }
            }
        };
        new OrderApi().generateLogoPic(logoName,lifecycle,httpCallback);
    }

    /**
     * Reports a list of OrderListBean.DataBean, parsed from a JSON array, under ACTION_ORDER_LIST.
     */
    public void loadOrderList() {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_ORDER_LIST, true);
        }
        RHttpCallback<List<OrderListBean.DataBean>> faultTolerantCallback = new RHttpCallback<List<OrderListBean.DataBean>>() {
            @Override
            public List<OrderListBean.DataBean> convert(JsonElement serverCallback) {
                // Logs the full raw JSON of every response before it is parsed.
                LogUtils.log("data:"+serverCallback.toString());
                // The anonymous TypeToken subclass keeps the element type that erasure would drop.
                // Without it, Gson would fill the list with generic maps instead of DataBean
                // objects. A JSON array of two objects gives a list of size 2, and an empty array
                // gives an empty list.
                Type type = new TypeToken<ArrayList<OrderListBean.DataBean>>() {
                }.getType();
                List<OrderListBean.DataBean> dataBeans = new Gson().fromJson(serverCallback, type);
                return dataBeans;
            }

            @Override
            public void onSuccess(List<OrderListBean.DataBean> result) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_LIST, false);
                    getView().mvpData(ACTION_ORDER_LIST, result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_LIST, false);
                    getView().mvpError(ACTION_ORDER_LIST,status,errMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.log("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_LIST, false);
                }
            }
        };
        new OrderApi().listRecommend(lifecycle,faultTolerantCallback);
    }

    /**
     * el is passed as an int to listRecommendByParent, and the parsed list is reported under
     * ACTION_ORDER_LIST_BY_PARENT.
     */
    public void loadOrderListByParent(int el) {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_ORDER_LIST_BY_PARENT, true);
        }
        RHttpCallback<List<OrderListByPparentBean.DataBean>> faultTolerantCallback = new RHttpCallback<List<OrderListByPparentBean.DataBean>>() {
            @Override
            public List<OrderListByPparentBean.DataBean> convert(JsonElement serverCallback) {
                LogUtils.log("data:"+serverCallback.toString());
                // Uses the same TypeToken approach as loadOrderList, so the elements are parsed as
                // OrderListByPparentBean.DataBean.
                Type type = new TypeToken<ArrayList<OrderListByPparentBean.DataBean>>() {
                }.getType();
                List<OrderListByPparentBean.DataBean> dataBeans = new Gson().fromJson(serverCallback, type);
                return dataBeans;
            }

            @Override
            public void onSuccess(List<OrderListByPparentBean.DataBean> result) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_LIST_BY_PARENT, false);
                    getView().mvpData(ACTION_ORDER_LIST_BY_PARENT, result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_LIST_BY_PARENT, false);
                    getView().mvpError(ACTION_ORDER_LIST_BY_PARENT,status,errMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.log("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_LIST_BY_PARENT, false);
                }
            }
        };
        new OrderApi().listRecommendByParent(el,lifecycle,faultTolerantCallback);
    }

    /**
     * Unlike the other methods, this one parses the whole response into OrderRecommendListBean
     * rather than a nested DataBean, so the view receives the outer bean.
     */
    public void loadOrderRecommendList(int el) {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_ORDER_LIST_RECOMMEND_BY_ID, true);
        }
        RHttpCallback<OrderRecommendListBean> faultTolerantCallback = new RHttpCallback<OrderRecommendListBean>() {
            @Override
            public OrderRecommendListBean convert(JsonElement serverCallback) {
                // String concatenation logs a null element as "null" instead of throwing.
                LogUtils.log(serverCallback+"");
                OrderRecommendListBean dataBeans = new Gson().fromJson(serverCallback, OrderRecommendListBean.class);
                return dataBeans;
            }

            @Override
            public void onSuccess(OrderRecommendListBean result) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_LIST_RECOMMEND_BY_ID, false);
                    getView().mvpData(ACTION_ORDER_LIST_RECOMMEND_BY_ID, result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_LIST_RECOMMEND_BY_ID, false);
                    getView().mvpError(ACTION_ORDER_LIST_RECOMMEND_BY_ID,status,errMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.log("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_LIST_RECOMMEND_BY_ID, false);
                }
            }
        };
        new OrderApi().listRecommendById(el,lifecycle,faultTolerantCallback);
    }

    /**
     * Sends the same request with the same action key as
     * NiceCategoryPresenter.loadNiceCategoryList; it differs only in the extra logging in
     * onSuccess.
     */
    public void loadNiceCategoryList(String Categoryid, String level, String pid) {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_ORDER_NICE_CATEGORY_LIST, true);
        }
        RHttpCallback<NiceCategoryListBean.DataBean> faultTolerantCallback = new RHttpCallback<NiceCategoryListBean.DataBean>() {
            @Override
            public NiceCategoryListBean.DataBean convert(JsonElement serverCallback) {
                LogUtils.log("'>>>>>>>>>");
                NiceCategoryListBean.DataBean dataBeans = new Gson().fromJson(serverCallback, NiceCategoryListBean.DataBean.class);
                return dataBeans;
            }

            @Override
            public void onSuccess(NiceCategoryListBean.DataBean result) {
               // The check stops at a null result, a null list or a list of nine or fewer items,
               // so get(9) cannot go out of bounds. With ten items it logs the description of
               // index 9; with nine it logs nothing. This runs whether or not a view is attached.
               if (result != null && result.getList() != null && result.getList().size() > 9) {
                   LogUtils.log("数据数据》》》》》："+result.getList().get(9).getDescription());
               }
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_NICE_CATEGORY_LIST, false);
                    getView().mvpData(ACTION_ORDER_NICE_CATEGORY_LIST, result);
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_ORDER_NICE_CATEGORY_LIST, false);
                    getView().mvpError(ACTION_ORDER_NICE_CATEGORY_LIST,status,errMsg);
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
        // The three string arguments are forwarded in their original order, followed by the
        // lifecycle and callback.
        new OrderApi().listNiceCategories(Categoryid,level, pid,lifecycle,faultTolerantCallback);
    }

}
