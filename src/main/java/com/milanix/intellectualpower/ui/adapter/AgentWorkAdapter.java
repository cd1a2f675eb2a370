/*
 * Shows an agent's work history. convert passes each AgentWorkListBean to bindWork, which builds a
 * year-month date range and sets the company, job title and description text.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.AgentDetailBane;

import java.util.List;

public class AgentWorkAdapter extends BaseQuickAdapter<AgentDetailBane.DataBean.AgentWorkListBean, BaseViewHolder> {
    public AgentWorkAdapter(int layoutResId, @Nullable List<AgentDetailBane.DataBean.AgentWorkListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, AgentDetailBane.DataBean.AgentWorkListBean item) {
        bindWork(holder, item);
    }

    /**
     * Dates are expected as year-month-day strings containing at least one '-'. Only the first two
     * parts are kept, so 2015-03-01 to 2018-07-31 shows as 2015-03 - 2018-07.
     */
    protected void bindWork(BaseViewHolder holder, AgentDetailBane.DataBean.AgentWorkListBean bean) {
        // Both dates must be non-empty, otherwise the date view is cleared.
        if (!TextUtils.isEmpty(bean.getStartTime()) && !TextUtils.isEmpty(bean.getEndTime())) {
            String endTime;
            // 2999-12-31 stands for a job that is still ongoing
            if (bean.getEndTime().equals("2999-12-31")) {
                endTime = "至今";
            } else {
                endTime = bean.getEndTime().split("-")[0] + "-" + bean.getEndTime().split("-")[1];
            }
            // The start date is always trimmed the same way, since it has no ongoing marker.
            String startTime = bean.getStartTime().split("-")[0] + "-" + bean.getStartTime().split("-")[1];
            holder.setText(R.id.startTime, startTime + " - " + endTime);
        } else {
            holder.setText(R.id.startTime, "");
        }
        // These three fields are set outside the date check, so they update even when the dates
        // are missing.
        holder.setText(R.id.companyName, bean.getCompanyName());
        holder.setText(R.id.jobTitle, bean.getJobTitle());
        holder.setText(R.id.workDesc, bean.getWorkDesc());
    }
}
