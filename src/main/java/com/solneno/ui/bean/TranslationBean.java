/*
 * Holds a translation map and a lastUpdateTime string and writes them into an Android Parcel by
 * hand: the time, then the entry count, then each key followed by its value. Both readers read the
 * count and rebuild a HashMap pair by pair.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class TranslationBean implements Parcelable {

    public String lastUpdateTime;
    public Map<String, String> translationMap;

    public TranslationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        this.lastUpdateTime = source.readString();
        int translationMapSize = source.readInt();
        // The map is presized with the read count. For a count of 0 the loop never runs, and the
        // map is empty but not null.
        translationMap = new HashMap<String, String>(translationMapSize);
        for (int i = 0; i < translationMapSize; i++) {
            String key = source.readString();
            String value = source.readString();
            translationMap.put(key, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lastUpdateTime);
        dest.writeInt(translationMap.size());
        // HashMap iteration order is not fixed, but the readers only insert pairs, so the order
        // does not matter. For {a=x, b=y} the parcel holds the time, 2, a, x, b, y.
        for (Map.Entry<String, String> entry : translationMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public TranslationBean(Parcel in) {
        this.lastUpdateTime = in.readString();
        int translationMapSize = in.readInt();
        translationMap = new HashMap<String, String>(translationMapSize);
        for (int i = 0; i < translationMapSize; i++) {
            String key = in.readString();
            String value = in.readString();
            translationMap.put(key, value);
        }
    }

    public static final Parcelable.Creator<TranslationBean> CREATOR = new Parcelable.Creator<TranslationBean>() {
        @Override
        public TranslationBean createFromParcel(Parcel source) {
            return new TranslationBean(source);
        }

        @Override
        public TranslationBean[] newArray(int size) {
            return new TranslationBean[size];
        }
    };
}
