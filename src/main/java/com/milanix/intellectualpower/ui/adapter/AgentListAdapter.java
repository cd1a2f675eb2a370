/*
 * Fills each agent list row from an AgentListBean entry. BaseQuickAdapter calls convert for each
 * row, and convert delegates to bindAgent. bindAgent sets the text fields, normalizes the work
 * year and loads the avatar with Glide, using the context kept from construction.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.AgentListBean;

public class AgentListAdapter extends BaseQuickAdapter<AgentListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context passed to Glide for avatar loading, kept from the constructor.
     */
    private Context mContext;

    public AgentListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AgentListBean.DataBean.ListBean item) {
        bindAgent(holder, item);
    }

    protected void bindAgent(BaseViewHolder holder, AgentListBean.DataBean.ListBean bean) {
        holder.setText(R.id.title_agent, bean.getAgentType());
        holder.setText(R.id.status_agent, bean.getStatus());
        holder.setText(R.id.name_agent, bean.getName());
        holder.setText(R.id.company_agent, bean.getCompanyName());
        holder.setText(R.id.city_agent, bean.getCityName());
        // An empty or null work year clears the view, so a recycled row shows no stale text.
        if (!TextUtils.isEmpty(bean.getWorkYear())) {
            // Appends the suffix 年 only when the value lacks it, so "5" shows as "5年" while "5年"
            // is left unchanged.
            if (!bean.getWorkYear().contains("年")) {
                holder.setText(R.id.workYear_agent, bean.getWorkYear() + "年");
            } else {
                holder.setText(R.id.workYear_agent, bean.getWorkYear());
            }

        } else {
            holder.setText(R.id.workYear_agent, "");
        }

        // With an icon address, the image loads with the default avatar as placeholder and error
        // image. With none, the default avatar is loaded directly, so a recycled row never keeps
        // the previous agent's picture.
        if (!TextUtils.isEmpty(bean.getUserIcon())) {
            com.bumptech.glide.Glide.with(mContext).load(bean.getUserIcon())
                    .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions()
                            .error(R.mipmap.touxiang_default))
                            .placeholder(R.mipmap.touxiang_default))
                    .into((ImageView) holder.getView(R.id.iamge_agent));
        } else {
            com.bumptech.glide.Glide.with(mContext).load(R.mipmap.touxiang_default).into((ImageView) holder.getView(R.id.iamge_agent));

        }
    }
}
