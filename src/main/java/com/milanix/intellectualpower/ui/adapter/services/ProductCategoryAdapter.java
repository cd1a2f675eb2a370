/*
 * Shows service categories as rows, each holding a nested vertical RecyclerView of its products.
 * Binding a category builds a fresh inner adapter and a click handler that opens
 * ProductDetailActivity with the clicked product's id, the category id and the sourceType and
 * priceMode given at construction. priceMode also picks which charge each product row shows.
 */
package com.milanix.intellectualpower.ui.adapter.services;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.ServiceProductBean;
import com.milanix.intellectualpower.ui.activity.services.ProductDetailActivity;
import com.milanix.intellectualpower.utils.PriceFormatter;

import java.util.ArrayList;

public class ProductCategoryAdapter extends BaseQuickAdapter<ServiceProductBean.DataBean, BaseViewHolder> {

    /**
     * Only passed through to ProductDetailActivity.start; nothing here branches on it.
     */
    private int sourceType;
    /**
     * 1 shows the service charge, 2 the VIP charge; any other value falls back to the service
     * charge.
     */
    private int priceMode;

    public ProductCategoryAdapter(@Nullable ArrayList<ServiceProductBean.DataBean> data, int sourceType, int priceMode) {
        super(R.layout.layout_service_catory, data);
        this.sourceType = sourceType;
        this.priceMode = priceMode;

    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceProductBean.DataBean item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(BaseViewHolder helper, ServiceProductBean.DataBean item) {
        helper.setText(R.id.title_service, item.getName());
        RecyclerView rv = (RecyclerView) helper.getView(R.id.sub_rv);
        // A new layout manager is set on every bind, replacing whatever a recycled row carried.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Built on every bind, though only the first bind of a given RecyclerView attaches it.
        DividerItemDecoration decoration = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_decor));
        // The divider is added once per RecyclerView; later rebinds of a recycled row keep it.
        if (rv.getTag(R.id.sub_rv) == null) {
            rv.addItemDecoration(decoration);
            rv.setTag(R.id.sub_rv, decoration);
        }
        // A new inner adapter per bind, so a recycled row never keeps another category's products.
        ProductSubAdapter adapter = new ProductSubAdapter(item.getProduct());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the inner list, which is item.getProduct(), so the lookup
                // matches the clicked row; item is the category captured for this bind.
                ProductDetailActivity.start(mContext, item.getProduct().get(position).getId(), item.getId(), sourceType, priceMode);
            }
        });
    }

    /**
     * Non-static inner class so bindProduct can read the outer priceMode at bind time.
     */
    private class ProductSubAdapter extends BaseQuickAdapter<ServiceProductBean.DataBean.ProductBean, BaseViewHolder> {

        public ProductSubAdapter(@Nullable ArrayList<ServiceProductBean.DataBean.ProductBean> data) {
            super(R.layout.layout_service_subcatory, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceProductBean.DataBean.ProductBean item) {
            bindProduct(helper, item);
        }

        protected void bindProduct(BaseViewHolder helper, ServiceProductBean.DataBean.ProductBean item) {
            helper.setText(R.id.name_service, item.getName());
            switch (priceMode) {
                case 1:
                    helper.setText(R.id.price_service, "¥" + PriceFormatter.format(item.getServiceCharge()));
                    break;
                case 2:
                    helper.setText(R.id.price_service, "¥" + PriceFormatter.format(item.getServiceChargeVip()));
                    break;
                default:
                    helper.setText(R.id.price_service, "¥" + PriceFormatter.format(item.getServiceCharge()));
                    break;
            }
        }
    }
}
