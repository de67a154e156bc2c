/*
 * Plain holder for a paged coupon-list response. It has page info, a redeem count and coupon
 * entries, and an entry can carry a list of discount grades. Nothing here reads or checks the
 * fields, so meanings such as couponGroupFlag, showType or itemType come from the code that fills
 * and uses them.
 */
package com.solneno.ui.bean;

import java.util.List;

public class CouponNewListBean {

    public PageInfoBean pageInfo;
    public int redeemCouponNumber;
    public List<CouponListsBean> couponList;

    /**
     * Nested paging data for this response only. isBottom is an int, not a boolean.
     */
    public static class PageInfoBean {

        public int currentPage;
        public int totalPage;
        public int isBottom;
        public int totalSize;
    }

    /**
     * One coupon entry. Besides data from the response, it holds view-state fields such as
     * expandShow and itemType.
     */
    public static class CouponListsBean {

        public int couponGroupFlag;

        public List<CouponDiscountGradeListBean> couponDiscountGradeList;//渐进式优惠
        public boolean gradientCouponFlag; //是否是渐进式优惠

        public boolean expandShow;   //是否展开展示

        /*
        是否最高价值优惠券
         */
        public boolean maxBenefitCoupon;

        public String maxDiscountContent;


        public String couponUsingThreshold;
        public String validTimePeriod; //有效期
        public String couponBenefit;
        public String couponUsingTitle;
        public String couponUsingTips;
        public String couponCode;
        public String couponId;
        public String title;

        public int number;

        public List<String> couponLabel;

        public int showType;

        public int itemType;


        /**
         * One grade within a gradient coupon. gradeOrder is an int that can order the grades,
         * though nothing here sorts them.
         */
        public static class CouponDiscountGradeListBean {

            public String couponUsingThreshold;
            public int gradeOrder;
            public String couponBenefit;
            public String discountUsageDesc;
            public boolean showFlag;
            public String nextGradeDiscountRemindDesc;
            public String gradientCouponBenefitTitle;
            public String gradientCouponBenefitTitleIcon;
            public String maxDiscountDesc;

        }
    }
}
