/*
 * Carries courier info for an order and passes it through an Android Parcel. The info is an order
 * id, a courier number, a logo string and a list of courier entries. The three strings are written
 * first and the list last, and the Parcel constructor and readFromParcel read them in that same
 * order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderCourierInfoBean implements Parcelable {

    public String oid;
    public String courierNumber;
    public String companyLogo;

    public List<CourierListBean> courierList;


    public static final Creator<OrderCourierInfoBean> CREATOR = new Creator<OrderCourierInfoBean>() {
        @Override
        public OrderCourierInfoBean createFromParcel(Parcel source) {
            return new OrderCourierInfoBean(source);
        }

        @Override
        public OrderCourierInfoBean[] newArray(int size) {
            return new OrderCourierInfoBean[size];
        }
    };

    public OrderCourierInfoBean() {
    }

    public OrderCourierInfoBean(Parcel in) {
        this.oid = in.readString();
        this.courierNumber = in.readString();
        this.companyLogo = in.readString();
        // readList fills the list it is handed, so an empty one is made first; a list written as
        // null reads back empty, and each element is resolved with CourierListBean's class loader.
        this.courierList = new ArrayList<CourierListBean>();
        in.readList(this.courierList, CourierListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oid);
        dest.writeString(this.courierNumber);
        dest.writeString(this.companyLogo);
        // writeList tags each element with its type and class name, which is why the reader needs
        // a class loader rather than a CREATOR.
        dest.writeList(this.courierList);
    }

    /**
     * Refills an existing instance with the constructor's steps; not part of Parcelable.
     */
    public void readFromParcel(Parcel source) {
        this.oid = source.readString();
        this.courierNumber = source.readString();
        this.companyLogo = source.readString();
        this.courierList = new ArrayList<CourierListBean>();
        source.readList(this.courierList, CourierListBean.class.getClassLoader());
    }
}
