/*
 * Shows a list of plain strings, writing each one into the tv_province_city text view of its row.
 */
package com.milanix.intellectualpower.ui.adapter.brand;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;

import java.util.List;

public class TryFlowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TryFlowAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }
    // obj:第二参数装子类型
    @Override
    protected void convert(BaseViewHolder helper, String obj) {

        bindProvince(helper, obj);
    }

    /**
     * Called once per row from convert. The string is shown exactly as given.
     */
    protected void bindProvince(BaseViewHolder helper, String province) {
        helper.setText(R.id.tv_province_city, province);
    }
}
