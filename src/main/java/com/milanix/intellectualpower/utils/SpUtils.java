/*
 * Stores and reads values in the "share_data" preferences, choosing the typed setter or getter
 * from the runtime type of the value passed.
 */
package com.milanix.intellectualpower.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @描述 SharedPreferences 存取，值的类型跟随传入值（取值时跟随默认值）的类型
 */
public class SpUtils {
    private static final String FILE_NAME = "share_data";

    private SpUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Integer, Boolean, Long and Float keep their types. Anything else, including Double, is
        // saved as its toString, so put(ctx, "p", 1.5) stores the string "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply commits in memory now and writes to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // The default's type must match how the key was stored, or SharedPreferences throws
        // ClassCastException. After put 5, get with default 0 returns 5, but get with default "0"
        // throws.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String default, a null default or any other type reads the value as a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
