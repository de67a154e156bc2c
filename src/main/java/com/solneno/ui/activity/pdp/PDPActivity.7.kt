package com.solneno.ui.activity.pdp

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import action.ActionWrapper
import anim.ViewAnimUtils
import qrcode.QrCodeUtils
import app.route.RouterHelper
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.CartTipManager
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.DataSource
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.databinding.ItemLoopTextBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import target.GlideTarget
import picker.NoOpRequestListener
import java.util.HashMap
import java.util.Locale

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(), BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    @JvmField @Autowired
    var styleId = 0L

    @JvmField @Autowired
    var pid = 0L

    @JvmField @Autowired var productUniqueName: String? = null
    @JvmField @Autowired var collectionId: String? = null
    @JvmField @Autowired var listTitle: String? = null
    @JvmField @Autowired var listType: Int = 0
    @JvmField @Autowired var moduleId: Int = 0
    @JvmField @Autowired var page: Int = 0
    @JvmField @Autowired var index: Int = 0
    @JvmField @Autowired(name = "operation_info_key") var operationInfo: OperationInfo? = null
    @JvmField @Autowired(name = "product_sale_price") var productSalePrice: String = ""
    @JvmField @Autowired var businessTracking: String? = null
    @JvmField @Autowired(name = "has_video") var hasVideo: Boolean = false

    private val booleanFlags = HashMap<String, Boolean>()
    private var columnCount = 3
    private var itemCount = 0

    private var mediaAdapter: ProductMediaAdapter? = null
    private var wishListAdapter: ProductForWishListAdapter? = null
    private var moodAdapter: PdpMoodAdapterV2? = null

    /**
     * A value of -1 means no SKU has been picked yet. updateSizeLabel relies on this to show the
     * "select" prompt.
     */
    private var selectedSkuIndex = -1
    private var flashInfoText = ""
    private var cachedBitmap: Bitmap? = null
    private var bannerPosition = 0
    private var imageView: ImageView? = null
    private var imageSize = 0
    private var flag = false

    private lateinit var countryCode: String
    private lateinit var header: AcPdpHeaderBinding
    private lateinit var dialog: DialogProductColorSizeBinding

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var pendingAction: Runnable? = null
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

    fun updateSubmitButton() {
        if (!viewModel.isSkcMode) return
        val enabled = viewModel.isAllStylesSelected()
        dialog.btnSubmit.setBackgroundResource(
            if (enabled) R.drawable.bg_black_button else R.drawable.bg_disable_button
        )
        dialog.btnSubmit.isEnabled = enabled
    }

    // ===== BNPL =====
    fun updateBnplInfo() {
        val detail = viewModel.productDetail
        // Both a null detail and an empty list hide the BNPL row. In that case the product points
        // are refreshed instead.
        if (detail?.bnplList.isNullOrEmpty()) {
            header.bnplContainer.visibility = View.GONE
            updateProductPoints()
            return
        }
        // Only the first BNPL entry is ever shown. Any further entries are ignored.
        val bnpl = viewModel.productDetail?.bnplList?.get(0)
        if (bnpl != null) showBnplInfo(bnpl) else {
            header.bnplContainer.visibility = View.GONE
            updateProductPoints()
        }
    }

    // ===== Size 弹窗 =====
    fun showSizeDialog() {
        // The sheet is built and its listeners are attached only on the first call. Later calls
        // reuse the same dialog and only refresh its contents.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(mActivity, R.style.FullScreenDialog)
            bottomSheetDialog?.setOnDismissListener(DialogInterface.OnDismissListener { di ->
                onSizeDialogDismiss(this, di)
            })
            bottomSheetDialog?.setContentView(dialog.root)
            val params = dialog.colorList.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The colour list takes 90% of the screen height, so a 2000 px tall screen gives 1800
            // px.
            params.height = (ScreenUtils.getScreenHeight(mActivity) * 0.9).toInt()
            dialog.colorList.layoutParams = params
            bottomSheetDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val sheet = bottomSheetDialog?.delegate?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            sheet?.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
            dialog.secondImage.setOnClickListener(View.OnClickListener { view -> onSizeDialogClick(this, view) })
            bottomSheetDialog?.setOnCancelListener(DialogInterface.OnCancelListener { di ->
                onSizeDialogCancel(this, di)
            })
        }
        if (viewModel.isSkcMode) updatePriceViews()
        bindTextTrack(dialog.btnSubmit, "productdetail_sizepopup")
        bindCommentClick(dialog.btnFindSimilar)
        updateFreeShippingText(dialog.tvFreeShippingInfo)
        updateSetSection()
        bottomSheetDialog?.show()
        TrackingFacade.getInstance().trackSearchSort()
        if (bottomSheetDialog != null) {
            // Status-bar styling is applied after show(), so it is set on the window the dialog
            // has just opened.
            ImmersionBar.with(mActivity, bottomSheetDialog!!).navigationBarColor(R.color.c_100_100_100).navigationBarDarkIcon(true).init()
        }
        // 更新底部 Add to Bag 按钮上的数量显示（弹窗展示时）
        if (viewModel.isSkcMode) {
            val baseText = TranslationManager.getTranslationOrResource(
                "shoppingBag.addItemsPage.addToBag", R.string.product_add_bag
            ).uppercase(Locale.ROOT)
            val count = viewModel.productDetail?.productList?.size
            // The button label shows how many products the detail lists, for example "ADD TO BAG
            // (3)".
            dialog.btnSubmit.text = "$baseText ($count)"
        }
        checkSizePopup()
    }

    fun updateSizeLabel() {
        // A one-size product shows its only SKU name in bold, whether or not a SKU has been
        // picked.
        val shouldShowSelect = selectedSkuIndex == -1
        val style = viewModel.productStyle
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
        ImageLoader.loadWithIntPairTransform(this, url, binding.shareImageBinding.ivShareBackground, 25, 6)
        ImageLoader.loadRoundedWithListener(
            this, url, binding.shareImageBinding.ivShareImage, DeviceUtils.dpToPx(12f),
            object : NoOpRequestListener<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, model: Any?, target: GlideTarget<Drawable>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    // The 200 ms delay runs after Glide reports the cover as ready, and only then
                    // is the poster animated in.
                    getMainHandler(this@PDPActivity).postDelayed({
                        ViewAnimUtils.animateIn(
                            binding.shareImageBinding.clShareContent,
                            DeviceUtils.dpToPx(300f)
                        )
                        // When needWait is true, the poster is hidden again straight after the
                        // animation and the page is refreshed with false.
                        if (needWait) {
                            binding.shareImageBinding.clShareContent.visibility = View.GONE
                            refreshWithFlag(this@PDPActivity, false)
                        }
                    }, 200L)
                    // Returning false lets Glide still put the drawable into the target view.
                    return false
                }
            }
        )
        binding.shareImageBinding.tvShareCopy.setTextOrResource("saveimage.pdp.reccopy", R.string.product_code)
        val qrSize = DeviceUtils.dpToPx(70f)
        // The QR code encodes countryCode at 70 dp square. If no bitmap can be made, the QR view
        // is hidden rather than left blank.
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
        // The index is stored before the view model selects by it. The old shipping info is
        // cleared before the address is refreshed, so stale shipping is never shown for the new
        // SKU.
        selectedSkuIndex = index
        viewModel.selectSkuByIndex(selectedSkuIndex)
        viewModel.productStyleTitle = sku?.skuStyleName
        viewModel.skuInfo2 = sku
        viewModel.setShippingInfo(null)
        refreshSkuInfo(sku)
        flashInfoText = viewModel.convertToInternationalSize(SafeValues.nonNullString(sku?.skuStyleName), null)
        viewModel.refreshAddress()
        updateDialogContent()
        updateDeliveryInfo()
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
        // Any group name that matches none of the three tests, including an unset one, is reported
        // as "D".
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

    fun reportProductView(productId: Long, z: Boolean) {
        CartTipManager.setCurrentTipType("product_detail")
        // This opens the quick add-cart page, with z passed through unchanged as the last
        // argument.
        RouterHelper.openQuickAddCartPage(
            0,
            page,
            index,
            viewModel.styleId2,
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
            z
        )
    }

    companion object {

        @JvmStatic
        fun onPdpItemClick(act: PDPActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            act.openBundlePage()
        }

        @JvmStatic
        fun onProductListLoaded(act: PDPActivity, result: DataResult<*>) {
            act.binding.refreshLayout.finishLoadMore()
            // On success with no products, the recommendation block is hidden and paging is left
            // as it is.
            if (result.status == DataStatus.SUCCESS) {
                if (act.viewModel.productList.isEmpty()) {
                    act.header.recommendContainer.visibility = View.GONE
                    return
                }
                act.header.recommendContainer.visibility = View.VISIBLE
                if (act.wishListAdapter != null) {
                    act.wishListAdapter!!.setOwnerId(act.viewModel.styleId2)
                    // itemCount records how many rows were already announced, so each load starts
                    // notifying from there.
                    act.wishListAdapter!!.notifyItemRangeChanged(act.itemCount, act.viewModel.productList.size)
                    act.itemCount = act.viewModel.productList.size
                }
                val pageInfo = (result.data as ProductList?)?.pageInfo
                val current = pageInfo?.currentPage
                val total = pageInfo?.totalPage
                // Loading more stays on until the current page equals the total. If pageInfo is
                // missing, both values are null, so they are equal and loading more is turned off.
                act.binding.refreshLayout.setEnableLoadMore(current != total)
            } else {
                // On failure, rows that are already shown are kept. Loading more is switched back
                // on so the next pull can retry.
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
            // The bag badge is shown only on success. On any other status it is hidden rather than
            // left with an old count.
            if (result.status == DataStatus.SUCCESS) {
                act.tvBagNum.visibility = View.VISIBLE
                act.tvBagNum.text = result.data
            } else act.tvBagNum.visibility = View.GONE
        }

        // Bold black text view for the looping text banner
        @JvmStatic
        fun createLoopTextView(act: PDPActivity): View {
            val root = ItemLoopTextBinding.inflate(act.layoutInflater).root
            root.setTextColor(Color.BLACK)
            root.setTextTypeBold()
            return root
        }

        @JvmStatic
        fun onAddCartResult(act: PDPActivity, result: DataResult<AddCartResult>?) {
            // The animation plays only when the result carries data. A null result or null data
            // does nothing.
            result?.data?.let { act.playAddToCartAnimation(it) }
        }

    }

}
