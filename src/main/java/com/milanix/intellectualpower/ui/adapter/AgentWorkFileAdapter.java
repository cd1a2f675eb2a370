/*
 * Lists JobBean work entries. convert hands each entry to bindJob, which formats a year-month date
 * range and sets company, job title and description. It also registers the date view for child
 * clicks.
 */
package com.milanix.intellectualpower.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.JobBean;

import java.util.List;

public class AgentWorkFileAdapter extends BaseQuickAdapter<JobBean,BaseViewHolder> {
    public AgentWorkFileAdapter(int layoutResId, @Nullable List<JobBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, JobBean item) {
        bindJob(holder,item);
    }

    /**
     * Dates need at least one '-' and keep only year and month. For example, 2019-01-10 to
     * 2999-12-31 reads 2019-01 - 至今.
     */
    protected void bindJob(BaseViewHolder holder, JobBean bean) {
        // If either date is empty the date view is cleared.
        if (!TextUtils.isEmpty(bean.getStartTime()) && !TextUtils.isEmpty(bean.getEndTime())) {
            String endTime;
            // 2999-12-31 stands for a job that is still ongoing
            if (bean.getEndTime().equals("2999-12-31")) {
                endTime = "至今";
            } else {
                endTime = bean.getEndTime().split("-")[0] + "-" + bean.getEndTime().split("-")[1];
            }
            String startTime = bean.getStartTime().split("-")[0] + "-" + bean.getStartTime().split("-")[1];
            holder.setText(R.id.date, startTime + " - " + endTime);
        } else {
            holder.setText(R.id.date, "");
        }

        holder.setText(R.id.companyName_file, bean.getCompanyName());
        holder.setText(R.id.jobtitle_file, bean.getJobTitle());
        holder.setText(R.id.workdesc_file, bean.getWorkDesc());

        // Registers the date view with BaseQuickAdapter's child click handling. A tap on it then
        // reaches the adapter's item child click listener with this row's position.
        holder.addOnClickListener(R.id.date);
    }
}
