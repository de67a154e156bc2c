/*
 * Holds the state of one checkout screen and drives its network calls through ApiRequests,
 * publishing each result through a private CiderLiveData that the screen observes as a read-only
 * LiveData view. refreshCoupons is the hub: it sends the current selections (coupon, gift card,
 * store credit, addresses, pay method, shipping options, quick-buy SKUs) to getOrderSettlement,
 * and onOrderConfirmed copies the answer back into shared fields such as cartItemList,
 * billAddress, orderFeeList and checkoutImages. Most setters and the coupon and card callbacks
 * only change those fields, so a change reaches the screen once refreshCoupons runs again; several
 * of them call it themselves. placeOrder, split-package loading and the card, Stripe, 3DS and
 * Google Pay paths then read the same fields, so they rely on a settlement having already filled
 * cartItemList and shippingAddressId.
 */
package com.solneno.ui.activity.order

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LiveData

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.googlepay.GooglePayComponent
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.solneno.R
import com.solneno.base.CouponCardCallback
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.CiderApplication
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.AdditionalPurchaseProductBean
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.AdsStrategyBean
import com.solneno.ui.bean.ApplyCodeBean
import com.solneno.ui.bean.ApplyCouponBean
import com.solneno.ui.bean.BalanceGCBean
import com.solneno.ui.bean.BalanceGCHelperBean
import com.solneno.ui.bean.BalanceSCBean
import com.solneno.ui.bean.BalanceSCHelperBean
import com.solneno.ui.bean.CartItemListBean
import com.solneno.ui.bean.CouponHolderBean
import com.solneno.ui.bean.CouponNewListBean
import com.solneno.ui.bean.CouponNewListHelperBean
import com.solneno.ui.bean.GCListBean
import com.solneno.ui.bean.OrderConfirmationBean
import com.solneno.ui.bean.OrderFeeListBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.PayMethodBean
import com.solneno.ui.bean.PayMethodListBean
import com.solneno.ui.bean.PayShowInfoBean
import com.solneno.ui.bean.PlaceBean
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.StatusBean
import com.solneno.ui.bean.data.RefreshCheckoutUI
import com.solneno.ui.bean.kt.CheckoutImageBean
import com.solneno.ui.bean.kt.GreenPackageHolder
import com.solneno.ui.bean.kt.PayMethodHolder
import com.solneno.ui.bean.kt.QuickReplaceAddress
import com.solneno.ui.bean.kt.ShipInsuranceHolder
import com.solneno.ui.bean.kt.SkuListBean
import com.solneno.ui.bean.kt.SplitPackageBean
import com.solneno.ui.bean.kt.SplitPackageItemBean
import com.solneno.ui.bean.kt.SplitPackageListBean
import com.solneno.ui.bean.raw.ApplyPaymentBean
import com.solneno.ui.bean.raw.CardPayResultBean
import com.solneno.ui.bean.raw.NormalBean
import com.solneno.ui.bean.raw.ThreeDSConfirmBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.CiderCardDirectView
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.RadarSession

import app.comments.CustomerVoClearEvent
import app.comments.CustomerVoUpdateEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.route.RouterHelper
import app.util.SafeValues
import app.util2.Logger2
import app.util2.ParseUtils
import app.util2.ToastUtils

import com.adyen.checkout.components.ComponentAvailableCallback
import org.greenrobot.eventbus.EventBus

/**
 * Implements CouponCardCallback so the coupon, gift card and balance dialogs fetch their lists
 * through this view model and write the user's choice into the same selection fields that the next
 * settlement request sends.
 */
class OrderCheckoutVM : BaseViewModel(), CouponCardCallback {
    /**
     * Receives only settlement errors from refreshCoupons; a successful settlement is published
     * through checkoutUiLiveData instead.
     */
    private val refreshLiveData = CiderLiveData<Any>()
    /**
     * Posted only by loadProductList, with true, as a recommended-product request starts.
     */
    private val loadingLiveData = CiderLiveData<Boolean>()
    private val payShowInfoLiveData = CiderLiveData<PayShowInfoBean>()
    private val applyCodeLiveData = CiderLiveData<ApplyCodeBean>()
    private val productsLiveData = CiderLiveData<List<ProductListBean>>()
    /**
     * Posted with the shipping address id whenever a settlement response carries a user address.
     */
    private val addressIdLiveData = CiderLiveData<String>()
    /**
     * Carries messages shown to the user: the settlement's error popup text and the placeOrder
     * error whose code is 109.
     */
    private val toastLiveData = CiderLiveData<String>()
    /**
     * Gets the raw split-package response on success, or the error, after splitPackageLists has
     * already been rebuilt or cleared.
     */
    private val splitPackageLiveData = CiderLiveData<SplitPackageBean>()
    private val clearLiveData = CiderLiveData<Any>()
    private val placeSuccessLiveData = CiderLiveData<Any>()
    /**
     * Gets one RefreshCheckoutUI per successful settlement, built in onOrderConfirmed.
     */
    private val checkoutUiLiveData = CiderLiveData<RefreshCheckoutUI>()
    private val statusLiveData = CiderLiveData<StatusBean>()
    /**
     * Each settlement posts to exactly one of this and emptyBillingLiveData: here when the
     * response has at least one pay method, otherwise emptyBillingLiveData gets a bare marker
     * object.
     */
    private val payMethodHolderLiveData = CiderLiveData<PayMethodHolder>()
    private val emptyBillingLiveData = CiderLiveData<Any>()
    private val addressLiveData = CiderLiveData<AddressBean>()
    private val applyPaymentLiveData = CiderLiveData<ApplyPaymentBean>()
    private val cardPayLiveData = CiderLiveData<CardPayResultBean>()
    private val threeDsLiveData = CiderLiveData<ThreeDSConfirmBean>()
    @JvmField
    val refreshLiveDataView: LiveData<DataResult<Any>> = refreshLiveData
    @JvmField
    val loadingLiveDataView: LiveData<DataResult<Boolean>> = loadingLiveData
    @JvmField
    val payShowInfoLiveDataView: LiveData<DataResult<PayShowInfoBean>> = payShowInfoLiveData
    @JvmField
    val applyCodeLiveDataView: LiveData<DataResult<ApplyCodeBean>> = applyCodeLiveData
    @JvmField
    val productsLiveDataView: LiveData<DataResult<List<ProductListBean>>> = productsLiveData
    @JvmField
    val addressIdLiveDataView: LiveData<DataResult<String>> = addressIdLiveData
    @JvmField
    val toastLiveDataView: LiveData<DataResult<String>> = toastLiveData
    @JvmField
    val splitPackageLiveDataView: LiveData<DataResult<SplitPackageBean>> = splitPackageLiveData
    @JvmField
    val clearLiveDataView: LiveData<DataResult<Any>> = clearLiveData
    @JvmField
    val placeSuccessLiveDataView: LiveData<DataResult<Any>> = placeSuccessLiveData
    @JvmField
    val checkoutUiLiveDataView: LiveData<DataResult<RefreshCheckoutUI>> = checkoutUiLiveData
    @JvmField
    val statusLiveDataView: LiveData<DataResult<StatusBean>> = statusLiveData
    @JvmField
    val payMethodHolderLiveDataView: LiveData<DataResult<PayMethodHolder>> = payMethodHolderLiveData
    @JvmField
    val emptyBillingLiveDataView: LiveData<DataResult<Any>> = emptyBillingLiveData
    @JvmField
    val addressLiveDataView: LiveData<DataResult<AddressBean>> = addressLiveData
    @JvmField
    val applyPaymentLiveDataView: LiveData<DataResult<ApplyPaymentBean>> = applyPaymentLiveData
    @JvmField
    val cardPayLiveDataView: LiveData<DataResult<CardPayResultBean>> = cardPayLiveData
    @JvmField
    val threeDsLiveDataView: LiveData<DataResult<ThreeDSConfirmBean>> = threeDsLiveData
    /**
     * Only stored by setExpressCheckout and returned by getExpressCheckout; no request in this
     * class reads it.
     */
    private var expressCheckout = false
    /**
     * Overwritten from every settlement response; placeOrder takes its own splitPackage argument
     * rather than reading this field.
     */
    var splitPackage = false
        private set
    private var couponHolder: CouponHolderBean? = null
    /**
     * Set by setItemGroupAndCount and overwritten by each split-package response (0 when the
     * response has none); placeOrder sends it together with itemGroupCount.
     */
    private var itemGroup = 0
    private var itemGroupCount = 0
    /**
     * When false, placeOrder sends an empty pickup location even if pickupPointLocation was set.
     */
    private var pickupEnabled = false
    /**
     * Assigned the filteredProducts list itself, not a copy, so clearing or refilling
     * filteredProducts changes what pageNextProducts rotates through.
     */
    private var productListCache: List<ProductListBean>? = null
    /**
     * initStripe falls back to a built-in key only while this is non-null, and placeOrder sends
     * its payType, falling back to deliveryMethod when it is null.
     */
    private var selectedPayMethod: PayMethodBean? = null
    /**
     * The page most recently shown from the recommendations; getDisplayProducts returns it, or a
     * new empty list when it is null or empty.
     */
    private var displayedProducts: List<ProductListBean>? = null
    /**
     * Created by initStripe with the chosen key; stays null until initStripe succeeds.
     */
    var stripe: Stripe? = null
        private set
    /**
     * Stays -1 until setSelectedIndex runs; passed as switchRecommendedProduct when a settlement
     * triggers the recommended-product load.
     */
    private var selectedIndex = -1


