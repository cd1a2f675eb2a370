/*
 * Compares two date or date-time strings by parsing both with one pattern and returning -1, 0 or
 * 1. The two public methods differ only in the pattern they pass.
 */
package com.milanix.intellectualpower.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @描述 日期比较：前者早于后者返回-1，相等0，晚于1
 */
public class DateUtils {

    /**
     * 比较 yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static int compare(String first, String second) {
        return compare(first, second, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 比较 yyyy-MM-dd 格式的日期
     */
    public static int compareDate(String first, String second) {
        return compare(first, second, "yyyy-MM-dd");
    }

    private static int compare(String first, String second, String pattern) {
        // A new formatter is built on every call, so no formatter state is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Taking the signum of the millisecond difference keeps the result in -1..1 without
            // narrowing a long to int. For example, a first value one second later gives 1000,
            // which becomes 1.
            return Long.signum(format.parse(first).getTime() - format.parse(second).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input returns 0, the same result as equal dates.
            return 0;
        }
    }
}
