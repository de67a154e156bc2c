/*
 * Carries the data for one payment: a trade number, a Stripe secret string and a nested
 * CredentialBean with a country, an order id and a link URL. Both classes are Parcelable, and each
 * one's writeToParcel, Parcel constructor and readFromParcel share a single field order. The outer
 * object passes the credential to the nested class through writeParcelable. The no-argument
 * constructors leave every field null for code that sets the fields directly.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayBean implements Parcelable {

    public String payTradeNo;
    public String stripeSecret;
    public CredentialBean credential;

    public PayBean(Parcel in) {
        payTradeNo = in.readString();
        stripeSecret = in.readString();
        // The CredentialBean class loader resolves the class name that writeParcelable stored;
        // this read must stay last because writeToParcel writes credential last.
        credential = in.readParcelable(CredentialBean.class.getClassLoader());
    }

    public PayBean() {
    }

    public static final Creator<PayBean> CREATOR = new Creator<PayBean>() {
        @Override
        public PayBean createFromParcel(Parcel in) {
            return new PayBean(in);
        }

        @Override
        public PayBean[] newArray(int size) {
            return new PayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites this instance from the stream in the Parcel constructor's order, and replaces
     * credential with a newly created object or with null.
     */
    public void readFromParcel(Parcel source) {
        payTradeNo = source.readString();
        stripeSecret = source.readString();
        credential = source.readParcelable(CredentialBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payTradeNo);
        dest.writeString(stripeSecret);
        dest.writeParcelable(credential, flags);
    }


    public static class CredentialBean implements Parcelable {

        public String country;
        public String orderId;
        public String linkUrl;

        public CredentialBean() {
        }

        public CredentialBean(Parcel in) {
            country = in.readString();
            orderId = in.readString();
            linkUrl = in.readString();
        }


        public static final Creator<CredentialBean> CREATOR = new Creator<CredentialBean>() {
            @Override
            public CredentialBean createFromParcel(Parcel in) {
                return new CredentialBean(in);
            }

            @Override
            public CredentialBean[] newArray(int size) {
                return new CredentialBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * All three fields are strings, so reading them in any order other than writeToParcel's
         * would swap country, orderId and linkUrl without raising an error.
         */
        public void readFromParcel(Parcel source) {
            country = source.readString();
            orderId = source.readString();
            linkUrl = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(country);
            dest.writeString(orderId);
            dest.writeString(linkUrl);
        }

    }
}
