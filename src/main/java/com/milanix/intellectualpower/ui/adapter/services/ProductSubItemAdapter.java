/*
 * Shows the sub-items of a product option as clickable name labels, at most one highlighted,
 * reusing the layout_product_label row. Clicks on any item view come to this adapter, which reads
 * the position stored in the view's tag and hands it to the registered
 * ProductSubItemClickListener. Changing items or the selection redraws every row.
 */
package com.milanix.intellectualpower.ui.adapter.services;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.ProductDetailBean;

import java.util.List;

public class ProductSubItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<ProductDetailBean.DataBean.ItemsBeanX.ItemsBean> items;
    private Context context;
    /**
     * -1 means no sub-item is highlighted; a value matching no row leaves all labels plain as
     * well.
     */
    private int selectedPosition = -1;
    private ProductSubItemClickListener clickListener = null;

    public ProductSubItemAdapter(Context context, List<ProductDetailBean.DataBean.ItemsBeanX.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<ProductDetailBean.DataBean.ItemsBeanX.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full refresh redraws both the previously and newly highlighted rows.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createHolder only returns ProductSubItemViewHolder instances.
        bindHolder((ProductSubItemViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @NonNull
    public ProductSubItemViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_product_label, parent, false);
        ProductSubItemViewHolder viewHolder = new ProductSubItemViewHolder(convertView);
        // One listener serves all rows, which are told apart by tag rather than a captured
        // position.
        convertView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindHolder(@NonNull ProductSubItemViewHolder holder, int position) {
        bindText(position, holder);
        // Refreshed on every bind so a recycled view reports its current position; onClick unboxes
        // it as an int.
        holder.itemView.setTag(position);
    }

    private void bindText(int position, ProductSubItemViewHolder holder) {
        holder.label.setText(items.get(position).getName());
        // Both plain branches style alike; every bind sets colors explicitly since a recycled view
        // may still show a highlight.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                // Example: selectedPosition 3 gives row 3 #FF6A00 text and flex_check_bg, while
                // every other row gets flex_text_color_unchecked and flex_uncheck_bg.
                holder.label.setTextColor(Color.parseColor("#FF6A00"));
                holder.label.setBackgroundResource(R.drawable.flex_check_bg);
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.flex_text_color_unchecked));
                holder.label.setBackgroundResource(R.drawable.flex_uncheck_bg);
            }
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.flex_text_color_unchecked));
            holder.label.setBackgroundResource(R.drawable.flex_uncheck_bg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn before setItems supplies data.
        return items == null ? 0 : items.size();
    }

    //记录自己所写的点击事件监听器
    public void setClickListener(ProductSubItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface ProductSubItemClickListener {
        void onItemClick(View v, int position);
    }

    static class ProductSubItemViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public ProductSubItemViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.product_label);
        }
    }
}
