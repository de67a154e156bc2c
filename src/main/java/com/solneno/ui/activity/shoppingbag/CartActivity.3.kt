package com.solneno.ui.activity.shoppingbag

import android.app.Dialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.solneno.databinding.LayoutCartCustomTitleBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.InAppManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.EmptyProductListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.CouponHolder
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.share.SharePicturesAdapter
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.snackbar.Snackbar
import router.RouterManager
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.util.SafeValues
import cider.lib.utils.ViewExpandKt.preventFastClick as setOnSingleClickListener
import app.route.RouterHelper
import u8.LoadingScreen
import u8.LoadingViewBuilder
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils

@Route(path = "/cider/cart")
class CartActivity :
    BaseBindingActivity<AcCartBinding>(),
    CartView,
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {

    @JvmField
    @Autowired(name = "to_promos")
    var toPromos = false
    private var presenter: CartPresenter? = null
    private var headerBinding: LlCartHeaderViewBinding? = null
    private var animateOnStart = false

    private var topBannerAdapter: TopBannerLoopAdapter? = null

    private var cartItemCount = 0

    private var couponCode = ""

    private var loadingDialog: LoadingScreen? = null

    private var cartAdapter: CartAdapter? = null
    var wishListAdapter: ProductForWishListAdapter? = null

    private var itemDecoration: DressProductItemDecoration? = null
    private var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null

    private var pendingId: Long? = null

    private var selectedProduct: Product? = null

    private var hasItems = false
    private var isRefreshing = false

    private var firstLoad = true

    var topViewTracked = false
    private var paymentViewTracked = false
    private var footerViewTracked = false

    private var snackbar: Snackbar? = null

    private var addMorePromotionDialog: AddMorePromotionDialog? = null

    private var customTitleBinding: LayoutCartCustomTitleBinding? = null
    private var isCouponApplied = false
    private var sharePicturesAdapter: SharePicturesAdapter? = null
    private var postShare: PostShare? = null

    private val videoViewManager = VideoViewManager()

    private fun initView() {
        binding.titleText.setTextOrResource("static.common.summary", R.string.static_common_summary)
        binding.quantityText.setTextOrResource("static.common.all", R.string.static_common_all)
        headerBinding = LlCartHeaderViewBinding.inflate(layoutInflater)
        // With cart info already held in session state, the cart is reloaded at once; otherwise a
        // shimmer placeholder is shown over the divider until data arrives.
        if (SessionState.getInstance().cartInfo != null) {
            presenter?.reloadCartInfo()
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
        headerBinding?.couponInput?.setOnFocusChangeListener { view, hasFocus ->
            onCouponInputFocusChange(this, view, hasFocus)
        }
        headerBinding?.applyButton?.text = TranslationManager.getTranslationByKey(
            "static.common.apply",
            R.string.static_common_apply
        ).uppercase(Locale.ROOT)
        headerBinding?.couponInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit hides the previous coupon error.
                headerBinding?.couponError?.visibility = View.GONE
                // The apply button uses the primary color only while the field has text, and the
                // disabled color once it is empty.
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
        headerBinding?.applyButton?.setOnClickListener { view -> onApplyCouponClick(this, view) }
        headerBinding?.checkoutView?.setOnClickListener { view -> onCheckoutViewClick(this, view) }
        headerBinding?.summaryText?.toUpperCaseText()
        headerBinding?.paymentView?.visibility = View.VISIBLE
        headerBinding?.giftCardBalanceText?.text = TranslationManager.getTranslationByKey(
            "store.credit.gift.card.balance",
            R.string.storeCredit_GIFT_CARD_BALANCE
        )
        headerBinding?.paymentView?.setOnClickListener { view -> onPaymentViewClick(this, view) }
        headerBinding?.addOnLayout?.setOnSingleClickListener { view -> onAddOnLayoutClick(this, view) }
        val layoutManager: FlexboxLayoutManager =
            object : FlexboxLayoutManager(this) {
                // Scrolling is turned off on both axes so the tag list lays out at full size
                // inside the header, and only the outer list scrolls.
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        layoutManager.setFlexDirection(0)
        layoutManager.setFlexWrap(1)
        layoutManager.setJustifyContent(2)
        headerBinding?.tagRecycler?.layoutManager = layoutManager
        headerBinding?.tagRecycler?.addItemDecoration(TagItemDecoration())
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
        headerBinding?.dismissView?.setOnClickListener { view -> onDismissViewClick(this, view) }
        binding.footerDivider.background = AppCompatResources.getDrawable(this, 2131099750)
        val params = binding.footerDivider.layoutParams
        // Layout params take pixels, so the footer divider is one pixel high on every screen
        // density.
        params.height = 1
        binding.footerDivider.layoutParams = params
        binding.titleText.setOnClickListener { view -> onTitleTextClick(this, view) }
        binding.cartDeleteIv.setOnClickListener { view -> onDeleteIconClick(this, view) }
        binding.totalText.setOnClickListener { view -> onTotalTextClick(this, view) }
        binding.cartsRefreshLayout.setEnableRefresh(false)
        binding.recyclerView.setHeaderView(headerBinding?.root)
        // With no item animator, rows in the header list change in place without the default
        // animations.
        headerBinding?.headerRecycler?.itemAnimator = null
        // The decoration is built for two columns, and its spacing values are given in dp and
        // converted to pixels for this screen.
        itemDecoration = DressProductItemDecoration(
            2,
            AppUtils.dpToPxWithContext(this, 0f),
            AppUtils.dpToPxWithContext(this, 2f),
            AppUtils.dpToPxWithContext(this, 12f)
        )
        binding.recyclerView.addItemDecoration(itemDecoration!!)
        binding.recyclerView.setNestedScrollingEnabled(true)
        val productForWishListAdapter = ProductForWishListAdapter(
            this,
            presenter?.getProductListBeans(),
            binding.recyclerView,
            true
        )
        wishListAdapter = productForWishListAdapter

        productForWishListAdapter.setHolderListener(object : EmptyProductListener {
            override fun onFavorAction(action: ProductHolder.Action?, favorId: Long) {
                if (ProductHolder.Action.ADD_FAVOR == action) {
                    // The favor scene is triggered only for a bottom modal whose display duration
                    // is 0; every other in-app style is ignored here.
                    InAppManager.getInstance().fetchInAppMessage("Cart", "Btn_Favor", this@CartActivity) { inAppPushPageStyleBean, modal, type, eventCode, displayDuration, channel ->
                        if (TextUtils.equals("Bottom", modal) && TextUtils.equals("Modal", type) && displayDuration == 0) {
                            ActivityResumeHelper.onSceneTriggered(this@CartActivity, "favor")
                        }
                    }
                }
            }
        })

        // One header is registered here to match the single header view set on the recycler, which
        // is the same offset getSpanSize subtracts.
        wishListAdapter?.setHeaderCount(1)
        val operationInfo = OperationInfo().apply {
            listName = "recommend_list_cart"
        }
        wishListAdapter?.setOperationInfo(operationInfo)
        wishListAdapter?.setItemClickListener { view ->
            onRecommendItemClick(operationInfo, this, view)
        }
        binding.recyclerView.setAdapter(wishListAdapter)
        staggeredLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        gridLayoutManager = CiderGridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The header row spans both columns
                    if (position == 0) {
                        // The header row spans both columns.
                        return 2
                    }
                    // The recycler's position 0 is the header view, so adapter items are shifted
                    // by one: recycler position 3 asks the adapter for item 2.
                    val locateAdapterPosition = position - 1
                    var retSpanCount = 2
                    val type = wishListAdapter?.getItemViewType(locateAdapterPosition)
                    // Only these view types take one column of the two, so they sit side by side;
                    // every other type, and a null type, fills the whole row.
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
        binding.cartsRefreshLayout.setOnLoadMoreListener { layout -> onRefreshPulled(this, layout) }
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
        // The share icon is handled by this activity's own onClick.
        binding.cartShareIv.setOnClickListener(this)
    }

    companion object {
        private fun applyCoupon(activity: CartActivity) {
            // The code is trimmed, so input made only of spaces never reaches the presenter.
            val code = activity.headerBinding?.couponInput?.text.toString().trim()
            if (!TextUtils.isEmpty(code)) {
                activity.presenter?.applyPromoCode(code)
            }
        }

        /**
         * The reference is cleared on every dismiss so a later promotion dialog is built fresh,
         * and the translucent state is restored even when no dialog interface is passed.
         */
        private fun onAddMoreDialogDismiss(activity: CartActivity, di: DialogInterface?) {
            if (di != null) {
                di.dismiss()
            }
            activity.performTranslucent()
            activity.addMorePromotionDialog = null
        }

        private fun goToCheckout(activity: CartActivity) {
            activity.presenter?.showCheckoutDialog(activity, "cart")
        }

        private fun checkLowStockBubble(
            activity: CartActivity,
            z: Boolean,
            productListCount: Ref.IntRef
        ) {
            // Once the bubble has been shown, isCouponApplied stays true, so the bubble appears at
            // most once per activity instance.
            if (!activity.isCouponApplied) {
                if (z && activity.presenter?.hasLowStockChecked() == true && activity.animateOnStart) {
                    activity.showLowStockBubble()
                    activity.isCouponApplied = true
                    // The stored value is one more than the count passed in, so each display
                    // raises the persisted counter by one.
                    MMKVSettingHelper.getInstance().putInt(
                        "cart_black_bubble_low_stock",
                        productListCount.element + 1
                    )
                }
            }
        }
    }

    private fun triggerCouponClick(activity: CartActivity) {
        // Clicking totalText in code routes through the same listener as a real tap on that view.
        activity.binding.totalText.performClick()
    }

    private fun onCouponRedeemClick(activity: CartActivity) {
        val couponHolder: CouponHolder? = activity.presenter?.getCartInfo()?.couponHolder
        if (couponHolder != null) {
            // The redeem page opens only when redeemable coupons exist and none are available;
            // null counts are read as zero, and every other case, including a missing holder,
            // opens the coupon dialog.
            if (SafeValues.intOrZero(couponHolder.redeemCouponNumber) > 0 &&
                SafeValues.intOrZero(couponHolder.availableCouponNums) == 0
            ) {
                RouterManager.getInstance().build("/cider/redeemCoupon")
                    .withString("user_checked_amount", activity.presenter?.getCartInfo()?.couponHolder?.checkedProductAmount)
                    .withString("scene_params", "CART")
                    .navigation()
            } else {
                activity.presenter?.showCouponDialog(activity, "cart")
            }
        } else {
            activity.presenter?.showCouponDialog(activity, "cart")
        }
    }

    private fun confirmRemoveItem(
        activity: CartActivity,
        childItem: CartItem?,
        product: Product?,
        dialog: Dialog,
        view: View
    ) {
        // The dialog is dismissed before any removal work, so it closes even if no branch below
        // applies.
        dialog.dismiss()
        TrackingFacade.getInstance().trackSortSelect()
        // With fast delete on, the row is removed by its stored positions, and a missing position
        // is read as 0.
        if (AppConfigPresenter.isCartFastDeleteEnabled()) {
            activity.presenter?.removeCartItem(
                SafeValues.intOrZero(childItem?.parentPosition),
                SafeValues.intOrZero(childItem?.parentItemCount),
                SafeValues.intOrZero(childItem?.childPosition)
            )
        }
        // The delete request is sent only for a product that has a sku id; a null cartIdStr is
        // passed as a non-null string.
        if (product != null && product.skuId != null) {
            activity.presenter?.deleteCartItem(
                SafeValues.nonNullString(product.cartIdStr),
                product
            )
        }
        if (UserSession.getInstance().isLoggedIn()) {
            // removeSelectedItems runs only when stared is exactly false; a null stared skips it.
            if (product != null && product.stared == false) {
                TrackingFacade.getInstance().setBatchSize(1)
                activity.presenter?.removeSelectedItems(mutableListOf(product))
            }
        } else {
            // A signed-out user gets no removal here; the product and its id are kept in pendingId
            // and selectedProduct before the login screen opens.
            activity.pendingId = if (product != null) product.productId else null
            activity.selectedProduct = product
            RouterHelper.openLogin(CiderApplication.getApplicationInstance())
        }
    }
}
