/*
 * Holds a payment-apply response and moves part of it between Android components as a Parcel. The
 * outer bean writes amount, the nested ApplyInformationBean, currency, oid, payTradeNo, jumpType
 * and payStatus in that order. The Parcel constructor, readFromParcel and CREATOR read that same
 * sequence back. ApplyInformationBean in turn writes sixteen strings and then its InstructionBean
 * list, and each instruction is flattened as three strings. Parcel values carry no names, so every
 * reader must consume fields in exactly the writer's order.
 */
package com.solneno.ui.bean.raw;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ApplyPaymentBean implements Parcelable {

    public String paymentType;
    public Double amount;
    public ApplyInformationBean applyInformation;
    public String currency;
    public String oid;
    public String payTradeNo;
    public String payStatus;
    public int jumpType;
    public String nextAction;

    /**
     * writeToParcel does not write threeDSParams, paymentType or nextAction, so after a parcel
     * round trip these three come back null.
     */
    public ThreeDSParamsBean threeDSParams;

    public static class ApplyInformationBean implements Parcelable {

        public String clientSecret;
        public String confirmationNumber;
        public String currencySign;
        public String expiresAt;
        public String paymentCode;
        public String paymentId;
        public List<InstructionBean> instructions;
        /**
         * paymentMethodCategories, countryCode and returnUrl are not written by writeToParcel
         * below, so a parcelled copy has them null.
         */
        public List<PaymentMethodCategoriesBean> paymentMethodCategories;

        public String intentId;
        public String orderId;
        public String linkUrl;
        public String clientToken;

        public String redirectUrl;

        public String normalUrl;

        public String schemeUrl;

        public String applinkUrl;

        public String appIdentifier;

        public String countryCode;
        public String sessionId;

        public String returnUrl;

        /**
         * readParcelable in the outer bean finds this CREATOR from the class name that
         * writeParcelable stores ahead of the contents.
         */
        public static final Creator<ApplyInformationBean> CREATOR = new Creator<ApplyInformationBean>() {
            @Override
            public ApplyInformationBean createFromParcel(Parcel in) {
                return new ApplyInformationBean(in);
            }

            @Override
            public ApplyInformationBean[] newArray(int size) {
                return new ApplyInformationBean[size];
            }
        };

        /**
         * This class is not Parcelable, so it cannot pass through writeTypedList and stays out of
         * the parcel form.
         */
        public static class PaymentMethodCategoriesBean {
            public static class AssetUrlsBean {
                public String standard;
                public String descriptive;
            }

            public AssetUrlsBean asset_urls;
            public String identifier;
            public String name;
            public boolean selected;
        }

        /**
         * Fields are read in writeToParcel's order, not in declaration order. For example,
         * swapping intentId and orderId in only one of the two methods would silently swap their
         * values.
         */
        public ApplyInformationBean(Parcel in) {
            clientSecret = in.readString();
            intentId = in.readString();
            orderId = in.readString();
            linkUrl = in.readString();
            clientToken = in.readString();
            sessionId = in.readString();
            paymentId = in.readString();
            redirectUrl = in.readString();
            normalUrl = in.readString();
            schemeUrl = in.readString();
            applinkUrl = in.readString();
            appIdentifier = in.readString();
            confirmationNumber = in.readString();
            paymentCode = in.readString();
            currencySign = in.readString();
            expiresAt = in.readString();
            // createTypedArrayList returns null when the writer stored a null list, because
            // writeTypedList records that as a length of -1.
            instructions = in.createTypedArrayList(InstructionBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(clientSecret);
            dest.writeString(intentId);
            dest.writeString(orderId);
            dest.writeString(linkUrl);
            dest.writeString(clientToken);
            dest.writeString(sessionId);
            dest.writeString(paymentId);
            dest.writeString(redirectUrl);
            dest.writeString(normalUrl);
            dest.writeString(schemeUrl);
            dest.writeString(applinkUrl);
            dest.writeString(appIdentifier);
            dest.writeString(confirmationNumber);
            dest.writeString(paymentCode);
            dest.writeString(currencySign);
            dest.writeString(expiresAt);
            // Elements are written without a class name, so every entry must be an InstructionBean
            // for InstructionBean.CREATOR to rebuild it.
            dest.writeTypedList(instructions);
        }
    }

    public static class InstructionBean implements Parcelable {

        public static final Creator<InstructionBean> CREATOR = new Creator<InstructionBean>() {
            @Override
            public InstructionBean createFromParcel(Parcel in) {
                return new InstructionBean(in);
            }

            @Override
            public InstructionBean[] newArray(int size) {
                return new InstructionBean[size];
            }
        };
        public String icon;
        public String name;
        public String redirectUrl;

        /**
         * Three strings are read in the same order that writeToParcel writes them.
         */
        public InstructionBean(Parcel in) {
            icon = in.readString();
            name = in.readString();
            redirectUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(icon);
            dest.writeString(name);
            dest.writeString(redirectUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before the Double, so a null amount survives the round trip,
        // which writeDouble could not do.
        dest.writeValue(this.amount);
        // writeParcelable stores the class name and then the contents. A null applyInformation is
        // written as a null marker, and readParcelable then returns null.
        dest.writeParcelable(this.applyInformation, flags);
        dest.writeString(this.currency);
        dest.writeString(this.oid);
        dest.writeString(this.payTradeNo);
        // jumpType sits between payTradeNo and payStatus in the stream, and every reader below
        // keeps that position.
        dest.writeInt(this.jumpType);
        dest.writeString(this.payStatus);
    }

    /**
     * This refills an existing instance with the same steps as the Parcel constructor, so both
     * must change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.amount = (Double) source.readValue(Double.class.getClassLoader());
        this.applyInformation = source.readParcelable(ApplyInformationBean.class.getClassLoader());
        this.currency = source.readString();
        this.oid = source.readString();
        this.payTradeNo = source.readString();
        this.jumpType = source.readInt();
        this.payStatus = source.readString();
    }

    /**
     * Leaves every object field null and jumpType at 0.
     */
    public ApplyPaymentBean() {
    }

    public ApplyPaymentBean(Parcel in) {
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.applyInformation = in.readParcelable(ApplyInformationBean.class.getClassLoader());
        this.currency = in.readString();
        this.oid = in.readString();
        this.payTradeNo = in.readString();
        this.jumpType = in.readInt();
        this.payStatus = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in writeToParcel's
     * order.
     */
    public static final Parcelable.Creator<ApplyPaymentBean> CREATOR = new Parcelable.Creator<ApplyPaymentBean>() {
        @Override
        public ApplyPaymentBean createFromParcel(Parcel source) {
            return new ApplyPaymentBean(source);
        }

        @Override
        public ApplyPaymentBean[] newArray(int size) {
            return new ApplyPaymentBean[size];
        }
    };
}
