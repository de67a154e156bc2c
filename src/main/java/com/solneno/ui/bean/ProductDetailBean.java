/*
 * Holds the data for one product detail and moves it between Android components as a Parcel.
 * ProductDetailBean is the root and owns nested beans for share info, wash marks, styles (each
 * with media and SKUs), promotions, country sizes, size units, drop info and description images.
 * Each nested type has its own writeToParcel, Parcel constructor and CREATOR. Writing the root
 * walks this tree depth first: each list or nested object calls its child's writeToParcel, and
 * reading calls each child's CREATOR in the same sequence. A Parcel is a flat positional stream,
 * so every reader must consume exactly what its writer produced, in the same order and with the
 * same types.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solneno.ui.bean.kt.StyleAttrListBean;
import com.solneno.ui.bean.kt.WashMarksBean;

import java.util.HashMap;
import java.util.List;

/**
 * Root of the parcelled tree. Only the fields that writeToParcel writes travel through a Parcel.
 * Any declared field that is not written comes back from the Parcel constructor with its Java
 * default: null, 0 or false.
 */
public class ProductDetailBean implements Parcelable {

    public int isFavor;
    public String productDesc;
    public List<com.solneno.ui.bean.kt.StyleAttrListBean> attrList;
    public List<com.solneno.ui.bean.kt.ProductDescriptionBeanV2> attrInfoV2;
    public String printDesc;
    public String curveIconUrl;
    public String unisexUrl;
    public long productId;
    public String productName;
    public ShareInfoBean shareInfo;
    public int soldOut;
    public String spuCode;
    public String productSizeTips;
    public int productCategoryId;
    public String sizeGuideUrl;
    public String categoryType;
    public String preOrderTip;
    public ProductCountrySizeUnitBean productCountrySizeUnit;
    public String sizingConversionSubtitle;
    public List<String> defaultSizeCountryList;
    public List<WashMarkBean> washMarks;
    public List<ProductStyleBean> productStyle;
    public List<PromotionsBean> promotions;
    public List<ProductCountrySizeBean> productCountrySizeList;
    public int sizeType;
    public List<ProductSameCombinationBean> productSameCombinationList;
    public boolean sizeRecommendTag;
    public List<BnplListBean> bnplList;
    public List<ProductPointListBean> productPointList;
    public boolean modelFlag;
    public boolean oneSizeFlag;
    public int liveChatFlag;
    public DropInfoVOBean dropInfoVO;
    public long flashShoppingCountdown;
    public boolean isShowSizeSubscribe;
    public String salePriceRange;
    public List<ProductDescImageListBean> productDescImageList;
    public List<String> shareChannelList;
    public List<TagBean> tagsList;
    public List<String> sizeList;
    public List<HashMap<String,String>> internationalSizes;


    /**
     * Three strings, parcelled in declaration order. The root stores this bean with
     * writeParcelable, so the stream also holds its class name ahead of these strings.
     */
    public static class ShareInfoBean implements Parcelable {

        public String shareDesc;
        public String shareImgUrl;
        public String shareLinkUrl;


        public ShareInfoBean() {
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcelled data holds no file descriptors. Every bean
            // in this file returns 0 for the same reason.
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order shareDesc, shareImgUrl, shareLinkUrl must match the Parcel constructor
            // below. If two of these were swapped on only one side, the strings would land in the
            // wrong fields with no error, because all three have the same type.
            dest.writeString(this.shareDesc);
            dest.writeString(this.shareImgUrl);
            dest.writeString(this.shareLinkUrl);
        }

        /**
         * Reads the three strings back in the order writeToParcel wrote them. A null string that
         * was written comes back as null.
         */
        public ShareInfoBean(Parcel in) {
            this.shareDesc = in.readString();
            this.shareImgUrl = in.readString();
            this.shareLinkUrl = in.readString();
        }

        /**
         * Parcelable needs a public static CREATOR. The framework and createTypedArrayList look it
         * up to rebuild instances. newArray only allocates an array of the given size filled with
         * nulls.
         */
        public static final Parcelable.Creator<ShareInfoBean> CREATOR = new Parcelable.Creator<ShareInfoBean>() {
            @Override
            public ShareInfoBean createFromParcel(Parcel source) {
                return new ShareInfoBean(source);
            }

            @Override
            public ShareInfoBean[] newArray(int size) {
                return new ShareInfoBean[size];
            }
        };
    }

