/*
 * Shows first-level status rows with status name and count for selection in a RecyclerView and
 * reports a tapped row to a StatusItemClickListener. A row is marked when its bean's select flag
 * is set, or when it is at the default selectedPosition and its flag is clear. A tap clears every
 * flag, flags the tapped bean, sets the default to -1 and rebinds all rows. The views are
 * therefore always redrawn from the flags rather than unmarked one by one.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.GuardListBean;
import com.milanix.intellectualpower.utils.UiUtils;
import com.milanix.intellectualpower.widget.filter.view.FilterCheckedTextView;

import java.util.List;

/**
 * A tap clears the earlier pick, so one row stays marked, as in the applicant and year adapters.
 */
public class GuardStatusFilterAdapter extends RecyclerView.Adapter<GuardStatusFilterAdapter.StatusViewHolder> {
    private Context context;
    private List<GuardListBean.DataBean.BrandFirstStatusBean> items;
    /**
     * This is the default row shown as selected when its flag is clear. A tap sets it to -1.
     */
    private int selectedPosition;
    private int checkedPosition=-1;
    private TextView selectedView;
    private GuardListBean.DataBean.BrandFirstStatusBean selectedItem;
    private StatusItemClickListener itemClickListener;

    public GuardStatusFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list and default index and flags that bean without notifying the adapter, so the
     * mark shows on the next bind.
     */
    public void setDataWithSelection(List<GuardListBean.DataBean.BrandFirstStatusBean> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        // Throws if items is null, or if selectedPosition is out of range for a non-empty list.
        if (!items.isEmpty()) {
            items.get(selectedPosition).setSelect(true);
        }
    }

    public void setData(List<GuardListBean.DataBean.BrandFirstStatusBean> items, boolean isReset) {
        // A non-empty list defaults to index 0. The one exception is isReset false with exactly
        // two rows, which gives 1: [S0, S1] shows S1 selected. Flags already on the beans are
        // kept.
        if (items != null && items.size() > 0) {
            selectedPosition= 0;
            if (isReset) {
                selectedPosition = 0;
            } else  {
                selectedPosition = 0;
                if (items.size() == 2) {
                    selectedPosition = 1;
                }
            }
            this.items = items;
            notifyDataSetChanged();
        } else {
            // A null or empty list is still stored, and getItemCount then reports 0.
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(StatusItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final StatusViewHolder holder, final int position) {
        final GuardListBean.DataBean.BrandFirstStatusBean item = items.get(position);
        // The label is the status name with the count in parentheses, so status S with value 7
        // shows "S(7)". The bean is the view's tag.
        holder.bind(item.getStatusName() + "(" + item.getFieldValue() + ")", item);
        // A set selected flag wins over the default position.
        if (item.isSelect()) {
            holder.nameView.setSelected(true);
        } else {
            if (position == selectedPosition) {
                holder.nameView.setSelected(true);
            } else {
                holder.nameView.setSelected(false);
            }
        }
        // Padding is reapplied on every bind: 10 dp left and right, 8 dp top and bottom.
        holder.nameView.setPadding(UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 8), UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 8));
        setClickHandler(holder, position);
    }

    private void setClickHandler(final StatusViewHolder holder, final int position) {
        // The handler captures the index the row had when it was bound.
        holder.nameView.setOnClickListener((v) -> onItemClicked(holder, position, v));
    }

    private void onItemClicked(StatusViewHolder holder, final int position, View view) {
        // Clearing every flag before setting the tapped one leaves exactly one bean flagged.
        for (GuardListBean.DataBean.BrandFirstStatusBean other : items) other.setSelect(false);
        items.get(position).setSelect(true);
        // Without this, the default row would still show as selected after the rebind whenever its
        // flag was clear.
        selectedPosition=-1;
        // The full rebind redraws all rows from the flags, so the previous pick is unmarked.
        notifyDataSetChanged();
        selectedItem = items.get(position);
        // Throws if setItemClickListener was never called.
        itemClickListener.onItemClickListener(selectedItem);
    }

    @Override
    public int getItemCount() {
        // A null list, as before any data is set, shows no rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    class StatusViewHolder extends RecyclerView.ViewHolder {

        private FilterCheckedTextView nameView;

        public StatusViewHolder(Context context, ViewGroup parent) {
            super(UiUtils.inflate(context, R.layout.lv_item_filter, parent));
            nameView = (FilterCheckedTextView) itemView.findViewById(R.id.tv_item_filter);
        }

        public void bind(String name, Object value) {
            nameView.setTag(value);
            nameView.setText(name);
        }
    }

    public interface StatusItemClickListener {
         void onItemClickListener(GuardListBean.DataBean.BrandFirstStatusBean item);
    }
}
