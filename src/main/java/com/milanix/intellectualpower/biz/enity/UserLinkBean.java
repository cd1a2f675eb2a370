/*
 * Carries one URL from the server: the current user's promotion link.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 推广链接
 */
public class UserLinkBean {
    /**
     * @描述 推广链接结果：url 为当前用户的推广链接
     */
    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
