/*
 * Describes card-entry rules for a direct card payment. These cover the supported card brands, the
 * installment options, and whether a birthday, two password digits or a security code is required,
 * along with regex strings for them. The outer bean, CardBrand and InstallmentListBean each
 * flatten to a Parcel in a fixed field order and are rebuilt through a Parcel constructor reached
 * from CREATOR. The outer and installment beans also offer readFromParcel to refill an existing
 * instance. Booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte
 * reads back as true.
 */
package com.solneno.ui.bean.raw;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CardDirectCardInfoBean implements Parcelable {
    public List<InstallmentListBean> installmentList;
    /**
     * cardBrands is not written by writeToParcel, so a parcelled copy has it null even though
     * CardBrand is Parcelable.
     */
    public List<CardBrand> cardBrands;
    public boolean installmentSupported;
    public String installmentNotSupportedText;
    public boolean birthdayRequired;
    public boolean twoDigitsOfPasswordRequired;
    public boolean securityCodeRequired;
    public String twoDigitsOfPasswordRegex;
    public String birthdayRegex;

    public static class CardBrand implements Parcelable {

        public String cardType;
        public String cardCode;
        public String cardBinRegular;
        public String cardRegular;
        public String securityCodeRegular;
        public boolean isCvvBack;
        public boolean defaultSelected;
        public String cardIcon;

        /**
         * cardIcon is read third although it is declared last; the order must match writeToParcel,
         * not the field declarations.
         */
        public CardBrand(Parcel in) {
            cardType = in.readString();
            cardCode = in.readString();
            cardIcon = in.readString();
            cardBinRegular = in.readString();
            cardRegular = in.readString();
            securityCodeRegular = in.readString();
            // Two booleans follow the six strings, each as one byte compared against zero.
            isCvvBack = in.readByte() != 0;
            defaultSelected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cardType);
            dest.writeString(cardCode);
            dest.writeString(cardIcon);
            dest.writeString(cardBinRegular);
            dest.writeString(cardRegular);
            dest.writeString(securityCodeRegular);
            dest.writeByte((byte) (isCvvBack ? 1 : 0));
            dest.writeByte((byte) (defaultSelected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CardBrand> CREATOR = new Creator<CardBrand>() {
            @Override
            public CardBrand createFromParcel(Parcel in) {
                return new CardBrand(in);
            }

            @Override
            public CardBrand[] newArray(int size) {
                return new CardBrand[size];
            }
        };
    }

    /**
     * Its fields are boxed, so writeValue/readValue keep a missing amount or count as null instead
     * of forcing 0.
     */
    public static class InstallmentListBean implements Parcelable {

        public Double installmentAmount;
        public String installmentId;
        /**
         * Integer rather than int lets an absent count stay null; writeValue records it with a
         * type tag.
         */
        public Integer installmentNum;
        public String installmentToast;
        public Double totalAmount;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.installmentAmount);
            dest.writeString(this.installmentId);
            // Uses writeValue, not writeInt, so that a null installmentNum can be written.
            dest.writeValue(this.installmentNum);
            dest.writeString(this.installmentToast);
            dest.writeValue(this.totalAmount);
        }

        /**
         * Refills an existing instance with the same five reads as the Parcel constructor, in
         * writeToParcel's order.
         */
        public void readFromParcel(Parcel source) {
            this.installmentAmount = (Double) source.readValue(Double.class.getClassLoader());
            this.installmentId = source.readString();
            this.installmentNum = (Integer) source.readValue(Integer.class.getClassLoader());
            this.installmentToast = source.readString();
            this.totalAmount = (Double) source.readValue(Double.class.getClassLoader());
        }

        public InstallmentListBean() {
        }

        public InstallmentListBean(Parcel in) {
            this.installmentAmount = (Double) in.readValue(Double.class.getClassLoader());
            this.installmentId = in.readString();
            this.installmentNum = (Integer) in.readValue(Integer.class.getClassLoader());
            this.installmentToast = in.readString();
            this.totalAmount = (Double) in.readValue(Double.class.getClassLoader());
        }

        public static final Parcelable.Creator<InstallmentListBean> CREATOR = new Parcelable.Creator<InstallmentListBean>() {
            @Override
            public InstallmentListBean createFromParcel(Parcel source) {
                return new InstallmentListBean(source);
            }

            @Override
            public InstallmentListBean[] newArray(int size) {
                return new InstallmentListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes a length and then each installment via its writeToParcel; a null list is stored
        // as -1 and reads back as null.
        dest.writeTypedList(this.installmentList);
        // true becomes byte 1 and false becomes byte 0; the readers treat any non-zero byte as
        // true.
        dest.writeByte((byte) (this.installmentSupported ? 1 : 0));
        dest.writeString(this.installmentNotSupportedText);
        dest.writeByte((byte) (this.birthdayRequired ? 1 : 0));
        dest.writeByte((byte) (this.twoDigitsOfPasswordRequired ? 1 : 0));
        dest.writeByte((byte) (this.securityCodeRequired ? 1 : 0));
        dest.writeString(this.twoDigitsOfPasswordRegex);
        dest.writeString(this.birthdayRegex);
    }

    public void readFromParcel(Parcel source) {
        // Each element is rebuilt through InstallmentListBean.CREATOR, which calls that class's
        // Parcel constructor.
        this.installmentList = source.createTypedArrayList(InstallmentListBean.CREATOR);
        this.installmentSupported = source.readByte() != 0;
        this.installmentNotSupportedText = source.readString();
        this.birthdayRequired = source.readByte() != 0;
        this.twoDigitsOfPasswordRequired = source.readByte() != 0;
        this.securityCodeRequired = source.readByte() != 0;
        this.twoDigitsOfPasswordRegex = source.readString();
        this.birthdayRegex = source.readString();
    }

    /**
     * Leaves the lists and strings null and the flags false.
     */
    public CardDirectCardInfoBean() {
    }

    /**
     * Mirrors writeToParcel: the list first, then the installment flag and its text, three
     * requirement flags, then the two regex strings.
     */
    public CardDirectCardInfoBean(Parcel in) {
        this.installmentList = in.createTypedArrayList(InstallmentListBean.CREATOR);
        this.installmentSupported = in.readByte() != 0;
        this.installmentNotSupportedText = in.readString();
        this.birthdayRequired = in.readByte() != 0;
        this.twoDigitsOfPasswordRequired = in.readByte() != 0;
        this.securityCodeRequired = in.readByte() != 0;
        this.twoDigitsOfPasswordRegex = in.readString();
        this.birthdayRegex = in.readString();
    }

    public static final Parcelable.Creator<CardDirectCardInfoBean> CREATOR = new Parcelable.Creator<CardDirectCardInfoBean>() {
        @Override
        public CardDirectCardInfoBean createFromParcel(Parcel source) {
            return new CardDirectCardInfoBean(source);
        }

        @Override
        public CardDirectCardInfoBean[] newArray(int size) {
            return new CardDirectCardInfoBean[size];
        }
    };
}
