/*
 * Entry screen that first asks for camera, storage and phone-state permissions, then decides where
 * the user goes. A first launch goes to WelcomeGuideActivity. Later launches fetch advert data and
 * then either go straight to MainActivity or show a splash image with a four-second skip
 * countdown. The permission callbacks hasPermission and noPermission drive the flow, and
 * requestAdData hands its parsed result to handleAdData on the UI thread. The adBean field is
 * shared by the network callback, handleAdData and onClick, and the skipped flag stops the timer
 * and the skip button from both opening MainActivity.
 */
package com.milanix.intellectualpower.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milanix.intellectualpower.R;
import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.milanix.intellectualpower.biz.AdvertProductBiz;
import com.milanix.intellectualpower.biz.enity.ADBean;
import com.milanix.intellectualpower.ui.common.CommonApplication;
import com.milanix.intellectualpower.ui.service.ADIntentService;
import com.milanix.intellectualpower.utils.DateUtils;
import com.milanix.intellectualpower.utils.LogUtils;
import com.milanix.intellectualpower.utils.MediaUtils;
import com.milanix.intellectualpower.utils.ResumeTracker;
import com.milanix.intellectualpower.utils.SpUtils;
import com.milanix.intellectualpower.utils.StringUtils;
import com.milanix.intellectualpower.utils.TimeUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;
import com.hjq.toast.ToastUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 启动页
 */
public class SplashActivity extends ZQActivity implements View.OnClickListener, OnPermission {

    /**
     * Receives the splash image that Glide loads in loadSplashImage.
     */
    @BindView(R.id.splash_iv)
    ImageView imageView;
    /**
     * Clickable area over the splash; a click opens the first advert's page, but only when that
     * advert has an advert URL.
     */
    @BindView(R.id.splash_rl)
    RelativeLayout layout;
    /**
     * Skip button whose text the countdown rewrites each second; it is made visible together with
     * layout only once the Glide image is ready.
     */
    @BindView(R.id.splash_bn)
    Button button;
    /**
     * Created in loadSplashImage, so it stays null on every path that never reaches the splash
     * image; stopCountdown checks for that.
     */
    private CountDownTimer timer;

    /**
     * Set by stopCountdown so that a later onFinish does not start MainActivity a second time.
     */
    private boolean skipped;
    /**
     * Written on the OkHttp callback thread in onResponse and read on the UI thread by
     * handleAdData and onClick; it stays null when the request fails or the JSON cannot be parsed.
     */
    private ADBean adBean = null;

