/*
 * Shows a dialog-style sheet where the user picks a color and a size for one product, then adds it
 * to the bag or updates an existing cart entry. onCreate copies the route parameters into a
 * QuickAddToBagPresenter and asks it to load the product. The presenter answers through the view
 * overrides here (initProductData, setDialogSizeDetail, setDialogSoldOut,
 * refreshRecommendSizeSuccess, setDialogCloseAction), which fill the header, the color list, the
 * size-system switch, the size chips and the notices below them. The adapters, click handlers and
 * EventBus subscribers share skuIndex, colorStyleIndex, userSelectCountrySize, sizeName and
 * colorName. Most changes to the size system are also saved to MMKVSettingHelper. The class's own
 * close paths post AddToBagResult before finishing: true after the presenter closes the sheet,
 * false when the user dismisses it.
 */
package com.solneno.ui.activity.productdetail

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cider.lib.base.CiderRunnable
import cider.lib.base.CiderWeakRunnable
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil
import cider.lib.utils.StringUtil
import cider.lib.utils.ViewExpandKt.preventFastClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.base.CiderGlobalManager
import com.solneno.core.CiderApplication
import com.solneno.core.HttpConfig
import com.solneno.databinding.LlProductdetailBottom2Binding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderABBusiness as CiderABManagerKt
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.BnplListBean
import com.solneno.ui.bean.KeyValueBean
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.ProductPointListBean
import com.solneno.ui.bean.ProductRecommendSizeBean
import com.solneno.ui.bean.ProductSameCombinationBean
import com.solneno.ui.bean.TabSizeBean
import com.solneno.ui.bean.TagBean
import com.solneno.ui.event.AddToBagResult
import com.solneno.ui.event.RefreshSizeUnitAndAreaCode
import com.solneno.ui.event.ShowSizeSubscribeEvent
import com.solneno.ui.event.UpdateSelectSizeEvent
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.BitmapUtils as ImageUtils
import com.solneno.utils.ImgUrlUtil
import com.solneno.utils.NotificationsUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.RichTextBuilder as SpannableStrUtil
import app.util2.RichTextBuilder as SpannableStringUtils
import com.solneno.utils.ToastUtil
import app.util2.UrlUtils
import app.util2.AppUtils as Util
import com.solneno.utils.productdetail.AdapterUtils
import com.gyf.immersionbar.ImmersionBar

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter can open this sheet by the route path. onCreate calls ARouter inject before it reads
 * productId, styleId and the other public fields, and hands their values to the presenter.
 */
@Route(path = "/product/detailQuickAddCart")
class QuickAddToBagActivity : BaseDialogActivity<LlProductdetailBottom2Binding>(), QuickAddToBagView {
    /**
     * Set in onCreate before initListener and before any load. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: QuickAddToBagPresenter
    /**
     * Created on the first non-empty picture list in initProductData. Later lists reuse it through
     * setList, so the RecyclerView keeps one adapter and one PictureItemDecoration.
     */
    private var quickAddToBagStylePictureAdapter: QuickAddToBagStylePictureAdapter? = null
    @JvmField
    var productId: Long = 0
    @JvmField
    var styleId: Long = 0
    /**
     * Position in the list built by getSizeAdapter, whose sku rows come first and combination rows
     * after them, so a value past the sku count points at a combination row. -1 means nothing is
     * picked, and submit then stops with the choose-size toast.
     */
    var skuIndex: Int = -1
    /**
     * -1 makes submit stop with the choose-color toast before the size check. initProductData
     * copies the presenter's selectedColorStyleIndex into it.
     */
    var colorStyleIndex: Int = 0
    /**
     * Size system the user picked in this sheet. Empty means the saved choice, or the one derived
     * from the manual country code, is used instead. Each change made here is also written to
     * MMKVSettingHelper.
     */
    var userSelectCountrySize: String = ""
    /**
     * Text of the color title. It is replaced by the translated generic color label whenever it is
     * empty at title refresh time.
     */
    private var colorName = ""
    /**
     * Text of the size title. It falls back to the translated generic size label when empty or
     * while skuIndex is -1.
     */
    var sizeName: String = ""
    @JvmField
    var page = 0
    @JvmField
    var index = 0
    @JvmField
    var pageSource: String? = ""
    /**
     * "0" sends submit to addOnItem. Any other value, null included, since TextUtils.equals(null,
     * "0") is false, sends it to updateProduct with that id.
     */
    @JvmField
    var cartId: String? = "0"
    @JvmField
    var listTitle: String? = ""
    @JvmField
    var listSource: String? = ""
    @JvmField
    var productName: String = ""
    @JvmField
    var businessTracking: String? = ""
    @JvmField
    var actionType: Int = 0
    @JvmField
    var actionSource: Int = 0
    /**
     * Kept so the subscribe success and failure callbacks and onResume can reach the sheet. Each
     * showSubScribeDialog call replaces it with a new instance.
     */
    private var subscribeBottomDialog: SubscribeBottomDialog? = null
    /**
     * Separate reference for the V2 sheet opened from the restock alert. Both references can be
     * set at once, and the callbacks forward to both.
     */
    private var subscribeBottomDialogV2 : SubscribeBottomDialogV2? = null

    // 是否上报过More Sizes的曝光事件
    private var hasReportMoreSizeView = false
    // 是否是从打开推送通知的弹窗，选择了前往登录/注册唤起的登录弹框，注册登录成功的时候需要重新判断是否需要弹出设置是否接受推送的弹框
    private var isFromOpenPushAndLoginDialog: Boolean = false

    /**
     * One-shot guard for the same-style exposure report fired from reportSameStyleViewVisible.
     */
    private var hasReportSizeView = false
    /**
     * One-shot guard for the color list exposure report fired from
     * reportSizePopupColorViewVisible.
     */
    private var hasReportQuickATBColorRvView = false

    @JvmField
    var defaultStyleName : String = ""
    @JvmField
    var defaultSelectedSkuId: Long = 0L

    /**
     * Supplies the view binding that the base dialog activity exposes as binding.
     */
    override fun initBinding(layoutInflater: LayoutInflater): LlProductdetailBottom2Binding {
        return LlProductdetailBottom2Binding.inflate(layoutInflater)
    }

    /**
     * Order matters. The presenter is built and given its defaults first, listeners are attached
     * next, and only then is the product requested, so every callback finds a configured presenter
     * and wired views. The loading indicator shown here is hidden by dismissLoading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // The presenter holds this activity as its view. All later data reaches the sheet through
        // the overrides below.
        mPresenter = QuickAddToBagPresenter(this, QuickAddToBagInteractor())
        mPresenter.setDefaultSelect(defaultSelect)
        mPresenter.setReportParams(page, index)
        mPresenter.setListTitle(StringUtil.getNonNullStrValue(listTitle))
        mPresenter.setDefaultStyleName(defaultStyleName)
        mPresenter.setOriginSelectedSkuId(defaultSelectedSkuId)

        initListener()
        showLoading()
        // Nullable route strings are normalized by getNonNullStrValue before they reach the
        // presenter. productId and styleId go through as given, 0 when the route has none.
        mPresenter.getProductDetail(
            productId,
            StringUtil.getNonNullStrValue(productName),
            styleId,
            actionType,
            actionSource,
            StringUtil.getNonNullStrValue(businessTracking),
            StringUtil.getNonNullStrValue(listSource)
        )
    }

    /**
     * Wires every static listener and layout manager once. Calling it a second time would stack a
     * second item decoration on each list and double the spacing.
     */
    private fun initListener() {
        // The tag list, the per-sku measurement list, the size chips and the color chips each get
        // a flexbox layout manager and their own spacing decoration.
        AdapterUtils.setFlexBoxManagerToRecycleView(binding.rvTagList, mActivity)//推荐语（标签列表）
        binding.rvTagList.addItemDecoration(TagItemDecoration())
        AdapterUtils.setFlexBoxManagerToRecycleView(binding.rvSkuSizeList, mActivity)//部分尺码才有的
        binding.rvSkuSizeList.addItemDecoration(SkuSizeItemDecoration())
        AdapterUtils.setFlexBoxManagerToRecycleView(binding.rvProductSize, mActivity)
        binding.rvProductSize.addItemDecoration(ProductSizeItemDecoration())
        AdapterUtils.setFlexBoxManagerToRecycleView(binding.rvProductColorStyle, mActivity)
        binding.rvProductColorStyle.addItemDecoration(ColorStyleItemDecoration())

        // Product pictures scroll sideways in a single row.
        binding.rvProductPicture.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        // Each scroll re-checks three exposure reports. Each one is guarded by its own flag, so it
        // fires only the first time its view is found visible.
        binding.scrollViewContainer.setOnScrollChangeListener(View.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            reportSameStyleViewVisible()
            reportMyFitSizeViewVisible()
            reportSizePopupColorViewVisible()
        })
        // Locale.ROOT keeps the uppercase conversion free of locale-specific case rules, such as
        // the Turkish dotted I.
        binding.tvSeeDetail.text =TranslationManager.getInstance().getTranslationByKey("product.detail.seeDetails", R.string.see_details).uppercase(
            Locale.ROOT)

        // Opens the full product page for productId and closes the sheet as a cancel, posting
        // AddToBagResult(false). The click is reported only when pageSource is non-empty.
        binding.rlSeeDetailContainer.setOnClickListener {
            if (!TextUtils.isEmpty(pageSource)) {
                ReportPointManager.getInstance().reportProductDetailSeeDetailsClickEvent(productId,
                    mPresenter.getmProductDetailBean()?.spuCode)
            }
            ARouter.getInstance().build("/product/detail").withLong("pid", productId).navigation()

            EventBus.getDefault().post(AddToBagResult(false))
            finish()
        }

