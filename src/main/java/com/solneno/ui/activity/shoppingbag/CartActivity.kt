package com.solneno.ui.activity.shoppingbag

import action.ActionWrapper
import action.PendingAction
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.LayoutCartCustomTitleBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.databinding.ViewBlackPopupTipBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.share.CiderShareManager
import com.solneno.ui.share.SharePicturesAdapter
import com.solneno.widget.dialog.BaseBottomDialog
import com.solneno.widget.dialog.TransInfoDialog
import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.ImmersionBar
import loading.LoadingDialog
import router.RouterManager
import refresh.RefreshLayout
import app.route.RouterHelper
import shareimage.ShareImageHelper
import app.util2.DeviceUtils
import app.util2.ToastUtils
import app.util.SafeValues

@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding>(),
    CartView,
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem?>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem?>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem?>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem?> {

    var loadingDialog: LoadingDialog? = null

    val videoViewManager = VideoViewManager()

    var isRefreshing = false
    var hasItems = false
    var isFirstCheckChange = false

    var customTitleBinding: LayoutCartCustomTitleBinding? = null

    var isEditMode = false

    var addMorePromotionDialog: AddMorePromotionDialog? = null

    var hasReportedRedeem = false

    var isCouponApplied = false

    var checkingStock = false
    /**
     * Runnables posted here run on the UI thread.
     */
    var mainHandler = Handler(Looper.getMainLooper())

    var couponCode = ""

    var isAllChosen = false
    var barAnimated = false
    var animateOnStart = false
    var couponApplied = false
    var snackbar: Snackbar? = null
    var blackPopupTipBinding: ViewBlackPopupTipBinding? = null
    var hasPendingRefresh = false
    var bitmap: Bitmap? = null

    var cartItemCount = 0

    var sharePicturesAdapter: SharePicturesAdapter? = null

    var postShare: PostShare? = null

    var allSelected = false

    var checkoutPending = false

    var presenter: CartPresenter? = null
    var selectedProduct: Product? = null
    var headerBinding: LlCartHeaderViewBinding? = null
    var topBannerAdapter: TopBannerLoopAdapter? = null
    var cartAdapter: CartAdapter? = null
    var wishListAdapter: ProductForWishListAdapter? = null
    var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    var gridLayoutManager: GridLayoutManager? = null
    var itemDecoration: DressProductItemDecoration? = null
    var pendingId: Long?=null
    var addOnSourceTag = "SHOPPING_CART_ADD_ON"

    var summaryDialog: SummaryBottomDialog?=null

    @JvmField @Autowired(name = "isAppStartRouter")
    @JvmField
    var isAppStartRouter: String? = null
    var firstLoad = true

    @JvmField @Autowired(name = "to_promos")
    @JvmField
    var toPromos: Boolean = false

    // Callbacks put into SessionState's request queue before the login page is opened
    val redeemAction: PendingAction = PendingAction { onCouponRedeemClick(this) }
    /**
     * Each wrapper replays a different action than its name suggests. checkoutActionWrapper runs
     * onCouponRedeemClick, applyCouponActionWrapper runs goToCheckout, itemClickListener runs
     * refreshCartView and loginActionWrapper runs applyCoupon. Check the pairing here before
     * queueing one.
     */
    val checkoutActionWrapper: ActionWrapper = ActionWrapper(redeemAction)
    val paymentAction: PendingAction = PendingAction { goToCheckout(this) }
    val applyCouponActionWrapper: ActionWrapper = ActionWrapper(paymentAction)
    val addOnAction: PendingAction = PendingAction { refreshCartView(this) }
    val itemClickListener: ActionWrapper = ActionWrapper(addOnAction)
    val couponApplyAction: PendingAction = PendingAction { applyCoupon(this) }
    val loginActionWrapper: ActionWrapper = ActionWrapper(couponApplyAction)
    val couponClickAction: PendingAction = PendingAction { triggerCouponClick(this) }
    val couponClickActionWrapper: ActionWrapper = ActionWrapper(couponClickAction)
    val addToBagAction: PendingAction = PendingAction { addToBag(this) }
    val addToBagActionWrapper: ActionWrapper = ActionWrapper(addToBagAction)
    var retryAction: PendingAction = PendingAction { onRetryClicked(this) }
    /**
     * The wrapper holds the retryAction object that exists at construction, so assigning a new
     * retryAction later does not change what retryRunnable runs.
     */
    var retryRunnable: Runnable = ActionWrapper(retryAction)

    companion object {
        
        @JvmStatic
        fun onBackClicked(activity: CartActivity, view: View?) {
            activity.onBackPress()
        }

        @JvmStatic
        fun onCheckoutClicked(activity: CartActivity, view: View?) {
            if (UserSession.getInstance().isLoggedIn()) {

                // A null presenter skips this guard. The same guard is repeated in the logged-out
                // branch, so a cart with no checked items never reaches the login page.
                if (activity.presenter!=null && activity.presenter!!.getNormalCartCount()==0){
                    ToastUtils.showTranslatedToast("cart.uncheckedItems.toast",2131951874)
                    return;
                }

                val userHolder = activity.presenter?.getCartInfo()?.couponHolder
                if (userHolder != null){
                    val redeemCouponNumber = userHolder.redeemCouponNumber
                    val availableCouponNums = userHolder.availableCouponNums
                    val redeemCouponNumber1: Int = SafeValues.intOrZero(redeemCouponNumber)
                    val availableCouponNums1: Int = SafeValues.intOrZero(availableCouponNums)
                    // The redeem page opens only when the user can redeem coupons but holds none.
                    // For example, redeem 2 and available 0 opens the redeem page, while redeem 2
                    // and available 1 shows the coupon dialog. Values are passed through intOrZero
                    // before comparing.
                    if ((redeemCouponNumber1 > 0) && (availableCouponNums1 == 0)){
                        RouterManager.getRouter().build("/cider/redeemCoupon")
                            .withString("user_checked_amount", activity.presenter?.getCartInfo()?.couponHolder?.checkedProductAmount)
                            .withString("scene_params", "CART")
                            .navigation()
                    }else {
                        activity.presenter?.showCouponDialog(activity, "cart")
                    }
                }else {
                    activity.presenter?.showCouponDialog(activity, "cart")
                }

            } else {
                if (activity.presenter!=null && activity.presenter!!.getNormalCartCount()==0){
                    ToastUtils.showTranslatedToast("cart.uncheckedItems.toast",2131951874)
                    return;
                }

                // Clearing first leaves only this action in the queue, so an action queued by an
                // earlier tap is dropped.
                SessionState.getInstance().requestQueue.clear()
                SessionState.getInstance().requestQueue.add(activity.checkoutActionWrapper)
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())

            }
        }

        @JvmStatic
        fun onPromoDismissClicked(activity: CartActivity, view: View?) {
            // These edit-mode handlers all do the same thing: toggle edit mode and track with an
            // empty source.
            activity.toggleEditMode()

            AnalyticsTracker.getInstance().trackEditClick("")
        }

        @JvmStatic
        fun onPaymentClicked(activity: CartActivity, view: View?) {
            AnalyticsTracker.getInstance().trackPaymentClick("cart")

            if (UserSession.getInstance().isLoggedIn()) {

                if (activity.presenter!=null && activity.presenter!!.getNormalCartCount()==0){
                    ToastUtils.showTranslatedToast("cart.uncheckedItems.toast",2131951874)
                    return;
                }

                activity.presenter?.showCheckoutDialog(activity, "cart")
            } else {
                if (activity.presenter!=null && activity.presenter!!.getNormalCartCount()==0){
                    ToastUtils.showTranslatedToast("cart.uncheckedItems.toast",2131951874)
                    return;
                }

                SessionState.getInstance().requestQueue.clear()
                // Logged-out users are routed to checkout, while logged-in users get the checkout
                // dialog above.
                SessionState.getInstance().requestQueue.add(activity.applyCouponActionWrapper)
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
            }
        }

        @JvmStatic
        fun onClearClicked(activity: CartActivity, view: View?) {
            activity.toggleEditMode()

            AnalyticsTracker.getInstance().trackEditClick("")
        }

        @JvmStatic
        fun onAddOnClicked(activity: CartActivity, view: View?) {
            AnalyticsTracker.getInstance().trackAddOnClick()

            if (UserSession.getInstance().isLoggedIn()) {
                // The add-on list needs a session. When logged out, the queued action calls
                // showAddOnItems through refreshCartView.
                activity.showAddOnItems()
            } else {
                SessionState.getInstance().requestQueue.clear()
                SessionState.getInstance().requestQueue.add(activity.itemClickListener)
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
            }
        }

        @JvmStatic
        fun onCloseClicked(activity: CartActivity, view: View?) {
            activity.toggleEditMode()

            AnalyticsTracker.getInstance().trackEditClick("")
        }

        @JvmStatic
        fun onDismissClicked(activity: CartActivity, view: View?) {
            activity.toggleEditMode()

            AnalyticsTracker.getInstance().trackEditClick("")
        }

        @JvmStatic
        fun onCloseDialogClicked(activity: CartActivity, view: View?) {
            activity.toggleEditMode()

            AnalyticsTracker.getInstance().trackEditClick("")
        }

        @JvmStatic
        fun onSummaryClicked(activity: CartActivity, view: View?) {
            AnalyticsTracker.getInstance().trackSummaryClick()
            activity.showSummaryDialog()
        }

        @JvmStatic
        fun onSummaryItemClicked(activity: CartActivity, view: View?) {
            AnalyticsTracker.getInstance().trackSummaryClick()
            activity.showSummaryDialog()
        }

        @JvmStatic
        fun onCheckoutButtonClicked(activity: CartActivity, view: View?) {

            // Order matters here. Finishing an edit wins over batch editing, and both win over
            // checkout. When logged out, batch editing opens login without queueing any action, so
            // nothing resumes by itself.
            if (activity.presenter != null && activity.presenter!!.isEditing()) {

                AnalyticsTracker.getInstance().trackEditDoneClick()

                activity.setEditing()
            }else if (activity.presenter != null && activity.presenter!!.isBatchEditing()) {
                if (UserSession.getInstance().isLoggedIn()) {
                    activity.presenter?.syncCartSelection()
                } else {
                    RouterHelper.openLoginWithFlutterProfile(
                        CiderApplication.getApplicationInstance(),
                        false,
                        false,
                        true,
                        false
                    )
                }
            } else {
                AnalyticsTracker.getInstance().trackCheckoutClick("")


                AnalyticsTracker.getInstance().trackCheckoutSummary(
                    "",
                    activity.presenter?.getCheckedCartIdCount()?.toString() + "",
                    activity.presenter?.getPreOrderProducts()?.size.toString() + "",
                    activity.presenter?.getFastShipProducts()?.size.toString() + "",
                    activity.presenter?.getLowStockProducts()?.size.toString() + ""
                )

                val checkoutAlert = activity.presenter?.getCartInfo()?.checkoutAlert

                // A server-provided alert blocks checkout entirely. The toast shows the alert text
                // and nothing else runs.
                if (!checkoutAlert.isNullOrEmpty()) {
                    ToastUtils.showShortToast(checkoutAlert)
                    return
                }

                // The pending flag is reset before continuing, so it is used once. The next tap
                // goes to the account refresh or to login. A non-empty checkoutAlert returns above
                // this point and leaves the flag set.
                if (activity.checkoutPending) {
                    activity.checkoutPending = false
                    activity.continuePendingCheckout()
                } else if (UserSession.getInstance().isLoggedIn()) {
                    activity.presenter?.requestAccountRefresh()
                } else {
                    activity.openLoginForCheckout()
                }
            }
        }

        @JvmStatic
        fun onAnimationUpdate(activity: CartActivity, animation: ValueAnimator) {
            val progress = SafeValues.floatOrZero(animation.animatedFraction)

            // The fraction is compared exactly with 1.0, so the animating flag is cleared only on
            // the final frame.
            if (progress == 1.0f) {
                activity.setAnimating(false)
            }
        }

        @JvmStatic
        fun onRecommendItemAddClicked(
            operationInfo: OperationInfo?,
            activity: CartActivity,
            view: View?
        ) {
            // The clicked view's tag must hold the ProductListBean. A null view or null tag ends
            // the handler before anything is reported.
            val recommendedListBean: ProductListBean =
                view?.tag as ProductListBean? ?: return

            val listSource = if (TextUtils.isEmpty(operationInfo!!.listSource)) "" else operationInfo.listSource

            // productHolderIndex is zero-based and the key uses it one-based, so index 0 becomes
            // "1".
            val quotaCode = CompanyReportPointManager.getInstance().buildCacheKey(
                "1044157", "1044671", (recommendedListBean.productHolderIndex + 1).toString() + ""
            )

            val currentItemIdKey = CompanyReportPointManager.getInstance().buildContainerKey(
                recommendedListBean.containerName,
                "P-" + recommendedListBean.productId.toString() + ""
            )

            val currentPageInfo: PageInfoBean? = recommendedListBean.pageInfo
            // Without page info the click is reported as page 1.
            var pageIndex = if (currentPageInfo == null) 1 else currentPageInfo.currentPage
            var productPostion: Int = 1
            var productCardIndex: String = ""
            val productList: MutableList<ProductListBean>? =
                activity.presenter?.getProductListBeans()
            if (productList != null && productList.contains(recommendedListBean)) {
                // Position is one-based and the card index is zero-based. An item at index 3 gives
                // position 4 and card index "3". An item not in the list keeps position 1 and an
                // empty card index.
                productPostion = productList.indexOf(recommendedListBean) + 1
                productCardIndex = productList.indexOf(recommendedListBean).toString() + "";
            }

            val listTitle: String? = recommendedListBean.listTitle


            val stagEventInfoMap: MutableMap<String, Any> = HashMap<String, Any>()
            stagEventInfoMap["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
            stagEventInfoMap["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
            stagEventInfoMap["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(activity.stagEventMap)

            if (recommendedListBean.pointTracking != null && !recommendedListBean.pointTracking
                    .isEmpty()
            ) {
                // Tracking entries from the bean are added last, so they overwrite the session
                // keys above when the names match.
                stagEventInfoMap.putAll(recommendedListBean.pointTracking)
            }

            CompanyReportPointManager.getInstance().reportClick(
                quotaCode, currentItemIdKey, stagEventInfoMap
            )

            CompanyReportPointManager.getInstance().uploadProductData(
                "product_cart",
                ProductData(
                    MMKVSettingHelper.getInstance().currency,
                    recommendedListBean.productId.toString(),
                    recommendedListBean.productName,
                    1,
                    recommendedListBean.productStyle[0].salePrice
                )
            )

            FacebookEventLogger.logAddToCart(
                activity, recommendedListBean.productId.toString(),
                recommendedListBean.productStyle[0].salePrice
            )


            // A direct add happens only when the skip flag is exactly 1, the sku id is positive
            // and businessTracking is non-empty. Anything else opens the quick-add page instead.
            if (recommendedListBean.skipAddItemPopViewInfo != null && recommendedListBean.skipAddItemPopViewInfo.skipAddItemPopView == 1 && recommendedListBean.skipAddItemPopViewInfo.skuId > 0L && !TextUtils.isEmpty(
                    recommendedListBean.businessTracking
                )
            ) {
                val skuId: Long = recommendedListBean.skipAddItemPopViewInfo.skuId
                activity.presenter?.addProductToCart(
                    recommendedListBean, quotaCode,
                    stagEventInfoMap, skuId, recommendedListBean.listSource,
                    if (TextUtils.isEmpty(recommendedListBean.skipAddItemPopViewInfo.size)) "" else recommendedListBean.skipAddItemPopViewInfo.size,
                    listTitle,
                    recommendedListBean.productHolderIndex.toString() + "",
                    if (pageIndex > 0) pageIndex.toString() + "" else "",
                    "1",
                    recommendedListBean.businessTracking
                )

                AxonAnalytics.trackAddToCart(recommendedListBean)
            } else {
                RouterHelper.openQuickAddCartWithDefault(
                    0L, pageIndex,
                    productPostion, recommendedListBean.productId,
                    0L,
                    1, 2, "quick_add_cart", "0", listTitle,
                    listSource, recommendedListBean.productName,
                    recommendedListBean.businessTracking,
                    ""
                )
            }

            AnalyticsTracker.getInstance().trackRecommendAddCart(
                recommendedListBean
            )

            AnalyticsTracker.getInstance().trackRecommendItemClick(
                productCardIndex,
                recommendedListBean.productId,
                recommendedListBean.spuCode,
                recommendedListBean.productName,
                "CartRecommendList",
                SessionState.getInstance().lastUpdateTime.toString() + ""
            )

        }

        @JvmStatic
        fun onRetryClicked(activity: CartActivity) {
            activity.refreshAfterDelay()
        }

        @JvmStatic
        fun onPullToRefresh(
            activity: CartActivity,
            refreshLayout: RefreshLayout
        ) {
            if (activity.presenter != null) {
                activity.presenter!!.loadNextPage()
            }
        }

        @JvmStatic
        fun onHeaderFocusChanged(activity: CartActivity, view: View?, hasFocus: Boolean) {
            if (hasFocus && activity.headerBinding != null) {

                val etCouponCode = activity.headerBinding!!.etCouponCode
                if (etCouponCode != null) {
                    // The field is made focusable in touch mode first. Android does not give focus
                    // to a view that is not focusable.
                    etCouponCode.setFocusable(true)
                    etCouponCode.setFocusableInTouchMode(true)
                    etCouponCode.requestFocus()
                }
            }
        }

        @JvmStatic
        fun onPopupCancelClicked(
            dialogBuilder: TransInfoDialog.TransInfoBuilder,
            dialog: Dialog?,
            view: View?
        ) {

            dialogBuilder.show()
        }

        @JvmStatic
        fun onCouponApplyClicked(activity: CartActivity, view: View?) {
            // Trimming turns whitespace-only input into an empty code. The apply event is still
            // tracked even when no code is sent.
            val couponCode = activity.headerBinding?.etCouponCode?.text.toString().trim()
            AnalyticsTracker.getInstance().trackCouponApply("coupon_list", couponCode)

            if (UserSession.getInstance().isLoggedIn()) {
                if (activity.presenter!=null && activity.presenter!!.getNormalCartCount()==0){
                    ToastUtils.showTranslatedToast("cart.uncheckedItems.toast",2131951874)
                    return;
                }

                if (!TextUtils.isEmpty(couponCode)) {
                    activity.presenter?.applyPromoCode(couponCode)
                }
            } else {
                if (activity.presenter!=null && activity.presenter!!.getNormalCartCount()==0){
                    ToastUtils.showTranslatedToast("cart.uncheckedItems.toast",2131951874)
                    return;
                }

                SessionState.getInstance().requestQueue.clear()
                SessionState.getInstance().requestQueue.add(activity.loginActionWrapper)
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
            }
        }

        @JvmStatic
        fun onSummaryDismissed(activity: CartActivity, dialog: DialogInterface?) {
            // Clearing the reference lets the dialog be collected once it is dismissed.
            if (activity.summaryDialog != null) {
                activity.summaryDialog = null
            }
        }

        @JvmStatic
        fun restoreTranslucent(activity: CartActivity, dialog: DialogInterface?) {
            activity.performTranslucent()
        }

        @JvmStatic
        fun onShareReady(activity: CartActivity, postShare: PostShare) {
            val shareImageHelper = ShareImageHelper

            val clShareContent = activity.binding.shareImage.clShareContent
            // The share view is prepared before getShareBitmap runs in the argument list below, so
            // the bitmap reflects a 300 dp layout.
            shareImageHelper.prepareView(
                clShareContent,
                DeviceUtils.dpToPx(300f)
            )

            CiderShareManager.getInstance().showInviteShare(
                activity,
                postShare.shareImgText,
                postShare.imgCoverUrl,
                postShare.shareUrl,
                "cart",
                "",
                SessionState.getInstance().shareInfo,
                "cart_page_share_pop_up",
                true,
                shareImageHelper.getShareBitmap(activity),
                "",
                true,
                false
            )
        }

        @JvmStatic
        fun refreshCartView(activity: CartActivity) {
            activity.showAddOnItems()
        }

        @JvmStatic
        fun onTransInfoDismissed(
            pendingId: Int,
            dialog: Dialog?,
            dismissSource: BaseBottomDialog.DismissSource?
        ) {
            // Only a tap outside the dialog or the close button counts as a dismissal here. Codes
            // 0, 1 and 2 separate dismiss, close and exit. A pendingId of zero or less is not
            // tracked.
            if ((dismissSource === BaseBottomDialog.DismissSource.AREA_OTHER) || (dismissSource === BaseBottomDialog.DismissSource.BTN_CLOSE)) {

                if(pendingId > 0){
                    AnalyticsTracker.getInstance().trackTransInfoDialogAction(pendingId,0)
                }
            }
        }

        @JvmStatic
        fun onTransInfoCloseClicked(
            dialogBuilder: TransInfoDialog.TransInfoBuilder,
            pendingId: Int,
            dialog: Dialog?,
            view: View?
        ) {
            dialogBuilder.show()

            if(pendingId > 0){
                AnalyticsTracker.getInstance().trackTransInfoDialogAction(pendingId, 1)
            }

        }

        @JvmStatic
        fun onTransInfoExitClicked(
            dialogBuilder: TransInfoDialog.TransInfoBuilder,
            activity: CartActivity,
            pendingId: Int,
            dialog: Dialog?,
            view: View?
        ) {
            dialogBuilder.show()
            // Tracking after finish still runs, because finish does not stop this method.
            activity.finish()

            if(pendingId > 0){
                AnalyticsTracker.getInstance().trackTransInfoDialogAction(pendingId, 2)
            }
        }
    }


    private fun showSummaryDialog() {
        // A new dialog is built on every call, so an earlier instance is replaced rather than
        // reused.
        summaryDialog = SummaryBottomDialog(this, 2132017520).apply {
            setStagEventMap(stagEventMap)

            presenter?.let { p ->
                bindPresenter(p)
            }
        }

        val dialog = summaryDialog

        dialog?.setOnDismissListener { dialogInterface ->
            onSummaryDismissed(this, dialogInterface)
        }

        dialog?.show()

        if (dialog != null) {
            ImmersionBar.with(this, dialog)
                .navigationBarColor(2131101259)
                .navigationBarDarkIcon(true)
                .init()
        }

        // Replaces the listener set above
        dialog?.setOnDismissListener { dialogInterface ->
            restoreTranslucent(this, dialogInterface)
        }
    }

}
