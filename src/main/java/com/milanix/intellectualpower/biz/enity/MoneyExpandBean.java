/*
 * Holds a list of withdrawal rows; each row exposes its apply time as text and three doubles:
 * profit, tax and actual_profit.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 提现明细
 */
public class MoneyExpandBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * @描述 一条提现
     */
    public static class ListBean {
        private String applyTime;
        /**
         * No relation between profit, tax and actual_profit is computed here; each value is read
         * exactly as stored.
         */
        private double actual_profit;
        private double tax;
        private double profit;

        public String getApplyTime() {
            return applyTime;
        }

        public double getActual_profit() {
            return actual_profit;
        }

        public double getTax() {
            return tax;
        }

        public double getProfit() {
            return profit;
        }
    }
}
