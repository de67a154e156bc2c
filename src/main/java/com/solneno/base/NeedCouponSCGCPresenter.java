/*
 * Declares what an order presenter must offer for choosing a coupon, SC, GC or balance card. It
 * covers setters that record the chosen item or its id and code, paged list fetches, code
 * application, and checks over mixed lists. Each fetch or apply method reports through a callback
 * type nested in the interactor class whose setter appears just before it, so implementations pair
 * the injected interactor with those calls.
 */
package com.solneno.base;

import com.solneno.ui.activity.order.BalanceCardInteractor;
import com.solneno.ui.activity.order.OrderCouponInteractor;
import com.solneno.ui.activity.order.OrderGCInteractor;
import com.solneno.ui.activity.order.OrderSCInteractor;
import com.solneno.ui.bean.CouponNewListBean;
import com.solneno.ui.bean.GCListBean;
import com.solneno.ui.bean.SCListBean;

import java.util.List;

public interface NeedCouponSCGCPresenter {
    void setSelectedAvailableSC(SCListBean.StoreCreditListBean store_credit_list_bean);
    void setSelectedAvailableBalanceCard(GCListBean.GiftCardListBean gc_list_bean);
    void setSelectedAvailableGC(GCListBean.GiftCardListBean gc_list_bean);
    void setSelectedAvailableCoupon(CouponNewListBean.CouponListsBean couponlistsbean);
    void refreshPageData();
    void setCouponId(String couponId);
    void setStoreCreditId(String idNum);
    void setGiftCardId(String idNum);
    void setStoreCreditCode(String storeCode);
    void setGiftCardCode(String giftCardCode);
    String getEntranceSource();
    /**
     * The listContains methods each take a raw List<Object>, so a single list can mix beans,
     * helper beans, strings and booleans.
     */
    boolean listContainsCouponListsBean(List<Object> datas);
    boolean listContainsCouponNewListHelperBean(List<Object> datas);
    boolean listContainsString(List<Object> datas);
    boolean listContainsBoolean(List<Object> datas);
    boolean listContainsSCListHelperBean(List<Object> datas);
    boolean listContainsStoreCreditListBean(List<Object> datas);
    boolean listContainsGCListHelperBean(List<Object> datas);
    boolean listContainsGiftCardListBean(List<Object> datas);
    boolean listContainsBalanceSCHelperBean(List<Object> datas);
    boolean listContainsBalanceSCListBean(List<Object> datas);
    boolean listContainsBalanceGCHelperBean(List<Object> datas);
    boolean listContainsBalanceGCListBean(List<Object> datas);

    void setOrderCouponInteractor(OrderCouponInteractor mCouponInteractor);

    /**
     * page and perpage drive paging; payType, couponCode and payData recur in the SC, GC and
     * balance-card fetches, while only this coupon fetch also takes orderFee.
     */
    void getCouponListData(int page, int perpage, int payType, String couponCode, String payData, String orderFee, OrderCouponInteractor.CouponListCallback callBack);

    void applyCouponCode(String coupon, String orderId, String storeId, OrderCouponInteractor.ApplyCouponCallback callBack);

    void setOrderSCInteractor(OrderSCInteractor mSCInteractor);

    void getSCListData(int page, int perpage, int payType, String couponCode, String payData, OrderSCInteractor.GetSCList callBack);

    void applySCCode(String coupon, String orderId, String storeId, BalanceCardInteractor.BalanceCallback callBack);

    void setOrderGCInteractor(OrderGCInteractor mOrderGCInteractor);

    void getGCListData(int page, int perpage, int payType, String couponCode, String payData, OrderGCInteractor.GetGCList callBack);

    void applyGCCode(String coupon, String orderId, String storeId, BalanceCardInteractor.BalanceCallback callBack);


    void setBalanceCardInteractor(BalanceCardInteractor mBalanceCardInteractor);

    void getBalanceCardListData(int page, int perpage, int payType, String couponCode, String payData, BalanceCardInteractor.GcListCallback callBack);

    /**
     * Unlike applySCCode and applyGCCode, this takes no order or store id, only the code and the
     * callback.
     */
    void applyBalanceCardCode(String coupon, BalanceCardInteractor.BalanceCallback callBack);
}
