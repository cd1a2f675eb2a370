/*
 * Lists applicant names with their counts as selectable rows in a RecyclerView and reports a
 * tapped row to an ApplicantItemClickListener. A row shows as selected when its bean's select flag
 * is set, or when it sits at selectedPosition, the default set by setData or setDataWithSelection.
 * onBindViewHolder records the last selected row it bound, both view and index. A tap uses that
 * record to unmark just that one row before marking the new one, without rebinding the list. The
 * flags live on the beans in the stored list, so they survive rebinds.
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

public class GuardApplicantFilterAdapter extends RecyclerView.Adapter<GuardApplicantFilterAdapter.ApplicantViewHolder> {
    private Context context;
    private List<GuardListBean.DataBean.BrandApplicantNameBean> items;
    /**
     * This is the default selected index, used only for rows whose flag is clear. A tap sets it to
     * -1.
     */
    private int selectedPosition;
    /**
     * Index of the row last bound or tapped as selected; -1 means no row has been recorded yet.
     */
    private int checkedPosition=-1;
    /**
     * View of the recorded row; the next tap unmarks it.
     */
    private TextView selectedView;
    private GuardListBean.DataBean.BrandApplicantNameBean selectedItem;
    private ApplicantItemClickListener itemClickListener;

    public GuardApplicantFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Flags the bean at selectedPosition directly and does not notify the adapter. It throws if
     * items is null or the index is out of range, which includes any index on an empty list.
     */
    public void setDataWithSelection(List<GuardListBean.DataBean.BrandApplicantNameBean> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        items.get(selectedPosition).setSelect(true);
    }

    public void setData(List<GuardListBean.DataBean.BrandApplicantNameBean> items, boolean isReset) {
        if (items != null && items.size() > 0) {
            // A non-empty list defaults to index 0, except when isReset is false and there are
            // exactly two rows; then it defaults to 1, so [A, B] shows B selected. Select flags
            // already set on the beans are left as they are.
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

    public void setItemClickListener(ApplicantItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ApplicantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApplicantViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ApplicantViewHolder holder, final int position) {
        final GuardListBean.DataBean.BrandApplicantNameBean item = items.get(position);
        // The label is the name with the count in parentheses, so name X with value 12 shows
        // "X(12)". The bean is kept as the view's tag.
        holder.bind(item.getFieldName() + "(" + item.getFieldValue() + ")", item);
        // Whether selection comes from the flag or the default index, the row is recorded as the
        // one the next tap must unmark. If several rows bind as selected, only the last one bound
        // is recorded.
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

    private void setClickHandler(final ApplicantViewHolder holder, final int position) {
        // The handler captures the index the row had when it was bound.
        holder.nameView.setOnClickListener((v) -> onItemClicked(holder, position, v));
    }

    private void onItemClicked(ApplicantViewHolder holder, final int position, View view) {
        // This unmarks the recorded previous row, both its view and its bean flag. When nothing
        // has been recorded yet, only the new row is marked.
        if (selectedView != null && checkedPosition!=-1) {
            selectedView.setSelected(false);
            items.get(checkedPosition).setSelect(false);
        }
        holder.nameView.setSelected(true);
        checkedPosition = position;
        selectedView=holder.nameView;
        items.get(position).setSelect(true);
        // Dropping the default means a later rebind marks only flagged rows.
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

    class ApplicantViewHolder extends RecyclerView.ViewHolder {

        private FilterCheckedTextView nameView;

        public ApplicantViewHolder(Context context, ViewGroup parent) {
            super(UiUtils.inflate(context, R.layout.lv_item_filter, parent));
            nameView = (FilterCheckedTextView) itemView.findViewById(R.id.tv_item_filter);
        }

        public void bind(String name, Object value) {
            nameView.setTag(value);
            nameView.setText(name);
        }
    }

    public interface ApplicantItemClickListener {
         void onItemClickListener(GuardListBean.DataBean.BrandApplicantNameBean item);
    }

}
