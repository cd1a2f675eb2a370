/*
 * One static call applies the resize soft-input mode to an activity's window, overriding the mode
 * declared for it.
 */
package com.milanix.intellectualpower.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * @描述 窗口设置
 */
public class WindowUtils {

    /**
     * 软键盘弹出时窗口缩放，便于 KeyboardUtils 根据可见区域判断键盘
     */
    public static void init(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
