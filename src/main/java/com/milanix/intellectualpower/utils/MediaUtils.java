/*
 * Registers a saved image with the media scanner and remembers its path as the splash image in the
 * "media" preferences. getSplashImage reads that path back.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * @描述 启动页广告图：保存到相册并记下路径，启动页再读出
 */
public class MediaUtils {

    private static final String PREFS = "media";
    private static final String KEY_SPLASH = "splash_image";

    /**
     * 通知相册收录该图片，并记为启动页图片
     */
    public static void saveToGallery(Context context, String path) {
        // Asks the media scanner to index the file at path.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        // apply writes asynchronously. A later save overwrites the earlier path.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SPLASH, path).apply();
    }

    /**
     * 已保存的启动页图片路径，文件不在时返回空串
     */
    public static String getSplashImage(Context context) {
        String path = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SPLASH, "");
        // If the file was deleted, the path reads back as empty, so callers only need to check for
        // empty.
        return new File(path).exists() ? path : "";
    }
}
