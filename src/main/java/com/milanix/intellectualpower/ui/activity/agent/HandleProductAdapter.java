/*
 * Shows agent business categories as rows, each with a nested list of products and their prices.
 * HandleProductAdapter binds a category name and fills an inner RecyclerView with a
 * SubProductAdapter over that category's products, and tapping a product opens
 * ProductDetailActivity. Both adapters share userType, which is read once from stored preferences.
 * It decides which price is shown and is passed on to the detail screen.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.AgentProductBean;
import com.milanix.intellectualpower.ui.activity.services.ProductDetailActivity;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.utils.SpUtils;
import com.milanix.intellectualpower.utils.PriceFormatter;

import java.util.List;

/**
 * 类描述：经纪人办理业务
 */
public class HandleProductAdapter extends BaseQuickAdapter<AgentProductBean.DataBean, BaseViewHolder> {

    /**
     * Read once when the adapter is created, with -1 when nothing is stored. A later change to the
     * stored value is not seen by this adapter.
     */
    private int userType = (int) SpUtils.get(CommonApplication.getContext(), "userType", -1);

    public HandleProductAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, AgentProductBean.DataBean item) {
        convertProduct(helper, item);

    }

    /**
     * Each outer row builds a nested list of its products. The rows are recycled, so the divider
     * is added to the inner RecyclerView only on its first bind.
     */
    protected void convertProduct(BaseViewHolder helper, AgentProductBean.DataBean item) {
        helper.setText(R.id.title_handle_product, item.getName());
        RecyclerView subProduct_rv = helper.getView(R.id.subProduct_rv);
        // A new layout manager and a new inner adapter are set on every bind, because the recycled
        // RecyclerView may still hold another category's items.
        subProduct_rv.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_decor));
        // A tag keyed by the view's own id records that the divider was added. Without this check,
        // each rebind of a recycled row would stack another divider.
        if (subProduct_rv.getTag(R.id.subProduct_rv) == null) {
            subProduct_rv.addItemDecoration(dividerItemDecoration);
            subProduct_rv.setTag(R.id.subProduct_rv, dividerItemDecoration);
        }
        SubProductAdapter subProductAdapter = new SubProductAdapter(item.getProduct());
        subProduct_rv.setAdapter(subProductAdapter);
        subProductAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list returned by item.getProduct() that backs the inner
                // adapter, so the id and parent come from the tapped product.
                ProductDetailActivity.start(mContext, item.getProduct().get(position).getId(), item.getProduct().get(position).getParent(), item.getBusinessTypeId(), userType);
            }
        });
    }


    /**
     * Inner adapter for one category's products, and it reads the outer adapter's userType.
     */
    private class SubProductAdapter extends BaseQuickAdapter<AgentProductBean.DataBean.ProductBean, BaseViewHolder> {
        public SubProductAdapter(@Nullable List<AgentProductBean.DataBean.ProductBean> data) {
            super(R.layout.layout_agent_subcatory, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, AgentProductBean.DataBean.ProductBean item) {
            convertSubProduct(helper, item);

        }

        protected void convertSubProduct(BaseViewHolder helper, AgentProductBean.DataBean.ProductBean item) {
            helper.setText(R.id.name_service, item.getName());
            // userType 2 shows the VIP service charge. 1 and any other value, including the -1
            // default, show the regular charge. For example, a user with no stored type sees
            // getServiceCharge().
            switch (userType) {
                case 2:
                    helper.setText(R.id.price_service, "¥ " + PriceFormatter.format(item.getServiceChargeVip()));
                    break;

                case 1:
                    helper.setText(R.id.price_service, "¥ " + PriceFormatter.format(item.getServiceCharge()));
                    break;
                default:
                    helper.setText(R.id.price_service, "¥ " + PriceFormatter.format(item.getServiceCharge()));
                    break;
            }
        }
    }

}
