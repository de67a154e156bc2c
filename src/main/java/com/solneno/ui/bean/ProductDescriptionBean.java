/*
 * Parcelable description of a product: text, style attributes, description images and a category
 * type. Only four fields travel through the parcel, in this order: productDesc, styleAttrList,
 * productDescImageList, categoryType. attrList and attrInfoV2 are not written, so an instance
 * rebuilt from a parcel leaves them null.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solneno.ui.bean.kt.StyleAttrListBean;

import java.util.List;

public class ProductDescriptionBean implements Parcelable {
    public String productDesc;
    public List<StyleAttrListBean> attrList;
    public List<com.solneno.ui.bean.kt.ProductDescriptionBeanV2> attrInfoV2;
    public List<StyleAttrListBean> styleAttrList;
    public List<ProductDetailBean.ProductDescImageListBean> productDescImageList;
    public String categoryType;

    public ProductDescriptionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        this.productDesc = in.readString();
        // Typed lists are rebuilt with each element class's CREATOR, so StyleAttrListBean and
        // ProductDescImageListBean must be Parcelable; a list written as null returns as null.
        this.styleAttrList = in.createTypedArrayList(StyleAttrListBean.CREATOR);
        this.productDescImageList = in.createTypedArrayList(ProductDetailBean.ProductDescImageListBean.CREATOR);
        this.categoryType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productDesc);
        // Must stay directly before productDescImageList and after productDesc, matching both
        // readers.
        dest.writeTypedList(this.styleAttrList);
        dest.writeTypedList(this.productDescImageList);
        dest.writeString(this.categoryType);
    }

    public ProductDescriptionBean(Parcel in) {
        this.productDesc = in.readString();
        this.styleAttrList = in.createTypedArrayList(StyleAttrListBean.CREATOR);
        this.productDescImageList = in.createTypedArrayList(ProductDetailBean.ProductDescImageListBean.CREATOR);
        this.categoryType = in.readString();
    }

    public static final Creator<ProductDescriptionBean> CREATOR = new Creator<ProductDescriptionBean>() {
        @Override
        public ProductDescriptionBean createFromParcel(Parcel source) {
            return new ProductDescriptionBean(source);
        }

        @Override
        public ProductDescriptionBean[] newArray(int size) {
            return new ProductDescriptionBean[size];
        }
    };
}