    private var pageInfo: PageInfoBean? = null
    /**
     * Replaced by each loadAdsStrategy response and reset to null when that request fails.
     */
    private var adsStrategy: AdsStrategyBean? = null
    private var payMethodList: List<PayMethodBean>? = null
    /**
     * When set, every refreshCoupons call asks it for its card info right after the settlement
     * request is sent.
     */
    private var cardDirectView: CiderCardDirectView? = null
    private var additionalPurchaseProduct: AdditionalPurchaseProductBean? = null
    /**
     * Filled by a successful placeOrder; null until then.
     */
    var placeBean: PlaceBean? = null
        private set
    /**
     * Copy of closeBillingAddress taken at the moment an order is placed.
     */
    private var placeType = 0
    private var useBalanceFirst = false
    /**
     * Comma-joined cart ids from setCartIdsFromList; used as the cart id source whenever
     * cartItemList is null or empty.
     */
    private var cartIdList: String? = null
    /**
     * Mirrors which of payMethodHolderLiveData or emptyBillingLiveData the last settlement posted
     * to.
     */
    private var hasPayMethods = false


    /**
     * Billing address id; "0" until a settlement with a billing address or loadAddress replaces
     * it, and sent as the billing id by placeOrder.
     */
    private var addressId = "0"
    //for checkout
    private var userAddress: AddressBean? = null
    /**
     * Alternative address offered by the settlement; replaceAddress does nothing while this is
     * null.
     */
    private var quickReplaceAddress: QuickReplaceAddress? = null
    private var billAddress: AddressBean? = null
    /**
     * Starts at 1 and is replaced by each settlement; passed into RefreshCheckoutUI and copied to
     * placeType when an order is placed.
     */
    private var closeBillingAddress = 1
    private var cartItemList: ArrayList<CartItemListBean>? = null
    private var orderFeeList: ArrayList<OrderFeeListBean>? = null
    private var totalActualAmount: String? = null
    /**
     * This and shippingGuarantee are set by the screen and sent to both the settlement and
     * placeOrder requests; a change takes effect on the next refreshCoupons.
     */
    private var selectedGreenPackage: String? = null
    private var shippingGuarantee: String? = null
    private var greenPackageHolder: GreenPackageHolder? = null
    private var shipInsuranceHolder: ShipInsuranceHolder? = null
    private var useStoreCredit = false
    private var mayEnjoyFreeShipping = false
    /**
     * "0" means no shipping address: placeOrder refuses to run while the value is exactly "0".
     */
    private var shippingAddressId: String? = "0"
    /**
     * Sent with settlement and split-package requests; its payType also decides which built-in
     * Stripe key initStripe picks.
     */
    private var payMethodListBean = PayMethodListBean()
    private var paymentChannel = "0"
    private var pickupNote: String? = ""
    /**
     * "0" means no coupon; on the first refreshCoupons a "0" is turned into an empty string before
     * the request is sent.
     */
    private var selectedCouponId = "0"
    /**
     * Only one of giftCardCode and storeCreditCode holds a real code at a time: showCouponError
     * resets storeCreditCode to "0" and showBalanceMessage resets this to "0".
     */
    private var giftCardCode = "0"
    private var storeCreditCode = "0"
    /**
     * This and storeCreditId are only written by setters; none of the requests in this class send
     * them.
     */
    private var giftCardId = "0"
    private var storeCreditId = "0"
    /**
     * Cleared by the first refreshCoupons so the "0" to empty coupon rewrite happens only once.
     */
    private var firstLoad = true
    /**
     * When non-empty, onPlaceOrderSuccess reports it through TrackingFacade.
     */
    private var storeId = ""
    /**
     * Every package item with a SKU code from the last split-package response, including items
     * from packages dropped from splitPackageLists; sent only when placeOrder is called with true.
     */
    private val splitPackageItems = ArrayList<SplitPackageItemBean>()

    /**
     * Only the packages from the last split-package response that have at least one known product
     * picture.
     */
    private val splitPackageLists = ArrayList<SplitPackageListBean>()

    /**
     * Rebuilt from the sorted cart on every settlement; getProductIdsCsv also reads it to build
     * sourceProductIds.
     */
    private val checkoutImages = ArrayList<CheckoutImageBean>()
    /** 自取访问的地址, 非自取传空字符串.. */
    private var pickupPointLocation = ""
    /**
     * While empty, a settlement never starts the recommended-product load.
     */
    private var collectionId = ""
    /** 过滤后可以 easy buy 的推荐商品 */
    private val filteredProducts = ArrayList<ProductListBean>()
    /**
     * When non-empty, loadProductList also sends it with the product ids of the current cart.
     */
    private var scene = ""
    /**
     * Page number the next product request could ask for; wraps back to 1 after the last page.
     */
    private var nextPage = 1
    /** 推荐商品轮换展示的起始位置 */
    private var productOffset = 0
    /**
     * Number of recommended products shown per rotation in pageNextProducts.
     */
    private val pageSize = 4
    /** 用户 easy buy 加入的 sku id */
    private val addedSkuIds = ArrayList<String>()
    /**
     * Sent with placeOrder; starts at 1 until setCheckoutType changes it.
     */
    private var checkoutType = 1
    /**
     * Used as the pay type in placeOrder only when no pay method is selected.
     */
    private var deliveryMethod: String? = ""
    /**
     * Written asynchronously by the Radar session callback in initStripe, so it may still hold an
     * earlier value right after initStripe returns.
     */
    private var radarSessionId: String? = ""
    /**
     * When empty, initStripe tries to pick a built-in key instead.
     */
    private var stripeKey = ""
    private var stripeSetupId: String? = ""
    fun setPickupNote(pickupNote: String?) {
        this.pickupNote = pickupNote
    }

    /**
     * Forwards to payWithCard without a card token or country code; holderName and cardHolder go
     * to their matching parameters, and cardHolder here is the fifth argument, placed after
     * unIDFirst.
     */
    fun payWithSavedCard(
        cardNumber: String?,
        holderName: String?,
        unIDFirst: String?,
        cardHolder: String?,
        unIDSecond: String?,
        unIDThree: String?,
        cardType: String?,
        storedCardInfo: Any?,
        city: String?,
        state: String?,
        street: String?,
        zipCode: String?
    ) {
        payWithCard(
            cardNumber, null, holderName, unIDFirst, unIDSecond, unIDThree,
            cardType, storedCardInfo, cardHolder, null, city, state, street, zipCode
        )
    }

