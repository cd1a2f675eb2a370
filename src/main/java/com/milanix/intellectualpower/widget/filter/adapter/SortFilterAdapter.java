/*
 * Shows sort options as labels in a RecyclerView and lets the user pick one; positions 0, 1 and 2
 * each have their own end drawables, in an unselected and a checked form. Binding marks a row
 * selected when its SortBean is flagged or it is the default row, and records that label and index
 * in selectedView and selectedIndex. A click reverts that recorded row and its drawable, marks the
 * clicked row and sends its sort value to the OnSortClickListener, which must be set beforehand.
 */
package com.milanix.intellectualpower.widget.filter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SortBean;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.UiUtils;
import com.milanix.intellectualpower.widget.filter.view.FilterCheckedTextView;

import java.util.List;

public class SortFilterAdapter extends RecyclerView.Adapter<SortFilterAdapter.SortHolder> {

    private Context context;
    private List<SortBean> sortItems;
    /**
     * Sort value of the row clicked last.
     */
    private String selectedSort;
    private OnSortClickListener clickListener;
    /**
     * Label last bound or clicked as selected; handleItemClick reverts exactly this view.
     */
    private TextView selectedView;
    /**
     * Index matching selectedView; -1 until a row has been bound or clicked as selected.
     */
    private int selectedIndex = -1;

    private int defaultPosition;

    public SortFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Flags the default bean without notifying; sortItems must be non-null and contain
     * defaultPosition.
     */
    public void setSortItemsWithDefault(List<SortBean> sortItems, int defaultPosition) {
        this.sortItems = sortItems;
        this.defaultPosition = defaultPosition;
        sortItems.get(defaultPosition).setSelect(true);
    }

    public void setSortItems(List<SortBean> sortItems, boolean isReset) {
        // Only a reset moves the default back to the first row and redraws; otherwise the list is
        // replaced and rows change at their next bind.
        if(isReset){
            defaultPosition = 0;
            this.sortItems = sortItems;
            notifyDataSetChanged();
        }
        this.sortItems = sortItems;
    }

    public void setOnSortClickListener(OnSortClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnSortClickListener {
        void onItemClickListener(String sort);
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        SortBean sortBean = sortItems.get(position);
        holder.bind(sortBean.getName(), sortBean);
        if (sortBean.isSelect()) {
            holder.label.setSelected(true);
            // Recording the label here lets a later click clear it without searching the rows.
            selectedView = holder.label;
            selectedIndex = position;
        } else {
            if (position == defaultPosition) {
                holder.label.setSelected(true);
                selectedView = holder.label;
                selectedIndex = position;
            } else {
                holder.label.setSelected(false);
            }
        }
        // Padding of 10dp on every side, converted to pixels for each bind.
        holder.label.setPadding(UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 10));
        setClickListener(holder, position);

    }

    private void setClickListener(SortHolder holder, int position) {
        holder.label.setOnClickListener(view -> handleItemClick(holder, position, view));
        // Drawables go back to their unselected form on every bind, so a checked drawable set by a
        // click lasts until the row is rebound.
        updateDrawable(holder, position);

    }

    private void handleItemClick(SortHolder holder, int position, View view) {
        // Reverts the previous row: index 0 loses its drawable, index 2 gets sort_down_un and any
        // other index gets sort_un, and its bean's flag is cleared.
        if (selectedView != null && selectedIndex != -1) {
            LogUtils.log("multiSelectOne:" + selectedView + ">>>>>>>>>>>seletpositionOne:" + selectedIndex);
            selectedView.setSelected(false);
            sortItems.get(selectedIndex).setSelect(false);
            if (selectedIndex == 0) {
                selectedView.setCompoundDrawables(null, null, null, null);
            } else if (selectedIndex == 2) {
                Drawable down = context.getResources().getDrawable(R.drawable.sort_down_un,null);
                // setCompoundDrawables draws nothing without bounds; the minimum size draws the
                // image at its natural size.
                down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                selectedView.setCompoundDrawables(null, null, down, null);
            } else {
                Drawable up = context.getResources().getDrawable(R.drawable.sort_un,null);
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                selectedView.setCompoundDrawables(null, null, up, null);
            }

        }
        holder.label.setSelected(true);
        selectedIndex = position;
        selectedView = holder.label;
        sortItems.get(position).setSelect(true);
        // -1 keeps the initial default row from drawing as selected when rows are rebound later.
        defaultPosition = -1;
        selectedSort = sortItems.get(position).getSort();
        // The listener runs before the clicked row's drawable is swapped.
        clickListener.onItemClickListener(selectedSort);
        // The clicked row's drawable: none at 0, sort_check_up at 1 and sort_check at any higher
        // position.
        if (position == 0) {
            holder.label.setCompoundDrawables(null, null, null, null);
        } else if(position==1){
            Drawable up_press = context.getResources().getDrawable(R.drawable.sort_check_up,null);
            up_press.setBounds(0, 0, up_press.getMinimumWidth(), up_press.getMinimumHeight());
            holder.label.setCompoundDrawables(null, null, up_press, null);
        }else{
            Drawable down_press = context.getResources().getDrawable(R.drawable.sort_check,null);
            down_press.setBounds(0, 0, down_press.getMinimumWidth(), down_press.getMinimumHeight());
            holder.label.setCompoundDrawables(null, null, down_press, null);
        }
    }

    private void updateDrawable(SortHolder holder, int position) {
        // Positions above 2 keep whatever drawables the recycled label already had.
        switch (position) {
            case 0:
                holder.label.setCompoundDrawables(null, null, null, null);
                break;
            case 1:
                Drawable up = context.getResources().getDrawable(R.drawable.sort_un,null);
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                holder.label.setCompoundDrawables(null, null, up, null);
                break;
            case 2:
                Drawable down = context.getResources().getDrawable(R.drawable.sort_down_un,null);
                down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                holder.label.setCompoundDrawables(null, null, down, null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return sortItems == null ? 0 : sortItems.size();
    }

    class SortHolder extends RecyclerView.ViewHolder {

        private FilterCheckedTextView label;

        public SortHolder(Context context, ViewGroup parent) {
            // Inflates item_filter_sort and keeps its tv_item_filter view as the label.
            super(UiUtils.inflate(context, R.layout.item_filter_sort, parent));

            label = itemView.findViewById(R.id.tv_item_filter);
        }

        public void bind(String text, Object tag) {
            label.setTag(tag);
            label.setText(text);
        }
    }
}
