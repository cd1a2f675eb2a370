/*
 * Masks card numbers for display.
 */
package com.milanix.intellectualpower.utils;

/**
 * @描述 脱敏显示
 */
public class MaskUtils {

    /**
     * 银行卡号只露出后四位，例如 **** **** **** 1234
     */
    public static CharSequence maskCardNumber(String cardNumber) {
        // Null, and numbers of four characters or fewer, are returned unchanged.
        if (cardNumber == null || cardNumber.length() <= 4) {
            return cardNumber;
        }
        // There are always three masked groups, whatever the length: "12345678" becomes "**** ****
        // **** 5678".
        return "**** **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }
}
