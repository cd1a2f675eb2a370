/*
 * Lists application years with their counts as selectable rows in a RecyclerView and reports a
 * tapped row to a YearItemClickListener. A row shows as selected when its bean's select flag is
 * set, or when it sits at the default selectedPosition. While binding, the adapter records the
 * last selected row it bound as a view and an index. A tap unmarks that recorded row's view and
 * flag, then marks the tapped row directly, with no rebind of the list. The flags stay on the
 * beans of the stored list across rebinds.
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

public class GuardYearFilterAdapter extends RecyclerView.Adapter<GuardYearFilterAdapter.YearViewHolder> {
    private Context context;
    private List<GuardListBean.DataBean.BrandApplicantYearBean> items;
    /**
     * This is the default selected index, consulted only for rows whose flag is clear. A tap sets
     * it to -1.
     */
    private int selectedPosition;
    /**
     * Index of the row last bound or tapped as selected; -1 means no row has been recorded yet.
     */
    private int checkedPosition=-1;
    /**
     * View of that recorded row, unmarked by the next tap.
     */
    private TextView selectedView;
    private GuardListBean.DataBean.BrandApplicantYearBean selectedItem;
    private YearItemClickListener itemClickListener;

    public GuardYearFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list and default index and flags the bean without notifying the adapter, so the
     * rows change only on the next bind.
     */
    public void setDataWithSelection(List<GuardListBean.DataBean.BrandApplicantYearBean> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        // Throws if items is null; an out-of-range selectedPosition marks nothing.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            items.get(selectedPosition).setSelect(true);
        }
    }

    public void setData(List<GuardListBean.DataBean.BrandApplicantYearBean> items, boolean isReset) {
        // A non-empty list defaults to index 0, except when isReset is false and there are exactly
        // two rows, which gives 1: [Y1, Y2] shows Y2 selected. Bean flags are not cleared here.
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


    public void setItemClickListener(YearItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public YearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YearViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final YearViewHolder holder, final int position) {
        final GuardListBean.DataBean.BrandApplicantYearBean item = items.get(position);
        // The label is the year text with its count in parentheses, so year Y with value 4 shows
        // "Y(4)". The bean is the view's tag.
        holder.bind(item.getFieldName() + "(" + item.getFieldValue() + ")", item);
        // Either way a selected row is recorded for the next tap to unmark. If more than one row
        // binds as selected, only the last one bound is kept.
        if (item.isSelect()) {
            holder.nameView.setSelected(true);
            selectedView=holder.nameView;
            checkedPosition=position;
        } else {
            if (position == selectedPosition) {
                holder.nameView.setSelected(true);
                selectedView=holder.nameView;
                checkedPosition=position;
            } else {
                holder.nameView.setSelected(false);
            }
        }
        // Padding is reapplied on every bind: 10 dp left and right, 8 dp top and bottom.
        holder.nameView.setPadding(UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 8), UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 8));
        setClickHandler(holder, position);
    }

    private void setClickHandler(final YearViewHolder holder, final int position) {
        // The handler captures the index the row had when it was bound.
        holder.nameView.setOnClickListener((v) -> onItemClicked(holder, position, v));
    }

    private void onItemClicked(YearViewHolder holder, final int position, View view) {
        // This unmarks only the recorded row, both its view and its flag. Before anything is
        // recorded, the tap just marks the new row.
        if (selectedView != null && checkedPosition!=-1) {
            selectedView.setSelected(false);
            items.get(checkedPosition).setSelect(false);
        }
        holder.nameView.setSelected(true);
        checkedPosition = position;
        selectedView=holder.nameView;
        items.get(position).setSelect(true);
        // With the default gone, a later rebind marks only flagged rows.
        selectedPosition=-1;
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

    public interface YearItemClickListener {
        void onItemClickListener(GuardListBean.DataBean.BrandApplicantYearBean item);
    }

    class YearViewHolder extends RecyclerView.ViewHolder {

        private FilterCheckedTextView nameView;

        public YearViewHolder(Context context, ViewGroup parent) {
            super(UiUtils.inflate(context, R.layout.lv_item_filter, parent));
            nameView = (FilterCheckedTextView) itemView.findViewById(R.id.tv_item_filter);
        }

        public void bind(String name, Object value) {
            nameView.setTag(value);
            nameView.setText(name);
        }
    }

}
