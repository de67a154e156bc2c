/*
 * A Serializable holder of many public display fields for one collection item, with no methods.
 * Java serialization writes every non-static, non-transient field, so all of them, including the
 * nested TitleStyle and the lists, are part of the serialized form.
 */
package com.solneno.ui.bean;

import com.solneno.ui.bean.activities.TitleStyle;

import java.io.Serializable;
import java.util.List;

public class CollectionItemsBean implements Serializable {
    /**
     * A fixed serialVersionUID lets previously serialized forms load after compatible field
     * changes; changing this number makes those forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 9141957106275904416L;
    public String collectionId;
    public int itemType;
    public String title;//合集标题
    public String titleHexColor;//标题颜色
    public String titleColor;//标题颜色
    public int type;
    public int moduleId;
    public String showUrl;
    public String anchorPointId;//锚点id
    public int sort;   //排序
    public int moduleTitle;
    public long productId;
    /**
     * The three long time fields are plain numbers; nothing here fixes their unit or converts
     * them.
     */
    public long dateTime;
    public long flashShoppingCountdown;
    public long countDownDate;
    public float width;
    public float height;
    public int styleType;
    public TitleStyle titleStyle;
    public boolean hasChangeEndTime;//是否已修改过结束时间。
    public String seeMore;
    public String subTitle;
    public String subTitleColor;
    /**
     * The boxed Float can be null, which lets "not set" be told apart from 0, unlike width and
     * height.
     */
    public Float titleFontSize;
    public String titleTextAlign;

    /**
     * isLimit and openStatus start as the string "0" rather than null, so they hold a value even
     * when nothing assigns them.
     */
    public String isLimit = "0";
    public String couponCode;
    public String couponId;
    public String leftUpTag;
    public String leftUpTagImgUrl;
    public String linkUrl;//点击跳转到页面
    public String calendar;
    public String calendarMouth;
    public String calendarDay;
    public String calendarOriginTime;
    public String cornerMarkColor;//角标的颜色
    public String inventoryBar;
    public int inventoryBarProgress;
    public String mainTitle;
    public String mainTitleColor;
    public String disabledShowUrl;
    public String openDoorShowUrl;
    public String limitProgressText;
    public String limitProgressTextColor;
    public int hasDynamic;
    public String slideContentPopupTitle;//弹窗标题。

    public String openStatus = "0";
    public String spuCode;
    public String colorNum;
    public String hasImg;
    public String hasTitle;
    public int showNum;
    public String sellingOut;
    public String sellingOutDesc;
    public int hasCornerMark;//判断是否显示角标
    public String bannerBgColor;
    public String numHexColor, numBgHexColor;
    public int componentType;
    /**
     * Serializing this object also serializes each element of this list and of productStyle, so
     * those element types must be Serializable or writeObject throws NotSerializableException.
     */
    public List<PersonalProductInfoBean> componentProductInfoList;
    /**
     * hasExposured starts false and, as it is not transient, is saved and restored along with the
     * other fields.
     */
    public boolean hasExposured = false;
    public int videoBgTransparent;
    public int videoShowControl;
    public String videoLinkUrl;
    public String videoCoverLinkUrl;
    public int videoAutoPlay;
    public int videoCustomScale;
    public int videoMuteIcon;
    public String videoScale;
    public float videoHigh;

    /**
     * A null list serializes as null, and an empty list serializes as empty; the two stay
     * distinct.
     */
    public List<ProductListBean.ProductStyleBean> productStyle;
    public String listSource;
    public String productName;
    public String productSpu;
    public String capsule;

    public String businessTracking;
    public int textShadowColor;
    public String productTopId;
    public String salePrice;
    public String originalPrice;

    public String scmId;

}
