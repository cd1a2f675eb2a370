/*
 * Holds a home-feed entry's title, description and int image value, each filled through its own
 * setter; unset fields stay null or 0.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 首页资讯条目
 */
public class HomeListBean {
    private String title;
    private String desc;
    private int imgUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(int imgUrl) {
        this.imgUrl = imgUrl;
    }
}
