/*
 * Declares the three calls a presenter takes on the UI thread: attach a non-null view, detach it,
 * and destroy.
 */
package com.milanix.intellectualpower.base.mvp.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

public interface MvpPresenter<V extends MvpView> {

    @UiThread
    void attachView(@NonNull V mvpView);

    @UiThread
    void detachView();

    @UiThread
    void destroy();
}
