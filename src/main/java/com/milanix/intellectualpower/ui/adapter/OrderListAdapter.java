/*
 * Shows a list of orders, each row with a title and a check mark drawn from the order's own select
 * flag. One click handler, the adapter itself, serves every row: binding stores the row index in
 * the view's tag, and onClick reads it back and passes it to the registered OnItemClickListener2.
 * The adapter never changes the select flags, so a caller that toggles them must notify the
 * adapter to redraw.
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
import com.milanix.intellectualpower.biz.enity.OrderListBean;
import com.milanix.intellectualpower.utils.LogUtils;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<OrderListBean.DataBean> orders;
    private int selectedPosition = -1;
    private int checkedPosition = -1;

    private OnItemClickListener2 itemClickListener = null;

    public OrderListAdapter(Context context, List<OrderListBean.DataBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener2) {
        this.itemClickListener = itemClickListener2;
    }

    public void setCheckItem(int selectedPosition, int checkedPosition) {
        this.checkedPosition = checkedPosition;
        LogUtils.debug("setCheckItem:" + this.checkedPosition);
        this.selectedPosition = selectedPosition;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createOrderViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindOrderViewHolder((OrderViewHolder) viewHolder, i);
    }

    @NonNull
    public OrderViewHolder createOrderViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_work, viewGroup, false);
        OrderViewHolder vh = new OrderViewHolder(v);
        // Registered once per holder at creation; the row index comes from the tag, which each
        // bind refreshes, so a recycled view reports its current position.
        v.setOnClickListener(this);
        return vh;
    }

    public void bindOrderViewHolder(@NonNull OrderViewHolder orderViewHolder, int i) {
        orderViewHolder.itemView.setTag(i);
        bindOrderItem(i, orderViewHolder);
    }

    private void bindOrderItem(int i, OrderViewHolder viewHolder) {
        // The bean is looked up by the holder's adapter position rather than by the index argument
        // i.
        OrderListBean.DataBean dataBean = orders.get(viewHolder.getAdapterPosition());
        viewHolder.titleView.setText(dataBean.getTitle());
        // A selected order gets the rb_checked image as its number background, and any other order
        // gets the plain rb image.
        if (dataBean.isSelect()) {
            viewHolder.numView.setBackgroundResource(R.mipmap.rb_checked);
        } else {
            viewHolder.numView.setBackgroundResource(R.mipmap.rb);
        }
    }

    @Override
    public int getItemCount() {
        // A null order list counts as empty, so the list shows no rows instead of failing.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Clicks are dropped while no listener is registered; the tag is unboxed to the
            // position stored at bind.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, numView;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            numView = itemView.findViewById(R.id.num);
        }
    }
}
