/*
 * Two view helpers: converting dp to whole pixels with the screen density, and inflating a layout
 * that is not attached to its parent.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @描述 界面工具
 */
public class UiUtils {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input. For
        // example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // Passing false means parent only supplies layout params, so the caller must add the
        // returned view itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
