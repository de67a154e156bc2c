/*
 * Parcelable page of a product listing: identifiers, paging info, list metadata, products,
 * filters, banner, share and search extras, display flags and introduction text. writeToParcel,
 * the Parcel constructor and readFromParcel all use one fixed sequence, which differs from the
 * declaration order: flashShoppingCountdown is declared before the introduction strings but
 * written last. tabFilterPriceList and subscriptionStatus are not part of the parcel, so a rebuilt
 * instance has them null.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductList implements Parcelable {
    public String collectionId;
    public int testId;
    public String requestId;
    /**
     * Nested Parcelable written with writeParcelable, so a null pageInfo reads back as null.
     */
    public PageInfoBean pageInfo;

    public int listType;
    public String title;
    public int modelTitle;
    public String listTitle;
    public String sceneName;
    public int listId;
    public String listSource;
    /**
     * Typed list; unlike lists moved with writeList, a null list here stays null after a round
     * trip, because createTypedArrayList returns null for it.
     */
    public List<ProductListBean> productList;
    public List<RowValueBean> tabFilterPriceList;
    /**
     * Written with writeStringList and read with createStringArrayList, which gives back an
     * ArrayList of strings, or null.
     */
    public List<String> regions;
    public ArrayList<FilterRowListBean> filterRowList;
    public String bannerImgUrl;
    public String bannerLinkUrl;
    public ImgSizeBean bannerImgSize;

    public ShareInfoVOBean shareInfoVO;
    public SearchResultAdsBean searchResultAds;
    public SearchJumpBean searchJump;
    public boolean isStaggered;
    public boolean recoSwitch;
    /**
     * Boxed Boolean, so besides true and false it can hold null, which is also what a parcel-built
     * instance gets.
     */
    public Boolean subscriptionStatus;

    public long flashShoppingCountdown;

    public String introductionTitle;
    public String introductionText;
    public String introductionRemark;


    public ProductList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        this.collectionId = in.readString();
        this.testId = in.readInt();
        this.requestId = in.readString();
        // Reading with the nested class's own loader lets readParcelable find the class recorded
        // by writeParcelable. The same applies to the four other nested beans below.
        this.pageInfo = in.readParcelable(PageInfoBean.class.getClassLoader());
        this.listType = in.readInt();
        this.title = in.readString();
        this.modelTitle = in.readInt();
        this.listTitle = in.readString();
        this.sceneName = in.readString();
        this.listId = in.readInt();
        this.listSource = in.readString();
        this.productList = in.createTypedArrayList(ProductListBean.CREATOR);
        this.regions = in.createStringArrayList();
        this.filterRowList = in.createTypedArrayList(FilterRowListBean.CREATOR);
        this.bannerImgUrl = in.readString();
        this.bannerLinkUrl = in.readString();
        this.bannerImgSize = in.readParcelable(ImgSizeBean.class.getClassLoader());
        this.shareInfoVO = in.readParcelable(ShareInfoVOBean.class.getClassLoader());
        this.searchResultAds = in.readParcelable(SearchResultAdsBean.class.getClassLoader());
        this.searchJump = in.readParcelable(SearchJumpBean.class.getClassLoader());
        this.isStaggered = in.readByte() != 0;
        this.recoSwitch = in.readByte() != 0;
        this.introductionTitle = in.readString();
        this.introductionText = in.readString();
        this.introductionRemark = in.readString();
        // Read last, to match the final writeLong in writeToParcel, even though the field is
        // declared earlier.
        this.flashShoppingCountdown = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.collectionId);
        dest.writeInt(this.testId);
        dest.writeString(this.requestId);
        dest.writeParcelable(this.pageInfo, flags);
        dest.writeInt(this.listType);
        dest.writeString(this.title);
        dest.writeInt(this.modelTitle);
        dest.writeString(this.listTitle);
        dest.writeString(this.sceneName);
        dest.writeInt(this.listId);
        dest.writeString(this.listSource);
        dest.writeTypedList(this.productList);
        dest.writeStringList(this.regions);
        dest.writeTypedList(this.filterRowList);
        dest.writeString(this.bannerImgUrl);
        dest.writeString(this.bannerLinkUrl);
        dest.writeParcelable(this.bannerImgSize, flags);
        dest.writeParcelable(this.shareInfoVO, flags);
        dest.writeParcelable(this.searchResultAds, flags);
        dest.writeParcelable(this.searchJump, flags);
        // Flags go as single bytes, 1 for true and 0 for false. readFromParcel and the constructor
        // treat any nonzero byte as true.
        dest.writeByte(this.isStaggered ? (byte) 1 : (byte) 0);
        dest.writeByte(this.recoSwitch ? (byte) 1 : (byte) 0);
        dest.writeString(this.introductionTitle);
        dest.writeString(this.introductionText);
        dest.writeString(this.introductionRemark);
        // Any field added later must be appended here and at the end of both readers, or
        // everything after the change is misread.
        dest.writeLong(this.flashShoppingCountdown);
    }

    public ProductList(Parcel in) {
        this.collectionId = in.readString();
        this.testId = in.readInt();
        this.requestId = in.readString();
        this.pageInfo = in.readParcelable(PageInfoBean.class.getClassLoader());
        this.listType = in.readInt();
        this.title = in.readString();
        this.modelTitle = in.readInt();
        this.listTitle = in.readString();
        this.sceneName = in.readString();
        this.listId = in.readInt();
        this.listSource = in.readString();
        this.productList = in.createTypedArrayList(ProductListBean.CREATOR);
        this.regions = in.createStringArrayList();
        this.filterRowList = in.createTypedArrayList(FilterRowListBean.CREATOR);
        this.bannerImgUrl = in.readString();
        this.bannerLinkUrl = in.readString();
        this.bannerImgSize = in.readParcelable(ImgSizeBean.class.getClassLoader());
        this.shareInfoVO = in.readParcelable(ShareInfoVOBean.class.getClassLoader());
        this.searchResultAds = in.readParcelable(SearchResultAdsBean.class.getClassLoader());
        this.searchJump = in.readParcelable(SearchJumpBean.class.getClassLoader());
        this.isStaggered = in.readByte() != 0;
        this.recoSwitch = in.readByte() != 0;
        this.introductionTitle = in.readString();
        this.introductionText = in.readString();
        this.introductionRemark = in.readString();
        this.flashShoppingCountdown = in.readLong();
    }

    public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
        @Override
        public ProductList createFromParcel(Parcel source) {
            return new ProductList(source);
        }

        @Override
        public ProductList[] newArray(int size) {
            return new ProductList[size];
        }
    };

}
