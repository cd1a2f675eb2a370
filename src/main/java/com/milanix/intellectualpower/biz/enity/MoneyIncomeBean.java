/*
 * Holds a list of income rows. Only the row type is Parcelable, so a single row can cross an
 * Intent while the outer wrapper cannot. Each row carries a creation time, a mobile number, an int
 * count, an order number, a product name and a double total.
 */
package com.milanix.intellectualpower.biz.enity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * @描述 收益明细
 */
public class MoneyIncomeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * @描述 一条收益，可经 Intent 传递
     */
    public static class ListBean implements Parcelable {
        private String created;
        private String mobile;
        private int num;
        private String orderNo;
        private String productName;
        private double totalProfit;

        public String getCreated() {
            return created;
        }

        public String getMobile() {
            return mobile;
        }

        public int getNum() {
            return num;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getProductName() {
            return productName;
        }

        public double getTotalProfit() {
            return totalProfit;
        }

        public ListBean() {
        }

        /**
         * Order must match writeToParcel: two strings, the int num, two strings, then the double.
         * Any mismatch shifts every later field; for example, reading the double before
         * productName would turn string data into totalProfit.
         */
        protected ListBean(Parcel in) {
            created = in.readString();
            mobile = in.readString();
            num = in.readInt();
            orderNo = in.readString();
            productName = in.readString();
            totalProfit = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(created);
            dest.writeString(mobile);
            dest.writeInt(num);
            dest.writeString(orderNo);
            dest.writeString(productName);
            dest.writeDouble(totalProfit);
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets the platform rebuild ListBean instances and typed arrays from a Parcel, for example
         * when an Intent extra is read back.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
