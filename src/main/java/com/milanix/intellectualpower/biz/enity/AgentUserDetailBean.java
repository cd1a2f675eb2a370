/*
 * One user's complete agent record. It holds personal and contact details, URLs of uploaded
 * document images, and a review state with explanatory text for each verification step (contact,
 * identity, license, qualification), plus industry, experience and work history. As in the other
 * response beans, only DataBean holds fields, and every field is read through a getter with no
 * setters.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 当前用户的经纪人资料
 */
public class AgentUserDetailBean {
    /**
     * @描述 经纪人资料与各项认证状态
     */
    public static class DataBean {
        private int id;
        private String name;
        /**
         * idNum is held as a String, so any leading zeros survive.
         */
        private String idNum;
        private String mobile;
        private String userIcon;
        private String provinceName;
        private String cityName;
        private String wechat;
        private String qq;
        private String email;
        private String deliveryAddress;
        /**
         * The contact, identity and qualification reviews each come as a display-name string plus
         * a description, but the license review uses the int licenseStatus instead. Code that
         * walks all four steps must handle both shapes.
         */
        private String contactStatusName;
        private String contactDesc;
        private String identityStatusName;
        private String identityDesc;
        /**
         * The ID document has three separate image URLs (front, back and held in hand), and each
         * may be null on its own.
         */
        private String idFrontUrl;
        private String idBackUrl;
        private String idInhandUrl;
        /**
         * licenseStatus is an int, so a missing value reads as 0 and cannot be told apart from a
         * real code of 0.
         */
        private int licenseStatus;
        private String licenseDesc;
        private String licenseUrl;
        private String qualificationStatusName;
        private String qualificationDesc;
        private String agentCredentialUrl;
        private String otherCredentialUrl;
        /**
         * industryType is the numeric code and industryTypeName is its text. The two arrive
         * separately, and nothing here keeps them in step.
         */
        private int industryType;
        private String industryTypeName;
        private String workYear;
        /**
         * Work entries in this record carry their own int id, unlike the entries in the public
         * agent profile, which have none.
         */
        private List<AgentWorkListBean> agentWorkList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIdNum() {
            return idNum;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getWechat() {
            return wechat;
        }

        public String getQq() {
            return qq;
        }

        public String getEmail() {
            return email;
        }

        public String getDeliveryAddress() {
            return deliveryAddress;
        }

        public String getContactStatusName() {
            return contactStatusName;
        }

        public String getContactDesc() {
            return contactDesc;
        }

        public String getIdentityStatusName() {
            return identityStatusName;
        }

        public String getIdentityDesc() {
            return identityDesc;
        }

        public String getIdFrontUrl() {
            return idFrontUrl;
        }

        public String getIdBackUrl() {
            return idBackUrl;
        }

        public String getIdInhandUrl() {
            return idInhandUrl;
        }

        public int getLicenseStatus() {
            return licenseStatus;
        }

        public String getLicenseDesc() {
            return licenseDesc;
        }

        public String getLicenseUrl() {
            return licenseUrl;
        }

        public String getQualificationStatusName() {
            return qualificationStatusName;
        }

        public String getQualificationDesc() {
            return qualificationDesc;
        }

        public String getAgentCredentialUrl() {
            return agentCredentialUrl;
        }

        public String getOtherCredentialUrl() {
            return otherCredentialUrl;
        }

        public int getIndustryType() {
            return industryType;
        }

        public String getIndustryTypeName() {
            return industryTypeName;
        }

        public String getWorkYear() {
            return workYear;
        }

        public List<AgentWorkListBean> getAgentWorkList() {
            return agentWorkList;
        }

        /**
         * @描述 工作经历
         */
        public static class AgentWorkListBean {
            private int id;
            private String companyName;
            private String jobTitle;
            /**
             * startTime and endTime are strings, so sorting them by date needs parsing unless
             * their format happens to sort as text.
             */
            private String startTime;
            private String endTime;
            private String workDesc;

            public int getId() {
                return id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getJobTitle() {
                return jobTitle;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getWorkDesc() {
                return workDesc;
            }
        }
    }
}
