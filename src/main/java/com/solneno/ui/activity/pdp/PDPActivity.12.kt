package com.solneno.ui.activity.pdp

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.pdp.bundle.PdpBundleAdapter
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.PdpMoodProductBean
import com.solneno.ui.bean.kt.TagBeanV2
import action.ActionWrapper
import router.RouterManager
import app.util.ColorParser
import app.util.SafeValues
import app.util.ImageLoader2.loadImage
import app.util2.AppUtils
import app.util2.SpannableFactory
import app.util2.UrlUtils
import java.util.Locale

/**
 * Product detail page.
 */
@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    @JvmField @Autowired(name = "has_video")
    @JvmField
    var hasVideo: Boolean = false

    @JvmField @Autowired(name = "needNewComer")
    @JvmField
    var needNewComer: Boolean = false


    @JvmField @Autowired(name = "is_from_product_list")
    @JvmField
    var isFromProductList: Boolean = false

    private var moodAdapter: PdpMoodAdapterV2? = null

    private var subscribeDialog: SubscribeBottomDialog? = null
    private lateinit var header: AcPdpHeaderBinding
    private var itemCount: Int = 0
    private var hasLoaded: Boolean = false
    private var imageSize: Int = 0

    private var hasLoaded2: Boolean = false
    private var combinationAdapter: ProductCombinationAdapter? = null
    private var bundleAdapter: PdpBundleAdapter? = null

    @JvmField @Autowired(name = "styleId")
    @JvmField
    var styleId: Long = 0L

    @JvmField @Autowired(name = "pid")
    @JvmField
    var pid: Long = 0L

    @JvmField @Autowired(name = "listTitle")
    @JvmField
    var listTitle: String? = null

    @JvmField @Autowired(name = "moduleId")
    @JvmField
    var moduleId: Int = 0

    @JvmField @Autowired(name = "index")
    @JvmField
    var index: Int = 0

    @JvmField @Autowired(name = "operation_info_key")
    @JvmField
    var operationInfo: OperationInfo? = null

    @JvmField @Autowired(name = "push_back_to_main")
    @JvmField
    var pushBackToMain: Boolean = false


    // 跳转来源统计字段
    @JvmField @Autowired(name = "utmSource")
    @JvmField
    var utmSource: String = ""

    val videoViewManager = VideoViewManager()
    private var columnCount: Int = 3

    val booleanFlags = HashMap<String, Boolean>()

    private var selectedSizeText: String = ""
    private var selectedSkuIndex: Int = -1

    private var bundleHandler: ActionWrapper? = null

    lateinit var countryCode: String

    private var actionWrapper: ActionWrapper? = null

    fun initData() {
        loadProductData()
        FeatureFlagManager.instance.refresh(FlagRefreshCallback())
        viewModel.refreshUser()

        viewModel.recommendProduct_whats_in_it(pid, pageSize = 3)

        viewModel.getPDPSizeGuideTextList()

        viewModel.refreshCart()
        itemCount = 0
        viewModel.initRecommendStuff()
        viewModel.loadPdpExtras()
    }

    /**
     * Refresh the size and shipping info section of the header.
     */
    fun refreshHeader() {
        // SKC mode leaves the whole header section untouched, including any visibility set by an
        // earlier call.
        if (viewModel.isSkcMode()) {
            return
        }
        val sizeChartTitle: String = viewModel.sizeChartTitle
        val skuInfo = viewModel.getSkuStatus()
        val reportInterestUrl: String? = viewModel.reportInterestUrl
        val listSource = viewModel.getListSource()
        val keyValueList: List<KeyValueBeanV2>? = viewModel.getKeyValueList()

        val lastValue: CharSequence? = viewModel.lastValue
        // False when there is no product style or its SKU list is empty; otherwise it is whatever
        // isOneSize reports for that SKU list.
        val currentSizeBean: Boolean = viewModel.productStyle?.takeIf { AppUtils.isListNotEmpty(it.skuInfo) }?.skuInfo?.let { currentSkuInfo -> viewModel.isOneSize(currentSkuInfo) } ?: false
        // Despite the name, this is true when there is no quantity text to show.
        val hasContent1: Boolean = lastValue.isNullOrEmpty()
        // True only when SKU status, report-interest URL and list source are all empty.
        val hasContent2: Boolean = skuInfo.isNullOrEmpty() && reportInterestUrl.isNullOrEmpty() && listSource.isNullOrEmpty()

        val shippingInfo: ShippingInfoBean? = viewModel.shippingInfo
        val hasContent3: Boolean = shippingInfo?.estimatedInfo.isNullOrEmpty()

        // Hide header if all groups are empty
        if (sizeChartTitle.isEmpty() && hasContent2 && hasContent1 && hasContent3) {
            // The container is hidden only when every text group is empty and the key-value list
            // is null or empty too; a non-empty key-value list keeps the flow going even with no
            // text.
            if (keyValueList == null || keyValueList.isEmpty()) {
                header.flSizeShipping.setVisibility(View.GONE)
                return
            }
        }


        val hasSkuSize: Boolean = sizeChartTitle.isNotEmpty()
        val hasSkuStock: Boolean = !hasContent2
        val hasQuantityLeft: Boolean = !hasContent1

        // Flash ship hides the container whatever else is present. Otherwise quantity text alone
        // shows it, while size chart title or SKU status show it only for a one-size product.
        if (viewModel.hasFlashShip()) {
            header.flSizeShipping.setVisibility(View.GONE)
        }
        else if(currentSizeBean && hasSkuSize || currentSizeBean && hasSkuStock || hasQuantityLeft) {
            header.flSizeShipping.setVisibility(View.VISIBLE)

        } else {
            header.flSizeShipping.setVisibility(View.GONE)
        }

        // Quantity text takes priority: the fast-ship row replaces the size row, so both are never
        // visible together.
        if (hasQuantityLeft) {
            header.clFastShip.setVisibility(View.VISIBLE)
            header.clSizeInfo.setVisibility(View.GONE)
            header.tvFastShip.setText(lastValue)
            TrackingFacade.getInstance().trackRatingSubmit("PDP")
            val fastShipListener = View.OnClickListener { view -> showFastShipPopup(view) }
            header.tvFastShip.setOnClickListener(fastShipListener)
            header.ivFastShip.setOnClickListener(fastShipListener)
        } else {
            header.clFastShip.setVisibility(View.GONE)

            // Reset to GONE first so that a later call with no SKU status and no size title does
            // not leave an earlier size row showing.
            header.clSizeInfo.setVisibility(View.GONE)

            if (hasSkuStock) {
                header.clSizeInfo.setVisibility(View.VISIBLE)
                TrackingFacade.getInstance().trackDescriptionView(viewModel.selectedCountry)
                header.ivSizeInfoIcon.setVisibility(View.VISIBLE)
                header.ivSizeInfoArrow.setVisibility(View.VISIBLE)
                header.clSizeInfo.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.shape_bg_32_20dp_f5f5f5))
                // Segments are appended in order: SKU status, then the report-interest URL plus a
                // trailing space, then list source, which is the only segment chained with bold().
                val spb = SpannableFactory.newBuilder("")
                spb.setText(SafeValues.nonNullString(skuInfo)).apply()
                    .setText(reportInterestUrl + " ").apply()
                    .setText(SafeValues.nonNullString(listSource))
                    .bold()
                    .apply()
                ContextCompat.getColor(mActivity, R.color.tertiary_400)

                header.tvSizeInfo.setText(spb.build())
                header.tvSizeInfo.setTextColor(ContextCompat.getColor(mActivity, R.color.tertiary_400))

                header.ivSizeInfoArrow.setOnClickListener { view -> showSizePopup(view) }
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
        // Without mood info the section is hidden. Mood text, count and image below are set only
        // when present, so values from an earlier call are not cleared.
        if (pdpBean?.productInfoMoodVO == null) {
            header.clMood.setVisibility(View.GONE)
            return
        }
        header.clMood.setVisibility(View.VISIBLE)
        TrackingFacade.getInstance().trackModalView()
        val productInfoMoodVOV2 = viewModel.productDetail?.productInfoMoodVO;
        val fontColor = productInfoMoodVOV2?.fontColor;
        val productInfoDropColor = ColorParser.parseColor(fontColor);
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
        val moodClickListener = View.OnClickListener { view -> onMoodClick(productInfoMoodVOV2, view) }
        header.ivMoodArrow.setOnClickListener(moodClickListener)
        header.tvMoodItemCount.setOnClickListener(moodClickListener)

        val moodProductList = productInfoMoodVOV2?.productList
        if (!moodProductList.isNullOrEmpty()) {
            val currentAdapter = moodAdapter
            // The adapter is created once and later calls only submit a new list, so child-click
            // and item-click listeners and the item decoration are attached only once and do not
            // stack.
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
                            // A missing item or missing quick-add info makes the click do nothing.
                            val pdpMoodProductBean = adapter4.getItem(position) ?: return
                            val productId = SafeValues.longOrZero(pdpMoodProductBean.productId)
                            val skipAddItemPopViewInfo =
                                pdpMoodProductBean.skipAddItemPopViewInfo ?: return
                            val businessTracking = pdpMoodProductBean.businessTracking
                            // intOrZero turns a null flag into 0, so a missing flag also opens the
                            // quick-add page instead of adding to the bag directly.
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
                                // Arguments are positional; index here is this activity's injected
                                // field, not a list position.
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
                moodAdapter?.setOnItemClickListener(MoodItemClickListener(productInfoMoodVOV2, this))
                header.rvMoodProducts.addItemDecoration(MoodItemDecoration())
            }
        }
    }

    fun handlePromotionTags(tagList: List<TagBeanV2>) {
        if (tagList.isEmpty()) {
            return;
        }
        // This index is the tag's position in the full list, counting tags skipped below, and it
        // shadows the injected index field.
        for ((index, item) in tagList.withIndex()) {
            // Each title is tracked at most once for the lifetime of this activity; the flag is
            // written at the end of the loop body.
            if (java.lang.Boolean.TRUE.equals(booleanFlags[item.title])) {
                continue;
            }
            // Only tags whose collection ID is all digits produce a card and a tracking event.
            if (item.collectionId.isNullOrEmpty() ||
                !AppUtils.isDigitsOnly(item.collectionId)
            ) {
                continue;
            }
            // One OperationInfo is shared and overwritten for every tag, replacing whatever was
            // injected through operation_info_key; after the loop it holds the last tracked tag.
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
            // With getStyleId2() returning 123 and the tag at position 1 this gives
            // "product_detail-123;promotion_tag;1".
            operationInfo?.listSource = "product_detail" + "-" + viewModel.getStyleId2() + ";" + "promotion_tag" + ";" + (index);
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
}
