/*
 * Holds the category and popular strings plus two lists of suggestion entries. Each entry has an
 * id, a type, a sort value and a name.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchLenovoBean implements Parcelable {

    public String category;
    public String popular;

    public List<LenovoEntity> categorySuggest;

    public List<LenovoEntity> popularSuggest;

    public SearchLenovoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Only category and popular are parcelled; the suggestion lists are not.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.popular);
    }

    /**
     * Reads back only the two strings. An instance created by CREATOR therefore has null
     * categorySuggest and popularSuggest, whatever the sender held.
     */
    public SearchLenovoBean(Parcel in) {
        this.category = in.readString();
        this.popular = in.readString();
    }

    public static final Creator<SearchLenovoBean> CREATOR = new Creator<SearchLenovoBean>() {
        @Override
        public SearchLenovoBean createFromParcel(Parcel source) {
            return new SearchLenovoBean(source);
        }

        @Override
        public SearchLenovoBean[] newArray(int size) {
            return new SearchLenovoBean[size];
        }
    };

    /**
     * A plain field holder with no parcel methods.
     */
    public static class LenovoEntity {
        public int suggestId;
        public String suggestType;
        public int suggestSort;
        public String suggestName;
    }
}
