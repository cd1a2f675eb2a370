/*
 * Wraps a list of invited-user rows, each holding an int id, a mobile number and a creation time
 * kept as text; getList hands back the held list reference, which stays null until filled.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 邀请注册记录
 */
public class InviteRegisterBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * @描述 被邀请的用户
     */
    public static class ListBean {
        private int id;
        private String mobile;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
