/*
 * Models one order's full detail for display and for passing between screens. DataBean flattens
 * applicant, contact, document-image, brand, charge and payment data into one Parcelable, and
 * nests CgBean entries that each hold their category items and attachments. The outer class holds
 * nothing itself. Parceling is recursive: DataBean writes its scalar fields and then the cg list,
 * each CgBean writes its strings and then its two lists, and each leaf writes its own fields.
 * Every Parcel constructor reads back in exactly its write order through the matching CREATOR.
 */
package com.milanix.intellectualpower.biz.enity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * @描述 商标订单详情
 */
public class OrderDetailBean {
    /**
     * @描述 商标订单详情，可经 Intent 传递
     */
    public static class DataBean implements Parcelable {
        /**
         * Getters only: once a DataBean is built from data or from a Parcel, it exposes no
         * setters.
         */
        private String orderNo;
        private int userState;
        /**
         * ownerType is text while userState, brandType and payType are ints, so the Parcel calls
         * must match each type: writeString and readString here, writeInt and readInt for those.
         */
        private String ownerType;
        private String applicant;
        private String contactName;
        private String contactTel;
        private String contactMail;
        private String companyAddress;
        private String code;
        private String creditCode;
        private String postAddress;
        /**
         * The picture fields and idcard are plain strings that the class stores as given, with no
         * loading or validation.
         */
        private String proxyPic;
        private String licensePic;
        private String idcardPic;
        private String idcard;
        private String priorityPic;
        private int brandType;
        private String brandName;
        private String brandPic;
        private String brandExplain;
        private String approval;
        /**
         * These are four separate doubles. price is stored, not computed from officialCharge, tax
         * and serviceCharge, and nothing here checks that they add up.
         */
        private double officialCharge;
        private double tax;
        private double serviceCharge;
        private double price;
        private String created;
        private String content;
        /**
         * Carried as a raw int; this class gives it no meaning and does no range check.
         */
        private int payType;
        private List<CgBean> cg;

        public String getOrderNo() {
            return orderNo;
        }

        public int getUserState() {
            return userState;
        }

        public String getOwnerType() {
            return ownerType;
        }

