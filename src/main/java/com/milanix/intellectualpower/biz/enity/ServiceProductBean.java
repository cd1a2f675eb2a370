/*
 * Models business categories from the server, each with an id, a name and its products. Each
 * product carries an id, a name, a normal service charge and a VIP service charge, all filled from
 * JSON and read through getters.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 业务分类及其产品
 */
public class ServiceProductBean {
    /**
     * @描述 一个业务分类
     */
    public static class DataBean {
        private int id;
        private String name;
        /**
         * Declared as ArrayList rather than List, so the deserialized value is an ArrayList; it
         * stays null when the key is absent.
         */
        private ArrayList<ProductBean> product;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<ProductBean> getProduct() {
            return product;
        }

        /**
         * @描述 产品
         */
        public static class ProductBean {
            private int id;
            private String name;
            private double serviceCharge;
            /**
             * A separate charge for VIP users; this class does not choose between the two, so the
             * caller picks which charge applies.
             */
            private double serviceChargeVip;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getServiceCharge() {
                return serviceCharge;
            }

            public double getServiceChargeVip() {
                return serviceChargeVip;
            }
        }
    }
}
