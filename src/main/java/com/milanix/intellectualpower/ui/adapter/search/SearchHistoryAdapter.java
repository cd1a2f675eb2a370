/*
 * Feeds past search keywords into a list view through ArrayAdapter while keeping its own history
 * list instead of the superclass storage; getCount, getItem and getView all read that list.
 * setHistory swaps the list and redraws, and each row reuses a tagged holder so recycling only
 * resets the keyword text.
 */
package com.milanix.intellectualpower.ui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends ArrayAdapter {
    private static final String TAG = "SearchHistoryAdapter";
    private LayoutInflater inflater;
    private List<SearchHistoryBean> history;
    public SearchHistoryAdapter(Context context, int layout) {
        super(context,layout);
        inflater = LayoutInflater.from(context);
        // Starts empty so getCount returns 0 until setHistory is called.
        history = new ArrayList<>();
    }

    public void setHistory(List<SearchHistoryBean> history) {
        // Kept by reference; the list must not be null because getCount calls size on it.
        this.history = history;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder ;
        if (convertView == null){
            holder = new HistoryViewHolder ();
            // With a null parent, the layout params on the item layout's root are not applied.
            convertView = inflater.inflate(R.layout.item_search_history, null);
            holder.keywordView = (TextView) convertView.findViewById(R.id.tv_keyword);
            convertView.setTag(holder);
        }else{
            holder = (HistoryViewHolder) convertView.getTag();
        }
        holder.keywordView.setText(history.get(position).getKeyWord());
        return convertView;
    }

    public SearchHistoryBean getHistoryItem(int position) {
        return history.get(position);
    }

    @Override
    public int getCount() {
        return history.size();
    }

    static class HistoryViewHolder {
        TextView keywordView;
    }
}
