/*
 * Carries two counts, userCount and serviceCount, that are read through getters only; both read as
 * 0 when never filled.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 邀请统计
 */
public class InvitUserSerDateBean {
    private int userCount;
    private int serviceCount;

    public int getUserCount() {
        return userCount;
    }

    public int getServiceCount() {
        return serviceCount;
    }
}
