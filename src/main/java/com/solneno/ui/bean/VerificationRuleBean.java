/*
 * Holds two lists of per-country rule entries and parcels them as a unit. writeToParcel writes
 * each list with writeTypedList, which stores the size and then each element's writeToParcel
 * output. The Parcel constructor rebuilds the lists with createTypedArrayList and the nested
 * CREATOR, so the two lists must be read in the order they were written. A null list is written as
 * size -1 and comes back as null, not as an empty list.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VerificationRuleBean implements Parcelable {

    public List<VerificationRulesBean> verificationRules;
    public List<VerificationRulesBean> topCountriesRules;


    public VerificationRuleBean() {
    }

    /**
     * Describes one country entry: its code, name, phone code, a message policy text, three flags
     * and a title. Unlike the other beans here it has no readFromParcel, so it is only rebuilt
     * through CREATOR.
     */
    public static class VerificationRulesBean implements Parcelable {
        public String countryCode;
        public String countryName;
        public String phoneCode;
        public String receiveMessagePolicy;
        public boolean checkReceiveMessagePolicy;
        public boolean isSelected;
        public boolean isShowTitleBar;
        public String title;

        public VerificationRulesBean() {
        }

        public VerificationRulesBean(Parcel parcel) {
            countryCode = parcel.readString();
            countryName = parcel.readString();
            phoneCode = parcel.readString();
            receiveMessagePolicy = parcel.readString();
            // The three flags are single bytes, 1 for true and 0 otherwise, read in the order
            // checkReceiveMessagePolicy, isSelected, isShowTitleBar, matching writeToParcel.
            checkReceiveMessagePolicy = parcel.readByte() != 0;
            isSelected = parcel.readByte() != 0;
            isShowTitleBar = parcel.readByte() != 0;
            title = parcel.readString();
        }

        public static final Creator<VerificationRulesBean> CREATOR = new Creator<VerificationRulesBean>() {
            @Override
            public VerificationRulesBean createFromParcel(Parcel in) {
                return new VerificationRulesBean(in);
            }

            @Override
            public VerificationRulesBean[] newArray(int size) {
                return new VerificationRulesBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(countryCode);
            parcel.writeString(countryName);
            parcel.writeString(phoneCode);
            parcel.writeString(receiveMessagePolicy);
            parcel.writeByte((byte) (checkReceiveMessagePolicy ? 1 : 0));
            parcel.writeByte((byte) (isSelected ? 1 : 0));
            parcel.writeByte((byte) (isShowTitleBar ? 1 : 0));
            parcel.writeString(title);

        }
    }


    /**
     * Reads verificationRules before topCountriesRules, the order writeToParcel writes them;
     * swapping either side would put each list's entries into the other field.
     */
    public VerificationRuleBean(Parcel in) {
        verificationRules = in.createTypedArrayList(VerificationRulesBean.CREATOR);
        topCountriesRules = in.createTypedArrayList(VerificationRulesBean.CREATOR);
    }

    public static final Creator<VerificationRuleBean> CREATOR = new Creator<VerificationRuleBean>() {
        @Override
        public VerificationRuleBean createFromParcel(Parcel in) {
            return new VerificationRuleBean(in);
        }

        @Override
        public VerificationRuleBean[] newArray(int size) {
            return new VerificationRuleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(verificationRules);
        parcel.writeTypedList(topCountriesRules);
    }

}
