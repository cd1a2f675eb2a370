/*
 * Lists the user's orders, filtered by a business type from the intent and by a status chosen
 * through four tabs. Lists come from OrderListPresenter, with pull-to-refresh and page-by-page
 * loading. Before each request the refresh flag is set. When the presenter answers through mvpData
 * or mvpError, that flag decides whether the page replaces the list or is appended, and pageNo
 * advances only when showOrders handles an append. An EventBus message with code 2 reloads the
 * first page, and tapping an order opens its detail screen.
 */
package com.milanix.intellectualpower.ui.activity.services;

import android.content.Context;
import android.content.Intent;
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
import com.milanix.intellectualpower.ui.activity.order.OrderSearchActivity;
import com.milanix.intellectualpower.ui.adapter.order.OrderListAllAdapter;
import com.milanix.intellectualpower.ui.presenter.OrderListPresenter;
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

public class ProductOrdersActivity extends ZQActivity implements MvpView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.order_product_title)
    TitleBar orderTitle;
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Tab positions run 0–3, but onTabSelect sends statuses 0, 1, 3 and 4, so the requested status
     * is not always the tab index.
     */
    public static final String[] tabTitles = new String[]{"全部", "待付款", "处理中", "已完成"};
    private OrderListAllAdapter orderAdapter;
    private int orderStatus = 0;
    /**
     * The last page shown. Load-more asks for pageNo + 1 and only showOrders increments it, so a
     * failed load-more asks for the same page again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int initialPoi;
    /**
     * True while the pending request is for page 1, false for a load-more; mvpData and mvpError
     * read it.
     */
    private boolean refresh;
    /**
     * Never assigned here, so every request passes null.
     */
    private String keyword = null;
    private int businessType = -1;// 业务类型 1商标 2版权 3专利
    private LoadingDialog loadingDialog;

    private OrderListPresenter presenter = new OrderListPresenter(this);

    /**
     * The second argument is stored under the businessType extra.
     */
    public static void start(Context context, int orderPoi, int backResoult) {
        Intent starter = new Intent(context, ProductOrdersActivity.class);
        starter.putExtra("orderPoi", orderPoi);
        starter.putExtra("businessType", backResoult);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_orders;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.order_product_title;
    }

    @Override
    protected void setListener() {
        // A missing orderPoi becomes 0, which skips the preselected-tab branch in initView.
        initialPoi = getIntent().getIntExtra("orderPoi", 0);
        businessType = getIntent().getIntExtra("businessType", -1);

    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        loadingDialog = new LoadingDialog(this, true);

        initTab();
        orderAdapter = new OrderListAllAdapter(this, R.layout.layout_order_list_all, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Load-more keeps the current type, status and keyword and marks the request as an append.
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh = false;
                presenter.getOrderList(businessType, orderStatus, keyword, pageNo + 1, pageSize);
            }
        }, recyclerView);
        // The spinner is on before the first request of either branch; mvpData, mvpError or
        // mvpLoading with false turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        // Runs only when both extras are positive. initialPoi is a status mapped back to its tab:
        // 1 goes to tab 1, 3 to tab 2 and 4 to tab 3. Any other value leaves the tab unchanged but
        // is still sent as the status. For example, initialPoi 3 selects the third tab and
        // requests status 3, page 1.
        if (initialPoi > 0 && businessType > 0) {    //判断显示哪个类型
            switch (initialPoi) {
                case 1:
                    tabLayout.setCurrentTab(1);
                    break;
                case 3:
                    tabLayout.setCurrentTab(2);
                    break;    //处理中
                case 4:
                    tabLayout.setCurrentTab(3);
                    break;    //已完成
            }
            refresh = true;
            orderStatus = initialPoi;
            presenter.getOrderList(businessType, orderStatus, keyword, 1, pageSize);
        } else {
            loadData();
        }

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
                // Search receives only the current business type.
                OrderSearchActivity.launch(ProductOrdersActivity.this, businessType);

            }
        });

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens detail with the row's own business type rather than this screen's filter.
                String orderNo = ((GetOrderListForAPP.DataBean.ListBean) orderAdapter.getData().get(position)).getOrderNo();
                int businessType = ((GetOrderListForAPP.DataBean.ListBean) orderAdapter.getData().get(position)).getBusinessType();
                ProductOrderDetailActivity.start(ProductOrdersActivity.this, orderNo, businessType);
            }
        });


    }

    private void initTab() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabList.add(new TabEntity(tabTitles[i], 0, 0));
        }

        tabLayout.setTabData(tabList);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mSwipeRefreshLayout.setRefreshing(true);
                refresh = true;
                // Positions 0 and 1 are used as the status directly.
                orderStatus = position;
                // tab positions 2 and 3 map to order states 3 and 4
                switch (position) {
                    case 2:
                        orderStatus = 3;
                        break;
                    case 3:
                        orderStatus = 4;
                        break;
                }
                presenter.getOrderList(businessType, orderStatus, keyword, 1, pageSize);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Reloads page 1 with the current filters; pull-to-refresh and initView without a preselected
     * tab both come here.
     */
    private void loadData() {
        orderAdapter.setEnableLoadMore(false); //这里的作用是防止下拉刷新的时候还可以上拉加载
        refresh = true;
        presenter.getOrderList(businessType, orderStatus, keyword, 1, pageSize);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    public void mvpLoading(String tag, boolean pull) {
        // Only false is acted on, and it stops the refresh spinner; true is ignored.
        if (pull == false) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public <M> void mvpData(String tag, M result) {
        // The spinner stops on every result, before the null and tag checks.
        mSwipeRefreshLayout.setRefreshing(false);
        if (result == null) {
            return;
        }
        if (tag.equals("action_getOrderListForAPP")) {
            // Read once so that both branches below agree on replace versus append.
            boolean refreshState = this.refresh;
            GetOrderListForAPP.DataBean data = (GetOrderListForAPP.DataBean) result;
            if (data.getList() == null) {
                return;
            } else if (refreshState && data.getList().isEmpty()) {
                orderAdapter.setNewData(null);
                orderAdapter.setEmptyView(R.layout.layout_no_order);
                return;
            } else {
                showOrders(refreshState, data.getList());
            }
        }

    }

    @Override
    public void mvpError(String tag, int code, String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtils.show(message);
        loadingDialog.dismiss();
        // Only a failed load-more is reported to the adapter, which marks loading as failed; a
        // failed refresh keeps the current rows.
        if (!refresh && "action_getOrderListForAPP".equals(tag)) {
            orderAdapter.loadMoreFail();
        }
    }

    public void showOrders(boolean isRefresh, List<GetOrderListForAPP.DataBean.ListBean> childbean) {

        // A null list counts as zero rows, which ends paging below.
        int childrenSize;
        if (childbean == null) {
            childrenSize = 0;
        } else {
            childrenSize = childbean.size();
        }
        // A refresh resets pageNo to 1 and replaces the rows; an append increments pageNo even
        // when the page is empty.
        if (isRefresh) {
            pageNo = 1;
            orderAdapter.setNewData(childbean);
        } else {
            pageNo++;
            if (childrenSize > 0) {
                orderAdapter.addData(childbean);
            }
        }
        // A short page means there is no more data. With pageSize 10, a refresh returning 7 orders
        // calls loadMoreEnd(true), which hides the end footer. A full page of 10 calls
        // loadMoreComplete, so the next scroll asks for pageNo + 1.
        if (childrenSize < pageSize) {    //pageSize是每页的数量
            orderAdapter.loadMoreEnd(isRefresh);
        } else {
            orderAdapter.loadMoreComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code 2 reloads page 1 and keeps the current tab status and business type; any other code
        // is ignored.
        if (event.getCode() == 2) {
            mSwipeRefreshLayout.setRefreshing(true);
            refresh = true;
            presenter.getOrderList(businessType, orderStatus, keyword, 1, pageSize);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onGlobalLayout() {

    }

}
