/*
 * Shows a user's station messages in a pull-to-refresh, paged list, with delete and mark-as-read
 * actions. A refresh resets pageNum to 1 and first fetches one large list with status argument 1
 * into messages; only then does it request the first page. Pages of pageSize entries then arrive
 * through listCallback or loadMoreMessages, and both pass through showMessages, which advances
 * pageNum. Entries whose id appears in messages get their notRead flag set. That flag decides
 * whether a tap opens the detail screen at once or first calls updateStatus through
 * markReadAndOpen.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.StationMessageBiz;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.biz.enity.MsgListBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.MsgListAdapter;
import com.milanix.intellectualpower.utils.DividerDecoration;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends ZQActivity {
    private MsgListAdapter adapter;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView_msg)
    RecyclerView recyclerView_msg;
    private String userId = null;
    /**
     * Next page to request. refreshMessages resets it to 1 and each showMessages call adds one, so
     * once the first page has arrived a load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Size of the paged requests. showMessages also compares each page's length against it to
     * decide whether more pages can follow.
     */
    private int pageSize = 10;
    /**
     * Holds the list from fetchAllMessages' status-1 request and is replaced on each successful
     * refresh. Only its ids are used, to set notRead on entries of later pages.
     */
    private List<MsgListBean.DataBean.ListBean> messages=new ArrayList<>();

    /**
     * Shown by the delete and mark-read requests and dismissed in their success and error
     * callbacks.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected MvpPresenter[] getPresenterArray() {
        // No presenters; the activity calls StationMessageBiz directly.
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        // userId is only assigned here, so this must run before initView for the first load to
        // start.
        userId = getIntent().getStringExtra("userId");
    }


    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, true);
        adapter = new MsgListAdapter(R.layout.layout_recycler_msg, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView_msg.setLayoutManager(layoutManager);
        //给RecyclerView设置一个分割线
        DividerDecoration decoration = new DividerDecoration(this, layoutManager.getOrientation(), false);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_horizontal));
        recyclerView_msg.addItemDecoration(decoration);
        recyclerView_msg.setLayoutManager(layoutManager);
        recyclerView_msg.setAdapter(adapter);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Child clicks go to onItemChildClick, which reacts only to the R.id.content view.
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        adapter.setListener(new MsgListAdapter.MsgActionListener() {
            @Override
            public void onContentClick(int position) {
            }
            @Override
            public void onDelete(int position) {
                // The position is used to look up the id; the row is removed by that id later.
                MessageCenterActivity.this.deleteMessage(adapter.getData().get(position).getId(), position);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Requests page pageNum, which showMessages has already advanced past the last
                // page shown.
                loadMoreMessages();
            }
        }, recyclerView_msg);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //防止下拉出现底部出现多余的加载更多UI
                adapter.setEnableLoadMore(false);
                refreshMessages();
            }
        });
        // The spinner is switched on before the userId check, so with no userId it keeps showing
        // and no request is made.
        mSwipeRefreshLayout.setRefreshing(true);

        if (TextUtils.isEmpty(userId)) {
            return;
        }
        refreshMessages();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.content) {
            // An entry whose notRead flag is true opens the detail screen at once with its
            // subject, message and update time. Any other entry is first sent to updateStatus
            // through markReadAndOpen, which opens the same screen on success.
            if(this.adapter.getData().get(position).isNotRead()){
                Intent intent = new Intent(this, MesageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("subject", this.adapter.getData().get(position).getSubject());
                bundle.putString("message", this.adapter.getData().get(position).getMessage());
                bundle.putString("updateTime", this.adapter.getData().get(position).getUpdateTime());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }else {
                loadingDialog.show();
                // updateStatus takes a list of ids, so the single int id is widened to long and
                // wrapped.
                List<Long> list=new ArrayList<>();
                list.add((long) this.adapter.getData().get(position).getId());
                markReadAndOpen(list,position);
            }
        }
    }

    private void refreshMessages() {
        // Load-more is switched off so a scroll cannot ask for another page while page 1 is being
        // replaced. fetchAllMessages' onError switches it back on.
        adapter.setEnableLoadMore(false);
        pageNum = 1;
        // The paged request starts only from fetchAllMessages' success callback, so messages is
        // filled before the first page is matched against it.
        fetchAllMessages();
    }
    private void requestMessages() {
        StationMessageBiz biz = new StationMessageBiz();
        // Passes status argument -1, unlike the 1 that fetchAllMessages passes; the response is
        // handled by listCallback.
        biz.pageList(pageNum, pageSize, -1, userId, this, listCallback);
    }
    /**
     * Handles the first-page response of a refresh.
     */
    RHttpCallback<MsgListBean.DataBean> listCallback = new RHttpCallback<MsgListBean.DataBean>() {
        @Override
        public MsgListBean.DataBean convert(JsonElement data) {
            Gson gson = new Gson();
            return gson.fromJson(data, MsgListBean.DataBean.class);
        }
        @Override
        public void onSuccess(MsgListBean.DataBean data) {
            mSwipeRefreshLayout.setRefreshing(false);
            // Captured before showMessages increments pageNum. On a refresh this is true, so
            // showMessages replaces the list instead of appending.
            boolean refresh = pageNum == 1;
            if (data == null) {
                return;
            }
            // An empty first page clears the list and shows the no-message layout without calling
            // showMessages, so pageNum is not advanced.
            if(data.getList().isEmpty()){
                adapter.setNewData(null);
                adapter.setEmptyView(R.layout.layout_no_msg);
                return;
            }
            // Each entry whose id matches one in messages gets notRead set to true. With n entries
            // and m stored messages this takes n × m comparisons.
            for (int i=0;i<data.getList().size();i++){
                for (int j=0;j<messages.size();j++){
                    if(data.getList().get(i).getId()==messages.get(j).getId()){
                        data.getList().get(i).setNotRead(true);
                    }
                }
            }
            showMessages(refresh, data.getList());
            // When the server reports no next page, load-more is ended even for a full page, for
            // example exactly 10 entries with hasNextPage false.
            if(!data.isHasNextPage()){
                adapter.loadMoreEnd();
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            // Only the spinner is stopped; the list keeps what it showed before.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onCancel() {

        }
    };
    /**
     * Puts a page into the adapter and settles the load-more footer. With pageSize 10, a refresh
     * with 10 entries replaces the list, sets pageNum to 2 and calls loadMoreComplete so scrolling
     * can fetch page 2. A later page with 4 entries is appended, pageNum becomes 3, and
     * loadMoreEnd(false) shows the end footer.
     */
    public void showMessages(boolean refresh, List<MsgListBean.DataBean.ListBean> data) {
        LogUtils.log("什么时候执行：" + pageNum);
        // A null page counts as size 0: nothing is added, and loadMoreEnd is called.
        int size = data == null ? 0 : data.size();
        // pageNum grows even for a null or empty page.
        pageNum++;
        if (refresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size < pageSize) {
            adapter.loadMoreEnd(refresh);//true 第一页时不显示加载完成，如果正在加载列表就会被隐藏
        } else{
            adapter.loadMoreComplete();
        }
    }
    /***
     * 上拉加载重新请求数据
     */
    private void loadMoreMessages() {
        StationMessageBiz biz = new StationMessageBiz();
        // Uses its own callback, so a failure marks the load-more footer as failed instead of
        // touching the refresh spinner.
        biz.pageList(pageNum, pageSize, -1, userId, this, new RHttpCallback<MsgListBean.DataBean>() {
            @Override
            public MsgListBean.DataBean convert(JsonElement data) {
                Gson gson = new Gson();
                return gson.fromJson(data, MsgListBean.DataBean.class);
            }
            @Override
            public void onSuccess(MsgListBean.DataBean data) {
                // A null data or list returns before data.getList() is used.
                if (data == null || data.getList() == null) {
                    return;
                }
                for (int i=0;i<data.getList().size();i++){
                    for (int j=0;j<messages.size();j++){
                        if(data.getList().get(i).getId()==messages.get(j).getId()){
                            data.getList().get(i).setNotRead(true);
                            // This runs once per match, before showMessages adds the page.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                LogUtils.log("1111111111111111:"+pageNum);
                // Normally false here, because showMessages has already moved pageNum past 1; the
                // page is therefore appended.
                boolean refresh = pageNum == 1;
                MessageCenterActivity.this.showMessages(refresh, data.getList());
                LogUtils.log("上拉加载请求数据成功");
            }

            @Override
            public void onError(int errorCode, String message) {
                // pageNum was not advanced, so a retry from the failed footer asks for the same
                // page.
                adapter.loadMoreFail();
                com.hjq.toast.ToastUtils.show(message);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /***
     * 这里再请求一下消息列表获取已读消息
     * */
    public void fetchAllMessages() {
        StationMessageBiz biz = new StationMessageBiz();
        // Asks for page pageNum with a page size of Integer.MAX_VALUE and status argument 1, so
        // the whole set comes in one response. pageNum is 1 here because refreshMessages sets it
        // first.
        biz.pageList(pageNum, Integer.MAX_VALUE, 1, userId, this, new RHttpCallback<MsgListBean.DataBean>() {
            @Override
            public MsgListBean.DataBean convert(JsonElement data) {
                Gson gson = new Gson();
                return gson.fromJson(data, MsgListBean.DataBean.class);
            }
            @Override
            public void onSuccess(MsgListBean.DataBean data) {
                if (data == null) {
                    return;
                }
                if (data.getList() == null) {
                    return;
                }
                // Reached only with non-null data and list. Otherwise messages is left as it was
                // and no page request follows.
                messages=data.getList();

                LogUtils.log("请求已读消息");
                requestMessages();
            }

            @Override
            public void onError(int errorCode, String message) {
                // Stops the spinner and re-enables the load-more that refreshMessages switched
                // off; no page request is made.
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                com.hjq.toast.ToastUtils.show(message);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 根据消息ID删除消息
     */
    public void deleteMessage(int messageID, int position) {
        loadingDialog.show();
        List<Long> longList = new ArrayList<>();
        // delete takes a list, so the single id is widened to long and wrapped.
        longList.add((long) messageID);
        StationMessageBiz biz = new StationMessageBiz();
        biz.delete(longList, this, new RHttpCallback<GetMessageBean>() {
            @Override
            public GetMessageBean convert(JsonElement data) {
                Gson gson = new Gson();
                return gson.fromJson(data, GetMessageBean.class);
            }
            @Override
            public void onSuccess(GetMessageBean data) {
                loadingDialog.dismiss();
                // The row is removed by its message id only after the server confirms the delete
                // (the list may have changed while the request was out).
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // Only the first entry with this id is removed. If none matches, the list is
                    // left unchanged.
                    if (adapter.getData().get(i).getId() == messageID) {
                        adapter.getData().remove(i);
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                loadingDialog.dismiss();
                com.hjq.toast.ToastUtils.show(message);
            }
            @Override
            public void onCancel() {

            }
        });

    }
    /**
     * 根据消息ID标记为已读并跳转
     */
    public void markReadAndOpen(List<Long> messageID, int position) {
        StationMessageBiz biz = new StationMessageBiz();
        biz.updateStatus(messageID, this, new RHttpCallback<GetMessageBean>() {
            @Override
            public GetMessageBean convert(JsonElement data) {
                Gson gson = new Gson();
                return gson.fromJson(data, GetMessageBean.class);
            }
            @Override
            public void onSuccess(GetMessageBean data) {
                loadingDialog.dismiss();
                LogUtils.log("标记为已读成功");
                // Setting notRead to true makes later taps on this entry skip updateStatus and
                // open the detail directly.
                adapter.getData().get(position).setNotRead(true);
                adapter.notifyItemChanged(position);
                //刷新adapter，让消息进入已读模式
                adapter.notifyDataSetChanged();
                // The detail screen gets the same bundle keys as the direct-open branch in
                // onItemChildClick. The entry is read by the position captured when it was tapped.
                Intent intent = new Intent(MessageCenterActivity.this, MesageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("subject", adapter.getData().get(position).getSubject());
                bundle.putString("message", adapter.getData().get(position).getMessage());
                bundle.putString("updateTime", adapter.getData().get(position).getUpdateTime());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure the flag stays as it was and no screen is opened.
                loadingDialog.dismiss();
                com.hjq.toast.ToastUtils.show(message);
            }
            @Override
            public void onCancel() {

            }
        });

    }
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.message_title;
    }

    @Override
    public void onGlobalLayout() {

    }
}