    /**
     * This is the type held by the root's washMarks list. It is a separate type from the
     * WashMarksBean used inside ProductStyleBean. Its two strings are parcelled content first,
     * then picUrl.
     */
    public static class WashMarkBean implements Parcelable {

        public String content;
        public String picUrl;

        public WashMarkBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor below, which reads content and then
            // picUrl.
            dest.writeString(this.content);
            dest.writeString(this.picUrl);
        }

        public WashMarkBean(Parcel in) {
            this.content = in.readString();
            this.picUrl = in.readString();
        }

        public static final Parcelable.Creator<WashMarkBean> CREATOR = new Parcelable.Creator<WashMarkBean>() {
            @Override
            public WashMarkBean createFromParcel(Parcel source) {
                return new WashMarkBean(source);
            }

            @Override
            public WashMarkBean[] newArray(int size) {
                return new WashMarkBean[size];
            }
        };
    }

    /**
     * Per-style data: prices kept as strings, images, media, SKUs and attribute lists. Writing a
     * style recurses into every ProductMediaBean and SkuInfoBean in its lists, so a style's parcel
     * size grows with its media and SKU counts.
     */
    public static class ProductStyleBean implements Parcelable {

        public int isSelect;
        public String salePrice;
        public String salePriceWithOutCurrency;
        public int soldOut;
        public long styleId;
        public String styleImage;
        public String styleTitle;
        public String thumbImage;
        public String originalPrice;
        public String originalPriceWithOutCurrency;
        public List<String> productImage;
        public List<ProductMediaBean> productMedia;
        public List<SkuInfoBean> skuInfo;
        public String leftUpTag;
        public String leftUpTagImgUrl;
        public String flashShipContent;
        public String hotTagUrl;
        public List<WashMarksBean> washMarks;

        public List<StyleAttrListBean> styleAttrList;
        /**
         * Empty constructor for callers that fill the public fields directly. The Parcel
         * constructor is the other way in.
         */
        public ProductStyleBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills an existing instance using the same read sequence as the Parcel constructor. The
         * sequence is kept as a separate copy, so any change to writeToParcel must be made here
         * and in the constructor as well.
         */
        public void readFromParcel(Parcel in) {
            this.isSelect = in.readInt();
            this.salePrice = in.readString();
            this.salePriceWithOutCurrency = in.readString();
            this.soldOut = in.readInt();
            this.styleId = in.readLong();
            this.styleImage = in.readString();
            this.styleTitle = in.readString();
            this.thumbImage = in.readString();
            this.originalPrice = in.readString();
            this.originalPriceWithOutCurrency = in.readString();
            // createStringArrayList reads a count and then that many strings. For example,
            // ["a","b"] was written as count 2 followed by the two strings and comes back as a new
            // ArrayList. A list written as null carries count -1 and is read back as null.
            this.productImage = in.createStringArrayList();
            // createTypedArrayList rebuilds each element through the CREATOR passed here. The
            // CREATOR must match the type that writeTypedList wrote, because no class name is
            // stored per element.
            this.productMedia = in.createTypedArrayList(ProductMediaBean.CREATOR);
            this.skuInfo = in.createTypedArrayList(SkuInfoBean.CREATOR);
            this.leftUpTag = in.readString();
            this.leftUpTagImgUrl = in.readString();
            // hotTagUrl is read before flashShipContent, the reverse of their declaration order.
            // This matches the write order, which is the only order that matters.
            this.hotTagUrl = in.readString();
            this.flashShipContent = in.readString();
            this.styleAttrList = in.createTypedArrayList(StyleAttrListBean.CREATOR);
            this.washMarks = in.createTypedArrayList(WashMarksBean.CREATOR);
        }

        /**
         * Writes all 19 style fields, including the nested lists. The order here defines the
         * stream layout that both readFromParcel and the Parcel constructor depend on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.isSelect);
            dest.writeString(this.salePrice);
            dest.writeString(this.salePriceWithOutCurrency);
            dest.writeInt(this.soldOut);
            dest.writeLong(this.styleId);
            dest.writeString(this.styleImage);
            dest.writeString(this.styleTitle);
            dest.writeString(this.thumbImage);
            dest.writeString(this.originalPrice);
            dest.writeString(this.originalPriceWithOutCurrency);
            // writeStringList pairs with createStringArrayList on the read side. An empty list
            // writes count 0 and comes back empty, not null.
            dest.writeStringList(this.productImage);
            // writeTypedList writes each element with its own writeToParcel and no class name.
            // Every media item and every SKU is therefore expanded inline at this point of the
            // stream.
            dest.writeTypedList(this.productMedia);
            dest.writeTypedList(this.skuInfo);
            dest.writeString(this.leftUpTag);
            dest.writeString(this.leftUpTagImgUrl);
            // hotTagUrl is written ahead of flashShipContent. Both readers follow this order.
            dest.writeString(this.hotTagUrl);
            dest.writeString(this.flashShipContent);
            dest.writeTypedList(this.styleAttrList);
            dest.writeTypedList(this.washMarks);
        }

        /**
         * Used by CREATOR. It reads the 19 values in exactly the write order: int, four strings,
         * and so on down to the two typed lists at the end.
         */
        public ProductStyleBean(Parcel in) {
            this.isSelect = in.readInt();
            this.salePrice = in.readString();
            this.salePriceWithOutCurrency = in.readString();
            this.soldOut = in.readInt();
            this.styleId = in.readLong();
            this.styleImage = in.readString();
            this.styleTitle = in.readString();
            this.thumbImage = in.readString();
            this.originalPrice = in.readString();
            this.originalPriceWithOutCurrency = in.readString();
            this.productImage = in.createStringArrayList();
            this.productMedia = in.createTypedArrayList(ProductMediaBean.CREATOR);
            this.skuInfo = in.createTypedArrayList(SkuInfoBean.CREATOR);
            this.leftUpTag = in.readString();
            this.leftUpTagImgUrl = in.readString();
            this.hotTagUrl = in.readString();
            this.flashShipContent = in.readString();
            this.styleAttrList = in.createTypedArrayList(StyleAttrListBean.CREATOR);
            this.washMarks = in.createTypedArrayList(WashMarksBean.CREATOR);
        }

        /**
         * Used by the root's createTypedArrayList to rebuild the productStyle list.
         */
        public static final Parcelable.Creator<ProductStyleBean> CREATOR = new Parcelable.Creator<ProductStyleBean>() {
            @Override
            public ProductStyleBean createFromParcel(Parcel source) {
                return new ProductStyleBean(source);
            }

            @Override
            public ProductStyleBean[] newArray(int size) {
                return new ProductStyleBean[size];
            }
        };

        /**
         * Four strings parcelled in declaration order. Nothing here checks which of imgUrl or
         * videoUrl is set, so either may be null after reading.
         */
        public static class ProductMediaBean implements Parcelable {

            public String imgUrl;
            public String type;
            public String videoUrl;
            public String imageTypeName;

            public ProductMediaBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order imgUrl, type, videoUrl, imageTypeName. It must mirror the Parcel
                // constructor.
                dest.writeString(this.imgUrl);
                dest.writeString(this.type);
                dest.writeString(this.videoUrl);
                dest.writeString(this.imageTypeName);
            }

            public ProductMediaBean(Parcel in) {
                this.imgUrl = in.readString();
                this.type = in.readString();
                this.videoUrl = in.readString();
                this.imageTypeName = in.readString();
            }

            /**
             * The unqualified Creator resolves because this class implements Parcelable, which
             * declares the nested Creator interface.
             */
            public static final Creator<ProductMediaBean> CREATOR = new Creator<ProductMediaBean>() {
                @Override
                public ProductMediaBean createFromParcel(Parcel source) {
                    return new ProductMediaBean(source);
                }

                @Override
                public ProductMediaBean[] newArray(int size) {
                    return new ProductMediaBean[size];
                }
            };
        }

        /**
         * One SKU row. It implements the adapter library's MultiItemEntity, so a multi-type
         * adapter can call getItemType to choose a layout for each row. It carries size tables,
         * pre-order strings, tags and per-SKU flags for exposure and click reports.
         */
        public static class SkuInfoBean implements Parcelable, com.chad.library.adapter.base.entity.MultiItemEntity {

            public String size;
            public long skuId;
            public List<KeyValueBean> skuSizeList;
            /**
             * Parcelled with writeParcelable, so the stream holds its class name, and a null map
             * is carried as null.
             */
            public SkuSizeV2Map skuSizeV2Map;
            public String skuStyleName;
            public String fastShipContent;
            public String fastShipPopup;
            /**
             * Stored in the Parcel as one byte, 1 or 0, because booleans are written through
             * writeByte.
             */
            public boolean canJump;
            public int soldOut;
            public List<TagBean> tagsList;
            public String skuCode;
            public String preOrderTime;
            public String preOrderInfoTitle;
            public String preOrderInfoDetail;
            public String preOrder;
            public boolean hasExposured = false;//是否曝光上报过
            /** Once-per-sku flags of the find-similar and restock-alert click/exposure reports. */
            public boolean hasFindSimilarClick = false;
            public boolean hasFindSimilarView = false;
            public boolean hasRestockAlertClick = false;
            public boolean hasRestockAlertView = false;
            public boolean isFromCombinationBean = false;
            public String combinationTitle;
            public String titlePrefix;
            public long productId;
            public int productType;
            public List<String> skipScope;
            public List<String> subscribeSizeList;
            /**
             * The value getItemType returns. It stays 0 until a caller sets it, and it is the last
             * value in this bean's stream.
             */
            public int itemType;
            /**
             * Called by the multi-item adapter to decide the view type of this row. It returns
             * whatever itemType holds, with no mapping.
             */
            public int getItemType() {
                return itemType;
            }


            public SkuInfoBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Refills an existing SKU with the same 24-value sequence as the Parcel constructor.
             * Keep this method, the constructor and writeToParcel in lockstep.
             */
            public void readFromParcel(Parcel in) {
                this.size = in.readString();
                this.skuId = in.readLong();
                this.skuSizeList = in.createTypedArrayList(KeyValueBean.CREATOR);
                // The class loader of SkuSizeV2Map lets readParcelable resolve the class name that
                // writeParcelable stored.
                this.skuSizeV2Map = in.readParcelable(SkuSizeV2Map.class.getClassLoader());
                this.skuStyleName = in.readString();
                this.fastShipContent = in.readString();
                this.fastShipPopup = in.readString();
                // Turns the stored byte back into a boolean. For example, byte 1 gives 1 != 0,
                // which is true, and byte 0 gives false.
                this.canJump = in.readByte() != 0;
                this.soldOut = in.readInt();
                this.tagsList = in.createTypedArrayList(TagBean.CREATOR);
                this.skuCode = in.readString();
                this.preOrderTime = in.readString();
                this.preOrderInfoTitle = in.readString();
                this.preOrderInfoDetail = in.readString();
                this.preOrder = in.readString();
                // Only hasExposured among the report flags is part of the stream. The find-similar
                // and restock-alert flags start false in any copy rebuilt from a Parcel.
                this.hasExposured = in.readByte() != 0;
                this.isFromCombinationBean = in.readByte() != 0;
                this.combinationTitle = in.readString();
                this.titlePrefix = in.readString();
                this.productId = in.readLong();
                this.productType = in.readInt();
                this.skipScope = in.createStringArrayList();
                this.subscribeSizeList = in.createStringArrayList();
                this.itemType = in.readInt();
            }

            /**
             * Writes 24 values: strings, longs, ints, bytes for booleans, typed lists, string
             * lists and one nested parcelable. Changing the order or type of any one shifts every
             * value after it on the read side.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.size);
                dest.writeLong(this.skuId);
                dest.writeTypedList(this.skuSizeList);
                // Passes flags through to the nested map's write, as the Parcelable contract
                // expects for nested objects.
                dest.writeParcelable(this.skuSizeV2Map, flags);
                dest.writeString(this.skuStyleName);
                dest.writeString(this.fastShipContent);
                dest.writeString(this.fastShipPopup);
                // canJump true becomes byte 1 and false becomes byte 0. The readers map any
                // nonzero byte back to true.
                dest.writeByte(this.canJump ? (byte) 1 : (byte) 0);
                dest.writeInt(this.soldOut);
                dest.writeTypedList(this.tagsList);
                dest.writeString(this.skuCode);
                dest.writeString(this.preOrderTime);
                dest.writeString(this.preOrderInfoTitle);
                dest.writeString(this.preOrderInfoDetail);
                dest.writeString(this.preOrder);
                dest.writeByte(this.hasExposured ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isFromCombinationBean ? (byte) 1 : (byte) 0);
                dest.writeString(this.combinationTitle);
                dest.writeString(this.titlePrefix);
                dest.writeLong(this.productId);
                dest.writeInt(this.productType);
                dest.writeStringList(this.skipScope);
                dest.writeStringList(this.subscribeSizeList);
                // Written last so that the adapter view type survives the round trip together with
                // the data.
                dest.writeInt(this.itemType);
            }

            /**
             * Used by CREATOR. It mirrors writeToParcel value by value, starting with size and
             * skuId and ending with the two string lists and itemType.
             */
            public SkuInfoBean(Parcel in) {
                this.size = in.readString();
                this.skuId = in.readLong();
                this.skuSizeList = in.createTypedArrayList(KeyValueBean.CREATOR);
                this.skuSizeV2Map = in.readParcelable(SkuSizeV2Map.class.getClassLoader());
                this.skuStyleName = in.readString();
                this.fastShipContent = in.readString();
                this.fastShipPopup = in.readString();
                this.canJump = in.readByte() != 0;
                this.soldOut = in.readInt();
                this.tagsList = in.createTypedArrayList(TagBean.CREATOR);
                this.skuCode = in.readString();
                this.preOrderTime = in.readString();
                this.preOrderInfoTitle = in.readString();
                this.preOrderInfoDetail = in.readString();
                this.preOrder = in.readString();
                this.hasExposured = in.readByte() != 0;
                this.isFromCombinationBean = in.readByte() != 0;
                this.combinationTitle = in.readString();
                this.titlePrefix = in.readString();
                this.productId = in.readLong();
                this.productType = in.readInt();
                this.skipScope = in.createStringArrayList();
                this.subscribeSizeList = in.createStringArrayList();
                this.itemType = in.readInt();
            }

            /**
             * Used for the skuInfo list of each style through createTypedArrayList.
             */
            public static final Creator<SkuInfoBean> CREATOR = new Creator<SkuInfoBean>() {
                @Override
                public SkuInfoBean createFromParcel(Parcel source) {
                    return new SkuInfoBean(source);
                }

                @Override
                public SkuInfoBean[] newArray(int size) {
                    return new SkuInfoBean[size];
                }
            };

            /**
             * A size table in two unit lists of KeyValueBean. INCH is always parcelled before CM.
             */
            public static class SkuSizeV2Map implements Parcelable {
                public List<KeyValueBean> INCH;
                public List<KeyValueBean> CM;
                public SkuSizeV2Map() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Refills the two lists in write order, INCH first and then CM. A list written as
                 * null is read back as null.
                 */
                public void readFromParcel(Parcel in) {
                    this.INCH = in.createTypedArrayList(KeyValueBean.CREATOR);
                    this.CM = in.createTypedArrayList(KeyValueBean.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Two typed lists in a fixed order. Both readers consume INCH and then CM.
                    dest.writeTypedList(this.INCH);
                    dest.writeTypedList(this.CM);
                }

                public SkuSizeV2Map(Parcel in) {
                    this.INCH = in.createTypedArrayList(KeyValueBean.CREATOR);
                    this.CM = in.createTypedArrayList(KeyValueBean.CREATOR);
                }

                /**
                 * Found by readParcelable after it reads the stored class name, when a SKU is
                 * rebuilt.
                 */
                public static final Parcelable.Creator<SkuSizeV2Map> CREATOR = new Parcelable.Creator<SkuSizeV2Map>() {
                    @Override
                    public SkuSizeV2Map createFromParcel(Parcel source) {
                        return new SkuSizeV2Map(source);
                    }

                    @Override
                    public SkuSizeV2Map[] newArray(int size) {
                        return new SkuSizeV2Map[size];
                    }
                };
            }
        }


    }

    /**
     * A single string, promotionTitle, is its whole parcelled state.
     */
    public static class PromotionsBean implements Parcelable {

        public String promotionTitle;

        public PromotionsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills promotionTitle, the only value this bean writes.
         */
        public void readFromParcel(Parcel in) {
            this.promotionTitle = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.promotionTitle);
        }

        public PromotionsBean(Parcel in) {
            this.promotionTitle = in.readString();
        }

        public static final Parcelable.Creator<PromotionsBean> CREATOR = new Parcelable.Creator<PromotionsBean>() {
            @Override
            public PromotionsBean createFromParcel(Parcel source) {
                return new PromotionsBean(source);
            }

            @Override
            public PromotionsBean[] newArray(int size) {
                return new PromotionsBean[size];
            }
        };
    }

    /**
     * A list of country code strings plus one unionCode string, parcelled list first.
     */
    public static class ProductCountrySizeBean implements Parcelable {

        public List<String> countryCodeList;
        public String unionCode;

        public ProductCountrySizeBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills the code list and then unionCode, matching writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            this.countryCodeList = in.createStringArrayList();
            this.unionCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list comes before the string. Both the constructor and readFromParcel read in
            // that order.
            dest.writeStringList(this.countryCodeList);
            dest.writeString(this.unionCode);
        }

        public ProductCountrySizeBean(Parcel in) {
            this.countryCodeList = in.createStringArrayList();
            this.unionCode = in.readString();
        }

        public static final Parcelable.Creator<ProductCountrySizeBean> CREATOR = new Parcelable.Creator<ProductCountrySizeBean>() {
            @Override
            public ProductCountrySizeBean createFromParcel(Parcel source) {
                return new ProductCountrySizeBean(source);
            }

            @Override
            public ProductCountrySizeBean[] newArray(int size) {
                return new ProductCountrySizeBean[size];
            }
        };
    }

    /**
     * Two string lists, cm then inch. The root stores this bean with writeParcelable, so a null
     * value is allowed there.
     */
    public static class ProductCountrySizeUnitBean implements Parcelable {

        public List<String> cm;
        public List<String> inch;

        public ProductCountrySizeUnitBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills cm first and then inch, matching the write order.
         */
        public void readFromParcel(Parcel in) {
            this.cm = in.createStringArrayList();
            this.inch = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order cm then inch. Swapping them on one side only would silently exchange the two
            // lists, because both have the same type.
            dest.writeStringList(this.cm);
            dest.writeStringList(this.inch);
        }

        public ProductCountrySizeUnitBean(Parcel in) {
            this.cm = in.createStringArrayList();
            this.inch = in.createStringArrayList();
        }

        public static final Parcelable.Creator<ProductCountrySizeUnitBean> CREATOR = new Parcelable.Creator<ProductCountrySizeUnitBean>() {
            @Override
            public ProductCountrySizeUnitBean createFromParcel(Parcel source) {
                return new ProductCountrySizeUnitBean(source);
            }

            @Override
            public ProductCountrySizeUnitBean[] newArray(int size) {
                return new ProductCountrySizeUnitBean[size];
            }
        };
    }

    /**
     * Six values in declaration order. showDropListFlag is stored as a byte, and itemCount is the
     * int that closes the stream.
     */
    public static class DropInfoVOBean implements Parcelable {

        public String title;
        public String subTitle;
        public String imageUrl;
        public boolean showDropListFlag;
        public String dropId;
        public int itemCount;

        public DropInfoVOBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills the six values in write order, turning the flag byte back into a boolean.
         */
        public void readFromParcel(Parcel in) {
            this.title = in.readString();
            this.subTitle = in.readString();
            this.imageUrl = in.readString();
            this.showDropListFlag = in.readByte() != 0;
            this.dropId = in.readString();
            this.itemCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.subTitle);
            dest.writeString(this.imageUrl);
            // true is written as 1 and false as 0. Both readers use != 0 to restore it.
            dest.writeByte(this.showDropListFlag ? (byte) 1 : (byte) 0);
            dest.writeString(this.dropId);
            dest.writeInt(this.itemCount);
        }

        /**
         * Reads title, subTitle, imageUrl, the flag byte, dropId and itemCount, which is the exact
         * write order.
         */
        public DropInfoVOBean(Parcel in) {
            this.title = in.readString();
            this.subTitle = in.readString();
            this.imageUrl = in.readString();
            this.showDropListFlag = in.readByte() != 0;
            this.dropId = in.readString();
            this.itemCount = in.readInt();
        }

        public static final Parcelable.Creator<DropInfoVOBean> CREATOR = new Parcelable.Creator<DropInfoVOBean>() {
            @Override
            public DropInfoVOBean createFromParcel(Parcel source) {
                return new DropInfoVOBean(source);
            }

            @Override
            public DropInfoVOBean[] newArray(int size) {
                return new DropInfoVOBean[size];
            }
        };
    }

    /**
     * An image URL with its width and height as ints. The two ints are parcelled before the URL.
     */
    public static class ProductDescImageListBean implements Parcelable {

        public int imageWidth;
        public int imageHeight;
        public String imgUrl;

        public ProductDescImageListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Width and then height. Both are ints, so swapping them on one side would go
            // unnoticed and produce transposed dimensions.
            dest.writeInt(this.imageWidth);
            dest.writeInt(this.imageHeight);
            dest.writeString(this.imgUrl);
        }

        /**
         * Reads width, height and imgUrl in the write order.
         */
        public ProductDescImageListBean(Parcel in) {
            this.imageWidth = in.readInt();
            this.imageHeight = in.readInt();
            this.imgUrl = in.readString();
        }

        public static final Parcelable.Creator<ProductDescImageListBean> CREATOR = new Parcelable.Creator<ProductDescImageListBean>() {
            @Override
            public ProductDescImageListBean createFromParcel(Parcel source) {
                return new ProductDescImageListBean(source);
            }

            @Override
            public ProductDescImageListBean[] newArray(int size) {
                return new ProductDescImageListBean[size];
            }
        };
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty constructor for callers that fill the public fields directly.
     */
    public ProductDetailBean() {
    }


    /**
     * Writes 38 values. The order differs from the declaration order: defaultSizeCountryList
     * follows unisexUrl, and tagsList follows productSameCombinationList. The Parcel constructor
     * follows this write order, and any new field must be added at the same position in both
     * places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isFavor);
        dest.writeString(this.productDesc);
        dest.writeString(this.printDesc);
        dest.writeString(this.curveIconUrl);
        dest.writeString(this.unisexUrl);
        dest.writeStringList(this.defaultSizeCountryList);
        dest.writeLong(this.productId);
        dest.writeString(this.productName);
        // writeParcelable stores the class name and then the bean's own fields. A null shareInfo
        // is written as a null marker and read back as null.
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeTypedList(this.washMarks);
        dest.writeInt(this.soldOut);
        dest.writeString(this.spuCode);
        dest.writeString(this.productSizeTips);
        dest.writeInt(this.productCategoryId);
        // Recurses into every style, and through each style into its media and SKUs. Most of the
        // stream's size comes from this call when a product has many styles.
        dest.writeTypedList(this.productStyle);
        dest.writeTypedList(this.promotions);
        dest.writeString(this.sizeGuideUrl);
        dest.writeString(this.preOrderTip);
        dest.writeTypedList(this.productCountrySizeList);
        dest.writeParcelable(this.productCountrySizeUnit, flags);
        dest.writeString(this.sizingConversionSubtitle);
        dest.writeInt(this.sizeType);
        // Each element writes itself with its own writeToParcel. The reader must pass the matching
        // CREATOR for this list.
        dest.writeTypedList(this.productSameCombinationList);
        dest.writeTypedList(this.tagsList);
        // Booleans are written as bytes, 1 for true and 0 for false. The same convention holds for
        // every boolean in this method.
        dest.writeByte(this.sizeRecommendTag ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.bnplList);
        dest.writeTypedList(this.productPointList);
        dest.writeByte(this.modelFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.oneSizeFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.liveChatFlag);
        dest.writeParcelable(this.dropInfoVO, flags);
        dest.writeLong(this.flashShoppingCountdown);
        dest.writeByte(this.isShowSizeSubscribe ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.sizeList);
        dest.writeString(this.salePriceRange);
        dest.writeTypedList(this.productDescImageList);
        dest.writeString(this.categoryType);
        // shareChannelList closes the root stream, so it is also the last value the Parcel
        // constructor reads.
        dest.writeStringList(this.shareChannelList);
    }

    /**
     * Rebuilds the root by reading in writeToParcel's exact order. It starts with the isFavor int
     * and the productDesc string and ends with categoryType and shareChannelList. Any mismatch in
     * order or type shifts every later field. For example, reading a long where an int was written
     * would consume the next value's bytes as well.
     */
    public ProductDetailBean(Parcel in) {
        this.isFavor = in.readInt();
        this.productDesc = in.readString();
        this.printDesc = in.readString();
        this.curveIconUrl = in.readString();
        this.unisexUrl = in.readString();
        this.defaultSizeCountryList = in.createStringArrayList();
        this.productId = in.readLong();
        this.productName = in.readString();
        // The class loader of ShareInfoBean resolves the class name stored by writeParcelable. The
        // same pattern is used for the size-unit and drop-info beans below.
        this.shareInfo = in.readParcelable(ShareInfoBean.class.getClassLoader());
        this.washMarks = in.createTypedArrayList(WashMarkBean.CREATOR);
        this.soldOut = in.readInt();
        this.spuCode = in.readString();
        this.productSizeTips = in.readString();
        this.productCategoryId = in.readInt();
        // Rebuilds the style tree. Each style reads its own media and SKU lists before the next
        // style begins.
        this.productStyle = in.createTypedArrayList(ProductStyleBean.CREATOR);
        this.promotions = in.createTypedArrayList(PromotionsBean.CREATOR);
        this.sizeGuideUrl = in.readString();
        this.preOrderTip = in.readString();
        this.productCountrySizeList = in.createTypedArrayList(ProductCountrySizeBean.CREATOR);
        this.productCountrySizeUnit = in.readParcelable(ProductCountrySizeUnitBean.class.getClassLoader());
        this.sizingConversionSubtitle = in.readString();
        this.sizeType = in.readInt();
        // Each list here is rebuilt through the CREATOR of its element type, which must match the
        // type written to that list.
        this.productSameCombinationList = in.createTypedArrayList(ProductSameCombinationBean.CREATOR);
        this.tagsList = in.createTypedArrayList(TagBean.CREATOR);
        this.sizeRecommendTag = in.readByte() != 0;
        this.bnplList = in.createTypedArrayList(BnplListBean.CREATOR);
        this.productPointList = in.createTypedArrayList(ProductPointListBean.CREATOR);
        this.modelFlag = in.readByte() != 0;
        this.oneSizeFlag = in.readByte() != 0;
        this.liveChatFlag = in.readInt();
        this.dropInfoVO = in.readParcelable(DropInfoVOBean.class.getClassLoader());
        this.flashShoppingCountdown = in.readLong();
        this.isShowSizeSubscribe = in.readByte() != 0;
        this.sizeList = in.createStringArrayList();
        this.salePriceRange = in.readString();
        this.productDescImageList = in.createTypedArrayList(ProductDescImageListBean.CREATOR);
        this.categoryType = in.readString();
        this.shareChannelList = in.createStringArrayList();
    }

    /**
     * The framework looks up this field by name when it unparcels a ProductDetailBean, for example
     * from a Bundle.
     */
    public static final Creator<ProductDetailBean> CREATOR = new Creator<ProductDetailBean>() {
        @Override
        public ProductDetailBean createFromParcel(Parcel source) {
            return new ProductDetailBean(source);
        }

        @Override
        public ProductDetailBean[] newArray(int size) {
            return new ProductDetailBean[size];
        }
    };
}
