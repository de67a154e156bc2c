/*
 * Holds a filterName, an i18nFilterName and a list of RowValueBean children, parcelled as two
 * strings then a typed list. With no no-argument constructor, instances are only built from a
 * parcel.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TreeValueBeanV2 implements Parcelable {

    public String filterName;
    public String i18nFilterName;
    public List<RowValueBean> childrens;

    public TreeValueBeanV2(Parcel in) {
        filterName = in.readString();
        i18nFilterName = in.readString();
        // createTypedArrayList uses RowValueBean.CREATOR for each element and returns null when
        // writeTypedList was given a null list.
        childrens = in.createTypedArrayList(RowValueBean.CREATOR);
    }

    public static final Creator<TreeValueBeanV2> CREATOR = new Creator<TreeValueBeanV2>() {
        @Override
        public TreeValueBeanV2 createFromParcel(Parcel in) {
            return new TreeValueBeanV2(in);
        }

        @Override
        public TreeValueBeanV2[] newArray(int size) {
            return new TreeValueBeanV2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filterName);
        dest.writeString(i18nFilterName);
        dest.writeTypedList(childrens);
    }
}
