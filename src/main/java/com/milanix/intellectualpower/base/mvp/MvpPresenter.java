/*
 * Keeps the view only through a weak reference. getView returns null before attachView, after
 * detachView, and once the view has been collected, so callers check isViewAttached first.
 */
package com.milanix.intellectualpower.base.mvp;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * @描述 Presenter 基类：弱引用持有视图，detachView 可重复调用
 */
public abstract class MvpPresenter<V extends MvpView> implements com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(@NonNull V mvpView) {
        // A second attach replaces the earlier reference without clearing it.
        viewRef = new WeakReference<>(mvpView);
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void destroy() {
        detachView();
    }
}
