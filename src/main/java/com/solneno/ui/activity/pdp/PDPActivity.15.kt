package com.solneno.ui.activity.pdp

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.comments.BagResult
import app.comments.CartUpdatedEvent
import app.comments.ChangeShippingCountryStateEvent
import app.comments.ClosePdpEvent
import events.ConfirmationHandlerModule
import events.StyleChangeEvent
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.UrlUtils
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils as DensityUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.RichTextBuilder
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.databinding.AcPdpBinding
import com.solneno.databinding.AcPdpHeaderBinding
import com.solneno.manager.InAppManager
import com.solneno.manager.PageTracker
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.EmptyProductListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import common.ActionWrapper
import router.RouterManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/product/detail")
class PDPActivity : BaseVMActivity<PDPVM, AcPdpBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PdpListBean> {
    private lateinit var header: AcPdpHeaderBinding
    private var wishListAdapter: ProductForWishListAdapter? = null
    private var itemCount = 0

    private lateinit var currencyCode: String

    private var flag = false
    private lateinit var pageSource: String

    private lateinit var selectedSizeName: String

    private var imageSize = 0

    private var firstColorAvailable = false

    private var hasLoaded2 = false

    @JvmField @Autowired(name = "has_video")
    @JvmField
    var hasVideo: Boolean = false

    @JvmField @Autowired(name = "bitmapUrl")
    @JvmField
    var bitmapUrl: String? = null

    @JvmField @Autowired(name = "styleId")
    @JvmField
    var styleId: Long = 0

    @JvmField @Autowired(name = "skuId")
    @JvmField
    var skuId: Long = 0

    @JvmField @Autowired(name = "pid")
    @JvmField
    var pid: Long = 0

    @JvmField @Autowired(name = "productUniqueName")
    @JvmField
    var productUniqueName: String? = null

    @JvmField @Autowired(name = "isAppStartRouter")
    @JvmField
    var appStartRouter: String? = null

    @JvmField @Autowired(name = "collectionId")
    @JvmField
    var collectionId: String? = null

    private var isRecommendLoaded = false

    @JvmField @Autowired(name = "is_from_search_product_list")
    @JvmField
    var isFromSearchProductList: Boolean = false

    @JvmField @Autowired(name = "listTitle")
    @JvmField
    var listTitle: String? = null

    @JvmField @Autowired(name = "listType")
    @JvmField
    var listType: Int = 0

    @JvmField @Autowired(name = "moduleId")
    @JvmField
    var moduleId: Int = 0

    @JvmField @Autowired(name = "index")
    @JvmField
    var index: Int = 0

    @JvmField @Autowired(name = "product_name")
    @JvmField
    var productName: String = ""

    val booleanFlags = HashMap<String, Boolean>()

    private var enabled: Boolean = true

    private var autoScrollEnabled: Boolean = true

