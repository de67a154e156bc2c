/*
 * Holds five NotificationBean values and carries them through an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and both the Parcel constructor (used by CREATOR) and
 * readFromParcel read them back in that same order, so these three methods must be changed
 * together. Any field may be null: writeParcelable writes a null marker and readParcelable returns
 * null for it.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseConfigByKeyBean implements Parcelable {

    /**
     * These five fields are parcelled in declaration order; adding a field means adding it at the
     * same position in all three parcel methods.
     */
    public NotificationBean homePageActivities;
    public NotificationBean listBottomActivities;
    public NotificationBean productDetailActivities;
    public NotificationBean cartNewcomerActivities;
    public NotificationBean categoryActivities;

    /**
     * Leaves every field null, which writeToParcel accepts.
     */
    public BaseConfigByKeyBean(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this existing instance from the parcel's current position; the reads must follow
     * writeToParcel's order or each value lands in the wrong field.
     */
    public void readFromParcel(Parcel source) {
        // The NotificationBean class loader lets the Parcel find that class when it rebuilds the
        // nested object from the class name written alongside it.
        homePageActivities = (NotificationBean) source.readParcelable(NotificationBean.class.getClassLoader());
        listBottomActivities = (NotificationBean) source.readParcelable(NotificationBean.class.getClassLoader());
        productDetailActivities = (NotificationBean) source.readParcelable(NotificationBean.class.getClassLoader());
        cartNewcomerActivities = (NotificationBean) source.readParcelable(NotificationBean.class.getClassLoader());
        categoryActivities = (NotificationBean) source.readParcelable(NotificationBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(homePageActivities, flags);
        dest.writeParcelable(listBottomActivities, flags);
        dest.writeParcelable(productDetailActivities, flags);
        dest.writeParcelable(cartNewcomerActivities, flags);
        dest.writeParcelable(categoryActivities, flags);
    }

    /**
     * Performs the same reads as readFromParcel, but builds a new instance; CREATOR calls this
     * one.
     */
    public BaseConfigByKeyBean(Parcel in) {
        homePageActivities = (NotificationBean) in.readParcelable(NotificationBean.class.getClassLoader());
        listBottomActivities = (NotificationBean) in.readParcelable(NotificationBean.class.getClassLoader());
        productDetailActivities = (NotificationBean) in.readParcelable(NotificationBean.class.getClassLoader());
        cartNewcomerActivities = (NotificationBean) in.readParcelable(NotificationBean.class.getClassLoader());
        categoryActivities = (NotificationBean) in.readParcelable(NotificationBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR; newArray only allocates, leaving every slot null.
     */
    public static final Creator<BaseConfigByKeyBean> CREATOR = new Creator<BaseConfigByKeyBean>() {
        @Override
        public BaseConfigByKeyBean createFromParcel(Parcel source) {
            return new BaseConfigByKeyBean(source);
        }

        @Override
        public BaseConfigByKeyBean[] newArray(int size) {
            return new BaseConfigByKeyBean[size];
        }
    };
}
