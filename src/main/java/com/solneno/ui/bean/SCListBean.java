/*
 * Plain data for a page of store credit entries: the list of credits, the paging info and a URL
 * string. Unlike most beans in this package it is not Parcelable. Each credit entry carries
 * display strings, a type, a count, labels and two flags.
 */
package com.solneno.ui.bean;

import java.util.List;

public class SCListBean {
    public List<StoreCreditListBean> storeCreditList;
    public PageInfoBean pageInfo;
    public String jumpFissionPageUrl;

    public static class StoreCreditListBean {
        public String storeCreditId;
        public String storeCreditValue;
        public String currencySymbol;
        public String storeCreditInternationalizationAmount;
        public boolean isFirstAvailable;
        public String title;
        public String showContent;
        public int type;
        public String sceneAttribute;
        public String storeCreditCode;
        public int number;
        public String validTimePeriod;
        public String notAvailableReason;
        public int itemType;
        public List<String> storeCreditLabel;
        public boolean clickAble;
    }

    /**
     * Paging counters stored as ints. Nothing here checks currentPage against totalPage.
     */
    public static class PageInfoBean {
        public int currentPage;
        public int totalPage;
    }
}
