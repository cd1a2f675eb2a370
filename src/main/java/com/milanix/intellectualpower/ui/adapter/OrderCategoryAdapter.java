/*
 * Shows order categories. Each row has a title, a computed price and a nested three-column grid of
 * its sub categories. onCreateViewHolder inflates the row, and its holder sets up the grid layout
 * manager once. bindCategory fills the title and price and gives the grid a fresh
 * SubCategoryAdapter for that category's list.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.common.AppConstants.ThirdPartyConfig;
import com.milanix.intellectualpower.utils.PriceFormatter;

import java.util.List;

public class OrderCategoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<OrderDetailBean.DataBean.CgBean> categories;

    public OrderCategoryAdapter(Context context, List<OrderDetailBean.DataBean.CgBean> items) {
        mContext = context;
        categories = items;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindCategory((CategoryViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createCategoryHolder(viewGroup, i);
    }

    @NonNull
    public CategoryViewHolder createCategoryHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_cagetory, viewGroup, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        return holder;
    }

    public void bindCategory(@NonNull CategoryViewHolder holder, int i) {
        // The title is number, name, a middle dot and the sub category count; number 3, name X and
        // 12 sub categories read "3 X·12".
        holder.titleView.setText(categories.get(i).getNum() + " " + categories.get(i).getName() + "·" + categories.get(i).getCategory().size());
        double price;
        int size = categories.get(i).getCategory().size();
        // the first 10 sub categories are covered by the base price, each further one adds to it
        if (size <= 10) {
            price = ThirdPartyConfig.DEFAULT_SCALE_LARGE;
        } else {
            // For 13 sub categories the price is 3 × DEFAULT_SCALE_SMALL + DEFAULT_SCALE_LARGE.
            // For 10 or fewer, including an empty list, it stays DEFAULT_SCALE_LARGE.
            price = ((size - 10) * ThirdPartyConfig.DEFAULT_SCALE_SMALL) + ThirdPartyConfig.DEFAULT_SCALE_LARGE;
        }
        // PriceFormatter produces the number text, and the ￥ sign and a space are put in front of
        // it.
        holder.priceView.setText("￥ " + PriceFormatter.format(price));
        // The nested adapter is set on every bind, so a recycled holder shows its new category.
        holder.subRecyclerView
.setAdapter(new SubCategoryAdapter(mContext, categories.get(i).getCategory()));


    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Holds the three views of one category row. The lookups and grid setup happen only when the
     * holder is created, not on each bind.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView priceView;
        RecyclerView subRecyclerView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ont_tv);
            priceView = itemView.findViewById(R.id.price_tv);
            subRecyclerView = itemView.findViewById(R.id.sub_recyclerView);
            // Created once per holder; auto-measure lets the nested grid size itself to its rows
            // inside the outer list.
            RecyclerView.LayoutManager manager = new GridLayoutManager(itemView.getContext(), 3);
            manager.setAutoMeasureEnabled(true);
            subRecyclerView.setLayoutManager(manager);
        }
    }
}
