/*
 * Drives two image searches for an MVP view and reports each one back under its own action key.
 * searchImage uploads a File through BrandSearchApi2 and returns a plain string.
 * searchImageWithFilters sends an image reference with paging and filter arguments and returns a
 * parsed SearchResultBean.DataBean. Both raise loading, then start the call with the stored
 * LifecycleProvider and a one-off callback. On success, error or cancel, that callback lowers
 * loading before passing anything on.
 */
package com.milanix.intellectualpower.ui.presenter;

import com.milanix.intellectualpower.base.mvp.MvpPresenter;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.biz.BrandSearchApi2;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.net.callback.UploadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;

public class ImageSearchPresenter extends MvpPresenter<MvpView> {
    /**
     * The view tells the two requests apart only by these keys, and loading, data and error for
     * one request all carry the same key.
     */
    private String imgSearchAction = "action_img_search";
    private String imgSearchResultAction = "action_img_search_result";
    private LifecycleProvider lifecycleProvider;
    public ImageSearchPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider=lifecycleProvider;
    }

    public void searchImage(File file) {
        // The upload starts even when no view is attached. Only the loading signal is skipped, and
        // a later result is dropped by the same check.
        if (isViewAttached()) getView().mvpLoading(imgSearchAction,true);
        UploadCallback callback = new UploadCallback<String>() {
            @Override
            public String convert(JsonElement element) {
                // getAsString expects a JSON primitive: an element "abc" yields abc without
                // quotes, while an object element makes Gson throw instead of returning text.
                return element.getAsString();
            }

            @Override
            public void onSuccess( String data) {

                if (isViewAttached()) {
                    getView().mvpLoading(imgSearchAction,false);
                    getView().mvpData(imgSearchAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {

                if (isViewAttached()) {
                    getView().mvpLoading(imgSearchAction,false);
                    getView().mvpError(imgSearchAction, code, message);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    // Cancel lowers loading but sends neither data nor error, so the view gets no
                    // result under this key.
                    getView().mvpLoading(imgSearchAction,false);
                }
            }

            @Override
            public void onProgress(File file, long total, long progress, float percent, int index, int totalFiles) {

            }
        };
        new BrandSearchApi2().searchBrandByImage(file,lifecycleProvider, callback);

    }
    public void searchImageWithFilters(String covertImgUrl, int minIndex, int maxIndex, String orderKey, String categoryInput, String regionInput, int searchFlag) {
        if (isViewAttached()) getView().mvpLoading(imgSearchResultAction,true);
        UploadCallback callback = new UploadCallback<SearchResultBean.DataBean>() {
            @Override
            public SearchResultBean.DataBean convert(JsonElement element) {

                return new Gson().fromJson(element, SearchResultBean.DataBean.class);
            }

            @Override
            public void onSuccess( SearchResultBean.DataBean data) {

                if (isViewAttached()) {
                    getView().mvpLoading(imgSearchResultAction,false);
                    getView().mvpData(imgSearchResultAction, data);
                }
            }

            @Override
            public void onError(int code, String message) {

                if (isViewAttached()) {
                    getView().mvpLoading(imgSearchResultAction,false);
                    getView().mvpError(imgSearchResultAction, code, message);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(imgSearchResultAction,false);
                }
            }

            @Override
            public void onProgress(File file, long total, long progress, float percent, int index, int totalFiles) {

            }
        };
        // The int and String arguments are positional, so swapping minIndex and maxIndex, or two
        // of the filter strings, still compiles. Keep this order in step with
        // searchBrandByImageUuid.
        new BrandSearchApi2().searchBrandByImageUuid(covertImgUrl, minIndex, maxIndex, orderKey, categoryInput, regionInput, searchFlag,lifecycleProvider, callback);


    }


}
