/*
 * Status dictionary entries as id and name pairs. DataBean is Serializable, so a list of them can
 * be written out and read back.
 */
package com.milanix.intellectualpower.biz.enity;

import java.io.Serializable;

/**
 * @描述 商标状态字典
 */
public class BrandStatusBean {
    /**
     * @描述 状态 id 与名称，会写入缓存
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
