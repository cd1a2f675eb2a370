/*
 * One page of the order list: a list of rows plus hasNextPage, which tells whether more rows can
 * be loaded. Each row holds an order number, product name and image, quantity, several money
 * amounts, and integer codes for business type, service type and two separate states.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 订单中心列表
 */
public class GetOrderListForAPP {
    /**
     * @描述 一页订单
     */
    public static class DataBean {
        private List<ListBean> list;
        /**
         * A missing flag reads as false.
         */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        /**
         * @描述 订单列表的一行（商标订单与服务订单共用）
         */
        public static class ListBean {
            private String orderNo;
            private int businessType;
            private String productName;
            private String brandPic;
            private int num;
            /**
             * price, officialCharge, serviceCharge and insuranceCharge are separate doubles.
             * Adding them can show rounding error; for example, 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double price;
            private double officialCharge;
            private double serviceCharge;
            /**
             * insurance is text, while insuranceCharge is numeric; the two are kept separately.
             */
            private String insurance;
            private double insuranceCharge;
            private int serviceType;
            /**
             * proState and userState are two independent int codes, and a missing one reads as 0.
             */
            private int proState;
            private int userState;

            public String getOrderNo() {
                return orderNo;
            }

            public int getBusinessType() {
                return businessType;
            }

            public String getProductName() {
                return productName;
            }

            public String getBrandPic() {
                return brandPic;
            }

            public int getNum() {
                return num;
            }

            public double getPrice() {
                return price;
            }

            public double getOfficialCharge() {
                return officialCharge;
            }

            public double getServiceCharge() {
                return serviceCharge;
            }

            public String getInsurance() {
                return insurance;
            }

            public double getInsuranceCharge() {
                return insuranceCharge;
            }

            public int getServiceType() {
                return serviceType;
            }

            public int getProState() {
                return proState;
            }

            public int getUserState() {
                return userState;
            }
        }
    }
}
