/*
 * Carries a same-combination product entry through an Android Parcel: two titles, an id, a type
 * code, a jump flag and two string lists. writeToParcel sets the wire order, which differs from
 * the field declaration order because skipScope is written before canJump. The Parcel constructor
 * and readFromParcel must both follow that order exactly, since one out-of-place read misreads
 * every value after it.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductSameCombinationBean implements Parcelable {
    public String combinationTitle;
    public String titlePrefix;
    public long productId;
    public int productType;
    public boolean canJump;
    public List<String> skipScope;
    public List<String> subscribeSizeList;

    public ProductSameCombinationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        this.combinationTitle = source.readString();
        this.titlePrefix = source.readString();
        this.productId = source.readLong();
        this.productType = source.readInt();
        // createStringArrayList returns null when writeStringList was given a null list. A null
        // skipScope therefore comes back as null, not as an empty list.
        this.skipScope = source.createStringArrayList();
        // A boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        this.canJump = source.readByte() != 0;
        this.subscribeSizeList = source.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.combinationTitle);
        dest.writeString(this.titlePrefix);
        dest.writeLong(this.productId);
        dest.writeInt(this.productType);
        dest.writeStringList(this.skipScope);
        dest.writeByte(this.canJump ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.subscribeSizeList);
    }

    public ProductSameCombinationBean(Parcel in) {
        this.combinationTitle = in.readString();
        this.titlePrefix = in.readString();
        this.productId = in.readLong();
        this.productType = in.readInt();
        this.skipScope = in.createStringArrayList();
        this.canJump = in.readByte() != 0;
        this.subscribeSizeList = in.createStringArrayList();
    }

    public static final Creator<ProductSameCombinationBean> CREATOR = new Creator<ProductSameCombinationBean>() {
        @Override
        public ProductSameCombinationBean createFromParcel(Parcel source) {
            return new ProductSameCombinationBean(source);
        }

        @Override
        public ProductSameCombinationBean[] newArray(int size) {
            return new ProductSameCombinationBean[size];
        }
    };
}
