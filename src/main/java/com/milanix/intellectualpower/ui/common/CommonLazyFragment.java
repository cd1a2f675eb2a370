/*
 * Base for fragments hosted in pagers: builds the view once, runs the setup hooks once and calls
 * lazyLoad at most once. onViewCreated and setUserVisibleHint both route to onVisible, which sets
 * up the status bar and then calls loadOnce. The isLoaded flag limits lazyLoad to one call however
 * often the fragment becomes visible.
 */
package com.milanix.intellectualpower.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @描述 懒加载 Fragment 基类：加载 getLayoutId 布局并绑定视图，依次调用 initView、initListeners、initData；
 * 首次对用户可见时调用一次 lazyLoad（needsLazyLoad 返回 false 时创建视图后即调用）
 */
public abstract class CommonLazyFragment extends Fragment {

    protected Activity mActivity;
    private View mRootView;
    private Unbinder unbinder;
    private ImmersionBar immersionBar;
    private boolean isViewCreated;
    private boolean isLoaded;

    /*布局ID*/
    protected abstract int getLayoutId();

    /*标题栏ID，0 表示没有*/
    protected int getTitleBarId() {
        return 0;
    }

    /*视图初始化*/
    protected abstract void initView();

    /*事件监听*/
    protected void initListeners() {
    }

    /*数据初始化*/
    protected void initData() {
    }

    /*首次可见时加载数据*/
    protected void lazyLoad() {
    }

    /*是否等到可见时才调用 lazyLoad*/
    public boolean needsLazyLoad() {
        return true;
    }

    /*状态栏字体是否为深色*/
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host as an Activity, so the host must be one; getImmersionBar and
        // startActivity both use it.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 视图只创建一次，ViewPager 回收后再次显示时复用
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // When the cached view is reused it is first detached from its old container, because a
        // view can have only one parent.
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This guard keeps binding and the init hooks from running again when the cached view is
        // handed back after a pager recreates the fragment's view.
        if (!isViewCreated) {
            isViewCreated = true;
            unbinder = ButterKnife.bind(this, view);
            if (getTitleBarId() > 0) {
                ImmersionBar.setTitleBar(mActivity, view.findViewById(getTitleBarId()));
            }
            initView();
            initListeners();
            initData();
        }
        // A pager may set the visibility hint before the view exists, and setUserVisibleHint skips
        // onVisible in that case; this check catches it. Fragments that opt out of lazy loading
        // load at once, even while hidden.
        if (getUserVisibleHint()) {
            onVisible();
        } else if (!needsLazyLoad()) {
            loadOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onViewCreated are ignored here and handled there instead.
        if (isVisibleToUser && isViewCreated) {
            onVisible();
        }
    }

    private void onVisible() {
        getImmersionBar().init();
        loadOnce();
    }

    private void loadOnce() {
        if (!isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    /**
     * 获取绑定的 Activity
     */
    public Activity getAttachActivity() {
        return mActivity;
    }

    /**
     * 获取状态栏实例
     */
    public ImmersionBar getImmersionBar() {
        // Built lazily and then kept, so isStatusBarDarkFont is read only once; mActivity must
        // already have been set by onAttach.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(mActivity).statusBarDarkFont(isStatusBarDarkFont());
        }
        return immersionBar;
    }

    /**
     * 跳转到指定 Activity
     */
    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null when the view was never created, so unbinding is skipped in that
        // case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
