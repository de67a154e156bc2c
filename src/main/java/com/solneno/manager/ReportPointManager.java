/*
 * Routes the app's analytics events from UI code to per-destination report managers through one
 * shared ReportPointManager instance obtained with getInstance. init sets up the Firebase,
 * Appsflyer and company managers. Most other methods pass their arguments straight to
 * CompanyReportPointManager, while login, register, search, add-to-cart, purchase, checkout and
 * product-detail events fan out to several managers, each with its own argument list. Product
 * exposures are the one stateful path: each becomes a map, goes to the company manager at once,
 * and is also buffered in dataArray. That buffer is flushed as one batch to
 * FirebaseReportPointManager when ten maps accumulate, or when a countdown listener registered on
 * CountDownManager has ticked ten times.
 */
package com.solneno.manager;

import android.content.Context;
import android.text.TextUtils;

import com.solneno.base.CiderGlobalManager;
import com.solneno.core.CiderApplication;
import com.solneno.core.HttpConfig;
import app.support.CountDownManager;
import com.solneno.ui.bean.AdsStrategyBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.kt.Product;
import com.solneno.ui.bean.kt.ProductDetailBeanV2;
import app.util2.Logger2;
import app.util2.AppUtils;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only mutable state is the exposure buffer, its countdown listener and its tick counter,
 * declared after the exposure methods. Every other method builds its arguments per call and keeps
 * nothing between calls, so the buffering path is the one place where call order matters.
 */
public class ReportPointManager {