    @Override
    protected MvpPresenter[] getPresenterArray() {
        return new MvpPresenter[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    /**
     * Hides the system bars for a full-screen splash, then starts the permission request, so the
     * whole routing flow begins as soon as the view is set up.
     */
    @Override
    protected void initView() {
        createImmersionBar();
        getImmersionBar()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .transparentNavigationBar()
                .init();
    }


    /**
     * Runs when the user comes back, for example from the settings page opened in noPermission.
     * Only the storage group is rechecked: if it is granted, the flow continues as if every
     * permission had been granted, otherwise the full request is made again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        //如果用户授予了权限，那么则调用存储权限成功的方法
        if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
            // hasPermission never reads its list argument, so null is passed.
            hasPermission(null, true);
        } else {
            createImmersionBar();
        }
    }


    @Override
    protected void initData() {

        ResumeTracker.track(this);

    }


    @Override
    protected void setListener() {
    }

    @Override
    protected void lockPortrait() {
    }

    @Override
    public void onGlobalLayout() {
    }

    /**
     * Requests camera, storage and phone-state permissions in one call; the result arrives in this
     * activity's hasPermission or noPermission.
     */
    private void createImmersionBar() {
        XXPermissions.with(this)
                // 拍照
                .permission(Manifest.permission.CAMERA)
                // 存储
                .permission(Permission.Group.STORAGE)
                //手机状态
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(this);

    }

    /**
     * Chooses the next screen from the locally stored splash image and the fetched advert data.
     * With no stored image, it starts ADIntentService for the first advert's image when there is
     * one, and goes to MainActivity either way. With a stored image, it downloads a new image and
     * skips the splash only when DateUtils.compare returns exactly -1 for the first advert's end
     * time against the current time string. Any other result, or no advert, shows the stored
     * image.
     */
    private void handleAdData(ADBean adBean) {
        // The returned value is later passed to Glide as the image source, so an empty value means
        // there is nothing to display.
        String channel = MediaUtils.getSplashImage(SplashActivity.this);
        LogUtils.print("取出的是啥玩意：" + channel);


        if (StringUtils.isEmpty(channel)) {
            //没有可显示的图片：有广告数据时先下载广告图，然后进入主页
            if (adBean != null && adBean.getData() != null &&
                    adBean.getData().getList() != null &&
                    !adBean.getData().getList().isEmpty()) {

                // 去下载广告图
                Intent intent = new Intent(this, ADIntentService.class);
                // The advert's image path is appended to a fixed host prefix; only the first list
                // entry is ever used.
                intent.putExtra("downUrl", "https://assets.example" + adBean.getData().getList().get(0).getImageUrl());
                startService(intent);


                Intent loginIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(loginIntent);
                // finish takes the splash off the back stack so back from MainActivity does not
                // return here; the transition override comes right after finish so the switch
                // fades.
                finish();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            } else {
                Intent loginIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(loginIntent);
                finish();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

        } else {
            // 按广告结束时间与当前时间的比较结果，重新下载广告图并进入主页，或者显示启动图
            if (adBean != null && adBean.getData() != null &&
                    adBean.getData().getList() != null &&
                    !adBean.getData().getList().isEmpty() &&
                    DateUtils.compare(adBean.getData().getList().get(0).getEndTime(), TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")) == -1) {
                // 去下载广告图
                Intent intent = new Intent(this, ADIntentService.class);
                intent.putExtra("downUrl", "https://assets.example" + adBean.getData().getList().get(0).getImageUrl());
                startService(intent);


                Intent loginIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(loginIntent);
                finish();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            } else {
                //开始显示启动页
                loadSplashImage(channel);
            }

        }

    }

    /**
     * Fetches the advert list with one-second connect, read and write timeouts, so a slow network
     * falls through to MainActivity quickly. The call is enqueued, so both callbacks run off the
     * main thread. onResponse hops back with runOnUiThread before anything touches views, while
     * onFailure goes to MainActivity without any advert.
     */
    private void requestAdData() {
        Request request = AdvertProductBiz.buildAdvertListRequest("", 2, -1, -1);

        new OkHttpClient.Builder().connectTimeout(1000L, TimeUnit.MILLISECONDS).
                readTimeout(1000L, TimeUnit.MILLISECONDS).
                writeTimeout(1000L, TimeUnit.MILLISECONDS).build().
                newCall(request).
                enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // string() reads and consumes the whole body. Any read or parse
                            // exception is only logged and adBean is left unchanged, so
                            // handleAdData still runs and takes its no-advert branches.
                            String json = response.body().string();
                            adBean = new Gson().fromJson(json, ADBean.class);
                        } catch (Exception e) {
                            LogUtils.print(e.getMessage());
                        }

                        // this is the anonymous Callback, whose applyAdData forwards the shared
                        // field to handleAdData on the UI thread.
                        runOnUiThread(this::applyAdData);

                    }

                    private void applyAdData() {
                        handleAdData(adBean);
                    }

                });
    }


