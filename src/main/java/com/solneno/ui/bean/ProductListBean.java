/*
 * Holds one entry of a product list screen as a mutable set of public fields, covering product
 * rows, banners, ad cards, empty-state rows and tracking data, and lets the entry travel between
 * Android components as a Parcelable. writeToParcel flattens the fields in one fixed sequence. The
 * Parcel constructor, reached through CREATOR, and readFromParcel both read that same sequence
 * back, so all three must be edited together. The nested style, card, search-ad, four-ad
 * collection and pop-up beans follow the same write/read pairing and are written inside the outer
 * stream as typed lists or parcelables. A few fields are never written, so copies rebuilt from a
 * parcel leave them at their defaults.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are public and set directly by callers, and nothing here checks their values. The
 * no-argument constructor is for building entries in code. The Parcel constructor and
 * readFromParcel rebuild an entry from the stream that writeToParcel produced.
 */
public class ProductListBean implements Parcelable {

    //base info
    public long productId;
    public String productName;//商品title
    public int itemType;
    public int soldOut;//是否卖光了
    public boolean isAdBanner;
    public String spuCode;
    public float adsImageWidth;
    /**
     * Parcelled as a typed list through ProductStyleBean.CREATOR. A null list is written as a null
     * marker and reads back as null, not as an empty list.
     */
    public List<ProductStyleBean> productStyle;//所属style
    /**
     * Neither this index nor productStyleIndex below is written to the parcel, so both are 0 on an
     * entry rebuilt from a parcel.
     */
    public int currentImageIndex;
    public int productStyleIndex;
    public int testId;//实验 id
    public int modelTitle;//模块title标志位
    public int liveProductIndex;//直播间商品列表商品下标
    public boolean checkedEasyBuy;//Easy Buy选中字段

    //cardstyle
    public CardValueBean cardValue;
    /**
     * This scmId and showNumCornerUrl are not part of the parcel stream, so they are null on a
     * copy made from a parcel. CardValueBean has its own scmId, which is parcelled.
     */
    public String scmId;
    public String showNumCornerUrl;
    /**
     * Written as a typed list near the end of the stream, after introductionBean, and rebuilt with
     * SearchAdsProductInfo.CREATOR.
     */
    public List<SearchAdsProductInfo> searchAdsProductInfoList;
    public String searchAdsTitle;
    public String adsSpaceName;
    public List<CollectionFourAdsVOListBean> collectionFourAdsVOList;

    public BannerIntroductionBean introductionBean;

    public boolean isEmpty;

    //flash shopping
    public boolean isCountDown;//是否属于倒计时状态
    /**
     * Written as a long right after isCountDown, and the no-argument constructor starts it at 0.
     * ProductStyleBean has its own field with the same name, which is parcelled separately and is
     * not linked to this one.
     */
    public long flashShoppingCountdown;//倒计时需要的数值

    //tracking
    public String adSpuCode;
    public String sectionId;
    public String requestId;
    public int listType; //列表类型
    public String listSource;
    public String businessTracking;
    /**
     * Written as an entry count followed by key/value string pairs. The readers always create a
     * fresh HashMap, so a null map here becomes an empty map after a parcel round trip.
     */
    public Map<String, String> pointTracking;


    public String listTitle;//专区标题
    public String itemLinkUrl;


    //banner
    public String itemImgUrl;//banner图
    public ImgSizeBean bannerImgSize;//banner图的size
    public boolean isIntroBanner;

    /**
     * Parcelled as a full int rather than a byte, so any value survives, not just 0 and 1.
     */
    public int isFavor;
    public boolean isRecommend;

    //wish list header
    public String sellingOutDesc;
    /**
     * Written as an int directly after isAdBanner, with sellingOutDesc following as a string.
     */
    public int sellingOut;
    public int productHolderIndex;
    //edit status
    public boolean isEditSelete;//编辑模式是否被选中

    //combination
    public boolean isCombination;//是否展示combination列表
    public CombinationBean combinationBean;

    /**
     * Left out of writeToParcel and both read paths, so this bean is dropped when the entry is
     * parcelled, even though it is Parcelable itself.
     */
    public SkipAddItemPopViewInfoBean skipAddItemPopViewInfo;

