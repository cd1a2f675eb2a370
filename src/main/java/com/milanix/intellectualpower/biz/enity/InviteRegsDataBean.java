/*
 * Read-only record that pairs an invited user's mobile number and creation time with an int
 * serviceCount and a double profit; numeric fields read as 0 when absent.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 被邀请用户的消费统计
 */
public class InviteRegsDataBean {
    private String mobile;
    private int serviceCount;
    private String createTime;
    private double profit;

    public String getMobile() {
        return mobile;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getProfit() {
        return profit;
    }
}
