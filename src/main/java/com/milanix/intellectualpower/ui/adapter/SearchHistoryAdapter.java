package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.SearchDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestion list backed by its own items list instead of the ArrayAdapter's storage, so
 * getCount and getItem ignore anything added through the base class.
 */
public class SearchHistoryAdapter extends ArrayAdapter {

    private static final String TAG = "SearchHistoryAdapter";

    private LayoutInflater inflater;
    // 数据
    private List<SearchDetailBean.DataBean.BrandServiceListBean> items;


    public SearchHistoryAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        inflater=LayoutInflater.from(context);
        // Starts empty; nothing shown here fills it, so the list shows no rows until items are
        // added.
        items=new ArrayList<SearchDetailBean.DataBean.BrandServiceListBean>();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Returns the typed item so callers of the base API get the same object as getItemAt.
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Nullable
    public SearchDetailBean.DataBean.BrandServiceListBean getItemAt(int position) {
        // Throws for a position outside 0..size-1 instead of returning null.
        return items.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        SearchHistoryHolder holder=null;
        if(convertView==null){
            holder=new SearchHistoryHolder();
            // Inflated without a parent, so the row's root layout parameters from XML are not
            // applied.
            convertView= inflater.inflate(R.layout.item_rv, null);
            holder.nameView=(TextView) convertView.findViewById(R.id.textView2);
            convertView.setTag(holder);
        }
        else{
            // A recycled row already carries its holder from the first inflate, which skips
            // another findViewById.
            holder=(SearchHistoryHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getGoodsName());
        return convertView;
    }
    static class SearchHistoryHolder{
        TextView nameView;
    }
}
