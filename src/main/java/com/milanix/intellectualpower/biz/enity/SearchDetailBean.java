/*
 * Models a nested record. The outer object holds a code, a message and a DataBean. DataBean holds
 * mostly String fields, an int category and four lists, and it nests BrandServiceListBean (goods
 * name and code pairs) and BrandNoticeListBean. The outer getters return fields exactly as stored,
 * null included. DataBean and the nested beans turn null Strings into "" and null lists into new
 * empty lists. Only BrandNoticeListBean implements Parcelable, so of these types only its
 * instances can be written into an Android Parcel. Its write and read steps must keep one shared
 * field order.
 */
package com.milanix.intellectualpower.biz.enity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This getter, like getCode and getMessage, passes null through unchanged, so callers must
     * check the result before calling DataBean getters on it.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every String getter here returns "" in place of null. A missing value and an empty string
     * therefore look the same to callers, and passing null to a setter makes the matching getter
     * return "" again.
     */
    public static class DataBean {

        private String brandId;
        private String applicantName;
        private String isCommon;
        private String brandPreemptionDate;
        private String deadline;
        private String brandName;
        private String brandTrialNoticeDate;
        private String brandApplicantEnLocation;
        private String brandApplicantLocation;
        private String brandRegNo;
        private String markstate;
        private String brandRegNotice;
        private String brandKeyType;
        private String brandSpecialPeriodStartDate;
        private String brandLogoLargeUrl;
        private String brandApplicantEnName;
        private String brandFirstStatusName;
        private String brandShape;
        private String brandTrialNotice;
        private String statusinfo;
        private String brandAgentName;
        private String brandIntlRegDate;
        private String brandRegNoticeDate;
        private String brandAppointDate;
        private String brandSpecialPeriodEndDate;
        /**
         * This is the only primitive field in DataBean. It has no null state and reads as 0 until
         * set, so a stored 0 cannot be told apart from a value that was never set.
         */
        private int brandCategory;
        private String brandApplicantDate;
        private String startUrl;
        /**
         * These four list fields may be null. Their getters hide that by returning a fresh empty
         * list.
         */
        private List<String> brandFlowList;
        private List<BrandServiceListBean> brandServiceList;
        /**
         * The element type is left open as a wildcard. Callers read elements as Object and cannot
         * add anything but null to the list that getBrandCoowner returns.
         */
        private List<?> brandCoowner;
        private List<BrandNoticeListBean> brandNoticeList;

        public String getBrandId() {
            // For example, after setBrandId(null), getBrandId() returns "" and its length() is 0,
            // so the result can be concatenated or compared without a null check.
            return brandId==null?"":brandId;
        }

        /**
         * Setters store the given value as is, with no trimming or checks. The null-to-"" rule is
         * applied only when a value is read.
         */
        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getApplicantName() {
            return applicantName==null?"":applicantName;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public String getIsCommon() {
            return isCommon==null?"":isCommon;
        }

        public void setIsCommon(String isCommon) {
            this.isCommon = isCommon;
        }

        public String getBrandPreemptionDate() {
            return brandPreemptionDate==null?"":brandPreemptionDate;
        }

        public void setBrandPreemptionDate(String brandPreemptionDate) {
            this.brandPreemptionDate = brandPreemptionDate;
        }

        public String getDeadline() {
            return deadline==null?"":deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getBrandName() {
            return brandName==null?"":brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandTrialNoticeDate() {
            return brandTrialNoticeDate==null?"":brandTrialNoticeDate;
        }

        public void setBrandTrialNoticeDate(String brandTrialNoticeDate) {
            this.brandTrialNoticeDate = brandTrialNoticeDate;
        }

        public String getBrandApplicantEnLocation() {
            return brandApplicantEnLocation==null?"":brandApplicantEnLocation;
        }

        public void setBrandApplicantEnLocation(String brandApplicantEnLocation) {
            this.brandApplicantEnLocation = brandApplicantEnLocation;
        }

        public String getBrandApplicantLocation() {
            return brandApplicantLocation==null?"":brandApplicantLocation;
        }

        public void setBrandApplicantLocation(String brandApplicantLocation) {
            this.brandApplicantLocation = brandApplicantLocation;
        }

        public String getBrandRegNo() {
            return brandRegNo==null?"":brandRegNo;
        }

        public void setBrandRegNo(String brandRegNo) {
            this.brandRegNo = brandRegNo;
        }

        public String getMarkstate() {
            return markstate==null?"":markstate;
        }

        public void setMarkstate(String markstate) {
            this.markstate = markstate;
        }

        public String getBrandRegNotice() {
            return brandRegNotice==null?"":brandRegNotice;
        }

        public void setBrandRegNotice(String brandRegNotice) {
            this.brandRegNotice = brandRegNotice;
        }

        public String getBrandKeyType() {
            return brandKeyType==null?"":brandKeyType;
        }

        public void setBrandKeyType(String brandKeyType) {
            this.brandKeyType = brandKeyType;
        }

        public String getBrandSpecialPeriodStartDate() {
            return brandSpecialPeriodStartDate==null?"":brandSpecialPeriodStartDate;
        }

        public void setBrandSpecialPeriodStartDate(String brandSpecialPeriodStartDate) {
            this.brandSpecialPeriodStartDate = brandSpecialPeriodStartDate;
        }

        public String getBrandLogoLargeUrl() {
            return brandLogoLargeUrl==null?"":brandLogoLargeUrl;
        }

        public void setBrandLogoLargeUrl(String brandLogoLargeUrl) {
            this.brandLogoLargeUrl = brandLogoLargeUrl;
        }

        public String getBrandApplicantEnName() {
            return brandApplicantEnName==null?"":brandApplicantEnName;
        }

        public void setBrandApplicantEnName(String brandApplicantEnName) {
            this.brandApplicantEnName = brandApplicantEnName;
        }

        public String getBrandFirstStatusName() {
            return brandFirstStatusName==null?"":brandFirstStatusName;
        }

        public void setBrandFirstStatusName(String brandFirstStatusName) {
            this.brandFirstStatusName = brandFirstStatusName;
        }

        public String getBrandShape() {
            return brandShape==null?"":brandShape;
        }

        public void setBrandShape(String brandShape) {
            this.brandShape = brandShape;
        }

        public String getBrandTrialNotice() {
            return brandTrialNotice==null?"":brandTrialNotice;
        }

        public void setBrandTrialNotice(String brandTrialNotice) {
            this.brandTrialNotice = brandTrialNotice;
        }

        public String getStatusinfo() {
            return statusinfo==null?"":statusinfo;
        }

        public void setStatusinfo(String statusinfo) {
            this.statusinfo = statusinfo;
        }

        public String getBrandAgentName() {
            return brandAgentName==null?"":brandAgentName;
        }

        public void setBrandAgentName(String brandAgentName) {
            this.brandAgentName = brandAgentName;
        }

        public String getBrandIntlRegDate() {
            return brandIntlRegDate==null?"":brandIntlRegDate;
        }

        public void setBrandIntlRegDate(String brandIntlRegDate) {
            this.brandIntlRegDate = brandIntlRegDate;
        }

        public String getBrandRegNoticeDate() {
            return brandRegNoticeDate==null?"":brandRegNoticeDate;
        }

        public void setBrandRegNoticeDate(String brandRegNoticeDate) {
            this.brandRegNoticeDate = brandRegNoticeDate;
        }

        public String getBrandAppointDate() {
            return brandAppointDate==null?"":brandAppointDate;
        }

        public void setBrandAppointDate(String brandAppointDate) {
            this.brandAppointDate = brandAppointDate;
        }

        public String getBrandSpecialPeriodEndDate() {
            return brandSpecialPeriodEndDate==null?"":brandSpecialPeriodEndDate;
        }

        public void setBrandSpecialPeriodEndDate(String brandSpecialPeriodEndDate) {
            this.brandSpecialPeriodEndDate = brandSpecialPeriodEndDate;
        }

        public int getBrandCategory() {
            return brandCategory;
        }

        public void setBrandCategory(int brandCategory) {
            this.brandCategory = brandCategory;
        }

        public String getBrandApplicantDate() {
            return brandApplicantDate==null?"":brandApplicantDate;
        }

        public void setBrandApplicantDate(String brandApplicantDate) {
            this.brandApplicantDate = brandApplicantDate;
        }

        /**
         * Because null becomes "", a check for a usable URL must test isEmpty() rather than null.
         */
        public String getStartUrl() {
            return startUrl==null?"":startUrl;
        }

        public void setStartUrl(String startUrl) {
            this.startUrl = startUrl;
        }

        public List<String> getBrandFlowList() {
            // A null field gives a new ArrayList on each call without assigning it. Elements added
            // to that result are dropped, and two calls return two different objects. Call
            // setBrandFlowList first if the list must be filled in place.
            if (brandFlowList==null){
                return new ArrayList<>();
            }
            // A non-null list is returned by reference, not copied, so changes made through the
            // result alter this DataBean.
            return brandFlowList;
        }

        public void setBrandFlowList(List<String> brandFlowList) {
            // The caller's list reference is kept, so later changes the caller makes to that list
            // also show here.
            this.brandFlowList = brandFlowList;
        }

        public List<BrandServiceListBean> getBrandServiceList() {
            if (brandServiceList==null){
                return new ArrayList<>();
            }
            return brandServiceList;
        }

        public void setBrandServiceList(List<BrandServiceListBean> brandServiceList) {
            this.brandServiceList = brandServiceList;
        }

        public List<?> getBrandCoowner() {
            if (brandCoowner==null){
                return new ArrayList<>();
            }
            return brandCoowner;
        }

        public void setBrandCoowner(List<?> brandCoowner) {
            this.brandCoowner = brandCoowner;
        }

        public List<BrandNoticeListBean> getBrandNoticeList() {
            if (brandNoticeList==null){
                return new ArrayList<>();
            }
            return brandNoticeList;
        }

        public void setBrandNoticeList(List<BrandNoticeListBean> brandNoticeList) {
            this.brandNoticeList = brandNoticeList;
        }

        /**
         * Pairs a goods name with a goods code, and both getters map null to "". This type does
         * not implement Parcelable, unlike BrandNoticeListBean.
         */
        public static class BrandServiceListBean {

            private String goodsName;
            private String goodsCode;

            public String getGoodsName() {
                return goodsName==null?"":goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsCode() {
                return goodsCode==null?"":goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }
        }

        /**
         * A notice entry with six String fields that can be written to and rebuilt from an Android
         * Parcel. Its only declared constructor takes a Parcel, so Java adds no no-argument
         * constructor. Code outside the package and subclasses normally gets instances through
         * CREATOR.createFromParcel.
         */
        public static class BrandNoticeListBean implements Parcelable {

            private String brandNoticeDate;
            private String brandRegNo;
            private String brandNoticeName;
            private String brandNoticeNo;
            private String page;
            private String pageUrl;

            /**
             * Reads the six strings in exactly the order writeToParcel writes them, because Parcel
             * data carries no field names. If the first two reads were swapped, brandNoticeDate
             * would receive the registration number and brandRegNo the date.
             */
            protected BrandNoticeListBean(Parcel in) {
                // readString returns null for a string written as null, and the getters below then
                // show it as "".
                brandNoticeDate=in.readString();
                brandRegNo=in.readString();
                brandNoticeName=in.readString();
                brandNoticeNo=in.readString();
                page=in.readString();
                pageUrl=in.readString();
            }

            public
            String getBrandNoticeDate() {
                return brandNoticeDate==null?"":brandNoticeDate;
            }

            public void setBrandNoticeDate(String brandNoticeDate) {
                this.brandNoticeDate = brandNoticeDate;
            }

            public String getBrandRegNo() {
                return brandRegNo==null?"":brandRegNo;
            }

            public void setBrandRegNo(String brandRegNo) {
                this.brandRegNo = brandRegNo;
            }

            public String getBrandNoticeName() {
                return brandNoticeName==null?"":brandNoticeName;
            }

            public void setBrandNoticeName(String brandNoticeName) {
                this.brandNoticeName = brandNoticeName;
            }

            public String getBrandNoticeNo() {
                return brandNoticeNo==null?"":brandNoticeNo;
            }

            public void setBrandNoticeNo(String brandNoticeNo) {
                this.brandNoticeNo = brandNoticeNo;
            }

            public String getPage() {
                return page==null?"":page;
            }

            public void setPage(String page) {
                this.page = page;
            }

            public String getPageUrl() {
                return pageUrl==null?"":pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds only strings and no file descriptors that
                // would need the descriptor flag.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(brandNoticeDate);
                dest.writeString(brandRegNo);
                dest.writeString(brandNoticeName);
                dest.writeString(brandNoticeNo);
                dest.writeString(page);
                dest.writeString(pageUrl);
            }


            /**
             * Android finds this public static field by the name CREATOR when unparcelling, so its
             * name and modifiers must stay as they are.
             */
            public static final Creator<BrandNoticeListBean> CREATOR = new Creator<BrandNoticeListBean>() {
                @Override
                public BrandNoticeListBean createFromParcel(Parcel in) {
                    // Delegates to the protected Parcel constructor, which consumes six strings
                    // from the current parcel position.
                    return new BrandNoticeListBean(in);
                }

                @Override
                public BrandNoticeListBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null, for use when an
                    // array of this type is unparcelled.
                    return new BrandNoticeListBean[size];
                }
            };
        }
    }
}
