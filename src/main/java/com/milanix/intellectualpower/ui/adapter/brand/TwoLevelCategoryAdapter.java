/*
 * Lists second-level category beans in RecyclerView rows showing a number and a name. Selected
 * items get a deep orange name and a visible red-count view. Selection is read from each item's
 * isSelect flag. Clicks go to a TwoLevelCategoryClickListener with the position that was stored as
 * the row's tag on every bind. Holders are kept out of the recycled pool, and the list must be
 * non-null because getItemCount reads its size directly.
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
import com.milanix.intellectualpower.utils.LogUtils;

import java.util.List;

public class TwoLevelCategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX> items;
    private Context context;
    /**
     * selectedPosition and checkedPosition hold the positions handed in through setCheckItem. A
     * value of -1 means no position has been given yet.
     */
    private int selectedPosition = -1;
    private TwoLevelCategoryClickListener clickListener = null;
    private int checkedPosition = -1;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      TwoLevelCategoryHolder itemHolder = (TwoLevelCategoryHolder) holder;
        bindItemHolder(itemHolder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public TwoLevelCategoryAdapter(Context context, List<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX> list) {
        this.context = context;
        this.items = list;
    }

    public void setOnItemClickListener(TwoLevelCategoryClickListener listener) {
        clickListener = listener;
    }

    /**
     * Stores both positions and logs the checked one. It makes no notify call, so nothing is
     * redrawn here.
     */
    public void setCheckItem(int newPosition,int cutPosition) {
        checkedPosition = cutPosition;
        LogUtils.log("setCheckItem:" + checkedPosition);

        selectedPosition = newPosition;
    }

    @NonNull
    public TwoLevelCategoryHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_two_category, parent, false);
        TwoLevelCategoryHolder holder = new TwoLevelCategoryHolder(view);
        // The adapter handles clicks for every row. Rows are told apart by the position tag set in
        // bindItemHolder.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindItemHolder(@NonNull TwoLevelCategoryHolder holder, int position) {
        // Keeps this holder out of RecyclerView's recycled pool, so a row that scrolls back into
        // view gets a new holder.
        holder.setIsRecyclable(false);
        // The tag is set again on each bind so that onClick reports the position this view shows
        // now.
        holder.itemView.setTag(position);
        fillItemView(position, holder);
    }

    private void fillItemView(int position, TwoLevelCategoryHolder holder) {
        // The row index comes from the holder's adapter position, not from the position argument.
        int pos = holder.getAdapterPosition();
        NiceCategoryListBean.DataBean.ListBean.CategoryBeanX item = items.get(pos);
        // The number and the name are joined by a full-width space.
        holder.nameView.setText(item.getNum() + "　" + item.getName());//类别名称


        // A selected row gets a deep orange name and a visible count view. The count text is
        // written only when getRedNum is nonzero.
        if (item.isSelect()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.orange_deep));
            if(item.getRedNum()!=0) {
                holder.numView.setText(String.valueOf(item.getRedNum()));//已录入红线数量
            }
            holder.numView.setVisibility(View.VISIBLE);
        } else {
            // An unselected row goes back to the brand text color, and its count view is set to
            // GONE so it takes up no space.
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
        // Clicks that arrive before a listener is set are ignored. The tag is unboxed into an int.
        if (clickListener != null) {
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class TwoLevelCategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView arrowView;
        TextView numView;

        public TwoLevelCategoryHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            arrowView = itemView.findViewById(R.id.right_img);
            numView = itemView.findViewById(R.id.num);

        }
    }

    public interface TwoLevelCategoryClickListener {
        void onItemClick(View view, int position);
    }

}
