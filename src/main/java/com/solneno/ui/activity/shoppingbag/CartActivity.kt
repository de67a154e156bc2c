/*
 * Runs the shopping-bag screen. It shows cart lines plus coupon, store-credit, gift-card and
 * points rows in a header above a two-column recommendation grid, and hands user actions to
 * CartPresenter, which answers through the CartView methods overridden here. The presenter holds
 * three modes: normal, editing (delete or move to wishlist) and batch selection for sharing at
 * most 20 items. showCartItems, setPayEnabled and showEmptyState restyle the bottom button and the
 * header for whichever mode is active. Actions that need a login are wrapped in ActionWrapper
 * objects, put on SessionState's request queue before the login page opens, and run by
 * loginQuitResult after a successful login. EventBus handlers and onResume share the isRefreshing
 * flag, so a refresh requested while the screen is not resumed runs when it comes back, and
 * day-based limits for the leave-cart popup, the low-stock bubble and the add-on redirect are
 * stored through MMKVSettingHelper.
 */
package com.solneno.ui.activity.shoppingbag

import task.ActionWrapper
import task.CountdownTick as PendingAction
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
import com.solneno.widget.LoadingDialog
import router.RouterManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.route.RouterHelper
import app.util2.DeviceUtils
import app.util2.ToastUtils
import app.util.SafeValues
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.ApplyCodeBean
import task.CountdownTick
import com.solneno.ui.activity.productdetail.share.PDPShareUtil
import app.util2.RichTextBuilder
import java.util.Locale
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import com.solneno.manager.InAppManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.EmptyProductListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.kt.CouponHolder
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import kotlin.jvm.internal.Ref
import cider.lib.utils.ViewExpandKt.preventFastClick
import com.ethanhua.skeleton.SkeletonScreen as LoadingScreen
import com.ethanhua.skeleton.Skeleton as LoadingViewBuilder
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solneno.databinding.DialogLayoutLiveWindowBinding
import com.solneno.databinding.ItemPaymentSecureBinding
import com.solneno.ui.bean.kt.GuidePointRedeemBean
import kotlin.random.Random
import app.router.UrlRouter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.util.ImageLoader
import com.bumptech.glide.load.DataSource
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.databinding.DialogCartSecurePaymentBinding
import com.bumptech.glide.request.target.Target as GlideTarget
import picker.NoOpRequestListener
import app.comments.CartEventBus
import com.solneno.ui.bean.kt.GiftCardHolder
import com.solneno.ui.bean.kt.PointsProductHolder
import com.solneno.ui.bean.kt.StoreCreditHolder
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.Lifecycle
import com.solneno.databinding.LayoutNoItemBinding
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.ProductSetBean
import com.solneno.ui.bean.request.UpdateCartInfo
import app.comments.BooleanHolder
import app.comments.CartChosenEvent
import app.comments.GuidePointRedeemEvent
import app.comments.TranslationEvent
import org.greenrobot.eventbus.Subscribe
import java.util.Objects
import android.graphics.Color
import com.solneno.ui.event.LoginQuitEvent
import qrcode.QrCodeUtils
import app.util2.ImageUrlUtils
import app.util2.TimeUtils
import android.content.Intent
import android.os.Bundle
import com.solneno.databinding.ItemCartProductSimpleBinding
import com.solneno.manager.FiveStepTracker
import com.solneno.manager.GoogleSignInHelper
import com.solneno.ui.activity.login.loginmethod.ELoginMethod
import app.util.ImageLoader2
import com.solneno.manager.CiderDialogManager
import android.graphics.Paint
import app.comments.CartUpdatedEvent
import app.comments.CountdownFinishedEvent
import app.comments.FavorEvent
import app.comments.PointRedeemClickToCheckoutEvent
import app.comments.PointRedeemSuccessEvent
import app.comments.RefreshCartPageEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.comments.ShowCartCouponDialogEvent
import app.util.ColorParser
import app.util2.Logger2
import com.solneno.databinding.LayoutCartGuideDialogViewBinding
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.NotificationBean
import com.solneno.ui.bean.kt.LeaveCartPopUpWindowBean
import app.util2.SpannableFactory

/**
 * Opened through the router path in the annotation. CartView receives presenter callbacks, and the
 * four adapter interfaces send CartAdapter row clicks, child-view clicks and long presses back
 * into this activity. Row taps go to onClick(adapter, …), child views to onItemClick by view id,
 * and long presses to onLongClick and onItemLongClick.
 */
