/*
 * Reads the running app's own version name from PackageManager, giving an empty string instead of
 * null or an exception.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * @描述 应用版本信息
 */
public class VersionUtil {
    /**
     * Static-only holder; it has no instances.
     */
    private VersionUtil() {
    }

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName is mapped to the same empty string as a failed package lookup.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
