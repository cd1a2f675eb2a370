/*
 * Groups app-level constant types; its one enum tells list-loading modes apart.
 */
package com.milanix.intellectualpower.app;

/**
 * @描述 全局常量
 */
public class GlobalConstants {

    /**
     * @描述 列表取数方式：首次加载、下拉刷新、上拉加载更多
     */
    public enum DATA_ENUM {
        FIRST_DATA, REFRESH, LOAD_MORE
    }
}