        public String getApplicant() {
            return applicant;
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

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getCode() {
            return code;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public String getPostAddress() {
            return postAddress;
        }

        public String getProxyPic() {
            return proxyPic;
        }

        public String getLicensePic() {
            return licensePic;
        }

        public String getIdcardPic() {
            return idcardPic;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getPriorityPic() {
            return priorityPic;
        }

        public int getBrandType() {
            return brandType;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrandPic() {
            return brandPic;
        }

        public String getBrandExplain() {
            return brandExplain;
        }

        public String getApproval() {
            return approval;
        }

        public double getOfficialCharge() {
            return officialCharge;
        }

        public double getTax() {
            return tax;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public double getPrice() {
            return price;
        }

        public String getCreated() {
            return created;
        }

        public String getContent() {
            return content;
        }

        public int getPayType() {
            return payType;
        }

        public List<CgBean> getCg() {
            return cg;
        }

        /**
         * No-arg constructor that leaves every field at its default: null for the strings and cg,
         * 0 for the numbers.
         */
        public DataBean() {
        }

        /**
         * Read order must match writeToParcel field for field: orderNo, userState, the fourteen
         * strings from ownerType to priorityPic, brandType, four strings, four doubles, two
         * strings, payType, then cg. Doubles carry no tags, so a single slip, such as reading tax
         * before officialCharge, would swap those values without any error.
         */
        protected DataBean(Parcel in) {
            orderNo = in.readString();
            userState = in.readInt();
            ownerType = in.readString();
            applicant = in.readString();
            contactName = in.readString();
            contactTel = in.readString();
            contactMail = in.readString();
            companyAddress = in.readString();
            code = in.readString();
            creditCode = in.readString();
            postAddress = in.readString();
            proxyPic = in.readString();
            licensePic = in.readString();
            idcardPic = in.readString();
            idcard = in.readString();
            priorityPic = in.readString();
            brandType = in.readInt();
            brandName = in.readString();
            brandPic = in.readString();
            brandExplain = in.readString();
            approval = in.readString();
            officialCharge = in.readDouble();
            tax = in.readDouble();
            serviceCharge = in.readDouble();
            price = in.readDouble();
            created = in.readString();
            content = in.readString();
            payType = in.readInt();
            // createTypedArrayList uses CgBean.CREATOR to rebuild each element, and each element
            // in turn rebuilds its own category and attachments lists; a null cg written by
            // writeTypedList comes back null, not empty.
            cg = in.createTypedArrayList(CgBean.CREATOR);
        }

        /**
         * writeTypedList calls each CgBean's writeToParcel, so the nested write order below must
         * also stay in step with CgBean's Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderNo);
            dest.writeInt(userState);
            dest.writeString(ownerType);
            dest.writeString(applicant);
            dest.writeString(contactName);
            dest.writeString(contactTel);
            dest.writeString(contactMail);
            dest.writeString(companyAddress);
            dest.writeString(code);
            dest.writeString(creditCode);
            dest.writeString(postAddress);
            dest.writeString(proxyPic);
            dest.writeString(licensePic);
            dest.writeString(idcardPic);
            dest.writeString(idcard);
            dest.writeString(priorityPic);
            dest.writeInt(brandType);
            dest.writeString(brandName);
            dest.writeString(brandPic);
            dest.writeString(brandExplain);
            dest.writeString(approval);
            dest.writeDouble(officialCharge);
            dest.writeDouble(tax);
            dest.writeDouble(serviceCharge);
            dest.writeDouble(price);
            dest.writeString(created);
            dest.writeString(content);
            dest.writeInt(payType);
            dest.writeTypedList(cg);
        }

        /**
         * Returns 0 because nothing in the tree writes file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Entry point that getParcelableExtra and similar calls use to rebuild a DataBean;
         * newArray supplies typed arrays when Parcelable arrays are read.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * @描述 订单里的一个大类
         */
        public static class CgBean implements Parcelable {
            /**
             * receiptNo lives on each CgBean, not on DataBean, so one order can carry a different
             * value per entry.
             */
            private String name;
            private String num;
            private String receiptNo;
            private List<CategoryBean> category;
            private List<AttachmentsBean> attachments;

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getReceiptNo() {
                return receiptNo;
            }

            public List<CategoryBean> getCategory() {
                return category;
            }

            public List<AttachmentsBean> getAttachments() {
                return attachments;
            }

            public CgBean() {
            }

            /**
             * Reads three strings, then category, then attachments, mirroring writeToParcel. Each
             * list uses its own element CREATOR, so swapping the two lines would try to decode
             * attachment records as category items.
             */
            protected CgBean(Parcel in) {
                name = in.readString();
                num = in.readString();
                receiptNo = in.readString();
                category = in.createTypedArrayList(CategoryBean.CREATOR);
                attachments = in.createTypedArrayList(AttachmentsBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(num);
                dest.writeString(receiptNo);
                // Lists are written category first and attachments second; either one may be null
                // and is restored as null.
                dest.writeTypedList(category);
                dest.writeTypedList(attachments);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds one CgBean per element when DataBean's Parcel constructor calls
             * createTypedArrayList.
             */
            public static final Creator<CgBean> CREATOR = new Creator<CgBean>() {
                @Override
                public CgBean createFromParcel(Parcel in) {
                    return new CgBean(in);
                }

                @Override
                public CgBean[] newArray(int size) {
                    return new CgBean[size];
                }
            };

            /**
             * @描述 大类下选中的小项
             */
            public static class CategoryBean implements Parcelable {
                /**
                 * A leaf holds only id, name and num and has no nested lists, so its Parcel form
                 * is one int and two strings.
                 */
                private int id;
                private String name;
                private String num;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getNum() {
                    return num;
                }

                public CategoryBean() {
                }

                /**
                 * Read order (int id, then name, then num) must match writeToParcel below.
                 */
                protected CategoryBean(Parcel in) {
                    id = in.readInt();
                    name = in.readString();
                    num = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeString(name);
                    dest.writeString(num);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * CgBean's Parcel constructor uses this through createTypedArrayList to rebuild
                 * each item.
                 */
                public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
                    @Override
                    public CategoryBean createFromParcel(Parcel in) {
                        return new CategoryBean(in);
                    }

                    @Override
                    public CategoryBean[] newArray(int size) {
                        return new CategoryBean[size];
                    }
                };
            }

            /**
             * @描述 官方文书
             */
            public static class AttachmentsBean implements Parcelable {
                /**
                 * type is a raw int with no meaning assigned here; created and url are stored as
                 * text and never parsed.
                 */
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
                 * Mirrors writeToParcel: the int type, then created, then url; reordering either
                 * side breaks the other.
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
                 * CgBean's Parcel constructor uses this to rebuild each attachment in its list.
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
