/*
 * Shows year facet beans as selectable text chips in a RecyclerView and reports the chosen bean to
 * one listener. Two sources decide the highlight, and bindItem reads them together: each bean's
 * own select flag, and a default selectedPosition picked by setItems or selectItem. A click clears
 * the previously highlighted view and bean, then marks the new one. It then sets the default
 * position to -1 and calls the listener, so setOnItemClickListener has to be called before the
 * user can click.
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

/**
 * 类描述: 年份
 */
public class YearAdapter extends RecyclerView.Adapter {
    private List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> items;
    /**
     * The view currently shown as selected, paired with checkedPosition; onItemClicked reads both
     * to undo the old highlight.
     */
    private TextView selectedView;
    /**
     * The position that is highlighted by default even when its bean is not flagged; any click
     * sets it to -1, which switches this default off.
     */
    private int selectedPosition;
    /**
     * Stays -1 until a bind or a click records a highlighted position, which keeps onItemClicked
     * from clearing anything on the first tap.
     */
    private int checkedPosition=-1;
    private Context context;
    private SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean selectedBean;
    private OnItemClickListener listener;

    public YearAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and flags the bean at selectedPosition without calling
     * notifyDataSetChanged, so visible rows change only on their next bind; the position must lie
     * within items.
     */
    public void selectItem(List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        items.get(selectedPosition).setSelect(true);
    }


    public void setItems(List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> items, boolean isClearData) {
        // A null or empty list is stored as is and the default position is left unchanged;
        // getItemCount then reports 0.
        if (items == null || items.isEmpty()) {
            this.items = items;
            notifyDataSetChanged();
            return;
        }
        if (isClearData) {
            selectedPosition = 0;
        } else {
            // Without clearing, a list of exactly two items defaults to its second entry
            // (selectedPosition 1); any other size gives 0.
            selectedPosition = 0;
            if (items.size() == 2) {
                selectedPosition = 1;
            }
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context,parent);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean item = items.get(position);

        // The label is the name followed by the value in parentheses, e.g. field name 2019 with
        // value 12 shows 2019(12); the bean is stored as the view's tag.
        holder.bind(item.getFieldName()+"("+item.getFieldValue()+")", item);

        // The highlight is carried by the view's selected state, not by FilterCheckedTextView's
        // checked state, and it is set to false explicitly for other rows because holders are
        // reused.
        if (item.isSelect()) {
            holder.checkedTextView.setSelected(true);
            selectedView = holder.checkedTextView;
            checkedPosition=position;
        } else {
            if (position == selectedPosition) {
                holder.checkedTextView.setSelected(true);
                selectedView = holder.checkedTextView;
                checkedPosition=position;
            } else {
                holder.checkedTextView.setSelected(false);
            }
        }
        // Padding of 10dp left and right and 8dp top and bottom, converted to pixels for this
        // context.
        holder.checkedTextView.setPadding(UiUtils.dp2px(context,10),UiUtils.dp2px(context,8),UiUtils.dp2px(context,10),UiUtils.dp2px(context,8));
        bindClickListener(holder, position);
    }

    private void bindClickListener(ViewHolder holder, int position) {
        // The lambda keeps the position from bind time; a later bind of the same holder replaces
        // it with the new position.
        holder.checkedTextView.setOnClickListener(v -> onItemClicked(holder, position, v));
    }

    private void onItemClicked(ViewHolder holder, int position, View v) {
        if (selectedView!=null&&checkedPosition!=-1){
            selectedView.setSelected(false);
            items.get(checkedPosition).setSelect(false);
        }
        holder.checkedTextView.setSelected(true);
        checkedPosition=position;
        selectedView = holder.checkedTextView;
        items.get(position).setSelect(true);
        // With -1, the default position no longer re-highlights its row on later binds, so only
        // flagged beans stay highlighted.
        selectedPosition = -1;
        selectedBean=items.get(position);
        // Called with no null check.
        listener.onItemClickListener(selectedBean);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private FilterCheckedTextView checkedTextView;

        public ViewHolder(Context context, ViewGroup parent) {
            // Inflates lv_item_filter into the parent through UiUtils and keeps its tv_item_filter
            // view for binding.
            super(UiUtils.inflate(context, R.layout.lv_item_filter, parent));
            checkedTextView = (FilterCheckedTextView) itemView.findViewById(R.id.tv_item_filter);
        }

        public void bind(String text, Object data) {
            checkedTextView.setTag(data);
            checkedTextView.setText(text);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean facetApplicantItemBean);
    }
}
