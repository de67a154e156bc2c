/*
 * Holds a country's default language and currency together with the optional languages and
 * currencies it offers, and carries all of it across Android Parcels. writeToParcel defines the
 * wire order: defaultCurrency, defaultLanguageCode, the language list, the currency list, then
 * countryCode, countryName, defaultLanguage and defaultCurrencySymbol. The Parcel constructor and
 * readFromParcel read the values back in exactly that order. A field added, removed or moved in
 * one of the three must be changed the same way in the other two, or every later value lands in
 * the wrong field. The two nested option types follow the same pattern with two strings each.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CountryConfigBean implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance on the receiving side, and newArray to
     * build typed arrays of it.
     */
    public static final Creator<CountryConfigBean> CREATOR = new Creator<CountryConfigBean>() {
        @Override
        public CountryConfigBean createFromParcel(Parcel in) {
            return new CountryConfigBean(in);
        }

        @Override
        public CountryConfigBean[] newArray(int size) {
            return new CountryConfigBean[size];
        }
    };
    public String countryCode;
    public String countryName;
    public String defaultLanguage;
    public String defaultCurrency;
    public String defaultCurrencySymbol;
    public String defaultLanguageCode;

    /**
     * Elements are nested Parcelable beans. After either read path these lists are never null,
     * because a fresh ArrayList is created before readList fills it.
     */
    public List<OptionalLanguageBean> optionalLanguage;
    public List<OptionalCurrencyBean> optionalCurrency;


    public CountryConfigBean() {

    }

    /**
     * On a newly constructed object both lists start null, so the null checks always pass and each
     * list is created here. Reads must follow the order written by writeToParcel.
     */
    public CountryConfigBean(Parcel in) {
        defaultCurrency = in.readString();
        defaultLanguageCode = in.readString();
        if (optionalLanguage == null) {
            optionalLanguage = new ArrayList<>();
        }
        // readList appends into an existing list, so the list must be created first. The nested
        // class's loader is passed so the parcel can resolve that type when it rebuilds the
        // elements.
        in.readList(optionalLanguage, OptionalLanguageBean.class.getClassLoader());
        if (optionalCurrency == null) {
            optionalCurrency = new ArrayList<>();
        }
        in.readList(optionalCurrency, OptionalCurrencyBean.class.getClassLoader());
        countryCode = in.readString();
        countryName = in.readString();
        defaultLanguage = in.readString();
        defaultCurrencySymbol = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the same order as the Parcel constructor. Unlike the constructor, it always replaces
     * both lists with new ones, so entries already held are dropped rather than added to.
     */
    public void readFromParcel(Parcel in) {
        defaultCurrency = in.readString();
        defaultLanguageCode = in.readString();
        optionalLanguage = new ArrayList<>();
        in.readList(optionalLanguage, OptionalLanguageBean.class.getClassLoader());
        optionalCurrency = new ArrayList<>();
        in.readList(optionalCurrency, OptionalCurrencyBean.class.getClassLoader());
        countryCode = in.readString();
        countryName = in.readString();
        defaultLanguage = in.readString();
        defaultCurrencySymbol = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultCurrency);
        dest.writeString(defaultLanguageCode);
        dest.writeList(optionalLanguage);
        dest.writeList(optionalCurrency);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(defaultLanguage);
        dest.writeString(defaultCurrencySymbol);
    }

    /**
     * One selectable language. Its parcel order is languageCode, then language.
     */
    public static class OptionalLanguageBean implements Parcelable {
        public static final Creator<OptionalLanguageBean> CREATOR = new Creator<OptionalLanguageBean>() {
            @Override
            public OptionalLanguageBean createFromParcel(Parcel in) {
                return new OptionalLanguageBean(in);
            }

            @Override
            public OptionalLanguageBean[] newArray(int size) {
                return new OptionalLanguageBean[size];
            }
        };
        public String languageCode;
        public String language;

        public OptionalLanguageBean() {

        }

        /**
         * Reads languageCode, then language, matching writeToParcel.
         */
        public OptionalLanguageBean(Parcel in) {
            languageCode = in.readString();
            language = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {
            languageCode = in.readString();
            language = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(languageCode);
            dest.writeString(language);
        }
    }

    /**
     * One selectable currency. Its parcel order is currency, then currencySymbol.
     */
    public static class OptionalCurrencyBean implements Parcelable {
        public static final Creator<OptionalCurrencyBean> CREATOR = new Creator<OptionalCurrencyBean>() {
            @Override
            public OptionalCurrencyBean createFromParcel(Parcel in) {
                return new OptionalCurrencyBean(in);
            }

            @Override
            public OptionalCurrencyBean[] newArray(int size) {
                return new OptionalCurrencyBean[size];
            }
        };
        public String currency;
        public String currencySymbol;

        public OptionalCurrencyBean() {

        }

        /**
         * Reads currency, then currencySymbol, matching writeToParcel.
         */
        public OptionalCurrencyBean(Parcel in) {
            currency = in.readString();
            currencySymbol = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {
            currency = in.readString();
            currencySymbol = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(currency);
            dest.writeString(currencySymbol);
        }
    }
}