    public String first3dImgUrl;
    public String curveIconUrl;
    public String unisexUrl;

    //wish list
    public boolean isWishListFavor;


    public int hotsalecount;

    //模块title
    public int moduleTitle;

    public int moduleId;


    public String productCategory;
    public int productCategoryId;


    public String searchStr;
    public boolean isReported;
    /**
     * The no-argument constructor sets this to true, which makes it the only flag there that
     * differs from the Java default. A parcel read overwrites it with the stored byte.
     */
    public boolean isLogin;//是否登录

    public boolean isEmptyWithFilter;//当前检索筛选的条件 显示空View
    public boolean isEmptyWithSearch;//当搜索没有结果
    public boolean isEmptyRecentlyViewed;//recently view专用



    /**
     * Kept independently of the int soldOut field, and both are parcelled. This one is the first
     * byte of the whole stream.
     */
    public boolean isSoldOut;
    public boolean isComment;//是否评论过

    public String sceneName;
    public String containerName;

    public PageInfoBean pageInfo;
    public String pageName;

    public String collectionId;

    public boolean isShowTopSpace;
    public boolean isShowBottomSpace;
    public boolean isSplitLineText;


    /**
     * Plain holder with no Parcelable support. For that reason ProductStyleBean.skuInfo, a list of
     * these, is not written to the parcel.
     */
    public static class SkuInfoModel{
        public String skuId;
        public String skuCode;
        public int soldOut;
        public String size;
    }

    /**
     * Card data nested in an entry and parcelled whole through ProductListBean.cardValue. Its only
     * declared constructor takes a Parcel. Every field is written and read in the order used by
     * writeToParcel, which differs from the declaration order below.
     */
    public static class CardValueBean implements Parcelable {
        public String linkUrl;
        public String imgUrl;
        public int height;
        public List<CardAdsImgsBean> cardAdsImgs;
        public String mainTitle;
        public String subTitle;
        public String scmId;

        public String listTitle;
        public int listType; //列表类型
        public String listVideoUrl;
        public String videoCover;

        public String operationTag;


        public List<CardAdsProductInfo> videoCardAdsProductInfoBOList;
        public int liveId;
        public String liveLinkUrl;
        public String collectionId;

        public List<CollectionFourAdsVOListBean> collectionFourAdsVOList;

        public String centerImgUrl;

        public int coverType;
        public String videoUrl;

        public List<String> images;


        /**
         * Reads in strict writeToParcel order: height first, then the image list, the titles, the
         * live fields and so on, down to collectionFourAdsVOList. Each typed list is rebuilt with
         * its element CREATOR and reads back as null if it was written as null.
         */
        public CardValueBean(Parcel in) {
            height = in.readInt();
            cardAdsImgs = in.createTypedArrayList(CardAdsImgsBean.CREATOR);
            mainTitle = in.readString();
            subTitle = in.readString();

            liveId = in.readInt();
            liveLinkUrl = in.readString();
            collectionId = in.readString();

            linkUrl = in.readString();
            coverType = in.readInt();
            videoUrl = in.readString();
            imgUrl = in.readString();

            listVideoUrl = in.readString();
            videoCover = in.readString();
            videoCardAdsProductInfoBOList = in.createTypedArrayList(CardAdsProductInfo.CREATOR);
            centerImgUrl = in.readString();
            operationTag = in.readString();

            // Read with createStringArrayList to match writeStringList. A null list comes back
            // null, and null entries inside the list stay null.
            images = in.createStringArrayList();

            // listType and listTitle come late in the stream even though they are declared early.
            // Moving them changes the byte layout and breaks existing readers.
            listType = in.readInt();
            listTitle = in.readString();
            scmId = in.readString();
            collectionFourAdsVOList = in.createTypedArrayList(CollectionFourAdsVOListBean.CREATOR);
        }


