/*
 * Builds a request signature. Values become strings, entries are joined in key order as key=value
 * separated by &, and the result is hashed with MD5 into lowercase hex.
 */
package com.milanix.intellectualpower.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * @描述 请求签名：按 key 排序，拼接 key=value（跳过 null 与空串），再取 md5（小写十六进制）。
 * 数字按 JSON 的写法，数组与对象按紧凑 JSON 写出，使签名与请求体里的值一致。
 */
public class SignUtils {

    private SignUtils() {
    }

    public static String sign(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap orders keys by String natural order, which is case-sensitive: "B" sorts before
        // "a".
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            String value = valueOf(entry.getValue());
            // null, JSONObject.NULL and empty strings drop out together with their key, so {b=2,
            // a="x", c=""} signs "a=x&b=2".
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys and values go in raw, without URL encoding.
            builder.append(entry.getKey()).append('=').append(value);
        }
        return md5(builder.toString());
    }

    /**
     * Same result as sign.
     */
    public static String getSign(Map<String, ?> params) {
        return sign(params);
    }

    private static String valueOf(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            // Strings and booleans are used as they are.
            return value.toString();
        }
        try {
            if (value instanceof Number) {
                // Numbers use JSONObject's text form, so they match what the JSON body carries.
                return JSONObject.numberToString((Number) value);
            }
            // Other objects, such as maps and collections, are wrapped as JSON first. JSON values
            // go straight through.
            Object json = value instanceof JSONArray || value instanceof JSONObject ? value : JSONObject.wrap(value);
            // Reparsing through Gson prints compact JSON with no spaces.
            return new Gson().toJson(new JsonParser().parse(String.valueOf(json)));
        } catch (Exception e) {
            // Anything that fails to convert falls back to its toString.
            return String.valueOf(value);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff removes sign extension, so each byte prints as exactly two hex digits,
                // 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are expected on every platform, so a failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
