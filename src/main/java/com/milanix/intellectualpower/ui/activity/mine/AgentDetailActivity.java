/*
 * Shows one agent's profile. initData reads the agent id from the intent, and loadDetail requests
 * the detail through AgentBiz. On success the callback fills the title, name, company, work years,
 * city and avatar, then appends the agent's works to the adapter set up in initView. workList is
 * that adapter's backing list, and a failed request only shows a toast.
 */
package com.milanix.intellectualpower.ui.activity.mine;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.BasePresenter;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.enity.AgentDetailBane;
import com.milanix.intellectualpower.http.callback.HttpCallback;
import com.milanix.intellectualpower.ui.activity.ZQActivity;
import com.milanix.intellectualpower.ui.adapter.AgentWorkAdapter;
import com.milanix.intellectualpower.widget.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理人详情页
 */
public class AgentDetailActivity extends ZQActivity {
    /**
     * Read from the int extra work_detail. It is 0 when the extra is absent and is still sent as
     * "0".
     */
    private int workId;
    @BindView(R.id.detail_agent_title)
    TitleBar detail_agent_title;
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
    /**
     * Handed to AgentWorkAdapter as its data list and filled through addData when the detail
     * arrives.
     */
    private List<AgentDetailBane.DataBean.AgentWorkListBean> workList=new ArrayList<>();
    private AgentWorkAdapter workAdapter;

    /**
     * Set from the detail response, so it stays null until a load succeeds.
     */
    private String mobile=null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_detail;
    }

    @Override
    protected BasePresenter[] createPresenters() {
        return new BasePresenter[0];
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void initData() {
        workId=getIntent().getIntExtra("work_detail",0);
        loadDetail(workId);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.detail_agent_title;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        work_recyclerView.setLayoutManager(linearLayoutManager);
        // The vertical divider matches the vertical layout manager, drawing a line between work
        // entries.
        work_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //代理人作品适配器
        workAdapter=new AgentWorkAdapter(R.layout.item_listview,workList);
        // Binding here lets the callback in loadDetail add rows through the adapter alone.
        workAdapter.bindToRecyclerView(work_recyclerView);

    }

    @Override
    protected void initListener() {
    }

    /**
     * 代理人详情
     */
    private void loadDetail(int workId) {
        AgentBiz agentBiz=new AgentBiz();
        agentBiz.getAgentDetail(String.valueOf(workId), this, new HttpCallback<AgentDetailBane.DataBean>() {
            @Override
            public void onSuccess(AgentDetailBane.DataBean data) {
                // A null body leaves the screen as laid out, with no toast. An empty agent type
                // likewise keeps the title bar's existing text.
                if (data==null)return;
                //代理人类型
                if (!TextUtils.isEmpty(data.getAgentType()))
                    detail_agent_title.setTitle(data.getAgentType());
                //姓名
                name_agent.setText(data.getName());
                //所属代理机构
                company_agent.setText(data.getCompanyName());
                //参加工作时间
                if (!TextUtils.isEmpty(data.getWorkYear())){
                    // Appends the year suffix unless the value is that suffix alone: "5" shows as
                    // "5年", while "年" is shown unchanged.
                    if (!data.getWorkYear().equals("年"))
                        work_year.setText(data.getWorkYear()+"年");
                    else
                        work_year.setText(data.getWorkYear());
                }

                //代理人所在地
                address_agent.setText(data.getCityName());
                // 使用Glide加载圆形头像
                Glide.with(AgentDetailActivity.this).load(data.getUserIcon())
                        .apply(new RequestOptions().f(R.mipmap.touxiang_default)
                                .h(R.mipmap.touxiang_default))
                        .into(detail_logo_iv);
                //电话
                mobile= data.getMobile();
                // Everything above has already been shown when a null work list stops here, so
                // only the list stays empty.
                if (data.getAgentWorkList()==null)return;
                // addData appends, so the new rows follow whatever workList already holds.
                workAdapter.addData(data.getAgentWorkList());

            }

            @Override
            public void onError(int errCode, String errMsg) {
                // The error text is only shown as a toast; the views keep their layout content.
                ToastUtils.show(errMsg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public AgentDetailBane.DataBean parseResponse(JsonElement data) {
                // Gson maps the JSON straight into the DataBean that onSuccess receives.
                return new Gson().fromJson(data,AgentDetailBane.DataBean.class);
            }
        });
    }
}
