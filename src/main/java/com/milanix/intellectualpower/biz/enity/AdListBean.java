/*
 * Holds a list of recommended products, each with ids, text, a business type code and two prices.
 * Only the nested DataBean carries data; the outer class has no members.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 首页推荐产品
 */
public class AdListBean {
    /**
     * @描述 推荐产品列表
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * @描述 推荐产品；businessType 1 商标 2 版权 3 专利
         */
        public static class ListBean {
            private int id;
            private int parent;
            private String name;
            private String describe;
            private int businessType;
            /**
             * Both charges are doubles, so they are binary floating-point values and may need
             * rounding for display; for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double serviceCharge;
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

            public String getDescribe() {
                return describe;
            }

            public int getBusinessType() {
                return businessType;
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
