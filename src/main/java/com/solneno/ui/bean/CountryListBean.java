/*
 * Country entry for an index-bar list, such as a phone-code or tax-country picker. It is carried
 * across Parcels as two ints followed by six strings. It plugs into the index library by returning
 * name from getTarget and true from isShowSuspension.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extends the index library's pinyin base bean, which receives the string this class returns from
 * getTarget.
 */
public class CountryListBean extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean implements com.mcxtzhang.indexlib.suspension.ISuspensionInterface, Parcelable {

    public int isTaxCountry;
    public int id;
    public String phoneCode;
    public String name;
    public String simpleCode;
    public String taxRegular;
    public String taxRegularText;
    // 首字母
    public String initialism;

    public static final Creator<CountryListBean> CREATOR = new Creator<CountryListBean>() {
        @Override
        public CountryListBean createFromParcel(Parcel in) {
            return new CountryListBean(in);
        }

        @Override
        public CountryListBean[] newArray(int size) {
            return new CountryListBean[size];
        }
    };

    public CountryListBean() {

    }

    /**
     * Reads isTaxCountry and id first as ints, then the six strings in the order writeToParcel
     * writes them. Changing one side without the other shifts every following value.
     */
    public CountryListBean(Parcel in) {
        isTaxCountry = in.readInt();
        id = in.readInt();
        phoneCode = in.readString();
        name = in.readString();
        simpleCode = in.readString();
        taxRegular = in.readString();
        taxRegularText = in.readString();
        initialism = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this instance using the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        isTaxCountry = in.readInt();
        id = in.readInt();
        phoneCode = in.readString();
        name = in.readString();
        simpleCode = in.readString();
        taxRegular = in.readString();
        taxRegularText = in.readString();
        initialism = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isTaxCountry);
        dest.writeInt(id);
        dest.writeString(phoneCode);
        dest.writeString(name);
        dest.writeString(simpleCode);
        dest.writeString(taxRegular);
        dest.writeString(taxRegularText);
        dest.writeString(initialism);
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
