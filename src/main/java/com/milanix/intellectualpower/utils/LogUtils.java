/*
 * Static wrappers that send every message to android.util.Log under one tag.
 */
package com.milanix.intellectualpower.utils;

import android.util.Log;

/**
 * @描述 日志工具：各种写法都写到 android.util.Log，统一标签
 */
public class LogUtils {
    private static final String TAG = "IntellectualPower";

    /**
     * Prevents instances.
     */
    private LogUtils() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null". log and info write at info
        // level, d and debug at debug level, and print at verbose.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
