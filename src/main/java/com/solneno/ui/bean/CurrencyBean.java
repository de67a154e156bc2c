/*
 * Currency entry with its code, symbol and image url, carried across Parcels. All three paths use
 * the order currency, currencySymbol, imageUrl.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrencyBean implements Parcelable {

    public String currency;
    public String currencySymbol;
    public String imageUrl;
    public static final Creator<CurrencyBean> CREATOR = new Creator<CurrencyBean>() {
        @Override
        public CurrencyBean createFromParcel(Parcel in) {
            return new CurrencyBean(in);
        }

        @Override
        public CurrencyBean[] newArray(int size) {
            return new CurrencyBean[size];
        }
    };

    public CurrencyBean() {
    }

    /**
     * Order must match writeToParcel; a swap would exchange currency and symbol silently.
     */
    public CurrencyBean(Parcel in) {
        currency = in.readString();
        currencySymbol = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as the constructor, used to refill an instance.
     */
    public void readFromParcel(Parcel in) {
        currency = in.readString();
        currencySymbol = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currency);
        dest.writeString(currencySymbol);
        dest.writeString(imageUrl);
    }
}
