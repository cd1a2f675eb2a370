/*
 * Mirrors a response nested as data, then list, then entries. Each entry has an image URL, a
 * target URL and an end time kept as text.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 广告列表（整个响应体）
 */
public class ADBean {
    private DataBean data;

    public DataBean getData() {
        // Returns null when the field was never set, so check it before calling getList.
        return data;
    }

    /**
     * @描述 广告列表
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * @描述 一条广告
         */
        public static class ListBean {
            private String imageUrl;
            private String advertUrl;
            private String endTime;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getAdvertUrl() {
                return advertUrl;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
