/*
 * A page of saved applicants, each a ListBean that can pass between Android components as a
 * Parcelable. Writing and reading follow a fixed field order: writeToParcel writes two ints and
 * then twelve strings, and the Parcel constructor must read them back in exactly that sequence.
 * CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.milanix.intellectualpower.biz.enity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * @描述 常用申请人
 */
public class ContactListBean {
    /**
     * @描述 一页申请人
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * @描述 申请人；applyType 1 企业 2 个人
         */
        public static class ListBean implements Parcelable {
            private int id;
            /**
             * applyType is an int code and applyTypeStr is its text form. Both are stored and
             * parcelled separately.
             */
            private int applyType;
            private String applyTypeStr;
            private String applyName;
            private String licenseAddress;
            private String zipCode;
            private String licenseUrl;
            private String idcardUrl;
            private String idcardNum;
            private String creditCode;
            private String contactName;
            private String contactPhone;
            private String contactMail;
            private String postAddress;

            public int getId() {
                return id;
            }

            public int getApplyType() {
                return applyType;
            }

            public String getApplyTypeStr() {
                return applyTypeStr;
            }

            public String getApplyName() {
                return applyName;
            }

            public String getLicenseAddress() {
                return licenseAddress;
            }

            public String getZipCode() {
                return zipCode;
            }

            public String getLicenseUrl() {
                return licenseUrl;
            }

            public String getIdcardUrl() {
                return idcardUrl;
            }

            public String getIdcardNum() {
                return idcardNum;
            }

            public String getCreditCode() {
                return creditCode;
            }

            public String getContactName() {
                return contactName;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getContactMail() {
                return contactMail;
            }

            public String getPostAddress() {
                return postAddress;
            }

            /**
             * The public no-arg constructor leaves every field at its default, so such an instance
             * parcels as 0, 0 and twelve null strings.
             */
            public ListBean() {
            }

            /**
             * Reads must mirror writeToParcel one for one. Adding, removing or reordering a field
             * in only one of the two methods shifts every later value; for example, swapping the
             * licenseAddress and zipCode reads puts the zip code into licenseAddress.
             */
            protected ListBean(Parcel in) {
                id = in.readInt();
                applyType = in.readInt();
                applyTypeStr = in.readString();
                applyName = in.readString();
                licenseAddress = in.readString();
                zipCode = in.readString();
                licenseUrl = in.readString();
                idcardUrl = in.readString();
                idcardNum = in.readString();
                creditCode = in.readString();
                contactName = in.readString();
                contactPhone = in.readString();
                contactMail = in.readString();
                postAddress = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The two ints go first, then the strings. Parcel.writeString accepts null and
                // readString returns it, so null fields survive the round trip.
                dest.writeInt(id);
                dest.writeInt(applyType);
                dest.writeString(applyTypeStr);
                dest.writeString(applyName);
                dest.writeString(licenseAddress);
                dest.writeString(zipCode);
                dest.writeString(licenseUrl);
                dest.writeString(idcardUrl);
                dest.writeString(idcardNum);
                dest.writeString(creditCode);
                dest.writeString(contactName);
                dest.writeString(contactPhone);
                dest.writeString(contactMail);
                dest.writeString(postAddress);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            /**
             * The platform finds this field only if it is public static final and named CREATOR,
             * so keep that name and those modifiers.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size. It is used when a parcelled
                    // array of ListBean is rebuilt.
                    return new ListBean[size];
                }
            };
        }
    }
}
