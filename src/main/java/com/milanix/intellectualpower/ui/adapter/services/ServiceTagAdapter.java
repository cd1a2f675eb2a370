/*
 * Supplies tag views for product detail options and reports which position is selected so the flow
 * layout can mark it. Items are added or replaced through addItems and replaceItems, which notify
 * the layout. The selected index is changed separately through setSelectedPosition.
 */
package com.milanix.intellectualpower.ui.adapter.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.ProductDetailBean;
import com.milanix.intellectualpower.widget.FlowLayout.ItemSelectChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over product detail tag items that also tells the flow layout which position is drawn as
 * selected. T is the item type: second-level ItemsBeanX or third-level ItemsBean tags.
 */
public class ServiceTagAdapter<T> extends BaseAdapter implements ItemSelectChecker {

    /**
     * Final and owned by the adapter; callers' lists are copied in with addAll and never kept.
     */
    private final List<T> items;
    private final Context context;
    /**
     * Holds a single index, so at most one tag reads as selected. It starts at 0, so the first tag
     * counts as selected until set.
     */
    public int selectedPosition;

    public ServiceTagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the items are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call and ignores convertView, so no view is recycled.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_tag, null);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);

        String name = nameOf(items.get(position));
        // This is false only when name is null, so a tag with no name keeps the layout's default
        // text.
        if (name instanceof String) {
            textView.setText(name);
        }
        return convertView;
    }

    public void addItems(List<T> items) {
        // Appends to the items already present; replaceItems starts the list over.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clears before adding so the list holds only the new items. addItems then sends the single
     * change notification.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        addItems(items);
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger a relayout for the highlight
     * to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * @描述 标签文字：二级、三级服务项的名称
     */
    private static String nameOf(Object item) {
        // Any item that is not an ItemsBeanX is cast to ItemsBean, so T must be one of those two
        // types or getView throws ClassCastException.
        if (item instanceof ProductDetailBean.DataBean.ItemsBeanX) {
            return ((ProductDetailBean.DataBean.ItemsBeanX) item).getName();
        }
        return ((ProductDetailBean.DataBean.ItemsBeanX.ItemsBean) item).getName();
    }

    @Override
    public boolean isSelected(int position) {
        // Compares only with the stored index, so a selectedPosition outside the list leaves no
        // tag selected.
        return position == selectedPosition;
    }
}
