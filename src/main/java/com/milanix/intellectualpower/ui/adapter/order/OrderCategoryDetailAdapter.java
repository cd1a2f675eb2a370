/*
 * Binds each order category into a card showing its number and name, how many documents are
 * attached, a status line taken from the first attachment's type, an optional application number,
 * and a wrapping nested list of its sub-categories. Tapping the status text or the file area opens
 * OfficialDocumentActivity with that category's attachment list, and only when the list has
 * entries. Every bind builds a new FlexboxLayoutManager and CategoryAdapter for the nested list,
 * so it always shows the item just bound.
 */
package com.milanix.intellectualpower.ui.adapter.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.OrderDetailBean;
import com.milanix.intellectualpower.ui.activity.order.OfficialDocumentActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class OrderCategoryDetailAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.CgBean, BaseViewHolder> {
    /**
     * Needed to build the nested flexbox layout manager and to start the document activity from
     * click handlers.
     */
    private Context context;


    public OrderCategoryDetailAdapter(Context context, int layoutResId, @Nullable List<OrderDetailBean.DataBean.CgBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.CgBean item) {
        bindCategory(helper, item);
    }

    /**
     * The branch on attachments decides whether ll_file and sv_state are shown. The file-area
     * listener, the application number and the nested list are then set up for every item
     * regardless of that branch.
     */
    protected void bindCategory(BaseViewHolder helper, OrderDetailBean.DataBean.CgBean item) {
        helper.setText(R.id.tv_name, item.getNum() + " " + item.getName());
        // A null list and an empty list both take the else branch.
        if (item.getAttachments() != null && item.getAttachments().size() > 0) {
            helper.setVisible(R.id.ll_file, true);
            helper.setVisible(R.id.sv_state, true);
            // The empty-string prefix turns the int count into a CharSequence. Passing the int
            // alone would call the setText overload that takes a string resource id.
            helper.setText(R.id.tv_file_num, "" + item.getAttachments().size());

            // Only the first attachment sets the status. For example, attachments of types 2 then
            // 6 show the label for type 2, so list order from the server matters.
            int type = item.getAttachments().get(0).getType();
            SuperTextView superTextView = helper.getView(R.id.sv_state);
            // Some types share one status label: 8, 9 and 10 map to the same string, and so do 11
            // and 12.
            switch (type) {
                case 1:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5f85\u53d7\u7406");
                    break;
                case 2:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5df2\u53d7\u7406");
                    break;
                case 3:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5f85\u8865\u6b63");
                    break;
                case 4:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5df2\u521d\u6b65\u5ba1\u5b9a");
                    break;
                case 5:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5f85\u5f02\u8bae\u7b54\u8fa9");
                    break;
                case 6:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5df2\u9a73\u56de");
                    break;
                case 7:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u4e0d\u4e88\u53d7\u7406");
                    break;
                case 8:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5ba1\u67e5\u4e2d");
                    break;
                case 9:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5ba1\u67e5\u4e2d");
                    break;
                case 10:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5ba1\u67e5\u4e2d");
                    break;
                case 11:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5df2\u6388\u6743");
                    break;
                case 12:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5df2\u6388\u6743");
                    break;
                case 13:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u5df2\u53d1\u8bc1");
                    break;
                case 14:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u8865\u8bc1\u636e");
                    break;
                case 15:
                    superTextView.setLeftString("\u7533\u62a5\u72b6\u6001\uff1a\u90e8\u5206\u9a73\u56de");
                    break;
                default:
                    // An unrecognised type hides the status view, but the click listener below is
                    // still attached to it.
                    helper.setGone(R.id.sv_state, false);
                    break;
            }

            // The cast tells the lambda which SuperTextView callback interface it implements, so
            // it compiles as the left-text click listener.
            superTextView.setLeftTvClickListener((SuperTextView.OnLeftTvClickListener) () -> {
                openDocuments(item);
            });


        } else {

            // setGone with false hides both views for categories without attachments.
            helper.setGone(R.id.ll_file, false);
            helper.setGone(R.id.sv_state, false);
        }
        // This listener is attached for every category, including those whose file area is hidden.
        // openDocuments checks the list again, so a category with no attachments ignores the tap.
        helper.getView(R.id.ll_file).setOnClickListener((view) -> {
            openDocuments(item, view);
        });

        // TextUtils.isEmpty is true for both null and an empty string, and either one hides the
        // application number line.
        if (!TextUtils.isEmpty(item.getReceiptNo())) {
            helper.setVisible(R.id.tv_apply_no, true);
            helper.setText(R.id.tv_apply_no, "\u7533\u8bf7\u53f7\uff1a" + item.getReceiptNo());
        } else {
            helper.setVisible(R.id.tv_apply_no, false);
        }

        // The layout manager and adapter are replaced on every bind, so a recycled card's nested
        // list never shows another category's sub-items.
        RecyclerView categoryRv = helper.getView(R.id.cagetory_rv);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // ROW direction with WRAP places sub-category chips left to right and starts a new line
        // when the width runs out. FLEX_START packs each line toward the start edge.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        categoryRv.setLayoutManager(flexboxLayoutManager);
        CategoryAdapter categoryAdapter = new CategoryAdapter(item.getCategory());
        categoryRv.setAdapter(categoryAdapter);

    }

    /**
     * 打开文书列表
     */

    private void openDocuments(OrderDetailBean.DataBean.CgBean item) {

        // The cast needs getAttachments() to return an ArrayList at runtime, because start takes
        // that concrete type.
        if (item.getAttachments() != null && item.getAttachments().size() > 0) {
            OfficialDocumentActivity.start(context, (ArrayList<OrderDetailBean.DataBean.CgBean.AttachmentsBean>)item.getAttachments());
        }
    }

    /**
     * Does the same check and start as the one-argument form. It is the target of the file-area
     * listener, which passes in the tapped view.
     */
    private void openDocuments(OrderDetailBean.DataBean.CgBean item, View view) {
        if (item.getAttachments() != null && item.getAttachments().size() > 0) {
            OfficialDocumentActivity.start(context,(ArrayList<OrderDetailBean.DataBean.CgBean.AttachmentsBean>) item.getAttachments());
        }
    }


    /**
     * Nested adapter for one category's sub-items. The layout is fixed to item_category_tv, so
     * callers supply only the data list.
     */
    private class CategoryAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.CgBean.CategoryBean, BaseViewHolder> {

        public CategoryAdapter(@Nullable List<OrderDetailBean.DataBean.CgBean.CategoryBean> data) {
            super(R.layout.item_category_tv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.CgBean.CategoryBean item) {
            bindCategoryItem(helper, item);
        }

        protected void bindCategoryItem(BaseViewHolder helper, OrderDetailBean.DataBean.CgBean.CategoryBean item) {
            // The number and name are joined with one space, the same format bindCategory uses for
            // the parent category's title.
            helper.setText(R.id.tv_content, item.getNum() + " " + item.getName());
        }
    }
}