        // Tapping the dimmed area around the sheet counts as a cancel, just like the close icon
        // below.
        binding.clRootContainer.setOnClickListener {
            EventBus.getDefault().post(AddToBagResult(false))
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        binding.ivCloseDialog.setOnClickListener {
            EventBus.getDefault().post(AddToBagResult(false))
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        // The checks run in a fixed order. The color check comes first, then the size check, and
        // only with both set does cartId choose the call. Example: cartId "0" calls addOnItem(),
        // while cartId "58" calls updateProduct("58").
        binding.btnSubmit.setOnClickListener {
            ReportPointManager.getInstance().reportAddToCartBtnClickEvent("quick_add_cart")
            if (colorStyleIndex == -1) {
                ToastUtil.showToast(
                    TranslationManager.getInstance()
                        .getTranslationByKey("detail.content.pleaseChooseColor", R.string.please_choose_color)
                )
                return@setOnClickListener
            }

            if (skuIndex == -1) {
                ToastUtil.showTimeToast(TranslationManager.getInstance().getTranslationByKey("cart.add.chooseSizeTips",
                    R.string.please_choose_the_size), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            var isAdd = true
            if (!TextUtils.equals(cartId, "0")) {
                isAdd = false
            }
            if (!isAdd) {
                mPresenter.updateProduct(cartId)
            } else {
                mPresenter.addOnItem()
            }
        }
        // The sold-out row's notify-me button. With notifications already allowed, it goes
        // straight to the restock screen. Otherwise it shows the permission dialog and records,
        // through the callback code, what onResume must do when the user comes back.
        binding.llNotifyMe.preventFastClick(2000L) { //没有库存
            if (NotificationsUtils.isNotificationEnabled(this as Context)) {//开启通知
                goToNotifyReplenishmentDialogActivity()
            } else {
                CiderDialogManager.getInstance().showNotifyMeDialog(this, productId) {
                    // Code 1 opens the restock screen at once. Codes 2 and 3 set both flags, so
                    // onResume both reports a push opt-in and re-checks. Any other code sets only
                    // the login flag.
                    when (it) {
                        1 -> {
                            goToNotifyReplenishmentDialogActivity()
                            isFromOpenPushAndLoginDialog = false
                        }
                        2, 3 -> {
                            isFromOpenPushAndLoginDialog = true
                            doesPushOpenFromOpenPushDialog = true
                        }
                        else -> {
                            isFromOpenPushAndLoginDialog = true
                        }
                    }
                }
                ReportPointManager.getInstance().skuUnavailableNotifyPopupView()
            }
            // The notify_me click is reported on both branches. The popup view is reported only
            // when the dialog was actually shown.
            ReportPointManager.getInstance().skuUnavailableBtnClick("notify_me")
        }

        // Opens the similar-products page for this product and style. The sheet stays open
        // underneath.
        binding.btnFindSimilar.setOnClickListener {
            ARouter.getInstance().build("/cider/similar").withString(
                "pid",
                productId.toString() + ""
            )
                .withLong("styleId", styleId).navigation()


            // With size_subscription_integrate on, the click is reported with the picked row's
            // label (combinationTitle for a combination row, skuStyleName for a sku row) and only
            // once per SkuInfoBean through hasFindSimilarClick. With the gate off, a generic
            // sold-out click is reported every time.
            if(CiderABManagerKt.getInstance().getFeatureGate("size_subscription_integrate")){
                var type: String? = ""
                val skuInfoBean = mPresenter.getCurrentSkuInfoBean()
                if(skuInfoBean != null){
                    if(skuInfoBean.itemType == 2){
                        type = skuInfoBean.combinationTitle
                    } else if(skuInfoBean.itemType == 1){
                        type = skuInfoBean.skuStyleName
                    }
                    if(!skuInfoBean.hasFindSimilarClick){
                        skuInfoBean.hasFindSimilarClick = true
                        ReportPointManager.getInstance().findSimilarBtnClick(type, "quick_add_cart")
                    }
                }
            } else {
                ReportPointManager.getInstance().skuUnavailableBtnClick("find_similar")
            }


        }
        // Logged-in users get the status reported and the measurement page opened. Guests go
        // through unLoginAddMeasurementClickAction, which queues the same action to run after
        // login.
        binding.layoutFitSize.clMeasureContainer.setOnClickListener {
            if(HttpConfig.getInstance().isLogin()){
                // Maps recommendStatus 0 to 4 to no_result, has_result, lack_data,
                // special_lack_data and special_has_data. Any other status, or no recommendation
                // loaded yet, gives an empty string.
                val sizeRecommendStatus = if(mPresenter.getProductRecommendSizeBean()!= null) {
                    var type = ""
                    if(mPresenter.getProductRecommendSizeBean()!!.recommendStatus ==0){
                        type = "no_result"
                    }else if(mPresenter.getProductRecommendSizeBean()!!.recommendStatus ==1){
                        type = "has_result"
                    }else if(mPresenter.getProductRecommendSizeBean()!!.recommendStatus ==2){
                        type = "lack_data"
                    }else if(mPresenter.getProductRecommendSizeBean()!!.recommendStatus ==3){
                        type = "special_lack_data"
                    }else if(mPresenter.getProductRecommendSizeBean()!!.recommendStatus ==4){
                        type = "special_has_data"
                    }
                    type
                } else {""}
                ReportPointManager.getInstance().reportMyFitSizeClick("quick_add_cart", sizeRecommendStatus)
                loginAddMeasurementClickAction()
            } else {
                unLoginAddMeasurementClickAction()
            }
        }
    }

    // 是否上报过尺码推荐组件的曝光事件
    var hasReportFitSizeView = false
    /**
     * Reports the recommendation block's exposure the first time it is visible and its data is
     * loaded. A scroll before the recommendation arrives does not use up the one report.
     */
    private fun reportMyFitSizeViewVisible() {
        val visible = ScreenUtils.isVisibleView(binding.layoutFitSize.clMeasureContainer)
        val productRecommendSizeBean = mPresenter.getProductRecommendSizeBean()
        if (!hasReportFitSizeView && visible && productRecommendSizeBean != null) {
            // Logged-in users are reported with the same status mapping as the click handler,
            // guests with the fixed value guest.
            if(HttpConfig.getInstance().isLogin()){
                var type = ""
                if(productRecommendSizeBean.recommendStatus == 0){
                    type = "no_result"
                }else if(productRecommendSizeBean.recommendStatus == 1){
                    type = "has_result"
                }else if(productRecommendSizeBean.recommendStatus == 2){
                    type = "lack_data"
                }else if(productRecommendSizeBean.recommendStatus == 3){
                    type = "special_lack_data"
                }else if(productRecommendSizeBean.recommendStatus == 4){
                    type = "special_has_data"
                }
                ReportPointManager.getInstance().reportMyFitSizeView("quick_add_cart", type)
            } else {
                ReportPointManager.getInstance().reportMyFitSizeView("quick_add_cart","guest")
            }
            hasReportFitSizeView = true
        }
    }

    /**
     * Sends one same-style exposure per combination in productSameCombinationList the first time
     * the size chips are visible. Product id and text fields default to 0 or empty when the detail
     * bean is null.
     */
    private fun reportSameStyleViewVisible() {
        val visible = ScreenUtils.isVisibleView(binding.rvProductSize)
        if (!hasReportSizeView && visible) {
            val productDetailBean = mPresenter.getmProductDetailBean()
            val productSameCombinationList = productDetailBean?.productSameCombinationList
            productSameCombinationList?.let {
                for (item in it) {
                    ReportPointManager.getInstance().reportSameStyleView(productDetailBean?.productId?:0,
                        productDetailBean?.spuCode?:"",
                        productDetailBean?.productName?:"",
                        item.productType,
                        "quick_add_cart",
                        productDetailBean?.productCategoryId?.toString()

                    )
                }
            }
            // The flag is set even when the product has no combination list, so no report can
            // follow later in this sheet's life.
            hasReportSizeView = true
        }
    }

    /**
     * Reports the color list exposure once, the first time that list is visible.
     */
    private fun reportSizePopupColorViewVisible() {
        val visible = ScreenUtils.isVisibleView(binding.rvProductColorStyle)
        if (!hasReportQuickATBColorRvView && visible) {
            ReportPointManager.getInstance().sizePopupColorView("quick_add_cart")
            hasReportQuickATBColorRvView = true
        }
    }

    /**
     * Set when the notify-me dialog returns code 2 or 3. The next onResume clears it and reports a
     * push opt-in if notifications are now enabled.
     */
    private var doesPushOpenFromOpenPushDialog = false
    /**
     * Opens the restock subscription screen for this product and style, passing the product id as
     * a string.
     */
    private fun goToNotifyReplenishmentDialogActivity() {
        ARouter.getInstance().build("/cider/notify_replenishment")
            .withString("pid", productId.toString() + "")
            .withLong("styleId", styleId).navigation()
    }

    /**
     * Rebuilds the size-system switch inside container. It is called on first load, after either
     * chip is tapped and after EventBus size-system changes. It also decides whether the More
     * Sizes link is shown, since that link takes width from the row. It ends by refreshing the
     * titles and the recommendation text, both of which depend on the selected system.
     */
    fun reRefreshSizeTabView(container: LinearLayout, isCiderSizeSelect: Boolean) {
        if (null != mPresenter.getmProductDetailBean()) {
            // More Sizes appears only when the product has isShowSizeSubscribe and the
            // size_subscription_integrate gate is off. With the gate on, subscriptions go through
            // the restock alert instead.
            if (mPresenter.getmProductDetailBean() != null && mPresenter.getmProductDetailBean()!!.isShowSizeSubscribe
                && !CiderABManagerKt.getInstance().getFeatureGate("size_subscription_integrate")) {
                binding.tvMoreSize.visibility = View.VISIBLE
                // The link's exposure is reported once for the life of the activity, even when the
                // row is rebuilt many times.
                if (!hasReportMoreSizeView) {
                    ReportPointManager.getInstance().reportMoreSizesViewEvent("3")
                    hasReportMoreSizeView = true
                }
                var spanBuilder = SpannableStringUtils.getBuilder(
                    TranslationManager.getInstance().getTranslationByKey("product.detail.moresizes", R.string.more_sizes))
                spanBuilder.setUnderline()
                binding.tvMoreSize.text = spanBuilder.create()
                // Tapping the link reports the spu code and category, then opens the V1
                // subscription sheet.
                binding.tvMoreSize.setOnClickListener {
                    ReportPointManager.getInstance().reportMoreSizeClickEvent("3", mPresenter.getmProductDetailBean()?.spuCode, mPresenter.getmProductDetailBean()?.productCategoryId.toString())
                    showSubScribeDialog()
                }
            } else {
                binding.tvMoreSize.visibility = View.GONE
            }
        } else {
            binding.tvMoreSize.visibility = View.GONE
        }
        // Removes the old chips without asking for layout. The requestLayout at the end makes up
        // for that once the new chips are in.
        container.removeAllViewsInLayout()
        val layoutParams = container.layoutParams
        // Width the switch may use is the screen width minus 44dp, minus the More Sizes text width
        // plus 4dp when the link is shown. Example at density 3: 1080 - 132 = 948px, and with a
        // 150px link 948 - 150 - 12 = 786px.
        var realAvailableWidth = ScreenUtils.getScreenWidth(mActivity) - Util.dip2px(44F)
        if(binding.tvMoreSize.visibility == View.VISIBLE){
            realAvailableWidth -= binding.tvMoreSize.paint.measureText(
                TranslationManager.getInstance().getTranslationByKey("product.detail.moresizes", R.string.more_sizes)
            ).toInt() + Util.dip2px(4F)
        }
        var isSingleLine = true
        val ciderText = TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size)
        var ciderSizeView = TextView(mActivity)
        ciderSizeView.text = ciderText
        // Each chip's width is its measured text width plus 16dp of side padding. The conversion
        // label is measured with the first chip's paint, and both views use a default TextView
        // paint.
        val ciderTextWidth =
            ciderSizeView.paint.measureText(ciderText).toInt() + Util.dip2px(16F)// 16: 间距8*2
        val conversionText = mPresenter.rightCountrySizeContent.toString() + ""
        var conversionSizeView = TextView(mActivity)
        conversionSizeView.text = conversionText
        val conversionTextWidth =
            ciderSizeView.paint.measureText(conversionText).toInt() + Util.dip2px(16F)// 16: 间距8*2
        // If both chips plus a 4dp gap exceed the available width, the container is pinned to that
        // width and the conversion label later ellipsizes to one line. Otherwise the container
        // wraps its content. Example: 300 + 520 + 12 = 832px > 786px, so it is pinned.
        if (ciderTextWidth + conversionTextWidth + Util.dip2px(4F) > realAvailableWidth) {
            layoutParams.width = realAvailableWidth
            isSingleLine = true
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            isSingleLine = false
        }
        container.layoutParams = layoutParams
        var spanBuilderTemp: SpannableStringBuilder
        // The selected system's chip gets black text and the highlight background. The other chip
        // gets grey text on a transparent background, and the conversion chip below mirrors this.
        if (isCiderSizeSelect) {
            spanBuilderTemp = SpannableStringUtils.getBuilder(
                TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size)
            ).setForegroundColor(
                Color.parseColor("#000000")).create()
            ciderSizeView.setBackgroundResource(R.drawable.bg_size_hot_size_container)
        } else {
            spanBuilderTemp = SpannableStringUtils.getBuilder(
                TranslationManager.getInstance().getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size)
            ).setForegroundColor(
                Color.parseColor("#666666")).create()
            ciderSizeView.setBackgroundResource(R.color.transparent)
        }
        ciderSizeView.gravity = Gravity.CENTER
        ciderSizeView.setPadding(Util.dip2px(8F), Util.dip2px(2F), Util.dip2px(8F), Util.dip2px(2F))
        ciderSizeView.text = spanBuilderTemp
        ciderSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        ciderSizeView.setVisibility(View.VISIBLE)
        ciderSizeView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Does nothing when the built-in system is already selected. Otherwise it saves the
        // choice, redraws the size chips so their labels switch system, reports the click (with
        // pageSource when set, else quick_add_cart) and rebuilds this row with the built-in chip
        // selected.
        ciderSizeView.setOnClickListener {
            if (TextUtils.equals(userSelectCountrySize, "Cider")) {
                return@setOnClickListener
            }
            userSelectCountrySize = "Cider"
            MMKVSettingHelper.getInstance().userSelectCountrySize = (
                userSelectCountrySize
            )
            val adapter = binding.rvProductSize.adapter
            adapter?.notifyDataSetChanged()
            if (!TextUtils.isEmpty(pageSource)) {
                ReportPointManager.getInstance()
                    .reportInternationalSizeClickEvent(userSelectCountrySize, "external", pageSource)
            } else {
                ReportPointManager.getInstance()
                    .reportInternationalSizeClickEvent(userSelectCountrySize, "external", "quick_add_cart")
            }

            reRefreshSizeTabView(container, true)
        }

        // 1.显示cider size按钮
        container.addView(ciderSizeView)

        // 2.显示code size按钮
        if (!TextUtils.isEmpty(mPresenter.rightCountrySizeContent)) {
            val conversionLayout = LinearLayout(mActivity)
            conversionLayout.orientation = LinearLayout.HORIZONTAL
            conversionLayout.gravity = Gravity.CENTER_VERTICAL
            conversionLayout.setPadding(Util.dip2px(8F), Util.dip2px(2F), Util.dip2px(8F), Util.dip2px(2F))
            // Weight 1 with MATCH_PARENT lets the conversion chip take the width the first chip
            // leaves over.
            conversionLayout.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            val conversionArrowIv = ImageView(mActivity)
            if (!isCiderSizeSelect) {
                spanBuilderTemp =
                    SpannableStringUtils.getBuilder(mPresenter.rightCountrySizeContent.toString() + "").setForegroundColor(
                        Color.parseColor("#000000")).create()
                conversionArrowIv.setImageResource(R.mipmap.icon_black_right_arrow)
                conversionLayout.setBackgroundResource(R.drawable.bg_size_hot_size_container)
            } else {
                spanBuilderTemp =
                    SpannableStringUtils.getBuilder(mPresenter.rightCountrySizeContent.toString()).setForegroundColor(
                        Color.parseColor("#666666")).create()
                conversionArrowIv.setImageResource(R.mipmap.icon_gray_right_arrow)
                conversionLayout.setBackgroundResource(R.color.transparent)
            }

            // 箭头
            var conversionArrowLp = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The arrow is a fixed 12dp square, set after construction and overriding the
            // WRAP_CONTENT and MATCH_PARENT sizes given above.
            conversionArrowLp.width = Util.dip2px(12F)
            conversionArrowLp.height = Util.dip2px(12F)
            conversionArrowLp.marginStart = Util.dip2px(4F) // 4:间距hot size与箭头距离
            conversionArrowIv.layoutParams = conversionArrowLp

            //文字
            conversionSizeView.text = spanBuilderTemp
            conversionSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            // One-line ellipsizing applies only in the pinned-width case, so a long system name
            // cannot push the arrow out of the row.
            if (isSingleLine) {
                conversionSizeView.ellipsize = TextUtils.TruncateAt.END
                conversionSizeView.setLines(1)
            }

            conversionSizeView.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            conversionSizeView.visibility = View.VISIBLE
            conversionLayout.addView(conversionSizeView)
            conversionLayout.addView(conversionArrowIv)

            // 添加点击事件弹出尺码转换弹窗
            if (null != mPresenter.getmProductDetailBean()) {
                val values = mPresenter.getmProductDetailBean()?.productCountrySizeList
                if (Util.notEmpty(values)) {
                    conversionLayout.preventFastClick(2000L) {
                        val title = TranslationManager.getInstance().getTranslationByKey("static.common.sizeConversion", R.string.sizing_conversion)
                        var content: String? = ""
                        if (mPresenter.getmProductDetailBean() != null) {
                            content = mPresenter.getmProductDetailBean()?.sizingConversionSubtitle
                        }
                        val confirmText = TranslationManager.getInstance().getTranslationByKey("static.common.apply",
                            R.string.apply).uppercase(Locale.ROOT)
                        val index: Int =
                            (mPresenter.getIndexFromCountrySizeList(userSelectCountrySize)).getValue()
                        // The dialog opens only when the presenter's index for the current system
                        // is within getCountrySizeList. For any other index the tap shows nothing.
                        if (index > -1 && index < 
                                mPresenter.getCountrySizeList().size) {
                            CiderDialogManager.getInstance().showChangeSizeConversionDialog(mActivity,
                                title, content, confirmText, mPresenter.getCountrySizeList(), mPresenter, index, "quick_add_cart")
                        }
                    }
                }
            }
            container.addView(conversionLayout)
        }
        // Needed because removeAllViewsInLayout and the addView calls that followed ran without a
        // full layout pass.
        container.requestLayout()
        container.setBackgroundResource(R.drawable.bg_size_hot_layout_container)
        // Titles and the recommendation text hold size names in the selected system, so they are
        // redrawn after every switch change.
        updateColorAndSizeTitleFromStyleSize()
        refreshRecommendSizeSuccess(mPresenter.getProductRecommendSizeBean())
    }

