/*
 * Holds plain constants for tagging events: int tags 1 to 23, string origin values for list and
 * detail, and three path strings; none of them carries any behavior.
 */
package com.solneno.network;

public class DataTag {

    public static final int PRODUCT_VIEW_OPEN = 1;//商品页面打开
    public static final int SKU_SELECT = 2;//选择颜色尺码
    public static final int CALL_CUSTOMER_SERVICE = 3;//点击联系我们

    public static final int CLICK_SHARE = 4;//点击分享
    public static final int PRODUCT_VIEW_LEAVE = 5;//离开商品页
    public static final int TOPIC_OPEN = 6;//专题页面停留
    public static final int TOPIC_LEAVE = 7;//专题页面离开
    public static final int MAIN_PAGE_OPEN = 8;//首页停留
    public static final int MAIN_PAGE_LEAVE = 9;//首页离开

    /**
     * The int tags run from 1 to 23 with no gaps, so a new tag takes 24 to stay unique.
     */
    public static final int ENTER_FROM_NEW_PRODUCT = 10;
    public static final int ENTER_FROM_HOT_PRODUCT = 11;//热销商品页进入详情页
    public static final int VIEW_BIG_IMAGE = 12;//查看大图
    public static final int BUY_PRODUCT = 13;//立即购买
    public static final int ADD_CART_BIG_IMAGE = 14;//大图加购
    public static final int ADD_CART_DETAIL_PAGE = 15;//详情页加购
    public static final int SHOW_AD = 16;//广告展示
    public static final int JUMP_AD = 17;//广告跳转
    public static final int FAVOUR_BUY = 18;//福利购
    public static final int PRODUCT_WISH = 19;//WISH list页面wish
    public static final int DETAIL_WISH = 20;//详情页 wish
    public static final int LIST_WISH = 21;//列表页 wish
    public static final int COLLECTION_WISH = 22;//收藏页 wish
    public static final int CART_WISH = 23;//购物车页 wish
    /**
     * These origins are Strings rather than ints, so they are compared with equals, not ==.
     */
    public static final String COME_LIST = "1";
    public static final String COME_DETAIL = "2";

    /**
     * path
     */
    public static final String ADD_CLOTHE_CART_WISH = "path_w";
    /**
     * The three path values are distinct strings, and a consumer can tell wish, big-image and
     * detail cart additions apart by them.
     */
    public static final String ADD_CLOTEH_CART_BIG = "path_l";
    public static final String ADD_CLOTHE_CART_DETAIL = "path_d";
}
