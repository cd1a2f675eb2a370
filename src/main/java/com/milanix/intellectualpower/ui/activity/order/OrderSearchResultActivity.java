/*
 * Shows paged order search results for the keyword and businessType sent by OrderSearchActivity.
 * Every page is requested through UserApi.requestOrderList, and every reply comes back to the one
 * shared requestCallback. The isRefresh flag is set just before each request and tells the
 * callback whether the reply replaces the list (page 1) or is added to it. The first load and
 * pull-to-refresh both call createImmersionBar, while the adapter's load-more listener asks for
 * page + 1. Tapping a result opens a detail screen chosen by that order's own businessType.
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
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.enity.GetOrderListForAPP;
import com.milanix.intellectualpower.biz.UserApi;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.activity.services.ProductOrderDetailActivity;
import com.milanix.intellectualpower.ui.adapter.order.OrderListAllAdapter;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class OrderSearchResultActivity extends ZQActivity {
    @BindView(R.id.refresh_result) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private int businessType;
    private LoadingDialog loadingDialog;
    private OrderListAllAdapter orderAdapter;
    /**
     * 订单状态
     */
    private int orderStatus = 0;
    /**
     * 关键字
     */
    private String keyWord = null;
    /**
     * The last page shown: a refresh reply sets it to 1 and each load-more reply raises it by one,
     * never the request itself.
     */
    private int page = 1;
    /**
     * Page size for every request; a reply with fewer rows than this ends paging.
     */
    private int pageSize = 10;
    /**
     * 上啦还是下拉
     */
    private boolean isRefresh;

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_search_result;
    }

    @Override
    protected void setListener() {
        // keyWord stays null if the extra is missing, and it is passed to the API as is.
        keyWord = getIntent().getStringExtra("keyWord");
        businessType = getIntent().getIntExtra("businessType", -1);
        LogUtils.log("搜索的businessType："+ businessType);
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        orderAdapter = new OrderListAllAdapter(this, R.layout.layout_order_list_all, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        orderAdapter.bindToRecyclerView(recyclerView);
        //设置颜色:
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //设置下拉刷新数据的监听,监听是重写父类的onRefresh()方法
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                createImmersionBar();
            }
        });
        // Shows the spinner for the first load; both showData and onError turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        createImmersionBar();
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtils.log("上拉开始加载！");
                // Marks the coming reply as an append before the request is sent.
                isRefresh = false;
                UserApi api = new UserApi();
                // Requests page + 1 without changing page: after page 2 is shown it asks for 3,
                // and page becomes 3 only in showOrders.
                api.requestOrderList(businessType, orderStatus, keyWord, page + 1, pageSize, OrderSearchResultActivity.this, requestCallback);


            }
        }, recyclerView);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing uses the order's own businessType, which hides the screen's field. 0 and
                // unknown values open OrderDetailActivity, and 1 to 3 open
                // ProductOrderDetailActivity.
                String orderNo = orderAdapter.getData().get(position).getOrderNo();
                int businessType = orderAdapter.getData().get(position).getBusinessType();
                switch (businessType){
                    case 0:
                        OrderDetailActivity.start(OrderSearchResultActivity.this, orderNo);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        ProductOrderDetailActivity.start(OrderSearchResultActivity.this,orderNo,businessType);
                        break;
                    default:
                        OrderDetailActivity.start(OrderSearchResultActivity.this, orderNo);
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 重新加载第一页搜索结果
     */
    private void createImmersionBar() {
        // Load-more is turned off while page 1 loads, so a scroll cannot start an append at the
        // same time; a failed refresh turns it back on in onError.
        orderAdapter.setEnableLoadMore(false);
        isRefresh = true;
        UserApi api = new UserApi();
        api.requestOrderList(businessType, orderStatus, keyWord, 1, pageSize, this, requestCallback);
    }

    RHttpCallback requestCallback = new RHttpCallback() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(int code, String msg) {
            // A failure stops the spinner. A failed refresh turns load-more back on, while a
            // failed append marks the load-more footer as failed.
            mSwipeRefreshLayout.setRefreshing(false);
            if (isRefresh) {
                orderAdapter.setEnableLoadMore(true);
            } else {
                orderAdapter.loadMoreFail();
            }
            ToastUtils.show(msg);
        }

        @Override
        public void onSuccess(Object data) {
            showData((GetOrderListForAPP.DataBean) data);
        }

        @Override
        public Object convert(JsonElement element) {
            // convert parses the JSON into a DataBean, and onSuccess casts the result back, so
            // both must use the same type.
            return parseData(element);
        }

        public GetOrderListForAPP.DataBean parseData(JsonElement element) {
            return new Gson().fromJson(element, GetOrderListForAPP.DataBean.class);
        }

        public void showData(GetOrderListForAPP.DataBean bean) {
            mSwipeRefreshLayout.setRefreshing(false);

            // A null bean or list keeps the current rows and leaves the load-more state unchanged.
            if (bean == null || bean.getList() == null) {
                return;
            }
            boolean isrefresh = isRefresh;
            // An empty first page shows the no-order layout; an empty appended page goes to
            // showOrders, which ends loading.
            if (bean.getList().isEmpty() && isrefresh) {
                orderAdapter.setEmptyView(R.layout.layout_no_order2);
            } else {
                showOrders(isrefresh, bean.getList());
            }

        }


    };

    public void showOrders(boolean isrefresh, List<GetOrderListForAPP.DataBean.ListBean> list) {
        int size = list == null ? 0 : list.size();
        if (isrefresh) {
            // A refresh replaces the rows and resets page; an append counts a page even when it
            // comes back empty.
            page = 1;
            orderAdapter.setNewData(list);
        } else {
            page += 1;
            if (size > 0) {
                orderAdapter.addData(list);
            }
        }
        // With pageSize 10: a refresh with 10 rows calls loadMoreComplete, and a later append of 4
        // rows calls loadMoreEnd(false), which shows the no-more footer, while a refresh with only
        // 4 rows calls loadMoreEnd(true), which hides it.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            orderAdapter.loadMoreEnd(isrefresh);
        } else {
            orderAdapter.loadMoreComplete();
        }
    }


    @Override
    protected int getTitleBarId() {
        return R.id.searchResult_title;
    }


}
