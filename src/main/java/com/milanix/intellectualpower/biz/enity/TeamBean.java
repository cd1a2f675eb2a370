/*
 * Holds an immutable title, name and image number for one team member; all three are set once in
 * the constructor and only read afterwards.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 首页团队成员；pic 为头像编号
 */
public class TeamBean {
    private String title;
    private String name;
    private int pic;

    public TeamBean(String title, String name, int pic) {
        this.title = title;
        this.name = name;
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getPic() {
        return pic;
    }
}
