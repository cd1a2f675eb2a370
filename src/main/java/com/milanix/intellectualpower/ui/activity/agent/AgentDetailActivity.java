/*
 * Shows one agent's profile and work list, fetched by the id passed in the intent extra
 * "work_detail". setListener reads that id and calls loadDetail. Its callback fills the header
 * views, loads the avatar with Glide, shows the website link only when getIsHousekeeper() is 1,
 * stores getWapUrl for the visit click, and appends work entries to workAdapter. initView builds
 * the RecyclerView and the adapter, so the callback's addData depends on initView having run
 * earlier. The three clickable views open ADActivity with the site URL, the phone dialer, or
 * HandleProductActivity.
 */
package com.milanix.intellectualpower.ui.activity.agent;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.enity.AgentDetailBane;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.ADActivity;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.AgentWorkAdapter;
import com.milanix.intellectualpower.widget.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AgentDetailActivity extends ZQActivity {
    @BindView(R.id.work_recyclerView)
    RecyclerView work_recyclerView;

    @BindView(R.id.detail_logo_iv)
    CircleImageView detail_logo_iv;
    @BindView(R.id.name_agent)
    TextView name_agent;

    @BindView(R.id.company_agent)
    TextView company_agent;
    @BindView(R.id.work_year)
    TextView work_year;
    @BindView(R.id.address_agent)
    TextView address_agent;
    @BindView(R.id.detail_agent_title)
    TitleBar detail_agent_title;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.visit_tv)
    TextView visit_tv;
    /**
     * The initial, empty data given to workAdapter in initView.
     */
    private List<AgentDetailBane.DataBean.AgentWorkListBean> workList = new ArrayList<>();
    private AgentWorkAdapter workAdapter;
    /**
     * Read from the "work_detail" extra, with 0 when the extra is absent; that 0 is still sent in
     * the request.
     */
    private int workId;
    /**
     * Stays null until a successful load sets it, so tapping the visit link before then only shows
     * the toast.
     */
    private String wapUrl=null;

    @OnClick({R.id.call_agent, R.id.visit_tv,R.id.agent_submit_buy})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.visit_tv:
                // isEmpty treats null and an empty string alike, so either one blocks opening
                // ADActivity.
                if (TextUtils.isEmpty(wapUrl)){
                    ToastUtils.show("官网网址不能为空");
                    return;
                }
                Intent intent = new Intent(this, ADActivity.class);
                intent.putExtra("url", wapUrl);
                startActivity(intent);

                break;
            case R.id.call_agent:

                // ACTION_DIAL only opens the dialer with the number filled in, and the user must
                // still place the call, so no call permission is needed.
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:15500000000");
                intent1.setData(data);
                startActivity(intent1);

                break;
            case R.id.agent_submit_buy:
                // HandleProductActivity exposes start through its Kotlin companion object.
                HandleProductActivity.Companion.start(this);
                break;
        }
    }

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected void setListener() {
        workId = getIntent().getIntExtra("work_detail", 0);
        // Loading starts here rather than in initData.
        loadDetail(workId);
    }

    private void loadDetail(int detailId) {
        AgentBiz biz = new AgentBiz();
        biz.getAgentAppByType(String.valueOf(detailId), this, new RHttpCallback<AgentDetailBane.DataBean>() {
            @Override
            public AgentDetailBane.DataBean convert(JsonElement result) {
                return new Gson().fromJson(result, AgentDetailBane.DataBean.class);
            }

            @Override
            public void onSuccess(AgentDetailBane.DataBean result) {
                // A null body leaves every view at its layout default.
                if (result == null) return;
                // The title bar keeps its layout title when the agent type is empty.
                if (!TextUtils.isEmpty(result.getAgentType())) {
                    detail_agent_title.setTitle(result.getAgentType());
                }
                name_agent.setText(result.getName());
                company_agent.setText(result.getCompanyName());
                if (!TextUtils.isEmpty(result.getWorkYear())) {
                    // The 年 suffix is added only when the value lacks it: "3" becomes "3年", while
                    // "3年" is shown unchanged.
                    if (!result.getWorkYear().contains("年")) {
                        work_year.setText(result.getWorkYear() + "年");
                    } else {
                        work_year.setText(result.getWorkYear());
                    }
                }

                address_agent.setText(result.getCityName());
                // Glide loads the avatar asynchronously and shows touxiang_default both while
                // loading and when the load fails.
                Glide.with(AgentDetailActivity.this)
                        .load(result.getUserIcon())
                        .apply(new RequestOptions().placeholder(R.mipmap.touxiang_default)
                                .error(R.mipmap.touxiang_default))
                        .into(detail_logo_iv);
                sex_tv.setText(result.getSexName());

                // Only a value of exactly 1 shows the website link; GONE also removes the link's
                // space from the layout.
                if (result.getIsHousekeeper()==1){
                    visit_tv.setVisibility(View.VISIBLE);
                }else {
                    visit_tv.setVisibility(View.GONE);
                }
                // Stored even when null, in which case the visit click shows the toast.
                wapUrl=result.getWapUrl();
                if (result.getAgentWorkList() == null) return;
                // addData appends to the adapter's current items rather than replacing them.
                workAdapter.addData(result.getAgentWorkList());
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure only a toast appears, and the views keep their layout defaults.
                ToastUtils.show(message);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        work_recyclerView.setLayoutManager(manager);

        // Draws a divider between the vertically stacked work rows.
        work_recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        workAdapter = new AgentWorkAdapter(R.layout.item_listview, workList);
        // workAdapter has to exist and be attached before loadDetail's callback calls addData on
        // it.
        workAdapter.bindToRecyclerView(work_recyclerView);
    }

    @Override
    protected void initData() {
        detail_agent_title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                // The title bar's left button closes the screen; title and right clicks do
                // nothing.
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.detail_agent_title;
    }
}
