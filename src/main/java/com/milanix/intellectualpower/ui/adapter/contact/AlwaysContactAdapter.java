/*
 * Binds each contact entry into a row that shows its type text and name, picks the label of the
 * name field from the apply type, and wires the edit and delete buttons as child-click targets.
 */
package com.milanix.intellectualpower.ui.adapter.contact;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.ContactListBean;

import java.util.List;

/**
 * Item type is ContactListBean.DataBean.ListBean, and each row takes its layout from the id given
 * to the constructor.
 */
public class AlwaysContactAdapter extends BaseQuickAdapter<ContactListBean.DataBean.ListBean, BaseViewHolder> {

    public AlwaysContactAdapter(int layoutResId, @Nullable List<ContactListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactListBean.DataBean.ListBean item) {
        bindContact(helper,item );

    }

    //联系人
    protected void bindContact(BaseViewHolder helper,ContactListBean.DataBean.ListBean item){
        helper.setText(R.id.type,item.getApplyTypeStr());
        // Only apply types 1 and 2 set a label on tv_name; any other value leaves that view's text
        // unchanged.
        if(item.getApplyType()==1){
            helper.setText(R.id.tv_name, R.string.contact_company_name);
        }else if(item.getApplyType()==2){
            helper.setText(R.id.tv_name, R.string.contact_person_name);
        }
        helper.setText(R.id.name, item.getApplyName());
        // addOnClickListener sends taps on these two views to the adapter's item-child click
        // listener rather than to the row's item click, so the caller tells edit from delete by
        // view id.
        helper.addOnClickListener(R.id.edit)
                .addOnClickListener(R.id.delete);
    }
}