    /**
     * Handles a size-system or unit change posted from elsewhere in the app. A non-empty areaCode
     * saves the system, rebuilds the switch row and redraws the size chips. A non-empty sizeUnit
     * saves the unit and, only when a size is picked, asks the presenter to recompute that size's
     * measurement details. Each part runs on its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSizeUnitAndAreaCode(event: RefreshSizeUnitAndAreaCode) {
        if (!TextUtils.isEmpty(event.areaCode)) {
            userSelectCountrySize = event.areaCode!!
            MMKVSettingHelper.getInstance().userSelectCountrySize = (userSelectCountrySize)
            reRefreshSizeTabView(binding.llHotCountrySize, "Cider" == userSelectCountrySize)
            val adapter = binding.rvProductSize.adapter
            adapter?.notifyDataSetChanged()
        }
        if (!TextUtils.isEmpty(event.sizeUnit)) {
            MMKVSettingHelper.getInstance().userSelectSizeUnit =
                (event.sizeUnit)
            if (skuIndex != -1) {
                mPresenter.updateDialogSkuSizeDetail()
            }
        }
    }

    /**
     * 商品尺寸区域, 浮层显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSizeSubscribe(event: ShowSizeSubscribeEvent) {
        // Any poster of ShowSizeSubscribeEvent opens the V1 subscription sheet here.
        showSubScribeDialog()
    }

    /**
     * 订阅尺码补货成功
     */
    override fun submitSizeSubscribeSuccess(noticeType: String?) {
        // Both sheets get the result. A sheet that was never created is skipped by the safe call.
        subscribeBottomDialog?.submitSizeSubscribeSuccess(noticeType)
        subscribeBottomDialogV2?.submitSizeSubscribeSuccess(noticeType)
    }

    /**
     * 订阅尺码补货失败
     */
    override fun submitSizeSubscribeFailed(msg: String?) {
        subscribeBottomDialog?.submitSizeSubscribeFailed(msg)
        subscribeBottomDialogV2?.submitSizeSubscribeFailed(msg)
    }

