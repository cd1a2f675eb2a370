/*
 * Declares two no-argument callbacks, one for start and one for stop.
 */
package com.milanix.intellectualpower.net.disposable;

public interface LifecycleCallback {
    /**
     * 回调方法
     */
    void onStart();
    void onStop();
}
