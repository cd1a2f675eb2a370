/*
 * Gathers app-wide constants and two small helpers: the crash-log directory, the 45 trademark
 * class names with a lookup by class number, a date-time trimmer, and price defaults. The price
 * fields in ThirdPartyConfig are public static and not final, so any code can overwrite them at
 * runtime, and later readers see the latest value.
 */
package com.milanix.intellectualpower.common;

import android.os.Environment;

import java.io.File;

/**
 * @描述 应用常量：尼斯分类 45 类名称、商标注册价格、日志目录
 */
public class AppConstants {

    /*崩溃日志目录，以分隔符结尾*/
    public static final String LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "IntellectualPower" + File.separator + "log" + File.separator;

    /*尼斯分类：类号 + 空格 + 类名*/
    public static final String[] CATEGORY_CODE_NAMES = {
            "01 化学原料", "02 颜料油漆", "03 日化用品", "04 燃料油脂", "05 医药",
            "06 金属材料", "07 机械设备", "08 手工器械", "09 科学仪器", "10 医疗器械",
            "11 灯具空调", "12 运输工具", "13 军火烟火", "14 珠宝钟表", "15 乐器",
            "16 办公用品", "17 橡胶制品", "18 皮革皮具", "19 建筑材料", "20 家具",
            "21 厨房洁具", "22 绳网袋篷", "23 纱线丝", "24 布料床单", "25 服装鞋帽",
            "26 纽扣拉链", "27 地毯席垫", "28 健身器材", "29 食品", "30 方便食品",
            "31 饲料种籽", "32 啤酒饮料", "33 酒", "34 烟草烟具", "35 广告销售",
            "36 金融物管", "37 建筑修理", "38 通讯服务", "39 运输贮藏", "40 材料加工",
            "41 教育娱乐", "42 网站服务", "43 餐饮住宿", "44 医疗园艺", "45 社会服务"
    };

    /**
     * 类号转显示名，如 25 → "25 服装鞋帽"；不在 1-45 内返回空串
     */
    public static String getCategoryCode(int code) {
        // The array starts at class 01, so the index is code - 1: code 1 reads index 0 and code 45
        // reads index 44. Codes 0 and 46 fail this check and return an empty string rather than
        // throwing.
        if (code < 1 || code > CATEGORY_CODE_NAMES.length) {
            return "";
        }
        return CATEGORY_CODE_NAMES[code - 1];
    }

    /**
     * 去掉日期时间里的时间部分，如 "2019-01-02 00:00:00" → "2019-01-02"
     */
    public static String stripTimeSuffix(String dateTime) {
        // A null input returns an empty string instead of throwing.
        if (dateTime == null) {
            return "";
        }
        // Cuts at the first space only, so "A B C" becomes "A". Without a space, indexOf returns
        // -1 and the input comes back unchanged; a leading space yields an empty string.
        int space = dateTime.indexOf(' ');
        return space < 0 ? dateTime : dateTime.substring(0, space);
    }

    /**
     * @描述 商标注册价格，取到 order/intelligentOrder/getPrice 后覆盖
     */
    public static class ThirdPartyConfig {
        /*每类（含 10 项）的官费：branchNum × branchPrice*/
        public static double DEFAULT_SCALE_LARGE = 300;
        /*超出 10 项后每项加收：branchPrice*/
        public static double DEFAULT_SCALE_SMALL = 30;
        /*每类服务费：servicePrice*/
        public static double MAX_SCALE = 500;
        /*经纪人每类服务费：agentServicePrice*/
        public static double MIN_SCALE = 300;
        /*税率系数：tax*/
        public static double DEFAULT_RATE = 1;
    }
}