    /**
     * Fills the size recommendation block. It is hidden when the loaded product has
     * sizeRecommendTag off or no recommendation is available. Otherwise the text depends on login
     * state and recommendStatus, and known values inside the translated sentence are bolded by
     * cutting the sentence around them.
     */
    override fun refreshRecommendSizeSuccess(productRecommendSizeBean: ProductRecommendSizeBean?) {
        val productDetailBean = mPresenter.getmProductDetailBean()
        if (productDetailBean != null && !productDetailBean.sizeRecommendTag) {
            binding.layoutFitSize.clMeasureContainer.visibility = View.GONE
            return
        }
        if(productRecommendSizeBean == null){
            binding.layoutFitSize.clMeasureContainer.visibility = View.GONE
            return
        }
        binding.layoutFitSize.clMeasureContainer.visibility = View.VISIBLE
        // The missing-measurements text. An empty value disables bolding in every branch below.
        val requiredBodySizesRecommend = if(!TextUtils.isEmpty(productRecommendSizeBean.requiredBodySizes)) productRecommendSizeBean.requiredBodySizes else ""
        // Guests see the prompt to log in. The first occurrence of requiredBodySizes is bolded,
        // e.g. "Add Bust, Waist to see your fit" becomes "Add " + bold "Bust, Waist" + " to see
        // your fit".
        if (!HttpConfig.getInstance().isLogin()) {
            binding.layoutFitSize.clMeasureContainer.background =
                AppCompatResources.getDrawable(
                    mActivity,
                    R.drawable.radius_bottom_left_right)
            val tempStr = TranslationManager.getInstance().getStringDynamicOnlyOne(
                "detail.sizeRecommend.notLogged",
                R.string.size_recommend_not_login,
                requiredBodySizesRecommend)
            var subString = requiredBodySizesRecommend
            if(!TextUtils.isEmpty(subString) && tempStr.contains(subString)){
                var index = tempStr.indexOf(requiredBodySizesRecommend)
                var newStrBefore = tempStr.substring(0, index)
                var newStrAfter = tempStr.substring(index + requiredBodySizesRecommend.length)
                var spanBuilder = SpannableStringUtils.getBuilder(newStrBefore)
                spanBuilder.append(subString).setBold().append(newStrAfter)
                binding.layoutFitSize.tvFitMySize.text = spanBuilder.create()
            } else {
                binding.layoutFitSize.tvFitMySize.text = tempStr
            }
        } else {
            // Status 0, no result, uses the clothing-result-false sentence with the same
            // single-value bolding.
            if (productRecommendSizeBean.recommendStatus == 0) {
                binding.layoutFitSize.clMeasureContainer.background = AppCompatResources.getDrawable(mActivity,
                    R.drawable.radius_bottom_left_right)
                var tempStr = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.clothingResultFalse",
                    R.string.size_recommend_clothing_result_false,
                    requiredBodySizesRecommend)
                var subString = requiredBodySizesRecommend

                if(!TextUtils.isEmpty(subString) && tempStr.contains(subString)){
                    var index = tempStr.indexOf(requiredBodySizesRecommend)
                    var newStrBefore = tempStr.substring(0, index)
                    var newStrAfter = tempStr.substring(index + requiredBodySizesRecommend.length)
                    var spanBuilder = SpannableStringUtils.getBuilder(newStrBefore)
                    spanBuilder.append(subString).setBold().append(newStrAfter)
                    binding.layoutFitSize.tvFitMySize.text = spanBuilder.create()
                } else {
                    binding.layoutFitSize.tvFitMySize.text = tempStr
                }
            } else if (productRecommendSizeBean.recommendStatus == 1) {
                binding.layoutFitSize.clMeasureContainer.background =
                    AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right)
                if(Util.notEmpty(productRecommendSizeBean.recommendSizes)){
                    // recommendSizes[0] is treated as the slim fit and [1] as the loose fit. Each
                    // is converted to the size system stored in MMKVSettingHelper before it is
                    // shown.
                    if(productRecommendSizeBean.recommendSizes.size ==2){
                        var sizeLim = productRecommendSizeBean.recommendSizes[0]
                        var sizeLimResult = mPresenter.getStyleNameOfCountrySize(sizeLim, MMKVSettingHelper.getInstance().userSelectCountrySize)
                        var sizeLoose = productRecommendSizeBean.recommendSizes[1]
                        var sizeLooseResult = mPresenter.getStyleNameOfCountrySize(sizeLoose, MMKVSettingHelper.getInstance().userSelectCountrySize)

                        var placeholderMap = HashMap<String, String>()
                        placeholderMap.put("SizeRecResultslim",sizeLimResult)
                        placeholderMap.put("SizeRecResultloose",sizeLooseResult)
                        // tempStr is the sentence with placeholders filled. initStr is searched
                        // for the raw {{SizeRecResultslim}} and {{SizeRecResultloose}} markers, so
                        // the code relies on it still holding them.
                        var tempStr = TranslationManager.getInstance().getStringDynamic("detail.sizeRecommend.clothingResultMore",
                            R.string.str_pdp_recommend_size_more,
                            placeholderMap)
                        var initStr = TranslationManager.getInstance().getOriginalStringDynamic(
                            ("detail.sizeRecommend.clothingResultMore"),
                            R.string.str_pdp_recommend_size_more,
                            placeholderMap)

                        // Bolding is attempted only when both sizes are non-empty and both appear
                        // in the filled sentence. Otherwise the filled sentence is shown plain.
                        if (!TextUtils.isEmpty(sizeLimResult) && !TextUtils.isEmpty(sizeLooseResult) && tempStr.contains(sizeLimResult) && tempStr.contains(sizeLooseResult)  ) {

                            val slimbodyIndex = initStr.indexOf("{{SizeRecResultslim}}")
                            val looseIndex = initStr.indexOf("{{SizeRecResultloose}}")

                            // Rebuilds the sentence from the pieces of the template between the
                            // markers, putting the sizes back in bold. Example: "Slim
                            // {{SizeRecResultslim}} or loose {{SizeRecResultloose}}." with S and M
                            // gives "Slim " + bold S + " or loose " + bold M + ".".
                            if(slimbodyIndex < looseIndex){
                                var newStr1 = initStr.substring(0, slimbodyIndex)
                                var newStr2 = initStr.substring(slimbodyIndex + "{{SizeRecResultslim}}".length, looseIndex)
                                var newStr3 = initStr.substring(looseIndex + "{{SizeRecResultloose}}".length)
                                var spanBuilder = SpannableStringUtils.getBuilder(newStr1)
                                spanBuilder.append(sizeLimResult).setBold().append(newStr2).append(sizeLooseResult).setBold().append(newStr3)
                                binding.layoutFitSize.tvFitMySize.text = spanBuilder.create()
                            } else {
                                var newStr1 = initStr.substring(0, looseIndex)
                                var newStr2 = initStr.substring(looseIndex + "{{SizeRecResultloose}}".length, slimbodyIndex)
                                var newStr3 = initStr.substring(slimbodyIndex + "{{SizeRecResultslim}}".length,)
                                var spanBuilder = SpannableStringUtils.getBuilder(newStr1)
                                spanBuilder.append(sizeLooseResult).setBold().append(newStr2).append(sizeLimResult).setBold().append(newStr3)
                                binding.layoutFitSize.tvFitMySize.text = spanBuilder.create()
                            }
                        }else {
                            binding.layoutFitSize.tvFitMySize.text = tempStr
                        }
                    }else {
                        // Any count other than two becomes one result string in the chosen system,
                        // shown next to the required body measurements.
                        var sizeResult = mPresenter.getInternationalResultSize(productRecommendSizeBean.recommendSizes, MMKVSettingHelper.getInstance().userSelectCountrySize)
                        var placeholderMap = HashMap<String, String>()
                        placeholderMap.put("SizeRecDim",requiredBodySizesRecommend)
                        placeholderMap.put("SizeRecResult",sizeResult)
                        var tempStr = TranslationManager.getInstance().getStringDynamic("detail.sizeRecommend.clothingResultTrue",
                            R.string.size_recommend_clothing_result_true,
                            placeholderMap)
                        var initStr = TranslationManager.getInstance().getOriginalStringDynamic(
                            ("detail.sizeRecommend.clothingResultTrue"),
                            R.string.size_recommend_clothing_result_true,
                            placeholderMap)

                        if (!TextUtils.isEmpty(requiredBodySizesRecommend) && !TextUtils.isEmpty(sizeResult) && tempStr.contains(requiredBodySizesRecommend) && tempStr.contains(sizeResult)  ) {

                            // In this branch slimbodyIndex holds the {{SizeRecDim}} position and
                            // looseIndex the {{SizeRecResult}} position. The splice below matches
                            // the two-size case.
                            val slimbodyIndex = initStr.indexOf("{{SizeRecDim}}")
                            val looseIndex = initStr.indexOf("{{SizeRecResult}}")

                            if(slimbodyIndex < looseIndex){
                                var newStr1 = initStr.substring(0, slimbodyIndex)
                                var newStr2 = initStr.substring(slimbodyIndex + "{{SizeRecDim}}".length, looseIndex)
                                var newStr3 = initStr.substring(looseIndex + "{{SizeRecResult}}".length)
                                var spanBuilder = SpannableStringUtils.getBuilder(newStr1)
                                spanBuilder.append(requiredBodySizesRecommend).setBold().append(newStr2).append(sizeResult).setBold().append(newStr3)
                                binding.layoutFitSize.tvFitMySize.text = spanBuilder.create()
                            } else {
                                var newStr1 = initStr.substring(0, looseIndex)
                                var newStr2 = initStr.substring(looseIndex + "{{SizeRecResult}}".length, slimbodyIndex)
                                var newStr3 = initStr.substring(slimbodyIndex + "{{SizeRecDim}}".length,)
                                var spanBuilder = SpannableStringUtils.getBuilder(newStr1)
                                spanBuilder.append(sizeResult).setBold().append(newStr2).append(requiredBodySizesRecommend).setBold().append(newStr3)
                                binding.layoutFitSize.tvFitMySize.text = spanBuilder.create()
                            }
                        }else {
                            binding.layoutFitSize.tvFitMySize.text = tempStr
                        }
                    }
                }else {
                    // An empty recommendSizes list with status 1 falls back to the no-result
                    // sentence.
                    var tempStr = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.clothingResultFalse",
                        R.string.size_recommend_clothing_result_false,
                        requiredBodySizesRecommend)
                    var subString = requiredBodySizesRecommend

                    if(!TextUtils.isEmpty(subString) && tempStr.contains(subString)){
                        var index = tempStr.indexOf(requiredBodySizesRecommend)
                        var newStrBefore = tempStr.substring(0, index)
                        var newStrAfter = tempStr.substring(index + requiredBodySizesRecommend.length)
                        var spanBuilder = SpannableStringUtils.getBuilder(newStrBefore)
                        spanBuilder.append(subString).setBold().append(newStrAfter)
                        binding.layoutFitSize.tvFitMySize.text = spanBuilder.create()
                    } else {
                        binding.layoutFitSize.tvFitMySize.text = tempStr
                    }
                }
            } else if (productRecommendSizeBean.recommendStatus == 2) {
                binding.layoutFitSize.clMeasureContainer.background =
                    AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right)
                var tempStr = TranslationManager.getInstance().getStringDynamicOnlyOne("detail.sizeRecommend.clothingEntry",
                    R.string.size_recommend_clothing_entry,
                    requiredBodySizesRecommend)
                var subString =requiredBodySizesRecommend

                if(!TextUtils.isEmpty(subString) && tempStr.contains(subString)){
                    var index = tempStr.indexOf(subString)
                    var newStrBefore = tempStr.substring(0, index)
                    var newStrAfter = tempStr.substring(index + subString.length)
                    var spanBuilder = SpannableStringUtils.getBuilder(newStrBefore)
                    spanBuilder.append(subString).setBold().append(newStrAfter)
                    binding.layoutFitSize.tvFitMySize.text = spanBuilder.create()
                } else {
                    binding.layoutFitSize.tvFitMySize.text = tempStr
                }
            } else if (productRecommendSizeBean.recommendStatus == 3) {
                binding.layoutFitSize.clMeasureContainer.background =
                    AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right)
                binding.layoutFitSize.tvFitMySize.text = TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.swimwearEntry", R.string.size_recommend_swim_wear_entry)
            } else if (productRecommendSizeBean.recommendStatus == 4) {
                binding.layoutFitSize.clMeasureContainer.background =
                    AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right)
                binding.layoutFitSize.tvFitMySize.text = TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.special", R.string.check_my_measurements)
            } else {
                binding.layoutFitSize.clMeasureContainer.background =
                    AppCompatResources.getDrawable(mActivity, R.drawable.radius_bottom_left_right)
                binding.layoutFitSize.tvFitMySize.text = TranslationManager.getInstance().getTranslationByKey("detail.sizeRecommend.sizeEntry",
                    R.string.add_body_detail)
            }
        }
    }

    override fun refreshRecommendSizeFailed() {

    }

    /**
     * Opens the V1 subscription sheet in the session's size system, falling back to the manual
     * country code's system when none was picked. Dismissing it restores the translucent window
     * style, and the navigation bar is made white with dark icons while it is shown.
     */
    private fun showSubScribeDialog() {
        var countrySize = mPresenter.getCountrySizeOfCountryCode(
            MMKVSettingHelper.getInstance().manualCountryCode)
        if (!TextUtils.equals(userSelectCountrySize, "")) {
            countrySize = userSelectCountrySize
        }
        subscribeBottomDialog = SubscribeBottomDialog(mActivity, R.style.BottomSheetDialog_Immersion)
        subscribeBottomDialog?.setPresenter(mPresenter, countrySize)
        subscribeBottomDialog?.setOnDismissListener { dialog: DialogInterface? ->
            dialog?.dismiss()
            performTranslucent()
        }
        subscribeBottomDialog?.show()

        ImmersionBar.with(mActivity, subscribeBottomDialog!!)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true).init()
    }

    /**
     * Same as showSubScribeDialog, but for the V2 sheet opened from the restock alert. The sheet
     * is kept in its own field.
     */
    private fun showSubScribeDialogV2() {
        var countrySize = mPresenter.getCountrySizeOfCountryCode(
            MMKVSettingHelper.getInstance().manualCountryCode)
        if (!TextUtils.equals(userSelectCountrySize, "")) {
            countrySize = userSelectCountrySize
        }
        subscribeBottomDialogV2 = SubscribeBottomDialogV2(mActivity, R.style.BottomSheetDialog_Immersion)
        subscribeBottomDialogV2?.setPresenter(mPresenter, countrySize)
        subscribeBottomDialogV2?.setOnDismissListener { dialog: DialogInterface? ->
            dialog?.dismiss()
            performTranslucent()
        }
        subscribeBottomDialogV2?.show()

        ImmersionBar.with(mActivity, subscribeBottomDialogV2!!)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true).init()
    }

    /**
     * The tab bean is stored in the presenter first, so the view refresh that follows reads the
     * new selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDialogSelectSize(event: UpdateSelectSizeEvent) {
        mPresenter.setCurrTabSizeBean(event.currSelectSizeBean)
        refreshDialogUserSelectSize(event.currSelectSizeBean, event.index)
    }

    /**
     * Redraws the color and size titles in bold black uppercase. The size title normally shows
     * sizeName. When the current style has exactly one sku whose name contains "One Size" or a
     * capital F, that sku name is shown instead, so "FREE" or "One Size" appears without any pick.
     */
    fun updateColorAndSizeTitleFromStyleSize() {
        if (TextUtils.isEmpty(colorName)) {
            colorName = TranslationManager.getInstance().getTranslationByKey("static.common.color", R.string.color)
        }
        var spanBuilderTemp: SpannableStringUtils.Builder = SpannableStringUtils
            .getBuilder(colorName.uppercase(Locale.ROOT)).setBold()
            .setForegroundColor(Color.parseColor("#000000"))
        binding.tvTitleProductColor.text = spanBuilderTemp.create()

        if (TextUtils.isEmpty(sizeName) || skuIndex == -1) {
            sizeName = TranslationManager.getInstance().getTranslationByKey("static.common.size", R.string.size)
        }

        // 只有一个[One Size]/[F]尺码时，标题显示该尺码名称
        spanBuilderTemp = SpannableStringUtils.getBuilder("")
        val mProductStyleBean: ProductDetailBean.ProductStyleBean? = mPresenter.getCurrentProductStyleBean()
        val skuList: MutableList<ProductDetailBean.ProductStyleBean.SkuInfoBean>?= mProductStyleBean?.skuInfo
        if (skuList != null && skuList.size == 1 && !TextUtils.isEmpty(skuList[0].skuStyleName) && (skuList[0].skuStyleName.contains("One Size") || skuList[0].skuStyleName.contains("F"))) {
            spanBuilderTemp.append(skuList[0].skuStyleName.uppercase(Locale.ROOT)).setBold().setForegroundColor(Color.parseColor("#000000"))
        } else {
            spanBuilderTemp.append(sizeName.uppercase(Locale.ROOT)).setBold().setForegroundColor(Color.parseColor("#000000"))
        }
        binding.tvTitleProductSize.text = spanBuilderTemp.create()
    }

    /**
     * Color chips get this activity so they can update the selection state shared with the rest of
     * the sheet.
     */
    private fun getColorStyleAdapter(styleBean: MutableList<ProductDetailBean.ProductStyleBean>):BaseQuickAdapter<ProductDetailBean.ProductStyleBean, BaseViewHolder> {
        return QuickAddToBagColorStyleAdapter(styleBean, this)
    }

    /**
     * Builds the size chip list. Every sku of the current style is tagged type 1, and the given
     * beans are modified in place. Then one synthetic type 2 row is added per non-null
     * same-combination entry, copying its title, target product and jump rules. Example: 5 skus
     * and 2 combinations give positions 0 to 4 for skus and 5 to 6 for combinations.
     */
    private fun getSizeAdapter(skuList: List<ProductDetailBean.ProductStyleBean.SkuInfoBean>): BaseMultiItemQuickAdapter<ProductDetailBean.ProductStyleBean.SkuInfoBean, BaseViewHolder> {
        val productDetailBean: ProductDetailBean? = mPresenter.getmProductDetailBean()

        // 来自于combination的item需要加上combination的title
        val combinationTitleList: MutableList<ProductDetailBean.ProductStyleBean.SkuInfoBean> = mutableListOf()
        if (Util.notEmpty(skuList)) {
            for (skuInfoBean:ProductDetailBean.ProductStyleBean.SkuInfoBean in skuList) {
                // 来自于skuList的item设置type为1
                skuInfoBean.itemType = 1
                combinationTitleList.add(skuInfoBean)
            }
        }
        val productSameCombinationBeans: List<ProductSameCombinationBean>? = productDetailBean?.productSameCombinationList
        if (productSameCombinationBeans != null) {
            for (productSameCombinationBean:ProductSameCombinationBean? in productSameCombinationBeans) {
                if (productSameCombinationBean != null) {
                    val newBean =  ProductDetailBean.ProductStyleBean.SkuInfoBean()
                    newBean.isFromCombinationBean = true
                    // 来自于combination的item设置type为2
                    newBean.itemType = 2
                    newBean.combinationTitle = productSameCombinationBean.combinationTitle
                    newBean.skuStyleName = productSameCombinationBean.combinationTitle
                    newBean.titlePrefix = productSameCombinationBean.titlePrefix
                    newBean.productId = productSameCombinationBean.productId
                    newBean.productType = productSameCombinationBean.productType
                    newBean.skipScope = productSameCombinationBean.skipScope
                    newBean.canJump = productSameCombinationBean.canJump
                    newBean.subscribeSizeList = productSameCombinationBean.subscribeSizeList
                    combinationTitleList.add(newBean)
                }
            }
        }
        return SizeAdapter(combinationTitleList, this, productDetailBean)
    }

    /**
     * The sheet's size chips, ported from the detail page's size dialog adapter: type 1 is a sku
     * size picked in place; type 2 is a size group that, with size_subscription_integrate on and
     * no jump allowed, is picked as sold out, and otherwise opens the other product's page.
     */
    inner class SizeAdapter(
        private val dataList: MutableList<ProductDetailBean.ProductStyleBean.SkuInfoBean>,
        private val activity: QuickAddToBagActivity,
        private val productDetailBean: ProductDetailBean?
    ) : BaseMultiItemQuickAdapter<ProductDetailBean.ProductStyleBean.SkuInfoBean, BaseViewHolder>(dataList) {
        /**
         * Item type 1 and item type 2 each inflate their own layout, matching the itemType values
         * set in getSizeAdapter.
         */
        init {
            addItemType(1, R.layout.item_size_clothes)
            addItemType(2, R.layout.item_size_clothes_regular_v2)
        }

        /** The size system picked in the sheet, else the one of the saved country. */
        private fun currentCountrySize(): String {
            // Empty means nothing was picked in this sheet, so the manual country code decides.
            if (!TextUtils.equals(userSelectCountrySize, "")) return userSelectCountrySize
            return mPresenter.getCountrySizeOfCountryCode(MMKVSettingHelper.getInstance().manualCountryCode)
        }

        /**
         * Chooses the border and fill from two flags: a black border when selected, a grey border
         * otherwise, and a grey fill when sold out.
         */
        private fun selectedBackground(soldOut: Boolean, selected: Boolean): Int = when {
            selected && soldOut -> R.drawable.shape_solid_gray_border_black_regular
            selected -> R.drawable.shape_solid_trans_border_black_regular
            soldOut -> R.drawable.shape_solid_gray_border_gray_regular
            else -> R.drawable.shape_solid_trans_border_gray_regular
        }

        /**
         * Binds one chip. The position comes from indexOf on the shared list, not from the holder,
         * and it is compared with skuIndex to mark the selection.
         */
        override fun convert(helper: BaseViewHolder, data: ProductDetailBean.ProductStyleBean.SkuInfoBean) {
            val position = dataList.indexOf(data)
            // The gate is read on every bind, so a changed gate takes effect at the next redraw.
            val gateOn = CiderABManagerKt.getInstance().getFeatureGate("size_subscription_integrate")
            val ivOutStock = helper.getView<ImageView>(R.id.ivProductSizeOutStock)
            val ivSelectedBorder = helper.getView<ImageView>(R.id.viewSelectedBorder)
            if (1 == data.itemType) {
                val tvSize = helper.getView<TextView>(R.id.tvSize)
                val ivClock = helper.getView<ImageView>(R.id.ivClock)
                val styleName = mPresenter.getStyleNameOfCountrySize(data.skuStyleName, currentCountrySize())
                tvSize.text = styleName
                ivClock.visibility = View.VISIBLE
                // Only one icon is shown, in this priority order: fast ship first, then preorder,
                // then sold out (only with the gate on). Otherwise the icon is hidden.
                when {
                    !TextUtils.isEmpty(data.fastShipContent) -> ivClock.setImageResource(R.mipmap.icon_flash_size)
                    !TextUtils.isEmpty(data.preOrder) -> ivClock.setImageResource(R.mipmap.icon_preorder_size)
                    gateOn && 1 == data.soldOut -> ivClock.setImageResource(R.mipmap.icon_stock_size)
                    else -> ivClock.visibility = View.GONE
                }
                tvSize.setTextColor(ContextCompat.getColor(activity, if (1 == data.soldOut) R.color.bg_gray_cccccc else R.color.colorBlack))
                ivOutStock.visibility = if (1 == data.soldOut) View.VISIBLE else View.GONE
                // While a sold-out sku is selected it keeps the grey fill but gets the black
                // border.
                val selected = skuIndex != -1 && skuIndex == position
                helper.getView<LinearLayout>(R.id.rlContainer).setBackgroundResource(selectedBackground(1 == data.soldOut, selected))
                ivSelectedBorder.visibility = if (selected) View.VISIBLE else View.GONE
                // Binding the selected chip also refreshes the title. This is how the size title
                // picks up a new size system after the adapter is told its data changed.
                if (selected) {
                    sizeName = styleName
                    updateColorAndSizeTitleFromStyleSize()
                }
                // A tap on the already selected chip does nothing. A new tap moves skuIndex, tells
                // the presenter the sku and its raw style name, redraws all chips, updates the
                // title and reports the click.
                helper.getView<View>(R.id.cardViewContainer).setOnClickListener {
                    if (skuIndex != dataList.indexOf(data)) {
                        skuIndex = dataList.indexOf(data)
                        mPresenter.updateSkuId(skuIndex)
                        mPresenter.setLocalSizeStyleName(data.skuStyleName)
                        notifyDataSetChanged()
                        sizeName = styleName
                        updateColorAndSizeTitleFromStyleSize()
                        ReportPointManager.getInstance().reportProductDetailSkuSizeClickEvent("quick_add_cart")
                    }
                }
            } else if (2 == data.itemType) {
                // The label comes from the presenter, built from the combination title, its prefix
                // and skip scope in the current size system. It is empty when the row has no
                // title.
                val tvRegularSize = helper.getView<TextView>(R.id.tvRegularSize)
                val regularSize = if (!TextUtils.isEmpty(data.combinationTitle)) {
                    mPresenter.getSameTitleInternationalSize(data.combinationTitle, data.titlePrefix.orEmpty(), data.skipScope, currentCountrySize())
                } else ""
                tvRegularSize.text = regularSize
                val ivAlert = helper.getView<ImageView>(R.id.ivAlert)
                // With the gate on, a combination that cannot be opened is drawn as sold out: grey
                // text, the out-of-stock mark and the alert icon, with no arrow. It can also be
                // selected like a sku chip.
                if (gateOn) {
                    tvRegularSize.setTextColor(ContextCompat.getColor(activity, if (!data.canJump) R.color.bg_gray_cccccc else R.color.colorBlack))
                    ivOutStock.visibility = if (!data.canJump) View.VISIBLE else View.GONE
                    ivAlert.visibility = if (!data.canJump) View.VISIBLE else View.GONE
                    helper.getView<ImageView>(R.id.ivRightArrow).visibility = if (!data.canJump) View.GONE else View.VISIBLE
                    val selected = skuIndex != -1 && skuIndex == position
                    helper.getView<LinearLayout>(R.id.llContainer).setBackgroundResource(selectedBackground(1 == data.soldOut, selected))
                    ivSelectedBorder.visibility = if (selected) View.VISIBLE else View.GONE
                    if (selected) {
                        sizeName = regularSize
                        updateColorAndSizeTitleFromStyleSize()
                    }
                } else {
                    ivAlert.visibility = View.GONE
                }
                val productId = data.productId
                val productType = data.productType
                // With the gate on and canJump false, the tap selects the row in place. Every
                // other tap opens the target product's page and leaves this sheet open.
                helper.getView<View>(R.id.cardViewContainer).setOnClickListener {
                    if (gateOn && !data.canJump) {
                        if (skuIndex != dataList.indexOf(data)) {
                            skuIndex = dataList.indexOf(data)
                            // A combination row has no sku of this product. The presenter gets the
                            // synthetic bean and an empty style name, and the sheet shows the
                            // out-of-stock notice and the sold-out buttons instead of submit.
                            mPresenter.setCurrentSkuInfoBean(data)
                            // This row has no size of the current product.
                            mPresenter.setLocalSizeStyleName("")
                            setDialogSizeDetail(TranslationManager.getInstance().getTranslationByKey("product.detail.outOfStock", R.string.out_of_stock), "", "", "")
                            setDialogSoldOut(true)
                            notifyDataSetChanged()
                            sizeName = regularSize
                            updateColorAndSizeTitleFromStyleSize()
                            ReportPointManager.getInstance().reportProductDetailSkuSizeClickEvent("quick_add_cart")
                        }
                    } else {
                        // The list title is the product name with a prefix chosen by productType:
                        // 1 PlusSize_, 2 StandardSize_, 3 Regular_, 4 Petite_. Any other type
                        // gives an empty title.
                        val listTitle = when (productType) {
                            1 -> "PlusSize_" + productDetailBean?.productName
                            2 -> "StandardSize_" + productDetailBean?.productName
                            3 -> "Regular_" + productDetailBean?.productName
                            4 -> "Petite_" + productDetailBean?.productName
                            else -> ""
                        }
                        // The target page is opened with listType 14 and styleId 0. The list title
                        // is sent only when this product's detail is loaded.
                        ARouter.getInstance().build("/product/detail")
                            .withLong("pid", productId)
                            .withString("businessTracking", businessTracking)
                            .withInt("listType", 14)
                            .withString("listTitle", if (productDetailBean != null) listTitle else "")
                            .withLong("styleId", 0L)
                            .navigation()
                        if (productDetailBean != null) {
                            ReportPointManager.getInstance().reportSameStyleClick(productId, productDetailBean.spuCode,
                                productDetailBean.productName, productType, "quick_add_cart", productDetailBean.productCategoryId.toString() + "")
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the whole sheet from the presenter's product data, in this order: pictures, price,
     * payment or points line, name and tags, the color list, the default size, then either the
     * plain size list or the size-system switch with its chips. It ends by telling the presenter
     * the final skuIndex and setting the submit label.
     */
    override fun initProductData(productImage: List<String>, printDesc: String,
                                 productName: String, productStyleColor: String, sizingHelpUrl: String?,
                                 sizingHelpContent: String?, salePrice: String,
                                 originalPrice: String, leftUpTagImgUrl: String, leftUpTag: String,
                                 selectedColorStyleIndex: Int, productStyleBeanList: List<ProductDetailBean.ProductStyleBean>,
                                 skuList: List<ProductDetailBean.ProductStyleBean.SkuInfoBean>, keyValueBeans: List<KeyValueBean>,
                                 tagsList: List<TagBean>, currentSkuIndex: Int) {
        // 1.显示商品商品图文
        if (Util.notEmpty(productImage)) {
            // An empty picture list leaves any pictures already shown in place.
            if (quickAddToBagStylePictureAdapter != null) {
                quickAddToBagStylePictureAdapter!!.setList(productImage)
            } else {
                quickAddToBagStylePictureAdapter = QuickAddToBagStylePictureAdapter(productImage.toMutableList())
                binding.rvProductPicture.adapter = quickAddToBagStylePictureAdapter
                binding.rvProductPicture.addItemDecoration(PictureItemDecoration())
            }
        }
        // The price range replaces the single price only while no color is chosen (index -1). The
        // tag text and icon are then hidden.
        val salePriceRanger: String? = mPresenter.getmProductDetailBean()?.salePriceRange
        if (!salePriceRanger.isNullOrEmpty() && selectedColorStyleIndex == -1) {
            binding.tvHeaderPrice.text = salePriceRanger
            binding.tvProductTag.visibility = View.GONE
            binding.ivLightning.visibility = View.GONE
        } else {
            binding.tvHeaderPrice.text = salePrice
            if (TextUtils.isEmpty(leftUpTag)) {
                binding.tvProductTag.visibility = View.GONE
                binding.llProductTagContainer.visibility = View.GONE
            } else {
                binding.llProductTagContainer.visibility = View.VISIBLE
                binding.tvProductTag.visibility = View.VISIBLE
                binding.tvProductTag.text = leftUpTag
                if (!TextUtils.isEmpty(leftUpTagImgUrl)) {
                    binding.ivLightning.visibility = View.VISIBLE
                    GlideUtil.glideNormal(mActivity, ImgUrlUtil.addSuffix(leftUpTagImgUrl, Util.dip2px(10F)), binding.ivLightning)
                } else {
                    binding.ivLightning.visibility = View.GONE
                }
            }
        }
        // A non-empty original price is shown struck through, and the sale price turns from black
        // to the highlight color.
        if (TextUtils.isEmpty(originalPrice)) {
            binding.tvHeaderOriginalPrice.visibility = View.GONE
            binding.tvHeaderPrice.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        } else {
            binding.tvHeaderOriginalPrice.visibility = View.VISIBLE
            binding.tvHeaderOriginalPrice.text =
                SpannableStringUtils.getBuilder("").append(originalPrice).setStrikethrough().create()
            binding.tvHeaderPrice.setTextColor(ContextCompat.getColor(this, R.color.color_1659EB))
        }
        // Payment-plan data is preferred, and only its first entry is shown. The points line is
        // considered only when there is no payment-plan list.
        var list: List<BnplListBean?>? = null
        if (mPresenter.getmProductDetailBean() != null) {
            list = mPresenter.getmProductDetailBean()?.bnplList
        }

        // 优先展示bnplList信息
        if (!list.isNullOrEmpty()) {
            var bnplList: BnplListBean? = null
            if (mPresenter.getmProductDetailBean() != null) {
                list = mPresenter.getmProductDetailBean()?.bnplList
                if (list != null) bnplList = list[0]
            }

            if (null != bnplList) {
                refreshBnplContentView(bnplList)
            } else {
                binding.llBnplContentContainer.visibility = View.GONE
            }
        } else {
            binding.llBnplContentContainer.visibility = View.GONE

            // 如果bnplList为空，展示productPointList信息
            if (mPresenter.getmProductDetailBean() != null && Util.notEmpty(
                    mPresenter.getmProductDetailBean()?.productPointList)) {
                var productPointBean: ProductPointListBean? = null
                if (mPresenter.getmProductDetailBean() != null) {
                    val tempList = mPresenter.getmProductDetailBean()?.productPointList
                    if (tempList != null) {
                        productPointBean = tempList[0]
                    }
                }
                // The points row stays hidden when the first entry has no description. When that
                // entry has a URL, tapping the row opens it in the web view.
                if (TextUtils.isEmpty(productPointBean?.productPointDetailDescription)) {
                    binding.llProductPointContainer.visibility = View.GONE
                } else {
                    binding.llProductPointContainer.visibility = View.VISIBLE
                    binding.tvProductPoint.text = productPointBean?.productPointDetailDescription

                    // 添加跳转
                    if (!TextUtils.isEmpty(productPointBean?.productPointDetailUrl)) {
                        binding.llProductPointContainer.setOnClickListener { v: View? ->
                            ActivityJumpUtil.jumpWebViewActivity(productPointBean?.productPointDetailUrl)
                        }
                    }
                }
            }
        }
        binding.tvHeaderProductName.text = productName.uppercase(Locale.ROOT)
        // 2.显示标签
        if (Util.notEmpty(tagsList)) {
            binding.rvTagList.visibility = View.VISIBLE
            binding.rvTagList.adapter = AdapterUtils.getTagListAdapter(tagsList, mActivity)
        } else {
            binding.rvTagList.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(productStyleColor)) {
            colorName = productStyleColor
        }
        if (TextUtils.isEmpty(printDesc)) {
            binding.tvProductColorPrintDesc.visibility = View.GONE
        } else {
            binding.tvProductColorPrintDesc.text = printDesc
            binding.tvProductColorPrintDesc.visibility = View.VISIBLE
        }
        // The color adapter is created once and later only told to redraw. The cast requires
        // productStyleBeanList to be an ArrayList at runtime. The posted redraw runs once the list
        // has been laid out.
        if (Util.notEmpty(productStyleBeanList)) {
            colorStyleIndex = selectedColorStyleIndex
            if (binding.rvProductColorStyle.adapter != null) {
                binding.rvProductColorStyle.adapter!!.notifyDataSetChanged()
            } else {
                binding.rvProductColorStyle.adapter = getColorStyleAdapter(productStyleBeanList as ArrayList<ProductDetailBean.ProductStyleBean>)
                binding.rvProductColorStyle.post { binding.rvProductColorStyle.adapter?.notifyDataSetChanged() }
            }
            // The color row shows for more than one style, or for a single style whose first sku
            // is a One Size or F size. Otherwise it is hidden.
            if (productStyleBeanList.size > 1) {
                binding.llColorContainer.visibility = View.VISIBLE
            } else {
                val skuList: MutableList<ProductDetailBean.ProductStyleBean.SkuInfoBean?>?= productStyleBeanList[0].skuInfo
                if (skuList?.get(0) != null && !TextUtils.isEmpty(skuList[0]?.skuStyleName) && (skuList[0]?.skuStyleName?.contains("One Size") == true || skuList[0]?.skuStyleName?.contains("F") == true)) {
                    binding.llColorContainer.visibility = View.VISIBLE
                } else {
                    binding.llColorContainer.visibility = View.GONE
                }
            }
        }

        // 只有一个[One Size]/[F]尺码时默认选中
        if (skuList.size == 1 && !TextUtils.isEmpty(skuList[0].skuStyleName) && (skuList[0].skuStyleName.contains(
                "One Size") || skuList[0].skuStyleName.contains("F"))) {
            skuIndex = 0
        } else {
            if (skuIndex == -1) {
                skuIndex = currentSkuIndex
            }
        }
        updateColorAndSizeTitleFromStyleSize()
        //3.显示尺寸
        if (mPresenter.getmProductDetailBean() != null && 1 == mPresenter.getmProductDetailBean()!!.sizeType) {
            binding.llProductSizeContainer.visibility = View.VISIBLE
            binding.rlHotCountrySizeContainer.visibility = View.GONE
            binding.rvProductSize.adapter = getSizeAdapter(skuList)
            if (Util.notEmpty(keyValueBeans)) {
                binding.rvSkuSizeList.visibility = View.GONE
                binding.rvSkuSizeList.adapter = AdapterUtils.getSkuSizeAdapter(keyValueBeans)
            } else {
                binding.rvSkuSizeList.visibility = View.GONE
            }

            // 对于直接显示size的，默认隐藏推荐size组件
            binding.layoutFitSize.clMeasureContainer.visibility = View.GONE
            binding.clSizeHelpContainer.visibility = View.GONE
        } else {
            // The size system is resolved in this order: the session choice, then the saved
            // choice, then the manual country code. Example: saved "" and country system US give
            // US, but a session choice of EU wins.
            var countrySize = MMKVSettingHelper.getInstance().userSelectCountrySize
            if (TextUtils.equals(countrySize, "")) {
                countrySize = mPresenter.getCountrySizeOfCountryCode(
                    MMKVSettingHelper.getInstance().manualCountryCode)
            }
            if (!TextUtils.equals(userSelectCountrySize, "")) {
                countrySize = userSelectCountrySize
            }
            userSelectCountrySize = countrySize
            reRefreshSizeTabView(binding.llHotCountrySize, "Cider" == userSelectCountrySize)

            // An empty sku list leaves the size area's visibility as it was.
            if (Util.notEmpty(skuList)) {
                // 只有一个[One Size]/[F]尺码且oneSizeFlag为false时，隐藏尺码帮助和推荐size组件
                if (skuList.size == 1 && !TextUtils.isEmpty(skuList[0].skuStyleName) && (skuList[0].skuStyleName.contains(
                        "One Size") || skuList[0].skuStyleName.contains("F"))
                    && mPresenter.getmProductDetailBean() != null && !mPresenter.getmProductDetailBean()!!.oneSizeFlag
                ) {
                    binding.llProductSizeContainer.visibility = View.VISIBLE
                    binding.clSizeHelpContainer.visibility = View.GONE
                    binding.layoutFitSize.clMeasureContainer.visibility = View.GONE
                } else {
                    binding.llProductSizeContainer.visibility = View.VISIBLE
                    binding.rvProductSize.adapter = getSizeAdapter(skuList)
                    // The same-style exposure is checked right away, since the chips may already
                    // be visible without any scroll.
                    reportSameStyleViewVisible()
                    if (Util.notEmpty(keyValueBeans)) {
                        binding.rvSkuSizeList.visibility = View.VISIBLE
                        binding.rvSkuSizeList.adapter = AdapterUtils.getSkuSizeAdapter(addTitleToList(keyValueBeans))
                    } else {
                        binding.rvSkuSizeList.visibility = View.GONE
                    }
                    if (TextUtils.isEmpty(sizingHelpUrl)) {
                        binding.clSizeHelpContainer.visibility = View.GONE
                    } else {
                        binding.clSizeHelpContainer.visibility = View.VISIBLE
                        // The sizing help page gets the saved or country-derived size system as
                        // areaCode (an empty value becomes Cider) and the saved size unit.
                        binding.clSizeHelpContainer.setOnClickListener {
                            var country = MMKVSettingHelper.getInstance().userSelectCountrySize
                            if (TextUtils.equals(country, "")) {
                                country = mPresenter.getCountrySizeOfCountryCode(
                                    MMKVSettingHelper.getInstance().manualCountryCode)
                            }
                            var url = UrlUtils.addParam(sizingHelpUrl, "areaCode", if (country == "") "Cider" else country)
                            url = UrlUtils.addParam(url, "sizeUnit", MMKVSettingHelper.getInstance().userSelectSizeUnit)
                            ActivityJumpUtil.jumpWebViewActivity(url)
                            if (!TextUtils.isEmpty(pageSource)) {
                                ReportPointManager.getInstance().reportSizingHelpClick(pageSource)
                            } else {
                                ReportPointManager.getInstance().reportSizingHelpClick("quick_add_cart")
                            }
                        }
                    }
                }
            }
            // The notices under the sizes stay hidden until setDialogSizeDetail decides what to
            // show.
            binding.llInfoBelowSize.visibility = View.GONE
        }
        // Sent even when skuIndex is still -1, so the presenter always has the sheet's current
        // choice.
        mPresenter.updateSkuId(skuIndex)
        binding.tvSizingHelpPlus.text = sizingHelpContent.orEmpty().uppercase(Locale.ROOT)
        showSeeDetail()
        binding.btnSubmit.text = btnString
    }

    /**
     * Returns a new list with a header row first: the translated product-size label plus a colon,
     * with an empty value. The input list is not changed.
     */
    private fun addTitleToList(tempList: List<KeyValueBean>): List<KeyValueBean> {
        val dataList: MutableList<KeyValueBean> = ArrayList<KeyValueBean>()
        val tempBean = KeyValueBean()
        tempBean.setKey(
            TranslationManager.getInstance().getTranslationByKey("detail.sizingChart.productSize", R.string.str_product_size) + ":")
        tempBean.setValue("")
        dataList.add(tempBean)
        dataList.addAll(tempList)
        return dataList
    }

    /**
     * Takes one BNPL logo into bitmapMap; once every logo of detail.logoList is in, the row text is
     * rebuilt with the logos in list order and the question mark after them.
     */
    inner class BnplLogoTarget(
        private val bitmapMap: MutableMap<String, Bitmap>,
        private val logoUrl: String,
        private val detail: BnplListBean,
        private val markBitmap: Bitmap?,
        private val content: String,
        private val activity: QuickAddToBagActivity
    ) : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
        /**
         * Adds the loaded logo to the map. When the map holds as many entries as the list has
         * distinct non-empty URLs, the text is rebuilt with the logos in list order, a repeated
         * URL appended each time it occurs, and the question mark after them. Example: URLs a, b,
         * a give 2 distinct, so the rebuild starts once a and b are both in.
         */
        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            bitmapMap[logoUrl] = resource
            if (bitmapMap.size == detail.logoList.filter { !TextUtils.isEmpty(it) }.distinct().size) {
                var builder = SpannableStringUtils.getBuilder(content)
                for (url in detail.logoList) {
                    val bitmap = bitmapMap[url]
                    if (bitmap != null) builder = builder.setSpace().appendBitmap(activity, bitmap)
                }
                if (markBitmap != null) builder.setSpace().appendBitmap(activity, markBitmap)
                binding.tvBnplContent.text = builder.create()
            }
        }

        override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
    }

    /**
     * Draws the payment-plan line in two passes. First a 24x16dp light placeholder is put in for
     * each non-empty logo URL and the question mark is added, so the line has its final shape at
     * once. Then Glide loads the real logos, and BnplLogoTarget rebuilds the text once all of them
     * have arrived. Empty content hides the row.
     */
    private fun refreshBnplContentView(detail: BnplListBean) {
        if (TextUtils.isEmpty(detail.content)) {
            binding.llBnplContentContainer.visibility = View.GONE
        } else {
            val logoWidth = Util.dip2px(24F)
            val logoHeight = Util.dip2px(16F)
            val markWidth = Util.dip2px(12F)
            val markHeight = Util.dip2px(12F)
            val content = detail.content
            var builder = SpannableStringUtils.getBuilder(content)
            if (detail.logoList != null && detail.logoList.isNotEmpty()) {
                for (i in detail.logoList.indices) {
                    val logoUrl = detail.logoList[i]
                    if (!TextUtils.isEmpty(logoUrl)) {
                        val drawable = Bitmap.createBitmap(logoWidth, logoHeight, Bitmap.Config.ARGB_8888)
                        drawable.eraseColor(Color.parseColor("#FAFAFA"))
                        builder = builder.setSpace().appendBitmap(mActivity, drawable)
                    }
                }
            }

            // 添加问号图标及其点击事件
            var markBitmap: Bitmap? = null
            // The question mark and the tap-to-learn-more action appear only when learnMoreUrl is
            // set. The same bitmap is passed on so the rebuilt text keeps it.
            if (!TextUtils.isEmpty(detail.learnMoreUrl)) {
                markBitmap = ImageUtils.scale(BitmapFactory.decodeResource(resources, R.mipmap.icon_pdp_mark), markWidth,
                    markHeight)
                builder.setSpace().appendBitmap(mActivity, markBitmap)
                binding.llBnplContentContainer.setOnClickListener {
                    ActivityJumpUtil.jumpWebViewActivity(
                        detail.learnMoreUrl)
                }
            }
            binding.tvBnplContent.text = builder.create()

            // 添加图标logo
            if (detail.logoList != null && detail.logoList.isNotEmpty()) {
                // The one map is shared by every target of this call, so the targets can tell when
                // the last logo has arrived.
                val bitmapMap: MutableMap<String, Bitmap> = HashMap()
                for (i in detail.logoList.indices) {
                    val logoUrl = detail.logoList[i]
                    if (!TextUtils.isEmpty(logoUrl)) {
                        Glide.with(mActivity as FragmentActivity).asBitmap()
                            .load(ImgUrlUtil.addImageSuffixWidthHeight(logoWidth, logoHeight, logoUrl)).into(
                                BnplLogoTarget(bitmapMap, logoUrl, detail, markBitmap, content, this))
                    }
                }
            }
            binding.llBnplContentContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the presenter to close the sheet after its work is done. It posts
     * AddToBagResult(true), unlike the user's close paths.
     */
    override fun setDialogCloseAction() {
        EventBus.getDefault().post(AddToBagResult(true))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Dialog type 2 gives the buy-together label and 3 the update label. Type 1 and any other
     * value give the add-to-bag label.
     */
    private val btnString: String
        get() {
            when (mPresenter.getDialogType()) {
                1 -> return TranslationManager.getInstance()
                    .getTranslationByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_bag)

                2 -> return TranslationManager.getInstance()
                    .getTranslationByKey("product.detail.buyTogetherSubmit", R.string.submit_to_bag)

                3 -> return TranslationManager.getInstance()
                    .getTranslationByKey("detail.content.updateToBag", R.string.update_to_bag)

                else -> return TranslationManager.getInstance()
                    .getTranslationByKey("shoppingBag.addItemsPage.addToBag", R.string.add_to_bag)
            }
        }

    /**
     * Dialog sources 2 and 3 show the see-details link and 4 and 5 hide it. Any other value leaves
     * the link as the layout declares it.
     */
    private fun showSeeDetail() {
        when (mPresenter.getDialogFrom()) {
            2, 3 -> {
                binding.rlSeeDetailContainer.visibility = View.VISIBLE
            }

            4, 5 -> {
                binding.rlSeeDetailContainer.visibility = View.GONE
            }
        }
    }

    @JvmField
    var defaultSelect: Boolean = true//默认选中
    /**
     * Swaps the submit button for the sold-out row, or back. The sold-out path first records the
     * current sku id in CiderGlobalManager.pdpRestockSkuId.
     */
    override fun setDialogSoldOut(isSoldOut: Boolean) {
        if (isSoldOut) {
            CiderGlobalManager.getInstance().pdpRestockSkuId = mPresenter.getSkuId()
            val isGranted = NotificationsUtils.isNotificationEnabled(this as Context)
            binding.llReplenishment.visibility = View.VISIBLE
            binding.btnSubmit.visibility = View.GONE
            binding.btnNotifyMe.text = TranslationManager.getInstance().getTranslationByKey("static.common.notifyMe",
                R.string.restock_dialog_title).uppercase(Locale.ROOT)
            // With the gate on, notify-me is hidden and find-similar becomes a white outlined
            // button. Its exposure is reported once per SkuInfoBean through hasFindSimilarView.
            // With the gate off, find-similar is filled black and notify-me is shown.
            if (CiderABManagerKt.getInstance().getFeatureGate("size_subscription_integrate")) {
                binding.llNotifyMe.visibility = View.GONE
                var type: String? = ""
                val skuInfoBean = mPresenter.getCurrentSkuInfoBean()
                if(skuInfoBean != null){
                    type = if (skuInfoBean.itemType == 2) { // Combination
                        skuInfoBean.combinationTitle
                    } else if (skuInfoBean.itemType == 1) { // Single Item
                        skuInfoBean.skuStyleName
                    } else {""}

                    if(!skuInfoBean.hasFindSimilarView){
                        skuInfoBean.hasFindSimilarView = true
                        ReportPointManager.getInstance().findSimilarBtnView(type, "quick_add_cart")
                    }
                }

                // 按钮样式
                binding.btnFindSimilar.setBackgroundResource(R.drawable.bg_shape_btn_white_solid_black_border)
                binding.btnFindSimilar.setTextColor(ContextCompat.getColor(this, R.color.black))

            } else {
                binding.btnFindSimilar.setBackgroundResource(R.drawable.bg_rect_shape_black_border_radius_22)
                binding.btnFindSimilar.setTextColor(ContextCompat.getColor(this, R.color.white))
                binding.llNotifyMe.visibility = View.VISIBLE
            }
            binding.btnFindSimilar.text = TranslationManager.getInstance().getTranslationByKey("detail.content.similar",
                R.string.wishlist_find_similar).uppercase(Locale.ROOT)
            // The sold-out state is reported with whether notifications are allowed right now.
            ReportPointManager.getInstance().skuUnavailableSkuBtnClick(isGranted)
        } else {
            binding.llReplenishment.visibility = View.GONE
            binding.btnSubmit.visibility = View.VISIBLE
            // Leaving the sold-out state restores the submit label for the current dialog type.
            binding.btnSubmit.text = btnString
        }
    }

    /**
     * To check if the user has been registered and logged in successfully at the registration success pop-up window.If the user has been logged in But still on this page, we are resumed for a notification if it's enabled
     */
    override fun onResume() {
        super.onResume()
        // 如果是从打开推送通知的弹窗，选择了前往登录/注册唤起的登录弹框，注册登录成功的时候需要重新判断是否需要弹出设置是否接受推送的弹框
        if (isFromOpenPushAndLoginDialog) {
            if (firstOpenPushNextToLogin) {
                firstOpenPushNextToLogin = false
                ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance())
                return
            }
            // Reports the push opt-in at most once per dialog return, and only if notifications
            // are now enabled.
            if (doesPushOpenFromOpenPushDialog) {
                doesPushOpenFromOpenPushDialog = false
                if (NotificationsUtils.isNotificationEnabled(this as Context)) {
                    ReportPointManager.getInstance().pushOpen(2, "replenishment")
                }
            }
            // 注册成功弹窗标记存在时，清除标记后不再继续
            if (!TextUtils.isEmpty(HttpConfig.getInstance().getUserInfoBean().registerSuccessPopUp)) {
                HttpConfig.getInstance().getUserInfoBean()
                    .registerSuccessPopUp = ""
                isFromOpenPushAndLoginDialog = false
                return
            }
            isFromOpenPushAndLoginDialog = false
            // Opens the restock screen when notifications are enabled, or when the user is logged
            // in through the main method and has a phone number or an email on record.
            if (NotificationsUtils.isNotificationEnabled(
                    this as Context) || (HttpConfig.getInstance().isLogin() && MMKVSettingHelper.getInstance()
                        .isLastLoginMainMethod() && (!TextUtils.isEmpty(
                        HttpConfig.getInstance().getUserInfoBean()
                            .phoneNumber) || !TextUtils.isEmpty(HttpConfig.getInstance().getUserInfoBean().email)))) {
                goToNotifyReplenishmentDialogActivity()
            }

            // 从弹窗发起过登录
            if (CiderGlobalManager.getInstance().isLoginAtOpenPushAndLoginDialog) {
                CiderGlobalManager.getInstance().isLoginAtOpenPushAndLoginDialog =
                    false
                // 登录成功
                if (HttpConfig.getInstance().isLogin()) {
                    ReportPointManager.getInstance().skuUnavailableSignUpResult("atgn")
                }
            }
        }
        // 弹窗选择size
        if (subscribeBottomDialog != null && subscribeBottomDialog!!.isShowing && NotificationsUtils.isNotificationEnabled(
                mActivity as Context)) {
            subscribeBottomDialog?.enableNotificationPush()
        }
        if (subscribeBottomDialogV2 != null && subscribeBottomDialogV2!!.isShowing && NotificationsUtils.isNotificationEnabled(
                mActivity as Context)) {
            subscribeBottomDialogV2?.enableNotificationPush()
        }
        // Requested on every resume, so the block reflects measurements added on the web page or a
        // login that just happened.
        mPresenter.getProductRecommendSize(productId, productName)
    }

    /**
     * Fills the notices under the size chips for the current sku. It merges the spu tags with the
     * sku tags, shows at most one of the fast-ship, preorder or sold-out messages in that priority
     * order, then shows the sku's measurement list. With nothing to show at all, the section is
     * hidden and the method returns early.
     */
    override fun setDialogSizeDetail(
        soldOutStr: String,
        preOrderInfoTitle: String,
        preOrderInfoDetail: String,
        preOrderTime: String
    ) {
        // 1.标签 spu和sku都显示，当sku为空的时候只显示spu
        val finalTagList: MutableList<TagBean> = ArrayList<TagBean>()
        // Spu tags come first and sku tags after them. With no current sku, only the spu tags are
        // shown.
        if (Util.notEmpty(mPresenter.getSpuTagList())) {
            finalTagList.addAll(mPresenter.getSpuTagList())
        }
        val skuTagList: MutableList<TagBean> = ArrayList<TagBean>()
        if (mPresenter.getCurrentSkuInfoBean() != null) {
            if (mPresenter.getCurrentSkuInfoBean() != null && mPresenter.getCurrentSkuInfoBean()!!.tagsList != null) {
                skuTagList.addAll(mPresenter.getCurrentSkuInfoBean()!!.tagsList)
            }
        }
        if (Util.notEmpty(skuTagList)) {
            finalTagList.addAll(skuTagList)
        }
        if (Util.notEmpty(finalTagList)) {
            binding.rvTagList.visibility = View.VISIBLE
            binding.rvTagList.adapter = AdapterUtils.getTagListAdapter(finalTagList, mActivity)
        } else {
            binding.rvTagList.visibility = View.GONE
        }
        //2.部分尺码才有的尺寸
        val skuSizeList: MutableList<KeyValueBean> = ArrayList()
        skuSizeList.addAll(mPresenter.getSkuSizeList())
        //3.当前sku缺货文字
        //4.预售提示语
        val currentSkuShipContent: String? = mPresenter.getCurrSkuFlashShipContent()
        // Returns early only when all four texts are empty, there are no sku measurements and
        // there is no fast-ship text.
        if ((TextUtils.isEmpty(soldOutStr)) && (TextUtils.isEmpty(preOrderInfoTitle)) && (TextUtils.isEmpty(
                preOrderInfoDetail)) && (TextUtils.isEmpty(preOrderTime))) {
            if (!Util.notEmpty(skuSizeList)) {
                if (TextUtils.isEmpty(currentSkuShipContent)) {
                    binding.llInfoBelowSize.visibility = View.GONE
                    return
                }
            }
        }

        binding.llInfoBelowSize.visibility = View.VISIBLE
        // Fast ship wins over the preorder and sold-out messages. Its exposure is reported every
        // time this runs with fast-ship text.
        if (!TextUtils.isEmpty(currentSkuShipContent)) {
            binding.rlShippingAvailableContainer.visibility = View.VISIBLE
            binding.rlPreOrderInfoContainer.visibility = View.GONE
            binding.rlRestockAlertContainer.visibility = View.GONE
            binding.tvShippingAvailable.text = currentSkuShipContent

            // 曝光
            ReportPointManager.getInstance().reportFastShipAvailableView("PDP")
            // 添加点击事件
            binding.tvShippingAvailable.setOnClickListener {
                if (mPresenter.getCurrentSkuInfoBean()?.fastShipPopup.isNullOrEmpty()) return@setOnClickListener

                ReportPointManager.getInstance().reportFastShipAvailableClick("PDP")

                CiderDialogManager.getInstance().showBlackPopWindowFromView(
                    binding.ivFastShipHelp,
                    "",
                    mPresenter.getCurrentSkuInfoBean()?.fastShipPopup,
                    Util.dip2px(200F),
                    2
                )
            }

            binding.ivFastShipHelp.setOnClickListener {
                if (mPresenter.getCurrentSkuInfoBean()?.fastShipPopup.isNullOrEmpty()) return@setOnClickListener

                ReportPointManager.getInstance().reportFastShipAvailableClick("PDP")

                CiderDialogManager.getInstance().showBlackPopWindowFromView(
                    binding.ivFastShipHelp,
                    "",
                    mPresenter.getCurrentSkuInfoBean()?.fastShipPopup,
                    Util.dip2px(200F),
                    2
                )
            }
        } else {
            binding.rlShippingAvailableContainer.visibility = View.GONE
            binding.rlPreOrderInfoContainer.visibility = View.GONE
            binding.rlRestockAlertContainer.visibility = View.GONE

            if (!((TextUtils.isEmpty(soldOutStr)) && (TextUtils.isEmpty(preOrderInfoTitle)) && (TextUtils.isEmpty(preOrderInfoDetail)) && (TextUtils.isEmpty(preOrderTime)))) {
                binding.rlPreOrderInfoContainer.visibility = View.VISIBLE
                // An empty soldOutStr with any preorder text present means a preorder. The notice
                // gets a yellow background, the preorder time is appended after a space, and the
                // help icon shows the presenter's preorder tip.
                if (TextUtils.isEmpty(soldOutStr)) {
                    binding.ivPreOrderInfo.visibility = View.VISIBLE
                    binding.ivPreorderHelp.visibility = View.VISIBLE

                    binding.rlPreOrderInfoContainer.background =
                        AppCompatResources.getDrawable(mActivity, R.drawable.bg_fff9d7_corner_4)
                    val spanBuilderTemp = SpannableStringUtils.getBuilder("").append(preOrderInfoTitle).append(preOrderInfoDetail).setSpace().append(preOrderTime).setBold()
                    binding.tvTipsInfoDetail.text = spanBuilderTemp.create()
                    binding.tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))

                    binding.ivPreorderHelp.setOnClickListener {
                        if (!TextUtils.isEmpty(pageSource)) {
                            ReportPointManager.getInstance().reportProductDetailPreorderTipsClickEvent(pageSource)
                        } else {
                            ReportPointManager.getInstance().reportProductDetailPreorderTipsClickEvent("quick_add_cart")
                        }
                        CiderDialogManager.getInstance()
                            .showBlackPopWindowFromView(binding.ivPreorderHelp, "", mPresenter.getPreOrderTipStr(), Util.dip2px(240F), 2)
                    }
                } else {
                    // A sold-out sku shows the plain out-of-stock text with the gate off. With the
                    // gate on, the restock alert row replaces it.
                    if (!CiderABManagerKt.getInstance().getFeatureGate("size_subscription_integrate")){
                        binding.ivPreOrderInfo.visibility = View.GONE
                        binding.ivPreorderHelp.visibility = View.GONE
                        binding.tvTipsInfoDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack))
                        binding.tvTipsInfoDetail.text = soldOutStr
                        binding.rlPreOrderInfoContainer.background = resources.getDrawable(R.drawable.bg_fafafa_corner_4)
                    } else {
                        binding.rlPreOrderInfoContainer.visibility = View.GONE
                        showRestockAlert()
                    }
                }
            }
        }
        // The measurement list, when present, is shown with a product-size header row on top.
        if (Util.notEmpty(skuSizeList)) {
            binding.rvSkuSizeList.visibility = View.VISIBLE
            binding.rvSkuSizeList.adapter = AdapterUtils.getSkuSizeAdapter(addTitleToList(skuSizeList))
        } else {
            binding.rvSkuSizeList.visibility = View.GONE
        }
    }

    /**
     * Shows the restock alert with an underlined notify-me label. Both its view and its click are
     * reported once per SkuInfoBean through its flags, labelled with the combination title or the
     * sku style name. A tap opens the V2 subscription sheet every time.
     */
    private fun showRestockAlert() {
        binding.rlRestockAlertContainer.visibility = View.VISIBLE
        binding.tvRestockAlert.text = TranslationManager.getInstance().getTranslationByKey("moresizes.restock.alert", R.string.restock_alert)

        var builder: SpannableStrUtil.Builder = SpannableStrUtil.getBuilder("")
        builder.append(TranslationManager.getInstance().getTranslationByKey("moresizes.enterinfo.title", R.string.notify_me))
        builder.setUnderline().execute()
        binding.tvRestockAlertNotifyMe.text = builder.create()

        var type: String? = ""
        val skuInfoBean = mPresenter.getCurrentSkuInfoBean()
        if(skuInfoBean != null){
            type = if (skuInfoBean.itemType == 2) { // Combination
                skuInfoBean.combinationTitle
            } else if (skuInfoBean.itemType == 1) { // Single Item
                skuInfoBean.skuStyleName
            } else {""}
        }

        // 添加跳转事件
        binding.rlRestockAlertContainer.setOnClickListener {
            showSubScribeDialogV2()
            if (skuInfoBean != null && !skuInfoBean.hasRestockAlertClick) {
                skuInfoBean.hasRestockAlertClick = true
                ReportPointManager.getInstance().restockAlertClick(type, "quick_add_cart")
            }
        }

        // 添加曝光
        if (skuInfoBean != null && !skuInfoBean.hasRestockAlertView) {
            skuInfoBean.hasRestockAlertView = true
            ReportPointManager.getInstance().restockAlertView(type, "quick_add_cart")
        }
    }

    /**
     * Applies a size system picked in a dialog. It is ignored before the product loads and for
     * sizeType 1 products, which have no switch. Otherwise it saves the system, rebuilds the
     * switch and redraws the chips.
     */
    override fun refreshDialogUserSelectSize(tabSizeBean : TabSizeBean, index: Int) {
        if (mPresenter.getmProductDetailBean() == null) {
            return
        }
        if (!(mPresenter.getmProductDetailBean() != null && 1 == mPresenter.getmProductDetailBean()!!.sizeType)) {
            userSelectCountrySize = tabSizeBean.content
            MMKVSettingHelper.getInstance().userSelectCountrySize = userSelectCountrySize
            reRefreshSizeTabView(
                binding.llHotCountrySize,
                "Cider" == userSelectCountrySize
            )
            val adapter = binding.rvProductSize!!.adapter
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Hides the loading indicator that onCreate showed.
     */
    override fun dismissLoading() {
        hideLoading()
    }

    /**
     * The measurement action wrapped for the global runnable queue.
     * unLoginAddMeasurementClickAction queues fitSizeAction before sending a guest to login.
     */
    var fitSizeWeakRunnable: CiderWeakRunnable = CiderWeakRunnable { loginAddMeasurementClickAction() }
    var fitSizeAction: CiderRunnable = CiderRunnable(fitSizeWeakRunnable)
    private var firstOpenPushNextToLogin = false
    /**
     * Builds the measurement page URL from the app config value K_RECOMMEND_SIZE_URL and opens it.
     * An empty config stops here silently. The from, pid, areaCode and sizeUnit parameters are
     * added, and an empty size system is sent as Cider.
     */
    private fun loginAddMeasurementClickAction() {
        var colorSize = AppConfigPresenter.getAppConfigValue("K_RECOMMEND_SIZE_URL")
        if (TextUtils.isEmpty(colorSize)) {
            return
        }
        colorSize = UrlUtils.addParam(colorSize, "from", "productDetail")

        var areaCode = MMKVSettingHelper.getInstance().userSelectCountrySize
        if (TextUtils.equals(areaCode, "")) {
            areaCode = mPresenter.getCountrySizeOfCountryCode(MMKVSettingHelper.getInstance().manualCountryCode)
        }
        val right = if (areaCode == "") "Cider" else areaCode
        // The resolved system is also stored in the areaCode field before it is added to the URL.
        this.areaCode = right
        colorSize = UrlUtils.addParam(colorSize, "pid", "" + productId)
        colorSize = UrlUtils.addParam(colorSize, "areaCode", this.areaCode)
        colorSize = UrlUtils.addParam(colorSize, "sizeUnit", MMKVSettingHelper.getInstance().userSelectSizeUnit)
        ActivityJumpUtil.jumpWebViewActivity(colorSize)
    }

    /**
     * Reports a guest click, empties the global runnable queue so fitSizeAction is its only entry
     * at that moment, then opens login.
     */
    private fun unLoginAddMeasurementClickAction() {

        ReportPointManager.getInstance().reportMyFitSizeClick("quick_add_cart","guest")

        CiderGlobalManager.getInstance().runnableBlockingQueue.clear()
        CiderGlobalManager.getInstance().runnableBlockingQueue.add(fitSizeAction)
        ActivityJumpUtil.jumpLoginActivity(mActivity)
    }

    /**
     * Last size system sent to the measurement page. It starts as Cider until
     * loginAddMeasurementClickAction runs.
     */
    private var areaCode: String = "Cider"
}

/** Tag chips: 4dp above and 8dp on the leading side (the right edge in RTL). */
private class TagItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so every side not set below stays at 0.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = Util.dip2px(4f)
        if (cider.lib.utils.RTLUtil.isRTL()) outRect.right = Util.dip2px(8f) else outRect.left = Util.dip2px(8f)
    }
}

