/*
 * One step of a trademark's progress: a station text and a time string. Both can be changed
 * through setters, so entries can also be built in code.
 */
package com.milanix.intellectualpower.biz.enity;

/**
 * @描述 商标流程的一步
 */
public class BrandStausBean {
    private String acceptStation;
    private String acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }
}
