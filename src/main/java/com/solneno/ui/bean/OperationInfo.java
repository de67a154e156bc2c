/*
 * Carries the details of one operation item and its list context as fifteen public fields, and
 * passes them through an Android Parcel. The eight-argument constructor fills the seven operation
 * fields and linkUrl. setListSortAndAttribute fills listSort and listAttribute later, and the
 * remaining fields are set directly; unset strings stay null and collectionId stays 0.
 * writeToParcel, the Parcel constructor and readFromParcel all use one field order, in which
 * linkUrl comes last.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OperationInfo implements Parcelable {
    public String operationId;
    public String operationPageTitle;
    public String operationPosition;
    public String operationType;//运营模块
    public String operationTag;//运营模块标题
    public String operationContent;//运营模块内容
    public String operationImage;//运营模块图片
    public String listSort;//推荐算法名称
    public String listAttribute;
    public String listName;
    public String listSource;
    public int collectionId;
    public String lsPage;
    public String lsPosition;
    public String linkUrl;


    public static final Creator<OperationInfo> CREATOR = new Creator<OperationInfo>() {
        @Override
        public OperationInfo createFromParcel(Parcel source) {
            return new OperationInfo(source);
        }

        @Override
        public OperationInfo[] newArray(int size) {
            return new OperationInfo[size];
        }
    };

    public OperationInfo() {
    }

    /**
     * Arguments differ from the field order, with linkUrl second; listSort, listAttribute,
     * listName, listSource, collectionId, lsPage and lsPosition are left untouched.
     */
    public OperationInfo(String operationId, String linkUrl, String operationPageTitle,
                         String operationPosition, String operationType, String operationTag,
                         String operationContent, String operationImage) {
        this.operationId = operationId;
        this.linkUrl = linkUrl;
        this.operationPageTitle = operationPageTitle;
        this.operationPosition = operationPosition;
        this.operationType = operationType;
        this.operationTag = operationTag;
        this.operationContent = operationContent;
        this.operationImage = operationImage;
    }

    /**
     * Reads fourteen strings and one int in the writer's order; collectionId is the twelfth value
     * and uses readInt, so inserting a string before it would shift every later field.
     */
    public OperationInfo(Parcel in) {
        this.operationId = in.readString();
        this.operationPageTitle = in.readString();
        this.operationPosition = in.readString();
        this.operationType = in.readString();
        this.operationTag = in.readString();
        this.operationContent = in.readString();
        this.operationImage = in.readString();
        this.listSort = in.readString();
        this.listAttribute = in.readString();
        this.listName = in.readString();
        this.listSource = in.readString();
        this.collectionId = in.readInt();
        this.lsPage = in.readString();
        this.lsPosition = in.readString();
        this.linkUrl = in.readString();
    }


    /**
     * @param listSort 推荐算法名称
     * @param listAttribute 列表属性
     */
    public void setListSortAndAttribute(String listSort, String listAttribute){
        this.listSort = listSort;
        this.listAttribute = listAttribute;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operationId);
        dest.writeString(this.operationPageTitle);
        dest.writeString(this.operationPosition);
        dest.writeString(this.operationType);
        dest.writeString(this.operationTag);
        dest.writeString(this.operationContent);
        dest.writeString(this.operationImage);
        dest.writeString(this.listSort);
        dest.writeString(this.listAttribute);
        dest.writeString(this.listName);
        dest.writeString(this.listSource);
        // collectionId is the only int; it sits between listSource and lsPage on both the write
        // and the read side.
        dest.writeInt(this.collectionId);
        dest.writeString(this.lsPage);
        dest.writeString(this.lsPosition);
        // linkUrl is written last here even though the eight-argument constructor takes it second.
        dest.writeString(this.linkUrl);
    }

    /**
     * Same sequence as the Parcel constructor; all three must change together when a field is
     * added.
     */
    public void readFromParcel(Parcel source) {
        this.operationId = source.readString();
        this.operationPageTitle = source.readString();
        this.operationPosition = source.readString();
        this.operationType = source.readString();
        this.operationTag = source.readString();
        this.operationContent = source.readString();
        this.operationImage = source.readString();
        this.listSort = source.readString();
        this.listAttribute = source.readString();
        this.listName = source.readString();
        this.listSource = source.readString();
        this.collectionId = source.readInt();
        this.lsPage = source.readString();
        this.lsPosition = source.readString();
        this.linkUrl = source.readString();
    }
}
