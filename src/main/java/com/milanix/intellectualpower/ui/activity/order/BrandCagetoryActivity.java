/*
 * Lists the brand categories of one order in a vertical list with a custom divider. setListener
 * copies the category list from the "orderBean" intent extra into cgList. initView hands that same
 * list to the adapter, so the copy must happen first for rows to appear. With no extra, the list
 * stays empty and the screen shows no rows.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.OrderCategoryAdapter;
import com.luck.picture.lib.R;

import java.util.ArrayList;
import java.util.List;

public class BrandCagetoryActivity extends ZQActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderDetailBean.DataBean orderBean;
    private OrderCategoryAdapter adapter;

    /**
     * Created empty when the activity is constructed, so the adapter always receives a non-null
     * list even when the extra is missing.
     */
    private List<OrderDetailBean.DataBean.CgBean> cgList=new ArrayList<>();

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        orderBean = getIntent().getParcelableExtra("orderBean");
        if (orderBean==null)return;
        // Copies the elements instead of keeping the bean's own list, so the adapter reads a list
        // owned by this activity.
        cgList.addAll(orderBean.getCg());
    }

    @Override
    protected void initView() {
        adapter = new OrderCategoryAdapter(BrandCagetoryActivity.this,cgList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the app's item_decor drawable, drawn between items of
        // the vertical list.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, com.milanix.intellectualpower.R.drawable.item_decor));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getLayoutId() {
        return com.milanix.intellectualpower.R.layout.activity_brand_cagetory;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getTitleBarId() {
        return com.milanix.intellectualpower.R.id.order_cagetory;
    }
}
