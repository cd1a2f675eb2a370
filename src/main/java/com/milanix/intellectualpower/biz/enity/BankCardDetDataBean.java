/*
 * Flat record of a bound bank card (holder name, phone, ID number, bank and account number) with
 * getters only.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 已绑定银行卡；id 不大于 0 表示未绑定
 */
public class BankCardDetDataBean {
    private int id;
    private String name;
    private String mobile;
    private String idNum;
    private String dueBank;
    /**
     * account is a String, so long card numbers keep every digit and any leading zero.
     */
    private String account;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getDueBank() {
        return dueBank;
    }

    public String getAccount() {
        return account;
    }
}
