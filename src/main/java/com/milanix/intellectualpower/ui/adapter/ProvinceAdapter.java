/*
 * Shows Province entries as a tappable list with one highlighted choice. The adapter is the click
 * listener for every row view, and each view is tagged with its bound position. onClick turns the
 * tag back into a position for the registered OnProvinceClickListener. setSelectedPosition records
 * the chosen index and refreshes the whole list. updateItem gives the chosen row the checked
 * background with white text and every other row the unchecked look.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.qqtheme.framework.entity.Province;

import com.milanix.intellectualpower.R;

import java.util.ArrayList;

public class ProvinceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private ArrayList<Province> provinces;
    /**
     * Starts at -1, which means no row is highlighted.
     */
    private  int selectedIndex = -1;
    /**
     * Null until setOnItemClickListener is called; taps before that do nothing.
     */
    private  OnProvinceClickListener listener = null;

    public ProvinceAdapter(Context context, ArrayList<Province> items) {
        mContext = context;
        provinces = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ProvinceViewHolder) viewHolder,i);
    }

    @Override
    public void onClick(View v) {
        if (listener!=null){
            // Relies on the Integer tag written in bindItem for the row's current position.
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
        // A full refresh, not a single-item change, since the row that loses the highlight needs
        // redrawing too.
        notifyDataSetChanged();
    }

    @NonNull
    public ProvinceViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_layout, viewGroup, false);
        ProvinceViewHolder holder = new ProvinceViewHolder(view);
        // One listener, the adapter itself, serves all rows; the position comes from the view's
        // tag rather than a per-row listener.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindItem(@NonNull ProvinceViewHolder holder, int i) {
        updateItem(i,holder);
        // Written after updateItem on each bind, so a recycled view reports its new position when
        // tapped.
        holder.itemView.setTag(i);
    }
    @Override
    public int getItemCount() {
        return provinces.size();
    }
    public void setOnItemClickListener(OnProvinceClickListener listener){
        this.listener = listener;
    }

    private void updateItem(int i, ProvinceViewHolder holder) {
        holder.textView.setText(provinces.get(i).getAreaName());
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

    static class ProvinceViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
    public  interface OnProvinceClickListener{
        void onItemClick(View view, int position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }
}
