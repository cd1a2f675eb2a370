/*
 * Shows the user's saved contacts as a paged list, ten rows per request, and lets them edit,
 * delete or, when opened with type 1, pick one. Every load goes through the presenter, whose
 * results come back to mvpData and mvpError under the tag action_AddUsualApplicant_List. In those
 * callbacks isRefreshing decides whether a reply replaces the list or is appended, and page counts
 * the pages already shown. An edit first calls ApplicantCheckName and opens an edit screen only if
 * the reply contains true. A RESULT_OK from that screen reloads page 1.
 */
package com.milanix.intellectualpower.ui.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.MvpView;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.ContactBiz;
import com.milanix.intellectualpower.biz.enity.ContactListBean;
import com.milanix.intellectualpower.biz.enity.GetMessageBean;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.contact.AlwaysContactAdapter;
import com.milanix.intellectualpower.ui.presenter.UsualApplicantListPresenter;
import com.milanix.intellectualpower.utils.ActivityStack;
import com.milanix.intellectualpower.utils.GlobalLayoutCallback;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.event.EventBusUtils;
import com.milanix.intellectualpower.utils.event.MessageEvent;
import com.milanix.intellectualpower.widget.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.mylhyl.circledialog.params.ButtonParams;

public class AlwaysContactActivity extends ZQActivity implements MvpView, GlobalLayoutCallback {
    @BindView(R.id.contacy_title)
    TitleBar contacy_title;

    private AlwaysContactAdapter adapter;
    @BindView(R.id.recyclerView_contact)
    RecyclerView recyclerView_contact;

    private LoadingDialog loadingDialog;

    /**
     * Built with this view so its results arrive in mvpData and mvpError below, matched by tag.
     */
    private UsualApplicantListPresenter presenter = new UsualApplicantListPresenter(this);
    /**
     * Last page number shown. loadMore asks for page + 1 and mvpData increments page only after
     * that page arrives, so a failed load leaves it unchanged.
     */
    private int page = 1;
    /**
     * True for first-page loads (initial, retry, after an edit) and false for load-more. mvpData
     * and mvpError read it later to choose replace or append and how to mark the list footer.
     */
    private boolean isRefreshing;
    /**
     * Read from the "type" extra, 0 if absent; only 1 attaches a row click listener that returns
     * the tapped contact.
     */
    private int contactType;

