package com.milanix.intellectualpower.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.MsgListBean;

import java.util.List;

/**
 * Message rows with a delete button; deletions go to a listener that must be set before any click.
 */
public class MsgListAdapter extends BaseQuickAdapter<MsgListBean.DataBean.ListBean, BaseViewHolder> {
    private MsgActionListener listener;

    public MsgListAdapter(int layoutResId, @Nullable List<MsgListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgListBean.DataBean.ListBean item) {
        bindMsg(holder, item);
    }

    protected void bindMsg(BaseViewHolder holder, MsgListBean.DataBean.ListBean bean) {
        // Tags the row with the message id so code holding the view can find the message.
        holder.itemView.setTag(bean.getId());
        // The dot is hidden when isNotRead() is true and shown otherwise.
        if (bean.isNotRead()) {
            holder.getView(R.id.red_tv).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.red_tv).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.title_msg, bean.getSubject());
        holder.setText(R.id.date_msg, bean.getUpdateTime());
        holder.setText(R.id.detail_msg, bean.getMessage());
        // A new listener is set on every bind so it always uses this holder's current position; a
        // null listener throws on click.
        holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition() can be NO_POSITION (-1) while the row is being removed.
                listener.onDelete(holder.getAdapterPosition());
            }
        });
        holder.addOnClickListener(R.id.content);
    }


    public MsgActionListener getListener() {
        return listener;
    }

    public void setListener(MsgActionListener listener) {
        this.listener = listener;
    }

    public interface MsgActionListener {
        void onDelete(int position);
        void onContentClick(int position);
    }
}
