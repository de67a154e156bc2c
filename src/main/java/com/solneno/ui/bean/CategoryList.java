/*
 * Plain data holders with no parcel or serialization logic: a list of top-level categories, each
 * carrying link and display strings, an int sort value and a list of ChildrenBean. Nesting stops
 * at two levels, because ChildrenBean has no children list of its own.
 */
package com.solneno.ui.bean;

import java.util.List;

public class CategoryList {

    public List<CategoryListBean> categoryList;

    public static class CategoryListBean {
        public String categoryName;
        public String collectionId;
        public String itemType;
        public String linkType;
        public String linkUrl;
        public String scmId;
        public String showType;
        public String uuid;
        /**
         * Nothing in these classes orders entries by sort, so any ordering is up to the code that
         * reads this value.
         */
        public int sort;
        public List<ChildrenBean> children;
    }

    /**
     * Adds image and tag fields and colour strings to the link fields; the tag image size is held
     * as two ints.
     */
    public static class ChildrenBean {

        public String collectionId;
        public String imgUrl;
        public String inputUrl;
        public String itemType;
        public String linkType;
        public String linkUrl;
        public String scmId;
        public String showType;
        public String tagImageUrl;
        public String categoryName;
        public String tagType;
        public String titleBackgroundColor;
        public String titleColor;
        public String uuid;
        public int sort;
        public int tagImageHeight;
        public int tagImageWidth;
    }
}
