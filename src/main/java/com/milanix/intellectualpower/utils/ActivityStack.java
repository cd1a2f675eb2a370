/*
 * Keeps weak references to the activities added to it so they can all be closed together.
 */
package com.milanix.intellectualpower.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述 联系人选择流程的页面栈（与 ui.manager.ActivityStack 不同，只收 add 进来的页面）
 */
public class ActivityStack {

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void add(Activity activity) {
        // Weak references let finished activities be garbage-collected; adding the same activity
        // twice stores two entries.
        activities.add(new WeakReference<>(activity));
    }

    /**
     * 关闭所有加入过的页面
     */
    public static void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            // Skips entries that were already collected or are already finishing, which also
            // covers duplicate entries.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is empty after every call.
        activities.clear();
    }
}
