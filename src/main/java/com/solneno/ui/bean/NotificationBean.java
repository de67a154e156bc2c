/*
 * Holds a list of notification items plus two show strings and lets them pass through an Android
 * Parcel. writeToParcel writes the list with writeList, which tags each element by type and class
 * name, then the two strings. The Parcel constructor and readFromParcel read them back in that
 * order into a freshly created ArrayList. Each ListBean item parcels its own fields and a nested
 * policy bar list the same way.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NotificationBean implements Parcelable{

    public List<ListBean> list;
    public String showBegin;
    public String showExp;

    public NotificationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel parcel) {
        // readList only appends into the list it is given, so a new ArrayList must exist first. A
        // null list was written as -1, adds nothing, and so comes back empty rather than null.
        this.list = new ArrayList<ListBean>();
        parcel.readList(this.list, ListBean.class.getClassLoader());
        this.showBegin = parcel.readString();
        this.showExp = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeList writes the size, then passes each ListBean to writeValue, which stores its
        // class name before its fields.
        parcel.writeList(this.list);
        parcel.writeString(this.showBegin);
        parcel.writeString(this.showExp);
    }

    public NotificationBean(Parcel parcel) {
        this.list = new ArrayList<ListBean>();
        parcel.readList(this.list, ListBean.class.getClassLoader());
        this.showBegin = parcel.readString();
        this.showExp = parcel.readString();
    }

    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel parcel) {
            return new NotificationBean(parcel);
        }

        @Override
        public NotificationBean[] newArray(int i) {
            return new NotificationBean[i];
        }
    };


    /**
     * One notification row. Its dates are boxed Longs, so an absent date survives the parcel as
     * null, and its two flags are stored as single bytes.
     */
    public static class ListBean implements Parcelable{

        public String backgroundColor;
        public String backgroundUrl;
        public String content;
        public String contentColor;
        public String countDownBackgroundColor;
        public String countDownContentColor;
        /**
         * Written with writeValue, which records a type tag before the value. Null writes only a
         * null tag and readValue returns null, so the cast to Long works in both cases.
         */
        public Long countDownDate;
        public Long endDate;
        public String linkUrl;
        public String operationType;
        public String operationTag;
        public Long startDate;
        public Long getDataDate;
        public int type;
        public String scmId;
        /**
         * Both flags default to false and are parcelled as one byte each: true as 1, false as 0,
         * and any nonzero byte reads back as true.
         */
        public boolean hasExposured = false;
        public boolean isPolicyBar = false;
        public List<PolicyBarBean> policyBarList;

        /**
         * Always returns 0, independent of the type field.
         */
        public int getItemType() {
            return 0;
        }

        public ListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel parcel) {
            this.backgroundColor = parcel.readString();
            this.backgroundUrl = parcel.readString();
            this.content = parcel.readString();
            this.contentColor = parcel.readString();
            this.countDownBackgroundColor = parcel.readString();
            this.countDownContentColor = parcel.readString();
            this.countDownDate = (Long) parcel.readValue(Long.class.getClassLoader());
            this.endDate = (Long) parcel.readValue(Long.class.getClassLoader());
            this.linkUrl = parcel.readString();
            this.operationType = parcel.readString();
            this.operationTag = parcel.readString();
            this.startDate = (Long) parcel.readValue(Long.class.getClassLoader());
            this.getDataDate = (Long) parcel.readValue(Long.class.getClassLoader());
            this.type = parcel.readInt();
            this.scmId = parcel.readString();
            this.hasExposured = parcel.readByte() != 0;
            this.isPolicyBar = parcel.readByte() != 0;
            // A raw ArrayList filled by readList. The PolicyBarBean class loader lets readValue
            // resolve each element's class name, and a null list written as -1 becomes an empty
            // list.
            this.policyBarList = new ArrayList();
            parcel.readList(this.policyBarList, PolicyBarBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.backgroundColor);
            parcel.writeString(this.backgroundUrl);
            parcel.writeString(this.content);
            parcel.writeString(this.contentColor);
            parcel.writeString(this.countDownBackgroundColor);
            parcel.writeString(this.countDownContentColor);
            parcel.writeValue(this.countDownDate);
            parcel.writeValue(this.endDate);
            parcel.writeString(this.linkUrl);
            parcel.writeString(this.operationType);
            parcel.writeString(this.operationTag);
            parcel.writeValue(this.startDate);
            parcel.writeValue(this.getDataDate);
            parcel.writeInt(this.type);
            parcel.writeString(this.scmId);
            parcel.writeByte(this.hasExposured ? (byte) 1 : (byte) 0);
            parcel.writeByte(this.isPolicyBar ? (byte) 1 : (byte) 0);
            // writeList passes each element to writeValue, so every entry must be a type that
            // writeValue supports, such as a Parcelable, or marshalling throws.
            parcel.writeList(this.policyBarList);
        }

        /**
         * Same read sequence as readFromParcel. For example, a row written with endDate null and
         * startDate set reads endDate back as null while startDate keeps its value, because each
         * value carries its own tag.
         */
        public ListBean(Parcel parcel) {
            this.backgroundColor = parcel.readString();
            this.backgroundUrl = parcel.readString();
            this.content = parcel.readString();
            this.contentColor = parcel.readString();
            this.countDownBackgroundColor = parcel.readString();
            this.countDownContentColor = parcel.readString();
            this.countDownDate = (Long) parcel.readValue(Long.class.getClassLoader());
            this.endDate = (Long) parcel.readValue(Long.class.getClassLoader());
            this.linkUrl = parcel.readString();
            this.operationType = parcel.readString();
            this.operationTag = parcel.readString();
            this.startDate = (Long) parcel.readValue(Long.class.getClassLoader());
            this.getDataDate = (Long) parcel.readValue(Long.class.getClassLoader());
            this.type = parcel.readInt();
            this.scmId = parcel.readString();
            this.hasExposured = parcel.readByte() != 0;
            this.isPolicyBar = parcel.readByte() != 0;
            this.policyBarList = new ArrayList();
            parcel.readList(this.policyBarList, PolicyBarBean.class.getClassLoader());
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel parcel) {
                return new ListBean(parcel);
            }

            @Override
            public ListBean[] newArray(int i) {
                return new ListBean[i];
            }
        };
    }
}
