/*
 * Logs app starts and page visits. onPageResume records the page name and time in static fields,
 * and onPagePause logs how long that page stayed in front.
 */
package com.milanix.intellectualpower.utils;

import android.app.Activity;
import android.util.Log;

/**
 * @描述 页面访问统计：记录启动、页面进入与离开（写入日志）
 */
public class ResumeTracker {

    private static final String TAG = "ResumeTracker";
    private static String currentPage;
    private static long resumeTime;

    public static void track(Activity activity) {
        Log.d(TAG, "start " + activity.getClass().getSimpleName());
    }

    public static void onPageResume(Activity activity) {
        currentPage = activity.getClass().getSimpleName();
        resumeTime = System.currentTimeMillis();
        Log.d(TAG, "resume " + currentPage);
    }

    public static void onPagePause(Activity activity) {
        String page = activity.getClass().getSimpleName();
        // Pairs only with the last resumed page, compared by simple class name. A page resumed at
        // 1000 ms and paused at 2500 ms logs "after 1500 ms".
        if (page.equals(currentPage)) {
            Log.d(TAG, "pause " + page + " after " + (System.currentTimeMillis() - resumeTime) + " ms");
        }
    }
}
