/*
 * Money helpers that build each BigDecimal from String.valueOf, so the double's printed form is
 * used, not its binary value.
 */
package com.milanix.intellectualpower.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @描述 金额计算与格式化（BigDecimal，避免浮点误差）
 */
public class PriceFormatter {

    /**
     * 保留两位小数，例如 12.5 → "12.50"
     */
    public static String format(double value) {
        // 12.345 gives "12.35" with HALF_UP. NaN or infinity make BigDecimal throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double add(double a, double b) {
        // 0.1 + 0.2 returns 0.3 rather than 0.30000000000000004.
        return new BigDecimal(String.valueOf(a)).add(new BigDecimal(String.valueOf(b))).doubleValue();
    }

    public static double multiply(double a, double b) {
        return new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(b))).doubleValue();
    }
}
