/*
 * Runs the shopping bag screen. It asks CartInteractor for cart data and recommended products,
 * takes the results through the many listener callbacks it implements, and turns each CartInfoBean
 * into a flat list of rows for CartView. onCartInfoLoaded records the checked in-stock products,
 * cart ids, summary pictures and fees. rebuildCartItems then lays out section headers, product
 * rows, gift rows and footers, and starts a once-a-second countdown when any promotion or flash
 * item is timed. Coupon, gift card and store credit choices made in dialogs are kept here as codes
 * and sent with every later cart fetch, so each fetch reprices with the current choices.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.solneno.R
import com.solneno.base.BaseModel
import com.solneno.base.BasePresenter
import com.solneno.base.CouponCardCallback
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.manager.TrackingFacade
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.order.BalanceCardInteractor
import com.solneno.ui.activity.order.OrderCouponInteractor
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.ApplyCodeBean
import com.solneno.ui.bean.BalanceGCBean
import com.solneno.ui.bean.BalanceGCHelperBean
import com.solneno.ui.bean.BalanceSCBean
import com.solneno.ui.bean.BalanceSCHelperBean
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.CouponNewListBean
import com.solneno.ui.bean.CouponNewListHelperBean
import com.solneno.ui.bean.GCListBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.kt.AbExperimentHolderBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.CartInfoBean
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.FootInfo
import com.solneno.ui.bean.kt.GuidePointRedeemBean
import com.solneno.ui.bean.kt.OptionFavorResBean
import com.solneno.ui.bean.kt.OrderFee
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.bean.kt.ProductSetCartParamBean
import com.solneno.ui.bean.kt.Promotion
import com.solneno.ui.bean.kt.SummaryImageBean
import com.solneno.ui.bean.kt.V1AddOnItem
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.bean.request.UpdateCartInfo
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.sign.Base64Encoder
import app.comments.GuidePointRedeemEvent
import app.comments.OrderSummaryData
import com.alibaba.android.arouter.launcher.ARouter
import org.json.JSONException
import org.json.JSONObject
import app.util2.AppUtils
import app.util2.Logger2
import app.util2.RichTextBuilder
import app.util2.SessionManager
import app.util2.ToastUtils
import app.util.SafeValues
import org.greenrobot.eventbus.EventBus

/**
 * The listener interfaces are implemented here directly, so `this` is passed to every interactor
 * call and the results come back to the callbacks below. `this` is also handed to the dialogs as
 * their callback.
 */
