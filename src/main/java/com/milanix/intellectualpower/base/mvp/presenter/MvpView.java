package com.milanix.intellectualpower.base.mvp.presenter;

/**
 * 与 MvpPresenter 绑定的视图标记接口
 */
public interface MvpView {
}
