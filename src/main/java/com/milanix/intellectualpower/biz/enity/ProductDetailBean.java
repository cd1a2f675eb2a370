/*
 * Models a product with two nested levels of options. DataBean holds product-wide charges and a
 * list of ItemsBeanX; each ItemsBeanX repeats the charge fields and holds its own list of
 * ItemsBean. Every level keeps officialCharge, serviceCharge and serviceChargeVip as separate
 * doubles, and the lower two levels add premiumCharge and serviceType. None of these classes is
 * Parcelable or Serializable, unlike the order detail model, so they cannot go into an Intent
 * extra as they are.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 服务产品详情（两级可选项）
 */
public class ProductDetailBean {
    /**
     * @描述 产品
     */
    public static class DataBean {
        private int id;
        private String name;
        private String code;
        private String describe;
        private double officialCharge;
        private double serviceCharge;
        /**
         * Both the regular and the VIP service charge are stored on every level; the class does
         * not pick one, so the caller decides which applies.
         */
        private double serviceChargeVip;
        /**
         * requisite is a raw int on all three levels, and no level derives its value from another.
         */
        private int requisite;
        private List<ItemsBeanX> items;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getDescribe() {
            return describe;
        }

        public double getOfficialCharge() {
            return officialCharge;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public double getServiceChargeVip() {
            return serviceChargeVip;
        }

        public int getRequisite() {
            return requisite;
        }

        public List<ItemsBeanX> getItems() {
            // items stays null if absent, and the same holds for each ItemsBeanX's own items, so
            // check for null before iterating.
            return items;
        }

        /**
         * @描述 二级选项
         */
        public static class ItemsBeanX {
            private String name;
            private String code;
            private String describe;
            private double officialCharge;
            private double premiumCharge;
            private double serviceCharge;
            private double serviceChargeVip;
            private int requisite;
            /**
             * serviceType is a raw int with no meaning assigned in this class; the leaf level has
             * the same field.
             */
            private int serviceType;
            /**
             * select exists only on this middle level and has no setter here, so it keeps whatever
             * value was loaded, false by default.
             */
            private boolean select;
            /**
             * Stays null unless filled, so iterate only after a null check.
             */
            private List<ItemsBean> items;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getDescribe() {
                return describe;
            }

            public double getOfficialCharge() {
                return officialCharge;
            }

            public double getPremiumCharge() {
                return premiumCharge;
            }

            public double getServiceCharge() {
                return serviceCharge;
            }

            public double getServiceChargeVip() {
                return serviceChargeVip;
            }

            public int getRequisite() {
                return requisite;
            }

            public int getServiceType() {
                return serviceType;
            }

            public boolean isSelect() {
                return select;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * @描述 三级选项
             */
            public static class ItemsBean {
                /**
                 * Only this leaf level and DataBean carry an int id; ItemsBeanX has none.
                 */
                private int id;
                private String name;
                private String code;
                private String describe;
                private double officialCharge;
                /**
                 * premiumCharge appears on the lower two levels but not on DataBean.
                 */
                private double premiumCharge;
                private double serviceCharge;
                private double serviceChargeVip;
                private int requisite;
                private int serviceType;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }

                public String getDescribe() {
                    return describe;
                }

                public double getOfficialCharge() {
                    return officialCharge;
                }

                public double getPremiumCharge() {
                    return premiumCharge;
                }

                public double getServiceCharge() {
                    return serviceCharge;
                }

                public double getServiceChargeVip() {
                    return serviceChargeVip;
                }

                public int getRequisite() {
                    return requisite;
                }

                public int getServiceType() {
                    return serviceType;
                }
            }
        }
    }
}