@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding>(),
    CartView,
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {

    /**
     * Skeleton placeholder laid over bottomDivider. initView builds it only when SessionState has
     * no cached cart, and showCartItems hides it once the first list arrives.
     */
    var loadingDialog: LoadingScreen? = null
    /**
     * Pauses visible videos in onPause, resumes them in onResume, and releases its parent in
     * onDestroy.
     */
    val videoViewManager = VideoViewManager()
    /**
     * Set instead of refreshing when a countdown, favor or bag event arrives while the activity is
     * not resumed, or on any ShoppingBagEvent. onResume then runs one FROM_OUT updateCart and
     * clears it, so several events in the background produce a single refresh.
     */
    var isRefreshing = false
    /**
     * Written by showCartItems: false after an empty list, true otherwise. The edit, share-mode
     * and share buttons in onClick return early while it is false.
     */
    var hasItems = false
    var isFirstCheckChange = false
    lateinit var customTitleBinding: LayoutCartCustomTitleBinding
    /**
     * Chooses which products refreshSelection passes on: special products when true, valid normal
     * products when false. showDeleteDialog(Boolean) sets it before a logged-out wishlist move
     * queues addToBagAction, so the replay after login still knows which set was meant.
     */
    var isEditMode = false
    /**
     * Non-null only while the add-more promotion sheet is open; onAddMoreDialogDismiss clears it.
     */
    var addMorePromotionDialog: AddMorePromotionDialog? = null
    /**
     * Keeps the redeemable-coupon tracking call in showCoupon to one report per activity instance,
     * even though showCoupon runs on every cart refresh.
     */
    var hasReportedRedeem = false
    /**
     * Once-per-activity guard read and set by checkLowStockBubble, so that path shows the
     * low-stock bubble at most once.
     */
    @set:JvmName("setIsCouponApplied")
    var isCouponApplied = false
    /**
     * True while more recommendation pages remain, as reported by showPageInfo. setPayEnabled and
     * showEmptyState disable load-more in edit mode and restore it from this flag when edit mode
     * ends.
     */
    var checkingStock = false
    /**
     * Main-looper handler for the deferred refresh, the nine-picture share delay and the
     * auto-scroll runnable. onDestroy removes all its callbacks.
     */
    var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Sent as the collectionId extra of the add-on page. addMoreClick wraps it with
     * SafeValues.nonNullString; navigateAddOnItem passes it as is.
     */
    var couponCode = ""
    @set:JvmName("setIsAllChosen")
    var isAllChosen = false
    /**
     * Cleared by slideInBottomBar and by onAnimationUpdate when an animation reaches its last
     * frame.
     */
    var barAnimated = false
    /**
     * Once true, barAnimated no longer animates the banner. checkLowStockBubble also requires it
     * before showing the bubble. It is set only after an animation runs while animateOnce is true.
     */
    var animateOnStart = false
    /**
     * Once-per-activity flag for the subscribe-layout exposure report in onResume.
     */
    var couponApplied = false
    /**
     * Built lazily by showLowStockBubble and reused, so the custom tip view is added to the
     * Snackbar layout only once.
     */
    var snackbar: Snackbar? = null
    var blackPopupTipBinding: ViewBlackPopupTipBinding? = null
    /**
     * Forwarded as the showPriceBar extra by addMoreClick and navigateAddOnItem.
     */
    var hasPendingRefresh = false
    /**
     * QR code bitmap for the share picture, replaced on each share and recycled in onDestroy.
     */
    var bitmap: Bitmap? = null
    var cartItemCount = 0
    var sharePicturesAdapter: SharePicturesAdapter? = null
    var postShare: PostShare? = null
    /**
     * Set true after a successful login. The next showCartItems in batch mode calls
     * restoreSelectedItems once and clears it.
     */
    var allSelected = false
    /**
     * Set by doNextCheckoutAction just before it clicks the bottom button. onCheckoutButtonClicked
     * consumes it and calls checkout directly instead of asking for an account refresh.
     */
    var checkoutPending = false
    /**
     * Created in onCreate before initView and set to null in onDestroy. Every use goes through ?.,
     * so calls that arrive after destruction do nothing.
     */
    var presenter: CartPresenter? = null
    var selectedProduct: Product? = null
    var headerBinding: LlCartHeaderViewBinding? = null
    var topBannerAdapter: TopBannerLoopAdapter? = null
    var cartAdapter: CartAdapter? = null
    var wishListAdapter: ProductForWishListAdapter? = null
    var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    var gridLayoutManager: GridLayoutManager? = null
    var itemDecoration: DressProductItemDecoration? = null
    /**
     * Stored together with selectedProduct when a logged-out user confirms a removal in
     * confirmRemoveItem. loginQuitResult then calls removeSelectedItems for that product and
     * clears both.
     */
    var pendingId: Long?=null
    var addOnSourceTag = "SHOPPING_CART_ADD_ON"
    /**
     * Non-null only while the summary sheet is open. showDialog pushes fresh presenter data into
     * it, and onSummaryDismissed clears it.
     */
    var summaryDialog: SummaryBottomDialog?=null
    /**
     * Route extra injected through the Autowired annotation and handed out by getIsAppStartRouter.
     */
    @Autowired(name = "isAppStartRouter")
    @JvmField
    var isAppStartRouter: String? = null
    /**
     * Sent as the showCartList extra whenever the add-on page is opened.
     */
    var firstLoad = true
    /**
     * One-shot route extra. The first time showCartItems shows a recommended coupon with this set,
     * it scrolls the list past the header and resets the flag; later passes use
     * scrollPastHeaderOnce.
     */
    @Autowired(name = "to_promos")
    @JvmField
    var toPromos: Boolean = false
    // Callbacks put into SessionState's request queue before the login page is opened
    val redeemAction: PendingAction = PendingAction { onCouponRedeemClick(this) }
    /**
     * Each PendingAction below runs one companion helper with this activity, and its ActionWrapper
     * is what goes onto SessionState's request queue before login. The field names do not describe
     * the work. This pair runs onCouponRedeemClick, which opens the redeem-coupon page or the
     * coupon dialog, and onCheckoutClicked queues it.
     */
    val checkoutActionWrapper: ActionWrapper = ActionWrapper(redeemAction)
    val paymentAction: PendingAction = PendingAction { goToCheckout(this) }
    /**
     * Runs goToCheckout, which opens the checkout dialog through the presenter. onPaymentClicked
     * queues it for a logged-out user.
     */
    val applyCouponActionWrapper: ActionWrapper = ActionWrapper(paymentAction)
    val addOnAction: PendingAction = PendingAction { refreshCartView(this) }
    /**
     * Runs refreshCartView, which calls showAddOnItems. onAddOnClicked queues it for a logged-out
     * user.
     */
    val itemClickListener: ActionWrapper = ActionWrapper(addOnAction)
    val couponApplyAction: PendingAction = PendingAction { applyCoupon(this) }
    /**
     * Runs applyCoupon, which reads couponInput again when it is replayed, so the code typed
     * before the login page is the one applied. onCouponApplyClicked queues it.
     */
    val loginActionWrapper: ActionWrapper = ActionWrapper(couponApplyAction)
    val couponClickAction: PendingAction = PendingAction { triggerCouponClick(this) }
    /**
     * Runs triggerCouponClick, which clicks totalText and so re-enters onCheckoutButtonClicked as
     * a logged-in user. submitCheckoutTracking queues it.
     */
    val couponClickActionWrapper: ActionWrapper = ActionWrapper(couponClickAction)
    val addToBagAction: PendingAction = PendingAction { addToBag(this) }
    /**
     * Runs addToBag, which calls refreshSelection. onMoveToWishlistConfirm queues it when the user
     * is logged out.
     */
    val addToBagActionWrapper: ActionWrapper = ActionWrapper(addToBagAction)
    var retryAction: PendingAction = PendingAction { onRetryClicked(this) }
    /**
     * Runs onRetryClicked, which calls refreshAfterDelay, then scheduleDeferredUpdate, and 500 ms
     * later refreshCart.
     */
    var retryRunnable: Runnable = ActionWrapper(retryAction)
    /**
     * Opens the order-summary bottom sheet with the activity's stag event map and the current
     * presenter, then styles its navigation bar. summaryDialog stays set until onSummaryDismissed
     * clears it.
     */
    private fun showSummaryDialog() {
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
            onSummaryDismissed(this, dialogInterface)
            restoreTranslucent(this, dialogInterface)
        }
    }
    /**
     * Once-per-activity flag for the trackScrollTop("cart") report. showStoreCreditAndGiftCard and
     * onResume share it, so whichever first sees its layout on screen reports, and the other
     * skips.
     */
    private var cartTracked: Boolean = false
    private var needsRefresh: Boolean = false
    /**
     * Sent as the scene extra of the add-on page.
     */
    private var scene = "SHOPPING_CART_ADD_ON"
    private val checkoutAction: CountdownTick = CountdownTick()
    /**
     * A positive count renders as bold "<count> <AVAILABLE text>" on the promo background at
     * TEXT_SIZE_PROMO. For example, 3 becomes "3 " followed by the uppercased translation. Zero or
     * a negative count clears the text and uses the disabled background. A null view is ignored.
     */
    private fun setPromoCount(textView: TextView?, count: Int) {
        if (count > 0) {
            val text = RichTextBuilder
                .create(count.toString())
                .append(" ")
                .append(
                    TranslationManager
                        .getTranslationByKey(
                            "cart.promoApplication.available",
                            R.string.available,
                        )
                        .uppercase(locale = Locale.ROOT),
                )
                .build()
            textView?.text = text
            textView?.background = ContextCompat.getDrawable(this, R.drawable.shape_promo_code_bg)
            textView?.setTextColor(ContextCompat.getColor(this, R.color.cider_dev_brand_blue))
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_PROMO)
        } else {
            textView?.text = ""
            textView?.background = ContextCompat.getDrawable(this, R.drawable.shape_promo_code_disable_bg)
        }
    }
    /** Shows the apply-code failure reason and switches the apply button to the failure style. */
    private fun showApplyFailure(bean: ApplyCodeBean?) {
        // Shows the fail-reason line from the bean and switches tvApply to the rejected style. The
        // reason text may be null.
        headerBinding?.tvAppliedCodeFailedReason?.visibility = View.VISIBLE
        headerBinding?.tvAppliedCodeFailedReason?.text = bean?.applyFailReason
        headerBinding?.tvApply?.background = AppCompatResources.getDrawable(this, R.drawable.bg_cart_rejected_code)
        headerBinding?.tvApply?.setTextColor(ContextCompat.getColor(this, R.color.app_warning100))
    }
    /**
     * Reports an add-more click. The caller's idempotencyKey is the third part of the cache key,
     * and the container key has an empty second part.
     */
    private fun reportAddMoreClick(idempotencyKey: String) {
        val cacheKey = CompanyReportPointManager.getInstance()
            .buildCacheKey("1044157", "wl9l8g", idempotencyKey)
        val containerKey = CompanyReportPointManager.getInstance()
            .buildContainerKey("1044157", "")
        CompanyReportPointManager.getInstance()
            .reportUserClick(cacheKey, containerKey, hashMapOf())
    }
    /**
     * Saves the share content layout at 300 dp through PDPShareUtil, then opens the invite-share
     * sheet with the same screenshot path in both path arguments. Nothing opens while postShare is
     * null.
     */
    private fun shareCart() {
        PDPShareUtil.saveImage(binding.shareImage.clShareContent, DeviceUtils.dpToPx(300.0f))
        postShare?.apply {
            CiderShareManager.getInstance()
                .showInviteShare(
                    this@CartActivity,
                    shareImgText,
                    imgCoverUrl,
                    shareUrl,
                    "cart",
                    PDPShareUtil.getScreenShotPath(this@CartActivity),
                    SessionState.getInstance().shareInfo,
                    "cart_page_share_pop_up",
                    true,
                    PDPShareUtil.getScreenShotPath(this@CartActivity),
                    "",
                    true,
                    false
                )
        }
    }
    /**
     * Opens the add-on item page for a buy condition. Type 0 returns at once. Any other type
     * passes only when it is 1 and the subtype is SHIPPING, GIFT or COUPON. For example, (1,
     * "GIFT") navigates, while (1, "OTHER") and (2, "SHIPPING") return.
     */
    private fun addMoreClick(buyConditionType: Int?, buyConditionSubType: String?) {
        if (buyConditionType == 0) {
            return
        }
        // Only shipping, gift and coupon conditions of type 1 open the add-on page
        if ((buyConditionType == null || buyConditionType != 1) || "SHIPPING" != buyConditionSubType) {
            if ((buyConditionType == null || buyConditionType != 1) || "GIFT" != buyConditionSubType) {
                if ((buyConditionType == null || buyConditionType != 1) || "COUPON" != buyConditionSubType) {
                    return
                }
            }
        }
        // These three SessionState writes and the batchSelectedList assignment come before
        // navigation; navigateAddOnItem repeats the same sequence.
        SessionState.getInstance()
            .orderFees = presenter?.orderFees
        SessionState.getInstance()
            .selectedItemIds = presenter?.summaryImageUrls
        SessionState.getInstance()
            .summaryImages = presenter?.buildSummaryImages()
        val targetList = presenter?.getAddOnProducts()
        presenter?.batchSelectedList = targetList
        val maxPrice = presenter?.cartInfo?.v1AddOnItem?.addOnMaxPrice
        val price = presenter?.cartInfo?.v1AddOnItem?.addOnMinPrice
        // The price range goes as "min,max" only when both bounds are non-empty. For example, min
        // "5" and max "20" give "5,20", and a missing bound sends an empty string.
        val slidePriceId = if (price.isNullOrEmpty() || maxPrice.isNullOrEmpty()) {
            ""
        } else {
            "$price,$maxPrice"
        }
        RouterManager.getInstance()
            .build("/product/addOnItem")
            .withString("addOnItemType", buyConditionSubType)
            .withString("collectionId", SafeValues.nonNullString(couponCode))
            .withBoolean("showPriceBar", hasPendingRefresh)
            .withString("scene", scene)
            .withBoolean("showCartList", firstLoad)
            .withString("slidePriceId", slidePriceId)
            .withString("click_source", "add_more_source")
            .withParcelableArrayList("product/list", targetList)
            .navigation()
    }
    /**
     * Removes the current selection through the presenter, then leaves isEditMode false. With
     * isEditMode true it passes specialProducts, and otherwise getValidProducts(). Nothing is
     * removed when the matching id list is null.
     */
    private fun refreshSelection() {
        if (isEditMode) {
            if (presenter?.getValidSpecialProductIds() != null) {
                presenter?.removeSelectedItems(presenter?.specialProducts)
            }
        } else {
            if (presenter?.getValidProductIds() != null) {
                presenter?.removeSelectedItems(presenter?.getValidProducts())
            }
        }
        isEditMode = false
    }
    /**
     * One-shot exposure flags for the top, payment and footer header sections, set by the scroll
     * listener in initView.
     */
    var topViewTracked = false
    private var paymentViewTracked = false
    private var footerViewTracked = false
    /**
     * Builds the header, list and listeners. It needs presenter to exist, which is why onCreate
     * creates the presenter first. With a cached cart in SessionState the presenter reloads from
     * it at once; otherwise a shimmer skeleton shows until showCartItems hides it.
     */
    private fun initView() {
        binding.titleText.setTextOrResource("static.common.summary", R.string.static_common_summary)
        binding.quantityText.setTextOrResource("static.common.all", R.string.static_common_all)
        headerBinding = LlCartHeaderViewBinding.inflate(layoutInflater)
        if (SessionState.getInstance().cartInfo != null) {
            presenter?.reloadFromSession()
        } else {
            loadingDialog = LoadingViewBuilder
                .bind(binding.bottomDivider)
                .load(R.layout.layout_loading_view)
                .shimmer(true)
                .color(R.color.view_bkg_blur)
                .angle(20)
                .duration(1200)
                .show()
        }
        headerBinding?.couponInput?.setHint(
            TranslationManager.getTranslationByKey(
                "coupon.apply.pleaseEnterCode",
                R.string.coupon_apply_please_enter_code
            )
        )
        // Focus on the coupon input is passed to onHeaderFocusChanged, which forces focus onto
        // etCouponCode.
        headerBinding?.couponInput?.setOnFocusChangeListener { view, hasFocus ->
            onHeaderFocusChanged(this, view, hasFocus)
        }
        headerBinding?.applyButton?.text = TranslationManager.getTranslationByKey(
            "static.common.apply",
            R.string.static_common_apply
        ).uppercase(Locale.ROOT)
        // Any edit hides the coupon error. Non-empty text switches the input and Apply button to
        // the active colours, and empty text switches back to the disabled look.
        headerBinding?.couponInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                headerBinding?.couponError?.visibility = View.GONE
                if (!TextUtils.isEmpty(s)) {
                    headerBinding?.couponInput?.background = AppCompatResources.getDrawable(this@CartActivity, R.drawable.collect_bg_focus)
                    headerBinding?.couponInput?.setTextColor(ContextCompat.getColor(this@CartActivity, R.color.txt_black_primary))
                    headerBinding?.applyButton?.setBackgroundColor(ContextCompat.getColor(this@CartActivity, R.color.txt_black_primary))
                } else {
                    headerBinding?.couponInput?.background = AppCompatResources.getDrawable(this@CartActivity, R.drawable.collect_bg_not_focus)
                    headerBinding?.applyButton?.setBackgroundColor(ContextCompat.getColor(this@CartActivity, R.color.txt_black_disabled))
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        headerBinding?.applyButton?.setOnClickListener { view -> onCouponApplyClicked(this, view) }
        headerBinding?.checkoutView?.setOnClickListener { view -> onCheckoutClicked(this, view) }
        headerBinding?.summaryText?.toUpperCaseText()
        headerBinding?.paymentView?.visibility = View.VISIBLE
        headerBinding?.giftCardBalanceText?.text = TranslationManager.getTranslationByKey(
            "store.credit.gift.card.balance",
            R.string.storeCredit_GIFT_CARD_BALANCE
        )
        headerBinding?.paymentView?.setOnClickListener { view -> onPaymentClicked(this, view) }
        headerBinding?.addOnLayout?.preventFastClick { view -> onAddOnClicked(this, view) }
        // Tag chips wrap inside the header, so the manager refuses both scroll directions and the
        // outer list does all scrolling.
        val layoutManager: FlexboxLayoutManager =
            object : FlexboxLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        // Flexbox constants: 0 is a row direction, 1 turns on wrapping, 2 centres each line.
        layoutManager.flexDirection = 0
        layoutManager.flexWrap = 1
        layoutManager.justifyContent = 2
        headerBinding?.tagRecycler?.layoutManager = layoutManager
        headerBinding?.tagRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        headerBinding?.paymentOptionsText?.text = TranslationManager.getTranslationByKey(
            "cart.payment.options",
            R.string.cart_payment_options
        )
        headerBinding?.securityText?.text = TranslationManager.getTranslationByKey(
            "checkout.address.InfoSecurity",
            R.string.checkout_address_InfoSecurity
        )
        headerBinding?.returnsText?.text = TranslationManager.getTranslationByKey(
            "cart.Returns.returnName1",
            R.string.cart_Returns_returnName1
        )
        headerBinding?.dismissView?.setOnClickListener { view -> onDismissClicked(this, view) }
        // The footer divider is forced to 1 px high with a background from the resource id.
        binding.footerDivider.background = AppCompatResources.getDrawable(this, 2131099750)
        val params = binding.footerDivider.layoutParams
        params.height = 1
        binding.footerDivider.layoutParams = params
        binding.titleText.setOnClickListener { view -> onSummaryClicked(this, view) }
        binding.cartDeleteIv.setOnClickListener { view -> onClearClicked(this, view) }
        binding.totalText.setOnClickListener { view -> onCheckoutButtonClicked(this, view) }
        binding.cartsRefreshLayout.setEnableRefresh(false)
        // The header view takes adapter position 0 of the outer grid, which is why the span lookup
        // below treats position 0 separately.
        binding.recyclerView.setHeaderView(headerBinding?.root)
        headerBinding?.headerRecycler?.itemAnimator = null
        // Two-column spacing for the recommendation grid, with the three gaps converted from dp.
        itemDecoration = DressProductItemDecoration(
            2,
            AppUtils.dpToPxWithContext(this, 0f),
            AppUtils.dpToPxWithContext(this, 2f),
            AppUtils.dpToPxWithContext(this, 12f)
        )
        binding.recyclerView.addItemDecoration(itemDecoration!!)
        binding.recyclerView.setNestedScrollingEnabled(true)
        // The recommendation adapter is fed from presenter.getProductListBeans().
        // setHeaderCount(1) keeps its positions aligned with the header row at position 0.
        val productForWishListAdapter = ProductForWishListAdapter(
            this,
            presenter?.getProductListBeans(),
            binding.recyclerView,
            true
        )
        wishListAdapter = productForWishListAdapter

        // After a product is favoured, an in-app message is fetched for the Cart screen. Only a
        // bottom modal with displayDuration 0 triggers the favor scene.
        productForWishListAdapter.setHolderListener(object : EmptyProductListener() {
            override fun onFavorAction(action: ProductHolder.Action, favorId: Long) {
                if (ProductHolder.Action.ADD_FAVOR == action) {
                    InAppManager.getInstance().fetchInAppMessage("Cart", "Btn_Favor", this@CartActivity) { inAppPushPageStyleBean, modal, type, eventCode, displayDuration, channel ->
                        if (TextUtils.equals("Bottom", modal) && TextUtils.equals("Modal", type) && displayDuration == 0) {
                            ActivityResumeHelper.onSceneTriggered(this@CartActivity, "favor")
                        }
                    }
                }
            }
        })

        wishListAdapter?.setHeaderCount(1)
        val operationInfo = OperationInfo().apply {
            listName = "recommend_list_cart"
        }
        wishListAdapter?.setOperationInfo(operationInfo)
        // The shared OperationInfo, with listName recommend_list_cart, goes to
        // onRecommendItemAddClicked on every add tap.
        wishListAdapter?.setItemClickListener { view ->
            onRecommendItemAddClicked(operationInfo, this, view)
        }
        binding.recyclerView.setAdapter(wishListAdapter)
        // Both managers are built, but the grid manager is the one attached to the list below.
        staggeredLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        gridLayoutManager = CiderGridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The header row spans both columns
                    if (position == 0) {
                        return 2
                    }
                    // Grid positions are shifted by one to skip the header. For example, grid
                    // position 5 asks the adapter about item 4, whose view type 100 gives a
                    // one-column card; any type outside the five listed takes the full width of 2.
                    val locateAdapterPosition = position - 1
                    var retSpanCount = 2
                    val type = wishListAdapter?.getItemViewType(locateAdapterPosition)
                    if (type == 100 ||
                        type == 200 ||
                        type == 800 ||
                        type == 817 ||
                        type == 815
                    ) {
                        retSpanCount = 1
                        return retSpanCount
                    }
                    type?.toInt()
                    return retSpanCount
                }
            }
        }
        binding.recyclerView.setLayoutManager(gridLayoutManager)
        // The load-more gesture asks the presenter for the next recommendation page; showPageInfo
        // later re-enables or stops load-more.
        binding.cartsRefreshLayout.setOnLoadMoreListener { layout -> onPullToRefresh(this, layout) }
        // On every scroll, each header section is tested for visibility, and its report is sent
        // the first time it is seen. The flags are never reset, so each report fires once per
        // activity.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Each header section is tracked once, the first time it becomes visible
                if (headerBinding?.topView != null &&
                    ScreenUtils.isVisibleOnScreen(headerBinding?.topView) &&
                    !topViewTracked
                ) {
                    TrackingFacade.getInstance().trackTopViewExposure()
                    topViewTracked = true
                }
                if (!paymentViewTracked &&
                    ScreenUtils.isVisibleOnScreen(headerBinding?.paymentView)
                ) {
                    TrackingFacade.getInstance().trackScrollTop("cart")
                    paymentViewTracked = true
                }
                if (headerBinding?.footerView != null &&
                    ScreenUtils.isVisibleOnScreen(headerBinding?.footerView) &&
                    !footerViewTracked
                ) {
                    TrackingFacade.getInstance().trackSubscribe("")
                    footerViewTracked = true
                }
            }
        })
        inAppDialog("Cart", "", this)
        binding.cartShareIv.setOnClickListener(this)
    }
    /**
     * Replayed after login by couponClickAction. The click re-runs onCheckoutButtonClicked as a
     * logged-in user.
     */
    private fun triggerCouponClick(activity: CartActivity) {
        activity.binding.totalText.performClick()
    }
    /**
     * Chooses between the redeem-coupon page and the coupon dialog. The page opens only when
     * redeemable coupons are above 0 and available coupons are exactly 0. For example, redeem 2
     * and available 0 opens the page, redeem 2 and available 1 opens the dialog, and a missing
     * coupon holder opens the dialog.
     */
    private fun onCouponRedeemClick(activity: CartActivity) {
        val couponHolder: CouponHolder? = activity.presenter?.cartInfo?.couponHolder
        if (couponHolder != null) {
            if (SafeValues.intOrZero(couponHolder.redeemCouponNumber) > 0 &&
                SafeValues.intOrZero(couponHolder.availableCouponNums) == 0
            ) {
                RouterManager.getInstance().build("/cider/redeemCoupon")
                    .withString("user_checked_amount", activity.presenter?.cartInfo?.couponHolder?.checkedProductAmount)
                    .withString("scene_params", "CART")
                    .navigation()
            } else {
                activity.presenter?.showCouponDialog(activity, "cart")
            }
        } else {
            activity.presenter?.showCouponDialog(activity, "cart")
        }
    }
    /**
     * Negative-button handler of the single-item delete dialog. With fast delete enabled, the row
     * is first removed locally by its parent and child positions. The cart item is deleted when a
     * SKU exists. A logged-in user then has an unstarred product passed to removeSelectedItems; a
     * logged-out user has the product stored in pendingId and selectedProduct for loginQuitResult,
     * and the login page opens.
     */
    private fun confirmRemoveItem(
        activity: CartActivity,
        childItem: CartItem?,
        product: Product?,
        dialog: Dialog,
        view: View
    ) {
        dialog.dismiss()
        TrackingFacade.getInstance().trackSortSelect()
        if (AppConfigPresenter.isCartFastDeleteEnabled()) {
            activity.presenter?.removeCartItem(
                SafeValues.intOrZero(childItem?.parentPosition),
                SafeValues.intOrZero(childItem?.parentItemCount),
                SafeValues.intOrZero(childItem?.childPosition)
            )
        }
        if (product != null && product.skuId != null) {
            activity.presenter?.deleteCartItem(
                SafeValues.nonNullString(product.cartIdStr),
                product
            )
        }
        if (UserSession.getInstance().isLoggedIn()) {
            if (product != null && product.stared == false) {
                TrackingFacade.getInstance().setBatchSize(1)
                activity.presenter?.removeSelectedItems(arrayListOf(product))
            }
        } else {
            activity.pendingId = if (product != null) product.productId else null
            activity.selectedProduct = product
            RouterHelper.openLogin(CiderApplication.getApplicationInstance())
        }
    }
    var allChosen = false
    lateinit var autoScrollRunnable: Runnable
    /**
     * Shows the leave-cart popup. OK closes it and keeps the user in the cart, cancel dismisses
     * and finishes the activity, and an outside tap or the close button only dismisses. The popup
     * type is captured once, so tracking uses the type the dialog was built with.
     */
    fun showLeaveCartDialog() {
        val currentPopupType = SafeValues.intOrZero(presenter?.cartInfo?.leaveCartPopUpWindow?.type)
        val bean = presenter?.cartInfo?.leaveCartPopUpWindow
        val tmpDialog = TransInfoDialog.TransInfoBuilder(this)
        val layoutLiveWindowBinding = DialogLayoutLiveWindowBinding.inflate(layoutInflater).apply {
            secondaryText.text = bean?.title.toString()
            primaryText.text = buildLeaveCartMessage(bean).build()
        }
        tmpDialog
                .setCancelable(false)
                .setContentView(layoutLiveWindowBinding.root)
                .setOkText(TranslationManager.getTranslationOrResource("cart.benefit.popup.cta1", R.string.cart_benefit_popup_cta1).uppercase(Locale.ROOT))
                .setDismissListener { dialog, source ->
                    onTransInfoDismissed(currentPopupType, dialog, source)
                }
                .setOkBackground(ContextCompat.getDrawable(con, R.drawable.button_disabled))
                .setOkTextColor(ContextCompat.getColor(this, R.color.C_535353))
                .setOkFont(1)
                .setOkClickListener { dialog, view ->
                    onTransInfoCloseClicked(tmpDialog, currentPopupType, dialog, view)
                }
                .setCancelText(TranslationManager.getTranslationOrResource("cart.benefit.popup.cta2", R.string.cart_benefit_popup_cta2).uppercase(Locale.ROOT))
                .setCancelBackground(ContextCompat.getDrawable(con, R.drawable.button_primary))
                .setCancelFont(1)
                .setCancelClickListener { dialog, view ->
                    onTransInfoExitClicked(tmpDialog, this, currentPopupType, dialog, view)
                }
        tmpDialog.create().show()
        if (currentPopupType > 0) {
            TrackingFacade.getInstance().trackLeaveCartPopupShow(currentPopupType)
        }
    }
    fun onViewUpdate() {}
    /**
     * Picks one of two translated low-stock reminders at random each time the bubble is shown.
     */
    fun getLowStockReminder(): String {
        val reminderList = mutableListOf<String>()
        reminderList.add(TranslationManager.getTranslationOrResource("cart.lowstocks.tooltip.reminder1", R.string.cart_lowstocks_tooltip_reminder1))
        reminderList.add(TranslationManager.getTranslationOrResource("cart.lowstocks.tooltip.reminder2", R.string.cart_lowstocks_tooltip_reminder2))
        return reminderList[Random.nextInt(reminderList.size)]
    }
    override fun initBinding(layoutInflater: LayoutInflater): AcCartBinding {
        return AcCartBinding.inflate(layoutInflater)
    }
    /**
     * Sets up the top bar title, icons and custom edit title. The share icon is shown and tracked
     * only when cart sharing is enabled in the app config. The bar icons, the custom title's
     * second text, fourthRow and the select-all checkbox all send clicks to onClick(View).
     */
    fun initTopBar() {
        setTopBarTitle("cart.title.shoppingBag", R.string.cart_title_shopping_bag)
        setTopRightView(
            false,
            false
        )
        topBar.setLeftCustomDrawable(R.drawable.ic_import_export_with_padding)
        topBar.setIvLeftDrawable(R.drawable.ic_arrow, null)
        if (AppConfigPresenter.isCartShareEnabled()) {
            TrackingFacade.getInstance().trackShareIconShow()
            topBar.setTopRightIcon(R.drawable.ic_share, this)
        }

        customTitleBinding = LayoutCartCustomTitleBinding.inflate(layoutInflater)
        topBar.setCustomView(customTitleBinding.root, false, null)
        topBar.binding.thirdIcon.setOnClickListener(this)
        topBar.binding.ninthIcon.setOnClickListener(this)
        customTitleBinding.secondText.setOnClickListener(this)
        customTitleBinding.firstText.setTextOrResource("static.common.edit", R.string.static_common_edit).refreshText()
        customTitleBinding.secondText.setTextOrResource("static.common.ok", R.string.static_common_ok)
        topBar.binding.topBarDivider.visibility = View.GONE
        binding.fourthRow.setOnClickListener(this)
        binding.selectAllCheckBox.setOnClickListener(this)
        topBar.binding.firstIcon.setOnClickListener {
            onBackClicked(this, it)
        }
    }
    /**
     * Rebuilds the payment, secure, free-return and customer-service items in paymentContainer
     * each time it is called, so repeated calls do not stack views. Free return appears only when
     * cartInfo.freeReturn is true, and customer service only for logged-in users.
     */
    fun showPaymentSecureRow() {
        headerBinding?.firstRow?.visibility = View.VISIBLE
        headerBinding?.divider?.visibility = View.GONE
        headerBinding?.secondRow?.visibility = View.VISIBLE
        headerBinding?.thirdRow?.visibility = View.GONE

        val isFreeReturnVisible = presenter?.cartInfo?.freeReturn == true
        val visibleCount = if (isFreeReturnVisible) 3 else 2
        val totalVisibleCount = if (UserSession.getInstance().isLoggedIn) visibleCount + 1 else visibleCount
        // Up to three items share the screen width; more items get a fixed width
        val itemWidth = if (totalVisibleCount <= 3) {
            // For example, a 1080 px screen at 3 px per dp with three items has two 8 dp gaps (48
            // px) and 24 dp margins (72 px), so each item is (1080 − 48 − 72) / 3 = 320 px. Four
            // items use a fixed 96 dp, which is 288 px at that density.
            val screenWidth = ScreenUtils.getScreenWidth(this)
            val dividerWidth = AppUtils.dpToPx(8f) * (totalVisibleCount - 1)

            val totalFixedMargins = AppUtils.dpToPx(24f)

            (screenWidth - dividerWidth - totalFixedMargins) / totalVisibleCount
        } else {
            AppUtils.dpToPx(96f)
        }

        headerBinding?.paymentContainer?.removeAllViews()
        // The first item gets a 12 dp left margin and later items 8 dp. The last item gets a 12 dp
        // right margin: free return when the user is logged out, customer service when logged in.
        val paymentView = ItemPaymentSecureBinding.inflate(LayoutInflater.from(this)).apply {
            // 设置对应的图片和文本
            iconImage.setImageResource(R.drawable.ic_visa)
            messageText.text = TranslationManager.getTranslationOrResource("cart.payment.options", R.string.cart_payment_options)
        }
        headerBinding?.paymentContainer?.addView(paymentView.root)

        val paymentParams = paymentView.root.layoutParams
        paymentParams.width = itemWidth
        paymentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        paymentView.root.layoutParams = paymentParams
        (paymentView.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(AppUtils.dpToPx(12f), 0, 0, 0)
        paymentView.root.requestLayout()
        paymentView.root.setOnClickListener {
            onPaymentOptionsClick(this, it)
        }

        val secureView = ItemPaymentSecureBinding.inflate(LayoutInflater.from(this)).apply {
            // 设置对应的图片和文本
            iconImage.setImageResource(R.drawable.ic_secure)
            messageText.text = TranslationManager.getTranslationOrResource("checkout.address.InfoSecurity", R.string.checkout_address_info_security)
        }
        headerBinding?.paymentContainer?.addView(secureView.root)

        val secureParams = secureView.root.layoutParams
        secureParams.width = itemWidth
        secureParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        secureView.root.layoutParams = secureParams
        (secureView.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(AppUtils.dpToPx(8f), 0, 0, 0)
        secureView.root.requestLayout()
        secureView.root.setOnClickListener{
            onInfoSecurityClick(this, it)
        }

        if (isFreeReturnVisible) {
            val freeReturnView = ItemPaymentSecureBinding.inflate(LayoutInflater.from(this)).apply {
                iconImage.setImageResource(R.drawable.ic_return)
                messageText.text = TranslationManager.getTranslationOrResource("cart.Returns.returnName1", R.string.cart_returns_return_name1)
            }
            headerBinding?.paymentContainer?.addView(freeReturnView.root)

            val freeReturnParams = freeReturnView.root.layoutParams
            freeReturnParams.width = itemWidth
            freeReturnParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            freeReturnView.root.layoutParams = freeReturnParams
            (freeReturnView.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(AppUtils.dpToPx(8f), 0, if (!UserSession.getInstance()
                    .isLoggedIn
            ) {
                AppUtils.dpToPx(
                    12f
                )
            } else {
                0
            }, 0)
            freeReturnView.root.requestLayout()
            freeReturnView.root.setOnClickListener {
                onFreeReturnClick(this, it)
            }
        }

        if (UserSession.getInstance().isLoggedIn) {
            val customerServiceView = ItemPaymentSecureBinding.inflate(LayoutInflater.from(this)).apply {
                iconImage.setImageResource(R.drawable.ic_service)
                messageText.text = TranslationManager.getTranslationOrResource("cart.customerservice.reminder", R.string.cart_customerservice_reminder)
            }
            headerBinding?.paymentContainer?.addView(customerServiceView.root)

            val customerServiceParams = customerServiceView.root.layoutParams
            customerServiceParams.width = itemWidth
            customerServiceParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            customerServiceView.root.layoutParams = customerServiceParams
            (customerServiceView.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(AppUtils.dpToPx(8f), 0, AppUtils.dpToPx(12f), 0)
            customerServiceView.root.requestLayout()
            customerServiceView.root.setOnClickListener {
                onCustomerServiceClick(this, it)
            }
        }
    }
    var stateFlag: Boolean = false
    /**
     * Long press on a row. It does nothing while editing, for rows in area type 4, and for type 5
     * rows whose product has invalidType 2. Other type 5 rows open the delete dialog. It always
     * returns true, so the press is consumed.
     */
    override fun onLongClick(adapter: BaseQuickAdapter<CartItem, *>, view: View, position: Int): Boolean {
        if (presenter?.editing == true) return true
        cartAdapter?.getItem(position)?.apply {
            if (areaType == 4) return true
            if (itemType == 5) {
                if (product?.invalidType == 2) return true
                showDeleteDialog(this)
            }
        }
        return true
    }
    /**
     * Rebuilds the secure-payment row first. The pay-methods bar shows only when isShow is true,
     * payAcceptIcons is non-empty and hasShowPayBottomBar is true; every other case hides it.
     */
    fun refreshPayBar(isShow: Boolean) {
        showPaymentSecureRow()
        if (isShow) {
            if (presenter?.cartInfo?.payAcceptIcons != null
                && presenter?.cartInfo?.payAcceptIcons?.isNotEmpty() == true
            ) {
                // 根据 hasShowPayBottomBar 决定是否显示支付方式栏
                if (presenter?.cartInfo?.hasShowPayBottomBar == true) {
                    headerBinding?.payMethodsBar?.visibility = View.VISIBLE
                } else {
                    headerBinding?.payMethodsBar?.visibility = View.GONE
                }
            } else {
                headerBinding?.payMethodsBar?.visibility = View.GONE
            }
        } else {
            headerBinding?.payMethodsBar?.visibility = View.GONE
        }
    }
    /**
     * Slides thirdRow down by its measured height over one second. When the animation ends,
     * onAutoScrollAnimationUpdate schedules autoScrollRunnable.
     */
    fun startSlideAnimation() {

        val animator = ObjectAnimator.ofFloat(
            binding.thirdRow, "translationY",
            0f, binding.thirdRow.measuredHeight.toFloat()
        )
        animator?.duration = 1000

        animator?.start()

        animator.addUpdateListener {
            onAutoScrollAnimationUpdate(this, it)
        }

    }
    /**
     * Updates load-more after a recommendation page arrives. Page 1 enables load-more. A later
     * page at or beyond totalPage finishes and disables it; for example, page 3 of 3 stops paging.
     * Otherwise paging continues. checkingStock records whether more pages remain, and a null bean
     * changes nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showPageInfo(data: PageInfoBean?) {
        val pageInfoBean = data
        if (pageInfoBean != null) {
            if (pageInfoBean.currentPage != 1) {
                val currentPage = pageInfoBean.currentPage
                if (currentPage >= pageInfoBean.totalPage) {
                    binding.cartsRefreshLayout.finishLoadMore()
                    binding.cartsRefreshLayout.setEnableLoadMore(false)
                    checkingStock = false
                    return
                }
                binding.cartsRefreshLayout.finishLoadMore()
                binding.cartsRefreshLayout.setEnableLoadMore(true)
                checkingStock = true
                wishListAdapter?.notifyDataSetChanged()
                return
            }
            binding.cartsRefreshLayout.setEnableLoadMore(true)
            checkingStock = true
            wishListAdapter?.notifyDataSetChanged()
        }
    }
    /**
     * A redeem guide without both itemId and skuId skips the dialog and goes straight to
     * clearCart, which leads to the add-on page or checkout.
     */
    override fun showGuidePointRedeem(bean: GuidePointRedeemBean) {
        if (SafeValues.nonNullString(bean.itemId).isBlank() || SafeValues.nonNullString(bean.skuId).isBlank()){
            clearCart()
        }else{
            showGuidePointRedeemDialog(bean)
        }
    }
    /**
     * Switches the bottom bar and header between edit and normal mode. In edit mode,
     * recommendations are emptied, load-more is disabled and the button label changes. Leaving
     * edit mode restores the recommendations, the checkout label with the normal item count, and
     * load-more from checkingStock. The bottom bar reappears only when SessionState says no
     * address has been selected; onClick's go_pay sets that flag.
     */
    override fun setPayEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            headerBinding?.headerTopView?.visibility = View.GONE
            if (!SessionState.getInstance().isAddressSelected) {
                binding.bottomBar.visibility = View.VISIBLE
            }
            binding.selectAllIcon.setImageResource(R.drawable.sp_product_collect_selected)
            setBannerVisible(false)
            if (presenter?.batchSelectedCount == 0) {
                setCheckoutEnabled(false)
            } else {
                setCheckoutEnabled(true)
            }
            binding.totalText.setTextOrResource("static.common.share", 2131953292).toUpperCaseText()
            binding.totalText.background = ContextCompat.getDrawable(this, R.drawable.sl_cart_create_link_bg)
            binding.totalText.setTextColor(ContextCompat.getColor(this, R.color.c_252525))
            // 编辑状态时 清空推荐
            wishListAdapter?.setItems(ArrayList())
            headerBinding?.recommendTitleView?.visibility = View.GONE
            refreshPayBar(false)
            binding.cartsRefreshLayout.setEnableLoadMore(false)
        } else {
            binding.bottomBar.visibility = View.GONE
            headerBinding?.headerTopView?.visibility = View.VISIBLE
            setBannerVisible(true)

            if (presenter?.getCheckedCartIdCount() == 0) {
                setCheckoutEnabled(false)
            } else {
                setCheckoutEnabled(true)
            }

            // 状态恢复
            if (SafeValues.intOrZero(presenter?.getNormalTotalCount()) > 0) {
                // For example, a normal count of 4 shows the checkout text followed by "(4)". A
                // count of 0 shows the uppercased checkout text alone.
                val check = TranslationManager.getTranslationByKey("static.common.checkoutUpperCase", 2131951882)
                binding.totalText.text = TextUtils.concat(
                    check,
                    "(",
                    presenter?.getNormalTotalCount().toString(),
                    ")"
                )
                binding.totalText.toUpperCaseText()
            } else {
                binding.totalText.text =
                    TranslationManager.getTranslationByKey("static.common.checkoutUpperCase", 2131951882).uppercase(Locale.ROOT)
            }
            binding.totalText.background = ContextCompat.getDrawable(this, R.drawable.sl_cart_create_link_bg)
            binding.totalText.setTextColor(ContextCompat.getColor(this, R.color.c_252525))
            wishListAdapter?.setItems(presenter?.getProductListBeans())
            headerBinding?.recommendTitleView?.visibility = View.VISIBLE
            refreshPayBar(true)
            binding.cartsRefreshLayout.setEnableLoadMore(checkingStock)
        }
        cartAdapter?.setEditMode(isEnabled, isEnabled)
    }
    /**
     * 展示支付方式图标弹窗
     */
    fun showPaymentSecureDialog() {
        val builder = TransInfoDialog.TransInfoBuilder(this)
        val view = DialogCartSecurePaymentBinding.inflate(layoutInflater)

        // A non-scrolling wrap layout for the payment icons, starting at the left edge
        // (justifyContent 0).
        val manager: FlexboxLayoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        manager.flexDirection = 0
        manager.flexWrap = 1
        manager.justifyContent = 0
        view.listItems.layoutManager = manager

        view.listItems.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        view.textNote.text = TranslationManager.getTranslationByKey("cart.payment.options", 2131953401)
        // The icon list shows only when payAcceptIcons has entries; otherwise it is hidden and the
        // dialog keeps its text.
        if (presenter?.cartInfo?.payAcceptIcons != null
            && presenter?.cartInfo?.payAcceptIcons?.isNotEmpty() == true
        ) {
            view.listItems.visibility = View.VISIBLE
            val adapter: BaseQuickAdapter<String, QuickViewHolder> =
                CartAcceptPayMethodIAdapter()
            adapter.submitList(presenter?.cartInfo?.payAcceptIcons)
            view.listItems.adapter = adapter
        } else {
            view.listItems.visibility = View.GONE
        }

        view.textAmount.text = TranslationManager.getTranslationByKey("checkout.address.InfoSecurity", 2131953407)
        view.textTitle.text = TranslationManager.getTranslationByKey("cart.paymentpopup.content", 2131953402)

        builder.setTitle(TranslationManager.getTranslationByKey("cart.paymentpopup.title1", 2131953403)).setCustomView(view.root)
            .setOkText(TranslationManager.getTranslationByKey("point.productDetailReview.get", 2131952203))
            .setOkClickListener { dialog, it ->
                onPopupCancelClicked(builder, dialog, it)
            }.setCancelText("")
        builder.build().show()
    }
    /**
     * 分享弹窗
     */
    override fun showShareDialog(info: PostShare, list:List<String>) {
        // Both the share URL and the QR-code URL are required; without either, nothing is tracked
        // and no picture is built.
        if (info.shareUrl.isNullOrEmpty()) return
        if (info.imgQrCodeUrl.isNullOrEmpty()) return

        TrackingFacade.getInstance()
            .trackBatchSelect(SafeValues.nonNullString(info.cartShareId), list)

        mockCreateShareImage(info)
    }
    /**
     * Opens the redeem-product page with earned points, the empty-data jump URL and the gift
     * product id, each defaulting to an empty string.
     */
    fun openRedeemProduct() {
        RouterManager.getInstance()
            .build("/cider/redeemProduct")
            .withString("user_order_earn_points", SafeValues.nonNullString(presenter?.getEarnedPoints()))
            .withString("empty_data_jump_url", SafeValues.nonNullString(presenter?.noAvailableJumpUrl))
            .withString("redeem_product_id", SafeValues.nonNullString(presenter?.getGiftProductId()))
            .withString("scene_params", "CART")
            .navigation()
    }
    /**
     * Goes to the add-on page when navigateAddOnItem decides to, and otherwise goes straight to
     * checkout.
     */
    fun refreshCartIfNeeded(){
        if (navigateAddOnItem()) return
        checkout()
    }
    var addOnTag = "SHOPPING_CART_ADD_ON"
    /**
     * A null holder leaves the coupon text unchanged. With a discount, the text shows "<symbol>
     * <discount>" in bold. Otherwise available coupons show as a promo count, redeemable coupons
     * show a gold badge and are tracked once, and with neither the text shows a grey not-available
     * label.
     */
    override fun showCoupon(couponData: CouponHolder?) {
        if (couponData != null) {
            if (!TextUtils.isEmpty(couponData.couponDiscount)) {
                val sb = RichTextBuilder.create(couponData.operateSymbol.toString() + "")
                    .bold()
                    .append(" ")
                    .append(couponData.couponDiscount.toString() + "")
                    .bold()
                headerBinding?.couponText?.text = sb.build()
                headerBinding?.couponText?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.c_1E1E1E
                    )
                )
                headerBinding?.couponText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                headerBinding?.couponText?.setTextFont(1)
                headerBinding?.couponText?.background =
                    ContextCompat.getDrawable(this, R.drawable.sl_cart_coupon_ks)

            } else {
                if (SafeValues.intOrZero(couponData.availableCouponNums) > 0) {
                    headerBinding?.couponText?.setTextFont(1)
                    setPromoCount(
                        headerBinding?.couponText, SafeValues.intOrZero(couponData.availableCouponNums)
                    );
                } else if (SafeValues.intOrZero(couponData.availableCouponNums) == 0 && SafeValues.intOrZero(couponData.redeemCouponNumber) > 0) {
                    headerBinding?.couponText?.setTextFont(1)
                    val sb = RichTextBuilder.create("")
                    sb.append(
                        TranslationManager.getStringDynamicOnlyOne("coupon.redeemable.num", 2131953532,
                            couponData.redeemCouponNumber.toString()
                            ).uppercase(Locale.ROOT))
                    headerBinding?.couponText?.text = sb.build()
                    headerBinding?.couponText?.background =
                        ContextCompat.getDrawable(this, R.drawable.bg_bf9a58_r3)
                    headerBinding?.couponText?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.c_6A4B16
                        )
                    )
                    headerBinding?.couponText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    if (!hasReportedRedeem) {
                        TrackingFacade.getInstance().trackVipClick("CART", SafeValues.intOrZero(couponData.redeemCouponNumber))
                        hasReportedRedeem = true
                    }
                } else {
                    headerBinding?.couponText?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.c_6D6E6E
                        )
                    )
                    headerBinding?.couponText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.couponText?.text = TranslationManager.getTranslationByKey("checkout.coupon.notavailable", 2131953482)
                    headerBinding?.couponText?.setTextFont(2)
                    headerBinding?.couponText?.background =
                        ContextCompat.getDrawable(this, R.drawable.sl_cart_coupon_ks)
                }
            }
        }
    }
    /**
     * 加载图片，全部加载完成后回调并隐藏加载视图
     */
    fun loadImageWithCallback(url: String, target: ImageView, width: Int, loadedCount: Int) {
        // Returning false from onResourceReady lets Glide still place the drawable on the target.
        // Only successful loads reach this counter, so the share picture is assembled only after
        // loadedCount successes.
        ImageLoader.loadRoundedWithListener(this, url, target, width, object : NoOpRequestListener<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: GlideTarget<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                imageLoadCount++
                if (imageLoadCount == loadedCount) {
                    onAllImagesLoaded()
                    binding.shareImage.loadingView.visibility = View.GONE
                }
                return false
            }
        })
    }
    var shareLoaded = false
    /**
     * The gift-card discount has priority. Without it, a store-credit discount is shown. With
     * neither, the sum of available store credits and gift cards is shown as a promo count; for
     * example, 2 store credits and 1 gift card show as 3, and 0 shows the not-available label.
     */
    override fun showStoreCreditAndGiftCard(storeCreditHolder: StoreCreditHolder?, giftCardHolder: GiftCardHolder?) {
        var available = 0
        val storeCreditAvailable = SafeValues.intOrZero(storeCreditHolder?.availableStoreCreditNums)
        val giftCardAvailable = SafeValues.intOrZero(giftCardHolder?.availableGiftCardNums)
        available = storeCreditAvailable + giftCardAvailable

        headerBinding?.creditValueText?.setTextFont(1)
        if (giftCardHolder?.giftCardDisCount.isNullOrEmpty()) {
            if (!storeCreditHolder?.storeCreditDiscount.isNullOrEmpty()) {
                val spannableString = RichTextBuilder.create(storeCreditHolder?.operateSymbol.toString())
                    .bold()
                    .append(" ")
                    .append(storeCreditHolder?.storeCreditDiscount.toString())
                    .bold()

                headerBinding?.creditValueText?.text = spannableString.build()
                headerBinding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.dark_32))
                headerBinding?.creditValueText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                headerBinding?.creditValueText?.background = ContextCompat.getDrawable(this, R.mipmap.bg_white_round_60)

                headerBinding?.creditTitleText?.text =
                    TranslationManager.getTranslationOrResource("checkout.couponInfo.storeCredit", R.string.checkout_couponInfo_storeCredit)

            } else {
                headerBinding?.creditTitleText?.text = TranslationManager.getTranslationOrResource(
                    "store.credit.gift.card.balance", R.string.store_credit_gift_card_balance
                )

                if (available > 0) {
                    setPromoCount(headerBinding?.creditValueText, available)
                } else {
                    headerBinding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.gray_A3))
                    headerBinding?.creditValueText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.creditValueText?.setTextFont(2)
                    headerBinding?.creditValueText?.text = TranslationManager.getTranslationOrResource("checkout.balance.notavailable", R.string.checkout_balance_notavailable)
                    headerBinding?.creditValueText?.background = ContextCompat.getDrawable(this, R.mipmap.bg_white_round_60)
                }
            }

        } else {
            val spannableString = RichTextBuilder.create(giftCardHolder?.operateSymbol.toString())
                .bold()
                .append(" ")
                .append(giftCardHolder?.giftCardDisCount.toString())
                .bold()

            headerBinding?.creditValueText?.text = spannableString.build()
            headerBinding?.creditValueText?.setTextColor(ContextCompat.getColor(this, R.color.dark_32))
            headerBinding?.creditValueText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            headerBinding?.creditValueText?.background = ContextCompat.getDrawable(this, R.mipmap.bg_white_round_60)

            headerBinding?.creditTitleText?.text = TranslationManager.getTranslationOrResource("checkout.couponInfo.giftCard", R.string.checkout_couponInfo_giftCard)
        }

        // Shares cartTracked with onResume, so only one of them sends this scroll-top report.
        if (!cartTracked && ScreenUtils.isViewVisible(headerBinding?.creditLayout)) {
            TrackingFacade.getInstance().trackScrollTop("cart")
            cartTracked = true
        }
    }
    /**
     * Hides the points row for a null holder. Otherwise the tab status picks the style: 4 and 3
     * use bold badges with padding, while 0, 2 and any other value use plain grey text. Status 4
     * and the fallback also uppercase the text.
     */
    override fun showPointsProduct(pointsProductHolder: PointsProductHolder?) {
        if (pointsProductHolder == null) {
            headerBinding?.pointsLayout?.visibility = View.GONE

        } else {
            headerBinding?.pointsLayout?.visibility = View.VISIBLE
            headerBinding?.pointsTitleText?.text = TranslationManager.getTranslationOrResource("shoppingbag.redeemables.tab", R.string.shoppingbag_redeemables_tab)
            headerBinding?.pointsTipsText?.text = pointsProductHolder.tabTipsTxt

            when (pointsProductHolder.tabStatus) {
                0 -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, R.color.gray_A3))
                    headerBinding?.pointsTipsText?.background = null
                    headerBinding?.pointsTipsText?.setTextTypeRegular()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.pointsTipsText?.setPadding(0, 0, 0, 0)
                }

                4 -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, 2131099810))
                    headerBinding?.pointsTipsText?.setPadding(8, 2, 8, 2)
                    headerBinding?.pointsTipsText?.background = ContextCompat.getDrawable(mActivity, R.mipmap.bg_peach_10)
                    headerBinding?.pointsTipsText?.setTextTypeBold()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    headerBinding?.pointsTipsText?.toUpperCaseText()
                }

                3 -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, R.color.crimson_BB))
                    headerBinding?.pointsTipsText?.setPadding(8, 2, 8, 2)
                    headerBinding?.pointsTipsText?.background = ContextCompat.getDrawable(mActivity, R.mipmap.bg_peach_ee)
                    headerBinding?.pointsTipsText?.setTextTypeBold()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                }

                2 -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, R.color.gray_A3))
                    headerBinding?.pointsTipsText?.background = null
                    headerBinding?.pointsTipsText?.setTextTypeRegular()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.pointsTipsText?.setPadding(0, 0, 0, 0)
                }

                else -> {
                    headerBinding?.pointsTipsText?.setTextColor(ContextCompat.getColor(this, R.color.gray_A3))
                    headerBinding?.pointsTipsText?.background = null
                    headerBinding?.pointsTipsText?.setTextTypeRegular()
                    headerBinding?.pointsTipsText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    headerBinding?.pointsTipsText?.setPadding(0, 0, 0, 0)
                    headerBinding?.pointsTipsText?.toUpperCaseText()
                }
            }
        }
    }
    /**
     * The same mode switch as setPayEnabled, with other drawables and colours. It also keeps
     * contentLayout visible in both branches and hides or shows the wish-list header instead of
     * the recommend title.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showEmptyState(editState: Boolean) {
        if (editState) {
            binding.selectAllIcon.setImageResource(R.mipmap.ic_ellipse_stroke)
            setBannerVisible(false)
            if (presenter?.batchSelectedCount == 0) {
                setCheckoutEnabled(false)
            } else {
                setCheckoutEnabled(true)
            }
            binding.contentLayout.visibility = View.VISIBLE
            binding.totalText.setTextOrResource("static.common.delete", R.string.static_common_delete).toUpperCaseText()
            binding.totalText.background = ContextCompat.getDrawable(this, R.mipmap.bg_black_margin_20)
            binding.totalText.setTextColor(ContextCompat.getColor(this, R.color.gray_1C))

            wishListAdapter?.items = ArrayList()
            headerBinding?.wishListHeader?.visibility = View.GONE
            refreshPayBar(false)
            binding.cartsRefreshLayout.setEnableLoadMore(false)

        } else {
            setBannerVisible(true)
            if (presenter?.getCheckedCartIdCount() == 0) {
                setCheckoutEnabled(false)
            } else {
                setCheckoutEnabled(true)
            }

            binding.contentLayout.visibility = View.VISIBLE

            if (SafeValues.intOrZero(presenter?.getNormalTotalCount()) > 0) {
                binding.totalText.text = TextUtils.concat(
                    TranslationManager.getTranslationOrResource("static.common.checkoutUpperCase", R.string.static_common_checkoutUpperCase),
                    "(", presenter?.getNormalTotalCount().toString(), ")"
                )
                binding.totalText.toUpperCaseText()
            } else {
                binding.totalText.text = TranslationManager.getTranslationOrResource("static.common.checkoutUpperCase", R.string.static_common_checkoutUpperCase).uppercase(Locale.ROOT)
            }
            binding.totalText.background = ContextCompat.getDrawable(this, R.mipmap.bg_yellow_margin_20)
            binding.totalText.setTextColor(ContextCompat.getColor(this, R.color.green_0E))

            wishListAdapter?.items = presenter?.getProductListBeans()
            headerBinding?.wishListHeader?.visibility = View.VISIBLE
            refreshPayBar(true)
            binding.cartsRefreshLayout.setEnableLoadMore(checkingStock)
        }

        cartAdapter?.setEditMode(editState)
    }
    /**
     * Shows the banner if its conditions allow, then puts thirdRow back in place. The 1 ms
     * animation is effectively an instant reset after startSlideAnimation has moved it.
     */
    fun slideInBottomBar() {
        barAnimated = false
        setBannerVisible(true)
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(
            binding.thirdRow,               // the view to animate
            "translationY",  // property to animate
            binding.thirdRow.measuredHeight.toFloat(), 0f   // values
        )
        animator?.duration = 1L
        animator?.start()
    }
    /**
     * Resets the coupon text, icon and underline to the grey default before each apply-code result
     * is drawn.
     */
    fun applyDefaultCouponStyle() {
        headerBinding?.couponSelectedIcon?.visibility = View.GONE
        headerBinding?.couponText?.background = AppCompatResources.getDrawable(this, R.mipmap.bg_gray_8e_round_100)
        headerBinding?.couponText?.setTextColor(ContextCompat.getColor(this, R.color.gray_8E))
        headerBinding?.couponLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_8E))
    }
    /**
     * Delays refreshCart by 500 ms on mainHandler. onDestroy drops the callback if the activity is
     * gone first.
     */
    fun scheduleDeferredUpdate() {
        mainHandler.postDelayed({ runDeferredUpdate(this) }, 500)
    }
    /**
     * Applies the coupon code carried by the event and reloads the cart list. A missing code is
     * sent as an empty string.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun applyRedeemCouponEvent(redeemCouponEvent: CartEventBus) {
        presenter?.applyPromoCode(SafeValues.nonNullString(redeemCouponEvent.couponCode))
        presenter?.reloadCartList()
    }
    /**
     * Shows the shipping method, and shows "<saved card text>: <card>" only when a card is given.
     * An open summary sheet is then refreshed from the presenter.
     */
    override fun showDialog(shippingMethod: String?, creditCard: String?) {
        binding.shippingText.text = shippingMethod
        if (TextUtils.isEmpty(creditCard)) {
            binding.checkoutText.visibility = View.GONE
            binding.shippingText.setTextColor(ContextCompat.getColor(this, R.color.gray_1C))
        } else {
            binding.checkoutText.visibility = View.VISIBLE
            binding.checkoutText.setTextColor(ContextCompat.getColor(this, R.color.green_OA))
            binding.shippingText.setTextColor(ContextCompat.getColor(this, R.color.dark_32))
            val richText = RichTextBuilder
                .create(TranslationManager.getTranslationOrResource("cart.card.saved", R.string.cart_card_saved))
                .append(": ")

            richText.append(creditCard.toString())

            binding.checkoutText.text = richText.build()
        }

        presenter?.let { summaryDialog?.updateSummary(it) }
    }
    /**
     * The disabled state only dims the button to 40% and stops clicks; the label is not changed
     * here.
     */
    fun setCheckoutEnabled(enabled: Boolean) {
        if (enabled) {
            binding.totalText.alpha = 1f
            binding.totalText.isClickable = true
        } else {
            binding.totalText.alpha = 0.4f
            binding.totalText.isClickable = false
        }
    }
    /**
     * Main redraw after the presenter delivers cart rows. An empty list hides the header extras
     * and leaves edit mode if the custom title was showing. A non-empty list sets the header,
     * banner, pay bar and button state for editing, batch or normal mode. The adapter, the
     * empty-state view and the child click ids are created only on the first call; later calls
     * only submit the list.
     */
    override fun showCartItems(list: List<CartItem>?) {
        if (list != null && list.isEmpty()) {
            topBar.setLeftCustomVisible(true)
            topBar.setSecondaryIconVisible(true)
            if (topBar.isCustomViewVisible) {
                presenter?.toggleEditing()
                topBar.toggleViews(
                    topBar.binding.thirdIcon,
                    topBar.binding.thirdLabel,
                    topBar.binding.seventhIcon,
                    topBar.binding.sixthIcon
                )
            }

            headerBinding?.hideableView?.visibility = View.GONE

            binding.firstRow.visibility = View.GONE
            setBannerVisible(false)
            refreshPayBar(false)
            hasItems = false
        } else {
            topBar.setLeftCustomVisible(true)
            // The select-all box is checked when the checked count equals the total product count.
            binding.selectAllCheckBox.isChecked =
                presenter?.checkedCount == presenter?.totalProductCount
            binding.firstRow.visibility = View.VISIBLE
            setBannerVisible(true)


            if (presenter?.editing == true) {
                topBar.setSecondaryIconVisible(true)
                headerBinding?.hideableView?.visibility = View.GONE
                refreshPayBar(false)
            } else if (presenter?.batchEditing == true) {
                topBar.setSecondaryIconVisible(true)
                headerBinding?.hideableView?.visibility = View.GONE
                refreshPayBar(false)
            } else {
                topBar.setSecondaryIconVisible(false)
                headerBinding?.hideableView?.visibility = View.VISIBLE
                refreshPayBar(true)
            }


            if (presenter?.editing == true) {
                setBannerVisible(false)
                binding.contentLayout.visibility = View.GONE
                if (presenter?.batchSelectedCount == 0) {
                    setCheckoutEnabled(false)
                } else {
                    setCheckoutEnabled(true)
                }
            } else if (presenter?.batchEditing == true) {
                setBannerVisible(false)
                binding.contentLayout.visibility = View.GONE
                if (presenter?.batchSelectedCount == 0) {
                    setCheckoutEnabled(false)
                } else {
                    setCheckoutEnabled(true)
                }
            } else {
                if (presenter?.getCheckedCartIdCount() == 0) {
                    setCheckoutEnabled(false)
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.titleText.visibility = View.GONE
                    binding.cartDeleteIv.visibility = View.GONE
                } else {
                    setCheckoutEnabled(true)
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.titleText.visibility = View.VISIBLE
                    binding.cartDeleteIv.visibility = View.VISIBLE
                }
            }

            hasItems = true
        }

        // First call only: the adapter is created and its listeners are registered once, so later
        // refreshes do not add duplicate listeners.
        if (cartAdapter == null) {
            cartAdapter = CartAdapter()
            cartAdapter?.submitList(list)
            cartAdapter?.setPreOrderInfo(presenter?.cartInfo?.preOrderInfo)
            headerBinding?.recyclerView?.adapter = cartAdapter

            val noItemBinding = LayoutNoItemBinding.inflate(layoutInflater)
            noItemBinding.statusView.showEmpty(
                null,
                null,
                null,
                null,
                null,
                TranslationManager.getTranslatedOrDefault(
                    R.string.check_list_to_check_out,
                    R.string.static_common_spice_up_your_look
                )
            ) {
                onGoShoppingClick(this, it)
            }
            cartAdapter?.isStateViewEnable = true
            cartAdapter?.stateView = noItemBinding.root

            cartAdapter?.addOnItemChildClickListener(R.id.iv_checkbox_cart, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_batch_checkbox, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_minus, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_add, this)
            cartAdapter?.addOnItemChildClickListener(R.id.editText_cart, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_select, this)
            cartAdapter?.addOnItemChildClickListener(R.id.stock_status, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_plus_select, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_expand, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_price_revise, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_others_account, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_old_memo, this)
            cartAdapter?.addOnItemChildClickListener(R.id.btnWriteMemo, this)
            cartAdapter?.addOnItemChildClickListener(R.id.iv_enter_memo_icon,this)


            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_checkbox_cart, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_batch_checkbox, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_minus, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_add, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.editText_cart, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_select, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.stock_status, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_plus_select, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_expand, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_price_revise, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_others_account, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_old_memo, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.btnWriteMemo, this)
            cartAdapter?.addOnItemChildLongClickListener(R.id.iv_enter_memo_icon,this)

            cartAdapter?.setOnItemClickListener(this)
            cartAdapter?.setOnItemLongClickListener(this)
        } else {
            val preOrderInfo = presenter?.cartInfo?.preOrderInfo
            cartAdapter?.setPreOrderInfo(preOrderInfo)
            cartAdapter?.submitList(list)
        }

        loadingDialog?.hide()

        // The guided-login view is hidden first and then shown again only if the experiment holder
        // asks for it, so a null holder leaves it hidden. A recommended coupon needs
        // hasRecommendCoupon and a couponId that is neither empty nor "0". Its toast appears only
        // while the activity is resumed.
        val abExperiment = presenter?.abExperimentHolder
        headerBinding?.guidedLoginView?.visibility = View.GONE
        abExperiment?.let {
            if (it.hasRecommendCoupon == true) {
                if (!TextUtils.isEmpty(presenter?.couponId)) {
                    if (!TextUtils.equals(presenter?.couponId, "0")) {
                        headerBinding?.recommendCouponView?.visibility = View.VISIBLE
                        headerBinding?.recommendText?.text =
                            TranslationManager.getTranslationByKey(
                                "cart.promoApplication.recommend",
                                R.string.cart_promoApplication_recommend_resource
                            ).uppercase()

                        if (lifecycle.currentState === Lifecycle.State.RESUMED) {
                            ToastUtils.showTranslatedToast(
                                "checkout.coupon.bestDiscountMessage",
                                R.string.checkout_coupon_bestDiscountMessage_resource
                            )
                        }
                        // The scrolls are posted so they run after the header list has laid out
                        // and computeVerticalScrollRange returns its real height.
                        if (toPromos) {
                            headerBinding?.recyclerView?.post { scrollPastHeader(this) }
                            toPromos = false
                        } else {
                            headerBinding?.recyclerView?.post { scrollPastHeaderOnce(this) }
                        }
                    } else {
                        headerBinding?.recommendCouponView?.visibility = View.GONE
                    }
                } else {
                    headerBinding?.recommendCouponView?.visibility = View.GONE
                }
            } else {
                headerBinding?.recommendCouponView?.visibility = View.GONE
            }

            it.cartGuidedLogin?.let { guidedLogin ->
                if (guidedLogin.hasGuided == true && !TextUtils.isEmpty(guidedLogin.guidedLoginText)) {
                    headerBinding?.guidedLoginView?.visibility = View.VISIBLE
                    headerBinding?.guidedLoginText?.text = guidedLogin.guidedLoginText
                    headerBinding?.guidedLoginView?.setOnClickListener { onLoginClick(this, it) }
                    headerBinding?.recyclerView?.post { scrollPastHeaderForGuest(this) }
                } else {
                    headerBinding?.guidedLoginView?.visibility = View.GONE
                    headerBinding?.guidedLoginView?.setOnClickListener(null)
                }
            }
        }


        // Bottom label by mode. Batch mode shows the share text, followed by "(n/20)" once
        // something is selected, for example "(3/20)". Editing shows delete. Normal mode shows
        // checkout with the normal item count.
        if (presenter?.batchEditing == true) {
            topBar.setTertiaryIconVisible(true)
            topBar.setSecondaryIconVisible(true)
            binding.fourthRow.visibility = View.VISIBLE

            val hint = presenter?.batchSelectedCount
            val shareString = TranslationManager.getTranslationByKey(
                "static.common.share",
                R.string.static_common_share_resource
            ).uppercase()
            customTitleBinding.firstText.text = shareString
            if (SafeValues.intOrZero(hint) > 0) {
                binding.totalText.text = "$shareString ($hint/20)"
            } else {
                binding.totalText.text = shareString
            }
        } else if (presenter?.editing == true) {
            topBar.setTertiaryIconVisible(true)
            topBar.setSecondaryIconVisible(true)
            binding.fourthRow.visibility = View.VISIBLE
            binding.totalText.setTextOrResource(
                "static.common.delete",
                R.string.static_common_delete_resource
            ).toUpperCaseText()
        } else {
            topBar.setTertiaryIconVisible(list.isNullOrEmpty())
            topBar.setSecondaryIconVisible(list.isNullOrEmpty())
            binding.fourthRow.visibility = View.GONE

            binding.selectAllIcon.setImageResource(R.mipmap.check_box_outline)
            if (SafeValues.intOrZero(presenter?.getNormalTotalCount()) > 0) {
                binding.totalText.text = TextUtils.concat(
                    TranslationManager.getTranslationByKey(
                        "static.common.checkoutUpperCase",
                        R.string.static_common_checkoutUpperCase_resource
                    ),
                    "(",
                    presenter?.getNormalTotalCount().toString(),
                    ")"
                )



                binding.totalText.toUpperCaseText()
            } else {
                binding.totalText.setTextOrResource(
                    "static.common.checkoutUpperCase",
                    R.string.static_common_checkoutUpperCase_resource
                )
                    .toUpperCaseText()
            }
        }

        // Offers the low-stock bubble on every redraw; showBlackBubbleIfNeeded limits it to one
        // per day.
        showBlackBubbleIfNeeded()

        // After a login, batch mode first restores the earlier selection once. When something is
        // selected, the icon shows all selected only if selectedCount equals normalCount, and the
        // label becomes "<share> (selected/20)".
        if (presenter?.batchEditing == true) {
            if (allSelected) {
                allSelected = false
                presenter?.restoreSelectedItems()
            }
            if (SafeValues.intOrZero(presenter?.selectedCount) > 0) {
                if (presenter?.selectedCount == presenter?.normalCount) {
                    binding.selectAllIcon.setImageResource(R.mipmap.icon_checked_bag)
                } else {
                    binding.selectAllIcon.setImageResource(R.mipmap.check_box_outline)
                }
                setCheckoutEnabled(true)

                val selectedCount = presenter?.selectedCount
                val shareString = TranslationManager.getTranslationByKey(
                    "static.common.share",
                    R.string.static_common_share_resource
                ).uppercase()
                binding.totalText.text = "$shareString ($selectedCount/20)"
            }
        }
    }
    /**
     * Sends a single checked-state change for one cart id. businessTracking comes from the first
     * batch-selected product with the same cartIdStr and stays empty when none matches. The same
     * info is then tracked with the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cartChosenChange(event: CartChosenEvent) {
        val state = event.state
        val cartIdStr = event.cartIdStr
        var businessTracking: String? = ""
        val batchSelectedList = presenter?.batchSelectedList
        if (batchSelectedList != null) {
            for (product in batchSelectedList) {
                if (product.cartIdStr == cartIdStr) {
                    businessTracking = product.businessTracking
                    break
                }
            }
        }
        val info = presenter?.buildUpdateCartInfo(businessTracking, cartIdStr, state)
        val updateCartInfos: ArrayList<UpdateCartInfo> = ArrayList()
        if (info != null) updateCartInfos.add(info)
        presenter?.updateCart(cartIdStr, state, updatedItemIds = updateCartInfos)
        TrackingFacade.getInstance().trackOptionToggle(state, info?.businessTracking)
    }
    /**
     * After a language change, reloads the newcomer activities and the first page, then re-applies
     * every header and title text that was set from translations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cartTextChange(translationEvent: TranslationEvent) {
        presenter?.requestNewcomerActivities()
        presenter?.reloadFirstPage()

        setTopBarTitle("cart.title.shoppingBag", R.string.title_shopping_bag)
        headerBinding?.headerTitle?.text = TranslationManager.getTranslatedOrDefault(R.string.my_address, R.string.address)
        headerBinding?.headerTitle?.toUpperCaseText()
        binding.titleText.setText(
            TranslationManager.getTranslationOrResource(
                "static.common.summary",
                R.string.static_common_summary
            )
        )

        headerBinding?.codeInput?.setHint(
            TranslationManager.getTranslationOrResource(
                "coupon.apply.pleaseEnterCode",
                R.string.coupon_apply_pleaseEnterCode
            )
        )
        headerBinding?.applyButton?.text = TranslationManager.getTranslationOrResource(
            "static.common.apply", R.string.static_common_apply
        ).uppercase(Locale.ROOT)

        headerBinding?.creditLabel?.text =
            TranslationManager.getTranslatedOrDefault(R.string.credit_card, R.string.credits_text)

        headerBinding?.balanceLabel?.text =
            TranslationManager.getTranslationOrResource(
                "store.credit.gift.card.balance", R.string.your_balance
            )

    }
    /**
     * Setter named updateAllChosen for JVM callers. allChosen is also the one-shot flag for the
     * expand-view report in onResume.
     */
    @JvmName("updateAllChosen")
    fun setAllChosen(allChosen: Boolean) {
        this.allChosen = allChosen
    }
    /**
     * Shows the exception's message as a short toast.
     */
    override fun showException(re: ResultException) {
        ToastUtils.showShortToast(re.msg)
    }
    /**
     * Handles long presses on child views with the same rules as onLongClick. It always returns
     * true.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<CartItem, *>, view: View, position: Int): Boolean {
        if (presenter?.editing == true) {
            return true
        }
        val item = cartAdapter?.getItem(position)
        // Items in the invalid area never react to a long press
        if (item?.areaType == 4) {
            return true
        }
        if (item != null && item.itemType == 5) {
            if (item.product?.invalidType == 2) {
                return true
            }
            this.showDeleteDialog(item)
        }
        return true
    }
    /**
     * With a product style, the text reads "<product style> / <sku style> (<international>)", with
     * only the separator in grey; for example "Red / M (EU 38)". Without a product style it falls
     * back to "M (EU 38)", or to "M" when the international name is blank.
     */
    fun bindSetStyle(view: TextView, bean: ProductSetBean?) {
        val productStyleName = SafeValues.nonNullString(bean?.productStyleName)
        val skuStyleName = SafeValues.nonNullString(bean?.skuStyleName)
        when {
            bean?.productStyleName.isNullOrBlank() -> {
                when {
                    bean?.internationalSkuStyleName.isNullOrBlank() -> {
                        view.setText(bean?.skuStyleName)
                    }

                    else -> {
                        val concat = TextUtils.concat(
                            bean?.skuStyleName,
                            " (", bean?.internationalSkuStyleName, ")"
                        )
                        view.setText(concat)
                    }
                }
            }

            else -> {
                val builder = RichTextBuilder.create("")
                    .append(productStyleName)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))
                    .append(" / ")
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.gray6))
                    .append(skuStyleName)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))

                if (!bean?.internationalSkuStyleName.isNullOrBlank()) {
                    builder.append(" (${SafeValues.nonNullString(bean?.internationalSkuStyleName)})")
                        .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))
                }

                view.text = builder.build()
            }
        }
    }
    /**
     * Same layout as bindSetStyle, but reads the style names from a cart Product instead of a set
     * entry.
     */
    fun bindProductStyle(view: TextView, bean: Product?) {
        val productStyleName = SafeValues.nonNullString(bean?.productStyleName)
        val skuStyleName = SafeValues.nonNullString(bean?.skuStyleName)

        when {
            bean?.productStyleName.isNullOrBlank() -> {
                when {
                    bean?.internationalSkuStyleName.isNullOrBlank() -> {
                        view.setText(bean?.skuStyleName)
                    }

                    else -> {
                        val s = TextUtils.concat(
                            bean?.skuStyleName,
                            " (", bean?.internationalSkuStyleName, ")"
                        )

                        view.setText(s)
                    }
                }
            }

            else -> {
                val builder = RichTextBuilder.create("")
                    .append(productStyleName)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))
                    .append(" / ")
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.gray6))
                    .append(skuStyleName)
                    .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))

                if (!bean?.internationalSkuStyleName.isNullOrBlank()) {
                    builder.append(" (${SafeValues.nonNullString(bean?.internationalSkuStyleName)})")
                        .setForegroundColor(ContextCompat.getColor(mActivity, R.color.text_black))
                }
                view.text = builder.build()
            }
        }
    }
    /**
     * Applies the result of a typed code by its type. COUPON needs a couponId that parses as a
     * positive Int. STORE_CREDIT and GIFT_CARD need a cardCode. On success the keyboard is hidden,
     * a message is shown and the cart reloads. With a fail reason the failure style is shown, the
     * typed text and reason go to the presenter, and the matching dialog opens. A null bean does
     * nothing.
     */
    override fun showApplyCodeResult(bean: ApplyCodeBean?) {
        if (Objects.nonNull(bean)) {
            this.applyDefaultCouponStyle()
            if (TextUtils.equals(bean!!.type, "COUPON")) {
                // couponId must parse as an Int here; for example "120" passes and "0" falls to
                // the failure style.
                if (!TextUtils.isEmpty(bean.couponId) && SafeValues.intOrZero(
                        bean.couponId?.toInt()
                    ) > 0
                ) {
                    if (TextUtils.isEmpty(bean.applyFailReason)) {
                        val couponId = bean.couponId
                        if (Objects.nonNull(couponId)) {
                            AppUtils.hideKeyboardIfActive(this)
                            presenter?.showCouponMessage(couponId!!)
                            presenter?.reloadCartList()
                        }
                    } else {
                        this.showApplyFailure(bean)
                        val couponText: String = headerBinding?.codeInput?.text.toString().trim()
                        presenter?.setUserInputTips(couponText, bean.applyFailReason)
                        presenter?.showCouponDialog(this, "cart",true)
                    }
                } else {
                    this.showApplyFailure(bean)
                }
            } else if (TextUtils.equals(bean.type, "STORE_CREDIT")) {
                if (!TextUtils.isEmpty(bean.cardCode)) {
                    if (TextUtils.isEmpty(bean.applyFailReason)) {
                        val cardCode = bean.cardCode
                        if (Objects.nonNull(cardCode)) {
                            AppUtils.hideKeyboardIfActive(this)
                            presenter?.showBalanceMessage(cardCode!!)
                            presenter?.reloadCartList()
                        }
                    } else {
                        this.showApplyFailure(bean)
                        val userInput = headerBinding?.codeInput?.text.toString().trim()
                        bean.applyFailReason?.let { presenter?.setUserInputTips(userInput, it) }
                        presenter?.showCheckoutDialog(this, "cart",true);
                    }
                } else {
                    this.showApplyFailure(bean)
                }
            } else if (TextUtils.equals(bean.type, "GIFT_CARD")) {
                if (!TextUtils.isEmpty(bean.cardCode)) {
                    if (TextUtils.isEmpty(bean.applyFailReason)) {
                        val cardCode = bean.cardCode
                        if (Objects.nonNull(cardCode)) {
                            AppUtils.hideKeyboardIfActive(this)
                            presenter?.showCouponError(cardCode!!)
                            presenter?.reloadCartList()
                        }
                    } else {
                        this.showApplyFailure(bean)
                        val userInput = headerBinding?.codeInput?.text.toString().trim()
                        bean.applyFailReason?.let { presenter?.setUserInputTips(userInput, it) }
                        presenter?.showCheckoutDialog(this, "cart",true);
                    }
                } else {
                    this.showApplyFailure(bean)
                }
            } else if (!TextUtils.isEmpty(bean.applyFailReason)) {
                this.showApplyFailure(bean)
            } else {
                headerBinding?.applyFailLayout?.visibility = View.GONE
            }
        }
    }
    override fun getIsAppStartRouter(): String? {
        return isAppStartRouter
    }
    public override fun initStagEventInfo() {
        super.initStagEventInfo()

    }
    /**
     * The redeem-guide dialog asked to continue, so checkout runs with its usual login and points
     * checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun guidePointRedeemDialogToCheckout(event: GuidePointRedeemEvent) {
        checkout()
    }
    override fun showToast(s: String?) {
        ToastUtils.showShortToast(s)
    }
    /**
     * The message is not shown; only the generic loading indicator appears.
     */
    override fun showProgress(message: String?) {
        showLoading()
    }
    override fun hideProgress() {
        hideLoading()
    }
    /**
     * Redraws one row only when the header list is idle and not computing layout. Changing an item
     * while RecyclerView is laying out is not allowed, so a busy list skips the update.
     */
    override fun showItemCount(position: Int) {
        if (headerBinding?.cartRecyclerView != null) {
            if ((headerBinding?.cartRecyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) and
                (headerBinding?.cartRecyclerView?.isComputingLayout == false)
            ) {
                cartAdapter?.notifyItemChanged(position)
            }
        }
    }
    /**
     * Select-all for batch sharing, counting only type 5 rows below area type 4 (a null area
     * counts as 0). When everything is already selected it clears all of them. With none selected
     * it selects all. With some selected it adds the unchecked ones. selectedCount is then set to
     * 0 or to normalCount, and the share label shows "(n/20)" or plain share text.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshSelectAll() {
        val list = cartAdapter?.items
        if (presenter?.selectedCount == presenter?.normalCount) {
            if (!list.isNullOrEmpty()) {
                for (item in list) {
                    if (item.itemType == 5 && SafeValues.intOrZero(item.areaType) < 4) {
                        item.product?.editChecked = false
                    }
                }
            }
            presenter?.selectedProducts?.clear()
            binding.selectAllIcon.setImageResource(R.drawable.uncheck)
            this.setCheckoutEnabled(false)
            presenter?.selectedCount = 0
        } else {
            if (presenter?.selectedCount == 0) {
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        if (item.itemType == 5 && SafeValues.intOrZero(item.areaType) < 4) {
                            item.product?.editChecked = true
                            presenter?.addProduct(item.product)
                        }
                    }
                }
                binding.selectAllIcon.setImageResource(R.drawable.checked)
                this.setCheckoutEnabled(true)
                presenter?.selectedCount = SafeValues.intOrZero(presenter?.normalCount)
            } else {
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        if (item.itemType == 5 && SafeValues.intOrZero(item.areaType) < 4) {
                            if (item.product?.editChecked != true) {
                                item.product?.editChecked = true
                                presenter?.addProduct(item.product)
                            }
                        }
                    }
                }
                binding.selectAllIcon.setImageResource(R.drawable.checked)
                this.setCheckoutEnabled(true)
                presenter?.selectedCount = SafeValues.intOrZero(presenter?.normalCount)
            }
        }
        cartAdapter?.notifyDataSetChanged()
        if (presenter?.selectedCount == 0) {
            this.setCheckoutEnabled(false)
            binding.totalText.setTextOrResource(
                "static.common.share", R.string.static_common_share
            ).toUpperCaseText()
        } else {
            this.setCheckoutEnabled(true)
            val selectedCount = presenter?.selectedCount
            binding.totalText.text =
                TranslationManager.getTranslationOrResource(
                    "static.common.share",
                    R.string.static_common_share
                )
                    .uppercase(Locale.ROOT) + " " + "($selectedCount/20)"
        }
    }
    /**
     * Stores the split choice on the presenter, then clicks the bottom button with checkoutPending
     * set. onCheckoutButtonClicked sees the flag and calls checkout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doNextCheckoutAction(actionExcludeSplit: BooleanHolder) {
        presenter?.setExcludeSpecialItems(SafeValues.booleanOrFalse(actionExcludeSplit.flag))
        checkoutPending = true
        binding.totalText.performClick()
    }
    /**
     * Opens the add-more promotion sheet for the tapped promotion row and styles its navigation
     * bar. Dismissing it runs onAddMoreDialogDismiss, which clears the field.
     */
    fun showAddMorePromotion(item: CartItem) {
        addMorePromotionDialog = AddMorePromotionDialog(this, R.style.BottomDialogTheme)
        addMorePromotionDialog!!.setCartItem(item)
        addMorePromotionDialog?.setOnDismissListener { di: DialogInterface? ->
            onAddMoreDialogDismiss(this, di)
        }
        addMorePromotionDialog?.show()

        ImmersionBar.with(this, addMorePromotionDialog!!).navigationBarColor(R.color.gray).navigationBarDarkIcon(true).init()
    }
    /**
     * The Snackbar is anchored above totalText, with a transparent background and the black tip
     * layout added on top. It is built once, and each call only sets a new random reminder and
     * shows it again.
     */
    @SuppressLint("RestrictedApi")
    fun showLowStockBubble() {
        if (snackbar == null) {
            snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG)
            snackbar?.setAnchorView(binding.totalText)
            snackbar?.view?.setBackgroundColor(Color.TRANSPARENT)
            snackbar?.setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
            val snackbarView = snackbar?.view as Snackbar.SnackbarLayout
            val binding = ViewBlackPopupTipBinding.inflate(layoutInflater)
            blackPopupTipBinding = binding
            snackbarView.addView(binding.root)
        }
        blackPopupTipBinding?.tipText?.text = getLowStockReminder()
        snackbar?.show()
    }
    /**
     * Returns true after opening the add-on page, and false to let the caller continue to
     * checkout. It navigates when forceAddItem is true and more than 24 h (86,400,000 ms) have
     * passed since the stored time, or when the new-user gift popup flag is true and special items
     * are not excluded. For example, forceAddItem with the last visit 30 h ago navigates, but 2 h
     * ago it falls through to the gift check. The current time is stored after each navigation.
     */
    fun navigateAddOnItem() : Boolean {
        val forceAddItem = presenter?.cartInfo?.forceAddItem
        val currentTime =  System.currentTimeMillis()
        val isFrequencyLimited = (currentTime - MMKVSettingHelper.getInstance().cartGatherTodayDate) > (24 * 3600 * 1000)
        val showNewUserGiftPopWindow = presenter?.cartInfo?.showNewUserGiftPopWindow
        if (true != forceAddItem || !isFrequencyLimited) {
            if (showNewUserGiftPopWindow != true || presenter?.isExcludeSpecialItems() != false) return false
        }
        SessionState.getInstance().orderFees = presenter?.orderFees
        SessionState.getInstance().selectedItemIds = presenter?.summaryImageUrls
        SessionState.getInstance().summaryImages = presenter?.buildSummaryImages()
        val productList = presenter?.getAddOnProducts()
        presenter?.batchSelectedList = productList
        val cartAddOnItem = presenter?.cartInfo?.v1AddOnItem
        val addOnMinPrice = cartAddOnItem?.addOnMinPrice
        val addOnMaxPrice = cartAddOnItem?.addOnMaxPrice
        val slidePriceIds = if(addOnMinPrice.isNullOrEmpty() ||
                addOnMaxPrice.isNullOrEmpty()) "" else "$addOnMinPrice,$addOnMaxPrice"
        RouterManager.getInstance().build("/product/addOnItem")
            .withString("addOnItemType", "SHIPPING")
            .withString("collectionId", couponCode)
            .withBoolean("showPriceBar", hasPendingRefresh)
            .withBoolean("showNewUserGiftMakeUpPopover", false)
            .withString("scene", scene)
            .withBoolean("showCartList", firstLoad)
            .withString("click_source", "checkout_source")
            .withString("slidePriceId", slidePriceIds)
            .withParcelableArrayList("product/list", productList)
            .navigation()
        MMKVSettingHelper.getInstance().cartGatherTodayDate = currentTime
        return true
    }
    /**
     * Limits the low-stock bubble to one show per calendar day. A new date string resets the count
     * to 0 and stores the date at once. The same date with a count below 1 still allows a show.
     * The show and the count increment are posted to totalText, so they run after the current
     * layout pass.
     */
    fun showBlackBubbleIfNeeded() {
        //控制购物车黑色气泡每天的展示次数
        val showCount = Ref.IntRef()
        showCount.element = MMKVSettingHelper.getInstance().getInt2("cart_black_bubble_low_stock", 0)
        val currentDate = TimeUtils.formatDateCompact(System.currentTimeMillis());
        val todayDate = MMKVSettingHelper.getInstance().cartBlackBubbleLastDate;
        val frequencyLimit = if (!TextUtils.equals(currentDate, todayDate)) {
            MMKVSettingHelper.getInstance().cartBlackBubbleLastDate = currentDate
            showCount.element = 0
            true
        } else if (TextUtils.equals(currentDate, todayDate) && showCount.element < 1) {
            true
        } else {
            false
        }
        binding.totalText.post {
            if (frequencyLimit) {
                showLowStockBubble()
                showCount.element++
                MMKVSettingHelper.getInstance().putInt("cart_black_bubble_low_stock", showCount.element)
            }
        }
    }
    /**
     * Runs only on a successful login. It first applies a pending removal stored by
     * confirmRemoveItem, sets allSelected so batch selection is restored on the next redraw,
     * reloads the cart, and polls the request queue until empty, running each queued action in
     * order. Newcomer activities are requested whether or not login succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        if (event.isSuccess) { //登录成功，继续未登录之前的操作
            if (pendingId != null) {
                val product = selectedProduct
                if (product != null) {
                    presenter?.removeSelectedItems(arrayListOf(product))
                }
                pendingId = null
                selectedProduct = null
            }
            allSelected = true
            presenter?.loadCart()
            while (SessionState.getInstance().requestQueue.isNotEmpty()) {
                SessionState.getInstance().requestQueue.poll()?.run()
            }
        }
        presenter?.requestNewcomerActivities()
    }
    /**
     * Back press without a leave-cart popup, or with no normal items, finishes at once. Otherwise
     * the popup shows once per calendar date string, and any later back press that day finishes
     * directly.
     */
    fun handleExit() {
        val cartInfo = presenter?.cartInfo
        val leaveCartPopUpWindow = cartInfo != null && cartInfo.leaveCartPopUpWindow != null
        if (!leaveCartPopUpWindow ||
            SafeValues.intOrZero(presenter?.getNormalCartCount()) <= 0) {
            finish()
            return
        }
        val currentDate = TimeUtils.formatDateCompact(System.currentTimeMillis());
        val todayDate = MMKVSettingHelper.getInstance().cartInterceptLastDate;
        if (!TextUtils.equals(currentDate, todayDate)) {
            showLeaveCartDialog()
            MMKVSettingHelper.getInstance().cartInterceptLastDate = currentDate
        } else {
            finish()
        }
    }
    /**
     * 生成购物车分享图片
     */
    fun mockCreateShareImage(share: PostShare) {
        // Builds the off-screen share picture from the selected products. Counters are reset first
        // so loads from an earlier share cannot complete this one. An empty selection stops here
        // without opening any share sheet.
        this.postShare = share
        cartItemCount = 0
        imageLoadCount = 0
        val cartCategories = presenter?.selectedProducts
        if (cartCategories.isNullOrEmpty()) return
        val size = SafeValues.intOrZero(cartCategories?.size)
        binding.shareImage.shareContentLayout.visibility = View.INVISIBLE
        binding.shareImage.tvShareTitle.text = share.shareTitle
        binding.shareImage.tvShareImgText.text = share.shareImgText
        // Background source by count: up to 4 uses the last product, up to 8 uses the fourth, and
        // more uses the ninth. For example, 6 products blur the picture at index 3.
        val formatFirst: String = when {
            size <= 4 -> {
                SafeValues.nonNullString(cartCategories?.last()?.productPic)
            }
            size <= 8 -> {
                SafeValues.nonNullString(cartCategories?.get(3)?.productPic)
            }
            else -> {
                SafeValues.nonNullString(cartCategories?.get(8)?.productPic)
            }
        }
        binding.shareImage.shareContentLayout.visibility = View.INVISIBLE
        ImageLoader.loadWithIntPairTransform(this, ImageUrlUtils.buildResizedUrl(
            formatFirst, 4), binding.shareImage.ivShareBg, 25, 6)
        // The QR code is drawn at 70 dp square; if no bitmap is produced, the QR view is hidden
        // and the rest of the picture is still built.
        val px = DeviceUtils.dpToPx(70f)
        bitmap = QrCodeUtils.createQrCodeBitmap(share.imgQrCodeUrl, px, px)
        if (null != bitmap) {
            binding.shareImage.ivQrCode.visibility = View.VISIBLE
            binding.shareImage.ivQrCode.setImageBitmap(bitmap)
        } else {
            binding.shareImage.ivQrCode.visibility = View.GONE
        }
        // One to three products fill matching single, double or triple layouts and pass size as
        // the number of loads to wait for. For example, two products finish after the second
        // successful load.
        if (size == 1) { //单张图
            binding.shareImage.ivSinglePic.visibility = View.VISIBLE
            binding.shareImage.clTwoPics.visibility = View.GONE
            binding.shareImage.clThreePics.visibility = View.GONE
            binding.shareImage.clFourPics.visibility = View.GONE
            binding.shareImage.rvNinePics.visibility = View.GONE
            val resultUrl = ImageUrlUtils
                .buildWidthRangeUrl(SafeValues.nonNullString(cartCategories?.first()?.productPic),
                    DeviceUtils.dpToPx(180.toFloat()))!!
            loadImageWithCallback(resultUrl,
                binding.shareImage.ivSinglePic,
                DeviceUtils.dpToPx(12f),
                size)
        } else if (size == 2) { //两张图
            binding.shareImage.ivSinglePic.visibility = View.GONE
            binding.shareImage.clTwoPics.visibility = View.VISIBLE
            binding.shareImage.clThreePics.visibility = View.GONE
            binding.shareImage.clFourPics.visibility = View.GONE
            binding.shareImage.rvNinePics.visibility = View.GONE

            var resultUrl = ImageUrlUtils
                .buildResizedUrl(SafeValues.nonNullString(cartCategories?.first()?.productPic),
                    4)
            loadImageWithCallback(resultUrl,
                binding.shareImage.ivTwoPicsOne,
                DeviceUtils.dpToPx(8f),
                size)

            resultUrl = ImageUrlUtils
                .buildResizedUrl(SafeValues.nonNullString(cartCategories?.get(1)?.productPic),
                    4)
            loadImageWithCallback(resultUrl,
                binding.shareImage.ivTwoPicsTwo,
                DeviceUtils.dpToPx(8f),
                size)
        } else if (size == 3) { //三张图
            binding.shareImage.ivSinglePic.visibility = View.GONE
            binding.shareImage.clTwoPics.visibility = View.GONE
            binding.shareImage.clThreePics.visibility = View.VISIBLE
            binding.shareImage.clFourPics.visibility = View.GONE
            binding.shareImage.rvNinePics.visibility = View.GONE

            var resultUrl = ImageUrlUtils
                .buildResizedUrl(SafeValues.nonNullString(cartCategories?.first()?.productPic),
                    4)
            loadImageWithCallback(resultUrl,
                binding.shareImage.ivThreePicsOne,
                DeviceUtils.dpToPx(8f),
                size)
            resultUrl = ImageUrlUtils
                .buildResizedUrl(SafeValues.nonNullString(cartCategories?.get(1)?.productPic),
                    4)
            loadImageWithCallback(resultUrl,
                binding.shareImage.ivThreePicsTwo,
                DeviceUtils.dpToPx(8f),
                size)
            resultUrl = ImageUrlUtils
                .buildResizedUrl(SafeValues.nonNullString(cartCategories?.get(2)?.productPic),
                    4)
            loadImageWithCallback(resultUrl,
                binding.shareImage.ivThreePicsThree,
                DeviceUtils.dpToPx(8f),
                size)
        } else if (size in 4..8) { //四到八张图
            // Four to eight products show only the first four pictures, loaded from their raw
            // URLs, and wait for four loads regardless of size.
            binding.shareImage.ivSinglePic.visibility = View.GONE
            binding.shareImage.clTwoPics.visibility = View.GONE
            binding.shareImage.clThreePics.visibility = View.GONE
            binding.shareImage.clFourPics.visibility = View.VISIBLE
            binding.shareImage.rvNinePics.visibility = View.GONE

            val product1 = SafeValues.nonNullString(cartCategories?.first()?.productPic)
            loadImageWithCallback(
                product1,
                binding.shareImage.ivFourPicsOne,
                DeviceUtils.dpToPx(8f),
                4
            )
            val product2 = SafeValues.nonNullString(cartCategories?.get(1)?.productPic)
            loadImageWithCallback(
                product2,
                binding.shareImage.ivFourPicsTwo,
                DeviceUtils.dpToPx(8f),
                4
            )
            val product3 = SafeValues.nonNullString(cartCategories?.get(2)?.productPic)
            loadImageWithCallback(
                product3,
                binding.shareImage.ivFourPicsThree,
                DeviceUtils.dpToPx(8f),
                4
            )
            val product4 = SafeValues.nonNullString(cartCategories?.get(3)?.productPic)
            loadImageWithCallback(
                product4,
                binding.shareImage.ivFourPicsFour,
                DeviceUtils.dpToPx(8f),
                4
            )
        } else { //九张以上的图
            // Nine or more products use a three-column grid of the first nine pictures. This
            // branch waits a fixed 1000 ms instead of counting loads, then opens the share sheet.
            binding.shareImage.ivSinglePic.visibility = View.GONE
            binding.shareImage.clTwoPics.visibility = View.GONE
            binding.shareImage.clThreePics.visibility = View.GONE
            binding.shareImage.clFourPics.visibility = View.GONE
            binding.shareImage.rvNinePics.visibility = View.VISIBLE

            //只取前9张图，超出的数量交给适配器展示
            val stringArrayList = ArrayList<String>()
            for (i in 0..8) {
                stringArrayList.add(SafeValues.nonNullString(cartCategories?.get(i)?.productPic))
            }
            // For example, 12 products give a moreCount of "3". Exactly 9 give an empty string.
            val moreCount = if (size > 9) (size - 9).toString() else ""

            if (null != sharePicturesAdapter) {
                sharePicturesAdapter?.moreCount = moreCount
                sharePicturesAdapter?.submitList(stringArrayList)

            } else {
                binding.shareImage.rvNinePics.layoutManager = GridLayoutManager(this, 3)
                sharePicturesAdapter = SharePicturesAdapter(moreCount)
                sharePicturesAdapter?.submitList(stringArrayList)
                binding.shareImage.rvNinePics.adapter = sharePicturesAdapter
            }
            mainHandler.postDelayed({
                onShareReady(this, share)
            }, 1000)
        }
    }
    /**
     * Shows the add-on banner row only when asked to, when the presenter has add-on content, and
     * when at least one cart line is checked. Any failing condition hides it.
     */
    fun setBannerVisible(isAddOnShow: Boolean) {
        if (!isAddOnShow
            || TextUtils.isEmpty(presenter?.getAddOnContent())
            || SafeValues.intOrZero(presenter?.getCheckedCartIdCount()) <= 0
        ) {
            binding.thirdRow.visibility = View.GONE
        } else  binding.thirdRow.visibility = View.VISIBLE
    }
    /**
     * Marks a pending refresh on the presenter, shows loading, and asks for a FROM_OUT cart
     * update.
     */
    override fun refreshCart() {
        presenter?.pendingRefresh = true
        showLoading()
        presenter?.updateCart(type = "FROM_OUT")
    }
    /**
     * Checkout path for a logged-out user. The button click is queued for replay, the login page
     * opens, and the checkout-button click and product list are reported right away, before login
     * finishes.
     */
    fun submitCheckoutTracking() {
        // Clearing first means that after a successful login, loginQuitResult replays only
        // couponClickActionWrapper. It must be initialised before this call, or accessing the lateinit
        // property throws.
        SessionState.getInstance().requestQueue.clear()
        SessionState.getInstance().requestQueue.add(couponClickActionWrapper)
        RouterHelper.openLoginWithOptions(
            CiderApplication.getApplicationInstance(), false, false, true, false
        )
        // 点击上报公司点位
        val key = CompanyReportPointManager.getInstance()
            .buildCacheKey("1044157", "1084051", "checkout-btn")
        val containKey = CompanyReportPointManager.getInstance()
            .buildContainerKey("1044157", "checkout-btn")
        val extraData = HashMap<String, Any>()
        extraData["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
        extraData["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
        extraData["stagEventInfo"] =
            CompanyReportPointManager.getInstance()
                .buildStrategyString(stagEventMap)

        CompanyReportPointManager.getInstance().reportOrderCheckoutBtnClick(
            key, containKey, extraData
        )
        TrackingFacade.getInstance().trackProductListShow(
            presenter?.stockProducts, presenter?.cartInfo?.totalShouldPay, 0
        )
    }
     /**
      * Confirmation dialog for one row. It shows the product picture, name and style lines. Its
      * positive button runs onDeleteItemConfirm, and its negative button runs confirmRemoveItem.
      */
     fun showDeleteDialog(item: CartItem?) {
        val product = if (item != null) item.product else null

        val inflate = ItemCartProductSimpleBinding.inflate(
            layoutInflater
        )
        val image = inflate.image
        ImageLoader2.loadImage(
            image, this, ImageUrlUtils.buildWidthRangeUrl(
                product?.productPic,
                DeviceUtils.dpToPx((90).toFloat())
            )
        )
        val text2 = inflate.text2
        text2.text = product?.productName
        text2.toUpperCaseText()
        // Set products show the first two entries of productSetSkuList as the upper and lower
        // style lines, so a set is expected to carry at least two entries.
        if (product?.productType == "SET") {
            val productSetBeans: ArrayList<ProductSetBean>? = product.productSetSkuList
            inflate.layout1.visibility = View.GONE
            inflate.layout.visibility = View.VISIBLE
            bindSetStyle(inflate.tvSetUpColorAndSize, productSetBeans?.get(0))
            bindSetStyle(inflate.tvSetDownColorAndSize, productSetBeans?.get(1))
        } else {
            inflate.layout1.visibility = View.VISIBLE
            inflate.layout.visibility = View.GONE
            bindProductStyle(inflate.tvColorAndSize, product)
        }
        val string = TranslationManager.getTranslationByKey(
            "static.common.moveToWishlist",
            R.string.static_common_moveToWishlist
        ).uppercase(Locale.ROOT)

        // points products that are not on sale in the mall get no move-to-wishlist text
        val isPointsProduct = TextUtils.equals("POINTS_PRODUCT", product?.productType)
        // Points products that are not sold in the mall get an empty positive text, which removes
        // the move-to-wishlist label for items that cannot be favoured.
        val desc = if (product != null && !product.saleInMall && isPointsProduct) "" else string

        TransInfoDialog.Builder(this@CartActivity)
            .setTitle(
                TranslationManager.getTranslationByKey(
                    "cart.deleteDialog.title",
                    R.string.cart_deleteDialog_title
                )
            )
            .setContentView(inflate.root)
            .setPositiveText(desc)
            .setPositiveBackground(
                AppCompatResources.getDrawable(con, R.drawable.positive_100dp_ffffff_rd20)
            )
            .setPositiveTextColor(ContextCompat.getColor(this@CartActivity, R.color.primary))
            .setPositiveTextStyle(1)
            .setPositiveClickListener { dialog, view ->
                onDeleteItemConfirm(this@CartActivity, item, product, dialog, view)
            }
            .setNegativeText(
                TranslationManager.getTranslationByKey(
                    "cart.deleteDialog.confirmation",
                    R.string.cart_deleteDialog_confirmation
                ).uppercase(Locale.ROOT)
            )
            .setNegativeTextColor(ContextCompat.getColor(this@CartActivity, R.color.black))
            .setNegativeTextStyle(1)
            .setNegativeBackground(AppCompatResources.getDrawable(this@CartActivity, R.drawable.underline))
            .setCancelBtnListener { dialog, view ->
                confirmRemoveItem(this@CartActivity, item, product, dialog, view)
            }
            .build()
            .show()
    }
    /**
     * For this request code only, the result goes to GoogleSignInHelper. A returned credential
     * triggers a third-party login with the GOOGLE key, and a null credential is sent as an empty
     * string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1048577) {
            GoogleSignInHelper.instance.handleSignInResult(requestCode, resultCode, data,object:GoogleSignInHelper.SignInCallback{
                override fun onCredential(credential: String?) {
                    presenter?.requestThirdLogin(SafeValues.nonNullString(credential),ELoginMethod.GOOGLE.key)
                }

            })
        }
    }
    /**
     * Startup order matters: the presenter is created and observed before initView, which reads
     * from it, and loadCart follows. One-tap Google sign-in starts only for logged-out users and
     * only once, guarded by tokenRequested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FiveStepTracker.instance.addStep("cart")
        initTopBar()
        MMKVSettingHelper.instance.setOpenedCart(true)
        presenter = CartPresenter(this, CartInteractor())
        presenter!!.setReportParams(stagEventMap)
        presenter?.let { lifecycle.addObserver(it) }
        this.initView()
        presenter?.requestNewcomerActivities()
        presenter?.loadCart()
        presenter?.clearCartCache()
        if (!UserSession.instance.isLoggedIn) {
            GoogleSignInHelper.instance?.run {
                if (!tokenRequested) {
                    init(this@CartActivity)
                    beginSignIn()
                    tokenRequested = true
                }
            }
        }
        AnalyticsTracker.instance.trackSkuView("")
    }
    /**
     * Detaches the presenter from the lifecycle and sets it to null so late callbacks do nothing,
     * then releases sign-in, videos, the recommendation adapter, the banner observer and the QR
     * bitmap.
     */
    override fun onDestroy() {
        super.onDestroy()
        FiveStepTracker.instance.removeLastStep("cart")
        presenter?.let {
            lifecycle.removeObserver(it)
            presenter = null
        }
        // Every callback still pending on mainHandler, including the share and auto-scroll ones,
        // is dropped with the activity.
        mainHandler.removeCallbacksAndMessages(null)
        GoogleSignInHelper.instance.clear()
        videoViewManager.releaseParent(this)
        wishListAdapter?.release()
        headerBinding?.loopBanner?.let {
            lifecycle.removeObserver(it)
        }
        bitmap?.recycle()
        bitmap = null
    }
    /**
     * Runs the leave-cart check, then reports the back click.
     */
    override fun onBackPress() {
        handleExit()
        W2("N9SCs7")
    }
    /**
     * Handles the top-bar and bottom-bar views by id. The select-all box checks or unchecks every
     * line and sends an update. Edit and share buttons enter or leave editing. Done toggles
     * selection. Share enters batch mode. The remaining ids open the shop tab or hide the bottom
     * bar.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View?) {
        if (view?.id == R.id.select_all_check_box || view?.id == R.id.select_all) {
            // When all lines are checked, a tap unchecks them and sends a plain update; otherwise
            // it checks them all and sends a batch update.
            if (presenter?.checkedCount == presenter?.totalProductCount) {
                AnalyticsTracker.instance.trackCouponIndex(2)
                binding!!.selectAllCheckBox.isChecked = false
                presenter?.let {
                    it.setAllChecked(false)
                }
                cartAdapter?.notifyDataSetChanged()
                presenter?.let {
                    it.updateCart()
                }
            } else {
                AnalyticsTracker.instance.trackCouponIndex(1)
                binding!!.selectAllCheckBox.isChecked = true
                presenter?.let {
                    it.setAllChecked()
                }
                cartAdapter?.notifyDataSetChanged()

                presenter?.let {
                    it.updateCart(isBatch = true)
                }
            }
        } else if (view?.id == R.id.edit_btn || view?.id == R.id.share_btn) {
            // Edit and exit actions are ignored on an empty cart.
            if (!hasItems) {
                return
            }
            val titleView = topBar.binding.thirdLabel
            topBar.toggleViews(topBar.binding.thirdIcon, titleView, topBar.binding.seventhIcon, topBar.binding.sixthIcon)
            if (view.id == R.id.edit_btn) {
                customTitleBinding.firstText.setTextOrResource("static.common.edit", R.string.static_common_edit).toUpperCaseText()
                presenter?.let {
                    it.toggleEditing()
                }
                topBar.toggleCustomView(true)
                binding!!.contentLayout.visibility = View.GONE
                binding!!.fourthRow.visibility = View.VISIBLE
                AnalyticsTracker.instance.trackPageLeave()
                W2("N2oC8P")
            }
            if (view.id == R.id.share_btn) {
                presenter?.resetSelection()
                if (presenter?.editing == true) {
                    presenter?.toggleEditing()
                }
                if (presenter?.batchEditing == true) {
                    presenter?.toggleBatchMode()
                }
                topBar.toggleCustomView(false)
                binding!!.fourthRow.visibility = View.GONE
                binding!!.contentLayout.visibility = View.VISIBLE
                AnalyticsTracker.instance.trackCartOpen()
                W2("owJUjj")
            }
        } else if (view?.id == R.id.done) {
            // In batch mode, more than 20 normal items cannot all be selected for sharing: 21
            // shows the limit toast, while 20 or fewer go through refreshSelectAll. Outside batch
            // mode the toggle runs, and the report sends 2 when the toggle left every item
            // selected and 1 otherwise.
            if (presenter?.batchEditing == true) {
                var normal = presenter?.normalCount
                if (normal == null) normal = 0

                if (normal > 20) {
                    ToastUtils.showShortToast(
                        TranslationManager.getTranslationByKey(
                            "cart.share.exceed",
                            R.string.cart_share_exceed
                        )
                    )
                    binding!!.selectAllIcon.setImageResource(R.drawable.unsolid_checkbox)
                } else {
                    this.refreshSelectAll()

                    AnalyticsTracker.instance.trackCartSync()
                }
            } else {
                this.toggleSelectAll()
                AnalyticsTracker.instance.trackBadgeCount(
                    (if ((presenter?.batchSelectedCount == presenter?.itemCount)) 2 else 1)
                )
            }
        } else if (view?.id == R.id.share) {
            // Share mode needs items and a login. A logged-out tap only opens the login page, with
            // nothing queued to replay.
            if (!hasItems) {
                return
            }
            if (!UserSession.instance.isLoggedIn) {
                RouterHelper.openLogin(this)
                return
            }
            AnalyticsTracker.instance.trackFeedbackView()
            topBar.toggleViews(topBar.binding.thirdIcon, topBar.binding.thirdLabel, topBar.binding.seventhIcon, topBar.binding.sixthIcon)
            topBar.toggleCustomView(true)
            binding!!.contentLayout.visibility = View.GONE
            binding!!.fourthRow.visibility = View.VISIBLE
            presenter?.toggleBatchMode()
            val translationOrResource = TranslationManager.getTranslationByKey(
                "static.common.share",
                R.string.static_common_share
            ).uppercase(Locale.ROOT)
            customTitleBinding.firstText.text = translationOrResource
            binding!!.totalText.text = translationOrResource
        } else if (view?.id == R.id.item_img) {
            W2("c0Meq5")
            AnalyticsTracker.instance.trackInlineView("cart")
            RouterHelper.openMainTab(2)
        } else if (view?.id == R.id.go_pay) {
            // Setting isAddressSelected keeps setPayEnabled from showing the bottom bar again.
            binding!!.bottomBar.visibility = View.GONE
            SessionState.instance.isAddressSelected = true
        }
    }


    private var hasCheckChanged: Boolean = false
    // Product to add to the wishlist once the user has logged in
    private var pendingAddWishlistProductId: Long? = null
    /**
     * Routes child-view taps of cart rows by view id. It covers expanding or collapsing the folded
     * list, checking lines or selecting them for batch use, changing quantity, deletion and
     * wishlist actions, SKU changes, similar items, re-adding and tips. Most branches read the
     * row's product, which may be null.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<CartItem, *>, view: View, position: Int) {
        val item = cartAdapter?.getItem(position)
        val product = item?.product
        when (view.id) {
            R.id.cl_item -> {
                // The see-all row is the last adapter item, and tapping a row with it present
                // switches between the folded and full list.
                val cartItemList = cartAdapter?.items
                val bottomItem = cartItemList?.last()
                val tempCartItems: MutableList<CartItem>? = presenter?.cartItems
                val finCartItems = ArrayList<CartItem>()
                cartItemList?.let {
                    finCartItems.addAll(it)
                }
                // Expanding: split layout is turned off, and all hidden items from
                // presenter.cartItems are appended. In edit mode their editChecked flags first
                // follow the batch selection, all on when everything is selected and all off when
                // nothing is. The see-all row goes back at the end.
                if (bottomItem?.seeAll == true) {
                    presenter?.setSplitLayout(false)
                    TrackingFacade.getInstance().trackMenuView()
                    bottomItem.seeAll = false
                    // Remove the trailing "see all" row, then any type 5 rows left at the end
                    finCartItems.removeAt(finCartItems.lastIndex)
                    while (finCartItems.last()?.itemType == 5 && finCartItems.last()?.itemType == 5) {
                        finCartItems.removeAt(finCartItems.lastIndex)
                    }
                    if (tempCartItems != null && tempCartItems.isNotEmpty()) {
                        if(presenter?.editing == true){
                            if(presenter?.batchSelectedCount == presenter?.itemCount){
                                for (item in tempCartItems){
                                    item?.product?.editChecked = true
                                }
                            }else if(presenter?.batchSelectedCount ==0){
                                for (item in tempCartItems){
                                    item?.product?.editChecked = false
                                }
                            }
                        }
                        finCartItems.addAll(tempCartItems)
                    }
                } else {
                    // Folding: split layout is turned on, the trailing rows are removed, and only
                    // the first two hidden items come back. For example, five hidden items leave
                    // two visible above the see-all row.
                    presenter?.setSplitLayout(true)
                    TrackingFacade.getInstance().trackAddressView()
                    bottomItem?.seeAll = true
                    finCartItems.removeAt(finCartItems.lastIndex)
                    while (finCartItems.last()?.itemType == 5 && finCartItems.last()?.itemType == 5) {
                        finCartItems.removeAt(finCartItems.lastIndex)
                    }
                    // Only the first two hidden items are shown again
                    tempCartItems?.forEachIndexed { index, cartItem ->
                        if (index < 2) {
                            if(presenter?.editing == true){
                                if(presenter?.batchSelectedCount == presenter?.itemCount){
                                    for (item in tempCartItems){
                                        item?.product?.editChecked = true
                                    }
                                }else if(presenter?.batchSelectedCount ==0){
                                    for (item in tempCartItems){
                                        item?.product?.editChecked = false
                                    }
                                }
                            }
                            finCartItems.add(cartItem)
                        }
                    }
                }
                if (bottomItem != null) {
                    finCartItems.add(bottomItem)
                }
                cartAdapter?.submitList(finCartItems)
            }
            R.id.iv_check_buy -> {
                if(presenter?.editing != true) {
                    if (presenter?.batchEditing != true) {
                        hasCheckChanged = true
                        // Normal mode: checkAction is 2 when the tap unchecks a line and 1 when it
                        // checks. Cart ids containing "-" get an extra linked-item report. The new
                        // state is sent first, then the local flag and counters change and only
                        // this row redraws.
                        val checkAction = if (product?.checked == true) 2 else 1
                        if (SafeValues.stringOrEmpty(product?.cartIdStr).contains("-")) {
                            if (checkAction == 1) {
                                TrackingFacade.getInstance().trackLinkedItemCheck(1)
                            } else {
                                TrackingFacade.getInstance().trackLinkedItemCheck(0)
                            }
                        }
                        TrackingFacade.getInstance().trackSortChange("cart", checkAction)
                        presenter?.updateCart(product?.cartIdStr.toString(), product?.checked != true)
                        if (product?.checked == true) {
                            product.checked = false
                            presenter?.decrementPointsCount()
                        } else {
                            product?.checked = true
                            presenter?.incrementCheckedCount()
                        }
                        cartAdapter?.notifyItemChanged(position)
                        topBar.setSecondaryIconVisible(true)
                        binding.checkBox.isChecked = presenter?.checkedCount == presenter?.totalProductCount
                        return
                    }
                }
                // Batch sharing stops at 20 selections, but only when the tap would add one;
                // unselecting is always allowed.
                if (presenter?.batchEditing == true && product?.editChecked != true) {
                    if (presenter?.selectedCount == 20) {
                        ToastUtils.showShortToast(
                            TranslationManager.getTranslationByKey(
                                "cart.share.exceed",
                                R.string.tw_cart_share_exceed_20
                            )
                        )
                        return
                    }
                }
                // Editing and batch mode flip editChecked and keep the presenter's selection list
                // in step. The bottom label and select-all icon then follow the new counts.
                val action =
                    if (product?.editChecked != true) 1 else 2
                if(presenter?.editing == true)  TrackingFacade.getInstance().trackSortChange("edit",action)
                product?.editChecked = !product?.editChecked!!
                if (product?.editChecked == true) {
                    presenter?.addProduct(product)
                } else {
                    presenter?.removeFromSelection(product)
                }
                cartAdapter?.notifyItemChanged(position)
                if (presenter?.batchEditing == true) {
                    if (presenter?.selectedCount == 0) {
                        setCheckoutEnabled(false)
                        binding.totalText.setTextOrResource("static.common.share",
                            R.string.txt_cart_button_share
                        ).toUpperCaseText();

                    } else {
                        setCheckoutEnabled(true)
                        val num = presenter?.selectedCount
                        val name =
                            TranslationManager.getTranslationByKey("static.common.share",
                                R.string.txt_cart_button_share
                            )
                        binding.totalText.text = name.uppercase(Locale.ROOT) + " (" + num + "/20)"
                    }
                    if (presenter?.selectedCount == presenter?.normalCount) {
                        binding.selectAllIcon.setImageResource(R.drawable.ic_re_checked)
                    } else {
                        binding.selectAllIcon.setImageResource(R.drawable.ic_re_check)
                    }

                } else {
                    if (presenter?.batchSelectedCount == 0) {
                        setCheckoutEnabled(false)
                    } else {
                        setCheckoutEnabled(true)
                    }
                    if (presenter?.itemCount == presenter?.batchSelectedCount) {
                        binding.selectAllIcon.setImageResource(R.drawable.ic_re_checked)
                    } else {
                        binding.selectAllIcon.setImageResource(R.drawable.ic_re_check)
                    }
                }

            }
            // One piece more or less of the line (the minus stops at one; deleting is the long press).
            R.id.iv_minus, R.id.iv_add -> {
                // For example, itemNum 3 with minus sends 2, and itemNum 2 with add sends 3. A
                // null itemNum counts as 0, so add sends 1 and minus sends nothing.
                val num = SafeValues.intOrZero(product?.itemNum) + if (view.id == R.id.iv_add) 1 else -1
                if (product != null && num >= 1) {
                    presenter?.requestRemoveGuard(product.cartIdStr.toString(), product, num.toLong())
                }
            }
            // Opens the multi-item dialog with isDeleteWishList true, which makes it treat the
            // selection as one product's cart id.
            R.id.tv_delete, R.id.ic_delete -> {
                TrackingFacade.getInstance().trackCheckInView()
                showDeleteDialog(true)
            }
            R.id.tv_fastShip -> {
                // The fast-ship tip appears only when the product carries popup text.
                if (!product?.fastShipPopup.isNullOrEmpty()) {
                    TrackingFacade.getInstance().trackBannerTap("cart")
                    CiderDialogManager.getInstance().createTwoLinePopup(
                        view, "", product?.fastShipPopup,
                        AppUtils.dpToPx(240f)
                    )
                }
            }
            R.id.cl_style -> {
                // Rows whose cartIdStr is "-1" do not open product detail.
                if (TextUtils.equals(product?.cartIdStr, "-1")) {
                    return
                }
                if (product != null) {
                    // Points products that are not sold in the mall do not open the detail page
                    if (product.saleInMall || !TextUtils.equals(
                            "POINTS_PRODUCT",
                            product.productType
                        )
                    ) {

                    } else {
                        return
                    }
                }
                // Reports the product click with a 1-based position. For example, adapter position
                // 0 is sent as "1", with the container keyed by "P-" and the product id.
                val origin = "1044157"
                val cachedKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    origin!!,
                    "yOwyXY",
                    (position + 1).toString()
                )
                val containKey = CompanyReportPointManager.getInstance()
                    .buildContainerKey(origin, "P-" + SafeValues.longOrZero(product?.productId))
                val params: HashMap<String?, Any?> = HashMap()
                params["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
                params["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
                params["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
                CompanyReportPointManager.getInstance().reportProductClickScm(
                    cachedKey, containKey, params
                )

                // Detail opens only with a product id. The row's price, tag, list id, list type
                // and title go along so the detail page can open with them.
                if (product != null) {
                    // 跳转详情
                    val productId = product.productId
                    if (productId == null) return
                    val routerParam =
                        RouterManager.getInstance().build("/product/detail").withBoolean(
                            "is_from_product_list", true
                        )
                    routerParam.withString("product_name", SafeValues.stringOrEmpty(product.productName))
                        .withString("product_sale_price", SafeValues.stringOrEmpty(product.salePrice))
                        .withString("product_original_price", SafeValues.stringOrEmpty(product.originalPrice))
                        .withString("product_left_tag", SafeValues.stringOrEmpty(product.leftUpTag))
                        .withLong("pid", productId).withLong("styleId", 0)
                    routerParam.withString("collectionId", product.listId.toString())
                        .withInt("listType", SafeValues.intOrZero(product.listType))
                        .withString("listTitle", product.listTitle)
                    routerParam.navigation()
                }
            }
            R.id.iv_cancel -> {
                // Invalid rows (invalidType 2) that are not still in stock are only deleted, and
                // only when a SKU id exists.
                if (product?.invalidType == 2 && product.stillInStockFlag != true) {
                    if (product != null && product.skuId != null) {
                        presenter?.deleteCartItem(product.cartIdStr.toString(), product)
                    }
                    return
                }

                // A logged-in user with a starred product goes through updateProduct with batch
                // size 2. Otherwise the product goes to removeSelectedItems, and a product_favor
                // upload and an add-to-wishlist event are sent. A logged-out user has the product
                // id stored and the login page opened.
                if (UserSession.getInstance().isLoggedIn) {
                    if (product != null && product.stared == true) {
                        TrackingFacade.getInstance().setBatchSize(2)
                        presenter?.updateProduct(product.productId.toString(), product)
                    } else {
                        TrackingFacade.getInstance().setBatchSize(1)
                        if (product != null) {
                            presenter?.removeSelectedItems(arrayListOf(product))
                        }
                        CompanyReportPointManager.getInstance().uploadProductData(
                            "product_favor",
                            ProductData(
                                MMKVSettingHelper.getInstance().currency, product?.productId.toString(),
                                product?.productName, 1, product?.salePrice
                            )
                        )
                        FacebookEventLogger.logAddToWishlist(
                            this@CartActivity, product?.productId.toString(), product?.salePrice
                        )
                    }
                } else {
                    pendingAddWishlistProductId = product?.productId
                    selectedProduct = product
                    RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                }
            }
            R.id.ll_sku -> {
                // Rows in area type 4 and points products cannot change SKU; other rows open the
                // SKU selector with their current SKU and cart id.
                if (item?.areaType == 4) {
                    return
                }
                if (TextUtils.equals(item?.product?.productType, "POINTS_PRODUCT")) {
                    return
                }
                TrackingFacade.getInstance().trackChangeSku()
                val productId = product?.productId
                if (product != null && productId != null) {
                    RouterHelper.openSkuSelector(
                        SafeValues.longOrZero(product.skuId), 1, 0, productId,
                        SafeValues.longOrZero(product.productStyleId), 3, 2, "cart_change_sku",
                        product.cartIdStr, product.listTitle, product.listSource,
                        product.productName, product.businessTracking, product.productStyleName
                    )
                }
            }
            R.id.ll_product_set_sku -> {
                if (item?.areaType == 4) {
                    return
                }
                if (TextUtils.equals(item?.product?.productType, "POINTS_PRODUCT")) {
                    return
                }
                TrackingFacade.getInstance().trackChangeSku()
                val productId = product?.productId
                if (product != null && productId != null) {
                    // For a set product, every set entry's skuId goes to the set selector as a
                    // string.
                    val skuIds = ArrayList<String>()
                    product.productSetSkuList?.let {
                        for (bean in it) {
                            skuIds.add(bean.skuId.toString())
                        }
                    }
                    RouterHelper.openProductSetSkuSelector(
                        skuIds, 1, 0, productId, SafeValues.longOrZero(product.productStyleId), 3, 2,
                        "cart_change_sku", product.cartIdStr, product.listTitle,
                        product.listSource, product.productName, product.businessTracking
                    )
                }
            }
            R.id.tv_find_similar -> {
                // A product still in stock opens the SKU selector instead of the similar-items
                // page.
                if (product?.stillInStockFlag == true) {
                    val productId = product.productId
                    if (productId != null) {
                        RouterHelper.openSkuSelector(
                            SafeValues.longOrZero(product.skuId), 1, 0, productId,
                            SafeValues.longOrZero(product.productStyleId), 3, 2, "cart_change_sku",
                            product.cartIdStr, product.listTitle, product.listSource,
                            product.productName, product.businessTracking, product.productStyleName
                        )
                    }
                    return
                }
                RouterManager.getInstance().build("/cider/similar")
                    .withString("pid", product?.productId.toString())
                    .withLong("styleId", SafeValues.longOrZero(product?.productStyleId))
                    .navigation()
                TrackingFacade.getInstance().trackFindSimilar()
            }
            R.id.tv_add_bag -> {
                TrackingFacade.getInstance().trackReAddToCart()
                // A row with cartIdStr "-1" is tracked but not re-added, and a plain product needs
                // a SKU id.
                if (TextUtils.equals(product?.cartIdStr, "-1")) {
                    return
                }
                val skuId = product?.skuId
                if (product != null && skuId != null) {
                    presenter?.buildProductCart(product.cartIdStr.toString(), product, skuId)
                }
            }
            R.id.layout_product_set -> {
                TrackingFacade.getInstance().trackReAddToCart()
                if (TextUtils.equals(product?.cartIdStr, "-1")) {
                    return
                }
                if (product != null) presenter?.buildProductSetCart(
                    product.cartIdStr.toString(), product
                )
            }
            // Shows the cart-level pre-order tip in a 200 dp popup anchored to the tapped view.
            R.id.cv_pre_order -> {
                TrackingFacade.getInstance().trackFeedRefresh()
                CiderDialogManager.getInstance().showTwoLinePopup(
                    view, "", presenter?.cartInfo?.preOrderInfo?.preOrderTip,
                    AppUtils.dpToPx(200f)
                )
            }
        }
    }
    private var timestamp: Long? = null
    /**
     * Only videos in the cart list are paused; onResume resumes what was paused here.
     */
    override fun onPause() {
        super.onPause()
        videoViewManager.pauseVisibleVideos(binding.rvCartList)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCartListEvent(countdownFinishedEvent: CountdownFinishedEvent?) {
        // 检查当前生命周期状态
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            // 如果 Activity 正在显示，直接执行 reload
            presenter?.updateCart(type = "FROM_OUT")
        } else {
            // 如果 Activity 在后台，标记为待刷新
            isRefreshing = true
        }

    }
    /**
     * Sends each section's exposure report once when its layout is already on screen at resume. A
     * refresh deferred in the background runs now, and the exclude-special-items choice is reset
     * to false on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (headerBinding?.expandLayout != null) {
            val isRenderd = ScreenUtils.isVisibleOnScreen(headerBinding?.expandLayout)
            if (!allChosen && isRenderd) {
                TrackingFacade.getInstance().trackExpandView()
                allChosen = true
            }
        }
        if (!cartTracked && ScreenUtils.isVisibleOnScreen(headerBinding?.scrollTopLayout)) {
            TrackingFacade.getInstance().trackScrollTop("cart")
            cartTracked = true
        }
        if ((headerBinding?.subscribeLayout != null) && ScreenUtils.isVisibleOnScreen(headerBinding?.subscribeLayout) && !couponApplied) {
            TrackingFacade.getInstance().trackSubscribe("")
            couponApplied = true
        }
        if (isRefreshing) {
            // 请求刷新
            presenter?.updateCart(type = "FROM_OUT")
            isRefreshing = false // 这里置空
        }
        presenter?.setExcludeSpecialItems(false)
        // 恢复暂停的视频
        videoViewManager.resumePausedVideos()
    }
    /**
     * Reports a page view on each start; onStop reports the matching leave with the same cache
     * key.
     */
    override fun onStart() {
        super.onStart()
        //pid: 1044157
        val pid = "1044157"
        val cacheKey =
            CompanyReportPointManager.getInstance().buildCacheKey(pid, "", "")
        CompanyReportPointManager.getInstance().reportPageView(
            cacheKey, "", null
        )
    }
    override fun onStop() {
        super.onStop()
        val pid = "1044157"
        val cacheKey =
            CompanyReportPointManager.getInstance().buildCacheKey(pid, "", "")
        CompanyReportPointManager.getInstance().reportPageLeave(
            cacheKey, "", null
        )

    }
    /**
     * Shows the new-user redeem error toast and then continues to checkout instead of stopping.
     */
    override fun showNoNetwork() {
        //命中兜底弹窗
        ToastUtils.showTranslatedToast(
            "cart.newUserRedeemPopup.errorMsg",
            R.string.cart_newUserRedeemPopup_errorMsg
        )
        checkout()
    }
    /**
     * 点击积分兑换到支付处
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pointRedeemProductClickToCheckout(event: PointRedeemClickToCheckoutEvent) {
        // Clicking the bottom button sends the points-redeem request through the same path as a
        // user tap.
        binding.totalText.performClick()
    }
    /**
     * 积分兑换产品成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pointRedeemProductSuccess(event: PointRedeemSuccessEvent) {
        // A successful points redemption triggers a FROM_OUT cart refresh.
        presenter?.updateCart(type = "FROM_OUT")
    }
    override fun dismissLoading() {
    }
    /**
     * 结算
     */
    fun checkout() {
        // A logged-in user with points products in the cart first syncs coupons, and checkout
        // stops there for now. Otherwise payment starts, and the button click and product list are
        // reported with source 1. A logged-out user goes to the login path in
        // submitCheckoutTracking.
        if (UserSession.getInstance().isLoggedIn) {
            if (!presenter?.getPointsProductCartIds().isNullOrEmpty()) {
                //有积分兑换商品，先校验是否已兑换
                presenter?.syncCartCoupons()
                return
            }
            presenter?.goToPayment()
            //pid: 1044157
            val pid = "1044157"
            val moduleId = "1084051"
            val cacheKey =
                CompanyReportPointManager.getInstance().buildCacheKey(pid, moduleId, "checkout-btn")
            val cacheKey2 =
                CompanyReportPointManager.getInstance()
                    .buildContainerKey(pid, "checkout-btn")
            val params = HashMap<String, Any>()
            params["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
            params["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
            params["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
            CompanyReportPointManager.getInstance()
                .reportOrderCheckoutBtnClick(
                    cacheKey, cacheKey2, params
                )
            TrackingFacade.getInstance()
                .trackProductListShow(presenter?.getStockProducts(), presenter?.cartInfo?.totalShouldPay, 1)
        } else {
            submitCheckoutTracking()
        }
    }
    /**
     * Select-all for edit mode, counting type 5 rows outside area type 4 (a null area counts).
     * When everything is selected it clears all flags and the presenter list. Otherwise it marks
     * every eligible row and adds it to the presenter, only the missing ones if some were already
     * selected. batchSelectedCount ends at 0 or itemCount.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelectAll() {
        val items = cartAdapter?.items
        var j: CartItem
        if (presenter?.batchSelectedCount == presenter?.itemCount) { //全部选择
            //全部未选择
            if (!items.isNullOrEmpty()) {
                for (i in items.indices) {
                    j = items[i]
                    if (j.itemType == 5 && (j.areaType == null || j.areaType != 4)) {
                        j.product?.editChecked = false
                    }
                }
            }
            presenter?.batchSelectedProducts?.clear()
            //重置全选的icon
            binding.selectAllIcon.setImageResource(R.mipmap.unselect)
            setCheckoutEnabled(false)
            presenter?.batchSelectedCount = 0
        } else {
            if (presenter?.batchSelectedCount != 0) {
                // 未全选
                if (!items.isNullOrEmpty()) {
                    for (i in items.indices) {
                        j = items[i]
                        if (j.itemType == 5
                            && (j.areaType == null || j.areaType != 4)
                        ) {
                            val product: Product? = j.product
                            if (product?.editChecked != true) {
                                product?.editChecked = (true)
                                presenter?.addProduct(j.product)
                            }
                        }
                    }
                }
            } else {
                // 全部没选中
                if (!items.isNullOrEmpty()) {
                    for (i in items.indices) {
                        j = items[i]
                        if ((j.itemType == 5
                                    && (j.areaType == null || j.areaType != 4))
                        ) {
                            j.product?.editChecked = (true)
                            presenter?.addProduct(j.product)
                        }
                    }
                }
            }
            //重置全选的icon
            binding.selectAllIcon.setImageResource(R.mipmap.select)
            setCheckoutEnabled(true)
            presenter?.batchSelectedCount = SafeValues.intOrZero(presenter?.itemCount)
        }
        cartAdapter?.notifyDataSetChanged()
    }
    /**
     * 删除或移至收藏的确认弹窗
     */
    fun showDeleteDialog(isDeleteWishList: Boolean) {
        //true代表移除wishList单个product
        isEditMode = isDeleteWishList
        // A guide product is detected when the single selected item is the points product. For one
        // product, its add-on cart id must equal the points product's cart id. For a batch, the
        // one selected item must be a points product not sold in the mall. Such a selection gets
        // no move-to-wishlist text.
        var haveGuideProductInCart = false
        if (isDeleteWishList) {//拿到的是单个product的cartId
            presenter?.let { presenter ->
                if (presenter.getAddOnCartIds()?.size == 1) {
                    val addOnCartId = presenter.getAddOnCartIds()?.get(0)
                    val pointsProductCartId = presenter.pointsProduct?.cartIdStr
                    if (TextUtils.equals(addOnCartId, pointsProductCartId)) {
                        haveGuideProductInCart = true
                    }
                }
            }
        } else {//拿到的是多个product
            presenter?.let { presenter ->
                if (presenter.batchSelectedProducts?.size == 1) {
                    val product = presenter.batchSelectedProducts?.get(0)
                    val isPointProduct = TextUtils.equals(
                        "POINTS_PRODUCT", product?.productType
                    )
                    if (isPointProduct && product != null && !product.saleInMall) {
                        haveGuideProductInCart = true
                    }
                }
            }
        }
        val content =
            if (haveGuideProductInCart) "" else TranslationManager.getTranslationOrResource(
                "static.common.moveToWishlist",
                R.string.static_common_moveToWishlist
            ).uppercase(Locale.ROOT)
        //弹出是否删除的弹窗
        val context = this
        // The cancel button moves the selection to the wishlist, and the positive button deletes
        // it. isDeleteWishList is passed through so tracking and the presenter can tell the
        // single-product case from the batch case.
        TransInfoDialog.TransInfoBuilder(this)
            .setTitle(
                TranslationManager.getTranslationOrResource(
                    "cart.deleteDialog.title",
                    R.string.cart_deleteDialog_title
                )
            )
            .setCancelText(content)
            .setSecondaryIcon(AppCompatResources.getDrawable(con, R.drawable.wish_selected))
            .setCancelTextColor(ContextCompat.getColor(this, R.color.color_999999))
            .setCancelFont(1)
            .setCancelBtnListener { dialog, view -> onMoveToWishlistConfirm(isDeleteWishList, context, dialog, view) }
            .setOkText(
                TranslationManager.getTranslationOrResource(
                    "cart.deleteDialog.confirmation",
                    R.string.cart_deleteDialog_confirmation
                ).uppercase(
                    Locale.ROOT
                )
            )
            .setOkTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setOkFont(1)
            .setPrimaryIcon(AppCompatResources.getDrawable(con, R.drawable.wish_delete))
            .setPositiveClickListener { dialog, view -> onDeleteSelectedConfirm(isDeleteWishList, context, dialog, view) }.build()
            .show()
    }
    override fun remindUserPay(cancelCallback: RemindUserPayBean?) {
    }
    /**
     * Same decision as refreshCartIfNeeded: the add-on page when navigateAddOnItem takes it,
     * otherwise checkout.
     */
    override fun clearCart() {
        if (navigateAddOnItem()) return
        checkout()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCartPageEvent(refreshCartPageEvent: RefreshCartPageEvent) {
        // An external request refreshes the cart with a FROM_OUT update whatever the lifecycle
        // state.
        presenter?.updateCart(type = "FROM_OUT")
    }
    /**
     * Draws the top order-summary banner. Empty label text hides it. Colour strings are parsed
     * only when present. A tap passes needFreshCartPage and paramMap to addMoreClick as the
     * buy-condition type and subtype. Value 0 animates the banner in and hides the add link; any
     * other value stops auto-scroll, resets the bar and shows an underlined add link.
     */
    override fun showOrderSummary(
        topTextColor: String?, topBgColor: String?,
        labelText: String?,
        paramMap: String?,
        needFreshCartPage: Int?,
        color: String?
    ) {
        if (TextUtils.isEmpty(labelText)) {
            setBannerVisible(false)
            return
        }
        if (!TextUtils.isEmpty(topBgColor)) {
            binding.thirdRow.setBackgroundColor(ColorParser.parseColor(topBgColor))
        }

        setBannerVisible(true)
        val context = this
        binding.thirdRow.setOnClickListener { view ->
            onBannerClick(
                needFreshCartPage,
                paramMap,
                context,
                view
            )
        }

        binding.priceText.text = labelText?.uppercase(Locale.ROOT)
        if (!TextUtils.isEmpty(topTextColor)) {
            binding.priceText.setTextColor(ColorParser.parseColor(topTextColor))
        }
        if (needFreshCartPage != null && needFreshCartPage == 0) {
            barAnimated()
            binding.editIcon.visibility = (View.GONE)
            binding.discountText.visibility = (View.GONE)
        } else {
            // autoScrollRunnable is lateinit, so it must be assigned before this branch runs.
            mainHandler.removeCallbacks(autoScrollRunnable)
            slideInBottomBar()
            binding.editIcon.visibility = (View.VISIBLE)
            if (!TextUtils.isEmpty(color)) {
                binding.editIcon.setColorFilter(ColorParser.parseColor(color))
                binding.discountText.setTextColor(ColorParser.parseColor(color))
            }
            binding.discountText.visibility = (View.VISIBLE)
            binding.discountText.setTextByKey(
                "static.common.add", R.string.static_common_add
            )
            binding.discountText.refreshText()
            // 描下边线
            binding.discountText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            binding.discountText.paint.isAntiAlias = true
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCartCouponDialogEvent(event: ShowCartCouponDialogEvent) {
        // Opens the coupon dialog only while a presenter exists.
        if (null != presenter) {
            presenter?.showCouponDialog(this, "cart")
        }
    }
    /**
     * 这里更新购物车产品SKU数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBagNumEvent(shoppingBagEvent: CartUpdatedEvent) {
        // Only clears the presenter's pending callbacks; the cart is not reloaded here.
        presenter?.clearPendingCallbacks()
    }
    /**
     * 这里更新购物车产品SKU数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCartNum(shoppingBagEvent: ShoppingBagEvent) {
        // Defers the refresh to the next onResume instead of reloading now.
        isRefreshing = true
    }
    /**
     * Reports the checkout button under a different container id from checkout(), reports the
     * product list, and starts payment. There is no login or points-product check here.
     */
    override fun navigateToCheckout() {
        val pid = "1044157"
        val moduleId = "1084051"
        val cacheKey =
            CompanyReportPointManager.getInstance().buildCacheKey(pid, moduleId, "checkout-btn")
        val cacheKey2 =
            CompanyReportPointManager.getInstance().buildContainerKey(pid, "Ao9J3g")
        val params = HashMap<String, Any>()
        params["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
        params["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
        params["stagEventInfo"] =
            CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap)
        CompanyReportPointManager.getInstance()
            .reportOrderCheckoutBtnClick(
                cacheKey, cacheKey2, params
            )
        TrackingFacade.getInstance()
            .trackProductListShow(
                presenter?.getStockProducts(),
                presenter?.cartInfo?.totalShouldPay,
                1)
        presenter?.goToPayment()
    }
    /**
     * Shows the points-redeem guide with the bean's title, text, image and button text. The close
     * action continues to checkout, and the main button asks the presenter to switch the line to
     * the guide's item and SKU. A view report is sent when it opens.
     */
    fun showGuidePointRedeemDialog(bean: GuidePointRedeemBean) {
        val dialogBinding = LayoutCartGuideDialogViewBinding.inflate(layoutInflater)
        dialogBinding.text.text = SafeValues.nonNullString(bean.popupWindowContent)
        ImageLoader.loadWithDefaultSize(
            this, ImageUrlUtils.buildWidthRangeUrl(
                bean.popupWindowBackgroundImgUrl,
                AppUtils.dpToPx(100F)
            ), dialogBinding.image
        )
        val context = this
        TransInfoDialog.TransInfoBuilder(this)
            .setTitle(SafeValues.nonNullString(bean.popupWindowTitle))
            .setCustomView(dialogBinding.getRoot())
            .setCloseClickListener { dialog, view ->
                onRedeemGuideCheckoutClick(
                    context,
                    dialog,
                    view
                )
            }
            .setOkText(SafeValues.nonNullString(bean.popupWindowButtonText))
            .setOkFont(1)
            .setOkTextColor(ContextCompat.getColor(this, 2131099847))
            .setPrimaryIcon(AppCompatResources.getDrawable(this, R.drawable.wish_selected))
            .setPositiveClickListener { dialog, view ->
                onRedeemGuideItemClick(
                    context,
                    bean,
                    dialog,
                    view
                )
            }.build()
            .show()

        TrackingFacade.getInstance().trackInboxView()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wishListRefresh(event: FavorEvent?) {
        // Same lifecycle rule as onRefreshCartListEvent: refresh now when resumed, or set
        // isRefreshing for onResume.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            presenter?.updateCart(type = "FROM_OUT")
        } else {
            isRefreshing = true
        }
    }
    /**
     * Logs the failure text, shows it as a toast when present, and refreshes the cart with a
     * FROM_CART update either way.
     */
    override fun showPromoTip(string: String?) {
        Logger2.logLocation("preCheckPointsProduct接口调用失败 -- $string")
        if (!TextUtils.isEmpty(string)) {
            ToastUtils.showShortToast(string)
        }
        presenter?.updateCart(type = "FROM_CART")
    }

    /**
     * Returned by isLoaded; not written in the code here.
     */
    private var loaded = false
    private var pendingRefresh = false
    private var animateOnce = false
    private var popupTipBinding: ViewBlackPopupTipBinding? = null
    private var mTopBannerAdapter: TopBannerLoopAdapter? = null
    private var sourceText: String = ""
    private lateinit var clearCartActionWrapper: ActionWrapper
    /**
     * Builds the looping banner list: a policy-bar entry first when SessionState has policy bars,
     * then the newcomer activities. An empty list hides the banner. The adapter, click handler and
     * lifecycle observer are set up only on the first non-empty call, and later calls just submit
     * the new list.
     */
    override fun showConfig(cartConfigBean: BaseConfigByKeyBean?) {
        val list = mutableListOf<NotificationBean.ListBean>()
        if (!SessionState.getInstance().policyBars.isNullOrEmpty()) {
            val bean = NotificationBean.ListBean()
            bean.isPolicyBar = true
            bean.policyBarList = SessionState.getInstance().policyBars
            list.add(bean)
        }

        cartConfigBean?.let {
            it.cartNewcomerActivities?.let { curtainBean ->
                val dataList = curtainBean.list
                if (dataList != null)
                    list.addAll(dataList)
            }
        }

        if (list.isEmpty()) {
            headerBinding?.loopBanner?.visibility = View.GONE
            return
        } else {
            headerBinding?.loopBanner?.visibility = View.VISIBLE
        }

        mTopBannerAdapter?.let {
            it.submitList(list)
        } ?: run {
            // For example, a 1080 px wide screen gives a banner height of 1080 × 30 / 375 = 86 px
            // after integer division.
            var widthItem = ScreenUtils.getScreenWidth(this)
            val mWidth = widthItem
            // banner height scales with the screen width (30 per 375)
            var mHeight = (widthItem * 30) / 375
            val mWidth2 = mWidth
            val mHeight2 = mHeight
            val height = mHeight2
            mTopBannerAdapter = TopBannerLoopAdapter(this, list, mWidth2, height)
            mTopBannerAdapter?.setTrackingParams("cart", "cart_tips", "", "cart", "top_tips")
            mTopBannerAdapter?.setOnItemClickListener(object :
                BaseQuickAdapter.OnItemClickListener<NotificationBean.ListBean> {
                override fun onClick(
                    adapter: BaseQuickAdapter<NotificationBean.ListBean, *>,
                    view: View,
                    position: Int
                ) {
                    val realItem: NotificationBean.ListBean? =
                        mTopBannerAdapter?.getRealItem(position)
                    // Policy-bar entries and entries without a link are not clickable.
                    if (realItem != null && realItem.isPolicyBar) {
                        return
                    }
                    if (TextUtils.isEmpty(realItem?.linkUrl)) {
                        return
                    }
                    if (!TextUtils.isEmpty(mTopBannerAdapter?.pageName)) {
                        val info = OperationInfo(
                            mTopBannerAdapter?.pageName + "_" + mTopBannerAdapter?.sectionId,
                            realItem?.linkUrl,
                            mTopBannerAdapter?.pageName,
                            position.toString(),
                            mTopBannerAdapter?.sectionId,
                            mTopBannerAdapter?.listTitle,
                            realItem?.content,
                            realItem?.backgroundUrl
                        )
                        // listSource is "<moduleTitle>;<listType>;<position>", for example
                        // "Tips;banner;2". It is set only when both title and type are present.
                        if (!TextUtils.isEmpty(mTopBannerAdapter?.moduleTitle) && !TextUtils.isEmpty(
                                mTopBannerAdapter?.listType
                            )
                        ) {
                            info.listSource =
                                (mTopBannerAdapter?.moduleTitle + ";" + mTopBannerAdapter?.listType + ";" + position)
                        }
                        UrlRouter.getInstance().notifyListeners(this@CartActivity, realItem?.linkUrl, info)
                        TrackingFacade.getInstance().trackOperationEvent(
                            realItem?.linkUrl, info.operationPageTitle, info.operationPosition,
                            info.operationType, info.operationContent, info.operationImage
                        )
                    } else {
                        UrlRouter.getInstance().dispatch(this@CartActivity, realItem?.linkUrl)
                    }
                }
            })

            mTopBannerAdapter?.setTrackingParams("cart", "top_tips", "", "cart", "top_tips")
            headerBinding?.loopBanner?.setAdapter(mTopBannerAdapter)
            headerBinding?.loopBanner?.startLoop()
            headerBinding?.loopBanner?.let {
                lifecycle.addObserver(it)
            }
        }
    }
    fun isLoaded(): Boolean {
        return loaded
    }
    /**
     * Hides the banner, slides thirdRow up from below over one second, and lets onAnimationUpdate
     * clear barAnimated at the end. Once animateOnStart is set, later calls skip all of this.
     */
    fun barAnimated() {
        if (!animateOnStart) {
            setBannerVisible(false)
            val animator = ObjectAnimator.ofFloat(
                binding!!.thirdRow,
                "translationY",
                binding!!.thirdRow.measuredHeight.toFloat(),
                0f
            )
            animator?.duration = 1000
            animator?.start()
            animator.addUpdateListener { onAnimationUpdate(this, it) }
            if (animateOnce) {
                animateOnStart = true
            }
        }
    }
    /**
     * With no warnings, the pay bar is hidden. Otherwise it is rebuilt and the warning strings
     * fill rvPayMethod through the accept-method adapter.
     */
    override fun showWarnings(warnings: ArrayList<String>?) {
        if (warnings == null || warnings.isEmpty()) {
            refreshPayBar(false)
        } else {
            refreshPayBar(true)
            val adapter = CartAcceptPayMethodIAdapter()
            adapter.submitList(warnings)
            headerBinding?.rvPayMethod?.adapter = adapter
        }
    }
    /**
     * Bolds each highlight found in the remaining content, in list order. For example, "Save $5
     * today only" with ["$5", "today"] yields plain "Save ", bold "$5", plain " ", bold "today",
     * then plain " only". A highlight that only appears before an earlier match is not bolded.
     */
    fun buildLeaveCartMessage(vmLeaveCart: LeaveCartPopUpWindowBean?): SpannableFactory.SpannableBuilder {
        var message = vmLeaveCart?.content.toString()
        val factory = SpannableFactory.newBuilder("")
        if (vmLeaveCart != null) {
            val promptList = vmLeaveCart.highlightContentList
            if (!promptList.isNullOrEmpty()) {
                for ((index, prompt) in promptList.withIndex()) {
                    if (message.contains(prompt)) {
                        val index = message.indexOf(prompt)
                        val start: String = message.substring(0, index)
                        factory.setText(start).apply().setText(prompt).bold().apply()
                        message = message.substring(index + prompt.length, message.length)
                    }
                }
            }
        }
        if (message.isNotEmpty()) {
            factory.setText(message).apply()
        }
        return factory
    }
    /**
     * Whole-row taps do something only for item type 4 promotion rows, which open the add-more
     * sheet.
     */
    override fun onClick(adapter: BaseQuickAdapter<CartItem, *>, view: View, position: Int) {
        val item = cartAdapter?.getItem(position)
        if (item != null && item.itemType == 4) {
            TrackingFacade.getInstance().trackPromoClick()
            showAddMorePromotion(item)
        }
    }

    // Members the click handlers and queued actions call by these names.
    var imageLoadCount = 0
    /**
     * Flips the local flag and the presenter's editing mode together.
     */
    fun toggleEditMode() {
        isEditMode = !isEditMode
        presenter?.toggleEditing()
    }
    /** Leaves edit mode (the done tap while editing). */
    fun setEditing() {
        // isEditMode is forced to false while the presenter's editing flag is toggled, which
        // leaves edit mode when it was on.
        isEditMode = false
        presenter?.toggleEditing()
    }
    /** Opens the add-on page for the cart's current add-on condition. */
    fun showAddOnItems() {
        val addOnItem = presenter?.cartInfo?.v1AddOnItem
        addMoreClick(addOnItem?.needAddOnItem, addOnItem?.addOnItemType)
    }
    /** Checkout held back by the split decision (doNextCheckoutAction) goes on. */
    fun continuePendingCheckout() {
        checkout()
    }
    /**
     * Same path as a logged-out checkout in checkout().
     */
    fun openLoginForCheckout() {
        submitCheckoutTracking()
    }
    /**
     * Called with false by onAnimationUpdate when the banner animation finishes.
     */
    fun setAnimating(animating: Boolean) {
        barAnimated = animating
    }
    fun refreshAfterDelay() {
        scheduleDeferredUpdate()
    }
    /** The share picture is ready once every image of the board has loaded. */
    private fun onAllImagesLoaded() {
        // Marks the share picture as complete, then opens the share sheet for the current
        // postShare.
        shareLoaded = true
        postShare?.let { onShareReady(this, it) }
    }
    /** Reports a click on the cart page under the given module id. */
    private fun W2(moduleId: String) {
        val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey("1044157", moduleId, "")
        val containerKey = CompanyReportPointManager.getInstance().buildContainerKey("1044157", moduleId)
        CompanyReportPointManager.getInstance().reportUserClick(cacheKey, containerKey, hashMapOf())
    }
    companion object {

        
        /**
         * Replayed after login for a wishlist move; it uses isEditMode as set by
         * showDeleteDialog(Boolean).
         */
        @JvmStatic
        fun addToBag(activity: CartActivity) {
            activity.refreshSelection()
        }
        @JvmStatic
        fun runDeferredUpdate(activity: CartActivity) {
            activity.refreshCart()
        }
        /**
         * The payment, secure and free-return items all open the same payment-secure dialog.
         */
        @JvmStatic
        fun onPaymentOptionsClick(activity: CartActivity, view: View?) {
            activity.showPaymentSecureDialog()
        }
        @JvmStatic
        fun onInfoSecurityClick(activity: CartActivity, view: View?) {
            activity.showPaymentSecureDialog()
        }
        @JvmStatic
        fun onFreeReturnClick(activity: CartActivity, view: View?) {
            activity.showPaymentSecureDialog()
        }
        @JvmStatic
        fun onCustomerServiceClick(activity: CartActivity, view: View?) {
            RouterHelper.openCustomerService(activity, "cart", true)
        }
        /**
         * The banner's needFreshCartPage and paramMap arrive here as the buy-condition type and
         * subtype for addMoreClick.
         */
        @JvmStatic
        fun onBannerClick(needAddOnItem: Int?, addOnItemType: String?, activity: CartActivity, view: View?) {
            activity.addMoreClick(needAddOnItem, addOnItemType)
        }
        @JvmStatic
        fun onBackClicked(activity: CartActivity, view: View?) {
            activity.onBackPress()
        }
        /**
         * Coupon entry in the header. A cart with zero normal items only gets a toast. A logged-in
         * user follows the same rule as onCouponRedeemClick: the redeem page when coupons can only
         * be redeemed, otherwise the dialog. A logged-out user has that choice queued and the
         * login page opened.
         */
        @JvmStatic
        fun onCheckoutClicked(activity: CartActivity, view: View?) {
            if (UserSession.getInstance().isLoggedIn()) {

                if (activity.presenter!=null && activity.presenter!!.getNormalCartCount()==0){
                    ToastUtils.showTranslatedToast("cart.uncheckedItems.toast",2131951874)
                    return;
                }

                val userHolder = activity.presenter?.cartInfo?.couponHolder
                if (userHolder != null){
                    val redeemCouponNumber = userHolder.redeemCouponNumber
                    val availableCouponNums = userHolder.availableCouponNums
                    val redeemCouponNumber1: Int = SafeValues.intOrZero(redeemCouponNumber)
                    val availableCouponNums1: Int = SafeValues.intOrZero(availableCouponNums)
                    if ((redeemCouponNumber1 > 0) && (availableCouponNums1 == 0)){
                        RouterManager.getRouter().build("/cider/redeemCoupon")
                            .withString("user_checked_amount", activity.presenter?.cartInfo?.couponHolder?.checkedProductAmount)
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

                SessionState.getInstance().requestQueue.clear()
                SessionState.getInstance().requestQueue.add(activity.checkoutActionWrapper)
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())

            }
        }
        @JvmStatic
        fun onPromoDismissClicked(activity: CartActivity, view: View?) {
            activity.toggleEditMode()

            AnalyticsTracker.getInstance().trackEditClick("")
        }
        /**
         * Opens the checkout dialog for a logged-in user with items. A logged-out user has the
         * same dialog queued for after login. An empty cart gets the unchecked-items toast either
         * way.
         */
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
                SessionState.getInstance().requestQueue.add(activity.applyCouponActionWrapper)
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
            }
        }
        /**
         * The clear icon toggles edit mode, like the close and dismiss handlers below.
         */
        @JvmStatic
        fun onClearClicked(activity: CartActivity, view: View?) {
            activity.toggleEditMode()

            AnalyticsTracker.getInstance().trackEditClick("")
        }
        /**
         * A logged-in user opens the add-on page directly; otherwise the same action is queued and
         * the login page opens.
         */
        @JvmStatic
        fun onAddOnClicked(activity: CartActivity, view: View?) {
            AnalyticsTracker.getInstance().trackAddOnClick()

            if (UserSession.getInstance().isLoggedIn()) {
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
        /**
         * The bottom button's meaning depends on mode. While editing it leaves edit mode. In batch
         * mode it syncs the share selection, or opens login. In normal mode a checkout alert
         * blocks with a toast; a pending split decision goes straight to checkout; a logged-in
         * user gets an account refresh; a logged-out user goes to the login path.
         */
        @JvmStatic
        fun onCheckoutButtonClicked(activity: CartActivity, view: View?) {

            if (activity.presenter != null && activity.presenter!!.editing) {

                AnalyticsTracker.getInstance().trackEditDoneClick()

                activity.setEditing()
            }else if (activity.presenter != null && activity.presenter!!.batchEditing) {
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

                val checkoutAlert = activity.presenter?.cartInfo?.checkoutAlert

                if (!checkoutAlert.isNullOrEmpty()) {
                    ToastUtils.showShortToast(checkoutAlert)
                    return
                }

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
        /**
         * animatedFraction reaches exactly 1.0 on the last frame, and only that frame clears the
         * animating flag.
         */
        @JvmStatic
        fun onAnimationUpdate(activity: CartActivity, animation: ValueAnimator) {
            val progress = SafeValues.floatOrZero(animation.animatedFraction)

            if (progress == 1.0f) {
                activity.setAnimating(false)
            }
        }
        /**
         * Add-to-bag on a recommendation card. The bean comes from the view tag, and a tag that is
         * missing or not a ProductListBean returns at once. Click and add-to-cart events are
         * reported, then the item is added directly or the quick-add page opens. productStyle[0]
         * is read, so the bean needs at least one style.
         */
        @JvmStatic
        fun onRecommendItemAddClicked(
            operationInfo: OperationInfo?,
            activity: CartActivity,
            view: View?
        ) {
            val recommendedListBean: ProductListBean =
                view?.tag as ProductListBean? ?: return

            val listSource = if (TextUtils.isEmpty(operationInfo!!.listSource)) "" else operationInfo.listSource

            val quotaCode = CompanyReportPointManager.getInstance().buildCacheKey(
                "1044157", "1044671", (recommendedListBean.productHolderIndex + 1).toString() + ""
            )

            val currentItemIdKey = CompanyReportPointManager.getInstance().buildContainerKey(
                recommendedListBean.containerName,
                "P-" + recommendedListBean.productId.toString() + ""
            )

            val currentPageInfo: PageInfoBean? = recommendedListBean.pageInfo
            // A missing page info counts as page 1. The position is 1-based and the card index
            // 0-based; for example, list index 4 gives position 5 and card index "4". A bean not
            // in the presenter's list keeps position 1 and an empty index, which is reported as 0.
            var pageIndex = if (currentPageInfo == null) 1 else currentPageInfo.currentPage
            var productPostion: Int = 1
            var productCardIndex: String = ""
            val productList: List<ProductListBean>? =
                activity.presenter?.getProductListBeans()
            if (productList != null && productList.contains(recommendedListBean)) {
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


            // The direct add skips the SKU popup only when the bean says skipAddItemPopView is 1,
            // has a positive skuId and carries businessTracking. The page number is sent only when
            // above 0.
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
                // Any other card opens the quick-add page with the page number, 1-based position
                // and tracking strings.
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
                productCardIndex.toIntOrNull() ?: 0,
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
        /**
         * Despite the name, this is the load-more callback; it requests the next recommendation
         * page.
         */
        @JvmStatic
        fun onPullToRefresh(
            activity: CartActivity,
            refreshLayout: RefreshLayout
        ) {
            if (activity.presenter != null) {
                activity.presenter!!.loadNextPage()
            }
        }
        /**
         * When the header input gains focus, focus is forced onto etCouponCode, making it
         * focusable in touch mode first.
         */
        @JvmStatic
        fun onHeaderFocusChanged(activity: CartActivity, view: View?, hasFocus: Boolean) {
            if (hasFocus && activity.headerBinding != null) {

                val etCouponCode = activity.headerBinding!!.etCouponCode
                if (etCouponCode != null) {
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

            dialog?.dismiss()
        }
        /**
         * Reads the code from etCouponCode and tracks it before any checks. A logged-in user with
         * items has a non-empty code applied, and an empty code does nothing. A logged-out user
         * has applyCoupon queued, which reads couponInput when it runs.
         */
        @JvmStatic
        fun onCouponApplyClicked(activity: CartActivity, view: View?) {
            val couponCode = activity.headerBinding?.etCouponCode?.text.toString().trim()
            AnalyticsTracker.getInstance().trackCouponApply("coupon_list", couponCode, "")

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
        /**
         * Clears the reference so showDialog stops updating a closed sheet.
         */
        @JvmStatic
        fun onSummaryDismissed(activity: CartActivity, dialog: DialogInterface?) {
            if (activity.summaryDialog != null) {
                activity.summaryDialog = null
            }
        }
        @JvmStatic
        fun restoreTranslucent(activity: CartActivity, dialog: DialogInterface?) {
            activity.performTranslucent()
        }
        /**
         * Saves the share content at 300 dp and opens the invite-share sheet with an empty path in
         * the sixth argument and the screenshot path later. Called after all images load, or after
         * the nine-picture delay.
         */
        @JvmStatic
        fun onShareReady(activity: CartActivity, postShare: PostShare) {

            val clShareContent = activity.binding.shareImage.clShareContent
            PDPShareUtil.saveImage(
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
                PDPShareUtil.getScreenShotPath(activity),
                "",
                true,
                false
            )
        }
        @JvmStatic
        fun refreshCartView(activity: CartActivity) {
            activity.showAddOnItems()
        }
        /**
         * pendingId here carries the leave-cart popup type. Only dismissals by an outside tap or
         * the close button report action 0, and only for a type above 0.
         */
        @JvmStatic
        fun onTransInfoDismissed(
            pendingId: Int,
            dialog: Dialog?,
            dismissSource: BaseBottomDialog.DismissSource?
        ) {
            if ((dismissSource === BaseBottomDialog.DismissSource.AREA_OTHER) || (dismissSource === BaseBottomDialog.DismissSource.BTN_CLOSE)) {

                if(pendingId > 0){
                    AnalyticsTracker.getInstance().trackTransInfoDialogAction(pendingId,0)
                }
            }
        }
        /**
         * The OK button closes the popup and keeps the user in the cart, reporting action 1 for a
         * positive type.
         */
        @JvmStatic
        fun onTransInfoCloseClicked(
            dialogBuilder: TransInfoDialog.TransInfoBuilder,
            pendingId: Int,
            dialog: Dialog?,
            view: View?
        ) {
            dialog?.dismiss()

            if(pendingId > 0){
                AnalyticsTracker.getInstance().trackTransInfoDialogAction(pendingId, 1)
            }

        }
        /**
         * The cancel button closes the popup and finishes the activity, reporting action 2 for a
         * positive type.
         */
        @JvmStatic
        fun onTransInfoExitClicked(
            dialogBuilder: TransInfoDialog.TransInfoBuilder,
            activity: CartActivity,
            pendingId: Int,
            dialog: Dialog?,
            view: View?
        ) {
            dialog?.dismiss()
            activity.finish()

            if(pendingId > 0){
                AnalyticsTracker.getInstance().trackTransInfoDialogAction(pendingId, 2)
            }
        }

        /**
         * Text size in dip for the promo count label set by setPromoCount.
         */
        private const val TEXT_SIZE_PROMO = 10.0F

        /**
         * Replayed after login. An empty or blank input is not sent.
         */
        private fun applyCoupon(activity: CartActivity) {
            val code = activity.headerBinding?.couponInput?.text.toString().trim()
            if (!TextUtils.isEmpty(code)) {
                activity.presenter?.applyPromoCode(code)
            }
        }
        /**
         * Dismisses the sheet if needed, restores the translucent status bar and clears the field,
         * so showAddMorePromotion can open a fresh one.
         */
        private fun onAddMoreDialogDismiss(activity: CartActivity, di: DialogInterface?) {
            if (di != null) {
                di.dismiss()
            }
            activity.performTranslucent()
            activity.addMorePromotionDialog = null
        }
        /**
         * Replayed after login through paymentAction; it opens the checkout dialog.
         */
        private fun goToCheckout(activity: CartActivity) {
            activity.presenter?.showCheckoutDialog(activity, "cart")
        }
        /**
         * Shows the low-stock bubble at most once per activity: only when z is true, a checked
         * line is low on stock and animateOnStart is set. It stores productListCount plus one
         * under the same preference key that showBlackBubbleIfNeeded uses.
         */
        private fun checkLowStockBubble(
            activity: CartActivity,
            z: Boolean,
            productListCount: Ref.IntRef
        ) {
            if (!activity.isCouponApplied) {
                if (z && activity.presenter?.hasCheckedLowStockProduct() == true && activity.animateOnStart) {
                    activity.showLowStockBubble()
                    activity.isCouponApplied = true
                    MMKVSettingHelper.getInstance().putInt(
                        "cart_black_bubble_low_stock",
                        productListCount.element + 1
                    )
                }
            }
        }

        /**
         * Positive-button handler of the single-item dialog. It removes the row locally when fast
         * delete is on, then deletes the cart item when a SKU exists. There is no login check and
         * nothing is queued.
         */
        @JvmStatic
        fun onDeleteItemConfirm(
            activity: CartActivity,
            item: CartItem?,
            product: Product?,
            dialog: Dialog,
            view: View,
        ) {
            dialog.dismiss()
            TrackingFacade.getInstance().trackCheckoutReview()
            if (AppConfigPresenter.isCartFastDeleteEnabled()) {
                activity.presenter?.removeCartItem(
                    SafeValues.intOrZero(item?.parentPosition),
                    SafeValues.intOrZero(item?.parentItemCount),
                    SafeValues.intOrZero(item?.childPosition)
                )
            }
            if (product?.skuId != null) {
                activity.presenter?.deleteCartItem(
                    SafeValues.nonNullString(product.cartIdStr),
                    product
                )
            }
        }
        /**
         * The empty cart's shop button opens the bestseller link only when autoModifyNum is false
         * and a link exists; otherwise it opens the first main tab.
         */
        @JvmStatic
        fun onGoShoppingClick(activity: CartActivity, view: View) {
            val bean = activity.presenter?.cartInfo
            if (bean?.autoModifyNum == false && !TextUtils.isEmpty(bean.bestsellerLinkUrl)) {
                UrlRouter.getInstance().dispatch(activity, bean.bestsellerLinkUrl)
            } else {
                RouterHelper.openMainTab(0)
            }
        }
        /**
         * Moves the selection to the wishlist and tracks it as a special or batch action. A
         * logged-in user then removes the matching special or valid products. A logged-out user
         * has addToBagAction queued, which runs the same removal through refreshSelection after
         * login.
         */
        @JvmStatic
        fun onMoveToWishlistConfirm(toWishlist: Boolean, activity: CartActivity, dialog: Dialog, view: View) {
            dialog.dismiss()
            if (toWishlist) {
                TrackingFacade.getInstance().trackSpecialBatchAction("move_to_wishlist")
            } else {
                TrackingFacade.getInstance().trackBatchAction("move_to_wishlist")
            }
            activity.presenter?.deleteSelectedItems(toWishlist)
            if (UserSession.getInstance().isLoggedIn) {
                if (toWishlist) {
                    if (activity.presenter?.getValidSpecialProductIds() != null) {
                        activity.presenter?.removeSelectedItems(activity.presenter?.specialProducts)
                    }
                } else {
                    if (activity.presenter?.getValidProductIds() != null) {
                        activity.presenter?.removeSelectedItems(activity.presenter?.getValidProducts())
                    }
                }
            } else {
                SessionState.getInstance().requestQueue.clear()
                SessionState.getInstance().requestQueue.add(activity.addToBagActionWrapper)
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
            }
        }
        /**
         * Scrolls the outer list by the full scroll range of the header's cart list, moving the
         * recommended-coupon area into view.
         */
        @JvmStatic
        fun scrollPastHeader(activity: CartActivity) {
            activity.binding.recyclerView.smoothScrollBy(0, activity.headerBinding?.recyclerView?.computeVerticalScrollRange().let { SafeValues.intOrZero(it) })
        }
        /**
         * Deletes the selection after tracking; the flag picks both the report name and the
         * presenter's special or batch delete.
         */
        @JvmStatic
        fun onDeleteSelectedConfirm(deleteCartItems: Boolean, activity: CartActivity, dialog: Dialog, view: View) {
            dialog.dismiss()
            if (deleteCartItems) {
                TrackingFacade.getInstance().trackSpecialBatchAction("delete")
            } else {
                TrackingFacade.getInstance().trackBatchAction("delete")
            }
            activity.presenter?.deleteSelectedItems(deleteCartItems)
        }
        /**
         * Same scroll, but only while SessionState.isGuestMode is false; the flag is then set, so
         * it happens once for as long as that flag stays set.
         */
        @JvmStatic
        fun scrollPastHeaderOnce(activity: CartActivity) {
            if (!SessionState.getInstance().isGuestMode) {
                activity.binding.recyclerView.smoothScrollBy(0, activity.headerBinding?.recyclerView?.computeVerticalScrollRange().let { SafeValues.intOrZero(it) })
                SessionState.getInstance().isGuestMode = true
            }
        }
        /**
         * The guided-login banner opens login only for a logged-out user.
         */
        @JvmStatic
        fun onLoginClick(activity: CartActivity, view: View) {
            if (!UserSession.getInstance().isLoggedIn) {
                RouterHelper.openLogin(activity)
            }
        }
        /**
         * The redeem guide's close action reports, dismisses and continues to checkout.
         */
        @JvmStatic
        fun onRedeemGuideCheckoutClick(activity: CartActivity, dialog: Dialog, view: View) {
            TrackingFacade.getInstance().trackRedeemGuideCheckoutClick()
            dialog.dismiss()
            activity.checkout()
        }
        /**
         * Scrolls for logged-out users only, once, using SessionState.isOrderPending as the done
         * flag.
         */
        @JvmStatic
        fun scrollPastHeaderForGuest(activity: CartActivity) {
            if (!SessionState.getInstance().isOrderPending && !UserSession.getInstance().isLoggedIn) {
                activity.binding.recyclerView.smoothScrollBy(0, activity.headerBinding?.recyclerView?.computeVerticalScrollRange().let { SafeValues.intOrZero(it) })
                SessionState.getInstance().isOrderPending = true
            }
        }
        /**
         * The guide's main button asks the presenter to switch the line to the guide's item and
         * SKU, sending empty strings for missing ids.
         */
        @JvmStatic
        fun onRedeemGuideItemClick(activity: CartActivity, bean: GuidePointRedeemBean, dialog: Dialog, view: View) {
            TrackingFacade.getInstance().trackRedeemGuideItemClick()
            dialog.dismiss()
            activity.presenter?.updateItemSpec(SafeValues.nonNullString(bean.itemId), SafeValues.nonNullString(bean.skuId))
        }
        /**
         * autoScrollRunnable is lateinit and must be assigned before the animation ends, because
         * the last frame posts it with a 6000 ms delay.
         */
        @JvmStatic
        fun onAutoScrollAnimationUpdate(activity: CartActivity, it: ValueAnimator) {
            // Schedule the next auto scroll once the animation has finished
            if (SafeValues.floatOrZero(it.animatedFraction) == 1f) {
                activity.mainHandler.postDelayed(activity.autoScrollRunnable, 6000)
            }
        }
    }
}
