/*
 * Wraps the single path string returned for an image generated from a trademark name.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 按商标名自动生成的图样
 */
public class AutoImageBean {
    /**
     * @描述 图样相对路径
     */
    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
