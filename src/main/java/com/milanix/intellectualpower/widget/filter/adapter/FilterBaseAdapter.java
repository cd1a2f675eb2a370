/*
 * Base ListView adapter over a list of items: each method that replaces or adds items changes the
 * list and then calls notifyDataSetChanged, leaving subclasses to supply only getView. Item ids
 * are just positions.
 */
package com.milanix.intellectualpower.widget.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    public List<T> items;

    public FilterBaseAdapter(List<T> items, Context context) {
        // Called before context is assigned, so context is still null during this first
        // notifyDataSetChanged.
        this.setItems(items);
        this.context = context;
    }

    public void setItems(List<T> items) {
        // A null list becomes an empty ArrayList, so getCount and the add methods never meet null.
        this.items = items == null ? new ArrayList<T>(0) : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void addItemsFirst(List<T> items) {
        // A null argument is ignored; the items go into the stored list, which is the caller's own
        // list when one was passed to setItems.
        if (items == null) return;
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    public void addItemFirst(T item) {
        if (item == null) return;
        this.items.add(0, item);
        notifyDataSetChanged();
    }

    public void addItemsLast(List<T> items) {
        if (items == null) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItemLast(T item) {
        if (item == null) return;
        this.items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids shift whenever items are inserted at the front.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
