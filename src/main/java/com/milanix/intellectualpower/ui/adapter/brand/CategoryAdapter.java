/*
 * Lists top-level categories in a RecyclerView, with each row showing a number and a name.
 * Selected items also get a highlighted name and a count from getRedNum. Selection is read from
 * each item's isSelect flag. Clicks go to a CategoryClickListener with the position taken from the
 * tag set at bind time. The list is kept as given and must be non-null, because getItemCount reads
 * its size directly.
 */
package com.milanix.intellectualpower.ui.adapter.brand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.NiceCategoryListBean;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<NiceCategoryListBean.DataBean.ListBean> items;
    private Context context;
    /**
     * Positions handed in through setCheckItem. A value of -1 means no position has been given
     * yet.
     */
    private int selectedPosition = -1;
    private int checkedPosition = -1;

    private CategoryClickListener clickListener = null;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryHolder itemHolder = (CategoryHolder) holder;
        bindItemHolder(itemHolder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public CategoryAdapter(Context context, List<NiceCategoryListBean.DataBean.ListBean> list) {
        this.context = context;
        this.items = list;
    }

    public void setOnItemClickListener(CategoryClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only stores the two positions. It makes no notify call, so the rows are not redrawn here.
     */
    public void setCheckItem(int newPosition,int cutPosition) {
        checkedPosition = cutPosition;
        selectedPosition = newPosition;
    }

    @NonNull
    public CategoryHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_category, parent, false);
        CategoryHolder holder = new CategoryHolder(view);
        // The adapter handles clicks for every row. Rows are told apart by the position tag set in
        // bindItemHolder.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindItemHolder(@NonNull CategoryHolder holder, int position) {
        // The tag is set again on each bind so that it matches the row this view shows now.
        // onClick unboxes it into an int.
        holder.itemView.setTag(position);
        fillItemView(position, holder);
    }

    private void fillItemView(int position, CategoryHolder holder) {
        // The row index comes from the holder's adapter position, not from the position argument.
        int pos = holder.getAdapterPosition();
        NiceCategoryListBean.DataBean.ListBean item = items.get(pos);
        // The number and the name are joined by a full-width space.
        holder.nameView.setText(item.getNum() + "　" + item.getName());//类别名称


        // A selected row gets a deep orange name and a visible count view. Any other row gets the
        // normal brand text color, and its count view is set to GONE so it takes up no space.
        if (item.isSelect()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.orange_deep));
            // A zero count clears the text while the view is still made visible
            // below.
            if(item.getRedNum()!=0) {
                holder.numView.setText(String.valueOf(item.getRedNum()));//已录入红线数量
            } else {
                holder.numView.setText("");
            }
            holder.numView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_brand));
            holder.numView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is not accepted here, because size() is called on it directly.
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The cast unboxes the Integer tag that was set at bind time.
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView arrowView;
        TextView numView;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            arrowView = itemView.findViewById(R.id.right_img);
            numView = itemView.findViewById(R.id.num);

        }
    }

    public interface CategoryClickListener {
        void onItemClick(View view, int position);
    }

}
