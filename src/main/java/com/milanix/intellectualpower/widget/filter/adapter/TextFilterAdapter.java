/*
 * Extends FilterBaseAdapter into a ListView of plain text labels: each row inflates
 * lv_item_filter, whose root is cast to FilterCheckedTextView, and shows getItemText for its item.
 * Subclasses supply the text and may adjust each new label in onItemViewCreated.
 */
package com.milanix.intellectualpower.widget.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.widget.filter.view.FilterCheckedTextView;

import java.util.List;

public abstract class TextFilterAdapter<T> extends FilterBaseAdapter<T> {

    private final LayoutInflater inflater;

    public TextFilterAdapter(List<T> items, Context context) {
        super(items, context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_filter, parent, false);
            holder = new ItemHolder();
            // The layout's root view must be the FilterCheckedTextView, or this cast throws
            // ClassCastException.
            holder.textView = (FilterCheckedTextView) convertView;
            // Runs once per inflated view and not when a recycled view is reused.
            onItemViewCreated(holder.textView);
            convertView.setTag(holder);
        }else {
            // A recycled view carries its ItemHolder as its tag, so no view lookup is repeated.
            holder = (ItemHolder) convertView.getTag();
        }

        T item = items.get(position);
        holder.textView.setText(getItemText(item));
        return convertView;
    }

    /**
     * Empty by default; an override can style each label once, when it is created.
     */
    protected void onItemViewCreated(FilterCheckedTextView textView) {
    }

    public abstract String getItemText(T item);

    public static class ItemHolder {
        FilterCheckedTextView textView;
    }
}
