/*
 * Carries the single payment string returned when an order is placed, read through getQrCode.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 支付下单返回
 */
public class AlipayBean {
    /**
     * @描述 支付参数串（支付宝订单串或微信参数 JSON）
     */
    public static class DataBean {
        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }
    }
}
