/*
 * Supplies a four-tab drop-down filter menu: titles come from the constructor array, every tab is
 * 140dp wide, and positions 0 to 3 build a category, status, year and sort grid. Each grid reports
 * a confirmed choice through a lambda that passes it to the matching callback and then renames the
 * tab through FilterCallback.onFilterDone. applyFilter pushes a FilterBean's four lists into the
 * grids, so getTabView must already have built positions 0 to 3. Each callback must be set before
 * the user confirms a choice in its grid.
 */
package com.milanix.intellectualpower.widget.filter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.milanix.intellectualpower.biz.enity.FilterBean;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.biz.enity.SortBean;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.UiUtils;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.view.CategoryGridView;
import com.milanix.intellectualpower.widget.filter.view.SortGridView;
import com.milanix.intellectualpower.widget.filter.view.StatusGridView;
import com.milanix.intellectualpower.widget.filter.view.YearGridView;

import java.util.List;

public class DropMenuAdapter implements DropMenuProvider {
    private Context context;
    /**
     * One entry per tab; its length is the tab count, though getTabView builds grids only for
     * positions 0 to 3.
     */
    private String[] titles;

    public StatusCallback statusCallback;
    public YearCallback yearCallback;
    public SortCallback sortCallback;
    public MultiFilterCallback multiFilterCallback;
    private FilterCallback filterDoneListener;

    /**
     * Each grid field stays null until getTabView has built its position; applyFilter uses all
     * four.
     */
    private CategoryGridView categoryGrid;
    private StatusGridView statusGrid;
    private YearGridView yearGrid;
    private SortGridView sortGrid;

    private List<SortBean> sortItems;


    public DropMenuAdapter(Context context, String[] titles, FilterCallback filterDoneListener) {
        this.context = context;
        this.titles = titles;
        this.filterDoneListener = filterDoneListener;
    }

    @Override
    public int getTabCount() {
        return titles.length;
    }

    @Override
    public String getTabTitle(int position) {
        return titles[position];
    }

    @Override
    public int getTabWidth(int position) {
        // The width does not depend on position.
        return UiUtils.dp2px(context, 140);
    }

    @Override
    public View getTabView(int position, FrameLayout parentContainer) {
        // Positions outside 0 to 3 return the container's existing child, which is null if there
        // is none; positions 0 to 3 always get a newly built grid that also replaces the stored
        // field.
        View view = parentContainer.getChildAt(position);
        switch (position) {
            case 0: {
                view = createCategoryView();
                break;
            }
            case 1: {
                view = createStatusView();
                break;
            }
            case 2: {
                view = createYearView();
                break;
            }
            case 3: {
                view = createSortView();
                break;
            }
        }

        return view;
    }

    public void applyFilter(FilterBean bean, boolean isReset) {
        // isReset is passed unchanged to each grid's setData.
        categoryGrid.setData(bean.getCategoryDatas(),isReset);
        statusGrid.setData(bean.getStatusDatas(),isReset);
        yearGrid.setData(bean.getYearDatas(),isReset);
        sortGrid.setData(bean.getSortListData(),isReset);
        // On a reset the first three tabs get their fixed names back; the sort tab's title is not
        // touched here.
        if(filterDoneListener!=null && isReset){
            filterDoneListener.onFilterDone(0, "分类","");
            filterDoneListener.onFilterDone(1, "状态","");
            filterDoneListener.onFilterDone(2, "申请年份","");
        }
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void setYearCallback(YearCallback yearCallback) {
        this.yearCallback = yearCallback;
    }

    public void setSortCallback(SortCallback sortCallback) {
        this.sortCallback = sortCallback;
    }

    public void setMultiFilterCallback(MultiFilterCallback multiFilterCallback) {
        this.multiFilterCallback = multiFilterCallback;
    }

    private View createCategoryView() {
        categoryGrid = new CategoryGridView<>(context);
        // The chained calls return the same grid, and its sure-click lambda routes the confirmed
        // bean to onCategorySelected.
        categoryGrid.setFilter(filterDoneListener).initView().setOnSureClickListener(fieldData -> onCategorySelected(fieldData));

        return categoryGrid;
    }

    private void onCategorySelected(SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean brandCategoryBean) {
        // The field name is parsed as the category id, e.g. "12" becomes 12; a non-numeric name
        // throws NumberFormatException.
        multiFilterCallback.onMultiFilterCallbackListener(Integer.parseInt(brandCategoryBean.getFieldName()));
        updateTabTitle(0, brandCategoryBean.getBrandName());
    }

    private View createStatusView() {
        // Built the same way as the category grid, routing the confirmed status to
        // onStatusSelected.
        statusGrid = new StatusGridView<>(context).setFilter(filterDoneListener).initView().setOnSureClickListener(fieldData -> onStatusSelected(fieldData));

        return statusGrid;
    }

    private void onStatusSelected(SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean fieldData) {
        // The status id is parsed from the field name just as the category id is.
        statusCallback.onStatusFilterCallbackListener(Integer.parseInt(fieldData.getFieldName()));
        updateTabTitle(1, fieldData.getStatusName());
    }

    private View createYearView() {
        yearGrid = new YearGridView<>(context).setFilter(filterDoneListener).initView().setOnSureClickListener(fieldData -> onYearSelected(fieldData));

        return yearGrid;
    }

    private void onYearSelected(SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean fieldData) {
        // The year is passed as the raw field name string and also becomes the tab title.
        yearCallback.onYearFilterCallbackListener(fieldData.getFieldName());
        updateTabTitle(2, fieldData.getFieldName());
    }

    private View createSortView() {
        sortGrid = new SortGridView<>(context).setFilter(filterDoneListener).initView().setOnSureClickListener(fieldData -> onSortSelected(fieldData));

        return sortGrid;
    }

    private void onSortSelected(String sort) {
        sortCallback.onSortCallbackListener(sort);
        // The empty title is ignored, because updateTabTitle always gives tab 3 its fixed name.
        updateTabTitle(3, "");
    }

    /**
     * For tabs 0 to 2 the literal "全部" choice is swapped for that tab's default name, so picking
     * it restores the original label; tab 3 always shows its fixed name and other positions change
     * nothing. Without a FilterCallback only a log line is written.
     */
    private void updateTabTitle(int position, String title) {
        if(filterDoneListener!=null){
            if(position==0){
                if("全部".equals(title)){
                    title = "分类";
                }
                filterDoneListener.onFilterDone(0, title,"");
            }else if(position==1){
                if("全部".equals(title)){
                    title = "状态";
                }
                filterDoneListener.onFilterDone(1, title,"");
            }else if(position==2){
                if("全部".equals(title)){
                    title = "申请年份";
                }
                filterDoneListener.onFilterDone(2, title,"");
            }else if(position==3){
                filterDoneListener.onFilterDone(3, "排序","");
            }
        }else{
            LogUtils.log("DropMenuAdapter中设置的监听不起作用--onFilterDoneListener==null");
        }
    }

    public interface MultiFilterCallback {
        /**
         * Receives the int parsed from the chosen category's field name.
         */
        void onMultiFilterCallbackListener(int categoryId);
    }

    public interface SortCallback {
        void onSortCallbackListener(String sort);
    }

    public interface YearCallback {
        /**
         * Receives the year's field name unparsed.
         */
        void onYearFilterCallbackListener(String year);
    }

    public interface StatusCallback {
        void onStatusFilterCallbackListener(int statusId);
    }
}
