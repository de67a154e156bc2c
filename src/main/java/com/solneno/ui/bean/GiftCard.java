/*
 * Moves one gift card's code, discount text, refundable value, available count and operator symbol
 * through an Android Parcel. writeToParcel fixes the order as int, string, string, int, string,
 * and both the Parcel constructor and readFromParcel read in that same order. A mismatch would
 * shift every later field.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftCard implements Parcelable {

    public int refundable;
    public String giftCardCode;
    public String giftCardDisCount;
    public int availableGiftCardNums;
    public String operateSymbol;

    public GiftCard(Parcel in) {
        refundable = in.readInt();
        giftCardCode = in.readString();
        giftCardDisCount = in.readString();
        availableGiftCardNums = in.readInt();
        operateSymbol = in.readString();
    }

    public static final Creator<GiftCard> CREATOR = new Creator<GiftCard>() {
        @Override
        public GiftCard createFromParcel(Parcel in) {
            return new GiftCard(in);
        }

        @Override
        public GiftCard[] newArray(int size) {
            return new GiftCard[size];
        }
    };

    public GiftCard() {
    }

    /**
     * Reuses an existing instance, overwriting all five fields from the parcel's current read
     * position.
     */
    public void readFromParcel(Parcel parcel) {
        refundable = parcel.readInt();
        giftCardCode = parcel.readString();
        giftCardDisCount = parcel.readString();
        availableGiftCardNums = parcel.readInt();
        operateSymbol = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(refundable);
        parcel.writeString(giftCardCode);
        parcel.writeString(giftCardDisCount);
        parcel.writeInt(availableGiftCardNums);
        parcel.writeString(operateSymbol);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened content holds no file descriptors.
        return 0;
    }

}
