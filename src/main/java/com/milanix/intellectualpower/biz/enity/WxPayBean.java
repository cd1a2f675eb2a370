/*
 * Holds WeChat Pay order parameters parsed from JSON. The package key maps to packageValue because
 * package is a reserved Java word and cannot be a field name.
 */
package com.milanix.intellectualpower.biz.enity;

import com.google.gson.annotations.SerializedName;

/**
 * @描述 微信支付参数
 */
public class WxPayBean {
    /**
     * @描述 由 qrCode 的 JSON 解析，整体交给微信支付
     */
    public static class BodyBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;
    }
}
