/*
 * Shows paged trademark search results for one keyword, with four tabs that each pick a search
 * type and a drop-down menu that filters by category, status and year and sets the sort order. A
 * new query (a tab switch, a filter pick or a new keyword) first rewrites the search fields, sets
 * page to 1 and then calls presenter.searchProducts, whose answer arrives in mvpData. Later pages
 * are fetched directly through BrandSearchApi2 in loadData. Both paths end in showResults, which
 * advances page. Facet counts from a first-page response rebuild the filter menu and, on the first
 * tab, a header grid of categories that are absent from the results. Brand status names are cached
 * under "status" and are needed to label status facets.
 */
package com.milanix.intellectualpower.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.BrandSearchApi2;
import com.milanix.intellectualpower.biz.enity.BrandStatusBean;
import com.milanix.intellectualpower.biz.enity.FilterBean;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.biz.enity.SortBean;
import com.milanix.intellectualpower.biz.enity.TabEntity;
import com.milanix.intellectualpower.common.AppConstants;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.LoginActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.brand.BrandRegisterActivity;
import com.milanix.intellectualpower.ui.adapter.brand.TryFlowAdapter;
import com.milanix.intellectualpower.ui.adapter.search.SearchResultAdapter;
import com.milanix.intellectualpower.ui.presenter.SearchPresenter;
import com.milanix.intellectualpower.utils.CacheManager;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SpUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.milanix.intellectualpower.widget.filter.DropDownMenu;
import com.milanix.intellectualpower.widget.filter.FilterCallback;
import com.milanix.intellectualpower.widget.filter.adapter.DropMenuAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implementing MvpView routes the presenter's callbacks to mvpLoading, mvpData and mvpError, and
 * implementing FilterCallback receives the menu's onFilterDone.
 */
