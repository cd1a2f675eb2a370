/*
 * Returns a File under the app's external Pictures directory, or under internal files when
 * external storage is unavailable.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * @描述 文件工具
 */
public class FileUtils {

    /**
     * 在应用的图片目录（无外部存储时用内部目录）下建文件
     */
    public static File createFile(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Makes sure the folder exists. The returned file itself is not created.
        dir.mkdirs();
        return new File(dir, name);
    }
}
