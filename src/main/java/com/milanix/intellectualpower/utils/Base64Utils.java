/*
 * Encodes bytes as a single-line Base64 string.
 */
package com.milanix.intellectualpower.utils;

import android.util.Base64;

/**
 * @描述 Base64 编码（不换行）
 */
public class Base64Utils {
    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // NO_WRAP leaves out line breaks; null input returns null instead of throwing.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
