/*
 * One page of agents for a paged list: the entries plus a flag telling whether another page
 * exists. Each entry carries summary fields for a list row and has getters only.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 经纪人列表
 */
public class AgentListBean {
    /**
     * @描述 一页经纪人
     */
    public static class DataBean {
        private List<ListBean> list;
        /**
         * A missing value leaves this at Java's default of false.
         */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        /**
         * @描述 经纪人
         */
        public static class ListBean {
            private int id;
            private String name;
            private String companyName;
            private String cityName;
            private String userIcon;
            private String workYear;
            private String agentType;
            /**
             * status is free text rather than a numeric code, so any check on it is a string
             * comparison.
             */
            private String status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public String getWorkYear() {
                return workYear;
            }

            public String getAgentType() {
                return agentType;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
