/*
 * Tells whether an activity can still be used for UI work.
 */
package com.milanix.intellectualpower.utils;

import android.app.Activity;

/**
 * @描述 页面工具
 */
public class ActivityUtils {

    /**
     * 页面未在关闭、未销毁
     */
    public static boolean isAlive(Activity activity) {
        // A null activity counts as not alive.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
