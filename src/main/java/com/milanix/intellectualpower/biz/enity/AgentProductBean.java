/*
 * Groups the products an agent can handle by business category. Each DataBean is one category with
 * a name, a numeric type id and its products, and each product carries ids plus a standard and a
 * VIP service charge.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 经纪人可办理的业务
 */
public class AgentProductBean {
    /**
     * @描述 一个业务分类
     */
    public static class DataBean {
        private String name;
        private int businessTypeId;
        private List<ProductBean> product;

        public String getName() {
            return name;
        }

        public int getBusinessTypeId() {
            return businessTypeId;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        /**
         * @描述 产品
         */
        public static class ProductBean {
            private int id;
            private int parent;
            private String name;
            private double serviceCharge;
            /**
             * Both charges are doubles, so summing several products can pick up rounding error;
             * for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double serviceChargeVip;

            public int getId() {
                return id;
            }

            public int getParent() {
                return parent;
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
