/*
 * Lists the child orders of a product order: each row is numbered from its adapter position, shows
 * a label for its numeric state code and shows tip_tv only when the child has a brand name.
 */
package com.milanix.intellectualpower.ui.adapter.services;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.ProductOrderDetailBean;

import java.util.List;

public class ChildOrderAdapter extends BaseQuickAdapter<ProductOrderDetailBean.DataBean.OrderChildrenBean, BaseViewHolder> {

    @SuppressWarnings("unchecked")
    public ChildOrderAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductOrderDetailBean.DataBean.OrderChildrenBean item) {
        bindChild(helper, item);
    }

    protected void bindChild(BaseViewHolder helper, ProductOrderDetailBean.DataBean.OrderChildrenBean item) {
        // Positions are zero-based, so position 0 reads "服务 1" and position 2 reads "服务 3".
        helper.setText(R.id.service_tv, "服务 " + (helper.getAdapterPosition() + 1));
        // Codes outside 22 to 29 hit default and leave this empty, so state_tv shows blank text.
        String state = "";
        switch (item.getState()) {
            case 22:
                state = "已付款";
                break;
            case 23:
                state = "已申报";
                break;
            case 24:
                state = "已受理";
                break;
            case 25:
                state = "官方形式审查";
                break;
            case 26:
                state = "官方实质审查";
                break;
            case 27:
                state = "公示期";
                break;
            case 28:
                state = "发证阶段";
                break;
            case 29:
                state = "已完成";
                break;
            default:
                break;
        }
        helper.setText(R.id.state_tv, state);
        // setGone's flag means visible: a null or empty brand name hides tip_tv as GONE, and any
        // other name shows it.
        if (TextUtils.isEmpty(item.getBrandName())) {
            helper.setGone(R.id.tip_tv, false);
        } else {
            helper.setGone(R.id.tip_tv, true);
        }
    }
}
