/*
 * Builds the home tab out of a collapsing toolbar, an image banner, a rotating list of notice
 * headlines, and a list of article cards with a header. The toolbar's scrim state switches the
 * title, toolbar colour and status-bar font. initView() wires every widget, and loadData() fills
 * the beans list the adapter was given. Clicks on notices or list items open WebActivity with the
 * clicked position. onStart() and onStop() pair up to start and stop the banner and notice
 * animation.
 */
package com.milanix.intellectualpower.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.biz.enity.HomeListBean;
import com.milanix.intellectualpower.ui.activity.WebActivity;
import com.milanix.intellectualpower.ui.adapter.HomeAdapter;
import com.milanix.intellectualpower.ui.common.CommonLazyFragment;
import com.milanix.intellectualpower.utils.BannerImageLoader;
import com.milanix.intellectualpower.utils.LogUtil;
import com.milanix.intellectualpower.widget.NoticeView;
import com.milanix.intellectualpower.widget.XCollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends CommonLazyFragment implements XCollapsingToolbarLayout.OnScrimsListener {
    @BindView(R.id.abl_test_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ctl_test_bar)
    XCollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.t_test_title)
    Toolbar mToolbar;
    @BindView(R.id.recycler_home)
    RecyclerView recyclerView;
    @BindView(R.id.notice_view)
    NoticeView noticeView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tb_test_bar)
    TitleBar tb_test_bar;
    private HomeAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView(), and loadData() appends to it.
     */
    private ArrayList<HomeListBean> beans = new ArrayList<>();
    /**
     * Set in onAttach(), then used as the context for intents and for the adapter.
     */
    private Activity activity;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * The banner shows four local drawables; its click listener is empty, so banner taps do
     * nothing.
     */
    private void initBanner() {
        //本地图片例子
        Integer[] images = {R.drawable.ban1, R.drawable.ban2, R.drawable.ban3, R.drawable.ban4};
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //设置图片集合和图片加载器
        banner.setImages(Arrays.asList(images))
                .setImageLoader(new BannerImageLoader())
                .start();
    }

    /**
     * Appends three fixed entries without clearing, so each call grows the list by three.
     */
    private void initData() {
        HomeListBean homeListBean = new HomeListBean();
        homeListBean.setImgUrl(R.drawable.home_list_first);
        homeListBean.setDesc("国务院常务会议通过专利法修正案（草案），对电商影响大！");
        homeListBean.setTitle("专利法修正案通过");
        HomeListBean homeListBean1 = new HomeListBean();
        homeListBean1.setImgUrl(R.drawable.home_list_second);
        homeListBean1.setDesc("发改委等38部门：对知识产权领域严重失信主体开展联合惩戒！");
        homeListBean1.setTitle("知识产权领域严重失信行为有哪些？");
        HomeListBean homeListBean2 = new HomeListBean();
        homeListBean2.setImgUrl(R.drawable.home_list_thrid);
        homeListBean2.setDesc("福特公司在业界被誉为是专利狂魔，申请了各种各样的奇葩专利！");
        homeListBean2.setTitle("汽车企业度过寒冬的最佳选择");
        beans.add(homeListBean);
        beans.add(homeListBean1);
        beans.add(homeListBean2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_test_bar;
    }

    @Override
    protected void initView() {
        // ImmersionBar.setTitleBar pads mToolbar for the status bar over it. Registering this
        // fragment as scrim listener makes onScrimsStateChange run as the toolbar collapses and
        // expands.
        ImmersionBar.setTitleBar(getHostActivity(), mToolbar);
        mCollapsingToolbarLayout.setOnScrimsListener(this);
        initBanner();
        List<String> mData = new ArrayList<>();
        mData.add("专利布局 对于企业而言意味着什么？");
        mData.add("为什么大公司的LOGO都越来越丑？案例分析");
        mData.add("世界知识产权组织：专利申请量创新高 中国表现强劲");
        mData.add("传“王思聪吃热狗”被申请专利！网友拜服校长商业头脑");
        noticeView.addNotice(mData);
        // Flipping starts here and again in onStart(); the interval of 2000 is set after flipping
        // has started.
        noticeView.startFlipping();
        noticeView.setFlipInterval(2000);
        // The notice's position, not its text, goes to WebActivity under "notice", while item
        // clicks below use "List", so the two sources arrive under different keys.
        noticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(int position, String notice) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("notice", position);
                startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new HomeAdapter(activity, R.layout.item_recyclerview, beans);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The content view is passed only to give the header layout parameters; attachToRoot is
        // false, and the adapter adds the header itself.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_header, (ViewGroup) findViewById(android.R.id.content), false);
        adapter.setHeaderView(header);
        // bindToRecyclerView sets the adapter on recyclerView, which already has the vertical
        // layout manager.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("List", position);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void loadData() {
        initData();
    }

    @Override
    public void onScrimsStateChange(boolean isVisible) {
        if (isVisible) {
            tb_test_bar.setTitle("首页");
            mToolbar.setBackgroundColor(getResources().getColor(R.color.orange_deep));
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            tb_test_bar.setTitle("");
            mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            getStatusBarConfig().statusBarDarkFont(false).init();
        }


    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of whatever the base class reports.
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // Ties the status-bar font to the current scrim state, matching what onScrimsStateChange
        // sets later.
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("onStart");
        // Paired with onStop(), so the banner and notices animate only while the fragment is
        // started.
        banner.startAutoPlay();
        noticeView.startFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.log("onStop");
        banner.stopAutoPlay();
        noticeView.stopFlipping();
    }

    @Override
    public void onDestroy() {
        LogUtil.log("onDestroy");
        super.onDestroy();
        banner = null;
        noticeView = null;
    }
}
