/*
 * Shows toasts through whichever activity ActivityStack reports as current.
 */
package com.milanix.intellectualpower.utils;

import android.app.Activity;
import android.widget.Toast;

import com.milanix.intellectualpower.ui.manager.ActivityStack;

/**
 * @描述 吐司工具，借当前页面的上下文显示
 */
public class ToastUtils {

    public static void show(String message) {
        showWithDuration(message, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(String message, int duration) {
        Activity activity = ActivityStack.getInstance().currentActivity();
        // With no current activity, the message is dropped without any notice.
        if (activity != null) {
            // The application context is used, so the toast holds no reference to the activity.
            Toast.makeText(activity.getApplicationContext(), message, duration).show();
        }
    }
}
