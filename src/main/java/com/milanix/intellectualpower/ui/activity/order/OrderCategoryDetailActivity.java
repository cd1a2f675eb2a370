/*
 * Shows the categories chosen for one brand on an order. While editing is allowed, it lets the
 * user open the brand editing screen with the same data. start packs the order number, brand
 * fields, category list and pay type into intent extras. setListener reads them back and decides
 * whether the modify button shows, and initView lists the categories. setListener touches
 * modify_tv, so the views must already be bound when it runs.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.brand.self.BrandListSelfActivity;
import com.milanix.intellectualpower.ui.adapter.order.OrderCategoryDetailAdapter;

import java.util.ArrayList;

public class OrderCategoryDetailActivity extends ZQActivity {
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.modify_tv)
    TextView modify_tv;
    private OrderCategoryDetailAdapter adapter;
    private ArrayList<OrderDetailBean.DataBean.CgBean> cgList;
    /**
     * All four come from intent extras and are passed on unchanged to the editing screen.
     */
    private String brandExplain, brandName, orderNo,imageUrl;
    /**
     * Both default to -1 when their extra is missing, and a pay type of -1 is what turns editing
     * on.
     */
    private int payType, brandType;

    /**
     * Each value is stored under the key that setListener reads back; renaming a key means
     * changing both places.
     */
    public static void start(Context context, String orderNo, int brandType,String imageUrl, String brandName, String brandExplain, ArrayList<OrderDetailBean.DataBean.CgBean> cgList, int payType) {
        Intent intent = new Intent(context, OrderCategoryDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("brandType", brandType);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("brandName", brandName);
        intent.putExtra("brandExplain", brandExplain);
        intent.putParcelableArrayListExtra("brandCg", cgList);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    @OnClick(R.id.modify_tv)
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_tv:
                // Forwards the values read in setListener, except the pay type.
                BrandListSelfActivity.start3(OrderCategoryDetailActivity.this, orderNo,brandType,imageUrl, brandName, brandExplain, cgList);
                break;
            default:
                break;
        }
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        orderNo = getIntent().getStringExtra("orderNo");
        brandName = getIntent().getStringExtra("brandName");
        brandType = getIntent().getIntExtra("brandType", -1);
        imageUrl = getIntent().getStringExtra("imageUrl");
        brandExplain = getIntent().getStringExtra("brandExplain");
        cgList = getIntent().getParcelableArrayListExtra("brandCg");
        payType = getIntent().getIntExtra("payType", -1);
        // Editing is offered only when no pay type was passed
        if (payType==-1){
            // With any other pay type, the button keeps whatever visibility the layout gives it.
            modify_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        // cgList is null when the "brandCg" extra is absent, and it is passed to the adapter as it
        // is.
        adapter = new OrderCategoryDetailAdapter(this, R.layout.layout_order_category_detail_list, cgList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_category_detail;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getTitleBarId() {
        return R.id.order_category_detail_title;
    }
}
