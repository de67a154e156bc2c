package com.solneno.ui.activity.shoppingbag

import action.ActionWrapper
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.BaseBindingActivity
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.databinding.AcCartBinding
import com.solneno.databinding.ViewBlackPopupTipBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.share.SharePicturesAdapter
import com.google.android.material.snackbar.Snackbar
import app.comments.LoginQuitEvent
import app.util.ImageLoader
import app.util.SafeValues
import kotlin.jvm.internal.Ref
import app.route.RouterHelper
import org.greenrobot.eventbus.ThreadMode
import qrcode.QrCodeUtils
import router.RouterManager
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.TimeUtils

@Route(path = "/cider/cart")
class CartActivity : BaseBindingActivity<AcCartBinding>(), CartView, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<CartItem>,
    BaseQuickAdapter.OnItemLongClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildClickListener<CartItem>,
    BaseQuickAdapter.OnItemChildLongClickListener<CartItem> {

    var postShare: PostShare? = null
    var presenter: CartPresenter? = null
    var wishListAdapter: ProductForWishListAdapter? = null
    var sharePicturesAdapter: SharePicturesAdapter? = null
    var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    var gridLayoutManager: GridLayoutManager? = null
    var summaryDialog: SummaryBottomDialog? = null

    @JvmField
    @Autowired(name = "to_promos")
    var toPromos: Boolean = false

    var firstLoad = true
    var selectedProduct: Product? = null
    var couponCode = ""

    var hasPendingRefresh = false
    lateinit var loginActionWrapper: ActionWrapper
    var pendingId: Long? = null
    var topBannerAdapter: TopBannerLoopAdapter? = null
    var cartAdapter: CartAdapter? = null
    var scene = "SHOPPING_CART_ADD_ON"
    var allSelected = false
    var isRefreshing = false

    var bitmap: Bitmap? = null
    var snackbar: Snackbar? = null
    var blackPopupTipBinding: ViewBlackPopupTipBinding? = null

    var itemDecoration: DressProductItemDecoration? = null

    var cartItemCount = 0

    @SuppressLint("RestrictedApi")
    fun showLowStockBubble() {
        // The snackbar and its tip view are built once and reused; later calls only change the
        // text.
        if (snackbar == null) {
            snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG)
            snackbar?.setAnchorView(binding.totalText)
            // The transparent background leaves the inflated tip view as the only visible content,
            // which is why the snackbar text is empty.
            snackbar?.view?.setBackgroundColor(Color.TRANSPARENT)
            snackbar?.setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
            val snackbarView = snackbar?.view as Snackbar.SnackbarLayout
            val binding = ViewBlackPopupTipBinding.inflate(layoutInflater)
            blackPopupTipBinding = binding
            snackbarView.addView(binding.root)
        }
        blackPopupTipBinding?.tipText?.text = getRandomLowStockReminder()
        snackbar?.show()
    }

    fun navigateAddOnItem() : Boolean {
        val forceAddItem = presenter?.cartInfo?.forceAddItem
        val currentTime =  System.currentTimeMillis()
        val isFrequencyLimited = (currentTime - MMKVSettingHelper.getInstance().cartGatherTodayDate) > (24 * 3600 * 1000)
        val showNewUserGiftPopWindow = presenter?.cartInfo?.showNewUserGiftPopWindow
        // The add-on page opens in two cases: forceAddItem is true and more than 24 h (86,400,000
        // ms) have passed since the last opening, or the new-user gift popup is flagged while
        // isExcludeSpecialItems is exactly false. Otherwise this returns false without side
        // effects.
        if (true != forceAddItem || !isFrequencyLimited) {
            if (showNewUserGiftPopWindow != true || presenter?.isExcludeSpecialItems != false) return false
        }
        // Session state is filled before navigating so the add-on page can read fees, selected
        // items and summary images.
        SessionState.getInstance().orderFees = presenter?.orderFees
        SessionState.getInstance().selectedItemIds = presenter?.summaryImageUrls
        SessionState.getInstance().summaryImages = presenter?.buildSummaryImages()
        val productList = presenter?.getAddOnProducts()
        presenter?.setBatchSelectedList(productList)
        val cartAddOnItem = presenter?.cartInfo?.v1AddOnItem
        val addOnMinPrice = cartAddOnItem?.addOnMinPrice
        val addOnMaxPrice = cartAddOnItem?.addOnMaxPrice
        // Sent as "min,max", for example "10,50". It is empty if either bound is null or empty.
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
        // The timestamp is stored only after a successful navigation, so the 24 h window counts
        // from the last time the page was actually opened.
        MMKVSettingHelper.getInstance().cartGatherTodayDate = currentTime
        return true
    }

    fun showBlackBubbleIfNeeded() {
        //控制购物车黑色气泡每天的展示次数
        val showCount = Ref.IntRef()
        showCount.element = MMKVSettingHelper.getInstance().getInt2("cart_black_bubble_low_stock", 0)
        val currentDate = TimeUtils.formatDateCompact(System.currentTimeMillis());
        val todayDate = MMKVSettingHelper.getInstance().cartBlackBubbleLastDate;
        // On a new calendar day the stored date is replaced and the count restarts at 0. On the
        // same day the bubble shows only while the stored count is below 1.
        val frequencyLimit = if (!TextUtils.equals(currentDate, todayDate)) {
            MMKVSettingHelper.getInstance().cartBlackBubbleLastDate = currentDate
            showCount.element = 0
            true
        } else if (TextUtils.equals(currentDate, todayDate) && showCount.element < 1) {
            true
        } else {
            false
        }
        // Posted to totalText because the snackbar is anchored to that view; the bubble is shown
        // on a later pass of the UI thread.
        binding.totalText.post {
            if (frequencyLimit) {
                showLowStockBubble()
                showCount.element++
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        // A pending removal of selectedProduct happens only when both pendingId and the product
        // are set. Both are cleared afterwards either way.
        if (event.isSuccess) { //登录成功，继续未登录之前的操作
            if (pendingId != null) {
                val product = selectedProduct
                if (product != null) {
                    presenter?.removeCartItemsDefault(mutableSetOf(product))
                }
                pendingId = null
                selectedProduct = null
            }
            allSelected = true
            presenter?.refreshCartData()
            // poll() removes each action before running it, so every queued action runs once and
            // the loop ends when the queue is empty. Actions queued during the loop also run here.
            while (SessionState.getInstance().requestQueue.isNotEmpty()) {
                SessionState.getInstance().requestQueue.poll()?.run()
            }
        }
        // Requested whether or not the login succeeded.
        presenter?.requestNewcomerActivities()
    }

    fun handleExit() {
        val cartInfo = presenter?.cartInfo
        val leaveCartPopUpWindow = cartInfo != null && cartInfo.leaveCartPopUpWindow != null
        // The activity closes right away when no leave popup is configured or the normal cart
        // count is zero or less (a null count counts as 0).
        if (!leaveCartPopUpWindow ||
            SafeValues.intOrZero(presenter?.normalCartCount) <= 0) {
            finish()
            return
        }
        val currentDate = TimeUtils.formatDateCompact(System.currentTimeMillis());
        val todayDate = MMKVSettingHelper.getInstance().cartInterceptLastDate;
        // The leave dialog appears at most once per calendar day. The date is saved only when the
        // dialog is shown.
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
        this.postShare = share
        cartItemCount = 0
        val cartCategories = presenter?.selectedProducts
        // Nothing is built for a null or empty selection. postShare is still stored and
        // cartItemCount is still reset.
        if (cartCategories.isNullOrEmpty()) return
        val size = SafeValues.intOrZero(cartCategories?.size)
        binding.shareImage.shareContentLayout.visibility = View.INVISIBLE
        binding.shareImage.tvShareTitle.text = share.shareTitle
        binding.shareImage.tvShareImgText.text = share.shareImgText
        // Choice of background picture: 1–4 items use the last one, 5–8 use index 3, 9 or more use
        // index 8. For example, 6 items give the fourth picture.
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
        val px = DeviceUtils.dpToPx(70f)
        // The QR code is 70 dp square in pixels. When no bitmap is produced, the view is hidden.
        bitmap = QrCodeUtils.createQrCodeBitmap(share.imgQrCodeUrl, px, px)
        if (null != bitmap) {
            binding.shareImage.ivQrCode.visibility = View.VISIBLE
            binding.shareImage.ivQrCode.setImageBitmap(bitmap)
        } else {
            binding.shareImage.ivQrCode.visibility = View.GONE
        }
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
            binding.shareImage.ivSinglePic.visibility = View.GONE
            binding.shareImage.clTwoPics.visibility = View.GONE
            binding.shareImage.clThreePics.visibility = View.GONE
            binding.shareImage.clFourPics.visibility = View.GONE
            binding.shareImage.rvNinePics.visibility = View.VISIBLE

            //只取前9张图，超出的数量交给适配器展示
            val stringArrayList = ArrayList<String>()
            // This branch is reached only with at least 9 items, so indices 0..8 always exist.
            for (i in 0..8) {
                stringArrayList.add(SafeValues.nonNullString(cartCategories?.get(i)?.productPic))
            }
            // For example, 12 items give "3"; exactly 9 give an empty string.
            val moreCount = if (size > 9) (size - 9).toString() else ""

            // The adapter is created once and reused on later calls, with only the list and extra
            // count updated.
            if (null != sharePicturesAdapter) {
                sharePicturesAdapter?.setMoreCount(moreCount)
                sharePicturesAdapter?.submitList(stringArrayList)

            } else {
                binding.shareImage.rvNinePics.layoutManager = GridLayoutManager(this, 3)
                sharePicturesAdapter = SharePicturesAdapter(moreCount)
                sharePicturesAdapter?.submitList(stringArrayList)
                binding.shareImage.rvNinePics.adapter = sharePicturesAdapter
            }
            // Readiness is signalled from here only for the 9-or-more layout, one second after the
            // list is submitted.
            mainHandler.postDelayed({
                onShareReady(share)
            }, 1000)
        }
    }

    fun setBannerVisible(isAddOnShow: Boolean) {
        // The third row shows only when add-on is on, addOnContent is non-empty, and at least one
        // cart item is checked (a null count counts as 0).
        if (!isAddOnShow
            || TextUtils.isEmpty(presenter?.addOnContent)
            || SafeValues.intOrZero(presenter?.checkedCartIdCount) <= 0
        ) {
            binding.thirdRow.visibility = View.GONE
        } else  binding.thirdRow.visibility = View.VISIBLE
    }

    override fun refreshCart() {
        // Marked before the fetch so the presenter knows this load is a refresh.
        presenter?.pendingRefresh = true
        showLoading()
        presenter?.fetchV3Data(from = "FROM_OUT")
    }

    fun submitCheckoutTracking() {
        // Clearing first means that after a successful login, loginQuitResult replays only
        // loginActionWrapper. It must be initialised before this call, or accessing the lateinit
        // property throws.
        SessionState.getInstance().requestQueue.clear()
        SessionState.getInstance().requestQueue.add(loginActionWrapper)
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
}
