/*
 * Runs the product detail page at the /product/detail route: it takes launch parameters from route
 * extras, loads data through PDPVM, and redraws a header, a color/size bottom sheet and a
 * two-column recommendation grid from the view model's state. Results arrive through the LiveData
 * observers in startObserver; a successful detail runs initPage and then loads recommendations.
 * viewModel.isSkcMode switches between one product chosen by color and size and a two-item set
 * whose choices arrive as EventBus events. initView inflates the header and sheet bindings that
 * nearly every method reads, and mainHandler runs the timed work that onDestroy clears.
 */
package com.solneno.ui.activity.pdp

import task.ActionWrapper
import task.CountdownTick
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.TopBannerLoopAdapter
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.activity.pdp.bundle.PdpBundleAdapter
import com.solneno.ui.activity.pdp.comment.CommentHorizontalAdapter
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.RecommendListBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.ShareUrlBean
import com.solneno.ui.bean.kt.BnplListBeanV2
import com.solneno.ui.bean.kt.Comment
import com.solneno.ui.bean.kt.PdpBundleModule
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus
import app.comments.TranslationEvent
import app.route.RouterHelper
import router.RouterManager
import app.util.SafeValues
import app.util2.UrlUtils
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.bean.kt.ProductInfoMoodVOV2
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.event.ReportCommentEvent
import com.solneno.ui.bean.kt.ProductDescriptionBeanV2
import com.solneno.utils.net.NetStatusUtil
import app.util.ViewAnimations
import app.router.UrlRouter
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils
import android.app.Dialog
import androidx.appcompat.content.res.AppCompatResources
import com.solneno.R
import com.solneno.databinding.ItemLayoutShippinginfoBinding
import com.solneno.databinding.LayoutWhitePopupTipBinding
import com.solneno.ui.bean.SecondaryMenus
import com.solneno.ui.bean.ShippingMenuGroupsBean
import com.solneno.ui.bean.kt.ProductPointListBeanV2
import com.solneno.widget.dialog.TransInfoDialog
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.util2.ToastUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solneno.databinding.ItemTextLayoutBinding
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.SecondaryMenusTextsBean
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.request.ProductData
import com.gyf.immersionbar.ImmersionBar
import app.util2.CartTipManager
import app.util2.DeviceUtils
import app.util2.RichTextBuilder
import android.animation.ValueAnimator
import android.graphics.PathMeasure
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.InAppManager
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.kt.InAppPushPageStyleBean
import com.solneno.widget.CircleImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui.adapter.PdpAdapters
import android.widget.TextView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.manager.ReportHelper
import com.solneno.ui.bean.PopupViewBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.kt.DropInfoVOBeanV2
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.bean.kt.TranslationResult
import app.util2.TimeUtils
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.WindowManager
import com.solneno.ui.activity.productdetail.share.PDPShareUtil
import qrcode.QrCodeUtils
import app.util.ImageLoader
import app.util2.ImageUrlUtils
import com.bumptech.glide.load.DataSource
import com.solneno.databinding.ItemLoopTextBinding
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.kt.AddCartResult
import com.bumptech.glide.request.target.Target as GlideTarget
import picker.NoOpRequestListener
import java.util.HashMap
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import androidx.core.view.isVisible
import cider.lib.utils.ViewExpandKt as ViewClickUtils
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solneno.ui.bean.kt.CommentPagingBean
import cider.lib.utils.GlideUtil
import app.util2.BitmapUtils
import java.text.DecimalFormat
import android.graphics.Paint
import app.util.ImageLoader2.loadImage
import androidx.viewpager2.widget.ViewPager2
import com.solneno.databinding.LayoutPopupCommentMenuBinding
import com.solneno.ui.bean.kt.SimpleProductStyle
import app.util2.SpannableFactory
import com.solneno.ui.bean.kt.PdpMoodProductBean
import app.util.ColorParser
import com.solneno.manager.PushTokenManager
import com.solneno.ui.activity.main.NewComerActivity
import registry.ActivityRegistry
import app.comments.FinishEvent2
import app.util.LocaleUtils
import app.util2.Logger2
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.solneno.databinding.ItemLayoutShippinginfoSecondarymenuBinding
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.solneno.ui.event.AddToBagResult
import app.comments.CartUpdatedEvent
import com.solneno.ui.event.ChangeShippingCountryStateEvent
import com.solneno.ui.event.ClosePdpEvent
import com.solneno.ui.event.PDPChangeSetProductSizeEvent
import com.solneno.ui.event.PDPChangeSetProductStyleEvent
import app.util2.AppUtils as DensityUtils
import com.solneno.manager.PageTracker
import com.solneno.ui.activity.main.fragment.homefragment.EmptyProductListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.animation.AnimatorSet
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.solneno.ui.event.LoginQuitEvent
import events.PdpBackEvent
import com.solneno.ui.activity.productdetail.LimitUtil
import app.util2.ScreenSize
import app.comments.ProductDetailRefreshEvent
import app.comments.RecommendSizeEvent
import com.solneno.ui.event.RefreshSizeUnitAndAreaCode
import app.comments.ShareInfoEvent
import app.comments.SizeSelectedEvent
import app.comments.SubscribeEvent
import com.solneno.ui.bean.NotificationBean
import com.solneno.ui.bean.TabSizeBean
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.share.CiderShareManager
import events.CartAddOnEvent
import app.comments.CustomerVoUpdateEvent
import app.comments.PolicyBarUpdateEvent
import com.solneno.ui.event.ShoppingBagEvent

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {
    /**
     * Tracking string from the caller. It goes to setOperationInfo in initView, to the comment
     * list page and to the quick add-to-cart page.
     */
    @JvmField
    @Autowired(name = "businessTracking")
    var businessTracking: String? = null

    /**
     * Tag adapter for header.rvTags. setTagInfo creates it on first use and wires its item clicks
     * to onPromotionTagClick; later calls only resubmit data.
     */
    var tagAdapter: TagListAdapterV2? = null

    /**
     * Image URL handed over by the opening list. initView shows it as a one-item gallery before
     * the detail arrives, and selectInitialImage moves the matching gallery image to the front. It
     * is also passed to the media viewer, the live chat query and ProductMediaAdapter.
     */
    @JvmField
    @Autowired(name = "bitmapUrl")
    var bitmapUrl: String? = null

    /**
     * When true, selectInitialImage does not match bitmapUrl against the gallery, so the gallery
     * keeps its own order.
     */
    @JvmField
    @Autowired(name = "has_video")
    var hasVideo: Boolean = false

    /**
     * Adapter for the attribute tags of the description block. updateDescription creates it once
     * and afterwards only resubmits the non-null attributes.
     */
    var descriptionTagAdapter: ProductDescriptionTagAdapter? = null

    /**
     * When true, loadProductData also requests the new-customer popup. handleNewCustomerPopup may
     * then finish an open NewComerActivity and route to "/cider/new_comer".
     */
    @JvmField
    @Autowired(name = "needNewComer")
    var needNewComer: Boolean = false

    /**
     * Filled from the same extra name as appStartRouter. loadProduct reads appStartRouter, not
     * this field.
     */
    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouteFlag: String? = null

    /**
     * Checked when the color/size sheet is dismissed. While it is false, onColorSizeDialogDismiss
     * may open the size recommendation prompt.
     */
    var isRecommendSizePopoverShown: Boolean = false

    /**
     * True when the page was opened from a product list. updateHeaderTexts then shows the
     * handed-over name and prices before the detail loads. onBackPress needs it, together with
     * isFromSearchProductList and firstLaunch, before it posts PdpBackEvent.
     */
    @JvmField
    @Autowired(name = "is_from_product_list")
    var isFromProductList: Boolean = false

    /**
     * Second condition that onBackPress checks before it posts PdpBackEvent.
     */
    @JvmField
    @Autowired(name = "is_from_search_product_list")
    var isFromSearchProductList: Boolean = false

    /**
     * Set when a gallery tap pauses the playing video before the viewer opens. When the pager
     * moves to an image, onPageSelected keeps it true only while the current video view still
     * reports that it is playing.
     */
    var isSizeTipShown: Boolean = false

    /**
     * Adapter for the mood product row. showMoodView creates it, with its click listeners, the
     * first time the mood has products.
     */
    var moodAdapter: PdpMoodAdapterV2? = null

    /**
     * Subscribe dialog while it is open. Its dismiss listener sets this back to null, so
     * onSubscribeTextResult and onResume only touch a dialog that is showing.
     */
    var subscribeDialog: SubscribeBottomDialog? = null

    var colorSizeDialog: BottomSheetDialog? = null

    /**
     * Binding of the color/size sheet content, inflated in initView. It is lateinit, so any
     * refresh that reaches dialog before initView throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: DialogProductColorSizeBinding

    /**
     * Header binding, inflated in initView and installed as the recycler's header view. It holds
     * the gallery, price, size, shipping, review, mood and bundle sections.
     */
    lateinit var header: AcPdpHeaderBinding

    /**
     * Set-mode product list inside the sheet. initDialogContent creates it once and registers the
     * three child ids that onItemClick handles; later calls only resubmit the list and the
     * selection map.
     */
    var setProductAdapter: PdpSetProductAdapter? = null

    /**
     * Adapter of the recommended product grid. setupWishListAdapter rebuilds it each time the
     * favorites result arrives.
     */
    var wishListAdapter: ProductForWishListAdapter? = null

    /**
     * Reset to 0 whenever a new style is chosen in the header color list.
     */
    var sizeIndex: Int = 0

    var selectedSizeName: String? = null

    var shareImageView: ImageView? = null

    var headerHeight: Int = 0

    var isHeaderExpanded: Boolean = false

    /**
     * Passed with reviewCount to trackReviewClick when the reviews block is tapped.
     */
    var ratingScore: Float = 0f

    var reviewCount: Int = 0

    /**
     * Horizontal review adapter. showComments creates it once with its click listeners; later
     * calls only resubmit.
     */
    var commentAdapter: CommentHorizontalAdapter? = null

    var enterTime: Long = 0

    var isDescriptionExpanded: Boolean = false

    /**
     * Gallery adapter for header.viewPager. initView creates it when bitmapUrl is non-empty;
     * otherwise bindMediaList does, and that path also attaches the page and click listeners. Both
     * attach methods guard against running twice.
     */
    var mediaAdapter: ProductMediaAdapter? = null

    var isMediaReady: Boolean = false

    var isBundleExposed: Boolean = false

    var isCommentExposed: Boolean = false

    var isCombinationExposed: Boolean = false

    /**
     * Index of the chosen header style or set color. The click handlers return at once when the
     * tapped position equals it, so a repeat tap causes no reload.
     */
    var selectedStyleIndex: Int = 0

    /**
     * Adapter of the wear-it-with thumbnails. It is created only when there are at least two
     * recommendations.
     */
    var combinationAdapter: ProductCombinationAdapter? = null

    /**
     * Adapter of the bundle product images, created once in bindBundleModule.
     */
    var bundleAdapter: PdpBundleAdapter? = null

    var isRecommendLoading: Boolean = false

    /**
     * Style to open. loadProductData and loadProduct send it with the detail request, and initView
     * copies it to viewModel.styleId. 0 means no style was given.
     */
    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = 0

    var bannerTextIndex: Int = 0

    /**
     * SKU handed over by the caller. loadProductData sets it as the cart product id, and
     * openLiveChat sends it as skuId.
     */
    @JvmField
    @Autowired(name = "skuId")
    var skuId: Long = 0

    /**
     * Product id. It starts as the route extra and is later overwritten by loadProduct and by
     * onPageSelected with viewModel.getProductId(). 0 means none; several tracking calls then fall
     * back to the view model's id.
     */
    @JvmField
    @Autowired(name = "pid")
    var pid: Long = 0

    /**
     * Alternative product key. loadProductData sends it instead of product_name whenever it is
     * non-empty.
     */
    @JvmField
    @Autowired(name = "productUniqueName")
    var productUniqueName: String? = null

    /**
     * Together with listTitle, listType, moduleTitle, moduleId, page, index and operationInfo,
     * this list context is handed to viewModel.setOperationInfo in initView for reporting.
     */
    @JvmField
    @Autowired(name = "collectionId")
    var collectionId: String? = null

    var isSizeTableShown: Boolean = false

    @JvmField
    @Autowired(name = "requestId")
    var requestId: String? = null

    var isMoodExposed: Boolean = false

    /**
     * One-shot flag. The first scroll that finds header.blockRecyclerView on screen tracks the
     * block view and sets it, so later scrolls skip that call.
     */
    var trackedExposure: Boolean = false

    @JvmField
    @Autowired(name = "testId")
    var testId: Int = 0

    var isSetExposed: Boolean = false

    /**
     * Also sent as the list title when the quick add-to-cart page opens.
     */
    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    var isTagExposed: Boolean = false

    @JvmField
    @Autowired(name = "listType")
    var listType: Int = 0

    var isBnplExposed: Boolean = false

    @JvmField
    @Autowired(name = "moduleTitle")
    var moduleTitle: Int = 0

    var isShippingExposed: Boolean = false

    @JvmField
    @Autowired(name = "moduleId")
    var moduleId: Int = 0

    var isReviewExposed: Boolean = false

    /**
     * page and index also go into openQuickAddCartPage, and index also goes into the add-to-bag
     * call of the mood list.
     */
    @JvmField
    @Autowired(name = "page")
    var page: Int = 0

    var lastClickTime: Long = 0

    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    /**
     * Top banner loop adapter. setupTopBanner creates it once with its click listener and loop
     * settings; later calls only resubmit items.
     */
    var topBannerAdapter: TopBannerLoopAdapter? = null

    /**
     * Operation context from the route. onPromotionTagClick and handlePromotionTags create it when
     * it is null and overwrite its fields for each tag, so after a tag is handled it no longer
     * holds the values the page was opened with.
     */
    @JvmField
    @Autowired(name = "operation_info_key")
    var operationInfo: OperationInfo? = null

    /**
     * Header color adapter for single mode, created once by setColorStyleAdapter. Its click
     * listener keeps the one-size flag computed at that moment.
     */
    var colorStyleAdapter: ColorStyleAdapter? = null

    /**
     * When true, the top-bar back button opens the main page instead of finishing this one.
     */
    @JvmField
    @Autowired(name = "push_back_to_main")
    var pushBackToMain: Boolean = false

    /**
     * Set-mode color adapter that onSetStyleItemClick updates when it is non-null.
     * setColorStyleAdapter builds colorStyleAdapter2 for the header list.
     */
    var setColorStyleAdapter: SetColorStyleAdapter? = null

    /**
     * Name, prices and left tag passed by the opening list. updateHeaderTexts shows them while
     * isFromProductList is true, and openProductDetailFromList sends the same keys when it opens a
     * set member.
     */
    @JvmField
    @Autowired(name = "product_name")
    var productName: String = ""

    @JvmField
    @Autowired(name = "product_sale_price")
    var productSalePrice: String = ""

    @JvmField
    @Autowired(name = "product_original_price")
    var productOriginalPrice: String = ""

    @JvmField
    @Autowired(name = "product_left_tag")
    var productLeftTag: String = ""

    /**
     * Campaign source, copied to viewModel.utmSource in initView.
     */
    @JvmField
    @Autowired(name = "utmSource")
    var utmSource: String = ""

    /**
     * Link to open when the user leaves. onBackPress and topBackClick dispatch it through
     * UrlRouter and track the switch; a null or blank value makes back behave normally. onCreate
     * uses it to decide whether areaCode2 is filled.
     */
    @JvmField
    @Autowired(name = "app_navigate_back_page")
    var appNavigateBackPage: String? = ""

    /**
     * Pauses videos visible in binding.rvList on pause, resumes them on resume and releases them
     * on destroy.
     */
    val videoViewManager: VideoViewManager = VideoViewManager()

    /**
     * International size name of the second set item, set by changeSetProductDataBySize. Together
     * with currencyCode it decides whether refreshSizeLabel and updateTranslation show the
     * select-sizes prompt (both empty) or the chosen text.
     */
    var pageSource = ""

    var hasMore: Boolean = true

    // Seconds between two header banner texts
    var bannerIntervalSeconds: Int = 3

    // Banner rotation dynamic texts
    val bannerTexts: ArrayList<String> = ArrayList()

    var isFirstResume: Boolean = true

    val expandStates: HashMap<String, Boolean> = HashMap()

    var sizeUnitText: String? = ""

    var selectedSizeText: String? = ""

    /**
     * Size position used for the recommendation prompt; -1 means no size is picked.
     * onStyleItemClick sets 0 when the new style's size is chosen for the user and -1 otherwise,
     * and onColorSizeDialogDismiss requires a value other than -1.
     */
    var selectedSizePosition: Int = -1

    /**
     * Size area code sent in the live chat query. openRecommendSizePage replaces the initial
     * literal with viewModel.currentSizeCode.
     */
    var areaCode: String = "Cider"

    /**
     * Main-thread handler for banner rotation, delayed exposure tracking, the share auto-hide and
     * countdown ticks. onDestroy removes all of its callbacks and messages, so none of them runs
     * after the page is gone.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Tick body that calls trackMediaExposure for this activity; exposureActionWrapper wraps it
     * for posting.
     */
    var exposureAction: CountdownTick = CountdownTick { trackMediaExposure(this) }

    val touchPoint: FloatArray = FloatArray(2)

    /**
     * Posted 1000 ms after the list goes idle and removed as soon as scrolling resumes, so
     * exposure tracking only runs after the list has rested for a full second.
     */
    var exposureActionWrapper: ActionWrapper = ActionWrapper(exposureAction)

    var isCaptureCallbackRegistered: Boolean = false

    var isStylePanelShown: Boolean = false

    var isPriceExposed: Boolean = false

    var isDescriptionExposed: Boolean = false

    var isMediaExposed: Boolean = false

    /**
     * Created on Android 14 and later by registerScreenCaptureCallback. onStart registers it and
     * onStop unregisters it; each screen capture tracks a share click.
     */
    var screenCaptureCallback: Activity.ScreenCaptureCallback? = null

    /**
     * Sum of every dy the list scroll listener receives, used as the list's vertical offset. It
     * drives the top bar fade and the check in onAddCartClick that scrolls back to the selector.
     */
    var recommendScrollY: Int = 0

    var shareTitle: String = ""

    var shareContent: String = ""

    /**
     * Whether the first and second set items have a SKU for the chosen set color, as
     * viewModel.checkHasSku reports.
     */
    var firstSetItemAvailable: Boolean = false

    var secondSetItemAvailable: Boolean = false

    var isSetSelectionChanged: Boolean = false

    var shareBitmap: Bitmap? = null

    /**
     * Short share URL from the share URL result. onShareUrlResult overwrites it only on success.
     */
    var shareShortUrl: String = ""

    /**
     * Poster flag kept across the async request. shareProduct stores it before asking for the
     * share URL, and onShareUrlResult passes it to showSharePoster when the reply arrives.
     */
    var shareWithImage: Boolean = false

    var isFirstFocus: Boolean = true

    var isBannerRunning: Boolean = false

    var isPaused: Boolean = false

    var pendingSource: String = ""

    var isTipShowing: Boolean = false

    // Shows the next banner text in the header and schedules itself again
    val bannerRotateRunnable: Runnable = object : Runnable {
        override fun run() {
            // The index keeps growing and is reduced modulo the list size when it is read: with
            // two texts, indices 1, 2 and 3 show texts 1, 0 and 1. bannerTexts must hold at least
            // one text here, because a size of 0 makes the modulo throw ArithmeticException.
            bannerTextIndex++
            val text = bannerTexts[bannerTextIndex % bannerTexts.size]
            header.textSwitcher.setText(text)
            // Reschedules itself, so rotation continues until the callback is removed. With 3
            // seconds the delay is 3000 ms.
            mainHandler.postDelayed(this, bannerIntervalSeconds * 1000L)
        }
    }

    /**
     * Item click listener for review items; every tap opens the full comment list.
     */
    val commentItemClickListener: BaseQuickAdapter.OnItemClickListener<Comment> =
        BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            onCommentListItemClick(this, adapter, view, position)
        }

    /**
     * Opens the recommended-size page from the remote config URL. When the key is missing or its
     * value is empty, nothing happens.
     */
    private fun openRecommendSizePage() {
        val url = AppConfigPresenter.getConfig("K_RECOMMEND_SIZE_URL")
        if (url != null && url.length != 0) {
            // The appendParam calls are nested, so the parameters are added innermost first: from,
            // pid, areaCode, sizeUnit, then pageSource.
            val fromUrl = UrlUtils.appendParam(url, "from", "productDetail")
            // Stores the current size code as areaCode, which openLiveChat sends later.
            areaCode = viewModel.currentSizeCode
            RouterHelper.openUrl(
                UrlUtils.appendParam(
                    UrlUtils.appendParam(
                        UrlUtils.appendParam(
                            UrlUtils.appendParam(fromUrl, "pid", pid.toString()),
                            "areaCode", areaCode
                        ),
                        "sizeUnit", MMKVSettingHelper.getInstance().getSizeUnit()
                    ),
                    "pageSource", "PDP"
                )
            )
        }
    }

    /**
     * Refreshes the size list, then the sheet price. With a save-price message the message row
     * shows and the price takes one color resource; without one the row hides and the price takes
     * another.
     */
    private fun updateDialogPrice() {
        refreshSingleProductSizeList()
        dialog.labelEight.text = viewModel.getCurrentSkc()?.salePrice
        val savePriceMessage: CharSequence? = viewModel.getCurrentSkc()?.savePriceMessage
        if (savePriceMessage != null && savePriceMessage.length != 0) {
            dialog.tvSavePrice.visibility = View.VISIBLE
            dialog.tvSavePrice.text = viewModel.getCurrentSkc()?.savePriceMessage
            dialog.labelEight.setTextColor(ContextCompat.getColor(this, 2131099800))
        } else {
            dialog.labelEight.setTextColor(ContextCompat.getColor(this, 2131099746))
            dialog.tvSavePrice.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun onSubscribeButtonClick(activity: PDPActivity, view: View) {
            activity.showSubscribeDialog()
        }

        @JvmStatic
        fun onSubscribeTextResult(activity: PDPActivity, result: DataResult<String>) {
            activity.subscribeDialog?.setSubscribeText(SafeValues.safeString(result.data))
        }

        @JvmStatic
        fun onRemindUserPayResult(activity: PDPActivity, result: DataResult<RemindUserPayBean>) {
            activity.remindUserPay(result.data)
        }

        @JvmStatic
        fun onColorSizeDialogDismiss(activity: PDPActivity, dialogInterface: DialogInterface) {
            if (activity.selectedSizePosition != -1 && activity.viewModel.recommendSize != null) {
                val recommendSize = activity.viewModel.recommendSize
                if (SafeValues.safeBoolean(recommendSize?.isShowRecommendSizePopover) &&
                    !activity.isRecommendSizePopoverShown
                ) {
                    activity.showSizeRecommendDialog()
                }
            }
        }

        @JvmStatic
        fun onCartResult(activity: PDPActivity, result: DataResult<*>) {
            activity.viewModel.refreshCart()
        }

        @JvmStatic
        fun onColorSizeDialogCloseClick(activity: PDPActivity, view: View) {
            activity.bottomSheetDialog?.dismiss()
        }

        @JvmStatic
        fun onCheckResult(activity: PDPActivity, result: DataResult<Boolean>) {
            if (SafeValues.safeBoolean(result.data)) {
                activity.refreshTranslationsAndNavigate()
            } else {
                EventBus.getDefault().post(TranslationEvent())
            }
        }

        @JvmStatic
        fun onColorSizeDialogCancel(activity: PDPActivity, dialogInterface: DialogInterface) {
            activity.bottomSheetDialog?.dismiss()
        }

        @JvmStatic
        fun onShareUrlResult(activity: PDPActivity, result: DataResult<ShareUrlBean>) {
            if (result.status == DataStatus.SUCCESS) {
                activity.shareShortUrl = SafeValues.safeString(result.data?.shortUrl)
            }
            activity.showSharePoster(activity.shareWithImage)
        }

        @JvmStatic
        fun onBundleResult(activity: PDPActivity, result: DataResult<PdpBundleModule>) {
            if (result.status == DataStatus.SUCCESS) {
                activity.bindBundleModule(result.data)
            }
        }

        @JvmStatic
        fun onCiderSizeStandardClick(activity: PDPActivity, layout: LinearLayout, view: View) {
            if (MMKVSettingHelper.getInstance().getSizeStandard() == "Cider") {
                return
            }
            MMKVSettingHelper.getInstance().setSizeStandard("Cider")
            activity.viewModel.refreshSelectedSkuInfo()
            activity.refreshColorSizeDialog()
            TrackingFacade.getInstance().trackSizeStandardSwitch(
                MMKVSettingHelper.getInstance().getSizeStandard(), "external", "product_detail"
            )
            activity.buildSizeSwitch(layout, true)
        }

        @JvmStatic
        fun onProductDetailResult(activity: PDPActivity, result: DataResult<ProductDetailBeanV2>) {
            if (result.status == DataStatus.SUCCESS) {
                val detail = result.data
                activity.reportViewItem()
                activity.initPage()
                activity.refreshHeader()
                activity.setLikeState(activity.viewModel.isFavored, false)
                if (!(activity.viewModel.getShareInfo() != null)) {
                    activity.viewModel.getShareCustomInfo()
                }
                activity.updateAddToBagButton()
                activity.hasMore = true
                activity.viewModel.loadProductList()
            } else {
                val exception = result.exception
                // Code 0 is treated as a network failure.
                if (exception != null && exception.code == 0L) {
                    activity.showNetworkError { view -> onRetryClick(activity, view) }
                } else {
                    activity.showProductMissingError { view -> onBackHomeClick(view) }
                }
            }
        }

        @JvmStatic
        fun onLocalSizeStandardClick(activity: PDPActivity, layout: LinearLayout, view: View) {
            val detail = activity.viewModel.productDetail
            if (detail?.sizeType != 1) {
                val localStandard = MMKVSettingHelper.getInstance().getLocalSizeStandard()
                MMKVSettingHelper.getInstance().setSizeStandard(localStandard)
                activity.viewModel.refreshSelectedSkuInfo()
                activity.refreshColorSizeDialog()
            }
            activity.onSizeGuideClick()
            activity.buildSizeSwitch(layout, false)
        }

        @JvmStatic
        fun onSetStyleItemClick(activity: PDPActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (activity.selectedStyleIndex != position) {
                activity.hideLoadingView()
                activity.selectedStyleIndex = position
                val viewModel = activity.viewModel
                val styleIndex = activity.selectedStyleIndex
                viewModel.selectStyleAndSkc(styleIndex, styleIndex)
                activity.setColorStyleAdapter?.selectedPosition = activity.selectedStyleIndex
                val item = adapter.getItem(position) as SkcListBean?
                val skcIds = item?.productSkcIdList
                val firstSkcId = SafeValues.safeLong(skcIds?.get(0))
                val secondSkcId = SafeValues.safeLong(skcIds?.get(1))
                activity.viewModel.selectSku(firstSkcId, secondSkcId)
                activity.firstSetItemAvailable = activity.viewModel.checkHasSku(0, firstSkcId)
                activity.secondSetItemAvailable = activity.viewModel.checkHasSku(1, secondSkcId)
                adapter.notifyDataSetChanged()
                TrackingFacade.getInstance().trackStyleSwitch("product_detail")
            }
        }

        @JvmStatic
        fun onBackHomeClick(view: View) {
            RouterHelper.backToMain(0)
        }

        @JvmStatic
        fun onStyleItemClick(
            activity: PDPActivity,
            autoSelectSku: Boolean,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            if (activity.selectedStyleIndex != position) {
                activity.selectedStyleIndex = position
                activity.colorStyleAdapter?.updateSelectedPosition(position)
                val viewModel = activity.viewModel
                // Clears the previous SKU choice before the new style is applied, so no size from
                // the old color carries over.
                viewModel.selectedSku = null
                activity.selectedSizePosition = if (autoSelectSku) 0 else -1
                val item = adapter.getItem(position) as ProductStyleBeanV2?
                val skuList = item?.skuInfo
                if (autoSelectSku) {
                    if (skuList != null && !skuList.isEmpty()) {
                        activity.viewModel.setSkuInfo(skuList.first())
                    }
                }
                activity.viewModel.selectStyleByIndex(activity.selectedStyleIndex)
                activity.sizeIndex = 0
                activity.viewModel.refreshSelectedSkuInfo()
                TrackingFacade.getInstance().trackStyleSwitch("product_detail")
            }
        }

        @JvmStatic
        fun onRetryClick(activity: PDPActivity, view: View) {
            activity.loadProductData()
        }

        @JvmStatic
        fun onBnplLearnMoreClick(bnpl: BnplListBeanV2?, view: View) {
            RouterHelper.openUrl(bnpl?.learnMoreUrl)
        }

        @JvmStatic
        fun onWishListResult(activity: PDPActivity, result: DataResult<*>) {
            activity.setupWishListAdapter()
        }

        @JvmStatic
        fun onReviewsClick(activity: PDPActivity, view: View) {
            activity.openCommentList()
            TrackingFacade.getInstance().trackReviewClick(activity.pid, activity.ratingScore, activity.reviewCount)
        }

        @JvmStatic
        fun onCommentListItemClick(activity: PDPActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.openCommentList()
        }

        @JvmStatic
        fun onCombinationItemClick(
            activity: PDPActivity,
            list: List<RecommendListBean>,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val combination = activity.viewModel.combination
            if (!list.isEmpty()) {
                RouterManager.getInstance().build("/product/detailCombination")
                    .withTransition(com.solneno.R.anim.router_helper_enter_003e, com.solneno.R.anim.router_helper_exit_0016)
                    .withParcelableArrayList("combination_list", list as ArrayList<RecommendListBean>)
                    .withString("combination_title", combination?.wearItWith)
                    .withString("listTitle", combination?.listTitle)
                    .withInt("listType", SafeValues.safeInt(combination?.listType))
                    .withInt("page", SafeValues.safeInt(combination?.page))
                    .navigation()
                TrackingFacade.getInstance().trackCombinationClick(activity.viewModel.selectedCountry)
            }
        }

        @JvmStatic
        fun onSkuButtonClick(activity: PDPActivity, view: View) {
            activity.reportTrackingEvent("1Li30Y")
            activity.showSizeDialog()
        }

        @JvmStatic
        fun onCombinationClick(activity: PDPActivity, list: List<RecommendListBean>, view: View) {
            val bean = activity.viewModel.combination
            if (list.isNotEmpty()) {
                RouterManager.getInstance().build("/product/detailCombination").withTransition(com.solneno.R.anim.router_helper_enter_003e, com.solneno.R.anim.router_helper_exit_0016)
                    .withParcelableArrayList("combination_list", list as ArrayList<RecommendListBean>)
                    .withString("combination_title", bean?.wearItWith)
                    .withString("listTitle", bean?.listTitle)
                    .withInt("listType", SafeValues.intOrZero(bean?.listType))
                    .withInt("page", SafeValues.intOrZero(bean?.page)).navigation()
                TrackingFacade.getInstance().trackCombinationClick(activity.viewModel.selectedCountry)
            }
        }

        @JvmStatic
        fun onBackToHomeClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackRankingView()
            activity.reportTrackingEvent("vLxe2M")
            RouterHelper.openMainTab(0)
        }

        @JvmStatic
        fun onStateResult(activity: PDPActivity, enabled: Boolean) {
            activity.updateAddToBagState(enabled)
        }

        @JvmStatic
        fun onBackToHomeSmallClick(activity: PDPActivity, view: View) {
            activity.reportTrackingEvent("vLxe2M")
            TrackingFacade.getInstance().trackRankingView()
            RouterHelper.openMainTab(0)
        }

        @JvmStatic
        fun hideMaskView(activity: PDPActivity) {
            activity.binding.maskView.visibility = View.GONE
        }

        @JvmStatic
        fun onCommentMoreClick(activity: PDPActivity, view: View) {
            activity.openCommentList()
        }

        @JvmStatic
        fun onProductViewClick(activity: PDPActivity, product: ProductDetailBeanV2, view: View) {
            activity.openLiveChat(product)
        }

        @JvmStatic
        fun onShareClick(activity: PDPActivity, view: View) {
            val tracking = TrackingFacade.getInstance()
            val detail = activity.viewModel.productDetail
            val spuCode = detail?.spuCode
            val detail1 = activity.viewModel.productDetail
            tracking.trackPdpAction("4", spuCode, (detail1?.productCategoryId).toString(), "")
            activity.shareProduct(false)
        }

        @JvmStatic
        fun onFindSimilarClick(activity: PDPActivity, view: View) {
            val filterNotifyMeGroup = FeatureFlagManager.getInstance().getOutOfStockGroupName()

            if ("Test 2 - add to cart" == filterNotifyMeGroup) {
                activity.viewModel.trackAddToCart()
            } else if ("Test 3 - restock alert" == filterNotifyMeGroup) {
                if (ActivityResumeHelper.isNotificationEnabled(activity.mActivity)) {
                    activity.openNotifyReplenishment()
                } else {
                    CiderDialogManager.getInstance().showNotifyMeDialog(activity.mActivity, activity.pid) { result ->
                        onNotifyMeResult(activity, result)
                    }
                    TrackingFacade.getInstance().trackSearchBarClick()
                }
                TrackingFacade.getInstance().trackBannerExpose("notify_me")
            } else {
                // For pid 123 the list title is "detail_123_similar", sent with listType 3.
                val listTitle = "detail_${activity.pid}_similar"
                RouterManager.getInstance().build("/cider/similar").withString("pid", activity.pid.toString()).withString("listTitle", listTitle).withInt("listType", 3).withLong("styleId", activity.viewModel.getSelectedStyleId()).navigation()
                TrackingFacade.getInstance().trackBannerExpose("find_similar")
            }

            // Report the experiment group together with the state of the selected sku
            val testCode = when (filterNotifyMeGroup) {
                "Test 1 - find similar" -> "A"
                "Test 2 - add to cart" -> "B"
                "Test 3 - restock alert" -> "C"
                else -> "D"
            }

            // The checks run in order and the first match wins. A SKU with fast-ship text reports
            // flashShipping even when sold out, and a SKU with pre-order text but no fast-ship
            // text reports preorder.
            val skuType = when {
                !activity.viewModel.selectedSkuInfo?.fastShipContent.isNullOrEmpty() -> "flashShipping"
                !activity.viewModel.selectedSkuInfo?.preOrder.isNullOrEmpty() -> "preorder"
                activity.viewModel.selectedSkuInfo?.soldOut == 1 -> "oos"
                else -> "normal"
            }
            TrackingFacade.getInstance().trackRegionSelect(activity.viewModel.selectedCountry, skuType, testCode)
        }

        @JvmStatic
        fun onProductItemClick(activity: PDPActivity, product: ProductDetailBeanV2, view: View) {
            activity.openLiveChat(product)
        }

        @JvmStatic
        fun onFlashShipClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackTipClick("PDP")
            val manager = CiderDialogManager.getInstance()
            manager.createTextPopupFull(activity.dialog.ivFlashShipTip, "", activity.viewModel.getFastShipPopup(), ScreenUtils.dp2Px(200f), 2, true)
        }

        /**
         * Result of the notify-me dialog; 1 continues straight to the restock subscription.
         */
        @JvmStatic
        fun onNotifyMeResult(activity: PDPActivity, result: Int) {
            // animating and the flags below are read back in onResume when the user returns.
            // animating triggers the share URL load, and isLoadedOnce decides whether the restock
            // follow-up runs. Choice 1 opens the restock page now and clears isLoadedOnce. Choices
            // 2 and 3 set it together with isBundleShown, which makes onResume check notifications
            // first. Any other choice only sets isLoadedOnce.
            activity.animating = true
            when (result) {
                1 -> {
                    activity.openNotifyReplenishment()
                    activity.isLoadedOnce = false
                }

                2, 3 -> {
                    activity.isLoadedOnce = true
                    activity.isBundleShown = true
                }

                else -> activity.isLoadedOnce = true
            }
        }

        @JvmStatic
        fun onFlashShipIconClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackTipClick("PDP")
            val manager = CiderDialogManager.getInstance()
            manager.createTextPopupFull(activity.dialog.ivFlashShipTip, "", activity.viewModel.getFastShipPopup(), ScreenUtils.dp2Px(200f), 2, true)
        }

        @JvmStatic
        fun onReportConfirmClick(activity: PDPActivity, window: CiderPopupWindow, view: View) {
            activity.viewModel.loadReportContent()
            window.dismiss()
        }

        @JvmStatic
        fun onTipIconClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackPopupClick("product_detail")
            val tracking = TrackingFacade.getInstance()
            tracking.trackTipClick(SafeValues.nonNullString(activity.viewModel.selectedSkuInfo?.skuCode))
            val manager = CiderDialogManager.getInstance()
            manager.createTextPopupFull(activity.dialog.ivTip, "", activity.viewModel.tipText, ScreenUtils.dp2Px(240f), 2, true)
        }

        @JvmStatic
        fun onHeaderFastShipClick(activity: PDPActivity, view: View) {
            if (activity.viewModel.selectedSkuInfo != null) {
                val fastShipPopup = activity.viewModel.selectedSkuInfo?.fastShipPopup
                if (!fastShipPopup.isNullOrBlank()) {
                    val popup = activity.viewModel.selectedSkuInfo?.fastShipPopup
                    val manager = CiderDialogManager.getInstance()
                    manager.createTextPopupFull(activity.header.tvFastShip, "", popup, ScreenUtils.dp2Px(240f), 2, true)
                    TrackingFacade.getInstance().trackTipClick("PDP")
                }
            }
        }

        @JvmStatic
        fun onTipClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackPopupClick("product_detail")
            val manager = CiderDialogManager.getInstance()
            manager.createTextPopupFull(activity.dialog.ivTip, "", activity.viewModel.tipText, ScreenUtils.dp2Px(240f), 2, true)
        }

        @JvmStatic
        fun onHeaderSizeTipClick(activity: PDPActivity, view: View) {
            TrackingFacade.getInstance().trackPopupClick("productdetail_sizepopup")
            val manager = CiderDialogManager.getInstance()
            manager.createTextPopupFull(activity.header.ivSizeTip, "", activity.viewModel.tipText, ScreenUtils.dp2Px(200f), 2, true)
        }

        @JvmStatic
        fun onMoodClick(activity: PDPActivity, mood: ProductInfoMoodVOV2?, view: View) {
            UrlRouter.getInstance().open(activity, mood?.moodLink)
            TrackingFacade.getInstance().trackMoodClick()
        }

        /**
         * Child clicks of a comment item: the menu button and the user level badge.
         */
        @JvmStatic
        fun onCommentChildClick(activity: PDPActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // position indexes the adapter's items. A null item still reaches the branches below,
            // with null fields.
            val comment = adapter.getItem(position) as Comment?
            when (view.id) {
                2131362868 -> {
                    // Logged-in users get the report menu for this comment; guests are sent to
                    // login. isOnlyOne is true when the loaded page holds exactly one comment, and
                    // showCommentMenu then drops its horizontal offset.
                    val id = SafeValues.longOrZero(comment?.id)
                    val commentPaging = activity.viewModel.getCommentPagingBean()
                    val isOnlyOne = commentPaging?.list?.size == 1
                    val commentEvent = ReportCommentEvent(id, view, isOnlyOne)
                    if (UserSession.getInstance().isLoggedIn()) {
                        activity.showCommentMenu(commentEvent)
                        // The id is kept for onReportContentLoaded, which opens the report page
                        // after the reasons arrive.
                        activity.commentId = SafeValues.longOrZero(commentEvent.id)
                    } else {
                        RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                    }
                }
                // Opens the user level page with the whole comment.
                2131364403 -> RouterManager.getInstance().build("/cider/user_level")
                    .withParcelable("comment_bean", comment).navigation()
            }
        }

        @JvmStatic
        fun animateNewComerIcon(activity: PDPActivity) {
            val icon = activity.binding.newcomerBinding.imageView1
            ViewAnimations.animateProperty(icon, "translationX", AppUtils.dpToPx(29f).toFloat(), 0f)
            SessionState.getInstance().newComerAnimated = true
        }

        /**
         * Starts the current video and swaps the cover view for the video view.
         */
        fun PDPActivity.playMediaVideo() {
            // 播放媒体视频
            mediaAdapter?.currentVideoView?.start()
            mediaAdapter?.currentVideoView?.visibility = View.VISIBLE
            mediaAdapter?.currentView?.visibility = View.GONE
        }

        /**
         * Swaps the shipping summary for its detail container; showMainHeader swaps them back.
         */
        fun PDPActivity.showAlternateHeader(view: View) {
            header.shippingInfo.apply {
                infoView.visibility = View.GONE
                detailsContainer.visibility = View.VISIBLE
            }
        }

        /**
         * Saves the closed flag, so showAddMeasurementDialog does not offer the dialog again.
         */
        fun PDPActivity.dismissMeasurementDialog(dialog: Dialog, view: View) {
            MMKVSettingHelper.getInstance().putBoolean("add_measurement_dialog_has_closed", true)
            dialog.dismiss()
        }

        /**
         * Tracks the confirm tap, saves the closed flag and opens the recommended-size page.
         */
        fun PDPActivity.onMeasurementDialogConfirm(dialog: Dialog, view: View) {
            // 添加按钮点击埋点
            TrackingFacade.getInstance().trackAddressSave()
            MMKVSettingHelper.getInstance().putBoolean("add_measurement_dialog_has_closed", true)
            openRecommendSizePage()
            dialog.dismiss()
        }

        /**
         * Guests go to login through showSizePopup, which queues the follow-up; logged-in users
         * only close the dialog. The closed flag is saved either way.
         */
        fun PDPActivity.onMeasurementDialogLogin(dialog: Dialog, view: View) {
            if (!UserSession.getInstance().isLogin()) {
                showSizePopup()
            }
            MMKVSettingHelper.getInstance().putBoolean("add_measurement_dialog_has_closed", true)
            dialog.dismiss()
        }

        /**
         * Toggles the product name between one line and unlimited lines and swaps the arrow icon.
         * The flag flips after the views change, so it always names the state now on screen.
         */
        fun PDPActivity.toggleDescription(view: View) {
            if (!isProductNameExpanded) {
                // 展开显示全部内容
                header.tvProductName.maxLines = Integer.MAX_VALUE
                header.ivMore.setImageResource(R.drawable.icon_arrow_up_expanded)
            } else {
                // 收起显示一行
                header.tvProductName.maxLines = 1
                header.ivMore.setImageResource(R.drawable.icon_arrow_down_collapsed)
            }

            isProductNameExpanded = !isProductNameExpanded
        }

        /**
         * Shows the given help text in a 200 dp popup anchored on header.ivHelp.
         */
        fun PDPActivity.showHelpPopup(helpText: CharSequence?, view: View) {
            CiderDialogManager.getInstance().createTextPopupFull(
                header.ivHelp,
                "",
                helpText?.toString(),
                AppUtils.dpToPx(200f),
                2,
                true
            )
        }

        // 点击 notify me
        fun PDPActivity.onNotifyMeClick(view: View) {
            // When the helper reports the activity as resumed, the restock page opens directly.
            // Otherwise the notify-me dialog asks first, and its choice goes to
            // onNotifyChoiceSelected.
            if (ActivityResumeHelper.isResumed(mActivity)) {
                openNotifyReplenishment()
            } else {
                CiderDialogManager.getInstance().showNotifyMeDialog(
                    mActivity, pid
                ) { choice ->
                    onNotifyChoiceSelected(choice)
                }
                TrackingFacade.getInstance().trackSearchBarClick()
            }
            TrackingFacade.getInstance().trackBannerExpose("notify_me")
        }

        // notify me 弹窗的选择回调
        fun PDPActivity.onNotifyChoiceSelected(choice: Int) {
            // Same mapping as onNotifyMeResult. Only choice 1 clears isLoadedOnce, choices 2 and 3
            // also set isBundleShown, and every choice sets animating for onResume.
            animating = true
            when (choice) {
                1 -> {
                    openNotifyReplenishment()
                    isLoadedOnce = false
                }

                2 -> {
                    isLoadedOnce = true
                    isBundleShown = true
                }

                3 -> {
                    isLoadedOnce = true
                    isBundleShown = true
                }

                else -> {
                    isLoadedOnce = true
                }

            }
        }

        /**
         * Long-click handler for the product name. It shows a tooltip whose text copies the name
         * when tapped and then closes the tooltip. Returning true consumes the long click, so no
         * normal click follows it.
         */
        fun PDPActivity.showCopyNamePopup(view: View): Boolean {
            val productName = SafeValues.nonNullString(viewModel.productDetail?.productName)
            LayoutWhitePopupTipBinding.inflate(
                layoutInflater
            ).apply {
                tvTextNormal1.visibility = View.VISIBLE
                tvTextNormal1.text = TranslationManager.getTranslationByKey(
                    "socialFission.invitation.copyTitile",
                    R.string.social_share_copy_name_title
                )
                CiderDialogManager.getInstance().createTooltipPopup(
                    header.tvProductName,
                    root,
                    AppUtils.dpToPx(200f),
                    0
                ).apply {
                    tvTextNormal1.setOnClickListener {
                        copyProductName(productName, this)
                    }
                }
            }
            return true
        }

        /**
         * 复制文本
         * @param productName the product name
         * @param popup the popup
         *
         */
        fun PDPActivity.copyProductName(productName: String, popup: CiderPopupWindow) {
            // The success toast shows only when the copy succeeds; the popup closes either way.
            if (AppUtils.copyToClipboardSafely(mActivity, productName)) {
                ToastUtils.showTranslatedToast(
                    "support.livechat.copysuccess",
                    R.string.socialfissin_invitation_tamplate
                )
            }
            popup.dismiss()
        }

        /**
         * Opens the points detail page after setting points_source=product_detail on its URL.
         */
        fun PDPActivity.openPointsDetail(item: ProductPointListBeanV2, view: View) {
            val pointUrl = UrlUtils.setQueryParam(
                item.productPointDetailUrl,
                "points_source",
                "product_detail"
            )
            RouterHelper.openWebUrlDefault(pointUrl)
        }

        fun PDPActivity.showMainHeader(view: View) {
            header.shippingInfo.apply {
                detailsContainer.visibility = View.GONE
                infoView.visibility = View.VISIBLE
            }
        }

        /**
         * Tap on a shipping group's country text. The row text is kept as preOrderCountry for the
         * country chooser. For an editable group, the group is stored on the view model and its
         * address list is sorted with the group's address first: a non-empty list opens the
         * address dialog, and an empty one marks the user as having no address and opens the
         * country chooser. Non-editable groups open the chooser directly.
         */
        fun PDPActivity.onShippingInfoEditClick(
            infoBinding: ItemLayoutShippinginfoBinding,
            shippingInfo: ShippingMenuGroupsBean, view: View
        ) {
            preOrderCountry = infoBinding.mainContent.text.toString()
            if (shippingInfo.shippingEdtDisplayFlag == true) {
                TrackingFacade.getInstance().trackCartEdit()
                viewModel.setShippingMenuGroups(shippingInfo)
                val sortedAddresses = viewModel.sortAddressesFirst(shippingInfo.addressId)
                if (sortedAddresses.isNotEmpty()) {
                    CiderDialogManager.getInstance().showShippingAddressDialog(
                        mActivity, viewModel,
                        shippingInfo.shippingTitle,
                        sortedAddresses,
                        shippingInfo.addressId
                    )
                } else {
                    viewModel.available = false
                    openCountryChooser(viewModel.getPreOrderCountryList())
                }
            } else {
                openCountryChooser(viewModel.getPreOrderCountryList())
            }

        }

        // 与 onShippingInfoEditClick 的点击逻辑相同，文本取自顶部 header
        fun PDPActivity.onShippingEditClick(
            shippingInfo: ShippingMenuGroupsBean, view: View
        ) {
            // Same flow as onShippingInfoEditClick; only the source of the current country text
            // differs.
            preOrderCountry = header.shippingInfo.tvShippingInfo.text.toString()
            if (shippingInfo.shippingEdtDisplayFlag == true) {
                TrackingFacade.getInstance().trackCartEdit()
                viewModel.setShippingMenuGroups(shippingInfo)
                // 根据排序规则排序
                val sortedAddresses = viewModel.sortAddressesFirst(shippingInfo.addressId)
                if (sortedAddresses.isNotEmpty()) {
                    CiderDialogManager.getInstance().showShippingAddressDialog(
                        mActivity,
                        viewModel,
                        shippingInfo.shippingTitle,
                        sortedAddresses,
                        shippingInfo.addressId
                    )
                } else {
                    viewModel.available = false
                    openCountryChooser(viewModel.getPreOrderCountryList())
                }
            } else {
                openCountryChooser(viewModel.getPreOrderCountryList())
            }

        }

        /**
         * Opens the description dialog. For sporty products (hasImage, as updateDescription passes
         * it) it also tracks "test" when description images exist and "control" otherwise.
         */
        fun PDPActivity.showSizeListDialog(
            productDescriptions: List<ProductDescriptionBeanV2>,
            hasImage: Boolean, view: View
        ) {
            TrackingFacade.getInstance().trackDrawerOpen()
            CiderDialogManager.getInstance()
                .showProductDescriptionDialog(this, productDescriptions)

            if (hasImage) {
                val productImageList =
                    viewModel.productDetail?.productDescImageList
                if (!productImageList.isNullOrEmpty()) {
                    TrackingFacade.getInstance().trackPromoCode("test")
                } else {
                    TrackingFacade.getInstance().trackPromoCode("control")
                }
            }
        }

        /**
         * Tracks the tap and opens the menu URL. A null or empty URL is only tracked.
         */
        fun PDPActivity.onSecondaryMenuClick(menu: SecondaryMenus, view: View) {
            TrackingFacade.getInstance().trackShareClick()
            menu.menuUrl?.let { url ->
                if (url.isNotEmpty()) {
                    RouterHelper.openWebUrlDefault(url)
                }
            }
        }

        /**
         * Confirm button of the size recommendation prompt. Type 3 opens the recommended-size
         * page, type 2 opens the cart, and type 1 only closes. Each type then tracks the type and
         * button text and closes the dialog.
         */
        fun PDPActivity.onSizeRecommendAction(
            type: Int, text: String, dialog: Dialog, view: View
        ) {
            when (type) {
                3 -> openRecommendSizePage()
                2 -> RouterManager.getInstance().build("/cider/cart").navigation()
            }
            TrackingFacade.getInstance().trackEventClick(type.toString(), text)
            dialog.dismiss()
        }

        /**
         * Secondary button of the same prompt: tracks the button text and closes.
         */
        private fun sizeRecommendDismiss(
            type: Int, text: String, dialog: Dialog, view: View
        ) {
            TrackingFacade.getInstance().trackEventClick(type.toString(), text)
            dialog.dismiss()
        }

        /**
         * Quick add from a recommended product card. The card's tag carries the product. The add
         * is reported with an element id built from the card position and merged tracking params,
         * and then the product is either added straight to the bag or handed to the quick
         * add-to-cart page. A sku-select event is tracked at the end in both cases.
         */
        @JvmStatic
        fun quickAddToCart(
            activity: PDPActivity,
            view: View?,
        ) {
            // A null view or a null tag returns before any tracking.
            val pdpListBean = view?.tag as ProductListBean? ?: return
            CartTipManager.setCurrentTipType("productlist_ymail")

            TrackingFacade.instance.trackProductListExposure(pdpListBean)
            val currentProductList = activity.viewModel.productList
            // Position of the product in the recommendation list, or 0 when it is not there; the
            // fourth loaded product gives 3.
            val index =
                if (currentProductList.contains(pdpListBean)) currentProductList.indexOf(
                    pdpListBean
                ) else 0
            val elementId =
                CompanyReportPointManager.instance.buildCacheKey(
                    pdpListBean.pageName,
                    pdpListBean.sectionId,
                    (pdpListBean.productHolderIndex + 1).toString()
                )
            val containerId = CompanyReportPointManager.instance.buildContainerKey(pdpListBean.containerName, "P-" + pdpListBean.productId)
            val params = HashMap<String, Any>()
            params["lastHomeOperationSpm"] = SessionState.instance.sessionKey
            params["lastHomeOperationScm"] = SessionState.instance.sessionSecret
            params["stagEventInfo"] =
                CompanyReportPointManager.instance.buildStrategyString(activity.stagEventMap)
            // The product's own tracking entries are merged last, so a key they share with the
            // session keys above replaces that value.
            if (pdpListBean.pointTracking != null && !pdpListBean.pointTracking
                    .isEmpty()
            ) {
                params.putAll(
                    pdpListBean.pointTracking
                )
            }
            CompanyReportPointManager.instance.reportQuickAddToShoppingBag(
                elementId,
                containerId,
                params
            )

            // Both reports use the first style's sale price.
            CompanyReportPointManager.instance.uploadProductData(
                "product_cart", ProductData(
                    MMKVSettingHelper.getInstance().currency,
                    pdpListBean.productId.toString(),
                    pdpListBean.productName,
                    1,
                    pdpListBean.productStyle[0].salePrice
                )
            )
            FacebookEventLogger.logAddToCart(activity, pdpListBean.productId.toString(), pdpListBean.productStyle[0].salePrice)

            val skipBean = pdpListBean.skipAddItemPopViewInfo
            val businessTracking = pdpListBean.businessTracking
            // The product is added directly only when it asks to skip the popup (flag 1), names a
            // positive SKU and carries a non-empty businessTracking. Otherwise the quick
            // add-to-cart page opens so the user can choose.
            if (skipBean != null && skipBean.skipAddItemPopView == 1 && skipBean.skuId > 0 && businessTracking != null && businessTracking.length != 0) {
                val skuId = skipBean.skuId
                val size = skipBean.size
                val sizeLabel = SafeValues.nonNullString(size)
                val sizeCodeId: String? = ""
                activity.viewModel.addToCart(pdpListBean, elementId, params,skuId, pdpListBean.listSource,
                    sizeLabel, sizeCodeId, pdpListBean.productHolderIndex.toString(), "", "1", pdpListBean.businessTracking)

                AxonAnalytics.trackAddToCart(pdpListBean)
            } else {
                val pageInfoBean = pdpListBean.pageInfo
                RouterHelper.openQuickAddCartWithDefault(
                    0,
                    SafeValues.intOrZero(pageInfoBean?.currentPage),
                    index,
                    pdpListBean.productId,
                    0,
                    1,
                    2,
                    "quick_add_cart",
                    "0",
                    pdpListBean.listTitle,
                    "",
                    pdpListBean.productName,
                    pdpListBean.businessTracking,
                    ""
                )
            }
            TrackingFacade.instance.trackSkuSelect(
                index.toString() + "",
                pdpListBean.productId,
                pdpListBean.spuCode,
                pdpListBean.productName,
                "ProductDetail",
                SessionState.instance.lastUpdateTime.toString() + ""
            )
        }

        /**
         * Shows a text's tip popup, 200 dp wide, anchored on its title. When trackExposure is true
         * and the content type is 1, the deep link is tracked first.
         */
        @JvmStatic
        fun showTipDialog(
            trackExposure: Boolean, bean: SecondaryMenusTextsBean,
            binding: ItemTextLayoutBinding, view: View,
        ) {
            if (trackExposure) {
                val contentType = bean.contentType
                if (contentType != null && contentType == 1) {
                    TrackingFacade.instance.trackDeepLink("PDP")
                }
            }
            CiderDialogManager.instance.createTextPopup(
                binding.titleText,
                "", bean.tipMsg,
                AppUtils.dpToPx(200.0f), 0
            )
        }

        /**
         * Delayed action that runs after the list has rested for a second. It stops when the
         * product is favored or has no share info. Otherwise, when the pager's current item is a
         * media entry, it opens the share sheet and schedules hideShareRunnable for three seconds
         * later.
         */
        fun trackMediaExposure(activity: PDPActivity) {
            if (activity.viewModel.isFavored) {
                return
            }
            TrackingFacade.instance.trackMediaView(activity.viewModel.getProductId(), "product_detail")
            if (activity.viewModel.getShareInfo() == null) {
                return
            }
            var headerBinding = activity.header

            val i = headerBinding.viewPager.currentItem
            val item = activity.mediaAdapter?.getItem(i)
            if (item is ProductMediaBeanV2) {
                activity.sharePdp(true)

                activity.mainHandler.postDelayed(activity.hideShareRunnable, 3000L)
            }
        }

        /**
         * Experiment group names as FeatureFlagManager returns them. onAddCartClick maps them to
         * A, B and C through these constants, while other methods repeat the same literals inline,
         * so a renamed group must be changed in both places.
         */
        private const val FILTER_NOT_FIND_SIMILAR = "Test 1 - find similar"

        private const val FILTER_ADD_TO_CART = "Test 2 - add to cart"

        private const val FILTER_RESTOCK_ALERT = "Test 3 - restock alert"

        @JvmStatic
        fun onPdpItemClick(act: PDPActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            act.openBundlePage()
        }

        @JvmStatic
        fun onProductListLoaded(act: PDPActivity, result: DataResult<*>) {
            act.binding.refreshLayout.finishLoadMore()
            if (result.status == DataStatus.SUCCESS) {
                if (act.viewModel.productList.isEmpty()) {
                    act.header.recommendContainer.visibility = View.GONE
                    return
                }
                act.header.recommendContainer.visibility = View.VISIBLE
                if (act.wishListAdapter != null) {
                    act.wishListAdapter!!.setOwnerId(act.viewModel.getProductId())
                    act.wishListAdapter!!.notifyItemRangeChanged(act.itemCount, act.viewModel.productList.size)
                    act.itemCount = act.viewModel.productList.size
                }
                val pageInfo = (result.data as ProductList?)?.pageInfo
                val current = pageInfo?.currentPage
                val total = pageInfo?.totalPage
                // Page 2 of 5 keeps load-more on, and page 5 of 5 turns it off. Missing page info
                // compares null with null and turns it off.
                act.binding.refreshLayout.setEnableLoadMore(current != total)
            } else {
                if (act.viewModel.productList.isEmpty()) act.header.recommendContainer.visibility = View.GONE
                act.binding.refreshLayout.setEnableLoadMore(true)
            }
        }

        @JvmStatic
        fun onAddToBagSuccess(result: DataResult<*>) {
            ToastUtils.showTranslatedToast("bag.add.addsuccess", R.string.product_added)
        }

        @JvmStatic
        fun onBagCountChanged(act: PDPActivity, result: DataResult<String>) {
            if (result.status == DataStatus.SUCCESS) {
                act.tvBagNum.visibility = View.VISIBLE
                act.tvBagNum.text = result.data
            } else act.tvBagNum.visibility = View.GONE
        }

        // Bold black text view for the looping text banner
        @JvmStatic
        fun createLoopTextView(act: PDPActivity): View {
            // Each call inflates a new view. TextSwitcher calls its factory once for each of its
            // two child views.
            val root = ItemLoopTextBinding.inflate(act.layoutInflater).root
            root.setTextColor(Color.BLACK)
            root.setTextTypeBold()
            return root
        }

        @JvmStatic
        fun onAddCartResult(act: PDPActivity, result: DataResult<AddCartResult>?) {
            result?.data?.let { act.playAddToCartAnimation(it) }
        }
    }

    /**
     * The value "1" marks a page opened by the launch route; loadProduct then adds the common
     * report params.
     */
    @Autowired(name = "isAppStartRouter")
    @JvmField var appStartRouter: String? = null

    /**
     * While false, a chosen size in single mode lets refreshShippingInfo show the estimated
     * delivery row.
     */
    var skuSwitched = false

    /**
     * Number of recommendation items already announced to wishListAdapter; onProductListLoaded
     * starts its range notification here. It is reset to 0 before the list reloads from the first
     * page.
     */
    var itemCount = 0

    /**
     * Read in onResume: when true, the restock follow-up (login, notification check or restock
     * page) runs once and the flag is cleared.
     */
    var isLoadedOnce = false

    /**
     * Set by the notify-me choice handlers. onResume clears it and, when notifications are
     * enabled, tracks the board view and loads the share URL.
     */
    var animating = false

    /**
     * Makes onResume check notifications before the restock follow-up; onResume clears it.
     */
    var isBundleShown = false

    /**
     * Id of the comment whose menu is open, used by onReportContentLoaded.
     */
    var commentId: Long = 0L

    /**
     * One-shot guard for trackCollectionClick("4"), shared by buildSizeSwitch and
     * updateSizeSubscribe, so only the first of them to run sends the event.
     */
    var hasLoaded = false

    var hasShown = false

    /**
     * Seconds between bundle title switches. bindBundleModule sets it from bundleTitleScrollSpeed,
     * with 3 as the default.
     */
    var columnCount = 3

    /**
     * International size name of the SKU chosen in selectSku.
     */
    var flashInfoText = ""

    /**
     * Chosen size position in single mode; -1 means none, and onAddCartClick does not add until it
     * is set.
     */
    var selectedSkuIndex = -1

    /**
     * Written by shareProduct with the share link, which showSharePoster encodes as the poster's
     * QR code. refreshSizeUnitAndAreaCode also writes a size area code here.
     */
    var countryCode: String = ""

    lateinit var pendingAction: Runnable

    /**
     * Countdown action posted every second while a flash sale runs. When it is null, no tick is
     * scheduled.
     */
    var bottomSheetCallback: ActionWrapper? = null

    /**
     * Fills the shipping rows of the color/size dialog: flash shipping takes precedence
     * over the tip row, which takes precedence over the estimated delivery row.
     */
    private fun refreshShippingInfo() {
        // Flash shipping takes priority: when the view model has fast-ship content, the tip and
        // estimated rows hide.
        val flashShipContent = viewModel.fastShipContent.orEmpty()
        if (flashShipContent.isNotEmpty()) {
            dialog.llFlashShip.visibility = View.VISIBLE
            dialog.llTip.visibility = View.GONE
            dialog.llEstimated.visibility = View.GONE
            // Set mode shows the view model's fast-ship text. Single mode prefers the shipping
            // info's flash estimate and falls back to the same text.
            if (viewModel.isSkcMode) {
                dialog.tvFlashShip.text = flashShipContent
            } else {
                val estimatedInfoFlash = viewModel.getShippingInfo()?.estimatedInfoFlash
                if (!estimatedInfoFlash.isNullOrEmpty()) {
                    dialog.tvFlashShip.text = estimatedInfoFlash
                } else {
                    dialog.tvFlashShip.text = flashShipContent
                }
            }
            dialog.llFlashShip.setOnClickListener { onFlashShipClick(this, it) }
            dialog.ivFlashShipTip.setOnClickListener { onFlashShipIconClick(this, it) }
        } else {
            dialog.llFlashShip.visibility = View.GONE
            // Without flash shipping, a tip text shows the tip row and hides the estimated row.
            if (!viewModel.tipText.isNullOrEmpty()) {
                dialog.llEstimated.visibility = View.GONE
                dialog.llTip.visibility = View.VISIBLE
                TrackingFacade.getInstance().trackShippingTipShow(viewModel.selectedCountry)
                dialog.tvTip.text = viewModel.tipText
                dialog.ivTip.setOnClickListener { onTipIconClick(this, it) }
                dialog.llTip.setOnClickListener { onTipClick(this, it) }
            } else {
                dialog.llTip.visibility = View.GONE
                val estimatedInfo = viewModel.getShippingInfo()?.estimatedInfo
                // In set mode the estimated row shows only when every set item has a style, the
                // set is in stock and the text is non-empty. An empty text in that case leaves the
                // row's visibility unchanged.
                if (viewModel.isSkcMode) {
                    if (!viewModel.isAllSelectedStyle) {
                        dialog.llEstimated.visibility = View.GONE
                    } else if (viewModel.isOutOfStock) {
                        dialog.llEstimated.visibility = View.GONE
                    } else if (!estimatedInfo.isNullOrEmpty()) {
                        dialog.llEstimated.visibility = View.VISIBLE
                        dialog.tvEstimated.text = estimatedInfo
                    }
                } else if (selectedSkuIndex != -1 && !skuSwitched) {
                    if (!estimatedInfo.isNullOrEmpty()) {
                        dialog.llEstimated.visibility = View.VISIBLE
                        dialog.tvEstimated.text = estimatedInfo
                    }
                } else {
                    dialog.llEstimated.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Applies a SKU and refreshes everything that reads it. selectedSku is cleared after
     * setSkuInfo and before the views redraw.
     */
    private fun onSkuSelected(skuInfo: SkuInfoBeanV2) {
        viewModel.setSkuInfo(skuInfo)
        viewModel.selectedSku = null
        showPriceInfo()
        refreshSingleProductColorList()
        updateAddToBagButton()
        refreshSingleProductSizeList()
        refreshShippingInfo()
    }

    /**
     * Fills the sheet for the current mode, then refreshes the parts both modes share.
     */
    private fun initDialogContent() {
        val isSet = viewModel.isSkcMode
        if (isSet) {
            // Set mode lists one row per set item. The three child-click ids are added only when
            // the adapter is created, so reopening the sheet never registers them twice.
            dialog.llSetProduct.visibility = View.VISIBLE
            dialog.setContainer.itemList.layoutManager = LinearLayoutManager(mActivity)
            val adapter = setProductAdapter
            if (adapter != null) {
                adapter.setSelection(viewModel.preOrderSkcMap)
                adapter.submitList(viewModel.getProductList())
            } else {
                setProductAdapter = PdpSetProductAdapter(true)
                setProductAdapter?.setSelection(viewModel.preOrderSkcMap)
                setProductAdapter?.submitList(viewModel.getProductList())
                setProductAdapter?.addOnItemChildClickListener(R.id.tv_goto_product, this)
                setProductAdapter?.addOnItemChildClickListener(R.id.iv_delete, this)
                setProductAdapter?.addOnItemChildClickListener(R.id.tv_size_guide, this)
                dialog.setContainer.itemList.adapter = setProductAdapter
            }
        } else {
            // Single mode shows the size grid instead.
            dialog.llSingleProduct.visibility = View.VISIBLE
            refreshSingleProductSizeList()
        }
        refreshColorSizeDialog()
    }

    /**
     * Error page with translated texts, each falling back to a string resource.
     */
    private fun showProductMissingError(listener: View.OnClickListener) {
        showErrorView(
            TranslationManager.getTranslationOrResource("static.common.errorpagetitle", 2131953031),
            TranslationManager.getTranslationOrResource("product-service:product.errorpage.ProductMissing", 2131953032),
            TranslationManager.getTranslationOrResource("giftCard.store.goToHomepage", 2131952191),
            listener
        )
    }

    /**
     * Country text of the tapped shipping row; openCountryChooser passes it as
     * pre_order_current_country.
     */
    var preOrderCountry: String? = ""

    @Autowired
    @JvmField
    var is_from_product_list: Boolean = false

    @Autowired
    @JvmField
    var is_from_search_product_list: Boolean = false

    @Autowired
    @JvmField
    var product_name: String = ""

    @Autowired
    @JvmField
    var has_video: Boolean = false

    /**
     * Country code read from settings each time product data loads.
     */
    private var pdCountryCode: String? = null

    var imageView: ImageView? = null

    /**
     * Whether the product name is expanded; toggleDescription flips it.
     */
    private var isProductNameExpanded = false

    //回调, 登录后, 继续之前未完成的操作
    var bundleHandler: ActionWrapper? = null

    var cartAnimating: Boolean = false

    /**
     * One-shot flag: the first scroll that shows the score block tracks it.
     */
    private var hasTrackedExposure = false

    /**
     * One-shot flag for trackSearchLocation.
     */
    var hasShippingInfo = false

    private var isPageVisible = false

    private var isFirstLoad = true

    /**
     * Set once trackRecommendSize has run.
     */
    var sizeRecommendShown = false

    /**
     * 加载商品数据
     */
    private fun loadProductData() {
        // The unique name is used when non-empty; otherwise the product_name extra is sent.
        val productName = if (productUniqueName.isNullOrEmpty()) {
            product_name
        } else {
            productUniqueName
        }

        // Starts several view-model loads in a row without waiting; the page reacts through the
        // observers in startObserver. It is called from initView, the retry button, the end of a
        // flash-sale countdown, changeCountry and initData.
        viewModel.requestProductDetail(pid, productName, styleId)
        viewModel.loadPreOrderCountries()
        viewModel.loadAddresses()
        viewModel.loadPdpSizes()
        pdCountryCode = MMKVSettingHelper.getInstance().pdCountryCode
        // The SKU from the route becomes the cart product id.
        viewModel.setCartProductId(skuId)
        // The newcomer popup is requested only for pages opened with needNewComer.
        if (needNewComer) {
            viewModel.loadNewCustomerPopup()
        }
    }

    /**
     * 刷新热门国家尺码区域
     */
    private fun refreshHotCountrySize() {
        val hotCountrySizeLayout = dialog.productContainer.llHotCountrySize
        buildSizeSwitch(hotCountrySizeLayout, "Cider" == viewModel.currentSizeCode)
    }

    /**
     * 尺码推荐弹窗
     * 1：推荐尺码已加购；2：建议更换尺码；3：无推荐尺码
     */
    private fun showSizeRecommendDialog2() {

        val recommendSizeBean = viewModel.recommendSize
        val recommendSizes = recommendSizeBean?.recommendSizes
        val title: String?
        val descContent: String?
        val btnContentLeft: String
        val btnContentRight: String
        val types: Int
        // The dialog type is 1 when viewModel.hasMatchingSize accepts the recommendations, 2 when
        // it does not, and 3 when there are none.
        if (!recommendSizes.isNullOrEmpty()) {
            if (viewModel.hasMatchingSize(recommendSizes)) {
                types = 1
                title = TranslationManager.getTranslationByKey(
                    "pdp.sizeRecommend.addedtitle",
                    R.string.size_recommend_addedtitle
                )
                btnContentLeft =
                    TranslationManager.getTranslationByKey(
                        "pdp.sizeRecommend.gotit",
                        R.string.size_recommend_got_it
                    ).uppercase(Locale.getDefault())
                // One recommended size fills a single-size template. Two or more fill the
                // slim/loose template from the first two entries, each converted to its
                // international name. For ["S", "M"], slim is S and loose is M, and the cart sizes
                // go in as AddedSize.
                descContent = if (recommendSizes.size == 1) {
                    TranslationManager.translateTemplateByKey(
                        "pdp.sizeRecommend.added", R.string.size_recommend_added,
                        viewModel.joinSizeNames(recommendSizeBean?.recommendSizes)
                    )
                } else {
                    TranslationManager.formatTranslation(
                        "pdp.sizeRecommend.added2", R.string.size_recommend_added2,
                        mapOf(
                            "SizeRecResultslim" to viewModel.convertToInternationalSize(
                                SafeValues.nonNullString(recommendSizes.first()), null
                            ),
                            "SizeRecResultloose" to viewModel.convertToInternationalSize(
                                SafeValues.nonNullString(recommendSizes[1]), null
                            ),
                            "AddedSize" to viewModel.joinSizeNames(viewModel.getCartStyleNames()),
                        )
                    )
                }
                // Type 1 has only the confirm button; its cancel text is empty.
                btnContentRight = ""
            } else {
                types = 2
                title = TranslationManager.getTranslationByKey(
                    "pdp.sizeRecommend.changetitle",
                    R.string.size_recommend_changetitle
                )
                btnContentLeft =
                    TranslationManager.getTranslationByKey(
                        "pdp.sizeRecommend.changesize",
                        R.string.size_recommend_changesize
                    ).uppercase(Locale.ROOT)
                btnContentRight =
                    TranslationManager.getTranslationByKey(
                        "pdp.sizeRecommend.allgood",
                        R.string.size_recommend_allgood
                    ).uppercase(Locale.ROOT)
                val currentRecommendSizes = recommendSizeBean?.recommendSizes
                // The single-size template needs a non-null list with exactly one entry. Anything
                // else uses the two-size template, which reads entries 0 and 1.
                descContent = if (currentRecommendSizes != null && currentRecommendSizes.size == 1) {
                    TranslationManager.formatTranslation(
                        "pdp.sizeRecommend.change", R.string.size_recommend_change,
                        mapOf(
                            "SizeRecResult" to viewModel.joinSizeNames(recommendSizeBean?.recommendSizes),
                            "AddedSize" to viewModel.joinSizeNames(viewModel.getCartStyleNames()),
                        )
                    )
                } else {
                    TranslationManager.formatTranslation(
                        "pdp.sizeRecommend.change2", R.string.size_recommend_change2,
                        mapOf(
                            "SizeRecResultslim" to viewModel.convertToInternationalSize(
                                SafeValues.nonNullString(recommendSizeBean?.recommendSizes?.get(0)), null
                            ),
                            "SizeRecResultloose" to viewModel.convertToInternationalSize(
                                SafeValues.nonNullString(recommendSizeBean?.recommendSizes?.get(1)), null
                            ),
                            "AddedSize" to viewModel.joinSizeNames(viewModel.getCartStyleNames()),
                        )
                    )
                }
            }
        } else {
            title = TranslationManager.getTranslationByKey(
                "pdp.sizeRecommend.findtitle",
                R.string.size_recommend_find_title
            )
            btnContentLeft =
                TranslationManager.getTranslationByKey(
                    "pdp.sizeRecommend.findsize",
                    R.string.size_recommend_find_size
                ).uppercase(Locale.ROOT)
            btnContentRight =
                TranslationManager.getTranslationByKey(
                    "pdp.sizeRecommend.gotit",
                    R.string.size_recommend_got_it
                ).uppercase(Locale.ROOT)
            descContent = TranslationManager.formatTranslation(
                "pdp.sizeRecommend.find", R.string.size_recommend_find,
                mapOf(
                    "AddedSize" to viewModel.joinSizeNames(viewModel.getCartStyleNames()),
                )
            )
            types = 3
        }
        // The type is tracked before the dialog shows.
        TrackingFacade.getInstance().trackSectionClick(types.toString())
        // Confirm goes to onSizeRecommendAction and cancel to sizeRecommendDismiss, both with the
        // same type and their button text. The close icon only dismisses.
        TransInfoDialog.TransInfoBuilder(this.mActivity).setTitle(title)
                // 设置副标题
            .setContent(descContent).setConfirmText(btnContentLeft)
            .setConfirmTextStyle(1)
            .setConfirmTextColor(ContextCompat.getColor(this.mActivity, R.color.black))
            .setConfirmBackground(AppCompatResources.getDrawable(this.mActivity, R.drawable.rec_dialog_btn_bg_normal))
            .setOkClickListener { dialog, view ->
                onSizeRecommendAction(
                    types,
                    btnContentLeft,
                    dialog,
                    view
                )
            }.setCancelText(btnContentRight).setCancelTextStyle(1)
            .setCancelTextColor(ContextCompat.getColor(this.mActivity, R.color.disable_text_color))
            .setCancelBackground(AppCompatResources.getDrawable(this.mActivity, 2131230928))
            .setCancelClickListener { dialog, view ->
                sizeRecommendDismiss(
                    types,
                    btnContentRight,
                    dialog,
                    view
                )
            }.setCloseClickListener { dialog, view ->
                dismissDialog(dialog, view)
            }.build().show()
    }

    /**
     * Small product thumbnail in the top bar. Its alpha follows the list scroll, and a tap scrolls
     * the list back to the top.
     */
    lateinit var ivProductThumb: ImageView

    /**
     * Index of the bundle title now shown. It is also sent with the add-to-cart tracking.
     */
    var bannerPosition = 0

    /**
     * Set once loadProduct has tracked the page, so page tracking is sent once, and onDestroy
     * removes it only when it was added.
     */
    var flag = false

    private var thumbAlpha = 0f

    /**
     * Review count from the comments, sent with score tracking.
     */
    private var commentCount = 0

    private var secondaryFlag = false

    /**
     * Chosen color position. bindHeader sets it to -1 the first time a tip text shows, and
     * add-to-cart in single mode then asks for a selection.
     */
    var selectedColorIndex = 0

    /**
     * Closes the share flow that trackMediaExposure opens; it is posted with a three-second delay.
     */
    private val hideShareRunnable = Runnable { sharePdp(false) }

    /**
     * QR bitmap of the share poster. Each new poster replaces it, and onDestroy recycles it.
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * One-shot flag for the top view tracking in the scroll listener.
     */
    @JvmField
    var favorLoading = false

    /**
     * One-shot flag for the size popup block view tracking in refreshSingleProductColorList.
     */
    private var hasTrackedPayment = false

    /**
     * Promotion tag titles already reported by handlePromotionTags, so each title is tracked once
     * per page.
     */
    @JvmField
    val booleanFlags = HashMap<String, Boolean>()

    /**
     * Builds a new subscribe dialog on every call and keeps it until it is dismissed. ImmersionBar
     * runs after show so that the dialog's window exists when its navigation bar is styled.
     */
    private fun showSubscribeDialog() {
        val bottomDialog = SubscribeBottomDialog(mActivity, R.style.SharePopWindow)
        subscribeDialog = bottomDialog
        bottomDialog.bindViewModel(viewModel)
        bottomDialog.setOnDismissListener {
            it?.dismiss()
            performTranslucent()
            subscribeDialog = null
        }
        bottomDialog.show()
        ImmersionBar.with(mActivity, bottomDialog)
            .navigationBarColor(R.color.black).navigationBarDarkIcon(true).init()
    }

    /**
     * Rebuilds the sheet's color and size area. The subtitle holds the recommended size when there
     * is one. The title reads "<color title> / <Size>" and is then upper-cased. The color list,
     * size text, chips, size grid, size table and recommendation row refresh in that order.
     */
    private fun refreshColorSizeDialog() {
        val recommendTagText = viewModel.getRecommendSizeText()
        if (recommendTagText == null || recommendTagText.length == 0) {
            dialog.productContainer.subtitleText.visibility = View.GONE
        } else {
            dialog.productContainer.subtitleText.visibility = View.VISIBLE
            dialog.productContainer.subtitleText.text =
                viewModel.getRecommendSizeText()
        }
        dialog.productContainer.titleText.text = "${viewModel.getColorTitle()}" + " / " + TranslationManager.getTranslationOrResource("static.common.size", R.string.size)
        dialog.productContainer.titleText.toUpperCaseText()
        refreshSingleProductColorList()
        refreshSizeText()
        refreshCountrySizeVisibility()
        refreshSingleProductSizeList()
        refreshColorSizeDialog2()
        refreshRecommendSize()
    }

    /**
     * One-time setup called from onCreate: top bar, scroll listeners, bindings, adapters and click
     * wiring, ending with the first data load.
     */
    private fun initView() {

        ivProductThumb = binding.image
        ivProductThumb.setOnClickListener { view: View ->
            binding.recyclerView.scrollToPosition(0)
        }

        // The top bar starts fully transparent and fades in as the list scrolls.
        topBar.setRootAlpha(0)
        ivProductThumb.imageAlpha = 0

        topBar.setIvLeftDrawable(
            R.drawable.ic_back_black, null)
        topBar.showHeaderIcon(R.drawable.ic_share_black)
        topBar.setTopRightIconWithMargin(
            R.drawable.ic_question,
            DeviceUtils.dpToPx(5f)
        ) { v -> onSizeChartClick(this@PDPActivity, v) }
        ivProductThumb.imageAlpha = 0

        // The view-bag text is underlined, and a tap on the action layout opens the cart.
        val str = RichTextBuilder.create(
            TranslationManager.getTranslationOrResource(
                "product.detail.viewBag",
                R.string.view_bag
            )
        ).setUnderline()
        binding.priceText.text = str.build()
        binding.actionLayout.setOnClickListener { view: View ->
            onCartClick(
                this@PDPActivity,
                view
            )
        }

        // Scroll distance after which the top bar is fully opaque
        val maxScroll = ((ScreenUtils.getScreenWidth(this)) * 500 / 375) - DeviceUtils.dpToPx(44f) - 1
        // maxScroll is the offset where the fade completes. On a 1080 px wide screen at 3x density
        // it is 1080*500/375 - 132 - 1 = 1307 px.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. Resting posts the exposure action one
                // second later, and any other state cancels the pending one.
                if (i == 0) {
                    mainHandler.postDelayed(
                        this@PDPActivity.exposureActionWrapper, 1000
                    )
                } else {
                    mainHandler.removeCallbacks(
                        this@PDPActivity.exposureActionWrapper
                    )
                    // While the analytics flag is set, the first scroll slides the small newcomer
                    // icon 29 dp aside and clears the flag, so this runs only once until something
                    // sets the flag again.
                    if (SessionState.instance.isAnalyticsEnabled) {
                        ViewAnimations.blinkProperty(binding.newcomerBinding.ivNewComerSmall,
                            "translationX",
                            0.0f,
                            ScreenUtils.dpToPx(
                                CiderApplication.getApplicationInstance(),
                                29.0f
                            )
                        )
                        SessionState.instance.isAnalyticsEnabled = false
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Alpha grows linearly with the offset. With maxScroll 1307, an offset of 653
                // gives (653/1307)*255, about 127; past maxScroll it stays at 255. Scrolling up
                // subtracts, because dy is then negative.
                recommendScrollY = recommendScrollY + dy
                if (recommendScrollY > maxScroll) {
                    topBar.setRootAlpha(255)
                    ivProductThumb.imageAlpha = 255
                } else {
                    val intValue = ((recommendScrollY * 1.0f / maxScroll) * 255).toInt()
                    topBar.setRootAlpha(intValue)
                    ivProductThumb.imageAlpha = intValue
                }
                // Each block below is tracked once, the first time a scroll finds it on screen.
                val blockVisible = ScreenUtils.isViewVisible(header.blockRecyclerView)
                if (!trackedExposure && blockVisible) {
                    TrackingFacade.instance.trackBlockView("product_detail")
                    trackedExposure = true
                }
                val linearVisible = ScreenUtils.isViewVisible(header.linearContainer)
                if (!favorLoading && linearVisible) {
                    TrackingFacade.instance.trackTopView()
                    favorLoading = true
                }
                val scoreVisible = ScreenUtils.isViewVisible(header.scoreContainer)
                if (!hasTrackedExposure && scoreVisible) {
                    TrackingFacade.instance.trackScore(
                        "Pass",
                        this@PDPActivity.pid,
                        this@PDPActivity.thumbAlpha,
                        this@PDPActivity.commentCount
                    )
                    hasTrackedExposure = true
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                super.onScrollStateChanged(recyclerView, i)
                // Once the first visible position reaches 3 while the list rests or is being
                // dragged, firstLaunch turns false, which stops onBackPress from posting
                // PdpBackEvent.
                if ((i == 0 || i == 1) && binding.recyclerView.layoutManager is LinearLayoutManager && (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() >= 3) {
                    firstLaunch = false
                }
            }
        })
        // Hands the route's list context to the view model for its reports.
        viewModel.setOperationInfo(
            collectionId,
            listTitle,
            listType,
            moduleTitle,
            moduleId,
            page,
            index,
            operationInfo,
            businessTracking
        )
        viewModel.styleId = styleId
        viewModel.utmSource = utmSource

        // Both bindings must exist before refreshHeader and every other method that reads header
        // or dialog.
        dialog = DialogProductColorSizeBinding.inflate(layoutInflater)
        header = AcPdpHeaderBinding.inflate(layoutInflater)

        // The header binding becomes the list's header view; setupWishListAdapter accounts for it
        // with a header count of 1.
        binding.recyclerView.setHeaderView(header.root)

        refreshHeader()

        // The bottom add-to-cart button reports with source "product_detail"; the sheet's button
        // uses "productdetail_sizepopup".
        setButtonText(
            binding.btnSubmit,
            "product_detail"
        )

        // Notify-me in both the sheet and the header goes through the debounced listener of
        // onDebouncedViewClick.
        onDebouncedViewClick(
            dialog.clNotifyMe
        )
        onDebouncedViewClick(
            header.clNotifyMe
        )
        bindCommentClick(
            binding.btnFindSimilar
        )

        topBar.setRootAlpha(0)

        // Spacing for the recommendation grid items.
        binding.recyclerView.addItemDecoration(
            DressProductItemDecoration(
                1,
                AppUtils.dpToPxWithContext(mActivity, 0f),
                AppUtils.dpToPxWithContext(mActivity, 2f),
                AppUtils.dpToPxWithContext(mActivity, 12f)
            )
        )
        // Shows the name and prices from the list before the detail arrives.
        updateHeaderTexts()

        setupWishListAdapter()

        // Pull-to-refresh reloads only the recommendation list.
        binding.refreshLayout.setOnRefreshListener { onRefresh(this@PDPActivity, it) }

        header.tvRecommendTitle
            .setTextOrResource(
                "detail.content.recommended",
                R.string.detail_content_recommended
            )
            .toUpperCaseText()

        header.ivFavor
            .setOnClickListener { view: View ->
                onFavorClick(
                    this@PDPActivity,
                    view
                ) }

        // With a handed-over image, the pager shows it alone right away, so the gallery is not
        // empty while the detail loads. bindMediaList later replaces the list in the same adapter.
        bitmapUrl?.takeIf { it.isNotEmpty() }?.let {
            val bean = ProductMediaBeanV2(
                bitmapUrl!!, "IMAGE"
            )
            var
                    videos = mutableListOf(bean)
            mediaAdapter = ProductMediaAdapter(bitmapUrl)
            mediaAdapter?.submitList(videos)

            header.viewPager.adapter = mediaAdapter
            setupMediaPageListener()
            setupMediaClickListener()
        }
        header.dropContainer
            .setOnClickListener { view: View ->
                onDropClick()
            }
        header.linearContainer
            .setOnClickListener { view: View ->
                onNotifyMeClick(view)
            }
        // Places the small newcomer icon 186 dp above the bottom.
        val params =
            binding.newcomerBinding.ivNewComerSmall.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = AppUtils.dpToPx(186.0f)
        binding.newcomerBinding.ivNewComerSmall.layoutParams = params
        binding.newcomerBinding.ivNewComerSmall.setOnClickListener {
                view: View ->
            onNewCustomerBannerClick() }
        binding.newcomerBinding.dismissButton
            .setOnClickListener { view: View ->
                onNewCustomerBannerClose()
            }
        // The capture callback is created here so that onStart, which runs after onCreate, can
        // register it.
        registerScreenCaptureCallback()
        loadProductData()
    }

    @JvmField
    var commentScore = 0f

    private val headerBinding: AcPdpHeaderBinding
        get() = header

    // 路径动画当前位置 (x, y)
    private val pathPosition = FloatArray(2)

    /**
     * Builds or refreshes the sheet's color list. On creation the selected style is marked only
     * when a color is chosen; later refreshes always mark the current style. The decoration check
     * keeps a second decoration from being added, and the block view is tracked once per page.
     */
    private fun refreshSingleProductColorList() {
        if (dialog.productContainer.colorList.adapter == null) {
            val adapter = SingleProductStyleAdapter()
            if (selectedColorIndex != -1) {
                adapter.selectedStyleId = viewModel.getSelectedStyleId()
            }
            if (dialog.productContainer.colorList.itemDecorationCount == 0) {
                dialog.productContainer.colorList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
            adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>, view: View, i: Int ->
                onStyleClicked(
                    this, a, view, i
                )
            }
            adapter.submitList(viewModel.productDetail?.productStyle)
            PdpAdapters.setupFlexboxLayout(dialog.productContainer.colorList, mActivity)
            dialog.productContainer.colorList.adapter = adapter
        } else {
            val adapter = dialog.productContainer.colorList.adapter as SingleProductStyleAdapter
            adapter.selectedStyleId = viewModel.getSelectedStyleId()
            adapter.submitList(viewModel.productDetail?.productStyle)
        }
        if (!hasTrackedPayment) {
            AnalyticsTracker.getInstance().trackBlockView("productdetail_sizepopup")
            hasTrackedPayment = true
        }
    }

    /**
     * getPosTan writes the point at distance animatedValue along the path into pathPosition, and
     * the flying image moves to it. The animated value runs from 0 to the path length.
     */
    private fun onPathAnimationUpdate(
        measure: PathMeasure,
        a: PDPActivity,
        view: CircleImageView,
        animation: ValueAnimator
    ) {
        measure.getPosTan(animation.animatedValue as Float, a.pathPosition, null)
        view.x = a.pathPosition[0]
        view.y = a.pathPosition[1]
    }

    /**
     * Scrolls to the top only when the thumbnail is more than half visible, that is, alpha above
     * 127 of 255.
     */
    private fun onThumbClick(a: PDPActivity, view: View) {
        // 缩略图可见时点击回到顶部
        if (a.ivProductThumb.imageAlpha > 127) {
            a.binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    /**
     * Color tap inside the sheet in single mode; a repeat tap is ignored. Whether the product is
     * one-size is judged from the first style's SKUs. If it is, that style's first SKU is selected
     * and the size index becomes 0; otherwise the index becomes -1. The style is applied, the
     * sheet and header redraw, and the recommendation list reloads from its first page with
     * itemCount reset.
     */
    private fun onStyleClicked(
        a: PDPActivity,
        styleAdapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        if (a.selectedColorIndex == i) return
        a.selectedColorIndex = i
        val skuInfo = a.viewModel.getProductStyles()?.get(0)?.skuInfo
        val oneSize = a.viewModel.isOneSize(skuInfo)
        if (oneSize) {
            a.viewModel.selectSkuInfo(skuInfo?.get(0))
        }
        a.viewModel.selectedSku = null
        a.selectedSkuIndex = if (oneSize) 0 else -1
        val item = styleAdapter.getItem(i) as ProductStyleBeanV2?
        val itemSkuInfo = item?.skuInfo
        if (oneSize && AppUtils.isNotEmpty(itemSkuInfo)) {
            a.viewModel.setSkuInfo(itemSkuInfo?.get(0))
        }
        a.viewModel.selectStyleByIndex(a.selectedColorIndex)
        a.colorStyleAdapter?.updateSelectedPosition(a.selectedColorIndex)
        a.refreshColorSizeDialog()
        a.refreshHeader()
        AnalyticsTracker.getInstance().trackColorSwitch("product_detail")
        a.itemCount = 0
        a.viewModel.resetProductListPaging()
        a.viewModel.loadProductList()
    }

    /**
     * Applies the animated value to both axes, so the image keeps its proportions while it
     * shrinks.
     */
    private fun onScaleAnimationUpdate(view: CircleImageView, animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }

    /**
     * Handler of the top bar icon set in initView: reports the element click and calls
     * shareProduct with true.
     */
    private fun onSizeChartClick(a: PDPActivity, view: View) {
        reportTrackingEvent("1Li30Y")
        shareProduct(true)
    }

    /**
     * Builds or refreshes the sheet's size grid with the current SKU list and the selected size
     * name, then runs checkSizePopup.
     */
    private fun refreshSingleProductSizeList() {
        if (dialog.productContainer.sizeList.adapter == null) {
            val adapter = SingleProductSizeAdapter()
            PdpAdapters.setupFlexboxLayout(dialog.productContainer.sizeList, mActivity)
            if (dialog.productContainer.sizeList.itemDecorationCount == 0) {
                dialog.productContainer.sizeList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
            adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>, view: View, i: Int ->
                onSizeItemClick(this, a, view, i)
            }
            adapter.setSkuName(SafeValues.nonNullString(viewModel.selectedSkuInfo?.skuStyleName))
            adapter.submitList(viewModel.skuList)
            dialog.productContainer.sizeList.adapter = adapter
        } else {
            val adapter = dialog.productContainer.sizeList.adapter as SingleProductSizeAdapter
            adapter.setSkuName(SafeValues.nonNullString((viewModel.selectedSkuInfo?.skuStyleName)))
            adapter.submitList(viewModel.skuList)
        }
        checkSizePopup()
    }

    /**
     * Without a chosen size the text reads "<color title> / <Size>"; with one it reads "<color
     * title> / <size text>". Both are bold.
     */
    private fun refreshSizeText() {
        if (viewModel.getSelectedSkuText().isEmpty()) {
            dialog.productContainer.sizeText.text =
                (viewModel.getColorTitle() + " / " + TranslationManager.getText("static.common.size", R.string.static_common_size))
            dialog.productContainer.sizeText.setTextTypeBold()
        } else {
            dialog.productContainer.sizeText.text =
                (viewModel.getColorTitle() + " / " + SafeValues.nonNullString(viewModel.getSelectedSkuText()))
            dialog.productContainer.sizeText.setTextTypeBold()
        }
        // the subtitle holds the recommended size (refreshColorSizeDialog) when there is one
        if (viewModel.getRecommendSizeText().isEmpty()) dialog.productContainer.subtitleText.text = viewModel.getSizingConversionSubtitle()
        dialog.productContainer.sizeChart.setOnClickListener { view: View ->
            onSizeGuideClick()
        }
    }

    /**
     * sizeType is folded to 1 or 0, so null counts as 0. The chips hide for one-size products and
     * for sizeType 1; otherwise they are rebuilt.
     */
    private fun refreshCountrySizeVisibility() {
        val sizeType =
            (if (viewModel.productDetail?.sizeType == 1) 1 else 0)
        val oneSize = viewModel.isOneSize(viewModel.skuList)
        if (oneSize || sizeType != 0) {
            dialog.productContainer.llHotCountrySize.visibility = View.GONE
        } else {
            buildSizeSwitch(
                dialog.productContainer.llHotCountrySize,
                "Cider" == viewModel.currentSizeCode
            )
        }
    }

    /**
     * Shows the recommended-size row when the view model asks for it. Background type 1 picks one
     * badge drawable and any other value picks the other, and a tap opens the recommended-size
     * page.
     */
    private fun refreshRecommendSize() {
        val hasRecommend = viewModel.shouldShowRecommendSize()
        if (hasRecommend) {
            dialog.productContainer.recommendRow.visibility = View.VISIBLE
            if (viewModel.getRecommendBgType() == 1) {
                dialog.productContainer.recommendSizeLayout.recommendBadge.setBackgroundResource(R.drawable.btn_badge_bg)
            } else {
                dialog.productContainer.recommendSizeLayout.recommendBadge.setBackgroundResource(R.drawable.bg_badge_pink)
            }
            dialog.productContainer.recommendSizeLayout.recommendText.text = viewModel.getSizingHelpText()
            dialog.productContainer.recommendRow.setOnClickListener { view: View ->
                onRecommendSizeClick(
                    this, view
                )
            }
        } else {
            dialog.productContainer.recommendRow.visibility = View.GONE
        }
    }

    private fun onSizeItemClick(
        a: PDPActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        if (a.selectedSkuIndex == i) return  //重复点击的不处理
        val item = adapter.getItem(i) as SkuInfoBeanV2?

        if (item != null && item.itemType == 1) {
            a.selectSku(i, item)
        } else a.selectSku(i, item)
    }

    /**
     * Tracks the recommendation status, or "" when it is missing, and opens the recommended-size
     * page for the selected style.
     */
    private fun onRecommendSizeClick(a: PDPActivity, view: View) {
        val track = viewModel.recommendSize
        AnalyticsTracker.getInstance().trackWhatsNew(
            "productdetail_sizepopup",
            if (track?.recommendStatusDesc.isNullOrEmpty()) "" else track?.recommendStatusDesc,
            "0"
        )
        viewModel.openRecommendSizePage(viewModel.getSelectedStyleId())
    }

    /**
     * For guests, the queue is cleared and bundleHandler is queued in requestQueue, which
     * loginQuitResult drains after a login. For logged-in users the heart flips at once with
     * animation. addFavor runs in both cases.
     */
    private fun onFavorClick(a: PDPActivity, v: View) {
        if (!UserSession.getInstance().isLoggedIn) {
            SessionState.getInstance().requestQueue.clear()
            SessionState.getInstance().requestQueue.add(a.bundleHandler)
        } else {
            setLikeState(!viewModel.isFavored, true)
            // isFavored still holds the state from before addFavor, so this branch runs when the
            // tap adds a favorite, and it may show an in-app message.
            if (!viewModel.isFavored) {
                InAppManager.getInstance().fetchInAppMessage(
                    "ProductDetail",
                    "Btn_Favor",
                    a
                ) { bean, triggerAction, displayWay, priority, messageId, msgContent ->
                    onFavorPushResult(bean, triggerAction, displayWay, priority, messageId, msgContent)
                }
            }
        }
        viewModel.addFavor()
    }

    private fun onFavorPushResult(
        bean: InAppPushPageStyleBean,
        triggerAction: String?,
        displayWay: String?,
        priority: String?,
        messageId: Int,
        msgContent: String?
    ) {
        // A Modal display returns here unless its trigger is Bottom. For other messages, a
        // messageId of 0 shows the favor guide.
        if (!("Bottom" == triggerAction) && "Modal" == displayWay) {
            return
        }
        if (messageId == 0) {
            ActivityResumeHelper.showGuide(mActivity, "favor")
        }
    }

    private fun onFavorStatusChanged(a: PDPActivity, bean: DataResult<*>) {
        // Only a data value of true shows the heart as liked; false or null shows it unliked,
        // without animation.
        a.setLikeState(bean.data == true, false)
    }

    private fun onCartClick(a: PDPActivity, view: View) {
        // Reports the element click, tracks the cart open and routes to the cart.
        reportTrackingEvent("X3XOjG")
        AnalyticsTracker.getInstance().trackCartOpen()
        ARouter.getInstance()
            .build("/cider/cart")
            .navigation()
    }

    /**
     * After the recommended-size data changes, set mode redraws its product rows and single mode
     * redraws the recommendation row. Failures change nothing.
     */
    private fun onProductDataChanged(a: PDPActivity, bean: DataResult<*>) {
        if (bean.status == DataStatus.SUCCESS) {
            if (viewModel.isSkcMode) {
                setProductAdapter?.notifyDataSetChanged()
            } else {
                refreshRecommendSize()
            }
        }
    }

    /**
     * Loads through loadProductList without resetting paging.
     */
    private fun onRefresh(a: PDPActivity, pdpRefreshLayout: RefreshLayout) {
        viewModel.loadProductList()
    }

    /**
     * Redraws the header size and shipping block and the sheet subtitle after favor-check or
     * refresh results.
     */
    private fun onDataRefreshed(a: PDPActivity, bean: DataResult<*>) {
        a.refreshHeader()
        a.updateAddToBagButton()
    }

    private fun onPreOrderCountryLoaded(a: PDPActivity, bean: DataResult<*>) {
        openCountryChooser(bean.data as PreOrderCountryListBean?)
    }

    /**
     * The color/size sheet. The first showSizeDialog creates it and later calls reuse it; the
     * add-to-cart animation dismisses it.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Product key sent with back-navigation tracking when a back link was given: pid, or the
     * unique name when pid is 0.
     */
    var areaCode2: String = ""

    /**
     * Set by any scroll state change of the gallery and consumed by the next onPageSelected, so
     * trackShowCode fires only for selections that followed a scroll-state change.
     */
    private var inStock: Boolean = false

    /**
     * While false, checkSizePopup tracks the recommendation when the sheet is open.
     */
    var combinationShown = false

    private var isPageReported = false

    /**
     * True until bindHeader first sees a tip text. While it is true, showPriceInfo may show the
     * price range.
     */
    var enabled = true

    /**
     * One-shot flag for trackSameCombination.
     */
    var isRecommendLoaded = false

    /**
     * Countdown whose tick runs updateCountdown.
     */
    val pdpObserver = object : CountdownTick() {
        override fun onTick() {
            updateCountdown()
        }
    }

    lateinit var onDetachCallback: ActionWrapper

    /**
     * Size table of the sheet for the selected SKU; soldOut equal to 1 marks it sold out. An
     * in-stock SKU without size options hides the whole block. Otherwise the sold-out row follows
     * the flag, and the options grid gets a new adapter each time.
     */
    private fun refreshColorSizeDialog2() {
        val skuInfo: SkuInfoBeanV2? = viewModel.selectedSkuInfo
        val isSoldOut = SafeValues.intOrZero(skuInfo?.soldOut) == 1
        if (!isSoldOut && viewModel.getSizeOptions().isEmpty()) {
            dialog.sizeLayout.sizeDivider.visibility = View.GONE
            dialog.sizeLayout.tvSizeTitle.visibility = View.GONE
            dialog.sizeLayout.llSizeInfo.visibility = View.GONE
        } else {
            dialog.sizeLayout.llSizeInfo.visibility = View.VISIBLE
            if (isSoldOut) {
                dialog.sizeLayout.llSoldOut.visibility = View.VISIBLE
                dialog.sizeLayout.tvSoldOut.text = TranslationManager.getTranslationOrResource("product.detail.outOfStock", R.string.product_detail_out_of_stock)
            } else {
                dialog.sizeLayout.llSoldOut.visibility = View.GONE
            }
            if (viewModel.getSizeOptions().isNotEmpty()) {
                val noRec = viewModel.noRecommendedMessageText
                if (!noRec.isNullOrEmpty()) {
                    dialog.sizeLayout.tvSizeRecommend.visibility = View.VISIBLE
                    dialog.sizeLayout.tvSizeRecommend.text = noRec
                } else {
                    dialog.sizeLayout.tvSizeRecommend.visibility = View.GONE
                }
                dialog.sizeLayout.tvSizeTitle.setTextOrResource("detail.sizingChart.productSize", R.string.product_detail_product_size)
                dialog.sizeLayout.sizeDivider.visibility = View.VISIBLE
                dialog.sizeLayout.tvSizeTitle.visibility = View.VISIBLE
                dialog.sizeLayout.rvSize.visibility = View.VISIBLE
                PdpAdapters.setupFlexboxLayout(dialog.sizeLayout.rvSize, mActivity)
                val adapter: BaseQuickAdapter<KeyValueBeanV2, QuickViewHolder> = PdpAdapters.createKeyValueAdapterV2()
                adapter.submitList(viewModel.getSizeOptions())
                dialog.sizeLayout.rvSize.adapter = adapter
            } else {
                dialog.sizeLayout.rvSize.visibility = View.GONE
            }
        }
    }

    // ==================== 交互事件 ====================

    private fun checkSizePopup() {
        // Set mode skips this. Otherwise, while combinationShown is false, the recommendation is
        // tracked only if the sheet is showing. showSizeDialog calls this after show, so opening
        // the sheet tracks it.
        if (viewModel.isSkcMode) return
        val rec = viewModel.recommendSize
        if (!combinationShown && rec != null) {
            if (bottomSheetDialog?.isShowing == true) {
                trackRecommendSize(rec, "productdetail_sizepopup", 0)
            }
        }
    }

    /**
     * Opens the drop list. The drop id is sent only when the drop list flag is on and the id is
     * non-empty; otherwise "" is sent.
     */
    private fun onDropClick() {
        val dropInfo: DropInfoVOBeanV2? = viewModel.productDetail?.dropInfoVO
        val dropId = if (dropInfo?.showDropListFlag == true) {
            if (!dropInfo?.dropId.isNullOrEmpty()) {
                SafeValues.stringOrEmpty(dropInfo?.dropId)
            } else {
                ""
            }
        } else {
            ""
        }
        RouterManager.getInstance().build("/product/list").withString("pageTitle", dropInfo?.title)
            .withBoolean("isFromDropClick", true).withLong("pid", pid).withString("dropId", dropId).navigation()
        TrackingFacade.getInstance().trackDropClick()
        TrackingFacade.getInstance().trackOperationClick("", "productDetail", "0", "product_detail_drops", viewModel.productDetail?.spuCode, "")
    }

    /**
     * Opens the size guide with areaCode, sizeUnit and pageSource added in that order. An empty
     * guide URL does nothing.
     */
    private fun onSizeGuideClick() {
        if (viewModel.getSizeGuideUrl().isNotEmpty()) {
            RouterHelper.openUrl(
                UrlUtils.appendParam(
                    UrlUtils.appendParam(
                        UrlUtils.appendParam(viewModel.getSizeGuideUrl(), "areaCode", viewModel.currentSizeCode),
                        "sizeUnit", MMKVSettingHelper.getInstance().getSizeUnit()
                    ),
                    "pageSource", "PDP"
                )
            )
            TrackingFacade.getInstance().trackSizeGuideClick("product_detail")
        }
    }

    /**
     * Opens the sheet only after the detail has arrived and has styles.
     */
    private fun onSelectSizeClick() {
        if (viewModel.productDetail == null) return
        if (!viewModel.getProductStyles().isNullOrEmpty()) {
            showSizeDialog()
            TrackingFacade.getInstance().trackColorSizeClick()
        }
    }

    /**
     * A tag with popup text shows that text 150 dp wide. Otherwise a numeric collection id fills
     * operationInfo and opens the product list filtered by that collection; for product 42 at
     * position 1 the list source is "product_detail-42;promotion_tag;1". Tags with neither do
     * nothing.
     */
    private fun onPromotionTagClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as TagBeanV2? ?: return
        if (!item.popupContent.isNullOrEmpty()) {
            CiderDialogManager.getInstance().showPopupTip(view, "", item.popupContent, AppUtils.dp2px(150f), 0)
        } else if (!item.collectionId.isNullOrEmpty() && AppUtils.isNumber(item.collectionId)) {
            val filterIdMap = HashMap<String, String>()
            filterIdMap["collectionId"] = SafeValues.stringOrEmpty(item.collectionId)
            if (operationInfo == null) {
                operationInfo = OperationInfo()
            }
            operationInfo?.operationPageTitle = "product_detail"
            operationInfo?.operationType = "promotion_tag"
            operationInfo?.operationPosition = "$position"
            operationInfo?.operationContent = item.title
            operationInfo?.operationImage = ""
            operationInfo?.linkUrl = UrlUtils.appendParam("cider://product/list", "collection_id", item.collectionId)
            val productId = viewModel.getProductId()
            operationInfo?.listSource = "product_detail-$productId;promotion_tag;$position"
            TrackingFacade.getInstance().trackOperationClick(
                SafeValues.stringOrEmpty(operationInfo?.linkUrl),
                SafeValues.stringOrEmpty(operationInfo?.operationPageTitle),
                SafeValues.stringOrEmpty(operationInfo?.operationPosition),
                SafeValues.stringOrEmpty(operationInfo?.operationType),
                SafeValues.stringOrEmpty(operationInfo?.operationContent),
                ""
            )
            RouterManager.getInstance().build("/product/list").withObject("filterIdMap", filterIdMap)
                .withParcelable("operation_info_key", operationInfo).navigation()
        }
    }

    /**
     * Logged-in users open the CTA link, with isFromNewComeCollection=1 added for product list
     * links. Guests open the link directly when the popup allows skipping login and get the login
     * page otherwise; the login prompt is tracked.
     */
    private fun onNewCustomerBannerClick() {
        val newCustomer: PopupViewBean.NewCustomerVOBean? = SessionState.getInstance().newCustomerPopup
        if (UserSession.getInstance().isLogin()) {
            val ctaLinkUrl = newCustomer?.ctaLinkUrl
            if (!ctaLinkUrl.isNullOrEmpty()) {
                val url = if (ctaLinkUrl.contains("product/list")) {
                    UrlUtils.appendParam(ctaLinkUrl, "isFromNewComeCollection", "1")
                } else {
                    SafeValues.stringOrEmpty(ctaLinkUrl)
                }
                UrlRouter.getInstance().open(mActivity, url)
            }
        } else {
            if (newCustomer != null && newCustomer.skipLogin) {
                RouterHelper.openUrl(newCustomer.ctaLinkUrl)
            } else {
                RouterHelper.toLogin(CiderApplication.getInstance(), false, false, false, true)
            }
            TrackingFacade.getInstance().trackNewCustomerLogin()
        }
        TrackingFacade.getInstance().trackNewCustomerBannerClick()
    }

    /**
     * Hides the newcomer layout and records the close in SessionState.
     */
    private fun onNewCustomerBannerClose() {
        binding.layoutNewCustomer.visibility = View.GONE
        SessionState.getInstance().newCustomerBannerClosed = true
    }

    private fun hideLoadingView() {
        binding.pdpLoading.loadingView.visibility = View.GONE
    }

    private fun onLayoutReadyCallback() {
        hideLoadingView()
    }

    // ==================== 购物车 ====================

    private fun setButtonText(addCartText: TextView, source: String) {
        addCartText.setOnClickListener { onAddCartClick(source, addCartText) }
    }

    /**
     * Reports the add, then checks the selection. In set mode without a selection, it scrolls back
     * when far down or opens the sheet. In single mode with a size or color missing, it scrolls
     * back when far down, opens the sheet for a missing size, or shows a hint toast. With a
     * selection, the size recommendation prompt may show instead of adding, at most once a day;
     * otherwise the view model adds the item and the button reads "adding".
     */
    private fun onAddCartClick(source: String, addCartText: TextView) {
        TrackingFacade.getInstance().trackPdpAction("Pass", pid, commentScore, bannerPosition)
        TrackingFacade.getInstance().trackAddCart(source)
        CompanyReportPointManager.getInstance().reportEvent(
            "product_cart",
            ProductData(
                MMKVSettingHelper.getInstance().getCurrency(),
                viewModel.productDetail?.productId.toString(),
                viewModel.productDetail?.productName,
                1,
                viewModel.pageSource
            )
        )
        ReportHelper.reportAddToCart(this, viewModel.productDetail?.productId.toString(), viewModel.pageSource)
        if (viewModel.isSkcMode) {
            if (!viewModel.hasSelection()) {
                // The limit is the screen height minus 106dp. When the scroll offset is beyond it,
                // the page scrolls back to the selector instead of opening the dialog.
                val limit = ScreenUtils.getScreenHeight(mActivity) - AppUtils.dp2px(106f)
                if (recommendScrollY > limit) {
                    binding.recyclerView.smoothScrollToPosition(0)
                    return
                }
                showSizeDialog()
                return
            }
        } else if (selectedSkuIndex == -1 || selectedColorIndex == -1) {
            // Same limit as in set mode: on a 2400 px screen at 3x density it is 2400 - 318 = 2082
            // px of scrolling.
            val limit = ScreenUtils.getScreenHeight(mActivity) - AppUtils.dp2px(106f)
            val tips = TranslationManager.getTranslationOrResource("cart.add.chooseSizeTips", 2131952977)
            if (recommendScrollY > limit) {
                binding.recyclerView.smoothScrollToPosition(0)
            } else if (selectedSkuIndex == -1) {
                // When the sheet is already open, a toast asks for a size instead of reopening it.
                if (bottomSheetDialog?.isShowing == true) {
                    ToastUtils.show(tips)
                } else {
                    showSizeDialog()
                }
            } else {
                ToastUtils.show(tips)
            }
            return
        }
        if (!viewModel.isSkcMode) {
            TrackingFacade.getInstance().trackSkuAddCart(viewModel.selectedSkuInfo?.skuCode)
        }
        val recommendSize = viewModel.recommendSize
        val today = TimeUtils.formatDate(System.currentTimeMillis())
        val lastShownDate = MMKVSettingHelper.getInstance().getCartPopupDate()
        // 推荐尺码弹窗每天最多弹出一次
        if (recommendSize != null && recommendSize.isShowCartPopup == true && today != lastShownDate
            && viewModel.shouldShowRecommendSize()
        ) {
            // Nothing is added in this branch. The date saved here holds the prompt back until the
            // next day.
            showSizeRecommendDialog2()
            MMKVSettingHelper.getInstance().setCartPopupDate(today)
        } else {
            CartTipManager.setCurrentTipType("product_detail")
            viewModel.addToCart()
            if (!viewModel.isSkcMode) {
                val testGroup = when (FeatureFlagManager.instance.soldOutTestGroup) {
                    FILTER_NOT_FIND_SIMILAR -> "A"
                    FILTER_ADD_TO_CART -> "B"
                    FILTER_RESTOCK_ALERT -> "C"
                    else -> "D"
                }
                // Same priority as in onFindSimilarClick: flash shipping, then pre-order, then
                // sold out.
                val stockType = when {
                    !viewModel.selectedSkuInfo?.fastShipContent.isNullOrEmpty() -> "flashShipping"
                    !viewModel.selectedSkuInfo?.preOrder.isNullOrEmpty() -> "preorder"
                    viewModel.selectedSkuInfo?.soldOut == 1 -> "oos"
                    else -> "normal"
                }
                TrackingFacade.getInstance().trackAddCartStock(viewModel.productDetail?.spuCode, stockType, testGroup)
            }
            addCartText.text = TranslationManager.getTranslationOrResource("product.detail.adding", 2131951693)
        }
    }

    /**
     * Both shipping streams in startObserver land here.
     */
    private fun onShippingInfoLoaded(result: DataResult<ShippingInfoBean>) {
        updateShippingInfo(result.data)
    }

    private fun onFavoriteStateLoaded(result: DataResult<Boolean>) {
        setLikeState(SafeValues.booleanOrFalse(result.data), false)
    }

    private fun onCartChangedResult(result: DataResult<*>) {
        viewModel.refreshCart()
    }

    private fun onSubscribeResult(result: DataResult<*>) {
        updateSizeSubscribe()
    }

    private fun onTranslationLoaded(result: DataResult<TranslationResult>) {
        applyCommentTranslations(result.data)
    }

    /**
     * Opens the report page with the comment kept in commentId and the reasons from the result.
     */
    private fun onReportContentLoaded(result: DataResult<ReportContent>) {
        val content = result.data
        RouterManager.getInstance().build("/cider/report_comment").withLong("comment_id", commentId)
            .withParcelableArrayList("report_content", content?.reportPopupContent)
            .navigation()
    }

    /**
     * Gallery index requested by ProductDetailRefreshEvent. selectInitialImage uses it once when
     * no image matched and then resets it to 0.
     */
    private var imageSize = 0

    private var sourceName: String? = null

    private var actionWrapper: ActionWrapper? = null

    // ===== click tracking =====
    private fun reportTrackingEvent(value: String) {
        val cpj = "1044264"
        val containerName = "wl9l8g"
        val cacheKey = CompanyReportPointManager.getInstance()
            .buildCacheKey(cpj, containerName, value)
        val pageKey = CompanyReportPointManager.getInstance()
            .buildContainerKey(cpj, "")
        val extMap = HashMap<String, Any>()
        CompanyReportPointManager.getInstance().reportUserClick(cacheKey, pageKey, extMap)
    }

    /**
     * Set mode only. The sheet button is enabled, with the black background, when every set item
     * has a style, and disabled otherwise.
     */
    fun updateSubmitButton() {
        if (!viewModel.isSkcMode) return
        val enabled = viewModel.isAllSelectedStyle
        dialog.btnSubmit.setBackgroundResource(
            if (enabled) R.drawable.bg_black_button else R.drawable.bg_disable_button
        )
        dialog.btnSubmit.isEnabled = enabled
    }

    // ===== BNPL =====
    fun updateBnplInfo() {
        val detail = viewModel.productDetail
        if (detail?.bnplList.isNullOrEmpty()) {
            header.bnplContainer.visibility = View.GONE
            updateProductPoints()
            return
        }
        val bnpl = viewModel.productDetail?.bnplList?.get(0)
        if (bnpl != null) showBnplInfo(bnpl) else {
            header.bnplContainer.visibility = View.GONE
            updateProductPoints()
        }
    }

    // ===== Size 弹窗 =====
    fun showSizeDialog() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(mActivity, R.style.FullScreenDialog)
            bottomSheetDialog?.setOnDismissListener(DialogInterface.OnDismissListener { di ->
                onColorSizeDialogDismiss(this, di)
            })
            // The sheet hosts the binding inflated in initView, so the same views are reused each
            // time it opens.
            bottomSheetDialog?.setContentView(dialog.root)
            val params = dialog.colorList.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The sheet takes 90% of the screen height; 2400 px gives 2160.
            params.height = (ScreenUtils.getScreenHeight(mActivity) * 0.9).toInt()
            dialog.colorList.layoutParams = params
            // A sheet that tall opens expanded, or its bottom bar (ADD TO BAG) stays below the screen.
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The bottom sheet container of the material library gets a white background.
            val sheet = bottomSheetDialog?.delegate?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            sheet?.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
            dialog.secondImage.setOnClickListener(View.OnClickListener { view -> onColorSizeDialogCloseClick(this, view) })
            bottomSheetDialog?.setOnCancelListener(DialogInterface.OnCancelListener { di ->
                onColorSizeDialogCancel(this, di)
            })
        }
        // Content is rebuilt on every open so that it matches the current selection.
        initDialogContent()
        if (viewModel.isSkcMode) showPriceInfo()
        setButtonText(dialog.btnSubmit, "productdetail_sizepopup")
        bindCommentClick(dialog.btnFindSimilar)
        updateFreeShippingText(dialog.tvFreeShippingInfo)
        setProductAdapter?.notifyDataSetChanged()
        bottomSheetDialog?.show()
        TrackingFacade.getInstance().trackSearchSort()
        if (bottomSheetDialog != null) {
            ImmersionBar.with(mActivity, bottomSheetDialog!!).navigationBarColor(R.color.c_100_100_100).navigationBarDarkIcon(true).init()
        }
        // 更新底部 Add to Bag 按钮上的数量显示（弹窗展示时）
        if (viewModel.isSkcMode) {
            // In set mode the button reads "ADD TO BAG (n)", with n the number of set products,
            // e.g. "ADD TO BAG (2)". A missing list prints "null".
            val baseText = TranslationManager.getTranslationOrResource(
                "shoppingBag.addItemsPage.addToBag", R.string.product_add_bag
            ).uppercase(Locale.ROOT)
            val count = viewModel.productDetail?.productList?.size
            dialog.btnSubmit.text = "$baseText ($count)"
        }
        // Runs after show so that checkSizePopup sees the sheet open.
        checkSizePopup()
    }

    /**
     * One-size styles show their only size in bold. With no choice the select prompt shows in
     * regular weight, and with a choice the size label shows in bold. A null style changes
     * nothing.
     */
    fun updateSizeLabel() {
        val shouldShowSelect = selectedSkuIndex == -1
        val style = viewModel.getProductStyle()
        if (style != null) {
            val skuList = style.skuInfo
            if (viewModel.isOneSize(skuList)) {
                header.tvSize.setTextTypeBold()
                header.tvSize.text = skuList?.get(0)?.skuStyleName
            } else if (shouldShowSelect) {
                header.tvSize.setTextOrResource("productdetailpage.size.select", R.string.size_one)
                header.tvSize.setTextTypeRegular()
            } else {
                header.tvSize.text = viewModel.sizeLabel
                header.tvSize.setTextTypeBold()
            }
        }
    }

    // ===== Share Poster =====
    fun showSharePoster(needWait: Boolean) {
        val currentItem = header.viewPager.currentItem
        val mediaBean = mediaAdapter?.getItem(currentItem) as ProductMediaBeanV2?
        binding.shareImageBinding.clShareContent.visibility = View.INVISIBLE
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val coverUrl = mediaBean?.imgUrl
        val url = ImageUrlUtils.buildWidthRangeUrl(coverUrl, screenWidth)
        ImageLoader.loadWithIntPairTransform(this, url, binding.shareImageBinding.ivShareBg, 25, 6)
        ImageLoader.loadRoundedWithListener(
            this, url, binding.shareImageBinding.ivSinglePic, DeviceUtils.dpToPx(12f),
            object : NoOpRequestListener<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, model: Any, target: GlideTarget<Drawable>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    mainHandler.postDelayed({
                        PDPShareUtil.saveImage(
                            binding.shareImageBinding.clShareContent,
                            DeviceUtils.dpToPx(300f)
                        )
                        if (needWait) {
                            binding.shareImageBinding.clShareContent.visibility = View.GONE
                            sharePdp(false)
                        }
                    }, 200L)
                    // Returning false tells Glide the listener did not consume the result, so
                    // Glide still puts the image into the view.
                    return false
                }
            }
        )
        binding.shareImageBinding.tvShareImgText.setTextOrResource("saveimage.pdp.reccopy", R.string.product_code)
        val qrSize = DeviceUtils.dpToPx(70f)
        // The QR view hides when no bitmap could be made.
        cachedBitmap = QrCodeUtils.createQrCode(countryCode, qrSize, qrSize)
        if (cachedBitmap != null) {
            binding.shareImageBinding.ivQrCode.visibility = View.VISIBLE
            binding.shareImageBinding.ivQrCode.setImageBitmap(cachedBitmap)
        } else {
            binding.shareImageBinding.ivQrCode.visibility = View.GONE
        }
    }

    // ===== SKU 选择和刷新 =====
    fun selectSku(index: Int, sku: SkuInfoBeanV2?) {
        selectedSkuIndex = index
        viewModel.selectedSkuIndex = selectedSkuIndex
        viewModel.selectedSkuName = sku?.skuStyleName
        viewModel.setSkuInfo(sku)
        viewModel.setShippingInfo(null)
        showPriceInfo()
        flashInfoText = viewModel.convertToInternationalSize(SafeValues.nonNullString(sku?.skuStyleName), null)
        viewModel.refreshAddress()
        refreshColorSizeDialog()
        refreshShippingInfo()
        updateFlashShip()

        // 计算埋点 stockStatus
        val stockStatus = if (!sku?.fastShipContent.isNullOrEmpty()) {
            "flashShipping"
        } else if (!sku?.preOrder.isNullOrEmpty()) {
            "preorder"
        } else if (sku?.soldOut == 1) {
            "oos"
        } else {
            "normal"
        }

        // 获取 AB 组名称并映射为 A-D
        val groupName = FeatureFlagManager.getInstance().getOutOfStockGroupName()
        val abGroup = when (groupName) {
            "Test 1 - find similar" -> "A"
            "Test 2 - add to cart" -> "B"
            "Test 3 - restock alert" -> "C"
            else -> "D"
        }

        // 触发埋点
        TrackingFacade.getInstance().trackSizeChange(
            viewModel.selectedCountry,
            abGroup,
            stockStatus
        )
    }

    fun openQuickAddCartPage(productId: Long, defaultSelect: Boolean) {
        CartTipManager.setCurrentTipType("product_detail")
        // This opens the quick add-cart page, with defaultSelect passed through unchanged as the
        // last argument.
        RouterHelper.openQuickAddCartPage(
            0,
            page,
            index,
            viewModel.getProductId(),
            productId,
            1,
            5,
            "product_detail",
            "0",
            listTitle,
            SafeValues.nonNullString(operationInfo?.listSource),
            productUniqueName,
            businessTracking,
            "",
            defaultSelect
        )
    }

    var stateFlag = false

    // Product Combination
    var combinationHidden = false // 是否隐藏 Combination 推荐（VIDEO 模式下不展示）

    var hasLoaded2 = false

    var colorStyleAdapter2: SetColorStyleAdapter? = null

    var currency = ""

    var country = ""

    val series = ArrayList<String>()

    /**
     * Shows a media list in the gallery at a position clamped to the list; 5 items and position 7
     * show item 4. A video at that position hides the combination and bundle overlays, while an
     * image shows them when they have data. A null or empty list does nothing.
     */
    fun bindMediaList(media: List<ProductMediaBeanV2>?, position: Int) {
        if (media.isNullOrEmpty()) return

        val currentPosition = position.coerceAtMost(media.size - 1)
        val curItem = media[currentPosition]

        // 判断当前是视频 指定在视频进行，隐藏Combination
        if (curItem.type == "VIDEO") { // 隐藏 combination View
            header.constraintContainerV.isVisible = false
            header.constraintContainerT.isVisible = false
            combinationHidden = true
        } else {
            val combinationList = viewModel.combination?.recommendList
            val isVisible =
                !combinationList.isNullOrEmpty()
            header.constraintContainerV.isVisible =
                isVisible

            val tt =
                viewModel.getBundleProducts()?.productPageBundleModule?.productImages
            header.constraintContainerT.isVisible =
                !tt.isNullOrEmpty()


        }

        // The adapter and its listeners are created once; later calls only resubmit.
        if (mediaAdapter == null) {
            mediaAdapter = ProductMediaAdapter(bitmapUrl)
            header.viewPager.adapter = mediaAdapter
            setupMediaPageListener()  // 监听图片变化
            setupMediaClickListener() // 点击视频和图片的响应
        }

        mediaAdapter?.submitList(media)
        mediaAdapter?.productId = pid
        mediaAdapter?.source = viewModel.selectedCountry

        header.viewPager.setCurrentItem(currentPosition, false)


        // 设置指示器
        if (media.size > 1) {
            header.pageIndicator.setViewPager2(header.viewPager)
            header.pageIndicator.isVisible = true
        } else {
            header.pageIndicator.isVisible = false
        }

        header.imageViewJ.isVisible = true

        // Image-view tracking looks at the first item, not the one shown, and each URL is reported
        // once per session through reportImageViewMap.
        val item = media.first()
        if (item.type == "IMAGE") {
            item?.let {
                val key = it.imgUrl
                if (!key.isNullOrEmpty()) {
                    if (SessionState.instance.reportImageViewMap.containsKey(key).not()) {
                        TrackingFacade.instance.trackProductFavorite(
                            "1",
                            it.imgUrl,
                            it.imageTypeName,
                            viewModel.selectedCountry,
                            viewModel.getProductId()
                        )
                        SessionState.instance.reportImageViewMap[key] = true
                    }
                }
            }
        }

        // 设置 X 的显示
        val productDetailUrl = viewModel.productDetail?.run {
            if (unisexUrl.isNullOrEmpty()) {
                if (!curveIconUrl.isNullOrEmpty()) curveIconUrl
                else
                    ""
            } else {
                unisexUrl
            }
        } ?: ""
        // The badge URL is unisexUrl when present, then curveIconUrl; with neither, the badge
        // hides.
        if (productDetailUrl.isNotEmpty()) {
            header.imageViewX.isVisible = true
            ImageLoader.loadNormalPriority(this, productDetailUrl, header.imageViewX)
        } else {
            header.imageViewX.isVisible = false // 隐藏控件
        }
    }

    /**
     * 构建尺码切换按钮
     */
    fun buildSizeSwitch(
        container: LinearLayout,
        isSelected: Boolean
    ) {

        // Rebuilds the size-standard switch. The left chip is for the standard
        // onCiderSizeStandardClick stores; when the view model has a label, a right chip for the
        // local standard follows, with an icon. isSelected marks the left chip as chosen.
        // removeAllViewsInLayout drops the old chips without a layout pass, and requestLayout at
        // the end triggers one.
        container.removeAllViewsInLayout()
        val params = container.layoutParams

        if (!hasLoaded) {
            TrackingFacade.instance.trackCollectionClick("4")
            hasLoaded = true
        }

        // The widths are measured first to decide on ellipsizing. At 3x density, a 60 px left
        // label and a 120 px right label give (60+48) + (120+48+12) = 288 px, under the 660 px
        // (220 dp) limit, so the container wraps its content. Over the limit it is fixed at 220 dp
        // and the right text is cut to one line with an ellipsis.
        val maxWidth = AppUtils.dpToPx(220f)
        val uniSizeText = TranslationManager.getTranslationOrResource(
            "detail.sizeSwitch.ciderSize",
            R.string.detail_sizeSwitch_ciderSize
        )
        val tvUni = TextView(mActivity)
        tvUni.text = uniSizeText
        val uniWidth = tvUni.paint.measureText(uniSizeText)
            .toInt() + AppUtils.dpToPx(16f).toInt() // 16为内边距左右各 8
        val actualSizeText = viewModel.getSizeSwitchLabel()
        val tvReal = TextView(mActivity)
        tvReal.text = actualSizeText
        // 文本宽度 + padding(16dp) + marginStart(4dp)
        val realTextWidth = tvUni.paint.measureText(actualSizeText)
            .toInt() + AppUtils.dpToPx(16f).toInt() +
                AppUtils.dpToPx(4f).toInt()
        val totalTextWidth = uniWidth + realTextWidth

        val needEllipsize = totalTextWidth > maxWidth.toInt()
        if (needEllipsize) {
            // 超出最大宽度，启用省略并将容器宽度直接设定为最大宽度
            params.width = maxWidth.toInt()
        } else {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        }


        container.layoutParams = params

        var leftText: SpannableStringBuilder? = null
        // 左边文本 UNI SIZE
        if (isSelected) { // UNI SIZE 被选中
            leftText =
                RichTextBuilder.create(
                    TranslationManager.getTranslationOrResource(
                        "detail.sizeSwitch.ciderSize",
                        R.string.detail_sizeSwitch_ciderSize
                    )
                )
                    .setForegroundColor(Color.parseColor("#000000"))
                    .build()
            tvUni.setBackgroundResource(R.drawable.bg_white_r2_f6f6f6)
        } else { // UNI SIZE 未被选中
            leftText =
                RichTextBuilder.create(
                    TranslationManager.getTranslationOrResource(
                        "detail.sizeSwitch.ciderSize",
                        R.string.detail_sizeSwitch_ciderSize
                    )
                )
                    .setForegroundColor(Color.parseColor("#666666"))
                    .build()
            tvUni.setBackgroundResource(R.drawable.bg_f6f6f6_r2_bg_f6f6f6)
        }
        tvUni.gravity = Gravity.CENTER
        tvUni.setPadding(
            AppUtils.dpToPx(8f).toInt(),
            AppUtils.dpToPx(2f).toInt(),
            AppUtils.dpToPx(8f).toInt(),
            AppUtils.dpToPx(2f).toInt()
        )
        tvUni.text = leftText
        tvUni.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        tvUni.isVisible = true
        tvUni.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        tvUni.setOnClickListener { onCiderSizeStandardClick(this@PDPActivity, container, it) }
        container.addView(tvUni)

        // 右边文本 实际尺码
        if (viewModel.getSizeSwitchLabel().isNotEmpty()) {

            val layout = LinearLayout(mActivity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    AppUtils.dpToPx(8f).toInt(),
                    AppUtils.dpToPx(2f).toInt(),
                    AppUtils.dpToPx(8f).toInt(),
                    AppUtils.dpToPx(2f).toInt()
                )
                layoutParams = (LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ))
            }

            var rightText: SpannableStringBuilder? = null
            // 尺码文本
            val imageView = ImageView(mActivity)
            // The right chip mirrors the left one: when the left chip is not selected, it gets
            // black text and an arrow; otherwise gray text and an info icon.
            if (!isSelected) { // 黑色字体
                rightText = RichTextBuilder.create(viewModel.getSizeSwitchLabel())
                    .setForegroundColor(Color.BLACK)
                    .build()
                imageView.setImageResource(R.drawable.ic_arrow_right_regular_dark)
                layout.setBackgroundResource(R.drawable.bg_white_r2_f6f6f6)
            } else { // 灰色字体
                rightText = RichTextBuilder.create(viewModel.getSizeSwitchLabel())
                    .setForegroundColor(Color.parseColor("#666666"))
                    .build()
                imageView.setImageResource(R.drawable.ic_info_circle_regular_enabled)
                layout.setBackgroundResource(R.drawable.bg_f6f6f6_r2_bg_f6f6f6)
            }
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            ).apply {
                width = AppUtils.dpToPx(12f).toInt()
                height = AppUtils.dpToPx(12f).toInt()
                marginStart = AppUtils.dpToPx(4f).toInt()
            }.also {
                imageView.layoutParams = it
            }

            tvReal.text = rightText
            tvReal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)


            if (needEllipsize) { // 超出尺寸
                tvReal.ellipsize = TextUtils.TruncateAt.END
                tvReal.setLines(1)
            }

            tvReal.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
            tvReal.isVisible = true

            layout.addView(tvReal)
            layout.addView(imageView)

            // 右边文本 点击回调事件，有尺寸数据时才响应
            val items = viewModel.getProductCountrySizeList()
            // The right chip is tappable only when the country size list is non-empty, with a 2000
            // ms single-click window.
            if (!items.isNullOrEmpty()) {
                ViewClickUtils.setOnSingleClickListener(layout, 2000L) {
                    onLocalSizeStandardClick(this, container, it)
                }
            }

            // 右边文本 addView
            container.addView(layout)
        }

        // 设置容器属性
        container.requestLayout()
        container.setBackgroundResource(R.drawable.bg_4c000000_r2)// 灰色半透明背景
    }

    /**
     * 更新尺码标签（根据 SKU 和 SKC 模式）
     */
    fun refreshSizeLabel() {
        // Set mode writes the color/size text. Single mode writes the color label and leaves the
        // size to updateSizeLabel.
        val productStyles = viewModel.isSkcMode
        if (productStyles) {
            val colorSizeText = viewModel.getSelectedSkuText()
            header.textViewN0.text = colorSizeText
            // With no size chosen for either item, the translated select-sizes prompt shows in
            // regular weight. Otherwise it shows the built color/size text in bold.
            if (currencyCode.isEmpty() && pageSource.isEmpty()) {
                header.textViewY00.setTextByKey(
                    "pdp.set.selectSizes",
                    R.string.pdp_set_selectSizes
                )
                header.textViewY00.setTextTypeRegular()
            } else {
                header.textViewY00.text = colorSizeText
                header.textViewY00.setTextTypeBold()
            }
        } else {
            val colorText = viewModel.getColorLabel(viewModel.getStyleName())
            header.textViewN0.text = colorText
            updateSizeLabel()
        }
    }

    fun refreshSizeNotice() {}

    /**
     * Builds the header color list for the current mode. The decoration is added once and gives
     * each item an 8 dp left gap, except the first of each row of five: positions 0, 5 and 10 get
     * none. Adapters are created once and resubmitted afterwards.
     */
    fun setColorStyleAdapter() {
        if (header.recyclerViewN0.itemDecorationCount == 0) {
            header.recyclerViewN0.addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position = parent.getChildAdapterPosition(view)
                        val spanCount = 5
                        // 左侧间距，每行最左侧为0
                        if (position % spanCount != 0) {
                            outRect.left = AppUtils.dpToPx(8f).toInt()
                        }
                    }
                })
        }

        // Set 模式
        if (viewModel.isSkcMode) {
            if (!viewModel.skcList.isNullOrEmpty()) {
                header.linearContainerU.isVisible = true
                colorStyleAdapter2?.selectedPosition = selectedColorIndex
                if (colorStyleAdapter2 != null) {
                    colorStyleAdapter2!!.submitList(viewModel.skcList)
                } else {
                    colorStyleAdapter2 =
                        SetColorStyleAdapter(
                            selectedColorIndex
                        )
                    colorStyleAdapter2!!.submitList(viewModel.skcList)
                    colorStyleAdapter2?.setOnItemClickListener { adapter, view, position ->
                        onSetStyleItemClick(
                            this,
                            adapter,
                            view,
                            position
                        )
                    }
                    header.recyclerViewN0.adapter = colorStyleAdapter2
                }
            }
        } else { // 普通模式
            if (!viewModel.styleList.isNullOrEmpty()) {
                colorStyleAdapter?.updateSelectedPosition(selectedColorIndex)
                val skuInfo = viewModel.styleList?.get(0)?.skuInfo
                // One-size is judged from the first style's SKUs, and its first SKU is selected.
                // The click listener only captures this flag when the adapter is created.
                val isOneSize = viewModel.isOneSize(skuInfo)
                if (isOneSize) {// 单个尺码 则默认选中
                    viewModel.setSkuInfo(skuInfo?.get(0))
                }
                if (colorStyleAdapter != null) {
                    colorStyleAdapter!!.submitList(viewModel.styleList)
                } else {
                    colorStyleAdapter =
                        ColorStyleAdapter(
                            SafeValues.booleanOrFalse(viewModel.productDetail?.oneSizeFlag),
                            selectedColorIndex
                        )
                    colorStyleAdapter!!.submitList(viewModel.styleList)
                    colorStyleAdapter?.setOnItemClickListener { adapter, view, position ->
                        onStyleItemClick(
                            this,
                            isOneSize,
                            adapter,
                            view,
                            position
                        )
                    }
                    header.recyclerViewN0.adapter = colorStyleAdapter
                }


                // The color row shows when there is more than one style, or a single one-size
                // style. A single style with several sizes hides it.
                if (SafeValues.intOrZero(viewModel.styleList?.size) > 1) {
                    header.linearContainerU.isVisible =
                        true // 颜色列表容器
                } else {
                    if (viewModel.isOneSize(viewModel.styleList?.get(0)?.skuInfo)) {
                        header.linearContainerU.isVisible =
                            true
                    } else {
                        header.linearContainerU.isVisible = false // 隐藏颜色列表容器
                    }
                }
            }


        }
    }

    /**
     * Whether the drop section is shown; initPage shows the mood section only when it is not.
     */
    var dropListShown = false

    private lateinit var dialogBinding: DialogProductColorSizeBinding

    /**
     * Keeps setupMediaClickListener from attaching its listener twice.
     */
    private var clickListenerAttached = false

    private var reviewPassed = false

    /**
     * Seconds left in the flash sale, derived from the view model's milliseconds. While it is
     * above 0, updatePolicyEvent stops the top banner instead of rebuilding it.
     */
    @JvmField
    var activePolicyId: Long = 0

    /**
     * Lets selectInitialImage match bitmapUrl only on its first run.
     */
    private var autoScrollEnabled = true

    private lateinit var pathPoints: FloatArray

    /**
     * Hides the add-to-cart info layout; it is posted three seconds after the layout shows.
     */
    val hideToastRunnable = Runnable { binding.infoLayout.visibility = View.GONE }

    /**
     * Shows the drop block when the detail's flag is on; otherwise hides it and clears
     * dropListShown. Without an image, the text variant shows with the title upper-cased. With
     * one, the image variant shows over a blurred backdrop. The item count line shows only for
     * counts above 0.
     */
    private fun showDropInfo() {
        val detail = viewModel.productDetail
        val dropInfo = detail?.dropInfoVO
        val shouldShowDrop = dropInfo?.showDropListFlag == true
        if (!shouldShowDrop) {
            headerBinding.layoutDrop.visibility = View.GONE
            dropListShown = false
            return
        }
        headerBinding.layoutDrop.visibility = View.VISIBLE
        dropListShown = true

        val tracker = AnalyticsTracker.getInstance()
        tracker.trackBadgeClick()
        tracker.trackOperationCard(
            "",
            "productDetail",
            "0",
            "product_detail_drops",
            viewModel.productDetail?.spuCode,
            "",
            SessionState.getInstance().lastUpdateTime.toString()
        )
        val dropVO = viewModel.productDetail?.dropInfoVO
        if (dropVO?.imageUrl.isNullOrEmpty()) {
            headerBinding.ivDropIcon.setImageResource(R.mipmap.ic_drop_icon)
            // Show text block, hide image block
            headerBinding.layoutDropImage.visibility = View.GONE
            headerBinding.layoutDropText.visibility = View.VISIBLE
            if (!dropVO?.title.isNullOrEmpty()) {
                headerBinding.tvDropTitle.text = dropVO?.title?.uppercase()
            }
            if (!dropVO?.subTitle.isNullOrEmpty()) {
                headerBinding.tvDropSubTitle.text = dropVO?.subTitle
            }
            if (SafeValues.intOrZero(dropVO?.itemCount) > 0) {
                headerBinding.tvDropItemCount.visibility = View.VISIBLE
                headerBinding.tvDropItemCount.text = TranslationManager.translateTemplateByKey(
                    "detail.drop.itemsNumber", R.string.pdp_drop_itemsNumber, dropVO?.itemCount.toString()
                )
            } else {
                headerBinding.tvDropItemCount.visibility = View.GONE
            }
        } else {
            // Show image block, hide text block
            headerBinding.layoutDropText.visibility = View.GONE
            headerBinding.layoutDropImage.visibility = View.VISIBLE

            val wrapUrl = ImageUrlUtils.buildWidthRangeUrl(
                dropVO?.imageUrl, AppUtils.dpToPx(100f)
            )
            ImageLoader.loadWithDefaultSize(
                mActivity, wrapUrl, headerBinding.ivDropImage
            )
            GlideUtil.loadBlurImage(this, wrapUrl, headerBinding.ivBannerPic, 30, 2)

            if (!dropVO?.title.isNullOrEmpty()) {
                headerBinding.tvDropImageTitle.text = dropVO?.title
                headerBinding.tvDropImageTitle.refreshText()
            }
            if (!dropVO?.subTitle.isNullOrEmpty()) {
                headerBinding.tvDropImageSubTitle.text = dropVO?.subTitle
            }
            if (SafeValues.intOrZero(dropVO?.itemCount) > 0) {
                headerBinding.tvDropImageItemCount.visibility = View.VISIBLE
                headerBinding.tvDropImageItemCount.text = TranslationManager.translateTemplateByKey(
                    "detail.drop.itemsNumber", R.string.pdp_drop_itemsNumber, dropVO?.itemCount.toString()
                )
            } else {
                headerBinding.tvDropImageItemCount.visibility = View.GONE
            }
        }
    }

    private fun showHeaderBlock() {
        headerBinding.headerBlock.visibility = View.VISIBLE
    }

    /**
     * BNPL row. With no content, it shows the capitalized tax text alone, or hides when there is
     * no tax text. Otherwise the text is "<tax> | <content>", or the content alone, followed by
     * one placeholder per logo and an info icon when there is a learn-more link.
     */
    private fun showBnplInfo(v: BnplListBeanV2?) {
        if (v?.content.isNullOrEmpty()) {
            if (!viewModel.getTaxInfo().isNullOrEmpty()) {
                headerBinding.layoutBnpl.visibility = View.VISIBLE
                headerBinding.tvBnplInfo.text = SafeValues.capitalize(viewModel.getTaxInfo())
            } else headerBinding.layoutBnpl.visibility = View.GONE
            return
        }

        val taxInfo = SafeValues.capitalize(v?.content)
        val tax = viewModel.getTaxInfo()
        val finalString = if (tax.isNullOrEmpty()) taxInfo
        else SafeValues.capitalize(viewModel.getTaxInfo()) + " | " + SafeValues.capitalize(v?.content)

        val builder = RichTextBuilder.create(finalString)

        // Placeholders keep the logo slots until the real logos are loaded
        v?.logoList?.let { logoList ->
            for (url in logoList) {
                if (url.isNotEmpty()) {
                    // Each placeholder is a 24x16 dp light gray bitmap, so the text already has
                    // its final width while the logos load.
                    val placeholder = Bitmap.createBitmap(
                        AppUtils.dpToPx(24f), AppUtils.dpToPx(16f), Bitmap.Config.ARGB_8888
                    )
                    placeholder.eraseColor(Color.parseColor("#FAFAFA"))
                    builder.appendTab().appendImage(mActivity, placeholder)
                }
            }
        }
        var imageInfo: Bitmap? = null
        if (!v?.learnMoreUrl.isNullOrEmpty()) {
            imageInfo = BitmapUtils.scale(
                BitmapFactory.decodeResource(resources, R.mipmap.ic_info_pdp),
                AppUtils.dpToPx(12f),
                AppUtils.dpToPx(12f)
            )
            builder.appendTab().appendImage(mActivity, imageInfo)

            headerBinding.layoutBnpl.setOnClickListener {
                onBnplLearnMoreClick(v, it)
            }
        }

        headerBinding.tvBnplInfo.text = builder.build()

        val logoLoadedBitmapMap = HashMap<String, Bitmap>()
        v?.logoList?.let { logoList ->
            for (url in logoList) {
                if (url.isNotEmpty()) {
                    // Logos load asynchronously at placeholder size; the last one to arrive
                    // triggers the rebuild.
                    Glide.with(mActivity)
                        .asBitmap()
                        .load(
                            ImageUrlUtils.appendOssResize(
                                AppUtils.dpToPx(24f),
                                AppUtils.dpToPx(16f),
                                url
                            )
                        )
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                logoLoadedBitmapMap[url] = resource
                                // Only once every logo in logoList has a bitmap in the map is the
                                // text rebuilt. The map is keyed by URL, so it is compared with the
                                // distinct non-empty URLs (empty entries are never loaded).
                                if (logoLoadedBitmapMap.size == logoList.filter { it.isNotEmpty() }.distinct().size) {
                                    // For logos [a, "", b, a] there are two distinct non-empty
                                    // URLs, so the text is rebuilt once a and b have arrived. It
                                    // then shows a, b, a, with the second a reusing the same
                                    // bitmap.
                                    val richTextBuilder = RichTextBuilder.create(finalString)
                                    for (logoUrl in logoList) {
                                        val bmp = logoLoadedBitmapMap[logoUrl]
                                        if (bmp != null) {
                                            richTextBuilder.appendTab().appendImage(mActivity, bmp)
                                        }
                                    }
                                    imageInfo?.let {
                                        richTextBuilder.appendTab().appendImage(mActivity, it)
                                    }
                                    headerBinding.tvBnplInfo.text = richTextBuilder.build()
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }
            }
        }
        // The row shows as soon as the placeholder text is set.
        headerBinding.layoutBnpl.visibility = View.VISIBLE
    }

    fun showNetworkError(listener: View.OnClickListener?) {
        showErrorView(
            TranslationManager.getTranslationOrResource("static.common.errorpagetitle", R.string.pdp_error_title),
            TranslationManager.getTranslationOrResource("static.common.networkerror", R.string.common_network_error),
            TranslationManager.getTranslationOrResource("static.common.refreshbtn", R.string.common_refresh_btn),
            listener
        )
    }

    @SuppressLint("SetTextI18n")
    fun bindReviewSummary(bean: CommentPagingBean?) {
        val mark = SafeValues.floatOrZero(bean?.score)

        headerBinding.layoutReviewEntry.visibility = View.VISIBLE

        if (SafeValues.intOrZero(bean?.totalCount) > 999) headerBinding.tvReviewCount.text = "999+"
        else headerBinding.tvReviewCount.text = bean?.totalCount.toString()

        headerBinding.ratingBarReview.setRating(mark)
        AnalyticsTracker.getInstance().trackCardScore("Pass", pid, commentScore, commentCount)

        headerBinding.layoutReviewEntry.setOnClickListener {
            openCommentList()
        }

        headerBinding.layoutReviewSummary.visibility = View.VISIBLE
        headerBinding.ratingBarSummary.setRating(mark)
        headerBinding.tvReviewScore.text = DecimalFormat("0.0").format(mark)

        val fitList = bean?.overAllFitInfoVO
        if (!fitList.isNullOrEmpty()) {
            headerBinding.tvFitSummary.visibility = View.VISIBLE
            val prefix = TranslationManager.getTranslationOrResource(
                "pdp.review.summaryDesc", R.string.pdp_review_summaryDesc
            )
            var bestName = ""
            var bestProp = 0f
            // For [Small 20, True to size 65, Large 15] the line reads "<prefix> True to
            // size(65%)", with the name passed through SafeValues.capitalize. When every
            // proportion is 0, the name stays empty.
            for (info in fitList) {
                val prop = SafeValues.floatOrZero(info.proportion)
                if (bestProp < prop) {
                    bestProp = prop
                    bestName = SafeValues.capitalize(info.name)
                }
            }
            headerBinding.tvFitSummary.text = "$prefix $bestName(${bestProp.toInt()}%)"
        } else {
            headerBinding.tvFitSummary.visibility = View.GONE
        }
    }

    /**
     * Child clicks of review items go to onCommentChildClick.
     */
    private val commentChildClickListener: BaseQuickAdapter.OnItemChildClickListener<Comment> =
        BaseQuickAdapter.OnItemChildClickListener { a, v, p -> onCommentChildClick(this, a, v, p) }

    /**
     * The first call creates the review adapter and its listeners; later calls only resubmit. With
     * a single loaded review, a tap also tracks the slider before opening the list.
     */
    fun showComments(commentList: ArrayList<Comment>?) {
        val adapter2 = commentAdapter
        if (adapter2 != null) {
            adapter2.submitList(commentList)
        } else {
            commentAdapter = CommentHorizontalAdapter(viewModel.getProductId()).apply {
                submitList(commentList)
            }
            headerBinding.rvComments.apply {
                adapter = commentAdapter
            }
            commentAdapter?.setOnItemClickListener { _, view, _ ->
                val bean = viewModel.getCommentPagingBean()
                if (bean?.list?.size == 1) {
                    AnalyticsTracker.getInstance().trackReviewSlider(
                        "Pass", bean.list!![0], SafeValues.intOrZero(bean.totalCount)
                    )
                }

                openCommentList()
            }

            commentAdapter?.addOnItemChildClickListener(

                R.id.tv_comment_content,
                commentChildClickListener
            )
            commentAdapter?.addOnItemChildClickListener(R.id.tv_pics, commentChildClickListener)
        }
    }

    /**
     * Opens the bundle page with the current product, style, SKU, color/size text and bundle
     * categories.
     */
    private fun openBundlePage() {
        AnalyticsTracker.getInstance().trackWishlistCount(viewModel.getProductId())

        RouterManager.getInstance().build(
            "/product/bundle"
        )
            .withLong("pid", viewModel.getProductId())
            .withLong("styleId", viewModel.getSelectedStyleId())
            .withLong("skuId", viewModel.selectedSkuId)
            .withString("color_and_size", viewModel.getSelectedSkuText())
            .withParcelableArrayList("bundle_product_list", viewModel.getBundleCategoryList())
            .withString(
                "bundle_title", viewModel.getBundleProducts()?.bundleTitle
            )
            .withString(
                "bundle_add_button_text",
                viewModel.getBundleProducts()?.bundleAddButtonText
            )
            .navigation()
    }

    @JvmField
    var bannerIndex = 0

    /**
     * One-shot flag for the brand tracking in updateTopBarIcons.
     */
    @JvmField
    var newArrival = false

    @JvmField
    var delayedAction: ActionWrapper? = null

    lateinit var sourceLabel: String

    lateinit var pageLabel: String

    /**
     * Starts or stops the flash sale display. Any pending tick is removed first, so two countdowns
     * never run at once. A positive countdown in milliseconds becomes seconds (7,265,000 ms gives
     * 7265), the timer shows and the regular price hides. Otherwise the price shows and the top
     * banner is set up.
     */
    fun updateFlashSaleCountdown() {
        val actionWrapper = bottomSheetCallback
        if (actionWrapper != null) {
            mainHandler.removeCallbacks(actionWrapper)
        }
        if (SafeValues.longOrZero(viewModel.flashShoppingCountdown) > 0) {
            activePolicyId = SafeValues.longOrZero(viewModel.flashShoppingCountdown) / 1000
            header.flashSaleLayout.visibility = View.VISIBLE
            header.tvFlashSale.setTextByKey("static.common.flashSale", 2131953439)
            header.tvEndsIn.text =
                TranslationManager.translateTemplateByKey("static.common.endsIn", 2131952096, "")
            // splitHoursMinutes returns three parts, shown as hours, minutes and seconds.
            val times: Array<String> = TimeUtils.splitHoursMinutes(activePolicyId)
            header.tvTimeHour.text = times[0]
            header.tvTimeMinute.text = times[1]
            header.tvTimeSecond.text = times[2]

            val actionWrapper2 = bottomSheetCallback
            if (actionWrapper2 != null) {
                mainHandler.postDelayed(actionWrapper2, 1000)
            }

            header.loopBanner.getAdapter()?.notifyDataSetChanged()
            header.priceLayout.visibility = View.GONE
        } else {
            header.flashSaleLayout.visibility = View.GONE
            header.priceLayout.visibility = View.VISIBLE
            setupTopBanner()
        }
    }

    /**
     * Switches the sheet between its out-of-stock layout (true, as setExpanded passes
     * viewModel.isOutOfStock) and its size layout. In single mode the out-of-stock title follows
     * the experiment group. The three known groups return early, so only an unknown or missing
     * group reaches the default title, the size block and the underline.
     */
    fun updateDialogButtons(showAddToBag: Boolean) {
        if (showAddToBag) {
            dialog.priceList.visibility = View.VISIBLE
            dialog.sizeList.visibility = View.GONE
            dialog.subtitleText.visibility = View.GONE
            if (viewModel.isSkcMode) {
                dialog.stockList.visibility = View.GONE
                dialog.sizeContainer.visibility = View.GONE
            } else {
                // The button text follows the out-of-stock A/B test group
                val prodName = FeatureFlagManager.getInstance().outOfStockGroupName
                if (prodName != null) {
                    when (prodName) {
                        "Test 2 - add to cart" -> {
                            dialog.titleText.text = TranslationManager.getTranslationByKey(
                                "shoppingBag.addItemsPage.addToBag",
                                2131951688
                            ).uppercase(Locale.ROOT)
                            return
                        }

                        "Test 1 - find similar" -> {
                            dialog.titleText.text = TranslationManager.getTranslationByKey(
                                "detail.content.similar",
                                2131954128
                            ).uppercase(Locale.ROOT)
                            return
                        }

                        "Test 3 - restock alert" -> {
                            dialog.titleText.text = TranslationManager.getByKey(
                                2131952446,
                                2131953179
                            ).uppercase(Locale.ROOT)
                            return
                        }
                    }
                }

                dialog.titleText.text = TranslationManager.getTranslationByKey(
                    "detail.content.similar",
                    2131954128
                ).uppercase(Locale.ROOT)
                dialog.sizeContainer.visibility = View.VISIBLE
                dialog.labelFour.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                dialog.labelFour.paint.isAntiAlias = true
            }
        } else {
            dialog.sizeList.visibility = View.VISIBLE
            if (viewModel.isSkcMode) {
                dialog.stockList.visibility = View.VISIBLE
            }
            dialog.priceList.visibility = View.GONE
            dialog.subtitleText.visibility = View.VISIBLE
        }
    }

    /**
     * Login gate. It clears queued tasks, queues onDetachCallback when that has been set, and
     * opens login; loginQuitResult runs the queue after a successful login.
     */
    fun showSizePopup() {
        TrackingFacade.getInstance().addWhatsNew("productdetail_sizepopup", "guest", "0")
        SessionState.getInstance().requestQueue.clear()
        if (::onDetachCallback.isInitialized) {
            SessionState.getInstance().requestQueue.add(onDetachCallback)
        }
        RouterHelper.openLogin(mActivity)
    }

    /**
     * The share icon is always set. The live chat entry and icon depend on liveChatFlag 1 outside
     * set mode, and the brand follow is tracked only once.
     */
    fun updateTopBarIcons(detail: ProductDetailBeanV2?) {
        topBar.setTopRightIconWithMargin(
            2131755420,
            DeviceUtils.dpToPx(5f)
        ) { v -> onShareClick(this, v) }
        if (detail != null
            && detail.liveChatFlag != null
            && detail.liveChatFlag == 1
            && !viewModel.isSkcMode
        ) {
            topBar.setThirdIcon(2131755082, DeviceUtils.dpToPx(5f)) { v ->
                onCartClick(this, v)
            }
            binding.liveChatEntry.visibility = View.VISIBLE
            if (!newArrival) {
                TrackingFacade.getInstance().trackBrandFollow("product_detail")
                newArrival = true
            }
            binding.liveChatEntry.setOnClickListener { v -> onProductViewClick(this, detail, v) }
            dialog.firstImage.visibility = View.VISIBLE
            dialog.firstImage.setOnClickListener { v -> onProductItemClick(this, detail, v) }
        } else {
            dialog.firstImage.visibility = View.GONE
            binding.liveChatEntry.visibility = View.GONE
            topBar.setThirdIcon(2131755082, DeviceUtils.dpToPx(5f)) { v ->
                onCartClick(this, v)
            }
        }
    }

    /**
     * Editable shipping groups open the two-level address page with the group's country and state.
     * Otherwise the country chooser opens with request code 1001, whose result onActivityResult
     * handles.
     */
    fun openCountryChooser(preOrderCountryBean: PreOrderCountryListBean?) {
        var menuGroupsBean = viewModel.shippingMenuGroups
        if (menuGroupsBean?.shippingEdtDisplayFlag == true) {
            RouterManager.getInstance().build("/cider/shippingAddress2Level")
                .withString(
                    "default_selected_country_name",
                    SafeValues.nonNullString(menuGroupsBean.countryName)
                )
                .withString(
                    "default_selected_state_name",
                    SafeValues.nonNullString(menuGroupsBean.shippingStateName)
                )
                .withBoolean("local_user_has_address", viewModel.isAvailable)
                .withParcelable("country_list_data", preOrderCountryBean)
                .withString("ware_house_ids", viewModel.productTitle)
                .navigation()
        } else {
            RouterManager.getInstance().build("/cider/countryChoose")
                .withString("pre_order_current_country", preOrderCountry)
                .withParcelable("pre_order_country_bean", preOrderCountryBean)
                .navigation(this, 1001)
        }
    }

    // Shows the name and prices handed over by the product list
    fun updateHeaderTexts() {
        // Runs only when the page was opened from a product list. Without an original price, the
        // sale price is drawn in opaque black and the original price stays hidden.
        if (isFromProductList) {
            header.tvProductName.visibility = View.VISIBLE
            header.tvProductName.text = productName.uppercase()

            header.tvSalePrice.visibility = View.VISIBLE
            header.tvSalePrice.text = productSalePrice

            val originalPrice = productOriginalPrice
            if (originalPrice.isEmpty()) {
                header.tvSalePrice.setTextColor(0xff000000.toInt())
            } else {
                header.tvOriginalPrice.visibility = View.VISIBLE
                header.tvOriginalPrice.text = originalPrice
            }
        }
    }

    /**
     * Copies translations onto loaded comments by id. Every match is applied, and the adapter
     * redraws once if anything changed. A null or empty result does nothing.
     */
    fun applyCommentTranslations(transResult: TranslationResult?) {
        val list = transResult?.commentBatchTranslateRespList ?: return
        if (list.isEmpty()) {
            return
        }

        var modified = false
        for (item in list) {
            val pagination = viewModel.commentPaging
            if (pagination != null) {
                val comments = pagination.list
                if (comments != null) {
                    for (comment in comments) {
                        if (comment.id == item.commentId) {
                            comment.transText = item.transText
                            comment.source = item.source
                            modified = true
                        }
                    }
                }
            }
        }
        if (modified) {
            commentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Wear-it-with block. combinationHidden, set while a video is in the gallery, keeps it hidden;
     * otherwise it shows when there are recommendations. One recommendation shows a single 40 dp
     * thumbnail, and several show the list. A null combination or an empty list returns early and
     * leaves the container as it was.
     */
    fun updateCombinationSection() {
        if (combinationHidden) {
            header.combinationContainer.visibility = View.GONE
        }

        val data = viewModel.combination ?: return

        val recommendations = data.recommendList
        if (recommendations.isNullOrEmpty()) {
            return
        }

        if (!combinationHidden) {
            header.combinationContainer.visibility = View.VISIBLE
        }

        TrackingFacade.getInstance().trackSupportView(viewModel.selectedCountry)
        header.tvWearItWith.text = data.wearItWith

        if (recommendations.size == 1) {
            val matched = recommendations.first()
            header.ivCombinationFirst.visibility = View.VISIBLE
            header.rvCombination.visibility = View.GONE
            header.ivCombinationFirst.loadImage(
                this,
                ImageUrlUtils.buildWidthRangeUrl(matched!!.productThumbImage, DeviceUtils.dpToPx(40f))
            )
        } else {
            header.ivCombinationFirst.visibility = View.GONE
            header.rvCombination.visibility = View.VISIBLE
            if (combinationAdapter != null) {
                combinationAdapter!!.submitList(recommendations)
            } else {
                combinationAdapter = ProductCombinationAdapter()
                combinationAdapter!!.submitList(recommendations)
                combinationAdapter!!.setOnItemClickListener { adapter, view, position ->
                    onCombinationItemClick(
                        this,
                        recommendations,
                        adapter,
                        view,
                        position
                    )
                }
            }

            header.rvCombination.adapter = combinationAdapter
        }
        // The block listener is set only once, so later taps open the list captured on the first
        // call.
        if (!header.combinationContainer.hasOnClickListeners()) {
            header.combinationContainer.setOnClickListener { view -> onCombinationClick(this, recommendations, view) }
        }
    }

    private var isAdded: Boolean = false

    var bnplVisible: Boolean = false

    var currencyCode: String = ""

    private var fullScreen: Boolean = false

    private var stateRestored: Boolean = false

    /**
     * Fills the reviews section; a missing or zero total leaves it untouched. A single review is
     * marked item type 1 for the adapter. The count reads "(37)" for 37 and "(999+)" for 1200.
     * Translations are requested after the list shows, and taps are throttled to one per 2000 ms.
     */
    fun refreshComments() {
        val data = viewModel.getCommentPagingBean()
        val count = data?.totalCount

        val totalCount = SafeValues.intOrZero(count)
        if (totalCount <= 0) {
            return
        }
        header.tvCommentTitle.setTextByKey("detail.comment.reviews", R.string.detail_comment_reviews)
        header.tvCommentTitle.refreshText()

        header.tvCommentHint.refreshText()

        this.commentScore = SafeValues.floatOrZero(data?.score)
        this.commentCount = SafeValues.intOrZero(data?.totalCount)
        header.clCommentContainer.visibility = View.VISIBLE
        val comments = data?.list
        if (comments != null && comments.size == 1) {
            comments[0].itemType = 1
        }
        header.commentDivider.visibility = View.VISIBLE
        header.rvComment.visibility = View.VISIBLE
        showComments(comments)
        viewModel.translateComments()

        val totalCount2 = SafeValues.intOrZero(data?.totalCount)
        if (totalCount2 > 999) {
            header.tvCommentCount.text = "(999+)"
        } else {
            header.tvCommentCount.text = "($totalCount2)"
        }

        bindReviewSummary(data)

        ViewClickUtils.setOnThrottleClickListener(header.clCommentContainer,
            2000L) { v -> onReviewsClick(this, v) }
    }

    /**
     * Sheet subtitle: plain translated text in single mode, and upper-cased with the set count in
     * set mode, e.g. "ADD TO BAG (2)".
     */
    fun updateAddToBagButton() {
        val isSkcMode = viewModel.isSkcMode
        if (!isSkcMode) {
            dialog.subtitleText.text = TranslationManager.getTranslationByKey(
                "shoppingBag.addItemsPage.addToBag",
                R.string.shoppingBag_addItemsPage_addToBag
            )
        } else {
            val translation: String = TranslationManager.getTranslationByKey(
                "shoppingBag.addItemsPage.addToBag",
                R.string.shoppingBag_addItemsPage_addToBag
            ).uppercase(Locale.ROOT)
            val size = viewModel.productDetail?.productList?.size
            dialog.subtitleText.text = "$translation ($size)"
        }
    }

    /**
     * Shows the underlined more-sizes link only when the detail asks for it; a tap runs the
     * find-similar flow.
     */
    fun updateSizeSubscribe() {
        val detailBeanV2 = viewModel.productDetail
        val show = detailBeanV2?.isShowSizeSubscribe == true
        if (!show) {
            dialog.productContainer.moreSizes.visibility = View.GONE
            return
        }
        dialog.productContainer.moreSizes.visibility = View.VISIBLE
        // Reported only once per screen
        if (!hasLoaded) {
            AnalyticsTracker.getInstance().trackCollectionClick("4")
            hasLoaded = true
        }
        val spannableFactory = SpannableFactory.newBuilder("")
        spannableFactory.setText(
            TranslationManager.getTranslationByKey(
                "product.detail.moresizes",
                R.string.product_detail_moresizes
            )
        )
        spannableFactory.underline().apply()
        dialog.productContainer.moreSizes.text = spannableFactory.build()
        dialog.productContainer.moreSizes.setOnClickListener { v -> onFindSimilarClick(this, v) }
    }

    /**
     * Wires a view to the find-similar flow.
     */
    fun bindCommentClick(view: View) {
        view.setOnClickListener { v -> onFindSimilarClick(this, v) }
    }

    /**
     * Attaches the gallery tap handler once. A tap does nothing until the styles, or the SKC list
     * in set mode, are loaded. A playing video is paused and covered, and its position is passed
     * to the viewer as videoPosition. A style list is built from the product's styles or SKCs, and
     * the media viewer opens at the tapped index with the current color index.
     */
    fun setupMediaClickListener() {
        if (clickListenerAttached) {
            return
        }
        clickListenerAttached = true
        val media = mediaAdapter
        val clickListener = object : BaseQuickAdapter.OnItemClickListener<ProductMediaBeanV2> {
            override fun onClick(
                adapter: BaseQuickAdapter<ProductMediaBeanV2, *>,
                view: View,
                position: Int,
            ) {
                var topSpace: Long = 0L
                if (!viewModel.isSkcMode) {
                    val styles = viewModel.getProductStyles()
                    if (styles == null) {
                        return
                    }
                } else {
                    val skcList = viewModel.getSkcList()
                    if (skcList == null) {
                        return
                    }
                }
                val item = adapter.getItem(position)
                val isVideo = item?.type == "VIDEO"
                if (isVideo) {
                    val videoView = mediaAdapter?.currentVideoView
                    if (videoView != null) {
                        val currentView = mediaAdapter?.currentView
                        if (currentView != null) {
                            topSpace =
                                SafeValues.longOrZero(mediaAdapter?.currentVideoView?.getCurrentPosition())
                            mediaAdapter?.currentVideoView?.pause()
                            mediaAdapter?.currentVideoView?.visibility = View.INVISIBLE
                            mediaAdapter?.currentView?.visibility = View.VISIBLE
                            isSizeTipShown = true
                        }
                    }
                }
                val styleId = viewModel.getProductId()
                val countryCode = viewModel.selectedCountry
                AnalyticsTracker.getInstance()
                    .trackFooterClick(styleId, countryCode)
                val imageList = ArrayList<SimpleProductStyle>()
                if (!viewModel.isSkcMode) {
                    val detailBeanV2 = viewModel.productDetail
                    val collect = detailBeanV2?.productStyle
                    if (collect != null) {
                        for (itemStyle in collect) {
                            val colorImage = SimpleProductStyle(
                                itemStyle.styleId,
                                itemStyle.styleImage,
                                itemStyle.soldOut,
                                itemStyle.productMedia?.toMutableList()
                            )
                            imageList.add(colorImage)
                        }
                    }
                } else {
                    val skcList = viewModel.getSkcList()
                    if (skcList != null) {
                        for (skcBeanV2 in skcList) {
                            val simpleProductStyle = SimpleProductStyle(
                                skcBeanV2.styleId,
                                skcBeanV2.styleImage,
                                skcBeanV2.soldOut,
                                skcBeanV2.productMedia
                            )
                            imageList.add(simpleProductStyle)
                        }
                    }
                }
                RouterManager.getInstance()
                    .build("/cider/product_media_image")
                    .withInt("imageIndex", position)
                    .withInt("colorIndex", selectedColorIndex)
                    .withString("bitmapUrl", bitmapUrl)
                    .withLong("videoPosition", topSpace)
                    .withLong("pid", pid)
                    .withString("spu_code", countryCode)
                    .withParcelableArrayList("style_list", imageList)
                    .navigation()
            }
        }
        media?.setOnItemClickListener(clickListener)
    }

    /**
     * Attaches the gallery page callback once.
     */
    fun setupMediaPageListener() {
        if (this.isAdded) {
            return
        }
        val adapter = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                inStock = true
            }

            // Ignores positions beyond the list and page changes that happen before the detail
            // arrives.
            override fun onPageSelected(position: Int) {
                val items = mediaAdapter?.items
                val maxIndex = SafeValues.intOrZero(items?.size)
                if (position >= maxIndex) {
                    return
                }
                if (viewModel.productDetail == null) {
                    return
                }
                val item = items?.get(position)
                val imgUrl = item?.imgUrl
                // Each image URL is reported once per session, with its 1-based position.
                if (imgUrl != null && imgUrl.isNotEmpty()) {
                    val map = SessionState.getInstance().reportImageViewMap
                    if (!map.containsKey(imgUrl)) {
                        AnalyticsTracker.getInstance().trackProductFavorite(
                            (position + 1).toString(),
                            imgUrl,
                            item.imageTypeName,
                            viewModel.productDetail?.spuCode,
                            SafeValues.longOrZero(viewModel.productDetail?.productId)
                        )
                        val featureMap = SessionState.getInstance().reportImageViewMap
                        featureMap[imgUrl] = true
                    }
                }
                val isVideo = item?.type == "VIDEO"
                if (isVideo) {
                    combinationHidden = true
                    // A video plays automatically only on Wi-Fi. Either way, the combination,
                    // bundle, indicator and media tag overlays hide.
                    val isAutoPlay = NetStatusUtil.isWifi(NetStatusUtil.getNetType(this@PDPActivity))
                    if (isAutoPlay) {
                        val videoView = mediaAdapter?.currentVideoView
                        videoView?.start()
                        mediaAdapter?.currentVideoView?.visibility = View.VISIBLE
                        mediaAdapter?.currentView?.visibility = View.GONE
                    }

                    val header = headerBinding
                    header.clCombination.visibility = View.GONE
                    header.clBundle.visibility = View.GONE
                    header.pageIndicator.visibility = View.GONE
                    header.mediaTag.visibility = View.GONE
                } else {
                    // Leaving a video pauses it and brings back the cover. The overlays return
                    // depending on whether they have data.
                    val sizeShown = isSizeTipShown
                    if (sizeShown) {
                        val videoView = mediaAdapter?.currentVideoView
                        val shouldShow = videoView?.isPlaying() == true
                        isSizeTipShown = shouldShow
                    }
                    mediaAdapter?.currentVideoView?.pause()
                    mediaAdapter?.currentVideoView?.visibility = View.INVISIBLE
                    mediaAdapter?.currentView?.visibility = View.VISIBLE
                    combinationHidden = false

                    val combList = viewModel.combination?.recommendList
                    val header2 = headerBinding
                    if (combList.isNullOrEmpty()) {
                        header2.clCombination.visibility = View.GONE
                    } else {
                        header2.clCombination.visibility = View.VISIBLE
                    }

                    val bundles = viewModel.getBundleProducts()?.productPageBundleModule?.productImages
                    val header3 = headerBinding
                    if (bundles.isNullOrEmpty()) {
                        header3.clBundle.visibility = View.GONE
                    } else {
                        header3.clBundle.visibility = View.VISIBLE
                    }
                    header3.pageIndicator.visibility = View.VISIBLE
                    header3.mediaTag.visibility = View.VISIBLE
                }

                // pid follows the view model, and the show-code event is sent only when a
                // scroll-state change came before this selection.
                if (viewModel.productDetail != null) {
                    pid = viewModel.getProductId()
                    val spuCode = viewModel.productDetail?.spuCode
                    val ready = inStock
                    if (ready) {
                        AnalyticsTracker.getInstance().trackShowCode(pid, spuCode, "product_detail")
                        inStock = false
                    }
                }
            }
        }
        header.viewPager.registerOnPageChangeCallback(adapter)
        this.isAdded = true
    }

    /**
     * Opens the report menu at the comment's menu button. The window is wrap-sized (-2 is
     * WRAP_CONTENT) and shifted 10 dp left unless the page holds a single comment. A null anchor
     * view does nothing.
     */
    fun showCommentMenu(event: ReportCommentEvent) {
        val popupBind = LayoutPopupCommentMenuBinding.inflate(layoutInflater)
        val popup = CiderPopupWindow(popupBind.root, -2, -2, true)
        val view = event.view ?: return
        val xOff = if (event.onlyOne) 0 else DeviceUtils.dpToPx(-10.0F)
        popup.showWithOffset(view, 1, 0, xOff, 0)
        popupBind.textView.setOnClickListener { v -> onReportConfirmClick(this, popup, v) }
    }

    /**
     * Full reload used after a language change: product data, feature flags, address, the first
     * review page, recommendation, cart, and the recommendation list from page one.
     */
    fun initData() {
        loadProductData()
        FeatureFlagManager.instance.refresh()
        viewModel.refreshAddress()

        viewModel.requestComments(pid, 1, 3, 0)

        viewModel.loadRecommendSize()

        viewModel.refreshCart()
        itemCount = 0
        viewModel.resetProductListPaging()
        viewModel.loadProductList()
    }

    /**
     * Refresh the size and shipping info section of the header.
     */
    fun refreshHeader() {
        // In set mode the header stays as it is.
        if (viewModel.isSkcMode) {
            return
        }
        val sizeChartTitle: String = SafeValues.nonNullString(viewModel.getSizeMessage(viewModel.pageIndex))
        val skuInfo = viewModel.shipText
        val reportInterestUrl: String? = viewModel.actionText
        val listSource = viewModel.preOrderTime
        val keyValueList: List<KeyValueBeanV2>? = viewModel.keyValues

        val lastValue: CharSequence? = viewModel.fastShipContent
        val currentSizeBean: Boolean = viewModel.getProductStyle()?.takeIf { AppUtils.isListNotEmpty(it.skuInfo) }?.skuInfo?.let { currentSkuInfo -> viewModel.isOneSize(currentSkuInfo) } ?: false
        // Despite their names, hasContent1, hasContent2 and hasContent3 are true when their part
        // is empty: the fast-ship text, the stock/action/pre-order text, and the estimated
        // delivery, in that order.
        val hasContent1: Boolean = lastValue.isNullOrEmpty()
        val hasContent2: Boolean = skuInfo.isNullOrEmpty() && reportInterestUrl.isNullOrEmpty() && listSource.isNullOrEmpty()

        val shippingInfo: ShippingInfoBean? = viewModel.shippingInfo
        val hasContent3: Boolean = shippingInfo?.estimatedInfo.isNullOrEmpty()

        // Hide header if all groups are empty
        if (sizeChartTitle.isEmpty() && hasContent2 && hasContent1 && hasContent3) {
            // The block hides only when every part is empty and there are no key/value rows
            // either.
            if (keyValueList == null || keyValueList.isEmpty()) {
                header.flSizeShipping.setVisibility(View.GONE)
                return
            }
        }


        val hasSkuSize: Boolean = sizeChartTitle.isNotEmpty()
        val hasSkuStock: Boolean = !hasContent2
        val hasQuantityLeft: Boolean = !hasContent1

        // Flash shipping hides the block. Otherwise it shows for fast-ship text, or for size or
        // stock text on one-size products; size text on a multi-size product on its own leaves it
        // hidden.
        if (viewModel.hasFlashShip()) {
            header.flSizeShipping.setVisibility(View.GONE)
        }
        else if(currentSizeBean && hasSkuSize || currentSizeBean && hasSkuStock || hasQuantityLeft) {
            header.flSizeShipping.setVisibility(View.VISIBLE)

        } else {
            header.flSizeShipping.setVisibility(View.GONE)
        }

        // Fast-ship text takes the row, and a tap opens the fast-ship popup.
        if (hasQuantityLeft) {
            header.clFastShip.setVisibility(View.VISIBLE)
            header.clSizeInfo.setVisibility(View.GONE)
            header.tvFastShip.setText(lastValue)
            TrackingFacade.getInstance().trackRatingSubmit("PDP")
            val fastShipListener = View.OnClickListener { view -> onHeaderFastShipClick(this, view) }
            header.tvFastShip.setOnClickListener(fastShipListener)
            header.ivFastShip.setOnClickListener(fastShipListener)
        } else {
            header.clFastShip.setVisibility(View.GONE)

            header.clSizeInfo.setVisibility(View.GONE)

            // Stock text takes priority over the size message. It joins the stock text, the action
            // text and a bold pre-order time, with an arrow that opens the size tip.
            if (hasSkuStock) {
                header.clSizeInfo.setVisibility(View.VISIBLE)
                TrackingFacade.getInstance().trackDescriptionView(viewModel.selectedCountry)
                header.ivSizeInfoIcon.setVisibility(View.VISIBLE)
                header.ivSizeInfoArrow.setVisibility(View.VISIBLE)
                header.clSizeInfo.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.shape_bg_32_20dp_f5f5f5))
                val spb = SpannableFactory.newBuilder("")
                spb.setText(SafeValues.nonNullString(skuInfo)).apply()
                    .setText(reportInterestUrl + " ").apply()
                    .setText(SafeValues.nonNullString(listSource))
                    .bold()
                    .apply()
                ContextCompat.getColor(mActivity, R.color.tertiary_400)

                header.tvSizeInfo.setText(spb.build())
                header.tvSizeInfo.setTextColor(ContextCompat.getColor(mActivity, R.color.tertiary_400))

                header.ivSizeInfoArrow.setOnClickListener { view -> onHeaderSizeTipClick(this, view) }
            } else if (hasSkuSize) {
                header.clSizeInfo.setVisibility(View.VISIBLE)
                TrackingFacade.getInstance().trackDescriptionView(viewModel.selectedCountry)
                header.clSizeInfo.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.shape_bg_32_20dp_f5f5f5W))
                header.ivSizeInfoIcon.setVisibility(View.GONE)
                header.ivSizeInfoArrow.setVisibility(View.GONE)

                header.tvSizeInfo.setText(sizeChartTitle)
                header.tvSizeInfo.setTextColor(ContextCompat.getColor(mActivity, R.color.tertiary_400))
            } else {
                header.clSizeInfo.setVisibility(View.GONE)
            }
        }
    }

    fun showMoodView() {
        // Show the mood section only when the product detail carries mood info
        val pdpBean = viewModel.productDetail
        // Hides the mood section when the detail has no mood info.
        if (pdpBean?.productInfoMoodVO == null) {
            header.clMood.setVisibility(View.GONE)
            return
        }
        header.clMood.setVisibility(View.VISIBLE)
        TrackingFacade.getInstance().trackModalView()
        val productInfoMoodVOV2 = viewModel.productDetail?.productInfoMoodVO;
        val fontColor = productInfoMoodVOV2?.fontColor;
        val productInfoDropColor = ColorParser.parseColor(fontColor);
        // The mood name, count and arrow all use the mood's font color.
        if (productInfoMoodVOV2?.mood?.isEmpty() == false) {
            header.tvMood.setText(productInfoMoodVOV2.mood!!.uppercase(Locale.ROOT));
            header.tvMood.setTextColor(productInfoDropColor);
        }

        if (SafeValues.intOrZero(productInfoMoodVOV2?.productCount) > 0) {
            header.tvMoodItemCount.setText(
                TranslationManager.translateTemplateByKey(
                    "detail.drop.itemsNumber",
                    R.string.detail_drop_items_number,
                    productInfoMoodVOV2?.productCount.toString()
                ));
            header.tvMoodItemCount.setTextColor(productInfoDropColor);
            header.ivMoodArrow.setColorFilter(productInfoDropColor);
        }
        val imgUrl = productInfoMoodVOV2?.imgUrl;
        if (!imgUrl.isNullOrEmpty()) {
            header.ivMoodImage.loadImage(
                this,
                SafeValues.nonNullString(imgUrl)
            )
        }
        // The arrow and the count open the mood link; the row's list items do too.
        val moodClickListener = View.OnClickListener { view -> onMoodClick(this, productInfoMoodVOV2, view) }
        header.ivMoodArrow.setOnClickListener(moodClickListener)
        header.tvMoodItemCount.setOnClickListener(moodClickListener)

        val moodProductList = productInfoMoodVOV2?.productList
        if (!moodProductList.isNullOrEmpty()) {
            val currentAdapter = moodAdapter
            if (currentAdapter != null) {
                currentAdapter.submitList(moodProductList)
            } else {
                val newAdapter = PdpMoodAdapterV2(productInfoMoodVOV2)
                moodAdapter = newAdapter
                newAdapter.submitList(moodProductList)
                header.rvMoodProducts.adapter = moodAdapter
                moodAdapter?.addOnItemChildClickListener(
                    R.id.constraintContainerA05 ,
                    object : BaseQuickAdapter.OnItemChildClickListener<PdpMoodProductBean> {
                        override fun onItemClick(
                            adapter4: BaseQuickAdapter<PdpMoodProductBean, *>,
                            view: View,
                            position: Int
                        ) {
                            // Child tap on a mood product. skipAddItemPopView 0 opens the quick
                            // add-to-cart page sliding up from the bottom; any other value adds
                            // the given SKU straight to the bag and tracks the add. A null item or
                            // null skip info does nothing.
                            val pdpMoodProductBean = adapter4.getItem(position) ?: return
                            val productId = SafeValues.longOrZero(pdpMoodProductBean.productId)
                            val skipAddItemPopViewInfo =
                                pdpMoodProductBean.skipAddItemPopViewInfo ?: return
                            val businessTracking = pdpMoodProductBean.businessTracking
                            if (SafeValues.intOrZero(skipAddItemPopViewInfo.skipAddItemPopView) == 0) {
                                //当 skipAddItemPopView = 0 时，跳转至 /product/detailQuickAddCart 页面
                                RouterManager.getInstance()
                                    .route("/product/detailQuickAddCart")
                                    .withTransition(
                                        R.anim.slide_in_from_bottom,
                                        R.anim.slide_out_to_bottom
                                    )
                                    .withLong("productId", productId)
                                    .navigation()
                            } else {
                                viewModel.addToBag(
                                    SafeValues.longOrZero(skipAddItemPopViewInfo.skuId),
                                    "",
                                    SafeValues.intOrZero(productInfoMoodVOV2?.listId),
                                    "", "", "", "", "", "",
                                     "", "", "", "", index.toString(), "", productInfoMoodVOV2?.listType.toString(),
                                    productInfoMoodVOV2?.listTitle, "", "", "", productId.toString(), "2",
                                    businessTracking
                                )
                                TrackingFacade.getInstance()
                                    .trackAddToCart(
                                        SafeValues.longOrZero(pdpMoodProductBean.productId),
                                        "",
                                        pdpMoodProductBean.spuCode,
                                        "",
                                        skipAddItemPopViewInfo.skuCode
                                    )
                            }
                        }
                    })
                moodAdapter?.setOnItemClickListener { _, view, _ -> onMoodClick(this, productInfoMoodVOV2, view) }
                header.rvMoodProducts.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
        }
    }

    /**
     * Reports each promotion tag that has a digits-only collection id, once per title. Tags
     * already in booleanFlags and tags without such an id are skipped. The shared operationInfo is
     * created if needed and overwritten for each tag; position 2 on product 42 gives the list
     * source "product_detail-42;promotion_tag;2".
     */
    fun handlePromotionTags(tagList: List<TagBeanV2>) {
        if (tagList.isEmpty()) {
            return;
        }
        for ((index, item) in tagList.withIndex()) {
            if (java.lang.Boolean.TRUE.equals(booleanFlags[item.title])) {
                continue;
            }
            if (item.collectionId.isNullOrEmpty() ||
                !AppUtils.isDigitsOnly(item.collectionId)
            ) {
                continue;
            }
            if (operationInfo == null) {
                operationInfo = OperationInfo();
            }
            operationInfo?.operationPageTitle = "product_detail";
            operationInfo?.operationType = "promotion_tag";
            operationInfo?.operationPosition = "" + (index);
            operationInfo?.operationContent = item.title;
            operationInfo?.operationImage = "";
            operationInfo?.linkUrl = UrlUtils.setQueryParam(
                "cider://product/list",
                "collection_id",
                item.collectionId
            );
            operationInfo?.listSource = "product_detail" + "-" + viewModel.getProductId() + ";" + "promotion_tag" + ";" + (index);
            TrackingFacade.getInstance().trackOperationCard(
                operationInfo?.linkUrl,
                operationInfo?.operationPageTitle,
                operationInfo?.operationPosition,
                operationInfo?.operationType,
                operationInfo?.operationContent,
                "",
                SessionState.getInstance().lastUpdateTime.toString(),
            );
            booleanFlags[SafeValues.nonNullString(item.title)] =
                java.lang.Boolean.TRUE;
        }
    }

    /**
     * Previous country code, reported together with the new one when the country changes.
     */
    var lastCountryCode: String? = null

    /**
     * Decides the newcomer coupon UI. Nothing happens without a popup or while the window is not
     * visible (0 is View.VISIBLE). A failure toast, a success toast and the coupon-available case
     * are checked in that order, and each returns. If none applies, the coupon layout hides.
     */
    fun handleNewCustomerPopup() {
        val popup = SessionState.getInstance().newCustomerPopup ?: return
        if (window.decorView.visibility != 0) return

        // Coupon collection failed toast
        if (!popup.collectCouponFailToast.isNullOrEmpty() &&
            !SessionState.getInstance().isProductLoaded &&
            !SessionState.getInstance().isSearchLoaded &&
            (SessionState.getInstance().isUserLoaded || needNewComer)) {
            // The failure toast shows only once. isSearchLoaded and isProductLoaded are set, the
            // coupon layout hides, and any NewComerActivity finishes.
            SessionState.getInstance().isSearchLoaded = true
            SessionState.getInstance().isUserLoaded = false
            if (binding.newcomerBinding.couponLayout.visibility == 0) binding.newcomerBinding.couponLayout.visibility = View.GONE
            SessionState.getInstance().isProductLoaded = true
            ToastUtils.showToastWithLength(popup.collectCouponFailToast, 1)
            ActivityRegistry.findActivity(NewComerActivity::class.simpleName)?.finish()
            return
        }

        // Collect success toast
        if (!needNewComer && !popup.collectCouponSuccessToast.isNullOrEmpty() &&
            !SessionState.getInstance().isProductLoaded &&
            !SessionState.getInstance().isCategoryLoaded &&
            (SessionState.getInstance().isUserLoaded || needNewComer)) {
            // The success toast shows only once, guarded by isCategoryLoaded.
            ToastUtils.showToastWithLength(SessionState.getInstance().newCustomerPopup.collectCouponSuccessToast, 1)
            SessionState.getInstance().isCategoryLoaded = true
            SessionState.getInstance().isUserLoaded = false
            return
        }

        // Coupon available
        if (popup.couponDateLimitDay >= 1 && !SessionState.getInstance().isProductLoaded) {
            // With at least one day of coupon validity and no earlier failure, the audio-play
            // event is tracked once per session. The newcomer page then opens, for pages opened
            // with needNewComer, unless the cart flag is set.
            if (!SessionState.getInstance().isBannerLoaded) {
                AnalyticsTracker.getInstance().trackAudioPlay()
                SessionState.getInstance().isBannerLoaded = true
            }
            if (!SessionState.getInstance().isCartLoaded &&
                (UserSession.getInstance().isLoggedIn() || !SessionState.getInstance().isHomeLoaded)) {
                if (!SessionState.getInstance().isCartLoaded && !SessionState.getInstance().isProductLoaded && window.decorView.visibility == 0) {
                    if (binding.newcomerBinding.couponLayout.visibility == 0) binding.newcomerBinding.couponLayout.visibility = View.GONE
                    if (needNewComer) {
                        ActivityRegistry.findActivity(NewComerActivity::class.simpleName)?.finish()
                        RouterManager.getInstance().build("/cider/new_comer")
                            .withParcelable("newCustomerVO", popup)
                            .withBoolean("fromWeb2App", true).navigation()
                    }
                }
            } else if (SessionState.getInstance().isProductLoaded) {
                binding.newcomerBinding.couponLayout.visibility = View.GONE
            } else {
                // This branch is reached when the cart flag is set, or when the user is logged out
                // and isHomeLoaded is set.
                binding.newcomerBinding.couponLayout.visibility = View.VISIBLE
            }
            return
        }

        if (binding.newcomerBinding.couponLayout.visibility == 0) binding.newcomerBinding.couponLayout.visibility = View.GONE
    }

    /**
     * Shows the cart's add-on free-shipping text only when the add-on item is express-free (1) and
     * has content; otherwise the text hides.
     */
    fun updateFreeShippingText(freeShippingTextView: TextView) {
        val cart = SessionState.getInstance().cartInfo
        val addOnItem = cart?.addOnItem
        val expressFree = addOnItem?.isExpressFree
        if (addOnItem != null && expressFree != null && 1 == expressFree) {
            if (!addOnItem.content.isNullOrEmpty()) {
                freeShippingTextView.visibility = View.VISIBLE
                freeShippingTextView.text = addOnItem.content
            } else freeShippingTextView.visibility = View.GONE
        } else freeShippingTextView.visibility = View.GONE
    }

    /**
     * Opens live chat with a query of pid, spu, SKU, name, picture, prices, cart count, areaCode
     * and styleId. A SKU code is sent only when a SKU is selected, and a missing sale price is
     * sent empty.
     */
    fun openLiveChat(v: ProductDetailBeanV2?) {
        var skuCode = ""
        if (viewModel.selectedSkuInfo != null) {
            skuCode = SafeValues.nonNullString(viewModel.selectedSkuInfo?.skuCode)
        }
        AnalyticsTracker.getInstance().trackAddressAction("product_detail", pid.toString(), skuCode)

        val style = viewModel.getProductStyle()
        val salePrice = if (style != null && !style.salePrice.isNullOrEmpty()) style.salePrice else ""
        val originalPrice = if (style != null) style.originalPrice else ""
        RouterHelper.openLiveChatImpl(
            this,
            "pid=$pid&spuCode=${v?.spuCode}&skuId=$skuId&skuCode=$skuCode&productName=${v?.productName}" +
                "&productPic=$bitmapUrl&salePrice=$salePrice&originalPrice=$originalPrice" +
                "&fromType=livechat&cartCount=${MMKVSettingHelper.getInstance().paramBagNum}" +
                "&areaCode=$areaCode&styleId=$styleId", true, "product_detail"
        )
    }

    /**
     * Binds the header name block: the upper-cased name with long-press copy, an expand toggle
     * only when the name is ellipsized, the fallback style text, and the recommended size tag.
     */
    fun bindHeader() {
        val hp = header
        val v = viewModel.productDetail

        hp.tvHeaderProductNameV2.text = v?.productName?.uppercase()
        hp.tvHeaderProductNameV2.setOnLongClickListener { showCopyNamePopup(it) }
        if (viewModel.isTextEllipsized(hp.tvHeaderProductNameV2)) {
            hp.descriptionToggle.visibility = View.VISIBLE
            hp.descriptionToggle.setOnClickListener { toggleDescription(it) }
        } else {
            hp.descriptionToggle.visibility = View.GONE
        }
        if (viewModel.getStyleName().isNullOrEmpty()) {
            hp.tvStyleNameFallback.visibility = View.VISIBLE
        }
        if (!viewModel.getRecommendSizeText().isNullOrEmpty()) {
            hp.tvRecommendTag.text = viewModel.getRecommendSizeText()
            hp.tvRecommendTag.visibility = View.VISIBLE
        } else {
            hp.tvRecommendTag.visibility = View.GONE
        }

        // The first time a tip text shows, the color selection is cleared to -1 and enabled turns
        // false. After that the index comes from viewModel.pageIndex2.
        if (!viewModel.tipText.isNullOrEmpty() && enabled) {
            selectedColorIndex = -1
            enabled = false
        } else {
            selectedColorIndex = viewModel.pageIndex2
        }
    }

    // Counts the remaining seconds down by one and reschedules itself every second until zero.
    fun updateCountdown() {
        // When it reaches 0, the countdown hides and the product reloads.
        activePolicyId -= 1
        if (activePolicyId > 0) {
            val s = TimeUtils.splitHoursMinutes(activePolicyId)
            header.tvCountdownHours.text = s[0]
            header.tvCountdownMinutes.text = s[1]
            header.tvCountdownSeconds.text = s[2]

            val callback = bottomSheetCallback
            if (callback != null) {
                mainHandler.removeCallbacks(callback)
                mainHandler.postDelayed(callback, 1000)
            }
        } else {
            header.countdownContainer.visibility = View.GONE
            loadProductData()
        }
    }

    /**
     * Description block, built for the set color position (0 when none is set). An empty list
     * returns and leaves the block as it was; single mode hides the block when the first entry has
     * no attributes.
     */
    fun updateDescription() {
        val list = viewModel.buildDescriptionList(SafeValues.nonNullInt(colorStyleAdapter2?.selectedPosition))
        if (list.isEmpty()) return
        if (viewModel.isSkcMode) {
            if (list.isEmpty()) {
                header.shippingInfo.sizeGroup.visibility = View.GONE
                header.shippingInfo.sizeDivider.visibility = View.GONE
                return
            }
        } else {
            val d = list[0]
            if (d.styleAttrList.isNullOrEmpty()) {
                header.shippingInfo.sizeGroup.visibility = View.GONE
                header.shippingInfo.sizeDivider.visibility = View.GONE
                return
            }
        }

        header.shippingInfo.sizeGroup.visibility = View.VISIBLE
        header.shippingInfo.sizeDivider.visibility = View.VISIBLE

        header.shippingInfo.descriptionTitle
            .setTextOrResource("product.detail.productDescription", R.string.karma_shipping_description)
            .refreshText()

        val attributes = viewModel.getStyleAttributes()
        if (attributes.isEmpty()) {
            header.shippingInfo.tagRecycler.visibility = View.GONE
        } else {
            header.shippingInfo.tagRecycler.visibility = View.VISIBLE
            if (descriptionTagAdapter != null) {
                descriptionTagAdapter!!.submitList(attributes.filterNotNull())
            } else {
                descriptionTagAdapter = ProductDescriptionTagAdapter()
                descriptionTagAdapter!!.submitList(attributes.filterNotNull())
                header.shippingInfo.tagRecycler.adapter = descriptionTagAdapter
            }
        }

        // Sporty products also get the test/control tracking here and in showSizeListDialog.
        val isSporty = "SPORTY_TYPE" == viewModel.productDetail?.categoryType

        header.shippingInfo.sizeGroup.setOnClickListener {
            showSizeListDialog(list, isSporty, it)
        }

        if (isSporty) {
            val detail = viewModel.productDetail
            if (!detail?.productDescImageList.isNullOrEmpty()) {
                AnalyticsTracker.getInstance().trackWebView("test")
            } else {
                AnalyticsTracker.getInstance().trackWebView("control")
            }
        }

        // Only the first description image is shown, and only when its URL is non-empty.
        val images = viewModel.productDetail?.productDescImageList
        if (!images.isNullOrEmpty()) {
            val image = images[0]
            if (!image.imgUrl.isNullOrEmpty()) {
                header.shippingInfo.imageContainer.visibility = View.VISIBLE
                val imageUrl = ImageUrlUtils.buildResizedUrl(image.imgUrl, 1)
                ImageLoader.loadWithDefaultSize(this, imageUrl, header.shippingInfo.descriptionImage)
            } else {
                header.shippingInfo.imageContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Points row. Without points, or when the first point has no description, only the tax text
     * shows, or the row hides. Otherwise it reads "<tax> | <description>" or the description
     * alone, with an arrow to the points page when a URL exists.
     */
    fun updateProductPoints() {
        val productDetail = viewModel.productDetail
        val points = productDetail?.productPointList
        if (points.isNullOrEmpty()) {
            if (!viewModel.getTaxInfo().isNullOrEmpty()) {
                header.pointsContainer.visibility = View.VISIBLE
                header.tvPointsDesc.text = SafeValues.nonNullString(viewModel.getTaxInfo())
            } else {
                header.pointsContainer.visibility = View.GONE
            }
            return
        }

        val pv = points[0]
        if (pv.productPointDetailDescription.isNullOrEmpty()) {
            if (!viewModel.getTaxInfo().isNullOrEmpty()) {
                header.pointsContainer.visibility = View.VISIBLE
                header.tvPointsDesc.text = SafeValues.nonNullString(viewModel.getTaxInfo())
            } else {
                header.pointsContainer.visibility = View.GONE
            }
            return
        }
        header.pointsContainer.visibility = View.VISIBLE

        var content = SafeValues.nonNullString(pv.productPointDetailDescription)
        if (!viewModel.getTaxInfo().isNullOrEmpty()) {
            content = viewModel.getTaxInfo() + " | " + pv.productPointDetailDescription
        }
        header.tvPointsDesc.text = content

        if (!pv.productPointDetailUrl.isNullOrEmpty()) {
            header.ivPointsArrow.visibility = View.VISIBLE
            header.pointsContainer.setOnClickListener { openPointsDetail(pv, it) }
        } else {
            header.ivPointsArrow.visibility = View.GONE
        }
    }

    /**
     * Saves a manually chosen country, tracks the change from lastCountryCode, informs the push
     * token manager and reloads the product. Codes longer than two characters are also tracked
     * together with the name.
     */
    fun changeCountry(id: Int, countryCode: String, name: String?) {
        MMKVSettingHelper.getInstance().setChooseCountryIdManual(id)
        MMKVSettingHelper.getInstance().setChoosePdCountryCodeManual(countryCode)
        MMKVSettingHelper.getInstance().saveCountry(countryCode, name)

        if (SafeValues.nonNullString(countryCode).length > 2) {
            AnalyticsTracker.getInstance().trackKeywordClick("PDPActivity-$countryCode-$name")
        }

        AnalyticsTracker.getInstance().trackReportSubmit(lastCountryCode, countryCode)
        lastCountryCode = countryCode
        PushTokenManager.getInstance().onCountryChanged()
        loadProductData()
    }

    var extraFlag: Boolean = false

    /**
     * Measurement prompt. Logged-in users get "no thanks" as the second button and guests get a
     * login button. Confirm opens the recommended-size page, and the second button goes through
     * onMeasurementDialogLogin.
     */
    fun showSizeRecommendDialog() {
        // 曝光事件
        TrackingFacade.getInstance().trackExchangeView()
        val yesPlease: String
        val second: String
        if (UserSession.getInstance().isLoggedIn) {
            yesPlease = TranslationManager.getTranslationOrResource(
                "detail.sizeRecommend.yesplease", R.string.T3582_detail_sizeRecommend_Yesplease_049
            ).uppercase(Locale.ROOT)

            second = TranslationManager.getTranslationOrResource(
                "detail.sizeRecommend.nothanks", R.string.T3585_detail_sizeRecommend_Nothanks_099
            ).uppercase(
                Locale.ROOT
            )
        } else { // 未登录
            yesPlease = TranslationManager.getTranslationOrResource(
                "detail.sizeRecommend.yesplease", R.string.T3582_detail_sizeRecommend_Yesplease_049
            ).uppercase(Locale.ROOT)

            second = TranslationManager.getTranslationOrResource(
                "detail.sizeRecommend.login", R.string.T3623_detail_sizeRecommend_Login_746
            ).uppercase(
                Locale.ROOT
            )
        }
        val activity = this
        TransInfoDialog.TransInfoBuilder(this)
            .setContent(
                TranslationManager.getTranslationOrResource(
                    "detail.sizeRecommend.windowcontent", R.string.T1source_detail_sizeRec_windowcontent_790
                )
            ) // 内容
            .setOkText(yesPlease) //主按钮 文字
            .setOkBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_secondary)) // 主按钮 背景
            .setOkTextColor(ContextCompat.getColor(mActivity, R.color.color_ffffff)) // 主按钮 颜色
            .setOkFont(1) // 主按钮 样式
            .setOkClickListener { dialog, view -> activity.onMeasurementDialogConfirm(dialog, view) } // 主按钮 点击事件
            .setCancelText(second) // 次按钮 文字
            .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_9F9F9F))  // 次按钮 颜色
            .setCancelFont(2) // 次按钮 样式
            .setCancelBackground(null) // 次按钮 背景
            .setCancelClickListener { dialog, view -> activity.onMeasurementDialogLogin(dialog, view) } // 次按钮 点击事件
            .setCloseClickListener { dialog, view ->
                dismissMeasurementDialog(dialog, view)
            } // 取消事件
            .build()
            .show()
    }

    /**
     * Installs the debounced notify-me handler on a view.
     */
    fun onDebouncedViewClick(view: View) {
        val activity = this
        ViewClickUtils.setDebouncedClickListener(
            view,
            methodAction = { view -> activity.onNotifyMeClick(view) })
    }

    fun refreshTranslationsAndNavigate() {
        // This is evaluated before the translation state below is switched. It compares the stored
        // language code with viewModel.getSizeText2(), and the result picks between restarting at the
        // main screen and reloading this page.
        val isLanguageChanged = LocaleUtils.isRtlLanguage(
            MMKVSettingHelper.getInstance().languageCode,
            viewModel.getSizeText2()
        )
        // The new language, region and translation map are applied before TranslationEvent is
        // posted, so subscribers read the new texts.
        TranslationManager.setLanguage(viewModel.getSizeText2(), viewModel.scmParams)
        TranslationManager.setRegion(SafeValues.nonNullString(viewModel.getTranslation()?.lastUpdateTime))
        TranslationManager.setTranslations(viewModel.getTranslation()?.translationMap)
        org.greenrobot.eventbus.EventBus.getDefault().post(TranslationEvent()) // 切换语言后需要刷新界面

        // When the text direction changes, other pages close through FinishEvent2 and the main
        // page opens, finishing this page on arrival. Otherwise the page reloads in place.
        if (isLanguageChanged) {
            org.greenrobot.eventbus.EventBus.getDefault().post(FinishEvent2())
            RouterManager.getInstance().build("/cider/main").withTransition(
                R.anim.ny_pop_enter,
                R.anim.ny_pop_exit
            ).navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    this@PDPActivity.finish()
                }
            })
        } else {
            initData()
        }
    }

    /**
     * Shipping section. A null bean does nothing, and an empty group list hides the link layout.
     * The delivery experiment picks the layout: "control" shows only the full group list, and
     * other groups show a one-line summary of the first group. The full list is rebuilt either
     * way.
     */
    fun bindShippingInfo(bean: ShippingInfoBean?) {
        if (bean == null) {
            return
        }
        // 1. 获取所有的menuGroup
        val shippingMenuGroups = bean.shippingMenuGroups
        if (null == shippingMenuGroups || shippingMenuGroups.isEmpty()) {
            header.shippingInfo.shippingLinkLayout.setVisibility(View.GONE)
            return
        }
        val groupName = FeatureFlagManager.getInstance().pdpDeliveryConfig?.let { it.getGroupName() }
        Logger2.logLocation("groupName = $groupName")
        if (groupName == "control") {
            header.shippingInfo.shippingLinkLayout.setVisibility(View.GONE)
            header.shippingInfo.shippingGroupContainer.setVisibility(View.VISIBLE)
        } else {
            header.shippingInfo.shippingLinkLayout.setVisibility(View.VISIBLE)
            header.shippingInfo.shippingGroupContainer.setVisibility(View.GONE)
            // 取第一个menuGroup
            val bean1 = shippingMenuGroups[0]

            //第二行文本
            if (groupName == "shipping_time") {
                // shipping time
                val secondaryMenus = bean1.secondaryMenus
                // For "shipping_time", the second line takes the type-6 texts of the first
                // secondary menu. Each one overwrites the line until one flagged as flash shipping
                // appears, so the line shows the first flash entry or, if there is none, the last
                // entry.
                val secondaryMenusTextsBeans = secondaryMenus?.getOrNull(0)?.texts
                var flashIcoAdd = 0
                if (null != secondaryMenusTextsBeans) {
                    for (secondaryMenusTextsBean in secondaryMenusTextsBeans) {
                        if (null == secondaryMenusTextsBean.contentType) {
                            continue
                        }
                        if (secondaryMenusTextsBean.contentType == 6) {
                            if (0 == flashIcoAdd) {
                                header.shippingInfo.secondaryText
                                    .setText(secondaryMenusTextsBean.content?.uppercase(Locale.ROOT))
                            }
                            // 设置是否flash，这个变量可能为空
                            val flashShipping = secondaryMenusTextsBean.isFlashShipping == true
                            if (null != flashShipping) {
                                if (flashShipping) {
                                    flashIcoAdd = 1
                                }
                            }
                        }
                    }
                }
            } else if (groupName == "free_shipping") {
                // free shipping
                val secondaryMenus = bean1.secondaryMenus
                // For "free_shipping", the last type-3 text wins.
                val secondaryMenusTextsBeans = secondaryMenus?.getOrNull(0)?.texts
                if (null != secondaryMenusTextsBeans) {
                    for (secondaryMenusTextsBean in secondaryMenusTextsBeans) {
                        if (null == secondaryMenusTextsBean.contentType) {
                            continue
                        }
                        if (secondaryMenusTextsBean.contentType == 3) {
                            header.shippingInfo.secondaryText
                                .setText(secondaryMenusTextsBean.content?.uppercase(Locale.ROOT))
                        }
                    }
                }
            }


            // 这里开始展示
            if (null == bean1.shippingTitle || bean1.shippingTitle!!.length == 0) {
                header.shippingInfo.shippingTitleText.visibility = View.GONE
            } else {
                header.shippingInfo.shippingTitleText.text = bean1.shippingTitle + " "
            }
            if (!bean1.countryName.isNullOrEmpty()) {
                // Editable groups prefix the state, giving "<state>, <country>", underlined.
                val builder = RichTextBuilder.create("")
                if (java.lang.Boolean.TRUE == bean1.shippingEdtDisplayFlag) {
                    if (null != bean1.shippingStateName && bean1.shippingStateName!!.length != 0) {
                        builder.append(bean1.shippingStateName).setUnderline()
                            .append(", ").setUnderline()
                    }
                }
                if (null != bean1.countryName && bean1.countryName!!.length != 0) {
                    builder.append(bean1.countryName).setUnderline()
                }
                header.shippingInfo.countryText.text = builder.build()
                val activity = this
                header.shippingInfo.countryText.setOnClickListener { view ->
                    activity.onShippingEditClick(bean1, view)
                }
            }
            run {
                val activity = this
                header.shippingInfo.editButton.setOnClickListener { view ->
                    activity.showAlternateHeader(
                        view
                    )
                }
            }
        }
        // The list is rebuilt from scratch, so repeated calls do not duplicate rows.
        header.shippingInfo.shippingGroupContainer.removeAllViews()
        // 2. 每个menuGroup的容器
        val menuGroupSize = shippingMenuGroups.size
        // One row per group, with its upper-cased title and country text. The edit icon shows
        // outside the control group and switches back to the summary.
        for (i in 0..<menuGroupSize) {
            val menuGroupsBean = shippingMenuGroups[i]
            val itemBinding: ItemLayoutShippinginfoBinding =
                ItemLayoutShippinginfoBinding.inflate(layoutInflater)
            if (menuGroupsBean.shippingTitle.isNullOrEmpty()) {
                itemBinding.titleText.visibility = View.GONE
            } else {
                itemBinding.titleText.text = menuGroupsBean.shippingTitle!!.uppercase(Locale.ROOT)
            }
            if (!menuGroupsBean.countryName.isNullOrEmpty()) {
                val builder = RichTextBuilder.create("")
                if (java.lang.Boolean.TRUE == menuGroupsBean.shippingEdtDisplayFlag) {
                    if (!menuGroupsBean.shippingStateName.isNullOrEmpty()) {
                        builder.append(menuGroupsBean.shippingStateName!!.uppercase(Locale.ROOT))
                            .setUnderline()
                            .append(", ").setUnderline()
                    }
                }
                if (!menuGroupsBean.countryName.isNullOrEmpty()) {
                    builder.append(menuGroupsBean.countryName!!.uppercase(Locale.ROOT))
                        .setUnderline()
                }
                itemBinding.countryText.text = builder.build()
                val activity = this
                itemBinding.countryText.setOnClickListener { view ->
                    activity.onShippingInfoEditClick(
                        itemBinding,
                        menuGroupsBean,
                        view
                    )
                }
            }
            if (groupName != "control") {
                itemBinding.editIcon.visibility = View.VISIBLE
            } else {
                itemBinding.editIcon.visibility = View.GONE
            }
            val activity = this
            itemBinding.editIcon.setOnClickListener { view -> activity.showMainHeader(view) }
            val secondaryMenuses = menuGroupsBean.secondaryMenus
            // 3. shipping项目容器，图标文本描述
            if (!secondaryMenuses.isNullOrEmpty()) {
                // Each secondary menu gets an icon, a name and its text lines.
                val secondaryMenusSize = secondaryMenuses.size
                for (j in 0..<secondaryMenusSize) {
                    val secondaryMenus = secondaryMenuses[j]
                    val secondaryMenusBinding =
                        ItemLayoutShippinginfoSecondarymenuBinding.inflate(
                            layoutInflater
                        )
                    secondaryMenusBinding.clickArea.setOnClickListener { view ->
                        onSecondaryMenuClick(secondaryMenus, view)
                    }
                    ImageLoader.loadImage(
                        mActivity,
                        ImageUrlUtils.resizeUrl(
                            secondaryMenus.prefixImg,
                            AppUtils.dp2px(12f)
                        ),
                        secondaryMenusBinding.prefixImage
                    )
                    secondaryMenusBinding.menuNameText.text = secondaryMenus.menuName
                    secondaryMenusBinding.menuNameText.visibility = View.VISIBLE
                    val texts = secondaryMenus.texts
                    if (texts.isNullOrEmpty()) {
                        secondaryMenusBinding.textContainer.visibility = View.GONE
                    } else {
                        val textsSize = texts.size
                        for (k in 0..<textsSize) {
                            val secondaryMenusTextsBean = texts[k]

                            //如果文本类型是size文本，则把abTest的结果存储起来
                            if (1 == secondaryMenusTextsBean.contentType) {
                                // A size text (type 1) with an experiment name sets the view
                                // model's size id, but only when none is set yet.
                                if (secondaryMenusTextsBean.abTestResultName != null && secondaryMenusTextsBean.abTestResultName!!.length != 0) {
                                    val oldSizeId = viewModel.sizeText
                                    if (oldSizeId == null || oldSizeId.length == 0) {
                                        viewModel.setCurrentSizeId(secondaryMenusTextsBean.abTestResultName)
                                    }
                                }
                            }

                            // Empty texts are skipped. Size texts show only when their experiment
                            // name is "test", ignoring case and surrounding spaces.
                            if (secondaryMenusTextsBean.content.isNullOrEmpty()) {
                                continue
                            }
                            val resultName = SafeValues.nonNullString(secondaryMenusTextsBean.abTestResultName)
                            val trim = resultName.trim()
                            // 确保 size 文本是测试类型
                            if ((1 == secondaryMenusTextsBean.contentType) && !"test".equals(
                                    trim,
                                    ignoreCase = true
                                )
                            ) {
                                continue
                            }
                            val textBinding = ItemTextLayoutBinding.inflate(layoutInflater)
                            // The divider depends on the index in the source list, so a shown line
                            // can have a divider even when every line before it was skipped.
                            if (k > 0) {
                                textBinding.divider.visibility = View.VISIBLE
                            } else {
                                textBinding.divider.visibility = View.GONE
                            }
                            if (secondaryMenusTextsBean.iconUrl.isNullOrEmpty()) {
                                textBinding.imageView.visibility = View.GONE
                            } else {
                                textBinding.imageView.visibility = View.VISIBLE
                                ImageLoader.loadImage(
                                    mActivity,
                                    ImageUrlUtils.resizeUrl(
                                        secondaryMenusTextsBean.iconUrl,
                                        AppUtils.dp2px((12f))
                                    ),
                                    textBinding.imageView
                                )
                            }
                            val titleText = SpannableFactory.newBuilder("")
                                .setText(SafeValues.nonNullString(secondaryMenusTextsBean.content))
                                .apply()
                            // A tip adds a 13 dp icon after the text and makes the line open its
                            // popup.
                            if (!secondaryMenusTextsBean.tipMsg.isNullOrEmpty()) {
                                val originalBitmap = BitmapFactory.decodeResource(
                                    resources,
                                    R.mipmap.icon_tip_trans
                                )
                                val scaledBitmap = BitmapUtils.scaleBitmap(
                                    originalBitmap,
                                    AppUtils.dp2px(13f),
                                    AppUtils.dp2px(13f)
                                )
                                titleText.setText(" ").apply().appendImage(mActivity, scaledBitmap).apply()
                            }
                            textBinding.titleText.setText(titleText.build())
                            textBinding.titleText.setTextColor(ColorParser.parseColor("#000000"))
                            textBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                            val abTestResultName =
                                SafeValues.nonNullString(secondaryMenusTextsBean.abTestResultName)
                            val abTestResultNameTrim = abTestResultName.trim()
                            val isAbTestOrigin = "test".equals(
                                abTestResultNameTrim,
                                ignoreCase = true
                            )

                            if (isAbTestOrigin) {
                                // size trans 埋点
                                if (1 == secondaryMenusTextsBean.contentType) {
                                    TrackingFacade.getInstance().trackSectionView("PDP")
                                }
                            }
                            if (!secondaryMenusTextsBean.tipMsg.isNullOrEmpty()) {
                                val flag = isAbTestOrigin
                                textBinding.titleText.setOnClickListener { view ->
                                    showTipDialog(
                                        flag,
                                        secondaryMenusTextsBean,
                                        textBinding,
                                        view
                                    )
                                }
                            }
                            secondaryMenusBinding.textContainer.addView(textBinding.getRoot())
                        }
                        secondaryMenusBinding.textContainer.requestLayout()
                    }
                    val layoutParamsWrapContent: ViewGroup.MarginLayoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    // 12 dp gap above each menu.
                    layoutParamsWrapContent.setMargins(
                        0,
                        AppUtils.dp2px((12f)), 0, 0
                    )
                    secondaryMenusBinding.getRoot().setLayoutParams(layoutParamsWrapContent)
                    itemBinding.secondaryContainer.addView(secondaryMenusBinding.getRoot())
                }
            }
            itemBinding.secondaryContainer.requestLayout()
            header.shippingInfo.shippingGroupContainer.addView(itemBinding.getRoot())
        }
        header.shippingInfo.shippingGroupContainer.requestLayout()
    }

    /**
     * Opens the comment list with the loaded page, the chosen size country and tracking. Without a
     * detail it only logs.
     */
    fun openCommentList() {
        val productDetailBeanV2 = viewModel.productDetail
        if (null != productDetailBeanV2) {
            TrackingFacade.getInstance().trackLoginResult(
                false,
                productDetailBeanV2.spuCode,
                productDetailBeanV2.productName
            )
            RouterManager.getInstance().build("/cider/comment_list").withLong(
                "pid",
                pid
            ).withString("spuCode", productDetailBeanV2.spuCode)
                .withParcelable(
                    "comment_list_bean",
                    viewModel.commentPaging
                ).withString(
                    "choose_country_size",
                    MMKVSettingHelper.getInstance().userSelectCountrySize
                )
                .withString(
                    "businessTracking",
                    businessTracking
                ).navigation()
        } else {
            Logger2.logError("productDetailBean is null!")
        }
    }

    var firstColorAvailable = false

    /**
     * Size chosen for a set item. Events for other products are ignored. The chosen SKU is stored
     * per item, and the international size name is kept in currencyCode for position 0 or in
     * pageSource for any other position, null included. The expanded state, labels, list and sheet
     * then refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSetProductDataBySize(event: PDPChangeSetProductSizeEvent) {
        if (getViewModel().productId != event.parentProductId) {
            return
        }
        getViewModel().preOrderSkcMap[SafeValues.longOrZero(event.productId)] = SafeValues.longOrZero(event.skuId)

        if (event.productPosition == null || event.productPosition != 0) {
            val recommendId = SafeValues.nonNullString(event.selectSize)
            pageSource = getViewModel().convertToInternationalSize(
                recommendId,
                getViewModel().getProductList()?.get(1)
            )
            hasLoaded2 = true
        } else {
            val recommendId = SafeValues.nonNullString(event.selectSize)
            currencyCode = getViewModel().convertToInternationalSize(
                recommendId,
                getViewModel().getProductList()?.get(0)
            )
            firstColorAvailable = true
        }

        setExpanded(getViewModel().isOutOfStock)
        refreshSizeLabel()
        setProductAdapter?.notifyDataSetChanged()
        updateSubmitButton()
        getViewModel().refreshAddress()
        refreshColorSizeDialog()
    }

    /**
     * Color chosen for a set item. It updates the view model, records whether that item has a SKU,
     * and stores the recommended size id. The out-of-stock layout can show only when both items
     * are chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSetProductDataByStyle(event: PDPChangeSetProductStyleEvent) {
        if (getViewModel().productId != event.productId) {
            return
        }
        getViewModel().updateSelectedAttr(event.productPosition, event.styleId)

        if (event.productPosition == null || event.productPosition != 0) {
            hasLoaded2 = getViewModel().checkPdpListHasSku(
                SafeValues.intOrZero(event.productPosition),
                event.styleId
            )
        } else {
            firstColorAvailable = getViewModel().checkPdpListHasSku(
                SafeValues.intOrZero(event.productPosition),
                event.styleId
            )
        }

        getViewModel().setRecommendSizeIdAt(
            SafeValues.intOrZero(event.productPosition),
            SafeValues.longOrZero(event.styleId)
        )

        if (getViewModel().areBothChosen()) {
            setExpanded(getViewModel().isOutOfStock)
        } else {
            setExpanded(false)
        }

        setProductAdapter?.notifyDataSetChanged()
        if (getViewModel().isSkcMode) {
            showPriceInfo()
        }
        refreshColorSizeDialog()
    }

    /**
     * Closes only the page whose hashCode the event names, so other open detail pages stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeDetail(event: ClosePdpEvent) {
        if (event.hashCode == this.hashCode()) {
            this.finish()
        }
    }

    /**
     * 跳转到套装中单品的详情页
     *
     * @param v 选中的 SKU
     */
    fun openProductDetailFromList(v: SkuInfoBeanV2?) {
        // Opens the set member's own detail page with the current style's prices and tag, tells
        // listeners the bag add did not happen, and finishes this page.
        RouterManager.getInstance()
            .build("/product/detail")
            .withBoolean("is_from_product_list", true)
            .withString("product_name", SafeValues.nonNullString(productName))
            .withString("product_sale_price", getViewModel().selectedStyle?.salePrice)
            .withString("product_original_price", getViewModel().selectedStyle?.originalPrice)
            .withString("product_left_tag", getViewModel().selectedStyle?.leftUpTag)
            .withLong("pid", SafeValues.longOrZero(v?.productId))
            .withLong("styleId", 0L)
            .navigation()
        EventBus.getDefault().post(AddToBagResult(false))
        finish()
        TrackingFacade.getInstance().trackOrderAction(
            SafeValues.longOrZero(v?.productId),
            getViewModel().selectedCountry,
            getViewModel().productDetail?.productName,
            SafeValues.intOrZero(v?.productType),
            "product_detail",
            getViewModel().getProductCategoryIdText()
        )
    }

    /**
     * Flash-ship tag in the header. Set mode uses the selected SKC and hides the ship tag. Single
     * mode hides the tag for one-size products; otherwise it shows the style's text, with a help
     * icon when popup text exists. The help tap shows that popup.
     */
    fun updateFlashShip() {
        var flashShipPopup: CharSequence? = null
        if (getViewModel().isSkcMode) {
            val selectedSkc = getViewModel().selectedSkc
            val flashShipContent = selectedSkc?.flashShipContent
            flashShipPopup = selectedSkc?.flashShipPopup

            header.llShipTag.visibility = View.GONE

            if (TextUtils.isEmpty(flashShipContent)) {
                header.llFlashShip.visibility = View.GONE
            } else {
                header.tvFlashShip.text = flashShipContent
                header.llFlashShip.visibility = View.VISIBLE
            }
        } else {
            // 非 SKC 模式：One Size 商品不展示闪电发货信息
            if (getViewModel().isOneSize(getViewModel().skuList)) {
                header.llFlashShip.visibility = View.GONE
            } else {
                val flashShipContent = getViewModel().selectedStyle?.flashShipContent
                flashShipPopup = getViewModel().selectedStyle?.flashShipPopup

                if (TextUtils.isEmpty(flashShipContent)) {
                    header.llFlashShip.visibility = View.GONE
                } else {
                    header.tvFlashShip.text = flashShipContent
                    header.llFlashShip.visibility = View.VISIBLE
                }

                if (TextUtils.isEmpty(flashShipPopup)) {
                    header.ivFlashShipHelp.visibility = View.GONE
                } else {
                    header.ivFlashShipHelp.visibility = View.VISIBLE
                }
            }
        }

        if (!TextUtils.isEmpty(flashShipPopup)) {
            val finalFlashShipPopup = flashShipPopup
            header.ivFlashShipHelp.setOnClickListener(View.OnClickListener { v ->
                showHelpPopup(
                    finalFlashShipPopup, v
                )
            })
        }

    }

    /**
     * 打开Notify me When in Stock页面
     */
    fun openNotifyReplenishment() {
        // pid is sent as a string and styleId as a long.
        RouterManager.getInstance().build("/cider/notify_replenishment")
            .withString("pid", getViewModel().productId.toString())
            .withLong("styleId", getViewModel().getSelectedStyleId())
            .navigation()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcPdpBinding {
        return AcPdpBinding.inflate(layoutInflater)
    }

    /**
     * 加载商品
     */
    fun loadProduct(pid: Long, productUniqueName: String?) {
        this.pid = pid
        if (!flag) {
            flag = true
            PageTracker.trackPageWithDetails(
                "product_detail",
                pid,
                productUniqueName,
                collectionId,
                listType,
                listTitle
            )
        }
        getViewModel().refreshAddress()
        getViewModel().requestProductDetail(pid, productUniqueName, styleId)

        // 由启动路由打开时上报公参
        if ("1" == appStartRouter) {
            addReportCommonParams()
        }
    }

    /**
     * 切换收货地址或国家后刷新页面
     *
     * @param event 选择结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishSelectCountryState(event: ChangeShippingCountryStateEvent) {
        // 保存选择的地址、国家、州到MMKV中
        MMKVSettingHelper.getInstance().saveLocalUserSelectAddress(event.selectAddress)
        MMKVSettingHelper.getInstance().saveLocalUserSelectCountry(event.selectCountry)
        MMKVSettingHelper.getInstance().saveLocalUserSelectState(event.selectState)

        if (event.addressId.isNotEmpty()) {
            // 上报设置变更
            TrackingFacade.getInstance().trackSettingChange("address")

            val addressBean = event.selectAddress
            if (addressBean != null) {
                if (MMKVSettingHelper.getInstance()
                        .countryId == addressBean.countryId
                ) {
                    getViewModel().refreshAddress()
                } else {
                    changeCountry(
                        addressBean.countryId,
                        addressBean.simpleCode,
                        addressBean.country
                    )
                }
            }
        } else {
            // 上报设置变更
            TrackingFacade.getInstance().trackSettingChange("country_choose")

            if (event.shippingCountryId.isNotEmpty() && getViewModel().shippingMenuGroups != null) {
                if (event.shippingCountryName == getViewModel().shippingMenuGroups?.countryName) {
                    getViewModel().refreshAddress()
                } else {
                    val selectCountry = MMKVSettingHelper.getInstance().localUserSelectCountry
                    changeCountry(
                        selectCountry.id, selectCountry.simpleCode, selectCountry.name
                    )
                }
            }
        }
    }

    /**
     * 初始化推荐商品列表
     */
    fun setupWishListAdapter() {
        val adapter = ProductForWishListAdapter(mActivity,
            getViewModel().productList, binding.recyclerView)
        wishListAdapter = adapter
        if (pid != 0L) {
            adapter.setOwnerId(pid)
        }
        itemCount = getViewModel().productList.size

        // 设置Header的数量为1
        wishListAdapter?.setHeaderCount(1)
        // 设置商品产品相关监听器
        wishListAdapter?.setHolderListener(object : EmptyProductListener() {
            override fun onFavorAction(action: ProductHolder.Action, productId: Long) {
                if (ProductHolder.Action.ADD_FAVOR == action) {
                    // 商品被添加到喜爱
                    InAppManager.getInstance().fetchInAppMessage(
                        "Cart", "Btn_Favor", this@PDPActivity,
                        InAppManager.Callback { pageStyle, position, layoutType, content, code, eventId ->
                            // 位置为 Bottom、样式为 Modal 时跳转
                            if ("Bottom" == position && "Modal" == layoutType && code == 0) {
                                ActivityResumeHelper.openProductDetailByActivity(mActivity, "favor")
                            }
                        })
                }
            }
        })

        // 设置商品产品的点击事件
        wishListAdapter?.setItemClickListener { v ->
            quickAddToCart(this, v)
        }

        val gridLayoutManager = CiderGridLayoutManager(mActivity, 2)
        // 设置SpanSizeLookup，用于确定每个item在网格中占用的列数
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val dataPosition = position - 1
                if (position == 0) {
                    // 第一个item占用2列
                    return 2
                } else {
                    val type = wishListAdapter?.getItemViewType(dataPosition)
                    // 这些类型的item占用1列，其余占用2列
                    return if (type == 100 || type == 200 || type == 800 ||
                        type == 817 || type == 815
                    ) 1 else 2
                }
            }
        })
        // 设置布局管理器为GridLayoutManager，并设置适配器
        binding.recyclerView.setLayoutManager(gridLayoutManager)
        binding.recyclerView.setAdapter(wishListAdapter)
    }

    /**
     * 选择默认的图片
     */
    fun selectInitialImage() {
        var selectIndex = 0

        if (autoScrollEnabled && !hasVideo) {
            Logger2.logLocation("bitmapUrl = $bitmapUrl")

            val bitmapUrlClean = UrlUtils.trimAfterPunctuation(bitmapUrl)
            val mediaList = getViewModel().productMediaList

            // 如果传入的图片Url和拿到图片对象的Url不为空，则设置默认选择的图片
            if (bitmapUrlClean.isNotEmpty() && mediaList != null) {
                mediaList.forEachIndexed { index, media ->
                    val cleanUrl = UrlUtils.trimAfterPunctuation(media.imgUrl)
                    if (cleanUrl.isNotEmpty() && bitmapUrlClean == cleanUrl) {
                        Logger2.logLocation("imgUrl = $cleanUrl")
                        selectIndex = index
                    }
                }
            }
            autoScrollEnabled = false
        }

        var showIndex = 0
        if (selectIndex > 0) {
            // 将匹配到的图片移到第一位
            val temp = getViewModel().productMediaList?.getOrNull(selectIndex)
            getViewModel().productMediaList = getViewModel().productMediaList?.toMutableList()?.also { it.removeAt(selectIndex) }
            if (temp != null) {
                getViewModel().productMediaList = getViewModel().productMediaList?.toMutableList()?.also { it.add(0, temp) }
            }
        } else if (imageSize > 0) {
            // 没有匹配到图片时使用待展示的位置
            showIndex = imageSize
            imageSize = 0
        }

        bindMediaList(getViewModel().productMediaList, showIndex)
    }

    // 购物车数量变化时刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getNewBagNum(ev: CartUpdatedEvent?) {
        getViewModel().getShoppingBagNum()
    }

    public override fun getParentLayoutId(): Int {
        return R.layout.ac_product_detail_parent
    }

    /**
     * 更新头部价格信息
     */
    fun showPriceInfo() {
        val promotionPrice = getViewModel().salePriceRange
        var originalPrice: CharSequence? = getViewModel().selectedStyle?.originalPrice
        if (!TextUtils.isEmpty(promotionPrice) && enabled) {
            header.tvPrice.text = promotionPrice
            originalPrice = getViewModel().originalPrice
        } else {
            header.tvPrice.text = getViewModel().selectedStyle?.salePrice
            if (!TextUtils.isEmpty(getViewModel().selectedStyle?.leftUpTag)) {
                header.llLeftTag.visibility = View.VISIBLE
                header.tvLeftTag.visibility = View.VISIBLE
                header.tvLeftTag.text = getViewModel().selectedStyle?.leftUpTag
                if (!TextUtils.isEmpty(getViewModel().selectedStyle?.leftUpTagImgUrl)) {
                    header.ivLeftTag.visibility = View.VISIBLE
                    val iconUrl = ImageUrlUtils.resizeUrl(
                        getViewModel().selectedStyle?.leftUpTagImgUrl,
                        DensityUtils.dp2px(10.0f)
                    )
                    ImageLoader.load(this, iconUrl, header.ivLeftTag)
                } else {
                    header.ivLeftTag.visibility = View.GONE
                }
            } else {
                header.tvLeftTag.visibility = View.GONE
                header.llLeftTag.visibility = View.GONE
            }
        }

        if (!TextUtils.isEmpty(originalPrice)) {
            header.tvOriginalPrice.visibility = View.VISIBLE
            // 原价加删除线
            header.tvOriginalPrice.text =
                RichTextBuilder.create("").append(originalPrice).setStrikethrough().create()
            header.tvPrice.setTextColor(ContextCompat.getColor(this, 2131099797))
        } else {
            header.tvOriginalPrice.visibility = View.GONE
            header.tvPrice.setTextColor(ContextCompat.getColor(this, 2131099792))
        }

        val priceTip = getViewModel().selectedStyle?.lowPriceMessage
        if (!TextUtils.isEmpty(priceTip)) {
            header.tvPriceTip.visibility = View.VISIBLE
            header.tvPriceTip.text = priceTip
        } else {
            header.tvPriceTip.visibility = View.GONE
        }
    }

    var tagAdapter2: TagListAdapterV2? = null

    var pageTag: String? = null

    var firstLaunch = false

    var isProductLoaded = false

    var followUpAction: ActionWrapper? = null

    fun registerScreenCaptureCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return

        screenCaptureCallback = Activity.ScreenCaptureCallback {
            TrackingFacade.getInstance().trackShareClick()
        }
    }

    fun updateTagList() {
        val tags = viewModel.buildTagList()
        if (tags.isNotEmpty()) {
            header.tagRecyclerView.adapter = tagAdapter2
            header.tagRecyclerView.visibility = View.VISIBLE
            tagAdapter2?.submitList(tags)
            handlePromotionTags(tags)
        } else {
            header.tagRecyclerView.visibility = View.GONE
        }
    }

    override fun initStagEventInfo() {
        val enableRemoveCommentAddCartButton = FeatureFlagManager.getInstance().isRemoveCommentAddCartButtonEnabled()
        stagEventMap["remove_comment_add_cart_button"] = enableRemoveCommentAddCartButton.toString()
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam("remove_comment_add_cart_button", enableRemoveCommentAddCartButton.toString())
        val tag: String? = FeatureFlagManager.getInstance().getOutOfStockGroupName()
        Logger2.logLocation("outOfStockBtnAbc = $tag")
        stagEventMap["outofstock_btn_abc"] = tag.toString()
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam("outofstock_btn_abc", tag.toString())
        val deliveryConfig = FeatureFlagManager.getInstance().getPdpDeliveryConfig()
        val tag2 = deliveryConfig?.getGroupName()
        stagEventMap["pdp_delivery_ui_exp"] = tag2.toString()
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam("pdp_delivery_ui_exp", tag2.toString())
        val bundleConfig = FeatureFlagManager.getInstance().getPdpBundleConfig()
        val tag3 = bundleConfig?.getGroupName()
        stagEventMap["pdp_bundle_exp_v2"] = tag3.toString()
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam("pdp_bundle_exp_v2", tag3.toString())
    }

    // 加载商品缩略图
    fun loadProductThumbnail() {
        val url = viewModel.selectedStyle?.thumbImage
        if (url.isNullOrEmpty()) return
        val fitUrl = ImageUrlUtils.buildWidthRangeUrl(url, DensityUtils.dpToPx(32f))
        ImageLoader.loadWithDefaultSize(mActivity, fitUrl, binding.avatar)
        ImageLoader.loadDefault(mActivity, fitUrl, ivProductThumb)
    }

    fun playAddToCartAnimation(result: AddCartResult) {
      if(CartTipManager.acceptTipResult(result)) {
          result.tipInfo?.let { CartTipManager.showTipIfPending(this, it.type, it.content) }
      }else{
          CartTipManager.clearSnackbar()
          CartTipManager.clearCurrentTipType()
          binding.infoLayout.setVisibility(View.VISIBLE)
          binding.infoLayout.removeCallbacks(hideToastRunnable)
          binding.infoLayout.postDelayed(hideToastRunnable,3000)
      }
        ToastUtils.showShortToast(result.toastMsg)
        val contentView = mActivity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        val rightLoc = IntArray(2)
        rlRight.getLocationOnScreen(rightLoc)
        val leftLoc = IntArray(2)
        binding.avatar.getLocationOnScreen(leftLoc)
        val targetView = CircleImageView(mActivity).apply {
            setImageDrawable(binding.avatar.drawable)
        }
        val layoutParams = FrameLayout.LayoutParams(DensityUtils.dpToPx(30f), DensityUtils.dpToPx(30f))
        val startY = ScreenSize.getScreenHeight() / 2
        val startX = (ScreenSize.getScreenWidth() / 2 - DensityUtils.dpToPx(15f)).toFloat()
        targetView.x = startX
        targetView.y = startY.toFloat()
        contentView?.addView(targetView, layoutParams)
        val path = Path().apply {
            moveTo(startX, startY.toFloat())
            quadTo(leftLoc[0].toFloat(), leftLoc[1].toFloat(), (rightLoc[0] - rlRight.width / 2).toFloat(), rightLoc[1].toFloat())
        }
        val pathMeasure = PathMeasure().apply { setPath(path, false) }
        val animatorAlongPath = ValueAnimator.ofFloat(0f, pathMeasure.length).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { onPathAnimationUpdate(pathMeasure, this@PDPActivity, targetView, it) }
        }
        val animatorScale = ValueAnimator.ofFloat(3.0f, 2f, 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f).apply {
            interpolator = LinearInterpolator()
            addUpdateListener { onScaleAnimationUpdate(targetView, it) }
        }
        AnimatorSet().apply {
            playTogether(animatorAlongPath, animatorScale)
            duration = 1000
            start()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    contentView?.removeView(targetView)
                    viewModel.refreshCart()
                }
            })
        }
        bottomSheetDialog?.dismiss()
    }

    fun updateShippingInfo(info: ShippingInfoBean?) {
        // Step 1: 基础有效性检查
        if (info == null) {
            header.shippingInfo.shippingContainer.visibility = View.GONE
            header.shippingInfo.shippingIcon.visibility = View.GONE
            // Step 2: 检查洗标
            val product = viewModel.productDetail
            val washMarks = product?.washMarks
            if (washMarks != null && !washMarks.isEmpty()) {
                return
            }
            val selectPos: Int = SafeValues.nonNullInt(colorStyleAdapter2?.selectedPosition)
            val tags = viewModel.buildDescriptionList(selectPos)
            if (viewModel.isSkcMode) {
                if (!tags.isEmpty()) {
                    if (tags[0].styleAttrList?.isNotEmpty() == true) {
                        return
                    }
                    if (tags.getOrNull(1)?.styleAttrList?.isNotEmpty() == true) {
                        return
                    }
                }
                header.shippingInfo.detailsContainer.visibility =
                    View.GONE
            } else {
                if (tags.getOrNull(0)?.styleAttrList.isNullOrEmpty()) {
                    header.shippingInfo.detailsContainer.visibility =
                        View.GONE
                }
            }

            return
        }
        header.shippingInfo.shippingContainer.setVisibility(View.VISIBLE)
        // Step 3: 数据存在，刷新 SKU 状态
        if (viewModel.isSkcMode) {

            viewModel.refreshSelectedSkuInfo()
        } else {
            val product = viewModel.productDetail
            if (product != null) {
                val sku = viewModel.selectedSkuInfo
                if (sku != null) {
                    viewModel.refreshSelectedSkuInfo()
                }
            }
        }
        // Step 4: 调用绑定UI的函数
        bindShippingInfo(info)
        refreshColorSizeDialog()
    }

    /**
     * 分享商品
     */
    fun shareProduct(flag: Boolean) {
        val shareInfo = viewModel.getShareInfo() ?: return
        // Logged-in users without an influencer link share a link tagged with their uid, resolved
        // through requestShareUrl. The flag is kept in shareWithImage for that later step.
        // Everyone else shows the poster at once with the plain share link.
        if (UserSession.getInstance().isLoggedIn() && !viewModel.hasInfluencerShareLink()) {
            isProductLoaded = flag
            shareWithImage = flag
            val params = LinkedHashMap<String, String>()
            params["inviter_uid"] = UserSession.getInstance().getUid()
            val isOne =
                UrlUtils.addParams(SafeValues.nonNullString(shareInfo.inviterShareLinkUrl), params, true)
            countryCode = isOne
            viewModel.requestShareUrl(countryCode)
        } else {
            countryCode = SafeValues.nonNullString(shareInfo.shareLinkUrl)
            showSharePoster(flag)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginQuitResult(event: LoginQuitEvent) {
        if (event.isLoginFlag) {
            viewModel.loadAddresses()

            // 执行排队中的任务
            while (!SessionState.getInstance().requestQueue.isEmpty()) {
                val task = SessionState.getInstance().requestQueue.poll()
                task?.run()
            }

            viewModel.refreshAddress()
        }

        viewModel.loadPdpSizes()
        viewModel.loadRecommendSize()
        viewModel.loadBodySizeInfo()
    }

    fun updateSizeSelection() {
        val product = viewModel.productDetail
        header.sizeSection.visibility = View.VISIBLE
        header.oneSizeLayout.visibility = View.GONE
        val skus = viewModel.skuList
        if (product != null) {
            val sizeType = product.sizeType
            if (1 == sizeType) {
                return
            }
        }
        val isOneSize = viewModel.isOneSize(skus)
        // 只有一个尺码且商品未标记为均码时，隐藏尺码区域
        val hideSizeSection: Boolean
        if (isOneSize) {
            var oneSizeFlag = false
            if (product != null) {
                if (product.oneSizeFlag != null) {
                    oneSizeFlag = product.oneSizeFlag!!
                }
            } else {
                oneSizeFlag = false
            }
            hideSizeSection = !oneSizeFlag
        } else {
            hideSizeSection = false
        }
        if (hideSizeSection) {
            header.sizeSection.visibility = View.GONE
        }

        // 只有一个尺码时显示单尺码视图
        if (isOneSize) {
            this.selectedSkuIndex = 0
            header.oneSizeLayout.visibility = View.VISIBLE
            header.sizeSelector.visibility = View.GONE
        } else {
            if (viewModel.selectedSkuIndex != -1) {
                this.selectedSkuIndex = viewModel.selectedSkuIndex
            }
        }
    }

    fun updateColorSizeSection() {

        if (viewModel.isSkcMode) {
            if (viewModel.areBothChosen()) {
                setExpanded(viewModel.isOutOfStock)
            } else {
                setExpanded(false)
            }
        } else {
            val index = this.selectedSkuIndex
            viewModel.selectedSkuIndex = index
        }
    }

    fun updateAddToBagState(isAddToBag: Boolean) {

        if (isAddToBag) {
            SessionState.getInstance().lastRequestTime = viewModel.selectedSkuId
            binding.tagLayout.visibility = View.VISIBLE
            binding.priceText.visibility = View.GONE
            if (viewModel.isSkcMode) {
                header.findSimilarLayout.visibility = View.GONE
            } else {
                header.sizeSelector.visibility = View.GONE
                header.findSimilarLayout.visibility = View.VISIBLE
                //绘制添加下划线
                header.findSimilarText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                header.findSimilarText.paint.isAntiAlias = true
            }
            if (viewModel.isSkcMode) {
                binding.titleText.setTextByKey("detail.content.similar", R.string.similar).toUpperCaseText()
            } else {
                //加购按钮设置参与实验
                val abcGroupName = FeatureFlagManager.getInstance().getOutOfStockGroupName()
                when (abcGroupName) {
                    "Test 1 - find similar" -> {
                        header.findSimilarLayout.visibility = View.GONE
                        //底部显示为Similar
                        binding.titleText.setTextByKey("detail.content.similar", R.string.similar).toUpperCaseText()
                    }

                    "Test 2 - add to cart" -> {
                        header.findSimilarLayout.visibility = View.GONE
                        //底部显示为加购
                        binding.titleText.setTextByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_basket).toUpperCaseText()
                    }

                    "Test 3 - restock alert" -> {
                        header.findSimilarLayout.visibility = View.GONE
                        binding.titleText.text = TranslationManager.getByKey(2131952446, 2131953179).uppercase()
                    }

                    else -> {
                        header.findSimilarLayout.visibility = View.VISIBLE
                        //底部显示为Similar
                        binding.titleText.setTextByKey("detail.content.similar", R.string.similar).toUpperCaseText()
                    }
                }
            }
        } else {
            header.findSimilarLayout.visibility = View.GONE
            dialog.sizeContainer.visibility = View.GONE
            binding.tagLayout.visibility = View.GONE
            binding.priceText.visibility = View.VISIBLE
            binding.priceText.setTextByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_basket)
        }
    }

    override fun onBackPress() {
        if (isFromProductList && isFromSearchProductList && firstLaunch) {
            SessionState.getInstance().lastEventId = viewModel.getProductId()
            //分发
            EventBus.getDefault().post(PdpBackEvent())
        }
        if (!appNavigateBackPage.isNullOrBlank()) {
            AnalyticsTracker.getInstance().trackSwitchView(SafeValues.nonNullString(areaCode2), SafeValues.nonNullString(appNavigateBackPage))
            UrlRouter.getInstance().dispatch(mActivity, SafeValues.nonNullString(appNavigateBackPage))
        }
        super.onBackPress()
        reportTrackingEvent("N9SCs7")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, true)
        initView()
        LimitUtil.addCurrentIndex(hashCode())
        if (!appNavigateBackPage.isNullOrBlank()) {
            areaCode2 = if (pid == 0L) {
                productUniqueName.toString()
            } else {
                pid.toString()
            }
            AnalyticsTracker.getInstance().trackImageZoom(SafeValues.nonNullString(areaCode2), SafeValues.nonNullString(appNavigateBackPage))
        }

    }

    private var secondaryPanelShown = false

    private var isDialogShown = false

    private var secondaryColorAvailable = false

    private var isImageShown = false

    lateinit var trackSource: String

    private var countdownTick: CountdownTick? = null

    private var bundleAction: ActionWrapper? = null

    private var secondAction: ActionWrapper? = null

    private var thirdAction: ActionWrapper? = null

    private var secondCountdownTick: CountdownTick? = null

    override fun onItemClick(adapter: BaseQuickAdapter<PdpListBean, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tv_goto_product -> {
                val item = adapter.getItem(position)
                RouterManager.getInstance().build("/product/detail")
                    .withLong("pid", SafeValues.nonNullLong(item?.productId))
                    .withBoolean("is_from_product_list", false)
                    .withString("product_name", SafeValues.nonNullString(item?.productName))
                    .withLong("styleId", viewModel.getSkcIdAt(position))
                    .navigation()
            }

            R.id.iv_delete -> {
                val item = adapter.getItem(position)
                viewModel.removeFavor(SafeValues.nonNullLong(item?.productId))
                if (UserSession.getInstance().isLoggedIn) {
                    TrackingFacade.getInstance().trackRecommendBanner(
                        "productdetail_sizepopup",
                        item?.recommendSizeData?.recommendStatusDesc.toString(),
                        0.toString()
                    )
                } else {
                    TrackingFacade.getInstance().trackRecommendBanner(
                        "productdetail_sizepopup",
                        "guest",
                        0.toString()
                    )
                }
            }

            R.id.tv_size_guide -> {
                val item = adapter.getItem(position)
                val countryCode = viewModel.currentSizeCode
                if (!item?.sizeGuideUrl.isNullOrEmpty()) {
                    val url = UrlUtils.setQueryParam(
                        UrlUtils.setQueryParam(
                            UrlUtils.setQueryParam(
                                SafeValues.nonNullString(item?.sizeGuideUrl),
                                "areaCode",
                                countryCode
                            ),
                            "sizeUnit",
                            MMKVSettingHelper.getInstance().userSelectSizeUnit
                        ),
                        "pageSource",
                        "PDP"
                    )
                    RouterHelper.openWebUrlDefault(url)
                    TrackingFacade.getInstance().trackLanguageChange("productdetail_sizepopup")
                }
            }
        }
    }

    // The country chooser opened by openCountryChooser (request code 1001) hands back the chosen country under
    // "choose_country_key"; the page then ships to it, as a country picked in the address dialog does.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val country = data?.getParcelableExtra<PreOrderCountryListBean.GroupsBean.AddressListBean>("choose_country_key")
        if (requestCode == 1001 && country != null) changeCountry(country.id, country.simpleCode, country.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        LimitUtil.releaseHashCode(hashCode())
        if (flag) {
            PageTracker.removePage("product_detail")
        }
        if (!SessionState.getInstance().requestQueue.isEmpty()) {
            SessionState.getInstance().requestQueue.clear()
        }
        binding.rvList.clearOnScrollListeners()
        wishListAdapter?.release()
        videoViewManager.releaseParent(this)
        screenCaptureCallback = null
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        if (countdownTick != null) {
            countdownTick = null
        }
        if (bundleAction != null) {
            bundleAction = null
        }
        if (secondAction != null) {
            secondAction = null
        }
        if (thirdAction != null) {
            thirdAction = null
        }
        if (secondCountdownTick != null) {
            secondCountdownTick = null
        }
        SessionState.getInstance().featureFlags.clear()
        cachedBitmap?.recycle()
        cachedBitmap = null
    }

    override fun onPause() {
        super.onPause()
        videoViewManager.pauseVisibleVideos(binding.rvList)
    }

    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
        showBagNum()
        if (SessionState.getInstance().isCartLoaded || (!UserSession.getInstance().isLoggedIn && SessionState.getInstance().isCategoryLoaded)) {
            if (SessionState.getInstance().isProductLoaded) {
                binding.newcomerBinding.popupContainer.visibility = View.GONE
            } else {
                binding.newcomerBinding.popupContainer.visibility = View.VISIBLE
                if (!SessionState.getInstance().newCustomerPopup.imgPopupUrl.isNullOrEmpty()) {
                    ImageLoader.loadWithDefaultSize(
                        this,
                        SessionState.getInstance().newCustomerPopup.imgPopupUrl,
                        binding.newcomerBinding.ivPopup
                    )
                }
            }
        }
        if (UserSession.getInstance().isLoggedIn) {
            viewModel.observeRemindUserPay()
        }
        viewModel.loadBodySizeInfo()
        val detail = viewModel.productDetail
        if (detail == null || detail.sizeType == null || 1 != detail.sizeType!!) {
            val countryCode = MMKVSettingHelper.getInstance().userSelectCountrySize
            if (!countryCode.isNullOrEmpty()) {
                val tabSize = viewModel.buildTabSizeBean(countryCode)
                applyTabSize(tabSize)
            }
        }
        if (animating) {
            animating = false
            if (ActivityResumeHelper.isEnabled(mActivity)) {
                TrackingFacade.getInstance().trackBoardView()
                viewModel.loadShareUrl(
                    "",
                    "",
                    viewModel.selectedSkuId,
                    "",
                    ""
                )
            }
        }
        if (isLoadedOnce) {
            if (fullScreen) {
                fullScreen = false
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                return
            }
            if (isBundleShown) {
                isBundleShown = false
                if (ActivityResumeHelper.isEnabled(mActivity)) {
                    TrackingFacade.getInstance().trackTrendRank(2, "replenishment")
                } else {
                    return
                }
            }
            if (!UserSession.getInstance().userInfo.registerSuccessPopUp.isNullOrEmpty()) {
                UserSession.getInstance().userInfo.registerSuccessPopUp = ""
                isLoadedOnce = false
                return
            }
            isLoadedOnce = false
            if (ActivityResumeHelper.isEnabled(mActivity)) {
                openNotifyReplenishment()
            } else if (UserSession.getInstance().isLoggedIn && MMKVSettingHelper.getInstance().isLastLoginMainMethod) {
                if (!UserSession.getInstance().userInfo.phoneNumber.isNullOrEmpty()) {
                    openNotifyReplenishment()
                } else if (!UserSession.getInstance().userInfo.email.isNullOrEmpty()) {
                    openNotifyReplenishment()
                }
            }
            if (SessionState.getInstance().isDebugMode) {
                SessionState.getInstance().isDebugMode = false
                if (UserSession.getInstance().isLoggedIn) {
                    TrackingFacade.getInstance().trackStockAlert("atgn")
                }
            }
        }
        if (subscribeDialog != null && ActivityResumeHelper.isEnabled(mActivity)) {
            subscribeDialog?.refresh()
        }

        trackSearchLocation()
    }

    override fun onStart() {
        super.onStart()
        val map = this.stagEventMap
        viewModel.updateExtraParams(map)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && screenCaptureCallback != null) {
            registerScreenCaptureCallback(mainExecutor, screenCaptureCallback!!)
        }
        val key = CompanyReportPointManager.getInstance().buildCacheKey("1044264", "", "")
        CompanyReportPointManager.getInstance().reportPageView(key, "", null)
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && screenCaptureCallback != null) {
            unregisterScreenCaptureCallback(screenCaptureCallback!!)
        }
        Glide.with(this).pauseRequests()
        Glide.with(this).onLowMemory()
        val key = CompanyReportPointManager.getInstance().buildCacheKey("1044264", "", "")
        CompanyReportPointManager.getInstance().reportPageLeave(key, "", null)
    }

    private fun setupAddToCartButton(tvSelectSize: TextView, styleId: String) {
        tvSelectSize.text = TranslationManager.getTranslationOrResource(
            "shoppingBag.addItemsPage.addToBag", R.string.s_add_to_bag
        ).uppercase()
        tvSelectSize.setOnClickListener { view: View ->
            onAddCartClick(styleId, tvSelectSize)
        }
    }

    private fun setTagInfo() {
        val tagList = viewModel.tagList
        if (tagAdapter != null) {
            tagAdapter?.submitList(tagList)
        } else {
            tagAdapter = TagListAdapterV2(true)
            tagAdapter?.submitList(tagList)
            header.rvTags.adapter = tagAdapter
            PdpAdapters.setupFlexboxLayout(header.rvTags, mActivity)
            header.rvTags.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            tagAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<TagBeanV2, *>, view: View, position: Int ->
                onPromotionTagClick(adapter, view, position)
            }
        }
        header.rvTags.requestLayout()

        handlePromotionTags(tagList ?: emptyList())
        // 显示或隐藏标签布局
        if (!tagList.isNullOrEmpty()) {
            header.rvTags.visibility = View.VISIBLE
        } else {
            header.rvTags.visibility = View.GONE
        }
    }

    /**
     * 尺码标准选择回调
     * 保存选中的国家尺码并刷新尺码信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDialogSelectSize(event: SizeSelectedEvent) {
        val detail = viewModel.productDetail
        if (detail != null && detail.sizeType != null && detail.sizeType == 1) {
            return
        }

        val countryCode = SafeValues.nonNullString(event.tabSize?.content)
        // 将选中的国家尺码添加到缓存中，用于下次打开时默认选中
        MMKVSettingHelper.getInstance().setUserSelectCountrySize(countryCode)
        if ("Cider" != countryCode) {
            MMKVSettingHelper.getInstance().setUserRightSelectCountrySize(countryCode)
        }
        viewModel.refreshSelectedSkuInfo() // 刷新商品的尺寸
        setProductAdapter?.notifyDataSetChanged()
    }

    /**
     * 监听，商品详情更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshProductDetailData(event: ProductDetailRefreshEvent) {
        val colorIndex = event.colorPosition
        val valueIndex = event.mediaPosition
        if (header.rvColorStyle.adapter != null) {
            if (!viewModel.isSkcMode) {
                val styleList = viewModel.getProductStyles()
                if (styleList == null || styleList.isEmpty()) return

                val style = viewModel.getProductStyles()?.get(colorIndex) ?: return
                val skuInfoList = style.skuInfo ?: return
                if (viewModel.isOneSize(skuInfoList)) {
                    val skuInfo = skuInfoList[0]
                    viewModel.selectSkuInfo(skuInfo)
                }
                viewModel.selectStyleAndSkc(colorIndex, colorIndex)
                header.rvColorStyle.adapter?.notifyDataSetChanged()
                imageSize = valueIndex
                bindMediaList(style.productMedia, valueIndex)
            } else {
                val skcList = viewModel.skcList
                if (skcList == null || skcList.isEmpty()) return

                val skcListBean = viewModel.skcList?.get(colorIndex)
                viewModel.selectStyleAndSkc(colorIndex, colorIndex)
                imageSize = valueIndex
                bindMediaList(skcListBean?.productMedia, valueIndex)

                setExpanded(false)
                selectedColorIndex = colorIndex
                viewModel.refreshAddress()
                colorStyleAdapter2?.selectedPosition = selectedColorIndex
                val item = colorStyleAdapter2?.getItem(selectedColorIndex) as SkcListBean?
                val productSkcIdList: List<Long>? = item?.productSkcIdList
                val firstSkcId = SafeValues.nonNullLong(productSkcIdList?.get(0))
                val secondSkcId = SafeValues.nonNullLong(productSkcIdList?.get(1))
                viewModel.selectSku(firstSkcId, secondSkcId)
                firstColorAvailable = viewModel.checkPdpListHasSku(0, firstSkcId)
                secondaryColorAvailable = viewModel.checkPdpListHasSku(1, secondSkcId)
                colorStyleAdapter2?.notifyDataSetChanged()
            }
            header.rvColorStyle.smoothScrollToPosition(colorIndex)
        }
        if (combinationHidden && isImageShown) {
            mainHandler.postDelayed(Runnable {
                playMediaVideo()
            }, 500)
        }
    }

    /**
     *  推荐尺码事件,刷新信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRecommendSizeData(event: RecommendSizeEvent) {
        viewModel.loadRecommendSize()
        viewModel.loadBodySizeInfo()
    }

    /**
     *  更新国家尺码
     *  更新尺码单位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSizeUnitAndAreaCode(event: RefreshSizeUnitAndAreaCode) {
        if (event.areaCode.length > 0) {
            countryCode = event.areaCode
            MMKVSettingHelper.getInstance().setUserSelectCountrySize(countryCode)
            if (viewModel.isSkcMode) {
                val isCider: Boolean = "Cider" == viewModel.currentSizeCode
                buildSizeSwitch(dialog.setContainer.llHotCountrySize, isCider)
            } else {
                val isCider: Boolean = "Cider" == viewModel.currentSizeCode
                buildSizeSwitch(dialog.productContainer.llHotCountrySize, isCider)
            }
            dialog.productContainer.rvSize.adapter?.notifyDataSetChanged()
        }
        if (event.sizeUnit.length > 0) {
            MMKVSettingHelper.getInstance().setUserSelectSizeUnit(event.sizeUnit)
            if (viewModel.isSkcMode) {
                viewModel.refreshSelectedSkuInfo()
            } else if (selectedSkuIndex != -1) {
                viewModel.refreshSelectedSkuInfo()
            }
        }
        viewModel.refreshSelectedSkuInfo()
        setProductAdapter?.notifyDataSetChanged()
    }

    /**
     * 通用转发数据加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareCustomInfoRefresh(event: ShareInfoEvent) {
        if (SessionState.getInstance().shareInfo != null && SafeValues.booleanOrFalse(
                SessionState.getInstance().shareInfo?.hasShow
            )
        ) {
            if (MMKVSettingHelper.getInstance().isShareBenefitProductDetailPageExpired) {
                topBar.setShareBenefit(SessionState.getInstance().shareInfo?.totalScAmount)
                if (!secondaryPanelShown) {
                    TrackingFacade.getInstance().trackCouponUse(
                        SafeValues.nonNullString(SessionState.getInstance().shareInfo?.totalScAmount),
                        "pdp_share_pop_up",
                        (if (pid == 0L) viewModel.getProductId() else pid).toString()
                    )
                    secondaryPanelShown = true
                }
            }
        } else {
            topBar.hideShareBenefit()
        }
    }

    /**
     *  订阅回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSizeSubscribe(event: SubscribeEvent) {
        showSubscribeDialog()
    }

    private var isScrolled: Boolean = false

    private var isReported: Boolean = false

    private var isShown: Boolean = false

    private var bottomNavShown: Boolean = false

    override fun startObserver() {
        viewModel.getDetailLiveData().observe(this) { onProductDetailResult(this, it) }
        viewModel.objectData.observe(this) { onCartResult(this, it) }
        viewModel.recommendSizeData.observe(this) { onProductDataChanged(this, it) }
        viewModel.likeLiveData.observe(this) { onFavorStatusChanged(this, it) }
        viewModel.favorCheckResult.observe(this) { onDataRefreshed(this, it) }
        viewModel.preOrderCountryLiveData.observe(this) { onPreOrderCountryLoaded(this, it) }
        viewModel.shippingInfoLiveData.observe(this) { onShippingInfoLoaded(it) }
        viewModel.getStockNotifyLiveData().observe(this) { onSubscribeResult(it) }
        viewModel.refreshLiveData.observe(this) { onDataRefreshed(this, it) }
        viewModel.countrySwitchResult.observe(this) { onCheckResult(this, it) }
        viewModel.getRemindLiveData().observe(this) { onCartChangedResult(it) }
        viewModel.getTranslationResultLive().observe(this) { onTranslationLoaded(it) }
        viewModel.reportContentResult.observe(this) { onReportContentLoaded(it) }
        viewModel.productListLiveData.observe(this) { onProductListLoaded(this, it) }
        viewModel.addCartResult.observe(this) { onAddToBagSuccess(it) }
        viewModel.messageResult.observe(this) { onBagCountChanged(this, it) }
        viewModel.getAddCartResultLiveData().observe(this) { onAddCartResult(this, it) }
        viewModel.shippingInfoResult.observe(this) { onShippingInfoLoaded(it) }
        viewModel.remindPayData.observe(this) { onRemindUserPayResult(this, it) }
        viewModel.favorResult.observe(this) { onFavoriteStateLoaded(it) }
        viewModel.shareUrlResult.observe(this) { onShareUrlResult(this, it) }
        viewModel.bundleModuleResult.observe(this) { onBundleResult(this, it) }
    }

    fun applyTabSize(bean: TabSizeBean?) {
        if (viewModel.productDetail == null) {
            return
        }
        if (bean == null) {
            return
        }
        val detail = viewModel.productDetail
        if (detail?.sizeType == 1) {
            return
        }
        selectedSizeText = bean.content
        MMKVSettingHelper.getInstance().setUserSelectCountrySize(selectedSizeText)
        val sizeContainer = dialog.productContainer
        val hotCountrySize = sizeContainer.llHotCountrySize
        buildSizeSwitch(hotCountrySize, "ExampleBrand" == viewModel.currentSizeCode)
        val sizeSection = dialog.productContainer
        val sizeAdapter = sizeSection.rvSize.adapter
        sizeAdapter?.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupTopBanner() {
        header.flTopBanner.setVisibility(View.VISIBLE)
        val notification: NotificationBean? = SessionState.getInstance().pushNotification
        val policyBars = SessionState.getInstance().policyBars
        val items = ArrayList<NotificationBean.ListBean>()
        if (notification != null) {
            val list = notification.list
            if (list != null) {
                for (item in list) {
                    items.add(item)
                }
            }
        }
        if (!policyBars.isNullOrEmpty()) {
            val policyItem = NotificationBean.ListBean()
            policyItem.isPolicyBar = true
            policyItem.policyBarList = SessionState.getInstance().policyBars
            items.add(policyItem)
        }
        // Only the pager is hidden. flTopBanner stays visible, as set above.
        if (items.isEmpty()) {
            header.vpLoop.setVisibility(View.GONE)
            return
        }
        header.vpLoop.setVisibility(View.VISIBLE)
        val screenWidth = ScreenUtils.getScreenWidth(this)
        // Banner keeps a 375:30 width-to-height ratio
        val bannerHeight: Int = screenWidth * 30 / 375
        if (topBannerAdapter != null) {
            topBannerAdapter?.submitList(items)
        } else {
            val bannerAdapter = TopBannerLoopAdapter(this, items, screenWidth, bannerHeight)
            topBannerAdapter = bannerAdapter
            bannerAdapter.setTrackingParams("product_detail", "top_tips", "", "product_detail", "top_tips")
            topBannerAdapter?.setExtraInfo("product_detail_tips")
            val listener = object :
                BaseQuickAdapter.OnItemClickListener<NotificationBean.ListBean> {
                override fun onClick(adapter: BaseQuickAdapter<NotificationBean.ListBean, *>, view: View, position: Int) {
                    val realItem: NotificationBean.ListBean? =
                        topBannerAdapter?.getRealItem(position) as NotificationBean.ListBean?
                    if (realItem != null && realItem.isPolicyBar) {
                        return
                    }
                    val linkUrl: CharSequence? = realItem?.linkUrl
                    if (linkUrl.isNullOrEmpty()) {
                        return
                    }
                    val pageTitle: CharSequence? = topBannerAdapter?.pageName
                    if (!pageTitle.isNullOrEmpty()) {
                        val info = OperationInfo(
                            topBannerAdapter?.pageName + "_" + topBannerAdapter?.sectionId,
                            realItem?.linkUrl,
                            topBannerAdapter?.pageName,
                            position.toString(),
                            topBannerAdapter?.sectionId,
                            topBannerAdapter?.listType,
                            realItem?.content,
                            realItem?.backgroundUrl
                        )
                        val sourcePage: CharSequence? = topBannerAdapter?.listTitle
                        if (!sourcePage.isNullOrEmpty()) {
                            val sourceModule: CharSequence? = topBannerAdapter?.moduleTitle
                            if (!sourceModule.isNullOrEmpty()) {
                                info.listSource = topBannerAdapter?.listTitle + ";" +
                                    topBannerAdapter?.moduleTitle + ";" + position
                            }
                        }
                        UrlRouter.getInstance()
                            .notifyListeners(mActivity, realItem?.linkUrl, info)
                        AnalyticsTracker.getInstance().trackOperationEventWithFlag(
                            realItem?.linkUrl,
                            info.operationPageTitle,
                            info.operationPosition,
                            info.operationType,
                            info.operationContent,
                            info.operationImage,
                            true,
                            SessionState.getInstance().lastUpdateTime.toString()
                        )
                    } else {
                        UrlRouter.getInstance().dispatch(mActivity, realItem?.linkUrl)
                    }
                }
            }
            topBannerAdapter?.setOnItemClickListener(listener)
            header.vpLoop.setAdapter(topBannerAdapter)
            header.vpLoop.setDelayMillis(3000L)
            header.vpLoop.startLoop()
            // Start far into the loop, aligned to the first item, so it can scroll both ways
            if (header.vpLoop.currentItem < 10000) {
                header.vpLoop.setCurrentItem(20000 - 20000 % items.size, false)
            }
            lifecycle.addObserver(header.vpLoop)
            header.flTopBanner.layoutParams.height = bannerHeight
            header.flTopBanner.layoutParams.width = screenWidth
            topBannerAdapter?.setImageSize(screenWidth, bannerHeight)
            topBannerAdapter?.notifyDataSetChanged()
        }
    }

    public override fun topBackClick() {
        AnalyticsTracker.getInstance().trackPageReload()
        if (pushBackToMain) {
            RouterHelper.openMainPage()
            return
        }
        if (appNavigateBackPage == null || appNavigateBackPage!!.isBlank()) {
            super.finish()
            return
        }
        AnalyticsTracker.getInstance().trackSwitchView(
            SafeValues.nonNullString(areaCode2),
            SafeValues.nonNullString(appNavigateBackPage)
        )
        UrlRouter.getInstance()
            .dispatch(mActivity, SafeValues.nonNullString(appNavigateBackPage))
        super.finish()
    }

    fun reportViewItem() {
        if (bottomNavShown) {
            return
        }
        bottomNavShown = true
        val params = HashMap<String?, Any?>()
        params.put("currency", MMKVSettingHelper.getInstance().getCurrency())
        if (viewModel.isSkcMode) {
            params.put(
                "items",
                arrayListOf(
                    AxonAnalytics.Companion.buildItemMap(
                        viewModel.selectedSkc?.styleId.toString(),
                        viewModel.selectedCountry,
                        viewModel.productDetail?.productName.toString(),
                        viewModel.selectedSkc?.salePrice.toString(),
                        1,
                        viewModel.selectedSkc?.productMedia?.firstOrNull()?.imgUrl.toString(),
                        1604
                    )
                )
            )
        } else {
            params.put(
                "items",
                arrayListOf(
                    AxonAnalytics.Companion.buildItemMap(
                        viewModel.getProductStyle()?.styleId.toString(),
                        viewModel.selectedCountry,
                        viewModel.productDetail?.productName.toString(),
                        viewModel.getProductStyle()?.salePrice.toString(),
                        1,
                        viewModel.getProductStyle()?.productMedia?.firstOrNull()?.imgUrl.toString(),
                        1604
                    )
                )
            )
        }
        AxonAnalytics.Companion.trackEventWithData("view_item", params)
    }

    var couponShown = false

    // Shows the next bundle title in the text switcher and schedules itself again
    val bannerRunnable: Runnable = object : Runnable {
        override fun run() {
            if (bannerTexts.isEmpty()) return
            bannerPosition = (bannerPosition + 1) % bannerTexts.size
            header.textSwitcher.setText(bannerTexts[bannerPosition])
            mainHandler.postDelayed(this, columnCount * 1000L)
        }
    }

    private var expanded = false

    fun sharePdp(isForInviterShare: Boolean) {
        if (!isForInviterShare && MMKVSettingHelper.getInstance().isShareBenefitProductDetailPageExpired) {
            val shareInfo = SessionState.getInstance().shareInfo
            if (shareInfo != null) {
                val trackingFacade = TrackingFacade.getInstance()
                val amount: String? = SafeValues.nonNullString(SessionState.getInstance().shareInfo?.totalScAmount)
                val styleId = if (pid == 0L) {
                    val pid2: Long = viewModel.getProductId()
                    pid2
                } else pid
                trackingFacade.trackLoginAttempt(amount, "pdp_share_pop_up", styleId.toString())
            }
            topBar.hideShareBenefit()
            MMKVSettingHelper.getInstance().setShareBenefitProductDetailPageTime()
        }
        val shareInfoX = viewModel.getShareInfo()
        shareInfoX?.let {
            var referralCode = ""
            var shareLabel = ""
            if (isForInviterShare) {
                referralCode = PDPShareUtil.getScreenShotPath(this)
            } else {
                shareLabel = PDPShareUtil.getScreenShotPath(this)
            }
            val shareLink: String?
            val isInfluencer: Boolean
            if (UserSession.getInstance().isLoggedIn) {
                shareLink = SafeValues.nonNullString(shareInfoX.inviterShareLinkUrl)
                isInfluencer = true
            } else {
                shareLink = SafeValues.nonNullString(shareInfoX.shareLinkUrl)
                isInfluencer = false
            }
            val currentPosition: Int = header.viewPager.currentItem
            val mediaBeanV2: ProductMediaBeanV2? = mediaAdapter?.getItem(currentPosition)
            if (viewModel.hasInfluencerShareLink()) {
                val shareManager = CiderShareManager.getInstance()
                val style = shareInfoX.shareDesc
                val shareImgUrl = shareInfoX.shareImgUrl
                val influShareLinkUrl =
                    SafeValues.nonNullString(shareInfoX.influencerShareLinkUrl)
                val shareInfo = SessionState.getInstance().shareInfo
                shareManager.showInviteShare(
                    this, style, shareImgUrl, influShareLinkUrl,
                    "product_detail", referralCode, shareInfo, "pdp_share_pop_up",
                    false, shareLabel, mediaBeanV2?.imgUrl,
                    false, true
                )
            } else {
                CiderShareManager.getInstance().showInviteShare(
                    this, shareInfoX.shareDesc, shareInfoX.shareImgUrl, shareLink,
                    "product_detail", referralCode, SessionState.getInstance().shareInfo,
                    "pdp_share_pop_up", isInfluencer, shareLabel, mediaBeanV2?.imgUrl,
                    false, false
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCartAddOnItemTips(event: CartAddOnEvent?) {
        val freeShippingTextView = binding.tvFreeShippingInfo
        updateFreeShippingText(freeShippingTextView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNewComerDialog(customerVoUpdateEvent: CustomerVoUpdateEvent) {
        if (SessionState.getInstance().newCustomerPopup == null) return
        if (this.window.decorView.visibility == View.VISIBLE) {
            if (customerVoUpdateEvent.isNewCustomer) {
                if (SessionState.getInstance().isProductLoaded) {
                    binding.newcomerBinding.newcomerView.visibility = View.GONE
                } else {
                    binding.newcomerBinding.newcomerView.visibility = View.VISIBLE
                }
            } else {
                handleNewCustomerPopup()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePolicyEvent(policyEvent: PolicyBarUpdateEvent?) {
        if (this.activePolicyId > 0) {
            this.header.loopBanner.stopLoop()
            this.header.policyContainer.visibility = View.GONE
        } else {
            setupTopBanner()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateShoppingBag(shoppingBagEvent: ShoppingBagEvent?) {
        showBagNum()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(translationEvent: TranslationEvent?) {
        header.recommendTitle.setTextOrResource("detail.content.recommended",
            R.string.detail_content_recommended
        ).toUpperCaseText()
        header.reviewsTitle.text = TranslationManager.getTranslationOrResource(
            "detail.comment.reviews",
            R.string.detail_reviews
        )
        header.reviewsTitle.toUpperCaseText()
        header.seeAllText.setTextOrResource("static.common.seeAllCapitalized",
            R.string.static_see_all_capitalized
        )
        header.seeAllText.toUpperCaseText()
        viewModel.initSizeUnit(true)
        if (MMKVSettingHelper.getInstance().userSelectCountrySize.isNullOrEmpty()) {
            MMKVSettingHelper.getInstance().userSelectCountrySize = viewModel.currentSizeCode
        }
        refreshCountrySizeVisibility()
        if (viewModel.isSkcMode) {
            val newSizeText = viewModel.getSelectedSkuText()
            dialog.setContainer.sizeContainer.text = TranslationManager.getTranslatedOrDefault(R.string.pdp_choose_color_and_size, R.string.pdp_select_color_and_size)
            header.sizeInfoText.text = newSizeText
            if (currencyCode.isEmpty() && pageSource.isEmpty()) {
                header.sizeSelectText.setTextOrResource("pdp.set.selectSizes",
                    R.string.pdp_set_selectSizes
                )
            } else {
                header.sizeSelectText.text = newSizeText
            }
        } else if (selectedSkuIndex == -1)  {
             header.sizeSelectText.text = TranslationManager.getTranslationOrResource("productdetailpage.size.select",
                 R.string.productdetailpage_size_select)
            dialog.productContainer.fifthImage.text = viewModel.getColorTitle() + " / " + TranslationManager.getTranslationOrResource("static.common.size",
                R.string.static_common_size
            )
            dialog.productContainer.fifthImage.toUpperCaseText()
        }
        binding.titleText.setTextOrResource("detail.content.similar",
            R.string.detail_content_similar
        ).toUpperCaseText()
        binding.priceText.setTextOrResource("shoppingBag.addItemsPage.addToBag",
            R.string.shopping_bag_addToBag
        ).toUpperCaseText()
        header.notifyMeText.text = TranslationManager.getTranslationOrResource("static.common.notifyMe",
                R.string.static_common_notify_me
            )
    }

    fun initPage() {
        loadProductThumbnail()
        selectInitialImage()
        updateFlashSaleCountdown()
        refreshHeader()
        bindHeader()
        updateBnplInfo()
        updateTopBarIcons(viewModel.productDetail)
        refreshComments()
        updateSizeSelection()
        updateColorSizeSection()
        showPriceInfo()
        updateFlashShip()
        updateDescription()
        showDropInfo()
        if (dropListShown.not()) {
            showMoodView()
        }
        val freeShippingTextView = binding.tvFreeShippingInfo
        updateFreeShippingText(freeShippingTextView)
        trackSearchLocation()
    }

    fun trackRecommendSize(
        recommendSizeBean: ProductRecommendSizeBeanV2?,
        cateNum: String,
        fitType: Int,
    ) {
        if (UserSession.getInstance().isLoggedIn) {
            val nonNullString = SafeValues.nonNullString(recommendSizeBean?.recommendStatusDesc)
            TrackingFacade.getInstance().trackTabClick(cateNum, nonNullString, fitType.toString())
        } else {
            TrackingFacade.getInstance().trackTabClick(cateNum, "guest", fitType.toString())
        }
        sizeRecommendShown = true
    }

    fun initTitleFlipper() {
        if (!couponShown) {
            couponShown = true
            header.textSwitcher.setFactory { createLoopTextView(this) }
            header.textSwitcher.setInAnimation(this, R.anim.anim_slide_in_top_to_bottom)
            header.textSwitcher.setOutAnimation(this, R.anim.anim_slide_out_top_to_bottom)
        }
    }

    fun trackSameCombination() {
        if (!isRecommendLoaded) {
            val productDetail = viewModel.productDetail
            val productSameCombinationList = productDetail?.productSameCombinationList
            if (productDetail != null && !productSameCombinationList.isNullOrEmpty()) {
                for (i in productSameCombinationList.indices) {
                    val type: Int? = productSameCombinationList[i].productType
                    TrackingFacade.getInstance().trackOrderCancel(
                        pid,
                        SafeValues.nonNullString(productDetail.spuCode),
                        SafeValues.nonNullString(productDetail.productName),
                        SafeValues.intOrZero(type),
                        "productdetail_sizepopup",
                        productDetail.productCategoryId.toString()
                    )
                }
            }
            isRecommendLoaded = true
        }
    }

    fun showAddMeasurementDialog() {
        val bodyInfoByCountry = viewModel.getBodySizeInfo()
        if ("None" == bodyInfoByCountry?.addingStatus) {
            val currentCount: Int =
                MMKVSettingHelper.getInstance()
                    .getInt2("add_measurement_dialog_device", 0)
            val hasClosed = MMKVSettingHelper.getInstance().getBoolean("add_measurement_dialog_has_closed")
            if (currentCount < 2 && !hasClosed) {
                MMKVSettingHelper.getInstance().putInt("add_measurement_dialog_device", currentCount + 1)
                MMKVSettingHelper.getInstance().putBoolean("add_measurement_dialog_has_closed", true)
                showSizeRecommendDialog()
            }
        }
    }

    fun setExpanded(isExpanded: Boolean) {
        if (isExpanded) {
            expanded = true
            updateAddToBagState(true)
            updateDialogButtons(true)
        } else {
            expanded = false
            updateAddToBagState(false)
            updateDialogButtons(false)
        }
        updateAddToBagButton()
    }

    fun trackSearchLocation() {
        val isVisibleOnScreen = ScreenUtils.isViewVisible(header.shippingInfo.infoView)
        val sizeText = viewModel.getSizeText2()
        if (!hasShippingInfo && isVisibleOnScreen && sizeText != null && !sizeText.isEmpty()) {
            TrackingFacade.getInstance().trackScrollCard(sizeText)
            hasShippingInfo = true
        }
    }

    fun bindBundleModule(data: PdpBundleModule?) {
        columnCount = data?.bundleTitleScrollSpeed ?: 3
        if (combinationHidden) {
            header.bundleEntry.visibility = View.GONE
        } else {
            header.bundleEntry.visibility = View.VISIBLE
        }
        mainHandler.removeCallbacks(bannerRunnable)
        initTitleFlipper()
        bannerTexts.clear()
        val title = TranslationManager.getTranslationOrResource("bundle.title", R.string.bundle_title)
        val discount = TranslationManager.getTranslationOrResource("bundle.discount", R.string.bundle_discount)
        if (title.length > discount.length) {
            bannerTexts.add(title)
            bannerTexts.add(discount)
        } else {
            bannerTexts.add(discount)
            bannerTexts.add(title)
        }
        header.textSwitcher.setText(bannerTexts.getOrNull(0))
        mainHandler.postDelayed(bannerRunnable, columnCount * 1000L)
        val bundleProducts = viewModel.getBundleProducts()
        val images = bundleProducts?.productPageBundleModule?.productImages
        val itemDray = bundleAdapter
        if (itemDray != null) {
            itemDray.submitList(images)
        } else {
            bundleAdapter = PdpBundleAdapter()
            bundleAdapter?.submitList(images)
            bundleAdapter?.setOnItemClickListener { adapter, view, position ->
                onPdpItemClick(
                    this, adapter,
                    view, position
                )
            }
            header.bundleImageList.adapter = bundleAdapter
        }
        TrackingFacade.getInstance().trackProductFavoriteCount(viewModel.getProductId())
        header.bundleEntry.setOnClickListener { view ->
            openBundlePage()
        }
    }

    fun setLikeState(isLiked: Boolean, animate: Boolean) {
        header.ivHeaderLikeProduct.isSelected = isLiked
        if (animate) {
            ViewAnimations.bounceScale(header.ivHeaderLikeProduct)
        }
    }
}

fun dismissDialog(dialog: Dialog, view: View) {
    dialog.dismiss()
}
