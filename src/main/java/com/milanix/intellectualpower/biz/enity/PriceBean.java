/*
 * The outer class only namespaces DataBean, which exposes five read-only price settings: an int
 * branchNum and four doubles. Nothing here combines them into a total.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 商标注册价格配置
 */
public class PriceBean {
    /**
     * @描述 每类包含项数与单价、服务费、税率、经纪人服务费
     */
    public static class DataBean {
        private int branchNum;
        private double branchPrice;
        private double servicePrice;
        private double tax;
        private double agentServicePrice;

        public int getBranchNum() {
            return branchNum;
        }

        public double getBranchPrice() {
            return branchPrice;
        }

        public double getServicePrice() {
            return servicePrice;
        }

        public double getTax() {
            return tax;
        }

        public double getAgentServicePrice() {
            return agentServicePrice;
        }
    }
}
