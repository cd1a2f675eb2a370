/*
 * Public profile of one agent: identity, company, location, a link and a list of past jobs. The
 * outer class is empty. DataBean holds every field and exposes getters only, so an instance cannot
 * be changed through its methods once built.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 经纪人详情
 */
public class AgentDetailBane {
    /**
     * @描述 经纪人公开资料
     */
    public static class DataBean {
        private String agentType;
        private String name;
        private String companyName;
        /**
         * workYear is kept as text, so any numeric use of it needs parsing first.
         */
        private String workYear;
        private String cityName;
        private String userIcon;
        private String sexName;
        private String mobile;
        private String wapUrl;
        /**
         * isHousekeeper is an int rather than a boolean, so compare its value explicitly; a
         * missing value reads as 0.
         */
        private int isHousekeeper;
        private List<AgentWorkListBean> agentWorkList;

        public String getAgentType() {
            return agentType;
        }

        public String getName() {
            return name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getWorkYear() {
            return workYear;
        }

        public String getCityName() {
            return cityName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getSexName() {
            return sexName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWapUrl() {
            return wapUrl;
        }

        public int getIsHousekeeper() {
            return isHousekeeper;
        }

        public List<AgentWorkListBean> getAgentWorkList() {
            return agentWorkList;
        }

        /**
         * @描述 工作经历；endTime 为 2999-12-31 表示至今
         */
        public static class AgentWorkListBean {
            private String companyName;
            private String jobTitle;
            private String startTime;
            /**
             * Times here are plain strings, so checking endTime against a fixed date is an exact
             * string match unless the value is parsed first.
             */
            private String endTime;
            private String workDesc;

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
