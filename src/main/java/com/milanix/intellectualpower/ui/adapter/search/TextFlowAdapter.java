/*
 * Shows strings as clickable labels in a RecyclerView with at most one highlighted. Every created
 * item view uses this adapter as its click listener; each bind writes the row's position into the
 * view's tag, and onClick reads it back to report that position to the registered
 * TextFlowClickListener. setItems and setSelectedPosition both redraw every row.
 */
package com.milanix.intellectualpower.ui.adapter.search;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.intellectualpower.R;

import java.util.List;

public class TextFlowAdapter extends  RecyclerView.Adapter implements View.OnClickListener{
    private List<String> items;
    private Context context;
    /**
     * -1 means nothing is highlighted; a value matching no row leaves all labels unhighlighted
     * too.
     */
    private int selectedPosition = -1;
    private TextFlowClickListener clickListener = null;
    public TextFlowAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full refresh redraws both the previously and the newly highlighted rows.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindHolder ((TextFlowViewHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
    @NonNull
    public TextFlowViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        //LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
        View convertView = LayoutInflater.from(context).inflate(R.layout.textview_flow, parent, false);
        //实例化viewHolder
        TextFlowViewHolder viewHolder = new TextFlowViewHolder (convertView);
        // One listener serves all rows; rows are told apart by tag, not by a captured position.
        convertView.setOnClickListener(this);
        return viewHolder;
    }

    public void bindHolder(@NonNull TextFlowViewHolder holder, int position) {
        bindText(position,  holder);
        // Refreshed on every bind so a recycled view reports its current position; onClick unboxes
        // it as an int.
        holder.itemView.setTag(position);
    }

    private void bindText(int position, TextFlowViewHolder holder) {
        holder.label.setText(items.get(position));
        // Both unhighlighted branches style alike, and each bind sets colors explicitly because a
        // recycled view may still carry a highlight.
        if (selectedPosition != -1) {
            if(selectedPosition == position){
                // Example: selectedPosition 2 gives row 2 #FF6A00 text and check_bg; every other
                // row gets color_666666 and uncheck_bg.
                holder.label.setTextColor(Color.parseColor("#FF6A00")) ;
                holder.label.setBackgroundResource(R.drawable.check_bg);
            }else{
                holder.label.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.label.setBackgroundResource(R.drawable.uncheck_bg);
            }
        }else{
            holder.label.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.label.setBackgroundResource(R.drawable.uncheck_bg);
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null, since its size is read directly.
        return items.size();
    }
    //记录自己所写的点击事件监听器
    public void setClickListener(TextFlowClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface TextFlowClickListener {
        void onItemClick(View v, int position);
    }

    static class TextFlowViewHolder extends RecyclerView.ViewHolder{
        TextView label;
        public TextFlowViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_province_city);
        }
    }
}
