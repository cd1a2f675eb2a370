/*
 * Shows a three-page swipeable guide on first launch while fetching advert data in the background.
 * initView inflates the guide layouts into views for GuidePagerAdapter and wires the enter button
 * on the last page. initData starts the advert request, whose parsed result goes to startAdService
 * on the UI thread to download the first advert's image. Tapping enter opens MainActivity, and
 * both that path and onPause store first_open as false, so SplashActivity skips this guide on
 * later launches.
 */
package com.milanix.intellectualpower.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.AdvertProductBiz;
import com.milanix.intellectualpower.biz.enity.ADBean;
import com.milanix.intellectualpower.ui.adapter.GuidePagerAdapter;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.ui.service.ADIntentService;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.SpUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WelcomeGuideActivity extends ZQActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private GuidePagerAdapter guideAdapter;
    private List<View> pageViews;
    private ImageView[] indicators;
    private ImageView enterButton;
    private int currentPage;
    /**
     * Set on the OkHttp callback thread and read on the UI thread by applyAdData; it stays null if
     * the request fails or parsing throws.
     */
    private ADBean adBean = null;

    /**
     * 引导页面
     */
    private static final int[] guideLayouts = {
            R.layout.guide_view1, R.layout.guide_view2, R.layout.guide_view3,
    };


    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }


    @Override
    protected void initView() {
        getImmersionBar()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .transparentNavigationBar()
                .init();

        pageViews = new ArrayList<View>();
        for (int i = 0; i < guideLayouts.length; i++) {
            // Inflated with a null parent, so each guide root's layout parameters are not applied
            // until the view is added to a parent.
            View view = LayoutInflater.from(this).inflate(guideLayouts[i], null);
            // Only the last guide page holds the enter button, and its "enter" tag is what onClick
            // checks.
            if (i == guideLayouts.length - 1) {
                enterButton = (ImageView) view.findViewById(R.id.btn_enter);

                enterButton.setTag("enter");
                enterButton.setOnClickListener(this);
            }
            pageViews.add(view);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        guideAdapter = new GuidePagerAdapter(pageViews);
        viewPager.setAdapter(guideAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

    }


    /**
     * Leaving the screen in any way, such as pressing home, marks the guide as seen and finishes
     * it, so the guide never survives its first pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //保存状态，标识程序已经引导过
        SpUtils.put(CommonApplication.getContext(), "first_open", false);

        finish();
    }

    @Override
    protected void initData() {
        //刚进引导页的时候 就去请求广告图
        requestAdData();
    }


    @Override
    public void onClick(View v) {
        // In the shown code only enterButton registers this listener, so the tag is normally
        // "enter"; the else branch expects an Integer page tag.
        if (v.getTag().equals("enter")) {
            createImmersionBar();

        } else {
            showPage((int) v.getTag());
        }
    }

    /**
     * Opens MainActivity, records that the guide has been seen, and finishes; the fade transition
     * is set right after finish.
     */
    private void createImmersionBar() {

        Intent intent = new Intent(this, MainActivity.class);
        //拉起主页
        startActivity(intent);

        //保存状态，标识程序已经引导过
        SpUtils.put(CommonApplication.getContext(), "first_open", false);
        finish();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void showPage(int page) {
        // Ignores pages outside 0 to 2 for the three guides; for example, page 3 returns without
        // moving the pager.
        if (page < 0 || page >= guideLayouts.length)
            return;

        //设置页面
        viewPager.setCurrentItem(page);
    }

    /**
     * Every callback is empty, so page changes have no side effects.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // 不理会页面滚动

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // 不理会页面状态变化
        }

    }

    /**
     * Back is disabled; the guide is left through the enter button or by pausing.
     */
    @Override
    public void onBackPressed() {
        //禁用后退键
    }

    /**
     * Sends the same advert request as SplashActivity, but with 100 ms timeouts. A failure is only
     * logged because the guide never waits on adverts.
     */
    private void requestAdData() {
        Request request = AdvertProductBiz.buildAdvertListRequest("", 2, -1, -1);

        new OkHttpClient.Builder().connectTimeout(100L, TimeUnit.MILLISECONDS).
                readTimeout(100L, TimeUnit.MILLISECONDS).
                writeTimeout(100L, TimeUnit.MILLISECONDS).build().
                newCall(request).
                enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.print(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String json = response.body().string();


                            adBean = new Gson().fromJson(json, ADBean.class);

                        } catch (Exception e) {
                            LogUtils.print(e.getMessage());
                        }

                        // The Callback's own applyAdData starts the service on the UI thread.
                        runOnUiThread(this::applyAdData);

                    }

                    private void applyAdData() {
                        startAdService(adBean);
                    }

                });
    }

    /**
     * Does nothing unless the advert list has at least one entry. Only the first entry's image
     * path is sent, behind a fixed host prefix, as the downUrl extra.
     */
    private void startAdService(ADBean adBean) {
        if (adBean != null && adBean.getData() != null &&
                adBean.getData().getList() != null &&
                !adBean.getData().getList().isEmpty()) {
            // 去下载广告图
            Intent intent = new Intent(this, ADIntentService.class);
            intent.putExtra("downUrl", "https://assets.example" + adBean.getData().getList().get(0).getImageUrl());
            startService(intent);

        }
    }
}