    /**
     * Pass 1 as type to open this screen as a contact picker.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AlwaysContactActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected void setListener() {
        // initData checks contactType to decide whether to attach the row click listener, so this
        // read must already have happened by then.
        contactType = getIntent().getIntExtra("type", 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_always_contact;
    }

    @Override
    protected void initView() {
        ActivityStack.add(this);
        loadingDialog = new LoadingDialog(this, true);
        // The adapter starts with no data; mvpData fills it through setNewData or addData.
        adapter = new AlwaysContactAdapter(R.layout.layout_always_contact, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView_contact.setLayoutManager(manager);
        recyclerView_contact.setAdapter(adapter);
        contacy_title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                AlwaysContactActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(AlwaysContactActivity.this, SelectApplyTypeActivity.class));
            }
        });
    }

    @Override
    protected int getTitleBarId() {
        return R.id.contacy_title;
    }

    @Override
    public void onRetry(int index) {
        // A retry always restarts from page 1 in replace mode, whatever page failed.
        isRefreshing = true;
        presenter.loadUsualApplicants(-1, "", "", "", "", 1, 10);
    }

    @Override
    protected void initData() {
        isRefreshing = true;
        // Page 1 with size 10. This size must match the 10 that mvpData compares against to detect
        // the last page.
        presenter.loadUsualApplicants(-1,
                "", "", "", "", 1, 10);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // The adapter calls loadMore when the list is scrolled to its end, until loadMoreEnd stops
        // it.
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView_contact);
        if (contactType == 1) {
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        }

    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's own data list, which holds
        // ContactListBean.DataBean.ListBean rows.
        ContactListBean.DataBean.ListBean bean =
                (ContactListBean.DataBean.ListBean) this.adapter.getData().get(position);
        if (view.getId() == R.id.edit) {
            editContact(bean.getId(), bean.getApplyType(), bean.getApplyName(), bean);
        }
        if (view.getId() == R.id.delete) {
            showDeleteDialog(bean.getId(), position);
        }
    }

    private void loadMore() {
        // Appends rather than replaces; page itself is not changed until the reply arrives.
        isRefreshing = false;
        presenter.loadUsualApplicants(-1,
                "", "", "", "", page + 1, 10);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (contactType == 1) {
            // Posts event code 1 carrying the tapped row so a listening screen can receive the
            // chosen contact, then closes this screen.
            EventBusUtils.post(new MessageEvent(1, this.adapter.getData().get(position)));
            AlwaysContactActivity.this.finish();
        }

    }

    // Opens the edit screen only if the name check passes.
    private void editContact(int id, int applyType, String applyName, ContactListBean.DataBean.ListBean bean) {
        // The reply is parsed as a plain string and searched for the substrings "true" or "false".
        // If neither appears, nothing happens.
        new ContactBiz().ApplicantCheckName(id, applyName, this, new RHttpCallback() {
            @Override
            public Object convert(JsonElement response) {
                return new Gson().fromJson(response, String.class);
            }

            @Override
            public void onSuccess(Object obj) {
                String data = (String) obj;
                if (data.indexOf("true") != -1) {
                    // applyType 1 opens the company editor and 2 the personal one; any other value
                    // opens nothing. Both pass the row as "updateContact" and use request code 16,
                    // which onActivityResult checks.
                    if (applyType == 1) {
                        Intent intent = new Intent(AlwaysContactActivity.this, UpdateConpanyContactActivity.class);
                        intent.putExtra("updateContact", bean);
                        startActivityForResult(intent, 16);
                    }
                    if (applyType == 2) {
                        Intent intent = new Intent(AlwaysContactActivity.this, UpdatePersonalContactActivity.class);
                        intent.putExtra("updateContact", bean);
                        startActivityForResult(intent, 16);
                    }
                } else if (data.indexOf("false") != -1) {
                    ToastUtils.show("该联系人不存在");
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void mvpLoading(String tag, boolean pullToRefresh) {
        // The flag is used only to show or hide the loading dialog.
        if (pullToRefresh) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String tag, M data) {
        // A null payload is ignored, so the adapter's load-more state stays as it was.
        if (data == null) {
            return;
        }
        if (tag.equals("action_AddUsualApplicant_List")) {
            ContactListBean.DataBean allInfo = (ContactListBean.DataBean) data;
            // An empty or null page ends paging (a full last page is followed by an empty one).
            if (allInfo.getList() == null || allInfo.getList().isEmpty()) {
                adapter.loadMoreEnd(isRefreshing);
            } else {
                // Example: page is 1 and loadMore fetches page 2. If ten rows come back, page
                // becomes 2, the rows are appended and loadMoreComplete allows another fetch. If
                // four come back, they are appended too and loadMoreEnd stops paging.
                int curpageCount = allInfo.getList().size();
                if (isRefreshing) {
                    page = 1;
                    adapter.setNewData(allInfo.getList());
                } else {
                    page++;
                    if (curpageCount > 0) {
                        adapter.addData(allInfo.getList());
                    }
                }
                if (curpageCount < 10) {
                    adapter.loadMoreEnd(isRefreshing);
                } else {
                    adapter.loadMoreComplete();
                }
            }


        }

    }

    @Override
    public void mvpError(String tag, int code, String message) {
        ToastUtils.show( message);
        // Only load-more failures mark the footer as failed so it can be retried; first-page
        // failures just show the toast.
        if ("action_AddUsualApplicant_List".equals(tag) && !isRefreshing) {
            adapter.loadMoreFail();
        }
    }

    private void showDeleteDialog(int id, int position) {
        // The dialog cannot be closed by touching outside or pressing back, only through its two
        // buttons. The confirm button passes the id and position captured here on to
        // deleteContact.
        new com.mylhyl.circledialog.CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("提示")
                .setText("您确定要删除该联系人？")
                .setNegative("取消", (View.OnClickListener) null)
                .configPositive((com.mylhyl.circledialog.callback.ConfigButton) params -> setButtonColor(params))
                .setPositive("确定", v -> {
                    deleteContact(id, position, v);
                })
                .show(getSupportFragmentManager());
    }

    private static void setButtonColor(ButtonParams params) {
        // Parses the hex string into the confirm button's text colour.
        params.textColor = Color.parseColor("#FF7F00");
    }

    private void deleteContact(int id, int position, View view) {
        // The row is removed from the list as soon as the request is sent, without waiting for the
        // reply. messageCallback only shows a toast on error.
        new ContactBiz().ApplicantListDelete(id, this, messageCallback);
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Parses the delete reply into GetMessageBean. A success goes to handleMessage, which is
     * empty, and an error shows the server message.
     */
    private RHttpCallback<GetMessageBean> messageCallback = new RHttpCallback<GetMessageBean>() {
        @Override
        public GetMessageBean convert(JsonElement response) {
            return new Gson().fromJson(response, GetMessageBean.class);
        }

        @Override
        public void onSuccess(GetMessageBean data) {
            handleMessage(data);
        }

        public void handleMessage(GetMessageBean data) {
        }

        @Override
        public void onError(int code, String msg) {
            ToastUtils.show(msg);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 16 is editContact's request code, so a saved edit reloads
        // page 1 in replace mode.
        if (resultCode == -1 && requestCode == 16) {
            isRefreshing = true;
            presenter.loadUsualApplicants(-1,
                    "", "", "", "", 1, 10);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs; the new intent's extras, including type, are not read again.
        LogUtils.log("onNewIntent>>>>>>>>>>>>>>>>>>>>>>>>>>");
    }
}
