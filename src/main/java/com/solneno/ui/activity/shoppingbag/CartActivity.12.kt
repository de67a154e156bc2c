package com.solneno.ui.activity.shoppingbag

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.comments.CartUpdatedEvent
import app.comments.CountdownFinishedEvent
import app.comments.FavorEvent
import app.comments.PointRedeemClickToCheckoutEvent
import app.comments.PointRedeemSuccessEvent
import app.comments.RefreshCartPageEvent
import app.comments.ShoppingBagEvent
import app.comments.ShowCartCouponDialogEvent
import app.util.ColorParser
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils
import app.util2.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.LayoutCartGuideDialogViewBinding
import com.solneno.databinding.LlCartHeaderViewBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.GuidePointRedeemBean
import com.solneno.ui.bean.kt.Product
import com.solneno.widget.dialog.TransInfoDialog
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode

/**
 * Cart screen. It refreshes through the presenter, defers reloads while not resumed, and reports
 * page, checkout and visibility tracking.
 */
@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding>(), CartView,
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {
    /**
     * Null until set up; every call goes through ?. so events that arrive before then are ignored.
     */
    private var presenter: CartPresenter? = null
    var headerBinding: LlCartHeaderViewBinding? = null
    var cartAdapter: CartAdapter? = null
    var wishListAdapter: ProductForWishListAdapter? = null
        private set
    private var itemDecoration: DressProductItemDecoration? = null
    private lateinit var staggeredLayoutManager: StaggeredGridLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private var summaryDialog: SummaryBottomDialog? = null
    private var timestamp: Long? = null
    private var allChosen = false
    private var isEditMode = false
    private var checkingStock = false
    /**
     * Pending-reload flag. Events set it while the screen is not resumed, and onResume clears it
     * after one reload.
     */
    var isRefreshing = false
    private var hasItems = false
    /**
     * Bound to the main looper, so posted and removed runnables run on the UI thread.
     */
    private var mainHandler = Handler(Looper.getMainLooper())
    private lateinit var autoScrollRunnable: Runnable
    private val videoViewManager = VideoViewManager()
    /**
     * Paired with resumePausedVideos() in onResume, so only videos paused here are restarted.
     */
    override fun onPause() {
        super.onPause()
        videoViewManager.pauseVisibleVideos(binding.rvCartList)
    }

    /**
     * Reloads at once only when RESUMED. Otherwise it just sets isRefreshing, so several events in
     * the background cause one reload on return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCartListEvent(countdownFinishedEvent: CountdownFinishedEvent?) {
        // 检查当前生命周期状态
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            // 如果 Activity 正在显示，直接执行 reload
            presenter?.reloadCartDefault("FROM_OUT")
        } else {
            // 如果 Activity 在后台，标记为待刷新
            isRefreshing = true
        }

    }

    override fun onResume() {
        super.onResume()
        // allChosen is set after the first report, so the expand view is tracked at most once per
        // activity instance and only once it is on screen.
        if (headerBinding?.expandLayout != null) {
            val isRenderd = ScreenUtils.isVisibleOnScreen(headerBinding?.expandLayout)
            if (!allChosen && isRenderd) {
                TrackingFacade.getInstance().trackExpandView()
                allChosen = true
            }
        }
        // cartTracked and couponApplied are one-shot guards like the one above. They are never
        // reset here.
        if (!cartTracked && ScreenUtils.isVisibleOnScreen(headerBinding?.scrollTopLayout)) {
            TrackingFacade.getInstance().trackScrollTop("cart")
            cartTracked = true
        }
        if ((headerBinding?.subscribeLayout != null) && ScreenUtils.isVisibleOnScreen(headerBinding?.subscribeLayout) && !couponApplied) {
            TrackingFacade.getInstance().trackSubscribe("")
            couponApplied = true
        }
        // Consumes the reload deferred by event handlers while the screen was paused or stopped,
        // then clears the flag so it is not repeated.
        if (isRefreshing) {
            // 请求刷新
            presenter?.reloadCartDefault("FROM_OUT")
            isRefreshing = false // 这里置空
        }
        // Reset on every resume.
        presenter?.setSpecialSplit(false)
        // 恢复暂停的视频
        videoViewManager.resumePausedVideos()
    }

    /**
     * Page view uses the same pid and empty module and position as the leave report in onStop, so
     * both build the same cache key.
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

    private var couponApplied = false
    private var cartTracked = false

    /**
     * Shows the fallback error toast, then still goes on to checkout instead of blocking it.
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
        // Routes through the click handler of totalText, so the redeem event follows the same path
        // as a user tap.
        binding.totalText.performClick()
    }

    /**
     * 积分兑换产品成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pointRedeemProductSuccess(event: PointRedeemSuccessEvent) {
        presenter?.reloadCartDefault("FROM_OUT")
    }

    override fun dismissLoading() {
    }

    /**
     * 结算
     */
    fun checkout() {
        // Logged-out users only get submitCheckoutTracking(). Nothing below runs for them.
        if (UserSession.getInstance().isLoggedIn) {
            // Carts with points products are synced first and return early, so payment and
            // checkout reporting are skipped on this call.
            if (!presenter?.getPointsProductCartIds().isNullOrEmpty()) {
                //有积分兑换商品，先校验是否已兑换
                presenter?.syncCartCoupons()
                return
            }
            // Payment starts before the click is reported. navigateToCheckout does the same steps
            // in the opposite order.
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
                .trackProductListShow(presenter?.getStockProducts(), presenter?.getCartInfo()?.totalShouldPay, 1)
        } else {
            submitCheckoutTracking()
        }
    }

    /**
     * Switches between select-all and select-none in batch edit. Only rows with itemType 5 and an
     * areaType other than 4 are touched.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelectAll() {
        val items = cartAdapter?.items
        var j: CartItem
        // Treated as fully selected when the batch count equals itemCount. Both may be null, which
        // also counts as equal.
        if (presenter?.getBatchSelectedCount() == presenter?.itemCount) { //全部选择
            //全部未选择
            if (!items.isNullOrEmpty()) {
                for (i in items.indices) {
                    j = items[i]
                    if (j.itemType == 5 && (j.areaType == null || j.areaType != 4)) {
                        j.product?.editChecked = false
                    }
                }
            }
            presenter?.getBatchSelectedProducts()?.clear()
            //重置全选的icon
            binding.selectAllIcon.setImageResource(R.mipmap.unselect)
            setCheckoutEnabled(false)
            presenter?.setBatchCount(0)
        } else {
            if (presenter?.getBatchSelectedCount() != 0) {
                // 未全选
                if (!items.isNullOrEmpty()) {
                    for (i in items.indices) {
                        j = items[i]
                        if (j.itemType == 5
                            && (j.areaType == null || j.areaType != 4)
                        ) {
                            val product: Product? = j.product
                            // Partly selected: only unchecked products are added, so already
                            // selected ones are not added to the presenter twice.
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
                            // Nothing selected, so every eligible product is checked and added
                            // with no check needed.
                            j.product?.editChecked = (true)
                            presenter?.addProduct(j.product)
                        }
                    }
                }
            }
            //重置全选的icon
            binding.selectAllIcon.setImageResource(R.mipmap.select)
            setCheckoutEnabled(true)
            // Batch count is set to itemCount, or 0 when null, rather than counted from the loop
            // above.
            presenter?.setBatchCount(SafeValues.intOrZero(presenter?.itemCount))
        }
        // Whole list refresh, because any number of rows may have changed their checked state.
        cartAdapter?.notifyDataSetChanged()
    }

    /**
     * 删除或移至收藏的确认弹窗
     */
    fun showDeleteDialog(isDeleteWishList: Boolean) {
        //true代表移除wishList单个product
        isEditMode = isDeleteWishList
        var haveGuideProductInCart = false
        // Single-row removal from the wishlist. The guide product is detected only when exactly
        // one add-on cart id is present.
        if (isDeleteWishList) {//拿到的是单个product的cartId
            presenter?.let { presenter ->
                if (presenter.getAddOnCartIds()?.size == 1) {
                    val addOnCartId = presenter.getAddOnCartIds()?.get(0)
                    val pointsProductCartId = presenter.getPointsProduct()?.cartIdStr
                    if (TextUtils.equals(addOnCartId, pointsProductCartId)) {
                        haveGuideProductInCart = true
                    }
                }
            }
        } else {//拿到的是多个product
            presenter?.let { presenter ->
                if (presenter.getBatchSelectedProducts()?.size == 1) {
                    val product = presenter.getBatchSelectedProducts()?.get(0)
                    val isPointProduct = TextUtils.equals(
                        "POINTS_PRODUCT", product?.productType
                    )
                    // Batch removal: the guide case applies only to one selected POINTS_PRODUCT
                    // that is not saleInMall.
                    if (isPointProduct && product != null && !product.saleInMall) {
                        haveGuideProductInCart = true
                    }
                }
            }
        }
        // For the guide product the secondary text is left empty. Otherwise it shows the
        // upper-cased move-to-wishlist label.
        val content =
            if (haveGuideProductInCart) "" else TranslationManager.getTranslationOrResource(
                "static.common.moveToWishlist",
                R.string.static_common_moveToWishlist
            ).uppercase(Locale.ROOT)
        //弹出是否删除的弹窗
        val context = this
        TransInfoDialog.TransInfoBuilder(this)
            .setTitle(
                TranslationManager.getTranslationOrResource(
                    "cart.deleteDialog.title",
                    R.string.cart_deleteDialog_title
                )
            )
            .setSecondaryText(content)
            .setSecondaryIcon(AppCompatResources.getDrawable(con, R.drawable.wish_selected))
            .setSecondaryTextColor(ContextCompat.getColor(this, R.color.color_999999))
            .setSecondaryTextStyle(1)
            .setSecondaryClickListener { dialog, view -> confirmMoveToWishlist(isDeleteWishList, context, dialog, view) }
            .setPrimaryText(
                TranslationManager.getTranslationOrResource(
                    "cart.deleteDialog.confirmation",
                    R.string.cart_deleteDialog_confirmation
                ).uppercase(
                    Locale.ROOT
                )
            )
            .setPrimaryTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setPrimaryTextStyle(1)
            .setPrimaryIcon(AppCompatResources.getDrawable(con, R.drawable.wish_delete))
            .setPrimaryClickListener { dialog, view -> confirmDelete(isDeleteWishList, context, dialog, view) }.build()
            .show()
    }

    override fun remindUserPay(cancelCallback: RemindUserPayBean?) {
    }

    override fun clearCart() {
        // Stops here when navigateAddOnItem() returns true. Otherwise it falls through to
        // checkout.
        if (navigateAddOnItem()) return
        checkout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCartPageEvent(refreshCartPageEvent: RefreshCartPageEvent) {
        presenter?.reloadCartDefault("FROM_OUT")
    }

    override fun showOrderSummary(
        topTextColor: String?, topBgColor: String?,
        labelText: String?,
        paramMap: String?,
        needFreshCartPage: Int?,
        color: String?
    ) {
        // An empty label hides the banner and returns before any color or click handler is
        // applied.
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
        // 0 uses the animated entry and hides the edit icon and add text. Null or any other value
        // shows them with the slide-in.
        if (needFreshCartPage != null && needFreshCartPage == 0) {
            animateBottomBarIn()
            binding.editIcon.visibility = (View.GONE)
            binding.discountText.visibility = (View.GONE)
        } else {
            // Stops any pending auto-scroll before the bottom bar slides in.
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
        if (null != presenter) {
            presenter?.showCouponDialogDefault(this, "cart")
        }
    }

    /**
     * 这里更新购物车产品SKU数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBagNumEvent(shoppingBagEvent: CartUpdatedEvent) {
        // Only clears pending presenter callbacks. No reload is triggered here.
        presenter?.clearPendingCallbacks()
    }

    /**
     * 这里更新购物车产品SKU数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCartNum(shoppingBagEvent: ShoppingBagEvent) {
        // Always defers the reload to the next onResume, even when the screen is already resumed.
        isRefreshing = true
    }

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
                presenter?.getCartInfo()?.totalShouldPay,
                1)
        // Checkout reporting is done before payment starts, unlike checkout(), where payment comes
        // first.
        presenter?.goToPayment()
    }

    fun showGuidePointRedeemDialog(bean: GuidePointRedeemBean) {
        val dialogBinding = LayoutCartGuideDialogViewBinding.inflate(layoutInflater)
        dialogBinding.text.text = SafeValues.nonNullString(bean.popupWindowContent)
        // Image URL limited to a width of 100dp converted to pixels.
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
                onDialogConfirmed(
                    context,
                    dialog,
                    view
                )
            }
            .setPrimaryText(SafeValues.nonNullString(bean.popupWindowButtonText))
            .setPrimaryTextStyle(1)
            .setPrimaryTextColor(ContextCompat.getColor(this, 2131099847))
            .setPrimaryIcon(AppCompatResources.getDrawable(this, R.drawable.wish_selected))
            .setPrimaryClickListener { dialog, view ->
                confirmRedeemGuidePoint(
                    context,
                    bean,
                    dialog,
                    view
                )
            }.build()
            .show()

        // Tracked once per call, right after the dialog is shown.
        TrackingFacade.getInstance().trackInboxView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wishListRefresh(event: FavorEvent?) {
        // Same rule as onRefreshCartListEvent: reload now if resumed, otherwise defer through
        // isRefreshing.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            presenter?.reloadCartDefault("FROM_OUT")
        } else {
            isRefreshing = true
        }
    }

    /**
     * Called when the points-product pre-check fails. It logs, shows a toast only for non-empty
     * text, and always reloads with the FROM_CART source.
     */
    override fun showPromoTip(string: String?) {
        Logger2.logLocation("preCheckPointsProduct接口调用失败 -- $string")
        if (!TextUtils.isEmpty(string)) {
            ToastUtils.showShortToast(string)
        }
        presenter?.reloadCartDefault("FROM_CART")
    }
}
