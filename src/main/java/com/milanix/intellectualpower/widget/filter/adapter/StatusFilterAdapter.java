/*
 * Shows a search result's first-status facets as selectable labels in a RecyclerView, each reading
 * as the status name followed by its count in parentheses. A row draws as selected when its bean's
 * select flag is set, or else when its position equals defaultPosition, which the setters choose
 * and a click sets to -1. A click flags only the clicked bean, rebinds every row and passes the
 * bean to the OnStatusClickListener.
 */
package com.milanix.intellectualpower.widget.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.utils.UiUtils;
import com.milanix.intellectualpower.widget.filter.view.FilterCheckedTextView;

import java.util.List;

public class StatusFilterAdapter extends RecyclerView.Adapter<StatusFilterAdapter.StatusHolder> {

    private Context context;
    private List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> statuses;
    private OnStatusClickListener clickListener;
    private SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean selectedStatus;
    private TextView selectedView;
    private int selectedIndex = -1;

    /**
     * Row drawn as selected even when no bean is flagged; -1 after a click.
     */
    private int defaultPosition;

    public StatusFilterAdapter(Context context) {
        this.context = context;
    }

    public void setStatusesWithDefault(List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> statuses, int defaultPosition) {
        this.statuses = statuses;
        this.defaultPosition = defaultPosition;
        // Flags the default bean without notifying; statuses must be non-null and contain
        // defaultPosition.
        statuses.get(defaultPosition).setSelect(true);
    }

    public void setStatuses(List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> statuses, boolean isReset) {
        if (statuses != null && !statuses.isEmpty()) {
            // A reset always makes the first row the default.
            if (isReset) {
                defaultPosition = 0;
            } else {
                // Exactly two entries make the second the default, e.g. size 2 gives 1 and size 3
                // gives 0.
                if (statuses.size() == 2) {
                    defaultPosition = 1;
                } else {
                    defaultPosition = 0;
                }
            }
            this.statuses = statuses;
            notifyDataSetChanged();
        }else {
            this.statuses = statuses;
            notifyDataSetChanged();
        }
    }

    public void setOnStatusClickListener(OnStatusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnStatusClickListener {
        void onItemClickListener(SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean status);
    }

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull StatusHolder holder, int position) {
        SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean status = statuses.get(position);
        // The label joins the status name and field value, e.g. a name S with value 3 reads
        // "S(3)".
        holder.bind(status.getStatusName() + "(" + status.getFieldValue() + ")", status);
        // The select flag takes precedence; only without it does the default position decide.
        if (status.isSelect()) {
            holder.label.setSelected(true);
        } else {
            if (position == defaultPosition) {
                holder.label.setSelected(true);
            } else {
                holder.label.setSelected(false);
            }
        }
        // Horizontal padding of 10dp and vertical padding of 8dp are reapplied on each bind.
        holder.label.setPadding(UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 8), UiUtils.dp2px(context, 10), UiUtils.dp2px(context, 8));
        setClickListener(holder, position);
    }

    private void setClickListener(StatusHolder holder, int position) {
        // The lambda captures this bind's position; the rebind after each click refreshes it.
        holder.label.setOnClickListener(view -> handleItemClick(holder, position, view));
    }

    /**
     * Earlier selections are cleared, so only the clicked row stays flagged. defaultPosition becomes
     * -1 so the default row no longer shows as selected. The listener must be set.
     */
    private void handleItemClick(StatusHolder holder, int position, View view) {
        // The label is marked at once; the rebind requested below then redraws every row from its
        // flag.
        holder.label.setSelected(true);
        for (SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean status : statuses) {
            status.setSelect(false);
        }
        statuses.get(position).setSelect(true);
        defaultPosition = -1;
        selectedStatus = statuses.get(position);
        notifyDataSetChanged();
        clickListener.onItemClickListener(selectedStatus);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return statuses == null ? 0 : statuses.size();
    }

    class StatusHolder extends RecyclerView.ViewHolder {

        private FilterCheckedTextView label;

        public StatusHolder(Context context, ViewGroup parent) {
            // Inflates lv_item_filter and keeps its tv_item_filter view as the label.
            super(UiUtils.inflate(context, R.layout.lv_item_filter, parent));

            label = itemView.findViewById(R.id.tv_item_filter);
        }

        public void bind(String text, Object tag) {
            label.setTag(tag);
            label.setText(text);
        }
    }
}
