/*
 * Drives the checkout screen: it keeps the buyer's current choices (address, payment, shipping
 * method, coupon, balance codes, excluded add-on SKUs) in fields, sends them to the interactor on
 * every refresh, and copies the server's answer back into fields before passing it to the view.
 * Most user actions follow one cycle: a setter or select method changes a field, refreshPageData
 * re-queries the order, and onOrderConfirmation rebuilds the screen state. A separate product-list
 * path fills filteredProductList with in-stock add-on products, and rotateProductList can show
 * them four at a time. Split-package results are matched against cart items for pictures, and
 * submitOrder sends the chosen split items back. "0" marks "nothing selected" for most codes and
 * ids, and storeCreditCode and giftCardCode exclude each other through their setters.
 */
package com.solneno.ui.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.base.NetworkCallback;
import com.solneno.manager.AppManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.AdditionalPurchaseProductBean;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.ApplyCodeBean;
import com.solneno.ui.bean.BalanceGCBean;
import com.solneno.ui.bean.BalanceGCHelperBean;
import com.solneno.ui.bean.BalanceSCBean;
import com.solneno.ui.bean.BalanceSCHelperBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.CouponHolderBean;
import com.solneno.ui.bean.CouponNewListBean;
import com.solneno.ui.bean.CouponNewListHelperBean;
import com.solneno.ui.bean.GCListBean;
import com.solneno.ui.bean.OrderConfirmationBean;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.bean.PageInfoBean;
import com.solneno.ui.bean.PayMethodListBean;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.PlaceBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.ShippingMethodListBean;
import com.solneno.ui.bean.kt.CheckoutImageBean;
import com.solneno.ui.bean.kt.GreenPackageHolder;
import com.solneno.ui.bean.kt.QuickReplaceAddress;
import com.solneno.ui.bean.kt.ShipInsuranceHolder;
import com.solneno.ui.bean.kt.SkuListBean;
import com.solneno.ui.bean.kt.SplitPackageBean;
import com.solneno.ui.bean.kt.SplitPackageItemBean;
import com.solneno.ui.bean.kt.SplitPackageListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.AppUtils;
import app.util2.Logger2;
import app.util2.ToastUtils;

/**
 * 确认订单
 */
public class OrderConfirmationPresenter extends BasePresenter implements OrderConfirmationInteractor.OrderConfirmationCallback, NetworkCallback, OrderConfirmationInteractor.PlaceOrderCallback, OrderConfirmationInteractor.ProductListCallback {
    public OrderConfirmationInteractor interactor;
    public OrderConfirmationView view;
    /**
     * "0" means no address is chosen: submitOrder refuses to send while it is "0", and
     * onOrderConfirmation replaces it with the id of the address the server returns.
     */
    public String addressId = "0";
    public String billAddressId = "0";
    public PayMethodListBean payMethod = new PayMethodListBean();
    public String shippingMethodId = "0";
    /**
     * Starts as "0", but the first refreshPageData turns that "0" into an empty string before the
     * first request; later deselecting a coupon puts "0" back.
     */
    public String couponCode = "0";
    /**
     * At most one of storeCreditCode and giftCardCode holds a code other than "0" after a setter
     * call, since each setter resets the other to "0".
     */
    public String storeCreditCode = "0";
    public String cartIds;
    /**
     * Comma-separated cart ids built by setCartIds; the cart-id builders fall back to it only
     * while cartItemList is empty.
     */
    public String giftCardCode = "0";
    public String giftCardId = "0";
    public String refundableGiftCardCode = "0";
    public String shippingGuarantee = null;
    public String selectedGreenPackage = null;
    public AddressBean address;
    public QuickReplaceAddress quickReplaceAddress;
    public AddressBean billAddress;
    public ArrayList<CartItemListBean> cartItemList;
    public ArrayList<OrderFeeListBean> orderFeeList;
    /**
     * Copied from the server's closeBillingAddress on every confirmation and sent back unchanged
     * on submit.
     */
    public int closeBillingAddressFlag = 1;
    public String totalActualAmount;
    public boolean mayEnjoyFreeShipping = false;
    public ShipInsuranceHolder shipInsuranceHolder;
    public GreenPackageHolder greenPackageHolder;
    /**
     * Makes refreshPageData rewrite a "0" couponCode to an empty string only on the very first
     * request.
     */
    public boolean firstLoad = true;
    public boolean shippingGuaranteeEnabled = false;
    public boolean easyBuyEnabled = false;
    /**
     * Set by onDestroy so that a late confirmation response no longer updates fields or the view.
     */
    public boolean destroyed = false;
    public boolean splitPackage = false;  //是否分包裹
    public CouponHolderBean couponHolder = null;  //coupon信息
    /**
     * Set from the split-package response (0 when absent) or by setItemGroup; sent with
     * submitOrder together with itemGroupSeq.
     */
    public int itemGroup = 0;
    public int itemGroupSeq = 0;
    public String tempOrderId = "";
    /**
     * Every package item with a SKU code from the last split-package response; submitOrder sends
     * it only for a split submit.
     */
    public List<SplitPackageItemBean> splitPackageItems = new ArrayList<>();
    /**
     * Rebuilt by onSplitPackage with one entry per package that has at least one picture found in
     * the cart.
     */
    public final List<SplitPackageListBean> splitPackageLists = new ArrayList<>();
    public final List<CheckoutImageBean> checkoutImages = new ArrayList<>();
    public String pendingScene = "";
    public boolean sceneEnabled = false;
    public String collectionId = "";
    /**
     * One list instance reused for every product response; productList and displayedProductList
     * may point at this same instance, so clearing it on a later response also changes what they
     * hold.
     */
    public final List<ProductListBean> filteredProductList = new ArrayList<>();
    public List<ProductListBean> productList;
    public List<ProductListBean> displayedProductList;
    /**
     * Position passed to requestSlidePrice; stays -1 until setAdditionalPurchaseIndex is called.
     */
    public int additionalPurchaseIndex = -1;
    public PageInfoBean pageInfo;
    public AdditionalPurchaseProductBean additionalPurchaseProduct;
    public OrderCouponInteractor couponInteractor;
    public BalanceCardInteractor balanceCardInteractor;
    public String scene = "";
    /**
     * Start index of the next four-item window into productList; grows by maxDisplayCount on each
     * rotation and is reduced modulo the list size when used.
     */
    public int productListOffset = 0;
    /**
     * Page to request next: one past the current page, or back to 1 after the last page.
     */
    public int productPageNumber = 1;
    public final int maxDisplayCount = 4;
    /**
     * SKU ids the buyer has excluded; sent with every confirm and submit request and changed only
     * through addExcludedSku, removeExcludedSku and resetEasyBuy.
     */
    public final List<String> excludedSkuIds = new ArrayList<>();
    public int pageCounter = 1;

