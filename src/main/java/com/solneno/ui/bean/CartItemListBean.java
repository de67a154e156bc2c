/*
 * Holds one cart line as about forty public fields, along with its parent CartProductBean and two
 * typed lists, and carries it through an Android Parcel. writeToParcel uses its own order, which
 * is not the declaration order: the parent first, then a mix of strings, ints and longs, then the
 * two lists last. readFromParcel and the Parcel constructor repeat that exact sequence. A Parcel
 * stores no field names, so every read must match the write at the same position in both type and
 * place. Reading an int where a long was written shifts every later field.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solneno.ui.bean.kt.ProductSetBean;
import com.solneno.ui.bean.kt.TagInfo;

import java.util.ArrayList;

public class CartItemListBean implements Parcelable {

    public String operationUpdateTime;
    public String productPic;
    public String spuCode;
    public String productName;
    public String cartIdStr;
    public String productStyleName;
    public String skuCode;
    public String skuStyleName;
    public String salePrice;
    public String salePriceAfterDiscount;
    public String salePriceNum;
    public String originalPrice;
    public String originalPriceNum;
    public String preOrderTime;
    public String preOrderDate;
    public String refundDesc;
    public String productCategory;
    public String refundDetailUrl;
    public String listTitle;
    public String purePrice;
    public String productType;
    public int isStock;
    /**
     * The parent is parcelled in full, including its own item lists, so an item whose parent lists
     * that same item would recurse without end when written.
     */
    public CartProductBean cartParent;
    public String source;

    /**
     * Both ids are parcelled with writeLong and readLong; using an int call at either end would
     * misalign every later value.
     */
    public long productId;
    public long skuId;

    public int moduleId;
    public int moduleTitle;
    public int listType;
    public String promotionId;
    public String promotionType;
    public String promotionTitle;
    public int index;
    public int page;
    public String businessTracking;
    public String preOrderInfo;
    public String itemNum;
    public String saleMathPrice;
    public ArrayList<ProductSetBean> productSetSkuList;
    public ArrayList<TagInfo> tagInfoList;
    public String internationalSkuStyleName;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel step by step; any field added there must be read here at the same
     * position.
     */
    public void readFromParcel(Parcel source) {
        cartParent = (CartProductBean) source.readParcelable(CartProductBean.class.getClassLoader());
        // this is required because the Parcel parameter is also named source and hides the field;
        // without it the assignment would not compile.
        this.source = source.readString();
        originalPrice = source.readString();
        // moduleTitle is an int here even though similar titles elsewhere are strings, so it must
        // stay readInt to match writeInt.
        moduleTitle = source.readInt();
        moduleId = source.readInt();
        skuCode = source.readString();
        listType = source.readInt();
        preOrderDate = source.readString();
        skuId = source.readLong();
        index = source.readInt();
        salePriceNum = source.readString();
        spuCode = source.readString();
        itemNum = source.readString();
        productCategory = source.readString();
        productId = source.readLong();
        cartIdStr = source.readString();
        productType = source.readString();
        skuStyleName = source.readString();
        productPic = source.readString();
        saleMathPrice = source.readString();
        originalPriceNum = source.readString();
        productStyleName = source.readString();
        page = source.readInt();
        productName = source.readString();
        salePrice = source.readString();
        salePriceAfterDiscount = source.readString();
        // isStock is carried as an int, so any integer value round-trips, not only 0 and 1.
        isStock = source.readInt();
        listTitle = source.readString();
        purePrice = source.readString();
        refundDesc = source.readString();
        refundDetailUrl = source.readString();
        promotionId = source.readString();
        promotionTitle = source.readString();
        promotionType = source.readString();
        preOrderTime = source.readString();
        preOrderInfo = source.readString();
        businessTracking = source.readString();
        internationalSkuStyleName = source.readString();

        // Each list is rebuilt through its element type's CREATOR, and a list written as null
        // reads back as null; the two lists must stay last, in this order.
        productSetSkuList = source.createTypedArrayList(ProductSetBean.CREATOR);
        tagInfoList = source.createTypedArrayList(TagInfo.CREATOR);
    }
    public CartItemListBean(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name and then the object's own fields, or a null marker
        // when cartParent is null.
        dest.writeParcelable(cartParent, flags);
        dest.writeString(source);
        dest.writeString(originalPrice);
        dest.writeInt(moduleTitle);
        dest.writeInt(moduleId);
        dest.writeString(skuCode);
        dest.writeInt(listType);
        dest.writeString(preOrderDate);
        dest.writeLong(skuId);
        dest.writeInt(index);
        dest.writeString(salePriceNum);
        dest.writeString(spuCode);
        dest.writeString(itemNum);
        dest.writeString(productCategory);
        dest.writeLong(productId);
        dest.writeString(cartIdStr);
        dest.writeString(productType);
        dest.writeString(skuStyleName);
        dest.writeString(productPic);
        dest.writeString(saleMathPrice);
        dest.writeString(originalPriceNum);
        dest.writeString(productStyleName);
        dest.writeInt(page);
        dest.writeString(productName);
        dest.writeString(salePrice);
        dest.writeString(salePriceAfterDiscount);
        dest.writeInt(isStock);
        dest.writeString(listTitle);
        dest.writeString(purePrice);
        dest.writeString(refundDesc);
        dest.writeString(refundDetailUrl);
        dest.writeString(promotionId);
        dest.writeString(promotionTitle);
        dest.writeString(promotionType);
        dest.writeString(preOrderTime);
        dest.writeString(preOrderInfo);
        dest.writeString(businessTracking);
        dest.writeString(internationalSkuStyleName);
        // writeTypedList writes a length and then each element without a class tag, which is why
        // the reader must supply the matching CREATOR.
        dest.writeTypedList(productSetSkuList);
        dest.writeTypedList(tagInfoList);
    }

    /**
     * Performs the same sequence of reads as readFromParcel, but into a new instance; CREATOR
     * calls this one.
     */
    public CartItemListBean(Parcel in) {
        cartParent = (CartProductBean) in.readParcelable(CartProductBean.class.getClassLoader());
        source = in.readString();
        originalPrice = in.readString();
        moduleTitle = in.readInt();
        moduleId = in.readInt();
        skuCode = in.readString();
        listType = in.readInt();
        preOrderDate = in.readString();
        skuId = in.readLong();
        index = in.readInt();
        salePriceNum = in.readString();
        spuCode = in.readString();
        itemNum = in.readString();
        productCategory = in.readString();
        productId = in.readLong();
        cartIdStr = in.readString();
        productType = in.readString();
        skuStyleName = in.readString();
        productPic = in.readString();
        saleMathPrice = in.readString();
        originalPriceNum = in.readString();
        productStyleName = in.readString();
        page = in.readInt();
        productName = in.readString();
        salePrice = in.readString();
        salePriceAfterDiscount = in.readString();
        isStock = in.readInt();
        listTitle = in.readString();
        purePrice = in.readString();
        refundDesc = in.readString();
        refundDetailUrl = in.readString();
        promotionId = in.readString();
        promotionTitle = in.readString();
        promotionType = in.readString();
        preOrderTime = in.readString();
        preOrderInfo = in.readString();
        businessTracking = in.readString();
        internationalSkuStyleName = in.readString();
        productSetSkuList = in.createTypedArrayList(ProductSetBean.CREATOR);
        tagInfoList = in.createTypedArrayList(TagInfo.CREATOR);
    }

    /**
     * Builds each item through the Parcel constructor; newArray leaves every slot null.
     */
    public static final Creator<CartItemListBean> CREATOR = new Creator<CartItemListBean>() {
        @Override
        public CartItemListBean createFromParcel(Parcel source) {
            return new CartItemListBean(source);
        }

        @Override
        public CartItemListBean[] newArray(int size) {
            return new CartItemListBean[size];
        }
    };
}
