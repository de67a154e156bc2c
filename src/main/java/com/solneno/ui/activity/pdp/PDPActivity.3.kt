package com.solneno.ui.activity.pdp

import action.ActionWrapper
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.core.UserSession
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.databinding.ItemLayoutShippinginfoBinding
import com.solneno.databinding.LayoutWhitePopupTipBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.SecondaryMenus
import com.solneno.ui.bean.ShippingMenuGroupsBean
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductPointListBeanV2
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.dialog.TransInfoDialog
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.route.RouterHelper
import router.RouterManager
import app.util.SafeValues
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.ToastUtils
import app.util2.UrlUtils

@Route(path = "/product/detail")
class PDPActivity :
    BaseVMActivity<PDPVM, AcPdpBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    @JvmField @Autowired(name = "index")
    @JvmField
    var index: Int = 0

    @JvmField @Autowired(name = "listTitle")
    @JvmField
    var listTitle: String? = null

    @JvmField @Autowired(name = "listType")
    @JvmField
    var listType: Int = 0

    @JvmField @Autowired
    @JvmField
    var moduleId: Int = 0

    @JvmField @Autowired
    @JvmField
    var moduleTitle: Int = 0
    @JvmField @Autowired
    @JvmField
    var skuId: Long = 0L
    @JvmField @Autowired
    @JvmField
    var productUniqueName: String? = null
    @JvmField @Autowired
    @JvmField
    var pid: Long = 0L

    var preOrderCountry: String? = ""
    // 需要从bundle中获取
    @JvmField @Autowired
    @JvmField
    var styleId: Long = 0L

    private val bannerTexts = arrayListOf<String>()

    @JvmField @Autowired
    @JvmField
    var is_from_product_list: Boolean = false

    @JvmField @Autowired
    @JvmField
    var is_from_search_product_list: Boolean = false

    @JvmField @Autowired
    @JvmField
    var product_name: String = ""

    @JvmField @Autowired
    @JvmField
    var needNewComer: Boolean = false

    @JvmField @Autowired
    @JvmField
    var has_video: Boolean = false

    private var mediaAdapter: ProductMediaAdapter? = null

    // Header绑定
    lateinit var header: AcPdpHeaderBinding

    // 颜色尺码弹窗绑定
    lateinit var dialog: DialogProductColorSizeBinding
    private lateinit var countryCode: String

    private var pdCountryCode: String? = null

    private var imageView: ImageView? = null

    private var isProductNameExpanded = false
    private var bundleHandler: ActionWrapper? = null

    private var cartAnimating = false
    private var columnCount = 3

    @JvmField @Autowired
    @JvmField
    var testId: Int = 0

    private var hasTrackedExposure = false

    private var hasShippingInfo = false

    private var isPageVisible = false

    private var isFirstLoad = true

    private var animating = false

    private var isLoadedOnce = false

    private var isBundleShown = false

    var sizeRecommendShown = false

    /**
     * 加载商品数据
     */
    private fun loadProductData() {
        // productUniqueName wins when it has content. product_name is used when it is null or
        // empty, so an empty unique name counts as absent.
        val productName = if (productUniqueName.isNullOrEmpty()) {
            product_name
        } else {
            productUniqueName
        }

        viewModel.requestProductDetail(pid, productName, styleId)
        viewModel.loadPreOrderCountries()
        viewModel.loadAddresses()
        viewModel.loadPdpSizes()
        pdCountryCode = MMKVSettingHelper.getInstance().pdCountryCode
        viewModel.setCartProductId(skuId)
        // The new-customer popup loads only when the route passed needNewComer. The default of
        // false skips it.
        if (needNewComer) {
            viewModel.loadNewCustomerPopup()
        }
    }

    private var wishListAdapter: ProductForWishListAdapter? = null

    /**
     * 刷新热门国家尺码区域
     */
    private fun refreshHotCountrySize() {
        val hotCountrySizeLayout = dialog.layoutSizeContent.llHotCountrySize
        // The site flag is true only when the site name equals "Cider" exactly, case included.
        // With the literal on the left, a null name gives false.
        setupHotCountrySize(hotCountrySizeLayout, "Cider" == viewModel.getSiteName())
    }

    companion object {

        /**
         * This starts the current video and shows it in place of the current non-video view. Each
         * lookup is null-safe, so nothing happens when no adapter or view exists.
         */
        fun PDPActivity.playMediaVideo() {
            // 播放媒体视频
            mediaAdapter?.getCurrentVideoView()?.start()
            mediaAdapter?.getCurrentVideoView()?.visibility = View.VISIBLE
            mediaAdapter?.getCurrentView()?.visibility = View.GONE
        }

        fun PDPActivity.showAlternateHeader(view: View) {
            header.shippingInfo.apply {
                mainContent.visibility = View.GONE
                alternateContent.visibility = View.VISIBLE
            }
        }

        fun PDPActivity.dismissMeasurementDialog(dialog: Dialog, view: View) {
            // Close, confirm and login all set this same flag, so leaving the measurement dialog
            // by any of the three marks it as closed.
            MMKVSettingHelper.getInstance().putBoolean("add_measurement_dialog_has_closed", true)
            dialog.dismiss()
        }

        fun PDPActivity.onMeasurementDialogConfirm(dialog: Dialog, view: View) {
            // 添加按钮点击埋点
            TrackingFacade.getInstance().trackAddressSave()
            MMKVSettingHelper.getInstance().putBoolean("add_measurement_dialog_has_closed", true)
            openRecommendSizeUrl()
            dialog.dismiss()
        }

        fun PDPActivity.onMeasurementDialogLogin(dialog: Dialog, view: View) {
            // The size popup is shown only to logged-out users. The flag is set and the dialog
            // dismissed for everyone.
            if (!UserSession.getInstance().isLogin()) {
                showSizePopup()
            }
            MMKVSettingHelper.getInstance().putBoolean("add_measurement_dialog_has_closed", true)
            dialog.dismiss()
        }

        /**
         * This toggles between one line and unlimited lines. The flag flips only after the views
         * change, so inside the branch it still holds the state before the click.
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
         * helpText is a Ref, so the text shown is the value of element when this runs, not when
         * the listener was made.
         */
        fun PDPActivity.showHelpPopup(helpText: Ref.ObjectRef<String?>, view: View) {
            CiderDialogManager.getInstance().createTextPopupFull(
                header.ivHelp,
                "",
                helpText.element,
                AppUtils.dpToPx(200f),
                2,
                true
            )
        }

        // 点击 notify me
        fun PDPActivity.onNotifyMeClick(view: View) {
            // When the activity is resumed, the replenishment page opens at once. Otherwise the
            // notify-me dialog is shown and its choice goes to onNotifyChoiceSelected. The
            // notify_me exposure event fires on both paths.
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
            // Every choice sets animating. Choice 1 opens replenishment and clears isLoadedOnce.
            // Choices 2 and 3 set both isLoadedOnce and isBundleShown, and any other value sets
            // only isLoadedOnce.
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

        fun PDPActivity.showCopyNamePopup(view: View): Boolean {
            // The name is read once when the popup is built, and a null name becomes a non-null
            // string. A later change to the product detail is not seen by the copy.
            val productName = SafeValues.nonNullString(viewModel.productDetail?.productName)
            LayoutWhitePopupTipBinding.inflate(
                layoutInflater
            ).apply {
                tipText.visibility = View.VISIBLE
                tipText.text = TranslationManager.getTranslationByKey(
                    "socialFission.invitation.copyTitile",
                    R.string.social_share_copy_name_title
                )
                CiderDialogManager.getInstance().createTooltipPopup(
                    header.tvProductName,
                    root,
                    AppUtils.dpToPx(200f),
                    0
                ).apply {
                    // Here this is the popup returned by createTooltipPopup, so a click copies the
                    // name and then dismisses that same popup.
                    tipText.setOnClickListener {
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
            // The success toast shows only when the copy succeeds. The popup is dismissed either
            // way.
            if (AppUtils.copyToClipboardSafely(mActivity, productName)) {
                ToastUtils.showTranslatedToast(
                    "support.livechat.copysuccess",
                    R.string.socialfissin_invitation_tamplate
                )
            }
            popup.dismiss()
        }

        fun PDPActivity.openPointsDetail(item: ProductPointListBeanV2, view: View) {
            // points_source=product_detail is set on the detail URL before it opens.
            val pointUrl = UrlUtils.setQueryParam(
                item.productPointDetailUrl,
                "points_source",
                "product_detail"
            )
            RouterHelper.openWebUrlDefault(pointUrl)
        }

        fun PDPActivity.showMainHeader(view: View) {
            header.shippingInfo.apply {
                alternateContent.visibility = View.GONE
                mainContent.visibility = View.VISIBLE
            }
        }


        fun PDPActivity.onShippingInfoEditClick(
            infoBinding: ItemLayoutShippinginfoBinding,
            shippingInfo: ShippingMenuGroupsBean, view: View
        ) {
            // The shown text is stored in preOrderCountry before any branch runs, so it is kept on
            // every path, including the country chooser.
            preOrderCountry = infoBinding.mainContent.text.toString()
            // The flag must be exactly true, since null or false goes straight to the country
            // chooser. With the flag set, the address dialog opens only when the sorted list has
            // at least one address. An empty list turns off direct purchase and falls back to the
            // chooser.
            if (shippingInfo.shippingEdtDisplayFlag == true) {
                TrackingFacade.getInstance().trackCartEdit()
                viewModel.setShippingMenuGroups(shippingInfo)
                // The same addressId is given to the sort and to the address dialog.
                val sortedAddresses = viewModel.sortAddressesFirst(shippingInfo.addressId)
                if (sortedAddresses.isNotEmpty()) {
                    CiderDialogManager.getInstance().showShippingAddressDialog(
                        mActivity, viewModel,
                        shippingInfo.shippingTitle,
                        sortedAddresses,
                        shippingInfo.addressId
                    )
                } else {
                    viewModel.setDirectPurchase(false)
                    openCountryChooser(viewModel.getPreOrderCountry())
                }
            } else {
                openCountryChooser(viewModel.getPreOrderCountry())
            }

        }

        // 与 onShippingInfoEditClick 的点击逻辑相同，文本取自顶部 header
        fun PDPActivity.onShippingEditClick(
            shippingInfo: ShippingMenuGroupsBean, view: View
        ) {
            // This follows the same flow as onShippingInfoEditClick, with the text read from the
            // header. A change to one should be made to the other.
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
                    viewModel.setDirectPurchase(false)
                    openCountryChooser(viewModel.getPreOrderCountry())
                }
            } else {
                openCountryChooser(viewModel.getPreOrderCountry())
            }

        }

        fun PDPActivity.showSizeListDialog(
            productDescriptions: List<PdpListBean>,
            hasImage: Boolean, view: View
        ) {
            TrackingFacade.getInstance().trackDrawerOpen()
            CiderDialogManager.getInstance()
                .showProductDescriptionDialog(this, productDescriptions)

            // Promo tracking fires only when hasImage is true. It sends "test" when the product
            // has description images and "control" when the list is null or empty.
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

        fun PDPActivity.onSecondaryMenuClick(menu: SecondaryMenus, view: View) {
            TrackingFacade.getInstance().trackShareClick()
            // A null or empty menuUrl opens nothing, but the share click is tracked before the
            // check either way.
            menu.menuUrl?.let { url ->
                if (url.isNotEmpty()) {
                    RouterHelper.openWebUrlDefault(url)
                }
            }
        }

        fun PDPActivity.onSizeRecommendAction(
            type: Int, text: String, dialog: Dialog, view: View
        ) {
            // Type 3 opens the size recommendation page and type 2 opens the cart. Type 1, or any
            // other value, only tracks and dismisses. The event uses the type and the button text
            // in both cases.
            when (type) {
                3 -> openRecommendSizeUrl()
                2 -> RouterManager.getInstance().build("/cider/cart").navigation()
            }
            TrackingFacade.getInstance().trackEventClick(type.toString(), text)
            dialog.dismiss()
        }

        /**
         * The cancel path only tracks and dismisses. It never navigates.
         */
        private fun sizeRecommendDismiss(
            type: Int, text: String, dialog: Dialog, view: View
        ) {
            TrackingFacade.getInstance().trackEventClick(type.toString(), text)
            dialog.dismiss()
        }

    }

    /**
     * 尺码推荐弹窗
     * 1：推荐尺码已加购；2：建议更换尺码；3：无推荐尺码
     */
    private fun showSizeRecommendDialog2() {

        // The dialog type is 1 when there are recommended sizes and the cart already holds one of
        // them. It is 2 when there are recommendations but none are in the cart, and 3 when the
        // list is null or empty. The same value is passed to tracking and to
        // onSizeRecommendAction.
        val recommendSizeBean = viewModel.getRecommendSize()
        val recommendSizes = recommendSizeBean?.recommendSizes
        val title: String?
        val descContent: String?
        val btnContentLeft: String
        val btnContentRight: String
        val types: Int
        if (!recommendSizes.isNullOrEmpty()) {
            if (viewModel.containsCartStyleId(recommendSizes)) {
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
                // With exactly one recommendation, the names are joined into one text. Otherwise
                // the list is non-empty and not of size 1, so it has at least two entries. Index 0
                // fills the slim slot and index 1 fills the loose slot, and any entries past the
                // second are not shown.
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
                            "AddedSize" to viewModel.joinSizeNames(viewModel.getSelectedSizeNames()),
                        )
                    )
                }
                // Type 1 gets an empty cancel text, so only the confirm button carries a label.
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
                // This uses the same split as type 1. A non-empty list whose size is not 1 has at
                // least two entries, so get(0) and get(1) are both in range in the else branch.
                descContent = if (currentRecommendSizes != null && currentRecommendSizes.size == 1) {
                    TranslationManager.formatTranslation(
                        "pdp.sizeRecommend.change", R.string.size_recommend_change,
                        mapOf(
                            "SizeRecResult" to viewModel.joinSizeNames(recommendSizeBean?.recommendSizes),
                            "AddedSize" to viewModel.joinSizeNames(viewModel.getSelectedSizeNames()),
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
                            "AddedSize" to viewModel.joinSizeNames(viewModel.getSelectedSizeNames()),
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
                    "AddedSize" to viewModel.joinSizeNames(viewModel.getSelectedSizeNames()),
                )
            )
            types = 3
        }
        // The section click is tracked with the type before the dialog is built.
        TrackingFacade.getInstance().trackSectionClick(types.toString())
        // Confirm goes to onSizeRecommendAction with the left text, and cancel goes to
        // sizeRecommendDismiss with the right text. The close icon only dismisses and sends no
        // event.
        TransInfoDialog.TransInfoBuilder(this.mActivity).setTitle(title)
                // 设置副标题
            .setContent(descContent).setConfirmText(btnContentLeft)
            .setConfirmTextStyle(1)
            .setConfirmTextColor(ContextCompat.getColor(this.mActivity, R.color.black))
            .setConfirmBackground(AppCompatResources.getDrawable(this.mActivity, R.drawable.rec_dialog_btn_bg_normal))
            .setOnConfirmClickListener { dialog, view ->
                onSizeRecommendAction(
                    types,
                    btnContentLeft,
                    dialog,
                    view
                )
            }.setCancelText(btnContentRight).setCancelTextStyle(1)
            .setCancelTextColor(ContextCompat.getColor(this.mActivity, R.color.disable_text_color))
            .setCancelBackground(AppCompatResources.getDrawable(this.mActivity, 2131230928))
            .setOnCancelClickListener { dialog, view ->
                sizeRecommendDismiss(
                    types,
                    btnContentRight,
                    dialog,
                    view
                )
            }.setOnCloseClickListener { dialog, view ->
                dismissDialog(dialog, view)
            }.build().show()
    }

}

/**
 * This dismisses without tracking. It serves as the close handler of the size recommendation
 * dialog.
 */
fun dismissDialog(dialog: Dialog, view: View) {
    dialog.dismiss()
}
