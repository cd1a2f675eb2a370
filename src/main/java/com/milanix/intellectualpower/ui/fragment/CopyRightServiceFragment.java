/*
 * Shows a list of service products in a RecyclerView for the category id passed to newInstance.
 * initView builds the loading dialog, reads the id from the arguments and creates the adapter over
 * dataList with the constant 2. lazyLoad shows the dialog and requests the product list from
 * NormalOrderApi with that same constant. The callback field parses the JSON array with Gson and
 * hands it to the adapter, and both its success and error paths dismiss the dialog only if it
 * still exists. onDestroy dismisses and drops a dialog that is still showing.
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

public class CopyRightServiceFragment extends CommonLazyFragment {

    @BindView(R.id.copyright_rv)
    RecyclerView copyright_rv;

    private ProductCategoryAdapter adapter;
    private LoadingDialog loadingDialog = null;
    /**
     * Passed to the adapter as its initial data; replies reach the adapter through setNewData
     * instead of through this list.
     */
    private ArrayList<ServiceProductBean.DataBean> dataList = new ArrayList<>();
    /**
     * Read from the arguments set by newInstance, so each instance keeps its own value.
     */
    private int categoryId;

    public static CopyRightServiceFragment newInstance(int id) {
        CopyRightServiceFragment fragment = new CopyRightServiceFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_copyright_service;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(mActivity,true);
        if (getArguments() != null) {
            // With no arguments categoryId stays 0, and that value goes to the adapter.
            categoryId = getArguments().getInt("categoryId");
        }
        adapter = new ProductCategoryAdapter(dataList,2,categoryId);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        copyright_rv.setLayoutManager(manager);
        copyright_rv.setAdapter(adapter);
        LogUtils.log("版权fragment：" );
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData(){
        loadingDialog.show();
        // Casting mActivity requires the host activity to implement LifecycleProvider.
        new NormalOrderApi().getProductList(2,((LifecycleProvider) mActivity),callback);//请求版权产品服务
    }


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
            // onDestroy sets loadingDialog to null when it was showing, so a reply arriving after
            // that is guarded here.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.show(errMsg);

        }

        public List<ServiceProductBean.DataBean> parseList(JsonElement element) {
            // The TypeToken preserves the list's element type, so Gson creates DataBean items.
            Type listType=new TypeToken<ArrayList<ServiceProductBean.DataBean>>(){}.getType();
            return new Gson().fromJson(element,listType);
        }

        public void updateList(List<ServiceProductBean.DataBean> list) {
            // Same guard as onError, applied before the new data replaces the adapter's contents.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            adapter.setNewData(list);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