class CartPresenter(
    mView: CartView,
    mInteractor: CartInteractor
) : BasePresenter<CartView, CartInteractor>(mView, mInteractor),
    CartInteractor.ProductListListener,
    CartInteractor.CartInfoListener,
    CartInteractor.QuantityListener,
    CouponCardCallback,
    BaseModel.ConfigCallback,
    CartInteractor.ChooseItemsListener,
    CartInteractor.FavorListener,
    CartInteractor.FavorToggleListener,
    CartInteractor.ProductCartListener,
    CartInteractor.ApplyCodeListener,
    CartInteractor.UserInfoListener,
    CartInteractor.DeleteCartListener,
    CartInteractor.AddCartListener,
    CartInteractor.ShareListener,
    CartInteractor.GuidePointListener,
    CartInteractor.RedeemListener {

    private val view: CartView = mView

    private val interactor: CartInteractor = mInteractor

    /**
     * Set by rebuildCartItems to the last product whose productType is POINTS_PRODUCT. A rebuild
     * with no such product leaves the earlier value in place.
     */
    var pointsProduct: Product? = null
        private set

    /**
     * Ids of checked products that are in stock or in area type 6, taken from the last
     * onCartInfoLoaded. It stays null until that first runs, and updateCart adds or removes single
     * ids for item toggles.
     */
    private var checkedCartIds: ArrayList<String>? = null
    /**
     * Chooses which selection list addProduct and removeFromSelection change. rebuildCartItems
     * turns both flags off when the row list ends up empty.
     */
    var editing: Boolean = false
        private set
    var batchEditing: Boolean = false
        private set

    /**
     * Main-thread handler that drives the countdown. It is non-null only between startCountdown
     * and clearCountdown, which is how startCountdown avoids starting a second timer.
     */
    private var handler: Handler? = null

    var abExperimentHolder: AbExperimentHolderBean? = null
        private set
    /**
     * When true, goToPayment leaves out the cart ids of area type 7 products.
     */
    private var specialSplit: Boolean = false
    /**
     * Extra tracking values added to every favorite report. setReportParams ignores null or empty
     * maps, so once a value is set it stays until replaced.
     */
    private var reportExtraParams: LinkedHashMap<String, String>? = null

    /**
     * Recommended products shown under the cart, led by a title row. The list is rebuilt from
     * scratch whenever page 1 arrives.
     */
    private val productListBeans: ArrayList<ProductListBean> = ArrayList()

    /**
     * Product ids already in productListBeans, so a product returned again on a later page is not
     * shown twice.
     */
    private val recommendedIds: HashSet<Long> = HashSet()
    private var firstLoad: Boolean = true
    private val pageSize: Int = 10

    /**
     * Pictures of checked products and of every area type 4 product, in cart order. Each
     * onCartInfoLoaded refills it.
     */
    val summaryImageUrls: ArrayList<String> = ArrayList()
    var orderFees: ArrayList<OrderFee> = ArrayList()
        private set

    /**
     * Area type 5 products from the last rebuild. giftCartItems holds a row for each of them, even
     * when the layout shows only some.
     */
    val specialProducts: ArrayList<Product> = ArrayList()
    val giftCartItems: ArrayList<CartItem> = ArrayList()
    val batchSelectedProducts: ArrayList<Product> = ArrayList()

    private var earnedPoints: String? = null
    var noAvailableJumpUrl: String? = null
        private set

    /**
     * Product id of the last area type 6 product seen. onCartInfoLoaded first resets it to an
     * empty string.
     */
    private var giftProductId: String? = null
    /**
     * Set from outside. The next onCartInfoLoaded clears it and posts a GuidePointRedeemEvent.
     */
    var pendingRefresh: Boolean = false
    private var pageInfo: PageInfoBean? = null
    var cartInfo: CartInfoBean? = null
    /**
     * Deep copy of the last loaded bean, kept apart from cartInfo. Local edits such as
     * removeCartItem can then be undone by restoreCartBackup.
     */
    private var cartInfoBackup: CartInfoBean? = null

    /**
     * Flat row list handed to CartView. rebuildCartItems reuses the same list when it holds rows
     * and replaces it when it is null or empty.
     */
    var cartItems: MutableList<CartItem>? = null
    /**
     * Counts set by rebuildCartItems. itemCount skips area type 4; totalProductCount and
     * checkedCount skip area types 4 and 5; normalCount counts area types below 4.
     */
    var itemCount: Int = 0
        private set

    var batchSelectedCount: Int = 0

    var checkedCount: Int = 0
        private set

    var totalProductCount: Int = 0
        private set
    var normalCount: Int = 0
        private set

    /**
     * Size of the selection made outside editing. rebuildCartItems seeds it with the size of the
     * saved selection before the new rows are matched.
     */
    var selectedCount: Int = 0
    val selectedProducts: ArrayList<Product> = ArrayList()

    private var orderCouponInteractor: OrderCouponInteractor? = null
    private var balanceCardInteractor: BalanceCardInteractor? = null

    /**
     * Coupon id sent with every cart fetch and passed to the coupon dialogs. showCouponMessage is
     * its only writer, and onCouponSelected stores "0" when the coupon is removed.
     */
    var couponId: String = ""
        private set
    /**
     * Gift card and store credit codes, with "0" meaning none. showCouponError and
     * showBalanceMessage each set one and put "0" in the other, so at most one holds a code other
     * than "0" at any time.
     */
    private var giftCardCode: String = "0"
    private var storeCreditCode: String = "0"
    private var giftCardId: String = "0"
    private var storeCreditId: String = "0"

    /**
     * Cart ids of area type 5 products from the last rebuild. deleteSelectedItems(true) deletes
     * these.
     */
    private val addOnCartIds: ArrayList<String> = ArrayList()

    /**
     * Cart ids of every product that is in stock or in area type 6, whether checked or not.
     * updateCart sends this list when isBatch is true.
     */
    private val checkedCartIdStrs: ArrayList<String> = ArrayList()

    /**
     * Checked products that are in stock or in area type 6, refilled by each onCartInfoLoaded. The
     * checkout, cart id and product getters below read from this list.
     */
    var stockProducts: ArrayList<Product> = ArrayList()

    private val messageWhat: Int = 1

    /**
     * One entry per timed row: the row's position in cartItems, plus either the promotion or the
     * product whose time is counted down.
     */
    private val countdownTriples: ArrayList<Triple<Int, Promotion?, Product?>> = ArrayList()

    /**
     * Text typed earlier and its error tip, set by setUserInputTips and passed back into the input
     * dialogs.
     */
    private var userInput: String = ""
    private var failTips: String = ""

    /**
     * When true and an area type 5 section has more than two products, only the first three get
     * rows, the third with view type 6. When false, every product gets a row and a separate type 6
     * row follows the section.
     */
    private var splitLayout: Boolean = true

    /**
     * Cart ids of area type 7 products, which getCheckedCartIdsExcludingSpecial leaves out.
     */
    private var specialCartIds: ArrayList<String> = ArrayList()
    var batchSelectedList: ArrayList<Product>? = ArrayList()

    private var sourceTag: String = ""
    /**
     * Selection saved by rebuildCartItems before it clears selectedProducts, so the same cart ids
     * can be selected again in the new rows.
     */
    private var previouslySelected: ArrayList<Product> = ArrayList()

    /**
     * Example: giftCardCode "0" and storeCreditCode "B" give "B". giftCardCode "A" gives "A",
     * whatever the store credit code is.
     */
    private val activeDiscountCode: String
        get() = if (TextUtils.isEmpty(giftCardCode) || TextUtils.equals("0", giftCardCode)) {
            storeCreditCode
        } else {
            giftCardCode
        }

    /**
     * Passing null keeps the current interactor. The coupon and balance queries below do nothing
     * until one is bound.
     */
    override fun bindBalanceCardInteractor(interactor: BalanceCardInteractor?) {
        interactor?.let { balanceCardInteractor = it }
    }

    override fun bindOrderCouponInteractor(interactor: OrderCouponInteractor?) {
        interactor?.let { orderCouponInteractor = it }
    }

    /**
     * Returns true as soon as the list holds a String, and false for an empty list. The predicates
     * below use the same first-match scan with other types.
     */
    override fun isPaymentAllowed(dataList: List<Any>): Boolean {
        for (i in dataList.indices) {
            if (dataList[i] is String) {
                return true
            }
        }
        return false
    }

    /**
     * True when some BalanceGCBean carries a bean whose refundable is 1. BalanceGCBean items with
     * a null bean are skipped.
     */
    override fun isGiftCardApplicable(dataList: List<Any>): Boolean {
        for (i in dataList.indices) {
            if (dataList[i] is BalanceGCBean) {
                val item = dataList[i] as BalanceGCBean
                val bean = item.bean
                if (bean != null && SafeValues.intOrZero(bean.refundable) == 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True when some BalanceSCHelperBean carries a non-null bean whose refundable reads as 0
     * through SafeValues.intOrZero.
     */
    override fun checkCouponCodes(dataList: List<Any>): Boolean {
        for (i in dataList.indices) {
            if (dataList[i] is BalanceSCHelperBean) {
                val item = dataList[i] as BalanceSCHelperBean
                val bean = item.bean
                if (bean != null && SafeValues.intOrZero(bean.refundable) == 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same check as checkCouponCodes, applied to BalanceSCBean items.
     */
    override fun isBalanceApplicable(dataList: List<Any>): Boolean {
        for (i in dataList.indices) {
            if (dataList[i] is BalanceSCBean) {
                val item = dataList[i] as BalanceSCBean
                val bean = item.bean
                if (bean != null && SafeValues.intOrZero(bean.refundable) == 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True when any element is a Boolean.
     */
    override fun isCouponApplicable(dataList: List<Any>): Boolean {
        for (i in dataList.indices) {
            if (dataList[i] is Boolean) {
                return true
            }
        }
        return false
    }

    /**
     * True when any element is a CouponListsBean.
     */
    override fun hasEligibleCoupons(dataList: List<Any>): Boolean {
        for (i in dataList.indices) {
            if (dataList[i] is CouponNewListBean.CouponListsBean) {
                return true
            }
        }
        return false
    }

    /**
     * Same refundable-1 check as isGiftCardApplicable, applied to BalanceGCHelperBean items.
     */
    override fun canUseCoupon(dataList: List<Any>): Boolean {
        for (i in dataList.indices) {
            if (dataList[i] is BalanceGCHelperBean) {
                val item = dataList[i] as BalanceGCHelperBean
                val bean = item.bean
                if (bean != null && SafeValues.intOrZero(bean.refundable) == 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True when any element is a CouponNewListHelperBean.
     */
    override fun isValidSelection(dataList: List<Any>): Boolean {
        for (i in dataList.indices) {
            if (dataList[i] is CouponNewListHelperBean) {
                return true
            }
        }
        return false
    }

    /**
     * Refetches the cart with the current coupon and balance codes, so prices follow the dialog's
     * change.
     */
    override fun refreshCoupons() {
        reloadCartList()
    }

    override fun clearSelection() {
        // no-op
    }

    /**
     * Example: 20 urls give 15 picture entries of type 101, then one entry of type 102 whose text
     * is "20" followed by the translated item-number text. Urls after the 16th add nothing. With
     * 15 urls or fewer, no count entry is made.
     */
    fun buildSummaryImages(): ArrayList<SummaryImageBean> {
        val summaryImages = ArrayList<SummaryImageBean>()
        val imageLimit = 15
        for (i in summaryImageUrls.indices) {
            val imageUrl = summaryImageUrls[i]
            if (i < imageLimit) {
                val bean = SummaryImageBean(101, imageUrl)
                bean.strText = imageUrl
                summaryImages.add(bean)
            } else if (i == imageLimit) {
                val itemNumberTpl = TranslationManager.getTranslationOrResource(
                    "cart.summaryDialog.itemNumber",
                    R.string.cart_summaryDialog_item_number
                )
                val countText = RichTextBuilder.create(summaryImageUrls.size.toString())
                    .append(" ")
                    .append(itemNumberTpl)
                    .build()
                    .toString()
                val bean = SummaryImageBean(102, countText)
                bean.strText = countText
                summaryImages.add(bean)
            }
        }
        return summaryImages
    }

    /**
     * Skips products whose invalidType is 2 and products without a productId.
     */
    fun getValidProductIds(): ArrayList<String> {
        val ids = ArrayList<String>()
        for (item in batchSelectedProducts) {
            if (item?.invalidType != null && item.invalidType == 2) {
                continue
            }
            item?.productId?.let { ids.add(it.toString()) }
        }
        return ids
    }

    /**
     * Same filter as getValidProductIds, but returns the products themselves, including any
     * without a productId.
     */
    fun getValidProducts(): ArrayList<Product> {
        val products = ArrayList<Product>()
        for (item in batchSelectedProducts) {
            if (item?.invalidType != null && item.invalidType == 2) {
                continue
            }
            products.add(item)
        }
        return products
    }

    /**
     * Walks products in cart order and takes each one whose cartIdStr is listed in the add-on
     * item. A matched id is removed from the set, so a cart id that appears twice yields only the
     * first product. A missing or empty id list gives an empty result.
     */
    fun getAddOnProducts(): ArrayList<Product> {
        val list = ArrayList<Product>()
        val addOnItem: V1AddOnItem? = cartInfo?.v1AddOnItem
        val cartItems: List<CartItem?>? = cartInfo?.cartItemList
        val addOnCartIds = addOnItem?.addOnCartIds
        if (!addOnCartIds.isNullOrEmpty()) {
            val matchedIds = HashSet(addOnCartIds)
            cartItems?.forEach { cartItem ->
                val item: MutableList<Product>? = cartItem?.productList
                item?.forEach { product ->
                    if (product != null) {
                        val cartIdStr = product.cartIdStr
                        if (matchedIds.contains(cartIdStr)) {
                            list.add(product)
                            matchedIds.remove(cartIdStr)
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Cart ids come from stockProducts, minus area type 7 ids when specialSplit is on. The
     * begin_checkout event, the session tracking items and both product list uploads go out before
     * ARouter navigates to the payment route. The route's extras carry the ids, the coupon id and
     * both codes, with an empty code sent as "0".
     */
    fun goToPayment() {
        val couponId: String = this.couponId
        val giftCartCode: String? = if (giftCardCode.isNotEmpty()) giftCardCode else "0"
        val storeCreditCode: String? = if (storeCreditCode.isNotEmpty()) storeCreditCode else "0"
        var checkedCartIds = getCheckedCartIds()
        if (specialSplit) {
            checkedCartIds = getCheckedCartIdsExcludingSpecial()
        }
        val bEvent = HashMap<String, Any>()
        bEvent["currency"] = MMKVSettingHelper.getInstance().currency
        val trackingItems = ArrayList<Map<String, Any?>>()
        for (item in stockProducts) {
            trackingItems.add(
                AxonAnalytics.buildItem(
                    item.productStyleId.toString(),
                    item.spuCode,
                    item.productName.toString(),
                    item.salePrice.toString(),
                    1,
                    item.productPic.toString(),
                    1604
                )
            )
        }
        bEvent["items"] = trackingItems
        // A missing or empty total is reported as 0.0.
        val totalShouldPayAmount = cartInfo?.totalShouldPayAmount
        if (!totalShouldPayAmount.isNullOrEmpty()) {
            val value = SafeValues.nonNullString(totalShouldPayAmount).toDouble()
            bEvent["value"] = value
        } else {
            bEvent["value"] = 0.0
        }
        AxonAnalytics.trackEvent("begin_checkout", bEvent)
        SessionState.getInstance().trackingEvents = trackingItems
        val originProductList = ArrayList<ProductData>()
        for (item in stockProducts) {
            val data = ProductData(
                MMKVSettingHelper.getInstance().currency,
                item.productId.toString(),
                item.productName,
                1,
                item.salePriceNum.toString()
            )
            originProductList.add(data)
        }
        CompanyReportPointManager.getInstance().uploadProductList("order_checkout", originProductList)
        // Casting view to Context throws ClassCastException unless the view object is a Context.
        FacebookEventLogger.sendInitiatedCheckout(
            view as Context,
            originProductList
        )
        ARouter.getInstance().build("/cider/payment")
            .withStringArrayList("cartIds", checkedCartIds)
            .withString("couponId", couponId)
            .withString("storeCreditCode", storeCreditCode)
            .withString("giftCardCode", giftCartCode)
            .navigation()
    }

    /**
     * With matched true, the spm is encoded with cart_check_source set to cart_add. Otherwise the
     * spm is read as Base64 JSON, every key except cart_check_source is kept, and the result is
     * encoded again. If the decoded text is not a JSON object, the map stays empty and the
     * encoding of {} is returned.
     */
    fun buildUpdateCartInfo(spm: String?, skuIds: String?, matched: Boolean): UpdateCartInfo {
        if (matched) {
            val bEvent = HashMap<String, Any>()
            bEvent["cart_check_source"] = "cart_add"
            val scm = CompanyReportPointManager.getInstance().encodeTrackingParams(spm, bEvent)
            return UpdateCartInfo(scm, skuIds)
        }
        val decodeString = String(Base64Encoder.decode(spm), Charsets.UTF_8)
        val bEvent = HashMap<String, Any?>()
        try {
            val json = JSONObject(decodeString)
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                bEvent[key] = json.get(key)
            }
        } catch (_: JSONException) {
        }
        bEvent.remove("cart_check_source")
        val newSpm = JSONObject(bEvent as Map<*, *>).toString()
        val encoded = Base64Encoder.encode(newSpm.toByteArray(Charsets.UTF_8))
        return UpdateCartInfo(encoded, skuIds)
    }

    fun isExcludeSpecialItems(): Boolean = specialSplit

    fun setExcludeSpecialItems(exclude: Boolean) {
        specialSplit = exclude
    }

    override fun onFavorError(chooseItemLists: ArrayList<Product>?) {}

    override fun onQuantityError() {}

    /**
     * The dialog gets the fixed value from getCurrencyCode, whichever of the gift card or store
     * credit code is active, and isInput inverted. userInput and failTips come from the last
     * setUserInputTips call.
     */
    fun showCheckoutDialog(context: Context, pageSource: String, isInput: Boolean = false) {
        CiderDialogManager.getInstance().showBalanceCardDialog(
            context,
            getCurrencyCode(),
            activeDiscountCode,
            this,
            pageSource,
            !isInput,
            userInput,
            failTips
        )
    }

    /**
     * Both dialog kinds get the comma-joined cart ids of checked NORMAL and SET products. Only the
     * input dialog also receives the saved input and its tip.
     */
    fun showCouponDialog(context: Context, pageSource: String, isInput: Boolean = false) {
        TrackingFacade.getInstance().trackDialogShow("Coupon", pageSource)
        if (isInput) {
            CiderDialogManager.getInstance().showCouponInputDialog(
                context,
                getCurrencyCode(),
                couponId,
                this,
                joinCartIds(getNormalCartIds()),
                pageSource,
                userInput,
                failTips
            )
        } else {
            CiderDialogManager.getInstance().showCouponDialog(
                context,
                getCurrencyCode(),
                couponId,
                this,
                joinCartIds(getNormalCartIds()),
                pageSource
            )
        }
    }

    /**
     * Handles every cart fetch result. State taken from the previous bean is cleared first. One
     * pass over all products then refills the summary pictures, the gift product id, the area 7
     * ids, stockProducts and both cart id lists. A null bean clears that state and rebuilds an
     * empty list. The order summary event is posted last, with the bean, fees and pictures just
     * computed.
     */
    override fun onCartInfoLoaded(bean: CartInfoBean?, isRefresh: Boolean) {
        view.hideLoading()
        cartInfo = bean
        // Copied before any row is changed locally, so restoreCartBackup can return to exactly the
        // bean the server sent.
        cartInfoBackup = bean?.deepCopy()
        if (isRefresh) {
            // Only refreshes are stored in SessionState. reloadFromSession reads the bean back
            // from there with isRefresh false.
            SessionState.getInstance().cartInfo = cartInfo
        }
        // Creates the list on first load and clears it afterwards.
        checkedCartIds?.clear() ?: run { checkedCartIds = ArrayList() }
        checkedCartIdStrs.clear()
        summaryImageUrls.clear()
        stockProducts.clear()
        specialCartIds.clear()
        giftProductId = ""
        bean?.let { cartInfo ->
            val cartItems = cartInfo.cartItemList
            cartItems?.forEach { cartItem ->
                val productList = cartItem.productList
                productList?.forEach { item ->
                    if (item.checked == true || cartItem.areaType == 4) {
                        item.productPic?.let { summaryImageUrls.add(it) }
                    }
                    if (cartItem.areaType == 6) {
                        giftProductId = SafeValues.nonNullString(item.productId.toString())
                    }
                    if (cartItem.areaType == 7) {
                        specialCartIds.add(item.cartIdStr.toString())
                    }
                    // Only checked products feed stockProducts and checkedCartIds. The next check
                    // adds every in-stock or area 6 id to checkedCartIdStrs. A product that is out
                    // of stock and outside area 6 lands in neither.
                    if (item.isStock == 1 || cartItem.areaType == 6) {
                        if (item.checked == true) {
                            item.operationUpdateTime = SessionState.getInstance()
                                .lastUpdateTime.toString()
                            stockProducts.add(item)
                            checkedCartIds?.add(item.cartIdStr.toString())
                        }
                    }
                    if (item.isStock == 1 || cartItem.areaType == 6) {
                        checkedCartIdStrs.add(item.cartIdStr.toString())
                    }
                }
            }
            val orderFeeList = cartInfo.orderFeeList
            if (orderFeeList != null) {
                // The cast keeps the bean's own list, so the itemType change is visible through
                // cartInfo as well. An empty list leaves no fee to mark.
                orderFees = orderFeeList as ArrayList<OrderFee>
                orderFees.firstOrNull()?.itemType = 1
            }

            val couponHolder = cartInfo.couponHolder
            // On a refresh the coupon id comes from the holder. On a non-refresh load the later
            // call wins, so the id is always reset to empty.
            if (TextUtils.isEmpty(couponHolder?.couponId)) {
                showCouponMessage("")
            } else {
                couponHolder?.couponId?.let { showCouponMessage(it) }
            }
            if (!isRefresh) {
                showCouponMessage("")
            }
            view.showCoupon(couponHolder)

            val storeCreditHolder = cartInfo.storeCreditHolder
            // These codes are only cleared here and never taken from the holders. A code chosen in
            // a dialog therefore remains while the holder still reports one.
            if (TextUtils.isEmpty(storeCreditHolder?.storeCreditCode)) {
                storeCreditCode = "0"
            }
            val giftCardHolder = cartInfo.giftCardHolder
            if (TextUtils.isEmpty(giftCardHolder?.giftCardCode)) {
                giftCardCode = "0"
            }
            view.showStoreCreditAndGiftCard(cartInfo.storeCreditHolder, cartInfo.giftCardHolder)

            earnedPoints = cartInfo.earnedPoints
            val pointsProductHolder = cartInfo.pointsProductHolder
            noAvailableJumpUrl = SafeValues.nonNullString(pointsProductHolder?.noAvailableProductJumpUrl)
            view.showPointsProduct(cartInfo.pointsProductHolder)

            val payAcceptIcons = cartInfo.payAcceptIcons
            view.showWarnings(cartInfo.payAcceptIcons as ArrayList<String>?)
            // This must run after cartInfo is assigned, because updateAddOnItemView reads the
            // field rather than the bean.
            updateAddOnItemView()
            view.showDialog(
                cartInfo.totalShouldPay,
                cartInfo.totalSaved
            )
        }
        rebuildCartItems(bean)
        EventBus.getDefault().post(
            OrderSummaryData(
                bean,
                orderFees,
                summaryImageUrls,
                buildSummaryImages()
            )
        )
        // The flag set by setPendingRefresh is consumed once here, after the summary event, so the
        // redeem event follows a loaded cart.
        if (pendingRefresh) {
            pendingRefresh = false
            EventBus.getDefault().post(GuidePointRedeemEvent())
        }
    }

    /**
     * Rebuilds from the bean last stored by a refresh, without a network call. Passing isRefresh
     * false also resets the coupon id to empty.
     */
    fun reloadFromSession() {
        onCartInfoLoaded(SessionState.getInstance().cartInfo, false)
    }

    /**
     * pageInfo is kept even when the page is empty, so loadNextPage can still advance. Page 1
     * resets the list and the seen ids and puts a title row first. Each new product gets the
     * recommendation flags and a container name made of the fixed page value plus ",R-" and the
     * scene name, then ",C-" and the collection id, each only when present. Example: scene "a" and
     * collection "b" add ",R-a,C-b".
     */
    override fun onProductListLoaded(bean: ProductList) {
        pageInfo = bean.pageInfo

        if (!AppUtils.isListNotEmpty(bean.productList)) {
            view.dismissLoading()
            return
        }
        val pageInfoTemp = pageInfo
        if (pageInfoTemp != null && pageInfoTemp.currentPage == 1) {
            productListBeans.clear()
            recommendedIds.clear()
            val title = ProductListBean()
            title.isRecommend = true
            title.isSplitLineText = true
            productListBeans.add(title)
        }
        val productLists = bean.productList
        productLists?.forEach {
            if (!recommendedIds.contains(it.productId)) {
                AppUtils.copyProductListFields(it, bean)
                it.isRecommend = true
                var containerName = "1044157"
                it.pageName = "1044157"
                it.sectionId = "1044671"
                it.sceneName = bean.sceneName
                if (!TextUtils.isEmpty(it.sceneName)) {
                    containerName += ",R-${it.sceneName}"
                }
                if (!TextUtils.isEmpty(bean.collectionId)) {
                    containerName += ",C-${bean.collectionId}"
                }
                it.containerName = containerName
                productListBeans.add(it)
                recommendedIds.add(it.productId)
            }
        }
        view.showPageInfo(pageInfo)
    }

    override fun onProductListError(e: ResultException) {
        ToastUtils.showShortToast(e.msg)
        view.hideProgress()
    }

    /**
     * Marks only rows that carry a product; headers and footers are left alone. Nothing is sent to
     * the server.
     */
    fun setAllChecked(checked: Boolean = true) {
        cartItems?.forEach {
            if (it.product != null) {
                it.product?.checked = checked
            }
        }
    }

    fun getEarnedPoints(): String? = earnedPoints

    fun getGiftProductId(): String? = giftProductId

    fun getProductListBeans(): List<ProductListBean> = productListBeans

    /**
     * Sku ids of zero or less are dropped before the set update is sent with this presenter as
     * listener.
     */
    fun buildProductSetCart(cartId: String, product: Product) {
        val skuIds = ArrayList<Long>()
        val productSetSkuList = product.productSetSkuList
        productSetSkuList?.forEach {
            if (SafeValues.longOrZero(it.skuId) > 0) {
                skuIds.add(SafeValues.longOrZero(it.skuId))
            }
        }
        val bean = ProductSetCartParamBean(product.productId, skuIds, product.businessTracking)
        interactor.updateProductSet(cartId, product, bean, this)
    }

    /**
     * onConfigLoaded hands the loaded config to the view.
     */
    fun requestNewcomerActivities() {
        interactor.fetchConfigByKey("cartNewcomerActivities", this)
    }

    /**
     * Takes every product that is not a points product, plus points products sold in the mall.
     * Example: ids 5 (normal), 6 (points, not in mall) and 7 (points, in mall) give "5,7". Null
     * input, or input where every product is filtered out, gives an empty string.
     */
    fun joinProductIds(checkedItems: ArrayList<Product>?): String {
        val result = StringBuilder()
        checkedItems?.forEach { item ->
            if (item.saleInMall || !TextUtils.equals("POINTS_PRODUCT", item.productType)) {
                result.append(item.productId).append(",")
            }
        }

        val str = result.toString()
        return if (str.isEmpty()) {
            ""
        } else {
            str.substring(0, str.length - 1)
        }
    }

    /**
     * Example: [a, b, c] gives "a,b,c", and an empty list gives an empty string.
     */
    fun joinCartIds(checkedItems: ArrayList<String>): String {
        val result = StringBuilder()
        checkedItems.forEachIndexed { index, item ->
            result.append(item)
            if (index != checkedItems.size - 1) {
                result.append(",")
            }
        }

        return result.toString()
    }

    /**
     * The cart is fetched with no cart ids and FROM_OUT, each time under a new sequence number
     * from the interactor. Recommendations load page 1 only on the first call; later pages come
     * from loadNextPage.
     */
    fun loadCart() {
        interactor.incrementRequestSeq()
        interactor.fetchCartInfo(
            interactor.currentRequestSeq(),
            ArrayList(),
            0,
            this.couponId,
            giftCardCode,
            storeCreditCode,
            "FROM_OUT",
            null,
            this
        )
        if (firstLoad) {
            firstLoad = false
            interactor.fetchProductList(1, pageSize, this)
        }
    }

    fun getNormalCartCount(): Int = getNormalCartIds().size

    /**
     * Cart ids of checked products whose type is NORMAL or SET. Points products and other types
     * are left out of the coupon and promo code requests that use this list.
     */
    fun getNormalCartIds(): ArrayList<String> {
        val list = ArrayList<String>()
        stockProducts.forEach { item ->
            if (TextUtils.equals("NORMAL", item.productType) || TextUtils.equals(
                    "SET",
                    item.productType
                )
            ) {
                list.add(item.cartIdStr.toString())
            }
        }

        return list
    }

    fun getNormalTotalCount(): Int = SafeValues.intOrZero(cartInfo?.normalTotalNum)

    fun getCartInfoDummy(): CartInfoBean? = cartInfo

    /**
     * Checked products that carry fast-ship text, in cart order.
     */
    fun getFastShipProducts(): ArrayList<Product> {
        val lowStockProducts = ArrayList<Product>()
        stockProducts.forEach { item ->
            if (!TextUtils.isEmpty(item.cartIdStr.toString()) && !TextUtils.isEmpty(item.fastShipContent)) {
                lowStockProducts.add(item)
            }
        }

        return lowStockProducts
    }

    /**
     * Checked products that carry low-stock reminder text, in cart order.
     */
    fun getLowStockProducts(): ArrayList<Product> {
        val lowStockProducts = ArrayList<Product>()
        stockProducts.forEach { item ->
            if (!TextUtils.isEmpty(item.cartIdStr.toString()) && !TextUtils.isEmpty(item.lowStockReminderContent)) {
                lowStockProducts.add(item)
            }
        }

        return lowStockProducts
    }

    /**
     * Sorted with the newest preOrderTimeStamp first. sortedWith is stable, so products with equal
     * stamps keep their cart order.
     */
    fun getPreOrderProducts(): ArrayList<Product> {
        val preOrderProducts = ArrayList<Product>()
        stockProducts.forEach { item ->
            if (!TextUtils.isEmpty(item.cartIdStr.toString()) && !TextUtils.isEmpty(item.preOrderDateStr)) {
                preOrderProducts.add(item)
            }
        }

        val sorted = preOrderProducts.sortedWith(compareByDescending { it.preOrderTimeStamp })
        preOrderProducts.clear()
        preOrderProducts.addAll(sorted)

        return preOrderProducts
    }

    fun getPointsProductCartIds(): ArrayList<String> {
        val list = ArrayList<String>()
        stockProducts.forEach { item ->
            if (TextUtils.equals("POINTS_PRODUCT", item.productType)) {
                list.add(item.cartIdStr.toString())
            }
        }

        return list
    }

    fun getCheckedCartIdCount(): Int = getCheckedCartIds().size

    /**
     * All checked in-stock cart ids, with empty ids skipped. reloadCartList and goToPayment send
     * this list.
     */
    fun getCheckedCartIds(): ArrayList<String> {
        val list = ArrayList<String>()
        stockProducts.forEach { item ->
            val cartIdStr = item.cartIdStr
            if (!cartIdStr.isNullOrEmpty()) {
                list.add(cartIdStr)
            }
        }
        return list
    }

    /**
     * Same ids as getCheckedCartIds, minus those of area type 7 products.
     */
    fun getCheckedCartIdsExcludingSpecial(): ArrayList<String> {
        val list = ArrayList<String>()
        stockProducts.forEach { item ->
            if (!TextUtils.isEmpty(item.cartIdStr) && !specialCartIds.contains(SafeValues.nonNullString(item.cartIdStr))) {
                list.add(SafeValues.nonNullString(item.cartIdStr))
            }
        }
        return list
    }

    /**
     * 购物车列表刷新
     */
    fun reloadCartList() {
        // Unlike loadCart, this sends the current checked ids and FROM_CART, so the fetch carries
        // the existing selection while repricing with the current coupon and codes.
        interactor.incrementRequestSeq()

        interactor.fetchCartInfo(
            interactor.currentRequestSeq(),
            getCheckedCartIds(),
            0,
            this.couponId,
            giftCardCode,
            storeCreditCode,
            "FROM_CART",
            null,
            this
        )
    }

    /**
     * Cart ids of the batch selection, with empty ids skipped. deleteSelectedItems(false) deletes
     * these.
     */
    fun getPreviouslySelectedCartIds(): ArrayList<String> {
        val list = ArrayList<String>()
        batchSelectedProducts.forEach {
            if (!TextUtils.isEmpty(it.cartIdStr)) {
                list.add(it.cartIdStr.toString())
            }
        }
        return list
    }

    /**
     * Copies the backup again, so later edits never change the kept backup and it can be restored
     * more than once. The list is rebuilt without a network call.
     */
    fun restoreCartBackup() {
        val backup = cartInfoBackup?.deepCopy()
        cartInfo = backup
        rebuildCartItems(backup)
    }

    /**
     * The new editing value is passed on to view.showEmptyState.
     */
    fun toggleEditing() {
        val flag = !editing
        editing = flag
        view.showEmptyState(flag)
    }

    fun toggleBatchMode() {
        val flag = !batchEditing
        batchEditing = flag
        view.setPayEnabled(flag)
    }

    fun updateProduct(productId: String, product: Product?) {
        interactor.unfavorProduct(productId, product, this)
    }

    /** Adds the product's sku (skuId) back to the bag under its cart id, one piece. */
    fun buildProductCart(cartId: String, product: Product, skuId: Long) {
        interactor.addSkuToCart(cartId, product, skuId, this)
    }

    fun deleteCartItem(cartId: String, product: Product) {
        interactor.deleteCartItem(cartId, product, this)
    }

    /**
     * After a quantity change, the whole cart is refetched with FROM_OUT and no cart ids, and the
     * bag count is refreshed.
     */
    override fun onQuantitySuccess(product: Product) {
        updateCart(type = "FROM_OUT")
        interactor.fetchBagNum(null)
        product.operationUpdateTime = SessionState.getInstance().lastUpdateTime.toString()
        TrackingFacade.getInstance().trackProductGrid(arrayListOf(product), 4, 1)
    }

    /**
     * Same refresh as onQuantitySuccess, then the chosen products are tracked as a list.
     */
    override fun onItemsChosen(choseItemLists: ArrayList<Product>) {
        updateCart(type = "FROM_OUT")
        interactor.fetchBagNum(null)
        TrackingFacade.getInstance().trackProductGrid(choseItemLists, 3, 1)
    }

    /**
     * The editing flag decides which count and list change, matching addProduct.
     */
    fun removeFromSelection(product: Product?) {
        if (editing) {
            batchSelectedCount--
            batchSelectedProducts.remove(product)
        } else {
            selectedCount--
            selectedProducts.remove(product)
        }
    }

    @JvmName("selectedProductList")
    fun getSelectedProducts(): ArrayList<Product> {
        return selectedProducts
    }

    /**
     * With a cart id, needUpdate adds it to checkedCartIds or takes it out, and that list is sent;
     * without one, an empty list is sent. isBatch swaps in checkedCartIdStrs, the ids of every
     * in-stock item. Example: checked [a, b], productCartId c and needUpdate true send [a, b, c].
     */
    fun updateCart(
        productCartId: String? = null,
        needUpdate: Boolean = true,
        type: String = "FROM_CART",
        isBatch: Boolean = false,
        updatedItemIds: ArrayList<UpdateCartInfo>? = null
    ) {
        val cartIds: ArrayList<String>?
        if (!productCartId.isNullOrEmpty()) {
            if (needUpdate) {
                checkedCartIds?.add(SafeValues.nonNullString(productCartId))
            } else {
                checkedCartIds?.remove(SafeValues.nonNullString(productCartId))
            }
            cartIds = checkedCartIds
        } else {
            cartIds = ArrayList()
        }
        val selectedItemIds = if (isBatch) {
            checkedCartIdStrs
        } else {
            cartIds
        }

        // Each fetch gets a new sequence number, raised before the call reads it.
        interactor.incrementRequestSeq()

        interactor.fetchCartInfo(
            interactor.currentRequestSeq(),
            selectedItemIds,
            0,
            this.couponId,
            giftCardCode,
            storeCreditCode,
            type,
            updatedItemIds,
            this
        )
    }

    /**
     * Area type 1 removes the whole section at parentPosition; other area types remove only the
     * product at childPosition within that section. Out-of-range indices are passed over, and the
     * list is rebuilt locally without asking the server.
     */
    fun removeCartItem(parentPosition: Int, areaType: Int, childPosition: Int) {
        val items = cartInfo?.cartItemList
        if (areaType == 1) {
            if (parentPosition < SafeValues.intOrZero(items?.size) && items != null) {
                items.removeAt(parentPosition)
            }
        } else {
            val item = items?.get(parentPosition)
            val products = item?.productList
            if (childPosition < SafeValues.intOrZero(products?.size) && products != null) {
                products.removeAt(childPosition)
            }
        }
        rebuildCartItems(cartInfo)
    }

    /**
     * Does nothing when no product passes joinProductIds. With star false a null listener is sent,
     * so this presenter is not called back for that request.
     */
    fun removeSelectedItems(list: ArrayList<Product>?, star: Boolean = true) {
        val joinProductIds = joinProductIds(list)
        if (joinProductIds.isEmpty()) {
            return
        } else {
            if (star) {
                interactor.addFavor(joinProductIds, list, this)
            } else {
                interactor.addFavor(joinProductIds, list, null)
            }
        }
    }

    /**
     * false deletes the batch-selected cart ids and true deletes the area type 5 ids. Both calls
     * pass batchSelectedProducts along.
     */
    fun deleteSelectedItems(type: Boolean) {
        if (!type) {
            val itemCartIds = getPreviouslySelectedCartIds()
            interactor.deleteSelectedItems(itemCartIds, batchSelectedProducts, this)
        } else {
            interactor.deleteSelectedItems(addOnCartIds, batchSelectedProducts, this)
        }
    }

    /**
     * selectedProducts keeps one entry per product by equals, while batchSelectedProducts accepts
     * repeats.
     */
    fun addProduct(product: Product?) {
        if (product != null) {
            if (editing) {
                batchSelectedCount++
                batchSelectedProducts.add(product)
            } else {
                selectedCount++
                if (!selectedProducts.contains(product)) {
                    selectedProducts.add(product)
                }
            }
        }
    }

    /**
     * Needs a logged-in user and a non-empty selection. The selected cart ids go to postShare with
     * this presenter as listener.
     */
    fun syncCartSelection() {
        if (!UserSession.getInstance().isLoggedIn) {
            return
        }
        if (selectedProducts.isEmpty()) {
            return
        }

        val spmArr = ArrayList<String>()
        selectedProducts.forEach {
            spmArr.add(SafeValues.nonNullString(it.cartIdStr))
        }

        interactor.postShare(spmArr, this)
    }

    /**
     * Turns the bean into the rows CartView shows, after resetting every count. The previous
     * selection is saved and applied again by cart id. Any running countdown is stopped and
     * rebuilt, and the view gets the list at the end. A null bean leaves an empty list and ends
     * both edit modes.
     */
    fun rebuildCartItems(bean: CartInfoBean?) {
        normalCount = 0
        selectedCount = 0
        itemCount = 0
        batchSelectedCount = 0
        checkedCount = 0
        totalProductCount = 0
        batchSelectedProducts.clear()
        specialProducts.clear()
        giftCartItems.clear()
        addOnCartIds.clear()
        // An empty current selection keeps the selection saved earlier, so it survives several
        // rebuilds in a row until restoreSelectedItems uses it.
        if (selectedProducts.isNotEmpty()) {
            previouslySelected.clear()
            previouslySelected.addAll(selectedProducts)
        }
        selectedProducts.clear()
        val restoredCartIds = HashSet<String?>()
        if (previouslySelected.isNotEmpty()) {
            // The count is the size of the saved selection, set before any product is matched.
            selectedCount = previouslySelected.size
            previouslySelected.forEach {
                restoredCartIds.add(SafeValues.nonNullString(it.cartIdStr))
            }
        }
        if (cartItems.isNullOrEmpty()) {
            cartItems = ArrayList()
        } else {
            cartItems?.clear()
        }
        // Stops the old timer and empties its entries, because their row positions no longer fit
        // the new list.
        clearCountdown()
        this.abExperimentHolder = bean?.abExperimentHolder
        // position of the last row added to the list
        var i = -1
        val cartItems = bean?.cartItemList
        cartItems?.forEachIndexed { index, cartItem ->
            val areaType = cartItem.areaType
            val headerInfo = cartItem.headerInfo
            val hasTitle = !TextUtils.isEmpty(headerInfo?.title)
            // The section gets its own row only for area type 1 or when the header has a title; i
            // then points at that row.
            if (areaType == 1 || hasTitle) {
                this@CartPresenter.cartItems?.add(cartItem)
                i++
            }
            if (areaType != 1) {
                cartItem.itemType = 1
            } else {
                // promotion
                cartItem.itemType = 4
                // The promotion's coupon tips become the section footer, which the footer step
                // below adds as its own row.
                if (!TextUtils.isEmpty(cartItem.promotion?.couponUsageTips)) {
                    cartItem.footInfo =
                        FootInfo(
                            cartItem.promotion?.couponUsageTips
                        )
                }

                // Only promotions that have not ended and end within two days (2 × 24 × 60 × 60 =
                // 172800 seconds) are timed. The entry uses i, the position of the section's row.
                if (cartItem.promotion?.secondsRemaining != null && cartItem.promotion?.secondsRemaining!! > 0L
                    && cartItem.promotion?.secondsRemaining!! < (2 * 24 * 60 * 60).toLong()
                ) {
                    countdownTriples.add(Triple(i, cartItem.promotion, null))
                }
            }
            val hasFooter = cartItem.footInfo != null
            val productList = cartItem.productList
            if (productList != null) {
                val productCount = productList.size
                productList.forEachIndexed { productIndex, product ->
                    if (restoredCartIds.contains(product.cartIdStr)) {
                        product.editChecked = true
                        selectedProducts.add(product)
                    }
                    if (TextUtils.equals("POINTS_PRODUCT", product.productType)) {
                        pointsProduct = product
                    }
                    if (areaType != 4 && areaType != 5) {
                        totalProductCount++
                        if (product.checked == true) {
                            checkedCount++
                        }
                    }
                    if (areaType == 5) {
                        addOnCartIds.add(product.cartIdStr.toString())
                        specialProducts.add(product)
                    }
                    // showType depends on the section kind, the product's place and the footer. In
                    // a titled section the last product gets 2 when the section has at most two
                    // products and no footer, otherwise 1, and the others get 0. In an untitled
                    // section a single product gets 4, or 3 with a footer; otherwise the first
                    // gets 3, the last 2 (or 1 with a footer) and the middle ones 0. Area 1 uses
                    // only the last/middle rule. Example: untitled, 3 products, no footer gives 3,
                    // 0, 2.
                    val showType = if (areaType != 1) {
                        if (hasTitle) {
                            if (productIndex == productCount - 1) {
                                if (productCount <= 2 && !hasFooter) {
                                    2
                                } else {
                                    1
                                }
                            } else {
                                0
                            }
                        } else {
                            if (productCount == 1) {
                                if (!hasFooter) {
                                    4
                                } else {
                                    3
                                }
                            } else if (productCount == 2) {
                                if (productIndex == 0) {
                                    3
                                } else {
                                    if (!hasFooter) {
                                        2
                                    } else {
                                        1
                                    }
                                }
                            } else if (productIndex == 0) {
                                3
                            } else {
                                if (productIndex == productCount - 1) {
                                    if (!hasFooter) 2 else 1
                                } else {
                                    0
                                }
                            }
                        }
                    } else {
                        if (productIndex == productCount - 1) {
                            if (!hasFooter) 2 else 1
                        } else {
                            0
                        }
                    }

                    // Outside area type 5, each product becomes one row of view type 5.
                    if (areaType != 5) {
                        this@CartPresenter.cartItems?.add(
                            CartItem(
                                areaType,
                                null,
                                null,
                                null,
                                null,
                                product,
                                showType,
                                5,
                                null,
                                index,
                                productCount,
                                productIndex
                            )
                        )
                        i++
                    } else {
                        // Every area type 5 product is recorded in giftCartItems, whatever the
                        // layout shows.
                        giftCartItems.add(
                            CartItem(
                                areaType,
                                null,
                                null,
                                null,
                                null,
                                product,
                                showType,
                                5,
                                null,
                                index,
                                productCount,
                                productIndex
                            )
                        )
                        // Example: 5 products with splitLayout give rows for products 0 and 1 with
                        // view type 5 and product 2 with view type 6. Products 3 and 4 get no row.
                        if (productCount > 2 && splitLayout) {
                            if (productIndex < 2) {
                                this@CartPresenter.cartItems?.add(
                                    CartItem(
                                        areaType,
                                        null,
                                        null,
                                        null,
                                        null,
                                        product,
                                        showType,
                                        5,
                                        null,
                                        index,
                                        productCount,
                                        productIndex
                                    )
                                )
                                i++
                            } else if (productIndex == 2) {
                                this@CartPresenter.cartItems?.add(
                                    CartItem(
                                        areaType,
                                        null,
                                        null,
                                        null,
                                        null,
                                        product,
                                        showType,
                                        6,
                                        null,
                                        index,
                                        productCount,
                                        productIndex
                                    )
                                )
                                i++
                            }
                        } else {
                            this@CartPresenter.cartItems?.add(
                                CartItem(
                                    areaType,
                                    null,
                                    null,
                                    null,
                                    null,
                                    product,
                                    showType,
                                    5,
                                    null,
                                    index,
                                    productCount,
                                    productIndex
                                )
                            )
                            i++
                        }
                    }
                    // addItem
                    if (areaType != 4) {
                        itemCount++
                    }

                    if (SafeValues.intOrZero(areaType) < 4) {
                        normalCount++
                    }

                    // product countdown
                    val countdown = SafeValues.longOrZero(
                        product.flashShoppingCountdown?.let { it / 1000 }
                    )
                    // The flash countdown is held in milliseconds but compared in whole seconds,
                    // so anything under 1000 ms reads as 0 and is not timed. The entry takes i,
                    // the latest row position.
                    if (countdown > 0) {
                        countdownTriples.add(Triple(i, null, product))
                    }
                }
            }
            // Without splitLayout, a row with no product and view type 6 closes the area type 5
            // section.
            if (areaType == 5 && !splitLayout) {
                this@CartPresenter.cartItems?.add(
                    CartItem(
                        areaType,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        6,
                        false,
                        0,
                        0,
                        0
                    )
                )
                i++
            }
            // footer
            val footInfo = cartItem.footInfo
            // Footer rows carry area type 0 and view type 3.
            if (footInfo != null) {
                this@CartPresenter.cartItems?.add(
                    CartItem(
                        0,
                        null,
                        null,
                        null,
                        footInfo,
                        null,
                        0,
                        3,
                        null,
                        0,
                        0,
                        0
                    )
                )
                i++
            }
        }
        // The timer runs only while there is something to count.
        if (countdownTriples.isNotEmpty()) {
            startCountdown()
        }
        if (this@CartPresenter.cartItems.isNullOrEmpty()) {
            batchEditing = false
            editing = false
        }
        view.showCartItems(this@CartPresenter.cartItems)
    }

    /**
     * Does nothing while a handler exists. Each message ticks every entry down by one second, asks
     * the view to redraw its row, and schedules the next tick one second later. When any entry
     * reaches zero, the timer is cleared and the cart refetched. The return then leaves
     * dispatchMessage, so no further tick is queued and the next rebuild starts fresh entries.
     */
    fun startCountdown() {
        if (this@CartPresenter.handler == null) {
            this@CartPresenter.handler = object : Handler(Looper.getMainLooper()) {
                override fun dispatchMessage(msg: Message) {
                    super.dispatchMessage(msg)
                    this@CartPresenter.countdownTriples.forEach {
                        val promotion = it.second
                        val product = it.third
                        // Promotion entries count secondsRemaining down. Example: 3 becomes 2 and
                        // row it.first is redrawn.
                        if (promotion != null && product == null) {
                            val secondsRemaining = promotion.secondsRemaining
                            if (secondsRemaining != null && secondsRemaining > 0L) {
                                promotion.secondsRemaining = secondsRemaining - 1
                                Logger2.logLocation("secondsRemaining = $secondsRemaining")
                                view.showItemCount(it.first)
                            } else if (secondsRemaining != null && secondsRemaining == 0L) {
                                // Returning right after the list is cleared ends the loop before
                                // it reads the emptied list.
                                clearCountdown()
                                updateCart(type = "FROM_OUT")
                                return
                            }
                        }
                        if (promotion == null && product != null) {
                            val seconds: Long = SafeValues.longOrZero(
                                product.flashShoppingCountdown?.let { it / 1000 }
                            )
                            if (seconds > 0L) {
                                // Written back in milliseconds with the sub-second part dropped:
                                // 5500 reads as 5 seconds and is stored as 4000.
                                product.flashShoppingCountdown = (seconds - 1) * 1000
                                view.showItemCount(it.first)
                            } else if (seconds == 0L) {
                                clearCountdown()
                                updateCart(type = "FROM_OUT")
                                return
                            }
                        }
                    }
                    this@CartPresenter.handler?.sendEmptyMessageDelayed(messageWhat, 1000L)
                }
            }
            this@CartPresenter.handler?.sendEmptyMessageDelayed(messageWhat, 1000L)
        }
    }

    /**
     * Called before each rebuild, when a countdown ends, and by release.
     * removeCallbacksAndMessages(null) also drops a tick that is already queued.
     */
    private fun clearCountdown() {
        this@CartPresenter.countdownTriples.clear()
        this@CartPresenter.handler?.removeCallbacksAndMessages(null)
        this@CartPresenter.handler = null
    }

    /**
     * Forwards to the bound coupon interactor; nothing happens if none was bound.
     */
    override fun queryCoupons(
        couponIds: String?,
        normalCartIds: String?,
        addonCartIds: String?,
        listener: OrderCouponInteractor.ApplyCouponCallback?
    ) {
        orderCouponInteractor?.applyCoupon(couponIds, normalCartIds, addonCartIds, listener)
    }

    override fun applyCoupon(
        current: Int,
        pageSize: Int,
        couponType: Int,
        couponId: String?,
        couponTransId: String?,
        isFuture: String?,
        listener: OrderCouponInteractor.CouponListCallback?
    ) {
        orderCouponInteractor?.loadCoupons(
            current,
            pageSize,
            couponType,
            couponId,
            couponTransId,
            isFuture,
            listener
        )
    }

    /**
     * Removing the coupon stores "0". In both cases the cart is refetched to reprice.
     */
    override fun onCouponSelected(bean: CouponNewListBean.CouponListsBean?) {
        if (bean != null) {
            showCouponMessage(bean.couponId)
        } else {
            showCouponMessage("0")
        }
        reloadCartList()
    }

    /**
     * Stores the given gift card code and sets storeCreditCode to "0", so only the gift card is in
     * use.
     */
    override fun showCouponError(giftCardCode: String) {
        this@CartPresenter.giftCardCode = giftCardCode
        storeCreditCode = "0"
    }

    override fun payWithBalanceCard(
        current: Int,
        pageSize: Int,
        retainByGiftCard: Int,
        cartId: String?,
        transCode: String?,
        listener: BalanceCardInteractor.GcListCallback?
    ) {
        balanceCardInteractor?.loadGiftCards(
            current,
            pageSize,
            retainByGiftCard,
            cartId,
            transCode,
            listener
        )
    }

    /**
     * refundable 1 applies the card as a gift card and 0 as store credit; a null bean clears both.
     * An empty code stores "0". Any other refundable value changes no code, and the cart is
     * refetched in every case.
     */
    override fun selectGiftCard(bean: GCListBean.GiftCardListBean?) {
        if (bean != null) {
            val refundable = bean.refundable
            if (refundable == 1) {
                if (!TextUtils.isEmpty(bean.giftCardCode)) {
                    showCouponError(bean.giftCardCode)
                    setGiftCardId(bean.giftCardId)
                } else {
                    showCouponError("0")
                    setGiftCardId("0")
                }
            } else if (refundable == 0) {
                if (!TextUtils.isEmpty(bean.giftCardCode)) {
                    showBalanceMessage(bean.giftCardCode)
                    setStoreCreditId(bean.giftCardCode)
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
        reloadCartList()
    }

    fun setGiftCardId(giftCardId: String) {
        this.giftCardId = giftCardId
    }

    fun setStoreCreditId(storeCreditId: String) {
        this.storeCreditId = storeCreditId
    }

    override fun queryBalance(
        retainByGiftCard: String?,
        listener: BalanceCardInteractor.BalanceCallback?
    ) {
        balanceCardInteractor?.applyBalanceCode(
            retainByGiftCard,
            listener
        )
    }

    /**
     * Stores the store credit code and sets giftCardCode to "0"; the mirror of showCouponError.
     */
    override fun showBalanceMessage(storeCreditCode: String) {
        this@CartPresenter.storeCreditCode = storeCreditCode
        giftCardCode = "0"
    }

    /**
     * Loading stays visible until onGuidePointLoaded or onGuidePointError hides it.
     */
    fun requestAccountRefresh() {
        view.showLoading()
        interactor.fetchGuidePoint(this)
    }

    /**
     * Loading stays visible until onAddCartSuccess or onAddCartError hides it.
     */
    fun addProductToCart(
        bean: ProductListBean,
        spm: String,
        tempParams: MutableMap<String, Any>,
        model: Long,
        page: String?,
        section: String?,
        name: String?,
        price: String?,
        coupon: String?,
        main: String?,
        input: String?
    ) {
        view.showLoading()
        interactor.addToCart(
            bean,
            spm,
            tempParams,
            model,
            page,
            section,
            name,
            price,
            coupon,
            main,
            input,
            this
        )
    }

    /**
     * Both ids go to redeemPointProduct, and onRedeemSuccess or onRedeemError ends the loading.
     */
    fun updateItemSpec(itemId: String, skuId: String) {
        view.showLoading()
        interactor.redeemPointProduct(
            SafeValues.nonNullString(itemId),
            SafeValues.nonNullString(skuId),
            this
        )
    }

    /**
     * The comma-joined checked cart ids go to deleteCartItems. onDeleteSuccess then opens
     * checkout, while onDeleteError shows the message as a promo tip.
     */
    fun syncCartCoupons() {
        view.showLoading()
        interactor.deleteCartItems(joinCartIds(getCheckedCartIds()), this)
    }

    /**
     * Only checked NORMAL and SET cart ids go with the code. The result reaches onApplyCodeSuccess
     * or onApplyCodeError.
     */
    fun applyPromoCode(code: String) {
        interactor.applyCode(code, joinCartIds(getNormalCartIds()), "", this)
    }

    fun decrementPointsCount() {
        checkedCount--
    }

    fun incrementCheckedCount() {
        checkedCount++
    }

    fun reloadFirstPage() {
        interactor.fetchProductList(1, pageSize, this)
    }

    /**
     * currentPage is raised before the check, so after the last page each call still raises it but
     * sends no request. Example: page 3 of 3 becomes 4 and nothing is fetched. reloadFirstPage
     * starts again from page 1.
     */
    fun loadNextPage() {
        val pageInfo = this@CartPresenter.pageInfo
        if (pageInfo != null) {
            val currentPage = pageInfo.currentPage
            pageInfo.currentPage = currentPage + 1

            if (pageInfo.currentPage <= pageInfo.totalPage) {
                interactor.fetchProductList(pageInfo.currentPage, pageSize, this)
            }
        }
    }

    fun clearCartCache() {
        interactor.fetchShareInfo()
    }

    fun clearPendingCallbacks() {
        interactor.fetchBagNum(null)
    }

    fun requestRemoveGuard(cartId: String, product: Product, quantity: Long) {
        interactor.updateCartQuantity(cartId, product, quantity, this)
    }

    /**
     * True when any checked stock product carries low-stock text.
     */
    fun hasCheckedLowStockProduct(): Boolean {
        var hasLowStock = false
        for (product in stockProducts) {
            if (!product.lowStockReminderContent.isNullOrEmpty() && product.checked == true) {
                hasLowStock = true
            }
        }
        return hasLowStock
    }

    /**
     * The share sync runs with the current selection before it is replaced by the saved one. The
     * saved list is then emptied so it is applied only once.
     */
    fun restoreSelectedItems() {
        if (!UserSession.getInstance().isLoggedIn) {
            return
        }
        if (previouslySelected.isNotEmpty()) {
            syncCartSelection()
            selectedProducts.clear()
            selectedProducts.addAll(previouslySelected)
            previouslySelected.clear()
        }
    }

    fun getAddOnCartIds(): ArrayList<String> {
        return addOnCartIds
    }

    fun requestThirdLogin(token: String, thirdMethodName: String) {
        interactor.loginWithThirdParty(token, thirdMethodName, this, "")
    }

    @JvmName("stockProductList")
    fun getStockProducts(): ArrayList<Product> = stockProducts

    /**
     * Does nothing when the cart or its add-on item is missing.
     */
    fun updateAddOnItemView() {
        cartInfo?.let {
            val addOnItem = it.v1AddOnItem
            if (addOnItem != null) {
                view.showOrderSummary(
                    addOnItem.textColor,
                    addOnItem.backgroundColor,
                    addOnItem.content,
                    addOnItem.addOnItemType,
                    addOnItem.needAddOnItem,
                    addOnItem.buttonColor
                )
            }
        }
    }

    fun getAddOnContent(): String? {
        return cartInfo?.v1AddOnItem?.content
    }

    fun setReportParams(pointTracking: LinkedHashMap<String, String>?) {
        if (pointTracking != null && pointTracking.isNotEmpty()) {
            this.reportExtraParams = pointTracking
        }
    }

    fun setSplitLayout(split: Boolean) {
        splitLayout = split
    }

    @JvmName("updatePendingRefresh")
    fun setPendingRefresh(pending: Boolean) {
        pendingRefresh = pending
    }

    fun setUserInputTips(userInput: String, failTips: String) {
        this.userInput = userInput
        this.failTips = failTips
    }

    /**
     * Also clears editChecked on every product row, so no row shows as selected.
     */
    fun resetSelection() {
        selectedCount = 0
        batchSelectedCount = 0
        batchSelectedProducts.clear()
        selectedProducts.clear()
        cartItems?.forEach { it.product?.editChecked = false }
    }

    /**
     * A fixed value, passed as the first argument to both dialogs.
     */
    override fun getCurrencyCode(): String {
        return "CHECK_OUT"
    }

    /**
     * Stops the countdown, so no tick reaches the view after release.
     */
    override fun release() {
        clearCountdown()
    }

    override fun onShareSuccess(info: PostShare, list: List<String>) {
        view.showShareDialog(info, list)
    }

    override fun onShareError(e: ResultException) {
        view.showException(e)
    }

    /**
     * Ids of area type 5 products that are not marked invalidType 2 and have a productId.
     */
    fun getValidSpecialProductIds(): ArrayList<String> {
        val mallIds: ArrayList<String> = ArrayList<String>()
        specialProducts.forEach { item ->
            if (item.invalidType == null || item.invalidType != 2) {
                item.productId?.let { mallIds.add(it.toString()) }
            }
        }
        return mallIds
    }

    /**
     * A non-empty registerSuccessPopUp is reported as a sign_up with method socialMedia, otherwise
     * as a login. Both cases then request the new-customer popup and the bag count.
     */
    override fun onLoginSuccess(userInfoBean: UserInfoBean, type: String?) {
        SessionManager.onLoginSuccess(userInfoBean, type)
        val bsEvennt = HashMap<String, Any>()
        bsEvennt["user_id"] = SafeValues.nonNullString(userInfoBean.uid)
        if (!userInfoBean.registerSuccessPopUp.isNullOrEmpty()) {
            bsEvennt["method"] = "socialMedia"
            AxonAnalytics.trackEvent("sign_up", bsEvennt)
        } else {
            AxonAnalytics.trackEvent("login", bsEvennt)
        }
        interactor.fetchPopupView("HOME_PAGE", "NEW_CUSTOMER")
        interactor.fetchBagNum(null)
    }

    override fun onLoginError(msg: Long, token: String?) {}

    override fun onConfigLoaded(bean: BaseConfigByKeyBean?) {
        view.showConfig(bean)
    }

    override fun onProductSuccess(tagProduct: Product) {
        updateCart(type = "FROM_OUT")
        interactor.fetchBagNum(null)

        tagProduct.operationUpdateTime =
            SessionState.getInstance().lastUpdateTime.toString()
        TrackingFacade.getInstance().trackProductGrid(arrayListOf(tagProduct), 3, 1)
    }

    /**
     * Only with the fast delete setting on is the local list rolled back to the last bean the
     * server sent.
     */
    override fun onProductError() {
        if (AppConfigPresenter.isCartFastDeleteEnabled()) {
            restoreCartBackup()
        }
    }

    /**
     * Reports one favorite entry per result with action 2. onFavorSuccess builds the same entries
     * with action 1.
     */
    override fun onFavorToggled(tagProduct: Product?, favorRes: OptionFavorResBean) {
        TrackingFacade.getInstance().trackEventExposure(
            SafeValues.intOrZero(tagProduct?.listType),
            tagProduct?.listTitle,
            SafeValues.intOrZero(tagProduct?.moduleTitle),
            SafeValues.longOrZero(tagProduct?.productId),
            SafeValues.intOrZero(tagProduct?.page),
            0,
            2,
            tagProduct?.spuCode,
            tagProduct?.businessTracking
        )
        if (AppUtils.isListNotEmpty(favorRes.res)) {
            val spm = ArrayList<Map<String, Any>>()
            favorRes.res?.forEach {
                val pageKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    "1044157",
                    "yOwyXY",
                    "favorBtn"
                )
                val containerKey = CompanyReportPointManager.getInstance()
                    .buildContainerKey(
                        "1044157",
                        "FAVOR-" + SafeValues.intOrZero(it.id)
                    )
                val scmArr = HashMap<String, Any?>()
                scmArr["action"] = 2
                scmArr["skcId"] = SafeValues.intOrZero(it.skcId)
                scmArr["productId"] = SafeValues.longOrZero(it.productId)
                scmArr["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
                scmArr["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
                scmArr["stagEventInfo"] = CompanyReportPointManager.getInstance()
                    .buildStrategyString(
                        reportExtraParams
                    )
                spm.add(
                    CompanyReportPointManager.getInstance()
                        .buildScmParams(pageKey, containerKey, scmArr)
                )
            }
            if (AppUtils.isListNotEmpty(spm)) {
                CompanyReportPointManager.getInstance().reportProductFavorList(spm)
            }
        }
    }

    override fun onFavorToggleError(tagProduct: Product?) {}

    /**
     * Only products whose stared is false are tracked for position, each first stamped with the
     * session's last update time.
     */
    override fun onFavorSuccess(chooseItemLists: ArrayList<Product>?, favorRes: OptionFavorResBean) {
        ToastUtils.showTranslatedToast(
            "cart.moveToWishlist.toast",
            R.string.cart_moveToWishlist_toast
        )
        val exposures = ArrayList<Product>()
        chooseItemLists?.forEach {
            if (it.stared == false) {
                it.operationUpdateTime = SessionState.getInstance().lastUpdateTime.toString()
                exposures.add(it)
            }
        }
        if (exposures.size > 0) {
            TrackingFacade.getInstance().trackProductListPosition(exposures, 1)
        }
        if (AppUtils.isListNotEmpty(favorRes.res)) {
            val spm = ArrayList<Map<String, Any>>()
            favorRes.res?.forEach {
                val pageKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    "1044157",
                    "yOwyXY",
                    "favorBtn"
                )
                val containerKey = CompanyReportPointManager.getInstance()
                    .buildContainerKey(
                        "1044157",
                        "FAVOR-" + SafeValues.intOrZero(it.id)
                    )
                val scmArr = HashMap<String, Any?>()
                scmArr["action"] = 1
                scmArr["skcId"] = SafeValues.intOrZero(it.skcId)
                scmArr["productId"] = SafeValues.longOrZero(it.productId)
                scmArr["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
                scmArr["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
                scmArr["stagEventInfo"] = CompanyReportPointManager.getInstance()
                    .buildStrategyString(
                        reportExtraParams
                    )
                spm.add(
                    CompanyReportPointManager.getInstance()
                        .buildScmParams(pageKey, containerKey, scmArr)
                )
            }
            if (AppUtils.isListNotEmpty(spm)) {
                CompanyReportPointManager.getInstance().reportProductFavorList(spm)
            }
        }
    }

    override fun onCartInfoError(e: ResultException) {
        view.hideLoading()
    }

    override fun onAddCartError(msg: String?) {
        view.hideLoading()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg!!)
        }
    }

    /**
     * scmParams is one map reused for every result, so each report sees this result's values
     * written over the previous ones. pointTracking values go in last and replace any key with the
     * same name. The cart is refetched once all results are reported.
     */
    override fun onAddCartSuccess(addCartResult: AddCartResult, bean: ProductListBean, spm: String,
                                  scmParams: MutableMap<String, Any>
    ) {
        view.hideLoading()
        ToastUtils.showTranslatedToast(
            "bag.add.addsuccess",
            R.string.bag_add_addsuccess
        )
        if (!addCartResult.res.isNullOrEmpty()) {
            addCartResult.res?.forEach {
                if (!it.cartId.isNullOrEmpty()) {
                    val key = CompanyReportPointManager.getInstance().buildContainerKey(
                        bean.containerName,
                        "CART-" + SafeValues.nonNullString(it.cartId)
                    )
                    scmParams["action"] = 1
                    scmParams["skuId"] = SafeValues.longOrZero(it.skuId)
                    scmParams["productId"] = SafeValues.longOrZero(it.productId)
                    val tracking: MutableMap<String, String>? = bean.pointTracking
                    if (tracking != null && tracking.isNotEmpty()) {
                        scmParams.putAll(tracking)
                    }
                    CompanyReportPointManager.getInstance()
                        .reportProductCart(spm, key, scmParams)
                }
            }
        }
        updateCart(type = "FROM_OUT")
    }

    override fun onApplyCodeSuccess(bean: ApplyCodeBean?) {
        view.showApplyCodeResult(bean)
    }

    override fun onApplyCodeError(code: String?) {
        view.showToast(code)
    }

    override fun onChooseError(msg: String?) {}

    override fun onDeleteSuccess() {
        view.hideLoading()
        view.navigateToCheckout()
    }

    override fun onDeleteError(msg: String?) {
        view.hideLoading()
        view.showPromoTip(msg)
    }

    override fun showCouponMessage(couponId: String) {
        this.couponId = couponId
    }

    override fun onGuidePointError() {
        view.hideLoading()
        view.clearCart()
    }

    override fun onGuidePointLoaded(bean: GuidePointRedeemBean) {
        view.hideLoading()
        view.showGuidePointRedeem(bean)
    }

    override fun onRedeemSuccess() {
        view.hideLoading()
        view.refreshCart()
    }

    override fun onRedeemError() {
        view.hideLoading()
        view.showNoNetwork()
    }
}
