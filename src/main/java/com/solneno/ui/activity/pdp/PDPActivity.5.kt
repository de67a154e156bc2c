package com.solneno.ui.activity.pdp

import android.animation.ValueAnimator
import android.graphics.PathMeasure
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import callback.ActionWrapper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.UserSession
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.databinding.DialogProductColorSizeBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.InAppManager
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.kt.InAppPushPageStyleBean
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.widget.CircleImageView
import app.util.SafeValues
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui.adapter.PdpAdapters
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {

    @JvmField
    @Autowired(name = "needNewComer")
    var needNewComer = false

    @JvmField
    @Autowired(name = "has_video")
    var hasVideo = false

    @JvmField
    @Autowired(name = "index")
    var index = 0

    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String? = null

    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = 0

    @JvmField
    @Autowired(name = "pid")
    var pid: Long = 0

    @JvmField
    @Autowired(name = "skuId")
    var skuId: Long = 0

    //回调, 登录后, 继续之前未完成的操作
    var bundleHandler: ActionWrapper? = null

    @JvmField
    @Autowired(name = "moduleId")
    //模块ID, 商品详情来源于具体哪个的版块
    var moduleId: Int = 0

    @JvmField
    @Autowired(name = "testId")
    var testId = 0

    private var scrollOffset = 0f

    private var headerBinding: AcPdpHeaderBinding? = null
    private lateinit var dialog: DialogProductColorSizeBinding
    private lateinit var ivProductThumb: ImageView

    private var setProductAdapter: PdpSetProductAdapter? = null
    var colorStyleAdapter: ColorStyleAdapter? = null
    var itemCount = 0
    var selectedColorIndex = 0
    var selectedSkuIndex = -1
    private var hasTrackedPayment = false

    // 路径动画当前位置 (x, y)
    private val pathPosition = FloatArray(2)
    lateinit var bottomSheetCallback: ActionWrapper

    private fun refreshSingleProductColorList() {
        // The adapter is built only on the first call. Later calls just push the current selection
        // and list into the existing adapter.
        if (dialog.productContainer.colorList.adapter == null) {
            val adapter = SingleProductStyleAdapter()
            if (selectedColorIndex != -1) {
                adapter.setSelectedStyleId(viewModel.selectedStyleId)
            }
            // The decoration is added only when none exists, so repeated setup never stacks
            // decorations.
            if (dialog.productContainer.colorList.itemDecorationCount == 0) {
                dialog.productContainer.colorList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
            adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>, view: View, i: Int ->
                onStyleClicked(
                    this, a, view, i
                )
            }
            adapter.submitList(viewModel.getProductDetail()?.productStyle)
            PdpAdapters.setupLayoutManager(dialog.productContainer.colorList, mActivity)
            dialog.productContainer.colorList.adapter = adapter
        } else {
            val adapter = dialog.productContainer.colorList.adapter as SingleProductStyleAdapter
            adapter.setSelectedStyleId(viewModel.selectedStyleId)
            adapter.submitList(viewModel.getProductDetail()?.productStyle)
        }
        // The size popup block view is tracked at most once per activity instance, however often
        // the color list is refreshed.
        if (!hasTrackedPayment) {
            AnalyticsTracker.getInstance().trackBlockView("productdetail_sizepopup")
            hasTrackedPayment = true
        }
    }

    private fun onPathAnimationUpdate(
        measure: PathMeasure,
        a: PDPActivity,
        view: CircleImageView,
        animation: ValueAnimator
    ) {
        // The animated value is used as a distance along the path, and PathMeasure pins it to
        // 0..length. The position is written into the reused pathPosition array, so no array is
        // allocated per frame.
        measure.getPosTan(animation.animatedValue as Float, a.pathPosition, null)
        view.x = a.pathPosition[0]
        view.y = a.pathPosition[1]
    }

    private fun onThumbClick(a: PDPActivity, view: View) {
        // 缩略图可见时点击回到顶部
        if (a.ivProductThumb.imageAlpha > 127) {
            a.binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    private fun onStyleClicked(
        a: PDPActivity,
        styleAdapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // A repeat tap on the selected color returns here, so the size choice is not reset and
        // nothing reloads.
        if (a.selectedColorIndex == i) return
        a.selectedColorIndex = i
        // Whether the product is one-size is judged from the first style's SKUs, not from the
        // tapped style's SKUs.
        val skuInfo = a.viewModel.getProductStyles()?.get(0)?.skuInfo
        val oneSize = a.viewModel.isOneSize(skuInfo)
        if (oneSize) {
            a.viewModel.selectSkuInfo(skuInfo?.get(0))
        }
        // The pending SKU is cleared so a size picked under the old color is not carried over.
        a.viewModel.setPendingSkuInfo(null)
        // One-size products get their only SKU picked at index 0. Otherwise -1 marks that no size
        // is chosen for the new color.
        a.selectedSkuIndex = if (oneSize) 0 else -1
        val item = styleAdapter.getItem(i) as ProductStyleBeanV2?
        val itemSkuInfo = item?.skuInfo
        if (oneSize && AppUtils.isNotEmpty(itemSkuInfo)) {
            a.viewModel.setStyleSkuInfo(itemSkuInfo?.get(0))
        }
        a.viewModel.setSelectedStyleIndex(a.selectedColorIndex)
        a.viewModel.updateSelectedStyle()
        a.colorStyleAdapter?.setSelectedPosition(a.selectedColorIndex)
        a.refreshSelectedStyle()
        a.refreshProductViews()
        AnalyticsTracker.getInstance().trackColorSwitch("product_detail")
        // itemCount restarts at 0 before resetStyleAndReload.
        a.itemCount = 0
        a.viewModel.resetStyleAndReload()
    }

    private fun onScaleAnimationUpdate(view: CircleImageView, animation: ValueAnimator) {
        // The same factor is used on both axes, so the image keeps its aspect ratio while it
        // scales.
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }

    private fun onSizeChartClick(a: PDPActivity, view: View) {
        element("1Li30Y")
        shareProduct(true)
    }


    private fun refreshSingleProductSizeList() {
        if (dialog.productContainer.sizeList.adapter == null) {
            val adapter = SingleProductSizeAdapter()
            PdpAdapters.setupLayoutManager(dialog.productContainer.sizeList, mActivity)
            if (dialog.productContainer.sizeList.itemDecorationCount == 0) {
                dialog.productContainer.sizeList.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
            adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>, view: View, i: Int ->
                onSizeItemClick(this, a, view, i)
            }
            adapter.setSelectedSkuName(SafeValues.nonNullString(viewModel.selectedSkuInfo?.skuStyleName))
            adapter.submitList(viewModel.getSkuCodes())
            dialog.productContainer.sizeList.adapter = adapter
        } else {
            val adapter = dialog.productContainer.sizeList.adapter as SingleProductSizeAdapter
            adapter.setSelectedSkuName(SafeValues.nonNullString((viewModel.selectedSkuInfo?.skuStyleName)))
            adapter.submitList(viewModel.getSkuCodes())
        }
        checkSizePopup()
    }

    private fun refreshSizeText() {
        // With no size chosen yet, the translated "size" word fills the slot after the color
        // title.
        if (viewModel.getSelectedSizeLabel().isEmpty()) {
            dialog.productContainer.sizeText.text =
                (viewModel.getColorTitle() + " / " + TranslationManager.getText("static.common.size", R.string.static_common_size))
            dialog.productContainer.sizeText.updateTextStyle()
        } else {
            dialog.productContainer.sizeText.text =
                (viewModel.getColorTitle() + " / " + SafeValues.nonNullString(viewModel.getSelectedSizeLabel()))
            dialog.productContainer.sizeText.updateTextStyle()
        }
        dialog.productContainer.subtitleText.text = viewModel.getInchList()
        dialog.productContainer.sizeChart.setOnClickListener { view: View ->
            onSizeGuideClick(
                this, view
            )
        }
    }

    private fun refreshCountrySizeVisibility() {
        // Any sizeType other than 1 is treated as 0.
        val sizeType =
            (if (viewModel.getProductDetail()?.sizeType == 1) 1 else 0)
        val oneSize = viewModel.isOneSize(viewModel.getSkuList())
        // The hot country size row is hidden for one-size products or when sizeType is 1.
        if (oneSize || sizeType != 0) {
            dialog.productContainer.llHotCountrySize.visibility = View.GONE
        } else {
            refreshHotCountrySize(
                dialog.productContainer.llHotCountrySize,
                "Cider" == viewModel.currentSizeCode
            )
        }
    }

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
            refreshRecommendSizeTip()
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
        // selectedSkuIndex is -1 when nothing is chosen, so the first tap on any size always
        // passes this check.
        if (a.selectedSkuIndex == i) return  //重复点击的不处理
        val item = adapter.getItem(i) as SkuInfoBeanV2?

        if (item != null && item.itemType == 1) {
            a.switchToSkc(i, item)
        } else a.selectSku(item)
    }


    private fun onRecommendSizeClick(a: PDPActivity, view: View) {
        val track = viewModel.getRecommendSize()
        AnalyticsTracker.getInstance().trackWhatsNew(
            "productdetail_sizepopup",
            if (track?.recommendStatusDesc.isNullOrEmpty()) "" else track?.recommendStatusDesc,
            "0"
        )
        viewModel.openRecommendSizeUrl(viewModel.getCurrentStyleId())
    }

    private fun onFavorClick(a: PDPActivity, v: View) {
        // The queue is cleared first, so after login only this page's pending action resumes.
        if (!UserSession.getInstance().isLoggedIn) {
            SessionState.getInstance().requestQueue.clear()
            SessionState.getInstance().requestQueue.add(a.bundleHandler)
        } else {
            updateFavorState(!viewModel.isFavored())
            // isFavored() is read again after updateFavorState, and the in-app message is fetched
            // only when it returns false.
            if (!viewModel.isFavored()) {
                InAppManager.getInstance().fetchInAppMessage(
                    "ProductDetail",
                    "Btn_Favor",
                    a
                ) { bean, triggerAction, displayWay, priority, messageId, msgContent ->
                    onFavorPushResult(bean, triggerAction, displayWay, priority, messageId, msgContent)
                }
            }
        }
        // addFavor runs whether or not the user is logged in.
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
        // A modal shown by any trigger other than "Bottom" stops here. The favor guide appears
        // only when messageId is 0.
        if (!("Bottom" == triggerAction) && "Modal" == displayWay) {
            return
        }
        if (messageId == 0) {
            ActivityResumeHelper.showGuide(mActivity, "favor")
        }
    }

    private fun onFavorStatusChanged(a: PDPActivity, bean: DataResult<*>) {
        // Only a Boolean true counts as favored. Null or any other data shows the item as not
        // favored.
        a.updateFavorState(bean.data == true)
    }

    private fun onCartClick(a: PDPActivity, view: View) {
        element("X3XOjG")
        AnalyticsTracker.getInstance().trackCartOpen()
        ARouter.getInstance()
            .build("/cider/cart")
            .navigation()
    }

    private fun onProductDataChanged(a: PDPActivity, bean: DataResult<*>) {
        // Only SUCCESS results are handled. SKC mode redraws the set list, and other modes refresh
        // the recommended size row.
        if (bean.status == DataStatus.SUCCESS) {
            if (viewModel.isSkcMode()) {
                setProductAdapter?.notifyDataSetChanged()
            } else {
                refreshRecommendSize()
            }
        }
    }

    private fun onRefresh(a: PDPActivity, pdpRefreshLayout: RefreshLayout) {
        viewModel.loadProductList()
    }

    private fun onDataRefreshed(a: PDPActivity, bean: DataResult<*>) {
        a.refreshDetailViews()
        a.refreshBottomBar()
    }

    private fun onPreOrderCountryLoaded(a: PDPActivity, bean: DataResult<*>) {
        showPreOrderCountries(bean.data as PreOrderCountryListBean?)
    }


}
