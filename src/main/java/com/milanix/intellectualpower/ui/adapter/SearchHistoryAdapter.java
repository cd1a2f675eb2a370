/*
 * Shows search suggestions as rows of goods names. Items are kept in the ArrayAdapter's own
 * storage and read back as BrandServiceListBean, and getView reuses row views through a holder
 * kept in the view's tag.
 */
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


/**
 * Search suggestion list backed by the ArrayAdapter's storage, so getCount and getItem reflect
 * anything added through the base class.
 */
public class SearchHistoryAdapter extends ArrayAdapter {

    private static final String TAG = "SearchHistoryAdapter";

    private LayoutInflater inflater;


    public SearchHistoryAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        inflater=LayoutInflater.from(context);
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Goes through getItemAt so that both lookups return the same element.
        return getItemAt(position);
    }

    @Nullable
    public SearchDetailBean.DataBean.BrandServiceListBean getItemAt(int position) {
        // The cast throws ClassCastException if anything other than a BrandServiceListBean was
        // added through the base class.
        return (SearchDetailBean.DataBean.BrandServiceListBean) super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        SearchHistoryHolder holder=null;
        // A null convertView means no row is available for reuse, so a new row is inflated and its
        // holder is stored as the tag. Otherwise the holder is read back from the tag, which
        // avoids another findViewById.
        if(convertView==null){
            holder=new SearchHistoryHolder();
            convertView= inflater.inflate(R.layout.item_rv, null);
            holder.nameView=(TextView) convertView.findViewById(R.id.textView2);
            convertView.setTag(holder);
        }
        else{
            holder=(SearchHistoryHolder) convertView.getTag();
        }
        // The item at this position must be non-null, or the getGoodsName call throws.
        holder.nameView.setText(getItemAt(position).getGoodsName());
        return convertView;
    }
    /**
     * Caches the name TextView of one row view so it is looked up only when the row is inflated.
     */
    static class SearchHistoryHolder{
        TextView nameView;
    }
}
