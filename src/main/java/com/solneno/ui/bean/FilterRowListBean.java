/*
 * Describes one filter row, with its key, type, names, position and four lists of child values,
 * and moves it through an Android Parcel. The constructor reads fields in exactly the order
 * writeToParcel writes them, so the four typed lists must keep their relative order. treeValue and
 * treeCategoryValueV2 share TreeValueBean.CREATOR, so swapping their order would silently swap
 * their contents rather than fail.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterRowListBean implements Parcelable {

    public int showPosition;
    public String rowKey;
    public int rowType;
    public String rowName;
    public String i18nRowName;
    public boolean notLeftFilterShow;
    public List<RowValueBean> rowValue;
    public List<TreeValueBean> treeValue;
    public List<TreeValueBean> treeCategoryValueV2;
    public List<TreeValueBeanV2> treeValueV2;

    public FilterRowListBean(Parcel in) {
        showPosition = in.readInt();
        rowKey = in.readString();
        rowType = in.readInt();
        rowName = in.readString();
        i18nRowName = in.readString();
        // The boolean is stored as one byte, written as 1 or 0 and read back as true for any
        // non-zero value.
        notLeftFilterShow = in.readByte() != 0;
        // A list that writeTypedList wrote as null comes back as null here, not as an empty list.
        rowValue = in.createTypedArrayList(RowValueBean.CREATOR);
        treeValue = in.createTypedArrayList(TreeValueBean.CREATOR);
        treeCategoryValueV2 = in.createTypedArrayList(TreeValueBean.CREATOR);
        treeValueV2 = in.createTypedArrayList(TreeValueBeanV2.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showPosition);
        dest.writeString(rowKey);
        dest.writeInt(rowType);
        dest.writeString(rowName);
        dest.writeString(i18nRowName);
        dest.writeByte((byte) (notLeftFilterShow ? 1 : 0));
        dest.writeTypedList(rowValue);
        dest.writeTypedList(treeValue);
        dest.writeTypedList(treeCategoryValueV2);
        dest.writeTypedList(treeValueV2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterRowListBean> CREATOR = new Creator<FilterRowListBean>() {
        @Override
        public FilterRowListBean createFromParcel(Parcel in) {
            return new FilterRowListBean(in);
        }

        @Override
        public FilterRowListBean[] newArray(int size) {
            return new FilterRowListBean[size];
        }
    };
}
