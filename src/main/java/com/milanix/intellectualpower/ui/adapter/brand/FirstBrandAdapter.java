/*
 * Shows category names with a single selection that the adapter keeps itself. Tapping a row stores
 * its adapter position in selectedPosition and rebinds every row. bindItemHolder then shows the
 * select image only on the row whose position matches.
 */
package com.milanix.intellectualpower.ui.adapter.brand;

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

public class FirstBrandAdapter extends RecyclerView.Adapter {
    private List<NiceCategoryListBean.DataBean.ListBean> items;
    /**
     * The starting value of -1 matches no row, so every select image begins INVISIBLE.
     */
    private int selectedPosition = -1;

    public FirstBrandAdapter(List<NiceCategoryListBean.DataBean.ListBean> list) {
        this.items = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FirstBrandHolder itemHolder = (FirstBrandHolder) holder;
        bindItemHolder(itemHolder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public FirstBrandHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_first_brand, parent, false);
        FirstBrandHolder holder =new FirstBrandHolder(view);
        // Only the container layout listens for taps, not the whole item view.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with row 2 selected, tapping row 5 sets this to 5. The full rebind
                // below then hides the image on row 2 and shows it on row 5.
                selectedPosition =holder.getAdapterPosition();
                // Shows the image on the tapped row right away, before the rebind reaches it.
                holder.selectImage.setVisibility(View.VISIBLE);
                // A full refresh is needed because the row selected before, wherever it is, has to
                // be rebound to hide its image.
                FirstBrandAdapter.this.notifyDataSetChanged();
            }
        });
        return holder;
    }

    public void bindItemHolder(@NonNull FirstBrandHolder holder, int position) {
        // This uses the bind position directly, unlike the other category adapters, which read the
        // holder's adapter position.
        NiceCategoryListBean.DataBean.ListBean item = items.get(position);
        holder.nameView.setText(item.getName());//类别名称

        if (position == selectedPosition) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space, so the row layout does not shift when the
            // selection moves.
            holder.selectImage.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read without a check.
        return items.size();
    }

    public class FirstBrandHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectImage;
        RelativeLayout container;

        public FirstBrandHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.brand_name_first);
            selectImage = itemView.findViewById(R.id.select_img);
            container = itemView.findViewById(R.id.layout);
        }
    }

}
