package com.solneno.ui.activity.shoppingbag

import action.ActionWrapper
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.DialogLayoutLiveWindowBinding
import com.solneno.databinding.ItemPaymentSecureBinding
import com.solneno.databinding.LayoutCartCustomTitleBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.GuidePointRedeemBean
import com.solneno.ui.bean.kt.Product
import com.solneno.widget.dialog.TransInfoDialog
import app.util.SafeValues
import java.util.Locale
import kotlin.random.Random
import loading.LoadingDialog
import app.route.RouterHelper
import app.router.UrlRouter
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils

@Route(path = "/cider/cart")
class CartActivity :
    BaseBindingActivity<AcCartBinding>(), CartView,
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {

    var presenter: CartPresenter? = null
    var headerBinding: LlCartHeaderViewBinding? = null
    lateinit var customTitleBinding: LayoutCartCustomTitleBinding
    var topBannerAdapter: TopBannerLoopAdapter? = null
    var cartAdapter: CartAdapter? = null
    var wishListAdapter: ProductForWishListAdapter? = null

    var itemDecoration: DressProductItemDecoration? = null
    var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    var gridLayoutManager: GridLayoutManager? = null

    var summaryDialog: SummaryBottomDialog? = null
    var pendingId: Long? = 0L
    var selectedProduct: Product? = null
    var isRefreshing = false
    var allChosen = false
    var checkingStock = false
    var loadingDialog: LoadingDialog? = null

    @JvmField
    @Autowired(name = "to_promos")
    var toPromos = false
    /**
     * Bound to the main looper, so posted runnables, including the auto scroll, run on the UI
     * thread.
     */
    var mainHandler = Handler(Looper.getMainLooper())

    lateinit var addToBagActionWrapper: ActionWrapper

    lateinit var autoScrollRunnable: Runnable

    fun showLeaveCartDialog() {
        // A missing popup type counts as 0, which suppresses the show tracking below.
        val currentPopupType = SafeValues.intOrZero(presenter?.getCartInfo()?.leaveCartPopUpWindow?.type)
        val bean = presenter?.getCartInfo()?.leaveCartPopUpWindow
        val tmpDialog = TransInfoDialog.TransInfoBuilder(this)
        val layoutLiveWindowBinding = DialogLayoutLiveWindowBinding.inflate(layoutInflater).apply {
            secondaryText.text = bean?.title.toString()
            primaryText.text = buildLeaveCartMessage(bean).build()
        }
        tmpDialog
                .setCancelable(false)
                .setContentView(layoutLiveWindowBinding.root)
                .setFirstButtonText(TranslationManager.getTranslationOrResource("cart.benefit.popup.cta1", R.string.cart_benefit_popup_cta1).uppercase(Locale.ROOT))
                .setOnDismissListener { dialog, source ->
                    onLeaveCartDialogDismiss(currentPopupType, dialog, source)
                }
                .setFirstButtonBackground(ContextCompat.getDrawable(con, R.drawable.button_disabled))
                .setFirstButtonTextColor(ContextCompat.getColor(this, R.color.C_535353))
                .setFirstButtonTextStyle(1)
                .setFirstButtonClickListener { dialog, view ->
                    onLeaveCartFirstButtonClick(tmpDialog, currentPopupType, dialog, view)
                }
                .setSecondButtonText(TranslationManager.getTranslationOrResource("cart.benefit.popup.cta2", R.string.cart_benefit_popup_cta2).uppercase(Locale.ROOT))
                .setSecondButtonBackground(ContextCompat.getDrawable(con, R.drawable.button_primary))
                .setSecondButtonTextStyle(1)
                .setSecondButtonClickListener { dialog, view ->
                    onLeaveCartSecondButtonClick(tmpDialog, this, currentPopupType, dialog, view)
                }
        tmpDialog.create().show()
        // Tracked after the dialog is shown, and only for a positive popup type.
        if (currentPopupType > 0) {
            TrackingFacade.getInstance().trackLeaveCartPopupShow(currentPopupType)
        }
    }

    override fun onViewUpdate() {}

    fun getLowStockReminder(): String {
        val reminderList = mutableListOf<String>()
        reminderList.add(TranslationManager.getTranslationOrResource("cart.lowstocks.tooltip.reminder1", R.string.cart_lowstocks_tooltip_reminder1))
        reminderList.add(TranslationManager.getTranslationOrResource("cart.lowstocks.tooltip.reminder2", R.string.cart_lowstocks_tooltip_reminder2))
        return reminderList[Random.nextInt(1)]
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcCartBinding {
        return AcCartBinding.inflate(layoutInflater)
    }

    fun initTopBar() {
        setTopBarTitle("cart.title.shoppingBag", R.string.cart_title_shopping_bag)
        setTopRightView(
            false,
            false
        )
        topBar.setLeftIcon(R.drawable.ic_import_export_with_padding)
        topBar.setBackIcon(R.drawable.ic_arrow)
        if (AppConfigPresenter.isCartShareEnabled()) {
            TrackingFacade.getInstance().trackShareIconShow()
            topBar.setRightIcon(R.drawable.ic_share, this)
        }

        customTitleBinding = LayoutCartCustomTitleBinding.inflate(layoutInflater)
        topBar.setCustomView(customTitleBinding.root, false, null)
        topBar.binding.leftIcon.setOnClickListener(this)
        topBar.binding.rightIcon.setOnClickListener(this)
        customTitleBinding.secondText.setOnClickListener(this)
        customTitleBinding.firstText.setTranslationText("static.common.edit", R.string.static_common_edit).refresh()
        customTitleBinding.secondText.setTranslationText("static.common.ok", R.string.static_common_ok)
        topBar.binding.divider.visibility = View.GONE
        binding.fourthRow.setOnClickListener(this)
        binding.selectAllCheckBox.setOnClickListener(this)
        topBar.binding.backIcon.setOnClickListener {
            onBackClick(this, it)
        }
    }

    fun showPaymentSecureRow() {
        headerBinding?.firstRow?.visibility = View.VISIBLE
        headerBinding?.divider?.visibility = View.GONE
        headerBinding?.secondRow?.visibility = View.VISIBLE
        headerBinding?.thirdRow?.visibility = View.GONE

        val isFreeReturnVisible = presenter?.getCartInfo()?.freeReturn == true
        // Payment and security are always shown. Free return adds one and a logged-in user adds
        // customer service, so the count is 2 to 4, and only 4 takes the fixed 96dp width.
        val visibleCount = if (isFreeReturnVisible) 3 else 2
        val totalVisibleCount = if (UserSession.getInstance().isLoggedIn) visibleCount + 1 else visibleCount
        // Up to three items share the screen width; more items get a fixed width
        val itemWidth = if (totalVisibleCount <= 3) {
            val screenWidth = ScreenUtils.getScreenWidth(this)
            // Example at density 3 with three items on a 1080px screen: dividers 2 × 24 = 48px and
            // fixed margins 72px, so each item gets (1080 - 48 - 72) / 3 = 320px; integer division
            // drops any remainder.
            val dividerWidth = AppUtils.dpToPx(8f) * (totalVisibleCount - 1)

            val totalFixedMargins = AppUtils.dpToPx(24f)

            (screenWidth - dividerWidth - totalFixedMargins) / totalVisibleCount
        } else {
            AppUtils.dpToPx(96f)
        }

        // Cleared first so that calling this again replaces the items instead of appending
        // duplicates.
        headerBinding?.paymentContainer?.removeAllViews()
        val paymentView = ItemPaymentSecureBinding.inflate(LayoutInflater.from(this)).apply {
            // 设置对应的图片和文本
            iconImage.setImageResource(R.drawable.ic_visa)
            messageText.text = TranslationManager.getTranslationOrResource("cart.payment.options", R.string.cart_payment_options)
        }
        headerBinding?.paymentContainer?.addView(paymentView.root)

        // The inflated root has no layout params until addView gives it the container's defaults,
        // so these reads must stay after addView; the margin cast below relies on those defaults
        // being margin params.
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

    companion object {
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
            // With fast delete, the row is removed locally before the server delete, and missing
            // positions become 0.
            if (AppConfigPresenter.isCartFastDeleteEnabled()) {
                activity.presenter?.removeCartItem(
                    SafeValues.intOrZero(item?.parentPosition),
                    SafeValues.intOrZero(item?.parentItemCount),
                    SafeValues.intOrZero(item?.childPosition)
                )
            }
            // The server delete runs only for a product with a skuId, and a null cartIdStr is sent
            // as an empty string.
            if (product?.skuId != null) {
                activity.presenter?.deleteCartItem(
                    SafeValues.nonNullString(product.cartIdStr),
                    product
                )
            }
        }

        @JvmStatic
        fun onGoShoppingClick(activity: CartActivity, view: View) {
            val bean = activity.presenter?.getCartInfo()
            // The bestseller link is used only when autoModifyNum is explicitly false and the link
            // is non-empty. A null cart info or a null flag falls back to the first main tab.
            if (bean?.autoModifyNum == false && !TextUtils.isEmpty(bean.bestsellerLinkUrl)) {
                UrlRouter.getInstance().dispatch(activity, bean.bestsellerLinkUrl)
            } else {
                RouterHelper.openMainTab(0)
            }
        }

        @JvmStatic
        fun onMoveToWishlistConfirm(toWishlist: Boolean, activity: CartActivity, dialog: Dialog, view: View) {
            dialog.dismiss()
            if (toWishlist) {
                TrackingFacade.getInstance().trackSpecialBatchAction("move_to_wishlist")
            } else {
                TrackingFacade.getInstance().trackBatchAction("move_to_wishlist")
            }
            // This runs whether or not the user is logged in; only the local removal below depends
            // on login.
            activity.presenter?.batchDeleteSelected(toWishlist)
            if (UserSession.getInstance().isLoggedIn) {
                if (toWishlist) {
                    if (activity.presenter?.getValidSpecialProductIds() != null) {
                        activity.presenter?.removeSelectedItems(activity.presenter?.getSpecialProducts())
                    }
                } else {
                    if (activity.presenter?.getValidProductIds() != null) {
                        activity.presenter?.removeSelectedItems(activity.presenter?.getValidProducts())
                    }
                }
            } else {
                // Guests are sent to login with only this action queued, and any earlier queued
                // actions are dropped.
                SessionState.getInstance().requestQueue.clear()
                SessionState.getInstance().requestQueue.add(activity.addToBagActionWrapper)
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
            }
        }

        @JvmStatic
        fun scrollPastHeader(activity: CartActivity) {
            // Scrolls by the header list's full content height; with no header list the distance
            // is 0 and nothing moves.
            activity.binding.recyclerView.smoothScrollBy(0, activity.headerBinding?.recyclerView?.computeVerticalScrollRange().let { SafeValues.intOrZero(it) })
        }

        @JvmStatic
        fun onDeleteSelectedConfirm(deleteCartItems: Boolean, activity: CartActivity, dialog: Dialog, view: View) {
            dialog.dismiss()
            if (deleteCartItems) {
                TrackingFacade.getInstance().trackSpecialBatchAction("delete")
            } else {
                TrackingFacade.getInstance().trackBatchAction("delete")
            }
            activity.presenter?.batchDeleteSelected(deleteCartItems)
        }

        @JvmStatic
        fun scrollPastHeaderOnce(activity: CartActivity) {
            // The flag is set after the first scroll, so this scrolls at most once while the flag
            // stays true.
            if (!SessionState.getInstance().isGuestMode) {
                activity.binding.recyclerView.smoothScrollBy(0, activity.headerBinding?.recyclerView?.computeVerticalScrollRange().let { SafeValues.intOrZero(it) })
                SessionState.getInstance().isGuestMode = true
            }
        }

        @JvmStatic
        fun onLoginClick(activity: CartActivity, view: View) {
            if (!UserSession.getInstance().isLoggedIn) {
                RouterHelper.openLogin(activity)
            }
        }

        @JvmStatic
        fun onRedeemGuideCheckoutClick(activity: CartActivity, dialog: Dialog, view: View) {
            TrackingFacade.getInstance().trackRedeemGuideCheckoutClick()
            dialog.dismiss()
            activity.checkout()
        }

        @JvmStatic
        fun scrollPastHeaderForGuest(activity: CartActivity) {
            // This runs only for guests, and at most once while isOrderPending stays true.
            if (!SessionState.getInstance().isOrderPending && !UserSession.getInstance().isLoggedIn) {
                activity.binding.recyclerView.smoothScrollBy(0, activity.headerBinding?.recyclerView?.computeVerticalScrollRange().let { SafeValues.intOrZero(it) })
                SessionState.getInstance().isOrderPending = true
            }
        }

        @JvmStatic
        fun onRedeemGuideItemClick(activity: CartActivity, bean: GuidePointRedeemBean, dialog: Dialog, view: View) {
            TrackingFacade.getInstance().trackRedeemGuideItemClick()
            dialog.dismiss()
            // Null ids are passed on as empty strings.
            activity.presenter?.updateItemSpec(SafeValues.nonNullString(bean.itemId), SafeValues.nonNullString(bean.skuId))
        }

        @JvmStatic
        fun onAutoScrollAnimationUpdate(activity: CartActivity, it: ValueAnimator) {
            // Schedule the next auto scroll once the animation has finished
            if (SafeValues.floatOrZero(it.animatedFraction) == 1f) {
                activity.mainHandler.postDelayed(activity.autoScrollRunnable, 6000)
            }
        }
    }
}
