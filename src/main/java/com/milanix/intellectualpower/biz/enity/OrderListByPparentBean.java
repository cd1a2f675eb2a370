/*
 * The outer class holds no state. DataBean is a selectable row with an id, a title and a mutable
 * select flag that defaults to false.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 行业列表
 */
public class OrderListByPparentBean {
    /**
     * @描述 可选中的一行
     */
    public static class DataBean {
        private int id;
        private String title;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * getSelect and isSelect both return the same field, so callers using either name see the
         * same value.
         */
        public boolean getSelect() {
            return select;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
