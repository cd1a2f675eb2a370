/*
 * Formats the current moment with a caller-supplied pattern in the default time zone.
 */
package com.milanix.intellectualpower.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @描述 时间工具
 */
public class TimeUtils {

    /**
     * 按给定格式返回当前时间
     */
    public static String getCurrentTime(String pattern) {
        // An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
