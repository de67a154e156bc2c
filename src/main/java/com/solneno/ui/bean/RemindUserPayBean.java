/*
 * Holds the data for reminding a user about an unpaid order: a show flag, an order id, a discount
 * flag and two nested reminder window beans. Each window bean has a title, content and two button
 * labels. The outer bean parcels its Boolean flags with writeValue so that null survives the trip.
 * It parcels the nested beans with writeParcelable, which records each bean's class so
 * readParcelable can find that bean's CREATOR. Every class here keeps its read order in two
 * places, the Parcel constructor and readFromParcel, and both must match writeToParcel field for
 * field.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindUserPayBean implements Parcelable {
    /**
     * A boxed Boolean rather than a boolean, so an unset value (null) stays distinct from false.
     * writeValue and readValue carry that null through a Parcel.
     */
    public Boolean checkIsShow;
    public String oid;
    public UnPayOrderRemindWindowBean unPayOrderRemindWindow;
    public Boolean hadOrderRandomDiscount;
    public UnPayOrderRemindSecondaryWindowBean unPayOrderRemindSecondaryWindow;

    public RemindUserPayBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        // The cast is needed because readValue returns Object. A null written by writeValue reads
        // back as null.
        this.checkIsShow = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.oid = source.readString();
        // readParcelable uses the nested class's loader to locate its CREATOR. A null window
        // written by writeParcelable reads back as null.
        this.unPayOrderRemindWindow = source.readParcelable(UnPayOrderRemindWindowBean.class.getClassLoader());
        this.hadOrderRandomDiscount = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.unPayOrderRemindSecondaryWindow = source.readParcelable(UnPayOrderRemindSecondaryWindowBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.checkIsShow);
        dest.writeString(this.oid);
        // The flags are passed through so the nested bean's writeToParcel sees the same write
        // flags as this bean.
        dest.writeParcelable(this.unPayOrderRemindWindow, flags);
        dest.writeValue(this.hadOrderRandomDiscount);
        dest.writeParcelable(this.unPayOrderRemindSecondaryWindow, flags);
    }

    public RemindUserPayBean(Parcel in) {
        this.checkIsShow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.oid = in.readString();
        this.unPayOrderRemindWindow = in.readParcelable(UnPayOrderRemindWindowBean.class.getClassLoader());
        this.hadOrderRandomDiscount = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.unPayOrderRemindSecondaryWindow = in.readParcelable(UnPayOrderRemindSecondaryWindowBean.class.getClassLoader());
    }

    /**
     * This CREATOR is what readParcelable looks up when this bean is itself nested inside another
     * Parcelable.
     */
    public static final Creator<RemindUserPayBean> CREATOR = new Creator<RemindUserPayBean>() {
        @Override
        public RemindUserPayBean createFromParcel(Parcel source) {
            return new RemindUserPayBean(source);
        }

        @Override
        public RemindUserPayBean[] newArray(int size) {
            return new RemindUserPayBean[size];
        }
    };

    /**
     * Texts for the primary reminder window. Its parcel order is remindTitle, rightButton,
     * remindContent, leftButton, which is not the declaration order. All three parcel methods
     * follow it, so reordering one without the others would swap the content and button strings.
     */
    public static class UnPayOrderRemindWindowBean implements Parcelable {
        public String remindTitle;
        public String remindContent;
        public String rightButton;
        public String leftButton;

        public UnPayOrderRemindWindowBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel source) {
            this.remindTitle = source.readString();
            this.rightButton = source.readString();
            this.remindContent = source.readString();
            this.leftButton = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.remindTitle);
            dest.writeString(this.rightButton);
            dest.writeString(this.remindContent);
            dest.writeString(this.leftButton);
        }

        public UnPayOrderRemindWindowBean(Parcel in) {
            this.remindTitle = in.readString();
            this.rightButton = in.readString();
            this.remindContent = in.readString();
            this.leftButton = in.readString();
        }

        public static final Creator<UnPayOrderRemindWindowBean> CREATOR = new Creator<UnPayOrderRemindWindowBean>() {
            @Override
            public UnPayOrderRemindWindowBean createFromParcel(Parcel source) {
                return new UnPayOrderRemindWindowBean(source);
            }

            @Override
            public UnPayOrderRemindWindowBean[] newArray(int size) {
                return new UnPayOrderRemindWindowBean[size];
            }
        };
    }

    /**
     * Has the same four strings and the same parcel order as the primary window. It is a separate
     * class with its own CREATOR, so readParcelable restores the secondary window as this type.
     */
    public static class UnPayOrderRemindSecondaryWindowBean implements Parcelable {
        public String remindTitle;
        public String remindContent;
        public String rightButton;
        public String leftButton;

        public UnPayOrderRemindSecondaryWindowBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel source) {
            this.remindTitle = source.readString();
            this.rightButton = source.readString();
            this.remindContent = source.readString();
            this.leftButton = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.remindTitle);
            dest.writeString(this.rightButton);
            dest.writeString(this.remindContent);
            dest.writeString(this.leftButton);
        }

        public UnPayOrderRemindSecondaryWindowBean(Parcel in) {
            this.remindTitle = in.readString();
            this.rightButton = in.readString();
            this.remindContent = in.readString();
            this.leftButton = in.readString();
        }

        public static final Creator<UnPayOrderRemindSecondaryWindowBean> CREATOR = new Creator<UnPayOrderRemindSecondaryWindowBean>() {
            @Override
            public UnPayOrderRemindSecondaryWindowBean createFromParcel(Parcel source) {
                return new UnPayOrderRemindSecondaryWindowBean(source);
            }

            @Override
            public UnPayOrderRemindSecondaryWindowBean[] newArray(int size) {
                return new UnPayOrderRemindSecondaryWindowBean[size];
            }
        };
    }
}
