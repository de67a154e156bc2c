/*
 * Data holder for link content: one list of Item entries carrying image, tag, link, title, colour
 * and layout fields, and one list of ItemL entries that hold only a title.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment;

import java.util.List;

public class LinkBean {

    public List<Item> itemS;
    public List<ItemL> itemLS;


    public static class Item {

        public String imgUrl;
        public String tagImageUrl;
        public String linkType;        //0-产品集合页  1-活动页 2-contact us
        public String linkUrl;
        public String title;           //必须
        public String titleColor;
        public String titleBackgroundColor;
        public int tagImageWidth;
        public int tagImageHeight;
        public String categoryName;
        public String uuid;
        public String collectionId;
        public String tagType;
        /**
         * Unlike the other fields, itemLeft and itemRight are package-private, and they let one
         * Item nest two further Items.
         */
        Item itemLeft;        //左商品
        Item itemRight;       //右商品

        public String showType;     //小图（small） 或者大图（big）
        public String itemType;     //分割线什么的
        public String position;         //left,中间 center,右边right

        /**
         * Each new Item starts as not exposed; only code that sets this field changes it.
         */
        public boolean hasExposured = false;//是否曝光到页面

    }

    public static class ItemL {
        public String title;


    }
}
