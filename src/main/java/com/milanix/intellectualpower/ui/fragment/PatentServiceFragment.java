/*
 * Shows a list of service products in a RecyclerView and fills it from one network request.
 * initView builds the loading dialog and an adapter over the initially empty products list, then
 * initData calls loadProducts, which shows the dialog and asks NormalOrderApi for the product
 * list. The requestCallback field turns the JSON reply into DataBean objects with Gson, dismisses
 * the dialog and hands the list to the adapter, or shows the error message as a toast.
 * loadProducts relies on initView having run first, since it calls show on the dialog that
 * initView creates.
 */
package com.milanix.intellectualpower.ui.fragment;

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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PatentServiceFragment extends CommonLazyFragment {


	private LoadingDialog loadingDialog=null;

	@BindView(R.id.patent_rv)
	RecyclerView patent_rv;
	/**
	 * Set per instance by newInstance; it is not restored after process death since nothing goes
	 * into arguments.
	 */
	private int category;
	private ProductCategoryAdapter adapter;
	private ArrayList<ServiceProductBean.DataBean> products = new ArrayList<>();

	public static PatentServiceFragment newInstance(int flag) {
		PatentServiceFragment fragment = new PatentServiceFragment();
		fragment.category = flag;
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_patent_service;
	}

	@Override
	protected int getTitleBarId() {
		return 0;
	}


	@Override
	protected void initView() {
		loadingDialog=new LoadingDialog(mActivity,true);
		// The same constant 3 is passed to getProductList in loadProducts, and category comes from
		// newInstance.
		adapter = new ProductCategoryAdapter(products, 3,category);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
		patent_rv.setLayoutManager(layoutManager);
		patent_rv.setAdapter(adapter);
		LogUtils.log("专利fragment：");
	}

	@Override
	protected void initData() {
		loadProducts();
	}


	private void loadProducts() {
		loadingDialog.show();
		NormalOrderApi normalOrderApi=new NormalOrderApi();
		// The cast requires the hosting activity to implement LifecycleProvider; any other host
		// throws ClassCastException here.
		normalOrderApi.getProductList(3,(com.trello.rxlifecycle2.LifecycleProvider) mActivity,requestCallback);

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is only nulled when it was showing; callbacks check for null before
		// dismissing.
		if (loadingDialog!=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}

	/**
	 * Built once with the fragment, so its methods read loadingDialog and adapter at the moment
	 * the reply arrives, not when the request starts.
	 */
	RHttpCallback<List<ServiceProductBean.DataBean>> requestCallback=new RHttpCallback<List<ServiceProductBean.DataBean>>() {

		@Override
		public List<ServiceProductBean.DataBean> convert(JsonElement data) {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// DataBean objects rather than generic maps.
			Type type = new TypeToken<ArrayList<ServiceProductBean.DataBean>>(){}.getType();
			List<ServiceProductBean.DataBean> productBeans=new Gson().fromJson(data,type);
			return productBeans;
		}

		@Override
		public void onSuccess(List<ServiceProductBean.DataBean> entity) {
			if (loadingDialog!=null) loadingDialog.dismiss();
			// The list from convert goes straight to the adapter, which displays it in place of
			// the earlier contents.
			adapter.setNewData(entity);
		}

		@Override
		public void onError(int code, String msg) {
			if (loadingDialog!=null) loadingDialog.dismiss();
			// The server message is passed straight through; a null msg goes to ToastUtils.show unchanged.
			ToastUtils.show(msg);

		}

		@Override
		public void onCancel() {

		}
	};

}
