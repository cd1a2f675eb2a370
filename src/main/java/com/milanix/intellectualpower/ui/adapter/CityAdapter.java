/*
 * Displays a list of City entries as selectable text items and reports taps. Each row view gets
 * the adapter itself as click listener and its position as tag; onClick reads that tag and
 * forwards it to the registered OnItemClickListener2. setSelectedPosition stores one highlighted
 * index and redraws all rows. updateItem paints the matching row with the checked style and every
 * other row with the unchecked one.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;

import com.milanix.intellectualpower.R;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<City>  cities;
    /**
     * -1 means nothing is selected; any other value is compared against row positions.
     */
    private  int selectedIndex = -1;
    /**
     * Optional; taps are ignored while it is null.
     */
    private  OnItemClickListener2 listener = null;



    public CityAdapter(Context context, List<City> items) {
        mContext = context;
        cities = items;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((CityViewHolder) viewHolder,i);
    }

    @Override
    public void onClick(View v) {
        if (listener!=null){
            // The tag is the Integer position set in bindItem, so the reported position is the one
            // from the row's last bind.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup,i);
    }
    public  void setSelectedPosition(int position){
        selectedIndex = position;
        // Redraws every row because the previously highlighted row must be reset as well as the
        // new one lit.
        notifyDataSetChanged();
    }

    @NonNull
    public CityViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_layout, viewGroup, false);
        CityViewHolder holder = new CityViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    public void bindItem(@NonNull CityViewHolder holder, int i) {
        updateItem(i,holder);
        // The tag is refreshed on every bind because recycled views move to new positions.
        holder.itemView.setTag(i);
    }
    @Override
    public int getItemCount() {
        return cities.size();
    }
    public void setOnItemClickListener(OnItemClickListener2 listener){
        this.listener = listener;
    }

    private void updateItem(int i, CityViewHolder holder) {
        holder.textView.setText(cities.get(i).getAreaName());
        // Both unselected branches set the unchecked style explicitly, so a recycled view never
        // keeps a highlight from an earlier row.
        if (selectedIndex!=-1){
            if (selectedIndex==i){
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.textView.setBackgroundResource(R.drawable.agent_check_bg);
            }else{
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
                holder.textView.setBackgroundResource(R.drawable.uncheck_bg);
            }
        }else{
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
            holder.textView.setBackgroundResource(R.drawable.uncheck_bg);
        }
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
    public  interface OnItemClickListener2{
        void onItemClick(View view, int position);
    }



    @Override
    public long getItemId(int i) {
        return i;
    }
}
