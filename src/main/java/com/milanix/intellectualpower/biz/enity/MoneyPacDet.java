/*
 * Read-only wallet summary holding an id, an int state, three double amounts and a settlement
 * cycle kept as text; with no setters, values come only from whatever fills the private fields.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 钱包概况与可提现记录
 */
public class MoneyPacDet {
    private int id;
    private int state;
    private double profit;
    private double totalProfit;
    private double totalAmount;
    private String settlementCycle;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public double getProfit() {
        return profit;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getSettlementCycle() {
        return settlementCycle;
    }
}
