/*
 * Shows product detail entries as clickable name labels in a RecyclerView with at most one
 * highlighted. Item views send clicks to this adapter, which reads the position saved in the
 * view's tag during binding and reports it to the registered ProductLabelClickListener. setItems
 * and setSelectedPosition each redraw every row.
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

public class ProductLabelAdapter extends  RecyclerView.Adapter implements View.OnClickListener {
    private List<ProductDetailBean.DataBean> items;
    private Context context;
    /**
     * -1 means nothing is highlighted; any value that matches no row gives the same result.
     */
    private int selectedPosition = -1;
    private ProductLabelClickListener clickListener = null;
    public ProductLabelAdapter(Context context, List<ProductDetailBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<ProductDetailBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redrawing everything updates both the old and the new highlighted rows.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createHolder only returns ProductLabelViewHolder instances.
        bindHolder ((ProductLabelViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @NonNull
    public ProductLabelViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_product_label, parent, false);
        ProductLabelViewHolder viewHolder = new ProductLabelViewHolder (convertView);
        // A single listener serves all rows; the tag, not a captured position, identifies the row.
        convertView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindHolder(@NonNull ProductLabelViewHolder holder, int position) {
        bindText(position,  holder);
        // Set after the text on each bind so a recycled view reports its current position; onClick
        // unboxes it as an int.
        holder.itemView.setTag(position);
    }

    private void bindText(int position, ProductLabelViewHolder holder) {
        holder.label.setText(items.get(position).getName());
        // Both unhighlighted branches style alike; colors are set on every bind because a recycled
        // view may carry an earlier highlight.
        if (selectedPosition != -1) {
            if(selectedPosition == position){
                // Example: selectedPosition 0 gives row 0 #FF6A00 text and flex_check_bg; rows 1
                // and 2 get flex_text_color_unchecked and flex_uncheck_bg.
                holder.label.setTextColor(Color.parseColor("#FF6A00")) ;
                holder.label.setBackgroundResource(R.drawable.flex_check_bg);
            }else{
                holder.label.setTextColor(context.getResources().getColor(R.color.flex_text_color_unchecked));
                holder.label.setBackgroundResource(R.drawable.flex_uncheck_bg);
            }
        }else{
            holder.label.setTextColor(context.getResources().getColor(R.color.flex_text_color_unchecked));
            holder.label.setBackgroundResource(R.drawable.flex_uncheck_bg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return items == null ? 0 : items.size();
    }
    //记录自己所写的点击事件监听器
    public void setClickListener(ProductLabelClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface ProductLabelClickListener {
        void onItemClick(View v, int position);
    }

    static class ProductLabelViewHolder extends RecyclerView.ViewHolder{
        TextView label;
        public ProductLabelViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.product_label);
        }
    }
}
