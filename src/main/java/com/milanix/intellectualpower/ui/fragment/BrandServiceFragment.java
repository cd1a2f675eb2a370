/*
 * Shows a list of service products in a RecyclerView for the brand id handed in through
 * newInstance. initView reads the id from the arguments and builds the loading dialog and the
 * adapter over dataList. lazyLoad then shows the dialog and asks NormalOrderApi for the product
 * list with the constant 1, the same constant given to the adapter. The callback field parses the
 * JSON reply with Gson and hands the list to the adapter, dismissing the dialog on both success
 * and error. onDestroy dismisses a dialog that is still showing and drops the list.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.NormalOrderApi;
import com.milanix.intellectualpower.biz.enity.ServiceProductBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.adapter.services.ProductCategoryAdapter;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BrandServiceFragment extends CommonLazyFragment {

    @BindView(R.id.brand_rv)
    RecyclerView brand_rv;

    private ProductCategoryAdapter adapter;
    private LoadingDialog loadingDialog = null;
    /**
     * Handed to the adapter in initView as its starting data; later replies replace the adapter's
     * data through setNewData rather than filling this list.
     */
    private ArrayList<ServiceProductBean.DataBean> dataList = new ArrayList<>();
    /**
     * Per instance; initView reads it from the fragment's arguments set by newInstance.
     */
    private int brandId;


    /**
     * The position is put into the fragment's arguments, so a fragment the system rebuilds
     * keeps its own value.
     */
    public static BrandServiceFragment newInstance(int position) {
        BrandServiceFragment brandServiceFragment = new BrandServiceFragment();
        Bundle args = new Bundle();
        args.putInt("brandId", position);
        brandServiceFragment.setArguments(args);
        return brandServiceFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand_service;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // Without arguments brandId keeps its default of 0, and that value is passed to the
            // adapter.
            brandId = getArguments().getInt("brandId");
        }
        LogUtils.log("商标："+brandId);
        // loadData shows this dialog, so it relies on initView having run before lazyLoad.
        loadingDialog = new LoadingDialog(mActivity,true);
        adapter = new ProductCategoryAdapter(dataList,1,brandId);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        brand_rv.setLayoutManager(manager);
        brand_rv.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData(){
        loadingDialog.show();
        // The host activity must implement LifecycleProvider, otherwise this cast throws
        // ClassCastException.
        new NormalOrderApi().getProductList(1,((LifecycleProvider) mActivity),callback);//请求商标产品服务
    }


    /**
     * Built when the fragment instance is created. convert and parseList turn a JSON array into an
     * ArrayList of DataBean, and onSuccess and updateList then dismiss the dialog and replace the
     * adapter's data.
     */
    RHttpCallback<List<ServiceProductBean.DataBean>> callback = new RHttpCallback<List<ServiceProductBean.DataBean>>() {

        @Override
        public List<ServiceProductBean.DataBean> convert(JsonElement jsonElement) {
            return parseList(jsonElement);
        }

        @Override
        public void onSuccess(List<ServiceProductBean.DataBean> list) {
            updateList(list);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int errCode, String errMsg) {
            loadingDialog.dismiss();
            ToastUtils.show(errMsg);

        }

        public List<ServiceProductBean.DataBean> parseList(JsonElement element) {
            // The TypeToken keeps the generic element type, so Gson builds DataBean objects
            // instead of untyped maps.
            Type listType=new TypeToken<ArrayList<ServiceProductBean.DataBean>>(){}.getType();
            return new Gson().fromJson(element,listType);
        }

        public void updateList(List<ServiceProductBean.DataBean> list) {
            loadingDialog.dismiss();
            adapter.setNewData(list);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and released only while it is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        dataList.clear();
        dataList = null;
    }
}
