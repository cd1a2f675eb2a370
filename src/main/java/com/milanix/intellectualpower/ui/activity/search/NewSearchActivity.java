/*
 * Trademark search screen: it takes a starting keyword from the launching intent, runs a "similar"
 * search, and shows the results in a vertical list that loads more pages on scroll. Tabs switch
 * the query type and reset paging, and a horizontal row of category labels, rebuilt from each new
 * search's facet result, narrows the current search to one category. Every request goes through
 * BrandSearchApi2 with the shared fields pageNum, keyWord, queryType, queryItems and
 * brandCategory, so a later load-more repeats whatever filter was last applied. showResults is the
 * one place that advances pageNum and decides whether more pages remain.
 */
package com.milanix.intellectualpower.ui.activity.search;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.BrandSearchApi2;
import com.milanix.intellectualpower.biz.enity.SearchResultBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.search.SearchResultAdapter;
import com.milanix.intellectualpower.ui.adapter.search.TextFlowAdapter;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 商标查询界面
 */
public class NewSearchActivity extends ZQActivity {

    public static final String[] tabTitles = {"", "", ""};
    /**
     * A response with fewer than this many results is taken as the last page and stops load-more.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Category labels indexed by category number minus one, so facet field "1" maps to index 0;
     * the 45 entries cover category numbers 1 to 45 only.
     */
    private static String[] facetNames = new String[]{
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", ""
    };
    @BindView(R.id.search_result_rv)
    RecyclerView xRecyclerView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.flow_rv)
    RecyclerView flow_rv;
    @BindView(R.id.search_tv)
    TextView search_tv;
    private TextFlowAdapter keywordAdapter;
    /**
     * Current search term used by tabs, category labels and load-more; while it is empty,
     * selecting a tab sends no request.
     */
    private String keyWord = null;
    private String initialKeyWord = null;
    /**
     * Page to request next; reset to 1 before each new search and raised by one in showResults
     * after every page of results.
     */
    private int pageNum = 1;
    private String queryType = "similar";
    private String queryItems = "exact,part,plus,subtract,homoionym,swap,spell,similar";
    private int brandCategoryId = -1;
    private String brandCategory = null;
    private SearchResultAdapter resultAdapter;
    private View emptyView;
    /**
     * Set by scrollToItem when the target lies below the visible rows, so the scroll listener can
     * finish the scroll once the list comes to rest.
     */
    private int scrollTargetPosition;
    private boolean pendingScroll;
    /**
     * Labels currently shown in the category row; filled in ascending category order by
     * searchCallback and read back by position when a label is tapped.
     */
    private List<String> facetLabels = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private ArrayList<SearchResultBean.DataBean.ResultBean> results = new ArrayList<>();


    /**
     * 快速点击事件
     */
    @OnClick({R.id.fab, R.id.search_tv})
    public void onViewClicked(View v) {
        // The fab jumps back to the first result; the search text opens SearchActivity with
        // request code 14, which onActivityResult matches.
        switch (v.getId()) {
            case R.id.fab:
                scrollToItem(xRecyclerView, 0);
                break;
            case R.id.search_tv:
                Intent intent = new Intent(context, SearchActivity.class);
                startActivityForResult(intent, 14);
                break;
        }
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_search;
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_search;
    }

    @Override
    protected void setListener() {
        // initData reads initialKeyWord, so it only starts a search if this has already stored the
        // intent's keyword.
        initialKeyWord = getIntent().getStringExtra("keyWord");
        search_tv.setText(initialKeyWord);
    }

    @Override
    protected void initView() {
        // Tab order matters: onActivityResult selects tab 0 to return to the first query type
        // after a new keyword.
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                LogUtils.debug(tab.getText()+ "");
                // Each branch below clears the category selection and filter and restarts at page
                // 1 with its own query type; the "regNo" and "applicant" types send no queryItems.
                if (TextUtils.isEmpty(tab.getText())) {
                    return;
                }
                if (!TextUtils.isEmpty(keyWord) && tab.getText().equals("")) {
                    pageNum = 1;
                    queryType = "similar";
                    keywordAdapter.setSelectedPosition(-1);
                    brandCategory = null;
                    queryItems = "exact,part,plus,subtract,homoionym,swap,spell,similar";
                    LogUtils.debug("pageNum：" + pageNum + "|||||keyWord:" + keyWord + " ||||||QueryType:" + queryType + "||||||items:" + queryItems + "||||||brandCategory" + brandCategory);
                    searchKeyword(pageNum, keyWord, queryType, queryItems, brandCategory);
                }
                if (!TextUtils.isEmpty(keyWord) && tab.getText().equals("")) {
                    pageNum = 1;
                    queryType = "regNo";
                    keywordAdapter.setSelectedPosition(-1);
                    brandCategory = null;
                    queryItems = null;
                    LogUtils.debug("pageNum：" + pageNum + "|||||keyWord:" + keyWord + " ||||||QueryType:" + queryType + "||||||items:" + queryItems + "||||||brandCategory" + brandCategory);
                    searchKeyword(pageNum, keyWord, queryType, queryItems, brandCategory);
                }
                if (!TextUtils.isEmpty(keyWord) && tab.getText().equals("")) {
                    pageNum = 1;
                    queryType = "applicant";
                    keywordAdapter.setSelectedPosition(-1);
                    brandCategory = null;
                    queryItems = null;
                    LogUtils.debug("pageNum：" + pageNum + "|||||keyWord:" + keyWord + " ||||||QueryType:" + queryType + "||||||items:" + queryItems + "||||||brandCategory" + brandCategory);
                    searchKeyword(pageNum, keyWord, queryType, queryItems, brandCategory);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Inflated without a parent so the result adapter can attach it whenever a search returns
        // nothing.
        emptyView = LayoutInflater.from(context).inflate(R.layout.item_emptyview, null);

        loadingDialog = new LoadingDialog(context, true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by the user; only the shared searchCallback dismisses it,
        // on success or error.
        loadingDialog.setCancelable(false);

        //对应的文字展示
        keywordAdapter = new TextFlowAdapter(context, facetLabels);
        // Two rows laid out horizontally, so the category labels fill column by column and scroll
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        flow_rv.setLayoutManager(layoutManager);
        flow_rv.setAdapter(keywordAdapter);
        keywordAdapter.setClickListener(new TextFlowAdapter.TextFlowClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                keywordAdapter.setSelectedPosition(position);
                // The category number is taken from the tapped label by splitting it and parsing
                // the second piece of its first part; parseInt throws NumberFormatException if
                // that piece is not numeric.
                String indexId = facetLabels.get(position);
                String[] strings = indexId.split("");
                String[] string = strings[0].split("");
                String numberId = string[1];
                pageNum = 1;
                brandCategoryId = Integer.parseInt(numberId);
                brandCategory = String.valueOf(brandCategoryId);
                // queryType is left as the current tab set it, so the category filter narrows
                // whichever query type is active.
                queryItems = "exact,part,plus,subtract,homoionym,swap,spell,similar";
                LogUtils.debug(pageNum + "" + ">>>>>>>keyWord:" + keyWord + ":::+ QueryType" + queryType + "brandCategory:" + brandCategory);
                BrandSearchApi2 brandSearchApi = new BrandSearchApi2();
                // Uses its own callback instead of searchCallback, so the category row and its
                // selection stay as they are and no loading dialog is shown or dismissed.
                brandSearchApi.searchBrandsByQuery(String.valueOf(pageNum), keyWord, queryType, queryItems, brandCategory, new RHttpCallback() {
                    @Override
                    public Object convert(JsonElement jsonElement) {
                        return parseDataBean(jsonElement);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleResult((SearchResultBean.DataBean) data);
                    }

                    public SearchResultBean.DataBean parseDataBean(JsonElement jsonElement) {
                        Gson gson = new Gson();
                        return gson.fromJson(jsonElement, SearchResultBean.DataBean.class);
                    }

                    public void handleResult(SearchResultBean.DataBean data) {
                        LogUtils.debug("");
                        if (data == null) {
                            resultAdapter.setNewData(null);
                            resultAdapter.setEmptyView(emptyView);
                            resultAdapter.loadMoreEnd();
                            return;
                        }
                        if (data.getResult() == null) {
                            return;
                        }
                        // A category change always replaces the list; showResults then moves
                        // pageNum from 1 to 2 for the next load-more.
                        boolean isRefresh = true;
                        showResults(isRefresh, data.getResult());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        resultAdapter.loadMoreFail();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        resultAdapter = new SearchResultAdapter(R.layout.layout_animation, null);
        // Selects one of the adapter's built-in load animations by its numeric code.
        resultAdapter.openLoadAnimation(4);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(resultAdapter);


        // Fired when the list nears its end while load-more is enabled; showResults and the error
        // paths switch it on or off.
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, xRecyclerView);
        xRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view1, int position) {
                // Reads the adapter's own data so the position matches what is shown, including
                // rows appended by load-more.
                SearchResultBean.DataBean.ResultBean resultBean = resultAdapter.getData().get(position);
                startActivity(new Intent(context, SearchDetailActivity.class)
                        .putExtra("", resultBean.getId()));
            }
        });

        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Completes the second step of a downward scrollToItem: once the list is at rest,
                // the target is now visible, so the call falls into the align-to-top case.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToItem(recyclerView, scrollTargetPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Moves of 4 pixels or less are ignored so small jitters do not toggle the fab;
                // scrolling down hides it and scrolling up shows it.
                boolean show = Math.abs(dy) > 4;
                if (!show) {
                    return;
                }

                if (dy > 0) {
                    fab.setVisibility(View.GONE);
                } else {
                    fab.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With no results yet the list shows the empty view until the first search returns.
        if (results.size() == 0) {
            resultAdapter.setEmptyView(emptyView);
        }
        if (TextUtils.isEmpty(initialKeyWord)) {
            return;
        }
        // Starts from page 1 with all match kinds and no category, using the "similar" query type.
        keyWord = initialKeyWord;
        pageNum = 1;
        brandCategory = null;
        queryItems = "exact,part,plus,subtract,homoionym,swap,spell,similar";
        searchKeyword(pageNum, initialKeyWord, "similar", queryItems, brandCategory);
    }

    /**
     * Callback for every full search (first load, tab change, new keyword): it dismisses the
     * loading dialog, replaces the result list and rebuilds the category row from the facet
     * result.
     */
    RHttpCallback searchCallback = new RHttpCallback() {
        @Override
        public Object convert(JsonElement jsonElement) {
            return parseDataBean(jsonElement);
        }

        @Override
        public void onSuccess(Object data) {
            handleResult((SearchResultBean.DataBean) data);
        }

        public SearchResultBean.DataBean parseDataBean(JsonElement jsonElement) {
            Gson gson = new Gson();
            return gson.fromJson(jsonElement, SearchResultBean.DataBean.class);
        }

        public void handleResult(SearchResultBean.DataBean data) {
            loadingDialog.dismiss();
            // Cleared before the null checks so labels from the previous search never remain
            // beside new results.
            facetLabels.clear();
            keywordAdapter.notifyDataSetChanged();
            if (data == null) {
                // A null body shows the empty view and hides the category row.
                if (emptyView != null) {
                    resultAdapter.setNewData(null);
                    resultAdapter.setEmptyView(emptyView);
                    flow_rv.setVisibility(View.GONE);
                }
                return;
            }
            if (data.getResult() == null) {
                return;
            }
            flow_rv.setVisibility(View.VISIBLE);
            boolean isRefresh = true;
            showResults(isRefresh, data.getResult());
            if (data.getFacetResult() == null) {
                return;
            }
            // Each facet field name is a 1-based category number; for example fields "12" and "3"
            // become indexes 11 and 2, sorted to [2, 11], giving labels facetNames[2] then
            // facetNames[11]. A number outside 1 to 45 makes the lookup throw.
            List<String> facetNamesList = Arrays.asList(facetNames);
            List<Integer> brand_category = new ArrayList<>();
            for (int i = 0; i < data.getFacetResult().getBrand_category().size(); i++) {
                int index = Integer.parseInt(data.getFacetResult().getBrand_category().get(i).getFieldName()) - 1;
                brand_category.add(index);
            }
            Collections.sort(brand_category);
            for (int j = 0; j < brand_category.size(); j++) {
                facetLabels.add(facetNamesList.get(brand_category.get(j)));
            }
            keywordAdapter.setItems(facetLabels);
            LogUtils.debug("facetResult:" + facetLabels + "");
            LogUtils.debug("");
        }

        @Override
        public void onError(int code, String msg) {
            loadingDialog.dismiss();
            // Also closes the load-more footer in the failed state so the user can retry from the
            // list.
            resultAdapter.loadMoreFail();
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {
            LogUtils.debug("");
        }
    };

    /**
     * 搜索关键字
     */
    private void searchKeyword(final int pageNum, String q, String qt,
                               String qi, String bc) {
        loadingDialog.show();
        BrandSearchApi2 brandSearchApi = new BrandSearchApi2();
        brandSearchApi.searchBrandsByQuery(String.valueOf(pageNum), q, qt, qi, bc, searchCallback);
    }

    /**
     * 移动到指定位置
     */
    private void scrollToItem(final RecyclerView mRecyclerView, int n) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (n < firstItem) {
            //可以通过scrollToPosition()或smoothScrollToPosition()方法来顶部显示指定的item。
            // 向前滚动
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int movePosition = n - firstItem;
            // Guards against child views that changed between reading the positions and indexing
            // the children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount())
                mRecyclerView.smoothScrollBy(0, mRecyclerView.getChildAt(movePosition).getTop());
        } else {
            // 向后滚动
            mRecyclerView.smoothScrollToPosition(n);
            scrollTargetPosition = n;
            pendingScroll = true;
        }
    }


    /**
     * Requests the page in pageNum with the last query settings and appends it through
     * showResults; it shows no loading dialog.
     */
    public void loadMoreData() {

        LogUtils.debug("pageNum：" + pageNum + "|||||keyWord:" + keyWord + " ||||||QueryType:" + queryType + "||||||items:" + queryItems + "||||||brandCategory" + brandCategory);

        BrandSearchApi2 brandSearchApi = new BrandSearchApi2();
        brandSearchApi.searchBrandsByQuery(String.valueOf(pageNum), keyWord, queryType, queryItems, brandCategory, new RHttpCallback() {
            @Override
            public Object convert(JsonElement jsonElement) {
                return parseDataBean(jsonElement);
            }

            @Override
            public void onSuccess(Object data) {

                handleResult((SearchResultBean.DataBean) data);
            }

            public SearchResultBean.DataBean parseDataBean(JsonElement jsonElement) {
                Gson gson = new Gson();
                return gson.fromJson(jsonElement, SearchResultBean.DataBean.class);
            }

            public void handleResult(SearchResultBean.DataBean data) {
                // Evaluated when the response arrives; after any earlier successful page pageNum
                // is at least 2, so results are appended rather than replacing the list.
                boolean isRefresh = pageNum == 1;
                if (data == null) {
                    // A null body is treated as the end of the data and disables further
                    // load-more.
                    resultAdapter.loadMoreEnd();
                    return;
                }
                if (data.getResult() == null) {
                    return;
                }
                showResults(isRefresh, data.getResult());
                LogUtils.debug("上拉加载请求数据成功");
            }

            @Override
            public void onError(int code, String msg) {
                resultAdapter.loadMoreFail();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Advances pageNum on every call, even for an empty page, then either replaces the list
     * (refresh) or appends non-empty results. Fewer than PAGE_SIZE results end load-more, e.g. 3
     * results on a refresh call loadMoreEnd(true) and 5 results call loadMoreComplete.
     */
    public void showResults(boolean isRefresh, List<SearchResultBean.DataBean.ResultBean> results) {
        int size = 0;
        if (results == null) {
            size = 0;
        } else {
            size = results.size();
        }
        pageNum += 1;
        LogUtils.debug("" + size);

        if (isRefresh) {
            resultAdapter.setNewData(results);
        } else {
            if (size > 0) {
                resultAdapter.addData(results);
            }
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            resultAdapter.loadMoreEnd(isRefresh);
        } else {
            resultAdapter.loadMoreComplete();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only a result code of 41 for request 14 from the search text carries a new keyword;
        // other results are ignored.
        if (resultCode == 41 && requestCode == 14) {

            // getTabAt returns null when there are no tabs, which would make the select call
            // throw.
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            tab.select();
            keyWord = data.getStringExtra("keyWord");
            LogUtils.debug("" + keyWord);
            search_tv.setText(keyWord);
            pageNum = 1;
            brandCategory = null;
            queryItems = "exact,part,plus,subtract,homoionym,swap,spell,similar";
            keywordAdapter.setSelectedPosition(-1);
            // Passes "similar" directly but does not change the queryType field, so later
            // load-more requests use the field's current value.
            searchKeyword(pageNum, keyWord, "similar", queryItems, brandCategory);

        }
    }
}