public class BrandSearchResultActivity extends ZQActivity implements MvpView, FilterCallback {
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.search_result_tl)
    CommonTabLayout tabLayout;
    @BindView(R.id.search_result_rv)
    RecyclerView recyclerView;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    /**
     * Created with this activity as its view at construction time, then detached and nulled in
     * onDestroy.
     */
    private SearchPresenter presenter = new SearchPresenter(this);
    private SearchResultAdapter resultAdapter;
    private TryFlowAdapter tryFlowAdapter;
    /**
     * Inflated once in initView and used as the empty view only on the first tab, because it holds
     * the register button; other tabs use a layout without a button.
     */
    private View emptyView;
    private TextView emptyButton;

    private RecyclerView flowRecyclerView;
    private RelativeLayout totalSizeLayout;
    private TextView totalSizeText;
    /**
     * True while the try grid shows every remaining category instead of the first six; setTryList
     * sets it back to false each time it rebuilds a long list.
     */
    private boolean expanded;
    private LinearLayout tryLayout;
    private RelativeLayout moreLayout;
    private TextView expandText;

    /**
     * Tab order must match the cases in onTabSelect, which map positions 0 to 3 onto the search
     * types "similar", "regNo", "applicant" and "agent".
     */
    public static final String[] tabTitles = new String[]{
            "商标名称", "申请号", "申请人", "代理公司"
    };
    private String keyword = null;
    /**
     * Mirrors the selected tab; it chooses which empty view is shown and whether the try grid may
     * appear.
     */
    private int tabIndex;
    /**
     * Next page to request. A value of 1 means the next response replaces the list and rebuilds
     * the filter menu. showResults increments it after each response, so once the first page
     * loads, load-more asks for page 2.
     */
    private int page = 1;
    /**
     * A response with fewer rows than this is treated as the last page.
     */
    private static final int pageSize = 10;
    private String searchType = "similar";
    /**
     * Default field set, restored verbatim by every tab switch and by a new keyword.
     */
    private String searchFields = "exact,part,plus,subtract,homoionym,swap,spell,similar";
    /**
     * -1 means no filter for the category and year ints; null means no filter for the status and
     * sort strings.
     */
    private int categoryFilter = -1;
    private int yearFilter = -1;
    private String statusFilter = null;
    private String secondaryFilter = null;
    private String sortOrder = null;
    private FilterBean filterBean;
    private String[] filterMenuTitles = new String[]{"分类", "状态", "申请年份", "排序"};
    private DropMenuAdapter filterMenuAdapter;

    /**
     * Table of status id to name that buildStatusFilter uses to label status facets; it is
     * replaced by the cache read in initData or by the presenter's status data.
     */
    private ArrayList<BrandStatusBean.DataBean> brandStatusList = new ArrayList<>();
    private CacheManager cacheUtil;
    // 是否重置筛选数据
    private boolean resetList = true;
    private boolean isLogin;
    // 登录前点的结果，登录回来后打开它的详情
    private String loginForDetailId;
    /**
     * Shown and dismissed through mvpLoading and the response handlers; onDestroy dismisses it if
     * it is still showing.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Opens SearchActivity under request code 14; the new keyword comes back through
     * onActivityResult.
     */
    @OnClick({
            R.id.search_tv
    })
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                startActivityForResult(new Intent(context, SearchActivity.class), 14);
                break;

            default:
                break;
        }
    }

    /**
     * Passes the keyword under the extra "keyWord", which setListener reads back; SearchActivity's
     * result uses the same key.
     */
    public static void startWithKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, BrandSearchResultActivity.class);
        intent.putExtra("keyWord", keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_search_result;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.brandResult_title;
    }

    @Override
    protected void setListener() {
        // Null when the activity was started without the extra.
        keyword = getIntent().getStringExtra("keyWord");
        search_tv.setText(keyword);
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(context,false);
        cacheUtil = CacheManager.get(this);
        createImmersionBar();

        // Inflated with no parent, because the adapter attaches it when setEmptyView is called.
        emptyView = LayoutInflater.from(context).inflate(R.layout.item_emptyview, null);
        emptyButton = emptyView.findViewById(R.id.btn_sub);
        // Starts with no rows; rows arrive through setNewData and addData in showResults.
        resultAdapter = new SearchResultAdapter(R.layout.layout_animation, null);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The header holds the try grid, the total-count line and the "more" row, and scrolls with
        // the results because it is the result adapter's header.
        View tryHeadView = LayoutInflater.from(this).inflate(R.layout.item_brand_result_head, null);
        flowRecyclerView = tryHeadView.findViewById(R.id.flow_rv);
        totalSizeLayout = tryHeadView.findViewById(R.id.totalSize_rl);
        totalSizeText = tryHeadView.findViewById(R.id.totalSize_tv);
        expandText = tryHeadView.findViewById(R.id.expand_tv);
        moreLayout = tryHeadView.findViewById(R.id.more_rl);


        tryFlowAdapter = new TryFlowAdapter(R.layout.item_flow_tv, null);
        // The flow adapter's own header; tryLayout inside it is hidden and shown together with the
        // grid.
        View tryTipView = LayoutInflater.from(this).inflate(R.layout.item_flow_head, null);
        tryLayout = tryTipView.findViewById(R.id.try_ll);
        tryFlowAdapter.setHeaderView(tryTipView);
        //设置布局管理器
        GridLayoutManager flowManager = new GridLayoutManager(this, 3);
        // Three columns, so the six items shown before expanding fill two rows.
        flowRecyclerView.setLayoutManager(flowManager);
        flowRecyclerView.setAdapter(tryFlowAdapter);
        resultAdapter.setHeaderView(tryHeadView);
        // Attaches the adapter to recyclerView, which the load-more listener and the empty views
        // rely on.
        resultAdapter.bindToRecyclerView(recyclerView);
        initFilterMenu();
        // Scrolling to the end calls loadData, which requests whatever page showResults last
        // advanced to.
        resultAdapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
    }

    /**
     * Uses the current page as is; the new query paths are the only places that set it back to 1.
     */
    private void onLoadMore() {
        loadData();
    }


    @Override
    protected void initData() {
        tryFlowAdapter.setOnItemClickListener(this::onTryItemClick);
        resultAdapter.setOnItemClickListener(this::onResultItemClick);
        emptyButton.setOnClickListener(this::onRegisterButtonClick);
        // The cache holds the ArrayList written by saveBrandStatus. If nothing is cached, statuses
        // load first and the search starts from mvpData once they arrive; otherwise the search
        // starts at once.
        brandStatusList = (ArrayList<BrandStatusBean.DataBean>) cacheUtil.getAsObject("status");
        if (brandStatusList == null || brandStatusList.isEmpty()) {
            presenter.loadBrandStatus();
        } else {
            presenter.searchProducts(page, keyword, searchType, searchFields, categoryFilter,
                    yearFilter, statusFilter, secondaryFilter, sortOrder);
        }
    }

    /**
     * The position is ignored: any try item opens the register screen for the current keyword.
     */
    private void onTryItemClick(BaseQuickAdapter adapter, View view, int position) {
        BrandRegisterActivity.start(this, keyword);
    }

    /**
     * Opening a result requires login. Without it, the login screen is opened under request code
     * 71, and the detail opens when it comes back logged in (onActivityResult).
     */
    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Read on each click from shared preferences, defaulting to false when the key is absent.
        isLogin = (Boolean) SpUtils.get(getApplicationContext(), "is_login", false);
        SearchResultBean.DataBean.ResultBean resultBean = (SearchResultBean.DataBean.ResultBean) adapter.getData().get(position);
        if (!isLogin) {
            // Kept so that onActivityResult can open this result once login succeeds.
            loginForDetailId = resultBean.getId();
            startActivityForResult(new Intent(this, LoginActivity.class).putExtra("product", "detail"), 71);
            return;
        }
        SearchDetailActivity.start(this, resultBean.getId());
    }

    /**
     * The button inside the first tab's empty view, shown when a name search finds nothing.
     */
    private void onRegisterButtonClick(View view) {
        BrandRegisterActivity.start(this, keyword);
    }

    /**
     * Builds the four tabs from tabTitles and attaches the listener that restarts the search for
     * each tab.
     */
    private void createImmersionBar() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntityList.add(new TabEntity(tabTitles[i], 0, 0));
        }
        tabLayout.setTabData(tabEntityList);
        //TabLayout监听事件
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The cases differ only in tabIndex and searchType. Each case sets resetList to
                // true, sets page to 1 and clears every filter, so the response replaces the list
                // and rebuilds the filter menu from scratch.
                switch (position) {
                    case 0:
                        tabIndex = 0;
                        // 点击分类选项时重置
                        resetList = true;
                        // 点击tab时收起下拉菜单
                        dropDownMenu.close();
                        page = 1;
                        searchType = "similar";
                        categoryFilter = -1;
                        searchFields = "exact,part,plus,subtract,homoionym,swap,spell,similar";
                        sortOrder = null;
                        secondaryFilter = null;
                        statusFilter = null;
                        yearFilter = -1;
                        presenter.searchProducts(page, keyword, searchType, searchFields,
                                categoryFilter, yearFilter, statusFilter, secondaryFilter, sortOrder);
                        break;
                    case 1:
                        tabIndex = 1;
                        // 点击分类选项时重置
                        resetList = true;
                        // 点击tab时收起下拉菜单
                        dropDownMenu.close();
                        page = 1;
                        searchType = "regNo";
                        categoryFilter = -1;
                        searchFields = "exact,part,plus,subtract,homoionym,swap,spell,similar";
                        sortOrder = null;
                        secondaryFilter = null;
                        statusFilter = null;
                        yearFilter = -1;
                        presenter.searchProducts(page, keyword, searchType, searchFields,
                                categoryFilter, yearFilter, statusFilter, secondaryFilter, sortOrder);
                        break;
                    case 2:
                        tabIndex = 2;
                        // 点击分类选项时重置
                        resetList = true;
                        // 点击tab时收起下拉菜单
                        dropDownMenu.close();
                        page = 1;
                        searchType = "applicant";
                        categoryFilter = -1;
                        searchFields = "exact,part,plus,subtract,homoionym,swap,spell,similar";
                        sortOrder = null;
                        secondaryFilter = null;
                        statusFilter = null;
                        yearFilter = -1;
                        presenter.searchProducts(page, keyword, searchType, searchFields,
                                categoryFilter, yearFilter, statusFilter, secondaryFilter, sortOrder);
                        break;
                    case 3:
                        tabIndex = 3;
                        // 点击分类选项时重置
                        resetList = true;
                        // 点击tab时收起下拉菜单
                        dropDownMenu.close();
                        page = 1;
                        searchType = "agent";
                        categoryFilter = -1;
                        searchFields = "exact,part,plus,subtract,homoionym,swap,spell,similar";
                        sortOrder = null;
                        secondaryFilter = null;
                        statusFilter = null;
                        yearFilter = -1;
                        presenter.searchProducts(page, keyword, searchType, searchFields,
                                categoryFilter, yearFilter, statusFilter, secondaryFilter, sortOrder);
                        break;
                    default:
                        break;
                }
            }

            // Tapping the current tab again starts no new query.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFilterMenu() {
        // The adapter gets the menu titles and this activity as its FilterCallback. Each callback
        // wired below rewrites one filter field and reruns page 1 with resetList set to false,
        // which keeps the menu's current selections.
        filterMenuAdapter = new DropMenuAdapter(this, filterMenuTitles, this);
        dropDownMenu.setMenuAdapter(filterMenuAdapter);
        filterMenuAdapter.setMultiFilterCallback(this::setCategoryFilter);
        filterMenuAdapter.setYearCallback(this::setStatusFilter);
        filterMenuAdapter.setStatusCallback(this::setYearFilter);
        filterMenuAdapter.setSortCallback(this::setSortOrder);
    }

    /**
     * The menu position is stored as categoryFilter unchanged. Because resetList is false, the
     * category facets rebuilt from the response hide the try grid.
     */
    private void setCategoryFilter(int position) {
        // 选择筛选
        resetList = false;
        page = 1;
        categoryFilter = position;
        presenter.searchProducts(page, keyword, searchType, searchFields, categoryFilter,
                yearFilter, statusFilter, secondaryFilter, sortOrder);
    }

    private void setStatusFilter(String status) {
        resetList = false;
        page = 1;
        statusFilter = status;
        // The label "全部" (all) clears the status filter to null instead of sending it as a value.
        if (status.equals("全部"))
            statusFilter = null;
        presenter.searchProducts(page, keyword, searchType, searchFields, categoryFilter,
                yearFilter, statusFilter, secondaryFilter, sortOrder);
    }

    private void setYearFilter(int year) {
        resetList = false;
        page = 1;
        // Stored as given; -1 is the no-filter value that the resets use.
        yearFilter = year;
        presenter.searchProducts(page, keyword, searchType, searchFields, categoryFilter,
                yearFilter, statusFilter, secondaryFilter, sortOrder);
    }

    private void setSortOrder(String sortOption) {
        // 选择筛选
        resetList = false;
        page = 1;
        // Receives one of the sort values offered by buildSortList, such as "applicantDate,asc".
        sortOrder = sortOption;
        presenter.searchProducts(page, keyword, searchType, searchFields, categoryFilter,
                yearFilter, statusFilter, secondaryFilter, sortOrder);
    }

    /**
     * Load-more path. It bypasses the presenter, so mvpLoading never runs and neither the filter
     * menu nor the total count is updated here.
     */
    private void loadData() {
        LogUtils.log("上拉加载：" + page);
        new BrandSearchApi2().searchBrands(page, keyword, searchType, searchFields, categoryFilter,
                yearFilter, statusFilter, secondaryFilter, sortOrder, new RHttpCallback<SearchResultBean.DataBean>() {
                    @Override
                    public SearchResultBean.DataBean convert(JsonElement data) {
                        // Parses the response's data element straight into DataBean with a fresh
                        // Gson.
                        return new Gson().fromJson(data, SearchResultBean.DataBean.class);
                    }

                    @Override
                    public void onSuccess(SearchResultBean.DataBean result) {
                        // page was already advanced by the previous showResults, so this is true
                        // only if nothing has loaded since the last reset.
                        boolean isPageOne = page == 1;
                        if (result == null) {
                            if (isPageOne) {
                                // 清空结果列表
                                resultAdapter.setNewData(null);
                                if (emptyView != null) resultAdapter.setEmptyView(emptyView);
                                loadingDialog.dismiss();
                                // 重置筛选列表
                                showFacetResult(null);
                            } else {
                                // 已翻到最后一页
                                loadingDialog.dismiss();
                                resultAdapter.loadMoreEnd(true);
                            }
                            return;
                        }
                        showResults(isPageOne, result.getResult());
                    }

                    @Override
                    public void onCancel() {
                        // Both cancel and error mark the load-more footer as failed, so scrolling
                        // can try the same page again.
                        resultAdapter.loadMoreFail();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        resultAdapter.loadMoreFail();
                        ToastUtils.show(msg);
                    }
                });
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }


    @Override
    public void mvpLoading(String action, boolean pullToRefresh) {
        // The presenter signals start with true and end with false; the dialog follows it.
        if (pullToRefresh)
            loadingDialog.show();
        else loadingDialog.dismiss();
    }

    @Override
    public <M> void mvpData(String action, M data) {
        // Handles responses from searchProducts; every call site set page to 1 before a fresh
        // query, so isPageOne separates a new result set from a later page.
        if (action.equals("action_search")) {
            SearchResultBean.DataBean result = (SearchResultBean.DataBean) data;
            boolean isPageOne = page == 1;
            if (result == null) {
                if (isPageOne) {
                    // 清空结果列表
                    resultAdapter.setNewData(null);
                    // Only the name tab offers the register button when nothing is found.
                    switch (tabIndex) {
                        case 0:
                            if (emptyView != null) resultAdapter.setEmptyView(emptyView);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            resultAdapter.setEmptyView(R.layout.item_emptyview_nobtn);
                            break;
                    }
                    loadingDialog.dismiss();
                    // 重置筛选菜单
                    showFacetResult(null);
                } else {
                    // 已翻到最后一页
                    loadingDialog.dismiss();
                    resultAdapter.loadMoreEnd(true);
                }
                return;
            }
            // Order matters: showResults advances page before the facets rebuild the menu, and
            // resetList still holds the value that the triggering action set.
            showResults(isPageOne, result.getResult());
            // 更新筛选项
            showFacetResult(result.getFacetResult());

            totalSizeLayout.setVisibility(View.VISIBLE);
            // For a totalSize of 25, the line reads "共查询到25个商标信息".
            totalSizeText.setText("共查询到" + result.getTotalSize() + "个商标信息");
            loadingDialog.dismiss();
        } else if (action.equals("action_brand_status")) {
            // 保存商标状态信息
            brandStatusList = (ArrayList<BrandStatusBean.DataBean>) data;
            // Writes the list to the cache off the UI thread, so later openings skip the status
            // request.
            new Thread(this::saveBrandStatus).start();
            // Starts the search only if a keyword exists, since the cached path in initData was
            // skipped.
            if (!TextUtils.isEmpty(keyword))
                presenter.searchProducts(page, keyword, searchType, searchFields, categoryFilter,
                        yearFilter, statusFilter, secondaryFilter, sortOrder);
        }
    }

    private void saveBrandStatus() {
        cacheUtil.put("status", brandStatusList);
    }

    @Override
    public void mvpError(String action, int errorType, String msg) {
        ToastUtils.show(msg);
        resultAdapter.loadMoreFail();
    }

    /**
     * Builds a new FilterBean on each call. A null facet set clears every list and hides the total
     * count; otherwise each empty facet list becomes null, and the sort list is always the same
     * three entries.
     */
    private void showFacetResult(SearchResultBean.DataBean.FacetResultBean facetResultBean) {
        filterBean = new FilterBean();
        if (facetResultBean == null) {
            // 重置筛选结果
            filterBean.setCategoryDatas(null);
            filterBean.setYearDatas(null);
            filterBean.setSortListData(null);
            filterBean.setStatusDatas(null);
            // 隐藏展示结果数量控件
            totalSizeLayout.setVisibility(View.GONE);
            filterMenuAdapter.applyFilter(filterBean, resetList);
            return;
        }
        // 筛选项
        if (facetResultBean.getBrand_category() == null || facetResultBean.getBrand_category().isEmpty()) {
            filterBean.setCategoryDatas(null);
        } else {
            List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> categoryData = buildCategoryFilter(facetResultBean.getBrand_category());
            filterBean.setCategoryDatas(categoryData);
        }
        if (facetResultBean.getBrand_first_status() == null || facetResultBean.getBrand_first_status().isEmpty()) {
            filterBean.setStatusDatas(null);
        } else {
            List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> statusData = buildStatusFilter(facetResultBean.getBrand_first_status());
            filterBean.setStatusDatas(statusData);
        }
        if (facetResultBean.getBrand_applicant_year() == null || facetResultBean.getBrand_applicant_year().isEmpty()) {
            filterBean.setYearDatas(null);
        } else {
            List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> yearData = buildYearFilter(facetResultBean.getBrand_applicant_year());
            filterBean.setYearDatas(yearData);
        }
        List<SortBean> sortListData = buildSortList();
        filterBean.setSortListData(sortListData);
        filterMenuAdapter.applyFilter(filterBean, resetList);
    }

    /**
     * An empty value keeps the default order; the other two values are passed verbatim as
     * sortOrder.
     */
    private List<SortBean> buildSortList() {
        List<SortBean> sortBeans = new ArrayList<>();
        sortBeans.add(new SortBean("", "默认"));
        sortBeans.add(new SortBean("applicantDate,asc", "申请时间正序"));
        sortBeans.add(new SortBean("applicantDate,desc", "申请时间倒序"));
        return sortBeans;
    }

    /**
     * Sorts the list in place with names descending, sums every count and inserts a "全部" total row
     * at index 0. Example: names "a" with 3 and "b" with 5 become [全部 8, b 5, a 3].
     */
    private List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> buildYearFilter(List<SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean> yearData) {
        Collections.sort(yearData, (x,y) -> compareYear(x,y));
        int count = 0;
        for (int i = 0; i < yearData.size(); i++) {
            count = count + yearData.get(i).getFieldValue();
        }
        SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean total = new SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean();
        total.setFieldName("全部");
        total.setFieldValue(count);
        yearData.add(0, total);
        return yearData;
    }

    private static int compareYear(SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean x, SearchResultBean.DataBean.FacetResultBean.BrandApplicantYearBean y) {
        // Reversed string comparison: equal-length digit names come out in descending numeric
        // order.
        return y.getFieldName().compareTo(x.getFieldName());
    }

    /**
     * Each facet name is parsed as an int status id and matched against brandStatusList. Matched
     * facets get that status name and add to the total; unmatched facets keep no name and are left
     * out of the total. Example: statuses {1, 2} and facets "1"=4, "3"=2 give a total row of 4. A
     * non-numeric name throws NumberFormatException.
     */
    private List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> buildStatusFilter(List<SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean> statusData) {
        if (brandStatusList == null || brandStatusList.isEmpty()) {
            // Only warns; the loop below then matches nothing, so the total row reads 0.
            ToastUtils.show("请求数据出错");
        }
        int count = 0;
        for (int i = 0; brandStatusList != null && i < brandStatusList.size(); i++) {
            for (int j = 0; j < statusData.size(); j++) {
                if (brandStatusList.get(i).getId() == Integer.parseInt(statusData.get(j).getFieldName())) {
                    statusData.get(j).setStatusName(brandStatusList.get(i).getName());
                    count = count + statusData.get(j).getFieldValue();
                }
            }
        }
        SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean total = new SearchResultBean.DataBean.FacetResultBean.BrandFirstStatusBean();
        total.setStatusName("全部");
        // "-1" marks the total row, in the same way categoryFilter uses -1 for no filter.
        total.setFieldName("-1");
        total.setFieldValue(count);
        statusData.add(0, total);
        return statusData;
    }

    /**
     * Each entry of CATEGORY_CODE_NAMES is matched on the number before its first space. A facet
     * named "25" takes the full text of the entry whose code parses to 25, and that entry is
     * removed from the copy. What is left lists the categories with no results, which feed the try
     * grid.
     */
    private List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> buildCategoryFilter(List<SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean> categoryData) {
        List<String> categoryStrings = new ArrayList<>(Arrays.asList(AppConstants.CATEGORY_CODE_NAMES));
        int count = 0;
        for (int i = 0; i < categoryData.size(); i++) {
            for (int j = 0; j < categoryStrings.size(); j++) {
                if (Integer.parseInt(categoryData.get(i).getFieldName()) ==
                        Integer.parseInt(categoryStrings.get(j).split(" ")[0])) {
                    categoryData.get(i).setBrandName(categoryStrings.get(j));
                    categoryStrings.remove(j);
                }
            }
            // Every facet counts toward the total, whether or not it matched a name.
            count = count + categoryData.get(i).getFieldValue();
        }
        // The try grid appears only on the first tab after a reset, not after a filter pick or on
        // another tab.
        if (tabIndex == 0 && resetList)
            setTryList(categoryStrings);
        else {
            flowRecyclerView.setVisibility(View.GONE);
            tryLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
        }

        //排序
        Collections.sort(categoryData, (x,y) -> compareCategory(x,y));
        // The total row is added after sorting so that it stays first; fieldName "-1" marks it as
        // no filter.
        SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean total = new SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean();
        total.setBrandName("全部");
        total.setFieldName("-1");
        total.setFieldValue(count);
        categoryData.add(0, total);
        return categoryData;
    }

    private static int compareCategory(SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean x, SearchResultBean.DataBean.FacetResultBean.BrandCategoryBean y) {
        // Ascending numeric order of category codes.
        return Integer.parseInt(x.getFieldName()) - Integer.parseInt(y.getFieldName());
    }

    /**
     * An empty list hides the whole try section. A list of up to six items shows all of them. A
     * longer list shows the first six plus the expand row, whose listener swaps between those six
     * and the full list. Each call replaces that listener.
     */
    private void setTryList(List<String> categoryStrings) {
        if (categoryStrings.isEmpty()) {
            flowRecyclerView.setVisibility(View.GONE);
            tryLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            return;
        }
        tryLayout.setVisibility(View.VISIBLE);
        flowRecyclerView.setVisibility(View.VISIBLE);
        if (categoryStrings.size() > 6) {
            // A subList view of categoryStrings, which is not changed after this point.
            List<String> remainTryData = categoryStrings.subList(0, 6);
            tryFlowAdapter.setNewData(remainTryData);
            moreLayout.setVisibility(View.VISIBLE);
            expanded = false;

            expandText.setOnClickListener(v -> {
                if (expanded) {
                    expandText.setText("查看更多");
                    Drawable right = context.getResources().getDrawable(R.drawable.up_iv, null);
                    // setCompoundDrawables draws nothing unless the drawable's bounds are set
                    // first.
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    expandText.setCompoundDrawables(null, null, right, null);
                    tryFlowAdapter.setNewData(remainTryData);
                    expanded = false;
                } else {
                    expandText.setText("收起");
                    Drawable right = context.getResources().getDrawable(R.drawable.down_iv, null);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    expandText.setCompoundDrawables(null, null, right, null);
                    tryFlowAdapter.setNewData(categoryStrings);
                    expanded = true;
                }
            });
        } else {
            tryFlowAdapter.setNewData(categoryStrings);
        }
    }

    /**
     * Advances page even when no rows came back. A refresh replaces the list, and a null list
     * clears it. A short page ends load-more; with isRefresh true the end footer is hidden.
     * Example: a first page of 7 rows sets page to 2 and calls loadMoreEnd(true), while 10 rows
     * call loadMoreComplete, so the next scroll asks for page 2.
     */
    public void showResults(boolean isRefresh, List<SearchResultBean.DataBean.ResultBean> results) {
        int size = results == null ? 0 : results.size();
        page++;
        if (isRefresh) {
            resultAdapter.setNewData(results);
        } else {
            if (size > 0) {
                resultAdapter.addData(results);
            }
        }
        if (size < pageSize) {
            resultAdapter.loadMoreEnd(isRefresh);
        } else {
            resultAdapter.loadMoreComplete();
        }
    }

    /**
     * Request 71 (login from a result row) opens that result's detail once logged in. Result code
     * 41 for request 14 (a new keyword from SearchActivity) resets to the first tab with every
     * filter cleared, as a tab switch does. A null Intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the null-Intent test, because a successful login may return no data.
        if (requestCode == 71 && resultCode == RESULT_OK && loginForDetailId != null) {
            SearchDetailActivity.start(this, loginForDetailId);
            return;
        }
        if (data == null) return;

        switch (resultCode) {
            case 41:
                switch (requestCode) {
                    case 14:
                        // Applies the same reset as the first tab in onTabSelect, inline, then
                        // searches with the new keyword.
                        keyword = data.getStringExtra("keyWord");
                        search_tv.setText(keyword);
                        tabLayout.setCurrentTab(0);
                        dropDownMenu.close();
                        resetList = true;
                        tabIndex = 0;
                        page = 1;
                        yearFilter = -1;
                        searchType = "similar";
                        categoryFilter = -1;
                        searchFields = "exact,part,plus,subtract,homoionym,swap,spell,similar";
                        sortOrder = null;
                        statusFilter = null;
                        secondaryFilter = null;
                        presenter.searchProducts(page, keyword, searchType, searchFields,
                                categoryFilter, yearFilter, statusFilter, secondaryFilter, sortOrder);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this activity once it is destroyed.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void onFilterDone(int position, String itemString, String data) {
        // Only puts the chosen label on the menu tab and closes the menu; the per-filter callbacks
        // run the query.
        dropDownMenu.setTabText(position, itemString);
        dropDownMenu.close();
    }
}
