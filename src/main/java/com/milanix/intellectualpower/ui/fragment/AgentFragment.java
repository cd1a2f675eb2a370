/*
 * Shows a paged list of agents under a two-tab drop-down filter: the first tab picks a province
 * and then a city, and the second picks a category from a grid. Province data is read from the
 * city.json asset on a background thread, and the province adapter is then notified on the UI
 * thread. Clicks only record the highlighted positions, with -1 meaning none. The confirm and
 * no-limit buttons turn those positions into cityId and constellationId and call requestAgents for
 * page 1, which replaces the list. Scrolling to the end calls loadMoreAgents with the same ids and
 * the pageNum that requestAgents and showAgentList move forward.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.Province;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.AgentBiz;
import com.milanix.intellectualpower.biz.enity.AgentListBean;
import com.milanix.intellectualpower.net.InviteWithdrawApi;
import com.milanix.intellectualpower.net.callback.RHttpCallback;
import com.milanix.intellectualpower.ui.activity.MainActivity;
import com.milanix.intellectualpower.ui.activity.agent.AgentDetailActivity;
import com.milanix.intellectualpower.ui.adapter.AgentListAdapter;
import com.milanix.intellectualpower.ui.adapter.CityAdapter;
import com.milanix.intellectualpower.ui.adapter.ConstellationAdapter;
import com.milanix.intellectualpower.ui.adapter.ProvinceAdapter;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.widget.callback.ErrorCallback;
import com.milanix.intellectualpower.widget.callback.LoadingCallback;
import com.milanix.intellectualpower.widget.popup.DropDownMenu;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hjq.toast.ToastUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 包名：com.milanix.intellectualpower.ui.fragment
 * 描述: 代运营TabFragment
 */
public class AgentFragment extends CommonLazyFragment {

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private Activity activity;
    private View errorView;
    private AgentListAdapter agentListAdapter;
    private ConstellationAdapter constellationAdapter;
    private List<View> pages = new ArrayList<>();
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private ArrayList<Province> provinces = new ArrayList<>();
    private List<City> cities = new ArrayList<>();

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;


    private String[] tabTitles = {"", ""};//表头
    private String[] constellations = {"", "", "", "", "", ""};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    public static AgentFragment newInstance() {
        return new AgentFragment();
    }

    /**
     * Row indexes of the current highlight in each picker, where -1 means nothing is chosen; the
     * click handlers compare against -1 to decide which filters to send.
     */
    private int constellationPosition = -1, provincePosition = -1, cityPosition = -1;//被选行位置
    /**
     * Filter values sent with every request; null means the filter is not applied, and
     * constellationId is the category's position plus one.
     */
    private String cityId = null;
    private String constellationId = null;

