/*
 * Defines the contract an order screen implements for coupons, gift cards and balance payment. An
 * implementer takes the user's picks, answers eligibility checks against a list of cached results,
 * starts coupon and balance requests whose answers come back through the interactor callback
 * types, and shows the resulting messages.
 */
package com.solneno.base;

import com.solneno.ui.activity.order.BalanceCardInteractor;
import com.solneno.ui.activity.order.OrderCouponInteractor;
import com.solneno.ui.bean.CouponNewListBean;
import com.solneno.ui.bean.GCListBean;

import java.util.List;

public interface CouponCardCallback {
    /**
     * Both bind methods have empty default bodies, so an implementer overrides them only when it
     * needs to keep the interactor it is given.
     */
    default void bindBalanceCardInteractor(BalanceCardInteractor interactor) {
    }

    default void bindOrderCouponInteractor(OrderCouponInteractor interactor) {
    }

    void onCouponSelected(CouponNewListBean.CouponListsBean coupon);

    void selectGiftCard(GCListBean.GiftCardListBean giftCard);

    void clearSelection();

    /**
     * Every check method takes the same untyped list, so each implementer decides how to read its
     * elements.
     */
    boolean isValidSelection(List<Object> cache);

    boolean isGiftCardApplicable(List<Object> cache);

    boolean isCouponApplicable(List<Object> cache);

    boolean isBalanceApplicable(List<Object> cache);

    boolean canUseCoupon(List<Object> cache);

    boolean checkCouponCodes(List<Object> cache);

    void applyCoupon(
            int orderReviewId,
            int couponId,
            int couponType,
            String couponCode,
            String orderType,
            String currencyCode,
            OrderCouponInteractor.CouponListCallback callback
    );

    void queryCoupons(
            String cartId,
            String orderType,
            String currencyCode,
            OrderCouponInteractor.ApplyCouponCallback callback
    );

    void payWithBalanceCard(
            int storeId,
            int orderId,
            int giftCardId,
            String giftCardCode,
            String orderType,
            BalanceCardInteractor.GcListCallback callback
    );

    void queryBalance( String orderType, BalanceCardInteractor.BalanceCallback callback);

    void refreshCoupons();

    boolean isPaymentAllowed(java.util.List<Object> cachedResults);

    boolean hasEligibleCoupons(java.util.List<Object> cachedResults);

    String getCurrencyCode();

    void showCouponMessage(String message);

    void showBalanceMessage(String message);


    void showCouponError(String message);
}
