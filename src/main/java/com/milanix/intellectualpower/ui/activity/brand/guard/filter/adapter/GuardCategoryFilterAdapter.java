/*
 * Shows category rows with brand name and count for selection in a RecyclerView and reports a
 * tapped row to a CategoryItemClickListener. Selection is held as a select flag on each bean plus
 * a default selectedPosition, which marks its row only while that row's flag is clear. A tap
 * clears every flag, flags the tapped bean, drops the default and rebinds the whole list, so each
 * row is redrawn from the flags. Setting data only stores the list and default and requests a
 * rebind.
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
public class GuardCategoryFilterAdapter extends RecyclerView.Adapter<GuardCategoryFilterAdapter.CategoryViewHolder> {
    private Context context;

    private List<GuardListBean.DataBean.BrandCategoryBean> items;
    /**
     * This is the default row shown as selected when its flag is clear. A tap sets it to -1.
     */
    private int selectedPosition;
    private int checkedPosition=-1;
    private TextView selectedView;
    private GuardListBean.DataBean.BrandCategoryBean selectedItem;
    private CategoryItemClickListener itemClickListener;

    public GuardCategoryFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Flags the chosen bean only when the list is non-empty; an out-of-range index on a non-empty
     * list throws. No rebind is requested, so the mark appears on the next bind.
     */
    public void setDataWithSelection(List<GuardListBean.DataBean.BrandCategoryBean> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        if(items!=null && items.size()>0){
            items.get(selectedPosition).setSelect(true);
        }
    }

    public void setData(List<GuardListBean.DataBean.BrandCategoryBean> items, boolean isReset) {
        // A non-empty list defaults to index 0, except when isReset is false and there are exactly
        // two rows, which gives 1. For example, two rows [All, A] shows A selected. Existing bean
        // flags are not cleared.
        if (items != null && items.size() > 0) {
            if (isReset) {
                selectedPosition = 0;
            } else {
                selectedPosition = 0;
                if (items.size() == 2) {
                    selectedPosition = 1;
                }
            }
            this.items = items;
            notifyDataSetChanged();
        } else {
            // A null or empty list is stored as is, and getItemCount reports 0.
            this.items = items;
            notifyDataSetChanged();
        }
    }


    public void setItemClickListener(CategoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, final int position) {
        final GuardListBean.DataBean.BrandCategoryBean item = items.get(position);
        // The label is the brand name with the count in parentheses, so brand B with value 3 shows
        // "B(3)". The bean is the view's tag.
        holder.bind(item.getBrandName() + "(" + item.getFieldValue() + ")", item);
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

    private void setClickHandler(final CategoryViewHolder holder, final int position) {
        // The handler captures the index the row had when it was bound.
        holder.nameView.setOnClickListener((v) -> onItemClicked(holder, position, v));
    }

    private void onItemClicked(CategoryViewHolder holder, final int position, View view) {
        // Clearing all flags first leaves exactly one bean flagged after a tap, whatever was
        // flagged before.
        for (GuardListBean.DataBean.BrandCategoryBean other : items) other.setSelect(false);
        items.get(position).setSelect(true);
        // With -1 the default index can no longer mark a second row when the list is rebound.
        selectedPosition=-1;
        // The full rebind redraws every row from the flags, which is what unmarks the previously
        // selected view.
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

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private FilterCheckedTextView nameView;

        public CategoryViewHolder(Context context, ViewGroup parent) {
            super(UiUtils.inflate(context, R.layout.lv_item_filter, parent));
            nameView = (FilterCheckedTextView) itemView.findViewById(R.id.tv_item_filter);
        }

        public void bind(String name, Object value) {
            nameView.setTag(value);
            nameView.setText(name);
        }
    }

    public interface CategoryItemClickListener {
         void onItemClickListener(GuardListBean.DataBean.BrandCategoryBean item);
    }
}
