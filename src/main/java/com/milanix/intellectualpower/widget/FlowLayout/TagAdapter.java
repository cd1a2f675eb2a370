/*
 * Supplies a list of strings to an adapter-driven view as tags. Each item is a TextView inflated
 * from lv_item_filter with the string as its text. isSelected reports whether a position equals
 * the one stored by setSelectedPosition.
 */
package com.milanix.intellectualpower.widget.FlowLayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milanix.intellectualpower.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 文字标签适配器：每个字符串一个标签，selectedPosition 为初始选中位置（-1 不选）
 */
public class TagAdapter extends BaseAdapter implements ItemSelectChecker {

    private final Context context;
    /**
     * The adapter owns this list; setData copies the items in, so later changes to the caller's
     * list do not show here.
     */
    private final List<String> data = new ArrayList<>();
    private int selectedPosition = -1;

    public TagAdapter(Context context) {
        this.context = context;
    }

    /**
     * list must not be null, since addAll(null) throws NullPointerException; an empty list clears
     * all tags and refreshes.
     */
    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 不刷新，需要时由调用方 notifyDataSetChanged
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public boolean isSelected(int position) {
        // With selectedPosition at -1 this is false for every position, because positions start at
        // 0.
        return position == selectedPosition;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call inflates a new view with no parent. The cast
        // requires the root of lv_item_filter to be a TextView.
        TextView tag = (TextView) View.inflate(context, R.layout.lv_item_filter, null);
        tag.setText(data.get(position));
        return tag;
    }
}
