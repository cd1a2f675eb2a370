/*
 * Fills the nested sub category grid inside an order category row, one text cell per CategoryBean.
 * createSubHolder creates each cell, and bindSub fills it with the bean's number followed directly
 * by its name.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The list that OrderCategoryAdapter passes for one category; its size is the cell count.
     */
    private List<OrderDetailBean.DataBean.CgBean.CategoryBean> categories;

    public SubCategoryAdapter(Context context, List<OrderDetailBean.DataBean.CgBean.CategoryBean> items) {
        mContext = context;
        categories = items;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindSub((SubCategoryViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createSubHolder(viewGroup, i);
    }

    @NonNull
    public SubCategoryViewHolder createSubHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the grid parent without attaching, so the grid's layout parameters
        // apply to the cell.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sub_cagetory, viewGroup, false);
        SubCategoryViewHolder holder = new SubCategoryViewHolder(view);
        return holder;
    }

    public void bindSub(@NonNull SubCategoryViewHolder holder, int i) {
        OrderDetailBean.DataBean.CgBean.CategoryBean bean = categories.get(i);
        // Number and name are joined with no separator, so number 2 and name X show as "2X".
        holder.textView.setText(bean.getNum() + bean.getName());
    }




    @Override
    public int getItemCount() {
        return categories.size();
    }
    static class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SubCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so bindSub only sets text.
            textView = itemView.findViewById(R.id.two_tv);
        }
    }
}
