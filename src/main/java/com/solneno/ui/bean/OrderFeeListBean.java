/*
 * Holds one fee row of an order and passes it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor handle the fields in the same order, with ints and
 * strings interleaved and the nested fee list and the FeeInstructions object last. CREATOR is what
 * the platform uses to rebuild instances from that stream, so any field added must go into both
 * methods at the same position.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solneno.ui.bean.kt.FeeInstructions;

import java.util.List;

public class OrderFeeListBean implements Parcelable {

    public String amount;
    public int changeColor;
    public String pureAmount;
    public String moneyDesc;
    public int hadLine;
    public String key;
    public String leftLinePrice;
    public int type;
    public List<SubFeeListBean> subFeeList;
    public FeeInstructions feeInstructions;

    public OrderFeeListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeInt(this.changeColor);
        dest.writeString(this.pureAmount);
        dest.writeString(this.moneyDesc);
        dest.writeInt(this.hadLine);
        dest.writeString(this.key);
        dest.writeString(this.leftLinePrice);
        dest.writeInt(this.type);
        // writeTypedList writes the element count first, or -1 for a null list, and then writes
        // each SubFeeListBean through that class's own writeToParcel.
        dest.writeTypedList(this.subFeeList);
        dest.writeParcelable(this.feeInstructions, flags);
    }

    public OrderFeeListBean(Parcel in) {
        this.amount = in.readString();
        this.changeColor = in.readInt();
        this.pureAmount = in.readString();
        this.moneyDesc = in.readString();
        this.hadLine = in.readInt();
        this.key = in.readString();
        this.leftLinePrice = in.readString();
        this.type = in.readInt();
        // createTypedArrayList reads the count back through SubFeeListBean.CREATOR, so a list that
        // was null when written comes back as null, not as an empty list.
        this.subFeeList = in.createTypedArrayList(SubFeeListBean.CREATOR);
        // FeeInstructions' class loader lets the Parcel resolve the class name stored by
        // writeParcelable; a null feeInstructions comes back as null.
        this.feeInstructions = in.readParcelable(FeeInstructions.class.getClassLoader());
    }

    public static final Creator<OrderFeeListBean> CREATOR = new Creator<OrderFeeListBean>() {
        @Override
        public OrderFeeListBean createFromParcel(Parcel source) {
            return new OrderFeeListBean(source);
        }

        @Override
        public OrderFeeListBean[] newArray(int size) {
            return new OrderFeeListBean[size];
        }
    };
}
