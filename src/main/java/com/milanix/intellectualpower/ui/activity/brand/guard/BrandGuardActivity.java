/*
 * Shows the user's monitored brands as a paged list with two tabs and a four-column drop-down
 * filter, and lets rows be deleted or opened. Every tab switch, filter choice and successful
 * return from the import screen resets pageNum to 1 and asks the presenter for page one. The
 * answer arrives in mvpData, which fills the list and rebuilds the filter options from the counts
 * in the response. Later pages come from requestList, which calls the search API directly and
 * handles its own result without touching the filter panel. Both paths share the request fields
 * and pageNum, which showList advances after each page. Status names must be loaded, from cache or
 * the presenter, before the first search so the status filter can label its options.
 */
package com.milanix.intellectualpower.ui.activity.brand.guard;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.BrandSearchApi;
import com.milanix.intellectualpower.biz.enity.BrandStatusBean;
import com.milanix.intellectualpower.biz.enity.FilterGuardBean;
import com.milanix.intellectualpower.biz.enity.GuardListBean;
import com.milanix.intellectualpower.biz.enity.TabEntity;
import com.milanix.intellectualpower.common.AppConstants;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.brand.guard.filter.GuardFilterPanel;
import com.milanix.intellectualpower.ui.activity.search.SearchDetailActivity;
import com.milanix.intellectualpower.ui.presenter.MonitorPresenter;
import com.milanix.intellectualpower.utils.CacheManager;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.milanix.intellectualpower.widget.filter.DropDownMenu;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class BrandGuardActivity extends ZQActivity implements MvpView, FilterCallback {

    /**
     * Tab labels, in the order initTabs adds them; index 0 loads with sortType 0 and index 1 with
     * sortType 1.
     */
    public static final String[] TAB_TITLES = {"全部数据", "紧急待处理"};

    /**
     * Column titles handed to GuardFilterPanel; their order sets the order of the drop-down
     * columns.
     */
    private String[] filterTitles = {"分类", "状态", "申请年份", "申请人"};

    private LoadingDialog loadingDialog = null;
    private MonitorPresenter presenter = new MonitorPresenter(this);
    private GuardListAdapter adapter;

    private CacheManager cacheManager;

    private GuardFilterPanel filterMenu;
    private FilterGuardBean filterBean;

    private int tabIndex = 0;
    /**
     * Row index of the delete request in flight; mvpData removes this row when the delete tag
     * comes back, and -1 means there is nothing to remove.
     */
    private int deletePosition = -1;
    /**
     * Request code for the import screen; onActivityResult reloads only when that screen returns
     * with this code and RESULT_OK.
     */
    private static int requestCode = 13;

    //请求参数
    private int pageNum = 1;
    /**
     * pageSize also decides when paging stops: showList treats any page shorter than this as the
     * last one.
     */
    private int pageSize = 10;
    /**
     * In the filter fields below, -1 or null means that filter is off; sortType 0 is used by the
     * first tab and 1 by the second.
     */
    private String keyword = null;
    private int categoryId = -1;
    private String applicantName = null;
    private int yearFilter = -1;
    private int statusId = -1;
    private int sortType = 0;

    /**
     * Passed to filterMenu.updateData with each rebuilt option set: true after a tab switch or
     * import reload, false after a filter choice, so the panel can tell a reset load from a
     * filtered one.
     */
    private boolean resetFilter = true;

    /**
     * Status id and name pairs, taken from the "status" cache entry or from the presenter;
     * processStatusOptions uses them to name the status options.
     */
    private ArrayList<BrandStatusBean.DataBean> statusList =new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_guard;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.guard_title;
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    /**
     * cacheManager must exist before initRecyclerView runs, because the adapter is built with it.
     */
    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(context, false);
        cacheManager = CacheManager.get(this);
        initTabs();
        initRecyclerView();
        initListeners();
        initFilterMenu();
    }

    @BindView(R.id.guard_title)
    TitleBar guard_title;

    private void initListeners() {
        guard_title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();

            }

            @Override
            public void onTitleClick(View v) {

            }

            // Opens the import screen; a RESULT_OK return is handled in onActivityResult, which
            // reloads from the first tab.
            @Override
            public void onRightClick(View v) {
                Intent intent = new Intent(BrandGuardActivity.this, ImportBrandActivity.class);
                startActivityForResult(intent,requestCode);
            }

        });
    }


    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;

    private void initTabs() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            CustomTabEntity tabItemEntity = new TabEntity(TAB_TITLES[i], 0, 0);
            tabList.add(tabItemEntity);
        }
        tabLayout.setTabData(tabList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both tabs clear every filter, close the menu and request page one; they differ
                // only in sortType, 0 or 1.
                switch (position) {
                    case 0:
                        resetFilter = true;
                        dropDownMenu.close();
                        //选项tab0
                        tabIndex = 0;
                        keyword = null;
                        categoryId = -1;
                        applicantName = null;
                        yearFilter = -1;
                        statusId = -1;
                        sortType = 0;
                        pageNum = 1;
                        presenter.searchMonitorList(keyword, categoryId, applicantName, yearFilter, statusId, sortType, pageNum, pageSize);
                        break;
                    case 1:
                        //选项tab1
                        resetFilter = true;
                        dropDownMenu.close();
                        tabIndex = 1;
                        keyword = null;
                        categoryId = -1;
                        applicantName = null;
                        yearFilter = -1;
                        statusId = -1;
                        sortType = 1;
                        pageNum = 1;
                        presenter.searchMonitorList(keyword, categoryId, applicantName, yearFilter, statusId, sortType, pageNum, pageSize);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    /**
     * The panel's sort listener is routed to filterByApplicant, which sets applicantName rather
     * than sortType.
     */
    private void initFilterMenu() {
        filterMenu = new GuardFilterPanel(this, filterTitles, this);
        dropDownMenu.setMenuAdapter(filterMenu);
        filterMenu.setCategoryListener(category -> filterByCategory(category));
        filterMenu.setYearListener(year -> filterByYear(year));
        filterMenu.setStatusListener(status -> filterByStatus(status));
        filterMenu.setSortListener(sort -> filterByApplicant(sort));
    }


    /**
     * Each filter handler marks the load as filtered, restarts at page one and keeps the other
     * filters, so choices in different columns combine.
     */
    private void filterByCategory(int value) {
        resetFilter = false;
        pageNum = 1;
        categoryId = value;
        presenter.searchMonitorList(keyword, categoryId, applicantName, yearFilter, statusId, sortType, pageNum, pageSize);

    }

    private void filterByYear(String value) {
        resetFilter = false;
        pageNum = 1;
        // The aggregate option labelled 全部 clears the year filter; any other value must parse as
        // an integer, so "2020" sets yearFilter to 2020 and a non-numeric value throws
        // NumberFormatException.
        if (value.equals("全部")) {
            yearFilter = -1;
        } else {
            yearFilter = Integer.parseInt(value);
        }

        presenter.searchMonitorList(keyword, categoryId, applicantName, yearFilter, statusId, sortType, pageNum, pageSize);
    }

    private void filterByStatus(int value) {
        resetFilter = false;
        pageNum = 1;
        statusId = value;
        presenter.searchMonitorList(keyword, categoryId, applicantName, yearFilter, statusId, sortType, pageNum, pageSize);
    }

    private void filterByApplicant(String value) {
        resetFilter = false;
        pageNum = 1;
        // The aggregate option clears the applicant filter; any other value is used as the
        // applicant name as given.
        if (value.equals("全部")) {
            applicantName = null;
        } else {
            applicantName = value;
        }
        presenter.searchMonitorList(keyword, categoryId, applicantName, yearFilter, statusId, sortType, pageNum, pageSize);
    }


    @BindView(R.id.guard_rv)
    RecyclerView guard_rv;


    private void initRecyclerView() {
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        guard_rv.setLayoutManager(llManager);
        // Starts with no data; the first page fills it through setNewData.
        adapter = new GuardListAdapter(R.layout.item_guard_list, null, cacheManager);
        adapter.bindToRecyclerView(guard_rv);
        // Load-more fires when the user scrolls to the end of the list and goes through
        // requestList, not the presenter.
        adapter.setOnLoadMoreListener(() -> loadMore(), guard_rv);
        adapter.setDeleteListener(position -> deleteItem(position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    private void loadMore() {
        requestList();
    }

    /**
     * Only sends the request: the row is removed later in mvpData, using the position saved here.
     * The brand id is sent as a one-element JSON array.
     */
    private void deleteItem(int position) {
        GuardListBean.DataBean.ResultBean.ListBean item = (GuardListBean.DataBean.ResultBean.ListBean) adapter.getData().get(position);
        JSONArray arr = new JSONArray();
        arr.put(item.getBrandId());
        deletePosition = position;
        presenter.deleteMonitorTask(arr);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GuardListBean.DataBean.ResultBean.ListBean item = (GuardListBean.DataBean.ResultBean.ListBean) adapter.getData().get(position);
        // Rows with a null or empty update status do nothing on click. Status "1" with a positive
        // type opens the guard detail screen with type, product and parent; every other case opens
        // the search detail screen by id.
        if (!TextUtils.isEmpty(item.getUpdateStatue())) {
            if ("1".equals(item.getUpdateStatue()) && item.getType() > 0) {
                BrandGuardDetailActivity.Companion.newInstance(this, item.getId(), item.getType(), item.getProductId(), item.getParent());
            } else {
                SearchDetailActivity.start(this, item.getId());
            }
        }

    }

    /**
     * If the cache has no status names, the status query runs first and its result in mvpData
     * issues the search; otherwise the search goes out at once.
     */
    @Override
    protected void initData() {
        statusList = (ArrayList<BrandStatusBean.DataBean>) cacheManager.getAsObject("status");
        if (statusList == null || statusList.isEmpty()) {
            presenter.queryBrandStatus();
        } else {
            presenter.searchMonitorList(keyword, categoryId, applicantName, yearFilter, statusId,
                    sortType, pageNum, pageSize);
        }

    }


    @Override
    public void mvpLoading(String tag, boolean isLoading) {
        // Only shows the dialog; it is dismissed in the mvpData branches and in mvpError, never
        // here.
        if (isLoading) {
            loadingDialog.show();
        }
    }

    @Override
    public <M> void mvpData(String tag, M data) {
        // isFirst means this is page one, so the list is replaced rather than appended.
        boolean isFirst = false;
        if (tag.equals("action_search_monitor_list")) {
            GuardListBean.DataBean bean = (GuardListBean.DataBean) data;
            if (pageNum == 1) {
                isFirst = true;
            }
            // On page one, a null bean or an empty list shows the empty view and clears every
            // filter column; on a later page it only ends load-more.
            if (bean == null || bean.getResult().getList().isEmpty()) {
                if (isFirst) {
                    LogUtils.debug("无数据");
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.item__guard_empty);
                    updateFilterMenu((GuardListBean.DataBean) null);
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.dismiss();
                    adapter.loadMoreEnd(true);
                }
            } else {
                showList(isFirst, bean.getResult().getList());
                updateFilterMenu(bean);
                // Ends load-more when the server reports no next page, even if showList saw a full
                // page.
                if (!bean.getResult().isHasNextPage()) {
                    adapter.loadMoreEnd();
                }
                loadingDialog.dismiss();
            }
        } else if (tag.equals("action_delete_monitor_task")) {
            loadingDialog.dismiss();
            // -1 means no delete was started from this screen, so there is no row to drop.
            if (deletePosition == -1) {
                return;
            }
            // The backing list changes before the notify call, so the adapter's count already
            // excludes the row when it animates the removal.
            adapter.getData().remove(deletePosition);
            //只刷新指定position之后的item
            adapter.notifyItemRemoved(deletePosition);
        } else if (tag.equals("action_brand_status")) {
            // The status list is kept in the field for processStatusOptions and written to the
            // cache on a separate thread, so the search below goes out without waiting for the
            // write.
            statusList = (ArrayList<BrandStatusBean.DataBean>) data;
            new Thread(() -> saveStatusCache()).start();
            presenter.searchMonitorList(keyword, categoryId, applicantName, yearFilter,
                    statusId, sortType, pageNum, pageSize);
        }
    }

    /**
     * Stores under the same "status" key that initData and GuardListAdapter read.
     */
    private void saveStatusCache(){
        cacheManager.put("status", statusList);
    }


    /**
     * Any failed presenter request, whatever its tag, dismisses the dialog, shows the server
     * message and marks load-more as failed.
     */
    @Override
    public void mvpError(String tag, int code, String errMsg) {
        loadingDialog.dismiss();
        ToastUtils.show(errMsg);
        adapter.loadMoreFail();
    }


    /**
     * Rebuilds all four option lists each time page one loads; a null response, or a null or empty
     * field, clears that column by passing null. Each non-empty list gets a leading aggregate
     * entry whose count is the sum of the others.
     */
    private void updateFilterMenu(GuardListBean.DataBean data) {
        filterBean = new FilterGuardBean();
        if (data == null) {
            filterBean.setCategoryDatas(null);
            filterBean.setYearDatas(null);
            filterBean.setApplicantDatas(null);
            filterBean.setStatusDatas(null);
            filterMenu.updateData(filterBean, resetFilter);
            return;
        }
        if (data.getBrand_category() != null && !data.getBrand_category().isEmpty()) {
            List<GuardListBean.DataBean.BrandCategoryBean> categoryBeans = processCategoryOptions(data.getBrand_category());
            filterBean.setCategoryDatas(categoryBeans);
        } else {
            filterBean.setCategoryDatas(null);
        }
        if (data.getBrand_first_status() != null && !data.getBrand_first_status().isEmpty()) {
            List<GuardListBean.DataBean.BrandFirstStatusBean> statusBeans = processStatusOptions(data.getBrand_first_status());
            filterBean.setStatusDatas(statusBeans);
        } else {
            filterBean.setStatusDatas(null);
        }
        if (data.getBrand_applicant_year() != null && !data.getBrand_applicant_year().isEmpty()) {
            List<GuardListBean.DataBean.BrandApplicantYearBean> yearBeans = processYearOptions(data.getBrand_applicant_year());
            filterBean.setYearDatas(yearBeans);
        } else {
            filterBean.setYearDatas(null);
        }
        if (data.getBrand_applicant_name() != null && !data.getBrand_applicant_name().isEmpty()) {
            List<GuardListBean.DataBean.BrandApplicantNameBean> applicantBeans = prependAllApplicant(data.getBrand_applicant_name());
            filterBean.setApplicantDatas(applicantBeans);
        } else {
            filterBean.setApplicantDatas(null);
        }
        filterMenu.updateData(filterBean, resetFilter);

    }

    /**
     * Changes the given list in place: the counts are summed and the aggregate entry goes in at
     * index 0, so counts 3 and 4 yield an entry of 7 ahead of them.
     */
    private List<GuardListBean.DataBean.BrandApplicantNameBean> prependAllApplicant(List<GuardListBean.DataBean.BrandApplicantNameBean> list) {
        int totalCount = 0;
        for (int i = 0; i < list.size(); i++) {
            totalCount += list.get(i).getFieldValue();
        }
        GuardListBean.DataBean.BrandApplicantNameBean bean = new GuardListBean.DataBean.BrandApplicantNameBean();
        bean.setFieldName("全部");
        bean.setFieldValue(totalCount);
        list.add(0, bean);
        return list;
    }


    private List<GuardListBean.DataBean.BrandApplicantYearBean> processYearOptions(List<GuardListBean.DataBean.BrandApplicantYearBean> list) {
        // Sorts year labels as strings in descending order, so "2019", "2021", "2020" become
        // "2021", "2020", "2019"; this matches numeric order only while all labels have the same
        // number of digits.
        Collections.sort(list, (item1, item2) -> {
            int result = 0;
            result = item2.getFieldName().compareTo(item1.getFieldName());
            return result;
        });
        int totalCount = 0;
        for (int i = 0; i < list.size(); i++) {
            totalCount += list.get(i).getFieldValue();
        }
        GuardListBean.DataBean.BrandApplicantYearBean bean = new GuardListBean.DataBean.BrandApplicantYearBean();
        bean.setFieldName("全部");
        bean.setFieldValue(totalCount);
        list.add(0, bean);
        return list;
    }

    /**
     * Only entries whose id matches a cached status get a name and add to the total: counts 5 and
     * 3 on known ids 1 and 2, plus 4 on an unknown id 9, give an aggregate of 8, and entry 9 stays
     * unnamed. The aggregate uses field name -1, the same value statusId uses for no filter.
     */
    private List<GuardListBean.DataBean.BrandFirstStatusBean> processStatusOptions(List<GuardListBean.DataBean.BrandFirstStatusBean> list) {

        // Only shows a toast; a null list is treated as empty by the loop below.
        if (statusList == null || statusList.isEmpty()) {
            ToastUtils.show("请求数据出错");
        }
        int totalCount = 0;
        for (int i = 0; statusList != null && i < statusList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (statusList.get(i).getId() == list.get(j).getFieldName()) {
                    list.get(j).setStatusName(statusList.get(i).getName());
                    totalCount += list.get(j).getFieldValue();
                }
            }
        }
        GuardListBean.DataBean.BrandFirstStatusBean bean = new GuardListBean.DataBean.BrandFirstStatusBean();
        bean.setStatusName("全部");
        bean.setFieldName(-1);
        bean.setFieldValue(totalCount);
        list.add(0, bean);
        return list;
    }


    /**
     * Names each category from the constant entry whose text before the first space parses to its
     * code, sums all counts, sorts by code ascending, then puts the aggregate with code -1 first.
     * A category with no matching entry keeps its name unset but still counts toward the total,
     * and a constant whose first token is not an integer throws NumberFormatException.
     */
    private List<GuardListBean.DataBean.BrandCategoryBean> processCategoryOptions(List<GuardListBean.DataBean.BrandCategoryBean> list) {
        List<String> mCategoryNames = new ArrayList<>(Arrays.asList(AppConstants.CATEGORY_CODE_NAMES));
        int totalCount = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int k = 0; k < mCategoryNames.size(); k++) {
                if (list.get(i).getFieldName() == Integer.parseInt(mCategoryNames.get(k).split(" ")[0])) {
                    list.get(i).setBrandName(mCategoryNames.get(k));
                }
            }
            totalCount += list.get(i).getFieldValue();
        }
        Collections.sort(list, (item1, item2) -> {
            int result = 0;
            result = item1.getFieldName() - item2.getFieldName();
            return result;

        });
        GuardListBean.DataBean.BrandCategoryBean bean = new GuardListBean.DataBean.BrandCategoryBean();
        bean.setBrandName("全部");
        bean.setFieldName(-1);
        bean.setFieldValue(totalCount);
        list.add(0, bean);
        return list;
    }

    /**
     * Requests the page in pageNum with the current filters straight through the search API, so
     * neither mvpData nor updateFilterMenu takes part in load-more.
     */
    private void requestList() {
        LogUtils.debug("上拉加载：" + pageNum);
        new BrandSearchApi().searchMonitorList(keyword, categoryId, applicantName, yearFilter, statusId, sortType, pageNum, pageSize,
                BrandGuardActivity.this, new RHttpCallback() {
                    @Override
                    public Object convert(JsonElement response) {
                        // Gson turns the raw JSON into GuardListBean.DataBean, and onSuccess then
                        // receives that object.
                        return parseData(response);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleData((GuardListBean.DataBean) data);
                    }

                    public GuardListBean.DataBean parseData(JsonElement response) {
                        return new Gson().fromJson(response, GuardListBean.DataBean.class);
                    }


                    public void handleData(GuardListBean.DataBean data) {
                        //上拉加载更多
                        boolean isFirst = false;
                        if (pageNum == 1) {
                            isFirst = true;
                        }
                        // A null response ends the list: page one shows the empty view and a later
                        // page ends load-more. An empty but non-null list instead goes through
                        // showList, which ends paging because its size 0 is below pageSize.
                        if (data == null) {
                            if (isFirst) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.item__guard_empty);
                                loadingDialog.dismiss();
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            showList(isFirst, data.getResult().getList());
                            if (!data.getResult().isHasNextPage()) {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On error, and also on cancel, the footer shows a load failure and
                        // pageNum stays the same, so a retry asks for the same page.
                        ToastUtils.show(errorMsg);
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onCancel() {
                        adapter.loadMoreFail();
                    }
                });
    }


    /**
     * Replaces or appends rows and advances pageNum for the next request. With pageSize 10, a
     * first page of 7 rows moves pageNum from 1 to 2, replaces the list and ends load-more,
     * passing isFirst so the adapter can hide the end footer. A page of 10 calls loadMoreComplete,
     * so the next scroll asks for page 2. A null list counts as size 0.
     */
    public void showList(boolean isFirst, List<GuardListBean.DataBean.ResultBean.ListBean> list) {
        int size = list == null ? 0 : list.size();
        pageNum++;
        if (isFirst) {
            adapter.setNewData(list);
        } else {
            if (size > 0) {
                adapter.addData(list);
            }
        }
        if (size < pageSize) {
            adapter.loadMoreEnd(isFirst);
        } else {
            adapter.loadMoreComplete();
        }
    }


    /**
     * The presenter is detached and dropped after the superclass teardown; the dialog is dismissed
     * only if it is still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Only updates the column caption and closes the menu; the request for the chosen value comes
     * from the panel listeners set in initFilterMenu.
     */
    @Override
    public void onFilterDone(int position, String title, String value) {
        dropDownMenu.setTabText(position, title);
        dropDownMenu.close();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful import takes the same steps as selecting tab 0: every filter is cleared and
        // page one is reloaded.
        if (requestCode == BrandGuardActivity.requestCode && resultCode == RESULT_OK) {
            resetFilter = true;
            dropDownMenu.close();
            tabLayout.setCurrentTab(0);
            //选项tab0
            tabIndex = 0;
            keyword = null;
            categoryId = -1;
            applicantName = null;
            yearFilter = -1;
            statusId = -1;
            sortType = 0;
            pageNum = 1;
            presenter.searchMonitorList(keyword, categoryId, applicantName, yearFilter, statusId, sortType, pageNum, pageSize);

        }
    }
}
