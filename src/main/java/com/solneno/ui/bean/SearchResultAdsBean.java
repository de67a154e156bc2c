/*
 * Carries a search result type code and a banner's click URL and image URL through Parcels.
 * writeToParcel writes the int first and then the two URLs. The Parcel constructor and
 * readFromParcel read in the same order; if either read path reordered them, the click and image
 * URLs would swap.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResultAdsBean implements Parcelable {
    public int resultType;
    public String bannerClickUrl;
    public String bannerImgUrl;

    public SearchResultAdsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this instance in place, instead of creating a new one as CREATOR does.
     */
    public void readFromParcel(Parcel source) {
        this.resultType = source.readInt();
        this.bannerClickUrl = source.readString();
        this.bannerImgUrl = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultType);
        dest.writeString(this.bannerClickUrl);
        dest.writeString(this.bannerImgUrl);
    }

    public SearchResultAdsBean(Parcel in) {
        this.resultType = in.readInt();
        this.bannerClickUrl = in.readString();
        this.bannerImgUrl = in.readString();
    }

    public static final Creator<SearchResultAdsBean> CREATOR = new Creator<SearchResultAdsBean>() {
        @Override
        public SearchResultAdsBean createFromParcel(Parcel source) {
            return new SearchResultAdsBean(source);
        }

        @Override
        public SearchResultAdsBean[] newArray(int size) {
            return new SearchResultAdsBean[size];
        }
    };
}
