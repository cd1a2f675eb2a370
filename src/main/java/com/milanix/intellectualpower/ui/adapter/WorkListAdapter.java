/*
 * Binds order beans to RecyclerView rows that show a title and a checked or unchecked indicator,
 * and reports row clicks to a WorkItemClickListener. Every row is created with this adapter as its
 * click handler and is tagged with its position on each bind, so onClick can pass that position
 * back. The indicator follows each item's isSelect flag.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.OrderListByPparentBean;
import com.milanix.intellectualpower.utils.LogUtils;

import java.util.List;

public class WorkListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<OrderListByPparentBean.DataBean> dataList;
    private Context context;
    /**
     * Positions handed in through setCheckItem. A value of -1 means no position has been given
     * yet.
     */
    private int selectedPosition = -1;
    private int checkedPosition = -1;
    private WorkItemClickListener clickListener = null;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WorkItemHolder itemHolder = (WorkItemHolder) holder;
        bindItemHolder(itemHolder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public WorkListAdapter(Context context, List<OrderListByPparentBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(WorkItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Stores both positions and logs the checked one. It makes no notify call, so it does not
     * redraw anything by itself.
     */
    public void setCheckItem(int newPosition, int cutPosition) {
        checkedPosition = cutPosition;
        LogUtils.log("setCheckItem:" + checkedPosition);

        selectedPosition = newPosition;
    }

    @NonNull
    public WorkItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_work, parent, false);
        WorkItemHolder holder = new WorkItemHolder(view);
        // The adapter is the one click handler for every row. Rows are told apart by the position
        // tag that bindItemHolder sets.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindItemHolder(@NonNull WorkItemHolder holder, int position) {
        // Keeps this holder out of RecyclerView's recycled pool, so a row that scrolls back into
        // view gets a new holder instead of a reused one.
        holder.setIsRecyclable(false);

        // The tag is set again on each bind so that the boxed position matches the row this view
        // shows now. onClick unboxes it.
        holder.itemView.setTag(position);
        fillItemView(position, holder);
    }

    private void fillItemView(int position, WorkItemHolder holder) {
        // The row index comes from the holder's adapter position, not from the position argument.
        int pos = holder.getAdapterPosition();
        OrderListByPparentBean.DataBean item = dataList.get(pos);
        holder.nameView.setText(item.getTitle());


        // The numView background serves as the check mark: rb_checked when the item is selected
        // and rb otherwise.
        if (item.isSelect()) {
            holder.numView.setBackgroundResource(R.mipmap.rb_checked);
        } else {
            holder.numView.setBackgroundResource(R.mipmap.rb);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if (clickListener != null) {
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface WorkItemClickListener {
        void onItemClick(View view, int position);
    }

    public class WorkItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView arrowView;
        TextView numView;

        public WorkItemHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            arrowView = itemView.findViewById(R.id.right_img);
            numView = itemView.findViewById(R.id.num);

        }
    }
}