    /**
     * Loads the image into imageView only when url is non-empty, but always starts the countdown
     * and registers the click listeners. Even with an empty url, the screen therefore moves to
     * MainActivity after about four seconds unless the user skips.
     */
    private void loadSplashImage(String url) {

        if (!StringUtils.isEmpty(url)) {

            // The app logo stays as the placeholder until the image arrives, which then
            // cross-fades in.
            Glide.
                    with(this).
                    load(url).
                    apply(new RequestOptions().
                            placeholder(R.drawable.app_logo)).
                    transition(new DrawableTransitionOptions().crossFade()).
                    into(new ImageViewTarget(imageView) {
                        // The target is raw-typed, so resources arrive as Object and are cast to
                        // Drawable before use.
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            showDrawable((Drawable) resource, transition);
                        }

                        @Override
                        protected void setResource(@Nullable Object resource) {
                            applyDrawable((Drawable) resource);
                        }

                        protected void applyDrawable(@Nullable Drawable drawable) {
                            imageView.setImageDrawable(drawable);
                        }

                        public void showDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // The base target runs the cross-fade or falls back to setResource,
                            // which applyDrawable turns into setImageDrawable. The click area and
                            // skip button are shown only after that, once there is an image to
                            // skip.
                            super.onResourceReady(drawable, transition);
                            layout.setVisibility(View.VISIBLE);
                            button.setVisibility(View.VISIBLE);
                        }
                    });
        }


        //开始倒计时4秒，结束后跳转到主页
        timer = new CountDownTimer(4000, 1000) {

            // Ticks arrive with roughly 4000, 3000, 2000 and 1000 ms left. Rounding keeps the
            // label a whole number when a tick is late: for example, 2996 / 1000 = 2.996 rounds to
            // 3, giving "跳过 3s".
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText("跳过 " + Math.round((double) millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // skipped is true once stopCountdown has run, and by then a click has already
                // started another screen.
                if (!skipped) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        };

        // The listeners are registered only after the timer exists, so a click always finds a
        // timer for stopCountdown to cancel.
        timer.start();

        //注册监听
        button.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    /**
     * The skip button always cancels the countdown and goes to MainActivity. The splash area
     * reacts only when the first advert has a non-empty advert URL: it then cancels the countdown
     * and opens ADActivity with that URL instead. Otherwise the click is ignored and the countdown
     * keeps running.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.splash_bn:
                stopCountdown();

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


                break;

            case R.id.splash_rl:
                if (adBean != null && adBean.getData() != null &&
                        adBean.getData().getList() != null &&
                        !adBean.getData().getList().isEmpty() &&
                        !TextUtils.isEmpty(adBean.getData().getList().get(0).getAdvertUrl())) {

                    stopCountdown();

                    Intent intent1 = new Intent(SplashActivity.this, ADActivity.class);
                    intent1.putExtra("url", adBean.getData().getList().get(0).getAdvertUrl());
                    startActivity(intent1);
                    finish();

                }
                break;

        }
    }

    /**
     * The null check covers calls made before loadSplashImage has created the timer; the flag also
     * tells onFinish not to navigate.
     */
    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }

        skipped = true;
    }


    /**
     * Empty, so back cannot leave the splash while the permission request or the advert request is
     * still pending.
     */
    @Override
    public void onBackPressed() {
        //禁用后退键
    }

    /**
     * Acts only when every requested permission was granted; a partial grant does nothing here.
     * first_open defaults to true when nothing is stored, so a fresh install goes to
     * WelcomeGuideActivity, which stores false; every later launch requests advert data instead.
     */
    @Override
    public void hasPermission(List<String> permissions, boolean all) {

        if (all) {

            //本地存储 是否是第一次使用，true默认是第一次使用
            boolean is_first_open = (boolean) SpUtils.get(CommonApplication.getContext(), "first_open", true);
            //是第一次使用，进入引导页
            if (is_first_open) {
                Intent intent = new Intent(this, WelcomeGuideActivity.class);
                //拉起引导页

                startActivity(intent);

                finish();

            } else {
                //如果不是第一次使用 那么 请求广告数据
                requestAdData();


            }
        }

    }

    /**
     * never means the denial is permanent, so the system settings page is opened, and coming back
     * from it triggers onRestart. Otherwise retryPermissions is scheduled through postDelayed2
     * with a 1000 ms argument, repeating until the permissions are granted or permanently denied.
     */
    @Override
    public void noPermission(List<String> denied, boolean never) {

        //如果 申请拒绝，且永久拒绝
        if (never) {
            ToastUtils.show("没有权限访问文件，请手动授予权限");

            XXPermissions.gotoPermissionSettings(this, true);

        } else {

            ToastUtils.show("请先授予文件读写权限");

            //延迟后重新申请权限
            postDelayed2(this::retryPermissions, 1000);


        }
    }


    /**
     * Re-runs the permission request; it exists as a method so it can be passed by reference to
     * postDelayed2.
     */
    private void retryPermissions() {

        createImmersionBar();
    }
}