    public OrderConfirmationPresenter(BaseView view, BaseInteractor interactor) {
        super(view, interactor);
        this.view = (OrderConfirmationView) view;
        this.interactor = (OrderConfirmationInteractor) interactor;
    }

    /**
     * Applies only real values: null, empty or "0" arguments are skipped so the current fields
     * stay. Because the gift-card and store-credit setters clear each other, when both are given
     * the store-credit code wins, as it is applied last.
     */
    public void restoreSelectedCodes(String couponCodeValue, String giftCardCodeValue, String storeCreditCodeValue) {
        if (!TextUtils.isEmpty(couponCodeValue) && !TextUtils.equals(couponCodeValue, "0")) {
            setCouponCode(couponCodeValue);
        }
        if (!TextUtils.isEmpty(giftCardCodeValue) && !TextUtils.equals(giftCardCodeValue, "0")) {
            setGiftCardCode(giftCardCodeValue);
        }
        if (!TextUtils.isEmpty(storeCreditCodeValue) && !TextUtils.equals(storeCreditCodeValue, "0")) {
            setStoreCreditCode(storeCreditCodeValue);
        }
    }

    @Override
    public void refreshPageData() {
        if (firstLoad) {
            if (TextUtils.equals("0", couponCode)) {
                couponCode = "";
            }
            firstLoad = false;
        }

        Logger2.log("refreshPageData: shippingGuarantee = " + shippingGuarantee + "    selectedGreenPackage = " + selectedGreenPackage);
        view.showLoading();
        // The presenter is its own callback, so the answer comes back through onOrderConfirmation
        // or onConfirmOrderError.
        interactor.confirmOrder(cartIds, couponCode, storeCreditCode, addressId, payMethod, shippingMethodId, giftCardCode, shippingGuarantee, selectedGreenPackage, shippingGuaranteeEnabled, excludedSkuIds, this);
    }

