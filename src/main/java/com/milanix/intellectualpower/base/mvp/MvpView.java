/*
 * Every callback carries the action string, so one view can route results from different requests.
 */
package com.milanix.intellectualpower.base.mvp;

/**
 * @描述 MVP 视图：加载状态、数据结果、错误，按 action 区分请求
 */
public interface MvpView extends com.milanix.intellectualpower.base.mvp.presenter.MvpView {

    void mvpLoading(String action, boolean show);

    <M> void mvpData(String action, M data);

    void mvpError(String action, int code, String msg);
}
