/*
 * Lists third-level category beans in RecyclerView rows that reuse the first-brand row layout.
 * Selected items get a deep orange name and a visible select image. Selection is read from each
 * item's isSelect flag. Clicks go to a SubCategoryClickListener with the position that was stored
 * as the row's tag on each bind. The list must be non-null, because getItemCount reads its size
 * directly.
 */
package com.milanix.intellectualpower.ui.adapter.brand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.NiceCategoryListBean;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean> items;
    private Context context;
    private SubCategoryClickListener clickListener = null;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubCategoryHolder itemHolder = (SubCategoryHolder) holder;
        bindItemHolder(itemHolder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SubCategoryAdapter(Context context, List<NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean> list) {
        this.context = context;
        this.items = list;
    }

    public void setOnItemClickListener(SubCategoryClickListener listener) {
        clickListener = listener;
    }

    @NonNull
    public SubCategoryHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the same layout FirstBrandAdapter uses, so the holder looks up brand_name_first,
        // select_img and layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_first_brand, parent, false);
        SubCategoryHolder holder = new SubCategoryHolder(view);
        // The adapter handles clicks for every row. Rows are told apart by the position tag set in
        // bindItemHolder.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindItemHolder(@NonNull SubCategoryHolder holder, int position) {
        // The tag is set again on each bind so that onClick reports the position this view shows
        // now.
        holder.itemView.setTag(position);
        fillItemView(position, holder);
    }

    private void fillItemView(int position, SubCategoryHolder holder) {
        // The row index comes from the holder's adapter position, not from the position argument.
        int pos = holder.getAdapterPosition();
        NiceCategoryListBean.DataBean.ListBean.CategoryBeanX.CategoryBean item = items.get(pos);
        // The number and the name are joined by a full-width space.
        holder.nameView.setText(item.getNum() + "　" + item.getName());//类别名称


        // A selected row gets a deep orange name and a visible select image. Unlike
        // FirstBrandAdapter, an unselected row sets the image to GONE, which frees its space.
        if (item.isSelect()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.orange_deep));
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_brand));
            holder.selectImage.setVisibility(View.GONE);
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

    public class SubCategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectImage;
        RelativeLayout container;

        public SubCategoryHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.brand_name_first);
            selectImage = itemView.findViewById(R.id.select_img);
            container = itemView.findViewById(R.id.layout);
        }
    }

    public interface SubCategoryClickListener {
        void onItemClick(View view, int position);
    }

    public void onCheckChanged(int newPosition, int cutPosition) {
    }
}
