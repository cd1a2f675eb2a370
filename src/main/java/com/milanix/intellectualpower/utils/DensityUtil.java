/*
 * Converts dp to pixels using the system display density, and reads the screen width in pixels.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * @描述 尺寸换算
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
