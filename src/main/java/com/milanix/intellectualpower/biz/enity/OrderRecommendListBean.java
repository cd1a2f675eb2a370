/*
 * Unlike its siblings, the outer class holds the data list itself. Each DataBean wraps a category
 * list whose entries expose only an int id, so an entry identifies an item by that id alone.
 */
package com.milanix.intellectualpower.biz.enity;

import java.util.List;

/**
 * @描述 按行业推荐的小项
 */
public class OrderRecommendListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * @描述 一组推荐
     */
    public static class DataBean {
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        /**
         * @描述 推荐的小项
         */
        public static class CategoryBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
