/*
 * The outer class holds no state. DataBean is one selectable row with an id, a title and a select
 * flag that starts false and changes only through setSelect.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 推荐领域列表
 */
public class OrderListBean {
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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
