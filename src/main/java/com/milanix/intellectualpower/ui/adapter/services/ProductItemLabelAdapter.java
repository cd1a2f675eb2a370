/*
 * Shows product option groups as clickable name labels in a RecyclerView. Each item view's clicks
 * go to this adapter, which reads the position stored in the view's tag and passes it to the
 * registered ProductItemClickListener. Highlighting combines selectedPosition with each item's
 * isSelect flag: the selected row is highlighted only while its flag is false.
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

public class ProductItemLabelAdapter extends  RecyclerView.Adapter implements View.OnClickListener {
    private List<ProductDetailBean.DataBean.ItemsBeanX> items;
    private Context context;
    /**
     * Starts at -1, which matches no row, so every label starts unhighlighted.
     */
    private int selectedPosition = -1;
    private ProductItemClickListener clickListener = null;
    public ProductItemLabelAdapter(Context context, List<ProductDetailBean.DataBean.ItemsBeanX> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<ProductDetailBean.DataBean.ItemsBeanX> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Only the position changes here; each item's isSelect flag is left as is, yet it still
        // decides whether the selected row highlights.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindHolder ((ProductItemLabelViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @NonNull
    public ProductItemLabelViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_product_label, parent, false);
        ProductItemLabelViewHolder viewHolder = new ProductItemLabelViewHolder (convertView);
        // One listener serves all rows; the row is identified later by its tag.
        convertView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindHolder(@NonNull ProductItemLabelViewHolder holder, int position) {
        bindText(position,  holder);
        // Refreshed on each bind so a recycled view reports its current position when clicked.
        holder.itemView.setTag(position);
    }

    private void bindText(int position, ProductItemLabelViewHolder holder) {
        holder.label.setText(items.get(position).getName());
        if (selectedPosition == position) {
            // Example: selectedPosition 1 with item 1's isSelect false gives row 1 #FF6A00 text
            // and flex_check_bg; if isSelect is true, row 1 draws unchecked like every other row.
            if (items.get(position).isSelect()) {
                holder.label.setTextColor(context.getResources().getColor(R.color.flex_text_color_unchecked));
                holder.label.setBackgroundResource(R.drawable.flex_uncheck_bg);
            } else {
                holder.label.setTextColor(Color.parseColor("#FF6A00"));
                holder.label.setBackgroundResource(R.drawable.flex_check_bg);
            }
        } else {
            // Non-selected rows are reset explicitly so a recycled view drops an earlier
            // highlight.
            holder.label.setTextColor(context.getResources().getColor(R.color.flex_text_color_unchecked));
            holder.label.setBackgroundResource(R.drawable.flex_uncheck_bg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter works before data is set.
        return items == null ? 0 : items.size();
    }
    //记录自己所写的点击事件监听器
    public void setClickListener(ProductItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Clicks before a listener is set are ignored.
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface ProductItemClickListener {
        void onItemClick(View v, int position);
    }

    static class ProductItemLabelViewHolder extends RecyclerView.ViewHolder{
        TextView label;
        public ProductItemLabelViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.product_label);
        }
    }
}
