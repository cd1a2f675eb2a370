/*
 * Returns a file's length scaled to B, KB, MB or GB and rounded to two decimals.
 */
package com.milanix.intellectualpower.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @描述 文件大小，单位：1 B，2 KB，3 MB，4 GB（保留两位小数）
 */
public class FileSizeUtils {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    public static double getFileSize(String path, int unit) {
        double size = new File(path).length();
        // Divides by 1024 once for each step above bytes: unit 3 divides twice, so 3145728 bytes
        // gives 3.0. Unit 1 or below leaves the value in bytes.
        for (int i = SIZETYPE_B; i < unit; i++) {
            size /= 1024;
        }
        // Rounds HALF_UP on the double's exact value, so 1536 bytes in KB gives 1.5. A missing
        // file reports length 0.
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