        /**
         * Returns 0 because none of the written values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nested lists use writeTypedList, which calls each element's own writeToParcel without
         * recording its class name. The reader therefore has to know the element type and supplies
         * it through that type's CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(height);
            dest.writeTypedList(cardAdsImgs);
            dest.writeString(mainTitle);
            dest.writeString(subTitle);
            dest.writeInt(liveId);
            dest.writeString(liveLinkUrl);
            dest.writeString(collectionId);

            dest.writeString(linkUrl);
            dest.writeInt(coverType);
            dest.writeString(videoUrl);
            dest.writeString(imgUrl);

            dest.writeString(listVideoUrl);
            dest.writeString(videoCover);
            dest.writeTypedList(videoCardAdsProductInfoBOList);
            dest.writeString(centerImgUrl);
            dest.writeString(operationTag);

            dest.writeStringList(images);
            dest.writeInt(listType);
            dest.writeString(listTitle);
            dest.writeString(scmId);
            dest.writeTypedList(collectionFourAdsVOList);
        }

        /**
         * Android finds this static field by name when a CardValueBean is read with
         * readParcelable, which is how ProductListBean restores cardValue. newArray returns an
         * array whose slots are all null.
         */
        public static final Creator<CardValueBean> CREATOR = new Creator<CardValueBean>() {
            @Override
            public CardValueBean createFromParcel(Parcel in) {
                return new CardValueBean(in);
            }

            @Override
            public CardValueBean[] newArray(int size) {
                return new CardValueBean[size];
            }
        };

        /**
         * One image in a card's cardAdsImgs list. linkUrl is written before imgUrl, the reverse of
         * the declaration order, and the constructor reads them in that same swapped order.
         */
        public static class CardAdsImgsBean implements Parcelable {

            public String imgUrl;
            public String linkUrl;
            public String mainTitle;
            public String subTitle;
            public String operationTag;

            /**
             * The five strings are read in the exact order writeToParcel writes them. Any null
             * string written comes back as null.
             */
            public CardAdsImgsBean(Parcel in) {
                linkUrl = in.readString();
                imgUrl = in.readString();
                mainTitle = in.readString();
                subTitle = in.readString();
                operationTag = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(linkUrl);
                dest.writeString(imgUrl);
                dest.writeString(mainTitle);
                dest.writeString(subTitle);
                dest.writeString(operationTag);
            }

            public static final Creator<CardAdsImgsBean> CREATOR = new Creator<CardAdsImgsBean>() {
                @Override
                public CardAdsImgsBean createFromParcel(Parcel in) {
                    return new CardAdsImgsBean(in);
                }

                @Override
                public CardAdsImgsBean[] newArray(int size) {
                    return new CardAdsImgsBean[size];
                }
            };
        }

        /**
         * Product shown on a video card and carried in videoCardAdsProductInfoBOList. productId is
         * its only non-string field and goes into the third slot as a long, between productName
         * and salePrice.
         */
        public static class CardAdsProductInfo implements Parcelable {


            public static final Creator<CardAdsProductInfo> CREATOR = new Creator<CardAdsProductInfo>() {
                @Override
                public CardAdsProductInfo createFromParcel(Parcel in) {
                    return new CardAdsProductInfo(in);
                }

                @Override
                public CardAdsProductInfo[] newArray(int size) {
                    return new CardAdsProductInfo[size];
                }
            };
            public String spuCode;
            public String productImgUrl;
            public String productName;
            public String salePrice;
            public String originPrice;
            public String businessTracking;
            public long productId;

            /**
             * The read order spuCode, productName, productId, salePrice, originPrice,
             * productImgUrl, businessTracking matches writeToParcel, not the field declarations.
             */
            public CardAdsProductInfo(Parcel in) {
                spuCode = in.readString();
                productName = in.readString();
                productId = in.readLong();
                salePrice = in.readString();
                originPrice = in.readString();
                productImgUrl = in.readString();
                businessTracking = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(spuCode);
                dest.writeString(productName);
                dest.writeLong(productId);
                dest.writeString(salePrice);
                dest.writeString(originPrice);
                dest.writeString(productImgUrl);
                dest.writeString(businessTracking);
            }

            /**
             * Returns the constant 901 whatever the fields hold, so every instance reports the
             * same item type.
             */
            public int getItemType() {
                return 901;
            }
        }
    }

    /**
     * Four-ad collection entry that appears both in ProductListBean and in CardValueBean.
     * productId is written first as a long and imgUrl second.
     */
    public static class CollectionFourAdsVOListBean implements Parcelable {

        public String imgUrl;

        public long productId;

