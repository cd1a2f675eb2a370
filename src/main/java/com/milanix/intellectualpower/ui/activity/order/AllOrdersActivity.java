/*
 * Shows a paged, pull-to-refresh list of the user's orders, filtered by status tab. Tab selection,
 * pull-down, the message bus and the first load all request page 1 through the presenter with
 * isRefresh set. Scrolling to the end requests currentPage + 1 with isRefresh cleared. Results
 * return through mvpData, which passes the rows to showOrderList to replace or append them and
 * update the load-more state, while mvpError and mvpLoading stop the spinner. isRefresh and
 * currentPage are the shared state that ties each request to how its response is applied.
 */
package com.milanix.intellectualpower.ui.activity.order;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.GetOrderListForAPP;
import com.milanix.intellectualpower.biz.enity.TabEntity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductOrderDetailActivity;
import com.milanix.intellectualpower.ui.adapter.order.OrderListAllAdapter;
import com.milanix.intellectualpower.ui.presenter.OrderListPresenter;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.event.EventBusUtils;
import com.milanix.intellectualpower.utils.event.MessageEvent;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:所有订单界面
 */
public class AllOrdersActivity extends ZQActivity implements MvpView{
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;

    /**
     * The index in this array is the tab position; onTabSelect maps that position to an order
     * status.
     */
    public final static String[] tabTitles = {"全部", "待付款", "处理中", "已完成"};

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.order_all_title)
    TitleBar orderTitle;

    private OrderListAllAdapter adapter;
    private OrderListPresenter presenter = new OrderListPresenter(this);
    private LoadingDialog loadingDialog;

    //当前页面搜索关键字
    private int orderStatus = 0;
    /**
     * Sent unchanged with every list request; nothing in this class assigns it, so requests carry
     * null.
     */
    private String keyword = null;
    //当前页码
    private int currentPage = 1;
    /**
     * Also the threshold in showOrderList: a page with fewer rows than this ends load-more.
     */
    private int pageSize = 10;

    /**
     * Set before each request and read when its response or error arrives, to choose between
     * replacing and appending rows; a newer request overwrites it even if an earlier one is still
     * pending.
     */
    private boolean isRefresh;
    @Override
    protected int getTitleBarId() {
        return R.id.order_all_title;
    }

    //入口id
    private int initialTab;

    /**
     * Fixed at 1 here; sent with every list request and passed to the search screen.
     */
    private int identityType = 1;

    @Override
    protected void setListener() {
        // Reads the entry tab from the launch intent, defaulting to 0; initView reads initialTab,
        // so this must run before it.
        initialTab = getIntent().getIntExtra("orderPoi", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_orders;
    }

    @Override
    protected void initView() {
        EventBusUtils.register(this);
        loadingDialog = new LoadingDialog(this, true);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }

        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions map to statuses 0→0, 1→1, 2→3 and 3→4, so no tab sends status 2; for
                // example, tapping 已完成 (position 3) requests status 4.
                mSwipeRefreshLayout.setRefreshing(true);
                isRefresh = true;
                orderStatus = position;
                if (position==2){
                    orderStatus=3;
                }else if (position==3){
                    orderStatus=4;
                }
                // Always page 1; showOrderList resets currentPage when this response arrives.
                presenter.getOrderList(identityType, orderStatus, keyword, 1, pageSize);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Starts with no data; rows arrive through showOrderList.
        adapter = new OrderListAllAdapter(this, R.layout.layout_order_list_all, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        //上拉加载更多
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        //进入转圈
        mSwipeRefreshLayout.setRefreshing(true);
        //首次进入有没有tab
        if (initialTab > 0 && identityType > 0) {
            // Launch values 3 and 4 select tabs 2 and 3, matching the mapping in onTabSelect,
            // while orderStatus takes the raw value; for example, orderPoi 3 shows the third tab
            // and requests status 3.
            int eventTab = initialTab;
            switch (eventTab) {
                case 1:
                    tabLayout.setCurrentTab(initialTab);
                    break;
                case 3:
                    tabLayout.setCurrentTab(2);
                    break;
                case 4:
                    tabLayout.setCurrentTab(3);
                    break;
            }
            isRefresh = true;
            orderStatus = eventTab;
            presenter.getOrderList(identityType, orderStatus, keyword, 1, pageSize);
        } else {
            // With no entry tab, page 1 of status 0 (全部) is loaded.
            createImmersionBar();
        }
    }


    /**
     * Pull-down reuses the same page-1 reload as the first load.
     */
    private void onRefresh() {
        createImmersionBar();
    }
    //上啦加载

    private void loadNextPage() {
        // currentPage only advances in showOrderList once the page arrives, so a failed load
        // retries the same page number.
        isRefresh = false;
        presenter.getOrderList(identityType, orderStatus, keyword, currentPage + 1, pageSize);
    }

    //默认进入
    private void createImmersionBar() {
        // Load-more is switched off so that scrolling cannot start a next-page request while page
        // 1 reloads.
        adapter.setEnableLoadMore(false);
        isRefresh = true;
        presenter.getOrderList(identityType, orderStatus, keyword, 1, pageSize);
    }

    @Override
    protected void initData() {
        orderTitle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                LogUtils.log("全部订单：" + identityType);
                OrderSearchActivity.launch(AllOrdersActivity.this,identityType);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取订单的id
                String orderNo=((GetOrderListForAPP.DataBean.ListBean)AllOrdersActivity.this.adapter.getData().get(position)).getOrderNo();
                //订单的类型
                int businessType=((GetOrderListForAPP.DataBean.ListBean)AllOrdersActivity.this.adapter.getData().get(position)).getBusinessType();
                // Type 0 opens the general order detail, and type 1 (goods) opens the product
                // detail with the type passed along; any other type does nothing on tap.
                switch (businessType){
                    case 0:
                        OrderDetailActivity.start(AllOrdersActivity.this,orderNo);
                        break;
                    case 1://商品
                        ProductOrderDetailActivity.start(AllOrdersActivity.this,orderNo,businessType);
                        break;
                }
            }
        });
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBusUtils.unregister(this);
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void mvpLoading(String tag, boolean isLoading) {
        // Only the end of loading is handled, because callers start the spinner themselves before
        // each request.
        if (!isLoading) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public <M> void mvpData(String tag, M data) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null payload only stops the spinner and leaves the rows as they are.
        if (data == null) {
            return;
        }
        switch (tag) {
            case "action_getOrderListForAPP":
                boolean refresh = isRefresh;
                GetOrderListForAPP.DataBean orderListForAPP = (GetOrderListForAPP.DataBean) data;
                if (orderListForAPP.getList() == null) {
                    return;
                }
                // An empty page clears the rows and shows the no-order layout, returning before
                // showOrderList, so currentPage is left unchanged.
                if (orderListForAPP.getList().isEmpty()) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.layout_no_order);
                    return;
                }
                showOrderList(refresh, orderListForAPP.getList());
                // hasNextPage false ends load-more even for a full page, for example a last page
                // of exactly 10 rows, which the size check in showOrderList would not catch.
                if (!orderListForAPP.isHasNextPage()) {
                    LogUtils.log("什么时候执行的");
                    adapter.loadMoreEnd();
                }
                break;
        }


    }

    @Override
    public void mvpError(String tag, int status, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Only a failed next-page load marks the adapter's load-more as failed; a failed refresh
        // just shows the message.
        if (!isRefresh) {
            adapter.loadMoreFail();
        }
        ToastUtils.show(msg);
        loadingDialog.dismiss();
    }

    public void showOrderList(boolean isRefresh, List<GetOrderListForAPP.DataBean.ListBean> addList) {
        // A null list counts as size 0.
        int size = addList == null ? 0 : addList.size();
        // A refresh replaces all rows and resets to page 1; otherwise the page number moves
        // forward even when the page is empty.
        if (isRefresh) {
            currentPage = 1;
            adapter.setNewData(addList);
        } else {
            currentPage++;
            if (size > 0) {
                adapter.addData(addList);
            }
        }
        // A short page means there is no more data. With pageSize 10, a second page of 4 rows
        // calls loadMoreEnd(false), while a full page of 10 keeps load-more open for page 3. On a
        // refresh, loadMoreEnd(true) hides the end footer.
        if (size < pageSize) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 2 reloads page 1 of the current status; the handler runs on the main thread so it
        // can touch views.
        if (event.getCode() == 2) {
            mSwipeRefreshLayout.setRefreshing(true);
            isRefresh = true;
            presenter.getOrderList(identityType, orderStatus, keyword, 1, pageSize);
        }
    }

    @Override
    public void onGlobalLayout() {
    }
}
