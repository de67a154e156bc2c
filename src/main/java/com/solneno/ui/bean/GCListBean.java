/*
 * Groups one page of gift card results: paging numbers, the shop button display settings and the
 * list of cards. Each part is a nested static class holding plain public fields with no logic.
 */
package com.solneno.ui.bean;

import java.util.List;

public class GCListBean {

    public PageInfoBean pageInfo;
    public GiftCardShopDisplayBean giftCardShopDisplay;
    public List<GiftCardListBean> giftCardList;

    /**
     * Static nested classes need no outer GCListBean instance, so each part can be created on its
     * own.
     */
    public static class PageInfoBean {
        public int totalPage;
        public int currentPage;
    }

    public static class GiftCardShopDisplayBean {
        public String giftCardPageShopButtonMsg;
        public boolean showGiftCardShopButton;
        public String giftCardShopLink;
    }

    public static class GiftCardListBean {
        public String giftCardCode;
        public List<String> giftCardLabel;
        public int refundable;
        @ItemType
        public int itemType;
        public String giftCardValue;
        public String sceneAttribute;
        public String giftCardInternationalizationAmount;
        public String title;
        public String currencySymbol;
        public String validTimePeriod;
        public String notAvaliableReason;
        public String giftCardId;
        public int number;
    }
}