    private var bottomSheetCallback: ActionWrapper? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSetProductDataBySize(event: ConfirmationHandlerModule) {
        // Several detail pages can be open at once. Only the page whose product matches the event
        // reacts; the others return here.
        if (getViewModel().styleId2 != event.productId) {
            return
        }
        getViewModel().updateSizeSelection(
            event.skcId, event.index, event.skuId,
            event.sizeName, event.sizeType
        )

        // A null or non-zero index is handled as the second item of the set and converted against
        // productList[1]. Index 0 uses productList[0]. In this branch productList must hold at
        // least two entries.
        if (event.index == null || event.index != 0) {
            val recommendId = SafeValues.nonNullString(event.sizeName)
            pageSource = getViewModel().convertToInternationalSize(
                recommendId,
                getViewModel().productList?.get(1)
            )
            hasLoaded2 = true
        } else {
            val recommendId = SafeValues.nonNullString(event.sizeName)
            currencyCode = getViewModel().convertToInternationalSize(
                recommendId,
                getViewModel().productList?.get(0)
            )
            firstColorAvailable = true
        }

        // The expanded state follows whether the current selection is sold out.
        getViewModel().isSelectionSoldOut.let { setExpanded(it) }
        updateSelectedSize()
        updateSetSection()
        updateSubmitButton()
        getViewModel().refreshAddress()
        updateDialogContent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSetProductDataByStyle(event: StyleChangeEvent) {
        if (getViewModel().styleId2 != event.productId) {
            return
        }
        getViewModel().selectSkcByIds(event.index, event.sizeId)

        // The index split matches changeSetProductDataBySize: index 0 updates the first flag, and
        // any other index, including null, updates the second.
        if (event.index == null || event.index != 0) {
            hasLoaded2 = getViewModel().isSkuSelectedInStyle(
                SafeValues.intOrZero(event.index),
                event.sizeId
            )
        } else {
            firstColorAvailable = getViewModel().isSkuSelectedInStyle(
                SafeValues.intOrZero(event.index),
                event.sizeId
            )
        }

        // A null index or sizeId is stored as 0 here.
        getViewModel().setRecommendSizeIdAt(
            SafeValues.intOrZero(event.index),
            SafeValues.longOrZero(event.sizeId)
        )

        // The sold-out state decides expansion only once both items have a choice. Until then the
        // section stays collapsed.
        if (getViewModel().areBothChosen()) {
            getViewModel().isSelectionSoldOut.let { setExpanded(it) }
        } else {
            setExpanded(false)
        }

        updateSetSection()
        // Price views are redrawn on a style change only in SKC mode.
        if (getViewModel().isSkcMode) {
            updatePriceViews()
        }
        updateDialogContent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeDetail(event: ClosePdpEvent) {
        // The event carries an instance hashCode, so only the page that was targeted closes. Other
        // detail pages stay open.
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
        // This opens another instance of this same route, keyed by the item's pid with styleId 0.
        // The prices and tag are taken from this page's view model.
        RouterManager.getInstance()
            .build("/product/detail")
            .withBoolean("is_from_product_list", true)
            .withString("product_name", SafeValues.nonNullString(productName))
            .withString("product_sale_price", getViewModel().remark)
            .withString("product_original_price", getViewModel().sizeTitle)
            .withString("product_left_tag", getViewModel().spmCode)
            .withLong("pid", SafeValues.longOrZero(v?.productId))
            .withLong("styleId", 0L)
            .navigation()
        EventBus.getDefault().post(BagResult(false))
        finish()
        // finish() does not destroy the activity at once, so the view model can still be read
        // after it.
        TrackingFacade.getInstance().trackOrderAction(
            SafeValues.longOrZero(v?.productId),
            getViewModel().selectedCountry,
            getViewModel().productDetail?.productName,
            SafeValues.intOrZero(v?.productType),
            "product_detail",
            getViewModel().getProductCategoryIdText()
        )
    }

    fun updateFlashShip() {
        var flashShipPopup: CharSequence? = null
        if (getViewModel().isSkcMode) {
            val selectedSkc = getViewModel().selectedSkc
            val flashShipContent = selectedSkc?.flashShipContent
            flashShipPopup = selectedSkc?.flashShipPopup

            // In SKC mode the ship tag is always hidden. The flash-ship row then depends only on
            // the selected SKC's content.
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
                val flashShipContent = getViewModel().productStyle?.flashShipContent
                flashShipPopup = getViewModel().productStyle?.flashShipPopup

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

        // The help listener is attached only when popup text exists. When there is none, any
        // listener set earlier is left in place.
        if (!TextUtils.isEmpty(flashShipPopup)) {
            // The text is copied into a val so the listener keeps the popup text from this call.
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
        RouterManager.getInstance().build("/cider/notify_replenishment")
            .withString("pid", getViewModel().styleId2.toString())
            .withLong("styleId", getViewModel().selectedStyleId)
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
        // flag makes the page-view tracking fire once per activity, even if loadProduct runs
        // again.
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
        getViewModel().requestProductDetail(pid, source = 3)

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

        // A non-empty addressId means a saved address was picked. An empty one means only a
        // country or state was picked.
        if (event.addressId.isNotEmpty()) {
            // 上报设置变更
            TrackingFacade.getInstance().trackSettingChange("address")

            val addressBean = event.selectAddress
            if (addressBean != null) {
                // If the country is the same, only the address needs refreshing. A different
                // country goes through changeCountry.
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

            // Nothing is refreshed when shippingCountryId is empty or the shipping menu has not
            // loaded yet.
            if (event.shippingCountryId.isNotEmpty() && getViewModel().shippingMenuGroups != null) {
                if (event.shippingCountryName == getViewModel().shippingMenuGroups?.countryName) {
                    getViewModel().refreshAddress()
                } else {
                    // This reads back the country that was saved into MMKV at the top of this
                    // handler.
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
            getViewModel().recommendList, binding.recyclerView)
        wishListAdapter = adapter
        // A pid of 0 means none was passed, so no owner is set.
        if (pid != 0L) {
            adapter.setOwnerId(pid)
        }
        // itemCount is a snapshot of the list size at setup time and does not follow later
        // changes.
        itemCount = getViewModel().recommendList.size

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
                                // The jump happens only for a Bottom/Modal message with code 0.
                                ActivityResumeHelper.openProductDetailByActivity(mActivity, "favor")
                            }
                        })
                }
            }
        })

        // 设置商品产品的点击事件
        wishListAdapter?.setItemClickListener { v ->
            quickAddToCart(v)
        }

        // The grid has two columns. Adapter position 0 is the single header set below.
        val gridLayoutManager = CiderGridLayoutManager(mActivity, 2)
        // 设置SpanSizeLookup，用于确定每个item在网格中占用的列数
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Adapter positions are shifted by one header. For example, position 3 looks up
                // data index 2.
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

        // Matching against bitmapUrl runs only once, because autoScrollEnabled is cleared below.
        // It is skipped entirely when the product has a video.
        if (autoScrollEnabled && !hasVideo) {
            Logger2.logLocation("bitmapUrl = $bitmapUrl")

            // URLs are compared after trimAfterPunctuation, so two URLs that differ only past that
            // cut still match.
            val bitmapUrlClean = UrlUtils.trimAfterPunctuation(bitmapUrl)
            val mediaList = getViewModel().productMediaList

            // 如果传入的图片Url和拿到图片对象的Url不为空，则设置默认选择的图片
            if (bitmapUrlClean.isNotEmpty() && mediaList != null) {
                // The loop does not stop at a match, so the last matching index wins.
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
        // An index of 0 means either no match or a match that is already first, so the list order
        // is left as is.
        if (selectIndex > 0) {
            // 将匹配到的图片移到第一位
            val temp = getViewModel().productMediaList?.getOrNull(selectIndex)
            // The matched media is moved to the front. The banner therefore starts at index 0
            // instead of jumping to it.
            getViewModel().productMediaList?.removeAt(selectIndex)
            if (temp != null) {
                getViewModel().productMediaList?.add(0, temp)
            }
        } else if (imageSize > 0) {
            // 没有匹配到图片时使用待展示的位置
            showIndex = imageSize
            imageSize = 0
        }

        showMediaBanner(getViewModel().productMediaList, showIndex)
    }

    // 购物车数量变化时刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getNewBagNum(ev: CartUpdatedEvent?) {
        getViewModel().getShoppingBagNum()
    }

    public override fun getParentLayoutId(): Int {
        return R.layout.ac_pdp
    }

    /**
     * 更新头部价格信息
     */
    fun showPriceInfo() {
        val promotionPrice = getViewModel().promotionPrice
        var originalPrice: CharSequence? = getViewModel().sizeTitle
        // The promotion price is shown only when enabled is true. In that case the struck-through
        // price becomes promotionOriginalPrice instead of sizeTitle.
        if (!TextUtils.isEmpty(promotionPrice) && enabled) {
            header.tvPrice.text = promotionPrice
            originalPrice = getViewModel().promotionOriginalPrice
        } else {
            header.tvPrice.text = getViewModel().remark
            // The left tag is updated only on the non-promotion path. On the promotion path its
            // views keep their previous visibility.
            if (!TextUtils.isEmpty(getViewModel().spmCode)) {
                header.llLeftTag.visibility = View.VISIBLE
                header.tvLeftTag.visibility = View.VISIBLE
                header.tvLeftTag.text = getViewModel().spmCode
                if (!TextUtils.isEmpty(getViewModel().leftTagIconUrl)) {
                    header.ivLeftTag.visibility = View.VISIBLE
                    // The icon URL is sized to the 10dp icon, converted to pixels.
                    val iconUrl = ImageUrlUtils.resizeUrl(
                        getViewModel().leftTagIconUrl,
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

        // The price colour depends on whether a struck-through original price is shown next to it.
        if (!TextUtils.isEmpty(originalPrice)) {
            header.tvOriginalPrice.visibility = View.VISIBLE
            // 原价加删除线
            header.tvOriginalPrice.text =
                RichTextBuilder.from("").append(originalPrice).setStrikethrough().create()
            header.tvPrice.setTextColor(ContextCompat.getColor(this, 2131099797))
        } else {
            header.tvOriginalPrice.visibility = View.GONE
            header.tvPrice.setTextColor(ContextCompat.getColor(this, 2131099792))
        }

        val priceTip = getViewModel().priceTip
        if (!TextUtils.isEmpty(priceTip)) {
            header.tvPriceTip.visibility = View.VISIBLE
            header.tvPriceTip.text = priceTip
        } else {
            header.tvPriceTip.visibility = View.GONE
        }
    }
}