/** Sku size chips: 12dp above and on the leading side. */
private class SkuSizeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so the bottom and trailing sides stay 0.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = Util.dip2px(12f)
        if (cider.lib.utils.RTLUtil.isRTL()) outRect.right = Util.dip2px(12f) else outRect.left = Util.dip2px(12f)
    }
}

/** Size chips: 8dp above and on the leading side. */
private class ProductSizeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, leaving the bottom and trailing sides at 0.
        super.getItemOffsets(outRect, view, parent, state)
        if (cider.lib.utils.RTLUtil.isRTL()) outRect.right = Util.dip2px(8f) else outRect.left = Util.dip2px(8f)
        outRect.top = Util.dip2px(8f)
    }
}

/** Color chips: 4dp on the trailing side and 12dp above. */
private class ColorStyleItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, leaving the bottom and leading sides at 0.
        super.getItemOffsets(outRect, view, parent, state)
        if (cider.lib.utils.RTLUtil.isRTL()) outRect.left = Util.dip2px(4f) else outRect.right = Util.dip2px(4f)
        outRect.top = Util.dip2px(12f)
    }
}

/** Pictures of the horizontal style strip: 4dp on the trailing side. */
private class PictureItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so the top, the bottom and the leading side stay 0 in this
        // horizontal strip.
        super.getItemOffsets(outRect, view, parent, state)
        if (cider.lib.utils.RTLUtil.isRTL()) outRect.left = Util.dip2px(4f) else outRect.right = Util.dip2px(4f)
    }
}
