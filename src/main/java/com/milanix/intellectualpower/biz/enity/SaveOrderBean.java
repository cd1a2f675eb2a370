/*
 * Carries the order number the server returns after an order is saved, exposed only through a
 * getter.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 保存订单返回
 */
public class SaveOrderBean {
    /**
     * @描述 新订单号
     */
    public static class DataBean {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
