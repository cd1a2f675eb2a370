/*
 * Runs five independent requests and relays each result to the view under its own action key:
 * applicant info query, applicant info load, monitor list search, monitor task deletion and brand
 * status lookup. The first four go through BrandSearchApi and the last through BrandSearchApi2.
 * Each method raises loading if a view is attached, builds a callback whose convert shapes the
 * JSON, and starts the call. The callback then lowers loading and passes on data or an error. The
 * methods share nothing beyond the action keys and the LifecycleProvider, so they may be called in
 * any order.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.BrandSearchApi;
import com.milanix.intellectualpower.biz.BrandSearchApi2;
import com.milanix.intellectualpower.biz.enity.BrandStatusBean;
import com.milanix.intellectualpower.biz.enity.GuardApplyInfoBean;
import com.milanix.intellectualpower.biz.enity.GuardListBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MonitorPresenter extends MvpPresenter<MvpView> {
    /**
     * These action strings are the keys the view matches on in mvpLoading, mvpData and
     * mvpError; renaming one breaks that match.
     */
    private String brandStatusAction = "action_brand_status";
    private String queryApplyInfoAction = "action_query_apply_info";
    private String loadApplyInfoAction = "action_loadIn_apply_info";
    private String searchMonitorAction = "action_search_monitor_list";
    private String deleteMonitorAction = "action_delete_monitor_task";
    /**
     * LifecycleProvider is handed to every API call along with the callback.
     */
    private LifecycleProvider lifecycleProvider;
    public MonitorPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider=lifecycleProvider;
    }

    public void queryApplyInfo(String phone,String token,int deviceType, int from) {
        // The request is sent even when no view is attached. Only the loading signal is skipped,
        // and any later result is dropped by the same check.
        if (isViewAttached()) getView().mvpLoading(queryApplyInfoAction,true);

        RHttpCallback callback = new RHttpCallback<GuardApplyInfoBean.DataBean>() {
            @Override
            public GuardApplyInfoBean.DataBean convert(JsonElement element) {
                // A null or JSON null element makes Gson return null, so onSuccess can hand the
                // view null data.
                return new Gson().fromJson(element, GuardApplyInfoBean.DataBean.class);
            }

            @Override
            public void onSuccess( GuardApplyInfoBean.DataBean data) {

                if (isViewAttached()) {
                    getView().mvpLoading(queryApplyInfoAction,false);
                    getView().mvpData(queryApplyInfoAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {

                if (isViewAttached()) {
                    getView().mvpLoading(queryApplyInfoAction,false);
                    getView().mvpError(queryApplyInfoAction, code, message);
                }
            }

            @Override
            public void onCancel() {
                // Cancel lowers loading but sends neither data nor error, which leaves the view
                // with no result under this key.
                if (isViewAttached()) {
                    getView().mvpLoading(queryApplyInfoAction,false);
                }
            }
        };
        new BrandSearchApi().queryApplyInfo(phone,token,deviceType, from, lifecycleProvider, callback);

    }
    public void loadApplyInfo(String phone,String token) {
        if (isViewAttached()) getView().mvpLoading(loadApplyInfoAction,true);

        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public String convert(JsonElement element) {
                // toString gives compact JSON text, so a string reply "ok" reaches the view with
                // its quotes kept and an object arrives as its {...} text. This differs from
                // getAsString in ImageSearchPresenter, which strips the quotes.
                return element.toString();
            }

            @Override
            public void onSuccess( String data) {

                if (isViewAttached()) {
                    getView().mvpLoading(loadApplyInfoAction,false);
                    getView().mvpData(loadApplyInfoAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {

                if (isViewAttached()) {
                    getView().mvpLoading(loadApplyInfoAction,false);
                    getView().mvpError(loadApplyInfoAction, code, message);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(loadApplyInfoAction,false);
                }
            }
        };
        new BrandSearchApi().loadInApplyInfo(phone,token,lifecycleProvider, callback);

    }
    /**
     * The six int arguments are positional and go to searchMonitorList in this same order.
     * Swapping two of them, such as state and sort, still compiles but sends different filters.
     */
    public void searchMonitorList( String keyword,int category,String region, int minIndex, int maxIndex,int state, int sort,int searchFiled) {

        if (isViewAttached()) getView().mvpLoading(searchMonitorAction,true);

        RHttpCallback callback = new RHttpCallback<GuardListBean.DataBean>() {
            @Override
            public GuardListBean.DataBean convert(JsonElement element) {
                return new Gson().fromJson(element, GuardListBean.DataBean.class);
            }

            @Override
            public void onSuccess(GuardListBean.DataBean data) {
                if (isViewAttached()) {
                    getView().mvpLoading(searchMonitorAction,false);
                    getView().mvpData(searchMonitorAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(searchMonitorAction,false);
                    getView().mvpError(searchMonitorAction, code, message);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(searchMonitorAction,false);

                }
            }
        };

        new BrandSearchApi().searchMonitorList(keyword,category,region, minIndex, maxIndex,state, sort,searchFiled, lifecycleProvider, callback);


    }

    /**
     * ids is an org.json JSONArray rather than a Gson type. It goes to the API as given, and an
     * empty array is passed through without any check here.
     */
    public void deleteMonitorTask(JSONArray ids) {

        if (isViewAttached()) getView().mvpLoading(deleteMonitorAction,true);

        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public String convert(JsonElement element) {
                // Only the raw JSON text of the reply reaches the view, and no field of it is read
                // here.
                return element.toString();
            }

            @Override
            public void onSuccess( String data) {

                if (isViewAttached()) {
                    getView().mvpLoading(deleteMonitorAction,false);
                    getView().mvpData(deleteMonitorAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {

                if (isViewAttached()) {
                    getView().mvpLoading(deleteMonitorAction,false);
                    getView().mvpError(deleteMonitorAction, code, message);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(deleteMonitorAction,false);
                }
            }
        };
        new BrandSearchApi().deleteMonitorTask(ids,lifecycleProvider, callback);

    }
    public void queryBrandStatus() {

        if (isViewAttached()) getView().mvpLoading(brandStatusAction,true);

        RHttpCallback callback = new RHttpCallback<List<BrandStatusBean.DataBean>>() {
            @Override
            public List<BrandStatusBean.DataBean> convert(JsonElement element) {

                // TypeToken keeps the element type that erasure would drop. Passing
                // ArrayList.class instead would yield a list of Gson maps rather than DataBean
                // objects.
                Type list = new TypeToken<ArrayList<BrandStatusBean.DataBean>>(){}.getType();
                // A JSON array holding two objects becomes an ArrayList of two DataBean objects
                // and an empty array gives an empty list. A non-array element makes Gson throw.
                return new Gson().fromJson(element, list);
            }

            @Override
            public void onSuccess(List<BrandStatusBean.DataBean> data) {
                if (isViewAttached()) {
                    // Loading goes off before the list is sent, so the view handles the data with
                    // loading already cleared.
                    getView().mvpLoading(brandStatusAction,false);
                    getView().mvpData(brandStatusAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(brandStatusAction,false);
                    getView().mvpError(brandStatusAction, code, message);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(brandStatusAction,false);

                }
            }
        };

        // Unlike the other four methods, this one uses BrandSearchApi2 and takes no request
        // arguments.
        new BrandSearchApi2().getBrandStatus(lifecycleProvider,callback);

    }
}
