/*
 * Ties presenters to the activity lifecycle. onCreate asks the subclass for its presenters once
 * and attaches this activity as their view, and onDestroy detaches them before the base teardown
 * runs. Attaching happens only when the activity also implements MvpView.
 */
package com.milanix.intellectualpower.base.mvp;

import android.os.Bundle;

import com.milanix.intellectualpower.base.mvp.presenter.MvpPresenter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * @描述 MVP Activity 基类：创建时把 Presenter 绑定到视图，销毁时解绑
 */
public abstract class MvpAppCompatActivity extends RxAppCompatActivity {

    private MvpPresenter[] presenters;

    /*本页的 Presenter，没有时返回空数组*/
    protected abstract MvpPresenter[] getPresenterArray();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array is kept in a field so that onDestroy detaches exactly the presenters handled
        // here. A null array or null entries are skipped in both places.
        presenters = getPresenterArray();
        if (presenters != null && this instanceof MvpView) {
            for (MvpPresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.attachView((MvpView) this);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenters != null) {
            for (MvpPresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.detachView();
                }
            }
        }
        super.onDestroy();
    }
}
