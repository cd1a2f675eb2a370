/*
 * Binds each monitored-brand row. The title shows the status name looked up in the cached status
 * list, the other text fields come from the item, and the category text comes from the category
 * constants. A delete tap passes the row's current adapter position to the registered
 * DeleteListener, while a tap on the content view goes to the adapter's item-child click listener.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.BrandStatusBean;
import com.milanix.intellectualpower.biz.enity.GuardListBean;
import com.milanix.intellectualpower.common.AppConstants;
import com.milanix.intellectualpower.utils.CacheManager;
import com.milanix.intellectualpower.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuardListAdapter extends BaseQuickAdapter<GuardListBean.DataBean.ResultBean.ListBean, BaseViewHolder> {

    private CacheManager cacheManager;


    public GuardListAdapter(int layoutResId, @Nullable List<GuardListBean.DataBean.ResultBean.ListBean> data, CacheManager cacheManager) {
        super(layoutResId, data);
        this.cacheManager = cacheManager;
    }


    @Override
    protected void convert(BaseViewHolder helper, GuardListBean.DataBean.ResultBean.ListBean item) {

        // The status list is read from the cache on every bind; when no list is cached, the title
        // is not set here.
        ArrayList<BrandStatusBean.DataBean> list = (ArrayList<BrandStatusBean.DataBean>) cacheManager.getAsObject("status");
        if (list != null && !list.isEmpty()) {
            LogUtils.debug("不为空吗：" );
            for (int i = 0; i < list.size(); i++) {
                if (item.getBrandFirstStatus() == list.get(i).getId()){
                    helper.setText(R.id.guard_title_tv,list.get(i).getName());
                }
            }
        }

        // Every type takes the default branch, so all rows bind the same way.
        switch (item.getType()) {
            default:
                helper.setText(R.id.guard_code_tv, item.getBrandRegNo());
                helper.setText(R.id.guard_name_tv, item.getBrandName());
                helper.setText(R.id.company_tv, item.getBrandApplicantName());
                //设置分类
                List<String> mCategoryNames = Arrays.asList(AppConstants.CATEGORY_CODE_NAMES);
                String categoryStr = "";
                // The last constant whose leading number equals the item's category wins; with no
                // match the category text is empty.
                for (int i = 0; i < mCategoryNames.size(); i++) {
                    if (item.getBrandCategory() == Integer.parseInt(mCategoryNames.get(i).split(" ")[0])) {
                        categoryStr = mCategoryNames.get(i);
                    }
                }
                helper.setText(R.id.category_tv, categoryStr);

                // The listener is set again on each bind and reads the position at click time, so
                // it follows the row after earlier removals.
                helper.getView(R.id.btnDelete).setOnClickListener(v -> onDeleteClick(helper, v));

                helper.addOnClickListener(R.id.content);

                break;

        }
    }

    private void onDeleteClick(BaseViewHolder helper, View v) {
        int position = helper.getAdapterPosition();
        // A DeleteListener must be set before any delete tap; the activity sets one in
        // initRecyclerView.
        deleteListener.onDel(position);
    }

    public interface DeleteListener {
        void onDel(int position);
    }

    private DeleteListener deleteListener;

    public DeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
