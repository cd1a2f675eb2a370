/*
 * Holds a search response as plain mutable objects: a top-level code and message wrap one
 * DataBean, which carries paging numbers, a uuid string, one facet group and a list of result
 * records. Nothing here computes or validates anything. Each setter stores the given value or
 * reference as is, and each getter hands it back, so a list passed to a setter is the same
 * instance the getter returns, and edits through it show up in the bean. Many String getters turn
 * null into an empty string, but the object and list getters and a few String getters return null
 * when nothing was set, so callers must check those first.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

public class SearchResultBean {

    /**
     * Neither code nor message is guarded against null, so an unset value comes back from its
     * getter as null, unlike most String getters in the nested classes.
     */
    private String code;
    private String message;
    /**
     * This stays null until setData is called, so a caller reaching getData().getResult() must
     * check both links of that chain.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference it is given, so later changes made to that DataBean are seen through
     * getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The int fields start at 0, so a page number that was never set reads the same as a real 0.
     */
    public static class DataBean {
        private int pageNum;
        /**
         * The getter and setter use this same spelling, so other code must call getPageSzie and
         * setPageSzie to reach this value.
         */
        private int pageSzie;
        /**
         * totalSize is stored apart from result and is never compared with it, so it need not
         * equal result.size(). A bean with totalSize 120 and a list of 10 entries is accepted as
         * is.
         */
        private int totalSize;
        private String uuid;

        private FacetResultBean facetResult;

        private List<ResultBean> result;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSzie() {
            return pageSzie;
        }

        public void setPageSzie(int pageSzie) {
            this.pageSzie = pageSzie;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * Returns "" rather than null when no uuid was set, so a caller can call equals or length
         * on the result without a null check. A fresh DataBean yields "" here.
         */
        public String getUuid() {
            return uuid == null ? "" : uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public FacetResultBean getFacetResult() {
            return facetResult;
        }

        public void setFacetResult(FacetResultBean facetResult) {
            this.facetResult = facetResult;
        }

        /**
         * Returns the stored list itself, or null if none was set. No empty list is put in its
         * place, unlike the "" that getUuid gives.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Bundles four facet lists, and each entry in them pairs a fieldName string with an int
         * fieldValue. All four getters return null when their list was never set.
         */
        public static class FacetResultBean {

            /**
             * The underscored field names are matched by accessors with the same underscores, such
             * as getBrand_first_status, so any rename must change both.
             */
            private List<BrandFirstStatusBean> brand_first_status;

            private List<BrandCategoryBean> brand_category;
            private List<BrandApplicantYearBean> brand_applicant_year;
            private List<BrandApplicantNameBean> brand_applicant_name;


            public List<BrandFirstStatusBean> getBrand_first_status() {
                return brand_first_status;
            }

            public void setBrand_first_status(List<BrandFirstStatusBean> brand_first_status) {
                this.brand_first_status = brand_first_status;
            }

            public List<BrandCategoryBean> getBrand_category() {
                return brand_category;
            }

            public void setBrand_category(List<BrandCategoryBean> brand_category) {
                this.brand_category = brand_category;
            }

            public List<BrandApplicantYearBean> getBrand_applicant_year() {
                return brand_applicant_year;
            }

            public void setBrand_applicant_year(List<BrandApplicantYearBean> brand_applicant_year) {
                this.brand_applicant_year = brand_applicant_year;
            }


            public List<BrandApplicantNameBean> getBrand_applicant_name() {
                return brand_applicant_name;
            }

            public void setBrand_applicant_name(List<BrandApplicantNameBean> brand_applicant_name) {
                this.brand_applicant_name = brand_applicant_name;
            }

            public static class BrandFirstStatusBean {
                private String fieldName;
                private int fieldValue;
                private String statusName;
                /**
                 * isSelect has no private modifier, so code in this package can read or write it
                 * directly as well as through isSelect() and setSelect(). Both paths touch the
                 * same field.
                 */
                boolean isSelect;

                public String getFieldName() {
                    // null becomes "", so a facet entry with no name still yields a usable string.
                    return fieldName == null ? "" : fieldName;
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

                public String getStatusName() {
                    return statusName == null ? "" : statusName;
                }

                public void setStatusName(String statusName) {
                    this.statusName = statusName;
                }

                /**
                 * The getter and setter name the boolean property select. A fresh entry reads
                 * false until setSelect(true) is called.
                 */
                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }
            }

            /**
             * Same shape as BrandFirstStatusBean but with brandName in place of statusName. Its
             * selection flag is also package-visible rather than private.
             */
            public static class BrandCategoryBean {
                private String fieldName;
                private int fieldValue;
                boolean isSelect;
                private String brandName;

                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }

                public String getFieldName() {
                    return fieldName == null ? "" : fieldName;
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

                /**
                 * Unlike getFieldName just above, this getter has no null guard, so it returns
                 * null for an entry whose brandName was never set.
                 */
                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }
            }

            /**
             * Holds one entry in the year facet list: getFieldName turns null into "", fieldValue
             * is 0 if unset, and isSelect is false until set.
             */
            public static class BrandApplicantYearBean {
                private String fieldName;
                private int fieldValue;
                boolean isSelect;

                public String getFieldName() {
                    return fieldName == null ? "" : fieldName;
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
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }
            }


            /**
             * Unlike the other three facet entry types, this one has no selection flag.
             */
            public static class BrandApplicantNameBean {

                private String fieldName;
                private int fieldValue;

                public String getFieldName() {
                    // Returns null rather than "" when the name was never set, so callers cannot
                    // treat it like the other facet names.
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
            }
        }

        /**
         * One result record, made mostly of strings with a few ints. Every String getter here
         * replaces null with "", while every int getter returns 0 when unset. A record built with
         * only setId("x") returns "x" from getId, "" from each other String getter and 0 from each
         * int getter.
         */
        public static class ResultBean {

            private String id;
            private String brandRegNo;
            private String brandName;
            private String brandChName;
            private String brandChSimplifiedName;
            private String brandChTraditionalName;
            private String brandChSimilarName;
            private String brandNumName;
            private String brandSpellName;
            private String brandEnName;
            private String brandLogoLargeUrl;
            /**
             * brandCategory is an int here, while the category facet entries carry a String
             * fieldName. Matching a record to a facet entry means converting between the two.
             */
            private int brandCategory;
            private String brandApplicantChName;
            private String brandApplicantName;
            private String brandApplicantEnName;
            private String brandApplicantLocation;
            /**
             * Dates are kept as plain strings with no parsing or format check, so ordering or
             * comparing them as dates needs conversion by the caller.
             */
            private String brandApplicantDate;
            /**
             * brandApplicantYear is stored separately from brandApplicantDate, and setting one
             * does not update the other.
             */
            private int brandApplicantYear;
            private String brandRegNoticeDate;
            private int brandRegNotice;
            private String brandTrialNoticeDate;
            /**
             * brandTrialNotice is a String while brandRegNotice is an int, so an unset trial
             * notice reads "" and an unset registration notice reads 0.
             */
            private String brandTrialNotice;
            /**
             * An int rather than a boolean, and its values are not limited here. Any reading of it
             * is left to callers.
             */
            private int brandIsFamous;
            /**
             * brandFirstStatus and brandFirstStatusName are set independently, so nothing here
             * keeps the number and its name in step.
             */
            private int brandFirstStatus;
            private String brandFirstStatusName;
            private int brandThirdStatus;
            private String brandIntlRegDate;
            private String brandAgentChName;
            private String brandAgentName;


            public String getId() {
                return id == null ? "" : id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBrandRegNo() {
                return brandRegNo == null ? "" : brandRegNo;
            }

            public void setBrandRegNo(String brandRegNo) {
                this.brandRegNo = brandRegNo;
            }

            public String getBrandName() {
                return brandName == null ? "" : brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getBrandChName() {
                return brandChName == null ? "" : brandChName;
            }

            public void setBrandChName(String brandChName) {
                this.brandChName = brandChName;
            }

            public String getBrandChSimplifiedName() {
                return brandChSimplifiedName == null ? "" : brandChSimplifiedName;
            }

            public void setBrandChSimplifiedName(String brandChSimplifiedName) {
                this.brandChSimplifiedName = brandChSimplifiedName;
            }

            public String getBrandChTraditionalName() {
                return brandChTraditionalName == null ? "" : brandChTraditionalName;
            }

            public void setBrandChTraditionalName(String brandChTraditionalName) {
                this.brandChTraditionalName = brandChTraditionalName;
            }

            public String getBrandChSimilarName() {
                return brandChSimilarName == null ? "" : brandChSimilarName;
            }

            public void setBrandChSimilarName(String brandChSimilarName) {
                this.brandChSimilarName = brandChSimilarName;
            }

            public String getBrandNumName() {
                return brandNumName == null ? "" : brandNumName;
            }

            public void setBrandNumName(String brandNumName) {
                this.brandNumName = brandNumName;
            }

            public String getBrandSpellName() {
                return brandSpellName == null ? "" : brandSpellName;
            }

            public void setBrandSpellName(String brandSpellName) {
                this.brandSpellName = brandSpellName;
            }

            public String getBrandEnName() {
                return brandEnName == null ? "" : brandEnName;
            }

            public void setBrandEnName(String brandEnName) {
                this.brandEnName = brandEnName;
            }

            /**
             * An unset logo URL yields "", so callers should test isEmpty rather than null before
             * using it.
             */
            public String getBrandLogoLargeUrl() {
                return brandLogoLargeUrl == null ? "" : brandLogoLargeUrl;
            }

            public void setBrandLogoLargeUrl(String brandLogoLargeUrl) {
                this.brandLogoLargeUrl = brandLogoLargeUrl;
            }

            public int getBrandCategory() {
                return brandCategory;
            }

            public void setBrandCategory(int brandCategory) {
                this.brandCategory = brandCategory;
            }

            public String getBrandApplicantChName() {
                return brandApplicantChName == null ? "" : brandApplicantChName;
            }

            public void setBrandApplicantChName(String brandApplicantChName) {
                this.brandApplicantChName = brandApplicantChName;
            }

            public String getBrandApplicantName() {
                return brandApplicantName == null ? "" : brandApplicantName;
            }

            public void setBrandApplicantName(String brandApplicantName) {
                this.brandApplicantName = brandApplicantName;
            }

            public String getBrandApplicantEnName() {
                return brandApplicantEnName == null ? "" : brandApplicantEnName;
            }

            public void setBrandApplicantEnName(String brandApplicantEnName) {
                this.brandApplicantEnName = brandApplicantEnName;
            }

            public String getBrandApplicantLocation() {
                return brandApplicantLocation == null ? "" : brandApplicantLocation;
            }

            public void setBrandApplicantLocation(String brandApplicantLocation) {
                this.brandApplicantLocation = brandApplicantLocation;
            }

            public String getBrandApplicantDate() {
                return brandApplicantDate == null ? "" : brandApplicantDate;
            }

            public void setBrandApplicantDate(String brandApplicantDate) {
                this.brandApplicantDate = brandApplicantDate;
            }

            public int getBrandApplicantYear() {
                return brandApplicantYear;
            }

            public void setBrandApplicantYear(int brandApplicantYear) {
                this.brandApplicantYear = brandApplicantYear;
            }

            public String getBrandRegNoticeDate() {
                return brandRegNoticeDate == null ? "" : brandRegNoticeDate;
            }

            public void setBrandRegNoticeDate(String brandRegNoticeDate) {
                this.brandRegNoticeDate = brandRegNoticeDate;
            }

            public int getBrandRegNotice() {
                return brandRegNotice;
            }

            public void setBrandRegNotice(int brandRegNotice) {
                this.brandRegNotice = brandRegNotice;
            }

            public String getBrandTrialNoticeDate() {
                return brandTrialNoticeDate == null ? "" : brandTrialNoticeDate;
            }

            public void setBrandTrialNoticeDate(String brandTrialNoticeDate) {
                this.brandTrialNoticeDate = brandTrialNoticeDate;
            }

            public String getBrandTrialNotice() {
                return brandTrialNotice == null ? "" : brandTrialNotice;
            }

            public void setBrandTrialNotice(String brandTrialNotice) {
                this.brandTrialNotice = brandTrialNotice;
            }

            public int getBrandIsFamous() {
                return brandIsFamous;
            }

            public void setBrandIsFamous(int brandIsFamous) {
                this.brandIsFamous = brandIsFamous;
            }

            public int getBrandFirstStatus() {
                return brandFirstStatus;
            }

            public void setBrandFirstStatus(int brandFirstStatus) {
                this.brandFirstStatus = brandFirstStatus;
            }

            public String getBrandFirstStatusName() {
                return brandFirstStatusName == null ? "" : brandFirstStatusName;
            }

            public void setBrandFirstStatusName(String brandFirstStatusName) {
                this.brandFirstStatusName = brandFirstStatusName;
            }

            public int getBrandThirdStatus() {
                return brandThirdStatus;
            }

            public void setBrandThirdStatus(int brandThirdStatus) {
                this.brandThirdStatus = brandThirdStatus;
            }

            public String getBrandIntlRegDate() {
                return brandIntlRegDate == null ? "" : brandIntlRegDate;
            }

            public void setBrandIntlRegDate(String brandIntlRegDate) {
                this.brandIntlRegDate = brandIntlRegDate;
            }

            public String getBrandAgentChName() {
                return brandAgentChName == null ? "" : brandAgentChName;
            }

            public void setBrandAgentChName(String brandAgentChName) {
                this.brandAgentChName = brandAgentChName;
            }

            /**
             * As with every String getter in this class, a missing agent name comes back as "", so
             * concatenating it never produces the text null.
             */
            public String getBrandAgentName() {
                return brandAgentName == null ? "" : brandAgentName;
            }

            public void setBrandAgentName(String brandAgentName) {
                this.brandAgentName = brandAgentName;
            }
        }
    }
}
