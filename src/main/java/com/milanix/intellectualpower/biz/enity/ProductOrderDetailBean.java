/*
 * Models the service-order detail returned by the server. DataBean holds the order amounts,
 * contact details and status, plus a list of child services, and each child holds a list of
 * attachment records. The classes expose only getters, so Gson fills their fields reflectively
 * from the response JSON. The child service and its attachments also implement Parcelable, so one
 * child can be passed between Android components together with all of its attachments. The outer
 * DataBean is not parcelable.
 */
package com.milanix.intellectualpower.biz.enity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * @描述 服务订单详情
 */
public class ProductOrderDetailBean {
    /**
     * @描述 服务订单详情
     */
    public static class DataBean {
        /**
         * No constructor or setter assigns these fields, so any field whose JSON key is missing
         * keeps its Java default: null, 0 or 0.0.
         */
        private String orderNo;
        private int businessType;
        private String productName;
        /**
         * This count is an int here, but OrderChildrenBean declares its own num as a String, so
         * the two need different handling when shown or compared.
         */
        private int num;
        /**
         * The amounts are doubles, so sums carry binary rounding; for example, 0.1 + 0.2 yields
         * 0.30000000000000004, which needs formatting before it is shown.
         */
        private double price;
        private double officialCharge;
        private double serviceCharge;
        private String insurance;
        private double insuranceCharge;
        private String retardType;
        private int serviceType;
        private String contactName;
        private String contactTel;
        private String contactMail;
        private String content;
        private String created;
        private int proState;
        /**
         * This stays null when the response omits the key; callers must check for null before
         * iterating.
         */
        private List<OrderChildrenBean> orderChildren;

        public String getOrderNo() {
            return orderNo;
        }

        public int getBusinessType() {
            return businessType;
        }

        public String getProductName() {
            return productName;
        }

        public int getNum() {
            return num;
        }

        public double getPrice() {
            return price;
        }

        public double getOfficialCharge() {
            return officialCharge;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public String getInsurance() {
            return insurance;
        }

        public double getInsuranceCharge() {
            return insuranceCharge;
        }

        public String getRetardType() {
            return retardType;
        }

        public int getServiceType() {
            return serviceType;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public String getContactMail() {
            return contactMail;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }

        public int getProState() {
            return proState;
        }

        /**
         * Returns the field itself rather than a copy, so a caller that changes the list changes
         * this bean.
         */
        public List<OrderChildrenBean> getOrderChildren() {
            return orderChildren;
        }

        /**
         * @描述 服务订单下的一项子服务，可经 Intent 传递
         */
        public static class OrderChildrenBean implements Parcelable {
            private String brandName;
            private String name;
            private String num;
            private String receiptNo;
            private int state;
            private List<AttachmentsBean> attachments;

            public String getBrandName() {
                return brandName;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getReceiptNo() {
                return receiptNo;
            }

            public int getState() {
                return state;
            }

            public List<AttachmentsBean> getAttachments() {
                return attachments;
            }

            public OrderChildrenBean() {
            }

            /**
             * Parcel data is positional, so fields are read in exactly the order writeToParcel
             * writes them; reordering either side shifts every later value.
             */
            protected OrderChildrenBean(Parcel in) {
                brandName = in.readString();
                name = in.readString();
                num = in.readString();
                receiptNo = in.readString();
                state = in.readInt();
                // Reads the length-prefixed list that writeTypedList produced and builds each
                // element through AttachmentsBean.CREATOR; a null list is written as -1 and comes
                // back as null.
                attachments = in.createTypedArrayList(AttachmentsBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(brandName);
                dest.writeString(name);
                dest.writeString(num);
                dest.writeString(receiptNo);
                dest.writeInt(state);
                dest.writeTypedList(attachments);
            }

            @Override
            public int describeContents() {
                // Returns 0 because nothing here carries a file descriptor.
                return 0;
            }

            /**
             * Parcelable requires this public static CREATOR field, and Android looks it up by
             * reflection when unparcelling.
             */
            public static final Creator<OrderChildrenBean> CREATOR = new Creator<OrderChildrenBean>() {
                @Override
                public OrderChildrenBean createFromParcel(Parcel in) {
                    return new OrderChildrenBean(in);
                }

                @Override
                public OrderChildrenBean[] newArray(int size) {
                    // Returns an array of nulls, which the framework then fills element by
                    // element.
                    return new OrderChildrenBean[size];
                }
            };

            /**
             * @描述 子服务的官方文书
             */
            public static class AttachmentsBean implements Parcelable {
                private int type;
                private String created;
                private String url;

                public int getType() {
                    return type;
                }

                public String getCreated() {
                    return created;
                }

                public String getUrl() {
                    return url;
                }

                public AttachmentsBean() {
                }

                /**
                 * Keeps the same order as writeToParcel below: type, then created, then url.
                 */
                protected AttachmentsBean(Parcel in) {
                    type = in.readInt();
                    created = in.readString();
                    url = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(type);
                    dest.writeString(created);
                    dest.writeString(url);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by the createTypedArrayList call in OrderChildrenBean to rebuild each
                 * attachment.
                 */
                public static final Creator<AttachmentsBean> CREATOR = new Creator<AttachmentsBean>() {
                    @Override
                    public AttachmentsBean createFromParcel(Parcel in) {
                        return new AttachmentsBean(in);
                    }

                    @Override
                    public AttachmentsBean[] newArray(int size) {
                        return new AttachmentsBean[size];
                    }
                };
            }
        }
    }
}
