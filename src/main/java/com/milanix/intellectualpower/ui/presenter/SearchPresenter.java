/*
 * Sends two BrandSearchApi2 requests: a paged search filtered by several fields, and a list of
 * brand statuses. Each method turns loading on under its own action key, builds a callback that
 * parses the response with Gson, and reports success, error or cancel to an attached view. Because
 * the keys differ, finishing one request turns off only its own loading state. The lifecycle given
 * to the constructor is the only state the methods share.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.BrandSearchApi2;
import com.milanix.intellectualpower.biz.enity.BrandStatusBean;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchPresenter extends MvpPresenter<MvpView> {

    /**
     * Passed to getBrandStatus; searchProducts does not read it.
     */
    private LifecycleProvider lifecycle;
    /**
     * Each action key has its own loading state in the view. If one key were used for both
     * requests, finishing either would clear the loading state of the other.
     */
    private String searchAction = "action_search";
    private String brandStatusAction = "action_brand_status";

    public SearchPresenter(LifecycleProvider lifecycle) {

        this.lifecycle = lifecycle;

    }
    /**
     * The nine filter arguments are forwarded in the same order as searchBrands declares them.
     * page and status are ints, and the two time bounds are passed as Strings without any parsing
     * here.
     */
    public void searchProducts(int page ,String rightsName ,String customerName ,String phone ,
                               int status , int keywordType , String keyword ,
                               String addTimeStart ,String addTimeEnd ){

        if (isViewAttached()) {
            getView().mvpLoading(searchAction, true);
        }

        RHttpCallback<SearchResultBean.DataBean> httpCallback
                = new RHttpCallback<SearchResultBean.DataBean>() {

            @Override
            public SearchResultBean.DataBean convert(JsonElement serverCallback) {

                // The search result is parsed as one SearchResultBean.DataBean, not a list.
                SearchResultBean.DataBean dataBeans = new Gson()
                        .fromJson(serverCallback , SearchResultBean.DataBean.class) ;
                return dataBeans ;

            }

            @Override
            public void onSuccess(SearchResultBean.DataBean result) {

                if (isViewAttached()){
                    getView().mvpLoading(searchAction ,false );
                    getView().mvpData(searchAction ,result );
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()){
                    getView().mvpLoading(searchAction ,false );
                    getView().mvpError(searchAction , status ,errMsg );
                }
            }

            @Override
            public void onCancel() {

                if (isViewAttached()){
                    getView().mvpLoading(searchAction ,false );
                }

            }
        } ;

        new BrandSearchApi2().searchBrands (page, rightsName, customerName, phone,
                status, keywordType, keyword, addTimeStart, addTimeEnd, httpCallback);

    }

    /**
     * Takes no arguments and reports a list of BrandStatusBean.DataBean under brandStatusAction.
     */
    public void loadBrandStatus(){

        if (isViewAttached()){
            getView().mvpLoading(brandStatusAction ,true );
        }

        RHttpCallback<List<BrandStatusBean.DataBean>> httpCallback
                = new RHttpCallback<List<BrandStatusBean.DataBean>>() {
            @Override
            public List<BrandStatusBean.DataBean> convert(JsonElement serverCallback) {

                // The TypeToken keeps the element type, so Gson builds BrandStatusBean.DataBean
                // entries. An empty JSON array gives an empty list.
                Type type = new TypeToken<ArrayList<BrandStatusBean.DataBean>>(){}.getType() ;
                List<BrandStatusBean.DataBean> dataBeans = new Gson()
                        .fromJson(serverCallback , type ) ;
                return dataBeans;

            }

            @Override
            public void onSuccess(List<BrandStatusBean.DataBean> result) {
                if (isViewAttached()){
                    getView().mvpLoading(brandStatusAction ,false );
                    getView().mvpData(brandStatusAction ,result );
                }
            }

            @Override
            public void onError(int status, String errMsg) {
                if (isViewAttached()){
                    getView().mvpLoading(brandStatusAction ,false );
                    getView().mvpError(brandStatusAction , status , errMsg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()){
                    getView().mvpLoading(brandStatusAction ,false );
                }
            }
        } ;

        // Started after loading is turned on, with the lifecycle and the callback built above.
        new BrandSearchApi2().getBrandStatus(  lifecycle , httpCallback  );

    }

}
