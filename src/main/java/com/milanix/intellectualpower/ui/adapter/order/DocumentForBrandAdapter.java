/*
 * Renders each attachment of a product order's child item as a row. The numeric attachment type
 * picks one of fifteen fixed name labels, and the creation time is shown with a fixed suffix. The
 * type-to-label table is character-for-character the same as the one in OfficialDocumentAdapter,
 * which renders attachments of an order category instead.
 */
package com.milanix.intellectualpower.ui.adapter.order;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.ProductOrderDetailBean;

import java.util.List;

public class DocumentForBrandAdapter extends BaseQuickAdapter<ProductOrderDetailBean.DataBean.OrderChildrenBean.AttachmentsBean, BaseViewHolder> {
    private Context context;

    /**
     * The layout id is handed to BaseQuickAdapter, which inflates it for every row; the context is
     * only stored.
     */
    public DocumentForBrandAdapter(Context context, int layoutResId, @Nullable List<ProductOrderDetailBean.DataBean.OrderChildrenBean.AttachmentsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductOrderDetailBean.DataBean.OrderChildrenBean.AttachmentsBean item) {
        bindAttachment(helper, item);
    }

    /**
     * Runs once per bound row through convert. Both text views are set on every call, so a
     * recycled row never keeps the previous attachment's name or time.
     */
    protected void bindAttachment(BaseViewHolder helper, ProductOrderDetailBean.DataBean.OrderChildrenBean.AttachmentsBean item) {
        // The empty starting value is what a type outside 1 to 15 ends up with, because the switch
        // has no default. For example, type 0 or 16 binds a blank name.
        String string = "";
        // Each case only assigns its label and breaks, so one type never falls through to the next
        // label.
        switch (item.getType()) {
          case 1:
              string="\u56de\u6267\u6587\u4ef6";
              break;
            case 2:
               string="\u53d7\u7406\u901a\u77e5\u4e66";
                break;
            case 3:
               string="\u8865\u6b63\u901a\u77e5\u4e66";
                break;
            case 4:
               string="\u521d\u5ba1\u516c\u544a\u901a\u77e5\u4e66";
                break;
            case 5:
               string="\u5f02\u8bae\u7b54\u8fa9\u901a\u77e5\u4e66";
                break;
            case 6:
               string="\u9a73\u56de\u901a\u77e5\u4e66";
                break;
            case 7:
               string="\u4e0d\u4e88\u53d7\u7406\u901a\u77e5\u4e66";
                break;
            case 8:
               string="\u516c\u5e03\u901a\u77e5\u4e66";
                break;
            case 9:
               string="\u8fdb\u5165\u5b9e\u8d28\u5ba1\u67e5\u901a\u77e5\u4e66";
                break;
            case 10:
               string="\u5ba1\u67e5\u610f\u89c1\u901a\u77e5\u4e66";
                break;
            case 11:
               string="\u6388\u6743\u901a\u77e5\u4e66";
                break;
            case 12:
               string="\u529e\u7406\u767b\u8bb0\u901a\u77e5\u4e66";
                break;
            case 13:
               string="\u8bc1\u4e66";
                break;
            case 14:
               string="\u540c\u65e5\u7533\u8bf7\u8865\u9001\u4f7f\u7528\u8bc1\u636e\u901a\u77e5\u4e66";
                break;
            case 15:
               string="\u90e8\u5206\u9a73\u56de\u901a\u77e5\u4e66";
                break;
        }
        helper.setText(R.id.tv_name,string);
        // getCreated() is joined as returned, with no date parsing or formatting, so the row shows
        // the server's value followed by the fixed suffix.
        helper.setText(R.id.tv_time,item.getCreated()+"\u4e0a\u4f20");
    }
}
