/*
 * Response for the trademark monitoring screen: one page of monitored trademarks plus four filter
 * groups (class, status, application year, applicant), where each entry gives a key in fieldName
 * and a count in fieldValue. Unlike the getter-only beans elsewhere, the filter entries have
 * setters and carry extra client-side fields: a select flag, plus a display name in the class and
 * status groups. This lets the screen label options and track which ones are chosen on the same
 * objects it received.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 商标监控列表与筛选项
 */
public class GuardListBean {
    /**
     * @描述 监控结果与各筛选项统计
     */
    public static class DataBean {
        private ResultBean result;
        private List<BrandCategoryBean> brand_category;
        private List<BrandFirstStatusBean> brand_first_status;
        private List<BrandApplicantYearBean> brand_applicant_year;
        private List<BrandApplicantNameBean> brand_applicant_name;

        public ResultBean getResult() {
            return result;
        }

        public List<BrandCategoryBean> getBrand_category() {
            return brand_category;
        }

        public List<BrandFirstStatusBean> getBrand_first_status() {
            return brand_first_status;
        }

        public List<BrandApplicantYearBean> getBrand_applicant_year() {
            return brand_applicant_year;
        }

        public List<BrandApplicantNameBean> getBrand_applicant_name() {
            return brand_applicant_name;
        }

        /**
         * @描述 一页监控商标
         */
        public static class ResultBean {
            private List<ListBean> list;
            /**
             * A missing hasNextPage reads as false.
             */
            private boolean hasNextPage;

            public List<ListBean> getList() {
                return list;
            }

            public boolean isHasNextPage() {
                return hasNextPage;
            }

            /**
             * @描述 监控中的商标
             */
            public static class ListBean {
                private String id;
                /**
                 * brandId is a String, so compare values with equals rather than ==.
                 */
                private String brandId;
                private String brandName;
                /**
                 * brandRegNo is text, so any leading zeros are kept.
                 */
                private String brandRegNo;
                private String brandApplicantName;
                /**
                 * brandCategory and brandFirstStatus are int codes, and a missing one reads as 0.
                 */
                private int brandCategory;
                private int brandFirstStatus;
                private int type;
                private int parent;
                private int productId;
                /**
                 * updateStatue is a String rather than a code, so any check on it is a string
                 * comparison; it is null when absent.
                 */
                private String updateStatue;

                public String getId() {
                    return id;
                }

                public String getBrandId() {
                    return brandId;
                }

                public String getBrandName() {
                    return brandName;
                }

                public String getBrandRegNo() {
                    return brandRegNo;
                }

                public String getBrandApplicantName() {
                    return brandApplicantName;
                }

                public int getBrandCategory() {
                    return brandCategory;
                }

                public int getBrandFirstStatus() {
                    return brandFirstStatus;
                }

                public int getType() {
                    return type;
                }

                public int getParent() {
                    return parent;
                }

                public int getProductId() {
                    return productId;
                }

                public String getUpdateStatue() {
                    return updateStatue;
                }
            }
        }

        /**
         * @描述 分类筛选项；fieldName 为类号，brandName 为本地显示名
         */
        public static class BrandCategoryBean {
            /**
             * fieldName is an int in this group but a String in the year and applicant groups, so
             * code that handles all four groups cannot share one key type.
             */
            private int fieldName;
            private int fieldValue;
            /**
             * brandName and select start as null and false and change only through the setters, so
             * each entry doubles as UI state. Resetting the filter means clearing select on every
             * entry.
             */
            private String brandName;
            private boolean select;

            public int getFieldName() {
                return fieldName;
            }

            public void setFieldName(int fieldName) {
                this.fieldName = fieldName;
            }

            public int getFieldValue() {
                return fieldValue;
            }

            public void setFieldValue(int fieldValue) {
                this.fieldValue = fieldValue;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * The selection lives on the entry object itself, so replacing the list with freshly
             * parsed entries resets every choice to false.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * @描述 状态筛选项；fieldName 为状态 id，statusName 为本地显示名
         */
        public static class BrandFirstStatusBean {
            /**
             * Same layout as the class filter: an int key, an int count, a client-set label and a
             * select flag.
             */
            private int fieldName;
            private int fieldValue;
            /**
             * statusName stays null until setStatusName is called.
             */
            private String statusName;
            private boolean select;

            public int getFieldName() {
                return fieldName;
            }

            public void setFieldName(int fieldName) {
                this.fieldName = fieldName;
            }

            public int getFieldValue() {
                return fieldValue;
            }

            public void setFieldValue(int fieldValue) {
                this.fieldValue = fieldValue;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * @描述 申请年份筛选项
         */
        public static class BrandApplicantYearBean {
            /**
             * fieldName holds the year as a String, so sorting by it is a text comparison. That
             * matches numeric order only while every year has four digits; for example, "2019"
             * sorts before "2020".
             */
            private String fieldName;
            private int fieldValue;
            /**
             * This group has no separate label field, unlike the class and status groups.
             */
            private boolean select;

            public String getFieldName() {
                return fieldName;
            }

            public void setFieldName(String fieldName) {
                this.fieldName = fieldName;
            }

            public int getFieldValue() {
                return fieldValue;
            }

            public void setFieldValue(int fieldValue) {
                this.fieldValue = fieldValue;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * @描述 申请人筛选项
         */
        public static class BrandApplicantNameBean {
            /**
             * Same shape as the year group: a String key, an int count and a select flag, with no
             * separate label.
             */
            private String fieldName;
            private int fieldValue;
            private boolean select;

            public String getFieldName() {
                return fieldName;
            }

            public void setFieldName(String fieldName) {
                this.fieldName = fieldName;
            }

            public int getFieldValue() {
                return fieldValue;
            }

            public void setFieldValue(int fieldValue) {
                this.fieldValue = fieldValue;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
