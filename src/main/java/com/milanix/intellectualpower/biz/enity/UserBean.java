/*
 * Carries the login or phone-binding result: a token, the mobile number and a numeric user type,
 * all filled from JSON.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 登录/绑定手机号返回
 */
public class UserBean {
    /**
     * @描述 登录凭证与用户类型
     */
    public static class DataBean {
        /**
         * Only a getter exists; this class neither stores the token anywhere nor refreshes it.
         */
        private String token;
        private String mobile;
        private int userType;

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public int getUserType() {
            return userType;
        }
    }
}
