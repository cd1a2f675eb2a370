/*
 * A mutable work-history record: setters let an entry be edited, and Parcelable support lets a
 * whole entry cross an Intent and be rebuilt on the other side. writeToParcel emits the fields in
 * one fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.milanix.intellectualpower.biz.enity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述 一段工作经历，可经 Intent 传递
 */
public class JobBean implements Parcelable {
    private int id;
    private String companyName;
    private String jobTitle;
    private String startTime;
    private String endTime;
    private String workDesc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    /**
     * No-arg constructor for starting a new entry before filling it through the setters; every
     * field starts null or 0.
     */
    public JobBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly: the int id first, then the five strings in
     * declaration order. A Parcel carries no field names, so swapping two readString calls would
     * silently swap values such as jobTitle and startTime.
     */
    protected JobBean(Parcel in) {
        id = in.readInt();
        companyName = in.readString();
        jobTitle = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        workDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(companyName);
        dest.writeString(jobTitle);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(workDesc);
    }

    /**
     * Returns 0 because the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild a JobBean, or a typed array of them, from a Parcel.
     */
    public static final Creator<JobBean> CREATOR = new Creator<JobBean>() {
        @Override
        public JobBean createFromParcel(Parcel in) {
            return new JobBean(in);
        }

        @Override
        public JobBean[] newArray(int size) {
            return new JobBean[size];
        }
    };
}