	/**
	 * volatile makes the write of the new manager visible to threads that read instance in
	 * getInstance's first, unlocked null check.
	 */
	private static volatile ReportPointManager instance;
	/**
	 * Private, so getInstance is the only way to get a manager, and all callers share one exposure
	 * buffer and one countdown listener.
	 */
	private ReportPointManager() {
	}
	/**
	 * Double-checked locking. Once the manager exists, the outer null check returns it without
	 * synchronizing. The inner check under the class lock stops two threads that both saw null
	 * from each building a manager, which would split exposures between two buffers.
	 */
	public static ReportPointManager getInstance() {
		if (instance == null) {
			synchronized (ReportPointManager.class) {
				if (instance == null) {
					instance = new ReportPointManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Sets up the destination managers in a fixed sequence: Firebase with the application
	 * instance, then its consent status is queried, then Appsflyer with the same application, then
	 * the company manager with no arguments. getConsentStatus runs after the Firebase init call on
	 * the same manager, so keep that pair in this order when adding destinations.
	 */
	public void init() {
		FirebaseReportPointManager.getInstance().init(CiderApplication.getInstance());
		FirebaseReportPointManager.getInstance().getConsentStatus();
		AppsflyerReportPointManager.getInstance().init(CiderApplication.getInstance());
		CompanyReportPointManager.getInstance().init();
	}

	/**
	 * Unpacks a list bean into the long activity overload. A null bean or style bean returns
	 * before any map is built or buffered, and before the countdown listener is registered.
	 * bean.collectionId fills both the listId and the collectionId arguments, the price is the
	 * style bean's salePrice, and page is read from bean.pageInfo.currentPage.
	 */
	public void addProductExposureForActivity(ProductListBean bean, ProductListBean.ProductStyleBean productStyleBean, int index, String activityId) {
		if (bean == null || productStyleBean == null) {
			return;
		}
		addProductExposureForActivity(bean.productId, bean.listTitle, bean.collectionId, bean.productName, productStyleBean.salePrice, bean.collectionId,
				bean.moduleId, bean.spuCode, bean.listType, bean.pageInfo.currentPage, bean.itemType, bean.listSource, index, bean.businessTracking, activityId);
	}

	/**
	 * Same unpacking as the activity variant above, without an activity id. Because collectionId
	 * is sent as both listId and collectionId, an empty collectionId is reported as listId "0" but
	 * stays empty under the collectionId key.
	 */
	public void addProductExposure(ProductListBean bean, ProductListBean.ProductStyleBean productStyleBean, int index) {
		if (bean == null || productStyleBean == null) {
			return;
		}
		addProductExposure(bean.productId, bean.listTitle, bean.collectionId, bean.productName, productStyleBean.salePrice, bean.collectionId,
				bean.moduleId, bean.spuCode, bean.listType, bean.pageInfo.currentPage, bean.itemType, bean.listSource, index,bean.businessTracking);
	}

	/**
	 * Builds one product_exposure event. A null or empty listId is sent
	 * as "0", e.g. "" gives listId "0" and "12" stays "12". index is sent twice, as the string
	 * "itemIndex" and the int "index". A null or empty listSource is sent as "".
	 */
	public void addProductExposure(long spu, String listTitle, String listId, String itemName,
								   String price, String collectionId, int moduleId, String spuCode, int listType,
								   int page, int itemType, String listSource, int index, String businessTracking) {
		// The listener is created on the first exposure from either overload and stored in the
		// shared field, so one listener serves both overloads. The null check keeps later
		// exposures from registering a second listener with CountDownManager. This class never
		// sets the field back to null.
		if (countDownListener == null) {
			countDownListener = new CountDownManager.OnCountDownListener() {
				@Override
				public void onCountDown() {
					// Each onCountDown call spends one tick of the shared counter. Starting from
					// 10, the tenth call brings it to 0, which flushes whatever is buffered and
					// resets the counter to 10. Buffered exposures therefore wait at most ten
					// ticks before reaching Firebase, even when fewer than ten arrive; for
					// example, three exposures and then silence are sent as one batch of three.
					leftSecondInCircle--;
					if (leftSecondInCircle <= 0) {
						// An empty buffer skips the report call, but the counter is still reset
						// below, so an idle period just restarts the ten-tick cycle.
						if (dataArray.size() > 0) {
							// clear runs after reportProductExposure returns, so the batch is
							// handed over before the buffer is emptied for the next exposures.
							reportProductExposure(dataArray);
							dataArray.clear();
						}
						leftSecondInCircle = 10;
					}
				}
			};
			CountDownManager.getInstance().addListener(countDownListener);
		}

		// A fresh map is built per exposure. The same map object goes to the company manager below
		// and is then kept in dataArray for the next Firebase batch. Values mix strings and boxed
		// numbers: spu becomes a Long, and moduleId, listType, page, index and itemType become
		// Integers.
		Map<String, Object> map = new HashMap<>();
		map.put("spu", spu);
		map.put("itemName", itemName);
		map.put("itemIndex", String.valueOf(index));
		map.put("listTitle", listTitle);
		map.put("listId", TextUtils.isEmpty(listId) ? "0" : listId);
		map.put("price", price);
		map.put("collectionId", collectionId);
		map.put("moduleId", moduleId);
		map.put("spuCode", spuCode);
		map.put("eventType", "product_exposure");
		map.put("listType", listType);
		map.put("page", page);
		map.put("index", index);
		map.put("itemType", itemType);
		map.put("listSource", TextUtils.isEmpty(listSource) ? "" : listSource);

		// The attribution_analysis value from FiveStepJavaManagerKt.getLinkString is merged into
		// the caller's businessTracking by the company manager. The businessTracking key holds
		// that merged result, not the raw argument.
		Map<String, Object> externalParamMap = new HashMap<>();
		externalParamMap.put("attribution_analysis", FiveStepJavaManagerKt.getLinkString());
		map.put("businessTracking",
				CompanyReportPointManager.getInstance().addParamesToBusinessTracking(businessTracking,
						externalParamMap));
		// operationUpdateTime is read from CiderGlobalManager at the moment of the exposure,
		// turned into text with String.valueOf, and then passed through checkValue. Each map
		// therefore records the value current when it was built, not when its batch is flushed.
		String operation_update_time = String.valueOf(CiderGlobalManager.getInstance().operationUpdateTime);
		map.put("operation_update_time", checkValue(operation_update_time));

		// The company destination gets every exposure on its own and at once; only Firebase
		// receives exposures in batches through dataArray.
		CompanyReportPointManager.getInstance().reportProductExposure(map);

		// Size-based flush: the tenth buffered map sends a batch of ten right away. Resetting
		// leftSecondInCircle restarts the ten-tick window. For example, if the counter stood at 2
		// when the tenth map arrived, then without the reset the next single exposure would be
		// flushed alone two ticks later.
		dataArray.add(map);
		if (dataArray.size() >= 10) {
			reportProductExposure(dataArray);
			dataArray.clear();
			leftSecondInCircle = 10;
		}
	}

	/**
	 * Identical to the overload above except for the leading activity_id key. Both overloads share
	 * the listener, counter and dataArray. Activity and ordinary exposures are therefore mixed in
	 * the same Firebase batches and count together toward the ten-map limit.
	 */
	public void addProductExposureForActivity(long spu, String listTitle, String listId, String itemName,
								   String price, String collectionId, int moduleId, String spuCode, int listType,
								   int page, int itemType, String listSource, int index, String businessTracking, String activityId) {
		if (countDownListener == null) {
			countDownListener = new CountDownManager.OnCountDownListener() {
				@Override
				public void onCountDown() {
					leftSecondInCircle--;
					if (leftSecondInCircle <= 0) {
						if (dataArray.size() > 0) {
							reportProductExposure(dataArray);
							dataArray.clear();
						}
						leftSecondInCircle = 10;
					}
				}
			};
			CountDownManager.getInstance().addListener(countDownListener);
		}

		Map<String, Object> map = new HashMap<>();
		// activityId is stored as given, without checkValue, so a null id stays null in this map.
		map.put("activity_id", activityId);
		map.put("spu", spu);
		map.put("itemName", itemName);
		map.put("itemIndex", String.valueOf(index));
		map.put("listTitle", listTitle);
		map.put("listId", TextUtils.isEmpty(listId) ? "0" : listId);
		map.put("price", price);
		map.put("collectionId", collectionId);
		map.put("moduleId", moduleId);
		map.put("spuCode", spuCode);
		map.put("eventType", "product_exposure");
		map.put("listType", listType);
		map.put("page", page);
		map.put("index", index);
		map.put("itemType", itemType);
		map.put("listSource", TextUtils.isEmpty(listSource) ? "" : listSource);

		Map<String, Object> externalParamMap = new HashMap<>();
		externalParamMap.put("attribution_analysis", FiveStepJavaManagerKt.getLinkString());
		map.put("businessTracking",
				CompanyReportPointManager.getInstance().addParamesToBusinessTracking(businessTracking,
						externalParamMap));
		String operation_update_time = String.valueOf(CiderGlobalManager.getInstance().operationUpdateTime);
		map.put("operation_update_time", checkValue(operation_update_time));

		// As in the ordinary overload, the company manager receives this exposure at once, before
		// it joins the shared buffer.
		CompanyReportPointManager.getInstance().reportProductExposure(map);

		// Same ten-map threshold and counter reset as the ordinary overload. Changing one
		// threshold without the other would make the batch size depend on which overload happened
		// to add the tenth map.
		dataArray.add(map);
		if (dataArray.size() >= 10) {
			reportProductExposure(dataArray);
			dataArray.clear();
			leftSecondInCircle = 10;
		}
	}

	/**
	 * Registered on the first exposure and kept from then on; null means no exposure has been
	 * added yet.
	 */
	private CountDownManager.OnCountDownListener countDownListener;
	/**
	 * Ticks left before the timer flush. It counts down from 10 to 0 and is set back to 10 by both
	 * the timer flush and the size flush.
	 */
	private int leftSecondInCircle = 10;
	/**
	 * Exposure maps waiting for the next Firebase batch. It holds at most nine maps between calls,
	 * because adding the tenth triggers a flush and clear.
	 */
	private ArrayList<Map<String, Object>> dataArray = new ArrayList<>();

	/**
	 * Public entry to the Firebase batch call; a null or empty list returns without calling
	 * Firebase. The parameter shadows the field, so dataArray inside this method means the list
	 * the caller passed.
	 */
	public void reportProductExposure(ArrayList<Map<String, Object>> dataArray) {
		if (dataArray == null || dataArray.size() == 0) {
			return;
		}
		FirebaseReportPointManager.getInstance().reportProductExposure(dataArray);

	}

    /**
     * A null detail bean returns before any destination is called. Otherwise four calls go out in
     * order: Firebase with the whole bean, Appsflyer with the bean's product id rather than the
     * spu argument, a company page view, and a company list click. The page view's position is
     * index + 1 as text. For example, index 0 reaches Firebase and Appsflyer as 0 but the page
     * view as "1".
     */
    public void reportProductDetail(int listType, int modelTitle, int page, ProductDetailBeanV2 productDetailBean, String operationName, String collectionId, String spuCode, long spu, String listTitle, String price, int index, OperationInfo operationInfo, String businessTracking) {
		if(productDetailBean == null){
            return;
        }
		FirebaseReportPointManager.getInstance().reportProductDetail(productDetailBean, operationName,  collectionId, spuCode, listTitle, price, index);
		AppsflyerReportPointManager.getInstance().reportProductDetail(productDetailBean.getProductId(),collectionId, spuCode,listTitle, price, index);
		CompanyReportPointManager.getInstance().reportProductDetailPageView(operationInfo, String.valueOf(index + 1), productDetailBean);
		// listSource comes from operationInfo when it is non-null and holds a non-empty
		// listSource. A null operationInfo or an empty listSource both give "".
		String listSource = operationInfo != null && !TextUtils.isEmpty(operationInfo.listSource) ? operationInfo.listSource : "";
		// The click event's spu slot gets the product id from the detail bean, so it matches what
		// Appsflyer received rather than the spu argument.
		CompanyReportPointManager.getInstance().createListProductClickEvent(listSource, listType, modelTitle, page, productDetailBean.getProductId(), spuCode, listTitle, index, businessTracking);

	}

	/**
	 * operationName goes into the first argument of createListProductClickEvent.
	 * reportProductDetail and reportQuickAddToBagClick fill that same slot with a list source.
	 */
	public void reportProductClick(String operationName,int listType, int modelTitle, int page, long spu, String spuCode, String listTitle, int index,String businessTracking) {
		CompanyReportPointManager.getInstance().createListProductClickEvent(operationName, listType, modelTitle, page, spu, spuCode, listTitle, index,businessTracking);
	}

	/**
	 * Returns when either bean is null. Otherwise Firebase and Appsflyer receive the same pair of
	 * beans, and the company manager receives nothing for this event.
	 */
	public void reportHomeCollectionView(CollectionItemsBean collectionItemsBean, ItemListBean itemListBean) {
		if(collectionItemsBean == null || itemListBean == null){
			return;
		}
		FirebaseReportPointManager.getInstance().reportHomeCollectionView(collectionItemsBean, itemListBean);
		AppsflyerReportPointManager.getInstance().reportHomeCollectionView(collectionItemsBean, itemListBean);
	}

	/**
	 * Firebase gets the price in its fourth argument, while Appsflyer gets the spu converted to
	 * text in that position. Firebase does not receive spu, and Appsflyer does not receive price.
	 */
	public void reportAddToCart(long spu, String spuCode, String itemName, String product, String price) {
		FirebaseReportPointManager.getInstance().reportAddToCart(spuCode, itemName, product, price);
		AppsflyerReportPointManager.getInstance().reportAddToCart(spuCode, itemName, product, String.valueOf(spu));
	}

	/**
	 * Firebase receives spuCode, itemName and product. Appsflyer receives spuCode, the spu as text
	 * and product, so itemName reaches Firebase alone.
	 */
	public void reportAddToWishlist(long spu, String spuCode, String itemName, String product) {
		FirebaseReportPointManager.getInstance().reportAddToWishlist(spuCode, itemName, product);
		AppsflyerReportPointManager.getInstance().reportAddToWishlist(spuCode, String.valueOf(spu), product);
	}
	/**
	 * Firebase and Appsflyer receive only the search text; itemType and listSource reach the
	 * company manager alone.
	 */
	public void reportSearch(int itemType, String searchText, String listSource) {
		FirebaseReportPointManager.getInstance().reportSearch(searchText);
		AppsflyerReportPointManager.getInstance().reportSearch(searchText);
		CompanyReportPointManager.getInstance().reportSearch(itemType, searchText,listSource);
	}

	/**
	 * The trending-tab and trending-word events go to the company manager only, with arguments in
	 * the caller's order. The click also carries a list source, while the exposure does not.
	 */
	public void reportSearchTrendingTabExposure(int moduleId, String collectionId) {
		CompanyReportPointManager.getInstance().reportSearchTrendingTabExposure(moduleId, collectionId);
	}

	public void reportSearchTrendingWordClick(int moduleId, String collectionId, String listSource) {
		CompanyReportPointManager.getInstance().reportSearchTrendingWordClick(moduleId, collectionId, listSource);
	}

	/**
	 * The exploring events take a hashtag; the exposure adds a position index, while the click
	 * adds a module id and list source.
	 */
	public void reportSearchExploringwodExposure(String hashTag, int index) {
		CompanyReportPointManager.getInstance().reportSearchExploringwodExposure(hashTag, index);
	}

	public void reportSearchExploringwodClick(String hashTag, int moduleId, String listSource) {
		CompanyReportPointManager.getInstance().reportSearchExploringwodClick(hashTag, moduleId, listSource);
	}

	/**
	 * The filter name and value are forwarded as a pair to the company manager only.
	 */
	public void reportClickFilter(String name, String value) {
		CompanyReportPointManager.getInstance().reportClickFilter(name, value);
	}

	/**
	 * Appsflyer gets the cart items and the total price, and the company event is created with no
	 * arguments.
	 */
	public void reportCheckoutContinueToPayment(List<CartItemListBean> cartItemList, String code, List<OrderFeeListBean> orderFeeList, String currencyCode, String totalPrice) {
		AppsflyerReportPointManager.getInstance().reportCheckoutContinueToPayment(cartItemList, totalPrice);
		CompanyReportPointManager.getInstance().createCheckoutToPaymentEvent();
	}

	/**
	 * One transaction id is built per call and shared by Appsflyer and FacebookReportPointManager,
	 * so both record this purchase under the same id. Firebase is called without it. Calling this
	 * twice for one order produces two different ids.
	 */
	public void reportPurchase(Context context, List<CartItemListBean> cartItemList, String currencyCode, List<OrderFeeListBean> orderFeeList, String code, String totalPrice, AdsStrategyBean adsStrategyBean, String orderId) {


		// The id joins the device id from HttpConfig, the literal "_purchase_" and
		// AppUtils.getRandomStr. Purchases from one device therefore share a prefix and differ in
		// the random tail.
		String transactionId = HttpConfig.getInstance().getDeviceId() + "_purchase_" + AppUtils.getRandomStr();
		FirebaseReportPointManager.getInstance().reportPurchase(cartItemList, currencyCode, orderFeeList, code, adsStrategyBean);
		AppsflyerReportPointManager.getInstance().reportPurchase(transactionId, cartItemList, currencyCode, totalPrice, adsStrategyBean, orderId);
		FacebookReportPointManager.getInstance().reportPurchase(context, transactionId, cartItemList, currencyCode, totalPrice, adsStrategyBean);

	}

	/**
	 * The shipping step goes to Appsflyer only, with the cart list and total price.
	 */
	public void reportCheckoutContinueToShipping(ArrayList<CartItemListBean> cartItemList, String totalPrice) {

		AppsflyerReportPointManager.getInstance().reportCheckoutContinueToShipping(cartItemList, totalPrice);

	}

	/**
	 * The limited item count is forwarded as an int to the company manager only.
	 */
	public void createIsShippingEvent(int limitedItemNum) {
		CompanyReportPointManager.getInstance().createIsShippingEvent(limitedItemNum);
	}

	/**
	 * Forwards to the company manager with the arguments in the caller's order, businessTracking
	 * last.
	 */
	public void createListProductAdsClickEvent(int listType, String operationName,
											   int modelTitle, String listTitle, int page, int index, String spuCode, String businessTracking) {
		CompanyReportPointManager.getInstance().createListProductAdsClickEvent(
				listType, operationName, modelTitle, listTitle, page, index, spuCode, businessTracking);
	}

	/**
	 * The category events from here on go to the company manager only. Most of them forward their
	 * arguments unchanged.
	 */
	public void reportCategoryClick(String firstCategoryName, String firstCategoryCode) {
		CompanyReportPointManager.getInstance().reportCategoryClick(firstCategoryName, firstCategoryCode);
	}

	/**
	 * Comment and review events pass ids and names unchanged. The three filter-click reporters
	 * below take no arguments.
	 */
	public void commentReadMoreView(boolean isOriginal, String commentId, String source) {
		CompanyReportPointManager.getInstance().commentReadMoreView(isOriginal, commentId, source);
	}

	public void reportCommentFilterTabClick(String tabName) {
		CompanyReportPointManager.getInstance().reportCommentFilterTabClick(tabName);
	}

	public void reportCommentFitSizeView(long skuId, String skuValue1) {
		CompanyReportPointManager.getInstance().reportCommentFitSizeView(skuId, skuValue1);
	}

	public void reportReviewsDetailView(String commentId) {
		CompanyReportPointManager.getInstance().reportReviewsDetailView(commentId);
	}

	public void reportFilterSizeClick() {
		CompanyReportPointManager.getInstance().reportFilterSizeClick();
	}

	public void reportFilterColorClick() {
		CompanyReportPointManager.getInstance().reportFilterColorClick();
	}

	public void reportReviewsFilterResult(String result) {
		CompanyReportPointManager.getInstance().reportReviewsFilterResult(result);
	}

	public void reportFilterHeightClick() {
		CompanyReportPointManager.getInstance().reportFilterHeightClick();
	}

	/**
	 * The product string is forwarded unchanged to the company manager only.
	 */
	public void reportReviewsAddToBagClick(String product) {
		CompanyReportPointManager.getInstance().reportReviewsAddToBagClick(product);
	}

	/**
	 * Builds the same list click event a list tap produces, using the bean alone. A null bean
	 * returns. bean.listSource goes into the first slot, index is productHolderIndex, and
	 * businessTracking is taken from the bean.
	 */
	public void reportQuickAddToBagClick(ProductListBean bean) {
		if (bean == null) {
			return;
		}
		int listType = bean.listType;
		int modelTitle = bean.modelTitle;
		// page falls back to 0 when pageInfo is null, so a bean with no paging info reports page
		// 0.
		int page = bean.pageInfo == null ? 0 : bean.pageInfo.currentPage;
		String listTitle = bean.listTitle;
		int index = bean.productHolderIndex;
		String listSource = bean.listSource;

		CompanyReportPointManager.getInstance().createListProductClickEvent(listSource, listType, modelTitle, page, bean.productId, bean.spuCode, listTitle, index, bean.businessTracking);
	}

	/**
	 * The checkout-to-shipping and back-to-cart events take no arguments and go to the company
	 * manager only.
	 */
	public void createCheckoutToShippingEvent() {
		CompanyReportPointManager.getInstance().createCheckoutToShippingEvent();
	}

	public void backToCartViewEvent() {
		CompanyReportPointManager.getInstance().backToCartViewEvent();
	}

	public void backToCartClickEvent() {
		CompanyReportPointManager.getInstance().backToCartClickEvent();
	}

	/**
	 * Both free-freight events send a code and a source; the generate variant adds a status
	 * string.
	 */
	public void randomFreeFreightDistributedEvent(String code, String source) {
		CompanyReportPointManager.getInstance().randomFreeFreightDistributedEvent(code, source);
	}

	public void randomFreeFreightGenerateDistributedEvent(String code, String source, String status) {
		CompanyReportPointManager.getInstance().randomFreeFreightGenerateDistributedEvent(code, source, status);
	}

	/**
	 * The unavailable-SKU flow events are forwarded unchanged. skuUnavailableNotifyResult takes an
	 * int result, while skuUnavailableSignUpResult takes a String.
	 */
	public void skuUnavailableSkuBtnClick(boolean isOn) {
		CompanyReportPointManager.getInstance().skuUnavailableSkuBtnClick(isOn);
	}

	public void skuUnavailableNotifyPopupView() {
		CompanyReportPointManager.getInstance().skuUnavailableNotifyPopupView();
	}

	public void skuUnavailableNotifyPopupBtnClick(String btn) {
		CompanyReportPointManager.getInstance().skuUnavailableNotifyPopupBtnClick(btn);
	}

	public void skuUnavailableNotifyResultPopupSignUpClick() {
		CompanyReportPointManager.getInstance().skuUnavailableNotifyResultPopupSignUpClick();
	}

	public void skuUnavailableBtnClick(String name) {
		CompanyReportPointManager.getInstance().skuUnavailableBtnClick(name);
	}

	public void skuUnavailableSignUpResult(String result) {
		CompanyReportPointManager.getInstance().skuUnavailableSignUpResult(result);
	}

	public void skuUnavailableNotifyResult(int result) {
		CompanyReportPointManager.getInstance().skuUnavailableNotifyResult(result);
	}

	/**
	 * reviewEntranceView, commentSizeView and reviewEntranceAddBag carry a page name.
	 * reviewEntranceClick below does not, but otherwise sends the same spu, score and count.
	 */
	public void reviewEntranceView(String page,long spu, float reviewScore, int reviewCount) {
		CompanyReportPointManager.getInstance().reviewEntranceView(page,spu,reviewScore,reviewCount);
	}

	public void reviewEntranceClick(long spu, float reviewScore, int reviewCount) {
		CompanyReportPointManager.getInstance().reviewEntranceClick(spu,reviewScore,reviewCount);
	}

	public void commentSizeView(String page,long spu, float reviewScore, int reviewCount) {
		CompanyReportPointManager.getInstance().commentSizeView(page, spu, reviewScore, reviewCount);
	}

	/**
	 * Size popup and portal events go to the company manager only; only the colour view carries an
	 * argument.
	 */
	public void sizePopupColorView(String color) {
		CompanyReportPointManager.getInstance().sizePopupColorView(color);
	}

	public void pdpSizePortalView() {
		CompanyReportPointManager.getInstance().pdpSizePortalView();
	}

	public void pdpSizePopupView() {
		CompanyReportPointManager.getInstance().pdpSizePopupView();
	}

	public void pdpSizePortalClick() {
		CompanyReportPointManager.getInstance().pdpSizePortalClick();
	}

	public void reviewEntranceAddBag(String page,long spu, float reviewScore, int reviewCount) {
		CompanyReportPointManager.getInstance().reviewEntranceAddBag(page, spu, reviewScore, reviewCount);
	}

	/**
	 * Order-success page events carry the page name as given.
	 */
	public void checkMyOrderClick(String page) {
		CompanyReportPointManager.getInstance().checkMyOrderClick(page);
	}

	public void paySuccessEditAddressClick(String page) {
		CompanyReportPointManager.getInstance().paySuccessEditAddressClick(page);
	}

	public void pickAMoodSubscribePopupView() {
		CompanyReportPointManager.getInstance().pickAMoodSubscribePopupView();
	}

	public void pickAMoodSubscribePopupClick() {
		CompanyReportPointManager.getInstance().pickAMoodSubscribePopupClick();
	}

	/**
	 * The amount and currency are passed as strings, unchanged, with the message and page first.
	 */
	public void payError(String msg, String page, String currency, String order_amount) {
		CompanyReportPointManager.getInstance().payError(msg, page, currency, order_amount);
	}

	/**
	 * The allowed flag travels as an int, not a boolean.
	 */
	public void userSwitch(int isAllowed) {
		CompanyReportPointManager.getInstance().userSwitch(isAllowed);
	}

	/**
	 * Login reaches four managers. CRMPushReportPointManager is called with no arguments, the
	 * company manager with channel and status, and Firebase and Appsflyer with the channel only.
	 */
	public void reportLogin(String channel, String loginStatus) {
		CRMPushReportPointManager.getInstance().reportLogin();
		CompanyReportPointManager.getInstance().reportLogin(channel, loginStatus);
		FirebaseReportPointManager.getInstance().reportLogin(channel);
		AppsflyerReportPointManager.getInstance().reportLogin(channel);
	}

	/**
	 * Register reaches three managers, and the status goes to the company manager alone.
	 * CRMPushReportPointManager is not called here, unlike in reportLogin.
	 */
	public void createRegisterEvent(String channel, String registerStatus) {
		CompanyReportPointManager.getInstance().createRegisterEvent(channel, registerStatus);
		FirebaseReportPointManager.getInstance().reportRegister(channel);
		AppsflyerReportPointManager.getInstance().reportRegister(channel);
	}

	/**
	 * The app-start event carries no arguments.
	 */
	public void createAppStartEvent() {
		CompanyReportPointManager.getInstance().createAppStartEvent();
	}

	/**
	 * Sends empty strings for both MMP values, so the JSON built by the next method carries ""
	 * under its campaign and media_source keys.
	 */
	public void addChannelAndCampaign(String channel, String campaign, String sourceUuid) {
		addChannelAndCampaignWithCampaignMediaSource(channel, campaign, sourceUuid, "", "");

	}

	/**
	 * Logs the channel, campaign and sourceUuid, passes them to the company manager, then sends a
	 * second payload as a JSON string through reportAppMmpInfo. For example, channel "a", campaign
	 * "b" and empty MMP values produce
	 * {"custom_channel":"a","custom_campaign":"b","campaign":"","media_source":""}.
	 */
	public void addChannelAndCampaignWithCampaignMediaSource(String channel, String campaign, String sourceUuid, String campaign_bran_mmp, String media_source_bran_mmp) {
		Logger2.i("Branch_initBranchLink_linkProperties, channel:" + channel + ";campaign:" + campaign + ";sourceUuid:" + sourceUuid);
		CompanyReportPointManager.getInstance().addChannelAndCampaign(channel, campaign, sourceUuid);
		//上报MMP渠道数据
		JsonObject mmpObj = new JsonObject();
		// custom_channel and custom_campaign repeat the values given to the company manager above.
		// campaign and media_source carry the separate MMP arguments, so the two campaign keys can
		// hold different values.
		mmpObj.addProperty("custom_channel", channel);
		mmpObj.addProperty("custom_campaign", campaign);
		mmpObj.addProperty("campaign", campaign_bran_mmp);
		mmpObj.addProperty("media_source", media_source_bran_mmp);
		CompanyReportPointManager.getInstance().reportAppMmpInfo(mmpObj.toString());
	}

	/**
	 * The home top-tab and push-notification prompt events take no arguments.
	 */
	public void homepageToptabExposure() {
		CompanyReportPointManager.getInstance().homepageToptabExposure();
	}

	public void reportPushNotifyView() {
		CompanyReportPointManager.getInstance().reportPushNotifyView();
	}

	public void reportPushNotifyNext() {
		CompanyReportPointManager.getInstance().reportPushNotifyNext();
	}
	public void reportPushNotifySkip() {
		CompanyReportPointManager.getInstance().reportPushNotifySkip();
	}

	/**
	 * The init view takes no arguments. The change and submit events below take the same six
	 * arguments in the same order, activityId last.
	 */
	public void reportCCLInitView() {
		CompanyReportPointManager.getInstance().reportCCLInitView();
	}

	public void reportCCLInitChange(String errorReason, String errorMessage, String value, String redirect, String source,String activityId) {
		CompanyReportPointManager.getInstance().reportCCLInitChange(errorReason, errorMessage, value, redirect, source, activityId);
	}

	public void reportCCLInitSubmit(String errorReason, String errorMessage, String value, String redirect, String source,String activityId) {
		CompanyReportPointManager.getInstance().reportCCLInitSubmit(errorReason, errorMessage, value, redirect, source, activityId);
	}

	/**
	 * The "from" value is passed through as the dialog's source.
	 */
	public void reportLoginRegisterDialogView(String from) {
		CompanyReportPointManager.getInstance().reportLoginRegisterDialogView(from);
	}

    /**
     * All fourteen arguments are forwarded in the caller's order, businessTracking last.
     */
    public void createProductCartEvent(String operationName,
									   String collectionTitle, String styleCode, int listType, String color, int modelTitle,
									   long spu, long skuId, int qty, int page, int itemIndex, int skuCount, int itemStock, String businessTracking) {
		CompanyReportPointManager.getInstance().createProductCartEvent(operationName, collectionTitle, styleCode, listType, color, modelTitle, spu, skuId, qty, page, itemIndex, skuCount, itemStock,businessTracking);
    }

	/**
	 * The product list is handed over as the same ArrayList, with listType and itemType.
	 */
	public void createProductCartListEvent(ArrayList<Product> productList, int listType, int itemType) {
		CompanyReportPointManager.getInstance().createProductCartListEvent(productList, listType, itemType);
	}

	/**
	 * The welcome-page sign-in and create-account events take no arguments.
	 */
	public void createWelcomePageSignInEvent() {
		CompanyReportPointManager.getInstance().createWelcomePageSignInEvent();
	}

	public void createWelcomePageCreateAccountEvent() {
		CompanyReportPointManager.getInstance().createWelcomePageCreateAccountEvent();
	}

	/**
	 * Forwards with the arguments in the caller's order, skuCount before styleCode and
	 * businessTracking last.
	 */
	public void createProductFavoriteWishEvent(int listType, String operationName, int modelTitle,
											   long spu, int page, int itemIndex, int skuCount, String styleCode, String businessTracking) {
		CompanyReportPointManager.getInstance().createProductFavoriteWishEvent(listType, operationName, modelTitle, spu, page, itemIndex,
				skuCount, styleCode, businessTracking);
	}

	/**
	 * The favourite list event takes a product list and listType, but no itemType, unlike the cart
	 * list event.
	 */
	public void createProductFavorListEvent(ArrayList<Product> productList, int listType) {
		CompanyReportPointManager.getInstance().createProductFavorListEvent(productList, listType);
	}

	/**
	 * The page duration is passed as received; this class does not measure it.
	 */
	public void reportWebViewPageLeaveEvent(String pageUrl, String pageTitle, String source, long pageDuration) {
		CompanyReportPointManager.getInstance().reportWebViewPageLeaveEvent(pageUrl, pageTitle, source, pageDuration);
	}

	/**
	 * Native pages send a page name and duration only, without the URL, title and source that the
	 * web view variant sends.
	 */
	public void reportNativePageLeaveEvent(String pageName, long pageDuration) {
		CompanyReportPointManager.getInstance().reportNativePageLeaveEvent(pageName, pageDuration);
	}

	/**
	 * Delegates with an empty operationTag. The event is therefore dropped when the five other
	 * checked fields are all null or empty.
	 */
	public void reportOperationPositionExposure(String linkUrl, String operationPageTitle, String operationPosition,
												String operationType, String operationContent, String operationImage, String operation_update_time) {
		reportOperationPositionExposure(linkUrl,  operationPageTitle,  operationPosition,
				operationType, "", operationContent, operationImage, operation_update_time);
	}

	/**
	 * The event is dropped only when linkUrl, operationPageTitle, operationPosition, operationType,
	 * operationTag and operationContent are all null or empty. operationImage and
	 * operation_update_time are not checked, so a value in those alone does not get the event sent.
	 */
	public void reportOperationPositionExposure(String linkUrl, String operationPageTitle, String operationPosition,
												String operationType, String operationTag, String operationContent, String operationImage, String operation_update_time) {
		if (checkAllParamsEmpty(linkUrl,  operationPageTitle,  operationPosition,
				operationType, operationTag, operationContent)) {
			return;
		}
		// operationpage_title has no underscore after "operation"; the activity and calendar maps
		// below use the same spelling, so a new key must match it exactly.
		HashMap<String, Object> valueMap = new HashMap<>();
		// Every value goes through checkValue, so none is null.
		valueMap.put("operationpage_title", checkValue(operationPageTitle));
		valueMap.put("operation_type", checkValue(operationType));
		valueMap.put("operation_tag", checkValue(operationTag));
		valueMap.put("operation_content", checkValue(operationContent));
		valueMap.put("operation_image", checkValue(operationImage));
		valueMap.put("operation_position", checkValue(operationPosition));
		valueMap.put("link_url", checkValue(linkUrl));
		valueMap.put("operation_update_time",checkValue(operation_update_time));
		CompanyReportPointManager.getInstance().reportOperationPositionExposure(valueMap);
	}


	/**
	 * Builds the exposure map without the all-empty check, so it is sent even when every argument
	 * is empty. Arguments land under keys that differ from their names: tab under
	 * operationpage_title, title under operation_type, mediaUrl under operation_content, productId
	 * under operation_image, position under operation_position and pageUrl under link_url. No
	 * operation_tag or operation_update_time key is added.
	 */
	public void reportOperationPositionExposureForActivity(String pageUrl, String tab, String position,
												String title, String mediaUrl, String productId, String activityId) {
		HashMap<String, Object> valueMap = new HashMap<>();
		valueMap.put("operationpage_title", checkValue(tab));
		valueMap.put("operation_type", checkValue(title));
		valueMap.put("operation_content", checkValue(mediaUrl));
		valueMap.put("operation_image", checkValue(productId));
		valueMap.put("operation_position", checkValue(position));
		valueMap.put("link_url", checkValue(pageUrl));
		// Here activity_id goes through checkValue, so a null id becomes "", unlike in
		// addProductExposureForActivity.
		valueMap.put("activity_id", checkValue(activityId));

		// Uses the same company exposure call as the non-activity overload; the activity_id key is
		// one of the things that tells the two maps apart.
		CompanyReportPointManager.getInstance().reportOperationPositionExposure(valueMap);
	}
	/**
	 * Arguments are reordered for the company manager: tab, title, tag, mediaUrl, productId,
	 * position, pageUrl, then activityId.
	 */
	public void reportOperationPositionClickForActivity(String pageUrl, String tab, String position,
													  String title, String tag, String mediaUrl, String productId,String activityId) {
	CompanyReportPointManager.getInstance().reportOperationPositionClickForActivity(tab,  title,
			tag,  mediaUrl,  productId,  position,  pageUrl,activityId);
}
	/**
	 * Calendar exposures also skip the empty check. All nine values go through checkValue, and
	 * this is the one operation map in this class that carries list_source.
	 */
	public void reportOperationPositionForActivityCalendarExposure(
					 String operation_type,
					 String operation_content,
					 String operation_position,
					 String link_url,
					 String operation_image,
					 String operation_page_title,
					 String operation_tag,
					 String list_source,
					 String activity_id) {



		HashMap<String, Object> valueMap = new HashMap<>();
		valueMap.put("operation_type", checkValue( operation_type));
		valueMap.put("operation_content", checkValue( operation_content));
		valueMap.put("operation_position", checkValue( operation_position));
		valueMap.put("link_url", checkValue( link_url));
		valueMap.put("operation_image", checkValue( operation_image));
		valueMap.put("operationpage_title", checkValue( operation_page_title));
		valueMap.put("operation_tag", checkValue( operation_tag));
		valueMap.put("list_source", checkValue( list_source));
		valueMap.put("activity_id", checkValue( activity_id));
		CompanyReportPointManager.getInstance().reportOperationPositionExposure(valueMap);
	}

	/**
	 * The click is forwarded as nine separate arguments in parameter order, without building a map
	 * or turning nulls into "".
	 */
	public void reportOperationPositionForActivityCalendarClick(
			String operation_type,
			String operation_content,
			String operation_position,
			String link_url,
			String operation_image,
			String operation_page_title,
			String operation_tag,
			String list_source,
			String activity_id) {

		CompanyReportPointManager.getInstance().reportOperationPositionForActivityCalendarClick(operation_type, operation_content, operation_position, link_url, operation_image, operation_page_title, operation_tag, list_source, activity_id);
	}

	/**
	 * Fills in the defaults tag "", isAutoSlide false and contentType "" before reaching the
	 * nine-argument overload.
	 */
	public void reportOperationPositionClick(String pageUrl, String tab, String position,
											 String title, String mediaUrl, String productId) {
		reportOperationPositionClick(pageUrl,  tab,  position,
				title, "", mediaUrl, productId,false, "");
	}

	/**
	 * Adds only the empty tag; the slide flag and content type are passed through.
	 */
	public void reportOperationPositionClick(String pageUrl, String tab, String position,
											 String title, String mediaUrl, String productId, boolean isAutoSlide, String contentType) {
		reportOperationPositionClick(pageUrl,  tab,  position,
				title,
				"",
				mediaUrl,
				productId,
				isAutoSlide,
				contentType);
	}

	/**
	 * Reorders for the company manager: tab, title, tag, mediaUrl, productId, position, pageUrl,
	 * isAutoSlide, contentType. Clicks run no empty check, so an all-empty click is still sent.
	 */
	public void reportOperationPositionClick(String pageUrl, String tab, String position,
											 String title, String tag, String mediaUrl, String productId, boolean isAutoSlide, String contentType) {

		CompanyReportPointManager.getInstance().reportOperationPositionClick(tab, title, tag, mediaUrl, productId, position, pageUrl, isAutoSlide, contentType);
	}

	/**
	 * The order events here take the order id as a String.
	 */
	public void reportAlreadyPaidClick(String orderId) {
		CompanyReportPointManager.getInstance().reportAlreadyPaidClick(orderId);
	}

    public void reportOrderListReturnsShow(String orderId) {
		CompanyReportPointManager.getInstance().reportOrderListReturnsShow(orderId);
    }

    public void reportOrderListReturnsClick(String orderId) {
		CompanyReportPointManager.getInstance().reportOrderListReturnsClick(orderId);
    }

	/**
	 * The barcode click and view events both send an error reason and an error message.
	 */
	public void reportBarcodeClick(String errorReason, String errorMessage) {
		CompanyReportPointManager.getInstance().reportBarcodeClick(errorReason, errorMessage);
	}

	public void reportBarcodeView(String errorReason, String errorMessage) {
		CompanyReportPointManager.getInstance().reportBarcodeView(errorReason, errorMessage);
	}

    public void reportCategoryLeftSelect(String errorReason) {
		CompanyReportPointManager.getInstance().reportCategoryLeftSelect(errorReason);
	}

	/**
	 * The OperationInfo object is passed through whole.
	 */
	public void reportProductListPageView(OperationInfo operationInfo) {
		CompanyReportPointManager.getInstance().reportProductListPageView(operationInfo);
	}

	/**
	 * itemList is a long here. It is forwarded with listSource first and businessTracking last.
	 */
	public void reportQuickAddToShoppingBagEvent(String listSource, long itemList, String value, String itemName, String currency, String businessTracking) {
		CompanyReportPointManager.getInstance().reportQuickAddToShoppingBagEvent(listSource, itemList, value, itemName, currency, businessTracking);
	}

	/**
	 * The new-user gift popup events take no arguments.
	 */
	public void reportAppNewUserGiftPopupView() {
		CompanyReportPointManager.getInstance().reportAppNewUserGiftPopupView();
	}

	public void reportAppNewUserGiftPopupClick() {
		CompanyReportPointManager.getInstance().reportAppNewUserGiftPopupClick();
	}

	/**
	 * Both timestamps and the success flag are forwarded unchanged; this method does not compute a
	 * duration from them.
	 */
	public void reportWebViewLoadUrlTime(String url, String tag, long loadStartTime, long loadEndTime, boolean success) {
		CompanyReportPointManager.getInstance().reportWebViewLoadUrlTime(url, tag, loadStartTime, loadEndTime, success);
	}

	/** The legacy product page's view (old ProductDetailBean): the values it holds go to the attribution report. */
	public void reportProductDetail(int listType, int modelTitle, int page, com.solneno.ui.bean.ProductDetailBean productDetailBean, com.solneno.ui.bean.ProductDetailBean.ProductStyleBean styleBean, String spuCode, long spu, String listTitle, String collectionId, int index, OperationInfo operationInfo, String businessTracking) {
		// A null bean returns. Otherwise only Appsflyer is called, with the spu argument rather
		// than an id read from the bean.
		if (productDetailBean == null) {
			return;
		}
		// The price is the selected style's salePrice. With no style bean it falls back to the
		// bean's salePriceRange.
		AppsflyerReportPointManager.getInstance().reportProductDetail(spu, collectionId, spuCode, listTitle, styleBean == null ? productDetailBean.salePriceRange : styleBean.salePrice, index);
	}

	/**
	 * Product detail navigation clicks take no arguments.
	 */
	public void reportProductDetailBackClickEvent() {
		CompanyReportPointManager.getInstance().reportProductDetailBackClickEvent();
	}

	public void reportBackToMainFromProductDetailClickEvent() {
		CompanyReportPointManager.getInstance().reportBackToMainFromProductDetailClickEvent();
	}

	/**
	 * Both shopping-bag click reporters call the same company method and differ only in the fixed
	 * source string: "product_detail" here and "activity_page" below.
	 */
	public void reportShoppingBagFromProductDetailClickEvent() {
		CompanyReportPointManager.getInstance().reportShoppingBagClickEvent("product_detail");
	}

	public void reportShoppingBagFromActivityPageClickEvent() {
		CompanyReportPointManager.getInstance().reportShoppingBagClickEvent("activity_page");
	}

	/**
	 * The cart page view carries an order id; the lead popup events below carry a source or click
	 * parameters with a page name.
	 */
	public void reportCartPageView(String orderId) {
		CompanyReportPointManager.getInstance().reportCartPageView(orderId);
	}

	public void reportCartLeadPopupView(String source, String failReason) {
		CompanyReportPointManager.getInstance().reportCartLeadPopupView(source, failReason);
	}

	public void reportCartLeadPopupClick(String click_parameters, String page_name) {
		CompanyReportPointManager.getInstance().reportCartLeadPopupClick(click_parameters, page_name);
	}

	public void reportStripCartLeadView(String click_parameters, String page_name) {
		CompanyReportPointManager.getInstance().reportStripCartLeadView(click_parameters, page_name);
	}

	/**
	 * The image scroll event adds a position to the spu and spuCode that the image click sends.
	 */
	public void reportProductDetailImageScrollEvent(long spu, String position, String spuCode) {
		CompanyReportPointManager.getInstance().reportProductDetailImageScrollEvent(spu, position, spuCode);
	}

	public void reportProductDetailImageClickEvent(long spu, String spuCode) {
		CompanyReportPointManager.getInstance().reportProductDetailImageClickEvent(spu, spuCode);
	}

	public void reportProductDetailBigImageColorClickEvent() {
		CompanyReportPointManager.getInstance().reportProductDetailBigImageColorClickEvent();
	}

	/**
	 * The consent popup and generic page view send only a page name.
	 */
	public void reportGoogleConsentPopup(String page_name) {
		CompanyReportPointManager.getInstance().reportGoogleConsentPopup(page_name);
	}

	public void reportPageView(String pageName) {
		CompanyReportPointManager.getInstance().reportPageView(pageName);
	}

	/**
	 * The share method event extends the share click with a default share type and an image id.
	 */
	public void reportShareClickEvent(String share_channel, String share_type) {
		CompanyReportPointManager.getInstance().reportShareClickEvent(share_channel, share_type);
	}

	public void reportShareClickMethodEvent(String share_channel, String share_type,String share_type_default,String shareImageId) {
		CompanyReportPointManager.getInstance().reportShareClickMethodEvent(share_channel, share_type,share_type_default,shareImageId);
	}

	/**
	 * The screenshot event sends only the spu.
	 */
	public void reportPdpScreenShot(long spu) {
		CompanyReportPointManager.getInstance().reportPdpScreenShot(spu);
	}

	public void reportReferralCodeShareClickEvent() {
		CompanyReportPointManager.getInstance().reportReferralCodeShareClickEvent();
	}

	/**
	 * The SKU colour and size clicks each send one selected value.
	 */
	public void reportProductDetailSkuColorClickEvent(String skuColor) {
		CompanyReportPointManager.getInstance().reportProductDetailSkuColorClickEvent(skuColor);
	}

	public void reportProductDetailSkuSizeClickEvent(String sku_size) {
		CompanyReportPointManager.getInstance().reportProductDetailSkuSizeClickEvent(sku_size);
	}

	/**
	 * The international and more-size events forward size strings and ids unchanged, in the
	 * caller's order.
	 */
	public void reportInternationalSizeClickEvent(String sku_size, String global_sku_size, String gfitIds) {
		CompanyReportPointManager.getInstance().reportInternationalSizeClickEvent(sku_size, global_sku_size, gfitIds);
	}

	public void reportMoreSizeClickEvent(String sku_size_ori, String sku_size, String size_name) {
		CompanyReportPointManager.getInstance().reportMoreSizeClickEvent(sku_size_ori, sku_size, size_name);
	}

	public void reportMoreSizesViewEvent(String viewName) {
		CompanyReportPointManager.getInstance().reportMoreSizesViewEvent(viewName);
	}

	/**
	 * The add-to-cart click sends only gotId. The success view below sends the size, the fit ids
	 * and the same gotId.
	 */
	public void reportAddToCartBtnClickEvent(String gotId) {
		CompanyReportPointManager.getInstance().reportAddToCartBtnClickEvent(gotId);
	}

	public void reportMoreSizesDetailViewEvent() {
		CompanyReportPointManager.getInstance().reportMoreSizesDetailViewEvent();
	}

	public void reportMoreSizesSuccessViewEvent(String sku_size, String gtfitIds, String gotId) {
		CompanyReportPointManager.getInstance().reportMoreSizesSuccessViewEvent(sku_size, gtfitIds, gotId);
	}

	/**
	 * The preorder tip click carries an error message; the policy, description and care clicks
	 * take no arguments.
	 */
	public void reportProductDetailPreorderTipsClickEvent(String errorMessage) {
		CompanyReportPointManager.getInstance().reportProductDetailPreorderTipsClickEvent(errorMessage);
	}

	public void reportProductDetailPolicyClickEvent() {
		CompanyReportPointManager.getInstance().reportProductDetailPolicyClickEvent();
	}

	public void reportProductDetailProductDescriptionClickEvent() {
		CompanyReportPointManager.getInstance().reportProductDetailProductDescriptionClickEvent();
	}

	public void reportProductDetailCareInstructionClickEvent() {
		CompanyReportPointManager.getInstance().reportProductDetailCareInstructionClickEvent();
	}

	/**
	 * Review image and comment events key on the spu plus a comment id or image URL.
	 */
	public void reportProductCommentImageClickEvent(long spu, String imageUrl) {
		CompanyReportPointManager.getInstance().reportProductCommentImageClickEvent(spu, imageUrl);
	}

	public void reportTranslateView(String source) {
		CompanyReportPointManager.getInstance().reportTranslateView(source);
	}

	public void reportTranslateClick(String translation) {
		CompanyReportPointManager.getInstance().reportTranslateClick(translation);
	}

	/**
	 * The comment view sends the list index and the score as ints.
	 */
	public void reportCommentItemViewEvent(long spu, String commentId, int index, int score) {
		CompanyReportPointManager.getInstance().reportCommentItemViewEvent(spu, commentId, index, score);
	}

	public void reportCommentHelpfulClickEvent(long spu, String commentId, String vote) {
		CompanyReportPointManager.getInstance().reportCommentHelpfulClickEvent(spu, commentId, vote);
	}

	/**
	 * sizeIndex is sent as an int, with the style code before it.
	 */
	public void reportCommentBagClickEvent(long spu, String styleCode, int sizeIndex) {
		CompanyReportPointManager.getInstance().reportCommentBagClickEvent(spu, styleCode, sizeIndex);
	}

	public void reportCommentItemExpandEvent(long spu, String commentId) {
		CompanyReportPointManager.getInstance().reportCommentItemExpandEvent(spu, commentId);
	}

	public void reportCommentItemExpandViewEvent(long spu, String commentId) {
		CompanyReportPointManager.getInstance().reportCommentItemExpandViewEvent(spu, commentId);
	}

	/**
	 * The spu and an error message are forwarded unchanged.
	 */
	public void reportProductDetailSeeDetailsClickEvent(long spu, String errorMessage) {
		CompanyReportPointManager.getInstance().reportProductDetailSeeDetailsClickEvent(spu, errorMessage);
	}

	/**
	 * gotName is an int while gotId is a String; both go through as given, and itemIndex is a
	 * String.
	 */
	public void reportSameStyleView(long spu, String spuCode, String gotId, int gotName,String itemName, String itemIndex) {
		CompanyReportPointManager.getInstance().reportSameStyleView(spu, spuCode, gotId, gotName, itemName, itemIndex);
	}

	public void reportSameStyleClick(long spu, String spuCode, String gotId, int gotName,String itemName, String itemIndex) {
		CompanyReportPointManager.getInstance().reportSameStyleClick(spu, spuCode, gotId, gotName, itemName, itemIndex);
	}

	/**
	 * The country change sends the from and to countries as given.
	 */
	public void reportProductDetailsChangeCountry(String from_country, String to_country) {
		CompanyReportPointManager.getInstance().reportProductDetailsChangeCountry(from_country, to_country);
	}

	/**
	 * The decode error sends the URL and the error text.
	 */
	public void reportBase64DecodeError(String url, String error) {
		CompanyReportPointManager.getInstance().reportBase64DecodeError(url, error);
	}

	/**
	 * The eight encryption-error fields are forwarded in the caller's order, with errorTime first
	 * and traceId last.
	 */
	public void reportEncryptError(long errorTime, String errorMessage, String request, String key,
								   String keyIndex, String response, String uri, String traceId) {
		CompanyReportPointManager.getInstance().reportEncryptError(
						errorTime,  errorMessage,
						request,  key,  keyIndex,
						response,  uri,
						traceId);
	}

	/**
	 * The user-centre point events send a source string.
	 */
	public void userCenterPointClick(String source) {
		CompanyReportPointManager.getInstance().userCenterPointClick(source);
	}

	public void userCenterPointLoginSuccess(String source) {
		CompanyReportPointManager.getInstance().userCenterPointLoginSuccess(source);
	}

	/**
	 * The points view and click events take no arguments.
	 */
	public void reportViewPoints() {
		CompanyReportPointManager.getInstance().reportViewPoints();
	}

	public void reportClickPoints() {
		CompanyReportPointManager.getInstance().reportClickPoints();
	}

	/**
	 * The account tips view and click take no arguments.
	 */
	public void orderAccountTipsView() {
		CompanyReportPointManager.getInstance().orderAccountTipsView();
	}

	public void orderAccountTipsClick() {
		CompanyReportPointManager.getInstance().orderAccountTipsClick();
	}

	public void reportOrderStartReturnClick() {
		CompanyReportPointManager.getInstance().reportOrderStartReturnClick();
	}
	/**
	 * spu is a String in the two confirm-receipt events, unlike the long spu used elsewhere.
	 */
	public void reportOrderConfirmReceiptPopupView(String action, String spu) {
		CompanyReportPointManager.getInstance().reportOrderConfirmReceiptPopupView(action, spu);

	}

	public void reportOrderConfirmReceiptPopupClick(String action, String spu) {
		CompanyReportPointManager.getInstance().reportOrderConfirmReceiptPopupClick(action, spu);
	}

	/**
	 * Account-centre item clicks send one action string.
	 */
	public void reportAccountCenterItemClick(String action) {
		CompanyReportPointManager.getInstance().reportAccountCenterItemClick(action);
	}

	public void reportMorePerksClick() {
		CompanyReportPointManager.getInstance().reportMorePerksClick();
	}

	public void reportPointsClick() {
		CompanyReportPointManager.getInstance().reportPointsClick();
	}

	/**
	 * The club perks show and click both send an action string.
	 */
	public void reportMetabCiderClubPerksShow(String action) {
		CompanyReportPointManager.getInstance().reportMetabCiderClubPerksShow(action);
	}
	public void reportMetabCiderClubPerksClick(String action ) {
		CompanyReportPointManager.getInstance().reportMetabCiderClubPerksClick(action);
	}

	public void reportAccountCenterItemExposure() {
		CompanyReportPointManager.getInstance().reportAccountCenterItemExposure();
	}

	/**
	 * The order message view sends the amount and currency; the click adds an action first.
	 */
	public void reportMeOrderMsgView(String order_amount, String currency) {
		CompanyReportPointManager.getInstance().reportMeOrderMsgView(order_amount, currency);
	}

	public void reportMeOrderMsgClick(String action, String order_amount, String currency) {
		CompanyReportPointManager.getInstance().reportMeOrderMsgClick(action, order_amount, currency);
	}

	/**
	 * Security and message-settings item clicks send a source. The child item click adds an int
	 * itemType and a String isAllow.
	 */
	public void reportAccountSecurityItemClick(String source) {
		CompanyReportPointManager.getInstance().reportAccountSecurityItemClick(source);
	}

	public void reportAccountCenterPageView() {
		CompanyReportPointManager.getInstance().reportAccountCenterPageView();
	}

	/**
	 * The payment gifts view and click both lead with orderType.
	 */
	public void reportPaymentGiftsView(String orderType, String orderSource) {
		CompanyReportPointManager.getInstance().reportPaymentGiftsView(orderType, orderSource);
	}

	public void reportPaymentGiftsClick(String orderType, String errorMessage) {
		CompanyReportPointManager.getInstance().reportPaymentGiftsClick(orderType, errorMessage);
	}

	public void reportMessageSettingsItemClick(String source) {
		CompanyReportPointManager.getInstance().reportMessageSettingsItemClick(source);
	}

	public void reportMessageSettingsChildItemClick(String source, int itemType, String isAllow) {
		CompanyReportPointManager.getInstance().reportMessageSettingsChildItemClick(source, itemType, isAllow);
	}

	/**
	 * promoStatus is an int in the cart click but a String in reportPromoExpiredListView.
	 */
	public void reportPromoCartClick(String promoCode, String promoSource, int promoStatus, String userName) {
		CompanyReportPointManager.getInstance().reportPromoCartClick(
				promoCode,promoSource,promoStatus,userName
		);

	}

	public void reportPromoExpiredListView(String expiredStatus, String promoStatus) {
		CompanyReportPointManager.getInstance().reportPromoExpiredListView(expiredStatus,promoStatus);
	}

	public void reportPromoTabChange(String source, String expiredStatus) {
		CompanyReportPointManager.getInstance().reportPromoTabChange(source,expiredStatus);
	}

	/**
	 * The promo input and item events pass their message strings unchanged.
	 */
	public void reportPromoInput(String source, String failMes) {
		CompanyReportPointManager.getInstance().reportPromoInput(source,failMes);
	}

	public void reportPromoItemView(String errorMessage) {
		CompanyReportPointManager.getInstance().reportPromoItemView(errorMessage);
	}

	public void reportPromoItemClick(String processMsg, String failMes) {
		CompanyReportPointManager.getInstance().reportPromoItemClick(processMsg,failMes);
	}

	/**
	 * The abandon-order retain discount choices send a process message and a failure message.
	 */
	public void reportAbandonOrderRetainAbandonDiscountChoose(String processMsg, String failMes) {
		CompanyReportPointManager.getInstance().reportAbandonOrderRetainAbandonDiscountChoose(processMsg, failMes);
	}

	public void reportAbandonOrderRetainDiscountChoose(String processMsg, String failMes) {
		CompanyReportPointManager.getInstance().reportAbandonOrderRetainDiscountChoose(processMsg, failMes);
	}

	/**
	 * The initial selection sends one country, currency and language triple. The change below
	 * sends the from triple and then the to triple.
	 */
	public void reportInitializeCountryCurrencyLanguage(String countryId, String currencyId, String languageId) {
		CompanyReportPointManager.getInstance().reportInitializeCountryCurrencyLanguage(countryId, currencyId, languageId);
	}

	public void reportChangeCountryCurrencyLanguage(String fromCountryId, String fromCurrencyId, String fromLanguageId, String toCountryId, String toCurrencyId, String toLanguageId) {
		CompanyReportPointManager.getInstance().reportChangeCountryCurrencyLanguage(fromCountryId, fromCurrencyId, fromLanguageId, toCountryId, toCurrencyId, toLanguageId);
	}

	/**
	 * The associated-login exposure sends a source name and type; the click sends the type only.
	 */
	public void loginAssociatedExposure(String sourceName, String type) {
		CompanyReportPointManager.getInstance().loginAssociatedExposure(sourceName, type);
	}

	public void loginAssociatedClick(String type) {
		CompanyReportPointManager.getInstance().loginAssociatedClick(type);
	}

	public void reportNewUserGiftPopupClick() {
		CompanyReportPointManager.getInstance().reportNewUserGiftPopupClick();
	}

	/**
	 * curr_hint is an int, sent before the error message.
	 */
	public void pushOpen(int curr_hint, String errorMessage) {
		CompanyReportPointManager.getInstance().pushOpen(curr_hint, errorMessage);
	}

	public void pushOpenFromSeeding() {
		CompanyReportPointManager.getInstance().pushOpenFromSeeding();
	}

	/**
	 * from_push is forwarded as the opening notification's source string.
	 */
	public void pushOpenNotification(String from_push) {
		CompanyReportPointManager.getInstance().pushOpenNotification(from_push);
	}

	public void pushOpenFromReplenishment() {
		CompanyReportPointManager.getInstance().pushOpenFromReplenishment();
	}

	/**
	 * The replenishment CTA click sends a boolean gift flag, and the button click sends a boolean
	 * click type.
	 */
	public void replenishmentDialogCtaClick(boolean show_gift_deal) {
		CompanyReportPointManager.getInstance().replenishmentDialogCtaClick(show_gift_deal);
	}

	public void replenishmentDialogShow() {
		CompanyReportPointManager.getInstance().replenishmentDialogShow();
	}

	public void replenishmentDialogBtnClick(boolean click_type) {
		CompanyReportPointManager.getInstance().replenishmentDialogBtnClick(click_type);
	}

	/**
	 * The abandon-order retain events send a display source with an order number, or a retain
	 * channel alone.
	 */
	public void reportAbandonOrderRetainChoose(String displaySource, String orderNo) {
		CompanyReportPointManager.getInstance().reportAbandonOrderRetainChoose(displaySource, orderNo);
	}

	public void reportAbandonOrderRetainDiscountView(String retainChannel) {
		CompanyReportPointManager.getInstance().reportAbandonOrderRetainDiscountView(retainChannel);
	}

	public void reportAbandonOrderRetainView(String retainChannel) {
		CompanyReportPointManager.getInstance().reportAbandonOrderRetainView(retainChannel);
	}

	/**
	 * The card payment status travels with a boolean countdown status and a country id.
	 */
	public void reportCreditCardPay(String status, boolean countDownStatus, String countryId) {
		CompanyReportPointManager.getInstance().reportCreditCardPay(status, countDownStatus, countryId);
	}

	/**
	 * The main tab selection sends the tab name; the home logo and recommendation events below
	 * take no arguments.
	 */
	public void reportMainPageSelectTab(String homepage) {
		CompanyReportPointManager.getInstance().reportMainPageSelectTab(homepage);
	}

	public void reportCiderLogoExposure() {
		CompanyReportPointManager.getInstance().reportCiderLogoExposure();
	}

	public void reportHomePicksForYouExposure() {
		CompanyReportPointManager.getInstance().reportHomePicksForYouExposure();
	}
	public void reportHomeV3() {
		CompanyReportPointManager.getInstance().reportHomeV3();
	}
	public void reportV3ForYouClick() {
		CompanyReportPointManager.getInstance().reportV3ForYouClick();
	}

	/** The size popups report without an inventory id. */
	public void reportMyFitSizeClick(String from_size_measure, String to_size_measure) {
		reportMyFitSizeClick(from_size_measure, to_size_measure, "");
	}

	public void reportMyFitSizeClick(String from_size_measure, String to_size_measure, String item_inventory_id_in) {
		CompanyReportPointManager.getInstance().reportMyFitSizeClick(from_size_measure, to_size_measure, item_inventory_id_in);
	}

	public void reportSizingHelpClick(String page_name) {
		CompanyReportPointManager.getInstance().reportSizingHelpClick(page_name);
	}

	/**
	 * Like the click overload above, this one sends an empty inventory id.
	 */
	public void reportMyFitSizeView(String from_size_measure, String to_size_measure) {
		reportMyFitSizeView(from_size_measure, to_size_measure, "");
	}

	public void reportMyFitSizeView(String from_size_measure, String to_size_measure, String item_inventory_id_in) {
		CompanyReportPointManager.getInstance().reportMyFitSizeView(from_size_measure, to_size_measure, item_inventory_id_in);
	}

	/**
	 * The order edit view sends an update status and the click sends an initial status.
	 */
	public void reportOrderEditView(String update_status) {
		CompanyReportPointManager.getInstance().reportOrderEditView(update_status);
	}

	public void reportOrderEditClick(String init_status) {
		CompanyReportPointManager.getInstance().reportOrderEditClick(init_status);
	}

	/**
	 * The cancel-payment popup view takes no arguments, and the click sends an event name.
	 */
	public void reportCancelPaymentPopupView() {
		CompanyReportPointManager.getInstance().reportCancelPaymentPopupView();
	}

	public void reportCancelPaymentPopupClick(String event_name) {
		CompanyReportPointManager.getInstance().reportCancelPaymentPopupClick(event_name);
	}

	/**
	 * The payment back click sends pay type, order number and source index, all as Strings.
	 */
	public void reportPaymentAppBackClick(String pay_type, String order_no, String from_index) {
		CompanyReportPointManager.getInstance().reportPaymentAppBackClick(pay_type, order_no, from_index);
	}

	/**
	 * show_gift_deal is a String here but a boolean in replenishmentDialogCtaClick.
	 */
	public void reportPaymentPopupView(String dialog_type,String show_gift_deal,String dialog_status) {
		CompanyReportPointManager.getInstance().reportPaymentPopupView(dialog_type, show_gift_deal, dialog_status);
	}

	/**
	 * The popup click repeats the view's three strings, then adds an event name and an int error
	 * code.
	 */
	public void reportPaymentPopupClick(String dialog_type, String show_gift_deal, String dialog_status, String event_name, int errorCode) {
		CompanyReportPointManager.getInstance().reportPaymentPopupClick(dialog_type, show_gift_deal, dialog_status, event_name, errorCode);
	}

	/**
	 * The remembered-card and new-card views and clicks take no arguments.
	 */
	public void reportPayRememberCardView() {
		CompanyReportPointManager.getInstance().reportPayRememberCardView();
	}

	public void reportPayRememberCardClick() {
		CompanyReportPointManager.getInstance().reportPayRememberCardClick();
	}
	
	public void reportPayNewCardView() {
		CompanyReportPointManager.getInstance().reportPayNewCardView();
	}

	public void reportPayNewCardClick() {
		CompanyReportPointManager.getInstance().reportPayNewCardClick();
	}

	/**
	 * The COD code send carries an error message, and the result sends a type with a boolean send
	 * flag.
	 */
	public void reportCodSendCode(String errorMessage) {
		CompanyReportPointManager.getInstance().reportCodSendCode(errorMessage);
	}

	public void reportCodSendCodeResult(String resultType, boolean sendType) {
		CompanyReportPointManager.getInstance().reportCodSendCodeResult(resultType, sendType);
	}

	/**
	 * The spu-based video events pass true as the last argument. The item-list overloads further
	 * down pass spu 0, a null style code and false, so that flag is how the company manager's call
	 * tells the two forms apart.
	 */
	public void reportVideoView(long spu,String style_code,String item_list_id,String video_source) {
		CompanyReportPointManager.getInstance().reportVideoView(spu,style_code,item_list_id,video_source,true);
	}

	public void reportVideoClick(long spu,String style_code,String item_list_id,String video_source) {
		CompanyReportPointManager.getInstance().reportVideoClick(spu,style_code,item_list_id,video_source,true);
	}

	public void reportVideoStart(long spu,String style_code,String item_list_id,String video_source) {
		CompanyReportPointManager.getInstance().reportVideoStart(spu,style_code,item_list_id,video_source,true);
	}

	/**
	 * video_duration comes before video_source here, matching the company method's order.
	 */
	public void reportVideoPause(long spu,String style_code,String item_list_id,long video_duration,String video_source) {
		CompanyReportPointManager.getInstance().reportVideoPause(spu,style_code,item_list_id,video_duration,video_source,true);

	}

	public void reportVideoPlayEffectively(long spu,String style_code,String item_list_id,String video_source) {
		CompanyReportPointManager.getInstance().reportVideoPlayEffectively(spu,style_code,item_list_id,video_source,true);
	}

	public void reportVideoDone(long spu,String style_code,String item_list_id,String video_source) {
		CompanyReportPointManager.getInstance().reportVideoDone(spu,style_code,item_list_id,video_source,true);
	}

	/**
	 * The item-list form sends spu 0, a null style code and false, with the list id and video
	 * source from the caller.
	 */
	public void reportVideoView(String item_list_id, String video_source) {
		CompanyReportPointManager.getInstance().reportVideoView(0,null,item_list_id,video_source,false);	}

	public void reportVideoStart(String item_list_id, String video_source) {
		CompanyReportPointManager.getInstance().reportVideoStart(0,null,item_list_id,video_source,false);
	}

	public void reportVideoPause(String item_list_id, long video_duration, String video_source) {
		CompanyReportPointManager.getInstance().reportVideoPause(0,null,item_list_id,video_duration,video_source,false);
	}

	public void reportVideoPlayEffectively(String item_list_id, String video_source) {
		CompanyReportPointManager.getInstance().reportVideoPlayEffectively(0,null,item_list_id,video_source,false);
	}

	public void reportVideoDone(String item_list_id, String video_source) {
		CompanyReportPointManager.getInstance().reportVideoDone(0,null,item_list_id,video_source,false);
	}

	/**
	 * reportVideoEnd exists only in the item-list form, and reportVideoClick only in the spu form.
	 */
	public void reportVideoEnd(String item_list_id, String video_source) {
		CompanyReportPointManager.getInstance().reportVideoEnd(0,null,item_list_id,video_source,false);
	}

	/**
	 * readyTime is forwarded as a long together with the image URL and view type.
	 */
	public void reportProductDetailImageView(String style_code,String item_list_id,String view_type,String image_url,long readyTime) {
		CompanyReportPointManager.getInstance().reportProductDetailImageView(style_code,item_list_id,view_type,image_url,readyTime);

	}

	/**
	 * When AppUtils.notEmpty rejects items, the method returns before the total is parsed and no
	 * destination is called.
	 */
	public void createOrderCheckoutNewEvent(ArrayList<Product> items, String total, int source) {
		if (!AppUtils.notEmpty(items)) {
			return;
		}

		// Only the first entry from AppUtils.getNumListFromStr is used, and with no entries the total
		// is "0". Example: if the list is ["25.90", "3"], "25.90" is reported.
		List<String> strList = AppUtils.getNumListFromStr(total);
		String totalAmount = "0";
		if (AppUtils.notEmpty(strList)){
			totalAmount = strList.get(0);
		}
		// Firebase and Appsflyer receive the items with the parsed total. The company event
		// receives the items with the source code instead of a total.
		FirebaseReportPointManager.getInstance().reportBeginCheckoutNewEvent(items,totalAmount);
		AppsflyerReportPointManager.getInstance().reportBeginCheckoutNewEvent(items,totalAmount);
		CompanyReportPointManager.getInstance().createOrderCheckoutNewEvent(items,source);
	}

    /**
     * The wish click sends the page name.
     */
    public void reportGoWishClick(String page_name) {
		CompanyReportPointManager.getInstance().reportGoWishClick(page_name);
    }

    public void reportCartBulkEditClick() {
		CompanyReportPointManager.getInstance().reportCartBulkEditClick();
    }

    /**
     * The bulk-edit select-all sends the selected count as an int; the other bulk-edit events take
     * no arguments or a source.
     */
    public void reportCartBulkEditAllClick(int selectCount) {
		CompanyReportPointManager.getInstance().reportCartBulkEditAllClick(selectCount);
    }

	public void reportCartBulkEditDoneClick() {
		CompanyReportPointManager.getInstance().reportCartBulkEditDoneClick();
	}

    public void reportCartBulkEditRemoveClick() {
		CompanyReportPointManager.getInstance().reportCartBulkEditRemoveClick();
    }

    public void reportCartBulkEditRemoveConfirmClick(String source) {
		CompanyReportPointManager.getInstance().reportCartBulkEditRemoveConfirmClick(source);
    }

    public void reportCartPreorderTipsClick() {
		CompanyReportPointManager.getInstance().reportCartPreorderTipsClick();
    }

    /**
     * isCheck is an int flag here, and reportCartFavorClick below takes an int isMove.
     */
    public void reportCartCheckboxClick(String source, int isCheck) {
		CompanyReportPointManager.getInstance().reportCartCheckboxClick(source,isCheck);
    }

    public void reportCartFavorClick(int isMove) {
		CompanyReportPointManager.getInstance().reportCartFavorClick(isMove);
    }

    public void reportCartCannotReturnedClick() {
		CompanyReportPointManager.getInstance().reportCartCannotReturnedClick();
    }

	public void reportCartCannotUseCouponClick() {
		CompanyReportPointManager.getInstance().reportCartCannotUseCouponClick();
	}

    public void reportCartSkuSelectorClick() {
		CompanyReportPointManager.getInstance().reportCartSkuSelectorClick();
    }

    public void reportCartSubOneClick() {
		CompanyReportPointManager.getInstance().reportCartSubOneClick();
    }

    /**
     * The promo view, summary and checkout clicks take no arguments.
     */
    public void reportCartPromoView() {
		CompanyReportPointManager.getInstance().reportCartPromoView();
    }

    public void reportCartSummaryClick() {
		CompanyReportPointManager.getInstance().reportCartSummaryClick();
    }
	public void reportSummaryCheckoutClick() {
		CompanyReportPointManager.getInstance().reportSummaryCheckoutClick();
	}

	/**
	 * The wallet init events take no arguments, and the callback events send a boolean.
	 */
	public void reportAdyenGooglePayInit() {
		CompanyReportPointManager.getInstance().reportAdyenGooglePayInit();
	}

	public void reportAdyenGooglePayCallback(boolean isCallBack) {
		CompanyReportPointManager.getInstance().reportAdyenGooglePayCallback(isCallBack);
	}

	/**
	 * The cart select-all sends the selected count.
	 */
	public void reportCartSelectAllClick(int selectCount) {
		CompanyReportPointManager.getInstance().reportCartSelectAllClick(selectCount);
	}

	/**
	 * The unavailable-item delete confirm sends a source; the other delete and move clicks take
	 * none.
	 */
	public void reportCartUnavailableDeleteClick() {
		CompanyReportPointManager.getInstance().reportCartUnavailableDeleteClick();
	}

	public void reportCartUnavailableDeleteConfirmClick(String source) {
		CompanyReportPointManager.getInstance().reportCartUnavailableDeleteConfirmClick(source);
	}

    public void reportCartEditDeleteClick() {
		CompanyReportPointManager.getInstance().reportCartEditDeleteClick();
    }

    public void reportCartEditMoveWishClick() {
		CompanyReportPointManager.getInstance().reportCartEditMoveWishClick();
    }

    /**
     * The add-item-to-checkout exposure and click pairs take no arguments. The giveaway and cancel
     * pairs below each send a source.
     */
    public void reportCartAddItemToCheckoutExposure() {
		CompanyReportPointManager.getInstance().reportCartAddItemToCheckoutExposure();
    }

    public void reportCartAddItemToCheckoutClick() {
		CompanyReportPointManager.getInstance().reportCartAddItemToCheckoutClick();
    }

	public void reportCartAddItemToCheckoutFreeExposure() {
		CompanyReportPointManager.getInstance().reportCartAddItemToCheckoutFreeExposure();
	}

	public void reportCartAddItemToCheckoutFreeClick() {
		CompanyReportPointManager.getInstance().reportCartAddItemToCheckoutFreeClick();
	}

	public void reportCartAddItemToGiveawayBackExposure(String source) {
		CompanyReportPointManager.getInstance().reportCartAddItemToGiveawayBackExposure(source);
	}

	public void reportCartAddItemToGiveawayBackClick(String source) {
		CompanyReportPointManager.getInstance().reportCartAddItemToGiveawayBackClick(source);
	}

	public void reportCartAddItemCancelExposure(String source) {
		CompanyReportPointManager.getInstance().reportCartAddItemCancelExposure(source);
	}

	public void reportCartAddItemCancelClick(String source) {
		CompanyReportPointManager.getInstance().reportCartAddItemCancelClick(source);
	}

	/**
	 * The add-on click sends a boolean check state before the source.
	 */
	public void reportCartAddOnClick(boolean isCheck, String source) {
		CompanyReportPointManager.getInstance().reportCartAddOnClick(isCheck,source);
	}

	/**
	 * The card and wallet connection events, including their 3DS and pass steps, each send a
	 * country id only.
	 */
	public void reportPayCardDirectConnection(String countryId) {
		CompanyReportPointManager.getInstance().reportPayCardDirectConnection(countryId);
	}

	public void reportPayCardDirectConnection3DS(String countryId) {
		CompanyReportPointManager.getInstance().reportPayCardDirectConnection3DS(countryId);
	}

	public void reportPayCardDirectConnection3DSPass(String countryId) {
		CompanyReportPointManager.getInstance().reportPayCardDirectConnection3DSPass(countryId);
	}

	public void reportPayAdyenGooglePayConnection(String countryId) {
		CompanyReportPointManager.getInstance().reportPayAdyenGooglePayConnection(countryId);
	}

	public void reportPayAwxGooglePayConnection(String countryId) {
		CompanyReportPointManager.getInstance().reportPayAwxGooglePayConnection(countryId);
	}

	public void reportAwxGooglePayInit() {
		CompanyReportPointManager.getInstance().reportAwxGooglePayInit();
	}

	public void reportAwxGooglePayCallback(boolean isCallBack) {
		CompanyReportPointManager.getInstance().reportAwxGooglePayCallback(isCallBack);
	}

	/**
	 * The four error fields are forwarded in the caller's order.
	 */
	public void reportAwxGooglePayError(String errorCode,String errorMessage, String displayStatus,String displaySource) {
		CompanyReportPointManager.getInstance().reportAwxGooglePayError(errorCode,errorMessage,displayStatus,displaySource);
	}

	public void reportPayAdyenGooglePayConnection3DS(String countryId) {
		CompanyReportPointManager.getInstance().reportPayAdyenGooglePayConnection3DS(countryId);
	}

	public void reportPayAdyenGooglePayConnection3DSPass(String countryId) {
		CompanyReportPointManager.getInstance().reportPayAdyenGooglePayConnection3DSPass(countryId);
	}

	/**
	 * The hold popup view sends its scene. The hold click adds a retain channel and order number
	 * before the scene.
	 */
	public void reportCancelOrderHoldPopupView(String popupScene) {
		CompanyReportPointManager.getInstance().reportCancelOrderHoldPopupView(popupScene);
	}

	public void reportCancelOrderHoldPopupClick(String retainChannel, String orderNo, String popupScene) {
		CompanyReportPointManager.getInstance().reportCancelOrderHoldPopupClick(retainChannel,orderNo,popupScene);
	}

	/**
	 * The cancel popup click adds assessContent to the order, popup scene and reason scene that
	 * the view sends.
	 */
	public void reportCancelOrderPopupClick(String orderNo,String popupScene,String reasonScene,String assessContent) {
		CompanyReportPointManager.getInstance().reportCancelOrderPopupClick(orderNo,popupScene,reasonScene,assessContent);
	}

	public void reportCancelOrderPopupView(String orderNo,String popupScene,String reasonScene) {
		CompanyReportPointManager.getInstance().reportCancelOrderPopupView(orderNo,popupScene,reasonScene);
	}

	public void reportCancelOrderHoldSaveClick(String source) {
		CompanyReportPointManager.getInstance().reportCancelOrderHoldSaveClick(source);
	}

    /**
     * The pin button and popup confirm clicks take no arguments.
     */
    public void reportGooglePinButtonClick() {
		CompanyReportPointManager.getInstance().reportGooglePinButtonClick();
    }

    public void reportGooglePopupConfirmClick() {
		CompanyReportPointManager.getInstance().reportGooglePopupConfirmClick();
    }

    public void reportPushRecentlyView() {
		CompanyReportPointManager.getInstance().reportPushRecentlyView();
    }

    /**
     * The policy tips view and click both send whether the user is registered.
     */
    public void reportTipsPolicyView(boolean isRegistered) {
		CompanyReportPointManager.getInstance().reportTipsPolicyView(isRegistered);
    }

    public void reportTipsPolicyClick(boolean isRegistered) {
		CompanyReportPointManager.getInstance().reportTipsPolicyClick(isRegistered);
    }

    /**
     * The live chat events send a source. The PDP, checkout and payment variants add the spu or
     * order number and error details.
     */
    public void reportLivechatView(String source) {
		CompanyReportPointManager.getInstance().reportLivechatView(source);
    }

    public void reportLivechatClick(String source) {
		CompanyReportPointManager.getInstance().reportLivechatClick(source);
    }

    public void reportLivechatClickInPdp(String source, String spu, String errorMessage) {
		CompanyReportPointManager.getInstance().reportLivechatClickInPdp(source,spu,errorMessage);
    }

    public void reportLivechatClickInCheckout(String source, String orderNo, String errorMessage) {
		CompanyReportPointManager.getInstance().reportLivechatClickInCheckout(source,orderNo,errorMessage);
    }

    public void reportLivechatClickInPayment(String errorMessage, String errorReason, String orderNo, String msg) {
		CompanyReportPointManager.getInstance().reportLivechatClickInPayment(errorMessage,errorReason,orderNo,msg);
    }

    /**
     * spu is a String in the PayPal options click.
     */
    public void reportPaypalOptionsClick(String source, String spu, String error_message) {
		CompanyReportPointManager.getInstance().reportPaypalOptionsClick(source,spu,error_message);
    }

    /**
     * The PayPal pay click sends currency code, amount and order number as strings.
     */
    public void reportPaypalPayClick(String currencyCode, String order_amount, String order_no) {
		CompanyReportPointManager.getInstance().reportPaypalPayClick(currencyCode,order_amount,order_no);
    }

	/**
	 * The zip code button events either take no arguments or send an error message.
	 */
	public void reportZipCodeBtnView(String error_message) {
		CompanyReportPointManager.getInstance().reportZipCodeBtnView(error_message);
	}

	public void reportZipCodeBtnClick() {
		CompanyReportPointManager.getInstance().reportZipCodeBtnClick();
	}

	public void reportZipCodeBtnComplete() {
		CompanyReportPointManager.getInstance().reportZipCodeBtnComplete();
	}

	public void reportZipCodeBtnCompleteSave() {
		CompanyReportPointManager.getInstance().reportZipCodeBtnCompleteSave();
	}

	public void reportZipCodeBtnSave(String errorMessage) {
		CompanyReportPointManager.getInstance().reportZipCodeBtnSave(errorMessage);
	}

	/**
	 * The delete-account click sends an error message; the continue click takes none.
	 */
	public void reportDeleteAccountClick(String errorMessage) {
		CompanyReportPointManager.getInstance().reportDeleteAccountClick(errorMessage);
	}

	public void reportDeleteAccountContinueClick() {
		CompanyReportPointManager.getInstance().reportDeleteAccountContinueClick();
	}

	/**
	 * Sends "" as the second argument of the company category click, so callers of this class
	 * cannot set that value.
	 */
	public void reportFilterCategoryClick(String categoryName1) {
		CompanyReportPointManager.getInstance().reportFilterCategoryClick(categoryName1,"");
	}

	public void reportFilterCategoryView(String categoryName2) {
		CompanyReportPointManager.getInstance().reportFilterCategoryView(categoryName2);
	}

	/**
	 * The reset or view-results click sends a source.
	 */
	public void reportResetOrViewResultsClick(String source) {
		CompanyReportPointManager.getInstance().reportResetOrViewResultsClick(source);
	}

	public void reportFilterAttributeClick(String itemNameList) {
		CompanyReportPointManager.getInstance().reportFilterAttributeClick(itemNameList);
	}

	/**
	 * Unlike the no-argument reportFilterSizeClick above, this overload forwards an error message
	 * and a scan time.
	 */
	public void reportFilterSizeClick(String errorMessage, String scanTime) {
		CompanyReportPointManager.getInstance().reportFilterSizeClick(errorMessage,scanTime);
	}

	public void reportFilterSortClick(String spuCode) {
		CompanyReportPointManager.getInstance().reportFilterSortClick(spuCode);
	}

	public void reportFilterEntranceBtnClick(String orderNo) {
		CompanyReportPointManager.getInstance().reportFilterEntranceBtnClick(orderNo);
	}

	/**
	 * The filter result count is sent as an int.
	 */
	public void reportFilterResult(int itemNum) {
		CompanyReportPointManager.getInstance().reportFilterResult(itemNum);
	}

    /**
     * Measurement window, wear-it-with and drop events take no arguments.
     */
    public void reportMeasurementWindowView() {
		CompanyReportPointManager.getInstance().reportMeasurementWindowView();
    }

    public void reportMeasurementWindowClick() {
		CompanyReportPointManager.getInstance().reportMeasurementWindowClick();
    }

    public void reportDetailWearItWithView() {
		CompanyReportPointManager.getInstance().reportDetailWearItWithView();
    }

    public void reportDetailWearItWithClick() {
		CompanyReportPointManager.getInstance().reportDetailWearItWithClick();
    }

    public void reportDetailWearItWithCollect() {
		CompanyReportPointManager.getInstance().reportDetailWearItWithCollect();
    }

    public void reportDetailWearItWithLaunch() {
		CompanyReportPointManager.getInstance().reportDetailWearItWithLaunch();
    }

    public void reportDetailDropView() {
		CompanyReportPointManager.getInstance().reportDetailDropView();
    }

    public void reportDetailDropClick() {
		CompanyReportPointManager.getInstance().reportDetailDropClick();
    }

    /**
     * button_type is an int sent before the spu.
     */
    public void reportProductMoreAction(int button_type, long spu) {
		CompanyReportPointManager.getInstance().reportProductMoreAction(button_type,spu);
    }

    /**
     * The profile submit sends a source.
     */
    public void reportAccountCenterProfileSubmit(String source) {
		CompanyReportPointManager.getInstance().reportAccountCenterProfileSubmit(source);
    }

	/**
	 * The order review and review-deletion events take no arguments.
	 */
	public void reportOrderReviewEdit() {
		CompanyReportPointManager.getInstance().reportOrderReviewEdit();
	}

	public void reportOrderReviewClick() {
		CompanyReportPointManager.getInstance().reportOrderReviewClick();
	}

	public void reportOrderReviewUpdate() {
		CompanyReportPointManager.getInstance().reportOrderReviewUpdate();
	}

	public void reportReviewPageView() {
		CompanyReportPointManager.getInstance().reportReviewPageView();
	}

	public void reportShowReviewReferralPopup() {
		CompanyReportPointManager.getInstance().reportShowReviewReferralPopup();
	}

	public void reportClickReviewReferralPopup() {
		CompanyReportPointManager.getInstance().reportClickReviewReferralPopup();
	}

	public void reportReviewDelectReview() {
		CompanyReportPointManager.getInstance().reportReviewDelectReview();
	}

	public void reportReviewDelectClick() {
		CompanyReportPointManager.getInstance().reportReviewDelectClick();
	}

	/**
	 * The offline package events pair a boolean outcome with the package id; the loaded event also
	 * carries opt.
	 */
	public void reportOfflinePackageLoaded(boolean isOrder,String packageId, String opt) {
		CompanyReportPointManager.getInstance().reportOfflinePackageLoaded(isOrder,packageId,opt);
	}

	public void reportOfflinePackageMd5Validate(boolean isValidate,String packageId) {
		CompanyReportPointManager.getInstance().reportOfflinePackageMd5Validate(isValidate,packageId);
	}

	public void reportOfflinePackageUnzip(boolean isUnzip,String packageId) {
		CompanyReportPointManager.getInstance().reportOfflinePackageUnzip(isUnzip,packageId);
	}

	public void reportOfflinePackageDelete(boolean isDelete,String packageId) {
		CompanyReportPointManager.getInstance().reportOfflinePackageDelete(isDelete,packageId);
	}

	public void reportOfflinePackagePatch(boolean isPatch,String packageId) {
		CompanyReportPointManager.getInstance().reportOfflinePackagePatch(isPatch,packageId);
	}

	/**
	 * The review popup view sends a source, and the click adds a type.
	 */
	public void reportReviewPopupView(String source) {
		CompanyReportPointManager.getInstance().reportReviewPopupView(source);
	}

	public void reportReviewPopupClick(String source, String type) {
		CompanyReportPointManager.getInstance().reportReviewPopupClick(source,type);
	}

	/**
	 * The SKU view and click both send a source and an error size.
	 */
	public void reportSkuView(String source, String errorSize) {
		CompanyReportPointManager.getInstance().reportSkuView(source,errorSize);
	}

	public void reportSkuClick(String source, String errorSize) {
		CompanyReportPointManager.getInstance().reportSkuClick(source,errorSize);
	}

	/**
	 * The wish list similar and login events send a boolean named source.
	 */
	public void reportWishListSimilar(boolean source) {
		CompanyReportPointManager.getInstance().reportWishListSimilar(source);
	}

	public void reportWishListLogin(boolean source) {
		CompanyReportPointManager.getInstance().reportWishListLogin(source);
	}

	/**
	 * The BigDecimal coupon is passed on as the object given. source is a String for the exposure
	 * and a boolean for the click.
	 */
	public void reportSplitOrderExposure(String source,BigDecimal coupon,String currencyCode, String errorSize, String currencyName, String spuCode, String spuName) {
		CompanyReportPointManager.getInstance().reportSplitOrderExposure(source, coupon, currencyCode, errorSize, currencyName, spuCode, spuName);
	}

	public void reportSplitOrderClick(boolean source,BigDecimal coupon,String currencyCode, String errorSize, String currencyName, String spuCode, String spuName) {
		CompanyReportPointManager.getInstance().reportSplitOrderClick(source, coupon, currencyCode, errorSize, currencyName, spuCode, spuName);
	}

	/**
	 * The quick-buy exposure and change click take no arguments.
	 */
	public void reportQuickBuyExposure() {
		CompanyReportPointManager.getInstance().reportQuickBuyExposure();
	}

	public void reportQuickBuyChangeClickButton() {
		CompanyReportPointManager.getInstance().reportQuickBuyChangeClickButton();
	}

	/**
	 * The order fee view sends a source and error size; the click sends a source and currency
	 * name.
	 */
	public void reportOrderFeeView(String source,String errorSize) {
		CompanyReportPointManager.getInstance().reportOrderFeeView(source, errorSize);
	}

	public void reportOrderFeeClick(String source,String currencyName) {
		CompanyReportPointManager.getInstance().reportOrderFeeClick(source, currencyName);
	}

    /**
     * The PDP country choose events send the chosen country name where one applies.
     */
    public void reportPdpCountryChooseClickEvent() {
		CompanyReportPointManager.getInstance().reportPdpCountryChooseClickEvent();
    }

    public void reportPdpCountryChooseAddressItemClickEvent(String countryName) {
		CompanyReportPointManager.getInstance().reportPdpCountryChooseAddressItemClickEvent(countryName);
    }

    public void reportPdpCountryChooseOtherClickEvent() {
		CompanyReportPointManager.getInstance().reportPdpCountryChooseOtherClickEvent();
    }

    public void reportPdpCountryChooseResultEvent(String countryName) {
		CompanyReportPointManager.getInstance().reportPdpCountryChooseResultEvent(countryName);
    }

	/**
	 * The image search steps send an error message. The auth step adds an int value, and the
	 * upload and result steps add a success flag.
	 */
	public void imageSearchClick(String errorMessage) {
		CompanyReportPointManager.getInstance().imageSearchClick(errorMessage);
	}

	public void imageSearchAuth(String errorMessage,int value) {
		CompanyReportPointManager.getInstance().imageSearchAuth(errorMessage,value);
	}

	public void imageSearchUpload(String errorMessage,boolean isSuccess) {
		CompanyReportPointManager.getInstance().imageSearchUpload(errorMessage,isSuccess);
	}

	public void imageSearchResult(String errorMessage,boolean isSuccess) {
		CompanyReportPointManager.getInstance().imageSearchResult(errorMessage,isSuccess);
	}

	/**
	 * Hands the caller's map, event name and passive flag to reportPointFlutter without copying or
	 * adding keys here.
	 */
	public void reportPoint(Map<String, Object> eventValue, String flutterEvent, boolean isPassiveEvent) {
		CompanyReportPointManager.getInstance().reportPointFlutter(eventValue, flutterEvent, isPassiveEvent);
	}

    /**
     * The enter-Flutter and verify dialog events take no arguments.
     */
    public void reportEnterFlutter() {
		CompanyReportPointManager.getInstance().reportEnterFlutter();
    }

	public void reportCannotVerifyDialogShow() {
		CompanyReportPointManager.getInstance().reportCannotVerifyDialogShow();
	}
	public void reportVerifyRecommDialogShow() {
		CompanyReportPointManager.getInstance().reportVerifyRecommDialogShow();
	}

	/**
	 * The cart promotion and tab events take no arguments.
	 */
	public void reportCartPromotionTabExposure() {
		CompanyReportPointManager.getInstance().reportCartPromotionTabExposure();
	}
	public void reportCartPromotionExposure() {
		CompanyReportPointManager.getInstance().reportCartPromotionExposure();
	}

	public void reportCartPromotionClick() {
		CompanyReportPointManager.getInstance().reportCartPromotionClick();
	}

	public void reportCartAddTabClick() {
		CompanyReportPointManager.getInstance().reportCartAddTabClick();
	}
	public void reportCartGotItTabClick() {
		CompanyReportPointManager.getInstance().reportCartGotItTabClick();
	}

	public void reportCartSellAllTabExposure() {
		CompanyReportPointManager.getInstance().reportCartSellAllTabExposure();
	}

	public void reportCartSellAllTabClick() {
		CompanyReportPointManager.getInstance().reportCartSellAllTabClick();
	}
	public void reportCartCollapseTabExposure() {
		CompanyReportPointManager.getInstance().reportCartCollapseTabExposure();
	}

	public void reportCartCollapseTabClick() {
		CompanyReportPointManager.getInstance().reportCartCollapseTabClick();
	}
	/**
	 * The new payment info view and click send a state string.
	 */
	public void reportCartNewPaymentInfoView(String state) {
		CompanyReportPointManager.getInstance().reportCartNewPaymentInfoView(state);
	}
	public void reportCartNewPaymentInfoClick(String state) {
		CompanyReportPointManager.getInstance().reportCartNewPaymentInfoClick(state);
	}
	/**
	 * The cart popup view sends an int origin, and the click adds an int type.
	 */
	public void reportCartPopupView(int from) {
		CompanyReportPointManager.getInstance().reportCartPopupView(from);
	}
	public void reportCartPopupClick(int from,int type) {
		CompanyReportPointManager.getInstance().reportCartPopupClick(from,type);
	}
	public void reportCartCheckoutButtonClick(String cartMode) {
		CompanyReportPointManager.getInstance().reportCartCheckoutButtonClick(cartMode);
	}
	/**
	 * The action type event sends five strings in the caller's order, closeType last.
	 */
	public void reportCartActionType(String type, String source, String spu, String sku, String closeType) {
		CompanyReportPointManager.getInstance().reportCartActionType(type, source, spu, sku, closeType);
	}
	/**
	 * The balance tab events send the reward amount as a String.
	 */
	public void reportCartBalanceTabView(String rewardAmount) {
		CompanyReportPointManager.getInstance().reportCartBalanceTabView(rewardAmount);
	}
	public void reportCartBalanceTabClick(String rewardAmount) {
		CompanyReportPointManager.getInstance().reportCartBalanceTabClick(rewardAmount);
	}
	public void reportCartSubtotalIconClick(String cartMode) {
		CompanyReportPointManager.getInstance().reportCartSubtotalIconClick(cartMode);
	}
	public void reportCartSubtotalIconView(String url) {
		CompanyReportPointManager.getInstance().reportCartSubtotalIconView(url);
	}
	/**
	 * points is an int here but a String in reportPointRedeemCouponOtherButtonClick.
	 */
	public void reportShowCouponPointRedeemEntrance(String source, int points) {
		CompanyReportPointManager.getInstance().reportShowCouponPointRedeemEntrance(source, points);
	}
	public void reportPointsRedeemCouponView(String couponSource, String couponValue) {
		CompanyReportPointManager.getInstance().reportPointsRedeemCouponView(couponSource, couponValue);
	}
	public void reportMeCouponRedeemBannerView() {
		CompanyReportPointManager.getInstance().reportMeCouponRedeemBannerView();
	}
	public void reportPointRedeemCouponRedeemButtonClick(String source, String couponValue) {
		CompanyReportPointManager.getInstance().reportPointRedeemCouponRedeemButtonClick(source, couponValue);
	}
	public void reportPointRedeemCouponOtherButtonClick(String points) {
		CompanyReportPointManager.getInstance().reportPointRedeemCouponOtherButtonClick(points);
	}

	/**
	 * The PDP, cart and checkout funnel events from here send a URL string.
	 */
	public void reportPdpPageView(String url) {
		CompanyReportPointManager.getInstance().reportPdpPageView(url);
	}

	public void reportAddToCartButtonClickSuccess(String url) {
		CompanyReportPointManager.getInstance().reportAddToCartButtonClickSuccess(url);
	}
	public void reportCheckoutPageView(String url) {
		CompanyReportPointManager.getInstance().reportCheckoutPageView(url);
	}

	public void reportPlaceOrderButtonClick(String url) {
		CompanyReportPointManager.getInstance().reportPlaceOrderButtonClick(url);
	}

	public void reportDeliveryPromiseModuleView(String url) {
		CompanyReportPointManager.getInstance().reportDeliveryPromiseModuleView(url);
	}

	public void reportDeliveryPromiseModuleClick(String url) {
		CompanyReportPointManager.getInstance().reportDeliveryPromiseModuleClick(url);
	}
	public void reportFastShipAvailableView(String url) {
		CompanyReportPointManager.getInstance().reportFastShipAvailableView(url);
	}
	public void reportFastShipAvailableClick(String url) {
		CompanyReportPointManager.getInstance().reportFastShipAvailableClick(url);
	}

	public void reportPdpMultiSizeExposure(String url) {
		CompanyReportPointManager.getInstance().reportPdpMultiSizeExposure(url);
	}

	/**
	 * The multi-size click adds a source name to the URL.
	 */
	public void reportPdpMultiSizeClick(String url,String sourceName) {
		CompanyReportPointManager.getInstance().reportPdpMultiSizeClick(url,sourceName);
	}

	/**
	 * The PCC popup click adds an int button type to the view's type, activity name, content and
	 * gift id.
	 */
	public void reportPccPopView(int type, String activityName,String popupContent,String giftId) {
		CompanyReportPointManager.getInstance().reportPccPopView(type,activityName,popupContent,giftId);
	}

	public void reportPccPopClick(int type, String activityName,int buttonType,String popupContent,String giftId) {
		CompanyReportPointManager.getInstance().reportPccPopClick(type,activityName,buttonType,popupContent,giftId);
	}
	/**
	 * The cart similar exposure and click take no arguments.
	 */
	public void reportCartSimilarExposure() {
		CompanyReportPointManager.getInstance().reportCartSimilarExposure();
	}

	public void reportCartSimilarClick() {
		CompanyReportPointManager.getInstance().reportCartSimilarClick();
	}

	/**
	 * The description view sends a reason, and the click sends a URL.
	 */
	public void reportPdpDescriptionView(String reason) {
		CompanyReportPointManager.getInstance().reportPdpDescriptionView(reason);
	}

	public void reportPdpDescriptionClick(String url) {
		CompanyReportPointManager.getInstance().reportPdpDescriptionClick(url);
	}

	/**
	 * The play button view takes no arguments, and the click sends a URL.
	 */
	public void reportVideoPlayButtonView() {
		CompanyReportPointManager.getInstance().reportVideoPlayButtonView();
	}
	public void reportVideoPlayButtonClick(String url) {
		CompanyReportPointManager.getInstance().reportVideoPlayButtonClick(url);
	}

	/**
	 * The wish list manage, delete and share events take no arguments.
	 */
	public void manageWishlistExposure() {
		CompanyReportPointManager.getInstance().manageWishlistExposure();
	}

	public void manageWishlistClick() {
		CompanyReportPointManager.getInstance().manageWishlistClick();
	}

	public void wishlistDeleteClick() {
		CompanyReportPointManager.getInstance().wishlistDeleteClick();
	}
	public void wishlistShareClick() {
		CompanyReportPointManager.getInstance().wishlistShareClick();
	}

	/**
	 * The UGC tab exposure takes no arguments.
	 */
	public void ugcTabExposure() {
		CompanyReportPointManager.getInstance().ugcTabExposure();
	}

	/**
	 * Each UGC card exposure is reported twice with identical arguments, once through
	 * ugcCardExposure and once through ugcCardExposureOld.
	 */
	public void ugcCardExposure(String cardCategory,String item_url,String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle, int cardPosition, int contentPosition) {
		CompanyReportPointManager.getInstance().ugcCardExposure(cardCategory,item_url,contentId,itemName,orderId,productId,spuCode,listTitle,cardPosition,contentPosition);
		CompanyReportPointManager.getInstance().ugcCardExposureOld(cardCategory,item_url,contentId,itemName,orderId,productId,spuCode,listTitle,cardPosition,contentPosition);
	}

	/**
	 * Card clicks are reported twice with identical arguments, as exposures are.
	 */
	public void ugcCardClick(String cardCategory,String item_url,String contentId, String itemName, long orderId, long productId, String spuCode, String listTitle, int cardPosition, int contentPosition) {
		CompanyReportPointManager.getInstance().ugcCardClick(cardCategory,item_url,contentId,itemName,orderId,productId,spuCode,listTitle,cardPosition,contentPosition);
		CompanyReportPointManager.getInstance().ugcCardClickOld(cardCategory,item_url,contentId,itemName,orderId,productId,spuCode,listTitle,cardPosition,contentPosition);
	}

	/**
	 * The new like event receives subItemIndex as is, while the Old variant receives a like status
	 * in that slot.
	 */
	public void ugcCardLike(String cardCategory,String item_url,String contentId, String itemName, String subItemIndex, long orderId, long productId, String spuCode, String listTitle, int cardPosition) {
		CompanyReportPointManager.getInstance().ugcCardLike(cardCategory,item_url,contentId,itemName,subItemIndex,orderId,productId,spuCode,listTitle,cardPosition);

		// TextUtils.equals accepts null. "cancel" maps to "2", and anything else, including null
		// or "like", maps to "1".
		String likeStatus = TextUtils.equals(subItemIndex,"cancel") ? "2" : "1";
		CompanyReportPointManager.getInstance().ugcCardLikeOld(cardCategory,item_url,contentId,itemName,likeStatus,orderId,productId,spuCode,listTitle,cardPosition);
	}

	/**
	 * Same double report and "cancel"-to-"2" mapping as ugcCardLike, without itemName and card
	 * position.
	 */
	public void ugcCardDetailLike(String cardCategory,String item_url,String contentId, String subItemIndex, long orderId, long productId, String spuCode, String listTitle) {
		CompanyReportPointManager.getInstance().ugcCardDetailLike(cardCategory,item_url,contentId,subItemIndex,orderId,productId,spuCode,listTitle);

		String likeStatus = TextUtils.equals(subItemIndex,"cancel") ? "2" : "1";
		CompanyReportPointManager.getInstance().ugcCardDetailLikeOld(cardCategory,item_url,contentId,likeStatus,orderId,productId,spuCode,listTitle);
	}

	/**
	 * cardPosition is a long here, while the card events above use an int; this event is reported
	 * once.
	 */
	public void ugcCardCommentClick(long cardPosition,String item_url,String itemName,String subItemIndex, String contentId) {
		CompanyReportPointManager.getInstance().ugcCardCommentClick(cardPosition,item_url,itemName,subItemIndex,contentId);
	}

	/**
	 * Comment submissions are reported twice with identical arguments.
	 */
	public void ugcCardComment(String cardCategory,String contentId,String itemName,long orderId,long productId,String spuCode, String listTitle) {
		CompanyReportPointManager.getInstance().ugcCardComment(cardCategory,contentId,itemName,orderId,productId,spuCode,listTitle);
		CompanyReportPointManager.getInstance().ugcCardCommentOld(cardCategory,contentId,itemName,orderId,productId,spuCode,listTitle);
	}

	/**
	 * The UGC post events send a source or take no arguments.
	 */
	public void ugcPostExposure(String source) {
		CompanyReportPointManager.getInstance().ugcPostExposure(source);
	}

	public void ugcPostClick(String source) {
		CompanyReportPointManager.getInstance().ugcPostClick(source);
	}
	public void ugcPostPageExposure() {
		CompanyReportPointManager.getInstance().ugcPostPageExposure();
	}
	public void ugcPostTopicExposure(String source) {
		CompanyReportPointManager.getInstance().ugcPostTopicExposure(source);
	}

	public void ugcPostTopicClick(String source) {
		CompanyReportPointManager.getInstance().ugcPostTopicClick(source);
	}
	public void ugcPostImageClick() {
		CompanyReportPointManager.getInstance().ugcPostImageClick();
	}

	public void ugcPostImageSuccess() {
		CompanyReportPointManager.getInstance().ugcPostImageSuccess();
	}
	public void ugcPostTextClick() {
		CompanyReportPointManager.getInstance().ugcPostTextClick();
	}
	public void ugcPostProductClick() {
		CompanyReportPointManager.getInstance().ugcPostProductClick();
	}

	public void ugcPostNoneClickButton() {
		CompanyReportPointManager.getInstance().ugcPostNoneClickButton();
	}
	public void ugcPostDoneClickButton() {
		CompanyReportPointManager.getInstance().ugcPostDoneClickButton();
	}

	public void ugcProductPageExposure() {
		CompanyReportPointManager.getInstance().ugcProductPageExposure();
	}
	public void ugcProductDoneClick() {
		CompanyReportPointManager.getInstance().ugcProductDoneClick();
	}
	public void ugcCreatorIconExposure() {
		CompanyReportPointManager.getInstance().ugcCreatorIconExposure();
	}

	public void ugcCreatorIconClick() {
		CompanyReportPointManager.getInstance().ugcCreatorIconClick();
	}

	/**
	 * Detail exposures are reported twice, with itemUrl first and subItemIndex last.
	 */
	public void ugcCardDetailExposure(String itemUrl, String cardCategory,String contentId,String itemName,long orderId,long productId,String spuCode, String listTitle, String subItemIndex) {
		CompanyReportPointManager.getInstance().ugcCardDetailExposure(itemUrl,cardCategory,contentId,itemName,orderId,productId,spuCode,listTitle,subItemIndex);
		CompanyReportPointManager.getInstance().ugcCardDetailExposureOld(itemUrl,cardCategory,contentId,itemName,orderId,productId,spuCode,listTitle,subItemIndex);
	}

	/**
	 * The profile photo events take no arguments.
	 */
	public void profilePhotoExposure() {
		CompanyReportPointManager.getInstance().profilePhotoExposure();
	}
	public void profilePhotoClick() {
		CompanyReportPointManager.getInstance().profilePhotoClick();
	}
	public void profilePhotoSaveSuccess() {
		CompanyReportPointManager.getInstance().profilePhotoSaveSuccess();
	}
	/**
	 * The pickup point click sends a store name, and the select event sends a page name.
	 */
	public void pickupPointClick(String new_store_name) {
		CompanyReportPointManager.getInstance().pickupPointClick(new_store_name);
	}
	public void pickupPointSelect(String page_name) {
		CompanyReportPointManager.getInstance().pickupPointSelect(page_name);
	}
	/**
	 * The subscription event sends an int image location count.
	 */
	public void reportActivitySubscription(int totalCountImageLocation) {
		CompanyReportPointManager.getInstance().reportActivitySubscription(totalCountImageLocation);
	}
	/**
	 * The activity login event sends an action, spuCode, and int index and type.
	 */
	public void reportActivityLogin(String  gg_event_action,String  spuCode, int itemIndex, int itemType) {
		CompanyReportPointManager.getInstance().reportActivityLogin(gg_event_action,spuCode,itemIndex,itemType);
	}

	/**
	 * errorMessage is an int in the floor tab events; the click adds an int itemType.
	 */
	public void reportActivityFloorTabNavView(String processDetail,String linkUrl,int errorMessage) {
		CompanyReportPointManager.getInstance().reportActivityFloorTabNavView(processDetail,linkUrl,errorMessage);
	}

	public void reportActivityFloorTabNavClick(String processDetail, String linkUrl, int errorMessage, int itemType) {
		CompanyReportPointManager.getInstance().reportActivityFloorTabNavClick(processDetail, linkUrl, errorMessage, itemType);
	}

	/**
	 * The address view and save events send their page and format or type values as strings.
	 */
	public void reportAddressView(String from_page_id, String address_format_id) {
		CompanyReportPointManager.getInstance().reportAddressView(from_page_id,address_format_id);
	}

	public void reportAddressSave(String pageSource, String type, String country) {
		CompanyReportPointManager.getInstance().reportAddressSave(pageSource,type,country);
	}

	/**
	 * The autocomplete view and result click both send a suggestion type, the current address and
	 * the origin address.
	 */
	public void reportAutoCompleteView(String suggestionType, String currentAddress, String originAddress) {
		CompanyReportPointManager.getInstance().reportAutoCompleteView(suggestionType,currentAddress,originAddress);
	}

	public void reportAutoCompleteResultClick(String suggestionType, String currentAddress, String originAddress) {
		CompanyReportPointManager.getInstance().reportAutoCompleteResultClick(suggestionType,currentAddress,originAddress);
	}

	/**
	 * The PDP drop mood events take no arguments.
	 */
	public void reportPdpDropMoodExposure() {
		CompanyReportPointManager.getInstance().reportPdpDropMoodExposure();
	}

	public void reportPdpDropMoodItemsClick() {
		CompanyReportPointManager.getInstance().reportPdpDropMoodItemsClick();
	}
    /**
     * The door events send an action with an int index and type.
     */
    public void reportActivityDoorUnopenView(String  gg_event_action, int itemIndex, int itemType) {
		CompanyReportPointManager.getInstance().reportActivityDoorUnopenView(gg_event_action,itemIndex,itemType);
    }
    public void reportActivityDoorUnopenClick(String  gg_event_action, int itemIndex, int itemType) {
		CompanyReportPointManager.getInstance().reportActivityDoorUnopenClick(gg_event_action,itemIndex,itemType);
    }

    public void reportActivityDoorOpenClick(String  gg_event_action, int itemIndex, int itemType) {
		CompanyReportPointManager.getInstance().reportActivityDoorOpenClick(gg_event_action,itemIndex,itemType);
    }

    /**
     * The private email tip takes no arguments.
     */
    public void reportAccountApplePrivateemailTip() {
		CompanyReportPointManager.getInstance().reportAccountApplePrivateemailTip();
    }
    /**
     * The referrer event sends media source, campaign and deep link. The onelink event sends an
     * int page and five strings.
     */
    public void reportW2aOnelinkAndroidReceiveReferrer(String mediaSource, String campaign, String appsFlyerDeepLink) {
		CompanyReportPointManager.getInstance().reportW2aOnelinkAndroidReceiveReferrer(mediaSource, campaign, appsFlyerDeepLink);
    }
    public void reportW2aOnelinkAndroidEvent(int jumpToPage, String jumpToPageName, String itemName,String dynamicParamsId,String appsFlyerEventName,String mediaSource) {
		CompanyReportPointManager.getInstance().reportW2aOnelinkAndroidEvent(jumpToPage, jumpToPageName, itemName, dynamicParamsId, appsFlyerEventName, mediaSource);
    }
    /**
     * The network error and device id events each send a message string.
     */
    public void reportNetworkError(String errorMessage) {
		CompanyReportPointManager.getInstance().reportNetworkError(errorMessage);
    }
    public void reportDeviceIdCreated(String errorMessage) {
		CompanyReportPointManager.getInstance().reportDeviceIdCreated(errorMessage);
    }
    /**
     * The top push tips events send a key label; the click adds a button status first.
     */
    public void reportTopPushTipsView(String key_label) {
		CompanyReportPointManager.getInstance().reportTopPushTipsView(key_label);
    }

    public void reportTopPushTipsClick(String btn_status, String key_label) {
		CompanyReportPointManager.getInstance().reportTopPushTipsClick(btn_status,key_label);
    }

    public void reportTopPushTipsAppSuccess(String key_label) {
		CompanyReportPointManager.getInstance().reportTopPushTipsAppSuccess(key_label);
    }
    /**
     * top_tips_is_open is a String, forwarded with the key label.
     */
    public void reportAdsTopAppLog(String  top_tips_is_open, String key_label) {
		CompanyReportPointManager.getInstance().reportAdsTopAppLog(top_tips_is_open,key_label);
    }

    /**
     * The share badge and fission banner events send a token and campaign id.
     */
    public void reportShareIconBadgeView(String token,String campaign_id) {
		CompanyReportPointManager.getInstance().reportShareIconBadgeView(token,campaign_id);
    }
    public void reportShareIconBadgeClick(String token,String campaign_id) {
		CompanyReportPointManager.getInstance().reportShareIconBadgeClick(token,campaign_id);
    }
    public void reportSharePopupFissionBannerClick(String token,String campaign_id) {
		CompanyReportPointManager.getInstance().reportSharePopupFissionBannerClick(token,campaign_id);
    }

    /**
     * The SDK error call sends the id string as given.
     */
    public void reportAFSDKErrorCall(String appsflyerid) {
		CompanyReportPointManager.getInstance().reportAFSDKErrorCall(appsflyerid);
    }

	/**
	 * 防止埋点参数为null
	 * Prevent tracking parameters from being null: null or empty becomes ""
	 * */
	private String checkValue(String param){
		return TextUtils.isEmpty(param) ? "" : param;
	}


	/**
	 * Checks the six values in order, returns false at the first non-empty one, and returns true
	 * only when all six are null or empty. The parameter names differ from what
	 * reportOperationPositionExposure passes, but every slot gets the same test, so the order does
	 * not change the result. Example: ("", null, "3", null, null, null) returns false at the third
	 * check.
	 */
	public boolean checkAllParamsEmpty(String pageUrl, String tab, String position,
									   String title, String tag, String mediaUrl) {

		if (!TextUtils.isEmpty(pageUrl)) {
			return false;
		}
		if (!TextUtils.isEmpty(tab)) {
			return false;
		}
		if (!TextUtils.isEmpty(position)) {
			return false;
		}
		if (!TextUtils.isEmpty(title)) {
			return false;
		}
		if (!TextUtils.isEmpty(tag)) {
			return false;
		}
		if (!TextUtils.isEmpty(mediaUrl)) {
			return false;
		}
		return true;
	}

	// ---- Events pages send under these names, to the company collection endpoint ----

	public final void sendEvent(String eventName, String itemName, String pageSource) {
		// Shared by the four restock and similar-button reporters below. The map holds item_name
		// and page_source and is sent with true as the third argument, as the other reportEvent
		// calls in this class do.
		Map<String, Object> params = new HashMap<>();
		params.put("item_name", itemName);
		params.put("page_source", pageSource);
		CompanyReportPointManager.getInstance().reportEvent(params, eventName, true);
	}

	/**
	 * String.valueOf turns a null itemName into the text "null" and a number into its digits, so
	 * 12345 is sent as "12345".
	 */
	public void restockAlertView(Object itemName, String pageSource) {
		sendEvent("restock_alert_view", String.valueOf(itemName), pageSource);
	}

	public void restockAlertClick(Object itemName, String pageSource) {
		sendEvent("restock_alert_click", String.valueOf(itemName), pageSource);
	}

	public void findSimilarBtnView(Object itemName, String pageSource) {
		sendEvent("find_similar_btn_view", String.valueOf(itemName), pageSource);
	}

	public void findSimilarBtnClick(Object itemName, String pageSource) {
		sendEvent("find_similar_btn_click", String.valueOf(itemName), pageSource);
	}

	/**
	 * Sent with an empty map, so the event carries only its name.
	 */
	public void reportReviewButtonClick() {
		CompanyReportPointManager.getInstance().reportEvent(new HashMap<>(), "review_button_click", true);
	}

	public void reportOrderCancel(String orderId, boolean isSuccess) {
		Map<String, Object> params = new HashMap<>();
		params.put("order_id", orderId);
		// isSuccess is autoboxed into a Boolean value in the map.
		params.put("is_success", isSuccess);
		CompanyReportPointManager.getInstance().reportEvent(params, "order_cancel", true);
	}

	/**
	 * The two home events send an empty map with their fixed names.
	 */
	public void reportV3ForYouLoading() {
		CompanyReportPointManager.getInstance().reportEvent(new HashMap<>(), "home_v3_for_you_loading", true);
	}

	public void reportV3HomeClick() {
		CompanyReportPointManager.getInstance().reportEvent(new HashMap<>(), "home_v3_home_click", true);
	}
}
