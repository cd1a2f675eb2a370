/*
 * Supplies the four tabs of a drop-down filter menu and relays what the user confirms in each.
 * getTabView builds a grid view for tabs 0 to 3 (category, status, year, applicant) and keeps it
 * in a field. Each grid's confirmed item goes to an on…Selected method, which reports a value to
 * the matching listener and then rewrites the tab title through the shared FilterCallback.
 * updateData pushes fresh lists into all four grids, so every tab view must already be built when
 * it is called, or it throws on a null field. The listeners are set through their setters and must
 * be in place before their tab confirms a pick.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard.filter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.milanix.intellectualpower.biz.enity.FilterGuardBean;
import com.milanix.intellectualpower.biz.enity.GuardListBean;
import com.milanix.intellectualpower.ui.activity.brand.guard.filter.view.GuardApplicantGridView;
import com.milanix.intellectualpower.ui.activity.brand.guard.filter.view.GuardCategoryGridView;
import com.milanix.intellectualpower.ui.activity.brand.guard.filter.view.GuardStatusGridView;
import com.milanix.intellectualpower.ui.activity.brand.guard.filter.view.GuardYearGridView;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.UiUtils;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.adapter.DropMenuProvider;

public class GuardFilterPanel implements DropMenuProvider {

    private Context context;
    /**
     * These are the tab labels, and their count is the tab count. getTabView builds views only for
     * indexes 0 to 3.
     */
    private String[] titles;
    /**
     * This callback is shared: it is handed to every grid and used to rewrite tab titles. It may
     * be null, and then no title is changed.
     */
    private FilterCallback menu;

    private GuardYearGridView yearGridView;
    private GuardCategoryGridView categoryGridView;
    private GuardApplicantGridView applicantGridView;
    private GuardStatusGridView statusGridView;

    public GuardFilterPanel(Context context, String[] titles, FilterCallback menu) {
        this.context = context;
        this.titles = titles;
        this.menu = menu;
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
        // Every tab gets the same width: 140 dp converted to pixels for this context's display.
        return UiUtils.dp2px(context, 140);
    }

    @Override
    public View getTabView(final int position, FrameLayout parentContainer) {
        // The view starts as the container's existing child at this index, or null if there is
        // none. Only indexes outside 0 to 3 return it unchanged.
        View tabView = parentContainer.getChildAt(position);
        // Each call for 0 to 3 builds a new grid and overwrites its field, so updateData and the
        // selection handlers work on the grid built most recently.
        switch (position) {
            case 0:
                tabView = createCategoryView();
                break;
            case 1:
                tabView = createStatusView();
                break;
            case 2:
                tabView = createYearView();
                break;
            case 3:
                tabView = createApplicantView();
                break;
        }
        return tabView;
    }

    /**
     * isReset is passed to each grid's setData. When isReset is true and a menu exists, all four
     * tab titles are also restored to their default labels, the same ones updateMenuTitle uses for
     * "全部".
     */
    public void updateData(FilterGuardBean filterBean, boolean isReset) {
        categoryGridView.setData(filterBean.getCategoryDatas(), isReset);
        statusGridView.setData(filterBean.getStatusDatas(), isReset);
        yearGridView.setData(filterBean.getYearDatas(), isReset);
        applicantGridView.setData(filterBean.getApplicantDatas(), isReset);
        if (menu != null && isReset) {
            menu.onFilterDone(0, "分类", "");
            menu.onFilterDone(1, "状态", "");
            menu.onFilterDone(2, "申请年份", "");
            menu.onFilterDone(3, "申请人", "");
        }
    }

    /**
     * These fields are public and stay null until set. The on…Selected handlers call them without
     * a null check, so each must be set before its tab confirms a pick.
     */
    public StatusListener statusListener;
    public SortListener sortListener;
    public YearListener yearListener;
    public CategoryListener categoryListener;

    public void setStatusListener(StatusListener listener){
        statusListener = listener;
    }

    public void setYearListener(YearListener listener){
        yearListener = listener;
    }

    public void setSortListener(SortListener listener){
        sortListener = listener;
    }

    public void setCategoryListener(CategoryListener listener){
        categoryListener = listener;
    }

    /*
     * 分类
     * */
    private View createCategoryView() {
        categoryGridView = new GuardCategoryGridView<>(context);
        // The chain hands the shared menu to the grid and routes the item given to its sure
        // listener into onCategorySelected. The grid itself is returned as the tab view.
        categoryGridView.setFilterCallback(menu).setup().setSureListener(item -> onCategorySelected(item));
        return categoryGridView;
    }
    /**
     * The listener receives the item's field name, but the tab title shows its brand name. Status
     * works the same way with its status name, while year and applicant use the field name for
     * both.
     */
    private void onCategorySelected(GuardListBean.DataBean.BrandCategoryBean item) {
        categoryListener.onMultiFilterCallbackListener(item.getFieldName());
        updateMenuTitle(0, item.getBrandName());
    }

    /*
     * 商标状态
     * */
    private View createStatusView() {
        // The chain's result is stored as the grid here, unlike the other tabs, which configure
        // the grid after assigning it.
        statusGridView = new GuardStatusGridView<>(context)
                .setFilterCallback(menu).setup()
                .setSureListener(item -> onStatusSelected(item));
        return statusGridView;
    }
    private void onStatusSelected(GuardListBean.DataBean.BrandFirstStatusBean item) {
        statusListener.onStatusFilterCallbackListener(item.getFieldName());
        updateMenuTitle(1, item.getStatusName());
    }

    /*
     * 申请年份
     * */
    private View createYearView() {
        yearGridView = new GuardYearGridView<>(context);
        yearGridView.setFilterCallback(menu).setup().setSureListener(item -> onYearSelected(item));
        return yearGridView;
    }

    /**
     * The year reaches the listener as a string, and the same string becomes the tab title.
     */
    private void onYearSelected(GuardListBean.DataBean.BrandApplicantYearBean item) {
        yearListener.onYearFilterCallbackListener(item.getFieldName());
        updateMenuTitle(2, item.getFieldName());
    }

    /*
     * 申请人
     * */
    private View createApplicantView() {
        applicantGridView = new GuardApplicantGridView<>(context);
        applicantGridView.setFilterCallback(menu).setup().setSureListener(item -> onApplicantSelected(item));
        return applicantGridView;
    }
    /**
     * Applicant picks are reported through sortListener; there is no applicant-specific listener.
     */
    private void onApplicantSelected(GuardListBean.DataBean.BrandApplicantNameBean item) {
        sortListener.onSortCallbackListener(item.getFieldName());
        updateMenuTitle(3, item.getFieldName());
    }

    /**
     * 更新列表顶部菜单显示的名称
     */
    private void updateMenuTitle(int position, String title) {
        // A title equal to "全部" is replaced by the tab's default label. For example, position 1
        // with "全部" shows "状态", and any other title is shown unchanged. Positions outside 0 to 3
        // change nothing.
        if (menu != null) {
            if (position == 0) {
                String titleNew = "全部".equals(title) ? "分类" : title;
                menu.onFilterDone(0, titleNew, "");
            } else if (position == 1) {
                String titleNew = "全部".equals(title) ? "状态" : title;
                menu.onFilterDone(1, titleNew, "");
            } else if (position == 2) {
                String titleNew = "全部".equals(title) ? "申请年份" : title;
                menu.onFilterDone(2, titleNew, "");
            } else if (position == 3) {
                String titleNew = "全部".equals(title) ? "申请人" : title;
                menu.onFilterDone(3, titleNew, "");
            }
        } else {
            // When there is no menu, no title changes, but the selection has already been passed
            // to its listener before this is reached.
            LogUtils.error("DropMenuAdapter中设置的监听不起作用--onFilterDoneListener==null");
        }
    }

    /**
     * StatusListener and CategoryListener receive int codes, while YearListener and SortListener
     * receive strings.
     */
    public interface SortListener{
        void onSortCallbackListener(String sortType);
    }

    public interface StatusListener{
        void onStatusFilterCallbackListener(int statusCode);
    }

    public interface YearListener{
        void onYearFilterCallbackListener(String year);
    }

    public interface CategoryListener{
        void onMultiFilterCallbackListener(int categoryCode);
    }
}
