/*
 * Pairs a sort string sent to the API with a display name, plus a mutable flag that marks the
 * chosen option.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 排序选项；sort 为提交给接口的排序串
 */
public class SortBean {
    private String sort;
    private String name;
    /**
     * Starts false because the constructor does not set it; only setSelect changes it.
     */
    private boolean select;

    public SortBean(String sort, String name) {
        this.sort = sort;
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
