/*
 * Loads the list of recommended agent products for the attached view. loadRecommendProducts turns
 * on loading under actionRecommendProductList and asks AgentBiz for the list. Its callback parses
 * the JSON array into AgentProductBean.DataBean items before handing the list over. Success, error
 * and cancel each clear loading if a view is still attached.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.enity.AgentProductBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐服务商品的presenter
 */
public class RecommendProductPresenter extends MvpPresenter<MvpView> {
    /**
     * 获取推荐服务
     */
    private String actionRecommendProductList = "action_recommend_product_list";
    /**
     * Passed unchanged to the AgentBiz request.
     */
    private LifecycleProvider lifecycleProvider;

    public RecommendProductPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 加载推荐商品
     */
    public void loadRecommendProducts() {

        // Loading is shown only if a view is attached now; the request is sent either way.
        if (isViewAttached()) {
            getView().mvpLoading(actionRecommendProductList, true);
        }

        RHttpCallback<List<AgentProductBean.DataBean>> httpCallback = new RHttpCallback<List<AgentProductBean.DataBean>>() {

            @Override
            public List<AgentProductBean.DataBean> convert(JsonElement jsonElement) {
                // Java erases generic types at runtime, so an anonymous TypeToken subclass is
                // needed to give Gson the element type. With a plain List class, Gson would build
                // maps instead of DataBean objects.
                Type listType = new TypeToken<ArrayList<AgentProductBean.DataBean>>() {
                }.getType();
                // A JSON array of three objects yields a list of three DataBean, in array order.
                List<AgentProductBean.DataBean> dataBeanList = new Gson().fromJson(jsonElement, listType);
                return dataBeanList;
            }

            @Override
            public void onSuccess(List<AgentProductBean.DataBean> data) {
                // Loading is cleared before the list is delivered.
                if (isViewAttached()) {
                    getView().mvpLoading(actionRecommendProductList, false);
                    getView().mvpData(actionRecommendProductList, data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(actionRecommendProductList, false);
                    getView().mvpError(actionRecommendProductList, code, msg);
                }
            }

            @Override
            public void onCancel() {
                // Cancel clears loading but delivers no data or error.
                if (isViewAttached()) {
                    getView().mvpLoading(actionRecommendProductList, false);
                }
            }
        };

        // Takes no paging or filter arguments; only the lifecycle provider and callback are
        // passed.
        new AgentBiz().getRecommendProductList(lifecycleProvider, httpCallback);
    }

}
