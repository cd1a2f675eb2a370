/*
 * Adapts a title and two drawable resource ids to FlycoTabLayout's CustomTabEntity, so a
 * CommonTabLayout can draw the tab in its selected and unselected states. All values are fixed at
 * construction and returned unchanged by the getters.
 */
package com.milanix.intellectualpower.biz.enity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * @描述 CommonTabLayout 的一个 Tab：标题与选中/未选中图标（0 为无图标）
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    /**
     * These are resource ids, passed through as plain ints; the constructor does not check them.
     */
    private int selectedIcon;
    private int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
