/*
 * Binds each applicant row of a guard-apply list in a BaseQuickAdapter. The row's name goes into
 * guard_tv and a quantity line into num_tv. import_iv is registered as a child click target, so
 * taps on it reach the adapter's child-click listener. convert only forwards to the protected
 * bindApplicant, which a subclass can override.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.GuardApplyInfoBean;

import java.util.List;

public class ImportGuardAdapter extends BaseQuickAdapter<GuardApplyInfoBean.DataBean.ApplicantListBean, BaseViewHolder> {

    public ImportGuardAdapter(int layoutResId, @Nullable List<GuardApplyInfoBean.DataBean.ApplicantListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GuardApplyInfoBean.DataBean.ApplicantListBean item) {
        bindApplicant(helper, item);
    }

    protected void bindApplicant(BaseViewHolder helper, final GuardApplyInfoBean.DataBean.ApplicantListBean item) {
        helper.setText(R.id.guard_tv, item.getFieldName());
        // The count is wrapped in fixed text; a field value of 5 gives "商标数量：5件".
        helper.setText(R.id.num_tv, "商标数量：" + item.getFieldValue() + "件");
        helper.addOnClickListener(R.id.import_iv);
    }
}
