/*
 * Lists the applicants that can be imported into monitoring. Each entry pairs a name in fieldName
 * with a count in fieldValue.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 可导入监控的申请人
 */
public class GuardApplyInfoBean {
    /**
     * @描述 申请人统计
     */
    public static class DataBean {
        private List<ApplicantListBean> applicantList;

        public List<ApplicantListBean> getApplicantList() {
            return applicantList;
        }

        /**
         * @描述 申请人名称与商标数
         */
        public static class ApplicantListBean {
            private String fieldName;
            /**
             * fieldValue is an int count, and an absent value reads as 0.
             */
            private int fieldValue;

            public String getFieldName() {
                return fieldName;
            }

            public int getFieldValue() {
                return fieldValue;
            }
        }
    }
}