    @Override
    public void onConfirmOrderError(ResultException exception) {
        view.hideLoading();
        view.showErrorView(exception.getMsg(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderConfirmationPresenter.this.refreshPageData();
            }
        });
    }

    @Override
    public boolean containsCouponNewListHelper(List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof CouponNewListHelperBean) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsBalanceSCHelper(List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof BalanceSCHelperBean) {
                BalanceSCHelperBean helper = (BalanceSCHelperBean) item;
                if (helper != null && helper.bean != null && helper.bean.refundable == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean containsBalanceGC(List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof BalanceGCBean) {
                BalanceGCBean bean = (BalanceGCBean) item;
                if (bean != null && bean.bean != null && bean.bean.refundable == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean containsBalanceSC(List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof BalanceSCBean) {
                BalanceSCBean bean = (BalanceSCBean) item;
                if (bean != null && bean.bean != null && bean.bean.refundable == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean containsBalanceGCHelper(List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof BalanceGCHelperBean) {
                BalanceGCHelperBean helper = (BalanceGCHelperBean) item;
                if (helper != null && helper.bean != null && helper.bean.refundable == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean containsCouponList(List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof CouponNewListBean.CouponListsBean) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsBoolean(List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Boolean) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsString(List<Object> items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof String) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends nothing and only shows a toast while no address is set. The scene goes out only when
     * sceneEnabled, otherwise as an empty string; cart ids come from getCartIdsForCheckout, and
     * split items are sent only when isSPlit is true, otherwise an empty list.
     */
    public void submitOrder(boolean isSPlit) {
        if ("0".equals(addressId)) {
            ToastUtils.showByKey("checkout.address.pleaseset", 2131952997);
        } else {
            view.showLoading();
            String scene = "";
            if (sceneEnabled) {
                scene = pendingScene;
            }

            interactor.submitOrder(getCartIdsForCheckout(), couponCode, storeCreditCode, giftCardCode, addressId, billAddressId, closeBillingAddressFlag, shippingMethodId, "", isSPlit ? splitPackageItems : new ArrayList<SplitPackageItemBean>(), itemGroup, itemGroupSeq, shippingGuarantee, selectedGreenPackage, shippingGuaranteeEnabled, scene, excludedSkuIds, pageCounter, this);
        }
    }

    /**
     * Unlike submitOrder, this passes the raw cartIds field rather than a list rebuilt from the
     * cart, plus SKU totals from getSkuList.
     */
    public void placeOrderRequest() {
        interactor.placeOrderRequest(couponCode, storeCreditCode, payMethod, giftCardCode, shippingGuaranteeEnabled, addressId, cartIds, getSkuList(), shippingMethodId, this);
    }

    /**
     * Sums itemNum per skuCode across cart lines. Example: lines A "2", A "3", B "1" give A=5 and
     * B=1. Lines that are null or have no skuCode are skipped, itemNum must parse as an int or
     * Integer.parseInt throws, and the output order follows HashMap iteration rather than cart
     * order.
     */
    public List<SkuListBean> getSkuList() {
        List<SkuListBean> skuList = new ArrayList<>();
        if (AppUtils.isNotEmpty(cartItemList)) {
            Map<String, Integer> skuCountMap = new HashMap<>();
            for (int i = 0; i < cartItemList.size(); i++) {
                CartItemListBean bean = cartItemList.get(i);
                if (bean != null && !TextUtils.isEmpty(bean.skuCode)) {
                    String skuCode = bean.skuCode;
                    int count = Integer.parseInt(bean.itemNum);
                    Integer existingCount = skuCountMap.get(skuCode);
                    if (existingCount != null) {
                        count = existingCount + Integer.parseInt(bean.itemNum);
                    }
                    skuCountMap.put(skuCode, count);
                }
            }
            for (Map.Entry<String, Integer> entry : skuCountMap.entrySet()) {
                skuList.add(new SkuListBean(entry.getKey(), entry.getValue()));
            }
        }
        return skuList;
    }

    /**
     * Sends the cart ids from getCartIdsForOrder, which leaves out POINTS_PRODUCT items.
     */
    public void checkCoupon(String couponCode) {
        interactor.checkCoupon(couponCode, getCartIdsForOrder(), this);
    }

    @Override
    public void queryCouponList(String type, String pageSize, String pageIndex, OrderCouponInteractor.CouponListCallback callback) {
        if (couponInteractor != null) {
            couponInteractor.queryCouponList(type, pageSize, pageIndex, callback);
        }
    }

    @Override
    public void queryCouponDiscount(int couponNewSize, int selectCouponNewIndex, int couponNewPage, String type, String couponCode, String selectCouponNewId, OrderCouponInteractor.CouponDiscountCallback callback) {
        if (couponInteractor != null) {
            couponInteractor.queryCouponDiscount(couponNewSize, selectCouponNewIndex, couponNewPage, type, couponCode, selectCouponNewId, callback);
        }
    }

    @Override
    public void queryBalanceCard(String card, BalanceCardInteractor.BalanceCallback callback) {
        if (balanceCardInteractor != null) {
            balanceCardInteractor.queryBalanceCard(card, callback);
        }
    }

    @Override
    public void queryBalanceDiscount(int balanceSize, int selectBalanceIndex, int allCouponsOption, String storeCreditCode, String giftCardCode, BalanceCardInteractor.BalanceDiscountCallback callback) {
        if (balanceCardInteractor != null) {
            balanceCardInteractor.queryBalanceDiscount(balanceSize, selectBalanceIndex, allCouponsOption, storeCreditCode, giftCardCode, callback);
        }
    }

    @Override
    public void setCouponInteractor(OrderCouponInteractor interactor) {
        this.couponInteractor = interactor;
    }

    @Override
    public void setBalanceCardInteractor(BalanceCardInteractor interactor) {
        this.balanceCardInteractor = interactor;
    }

    /**
     * Builds slidePriceId as "left,right" with missing sides left empty: left "10" and right null
     * give "10,". When a scene is set, it also sends the scene and the comma-joined product ids of
     * the current checkout images, so checkoutImages must already be filled. Always asks for page
     * 1.
     */
    public void requestSlidePrice(String collectionId, int position, String leftAmountOfPair, String rightAmountOfPair) {
        HashMap<String, String> map = new HashMap<>();
        String chooseValue1 = TextUtils.isEmpty(leftAmountOfPair) ? "" : leftAmountOfPair;
        String chooseValue2 = TextUtils.isEmpty(rightAmountOfPair) ? "" : rightAmountOfPair;
        String slidePriceId = TextUtils.concat(chooseValue1, ",", chooseValue2).toString();
        map.put("slidePriceId", slidePriceId);
        map.put("sceneSource", "2");

        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
            String sourceProductIds = getSourceProductIds();
            map.put("sourceProductIds", sourceProductIds);
        }

        view.showProductLoading();
        interactor.requestProductList(map, collectionId, 1, position, this, true);
    }

    /**
     * Shows the loader first; the presenter receives the result as callback.
     */
    public void loadCartRecommendations(String listingCampaignId, boolean isRotate) {
        view.showLoading();
        interactor.loadCartRecommendations(listingCampaignId, isRotate, this);
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.hideLoading();
        }
        refreshPageData();
    }

    @Override
    public void onOrderConfirmation(OrderConfirmationBean result) {
        view.hideLoading();
        if (destroyed) {
            return;
        }
        // Images are rebuilt from scratch on every response, from the sorted cart below.
        checkoutImages.clear();
        Logger2.log("confirmOrderSuccess...");
        address = result.userAddress;
        quickReplaceAddress = result.quickReplaceAddress;
        // When the server returns no address, addressId keeps its previous value, which may still
        // be "0".
        if (address != null) {
            addressId = address.id;
            view.updateAddressId(addressId);
        }

        splitPackage = result.splitPackage;
        couponHolder = result.couponHolder;
        List<ShippingMethodListBean> shippingMethodList = result.shippingMethodList;
        List<PayMethodListBean> payMethodList = result.payMethodList;
        // These casts need the server lists to be ArrayList instances at run time, otherwise a
        // ClassCastException is thrown.
        cartItemList = (ArrayList<CartItemListBean>) result.cartItemList;
        orderFeeList = (ArrayList<OrderFeeListBean>) result.orderFeeList;
        closeBillingAddressFlag = result.closeBillingAddress;
        billAddress = result.billAddress;

        // Like addressId, billAddressId keeps its last value when no billing address comes back.
        if (billAddress != null) {
            billAddressId = billAddress.id;
        }
        totalActualAmount = result.totalActualAmount;
        mayEnjoyFreeShipping = result.mayEnjoyFreeShippingFlag;
        shipInsuranceHolder = result.shipInsuranceHolder;
        greenPackageHolder = result.greenPackageHolder;

        if (AppUtils.isNotEmpty(cartItemList)) {
            // Sorts by quantity, largest first, because o2 is compared against o1: quantities 1,
            // 3, 2 become 3, 2, 1. The sort changes the shared cartItemList, so cart-id strings,
            // SKU lists and split-package picture lookups all see this order.
            Collections.sort(cartItemList, new Comparator<CartItemListBean>() {
                @Override
                public int compare(CartItemListBean o1, CartItemListBean o2) {
                    int itemNum1 = Integer.parseInt(o2.itemNum);
                    int itemNum2 = Integer.parseInt(o1.itemNum);
                    return Integer.compare(itemNum1, itemNum2);
                }
            });
        }

        if (AppUtils.isNotEmpty(cartItemList)) {
            // One image per item that has a picture, in the sorted order; itemNum must parse as an
            // int here too.
            for (CartItemListBean it : cartItemList) {
                if (it != null && !TextUtils.isEmpty(it.productPic)) {
                    CheckoutImageBean checkoutImageBean = new CheckoutImageBean(it.productPic, Integer.parseInt(it.itemNum), it.productId);
                    checkoutImages.add(checkoutImageBean);
                }
            }
        }

        // A missing add-on block keeps the previous additionalPurchaseProduct rather than clearing
        // it.
        AdditionalPurchaseProductBean additionalPurchaseProduct = result.additionalPurchaseProduct;
        if (additionalPurchaseProduct != null) {
            this.additionalPurchaseProduct = additionalPurchaseProduct;
            if (!TextUtils.isEmpty(additionalPurchaseProduct.additionalProductTitle)) {
                // Requests add-on products only when there is a title, a collection id and no
                // filtered products yet, so later refreshes do not reload a list that is already
                // filled.
                if (!TextUtils.isEmpty(collectionId) && !AppUtils.isNotEmpty(filteredProductList)) {
                    requestSlidePrice(collectionId, additionalPurchaseIndex, additionalPurchaseProduct.leftAmountOfPair, additionalPurchaseProduct.rightAmountOfPair);
                }
            }
        }

        view.showOrderConfirmation(result, "", result.internationalizationTotalActualPay, "", address, result.quickReplaceAddress, closeBillingAddressFlag, billAddress, couponHolder, shippingMethodList, payMethodList, cartItemList, orderFeeList, shipInsuranceHolder, greenPackageHolder);

        // The error popup is shown after the main screen so it appears over the freshly rebuilt
        // page.
        if (result.errorPopUp != null && !TextUtils.isEmpty(result.errorPopUp.getPopUpContent())) {
            view.showErrorPopup(result.errorPopUp.getPopUpContent());
        }
    }

    /**
     * Prefers the store-credit code when it is real; otherwise returns giftCardCode, which may
     * itself be "0".
     */
    public String getEffectiveBalanceCode() {
        if (!TextUtils.isEmpty(storeCreditCode) && !TextUtils.equals("0", storeCreditCode)){
            return storeCreditCode;
        }
        return giftCardCode;
    }

    @Override
    public String getPageName() {
        return "CHECK_OUT";
    }

    public List<CheckoutImageBean> getCheckoutImages() {
        return checkoutImages;
    }

    public String getTotalActualAmount() {
        return totalActualAmount;
    }

    public boolean isMayEnjoyFreeShipping() {
        return mayEnjoyFreeShipping;
    }

    public boolean isSplitPackage() {
        return splitPackage;
    }

    @Override
    public void onSplitPackage(SplitPackageBean splitPackageBean) {
        Integer itemGroup1 = splitPackageBean.getItemGroup();
        itemGroup = itemGroup1 != null ? itemGroup1 : 0;
        splitPackageLists.clear();
        splitPackageItems.clear();
        if (AppUtils.isNotEmpty(splitPackageBean.getSplitPackageList())) {
            // Maps each skuCode to the picture of its first cart line; since the cart is sorted by
            // quantity, the line with the most items wins among duplicates.
            Map<String, String> skuMap = new HashMap<>();
            if (AppUtils.isNotEmpty(cartItemList)) {
                for (CartItemListBean bean : cartItemList) {
                    String skuCode = bean.skuCode;
                    if (!TextUtils.isEmpty(skuCode)) {
                        if (!skuMap.containsKey(skuCode)) {
                            skuMap.put(skuCode, bean.productPic);
                        }
                    }
                }
            }
            for (SplitPackageListBean bean : splitPackageBean.getSplitPackageList()) {
                if (bean == null) {
                    continue;
                }
                List<SplitPackageItemBean> beanItems = bean.getPackageItems();
                if (!AppUtils.isNotEmpty(beanItems)) {
                    continue;
                }
                List<String> subPics = new ArrayList<>();
                // Null items and items without a SKU code are dropped; every other item is kept
                // for submitOrder even when no picture matches it.
                for (SplitPackageItemBean item : beanItems) {
                    if (item == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(item.getSkuCode())) {
                        continue;
                    }

                    splitPackageItems.add(item);
                    String code = skuMap.get(item.getSkuCode());

                    if (!TextUtils.isEmpty(code)) {
                        subPics.add(code);
                    }
                }
                // A package whose items matched no cart picture is left out of the display list.
                if (AppUtils.isNotEmpty(subPics)) {
                    // The rebuilt bean keeps the package's original item list but carries only the
                    // pictures that matched.
                    SplitPackageListBean splitPackBean = new SplitPackageListBean(bean.getSplitPackageTitle(), bean.getEstimatedDeliveryDate(), bean.getOverseasWarehouse(), bean.getPackageItems(), subPics, bean.getSplitPackageFeeTitle(), bean.getSplitFeeWithCurrency(), bean.getOriginalSplitFeeWithCurrency(), bean.getSplitFeeWithPoints(), bean.getPointsPopUpContent());
                    splitPackageLists.add(splitPackBean);
                }
            }
        }
        view.showSplitPackage(splitPackageBean);
    }

    @Override
    public void onSplitPackageError(ResultException ex) {
        splitPackageLists.clear();
        view.showSplitPackageError();
    }

    public List<SplitPackageListBean> getSplitPackageLists() {
        return splitPackageLists;
    }

    @Override
    public void onApplyCodeResult(ApplyCodeBean bean) {
        view.showApplyCodeResult(bean);
    }

    @Override
    public void onProductList(ProductList productList, boolean useCache) {
        PageInfoBean pageInfoBean = productList.pageInfo;
        if (pageInfoBean != null) {
            pageInfo = pageInfoBean;
            if (pageInfo.currentPage < pageInfo.totalPage) {
                productPageNumber = pageInfo.currentPage + 1;
            } else {
                productPageNumber = 1;
            }
        }

        if (AppUtils.isNotEmpty(productList.productList)) {
            // The list is cleared only when the response has products; an empty response leaves
            // the previous products in place.
            filteredProductList.clear();
            for (int i = 0; i < productList.productList.size(); i++) {
                boolean hasSoldOut = false;
                ProductListBean bean = productList.productList.get(i);
                // Keeps a product only if it is not sold out and getAvailableSku finds an in-stock
                // SKU for it; kept products are tagged with the list title, type, collection, page
                // info and scene name.
                if (bean != null && bean.soldOut == 0) {
                    ProductListBean.SkuInfoModel skuBean = getAvailableSku(bean);
                    if (skuBean != null && skuBean.soldOut == 0) {
                        hasSoldOut = true;
                    }

                    if (hasSoldOut) {
                        bean.listTitle = productList.listTitle;
                        bean.listType = productList.listType;
                        bean.collectionId = collectionId;
                        bean.pageInfo = pageInfo;
                        if (!TextUtils.isEmpty(productList.sceneName)) {
                            bean.sceneName = productList.sceneName;
                        }
                        filteredProductList.add(bean);
                    }
                }
            }
        }

        // With useCache the filtered list becomes the rotation source and only its next window is
        // shown; otherwise the whole filtered list is displayed.
        if (useCache) {
            this.productList = filteredProductList;
            rotateProductList();
        } else {
            displayedProductList = filteredProductList;
        }
        view.showAdditionalProducts(displayedProductList);
    }

    /**
     * Picks up to four products starting at productListOffset modulo the size, wrapping round.
     * With six products: offset 0 shows 0..3; then 4, 5, 0, 1; then start 8 % 6 = 2 shows 2..5.
     * With three products the window 0, 1, 2, 0 skips the repeat, shows three, and the offset
     * resets to 0.
     */
    public List<ProductListBean> rotateProductList() {
        List<ProductListBean> productList = new ArrayList<>();
        if (AppUtils.isNotEmpty(this.productList)) {
            int start = productListOffset % this.productList.size();
            for (int i = start; i < start + maxDisplayCount; i++) {
                int result = i % this.productList.size();
                ProductListBean p = this.productList.get(result);
                if (!productList.contains(p)) {
                    productList.add(p);
                }
            }
        }

        // Lists shorter than the window, or a null list, always restart at offset 0; longer lists
        // advance by a full window.
        if (this.productList == null || this.productList.size() < maxDisplayCount) {
            productListOffset = 0;
        } else {
            productListOffset += maxDisplayCount;
        }
        this.displayedProductList = productList;
        return productList;
    }

    /**
     * Rotation first, when asked, so the returned list is the new window; an empty or missing
     * window yields a fresh empty list rather than null.
     */
    public List<ProductListBean> getDisplayedProducts(boolean needRotate) {
        if (needRotate) {
            rotateProductList();
        }

        if (AppUtils.isNotEmpty(displayedProductList)) {
            return this.displayedProductList;
        }

        return new ArrayList<>();
    }

    public int getPageNumber() {
        return productPageNumber;
    }

    @Override
    public void handleCouponError(ResultException exception, boolean needCheck) {
        if (exception != null && !TextUtils.isEmpty(exception.getMsg())) {
            ToastUtils.show(exception.getMsg());
        }

        view.showAdditionalProducts(filteredProductList);
    }

    @Override
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setPageCounter(int pageNumber) {
        pageCounter = pageNumber;
    }

    public void setScene(String listingCampaignId) {
        scene = listingCampaignId;
    }

    /**
     * Linear search with TextUtils.equals, so a null skuCode only matches a null entry.
     */
    public boolean containsExcludedSku(String skuCode) {
        boolean ret = false;
        for (String sku : this.excludedSkuIds) {
            if (TextUtils.equals(sku, skuCode)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Joins checkout-image product ids with commas and drops the final comma: ids 11 and 12 give
     * "11,12"; no images give an empty string.
     */
    public String getSourceProductIds() {
        StringBuilder sourceProductIds = new StringBuilder();
        for (CheckoutImageBean bean : checkoutImages) {
            sourceProductIds.append(bean.getProductId() + ",");
        }
        if (sourceProductIds.length() > 1) {
            sourceProductIds.deleteCharAt(sourceProductIds.length() - 1);
        }

        return sourceProductIds.toString();
    }

    /**
     * Refreshes only when the product resolves to a SKU id; the refresh runs even if that id was
     * not in the excluded list.
     */
    public void removeExcludedSku(ProductListBean bean) {
        ProductListBean.SkuInfoModel skuBean = getAvailableSku(bean);
        String skuCode = skuBean != null ? skuBean.skuId : "";
        if (!TextUtils.isEmpty(skuCode)) {
            this.excludedSkuIds.remove(skuCode);
            refreshPageData();
        }
    }

    /**
     * Adds each SKU id at most once, and only a real change triggers a refresh.
     */
    public void addExcludedSku(ProductListBean bean) {
        ProductListBean.SkuInfoModel skuBean = getAvailableSku(bean);
        String skuCode = skuBean != null ? skuBean.skuId : "";
        if (!TextUtils.isEmpty(skuCode) && !excludedSkuIds.contains(skuCode)) {
            excludedSkuIds.add(skuCode);
            refreshPageData();
        }
    }

    /**
     * Handles only itemType 0; other types give null. Styles are walked in order, skipping
     * sold-out styles and any style with more than one SKU, and the first in-stock SKU of a
     * single-SKU style is used. Example: styles [A sold out, B with two SKUs, C with one in-stock
     * SKU] give C's SKU. A found SKU with an empty id does not stop the search, and a later match
     * replaces it.
     */
    public ProductListBean.SkuInfoModel getAvailableSku(ProductListBean productListBean) {
        ProductListBean.SkuInfoModel skuBean = null;
        if (productListBean == null) {
            return null;
        }

        if (productListBean.itemType == 0) {
            List<ProductListBean.ProductStyleBean> styles = productListBean.productStyle;
            if (!AppUtils.isNotEmpty(styles)) {
                return null;
            }
            for (int i = 0; i < styles.size(); i++) {
                ProductListBean.ProductStyleBean tempStyleBean = styles.get(i);
                if (tempStyleBean != null && tempStyleBean.soldOut == 0) {
                    List<ProductListBean.SkuInfoModel> skuInfos = tempStyleBean.skuInfo;
                    if (AppUtils.isNotEmpty(skuInfos) && skuInfos.size() <= 1) {
                        if (AppUtils.isNotEmpty(skuInfos)) {
                            for (int skuIndex = 0; skuIndex < skuInfos.size(); skuIndex++) {
                                ProductListBean.SkuInfoModel skuInfoModel = skuInfos.get(skuIndex);
                                if (skuInfoModel != null && skuInfoModel.soldOut == 0) {
                                    skuBean = skuInfoModel;
                                    break;
                                }
                            }

                            if (skuBean != null && !TextUtils.isEmpty(skuBean.skuId)) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        return skuBean;
    }

    public void setEasyBuyEnabled(boolean easyBuyEnabled) {
        this.easyBuyEnabled = easyBuyEnabled;
    }

    /**
     * Clears the exclusions and unticks every product in productList but does not refresh the
     * order; the caller must do that if needed.
     */
    public void resetEasyBuy() {
        excludedSkuIds.clear();
        if (AppUtils.isNotEmpty(productList)) {
            for (ProductListBean it : productList) {
                it.checkedEasyBuy = false;
            }
        }
    }

    public void showEmptyView() {
        view.showEmptyView();
    }

    @Override
    public void showErrorPopup(String popUpContent) {
        view.hideLoading();
        view.showErrorPopup(popUpContent);
    }

    @Override
    public void onOrderPlaced(PlaceBean result, int payMethodId) {
        view.hideLoading();
        if (!TextUtils.isEmpty(tempOrderId)) {
            AppManager.getInstance().saveTempOrderId(tempOrderId);
        }
        view.onOrderPlaced(result.zeroPay, result.oid, result.insufficientStockProducts, addressId, payMethodId);
        interactor.requestRecommend("HOME_PAGE", "NEW_CUSTOMER");
    }

    @Override
    public void onPayShowInfo(PayShowInfoBean result) {
        view.showPayShowInfo(result);
    }

    @Override
    public void selectCoupon(CouponNewListBean.CouponListsBean result) {
        if (result != null) {
            setCouponCode(result.couponId);
        } else {
            setCouponCode("0");
        }
        refreshPageData();
    }

    @Override
    public void selectGiftCard(GCListBean.GiftCardListBean bean) {
        if (bean != null) {
            if (bean.refundable == 1) {
                if (!TextUtils.isEmpty(bean.giftCardCode)) {
                    setStoreCreditCode(bean.giftCardCode);
                    setGiftCardId(bean.giftCardId);
                } else {
                    setStoreCreditCode("0");
                    setGiftCardId("0");
                }
            } else if (bean.refundable == 0) {
                if (!TextUtils.isEmpty(bean.giftCardCode)) {
                    setGiftCardCode(bean.giftCardCode);
                    setRefundableGiftCardCode(bean.giftCardCode);
                } else {
                    setGiftCardCode("0");
                    setRefundableGiftCardCode("0");
                }
            }
        } else {
            setStoreCreditCode("0");
            setGiftCardId("0");
            setGiftCardCode("0");
            setRefundableGiftCardCode("0");
        }
        refreshPageData();
    }

    /**
     * Joins the non-empty cart ids of NORMAL, POINTS_PRODUCT and SET items: ids "1" (NORMAL), "2"
     * (another type) and "3" (SET) give "1,3". Only an empty cart uses the stored cartIds; a cart
     * with no matching items gives an empty string.
     */
    public String getCartIdsForCheckout() {
        StringBuilder cartIds = new StringBuilder();
        if (AppUtils.isNotEmpty(cartItemList)) {
            for (int i = 0; i < cartItemList.size(); i++) {
                CartItemListBean cartItemListBean = cartItemList.get(i);
                if (cartItemListBean != null) {
                    if ((
                            TextUtils.equals(cartItemListBean.productType, "NORMAL") || TextUtils.equals(cartItemListBean.productType, "POINTS_PRODUCT")
                    ) || TextUtils.equals(cartItemListBean.productType, "SET")) {
                        if (!TextUtils.isEmpty(cartItemList.get(i).cartIdStr)) {
                            if (cartIds.length() > 0) {
                                cartIds.append(",");
                            }
                            cartIds.append(cartItemListBean.cartIdStr);
                        }
                    }
                }
            }
        } else {
            cartIds.append(this.cartIds);
        }
        return cartIds.toString();
    }

    /**
     * Keeps only NORMAL and SET items, so points products are left out, and unlike the checkout
     * version it does not check entries or their cart ids for null or emptiness before joining.
     */
    public String getCartIdsForOrder() {
        StringBuilder cartIds = new StringBuilder();
        if (AppUtils.isNotEmpty(cartItemList)) {
            for (int i = 0; i < cartItemList.size(); i++) {
                if (TextUtils.equals(cartItemList.get(i).productType, "NORMAL") || TextUtils.equals(cartItemList.get(i).productType, "SET")) {
                    if (!TextUtils.isEmpty(cartIds)) {
                        cartIds.append(",");
                    }
                    cartIds.append(cartItemList.get(i).cartIdStr);
                }
            }
        } else {
            cartIds.append(this.cartIds);
        }
        return cartIds.toString();
    }

    @Override
    public void onRequestError(ResultException mException) {
        if (view != null) {
            view.hideLoading();
        }

        if (!TextUtils.isEmpty(mException.getMsg())) {
            ToastUtils.show(mException.getMsg());
        }
    }

    @Override
    public void onHideLoading() {
        view.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Does nothing unless the last confirmation offered a quick-replace address; its id is sent as
     * a string.
     */
    public void requestAddressDetail() {
        if (quickReplaceAddress != null) {
            if (view != null) {
                view.showLoading();
            }
            interactor.requestAddressDetail("" + quickReplaceAddress.getId(), this);
        }
    }

    /**
     * Prefers the filtered list, joining its non-empty ids: ["a", "", "b"] gives "a,b". Only an
     * empty or null list falls back to the raw string; if both are empty the field becomes an
     * empty string.
     */
    public void setCartIds(List<String> filteredCartIds, String cartIds) {
        StringBuilder temp = new StringBuilder("");
        if (AppUtils.isNotEmpty(filteredCartIds)) {
            for (int i = 0; i < filteredCartIds.size(); i++) {
                if (!TextUtils.isEmpty(filteredCartIds.get(i))) {
                    if (temp.length() > 0) {
                        temp.append(",");
                    }
                    temp.append(filteredCartIds.get(i));
                }
            }
        } else if (!TextUtils.isEmpty(cartIds)) {
            temp.append(cartIds);
        }

        this.cartIds = temp.toString();
    }

    public ArrayList<OrderFeeListBean> getOrderFeeList() {
        return orderFeeList;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getShippingMethodId() {
        return shippingMethodId;
    }

    public boolean isEasyBuyEnabled() {
        return easyBuyEnabled;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setPayMethod(PayMethodListBean payMethod) {
        this.payMethod = payMethod;
    }

    public void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    @Override
    public void setStoreCreditCode(String storeCreditCode) {
        this.storeCreditCode = storeCreditCode;
        giftCardCode = "0";
    }

    @Override
    public void setGiftCardCode(String giftCardCode) {
        this.giftCardCode = giftCardCode;
        storeCreditCode = "0";
    }

    public String getStoreCreditCode() {
        return storeCreditCode;
    }

    public String getGiftCardCode() {
        return giftCardCode;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setShippingGuaranteeEnabled(boolean shippingGuaranteeEnabled) {
        this.shippingGuaranteeEnabled = shippingGuaranteeEnabled;
    }

    public void setShippingGuarantee(String shippingGuarantee) {
        this.shippingGuarantee = shippingGuarantee;
    }

    public void setSelectedGreenPackage(String selectedGreenPackage) {
        this.selectedGreenPackage = selectedGreenPackage;
    }

    public boolean isShippingGuaranteeEnabled() {
        return shippingGuaranteeEnabled;
    }

    public void setRefundableGiftCardCode(String refundableGiftCardCode) {
        this.refundableGiftCardCode = refundableGiftCardCode;
    }

    public String getCouponCode() {
        return couponCode;
    }

    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }

    public void setTempOrderId(String orderId) {
        tempOrderId = orderId;
    }

    public String getTempOrderId() {
        return tempOrderId;
    }

    /**
     * Overrides the group values from the split-package response; both are sent on the next
     * submitOrder.
     */
    public void setItemGroup(int itemGroup, int itemGroupSeq) {
        this.itemGroup = itemGroup;
        this.itemGroupSeq = itemGroupSeq;
    }

    public void setGiftCardId(String giftCardId) {
        this.giftCardId = giftCardId;
    }

    public void setPendingScene(String pendingScene) {
        this.pendingScene = pendingScene;
    }

    public void setSceneEnabled(boolean sceneEnabled) {
        this.sceneEnabled = sceneEnabled;
    }

    public AdditionalPurchaseProductBean getAdditionalPurchaseProduct() {
        return additionalPurchaseProduct;
    }

    public ArrayList<CartItemListBean> getCartItems() {
        return cartItemList;
    }

    public void setAdditionalPurchaseIndex(int position) {
        additionalPurchaseIndex = position;
    }

    public CouponHolderBean getCouponHolder() {
        return couponHolder;
    }

    public QuickReplaceAddress getQuickReplaceAddress() {
        return quickReplaceAddress;
    }

    public int getPageCounter() {
        return pageCounter;
    }
}