    /**
     * Next page for load-more to fetch: a successful requestAgents sets it to the requested page
     * plus one, and showAgentList adds one after each appended page.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected void initView() {
        // 在子线程中读取assets中的城市数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parses the asset JSON into Province objects with fastjson and fills the
                    // shared provinces list; the notify is posted to the UI thread because
                    // adapters must be touched there.
                    String s = cn.qqtheme.framework.util.ConvertUtils.toString(activity.getAssets().open("city.json"));
                    provinces.addAll(com.alibaba.fastjson.JSON.parseArray(s, Province.class));
                    activity.runOnUiThread(() -> provinceAdapter.notifyDataSetChanged());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Wraps mDropDownMenu in a LoadSir service; loadService must exist before any
        // requestAgents callback runs, since both the success and error paths use it.
        registerLoadSir();
        errorView = View.inflate(activity, R.layout.layout_error, null);
        View districtView = getLayoutInflater().inflate(R.layout.item_coustom_layout, null);

        RecyclerView mRecyclerViewProvince = (RecyclerView) districtView.findViewById(R.id.province_gv);
        // Two rows that scroll sideways, so provinces fill column by column.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerViewProvince.setLayoutManager(layoutManager);
        provinceAdapter = new ProvinceAdapter(activity, provinces);
        mRecyclerViewProvince.setAdapter(provinceAdapter);
        RecyclerView mRecyclerViewCity = (RecyclerView) districtView.findViewById(R.id.city_gv);
        mRecyclerViewCity.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL));
        cityAdapter = new CityAdapter(activity, cities);
        mRecyclerViewCity.setAdapter(cityAdapter);
        // Clears the city filter: it restores the first tab title, removes the province and city
        // highlights and reloads page 1 with only the category filter, or with no filter when no
        // category is set.
        TextView no_limiet_city = (TextView) districtView.findViewById(R.id.no_limiet_city);
        no_limiet_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDropDownMenu.setTabText(tabTitles[0]);
                mDropDownMenu.closeMenu();
                provinceAdapter.setSelectedPosition(-1);
                cityAdapter.setSelectedPosition(-1);
                LogUtils.d("provincePoi>>>>>>:" + provincePosition + "" + cityPosition);
                LogUtils.d("行业constellationPosition>>>>>>:" + constellationPosition);
                LogUtils.d("cityId:" + cityId);
                // With neither a city nor a category chosen, the list is already unfiltered, so no
                // request is made.
                if (cityPosition == -1 && constellationPosition == -1) {
                    return;
                }
                if (constellationPosition != -1) {
                    cityId = null;
                    // Category ids are 1-based, so position 2 is sent as "3", for example
                    // requestAgents(null, "3", 1, 10).
                    constellationId = String.valueOf(constellationPosition + 1);
                    pageNum = 1;
                    LogUtils.d(cityId + "" + constellationId);
                    requestAgents(cityId, constellationId, pageNum, pageSize);
                }
                if (constellationPosition == -1) {
                    cityId = null;
                    requestAgents(null, null, 1, pageSize);
                }

                // Reset only after the checks above, which need the old value to decide whether a
                // reload is required.
                cityPosition = -1;
            }
        });
        TextView city_ok = (TextView) districtView.findViewById(R.id.city_ok);
        city_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming needs both a province and a city highlighted; otherwise it shows a
                // toast and the menu stays open.
                if (provincePosition == -1 || cityPosition == -1) {
                    ToastUtils.show("");
                    return;
                }
                LogUtils.d("cityID:" + provinces.get(provincePosition).getCities().get(cityPosition).getAreaId());
                // The id comes from the selected province's own city list, so provincePosition and
                // cityPosition must refer to the same province, which the province click handler
                // ensures by clearing cityPosition.
                cityId = provinces.get(provincePosition).getCities().get(cityPosition).getAreaId();
                mDropDownMenu.setTabText(provinces.get(provincePosition).getCities().get(cityPosition).getAreaName());
                mDropDownMenu.closeMenu();
                LogUtils.d(cityPosition + "");
                LogUtils.d("constellationPosition>>>>>>>>>:" + constellationPosition);
                LogUtils.d("cityId:" + cityId);
                // After the check above cityPosition is never -1 here, so these two branches
                // differ only in whether a category filter is added.
                if (cityPosition != -1 && constellationPosition == -1) {
                    pageNum = 1;
                    constellationId = null;
                    requestAgents(cityId, constellationId, pageNum, pageSize);
                }
                if (cityPosition != -1 && constellationPosition != -1) {
                    pageNum = 1;
                    constellationId = String.valueOf(constellationPosition + 1);
                    requestAgents(cityId, constellationId, pageNum, pageSize);
                }

            }
        });


        View workView = getLayoutInflater().inflate(R.layout.custom_layout, null);

        GridView industry_gv = (GridView) workView.findViewById(R.id.constellation);
        constellationAdapter = new ConstellationAdapter(activity, Arrays.asList(constellations));
        industry_gv.setAdapter(constellationAdapter);

        // Clears the category filter, in the same way the city no-limit button does: the list is
        // reloaded unfiltered or with the city only, and the position is reset last.
        TextView no_limit_job = (TextView) workView.findViewById(R.id.no_limit_job);
        no_limit_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDropDownMenu.setTabText(tabTitles[1]);
                mDropDownMenu.closeMenu();
                constellationAdapter.setSelectedPosition(-1);
                LogUtils.d("provincePoi>>>>>>:" + provincePosition + "" + cityPosition);
                LogUtils.d("行业constellationPosition>>>>>>:" + constellationPosition);
                LogUtils.d("cityId:" + cityId);
                if (cityPosition == -1 && constellationPosition == -1) {
                    return;
                }

                if (cityPosition == -1) {
                    constellationId = null;
                    requestAgents(null, null, 1, pageSize);
                }


                if (cityPosition != -1) {
                    pageNum = 1;
                    constellationId = null;
                    requestAgents(cityId, constellationId, pageNum, pageSize);
                }
                constellationPosition = -1;

            }
        });

        TextView industry_ok = (TextView) workView.findViewById(R.id.ok);
        industry_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a highlighted category the button does nothing and the menu stays open.
                if (constellationPosition == -1) return;
                // The tab shows the chosen category's label, taken from the same array the grid
                // displays, so a position maps to its text by index.
                mDropDownMenu.setTabText(constellations[constellationPosition]);
                mDropDownMenu.closeMenu();
                LogUtils.d("provincePoi>>>>>>:" + provincePosition + "" + cityPosition);
                LogUtils.d("行业constellationPosition>>>>>>:" + constellationPosition);
                LogUtils.d("cityId:" + cityId);
                // With no city chosen, cityId is cleared so that an id left over from an earlier
                // selection is not sent.
                if (cityPosition == -1 && constellationPosition != -1) {
                    cityId = null;
                    pageNum = 1;
                    constellationId = String.valueOf(constellationPosition + 1);
                    requestAgents(cityId, constellationId, pageNum, pageSize);
                } else if (cityPosition != -1 && constellationPosition != -1) {
                    LogUtils.d("cityId:" + cityId);
                    pageNum = 1;
                    constellationId = String.valueOf(constellationPosition + 1);
                    requestAgents(cityId, constellationId, pageNum, pageSize);
                }

            }
        });


        // The order must match tabTitles: index 0 is the district picker and index 1 is the
        // category picker, paired by setDropDownMenu.
        pages.add(districtView);
        pages.add(workView);


        provinceAdapter.setOnItemClickListener(new ProvinceAdapter.OnProvinceClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a province empties the city list in place, refills it with that
                // province's cities and clears the city selection, so a city index from the
                // previous province cannot be confirmed.
                cityAdapter.setSelectedPosition(-1);
                cities.clear();
                provincePosition = position;
                provinceAdapter.setSelectedPosition(position);
                List<City> cities2 = provinces.get(position).getCities();
                cities.addAll(cities2);
                cityAdapter.notifyDataSetChanged();
                cityPosition = -1;
            }
        });
        //RecyclerView条目点击事件
        cityAdapter.setOnItemClickListener(new CityAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {

                // Only highlights and records the city; no request is sent until the confirm
                // button is pressed.
                cityAdapter.setSelectedPosition(position);

                cityPosition = position;
            }
        });

        //给GridView设置点击事件
        industry_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only records the category; the request is sent from the confirm button.
                constellationAdapter.setSelectedPosition(position);
                constellationPosition = position;
            }
        });

        TextView contentView = new TextView(activity);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        View view = getLayoutInflater().inflate(R.layout.item_layout_recycler, null);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        // Sets the refresh spinner colour to RGB 47, 223, 189.
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_agent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        agentListAdapter = new AgentListAdapter(activity, R.layout.item_recycler_agentlist);
        // Attaches the adapter to the RecyclerView, which BaseQuickAdapter needs for its empty
        // view and load-more footer.
        agentListAdapter.bindToRecyclerView(recyclerView);
        // The swipe layout with the agent list becomes the content area below the two filter tabs.
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), pages, swipeRefreshLayout);

        agentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped agent, passing its numeric id under the
                // "work_detail" extra.
                int dataId = agentListAdapter.getData().get(position).getId();
                Intent intent = new Intent(activity, AgentDetailActivity.class);
                intent.putExtra("work_detail", dataId);
                startActivity(intent);
            }
        });

        agentListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtils.d("上拉开始加载！");
                loadMoreAgents();
            }
        }, recyclerView);
        setRefreshListener(swipeRefreshLayout);
        // Shows the spinner and loads the first page when the view is built; requestAgents stops
        // the spinner on success or error.
        swipeRefreshLayout.setRefreshing(true);
        refreshAgents();
    }


    private LoadService loadService;

    private void registerLoadSir() {
        // On reload, the error page is replaced by the loading view and page 1 is fetched again
        // with the current filters.
        loadService = LoadSir.getDefault().register(mDropDownMenu, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                requestAgents(cityId, constellationId, 1, pageSize);// 重新请求数据（第一页，结果替换列表）
            }
        });
    }

    /**
     * 设置SwipeRefreshLayout刷新监听器
     */
    private void setRefreshListener(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAgents();
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshAgents() {
        //刷新时禁止RecyclerView的上拉加载事件
        agentListAdapter.setEnableLoadMore(false);
        // Drops any id whose picker has been cleared, so a refresh fetches page 1 with only the
        // active filters.
        if (cityPosition == -1) {
            cityId = null;
        }
        if (constellationPosition == -1) {
            constellationId = null;
        }
        requestAgents(cityId, constellationId, 1, pageSize);
    }

    /**
     * 上拉加载
     */
    private void loadMoreAgents() {
        AgentBiz agentBiz = new AgentBiz();
        // Requests page pageNum with the current filters; convert turns the response JSON into a
        // DataBean with Gson before onSuccess receives it.
        agentBiz.getAgentAppList(cityId, constellationId, String.valueOf(pageNum), String.valueOf(pageSize), new RHttpCallback() {
            @Override
            public Object convert(JsonElement responseString) {
                AgentListBean.DataBean dataBean = new Gson().fromJson(responseString, AgentListBean.DataBean.class);
                return dataBean;
            }

            @Override
            public void onSuccess(Object t) {
                boolean isRefreshData;
                AgentListBean.DataBean dataBean = (AgentListBean.DataBean) t;
                //isRefreshData = "首页第一页数据"
                isRefreshData = pageNum == 1;
                if (dataBean == null) return;
                if (dataBean.getList() == null) return;

                // An empty page means there is nothing more to load, so the footer switches to its
                // end state.
                if (!dataBean.getList().isEmpty()) {
                    showAgentList(isRefreshData, dataBean.getList());
                } else {
                    agentListAdapter.loadMoreEnd();
                }
                LogUtils.d("上拉加载请求数据成功");

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Marks the load-more as failed and leaves pageNum unchanged, so the next attempt
                // asks for the same page.
                agentListAdapter.loadMoreFail();
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * 1.判断是否是刷新
     * 2.加载并显示数据
     * 3.更新UI
     */
    public void showAgentList(boolean isRefreshData, List<AgentListBean.DataBean.ListBean> list) {
        // A null list counts as zero items, so it is treated as the last page.
        int currentPageSize = list == null ? 0 : list.size();
        pageNum++;
        LogUtils.d(currentPageSize + "");
        if (isRefreshData) {
            agentListAdapter.setNewData(list);
        } else {
            if (currentPageSize > 0) {
                agentListAdapter.addData(list);
            }
        }
        // For example, with pageSize 10, a page of 7 items ends loading, while a page of 10 allows
        // another load-more request.
        if (currentPageSize < pageSize) {//当前页的数据小于单页最大值pageSize，说明是最后一页
            agentListAdapter.loadMoreEnd(isRefreshData);
        } else {
            agentListAdapter.loadMoreComplete();
        }
    }

    /**
     * 选择城市后的到城市ID和产业ID发起请求数据
     */
    public void requestAgents(String cityId, String constellationId, int pageNum, int pageSize) {
        InviteWithdrawApi api = InviteWithdrawApi.getInstance();
        // The host activity is cast to MainActivity, so this fragment must be hosted by
        // MainActivity.
        api.getAgentAppList((MainActivity) getActivity(), cityId, constellationId, String.valueOf(pageNum), String.valueOf(pageSize), new RHttpCallback() {
            @Override
            public Object convert(JsonElement responseString) {
                AgentListBean.DataBean dataBean = new Gson().fromJson(responseString, AgentListBean.DataBean.class);
                return dataBean;
            }

            @Override
            public void onSuccess(Object t) {
                swipeRefreshLayout.setRefreshing(false);
                loadService.showSuccess();
                // The parameter pageNum shadows the field: the field becomes the requested page
                // plus one, so a page 1 request sets it to 2 for the next load-more.
                AgentFragment.this.pageNum = pageNum + 1;
                AgentListBean.DataBean dataBean = (AgentListBean.DataBean) t;
                if (dataBean == null) return;
                // An empty or null list shows the empty layout and clears any rows from earlier
                // filters.
                if (dataBean.getList() == null || dataBean.getList().isEmpty()) {
                    agentListAdapter.setEmptyView(R.layout.layout_empty);
                    agentListAdapter.setNewData(null);
                    return;
                }
                agentListAdapter.setNewData(dataBean.getList());
                // Turns load-more off when the first page does not fill the screen, so the footer
                // does not trigger a request by itself.
                agentListAdapter.disableLoadMoreIfNotFullPage();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                swipeRefreshLayout.setRefreshing(false);
                agentListAdapter.loadMoreFail();
                // Codes 1003 and 1004 replace the content with the error page, whose reload calls
                // requestAgents again; any other error only shows a toast and keeps the current
                // list.
                if (errorCode == 1003 || errorCode == 1004) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    ToastUtils.show(errorMsg);
                    loadService.showSuccess();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agent;
    }

    @Override
    protected int getTitleBarId() {

        return R.id.title_agent;
    }

    @Override
    protected void initData() {

    }

}