    /**
     * Asks the server how the cart would split into packages, sending the current coupon, gift
     * card, store credit, address, pay method and the per-SKU quantities from buildSkuList;
     * success is handled by onSplitPackageLoaded and failure clears the lists.
     */
    fun loadSplitPackages() {
        ApiRequests.splitPackage(
            selectedCouponId,
            giftCardCode,
            payMethodListBean,
            storeCreditCode,
            useStoreCredit,
            shippingAddressId,
            cartIdList,
            buildSkuList(),
            paymentChannel,
            pickupNote,
            lifecycleOwner,
            object : CiderObserver<SplitPackageBean>() {
                override fun onNext(splitPackageBean: SplitPackageBean) {
                    onSplitPackageLoaded(splitPackageBean)
                }

                // The success path does not hide the loading view here; onSplitPackageLoaded does
                // not hide it either.
                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    onSplitPackageError(re)
                }
            })
    }

    /**
     * The item group stored here is overwritten by the next split-package response.
     */
    fun setItemGroupAndCount(itemGroup: Int, itemGroupCount: Int) {
        this.itemGroup = itemGroup
        this.itemGroupCount = itemGroupCount
    }

    /**
     * Forwards to payWithCard with a card token and country code but no separate cardHolder; that
     * slot is passed as null.
     */
    fun payWithCardAndCvc(
        cardNumber: String?,
        cardToken: String?,
        holderName: String?,
        unIDFirst: String?,
        unIDSecond: String?,
        unIDThree: String?,
        cardType: String?,
        storedCardInfo: Any?,
        countryCode: String?,
        city: String?,
        state: String?,
        street: String?,
        zipCode: String?
    ) {
        payWithCard(
            cardNumber,
            cardToken,
            holderName,
            unIDFirst,
            unIDSecond,
            unIDThree,
            cardType,
            storedCardInfo,
            null,
            countryCode,
            city,
            state,
            street,
            zipCode
        )
    }


    /**
     * Checks a typed coupon code against the given cart ids and hands the result to the dialog's
     * callback; a failure reaches the callback only as onApplyFailed, without the error message.
     */
    override fun queryCoupons(
        couponCode: String,
        buyUid: String,
        cartIdList: String,
        applyCouponCode: OrderCouponInteractor.ApplyCouponCallback
    ) {
        ApiRequests.applyCoupon(
            couponCode,
            buyUid,
            cartIdList,
            lifecycleOwner,
            object : CiderObserver<ApplyCouponBean>() {
                override fun onNext(applyCouponBean: ApplyCouponBean) {
                    applyCouponCode.onCouponApplied(applyCouponBean)
                }

                override fun onCustomError(re: ResultException) {
                    applyCouponCode.onApplyFailed()
                }
            })
    }

    fun setUseStoreCredit(useStoreCredit: Boolean) {
        this.useStoreCredit = useStoreCredit
    }

    /**
     * Clears the quick-buy SKU list and unticks every cached recommended product; it does not
     * refresh, so the next refreshCoupons sends an empty SKU list.
     */
    fun clearEasyBuySelection() {
        addedSkuIds.clear()
        if (productListCache != null) {
            for (bean: ProductListBean in productListCache!!) {
                bean.checkedEasyBuy = false
            }
        }
    }


    /**
     * Clears the package list before posting the error so getSplitPackageLists never returns
     * packages from an earlier response.
     */
    fun onSplitPackageError(re: ResultException) {
        splitPackageLists.clear()
        splitPackageLiveData.postError(re)
    }

    /**
     * Joins the non-empty ids with commas, e.g. ["a", null, "", "b"] gives "a,b"; the fallback id
     * is used only when the list is empty, so a list holding only nulls gives an empty string.
     */
    fun setCartIdsFromList(
        resultList: List<String?>,
        fallbackId: String?
    ) {
        val cartIds = StringBuilder("")
        if (resultList.isNotEmpty()) {
            for (i in resultList.indices) {
                if (!resultList[i].isNullOrEmpty()) {
                    if (cartIds.isNotEmpty()) {
                        cartIds.append(",")
                    }
                    cartIds.append(resultList[i])
                }
            }
        } else if (null != fallbackId && fallbackId.isNotEmpty()) {
            cartIds.append(fallbackId)
        }
        cartIdList = cartIds.toString()
    }

    fun clearFilteredProducts() {
        filteredProducts.clear()
    }

    /**
     * True when any BalanceSCHelperBean in the list wraps a bean with refundable 0, the value
     * selectGiftCard routes into the store credit slot.
     */
    override fun checkCouponCodes(dataList: List<Any>): Boolean {
        for (o in dataList) {
            if (o is BalanceSCHelperBean) {
                val scBean = o.bean
                if (null != scBean && scBean.refundable == 0) {
                    return true
                }
            }
        }
        return false
    }

    fun setSelectedPayMethod(payMethod: PayMethodBean?) {
        selectedPayMethod = payMethod
    }
    /**
     * Shows an error view whose retry button runs refreshCoupons again with the same selections.
     */
    fun showRefreshError(re: ResultException) {
        hideLoading()
        showErrorView(re.msg, View.OnClickListener { refreshCoupons() })
    }
    /**
     * Rebuilds the package views: a map from SKU code to product picture is taken from the current
     * cart, then each package keeps the pictures of its items. A package with two items, only one
     * of which has a picture in the cart, is kept with one picture; a package whose items have no
     * pictures is dropped from splitPackageLists, yet its items with SKU codes still go into
     * splitPackageItems.
     */
    fun onSplitPackageLoaded(splitPackage: SplitPackageBean) {
        itemGroup = splitPackage.itemGroup ?: 0
        splitPackageLists.clear()
        splitPackageItems.clear()
        val splitList = splitPackage.splitPackageList
        // With no packages both lists stay cleared and the raw response is still posted.
        if (null == splitList || splitList.isEmpty()) {
            splitPackageLiveData.postData(splitPackage)
            return
        }
        // If two cart lines share a SKU code, the later line's picture wins.
        val sku2pic = HashMap<String?, String?>()
        if (null != cartItemList) {
            for (cart in cartItemList!!) {
                if (!TextUtils.isEmpty(cart.skuCode)) {
                    sku2pic[cart.skuCode] = cart.productPic
                }
            }
        }
        for (bean in splitList) {
            // 只展示能找到商品图片的包裹
            if (null != bean.packageItems && bean.packageItems!!.isNotEmpty()) {
                val picList = ArrayList<String>()
                for (item in bean.packageItems!!) {
                    if (!TextUtils.isEmpty(item.skuCode)) {
                        splitPackageItems.add(item)
                        val pic = sku2pic[item.skuCode]
                        if (!TextUtils.isEmpty(pic)) {
                            picList.add(pic!!)
                        }
                    }
                }
                if (picList.isNotEmpty()) {
                    val splitPackageRealBean = SplitPackageListBean(
                        bean.splitPackageTitle, bean.estimatedDeliveryDate,
                        bean.overseasWarehouse, bean.packageItems, picList,
                        bean.splitPackageFeeTitle, bean.splitFeeWithCurrency,
                        bean.originalSplitFeeWithCurrency, bean.splitFeeWithPoints,
                        bean.pointsPopUpContent
                    )
                    splitPackageLists.add(splitPackageRealBean)
                }
            }
        }
        // The raw response is posted even when some or all packages were dropped for lack of
        // pictures.
        splitPackageLiveData.postData(splitPackage)
    }

    fun setPayMethodListBean(payMethod: PayMethodListBean) {
        this.payMethodListBean = payMethod
    }

    /**
     * Returns the internal list itself, which the next split-package response clears and refills.
     */
    fun getSplitPackageLists(): List<SplitPackageListBean> {
        return splitPackageLists
    }

    fun setPayMethodList(payMethodList: List<PayMethodBean>) {
        this.payMethodList = payMethodList
    }
    /**
     * Applies a settlement response to the shared state: addresses, cart, fees, shipping options
     * and pay methods are stored, then the UI model, any error popup and the pay-method result are
     * posted. Later calls such as placeOrder, buildSkuList and the cart id builders read the
     * fields set here.
     */
    fun onOrderConfirmed(checkoutBean: OrderConfirmationBean) {
        hideLoading()
        checkoutImages.clear()
        Logger2.logLocation("confirmOrderSuccess...")
        userAddress = checkoutBean.userAddress
        quickReplaceAddress = checkoutBean.quickReplaceAddress
        // With no user address in the response, shippingAddressId keeps its previous value and no
        // address id is posted.
        if (null != userAddress) {
            shippingAddressId = SafeValues.nonNullString(userAddress!!.id)
            addressIdLiveData.postData(SafeValues.nonNullString(shippingAddressId))
        }
        splitPackage = checkoutBean.splitPackage
        couponHolder = checkoutBean.couponHolder
        closeBillingAddress = checkoutBean.closeBillingAddress
        billAddress = checkoutBean.billAddress
        // The billing id is only replaced when the response has a billing address; otherwise the
        // old id stays.
        if (null != billAddress) {
            addressId = SafeValues.nonNullString(billAddress!!.id)
        }
        cartItemList = checkoutBean.cartItemList as ArrayList<CartItemListBean>
        if (null != cartItemList && cartItemList!!.isNotEmpty()) {
            // Sorts by quantity, largest first, e.g. itemNum "1", "3", "2" become 3, 2, 1;
            // checkoutImages below follow this order.
            cartItemList!!.sortWith(Comparator { o1: CartItemListBean, o2: CartItemListBean -> o2.itemNum.toInt().compareTo(o1.itemNum.toInt()) })
        }
        if (null != cartItemList) {
            // Cart lines without a picture are left out of checkoutImages, so they also never
            // appear in getProductIdsCsv.
            for (item in cartItemList!!) {
                if (item.productPic != null && item.productPic.isNotEmpty()) {
                    val bean = CheckoutImageBean(
                        item.productPic,
                        item.itemNum.toInt(),
                        item.productId
                    )
                    checkoutImages.add(bean)
                }
            }
        }
        val additionalBean = checkoutBean.additionalPurchaseProduct
        if (null != additionalBean) {
            additionalPurchaseProduct = additionalBean
            // The recommendation load starts only once per filled list: it needs a title on the
            // extra-purchase product, a collection id, and an empty filteredProducts, and passes
            // the price pair from the response.
            if (null != additionalBean.additionalProductTitle && additionalBean.additionalProductTitle
                    .isNotEmpty() && collectionId.isNotEmpty() &&
                filteredProducts.isEmpty()
            ) {
                loadProductList(
                    collectionId, selectedIndex,
                    additionalBean.leftAmountOfPair,
                    additionalBean.rightAmountOfPair
                )
            }
        }
        val shipList = checkoutBean.shippingMethodList
        val payList = checkoutBean.payMethodList
        val feeList = checkoutBean.orderFeeList as ArrayList<OrderFeeListBean>
        orderFeeList = feeList
        totalActualAmount = checkoutBean.totalActualAmount
        mayEnjoyFreeShipping = checkoutBean.mayEnjoyFreeShippingFlag //是否可以享受免邮
        shipInsuranceHolder = checkoutBean.shipInsuranceHolder
        greenPackageHolder = checkoutBean.greenPackageHolder
        // The two empty strings fill slots of RefreshCheckoutUI that this settlement path does not
        // supply.
        val refreshCheckoutUI = RefreshCheckoutUI(
            checkoutBean, "", checkoutBean.internationalizationTotalActualPay, "",
            userAddress, checkoutBean.quickReplaceAddress, closeBillingAddress, billAddress,
            couponHolder, shipList, payList, cartItemList, feeList,
            shipInsuranceHolder, greenPackageHolder
        )
        checkoutUiLiveData.postData(refreshCheckoutUI)
        // A non-empty error popup text is shown as a message while the rest of the settlement is
        // still applied.
        if (!checkoutBean.errorPopUp.popUpContent.isNullOrEmpty()) {
            toastLiveData.postData(SafeValues.nonNullString(checkoutBean.errorPopUp.popUpContent))
        }
        // A holder whose list is null or empty counts as no pay methods and posts to
        // emptyBillingLiveData.
        val payMethodHolder = checkoutBean.payMethodHolder
        if (null != payMethodHolder &&
            !payMethodHolder.payMethods.isNullOrEmpty()
        ) {
            hasPayMethods = true
            setPayMethodList(payMethodHolder.payMethods!!)
            payMethodHolderLiveData.postData(payMethodHolder)
        } else {
            hasPayMethods = false
            emptyBillingLiveData.postData(Any())
        }
    }

    /**
     * A null selection stores "0", meaning no coupon, and either way the settlement is requested
     * again.
     */
    override fun onCouponSelected(couponsBean: CouponNewListBean.CouponListsBean?) {
        if (null != couponsBean) {
            showCouponMessage(couponsBean.couponId)
        } else {
            showCouponMessage("0")
        }
        refreshCoupons()
    }

    fun setBillingDeliveryMethod(deliveryMethod: String?) {
        this.deliveryMethod = deliveryMethod
    }

    /**
     * Fetches one page of the coupon list for the tab and cart ids and hands it to the dialog's
     * callback.
     */
    override fun applyCoupon(
        tabIndex: Int,
        pageNum: Int,
        pageSize: Int,
        buyUid: String,
        querySource: String,
        cartIdList: String,
        getCouponList: OrderCouponInteractor.CouponListCallback
    ) {
        ApiRequests.fetchCouponList(
            tabIndex,
            pageNum,
            pageSize,
            buyUid,
            querySource,
            cartIdList,
            lifecycleOwner,
            object : CiderObserver<CouponNewListBean>() {
                override fun onNext(couponListBean: CouponNewListBean) {
                    // When pageNum is above 1 the result is treated as a following page
                    // (onMoreCoupons). Otherwise it is a first load. Errors report the same split.
                    if (pageNum > 1) {
                        getCouponList.onMoreCoupons(
                            couponListBean,
                            tabIndex
                        )
                    } else {
                        getCouponList.onCouponsLoaded(
                            couponListBean,
                            tabIndex
                        )
                    }
                }

                // Unlike payWithBalanceCard, a failure here also shows the server message as a
                // toast.
                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    getCouponList.onCouponsError(pageNum > 1)
                }
            })
    }

    fun setPickupPointLocation(pickupPointLocation: String) {
        this.pickupPointLocation = pickupPointLocation
    }

    /**
     * Copies a payment list entry field by field into a new PayMethodBean; a null entry yields an
     * empty bean. A field added to either class needs its own line here or it is dropped.
     */
    fun toPayMethodBean(payMethodBean: PayMethodBean.PaymentMethodListBean?): PayMethodBean {
        val newBean = PayMethodBean()
        if (null == payMethodBean) {
            return newBean
        }
        newBean.id = payMethodBean.id
        newBean.icon = payMethodBean.icon
        newBean.name = payMethodBean.name
        newBean.addTime = payMethodBean.addTime
        newBean.additional = payMethodBean.additional
        newBean.amount = payMethodBean.amount
        newBean.showAmount = payMethodBean.showAmount
        newBean.totalActualPayBeforeRandomDiscount =
            payMethodBean.totalActualPayBeforeRandomDiscount
        newBean.totalPaymentDiscount = payMethodBean.totalPaymentDiscount
        newBean.totalRandomDiscount = payMethodBean.totalRandomDiscount
        newBean.billingRequired = payMethodBean.billingRequired
        newBean.channel = payMethodBean.channel
        newBean.countryCode = payMethodBean.countryCode
        newBean.highLightDescribe = payMethodBean.highLightDescribe
        newBean.describe = payMethodBean.describe
        newBean.payType = payMethodBean.payType
        newBean.secret = payMethodBean.secret
        newBean.selected = payMethodBean.selected
        newBean.symbol = payMethodBean.symbol
        newBean.decimal = payMethodBean.decimal
        newBean.sdk = payMethodBean.sdk
        newBean.apiSecret = payMethodBean.apiSecret
        newBean.cardItems = payMethodBean.cardItems
        newBean.cardRememberList = payMethodBean.cardRememberList
        newBean.cardLogoList = payMethodBean.cardLogoList
        newBean.cardPayType = payMethodBean.cardPayType
        newBean.cent = payMethodBean.cent
        newBean.currency = payMethodBean.currency
        newBean.holderNameShowed = payMethodBean.holderNameShowed
        newBean.extTitle = payMethodBean.extTitle
        newBean.extContent = payMethodBean.extContent
        newBean.emailRequired = payMethodBean.emailRequired
        newBean.defaultEmail = payMethodBean.defaultEmail
        newBean.experimented = payMethodBean.experimented
        newBean.stripeApiKey = payMethodBean.stripeApiKey
        newBean.installmentShowed = payMethodBean.installmentShowed
        newBean.showRememberButton = payMethodBean.showRememberButton
        newBean.paypalRememberList = payMethodBean.paypalRememberList
        newBean.cardDirectUseNew = payMethodBean.cardDirectUseNew
        newBean.curCardRemember = payMethodBean.curCardRemember
        newBean.available = payMethodBean.available
        return newBean
    }



    /**
     * Selects a gift card code and resets the store credit code to "0", so at most one of the two
     * is sent.
     */
    override fun showCouponError(giftCardCode: String) {
        this.giftCardCode = giftCardCode
        storeCreditCode = "0"
    }

    fun setRadarSessionId(radarSessionId: String?) {
        this.radarSessionId = radarSessionId
    }

    fun getStoreId(): String {
        return storeId
    }

    fun getStoreCreditCode(): String {
        return storeCreditCode
    }

    fun setShippingGuarantee(shippingGuarantee: String?) {
        this.shippingGuarantee = shippingGuarantee
    }

    fun getAdditionalPurchaseProduct(): AdditionalPurchaseProductBean? {
        return additionalPurchaseProduct
    }

    fun setPaymentChannel(paymentChannel: String) {
        this.paymentChannel = paymentChannel
    }

    fun getShippingAddressId(): String? {
        return shippingAddressId
    }

    fun getStripeSetupId(): String? {
        return stripeSetupId
    }

    fun setStoreCreditId(storeCreditId: String) {
        this.storeCreditId = storeCreditId
    }

    /**
     * Requests the ads strategy for the pay type with three fixed platform names; the response is
     * only cached in adsStrategy, and a failure clears it.
     */
    fun loadAdsStrategy(payType: String?) {
        val reportPlatforms: MutableList<String> =
            ArrayList()
        reportPlatforms.add("Firebase")
        reportPlatforms.add("Branch")
        reportPlatforms.add("AF")
        val map = HashMap<String, Any?>()
        map["payType"] = payType
        map["reportPlatforms"] = reportPlatforms
        ApiRequests.fetchAdsStrategy(map, lifecycleOwner, object : CiderObserver<AdsStrategyBean>() {
            override fun onNext(adsStrategyBean: AdsStrategyBean) {
                adsStrategy = adsStrategyBean
            }

            override fun onCustomError(re: ResultException) {
                adsStrategy = null
            }
        })
    }

    /**
     * Sums quantities per SKU code across cart lines, e.g. lines A×2, B×1, A×3 give A:5 and B:1;
     * lines without a SKU code are skipped and the output follows HashMap order, not cart order.
     */
    fun buildSkuList(): List<SkuListBean> {
        val list = ArrayList<SkuListBean>()
        if (!cartItemList.isNullOrEmpty()) {
            val map = HashMap<String, Int>()
            for (bean in cartItemList!!) {
                if (!bean.skuCode.isNullOrEmpty()) {
                    val code = bean.skuCode
                    var value = SafeValues.nonNullString(bean.itemNum).toInt()
                    val existing = map[code]
                    if (existing != null) {
                        value = existing + SafeValues.nonNullString(bean.itemNum).toInt()
                    }
                    map[SafeValues.nonNullString(code)] = value
                }
            }
            for ((key, value) in map) {
                list.add(SkuListBean(key, value))
            }
        }
        return list
    }

    fun setStripeKey(stripeKey: String) {
        this.stripeKey = stripeKey
    }

    /**
     * Maps the server's environment string to an Adyen Environment: "test", "live-us" and
     * "live-au" have their own values, while an empty or unknown string gives LIVE.
     */
    fun parseEnvironment(env: String): Environment {
        if (TextUtils.isEmpty(env)) {
            return Environment.LIVE
        }
        when (env) {
            "test" -> return Environment.TEST
            "live-us" -> return Environment.UNITED_STATES
            "live-au" -> return Environment.AUSTRALIA
            else -> return Environment.LIVE
        }
    }

    fun getTotalActualAmount(): String? {
        return totalActualAmount
    }

    fun setStripeSetupId(stripeSetupId: String?) {
        this.stripeSetupId = stripeSetupId
    }

    /** 已选礼品卡优先, 否则返回 store credit */
    fun getActiveCode(): String {
        // With both codes at "0", the store credit value "0" is returned.
        if (giftCardCode.isNotEmpty() && "0" != giftCardCode) {
            return giftCardCode
        }
        return storeCreditCode
    }

    fun getUserAddress(): AddressBean? {
        return userAddress
    }

    fun setUseBalanceFirst(useBalanceFirst: Boolean) {
        this.useBalanceFirst = useBalanceFirst
    }

    fun getBillAddress(): AddressBean? {
        return billAddress
    }

    fun getHasPayMethods(): Boolean {
        return hasPayMethods
    }

    fun getCheckoutType(): Int {
        return checkoutType
    }

    fun setTotalActualAmount(totalActualAmount: String?) {
        this.totalActualAmount = totalActualAmount
    }

    /**
     * Fetches the billing address for the current shipping address and makes it the billing
     * address and billing id used by placeOrder; a failure posts the error and shows a toast.
     */
    fun loadAddress() {
        ApiRequests.getBillingAddress("", shippingAddressId, lifecycleOwner, object : CiderObserver<AddressBean>() {
            override fun onNext(addressBean: AddressBean) {
                setBillAddress(addressBean)
                addressId = addressBean.id
                addressLiveData.postData(addressBean)
            }

            override fun onCustomError(re: ResultException) {
                addressLiveData.postError(re)
                ToastUtils.showShortToast(re.msg)
            }
        })
    }


    fun setCheckoutType(checkoutType: Int) {
        this.checkoutType = checkoutType
    }

    fun getCheckoutImages(): List<CheckoutImageBean> {
        return checkoutImages
    }

    /**
     * Returns the fixed string "CHECK_OUT" for every call; no currency field is read.
     */
    override fun getCurrencyCode(): String {
        return "CHECK_OUT"
    }

    /**
     * Confirms a 3DS payment for the given checkout and posts the result; a failure shows a toast
     * and posts the error.
     */
    fun confirm3DSPayment(
        checkoutId: String?,
        checkoutIdType: String?,
        customerId: String?,
        cartItemList: Any?
    ) {
        ApiRequests.confirmThreeDs(
            checkoutId,
            checkoutIdType,
            customerId,
            cartItemList,
            lifecycleOwner,
            object : CiderObserver<ThreeDSConfirmBean>() {
                override fun onNext(threeDSConfirmBean: ThreeDSConfirmBean) {
                    threeDsLiveData.postData(threeDSConfirmBean)
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    threeDsLiveData.postError(re)
                }
            })
    }

    fun getCartItemList(): ArrayList<CartItemListBean>? {
        return cartItemList
    }

    //init stripe
    fun initStripe(): Boolean {
        // A built-in key is chosen only when none was set through setStripeKey and a pay method is
        // selected: appEnv 0 or 2 together with payType STRIPE_CARD or STRIPE_CARD_US picks one,
        // and any other combination leaves the key empty.
        if (TextUtils.isEmpty(stripeKey) && selectedPayMethod != null) {
            when (CiderApplication.appEnv) {
                0 -> {
                    if ("STRIPE_CARD" == payMethodListBean.payType) {
                        stripeKey =
                            "YOUR_STRIPE_LIVE_PUBLISHABLE_KEY"
                    } else if ("STRIPE_CARD_US" == payMethodListBean.payType) {
                        stripeKey =
                            "YOUR_STRIPE_LIVE_US_PUBLISHABLE_KEY"
                    }
                }

                2 -> {
                    if ("STRIPE_CARD" == payMethodListBean.payType) {
                        stripeKey =
                            "YOUR_STRIPE_TEST_PUBLISHABLE_KEY"
                    } else if ("STRIPE_CARD_US" == payMethodListBean.payType) {
                        stripeKey =
                            "YOUR_STRIPE_TEST_US_PUBLISHABLE_KEY"
                    }
                }
            }
        }
        // Returning true means no key was found and a retry toast was shown; false means Stripe
        // was created.
        if (TextUtils.isEmpty(stripeKey)) {
            ToastUtils.showTranslatedToast("pay.param.tryagain", R.string.pay_param_tryagain)
            return true
        }
        stripe = Stripe(
            CiderApplication.getInstance(),
            stripeKey
        )
        // The Radar session is created in the background; on success its id is stored for later
        // payment calls, and on failure the old id stays.
        stripe!!.createRadarSession(callback = object : ApiResultCallback<RadarSession> {
            override fun onSuccess(result: RadarSession) {
                setRadarSessionId(result.id)
            }

            override fun onError(e: Exception) {
                // 获取失败时不设置 radar session id
            }
        })
        return false
    }

    /**
     * Opens the cart web view with the given values; no request is made and no field of this view
     * model changes.
     */
    fun submitOrder(
        shippingAddressId: String?, cartItemList: ArrayList<CartItemListBean?>?,
        currencyCode: String?,
        orderFeeList: ArrayList<OrderFeeListBean?>?, intBill: String?,
        depositCode: String?
    ) {
        RouterHelper.openWebViewWithCart(
            shippingAddressId,
            cartItemList,
            currencyCode,
            orderFeeList,
            intBill,
            depositCode
        )
    }

    fun getCouponHolder(): CouponHolderBean? {
        return couponHolder
    }

    /**
     * Linear scan of the quick-buy SKU ids; a null skuId never matches because the list holds only
     * non-null strings.
     */
    fun containsSkuId(skuId: String?): Boolean {
        for (id in addedSkuIds) {
            if (id == skuId) {
                return true
            }
        }
        return false
    }

    /**
     * Fetches the popup for the given source; showType 3 stores its new-customer data in
     * SessionState and posts an update event, while any other type or an error clears that data
     * and posts a clear event.
     */
    fun requestPopupView(source: String?, sceneMap: String?) {
        ApiRequests.fetchPopupView(source, sceneMap, null, object : CiderObserver<PopupViewBean>() {
            override fun onNext(popupViewBean: PopupViewBean) {
                if (popupViewBean.showType == 3) {
                    SessionState.getInstance().newCustomerPopup = popupViewBean.newCustomerVO
                    EventBus.getDefault().post(CustomerVoUpdateEvent())
                } else {
                    SessionState.getInstance().newCustomerPopup = null
                    EventBus.getDefault().post(CustomerVoClearEvent())
                }
            }

            override fun onCustomError(re: ResultException) {
                SessionState.getInstance().newCustomerPopup = null
                EventBus.getDefault().post(CustomerVoClearEvent())
            }
        })
    }

    fun getSelectedCouponId(): String {
        return selectedCouponId
    }

    fun getExpressCheckout(): Boolean {
        return expressCheckout
    }

    fun getSelectedPayMethod(): PayMethodBean? {
        return selectedPayMethod
    }

    fun isJumpTypeOne(applyPaymentBean: ApplyPaymentBean): Boolean {
        return 1 == applyPaymentBean.jumpType
    }


    /**
     * Fetches one page of the gift card and store credit list for the tab and passes it to the
     * dialog's callback.
     */
    override fun payWithBalanceCard(tabIndex: Int, pageNum: Int, pageSize: Int, buyUid: String, querySource: String, getBalanceCardList: BalanceCardInteractor.GcListCallback) {
        ApiRequests.fetchCardList(
            tabIndex,
            pageNum, pageSize, buyUid, querySource, lifecycleOwner,
            object : CiderObserver<GCListBean>() {
                override fun onNext(cardListBean: GCListBean) {
                    // The same paging split as applyCoupon: pageNum above 1 means a following page.
                    if (pageNum > 1) {
                        getBalanceCardList.onGcPageLoaded(
                            cardListBean, tabIndex
                        )
                    } else {
                        getBalanceCardList.onGcLoaded(
                            cardListBean, tabIndex
                        )
                    }
                }

                // The error reports only whether it was a following page; no toast is shown here.
                override fun onCustomError(re: ResultException) {
                    getBalanceCardList.onGcError(
                        pageNum > 1
                    )
                }
            })
    }

    /**
     * With nextPageRequested true the next rotation page is built first, e.g. a cache of 10 with
     * the offset at 4 returns items 4 to 7; otherwise the last shown page is returned unchanged.
     */
    fun getDisplayProducts(
        nextPageRequested: Boolean
    ): List<ProductListBean> {
        if (nextPageRequested) {
            pageNextProducts()
        }
        return if (displayedProducts == null || displayedProducts!!.isEmpty()) ArrayList() else displayedProducts!!
    }

    fun isJumpTypeTwo(applyPaymentBean: ApplyPaymentBean): Boolean {
        return 2 == applyPaymentBean.jumpType
    }

    /**
     * Requests page 1 of the recommended list for the collection, passing the price pair as
     * "left,right" and a fixed sceneSource of "2"; a scene adds the current cart's product ids.
     * The result is handled as a paged load, so it fills the cache and shows its first page.
     */
    fun loadProductList(
        collectionId: String?,
        switchRecommendedProduct: Int,
        leftAmountOfPair: String?,
        rightAmountOfPair: String?
    ) {
        val params: HashMap<String, String> =
            HashMap()
        params["slidePriceId"] =
            SafeValues.nonNullString(leftAmountOfPair) + "," + SafeValues.nonNullString(rightAmountOfPair)
        params["sceneSource"] = "2"
        if (scene.isNotEmpty()) {
            params["scene"] = scene
            params["sourceProductIds"] = getProductIdsCsv()
        }
        loadingLiveData.postData(true)
        ApiRequests.fetchShortList(
            collectionId,
            1,
            switchRecommendedProduct,
            params, lifecycleOwner, object : CiderObserver<ProductList>() {
                override fun onNext(productList: ProductList) {
                    onProductListLoaded(productList, true)
                }

                override fun onCustomError(re: ResultException) {
                    onProductListError(re, true)
                }
            }
        )
    }

    fun isJumpTypeFour(applyPaymentBean: ApplyPaymentBean): Boolean {
        return 4 == applyPaymentBean.jumpType
    }

    /**
     * True when any BalanceGCBean in the list wraps a bean with refundable 1, the value
     * selectGiftCard routes into the gift card slot.
     */
    override fun isGiftCardApplicable(dataList: List<Any>): Boolean {
        for (o in dataList) {
            if (o is BalanceGCBean) {
                val gcBean = o.bean
                if (null != gcBean && gcBean.refundable == 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True as soon as any element is a Boolean, whatever its value, so a false element also
     * counts.
     */
    override fun isCouponApplicable(dataList: List<Any>): Boolean {
        for (o: Any? in dataList) {
            if (o is Boolean) {
                return true
            }
        }
        return false
    }

    /**
     * Selects a store credit code and resets the gift card code to "0".
     */
    override fun showBalanceMessage(balanceCode: String) {
        storeCreditCode = balanceCode
        giftCardCode = "0"
    }

    fun getUseStoreCredit(): Boolean {
        return useStoreCredit
    }

    /**
     * Builds the next page of pageSize products from the cache, wrapping at its end. With 10
     * cached items pages go 0..3, 4..7, then 8, 9, 0, 1 with the offset at 12, then start at 12 %
     * 10 = 2. With 3 items the indexes 0, 1, 2, 0 keep only three entries and the offset resets to
     * 0.
     */
    fun pageNextProducts(): List<ProductListBean> {
        val page: MutableList<ProductListBean> =
            ArrayList()
        if (filteredProducts.isNotEmpty()) {
            // 按 pageSize 轮换展示缓存的推荐商品
            val startIndex = productOffset % SafeValues.intOrZero(productListCache?.size)
            val endIndex = startIndex + pageSize
            for (i in startIndex until endIndex) {
                val bean = productListCache?.getOrNull(i % SafeValues.intOrZero(productListCache?.size))
                // Skipping products already on the page stops duplicates when the cache is smaller
                // than pageSize.
                if (!page.contains(bean) && null != bean) {
                    page.add(bean)
                }
            }
        }
        // A cache smaller than one page always restarts at 0, so the same items show each time.
        if (SafeValues.intOrZero(productListCache?.size) < pageSize) {
            productOffset = 0
        } else {
            productOffset += pageSize
        }
        displayedProducts = page
        return page
    }

    fun getMayEnjoyFreeShipping(): Boolean {
        return mayEnjoyFreeShipping
    }

    /**
     * True when any BalanceSCBean in the list wraps a bean with refundable 0.
     */
    override fun isBalanceApplicable(dataList: List<Any>): Boolean {
        for (o in dataList) {
            if (o is BalanceSCBean) {
                val scBean = o.bean
                if (null != scBean && scBean.refundable == 0) {
                    return true
                }
            }
        }
        return false
    }
    fun isJumpTypeNone(applyPaymentBean: ApplyPaymentBean): Boolean {
        return applyPaymentBean.jumpType == 0
    }
    /**
     * Shows the error and reposts the current filteredProducts, so the screen keeps the
     * recommendations it had, or gets an empty list.
     */
    fun onProductListError(e: ResultException?, nextPageRequested: Boolean) {
        ToastUtils.showShortToast(e?.msg)
        productsLiveData.postData(filteredProducts)
    }

    fun setPickupEnabled(pickupEnabled: Boolean) {
        this.pickupEnabled = pickupEnabled
    }

    /**
     * True as soon as any element in the list is a String.
     */
    override fun isPaymentAllowed(dataList: List<Any>): Boolean {
        for (o in dataList) {
            if (o is String) {
                return true
            }
        }
        return false
    }


    /**
     * Keeps only recommended products that are in stock and have a single unsold SKU (see
     * getSkuInfoModel), tags each with the list's title, type, collection, page info and scene
     * name, then either caches them and shows the first rotation page or shows them all.
     */
    fun onProductListLoaded(
        productList: ProductList,
        nextPageRequested: Boolean
    ) {
        if (null != productList.pageInfo) {
            pageInfo = productList.pageInfo
            // E.g. page 2 of 5 gives nextPage 3, while page 5 of 5 wraps to 1.
            if (SafeValues.intOrZero(pageInfo?.currentPage) < SafeValues.intOrZero(pageInfo?.totalPage)) {
                nextPage = SafeValues.intOrZero(pageInfo?.currentPage) + 1
            } else {
                nextPage = 1
            }
        }
        // An empty or missing product list leaves filteredProducts as it was, so earlier
        // recommendations survive.
        if (null != productList.productList && productList.productList!!.isNotEmpty()) {
            filteredProducts.clear()
            for (i in productList.productList!!.indices) {
                val product = productList.productList!![i] ?: continue
                if (product.soldOut == 0) {
                    val skuInfo = getSkuInfoModel(product)
                    // A product marked in stock is still skipped when no single unsold SKU with an
                    // id is found for it.
                    if (null == skuInfo || skuInfo.soldOut != 0) {
                        continue
                    }
                    product.listTitle = productList.listTitle
                    product.listType = productList.listType
                    product.collectionId = collectionId
                    product.pageInfo = pageInfo
                    if (productList.sceneName != null && productList.sceneName.isNotEmpty()) {
                        product.sceneName = productList.sceneName
                    }
                    filteredProducts.add(product)
                }
            }
        }
        if (nextPageRequested) {
            productListCache = filteredProducts
            pageNextProducts()
        } else {
            displayedProducts = filteredProducts
        }
        productsLiveData.postData(displayedProducts ?: ArrayList())
    }

    /**
     * Stores the parsed cart count in MMKV settings and posts ShoppingBagEvent so listeners reload
     * it; failures are ignored.
     */
    fun getShoppingBagNum() {
        ApiRequests.fetchTotalCartNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(number: String) {
                val realNum = ParseUtils.parseIntOrDefault(number)
                MMKVSettingHelper.getInstance().paramBagNum = realNum
                EventBus.getDefault().post(ShoppingBagEvent())
            }

            override fun onCustomError(re: ResultException) {}
        })
    }

    fun getGiftCardCode(): String {
        return giftCardCode
    }

    /**
     * Reports the payment result to the server; only a failure is tracked, with orderName used
     * just for that tracking call.
     */
    fun sendOrderEvent(orderName: String?, channelId: String?, customerId: String?, shoppingName: String?) {
        ApiRequests.payCallback(
            channelId, customerId, shoppingName, null, object : CiderObserver<NormalBean>() {
                override fun onNext(normalBean: NormalBean) {
                }

                override fun onCustomError(re: ResultException) {
                    TrackingFacade.getInstance().trackPayResult(re.msg, channelId, "failed", orderName)
                }
            })
    }

    fun getNextPage(): Int {
        return nextPage
    }

    /**
     * Places the order with the current selections after checking that a shipping address is set;
     * success stores placeBean and refreshes the bag count, and every error path hides the loading
     * view.
     */
    fun placeOrder(splitPackage: Boolean) {
        // Only the exact string "0" is rejected here; the address check happens before the loading
        // view is shown.
        if ((shippingAddressId == "0")) {
            ToastUtils.showTranslatedToast("checkout.address.pleaseset", R.string.checkout_address_pleaseset)
            return
        }
        showLoading()
        var location = ""
        if (pickupEnabled) {
            location = pickupPointLocation
        }
        // Cart ids come from getCartIdsForCheckout, which also includes points products, and the
        // split-package items are sent only when the argument is true.
        ApiRequests.placeOrder(
            getCartIdsForCheckout(), selectedCouponId, giftCardCode, storeCreditCode,
            shippingAddressId, addressId, paymentChannel, "", useStoreCredit,
            if (splitPackage) splitPackageItems else ArrayList(),
            itemGroup, itemGroupCount, shippingGuarantee, selectedGreenPackage,
            location, addedSkuIds, checkoutType, selectedPayMethod?.payType ?: deliveryMethod, lifecycleOwner,
            object : CiderObserver<PlaceBean>() {
                override fun onNext(placeBean: PlaceBean) {
                    // Passes the closeBillingAddress value the view model holds when the response
                    // arrives.
                    onPlaceOrderSuccess(placeBean, this@OrderCheckoutVM.closeBillingAddress)
                    getShoppingBagNum()
                }

                override fun onCustomError(re: ResultException) {
                    // Error code 109 is shown through toastLiveData for the screen to display;
                    // other codes show a toast and hide loading through onPlaceOrderError.
                    if (re.code == 109L) {
                        showErrorTitle(re.msg)
                    } else {
                        ToastUtils.showShortToast(re.msg)
                        onPlaceOrderError()
                    }
                }
            })
    }

    /**
     * Joins the cart ids of NORMAL and SET lines only, e.g. lines NORMAL "1", POINTS_PRODUCT "2",
     * SET "3" give "1,3"; with no cart lines it returns cartIdList as set by setCartIdsFromList.
     */
    fun getCartIdStrings(): String {
        val sb = StringBuilder()
        if (!cartItemList.isNullOrEmpty()) {
            for (item in cartItemList!!) {
                if (item.productType == "NORMAL" || item.productType == "SET") {
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append(item.cartIdStr)
                }
            }
        } else {
            sb.append(cartIdList)
        }
        return sb.toString()
    }

    fun onPlaceOrderError() {
        hideLoading()
    }

    /**
     * True as soon as any element is a coupon list entry.
     */
    override fun hasEligibleCoupons(dataList: List<Any>): Boolean {
        for (o in dataList) {
            if (o is CouponNewListBean.CouponListsBean) {
                return true
            }
        }
        return false
    }

    fun showErrorTitle(title: String) {
        hideLoading()
        toastLiveData.postData(title)
    }

    /**
     * True when any BalanceGCHelperBean in the list wraps a bean with refundable 1.
     */
    override fun canUseCoupon(dataList: List<Any>): Boolean {
        for (o in dataList) {
            if (o is BalanceGCHelperBean) {
                val gcBean = o.bean
                if (null != gcBean && gcBean.refundable == 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shows loading and requests a new settlement with every current selection; the result goes to
     * onOrderConfirmed, an error posts to refreshLiveData and shows the retry view.
     */
    override fun refreshCoupons() {
        showLoading()
        if (firstLoad) {
            if (selectedCouponId == "0") {
                selectedCouponId = ""
            }
            firstLoad = false
        }
        Logger2.logLocation("refreshPageData: shippingGuarantee = $shippingGuarantee    selectedGreenPackage = $selectedGreenPackage")
        ApiRequests.getOrderSettlement(
            cartIdList, selectedCouponId, giftCardCode, shippingAddressId,
            payMethodListBean, paymentChannel, storeCreditCode, shippingGuarantee,
            selectedGreenPackage, useStoreCredit, addedSkuIds, useBalanceFirst,
            lifecycleOwner, object : CiderObserver<OrderConfirmationBean>() {
                override fun onNext(checkoutBean: OrderConfirmationBean) {
                    onOrderConfirmed(checkoutBean)
                }

                override fun onCustomError(re: ResultException) {
                    refreshLiveData.postError(re)
                    ToastUtils.showShortToast(re.msg)
                    showRefreshError(re)
                }
            })
        // Runs right after the request is sent, not after its response.
        if (cardDirectView != null) {
            cardDirectView!!.getCardInfo()
        }
    }

    /**
     * Hides loading, stores the placed order and its billing mode, notifies the screen, then asks
     * whether the home page should show the new-customer popup.
     */
    fun onPlaceOrderSuccess(
        placeBean: PlaceBean,
        closeBillingAddress: Int
    ) {
        hideLoading()

        if (storeId.isNotEmpty()) {
            TrackingFacade.getInstance().trackPageError(storeId)
        }
        this.placeBean = placeBean
        placeType = closeBillingAddress
        placeSuccessLiveData.postData(Any())
        requestPopupView("HOME_PAGE", "NEW_CUSTOMER")
    }

    /**
     * Finds the SKU for quick buy, only for itemType 0: it walks the styles and returns the first
     * unsold SKU of the first unsold style that has exactly one SKU with a non-empty id. A
     * single-SKU style whose SKU has no id leaves that SKU in info, and it is returned if no later
     * style matches.
     */
    fun getSkuInfoModel(product: ProductListBean?): ProductListBean.SkuInfoModel? {
        var info: ProductListBean.SkuInfoModel? = null
        if (null == product) {
            return null
        }
        if (product.itemType == 0) {
            val styles = product.productStyle
            if (!styles.isNullOrEmpty()) {
                for (i in styles.indices) {
                    val style: ProductListBean.ProductStyleBean? = styles[i]
                    if (style != null && style.soldOut == 0) {
                        val skuInfo = style.skuInfo
                        // Styles with more than one SKU are skipped, since quick buy cannot choose
                        // among sizes.
                        if (!skuInfo.isNullOrEmpty() && skuInfo.size <= 1) {
                            for (j in skuInfo.indices) {
                                val sku = skuInfo[j]
                                if (sku != null && sku.soldOut == 0) {
                                    info = sku
                                    break
                                }
                            }
                            if (null != info && !info.skuId.isNullOrEmpty()) {
                                return info
                            }
                        }
                    }
                }
            }
        }
        return info
    }

    /**
     * Switches the order to the quick-replace address the settlement suggested, then runs a new
     * settlement on success; with no suggestion nothing happens.
     */
    fun replaceAddress() {
        val bean = quickReplaceAddress
        bean?.let{
            showLoading()
            ApiRequests.quickReplaceAddress(
                it.id.toString(), lifecycleOwner, object : CiderObserver<Any>() {
                    override fun onNext(o: Any) {
                        hideLoading()
                        refreshCoupons()
                    }

                    override fun onCustomError(re: ResultException) {
                        hideLoading()
                        ToastUtils.showShortToast(re.msg)
                    }
                })
        }


    }

    /**
     * True as soon as any element is a CouponNewListHelperBean.
     */
    override fun isValidSelection(dataList: List<Any>): Boolean {
        for (o in dataList) {
            if (o is CouponNewListHelperBean) {
                return true
            }
        }
        return false
    }

    /**
     * Joins the product ids of checkoutImages, the third value of each CheckoutImageBean, e.g. ids
     * 11 and 12 give "11,12"; a single id "7" becomes "7", and no images give an empty string.
     */
    fun getProductIdsCsv(): String {
        val sb = StringBuilder()
        for (o in checkoutImages) {
            sb.append(o.component3().toString() + ",")
        }
        if (sb.length > 1) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * Shared end point of the three card entry methods; sends the card data for payment and posts
     * the result or error to cardPayLiveData.
     */
    fun payWithCard(
        cardNumber: String?,
        cardToken: String?,
        holderName: String?,
        unIDFirst: String?,
        unIDSecond: String?,
        unIDThree: String?,
        cardType: String?,
        storedCardInfo: Any?,
        cardHolder: String?,
        countryCode: String?,
        city: String?,
        state: String?,
        street: String?,
        zipCode: String?
    ) {
        ApiRequests.payByCard(
            SafeValues.nonNullString(cardNumber),
            cardToken,
            holderName,
            unIDFirst,
            unIDSecond,
            unIDThree,
            cardType,
            storedCardInfo,
            cardHolder,
            countryCode,
            city,
            state,
            street,
            zipCode,
            null,
            object : CiderObserver<CardPayResultBean>() {
                override fun onNext(cardPayResultBean: CardPayResultBean) {
                    cardPayLiveData.postData(cardPayResultBean)
                }

                override fun onCustomError(re: ResultException) {
                    cardPayLiveData.postError(re)
                }
            })
    }

    fun getOrderFeeList(): ArrayList<OrderFeeListBean>? {
        return orderFeeList
    }

    /**
     * Removes the product's quick-buy SKU and refreshes the settlement; when no SKU id is found
     * nothing changes, but an id not in the list still triggers a refresh.
     */
    fun removeSkuFromSelection(product: ProductListBean?) {
        var skuId: String? = ""
        val info = getSkuInfoModel(product)
        if (null != info) {
            skuId = info.skuId
        }
        if (!skuId.isNullOrEmpty()) {
            addedSkuIds.remove(skuId)
            refreshCoupons()
        }
    }

    /**
     * Polls the order status for a checkout and posts it; errors are ignored, so the screen gets
     * nothing on failure.
     */
    fun fetchStatus(checkoutId: String?) {
        ApiRequests.getOrderStatus(checkoutId, lifecycleOwner, object : CiderObserver<StatusBean>() {
            override fun onNext(statusBean: StatusBean) {
                statusLiveData.postData(statusBean)
            }

            override fun onCustomError(re: ResultException) {}
        })
    }

    fun setStoreId(storeId: String) {
        this.storeId = storeId
    }



    /**
     * Checks a typed balance code with the "balance" type and no cart ids, forwarding the result
     * or a bare error to the dialog.
     */
    override fun queryBalance(cardCode: String, applyCardCode: BalanceCardInteractor.BalanceCallback) {
        ApiRequests.applyDiscountCode(cardCode, "", "balance", lifecycleOwner, object : CiderObserver<ApplyCodeBean>() {
            override fun onNext(applyCodeBean: ApplyCodeBean) {
                applyCardCode.onBalanceApplied(applyCodeBean)
            }

            override fun onCustomError(re: ResultException) {
                applyCardCode.onBalanceError()
            }
        })
    }

    fun getPayMethodList(): List<PayMethodBean>? {
        return payMethodList
    }

    fun setShippingAddressId(shippingAddressId: String?) {
        this.shippingAddressId = shippingAddressId
    }

    /**
     * Loads the display info for a pay type, showing loading for the duration; errors are toasted
     * and posted.
     */
    fun loadPayShowInfo(payType: String?, useNew: Boolean) {
        showLoading()
        ApiRequests.getPayShowInfo(payType, useNew, lifecycleOwner, object : CiderObserver<PayShowInfoBean>() {
            override fun onNext(payShowInfoBean: PayShowInfoBean) {
                hideLoading()
                payShowInfoLiveData.postData(payShowInfoBean)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
                payShowInfoLiveData.postError(re)
            }
        })
    }

    fun setBillAddress(billAddress: AddressBean?) {
        this.billAddress = billAddress
    }

    /**
     * Joins non-empty cart ids of NORMAL, POINTS_PRODUCT and SET lines, e.g. NORMAL "1",
     * POINTS_PRODUCT "2", GIFT "3" give "1,2"; with no cart lines it falls back to cartIdList.
     */
    fun getCartIdsForCheckout(): String {
        val ids = StringBuilder()
        if (!cartItemList.isNullOrEmpty()) {
            for (i in cartItemList!!.indices) {
                val item = cartItemList!![i]
                if ((item.productType == "NORMAL") || (item.productType == "POINTS_PRODUCT") || (item.productType == "SET")) {
                    if (!TextUtils.isEmpty(item.cartIdStr)) {
                        // The separator is added only once an id has already been appended.
                        if (ids.isNotEmpty()) {
                            ids.append(",")
                        }
                        ids.append(item.cartIdStr)
                    }
                }
            }
        } else {
            ids.append(cartIdList)
        }
        return ids.toString()
    }

    fun setCardDirectView(view: CiderCardDirectView?) {
        cardDirectView = view
    }

    /**
     * Stores the coupon id only; the settlement is refreshed by the caller, as onCouponSelected
     * does.
     */
    override fun showCouponMessage(couponId: String) {
        selectedCouponId = couponId
    }

    fun setCollectionId(collectionId: String) {
        this.collectionId = collectionId
    }

    /**
     * The toast naming the product is shown every time, even when no SKU is found or the SKU is
     * already added; only a new SKU id is added and triggers a refresh.
     */
    fun addQuickBuySku(product: ProductListBean?) {
        val productStyleModel = getSkuInfoModel(product)
        val skuId = if (productStyleModel != null) productStyleModel.skuId else ""


        ToastUtils.showShortToast(
            TranslationManager.translateTemplateByKey(
                "checkout.quickBuy.toast",
                R.string.checkout_quickbuy_toast,
                product?.productName
            )
        )
        if (!skuId.isNullOrEmpty() && !addedSkuIds.contains(skuId)) {
            addedSkuIds.add(skuId)
            refreshCoupons()
        }
    }

    /**
     * Routes the chosen card by refundable: 1 fills the gift card slot and clears store credit, 0
     * fills the store credit slot and clears the gift card, and null clears both; any other
     * refundable value changes nothing, but every path refreshes the settlement.
     */
    override fun selectGiftCard(giftCardListsBean: GCListBean.GiftCardListBean?) {
        if (null != giftCardListsBean) {
            if (giftCardListsBean.refundable == 1) {
                if (!TextUtils.isEmpty(giftCardListsBean.giftCardCode)) {
                    showCouponError(giftCardListsBean.giftCardCode)
                    setGiftCardId(giftCardListsBean.giftCardId)
                } else {
                    showCouponError("0")
                    setGiftCardId("0")
                }
            } else if (giftCardListsBean.refundable == 0) {
                if (!TextUtils.isEmpty(giftCardListsBean.giftCardCode)) {
                    showBalanceMessage(giftCardListsBean.giftCardCode)
                    // The store credit id is set to the card's code, not its giftCardId.
                    setStoreCreditId(giftCardListsBean.giftCardCode)
                } else {
                    showBalanceMessage("0")
                    setStoreCreditId("0")
                }
            }
        } else {
            showCouponError("0")
            setGiftCardId("0")
            showBalanceMessage("0")
            setStoreCreditId("0")
        }
        refreshCoupons()
    }

    /**
     * Restores earlier selections, ignoring empty or "0" values. Order matters: the gift card is
     * applied last and resets store credit to "0", so when both codes are given only the gift card
     * stays selected.
     */
    fun restoreSelections(couponId: String, scCode: String, gcCode: String) {
        if (couponId.isNotEmpty() && couponId != "0") {
            showCouponMessage(couponId)
        }
        if (scCode.isNotEmpty() && scCode != "0") {
            showBalanceMessage(scCode)
        }
        if (gcCode.isNotEmpty() && gcCode != "0") {
            showCouponError(gcCode)
        }
    }

    /**
     * Builds an Adyen Google Pay configuration from the pay method's amount in cents, client key
     * and environment, then checks availability with the first payment method in its SDK data. A
     * null pay method or SDK returns without tracking; with no SDK payment method, tracking still
     * fires without any availability check.
     */
    fun startGooglePay(
        context: Context, payMethod: PayMethodBean?, callback: ComponentAvailableCallback<GooglePayConfiguration>
    ) {
        if (null == payMethod) {
            return
        }
        if (null == payMethod.sdk) {
            return
        }
        val currency = payMethod.currency
        val cent = payMethod.cent
        val clientKey = payMethod.sdk.clientKey
        val amount = Amount()
        amount.setCurrency(currency)
        amount.setValue(cent)
        val configuration: GooglePayConfiguration = GooglePayConfiguration.Builder(context, clientKey)
            .setAmount(amount).setEnvironment(if ("test" == payMethod.sdk.enviromemt) Environment.TEST else Environment.LIVE)
            .setGooglePayEnvironment(if ("test" == payMethod.sdk.enviromemt) 3 else 1)
            .setExistingPaymentMethodRequired(true).build()

        var googlePaymentMethod: PaymentMethod? = null
        if (null != payMethod.sdk.paymentMethod && payMethod.sdk.paymentMethod.isNotEmpty()) {
            googlePaymentMethod = payMethod.sdk.paymentMethod[0]
        }
        if (null != googlePaymentMethod) {
            GooglePayComponent.PROVIDER.isAvailable(CiderApplication.getInstance(), googlePaymentMethod, configuration, callback)
        }
        TrackingFacade.getInstance().trackGooglePayStart()
    }

    fun getQuickReplaceAddress(): QuickReplaceAddress? {
        return quickReplaceAddress
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    /**
     * Applies a discount code to the NORMAL and SET cart lines; errors are only toasted, so
     * applyCodeLiveData never gets an error.
     */
    fun applyCode(code: String?) {
        ApiRequests.applyDiscountCode(code, getCartIdStrings(), "", lifecycleOwner, object : CiderObserver<ApplyCodeBean>() {
            override fun onNext(applyCodeBean: ApplyCodeBean) {
                applyCodeLiveData.postData(applyCodeBean)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }
        })
    }

    fun getRadarSessionId(): String? {
        return radarSessionId
    }

    fun setScene(scene: String) {
        this.scene = scene
    }

    /**
     * The order name goes into applyPayment's paypalShow slot, with countryStatus false and no
     * user info.
     */
    fun applyPaymentWithDefaults(
        oid: String, orderName: String?,
        currencyCode: String?, cartList: Any?
    ) {
        applyPayment(oid, orderName, currencyCode, cartList, false, null)
    }

    override fun clearSelection() {
        clearLiveData.postData(Any())
    }

    fun setGiftCardId(giftCardId: String) {
        this.giftCardId = giftCardId
    }

    /**
     * Asks the server how to continue the payment for the order and posts the result, whose
     * jumpType the isJumpType helpers test; a failure toasts, posts the error and tracks it with
     * paypalShow as the channel.
     */
    fun applyPayment(
        oid: String,
        paypalShow: String?,
        currency: String?,
        cartList: Any?,
        countryStatus: Boolean,
        userInfo: String?
    ) {
        ApiRequests.applyPayment(
            oid,
            paypalShow,
            currency,
            cartList,
            countryStatus,
            userInfo,
            null,
            object : CiderObserver<ApplyPaymentBean>() {
                override fun onNext(applyPaymentBean: ApplyPaymentBean) {
                    applyPaymentLiveData.postData(applyPaymentBean)
                }

                override fun onCustomError(re: ResultException) {
                    val msg = re.msg
                    ToastUtils.showShortToast(msg)
                    applyPaymentLiveData.postError(re)
                    TrackingFacade.getInstance().trackPayResult(msg, paypalShow, "failed", oid)
                }
            })
    }

    fun setSelectedGreenPackage(selectedGreenPackage: String?) {
        this.selectedGreenPackage = selectedGreenPackage
    }


    /**
     * Forwards to payWithCard with no card number, token or holder name and no state; the ids
     * shift by one slot (unId to unIDFirst, unIdfirst to unIDSecond, unIdSecond to unIDThree) and
     * cartList is passed as storedCardInfo.
     */
    fun payWithStoredCard(
        cardHolder: String?,
        countryCode: String?,
        unId: String?,
        unIdfirst: String?,
        unIdSecond: String?,
        cartList: Any?,
        cardType: String?,
        city: String?,
        street: String?,
        zipCode: String?
    ) {
        payWithCard(
            null,
            null,
            null,
            unId,
            unIdfirst,
            unIdSecond,
            cardType,
            cartList,
            cardHolder,
            countryCode,
            city,
            null,
            street,
            zipCode
        )
    }

    fun getPaymentChannel(): String {
        return paymentChannel
    }

    fun setExpressCheckout(expressCheckout: Boolean) {
        this.expressCheckout = expressCheckout
    }
}
