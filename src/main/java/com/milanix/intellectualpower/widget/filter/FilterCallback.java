/*
 * Callback a filter panel uses to report its result for one tab index, as a display title and a
 * value string.
 */
package com.milanix.intellectualpower.widget.filter;

/**
 * @描述 筛选完成：所在 tab 位置、该 tab 要显示的标题、筛选值
 */
public interface FilterCallback {
    void onFilterDone(int position, String title, String value);
}
