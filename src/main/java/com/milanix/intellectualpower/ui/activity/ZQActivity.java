/*
 * Gives every screen one shared lifecycle. onCreate inflates the subclass layout before any view
 * lookup and registers the activity with ActivityStack. onDestroy undoes that registration and
 * releases the status bar helper and the view bindings. A view found through getTitleBarId gets
 * its clicks routed to the three OnTitleBarListener callbacks, where the left button acts as back,
 * and setTitle copies the window title onto it. Resume and pause are reported to ResumeTracker,
 * and finish first hides the soft keyboard.
 */
package com.milanix.intellectualpower.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milanix.intellectualpower.base.mvp.MvpAppCompatActivity;
import com.milanix.intellectualpower.ui.manager.ActivityStack;
import com.milanix.intellectualpower.utils.KeyboardUtils2;
import com.milanix.intellectualpower.utils.ResumeTracker;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

/**
 * Base activity for the app: inflates getLayoutId(), registers itself with ActivityStack, sets up
 * the status bar and title bar, binds views, then runs setListener, initView, initBundleData and
 * initData in that order.
 */
public abstract class ZQActivity extends MvpAppCompatActivity
        implements ViewTreeObserver.OnGlobalLayoutListener, OnTitleBarListener {

    /**
     * Assigned in onCreate only after initStatusBar has run, so it is still null inside
     * createImmersionBar and isImmersionEnabled.
     */
    protected Context context;
    /**
     * Assigned only by createImmersionBar, so it stays null when isImmersionEnabled returns false;
     * getImmersionBar and onDestroy must cope with that.
     */
    private ImmersionBar immersionBar;

    /**
     * Set in onCreate and released in onDestroy; the null check there covers a failure before the
     * bind.
     */
    protected Unbinder unbinder;

    /**
     * Two toast paths: this one uses ToastUtils, and the overload below uses the platform Toast
     * with a caller-chosen duration.
     */
    protected void showToast(String message) {
        ToastUtils.show(message);
    }

    protected void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    /*布局ID*/
    protected abstract int getLayoutId();

    /*视图初始化等操作*/
    protected abstract void initView();

    /*数据初始化等操作*/
    protected abstract void initData();

    /*读取 Intent 等传入数据，initView 之后、initData 之前调用*/
    protected void initBundleData() {
    }

    /*视图事件监听*/
    protected void setListener() {
    }

    /*获取标题栏ID*/
    protected int getTitleBarId() {
        // Zero means there is no title bar: initStatusBar and getTitleBar act only when the id is
        // greater than 0.
        return 0;
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isImmersionEnabled() {
        return true;
    }

    /**
     * 获取状态栏主题
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because initStatusBar and ButterKnife.bind both look up views in this
        // layout.
        setContentView(getLayoutId());
        ActivityStack.getInstance().pushActivity(this);
        initStatusBar();
        context = this;
        // Bound before setListener and initView so that subclasses find their @BindView fields
        // already filled.
        unbinder = ButterKnife.bind(this);
        setListener();
        initView();
        initBundleData();
        initData();

        //未指定方向时强制竖屏
        lockPortrait();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ResumeTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ResumeTracker.onPagePause(this);
    }

    protected void lockPortrait() {
        // Only replaces an unspecified orientation, and it runs after the init hooks, so a
        // subclass that sets its own orientation there keeps it.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void onGlobalLayout() {
    }

    /**
     * 初使化状态栏
     */
    public void initStatusBar() {
        if (isImmersionEnabled()) {
            // createImmersionBar also adds this activity as a global layout listener, so
            // onGlobalLayout is only called when immersion is enabled.
            createImmersionBar().init();
        }
        if (getTitleBarId() > 0) {
            ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
            // Any view with the id goes to ImmersionBar.setTitleBar, but only a TitleBar gets this
            // activity as its click listener.
            if (findViewById(getTitleBarId()) instanceof TitleBar) {
                ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
        // Deregistration runs last, after the status bar helper and the bindings are released.
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 获取状态栏实例
     */
    public ImmersionBar getImmersionBar() {
        return immersionBar;
    }

    private ImmersionBar createImmersionBar() {
        // The soft input mode is given with keyboardEnable(false, …), and font darkness follows
        // isStatusBarDarkFont, which defaults to true.
        immersionBar = ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        ;
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        return immersionBar;
    }

    @Override
    public void setTitle(int titleId) {
        // Goes through the CharSequence overload so that the title bar is updated as well.
        setTitle(getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // 如果当前 Activity 包含标题栏，则设置标题栏的标题
        TitleBar bar = getTitleBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /**
     * 获取标题栏对象，通过 id 来获取
     */
    protected TitleBar getTitleBar() {
        // findViewById returns null when the id is absent, and instanceof is false for null, so a
        // missing view also yields null.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            return findViewById(getTitleBarId());
        }
        return null;
    }

    /**
     * title点击事件
     */
    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        // Left title bar button behaves like the back key.
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void finish() {
        // The keyboard is hidden while the focused view still exists, before the window is torn
        // down.
        KeyboardUtils2.hideSoftInput(getCurrentFocus());
        super.finish();
    }

    /**
     * 带延迟的Handler消息发送
     *
     * @param r           消息执行体
     * @param delayMillis 延迟时长 毫秒
     * @return true-消息发送成功 false-消息发送失败
     */
    public boolean postDelayed2(Runnable r, long delayMillis) {
        // Posts on the decor view, so the runnable runs on the UI thread; the result is that of
        // View.postDelayed.
        return this.getWindow().getDecorView().postDelayed(r, delayMillis);
    }
}
