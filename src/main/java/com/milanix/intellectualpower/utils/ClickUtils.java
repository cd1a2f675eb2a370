/*
 * Rejects taps that arrive within 500 ms of the previous call. One static timestamp is shared by
 * every caller, so clicks on different buttons count together.
 */
package com.milanix.intellectualpower.utils;

/**
 * @描述 防止快速重复点击
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足500毫秒返回true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0, so it is never fast. A call at 1300 after one at 1000
        // gives 300 < 500, so it returns true.
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
