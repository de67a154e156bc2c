/*
 * Keeps a search keyword and its keyword type as two strings. An instance can be built directly
 * from both values or from a Parcel. writeToParcel writes key_word and then key_word_type, and
 * both read paths take them back in that order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchKeyInfo implements Parcelable {
    public String key_word;
    public String key_word_type;

    /**
     * There is no no-argument constructor, so callers must supply both strings. Either of them may
     * be null.
     */
    public SearchKeyInfo(String key_word, String key_word_type) {
        this.key_word = key_word;
        this.key_word_type = key_word_type;
    }

    public SearchKeyInfo(Parcel in) {
        key_word = in.readString();
        key_word_type = in.readString();
    }

    public static final Creator<SearchKeyInfo> CREATOR = new Creator<SearchKeyInfo>() {
        @Override
        public SearchKeyInfo createFromParcel(Parcel in) {
            return new SearchKeyInfo(in);
        }

        @Override
        public SearchKeyInfo[] newArray(int size) {
            return new SearchKeyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel parcel) {
        key_word = parcel.readString();
        key_word_type = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key_word);
        parcel.writeString(key_word_type);
    }
}
