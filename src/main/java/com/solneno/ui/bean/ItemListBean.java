/*
 * Describes one home page block: layout grid, titles, tab styling, time window, subscription and
 * login jump settings, and a list of collection items. It implements Serializable with a fixed
 * serialVersionUID, so it can be written out inside HomeBean. Keeping that value unchanged keeps
 * earlier serialized data readable after compatible field changes.
 */
package com.solneno.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 板块数据的封装
 */
public class ItemListBean implements Serializable {
    private static final long serialVersionUID = 4325941163380398821L;
    public int columnNum;
    public int rowNum;
    public String content;
    public String title;
    public int id;
    public String blockId;
    public String typeId;
    @ModelTitle
    public int modelTitle;
    public ExtraDataBean extraData;
    public List<CollectionItemsBean> collectionItems;
    public String afterLoginJumpUrl;
    public String fixedColor;
    @ModelTitle
    public int tabNum;
    @ModelTitle
    public int tabPosition;
    public String tabHighColor;
    public String tabDefaultColor;
    public String tabUniqId;
    public long countDownDate;//(long)	当前的时间
    public boolean continuePlay;
    @ItemBusinessType
    public String businessType;//业务类型，isAlreadySubscribe有值的时候则返回此参数
    @ItemViewType
    public int itemType;

    public int sort;
    public int subSort;

    public int listId;

    public String listTitle;

    public String anchorPointId;

    public int listType;

    public String defaultPictureUrl;
    public float coverWidth;
    public float coverHeight;
    public long getDataDate;
    public long startDate;
    public long endDate;

    public String isAlreadySubscribe;
    public int dateType;
    public String collectionId;
    public String afterSubscriptionJumpFlag;
    public String afterSubscriptionJumpUrl;
    public String afterLoginJumpFlag;
    public String tabTextAlign;

    public boolean hide;// 是否自动隐藏 默认是显示

    public int showNumCorner;// 是否显示商品列表的第几个 角标

    /**
     * Holds padding, offsets, size and background settings for the block. It is Serializable too,
     * because serializing an ItemListBean also writes this nested object.
     */
    public static class ExtraDataBean implements Serializable {
        private static final long serialVersionUID = -3725183779198007620L;
        public float paddingTop;
        public float paddingRight;
        public float paddingBottom;
        public float paddingLeft;
        public float verticalInnerPadding;
        public float horizontalInnerPadding;
        public float innerPadding;
        public float width;
        public float height;
        public String background;
        public String backgroundLinkUrl;
        public float offsetLeft;
        public float offsetRight;
    }

    /**
     * Starts false on every new instance. Because it is neither transient nor static, it is also
     * written when the object is serialized.
     */
    public boolean hasExposured = false;

}
