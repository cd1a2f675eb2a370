/*
 * True for null or zero-length strings. Spaces count as content.
 */
package com.milanix.intellectualpower.utils;

import android.text.TextUtils;

/**
 * @描述 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
