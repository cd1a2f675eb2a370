/*
 * Describes the user/detail response: profile fields, user type, agent certification status and
 * third-party binding flags. Gson fills the fields and callers read them through getters. The
 * numeric codes arrive together with ready-made display names from the server, so nothing here
 * converts one into the other.
 */
package com.milanix.intellectualpower.biz.enity;

import com.google.gson.annotations.SerializedName;

/**
 * @描述 用户详情 user/detail
 */
public class UserDetailBean {
    /**
     * @描述 用户资料、经纪人认证状态与第三方绑定
     */
    public static class DataBean {
        private String userIcon;
        private String nickname;
        private String name;
        private String mobile;
        private String email;
        private String sexName;
        private String signature;
        private String provinceName;
        private String cityName;
        /**
         * userType comes with userTypeName, and agentStatus with agentStatusName, as separate
         * server fields; changing one here does not update its partner.
         */
        private int userType;
        private String userTypeName;
        private int vipAgent;
        private int agentStatus;
        private String agentStatusName;
        private String wechat;
        private String qq;
        /**
         * The JSON key isBindWechat is mapped to the field bindWechat. Without this annotation
         * Gson would look for a key named bindWechat, and the flag would stay false. The two
         * annotations below apply the same mapping for QQ and email.
         */
        @SerializedName("isBindWechat")
        private boolean bindWechat;
        @SerializedName("isBindQq")
        private boolean bindQq;
        @SerializedName("isBindEmail")
        private boolean bindEmail;

        public String getUserIcon() {
            return userIcon;
        }

        public String getNickname() {
            return nickname;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getSexName() {
            return sexName;
        }

        public String getSignature() {
            return signature;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public int getUserType() {
            return userType;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public int getVipAgent() {
            return vipAgent;
        }

        public int getAgentStatus() {
            return agentStatus;
        }

        public String getAgentStatusName() {
            return agentStatusName;
        }

        public String getWechat() {
            return wechat;
        }

        public String getQq() {
            return qq;
        }

        /**
         * A boolean getter named in bean style over the renamed field, so callers see isBindWechat
         * just as the JSON names it.
         */
        public boolean isBindWechat() {
            return bindWechat;
        }

        public boolean isBindQq() {
            return bindQq;
        }

        public boolean isBindEmail() {
            return bindEmail;
        }
    }
}