        public CollectionFourAdsVOListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.productId);
            dest.writeString(this.imgUrl);
        }

        /**
         * Fills an existing instance, such as one made with the empty constructor, using the same
         * order as the Parcel constructor below. The two must stay identical.
         */
        public void readFromParcel(Parcel source) {
            this.productId = source.readLong();
            this.imgUrl = source.readString();
        }

        public CollectionFourAdsVOListBean(Parcel in) {
            this.productId = in.readLong();
            this.imgUrl = in.readString();
        }

        public static final Creator<CollectionFourAdsVOListBean> CREATOR = new Creator<CollectionFourAdsVOListBean>() {
            @Override
            public CollectionFourAdsVOListBean createFromParcel(Parcel source) {
                return new CollectionFourAdsVOListBean(source);
            }

            @Override
            public CollectionFourAdsVOListBean[] newArray(int size) {
                return new CollectionFourAdsVOListBean[size];
            }
        };
    }

    /**
     * Here productId is a String rather than the long used elsewhere, so it is written with
     * writeString. The four strings go out and come back in declaration order.
     */
    public static class SearchAdsProductInfo implements Parcelable {

        public String keyword;
        public String showName;
        public String productId;
        public String imgUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.keyword);
            dest.writeString(this.showName);
            dest.writeString(this.productId);
            dest.writeString(this.imgUrl);
        }

        public SearchAdsProductInfo(Parcel in) {
            this.keyword = in.readString();
            this.showName = in.readString();
            this.productId = in.readString();
            this.imgUrl = in.readString();
        }

        public static final Creator<SearchAdsProductInfo> CREATOR = new Creator<SearchAdsProductInfo>() {
            @Override
            public SearchAdsProductInfo createFromParcel(Parcel source) {
                return new SearchAdsProductInfo(source);
            }

            @Override
            public SearchAdsProductInfo[] newArray(int size) {
                return new SearchAdsProductInfo[size];
            }
        };
    }

    /**
     * Per-style data of a product. The parcel order differs from the declaration order: sort is
     * written after soldOut, isSelect as a single byte, then styleAttr, with the two typed lists
     * last. skuInfo is not written at all, so it is null after a round trip.
     */
    public static class ProductStyleBean implements Parcelable {
        public long styleId;
        public int sort;
        public String styleTitle;
        public String thumbImage;
        public String styleImage;
        public String salePrice;
        public String salePriceWithOutCurrency;
        public String originalPrice;
        public String leftUpTag;
        public String leftUpTagImgUrl;
        public long flashShoppingCountdown;
        public String inventoryBar;
        public int inventoryBarProgress;
        public int stockNum;
        public String linkUrl;
        public int soldOut;
        public boolean isSelect;
        public List<TagBean> tagsList;
        public List<ProductDetailBean.ProductStyleBean.ProductMediaBean> productMedia;
        public List<SkuInfoModel> skuInfo;
        public String styleAttr;

        public ProductStyleBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Parcel constructor below step for step. Any change to the write order needs
         * both readers updated, or later fields pick up the wrong values.
         */
        public void readFromParcel(Parcel source) {
            this.styleId = source.readLong();
            this.styleTitle = source.readString();
            this.thumbImage = source.readString();
            this.styleImage = source.readString();
            this.salePrice = source.readString();
            this.salePriceWithOutCurrency = source.readString();
            this.originalPrice = source.readString();
            this.leftUpTag = source.readString();
            this.leftUpTagImgUrl = source.readString();
            this.flashShoppingCountdown = source.readLong();
            this.inventoryBar = source.readString();
            this.inventoryBarProgress = source.readInt();
            this.stockNum = source.readInt();
            this.linkUrl = source.readString();
            this.soldOut = source.readInt();
            this.sort = source.readInt();
            // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0, so in
            // practice true is 1.
            this.isSelect = source.readByte() != 0;
            this.styleAttr = source.readString();
            this.tagsList = source.createTypedArrayList(TagBean.CREATOR);
            // Elements are built by the CREATOR of
            // ProductDetailBean.ProductStyleBean.ProductMediaBean. That type's reader must consume
            // exactly what its writeToParcel wrote, or the rest of the outer stream shifts.
            this.productMedia = source.createTypedArrayList(ProductDetailBean.ProductStyleBean.ProductMediaBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.styleId);
            dest.writeString(this.styleTitle);
            dest.writeString(this.thumbImage);
            dest.writeString(this.styleImage);
            dest.writeString(this.salePrice);
            dest.writeString(this.salePriceWithOutCurrency);
            dest.writeString(this.originalPrice);
            dest.writeString(this.leftUpTag);
            dest.writeString(this.leftUpTagImgUrl);
            dest.writeLong(this.flashShoppingCountdown);
            dest.writeString(this.inventoryBar);
            dest.writeInt(this.inventoryBarProgress);
            dest.writeInt(this.stockNum);
            dest.writeString(this.linkUrl);
            dest.writeInt(this.soldOut);
            dest.writeInt(this.sort);
            // A selected style is written as byte 1 and an unselected one as 0.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeString(this.styleAttr);
            dest.writeTypedList(this.tagsList);
            dest.writeTypedList(this.productMedia);
        }

        public ProductStyleBean(Parcel in) {
            this.styleId = in.readLong();
            this.styleTitle = in.readString();
            this.thumbImage = in.readString();
            this.styleImage = in.readString();
            this.salePrice = in.readString();
            this.salePriceWithOutCurrency = in.readString();
            this.originalPrice = in.readString();
            this.leftUpTag = in.readString();
            this.leftUpTagImgUrl = in.readString();
            this.flashShoppingCountdown = in.readLong();
            this.inventoryBar = in.readString();
            this.inventoryBarProgress = in.readInt();
            this.stockNum = in.readInt();
            this.linkUrl = in.readString();
            this.soldOut = in.readInt();
            this.sort = in.readInt();
            this.isSelect = in.readByte() != 0;
            this.styleAttr = in.readString();
            this.tagsList = in.createTypedArrayList(TagBean.CREATOR);
            this.productMedia = in.createTypedArrayList(ProductDetailBean.ProductStyleBean.ProductMediaBean.CREATOR);
        }


        public static final Creator<ProductStyleBean> CREATOR = new Creator<ProductStyleBean>() {
            @Override
            public ProductStyleBean createFromParcel(Parcel source) {
                return new ProductStyleBean(source);
            }

            @Override
            public ProductStyleBean[] newArray(int size) {
                return new ProductStyleBean[size];
            }
        };
    }

    /**
     * Parcelled as an int flag, size, skuCode and a long skuId, in that order, both by
     * writeToParcel and by the two read paths.
     */
    public static class SkipAddItemPopViewInfoBean implements Parcelable {
        public int skipAddItemPopView;
        public String size;
        public String skuCode;
        public long skuId;

        public SkipAddItemPopViewInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fills an existing instance in the same order as the Parcel constructor below. Keep both
         * in step with writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.skipAddItemPopView = source.readInt();
            this.size = source.readString();
            this.skuCode = source.readString();
            this.skuId = source.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.skipAddItemPopView);
            dest.writeString(this.size);
            dest.writeString(this.skuCode);
            dest.writeLong(this.skuId);
        }

        public SkipAddItemPopViewInfoBean(Parcel in) {
            this.skipAddItemPopView = in.readInt();
            this.size = in.readString();
            this.skuCode = in.readString();
            this.skuId = in.readLong();
        }

        public static final Creator<SkipAddItemPopViewInfoBean> CREATOR = new Creator<SkipAddItemPopViewInfoBean>() {
            @Override
            public SkipAddItemPopViewInfoBean createFromParcel(Parcel source) {
                return new SkipAddItemPopViewInfoBean(source);
            }

            @Override
            public SkipAddItemPopViewInfoBean[] newArray(int size) {
                return new SkipAddItemPopViewInfoBean[size];
            }
        };
    }

    /**
     * Sets the flags explicitly for entries built in code. Apart from isLogin being true, these
     * values equal the Java defaults, and flashShoppingCountdown starts at 0.
     */
    public ProductListBean() {
        this.isReported = false;
        this.isLogin = true;
        this.isEditSelete = false;
        this.isWishListFavor = false;
        this.isIntroBanner = false;
        this.isCountDown = false;
        this.flashShoppingCountdown = 0;
        this.checkedEasyBuy = false;
    }

    /**
     * 0 means no file descriptors are among the written contents, which holds for the nested beans
     * as well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills this existing instance from a parcel positioned at the start of a stream written by
     * writeToParcel, in exactly the same order as the Parcel constructor. A mismatch does not stop
     * with a clear error. Values simply land in the wrong fields from the first out-of-place read
     * onward.
     */
    public void readFromParcel(Parcel source) {
        this.isSoldOut = source.readByte() != 0;
        this.isReported = source.readByte() != 0;
        this.isComment = source.readByte() != 0;
        this.isCombination = source.readByte() != 0;
        // combinationBean, pageInfo, bannerImgSize, cardValue and introductionBean were written
        // with writeParcelable, which stores the class name first. Each is resolved here with its
        // own class's loader and can come back null.
        this.combinationBean = source.readParcelable(CombinationBean.class.getClassLoader());
        this.listTitle = source.readString();
        this.sceneName = source.readString();
        this.containerName = source.readString();
        this.pageName = source.readString();
        this.sectionId = source.readString();
        this.collectionId = source.readString();
        this.listType = source.readInt();
        this.pageInfo = source.readParcelable(PageInfoBean.class.getClassLoader());
        this.testId = source.readInt();
        this.requestId = source.readString();
        this.modelTitle = source.readInt();
        this.curveIconUrl = source.readString();
        this.unisexUrl = source.readString();
        this.listSource = source.readString();
        this.itemType = source.readInt();
        this.itemImgUrl = source.readString();
        this.first3dImgUrl = source.readString();
        this.bannerImgSize = source.readParcelable(ImgSizeBean.class.getClassLoader());
        this.itemLinkUrl = source.readString();
        this.productId = source.readLong();
        this.productName = source.readString();
        this.soldOut = source.readInt();
        this.isFavor = source.readInt();
        this.isRecommend = source.readByte() != 0;
        this.isSplitLineText = source.readByte() != 0;
        this.isShowTopSpace = source.readByte() != 0;
        this.isShowBottomSpace = source.readByte() != 0;
        this.isEmpty = source.readByte() != 0;
        // isLogin is overwritten from the stream here, so the true set by the no-argument
        // constructor does not survive a read.
        this.isLogin = source.readByte() != 0;
        this.isEmptyWithFilter = source.readByte() != 0;
        this.isEmptyWithSearch = source.readByte() != 0;
        this.isEmptyRecentlyViewed = source.readByte() != 0;
        this.searchStr = source.readString();
        this.isAdBanner = source.readByte() != 0;
        this.sellingOut = source.readInt();
        this.sellingOutDesc = source.readString();
        // Rebuilt with ProductStyleBean.CREATOR, which calls that class's Parcel constructor for
        // each element.
        this.productStyle = source.createTypedArrayList(ProductStyleBean.CREATOR);
        this.spuCode = source.readString();
        this.adSpuCode = source.readString();
        this.hotsalecount = source.readInt();
        this.moduleTitle = source.readInt();
        this.moduleId = source.readInt();
        this.productCategory = source.readString();
        this.productCategoryId = source.readInt();
        this.productHolderIndex = source.readInt();
        this.businessTracking = source.readString();
        this.liveProductIndex = source.readInt();
        // The count written by writeToParcel says how many key/value pairs follow. With a count of
        // 2 the loop reads key, value, key, value.
        int size = source.readInt();
        // A count of 0 still produces an empty map, never null.
        this.pointTracking = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String key = source.readString();
            String value = source.readString();
            // A repeated key would replace the earlier value, but a map written by writeToParcel
            // has unique keys, so every pair is kept.
            this.pointTracking.put(key, value);
        }
        // Read as a float to match writeFloat, and it sits between the map entries and cardValue.
        this.adsImageWidth = source.readFloat();
        this.cardValue = source.readParcelable(CardValueBean.class.getClassLoader());
        this.isWishListFavor = source.readByte() != 0;
        this.isIntroBanner = source.readByte() != 0;
        this.isCountDown = source.readByte() != 0;
        // The long countdown follows the isCountDown byte, matching the write order.
        this.flashShoppingCountdown = source.readLong();
        this.isEditSelete = source.readByte() != 0;
        this.introductionBean = source.readParcelable(BannerIntroductionBean.class.getClassLoader());
        this.searchAdsProductInfoList = source.createTypedArrayList(SearchAdsProductInfo.CREATOR);
        this.searchAdsTitle = source.readString();
        this.checkedEasyBuy = source.readByte() != 0;
        this.adsSpaceName = source.readString();
        // Last item in the stream. Anything added to writeToParcel after collectionFourAdsVOList
        // must also be read after this line, in both reading paths.
        this.collectionFourAdsVOList = source.createTypedArrayList(CollectionFourAdsVOListBean.CREATOR);
    }

    /**
     * Booleans go out as one byte each (1 or 0), ints, longs and floats at their natural size, and
     * strings with writeString, which allows null. Nested beans go through writeParcelable,
     * passing flags on, and lists through writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Starts the stream with four flag bytes. For example, isSoldOut true and the rest false
        // give bytes 1, 0, 0, 0.
        dest.writeByte(this.isSoldOut ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCombination ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the bean's own data, so a null
        // combinationBean is allowed and reads back as null.
        dest.writeParcelable(this.combinationBean, flags);
        dest.writeString(this.listTitle);
        dest.writeString(this.sceneName);
        dest.writeString(this.containerName);
        dest.writeString(this.pageName);
        dest.writeString(this.sectionId);
        dest.writeString(this.collectionId);
        dest.writeInt(this.listType);
        dest.writeParcelable(this.pageInfo, flags);
        dest.writeInt(this.testId);
        dest.writeString(this.requestId);
        dest.writeInt(this.modelTitle);
        dest.writeString(this.curveIconUrl);
        dest.writeString(this.unisexUrl);
        dest.writeString(this.listSource);
        dest.writeInt(this.itemType);
        dest.writeString(this.itemImgUrl);
        dest.writeString(this.first3dImgUrl);
        dest.writeParcelable(this.bannerImgSize, flags);
        dest.writeString(this.itemLinkUrl);
        dest.writeLong(this.productId);
        dest.writeString(this.productName);
        dest.writeInt(this.soldOut);
        dest.writeInt(this.isFavor);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSplitLineText ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowTopSpace ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowBottomSpace ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEmptyWithFilter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEmptyWithSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEmptyRecentlyViewed ? (byte) 1 : (byte) 0);
        dest.writeString(this.searchStr);
        dest.writeByte(this.isAdBanner ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sellingOut);
        dest.writeString(this.sellingOutDesc);
        // writeTypedList writes the element count and then each style's fields in place. A null
        // list is written as a marker that reads back as null.
        dest.writeTypedList(this.productStyle);
        dest.writeString(this.spuCode);
        dest.writeString(this.adSpuCode);
        dest.writeInt(this.hotsalecount);
        dest.writeInt(this.moduleTitle);
        dest.writeInt(this.moduleId);
        dest.writeString(this.productCategory);
        dest.writeInt(this.productCategoryId);
        dest.writeInt(this.productHolderIndex);
        dest.writeString(this.businessTracking);
        dest.writeInt(this.liveProductIndex);
        // A null pointTracking is written as an empty map, with a count of 0. The
        // entry count goes first so the reader knows how many key/value pairs follow. For example,
        // a map {"a"="1","b"="2"} is written as 2, then a, 1, b, 2 in iteration order.
        dest.writeInt(this.pointTracking == null ? 0 : this.pointTracking.size());
        if (this.pointTracking != null) {
            for (Map.Entry<String, String> entry : this.pointTracking.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeFloat(this.adsImageWidth);
        // Written with writeParcelable, so CardValueBean.CREATOR is found from the stored class
        // name when the entry is read.
        dest.writeParcelable(this.cardValue, flags);
        dest.writeByte(this.isWishListFavor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isIntroBanner ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCountDown ? (byte) 1 : (byte) 0);
        dest.writeLong(this.flashShoppingCountdown);
        dest.writeByte(this.isEditSelete ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.introductionBean, flags);
        dest.writeTypedList(this.searchAdsProductInfoList);
        dest.writeString(this.searchAdsTitle);
        dest.writeByte(this.checkedEasyBuy ? (byte) 1 : (byte) 0);
        dest.writeString(this.adsSpaceName);
        // Final write. New fields should be appended after this one and read in the same position
        // by both readers.
        dest.writeTypedList(this.collectionFourAdsVOList);
    }

    /**
     * Used by CREATOR. It repeats readFromParcel step for step, so a change to one reading path
     * must be copied to the other.
     */
    public ProductListBean(Parcel in) {
        this.isSoldOut = in.readByte() != 0;
        this.isReported = in.readByte() != 0;
        this.isComment = in.readByte() != 0;
        this.isCombination = in.readByte() != 0;
        this.combinationBean = in.readParcelable(CombinationBean.class.getClassLoader());
        this.listTitle = in.readString();
        this.sceneName = in.readString();
        this.containerName = in.readString();
        this.pageName = in.readString();
        this.sectionId = in.readString();
        this.collectionId = in.readString();
        this.listType = in.readInt();
        this.pageInfo = in.readParcelable(PageInfoBean.class.getClassLoader());
        this.testId = in.readInt();
        this.requestId = in.readString();
        this.modelTitle = in.readInt();
        this.curveIconUrl = in.readString();
        this.unisexUrl = in.readString();
        this.listSource = in.readString();
        this.itemType = in.readInt();
        this.itemImgUrl = in.readString();
        this.first3dImgUrl = in.readString();
        this.bannerImgSize = in.readParcelable(ImgSizeBean.class.getClassLoader());
        this.itemLinkUrl = in.readString();
        this.productId = in.readLong();
        this.productName = in.readString();
        this.soldOut = in.readInt();
        this.isFavor = in.readInt();
        this.isRecommend = in.readByte() != 0;
        this.isSplitLineText = in.readByte() != 0;
        this.isShowTopSpace = in.readByte() != 0;
        this.isShowBottomSpace = in.readByte() != 0;
        this.isEmpty = in.readByte() != 0;
        this.isLogin = in.readByte() != 0;
        this.isEmptyWithFilter = in.readByte() != 0;
        this.isEmptyWithSearch = in.readByte() != 0;
        this.isEmptyRecentlyViewed = in.readByte() != 0;
        this.searchStr = in.readString();
        this.isAdBanner = in.readByte() != 0;
        this.sellingOut = in.readInt();
        this.sellingOutDesc = in.readString();
        this.productStyle = in.createTypedArrayList(ProductStyleBean.CREATOR);
        this.spuCode = in.readString();
        this.adSpuCode = in.readString();
        this.hotsalecount = in.readInt();
        this.moduleTitle = in.readInt();
        this.moduleId = in.readInt();
        this.productCategory = in.readString();
        this.productCategoryId = in.readInt();
        this.productHolderIndex = in.readInt();
        this.businessTracking = in.readString();
        this.liveProductIndex = in.readInt();
        // Same map rebuild as in readFromParcel: the count comes first, then that many key/value
        // string pairs, into a newly created HashMap.
        int size = in.readInt();
        this.pointTracking = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            this.pointTracking.put(key, value);
        }
        this.adsImageWidth = in.readFloat();
        this.cardValue = in.readParcelable(CardValueBean.class.getClassLoader());
        this.isWishListFavor = in.readByte() != 0;
        this.isIntroBanner = in.readByte() != 0;
        this.isCountDown = in.readByte() != 0;
        this.flashShoppingCountdown = in.readLong();
        this.isEditSelete = in.readByte() != 0;
        this.introductionBean = in.readParcelable(BannerIntroductionBean.class.getClassLoader());
        this.searchAdsProductInfoList = in.createTypedArrayList(SearchAdsProductInfo.CREATOR);
        this.searchAdsTitle = in.readString();
        this.checkedEasyBuy = in.readByte() != 0;
        this.adsSpaceName = in.readString();
        this.collectionFourAdsVOList = in.createTypedArrayList(CollectionFourAdsVOListBean.CREATOR);
    }

    /**
     * Android needs this public static field to rebuild a ProductListBean from a parcel. It
     * delegates to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<ProductListBean> CREATOR = new Parcelable.Creator<ProductListBean>() {
        @Override
        public ProductListBean createFromParcel(Parcel source) {
            return new ProductListBean(source);
        }

        @Override
        public ProductListBean[] newArray(int size) {
            return new ProductListBean[size];
        }
    };
}
