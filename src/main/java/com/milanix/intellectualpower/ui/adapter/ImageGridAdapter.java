/*
 * Shows the picked images as square cells. While fewer than selectMax images are picked, it also
 * shows one trailing cell that asks the caller to add more. The list is set from outside and read
 * on every bind. Taps on the add cell go to the required add listener, and taps on an image go to
 * the optional item listener.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.milanix.intellectualpower.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 已选图片九宫格：末尾一格为“添加”，选满 selectMax 张后不再显示
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {

    /**
     * @描述 点击“添加”格
     */
    public interface OnAddClickListener {
        void onAddPicClick();
    }

    /**
     * @描述 点击已选图片
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private final OnAddClickListener addClickListener;
    private OnItemClickListener2 itemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public ImageGridAdapter(Context context, OnAddClickListener addClickListener) {
        this.context = context;
        this.addClickListener = addClickListener;
    }

    /**
     * Keeps the caller's list without copying it and does not notify, so the caller must refresh
     * the adapter after changing the list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * The add cell sits just past the last image; for example, with 3 images it is position 3.
     */
    private boolean isAddCell(int position) {
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // With 3 of 9 picked this gives 4 cells, the last being the add cell. With 9 of 9 it gives
        // 9 cells, so isAddCell never matches and the add cell disappears.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Each cell is a quarter of the screen width on each side, and the margins are in pixels.
        int size = context.getResources().getDisplayMetrics().widthPixels / 4;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(8, 8, 8, 8);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        if (isAddCell(position)) {
            imageView.setImageResource(R.drawable.mine_add);
            // Cells are recycled between the add role and the image role, so the description is
            // set here and cleared again in the image branch.
            imageView.setContentDescription("添加图片");
            imageView.setOnClickListener(v -> addClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // Uses the compressed file when the media has been compressed, and the original path
        // otherwise.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).into(imageView);
        imageView.setContentDescription(null);
        imageView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Reads the position at click time so it stays correct after items move. It can be
                // RecyclerView.NO_POSITION if the item was just removed.
                itemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
