/*
 * Routes the app's analytics events from screens to several reporting back ends through one shared
 * instance from getInstance. Most methods pass their arguments straight to
 * CompanyReportPointManager. Some also or instead call FirebaseAnalyticsHelper, AppsFlyerHelper,
 * ReportHelper, ReportPointManager or PushTokenManager, and many build a key-value map and send it
 * through reportEvent under a fixed event name. Product exposures are the one stateful path: each
 * exposure map goes to the company manager at once and is also buffered in reportData. That buffer
 * is uploaded to FirebaseAnalyticsHelper when ten items collect, or when a countdown callback,
 * registered by the first exposure, runs down to zero. initTracking calls init on the helpers, and
 * clearUserTrackingOnLogout passes logout to each of them.
 */
package com.solneno.manager;

import android.content.Context;
import android.text.TextUtils;

import app.support.CountDownManager;
import app.util2.AppUtils;
import app.util2.Logger2;

import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.ui.bean.AdsStrategyBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.kt.Product;
import com.solneno.ui.bean.kt.ProductDetailBeanV2;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackingFacade {
    /**
     * Volatile so that a thread passing getInstance's unlocked first check with a non-null value
     * also sees the fields the constructor wrote; double-checked locking depends on that
     * visibility.
     */
    public static volatile TrackingFacade instance;
    /**
     * Double-checked lazy creation. The unlocked check avoids taking the class monitor once the
     * instance exists. The second check inside the lock stops two threads that both saw null from
     * each building an instance.
     */
    public static TrackingFacade getInstance() {
        if (instance == null) {
            synchronized (TrackingFacade.class) {
                if (instance == null) {
                    instance = new TrackingFacade();
                }
            }
        }
        return instance;
    }
    /**
     * Asks the company manager to flush what it holds. It does not touch this class's reportData
     * buffer, which leaves through uploadExposures on its own count and tick schedule.
     */
    public void flushPendingReports() {
        CompanyReportPointManager.getInstance().flushPendingReports();
    }
    public void trackItemPosition(String name, int position, int count) {
        CompanyReportPointManager.getInstance().trackItemPosition(name, position, count);
    }
    public void trackPageLeave() {
        CompanyReportPointManager.getInstance().trackPageLeave();
    }
    /**
     * AppsFlyerHelper receives cartList and couponNum first, and then the company manager gets a
     * checkout-success call with no arguments. trackPurchase is the separate path that reaches
     * FirebaseAnalyticsHelper and ReportHelper with the full purchase data.
     */
    public void trackCheckoutSuccess(List<CartItemListBean> cartList, String currencyUnit, List<OrderFeeListBean> fees, String couponType, String couponNum) {
        AppsFlyerHelper.getInstance().trackCheckoutSuccess(cartList,couponNum);
        CompanyReportPointManager.getInstance().trackCheckoutSuccess();
    }
    public void trackFilterApplied(String type, String value, String source) {
        CompanyReportPointManager.getInstance().trackFilterApplied(type, value, source);
    }
    public void trackCouponView() {
        CompanyReportPointManager.getInstance().trackCouponView();
    }
    public void trackProductFavorite(String spuCode, String name, String price, String source, long productId) {
        CompanyReportPointManager.getInstance().trackProductFavorite(spuCode, name, price, source, productId);
    }
    /**
     * Only the company manager receives this switch. No method in this class reads it before
     * calling FirebaseAnalyticsHelper, AppsFlyerHelper or the exposure buffer.
     */
    public void setTrackingEnabled(boolean isEnabled) {
        CompanyReportPointManager.getInstance().setTrackingEnabled(isEnabled);
    }
    public void trackSearchKeyword(String keyword) {
        CompanyReportPointManager.getInstance().trackSearchKeyword(keyword);
    }
    public void trackBannerClick() {
        CompanyReportPointManager.getInstance().trackBannerClick();
    }
    public void trackTabSwitch(String tabName, String source, int index, int count) {
        CompanyReportPointManager.getInstance().trackTabSwitch(tabName, source, index, count);
    }
    public void trackCartOpen() {
        CompanyReportPointManager.getInstance().trackCartOpen();
    }
    /**
     * Sent to AppsFlyerHelper alone, with the list and currency unit as given. No company call is
     * made here.
     */
    public void trackCartItemsAdded(ArrayList<CartItemListBean> cartList, String currencyUnit) {
        AppsFlyerHelper.getInstance().trackCartItemsAdded(cartList,currencyUnit);
    }
    public void trackOrderStatus(String orderId, String status, String source, String extra) {
        CompanyReportPointManager.getInstance().trackOrderStatus(orderId, status, source, extra);
    }
    public void trackLoginAttempt(String type, String source, String result) {
        CompanyReportPointManager.getInstance().trackLoginAttempt(type, source, result);
    }
    public void trackShareClick() {
        CompanyReportPointManager.getInstance().trackShareClick();
    }
    public void trackPageEnterWithSource(String type, String source) {
        CompanyReportPointManager.getInstance().trackLoginAttempt(type, source, null);
    }
    public void trackSearchBarClick() {
        CompanyReportPointManager.getInstance().trackSearchBarClick();
    }
    public void trackReviewAction(String productId, String action, int rating) {
        CompanyReportPointManager.getInstance().trackReviewAction(productId, action, rating);
    }
    public void trackMenuOpen() {
        CompanyReportPointManager.getInstance().trackMenuOpen();
    }
    public void trackWishlistItem(String productId) {
        CompanyReportPointManager.getInstance().trackWishlistItem(productId);
    }
    public void trackAddressAction(String action, String source, String result) {
        CompanyReportPointManager.getInstance().trackAddressAction(action, source, result);
    }
    public void trackCouponUse(String couponId, String source, String result) {
        CompanyReportPointManager.getInstance().trackCouponUse(couponId, source, result);
    }
    public void trackProductShare(String productId) {
        CompanyReportPointManager.getInstance().trackProductShare(productId);
    }
    public void trackRegisterSource(String couponId, String source) {
        CompanyReportPointManager.getInstance().trackCouponUse(couponId, source, null);
    }
    public void trackPageCount(int count) {
        CompanyReportPointManager.getInstance().trackPageCount(count);
    }
    public void trackCategoryView() {
        CompanyReportPointManager.getInstance().trackCategoryView();
    }
    public void trackProductClickPosition(String productId, String listName, int position, int count) {
        CompanyReportPointManager.getInstance().trackProductClickPosition(productId, listName, position, count);
    }
    public void trackSearchResultsEmpty(String keyword) {
        CompanyReportPointManager.getInstance().trackSearchResultsEmpty(keyword);
    }
    public void trackNotificationOpen() {
        CompanyReportPointManager.getInstance().trackNotificationOpen();
    }
    public void trackBrandFollow(String brandId) {
        CompanyReportPointManager.getInstance().trackBrandFollow(brandId);
    }
    public void trackSizeGuide(String productId) {
        CompanyReportPointManager.getInstance().trackSizeGuide(productId);
    }
    public void trackDrawerOpen() {
        CompanyReportPointManager.getInstance().trackDrawerOpen();
    }
    public void trackFilterSelect(String type, String value) {
        CompanyReportPointManager.getInstance().trackFilterSelect(type, value);
    }
    public void trackSearchClear() {
        CompanyReportPointManager.getInstance().trackSearchClear();
    }
    public void trackTabChange(String tabName, int index) {
        CompanyReportPointManager.getInstance().trackTabChange(tabName, index);
    }
    public void trackListScroll(int position) {
        CompanyReportPointManager.getInstance().trackListScroll(position);
    }
    public void trackHomeRefresh() {
        CompanyReportPointManager.getInstance().trackHomeRefresh();
    }
    public void trackPaymentSelect(String method, String source) {
        CompanyReportPointManager.getInstance().trackPaymentSelect(method, source);
    }
    /**
     * Logout is passed on in a fixed order: PushTokenManager first, then the company manager,
     * which is the only one that gets the source, then FirebaseAnalyticsHelper and AppsFlyerHelper
     * with the user id. A new logout hook belongs in this sequence so that every back end hears
     * the same logout.
     */
    public void clearUserTrackingOnLogout(String userId, String source) {
        PushTokenManager.getInstance().onLogout();
        CompanyReportPointManager.getInstance().clearUserTrackingOnLogout(userId, source);
        FirebaseAnalyticsHelper.getInstance().onLogout(userId);
        AppsFlyerHelper.getInstance().onLogout(userId);
    }
    public void trackReviewSubmit(String productId) {
        CompanyReportPointManager.getInstance().trackReviewSubmit(productId);
    }
    public void trackOrderView(long orderId, String source) {
        CompanyReportPointManager.getInstance().trackOrderView(orderId, source);
    }
    /**
     * Reuses the company's generic trackUiPage with the fixed key "activity_page".
     * trackProductDetailView below does the same with "product_detail", so a new page of this kind
     * needs its own literal key.
     */
    public void trackActivityPageView() {
        CompanyReportPointManager.getInstance().trackUiPage("activity_page");
    }
    public void trackStockAlert(String productId) {
        CompanyReportPointManager.getInstance().trackStockAlert(productId);
    }
    public void trackPromoView(String source) {
        CompanyReportPointManager.getInstance().trackPromoView(source);
    }
    /**
     * Firebase and AppsFlyer get the same first three values, but their fourth slot differs.
     * FirebaseAnalyticsHelper gets syncAllCart, while AppsFlyerHelper gets productId as text, so
     * 1024 becomes "1024". No company call happens here; reportAddToCart and trackAddToCartDetail
     * are the methods that send company add-to-cart events.
     */
    public void trackAddToCart(long productId, String n, String pn, String orderByPriceHigh, String syncAllCart) {
        FirebaseAnalyticsHelper.getInstance().trackAddToCart(n,pn,orderByPriceHigh,syncAllCart);
        AppsFlyerHelper.getInstance().trackAddToCart(n,pn,orderByPriceHigh,String.valueOf(productId));
    }
    public void trackCartCheckout() {
        CompanyReportPointManager.getInstance().trackCartCheckout();
    }
    public void trackWishlistOpen() {
        CompanyReportPointManager.getInstance().trackWishlistOpen();
    }
    public void trackPaymentResult(String result) {
        CompanyReportPointManager.getInstance().trackPaymentResult(result);
    }
    public void trackFavoriteRemove(String productId) {
        CompanyReportPointManager.getInstance().trackFavoriteRemove(productId);
    }
    public void trackExposureSource(String source) {
        CompanyReportPointManager.getInstance().trackExposureSource(source);
    }
    public void trackProductDetailView() {
        CompanyReportPointManager.getInstance().trackUiPage("product_detail");
    }
    /**
     * Makes two company calls with identical arguments: trackProductDetailEvent first, then
     * reportProductDetailEvent. When the parameter list changes, both calls need the same ten
     * values in the same order.
     */
    public void trackProductDetailEvent(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        CompanyReportPointManager.getInstance().trackProductDetailEvent(sku,n,pn,orderByPriceHigh,productId,boutiqueId,syncAllCart,tagNames,isVipProduct,actualStock);
        CompanyReportPointManager.getInstance().reportProductDetailEvent(sku,n,pn,orderByPriceHigh,productId,boutiqueId,syncAllCart,tagNames,isVipProduct,actualStock);
    }
    public void trackToggle(String toggleName, boolean isEnabled) {
        CompanyReportPointManager.getInstance().trackToggle(toggleName, isEnabled);
    }
    public void trackNewsClick(String newsId) {
        CompanyReportPointManager.getInstance().trackNewsClick(newsId);
    }
    public void trackSortChange(String sortType, int index) {
        CompanyReportPointManager.getInstance().trackSortChange(sortType, index);
    }
    public void trackOrderListView() {
        CompanyReportPointManager.getInstance().trackOrderListView();
    }
    public void trackCommentView(String productId) {
        CompanyReportPointManager.getInstance().trackCommentView(productId);
    }
    public void trackCouponClaim(String couponId) {
        CompanyReportPointManager.getInstance().trackCouponClaim(couponId);
    }

    public void trackReportSubmit(String type, String content) {
        CompanyReportPointManager.getInstance().trackReportSubmit(type, content);
    }
    public void trackVipClick(String source, int level) {
        CompanyReportPointManager.getInstance().trackVipClick(source, level);
    }
    public void trackOrderEvent(String n, String pn, String orderByPriceHigh, String syncAllCart, long tagNames, long isVipProduct, String actualStock, String orderPath, String categoryGroup) {
        CompanyReportPointManager.getInstance().trackOrderEvent(n,pn,orderByPriceHigh,syncAllCart,tagNames,isVipProduct,actualStock,orderPath,categoryGroup);
    }
    public void trackSwitch(String name, boolean isEnabled) {
        CompanyReportPointManager.getInstance().trackSwitch(name, isEnabled);
    }
    public void trackCategorySelect(String categoryId) {
        CompanyReportPointManager.getInstance().trackCategorySelect(categoryId);
    }
    public void trackBannerView(String bannerId) {
        CompanyReportPointManager.getInstance().trackBannerView(bannerId);
    }
    public void trackRatingView(String productId) {
        CompanyReportPointManager.getInstance().trackRatingView(productId);
    }
    public void trackSearchSuggestion(String keyword, String suggestion, String source) {
        CompanyReportPointManager.getInstance().trackSearchSuggestion(keyword, suggestion, source);
    }
    public void trackPushClick(String messageId) {
        CompanyReportPointManager.getInstance().trackPushClick(messageId);
    }
    public void trackSignOut() {
        CompanyReportPointManager.getInstance().trackSignOut();
    }
    /**
     * Same two-call shape as trackProductDetailEvent, using the Action pair of company methods in
     * track-then-report order.
     */
    public void trackProductDetailAction(String sku, String n, String pn, String orderByPriceHigh, long productId, long boutiqueId, String syncAllCart, String tagNames, int isVipProduct, int actualStock) {
        CompanyReportPointManager.getInstance().trackProductDetailAction(sku,n,pn,orderByPriceHigh,productId,boutiqueId,syncAllCart,tagNames,isVipProduct,actualStock);
        CompanyReportPointManager.getInstance().reportProductDetailAction(sku,n,pn,orderByPriceHigh,productId,boutiqueId,syncAllCart,tagNames,isVipProduct,actualStock);
    }
    /**
     * FirebaseAnalyticsHelper is initialised and then started before AppsFlyerHelper is
     * initialised, both with the application instance from CiderApplication. The company manager's
     * initTracking runs last.
     */
    public void initTracking() {
        FirebaseAnalyticsHelper.getInstance().init(CiderApplication.getApplicationInstance());
        FirebaseAnalyticsHelper.getInstance().start();
        AppsFlyerHelper.getInstance().init(CiderApplication.getApplicationInstance());
        CompanyReportPointManager.getInstance().initTracking();
    }
    /**
     * FirebaseAnalyticsHelper receives n, pn and orderByPriceHigh. AppsFlyerHelper receives n,
     * productId as text and orderByPriceHigh, so pn does not reach AppsFlyer. trackFavoriteAdd and
     * trackProductFavorite are the company-side routes.
     */
    public void trackAddToFavorite(long productId, String n, String pn, String orderByPriceHigh) {
        FirebaseAnalyticsHelper.getInstance().trackAddToFavorite(n,pn,orderByPriceHigh);
        AppsFlyerHelper.getInstance().trackAddToFavorite(n,String.valueOf(productId),orderByPriceHigh);
    }
    public void trackAddressView() {
        CompanyReportPointManager.getInstance().trackAddressView();
    }
    public void trackMessageRead(String messageId, boolean isRead) {
        CompanyReportPointManager.getInstance().trackMessageRead(messageId, isRead);
    }
    public void trackBrowseHistory(String productId, String source) {
        CompanyReportPointManager.getInstance().trackBrowseHistory(productId, source);
    }
    public void trackShopView(String shopId) {
        CompanyReportPointManager.getInstance().trackShopView(shopId);
    }
    /**
     * The two overloads go to different managers. This one hands the OperationInfo object to
     * CompanyReportPointManager. The six-string overload below reports through
     * ReportPointManager.reportOperationPositionClick with its arguments in the given order.
     */
    public void trackOperationClick(OperationInfo operationInfo) {
        CompanyReportPointManager.getInstance().trackOperationClick(operationInfo);
    }
    public void trackOperationClick(String linkUrl, String pageTitle, String position, String type, String content, String image) {
        ReportPointManager.getInstance().reportOperationPositionClick(linkUrl, pageTitle, position, type, content, image);
    }
    /**
     * Wraps reportAddToCart, which puts the bean object itself, not its fields, under the key
     * "bean" in an add_to_cart event map.
     */
    public void trackAddToCart(ProductListBean bean) {
        reportAddToCart(bean);
    }
    /**
     * Same company call as reportRecommendAddCart further down. The two public names lead to one
     * reportQuickAddToShoppingBagEvent with identical arguments in identical order.
     */
    public void reportAddToCartDetail(String position, long productId, String spuCode, String productName, String source, String updateTime) {
        CompanyReportPointManager.getInstance().reportQuickAddToShoppingBagEvent(position, productId, spuCode, productName, source, updateTime);
    }
    public void trackLanguageChange(String language) {
        CompanyReportPointManager.getInstance().trackLanguageChange(language);
    }
    public void trackOrderCancelPay(String n, String pn, String orderByPriceHigh, String syncAllCart, String actualStock, long orderPath, long categoryGroup, String spuCode, String listTitle, int toolUsed) {
        // The raw actualStock string goes to trackOrderCancelPay. The report call that follows
        // gets a derived code in that slot instead.
        CompanyReportPointManager.getInstance().trackOrderCancelPay(n,pn,orderByPriceHigh,syncAllCart,actualStock,orderPath,categoryGroup,spuCode,listTitle,toolUsed);
        // TextUtils.equals handles null, so only the exact text "cancel" gives "2". Null, "",
        // "Cancel" or any other value gives "1".
        String selectedPayCode=TextUtils.equals(actualStock,"cancel")?"2":"1";
        CompanyReportPointManager.getInstance().reportOrderCancelPay(n,pn,orderByPriceHigh,syncAllCart,selectedPayCode,orderPath,categoryGroup,spuCode,listTitle,toolUsed);
    }
    public void trackGiftCard(String cardId, String amount, String source) {
        CompanyReportPointManager.getInstance().trackGiftCard(cardId, amount, source);
    }
    public void trackRedeem(String code, String result, String source) {
        CompanyReportPointManager.getInstance().trackRedeem(code, result, source);
    }
    public void trackOrderFilter() {
        CompanyReportPointManager.getInstance().trackOrderFilter();
    }
    public void trackCommentLike(long commentId, String productId, int count) {
        CompanyReportPointManager.getInstance().trackCommentLike(commentId, productId, count);
    }
    public void trackAddressSave() {
        CompanyReportPointManager.getInstance().trackAddressSave();
    }
    public void trackInviteShare(String channel) {
        CompanyReportPointManager.getInstance().trackInviteShare(channel);
    }
    public void trackGalleryOpen(int index, long productId) {
        CompanyReportPointManager.getInstance().trackGalleryOpen(index, productId);
    }
    public void trackPreferenceSet(String key, String value) {
        CompanyReportPointManager.getInstance().trackPreferenceSet(key, value);
    }
    public void trackAccountDelete() {
        CompanyReportPointManager.getInstance().trackAccountDelete();
    }
    public void trackContactUs(String type, String content, String source) {
        CompanyReportPointManager.getInstance().trackContactUs(type, content, source);
    }
    public void trackPaymentProvider(String provider, String method) {
        CompanyReportPointManager.getInstance().trackPaymentProvider(provider, method);
    }
    public void trackCheckoutReview() {
        CompanyReportPointManager.getInstance().trackCheckoutReview();
    }
    public void trackReturnRequest(String orderId) {
        CompanyReportPointManager.getInstance().trackReturnRequest(orderId);
    }
    public void trackExchangeView() {
        CompanyReportPointManager.getInstance().trackExchangeView();
    }
    public void trackSubscriptionClick(String source) {
        CompanyReportPointManager.getInstance().trackSubscriptionClick(source);
    }
    public void trackStockView(long productId, int stock, long skuId, int count) {
        CompanyReportPointManager.getInstance().trackStockView(productId, stock, skuId, count);
    }
    public void trackSizeChange(String productId, String size, String source) {
        CompanyReportPointManager.getInstance().trackSizeChange(productId, size, source);
    }
    public void trackLocaleSwitch() {
        CompanyReportPointManager.getInstance().trackLocaleSwitch();
    }
    public void trackHomeClick(String source) {
        CompanyReportPointManager.getInstance().trackHomeClick(source);
    }
    public void trackQuickBuy(String productId, String source) {
        CompanyReportPointManager.getInstance().trackQuickBuy(productId, source);
    }
    public void trackSortSelect() {
        CompanyReportPointManager.getInstance().trackSortSelect();
    }
    public void trackChatMessage(long chatId, String type, String content) {
        CompanyReportPointManager.getInstance().trackChatMessage(chatId, type, content);
    }
    public void trackCouponList(String source, int count, String type) {
        CompanyReportPointManager.getInstance().trackCouponList(source, count, type);
    }
    public void trackHelpCenter() {
        CompanyReportPointManager.getInstance().trackHelpCenter();
    }
    public void trackLiveView(long liveId, int index, long productId, int count) {
        CompanyReportPointManager.getInstance().trackLiveView(liveId, index, productId, count);
    }
    public void trackAdClick(String adId, String source) {
        CompanyReportPointManager.getInstance().trackAdClick(adId, source);
    }
    public void trackRecommendView(String type, String source) {
        CompanyReportPointManager.getInstance().trackRecommendView(type, source);
    }
    public void trackVoucher(String voucherId, String source) {
        CompanyReportPointManager.getInstance().trackVoucher(voucherId, source);
    }
    /**
     * Sets the company manager's upload condition only. uploadExposures hands buffered exposures
     * to FirebaseAnalyticsHelper without consulting this setting.
     */
    public void setUploadOnlyWifi(boolean isWifiOnly) {
        CompanyReportPointManager.getInstance().setUploadOnlyWifi(isWifiOnly);
    }
    /**
     * Changes the company manager's batch setting only. This class's batchSize field is a final 10
     * that governs the exposure buffer, and this call leaves it unchanged.
     */
    public void setBatchSize(int size) {
        CompanyReportPointManager.getInstance().setBatchSize(size);
    }
    public void trackCollectionView(long collectionId, String source) {
        CompanyReportPointManager.getInstance().trackCollectionView(collectionId, source);
    }
    public void trackTagClick(String tag) {
        CompanyReportPointManager.getInstance().trackTagClick(tag);
    }
    public void trackSearchHistory() {
        CompanyReportPointManager.getInstance().trackSearchHistory();
    }
    public void trackFeedView(long feedId, int index, long productId, int count) {
        CompanyReportPointManager.getInstance().trackFeedView(feedId, index, productId, count);
    }
    public void trackPriceOffer(boolean isFollowing, BigDecimal price, String productId, String spuCode, String currency, String source, String type, String label) {
        CompanyReportPointManager.getInstance().trackPriceOffer(isFollowing,price,productId,spuCode,currency,source,type,label);
    }
    public void trackCurrencyChange(String currency) {
        CompanyReportPointManager.getInstance().trackCurrencyChange(currency);
    }
    public void trackReviewOpen() {
        CompanyReportPointManager.getInstance().trackReviewOpen();
    }
    public void trackWishlistClear() {
        CompanyReportPointManager.getInstance().trackWishlistClear();
    }
    public void trackFollowView() {
        CompanyReportPointManager.getInstance().trackFollowView();
    }
    public void trackItemVisit(long productId, String source) {
        CompanyReportPointManager.getInstance().trackItemVisit(productId, source);
    }
    public void trackRelatedClick(String productId) {
        CompanyReportPointManager.getInstance().trackRelatedClick(productId);
    }
    public void trackAppRate() {
        CompanyReportPointManager.getInstance().trackAppRate();
    }
    public void trackMediaPlay(String mediaId, String type, int position, String source) {
        CompanyReportPointManager.getInstance().trackMediaPlay(mediaId, type, position, source);
    }
    public void trackPriceChange(String productId, BigDecimal price, String currency, String spuCode, String source, String type, String label, String extra) {
        CompanyReportPointManager.getInstance().trackPriceChange(productId,price,currency,spuCode,source,type,label,extra);
    }
    public void trackUnsubscribe() {
        CompanyReportPointManager.getInstance().trackUnsubscribe();
    }
    public void trackGuideView() {
        CompanyReportPointManager.getInstance().trackGuideView();
    }
    public void trackTipShow(String tip) {
        CompanyReportPointManager.getInstance().trackTipShow(tip);
    }
    public void trackPlanView(String planId, String source) {
        CompanyReportPointManager.getInstance().trackPlanView(planId, source);
    }
    public void trackRewardView(long rewardId, String type, int index, int count) {
        CompanyReportPointManager.getInstance().trackRewardView(rewardId, type, index, count);
    }
    public void trackSearchResultClick(String keyword) {
        CompanyReportPointManager.getInstance().trackSearchResultClick(keyword);
    }
    public void trackAdvertView() {
        CompanyReportPointManager.getInstance().trackAdvertView();
    }
    public void trackLabelClick(String label, String source) {
        CompanyReportPointManager.getInstance().trackLabelClick(label, source);
    }
    public void trackTagSelect(String tag, String source) {
        CompanyReportPointManager.getInstance().trackTagSelect(tag, source);
    }
    public void trackAddressDelete(String addressId) {
        CompanyReportPointManager.getInstance().trackAddressDelete(addressId);
    }
    public void trackBadgeView() {
        CompanyReportPointManager.getInstance().trackBadgeView();
    }
    public void trackQuestionnaire() {
        CompanyReportPointManager.getInstance().trackQuestionnaire();
    }
    public void trackSearchPage(String keyword, String source) {
        CompanyReportPointManager.getInstance().trackSearchPage(keyword, source);
    }
    public void trackFilterClick(String filter) {
        CompanyReportPointManager.getInstance().trackFilterClick(filter);
    }
    public void trackPosterShow(String posterId, String type, String source) {
        CompanyReportPointManager.getInstance().trackPosterShow(posterId, type, source);
    }
    public void trackVideoPlay(String videoId, String type, String source) {
        CompanyReportPointManager.getInstance().trackVideoPlay(videoId, type, source);
    }
    public void trackFollowClick(String targetId, String source) {
        CompanyReportPointManager.getInstance().trackFollowClick(targetId, source);
    }
    public void trackNearbyView() {
        CompanyReportPointManager.getInstance().trackNearbyView();
    }
    public void trackScanView() {
        CompanyReportPointManager.getInstance().trackScanView();
    }
    public void trackTrendView() {
        CompanyReportPointManager.getInstance().trackTrendView();
    }
    public void trackAudioPlay() {
        CompanyReportPointManager.getInstance().trackAudioPlay();
    }
    public void trackCategoryScroll(String categoryId) {
        CompanyReportPointManager.getInstance().trackCategoryScroll(categoryId);
    }
    public void trackKeywordClick(String keyword) {
        CompanyReportPointManager.getInstance().trackKeywordClick(keyword);
    }
    public void trackGuideSkip() {
        CompanyReportPointManager.getInstance().trackGuideSkip();
    }
    public void trackTagSearch(String tag, String keyword) {
        CompanyReportPointManager.getInstance().trackTagSearch(tag, keyword);
    }
    public void trackLinkOpen(String url, String source) {
        CompanyReportPointManager.getInstance().trackLinkOpen(url, source);
    }
    public void setPersonalization(boolean isEnabled) {
        CompanyReportPointManager.getInstance().setPersonalization(isEnabled);
    }
    public void trackSurveyView() {
        CompanyReportPointManager.getInstance().trackSurveyView();
    }
    public void trackActionDetail(String type, String action, String source, String extra) {
        CompanyReportPointManager.getInstance().trackActionDetail(type, action, source, extra);
    }
    public void trackSwitchView(String name, String source) {
        CompanyReportPointManager.getInstance().trackSwitchView(name, source);
    }
    public void trackSubscribe(String topic) {
        CompanyReportPointManager.getInstance().trackSubscribe(topic);
    }
    public void trackToggleOption(String option, boolean isEnabled, String source) {
        CompanyReportPointManager.getInstance().trackToggleOption(option, isEnabled, source);
    }
    public void trackRecommendBanner(String bannerId, String type, String source) {
        CompanyReportPointManager.getInstance().trackRecommendBanner(bannerId, type, source);
    }
    public void trackBrandView(String brandId, String source) {
        CompanyReportPointManager.getInstance().trackBrandView(brandId, source);
    }
    public void trackSourcePage(String source) {
        CompanyReportPointManager.getInstance().trackSourcePage(source);
    }
    public void setSafeMode(boolean isEnabled) {
        CompanyReportPointManager.getInstance().setSafeMode(isEnabled);
    }
    public void trackStoreView() {
        CompanyReportPointManager.getInstance().trackStoreView();
    }
    public void trackVersionCheck(String version) {
        CompanyReportPointManager.getInstance().trackVersionCheck(version);
    }
    public void trackImageZoom(String productId, String imageUrl) {
        CompanyReportPointManager.getInstance().trackImageZoom(productId, imageUrl);
    }
    public void trackSkuView(String skuId) {
        CompanyReportPointManager.getInstance().trackSkuView(skuId);
    }
    public void trackLocationView(String location) {
        CompanyReportPointManager.getInstance().trackLocationView(location);
    }
    public void trackCollectionClick(String collectionId) {
        CompanyReportPointManager.getInstance().trackCollectionClick(collectionId);
    }
    public void trackMemberAction(String action, String level, String source) {
        CompanyReportPointManager.getInstance().trackMemberAction(action, level, source);
    }
    public void trackQuickView(String productId, String source) {
        CompanyReportPointManager.getInstance().trackQuickView(productId, source);
    }
    public void trackSpecView(String productId) {
        CompanyReportPointManager.getInstance().trackSpecView(productId);
    }
    public void trackMoreView() {
        CompanyReportPointManager.getInstance().trackMoreView();
    }
    public void trackSearchSort() {
        CompanyReportPointManager.getInstance().trackSearchSort();
    }
    public void trackCouponApply(String couponId, String orderId, String result) {
        CompanyReportPointManager.getInstance().trackCouponApply(couponId, orderId, result);
    }
    public void trackPageScroll(int position, int count) {
        CompanyReportPointManager.getInstance().trackPageScroll(position, count);
    }
    public void trackPromotionView() {
        CompanyReportPointManager.getInstance().trackPromotionView();
    }
    public void trackWhatsNew(String type, String title, String source) {
        CompanyReportPointManager.getInstance().trackWhatsNew(type, title, source);
    }
    public void trackBundleClick(String bundleId, String type, String source) {
        CompanyReportPointManager.getInstance().trackBundleClick(bundleId, type, source);
    }
    public void trackTopicView(String topicId) {
        CompanyReportPointManager.getInstance().trackTopicView(topicId);
    }
    public void trackEventView(String eventId) {
        CompanyReportPointManager.getInstance().trackEventView(eventId);
    }
    public void trackBannerScroll() {
        CompanyReportPointManager.getInstance().trackBannerScroll();
    }
    public void trackTabView() {
        CompanyReportPointManager.getInstance().trackTabView();
    }
    public void trackLiveSelect(String liveId, String type, String source) {
        CompanyReportPointManager.getInstance().trackLiveSelect(liveId, type, source);
    }
    public void trackSlotView(int position) {
        CompanyReportPointManager.getInstance().trackSlotView(position);
    }
    public void trackDeepLink(String url) {
        CompanyReportPointManager.getInstance().trackDeepLink(url);
    }
    public void trackTabClick(String tabName, String type, String source) {
        CompanyReportPointManager.getInstance().trackTabClick(tabName, type, source);
    }
    public void trackPurchaseDetail(int n, String pn, int orderByPriceHigh, String syncAllCart, String tagNames) {
        CompanyReportPointManager.getInstance().trackPurchaseDetail(n,pn,orderByPriceHigh,syncAllCart,tagNames);
    }
    public void trackFeatureUse(String feature, String source) {
        CompanyReportPointManager.getInstance().trackFeatureUse(feature, source);
    }
    public void trackMenuClick(String menu) {
        CompanyReportPointManager.getInstance().trackMenuClick(menu);
    }
    public void trackWidgetView() {
        CompanyReportPointManager.getInstance().trackWidgetView();
    }
    public void trackTopView() {
        CompanyReportPointManager.getInstance().trackTopView();
    }
    public void setAutoTrack(boolean isEnabled) {
        CompanyReportPointManager.getInstance().setAutoTrack(isEnabled);
    }
    public void trackFeedRefresh() {
        CompanyReportPointManager.getInstance().trackFeedRefresh();
    }
    public void trackSectionView(String section) {
        CompanyReportPointManager.getInstance().trackSectionView(section);
    }
    public void trackPageDuration(String page, long duration) {
        CompanyReportPointManager.getInstance().trackPageDuration(page, duration);
    }
    public void trackRecommendItem(int position, String productId, String type, String source) {
        CompanyReportPointManager.getInstance().trackRecommendItem(position, productId, type, source);
    }
    /**
     * Sends a completed purchase to three reporters in order. FirebaseAnalyticsHelper gets fees
     * and couponType. AppsFlyerHelper gets a request id, couponNum and syncAllCart. ReportHelper's
     * static trackPurchase gets the context and couponNum. Each receives the cart list, currency
     * unit and channelStrategy.
     */
    public void trackPurchase(Context context, List<CartItemListBean> cartList,
                              String currencyUnit, List<OrderFeeListBean> fees,
                              String couponType, String couponNum, AdsStrategyBean channelStrategy,
                              String syncAllCart){
        // Joins the device id, the literal "_purchase_" and a fresh value from
        // AppUtils.generateUuid; device "D1" with "U9" gives "D1_purchase_U9". A new id is built
        // on every call, so two calls for one order carry two different ids. Only AppsFlyerHelper
        // receives it.
        String requestID= UserSession.getInstance().getDeviceId()+"_purchase_"+ AppUtils.generateUuid();
        FirebaseAnalyticsHelper.getInstance().trackPurchase(cartList, currencyUnit, fees, couponType,  channelStrategy);
        AppsFlyerHelper.getInstance().trackPurchase(requestID,cartList, currencyUnit, couponNum,channelStrategy,syncAllCart);
        ReportHelper.trackPurchase(context,cartList, currencyUnit,couponNum,channelStrategy);
    }
    public void trackOnboardingDone() {
        CompanyReportPointManager.getInstance().trackOnboardingDone();
    }
    public void trackHighlightView(String highlightId) {
        CompanyReportPointManager.getInstance().trackHighlightView(highlightId);
    }
    public void trackCartView() {
        CompanyReportPointManager.getInstance().trackCartView();
    }
    public void trackSearchResult(String keyword, String type, String count, String source) {
        CompanyReportPointManager.getInstance().trackSearchResult(keyword, type, count, source);
    }
    public void trackExpandView() {
        CompanyReportPointManager.getInstance().trackExpandView();
    }
    public void trackTimerView() {
        CompanyReportPointManager.getInstance().trackTimerView();
    }
    public void trackPopupShow(String popupId) {
        CompanyReportPointManager.getInstance().trackPopupShow(popupId);
    }
    public void trackCardView(String cardId) {
        CompanyReportPointManager.getInstance().trackCardView(cardId);
    }
    public void trackPullRefresh() {
        CompanyReportPointManager.getInstance().trackPullRefresh();
    }
    /**
     * The company method takes a trailing flag, which this entry point fixes to true.
     */
    public void trackFavoriteAdd(long productId, String name, String price, String source) {
        CompanyReportPointManager.getInstance().trackFavoriteAdd(productId, name, price, source, true);
    }
    public void trackAlertClick(String alertId) {
        CompanyReportPointManager.getInstance().trackAlertClick(alertId);
    }
    public void trackHomeView() {
        CompanyReportPointManager.getInstance().trackHomeView();
    }
    public void trackFlashSale() {
        CompanyReportPointManager.getInstance().trackFlashSale();
    }
    public void trackPromoClick() {
        CompanyReportPointManager.getInstance().trackPromoClick();
    }
    public void trackBadgeClick() {
        CompanyReportPointManager.getInstance().trackBadgeClick();
    }
    public void trackCheckoutStart() {
        CompanyReportPointManager.getInstance().trackCheckoutStart();
    }
    public void trackCartEdit() {
        CompanyReportPointManager.getInstance().trackCartEdit();
    }
    public void trackInviteView() {
        CompanyReportPointManager.getInstance().trackInviteView();
    }
    public void trackFavoriteRemoveItem(long productId, String name, String price, String source) {
        CompanyReportPointManager.getInstance().trackFavoriteRemoveItem(productId, name, price, source, true);
    }
    public void trackTrialView() {
        CompanyReportPointManager.getInstance().trackTrialView();
    }
    public void trackDealView(String dealId) {
        CompanyReportPointManager.getInstance().trackDealView(dealId);
    }
    public void trackRankingView() {
        CompanyReportPointManager.getInstance().trackRankingView();
    }
    public void trackWelcome() {
        CompanyReportPointManager.getInstance().trackWelcome();
    }
    public void trackCustomerService(String source) {
        CompanyReportPointManager.getInstance().trackCustomerService(source);
    }
    public void trackRecord() {
        CompanyReportPointManager.getInstance().trackRecord();
    }
    public void trackTimeline() {
        CompanyReportPointManager.getInstance().trackTimeline();
    }
    public void trackLibraryView() {
        CompanyReportPointManager.getInstance().trackLibraryView();
    }
    public void trackSearchResultShow(String price, String source) {
        CompanyReportPointManager.getInstance().trackFavoriteRemoveItem(0, null, price, source, false);
    }
    public void trackSettingsView() {
        CompanyReportPointManager.getInstance().trackSettingsView();
    }
    public void trackSizeView(String size) {
        CompanyReportPointManager.getInstance().trackSizeView(size);
    }
    public void trackCompare(String productId, String otherId) {
        CompanyReportPointManager.getInstance().trackCompare(productId, otherId);
    }
    public void trackGiftView() {
        CompanyReportPointManager.getInstance().trackGiftView();
    }
    public void trackSupportView(String source) {
        CompanyReportPointManager.getInstance().trackSupportView(source);
    }
    public void trackPreviewView() {
        CompanyReportPointManager.getInstance().trackPreviewView();
    }
    public void trackSettingChange(String setting) {
        CompanyReportPointManager.getInstance().trackSettingChange(setting);
    }
    public void trackReminderView() {
        CompanyReportPointManager.getInstance().trackReminderView();
    }
    public void trackProductLike(long productId, String name, String price, long skuId, String source) {
        CompanyReportPointManager.getInstance().trackProductLike(productId, name, price, skuId, source, true);
    }
    public void trackCommentPost(String productId, String content, String source) {
        CompanyReportPointManager.getInstance().trackCommentPost(productId, content, source);
    }
    /**
     * Threshold for the product exposure buffer. An upload happens when this many items are
     * buffered, and batchCount restarts from this value after every flush. Because it is final,
     * setBatchSize does not change it.
     */
    final int batchSize = 10;
    /**
     * Countdown listener, created by the first exposure call and registered with CountDownManager
     * at that point. Later exposure calls find it non-null and skip registration. Nothing in this
     * class unregisters it.
     */
    public CountDownManager.Callback callback;
    /**
     * Ticks left before a time-based flush. onTick lowers it by one, and both the tick flush and
     * the size flush reset it to batchSize. Example: with 3 items buffered and no further
     * exposures, the tenth tick takes it from 1 to 0 and those 3 items upload.
     */
    public int batchCount = batchSize;
    /**
     * Exposure maps waiting for FirebaseAnalyticsHelper. It is shared by trackProductExposure,
     * trackProductExposureWithActivity and the countdown callback. It is cleared right after each
     * upload call, so every batch starts empty.
     */
    public ArrayList<Map<String, Object>> reportData = new ArrayList<>();
    public void trackRefreshView() {
        CompanyReportPointManager.getInstance().trackRefreshView();
    }
    public void trackItemClick(String productId, String source) {
        CompanyReportPointManager.getInstance().trackItemClick(productId, source);
    }
    public void trackEmptyView() {
        CompanyReportPointManager.getInstance().trackEmptyView();
    }
    public void trackSheetOpen(String sheet) {
        CompanyReportPointManager.getInstance().trackSheetOpen(sheet);
    }
    public void trackInboxView() {
        CompanyReportPointManager.getInstance().trackInboxView();
    }
    public void trackRegionSelect(String region, String country, String source) {
        CompanyReportPointManager.getInstance().trackRegionSelect(region, country, source);
    }
    /**
     * Unpacks a ProductListBean into the positional arguments of the company trackProductListPage.
     * A null bean reports nothing.
     */
    public void trackProductListExposure(ProductListBean bean) {
        if (bean == null) return;
        int message = bean.listType;
        int nativeBanner = bean.modelTitle;
        int i = 0;
        PageInfoBean extra = bean.pageInfo;
        // A missing pageInfo leaves the page at 0 rather than failing. A bean with pageInfo null
        // and listType 2 is reported with listType 2 and page 0.
        if (extra != null) {
            i = extra.currentPage;
        }
        int itemCustomSize = i;
        String adpSite = bean.listTitle;
        int data = bean.productHolderIndex;
        String campaignId = bean.listSource;
        // Argument order follows trackProductListPage's parameters: listSource, listType,
        // modelTitle, page, productId, spuCode, listTitle, productHolderIndex in the index slot,
        // then businessTracking. The same nine slots are filled directly by trackProductListPage
        // further down.
        CompanyReportPointManager.getInstance().trackProductListPage(campaignId,message,nativeBanner,itemCustomSize,bean.productId,bean.spuCode,adpSite,data,bean.businessTracking);
    }
    public void trackProductView(String price, long skuId, String source) {
        CompanyReportPointManager.getInstance().trackProductLike(0, null, price, skuId, source, false);
    }
    public void trackAnnouncement() {
        CompanyReportPointManager.getInstance().trackAnnouncement();
    }
    public void trackHeroView() {
        CompanyReportPointManager.getInstance().trackHeroView();
    }
    public void trackNotifyClick(String messageId, String source) {
        CompanyReportPointManager.getInstance().trackNotifyClick(messageId, source);
    }
    public void trackCalendarView() {
        CompanyReportPointManager.getInstance().trackCalendarView();
    }
    public void trackOrderCreate(long orderId, String orderNo, String amount, String currency, String payMethod, String couponCode, String source, String extra) {
        CompanyReportPointManager.getInstance().trackOrderCreate(orderId, orderNo, amount, currency, payMethod, couponCode, source, extra);
    }
    public void trackPermission(boolean isGranted, String permission) {
        CompanyReportPointManager.getInstance().trackPermission(isGranted, permission);
    }
    public void trackPromoCode(String code) {
        CompanyReportPointManager.getInstance().trackPromoCode(code);
    }
    public void trackSkuSelect(String productId, long skuId, String color, String size, String price, String source) {
        CompanyReportPointManager.getInstance().trackSkuSelect(productId, skuId, color, size, price, source);
    }
    public void trackSaleView(String saleId) {
        CompanyReportPointManager.getInstance().trackSaleView(saleId);
    }
    public void trackGiftSend(String giftId) {
        CompanyReportPointManager.getInstance().trackGiftSend(giftId);
    }
    public void trackChatOpen() {
        CompanyReportPointManager.getInstance().trackChatOpen();
    }
    public void trackWishlistCount(long count) {
        CompanyReportPointManager.getInstance().trackWishlistCount(count);
    }
    public void trackSupportChat() {
        CompanyReportPointManager.getInstance().trackSupportChat();
    }
    public void trackMapView() {
        CompanyReportPointManager.getInstance().trackMapView();
    }
    public void trackConsent(boolean isGranted, String type, String source) {
        CompanyReportPointManager.getInstance().trackConsent(isGranted, type, source);
    }
    public void trackWebView(String url) {
        CompanyReportPointManager.getInstance().trackWebView(url);
    }
    public void trackLoginView() {
        CompanyReportPointManager.getInstance().trackLoginView();
    }
    public void trackTicketView() {
        CompanyReportPointManager.getInstance().trackTicketView();
    }
    public void trackFeatureFlag(String flag) {
        CompanyReportPointManager.getInstance().trackFeatureFlag(flag);
    }
    /**
     * Same as trackBranchLink with empty strings for campaignName and mediaSource, so the
     * link-properties JSON carries "" under campaign and media_source.
     */
    public void trackSearch(String channel, String campaign, String sourceUuid) {
        trackBranchLink(channel, campaign, sourceUuid, "", "");
    }
    public void trackTrendRank(int rank, String productId) {
        CompanyReportPointManager.getInstance().trackTrendRank(rank, productId);
    }
    public void trackProductFavoriteCount(long count) {
        CompanyReportPointManager.getInstance().trackProductFavoriteCount(count);
    }
    public void trackStepView(int step) {
        CompanyReportPointManager.getInstance().trackStepView(step);
    }
    public void trackBannerTap(String bannerId) {
        CompanyReportPointManager.getInstance().trackBannerTap(bannerId);
    }
    public void trackNotifySetting(boolean isEnabled, String type) {
        CompanyReportPointManager.getInstance().trackNotifySetting(isEnabled, type);
    }
    public void trackModalView() {
        CompanyReportPointManager.getInstance().trackModalView();
    }
    public void trackHistoryView() {
        CompanyReportPointManager.getInstance().trackHistoryView();
    }
    public void trackItemView(long productId, String name, String price, String source) {
        CompanyReportPointManager.getInstance().trackItemView(productId, name, price, source, true);
    }
    public void trackVariantSelect(int index) {
        CompanyReportPointManager.getInstance().trackVariantSelect(index);
    }
    /**
     * Reports link attribution two ways. The company trackBranchLink gets channel, campaign and
     * sourceUuid. reportLinkProperties gets a JSON string built from channel, campaign,
     * campaignName and mediaSource. sourceUuid is not part of that JSON.
     */
    public void trackBranchLink(String channel, String campaign, String sourceUuid, String campaignName, String mediaSource) {
        // Text used only for the log line. Channel "a", campaign "b" and sourceUuid "c" give
        // "channel:a;campaign:b;sourceUuid:c". Through string concatenation, a null part appears
        // as the word null.
        String JsonResult="channel:"+ channel+";campaign:"+campaign+
                ";sourceUuid:"+sourceUuid;
        Logger2.logData("Branch_initBranchLink_linkProperties, "+JsonResult);
        CompanyReportPointManager.getInstance().trackBranchLink(channel, campaign, sourceUuid);
        // The JSON keys differ from the parameter names: channel goes under custom_channel,
        // campaign under custom_campaign, campaignName under campaign, and mediaSource under
        // media_source.
        JsonObject sharerInfoJson=new JsonObject();
        sharerInfoJson.addProperty("custom_channel", channel);
        sharerInfoJson.addProperty("custom_campaign", campaign);
        sharerInfoJson.addProperty("campaign", campaignName);
        sharerInfoJson.addProperty("media_source", mediaSource);
        CompanyReportPointManager.getInstance().reportLinkProperties(sharerInfoJson.toString());
    }
    public void trackBoardView() {
        CompanyReportPointManager.getInstance().trackBoardView();
    }
    public void trackSplashView(String splashId, String type, String source) {
        CompanyReportPointManager.getInstance().trackSplashView(splashId, type, source);
    }
    public void trackCreditView() {
        CompanyReportPointManager.getInstance().trackCreditView();
    }
    public void trackRatingSubmit(String rating) {
        CompanyReportPointManager.getInstance().trackRatingSubmit(rating);
    }
    public void trackSwitchToggle(boolean isEnabled, String name) {
        CompanyReportPointManager.getInstance().trackSwitchToggle(isEnabled, name);
    }
    public void trackChannelView() {
        CompanyReportPointManager.getInstance().trackChannelView();
    }
    public void trackSaveView() {
        CompanyReportPointManager.getInstance().trackSaveView();
    }
    public void trackCouponClick(String price, String source) {
        CompanyReportPointManager.getInstance().trackItemView(0, null, price, source, false);
    }
    public void trackTutorialView() {
        CompanyReportPointManager.getInstance().trackTutorialView();
    }

    /**
     * Records one product exposure. The map goes to the company manager at once and is also
     * buffered for a batched FirebaseAnalyticsHelper upload. trackProductStyleExposure feeds this
     * method from a bean and a style.
     */
    public void trackProductExposure(long productId, String listTitle, String campaignId, String itemName, String price, String boutiqueId,
                                     int moduleId, String spuCode, int listType,
                                     int page, int itemType, String listSource, int position,
                                     String trackingParams){
        // The null check means only the first exposure call on this object registers a callback.
        // That one callback serves both exposure methods, since they share the callback,
        // batchCount and reportData fields.
        if(callback == null) {
            // 倒计时回调：计数归零时上报已缓存的曝光数据
            callback=new CountDownManager.Callback(){
                @Override
                public void onTick() {
                    // Each call through the CountDownManager registration reads and writes the
                    // same batchCount and reportData fields that the exposure methods change.
                    batchCount -= 1;
                    // Using <= rather than == still flushes if batchCount is already below zero
                    // when a tick arrives.
                    if (batchCount <= 0) {
                        // An empty buffer skips the upload but still resets the counter. Idle
                        // periods therefore make no FirebaseAnalyticsHelper calls and just restart
                        // the countdown.
                        if(reportData.size() > 0){
                            uploadExposures(reportData);
                            reportData.clear();
                        }
                        batchCount = batchSize;
                    }
                }
            };
            CountDownManager.getInstance().addCallback(callback);
        }
        // A new map per exposure. The buffer keeps references to these maps until upload, so one
        // map cannot be reused across calls.
        Map<String, Object> hashMap = new HashMap<>();
        // The key spu holds the numeric productId, boxed as a Long, while spuCode below holds the
        // spuCode string.
        hashMap.put("spu", productId);
        hashMap.put("itemName", itemName);
        // Position is stored twice: as text under itemIndex and as an int under index. Position 4
        // gives "4" and 4.
        hashMap.put("itemIndex", String.valueOf(position));
        hashMap.put("listTitle", listTitle);
        // A null or empty campaignId is reported as list id "0". Any other value passes through
        // unchanged.
        hashMap.put("listId", TextUtils.isEmpty(campaignId) ? "0" : campaignId);
        hashMap.put("price", price);
        // boutiqueId is stored under the key collectionId, and moduleId, listType, page and
        // itemType are stored as boxed ints.
        hashMap.put("collectionId", boutiqueId);
        hashMap.put("moduleId", moduleId);
        hashMap.put("spuCode", spuCode);
        hashMap.put("eventType", "product_exposure");
        hashMap.put("listType", listType);
        hashMap.put("page", page);
        hashMap.put("index", position);
        hashMap.put("itemType", itemType);
        // A null or empty listSource becomes "", so listSource is never null in the map.
        hashMap.put("listSource", TextUtils.isEmpty(listSource) ? "" : listSource);
        // PageTracker's attribution steps go in an extra map under attribution_analysis. The
        // company buildBusinessTracking combines that map with trackingParams, and its result is
        // stored under businessTracking.
        Map<String, Object> extra = new HashMap<>();
        extra.put("attribution_analysis", PageTracker.getStepsJson());
        hashMap.put("businessTracking", CompanyReportPointManager.getInstance().buildBusinessTracking(trackingParams, extra));
        // The session's lastUpdateTime is turned into text with String.valueOf and then passed
        // through orEmpty before it is stored.
        hashMap.put("operation_update_time", orEmpty(String.valueOf(SessionState.getInstance().lastUpdateTime)));
        // The company manager receives every exposure on its own. Only the FirebaseAnalyticsHelper
        // side is batched.
        CompanyReportPointManager.getInstance().trackProductExposure(hashMap);
        reportData.add(hashMap);
        // Size-based flush: the tenth buffered item triggers an upload of all ten, the buffer
        // empties, and the tick countdown restarts, so the next time-based flush is a full
        // countdown away. Example: ten exposures in a row upload together on the tenth call, and
        // an eleventh starts a new batch.
        if (reportData.size() >= batchSize) {
            uploadExposures(reportData);
            reportData.clear();
            batchCount = batchSize;
        }
    }
    /**
     * Null or empty input is ignored, so callers can flush without checking the buffer first. A
     * non-empty list goes to FirebaseAnalyticsHelper.trackProductExposures as one batch.
     */
    public void uploadExposures(ArrayList<Map<String, Object>> items) {
        if(items==null||items.size()==0) return;
        FirebaseAnalyticsHelper.getInstance().trackProductExposures(items);
    }
    public void trackAppUpdate() {
        CompanyReportPointManager.getInstance().trackAppUpdate();
    }
    public void trackBrandTap(String brandId) {
        CompanyReportPointManager.getInstance().trackBrandTap(brandId);
    }
    public void trackPageIndex(int index) {
        CompanyReportPointManager.getInstance().trackPageIndex(index);
    }
    public void trackLabelView(String label) {
        CompanyReportPointManager.getInstance().trackLabelView(label);
    }
    public void trackTagToggle(boolean isSelected, String tag) {
        CompanyReportPointManager.getInstance().trackTagToggle(isSelected, tag);
    }
    public void trackEventClick(String eventId, String source) {
        CompanyReportPointManager.getInstance().trackEventClick(eventId, source);
    }
    public void trackVisitLog(String page) {
        CompanyReportPointManager.getInstance().trackVisitLog(page);
    }
    public void trackFavoritesView(long productId, String name, String price, String source) {
        CompanyReportPointManager.getInstance().trackFavoritesView(productId, name, price, source, true);
    }
    public void trackUnreadView() {
        CompanyReportPointManager.getInstance().trackUnreadView();
    }
    /**
     * Adapts a list bean plus one style into trackProductExposure. productId becomes spu,
     * bean.listTitle fills listTitle, bean.collectionId fills both campaignId and boutiqueId,
     * productName is the item name, and the style's salePrice is the price. Null bean or style
     * reports nothing, and a missing pageInfo gives page 0. A null collectionId therefore yields
     * listId "0".
     */
    public void trackProductStyleExposure(ProductListBean bean, ProductListBean.ProductStyleBean styleBean, int position) {
        if (bean == null || styleBean == null) return;
        long spuId = bean.productId;
        String spuCode = bean.listTitle;
        String name = bean.collectionId;
        int currentPage = bean.pageInfo != null ? bean.pageInfo.currentPage : 0;
        trackProductExposure(spuId, spuCode, name,bean.productName,styleBean.salePrice,name,
                bean.moduleId,bean.spuCode,bean.listType,currentPage,
                bean.itemType,bean.listSource,position,bean.businessTracking);
    }
    public void trackLinkClick(String url) {
        CompanyReportPointManager.getInstance().trackLinkClick(url);
    }
    public void trackTagView(String tag) {
        CompanyReportPointManager.getInstance().trackTagView(tag);
    }
    public void trackHintView() {
        CompanyReportPointManager.getInstance().trackHintView();
    }
    /**
     * The company method takes a second string, which this entry point fixes to empty.
     */
    public void trackQuickAction(String action) {
        CompanyReportPointManager.getInstance().trackQuickAction(action, "");
    }
    /**
     * Shorthand for trackOperationBanner with an empty tag, false for the flag and an empty
     * creativeName. trackOperationEventWithFlag is the variant that lets callers set the last two.
     */
    public void trackOperationEvent(String safeLinkUrl, String campaignTitle, String eventPosition, String eventType, String imageUrl, String selectInfo) {
        trackOperationBanner(safeLinkUrl,campaignTitle,eventPosition,eventType,"",imageUrl,selectInfo,false,"");
    }
    public void trackSectionClick(String section) {
        CompanyReportPointManager.getInstance().trackSectionClick(section);
    }
    public void trackAccountView() {
        CompanyReportPointManager.getInstance().trackAccountView();
    }
    public void trackAdView(String price, String source) {
        CompanyReportPointManager.getInstance().trackFavoritesView(0L, null,price,source,false);
    }

    /**
     * Same buffering and reporting as trackProductExposure, plus an activity_id entry. Both
     * methods add to the same reportData, so one batch may mix maps with and without activity_id.
     */
    public void trackProductExposureWithActivity(long productId, String listTitle, String campaignId, String itemName, String price, String boutiqueId,
                                     int moduleId, String spuCode, int listType,
                                     int page, int itemType, String listSource, int position,
                                     String trackingParams, String activityId){
        // Same one-time registration as trackProductExposure. Whichever of the two methods runs
        // first creates the callback they share.
        if(callback == null) {
            // 倒计时回调：计数归零时上报已缓存的曝光数据
            callback=new CountDownManager.Callback(){
                @Override
                public void onTick() {
                    batchCount -= 1;
                    if (batchCount <= 0) {
                        if(reportData.size() > 0){
                            uploadExposures(reportData);
                            reportData.clear();
                        }
                        batchCount = batchSize;
                    }
                }
            };
            CountDownManager.getInstance().addCallback(callback);
        }
        Map<String, Object> hashMap = new HashMap<>();
        // activityId is stored as given, without orEmpty, so a null activityId stays null in the
        // map, unlike listSource.
        hashMap.put("activity_id", activityId);
        hashMap.put("spu", productId);
        hashMap.put("itemName", itemName);
        hashMap.put("itemIndex", String.valueOf(position));
        hashMap.put("listTitle", listTitle);
        hashMap.put("listId", TextUtils.isEmpty(campaignId) ? "0" : campaignId);
        hashMap.put("price", price);
        hashMap.put("collectionId", boutiqueId);
        hashMap.put("moduleId", moduleId);
        hashMap.put("spuCode", spuCode);
        hashMap.put("eventType", "product_exposure");
        hashMap.put("listType", listType);
        hashMap.put("page", page);
        hashMap.put("index", position);
        hashMap.put("itemType", itemType);
        hashMap.put("listSource", TextUtils.isEmpty(listSource) ? "" : listSource);
        Map<String, Object> extra = new HashMap<>();
        extra.put("attribution_analysis", PageTracker.getStepsJson());
        hashMap.put("businessTracking", CompanyReportPointManager.getInstance().buildBusinessTracking(trackingParams, extra));
        hashMap.put("operation_update_time", orEmpty(String.valueOf(SessionState.getInstance().lastUpdateTime)));
        CompanyReportPointManager.getInstance().trackProductExposure(hashMap);
        reportData.add(hashMap);
        // Same ten-item threshold as trackProductExposure. It counts items added by both exposure
        // methods together.
        if (reportData.size() >= batchSize) {
            uploadExposures(reportData);
            reportData.clear();
            batchCount = batchSize;
        }
    }

    public void trackItemSelect(String productId, String source) {
        CompanyReportPointManager.getInstance().trackItemSelect(productId, source);
    }
    public void trackListAction(String listId, String action, String type, String source) {
        CompanyReportPointManager.getInstance().trackListAction(listId, action, type, source);
    }
    public void trackIndexView(int index) {
        CompanyReportPointManager.getInstance().trackIndexView(index);
    }
    public void trackContentView(String content) {
        CompanyReportPointManager.getInstance().trackContentView(content);
    }
    /**
     * The company call takes the values in a different order from this method's parameters:
     * campaignTitle, eventType, tag, imageUrl, selectInfo, eventPosition, safeLinkUrl, and then
     * the flag and creativeName.
     */
    public void trackOperationBanner(String safeLinkUrl, String campaignTitle, String eventPosition, String eventType, String tag,
                                     String imageUrl, String selectInfo, boolean isEnable, String creativeName) {
        CompanyReportPointManager.getInstance().trackOperationBanner(campaignTitle,eventType,tag,imageUrl,selectInfo,eventPosition,safeLinkUrl,isEnable,creativeName);
    }
    public void trackEntryClick(String entry) {
        CompanyReportPointManager.getInstance().trackEntryClick(entry);
    }
    public void trackListView() {
        CompanyReportPointManager.getInstance().trackListView();
    }
    /**
     * Detailed address selection passes true as the trailing flag. The two-argument
     * trackAddressSelect further down sends 0L, null and false instead.
     */
    public void trackAddressSelectDetail(long addressId, String name, String value, String source) {
        CompanyReportPointManager.getInstance().trackAddressSelect(addressId, name, value, source, true);
    }

    /**
     * Style exposure with an activity id. The field mapping matches trackProductStyleExposure, but
     * the call goes through trackProductExposureWithActivity, so the map also carries activity_id.
     */
    public void trackProductStyleExposureWithActivity(ProductListBean bean, ProductListBean.ProductStyleBean styleBean, int position, String activityId) {
        if (bean == null || styleBean == null) return;
        long spuId = bean.productId;
        String spuCode = bean.listTitle;
        String name = bean.collectionId;
        int currentPage = bean.pageInfo != null ? bean.pageInfo.currentPage : 0;
        trackProductExposureWithActivity(spuId, spuCode, name,bean.productName,styleBean.salePrice,name,
            bean.moduleId,bean.spuCode,bean.listType,currentPage,
            bean.itemType,bean.listSource,position,bean.businessTracking, activityId);
    }

    public void trackPageShare(String url, String channel, String source) {
        CompanyReportPointManager.getInstance().trackPageShare(url, channel, source);
    }
    public void trackProductCompare(String productId, String otherId, String source) {
        CompanyReportPointManager.getInstance().trackProductCompare(productId, otherId, source);
    }
    public void trackMenuView() {
        CompanyReportPointManager.getInstance().trackMenuView();
    }
    public void trackBulkView() {
        CompanyReportPointManager.getInstance().trackBulkView();
    }
    /**
     * Like trackOperationEvent, but isEnable and creativeName pass through. The tag is still
     * empty.
     */
    public void trackOperationEventWithFlag(String safeLinkUrl, String campaignTitle, String eventPosition, String eventType,
                                    String imageUrl, String selectInfo, boolean isEnable, String creativeName) {
        trackOperationBanner(safeLinkUrl,campaignTitle,eventPosition,eventType,"",imageUrl,selectInfo,isEnable,creativeName);
    }
    public void trackRewardClaim(long rewardId) {
        CompanyReportPointManager.getInstance().trackRewardClaim(rewardId);
    }
    public void trackPaymentView() {
        CompanyReportPointManager.getInstance().trackPaymentView();
    }
    /**
     * Sends 0L as the id, null as the name and false as the trailing flag to the same company
     * method that trackAddressSelectDetail calls with true.
     */
    public void trackAddressSelect(String value, String source) {
        CompanyReportPointManager.getInstance().trackAddressSelect(0L, null,value,source,false);
    }
    public void trackAppClose() {
        CompanyReportPointManager.getInstance().trackAppClose();
    }
    public void trackCartRemoveItem(String productId) {
        CompanyReportPointManager.getInstance().trackCartRemoveItem(productId);
    }
    public void trackTopicClick(String topicId) {
        CompanyReportPointManager.getInstance().trackTopicClick(topicId);
    }
    public void trackNavView() {
        CompanyReportPointManager.getInstance().trackNavView();
    }
    public void trackCouponPanelShow(String source) {
        CompanyReportPointManager.getInstance().trackCouponPanelShow(source);
    }
    /**
     * Arguments are reordered for the company call in the same pattern as trackOperationBanner,
     * without the boolean flag.
     */
    public void trackShareEvent(String safeLinkUrl, String campaignTitle, String eventPosition, String eventType, String tag, String imageUrl, String selectInfo, String creativeName) {
        CompanyReportPointManager.getInstance().trackShareEvent(campaignTitle,eventType,tag,imageUrl,selectInfo,eventPosition,safeLinkUrl,creativeName);
    }
    public void trackPageError(String page) {
        CompanyReportPointManager.getInstance().trackPageError(page);
    }
    public void trackFilterReset(String type, String source) {
        CompanyReportPointManager.getInstance().trackFilterReset(type, source);
    }
    public void trackCartClear() {
        CompanyReportPointManager.getInstance().trackCartClear();
    }
    public void trackAppResume() {
        CompanyReportPointManager.getInstance().trackAppResume();
    }
    public void trackBrowseSave(String productId, String source) {
        CompanyReportPointManager.getInstance().trackBrowseSave(productId, source);
    }
    public void trackTabReselect() {
        CompanyReportPointManager.getInstance().trackTabReselect();
    }
    public void trackFeedbackView() {
        CompanyReportPointManager.getInstance().trackFeedbackView();
    }
    public void trackAdClose(int position) {
        CompanyReportPointManager.getInstance().trackAdClose(position);
    }
    /**
     * Goes through trackOperationDetail with an empty tag. By position, imageUrl lands in
     * operationContent, selectInfo in operationImage and campaignLabelInfo in operationUpdateTime.
     * isAllEmpty therefore checks safeLinkUrl, campaignTitle, eventPosition, eventType, the empty
     * tag and imageUrl, and drops the event when all of these are empty.
     */
    public void trackOperationCard(String safeLinkUrl, String campaignTitle, String eventPosition, String eventType, String imageUrl, String selectInfo, String campaignLabelInfo) {
        trackOperationDetail(safeLinkUrl,campaignTitle,eventPosition,eventType,"",imageUrl,selectInfo,campaignLabelInfo);
    }
    /**
     * Generic entry for a prebuilt parameter map and event name. trackReviewListTab is one caller
     * in this class, and it passes isImmediate as true.
     */
    public void trackMapEvent(Map<String, Object> params, String eventName, boolean isImmediate) {
        CompanyReportPointManager.getInstance().trackMapEvent(params, eventName, isImmediate);
    }
    public void trackBannerLoad(String bannerId) {
        CompanyReportPointManager.getInstance().trackBannerLoad(bannerId);
    }
    public void trackRecommendClickWithPosition(int position, String listTitle, String campaignId, String name, String price, String boutiqueId){
        CompanyReportPointManager.getInstance().trackRecommendClickWithPosition(position,listTitle,campaignId,name,price,boutiqueId);
    }

    /**
     * Returns true only when all six values are null or empty, which TextUtils.isEmpty treats
     * alike. The first non-empty value returns false at its check; with only type "banner" set,
     * the result is false. A whitespace value such as " " counts as non-empty.
     */
    public boolean isAllEmpty(String url,String title,String position,String type,String select,String creativeName){
        if(!TextUtils.isEmpty(url))return false;
        if(!TextUtils.isEmpty(title))return false;
        if(!TextUtils.isEmpty(position))return false;
        if(!TextUtils.isEmpty(type))return false;
        if(!TextUtils.isEmpty(select))return false;
        if(!TextUtils.isEmpty(creativeName))return false;
        return true;
    }
    public void trackTagRemove(String tag, String source) {
        CompanyReportPointManager.getInstance().trackTagRemove(tag, source);
    }
    public void trackLiveEnter() {
        CompanyReportPointManager.getInstance().trackLiveEnter();
    }
    public void trackCartSync() {
        CompanyReportPointManager.getInstance().trackCartSync();
    }
    public void trackSearchLog(String keyword, String source) {
        CompanyReportPointManager.getInstance().trackSearchLog(keyword, source);
    }
    /**
     * Builds an operation map and reports it, unless all six checked inputs are null or empty.
     * operationImage and operationUpdateTime are not part of that check, so values in them alone
     * are not reported.
     */
    public void trackOperationDetail(String linkUrl, String operationPageTitle, String operationPosition,
                             String operationType, String operationTag, String operationContent, String operationImage, String operationUpdateTime) {
        //如果必填参数都为空时不上报
        if(isAllEmpty(linkUrl,operationPageTitle,operationPosition,operationType,operationTag,operationContent))return;
        // Every value goes through orEmpty, so the map holds "" rather than null. Example: linkUrl
        // "x" with everything else null is reported with link_url "x" and seven empty strings.
        HashMap<String,Object> objectHashMap=new HashMap<>();
        objectHashMap.put("operationpage_title",orEmpty(operationPageTitle));
        objectHashMap.put("operation_type",orEmpty(operationType));
        objectHashMap.put("operation_tag",orEmpty(operationTag));
        objectHashMap.put("operation_content",orEmpty(operationContent));
        objectHashMap.put("operation_image",orEmpty(operationImage));
        objectHashMap.put("operation_position",orEmpty(operationPosition));
        objectHashMap.put("link_url",orEmpty(linkUrl));
        objectHashMap.put("operation_update_time", orEmpty(operationUpdateTime));
        CompanyReportPointManager.getInstance().trackOperation(objectHashMap);
    }

    public void trackSpotlightClick(String spotlightId) {
        CompanyReportPointManager.getInstance().trackSpotlightClick(spotlightId);
    }
    public void trackSubscribeClick(String topic) {
        CompanyReportPointManager.getInstance().trackSubscribeClick(topic);
    }
    public void trackRedeemView(String code, String type, String source) {
        CompanyReportPointManager.getInstance().trackRedeemView(code, type, source);
    }
    public void trackNotificationClick(String messageId) {
        CompanyReportPointManager.getInstance().trackNotificationClick(messageId);
    }
    public void trackSearchResultTap(String keyword, String productId) {
        CompanyReportPointManager.getInstance().trackSearchResultTap(keyword, productId);
    }
    public void trackFormSubmit(String formId, String name, String value, String type, String source) {
        CompanyReportPointManager.getInstance().trackFormSubmit(formId, name, value, type, source);
    }
    public void trackBatchSelect(String type, List<String> ids) {
        CompanyReportPointManager.getInstance().trackBatchSelect(type, ids);
    }
    public void trackCardSelect(String cardId) {
        CompanyReportPointManager.getInstance().trackCardSelect(cardId);
    }
    /**
     * Unlike trackOperationDetail, this has no all-empty check and always reports.
     */
    public void trackOperationMap(String linkUrl, String operationPageTitle, String operationPosition, String operationType,
                                  String operationContent, String operationImage, String activityId){
        // Because of orEmpty, none of the seven keys holds null. Unlike trackOperationDetail, this
        // map has no operation_tag or operation_update_time key.
        HashMap<String,Object> objectHashMap=new HashMap<>();
        objectHashMap.put("operationpage_title",orEmpty(operationPageTitle));
        objectHashMap.put("operation_type",orEmpty(operationType));
        objectHashMap.put("operation_content",orEmpty(operationContent));
        objectHashMap.put("operation_image",orEmpty(operationImage));
        objectHashMap.put("operation_position",orEmpty(operationPosition));
        objectHashMap.put("link_url",orEmpty(linkUrl));
        objectHashMap.put("activity_id",orEmpty(activityId));
        CompanyReportPointManager.getInstance().trackOperation(objectHashMap);
    }
    public void trackPageVisit(String page, String source) {
        CompanyReportPointManager.getInstance().trackPageVisit(page, source);
    }
    public void trackReturnClick(String orderId) {
        CompanyReportPointManager.getInstance().trackReturnClick(orderId);
    }
    public void trackVoteView(String voteId, String option, long startTime, long endTime, boolean isVoted) {
        CompanyReportPointManager.getInstance().trackVoteView(voteId, option, startTime, endTime, isVoted);
    }
    /**
     * Null and "" both become "", and every other string, including whitespace, comes back
     * unchanged: orEmpty(null) is "" and orEmpty(" ") is " ". Being final, it cannot be overridden
     * to change how the map builders normalise values.
     */
    public final String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
    public void trackSettingView(String setting) {
        CompanyReportPointManager.getInstance().trackSettingView(setting);
    }
    public void trackFieldChange(String field) {
        CompanyReportPointManager.getInstance().trackFieldChange(field);
    }
    public void trackHomeBannerView() {
        CompanyReportPointManager.getInstance().trackHomeBannerView();
    }
    public void trackInlineView(String id) {
        CompanyReportPointManager.getInstance().trackInlineView(id);
    }
    public void trackPromoTag(String campaignTitle, String eventPosition, String eventType, String imageUrl, String selectInfo,
                              String campaignLabelInfo, String xfireTeam, String trackingType, String xfireEventId) {
        CompanyReportPointManager.getInstance().trackPromoTag(campaignTitle,eventPosition,eventType,imageUrl,selectInfo,
                campaignLabelInfo,xfireTeam,trackingType,xfireEventId);
    }
    public void trackSnapshot() {
        CompanyReportPointManager.getInstance().trackSnapshot();
    }
    public void trackLinkDefault(String url) {
        CompanyReportPointManager.getInstance().trackLinkDefault(url);
    }
    public void trackFeedbackClick(String type, String content, String source, long time) {
        CompanyReportPointManager.getInstance().trackFeedbackClick(type, content, source, time);
    }
    public void trackLoginResult(boolean isSuccess, String type, String message) {
        CompanyReportPointManager.getInstance().trackLoginResult(isSuccess, type, message);
    }
    public void trackShowDetail(String productId) {
        CompanyReportPointManager.getInstance().trackShowDetail(productId);
    }
    public void trackSlotClick(String slot) {
        CompanyReportPointManager.getInstance().trackSlotClick(slot);
    }
    public void trackPageRestore() {
        CompanyReportPointManager.getInstance().trackPageRestore();
    }
    public void trackPageClose() {
        CompanyReportPointManager.getInstance().trackPageClose();
    }
    /**
     * This also reports with no empty check. It is the only operation map that carries
     * list_source, taken from listSource.
     */
    public void trackOperationLog(String operationType, String operationContent, String operationPosition,
                            String linkUrl, String operationImage, String operationPageTitle, String operationTag, String listSource,
                            String activityId) {
        // Nine keys, each normalised by orEmpty. This map includes operation_tag but, like
        // trackOperationMap, has no operation_update_time.
        HashMap<String,Object> objectHashMap=new HashMap<>();
        objectHashMap.put("operation_type",orEmpty(operationType));
        objectHashMap.put("operation_content",orEmpty(operationContent));
        objectHashMap.put("operation_position",orEmpty(operationPosition));
        objectHashMap.put("link_url",orEmpty(linkUrl));
        objectHashMap.put("operation_image",orEmpty(operationImage));
        objectHashMap.put("operationpage_title",orEmpty(operationPageTitle));
        objectHashMap.put("operation_tag",orEmpty(operationTag));
        objectHashMap.put("list_source",orEmpty(listSource));
        objectHashMap.put("activity_id", orEmpty(activityId));
        CompanyReportPointManager.getInstance().trackOperation(objectHashMap);
    }
    public void trackSellerView(String sellerId, String source) {
        CompanyReportPointManager.getInstance().trackSellerView(sellerId, source);
    }
    public void trackOrderAction(long orderId, String action, String status, int count, String source, String extra) {
        CompanyReportPointManager.getInstance().trackOrderAction(orderId, action, status, count, source, extra);
    }
    public void setDebugMode(boolean isEnabled) {
        CompanyReportPointManager.getInstance().setDebugMode(isEnabled);
    }
    public void trackScore(String productId, long skuId, float score, int count) {
        CompanyReportPointManager.getInstance().trackScore(productId, skuId, score, count);
    }
    public void trackCheckoutView() {
        CompanyReportPointManager.getInstance().trackCheckoutView();
    }
    public void trackPayView() {
        CompanyReportPointManager.getInstance().trackPayView();
    }
    public void trackReviewSheet() {
        CompanyReportPointManager.getInstance().trackReviewSheet();
    }
    public void trackRecommendFinish() {
        CompanyReportPointManager.getInstance().trackRecommendFinish();
    }
    public void trackMyListView(String listId, String source) {
        CompanyReportPointManager.getInstance().trackMyListView(listId, source);
    }
    public void trackBrowseComplete(String page) {
        CompanyReportPointManager.getInstance().trackBrowseComplete(page);
    }
    public void trackOrderCancel(long orderId, String reason, String status, int count, String source, String extra) {
        CompanyReportPointManager.getInstance().trackOrderCancel(orderId, reason, status, count, source, extra);
    }
    public void setNightMode(boolean isEnabled) {
        CompanyReportPointManager.getInstance().setNightMode(isEnabled);
    }
    public void trackHomeEnter() {
        CompanyReportPointManager.getInstance().trackHomeEnter();
    }
    public void trackCartNoteView(String note) {
        CompanyReportPointManager.getInstance().trackCartNoteView(note);
    }
    public void trackMoreClick() {
        CompanyReportPointManager.getInstance().trackMoreClick();
    }
    public void trackDialogView() {
        CompanyReportPointManager.getInstance().trackDialogView();
    }
    /**
     * Nothing is sent if either argument is null. Otherwise FirebaseAnalyticsHelper and then
     * AppsFlyerHelper get the same pair, and no company call is made.
     */
    public void trackCollectionExposure(CollectionItemsBean collection, ItemListBean item) {
        if (collection == null || item == null) return;
        FirebaseAnalyticsHelper.getInstance().trackCollectionExposure(collection, item);
        AppsFlyerHelper.getInstance().trackCollectionExposure(collection, item);
    }
    public void trackHeaderClick(String header, String source) {
        CompanyReportPointManager.getInstance().trackHeaderClick(header, source);
    }
    public void trackQuoteView(String quoteId) {
        CompanyReportPointManager.getInstance().trackQuoteView(quoteId);
    }
    /**
     * The two third-party helpers get only productId. The company manager, called last, also gets
     * the list position and source.
     */
    public void trackRemoveItem(int position, String productId, String source) {
        FirebaseAnalyticsHelper.getInstance().trackRemoveItem(productId);
        AppsFlyerHelper.getInstance().trackRemoveItem(productId);
        CompanyReportPointManager.getInstance().trackRemoveItem(position, productId, source);
    }
    public void trackBackPress() {
        CompanyReportPointManager.getInstance().trackBackPress();
    }
    public void trackPageShow() {
        CompanyReportPointManager.getInstance().trackPageShow();
    }
    public void trackSideMenuView() {
        CompanyReportPointManager.getInstance().trackSideMenuView();
    }
    public void trackReviewEdit() {
        CompanyReportPointManager.getInstance().trackReviewEdit();
    }
    public void trackSessionChange() {
        CompanyReportPointManager.getInstance().trackSessionChange();
    }
    public void trackVideoEnd() {
        CompanyReportPointManager.getInstance().trackVideoEnd();
    }
    public void trackBadgeTap(String badgeId) {
        CompanyReportPointManager.getInstance().trackBadgeTap(badgeId);
    }
    public void trackFooterView(String page) {
        CompanyReportPointManager.getInstance().trackFooterView(page);
    }
    public void trackSearchTypeChange(String type) {
        CompanyReportPointManager.getInstance().trackSearchTypeChange(type);
    }
    public void trackCartTotal() {
        CompanyReportPointManager.getInstance().trackCartTotal();
    }
    public void trackTabPosition(int position) {
        CompanyReportPointManager.getInstance().trackTabPosition(position);
    }
    public void trackCouponPanel() {
        CompanyReportPointManager.getInstance().trackCouponPanel();
    }
    public void trackHelpTap() {
        CompanyReportPointManager.getInstance().trackHelpTap();
    }
    public void trackPreviewTap(String productId) {
        CompanyReportPointManager.getInstance().trackPreviewTap(productId);
    }
    public void trackSettingsTap() {
        CompanyReportPointManager.getInstance().trackSettingsTap();
    }
    public void trackPlanSelect(String planId) {
        CompanyReportPointManager.getInstance().trackPlanSelect(planId);
    }
    public void trackDescriptionView(String productId) {
        CompanyReportPointManager.getInstance().trackDescriptionView(productId);
    }
    public void trackAddressEdit(String addressId) {
        CompanyReportPointManager.getInstance().trackAddressEdit(addressId);
    }
    public void trackHeaderView() {
        CompanyReportPointManager.getInstance().trackHeaderView();
    }
    public void trackSearchBarExposure(int nativeBanner, String adpSite, int message, String data,
                                       int kid, int womens, String name, String spu) {
        CompanyReportPointManager.getInstance().trackSearchBarExposure(nativeBanner, adpSite, message, data, kid, womens, name, spu);
    }
    public void trackStatusView(String status) {
        CompanyReportPointManager.getInstance().trackStatusView(status);
    }
    public void trackProfileView(String userId) {
        CompanyReportPointManager.getInstance().trackProfileView(userId);
    }
    public void trackWishlistRemove(String productId) {
        CompanyReportPointManager.getInstance().trackWishlistRemove(productId);
    }
    public void trackCouponApplied(String couponId) {
        CompanyReportPointManager.getInstance().trackCouponApplied(couponId);
    }
    public void trackFilterValueChange(String filter, String value) {
        CompanyReportPointManager.getInstance().trackFilterValueChange(filter, value);
    }

    /**
     * Direct route to the company list-page method. trackProductListExposure and
     * trackProductDetailPage fill the same nine slots from beans.
     */
    public void trackProductListPage(String listSource, int listType, int modelTitle, int page, long productId, String spuCode, String listTitle, int index, String businessTracking) {
        CompanyReportPointManager.getInstance().trackProductListPage(listSource, listType, modelTitle, page, productId, spuCode, listTitle, index, businessTracking);
    }
    public void trackReasonSelect(String reason, String source) {
        CompanyReportPointManager.getInstance().trackReasonSelect(reason, source);
    }
    public void trackSupportClick(String source) {
        CompanyReportPointManager.getInstance().trackSupportClick(source);
    }
    /**
     * Reports a shown product list to three back ends after working out a variants label from
     * listSource. A list that AppUtils.isListNotEmpty rejects returns before any call.
     */
    public void trackProductListShow(ArrayList<Product> products,String listSource, int listType) {
        if (!AppUtils.isListNotEmpty(products)) {
            return;
        }
        // variants is the first entry AppUtils.extractVersionNumbers returns for listSource, or
        // "0" when it returns none. If extraction yields ["3","12"], the label is "3".
        List<String> versionStr= AppUtils.extractVersionNumbers(listSource);
        String variants=AppUtils.isListNotEmpty(versionStr)? versionStr.get(0):"0";
        FirebaseAnalyticsHelper.getInstance().trackProductListShow(products,variants);
        AppsFlyerHelper.getInstance().trackProductListShow(products,variants);
        // The company manager gets listType in place of variants, while the two third-party
        // helpers above get variants and not listType.
        CompanyReportPointManager.getInstance().trackProductListShow(products,listType);
    }
    public void trackPreferenceView(String preference) {
        CompanyReportPointManager.getInstance().trackPreferenceView(preference);
    }
    public void trackHistoryClear(String type) {
        CompanyReportPointManager.getInstance().trackHistoryClear(type);
    }
    public void trackRefreshTrigger() {
        CompanyReportPointManager.getInstance().trackRefreshTrigger();
    }
    public void trackSizeSelect(String productId, String size, String source) {
        CompanyReportPointManager.getInstance().trackSizeSelect(productId, size, source);
    }
    public void trackTagFilter(String tag, String source) {
        CompanyReportPointManager.getInstance().trackTagFilter(tag, source);
    }
    public void trackMediaView(long mediaId, String source) {
        CompanyReportPointManager.getInstance().trackMediaView(mediaId, source);
    }
    public void trackTabSelectWithIndex(String tabName, int index, String source) {
        CompanyReportPointManager.getInstance().trackTabSelectWithIndex(tabName, index, source);
    }
    public void trackProfileEdit(String field) {
        CompanyReportPointManager.getInstance().trackProfileEdit(field);
    }
    public void trackEventDetail(String n, String pn, String orderByPriceHigh,
                                 int syncAllCart, String tagNames,
                                 int isVipProduct, long actualStock, long orderPath,
                                 int categoryGroup, int pageIndex, int maxCount, int campaignId, int holder, String sizeName) {
        CompanyReportPointManager.getInstance().trackEventDetail(n,pn,orderByPriceHigh,
                syncAllCart,tagNames,isVipProduct,actualStock,orderPath,categoryGroup,pageIndex,maxCount,campaignId,holder,sizeName);
    }
    public void trackPageStay(String page, String duration) {
        CompanyReportPointManager.getInstance().trackPageStay(page, duration);
    }
    public void trackOptionToggle(boolean isEnabled, String option) {
        CompanyReportPointManager.getInstance().trackOptionToggle(isEnabled, option);
    }
    public void trackCheckInView() {
        CompanyReportPointManager.getInstance().trackCheckInView();
    }
    public void trackPromotionRule(String ruleId, String type, String source) {
        CompanyReportPointManager.getInstance().trackPromotionRule(ruleId, type, source);
    }
    public void trackAlertView(String alertId) {
        CompanyReportPointManager.getInstance().trackAlertView(alertId);
    }
    public void trackProductDetailPage(int listPosition, int entryIndex, int entryPosition,
                                       ProductDetailBeanV2 detailsBean, String salePrice,
                                       String salePriceNoCurrency, String spuCode,
                                       long productId, String pageSource,
                                       String collectionId, int channelType,
                                       OperationInfo operationInfo, String referrer) {
        // A null detailsBean stops all four reports, since each of them reads from it.
        if (detailsBean == null) {
            return;
        }
        FirebaseAnalyticsHelper.getInstance().trackProductDetailPage(detailsBean, salePrice,salePriceNoCurrency,
                spuCode,pageSource,collectionId,channelType);
        // AppsFlyerHelper gets the product id from detailsBean and only the price without
        // currency. FirebaseAnalyticsHelper gets the whole bean and both price forms.
        AppsFlyerHelper.getInstance().trackProductDetailPage(detailsBean.getProductId(),salePriceNoCurrency,
                spuCode,pageSource,collectionId,channelType);
        // channelType is sent one-based as a string. Example: 0 gives "1" and 4 gives "5".
        CompanyReportPointManager.getInstance().reportProductDetailPageView(operationInfo, String.valueOf(channelType+1),detailsBean);
        // The operation info's listSource leads the list-page call. A null operationInfo or an
        // empty listSource gives "".
        String xfireSource = operationInfo != null && !TextUtils.isEmpty(operationInfo.listSource) ? operationInfo.listSource : "";
        // The arguments are positional against the company trackProductListPage: listPosition fills
        // the listType slot, entryIndex the modelTitle slot, entryPosition the page slot,
        // pageSource the listTitle slot, channelType the index slot, and referrer the
        // businessTracking slot.
        CompanyReportPointManager.getInstance().trackProductListPage(xfireSource, listPosition, entryIndex, entryPosition,
                detailsBean.getProductId(), spuCode,pageSource, channelType, referrer);

    }

    public void trackRankChange(String productId, int rank) {
        CompanyReportPointManager.getInstance().trackRankChange(productId, rank);
    }
    public void trackMarkerScore(String productId, long skuId, float score, int count) {
        CompanyReportPointManager.getInstance().trackMarkerScore(productId, skuId, score, count);
    }
    public void trackProductGrid(ArrayList<Product> products,int listIndex,int listType) {
        CompanyReportPointManager.getInstance().trackProductGrid(products,listIndex,listType);
    }
    public void trackBrandClick(String campaignTitle, String eventPosition) {
        CompanyReportPointManager.getInstance().trackBrandClick(campaignTitle, eventPosition);
    }
    public void trackInsightView() {
        CompanyReportPointManager.getInstance().trackInsightView();
    }
    public void trackCategoryClick(String categoryId) {
        CompanyReportPointManager.getInstance().trackCategoryClick(categoryId);
    }
    public void trackSearchFilterCount(String count) {
        CompanyReportPointManager.getInstance().trackSearchFilterCount(count);
    }
    public void trackOfferView(String offerId) {
        CompanyReportPointManager.getInstance().trackOfferView(offerId);
    }
    public void trackPageReload() {
        CompanyReportPointManager.getInstance().trackPageReload();
    }
    public void trackStageChange(int stage, String source) {
        CompanyReportPointManager.getInstance().trackStageChange(stage, source);
    }
    public void trackRatingScore(long productId, float score, int count) {
        CompanyReportPointManager.getInstance().trackRatingScore(productId, score, count);
    }
    public void trackProductListPosition(ArrayList<Product> products, int listIndex) {
        CompanyReportPointManager.getInstance().trackProductListPosition(products,listIndex);
    }
    public void trackKeywordSearch(String keyword, String source) {
        CompanyReportPointManager.getInstance().trackKeywordSearch(keyword, source);
    }
    public void trackUpsellView(String productId) {
        CompanyReportPointManager.getInstance().trackUpsellView(productId);
    }
    public void trackWidgetClick(String widgetId, String source) {
        CompanyReportPointManager.getInstance().trackWidgetClick(widgetId, source);
    }
    public void trackFeatureView(String feature) {
        CompanyReportPointManager.getInstance().trackFeatureView(feature);
    }
    public void trackCoverView() {
        CompanyReportPointManager.getInstance().trackCoverView();
    }
    public void trackSplashClose() {
        CompanyReportPointManager.getInstance().trackSplashClose();
    }
    public void trackDetailTab(int index, String tabName, String source) {
        CompanyReportPointManager.getInstance().trackDetailTab(index, tabName, source);
    }
    public void trackCardScore(String cardId, long skuId, float score, int count) {
        CompanyReportPointManager.getInstance().trackCardScore(cardId, skuId, score, count);
    }
    public void trackEventExposure(int listType, String listTitle, int moduleId, long productId, int page, int index, int itemType, String spuCode, String source) {
        CompanyReportPointManager.getInstance().trackEventExposure(listType, listTitle, moduleId, productId, page, index, itemType, spuCode, source);
    }
    public void trackBoxClick(String boxId, int index, int count) {
        CompanyReportPointManager.getInstance().trackBoxClick(boxId, index, count);
    }
    public void trackScrollTop(String page) {
        CompanyReportPointManager.getInstance().trackScrollTop(page);
    }
    public void trackBubbleView(String bubbleId) {
        CompanyReportPointManager.getInstance().trackBubbleView(bubbleId);
    }
    /**
     * Builds a one-entry map under category and sends it as review_list_tab_exposure through
     * trackMapEvent with isImmediate true. A null category is stored as null, which HashMap
     * allows.
     */
    public void trackReviewListTab(String category) {
        Map<String, Object> map = new HashMap<>();
        map.put("category", category);
        trackMapEvent(map, "review_list_tab_exposure", true);
    }
    public void trackGestureView() {
        CompanyReportPointManager.getInstance().trackGestureView();
    }
    public void trackFooterClick(long itemId, String source) {
        CompanyReportPointManager.getInstance().trackFooterClick(itemId, source);
    }
    public void trackPairView(String productId, String otherId, String source) {
        CompanyReportPointManager.getInstance().trackPairView(productId, otherId, source);
    }
    public void trackBlockView(String blockId) {
        CompanyReportPointManager.getInstance().trackBlockView(blockId);
    }
    /**
     * The company manager is called first with productId and source, then FirebaseAnalyticsHelper
     * and AppsFlyerHelper with productId alone.
     */
    public void trackRelatedView(String productId, String source) {
        CompanyReportPointManager.getInstance().trackRelatedView(productId,source);
        FirebaseAnalyticsHelper.getInstance().trackRelatedView(productId);
        AppsFlyerHelper.getInstance().trackRelatedView(productId);
    }
    public void trackBoxView(String boxId, int index, int count) {
        CompanyReportPointManager.getInstance().trackBoxView(boxId, index, count);
    }
    public void trackBadgeCount(int count) {
        CompanyReportPointManager.getInstance().trackBadgeCount(count);
    }
    public void trackOrderDetail(String orderId, String status, String amount, String currency, String payMethod, String source) {
        CompanyReportPointManager.getInstance().trackOrderDetail(orderId, status, amount, currency, payMethod, source);
    }
    public void trackShareView(String source) {
        CompanyReportPointManager.getInstance().trackShareView(source);
    }
    public void trackDrawerClose() {
        CompanyReportPointManager.getInstance().trackDrawerClose();
    }
    public void trackShowCode(long codeId, String code, String source) {
        CompanyReportPointManager.getInstance().trackShowCode(codeId, code, source);
    }
    public void trackCartAction(String sku,String n, String pn, String orderByPriceHigh, String syncAllCart) {
        CompanyReportPointManager.getInstance().trackCartAction(sku,n,pn,orderByPriceHigh,syncAllCart);
    }
    public void trackBannerExpose(String bannerId) {
        CompanyReportPointManager.getInstance().trackBannerExpose(bannerId);
    }

    /**
     * Public names here differ from the company method names they reach. This one goes to
     * reportConfirmReceiptPopupClick, and reportReceivingPopupShow below goes to
     * reportConfirmReceiptPopupView, so tracing an event means searching by the company name.
     */
    public void reportConfirmReceiptClick(String itemName, String orderId) {
        CompanyReportPointManager.getInstance().reportConfirmReceiptPopupClick(itemName, orderId);
    }
    public void reportReceivingPopupShow(String status, String orderId) {
        CompanyReportPointManager.getInstance().reportConfirmReceiptPopupView(status, orderId);
    }
    /**
     * Delivery-promise click and show reach the company's reportDeliveryPromiseModuleClick and
     * reportDeliveryPromiseModuleView, each with the page name.
     */
    public void reportDeliveryPromiseClick(String pageName) {
        CompanyReportPointManager.getInstance().reportDeliveryPromiseModuleClick(pageName);
    }
    public void reportDeliveryPromiseShow(String pageName) {
        CompanyReportPointManager.getInstance().reportDeliveryPromiseModuleView(pageName);
    }
    /**
     * Customer service clicks are reported through the company's reportLivechatClick with the page
     * source.
     */
    public void reportCustomerServiceClick(String pageSource) {
        CompanyReportPointManager.getInstance().reportLivechatClick(pageSource);
    }
    public void trackEditClick(String source) {
        CompanyReportPointManager.getInstance().reportCartBulkEditClick();
    }
    public void trackEditDoneClick() {
        CompanyReportPointManager.getInstance().reportCartBulkEditDoneClick();
    }
    public void trackSummaryClick() {
        CompanyReportPointManager.getInstance().reportCartSummaryClick();
    }
    /**
     * Checkout button clicks go to reportCartCheckoutButtonClick with the source.
     * trackCartCheckoutButtonClick further down is a separate map event,
     * cart_checkout_button_click, with no source.
     */
    public void trackCheckoutClick(String source) {
        CompanyReportPointManager.getInstance().reportCartCheckoutButtonClick(source);
    }
    public void trackPaymentClick(String source) {
        CompanyReportPointManager.getInstance().reportCartNewPaymentInfoClick(source);
    }
    /**
     * Color switches are reported through the company's reportSkuColorClick with the type string.
     */
    public void trackColorSwitch(String type) {
        CompanyReportPointManager.getInstance().reportSkuColorClick(type);
    }
    /**
     * UGC card clicks pass all ten values to reportUgcCardClick in order. trackPostLikeAction
     * below inserts an action after source and has no favorNumber.
     */
    public void trackPostClick(String image, String content, String updateTime, String source, long postId, long creatorId,
                               String moduleType, String operationType, int sorting, int favorNumber) {
        CompanyReportPointManager.getInstance().reportUgcCardClick(image, content, updateTime, source, postId, creatorId,
                moduleType, operationType, sorting, favorNumber);
    }
    public void trackPostLikeAction(String image, String content, String updateTime, String source, String action, long postId,
                                    long creatorId, String moduleType, String operationType, int sorting) {
        CompanyReportPointManager.getInstance().reportUgcCardLike(image, content, updateTime, source, action, postId, creatorId,
                moduleType, operationType, sorting);
    }
    /**
     * Identical to reportAddToCartDetail: both reach reportQuickAddToShoppingBagEvent with the
     * same six values.
     */
    public void reportRecommendAddCart(String position, long productId, String spuCode, String productName, String source, String updateTime) {
        CompanyReportPointManager.getInstance().reportQuickAddToShoppingBagEvent(position, productId, spuCode, productName, source, updateTime);
    }
    /**
     * Three methods share productParams and differ only in event name and in the third reportEvent
     * argument. recommend_quick_add_click and cart_recommend_add_cart pass true;
     * product_click_record passes false.
     */
    public void reportRecommendQuickAdd(ProductListBean bean) {
        Map<String, Object> params = productParams(bean);
        CompanyReportPointManager.getInstance().reportEvent(params, "recommend_quick_add_click", true);
    }
    public void trackRecommendAddCart(ProductListBean bean) {
        Map<String, Object> params = productParams(bean);
        CompanyReportPointManager.getInstance().reportEvent(params, "cart_recommend_add_cart", true);
    }
    public void recordClickedProduct(ProductListBean bean) {
        Map<String, Object> params = productParams(bean);
        CompanyReportPointManager.getInstance().reportEvent(params, "product_click_record", false);
    }
    /**
     * Builds product fields from the bean. A null bean yields an empty map, which the three
     * callers still pass to reportEvent, so those events carry no product fields.
     */
    public final Map<String, Object> productParams(ProductListBean bean) {
        Map<String, Object> params = new HashMap<>();
        if (bean != null) {
            // product_id holds the numeric productId and spu_code holds the spuCode string. These
            // are the same keys logProductClick and trackAddToCartDetail use, and businessTracking
            // keeps the key the exposure maps use.
            params.put("product_id", bean.productId);
            params.put("spu_code", bean.spuCode);
            params.put("product_name", bean.productName);
            params.put("list_title", bean.listTitle);
            params.put("businessTracking", bean.businessTracking);
        }
        return params;
    }
    /**
     * Alias for logProductClick with the same arguments in the same order.
     */
    public void trackRecommendItemClick(int position, long productId, String spuCode, String productName, String source, String updateTime) {
        logProductClick(position, productId, spuCode, productName, source, updateTime);
    }
    /**
     * Sends product_click with six keys. updateTime is stored as given under
     * operation_update_time, without the orEmpty normalisation that the operation maps apply.
     */
    public void logProductClick(int position, long productId, String spuCode, String productName, String source, String updateTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_position", position);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("product_name", productName);
        params.put("source", source);
        params.put("operation_update_time", updateTime);
        CompanyReportPointManager.getInstance().reportEvent(params, "product_click", true);
    }
    /**
     * page_enter and page_stay pass false as reportEvent's third argument, while most event maps
     * in this class pass true.
     */
    public void reportPageEnter(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "page_enter", false);
    }
    /**
     * stayDuration is stored as a long under stay_duration. trackPageDuration and trackPageStay
     * above are separate routes to the company manager's own page-duration methods.
     */
    public void reportPageStay(String pageName, long stayDuration) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", pageName);
        params.put("stay_duration", stayDuration);
        CompanyReportPointManager.getInstance().reportEvent(params, "page_stay", false);
    }
    /**
     * The cancel-order flow uses four events: menu view, menu click with the chosen item and
     * experiment group, dialog view with group and type, and dialog click with is_confirm.
     * order_id is the key all four share.
     */
    public void reportCancelMenuShow(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        CompanyReportPointManager.getInstance().reportEvent(params, "cancel_order_menu_view", true);
    }
    public void reportCancelMenuClick(String orderId, String itemName, String expGroup) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("item_name", itemName);
        params.put("exp_group", expGroup);
        CompanyReportPointManager.getInstance().reportEvent(params, "cancel_order_menu_click", true);
    }
    public void reportCancelDialogShow(String orderId, String expGroup, String expType) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("exp_group", expGroup);
        params.put("exp_type", expType);
        CompanyReportPointManager.getInstance().reportEvent(params, "cancel_order_dialog_view", true);
    }
    public void reportCancelDialogResult(String orderId, String confirmed, String expGroup, String expType) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // The confirmed value is stored as given under is_confirm; it is a string, not a boolean.
        params.put("is_confirm", confirmed);
        params.put("exp_group", expGroup);
        params.put("exp_type", expType);
        CompanyReportPointManager.getInstance().reportEvent(params, "cancel_order_dialog_click", true);
    }
    /**
     * Edit-size view and click each carry only order_id.
     */
    public void reportEditSizeShow(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        CompanyReportPointManager.getInstance().reportEvent(params, "order_edit_size_view", true);
    }
    public void reportEditSizeClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        CompanyReportPointManager.getInstance().reportEvent(params, "order_edit_size_click", true);
    }
    /**
     * Fee instruction view and click both store the fee key under item_name together with
     * page_source.
     */
    public void reportFeeInstructionShow(String feeKey, String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", feeKey);
        params.put("page_source", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "fee_instruction_view", true);
    }
    public void reportFeeInstructionClick(String feeKey, String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", feeKey);
        params.put("page_source", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "fee_instruction_click", true);
    }
    public void reportReceiptReminderShow(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "receipt_reminder_view", true);
    }
    /**
     * The user's choice is stored under item_name, the same key the fee and cancel-menu events use
     * for their item.
     */
    public void reportReceiptReminderClick(String pageSource, String choice) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        params.put("item_name", choice);
        CompanyReportPointManager.getInstance().reportEvent(params, "receipt_reminder_click", true);
    }
    public void reportSizeSubscribe(String popType, String spuCode, String categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pop_type", popType);
        params.put("spu_code", spuCode);
        params.put("category_id", categoryId);
        CompanyReportPointManager.getInstance().reportEvent(params, "size_subscribe_click", true);
    }
    /**
     * Passes a fresh empty map, so the event carries only its name, with false as the third
     * argument.
     */
    public void trackAddOnClick() {
        CompanyReportPointManager.getInstance().reportEvent(new HashMap<>(), "cart_add_on_click", false);
    }
    /**
     * The four counts arrive as strings and are stored as given under snake_case keys;
     * checkedCount "3" goes under checked_count.
     */
    public void trackCheckoutSummary(String source, String checkedCount, String preOrderCount, String fastShipCount, String lowStockCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", source);
        params.put("checked_count", checkedCount);
        params.put("preorder_count", preOrderCount);
        params.put("fastship_count", fastShipCount);
        params.put("lowstock_count", lowStockCount);
        CompanyReportPointManager.getInstance().reportEvent(params, "cart_checkout_summary", true);
    }
    public void trackCouponIndex(int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        CompanyReportPointManager.getInstance().reportEvent(params, "cart_coupon_tab_click", false);
    }
    public void trackTransInfoDialogAction(int pendingId, int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("pending_id", pendingId);
        params.put("action", action);
        CompanyReportPointManager.getInstance().reportEvent(params, "trans_info_dialog_action", false);
    }
    public void trackReviewSlider(String action, Object comment, int totalCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("total_count", totalCount);
        CompanyReportPointManager.getInstance().reportEvent(params, "review_slider", false);
    }
    /**
     * widget_click carries type and value under those keys, and reportEvent gets false.
     */
    public void widgetClickOrCategory(String type, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("value", value);
        CompanyReportPointManager.getInstance().reportEvent(params, "widget_click", false);
    }
    /**
     * Fourteen values go into add_to_cart_detail under snake_case keys, except trackingParams,
     * which lands under businessTracking, the same key productParams and the exposure maps use.
     */
    public void trackAddToCartDetail(String sku, String spuCode, String skuCode, int listType, String listTitle, int page,
                                     long productId, long skuId, int quantity, int position, int index, int addType,
                                     int source, String trackingParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku", sku);
        params.put("spu_code", spuCode);
        params.put("sku_code", skuCode);
        params.put("list_type", listType);
        params.put("list_title", listTitle);
        params.put("page", page);
        params.put("product_id", productId);
        params.put("sku_id", skuId);
        params.put("quantity", quantity);
        params.put("position", position);
        params.put("index", index);
        params.put("add_type", addType);
        params.put("source", source);
        params.put("businessTracking", trackingParams);
        CompanyReportPointManager.getInstance().reportEvent(params, "add_to_cart_detail", true);
    }

    // ---- Events pages send under these names; each goes to the company collection endpoint named
    // after the call, with the call's arguments. ----

    public void reportAddToCart(ProductListBean bean) {
        // The whole ProductListBean is put under bean, so the map holds the object rather than its
        // fields. A null bean is stored as null.
        Map<String, Object> params = new HashMap<>();
        params.put("bean", bean);
        CompanyReportPointManager.getInstance().reportEvent(params, "add_to_cart", true);
    }

    /**
     * Several events below, such as login_entry and the new-comer popup events, send an empty map,
     * so the event name alone identifies them.
     */
    public void reportLoginEntry() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "login_entry", true);
    }

    public void reportNewComerPopupClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "new_comer_popup_click", true);
    }

    public void reportNewComerPopupExposure() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "new_comer_popup_exposure", true);
    }

    /**
     * p0 to p3 and p5 keep positional key names, while the fifth value is stored under show_name.
     */
    public void reportOperationClick(String p0, String p1, String p2, String p3, String showName, String p5) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("show_name", showName);
        params.put("p5", p5);
        CompanyReportPointManager.getInstance().reportEvent(params, "operation_click", true);
    }

    /**
     * Seven named operation keys, with the boolean and the last string under the positional keys
     * p7 and p8.
     */
    public void reportOperationClickWithImage(String linkUrl, String operationPageTitle, String operationPosition, String operationType, String operationTag, String operationContent, String operationImage, boolean p7, String p8) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_url", linkUrl);
        params.put("operation_page_title", operationPageTitle);
        params.put("operation_position", operationPosition);
        params.put("operation_type", operationType);
        params.put("operation_tag", operationTag);
        params.put("operation_content", operationContent);
        params.put("operation_image", operationImage);
        params.put("p7", p7);
        params.put("p8", p8);
        CompanyReportPointManager.getInstance().reportEvent(params, "operation_click_with_image", true);
    }

    /**
     * operation_exposure is also sent by trackOperationExposure further down with a different key
     * set (link_url, page_title, pos_str and others). This one uses p0 to p6, with show_name in
     * the fifth slot.
     */
    public void reportOperationExposure(String p0, String p1, String p2, String p3, String showName, String p5, String p6) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("show_name", showName);
        params.put("p5", p5);
        params.put("p6", p6);
        CompanyReportPointManager.getInstance().reportEvent(params, "operation_exposure", true);
    }

    /**
     * This pay_result uses msg, imei, p2 and order_no. trackPayResult below sends the same event
     * name with msg, channel_id, p2 and order_name, so one event name arrives with two key sets.
     */
    public void reportPayResult(String msg, String imei, String result, String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", msg);
        params.put("imei", imei);
        params.put("p2", result);
        params.put("order_no", orderNo);
        CompanyReportPointManager.getInstance().reportEvent(params, "pay_result", true);
    }

    public void reportPicksForYouExposure() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "picks_for_you_exposure", true);
    }

    /**
     * link_url and show_url are named keys; the four values between them are stored as p1 to p4.
     */
    public void reportRecommendClick(String linkUrl, String p1, String p2, String p3, String p4, String showUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_url", linkUrl);
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", p3);
        params.put("p4", p4);
        params.put("show_url", showUrl);
        CompanyReportPointManager.getInstance().reportEvent(params, "recommend_click", true);
    }

    /**
     * Search bar click and exposure both store pageSource under p0, and search_button_click below
     * adds show_name.
     */
    public void reportSearchBarClick(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "search_bar_click", true);
    }

    public void reportSearchBarExposure(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "search_bar_exposure", true);
    }

    public void reportSearchButtonClick(String pageSource, String showName) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", pageSource);
        params.put("show_name", showName);
        CompanyReportPointManager.getInstance().reportEvent(params, "search_button_click", true);
    }

    public void trackAddressErrorDialogShown() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "address_error_dialog_shown", true);
    }

    /**
     * The address page view stores pageSource under p0, while address_submit, autofill_click and
     * autofill_shown use page_source. simple_code appears in all four.
     */
    public void trackAddressPageView(String pageSource, String simpleCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", pageSource);
        params.put("simple_code", simpleCode);
        CompanyReportPointManager.getInstance().reportEvent(params, "address_page_view", true);
    }

    public void trackAddressSubmit(String pageSource, String autofillFields, String simpleCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        params.put("autofill_fields", autofillFields);
        params.put("simple_code", simpleCode);
        CompanyReportPointManager.getInstance().reportEvent(params, "address_submit", true);
    }

    public void trackAddressSuggestDialogShown() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "address_suggest_dialog_shown", true);
    }

    /**
     * autofillSource goes under p1 in both the autofill click and the autofill shown event.
     */
    public void trackAutofillClick(String pageSource, String autofillSource, String simpleCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        params.put("p1", autofillSource);
        params.put("simple_code", simpleCode);
        CompanyReportPointManager.getInstance().reportEvent(params, "autofill_click", true);
    }

    public void trackAutofillShown(String pageSource, String autofillSource, String simpleCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_source", pageSource);
        params.put("p1", autofillSource);
        params.put("simple_code", simpleCode);
        CompanyReportPointManager.getInstance().reportEvent(params, "autofill_shown", true);
    }

    public void trackBackToCartClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "back_to_cart_click", true);
    }

    public void trackCountryInfo(String countryInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", countryInfo);
        CompanyReportPointManager.getInstance().reportEvent(params, "country_info", true);
    }

    /**
     * option is stored as a boxed Integer under p0 and pid as a Long.
     */
    public void trackFeedMoreOption(int option, long pid) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", option);
        params.put("pid", pid);
        CompanyReportPointManager.getInstance().reportEvent(params, "feed_more_option", true);
    }

    /**
     * Uses the operation keys of reportOperationClickWithImage, with the last value under p6
     * instead of an image and a flag.
     */
    public void trackFloatIconExposure(String linkUrl, String operationPageTitle, String operationPosition, String operationType, String operationTag, String operationContent, String p6) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_url", linkUrl);
        params.put("operation_page_title", operationPageTitle);
        params.put("operation_position", operationPosition);
        params.put("operation_type", operationType);
        params.put("operation_tag", operationTag);
        params.put("operation_content", operationContent);
        params.put("p6", p6);
        CompanyReportPointManager.getInstance().reportEvent(params, "float_icon_exposure", true);
    }

    /**
     * product_id, source and video_url are named keys, and the fourth value goes under p3.
     */
    public void trackItemFav(long productId, String source, String videoUrl, String p3) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("source", source);
        params.put("video_url", videoUrl);
        params.put("p3", p3);
        CompanyReportPointManager.getInstance().reportEvent(params, "item_fav", true);
    }

    public void trackKrAddressSearchClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "kr_address_search_click", true);
    }

    /**
     * zipcodeButtonShown is stored under zipcode_button_shown in both the page view and the submit
     * event.
     */
    public void trackKrAddressPageView(String zipcodeButtonShown) {
        Map<String, Object> params = new HashMap<>();
        params.put("zipcode_button_shown", zipcodeButtonShown);
        CompanyReportPointManager.getInstance().reportEvent(params, "kr_address_page_view", true);
    }

    public void trackKrAddressSubmit(String zipcodeButtonShown) {
        Map<String, Object> params = new HashMap<>();
        params.put("zipcode_button_shown", zipcodeButtonShown);
        CompanyReportPointManager.getInstance().reportEvent(params, "kr_address_submit", true);
    }

    public void trackKrAutofillApplied() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "kr_autofill_applied", true);
    }

    public void trackKrAutofillSubmit() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "kr_autofill_submit", true);
    }

    public void trackNewComerPopupView() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "new_comer_popup_view", true);
    }

    public void trackSelectLocationClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "select_location_click", true);
    }

    public void trackTagList(String categorySource) {
        Map<String, Object> params = new HashMap<>();
        params.put("category_source", categorySource);
        CompanyReportPointManager.getInstance().reportEvent(params, "tag_list", true);
    }

    public void trackUpdateOrderAddress(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        CompanyReportPointManager.getInstance().reportEvent(params, "update_order_address", true);
    }

    public void addWhatsNew(String p0, String p1, String p2) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        params.put("p1", p1);
        params.put("p2", p2);
        CompanyReportPointManager.getInstance().reportEvent(params, "add_whats_new", true);
    }

    /**
     * payment_result is a different event name from pay_result. Its values are typed Object and
     * stored without conversion.
     */
    public void reportPaymentResult(Object msg, Object payType, String result, Object orderNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", msg);
        params.put("pay_type", payType);
        params.put("p2", result);
        params.put("order_number", orderNumber);
        CompanyReportPointManager.getInstance().reportEvent(params, "payment_result", true);
    }

    /**
     * add_cart is separate from add_to_cart (reportAddToCart) and sku_add_cart, and it carries
     * only source.
     */
    public void trackAddCart(Object source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        CompanyReportPointManager.getInstance().reportEvent(params, "add_cart", true);
    }

    public void trackAddCartStock(Object trackProductInfo, Object stockType, Object testGroup) {
        Map<String, Object> params = new HashMap<>();
        params.put("track_product_info", trackProductInfo);
        params.put("stock_type", stockType);
        params.put("test_group", testGroup);
        CompanyReportPointManager.getInstance().reportEvent(params, "add_cart_stock", true);
    }

    /**
     * The four add-on events (button click, button show, page close, page show) share the key
     * add_on_tracking_type.
     */
    public void trackAddItemsButtonClick(Object addOnTrackingType) {
        Map<String, Object> params = new HashMap<>();
        params.put("add_on_tracking_type", addOnTrackingType);
        CompanyReportPointManager.getInstance().reportEvent(params, "add_items_button_click", true);
    }

    public void trackAddItemsButtonShow(Object addOnTrackingType) {
        Map<String, Object> params = new HashMap<>();
        params.put("add_on_tracking_type", addOnTrackingType);
        CompanyReportPointManager.getInstance().reportEvent(params, "add_items_button_show", true);
    }

    public void trackAddMorePromotionClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "add_more_promotion_click", true);
    }

    public void trackAddOnPageClose(Object addOnTrackingType) {
        Map<String, Object> params = new HashMap<>();
        params.put("add_on_tracking_type", addOnTrackingType);
        CompanyReportPointManager.getInstance().reportEvent(params, "add_on_page_close", true);
    }

    public void trackAddOnPageShow(Object addOnTrackingType) {
        Map<String, Object> params = new HashMap<>();
        params.put("add_on_tracking_type", addOnTrackingType);
        CompanyReportPointManager.getInstance().reportEvent(params, "add_on_page_show", true);
    }

    public void trackBatchAction(String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", action);
        CompanyReportPointManager.getInstance().reportEvent(params, "batch_action", true);
    }

    public void trackCartCheckoutButtonClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "cart_checkout_button_click", true);
    }

    public void trackCartCheckoutButtonShow() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "cart_checkout_button_show", true);
    }

    public void trackChangeSku() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "change_sku", true);
    }

    public void trackColorSizeClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "color_size_click", true);
    }

    /**
     * combination_click and shipping_tip_show each put a country value under p0.
     */
    public void trackCombinationClick(Object country) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", country);
        CompanyReportPointManager.getInstance().reportEvent(params, "combination_click", true);
    }

    public void trackContinueCheckoutButtonClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "continue_checkout_button_click", true);
    }

    public void trackContinueCheckoutButtonShow() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "continue_checkout_button_show", true);
    }

    /**
     * dialogName goes under p0 and pageSource under page_source.
     */
    public void trackDialogShow(String dialogName, Object pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", dialogName);
        params.put("page_source", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "dialog_show", true);
    }

    public void trackDropClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "drop_click", true);
    }

    public void trackFindSimilar() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "find_similar", true);
    }

    public void trackGooglePayStart() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "google_pay_start", true);
    }

    public void trackLeaveCartPopupShow(Object currentPopupType) {
        Map<String, Object> params = new HashMap<>();
        params.put("current_popup_type", currentPopupType);
        CompanyReportPointManager.getInstance().reportEvent(params, "leave_cart_popup_show", true);
    }

    /**
     * checked is stored as an int under p0.
     */
    public void trackLinkedItemCheck(int checked) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", checked);
        CompanyReportPointManager.getInstance().reportEvent(params, "linked_item_check", true);
    }

    public void trackMoodClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "mood_click", true);
    }

    public void trackNewCustomerBannerClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "new_customer_banner_click", true);
    }

    public void trackNewCustomerLogin() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "new_customer_login", true);
    }

    /**
     * Values are typed Object and stored as given. The key page_title here differs from
     * operation_page_title, the key reportOperationClickWithImage uses.
     */
    public void trackOperationExposure(Object linkUrl, Object pageTitle, Object posStr, Object tag, Object businessType, Object content, Object p6) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_url", linkUrl);
        params.put("page_title", pageTitle);
        params.put("pos_str", posStr);
        params.put("tag", tag);
        params.put("business_type", businessType);
        params.put("content", content);
        params.put("p6", p6);
        CompanyReportPointManager.getInstance().reportEvent(params, "operation_exposure", true);
    }

    /**
     * channel_id and order_name are the keys that set this pay_result apart from the one
     * reportPayResult sends.
     */
    public void trackPayResult(Object msg, Object channelId, String result, Object orderName) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", msg);
        params.put("channel_id", channelId);
        params.put("p2", result);
        params.put("order_name", orderName);
        CompanyReportPointManager.getInstance().reportEvent(params, "pay_result", true);
    }

    /**
     * The action goes under p0, followed by pid, scroll_offset and banner_position.
     */
    public void trackPdpAction(String action, Object pid, Object scrollOffset, Object bannerPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", action);
        params.put("pid", pid);
        params.put("scroll_offset", scrollOffset);
        params.put("banner_position", bannerPosition);
        CompanyReportPointManager.getInstance().reportEvent(params, "pdp_action", true);
    }

    public void trackPopupClick(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "popup_click", true);
    }

    /**
     * postId goes under p0 and pageSource under p1.
     */
    public void trackPostProductClick(String postId, Object pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", postId);
        params.put("p1", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "post_product_click", true);
    }

    /**
     * The index and product fields have their own keys, while listName and updateTime fall to p4
     * and p5. logProductClick instead stores its update time under operation_update_time.
     */
    public void trackProductListClick(Object index, Object productId, Object spuCode, Object productName, String listName, String updateTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("product_id", productId);
        params.put("spu_code", spuCode);
        params.put("product_name", productName);
        params.put("p4", listName);
        params.put("p5", updateTime);
        CompanyReportPointManager.getInstance().reportEvent(params, "product_list_click", true);
    }

    /**
     * Like reportAddToCart, this puts the whole object into the map, here under productlistbean.
     */
    public void trackQuickAddClick(Object productlistbean) {
        Map<String, Object> params = new HashMap<>();
        params.put("productlistbean", productlistbean);
        CompanyReportPointManager.getInstance().reportEvent(params, "quick_add_click", true);
    }

    public void trackReAddToCart() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "re_add_to_cart", true);
    }

    /**
     * productId goes under p0 and spuCode under spu_code, while productParams uses product_id for
     * the id.
     */
    public void trackReadMoreClick(long productId, Object spuCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", productId);
        params.put("spu_code", spuCode);
        CompanyReportPointManager.getInstance().reportEvent(params, "read_more_click", true);
    }

    public void trackRedeemGuideCheckoutClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "redeem_guide_checkout_click", true);
    }

    public void trackRedeemGuideItemClick() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "redeem_guide_item_click", true);
    }

    /**
     * pid, rating_score and review_count are stored as given Objects.
     */
    public void trackReviewClick(Object pid, Object ratingScore, Object reviewCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("rating_score", ratingScore);
        params.put("review_count", reviewCount);
        CompanyReportPointManager.getInstance().reportEvent(params, "review_click", true);
    }

    public void trackScrollCard(Object sizeText) {
        Map<String, Object> params = new HashMap<>();
        params.put("size_text", sizeText);
        CompanyReportPointManager.getInstance().reportEvent(params, "scroll_card", true);
    }

    /**
     * amount goes under p0 and pageSource under p1.
     */
    public void trackShareExposure(String amount, String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", amount);
        params.put("p1", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "share_exposure", true);
    }

    public void trackShareIconShow() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "share_icon_show", true);
    }

    public void trackSheetClose() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "sheet_close", true);
    }

    public void trackShippingTipShow(Object country) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", country);
        CompanyReportPointManager.getInstance().reportEvent(params, "shipping_tip_show", true);
    }

    public void trackSizeGuideClick(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "size_guide_click", true);
    }

    /**
     * Three positional keys, p0 to p2, hold the size standard, the switch type and the page
     * source.
     */
    public void trackSizeStandardSwitch(Object sizeStandard, String switchType, String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", sizeStandard);
        params.put("p1", switchType);
        params.put("p2", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "size_standard_switch", true);
    }

    public void trackSkuAddCart(Object skuCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("sku_code", skuCode);
        CompanyReportPointManager.getInstance().reportEvent(params, "sku_add_cart", true);
    }

    /**
     * special_batch_action has the same shape as batch_action, with the action under p0.
     */
    public void trackSpecialBatchAction(String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", action);
        CompanyReportPointManager.getInstance().reportEvent(params, "special_batch_action", true);
    }

    public void trackStyleSwitch(String pageSource) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", pageSource);
        CompanyReportPointManager.getInstance().reportEvent(params, "style_switch", true);
    }

    /**
     * tip_click stores p0 as given. top_view_exposure below sends an empty map.
     */
    public void trackTipClick(String p0) {
        Map<String, Object> params = new HashMap<>();
        params.put("p0", p0);
        CompanyReportPointManager.getInstance().reportEvent(params, "tip_click", true);
    }

    public void trackTopViewExposure() {
        Map<String, Object> params = new HashMap<>();
        CompanyReportPointManager.getInstance().reportEvent(params, "top_view_exposure", true);
    }
}
