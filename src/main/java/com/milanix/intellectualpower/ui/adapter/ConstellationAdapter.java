/*
 * Backs a list-style AdapterView with plain strings, one text row per item, and highlights one
 * chosen row. getView reuses a converted row through the ViewHolder stored in its tag. Otherwise
 * it inflates a new row and binds its TextView with ButterKnife. updateItem then sets the text and
 * the checked or unchecked style by comparing the position with selectedIndex.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milanix.intellectualpower.R;

import java.util.List;

public class ConstellationAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> items;
    /**
     * -1 leaves every row unchecked.
     */
    private int selectedIndex = -1;

    public ConstellationAdapter(Context mContext, List<String> items) {
        this.mContext = mContext;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedIndex = position;
        // Triggers getView for the visible rows, so both the old and new choice are restyled.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ConstellationAdapter.ViewHolder holder;
        // A recycled view already carries its holder in its tag, so the layout is inflated and
        // bound only for new rows.
        if (view != null) {
            holder = (ConstellationAdapter.ViewHolder) view.getTag();
        } else {
            // Inflated with a null parent, so the row is not attached here; the list view attaches
            // the returned view.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_constellation_layout, null);
            holder = new ConstellationAdapter.ViewHolder(view);
            view.setTag(holder);
        }
        updateItem(i, holder);
        return view;
    }
    private void updateItem(int i, ConstellationAdapter.ViewHolder holder) {
        holder.mText.setText(items.get(i));
        if (selectedIndex != -1) {
            if (selectedIndex == i) {
                holder.mText.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mText.setBackgroundResource(R.drawable.agent_check_bg);
            } else {
                holder.mText.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
                holder.mText.setBackgroundResource(R.drawable.uncheck_bg);
            }
        } else {
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
            holder.mText.setBackgroundResource(R.drawable.uncheck_bg);
        }
    }

    static class ViewHolder {
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
