/*
 * Presenter for the quick add-to-bag dialog. It fetches a product's detail through the interactor
 * and picks a colour style and a SKU. It then pushes images, prices, tags, SKU sizes and sold-out
 * or pre-order text to the view. Most other calls read mProductDetailBean, which is only filled
 * once productDetailSuccess has run, so getProductDetail must come first. getProductRecommendSize
 * should finish before addOnItem so the recommended size goes into the add-to-bag tracking. The
 * presenter also converts sizes between country systems, merges tracking parameters into
 * businessTracking, and routes restock and size-subscription requests.
 */
package com.solneno.ui.activity.productdetail

import android.text.TextUtils
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.value
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.StringUtil
import com.solneno.R
import com.solneno.base.BasePresenter
import com.solneno.base.CiderGlobalManager
import com.solneno.core.HttpConfig
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FiveStepManager
import com.solneno.manager.ReportPointManager
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.shoppingbag.SizeConversionPresenter
import com.solneno.ui.bean.KeyValueBean
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.ProductDetailBean.ProductStyleBean
import com.solneno.ui.bean.ProductDetailBean.ProductStyleBean.SkuInfoBean
import com.solneno.ui.bean.ProductRecommendSizeBean
import com.solneno.ui.bean.SimpleSizeSubscribeBean
import com.solneno.ui.bean.SkuRequestBean
import com.solneno.ui.bean.TabSizeBean
import com.solneno.ui.bean.TagBean
import com.solneno.ui.event.RefreshCartListEvent
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.RichTextBuilder as SpannableStringUtils
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.utils.productdetail.CartInfoNotifyUtils
import org.greenrobot.eventbus.EventBus

class QuickAddToBagPresenter(
    private val mView: QuickAddToBagView,
    private val mInteractor: QuickAddToBagInteractor
) : BasePresenter<QuickAddToBagView, QuickAddToBagInteractor>(mView, mInteractor),
    QuickAddToBagInteractor.GetProductDetailData, QuickAddToBagInteractor.AddToBag,
    QuickAddToBagInteractor.AddBatchItem, QuickAddToBagInteractor.PDPRecommemdSize,
    SizeConversionPresenter, SubscribePresenter, ProductDetailInteractor.SubmitSizeSubscribeListener {

    /**
     * Style whose data the dialog currently shows; analyticalData sets it, and addToBagSuccess
     * reports only while it and the selected SKU are non-null.
     */
    private var currentProductStyleBean: ProductStyleBean? = null
    /**
     * SKU list of the current style, replaced on every analyticalData call; updateSkuId indexes
     * into it by tab position.
     */
    private var currentSkuInfo: ArrayList<SkuInfoBean> = ArrayList()
    /**
     * Selected SKU; it can be set from analyticalData, updateSkuId,
     * updateColorStyleDefaultSkuDetail or setCurrentSkuInfoBean, and every setter except
     * analyticalData also updates skuId.
     */
    private var currentSkuInfoBean: SkuInfoBean? = null
    /**
     * Style title to preselect, normalised by setDefaultStyleName to begin with "Color:" so it can
     * be matched by substring against styleTitle.
     */
    private var defaultSelectedStyleName = ""
    /**
     * Source of the dialog; the value 5 switches the add-to-bag "source" tracking field from 1 to
     * 2.
     */
    private var dialogFrom = 0

    /**
     * 当前弹窗的场景
     */
    private var dialogType = 0

    /**
     * listId,业务跟踪参数
     */
    private var listId = 0
    private var listTitle = ""

    /**
     * 业务跟踪参数
     */
    private var businessTracking = ""
    /**
     * When false, the first render passes -1 as the style index and uses the first original price
     * found across all styles rather than the chosen style's.
     */
    private var defaultSelect = true
    /**
     * Size name used to preselect a SKU whose skuStyleName equals it exactly; productDetailSuccess
     * may overwrite it from originSelectedSkuId.
     */
    private var localSizeStyleName = ""
    private var mProductDetailBean: ProductDetailBean? = null
    /**
     * SKU that should start selected; 0 means none, and it takes priority over localSizeStyleName
     * while SKUs are matched.
     */
    private var originSelectedSkuId: Long = 0
    private var currTabSizeBean: TabSizeBean? = null

    /**
     * 商品分页字段
     */
    private var page = 0

    /**
     * 商品在组流列表中的下标字段
     */
    private var index = 0
    private var productId: Long = 0
    private var productRecommendSizeBean: ProductRecommendSizeBean? = null
    /**
     * Id sent by add, update and restock calls; 0 means no SKU, which makes submitUserClick fall
     * back to a product-level size subscription.
     */
    private var skuId: Long = 0

    fun setOriginSelectedSkuId(originSelectedSkuId: Long) {
        this.originSelectedSkuId = originSelectedSkuId
    }

    fun getCurrentSkuInfoBean(): SkuInfoBean? {
        return currentSkuInfoBean
    }

    /**
     * Keeps skuId in step with the bean; a null bean resets skuId to 0.
     */
    fun setCurrentSkuInfoBean(skuInfoBean: SkuInfoBean?) {
        currentSkuInfoBean = skuInfoBean
        skuId = skuInfoBean?.skuId ?: 0L
    }

    fun getCurrentProductStyleBean(): ProductStyleBean? {
        return currentProductStyleBean
    }

    fun getmProductDetailBean(): ProductDetailBean? {
        return mProductDetailBean
    }

    fun getDialogFrom(): Int {
        return dialogFrom
    }

    fun getProductId(): Long {
        return productId
    }

    fun getSkuId(): Long {
        return skuId
    }

    fun getDialogType(): Int {
        return dialogType
    }

    /**
     * Empty or null input is ignored, so a previously stored name stays in effect.
     */
    fun setLocalSizeStyleName(localSizeStyleName: String?) {
        if (TextUtils.isEmpty(localSizeStyleName)) {
            return
        }
        this.localSizeStyleName = localSizeStyleName.value()
    }

    fun setDefaultSelect(defaultSelect: Boolean) {
        this.defaultSelect = defaultSelect
    }

    fun setListTitle(listTitle: String) {
        this.listTitle = listTitle
    }

    fun setCurrTabSizeBean(currTabSizeBean: TabSizeBean) {
        this.currTabSizeBean = currTabSizeBean
    }

    /**
     * These values are read only by the cart event that addToBagSuccess reports.
     */
    fun setReportParams(page: Int, index: Int) {
        this.page = page
        this.index = index
    }

    /**
     * Stores the dialog context and starts the asynchronous fetch with this presenter as the
     * callback; the result arrives in productDetailSuccess or productDetailFailed.
     */
    fun getProductDetail(
        productId: Long,
        productName: String,
        styleId: Long,
        dialogType: Int,
        dialogFrom: Int,
        businessTracking: String,
        listSource: String
    ) {
        this.productId = productId
        this.dialogType = dialogType
        this.dialogFrom = dialogFrom
        // Without a listSource the given tracking string is kept as is; otherwise listSource is
        // merged into it as an extra parameter.
        if (TextUtils.isEmpty(listSource)) {
            this.businessTracking = businessTracking
        } else {
            val params = HashMap<String, Any?>()
            params["listSource"] = listSource
            this.businessTracking =
                CompanyReportPointManager.getInstance().addParamesToBusinessTracking(businessTracking, params)
        }
        mInteractor?.getProductDetail(productId, productName, styleId, this)
    }

    /**
     * Returns "" while no detail is loaded or the code is empty.
     */
    override fun getSpuCode(): String {
        return if (mProductDetailBean != null && !TextUtils.isEmpty(mProductDetailBean!!.spuCode)) {
            mProductDetailBean!!.spuCode.value()
        } else ""
    }

    /**
     * A category id of 0 or less is treated as absent and gives "".
     */
    override fun getProductCategoryId(): String {
        return if (mProductDetailBean != null &&
            mProductDetailBean!!.productCategoryId.getValue() > 0
        ) {
            mProductDetailBean!!.productCategoryId.toString()
        } else ""
    }

    /**
     * Picks the style to show and renders it. It matches a style whose title contains
     * defaultSelectedStyleName, or one the server marked with isSelect == 1.
     */
    override fun productDetailSuccess(productDetailBean: ProductDetailBean?) {
        mView.dismissLoading()
        mProductDetailBean = productDetailBean
        productDetailBean?.productStyle?.let { productStyleList ->
            var index = 0
            var styleBean: ProductStyleBean? = null
            for (i in productStyleList.indices) {
                val bean = productStyleList[i]
                // 匹配默认样式款或服务端默认选中的款
                if ((!TextUtils.isEmpty(defaultSelectedStyleName) &&
                            bean.styleTitle.contains(defaultSelectedStyleName)) || bean.isSelect == 1
                ) {
                    index = i
                    styleBean = bean
                }
            }
            // Only when the matched style is not the first one, the name of originSelectedSkuId's
            // SKU is copied into localSizeStyleName, so a same-named size can be chosen by name.
            if (index != 0 && styleBean != null) {
                val skuInfoBeanList = styleBean.skuInfo as ArrayList<SkuInfoBean>
                if (originSelectedSkuId != 0L) {
                    for (skuInfoBean in skuInfoBeanList) {
                        if (originSelectedSkuId == skuInfoBean.skuId) {
                            localSizeStyleName = skuInfoBean.skuStyleName
                        }
                    }
                }
            }
            // isFirst = true lets analyticalData apply the defaultSelect rule on this first
            // render.
            if (styleBean != null) {
                analyticalData(styleBean, index, productStyleList, true)
            }
        }
    }

    override fun productDetailFailed(re: ResultException?) {
        mView.dismissLoading()
    }

    /**
     * Returns "" when no detail is loaded or it has no pre-order tip.
     */
    fun getPreOrderTipStr(): String? {
        return if (mProductDetailBean != null &&
            !TextUtils.isEmpty(mProductDetailBean!!.preOrderTip)
        ) {
            mProductDetailBean?.preOrderTip.value()
        } else {
            ""
        }
    }

    /**
     * Called when the user picks a colour; an index not below the style count is ignored. For
     * example, index 3 with 3 styles does nothing.
     */
    fun updateProductInformation(colorStyleIndex: Int) {
        val productDetailBean = mProductDetailBean
        if (productDetailBean != null) {
            val productStyles = productDetailBean.productStyle
            if (Util.notEmpty(productStyles)) {
                if (productStyles?.size.getValue() > colorStyleIndex) {
                    updateProductStyle(productDetailBean.productStyle[colorStyleIndex], colorStyleIndex)
                    return
                }
            }
        }
    }

    /**
     * Re-renders with isFirst = false, so the defaultSelect override of price and index is
     * skipped.
     */
    private fun updateProductStyle(productStyleBean: ProductStyleBean?, index: Int) {
        val productDetailBean = mProductDetailBean
        if (productDetailBean != null) {
            val productStyleList = productDetailBean.productStyle
            productStyleBean?.let { analyticalData(it, index, productStyleList, false) }
        }
    }

    /**
     * Builds everything the view shows for one style and chooses the SKU to preselect. It also
     * records the style and its SKU list as the current ones.
     */
    private fun analyticalData(
        productStyleBean: ProductStyleBean,
        selectedColorStyleIndex: Int,
        productStyleBeanList: List<ProductStyleBean>,
        isFirst: Boolean
    ) {
        var index = selectedColorStyleIndex
        val productImages = java.util.ArrayList<String>()
        // Only media of type "IMAGE" with a non-empty URL become gallery images.
        if (Util.notEmpty(productStyleBean.productMedia)) {
            for (productMedia in productStyleBean.productMedia) {
                if (productMedia != null && TextUtils.equals("IMAGE", productMedia.type)
                    && !TextUtils.isEmpty(productMedia.imgUrl)
                ) {
                    productImages.add(productMedia.imgUrl)
                }
            }
        }
        // For example, a style title "Color:Navy" gives the colour "Navy".
        val color = getColorFromStyleTitle(productStyleBean.styleTitle)
        val productName = if (mProductDetailBean != null) mProductDetailBean!!.productName else null
        val printDesc = mProductDetailBean?.printDesc
        val sizeGuideUrl = mProductDetailBean?.sizeGuideUrl
        val salePrice = productStyleBean.salePrice
        var originPrice = productStyleBean.originalPrice
        val leftUpTagImgUrl = productStyleBean.leftUpTagImgUrl
        val leftUpTag = productStyleBean.leftUpTag
        currentProductStyleBean = productStyleBean
        val skuInfoBeanList = productStyleBean.skuInfo
        // The cast assumes skuInfo is an ArrayList; this list stays current until the next render.
        currentSkuInfo = skuInfoBeanList as ArrayList<SkuInfoBean>
        var selectSkuPosition = -1
        if (currentSkuInfo.size.getValue() > 0) {
            // Walks the SKUs in order and stops at the first one matching skuId or
            // originSelectedSkuId, or else the first whose name equals localSizeStyleName. So a
            // name match on an earlier SKU beats an id match on a later one.
            for (skuInfoBean in currentSkuInfo) {
                if (skuId != 0L && skuInfoBean.skuId == skuId
                    || originSelectedSkuId != 0L && skuInfoBean.skuId == originSelectedSkuId
                ) {
                    selectSkuPosition = currentSkuInfo.indexOf(skuInfoBean)
                    break
                }
                if (!TextUtils.isEmpty(localSizeStyleName) &&
                    TextUtils.equals(localSizeStyleName, skuInfoBean.skuStyleName)
                ) {
                    selectSkuPosition = currentSkuInfo.indexOf(skuInfoBean)
                    break
                }
            }
        }
        // With no match, selectSkuPosition stays -1, and currentSkuInfoBean and the sold-out state
        // are left as they were.
        if (selectSkuPosition > -1) {
            currentSkuInfoBean = currentSkuInfo[selectSkuPosition]
            mView.setDialogSoldOut(currentSkuInfoBean?.soldOut == 1)
        }
        //动态获取tag
        val tagBeanList = getSpuTagList()
        // SPU tags come first, then the selected SKU's tags are appended to that fresh list.
        val currentSkuInfoBean1 = currentSkuInfoBean
        if (Util.notEmpty(currentSkuInfoBean1?.tagsList)) {
            currentSkuInfoBean1?.tagsList?.let { tagBeanList.addAll(it) }
        }
        // The label text depends on whether the product has model info (modelFlag).
        val moreSizesName =
            if (mProductDetailBean != null && mProductDetailBean!!.modelFlag) {
                TranslationManager.getInstance().getTranslationByKey(
                    "detail.sizingHelp.withModel",
                    R.string.size_guide_and_model_info
                )
            } else {
                TranslationManager
                    .getInstance()
                    .getTranslationByKey("detail.sizingHelp.noModel", R.string.size_guide)
            }
        // Only the first render with defaultSelect off shows the lowest-index style's original
        // price and passes -1 as the style index.
        if (isFirst && !defaultSelect) {
            originPrice = originalPrice
            index = -1
        }
        // Nullable strings are passed through getNonNullStrValue; selectSkuPosition of -1 tells
        // the view no SKU was matched.
        mView.initProductData(
            productImages,
            StringUtil.getNonNullStrValue(printDesc),
            StringUtil.getNonNullStrValue(productName),
            StringUtil.getNonNullStrValue(color),
            StringUtil.getNonNullStrValue(sizeGuideUrl),
            StringUtil.getNonNullStrValue(moreSizesName),
            StringUtil.getNonNullStrValue(salePrice),
            StringUtil.getNonNullStrValue(originPrice),
            StringUtil.getNonNullStrValue(leftUpTagImgUrl),
            StringUtil.getNonNullStrValue(leftUpTag),
            index,
            productStyleBeanList,
            currentSkuInfo,
            getSkuSizeList(),
            tagBeanList,
            selectSkuPosition
        )
    }

    /**
     * 获取原价，从所有的颜色款中找寻数据
     *
     * @return
     */
    private val originalPrice: String
        get() {
            // Returns the first non-empty originalPrice in style order, or "" when none exists or
            // no detail is loaded.
            if (mProductDetailBean != null && mProductDetailBean!!.productStyle != null) {
                for (styleBean in mProductDetailBean!!.productStyle) {
                    if (!TextUtils.isEmpty(styleBean.originalPrice)) {
                        return styleBean.originalPrice
                    }
                }
            }
            return ""
        }

    /**
     * Selects the SKU at a size tab position; out-of-range positions are ignored. It then
     * refreshes the size detail text and the sold-out state.
     */
    fun updateSkuId(tabPosition: Int) {
        if (tabPosition < 0 || tabPosition >= currentSkuInfo.size) {
            return
        }
        currentSkuInfoBean = currentSkuInfo[tabPosition]
        if (currentSkuInfoBean == null) {
            return
        }
        skuId = currentSkuInfoBean?.skuId.getValue()
        updateDialogSkuSizeDetail()
        mView.setDialogSoldOut(currentSkuInfoBean?.soldOut == 1)
    }

    /**
     * Sends sold-out and pre-order text for the current SKU to the view. The sold-out text shows
     * when soldOut == 1, or when a combination SKU has canJump false.
     */
    fun updateDialogSkuSizeDetail() {
        // A non-empty preOrder means the pre-order title, detail and time are forwarded; empty
        // ones become "".
        if (!TextUtils.isEmpty(currentSkuInfoBean?.preOrder)) {
            var preTitle = ""
            var preOrderInfoDetail = ""
            var preTime = ""
            if (!TextUtils.isEmpty(currentSkuInfoBean?.preOrderInfoTitle)) {
                preTitle = currentSkuInfoBean?.preOrderInfoTitle.value()
            }
            if (!TextUtils.isEmpty(currentSkuInfoBean?.preOrderInfoDetail)) {
                preOrderInfoDetail = currentSkuInfoBean?.preOrderInfoDetail.value()
            }
            if (!TextUtils.isEmpty(currentSkuInfoBean?.preOrderTime)) {
                preTime = currentSkuInfoBean?.preOrderTime.value()
            }
            var soldOutTitle = ""
            if (currentSkuInfoBean != null && currentSkuInfoBean!!.soldOut == 1) {
                soldOutTitle = TranslationManager.getInstance().getTranslationByKey(
                    "product.detail.outOfStock",
                    R.string.out_of_stock
                )
            } else if (currentSkuInfoBean != null && currentSkuInfoBean!!.isFromCombinationBean &&
                (currentSkuInfoBean == null || !currentSkuInfoBean!!.canJump)
            ) {
                soldOutTitle = TranslationManager.getInstance().getTranslationByKey(
                    "product.detail.outOfStock",
                    R.string.out_of_stock
                )
            }
            mView.setDialogSizeDetail(soldOutTitle, preTitle, preOrderInfoDetail, preTime)
        } else {
            // Without a pre-order, the three pre-order fields are sent as "".
            val soldOutTitle =
                if (currentSkuInfoBean != null && currentSkuInfoBean!!.soldOut == 1) {
                    TranslationManager.getInstance().getTranslationByKey(
                        "product.detail.outOfStock",
                        R.string.out_of_stock
                    )
                } else if (currentSkuInfoBean != null && currentSkuInfoBean!!.isFromCombinationBean) {
                    // 组合装sku不可跳转时显示售罄文案
                    if (currentSkuInfoBean != null && currentSkuInfoBean!!.canJump) {
                        ""
                    } else {
                        TranslationManager.getInstance().getTranslationByKey(
                            "product.detail.outOfStock",
                            R.string.out_of_stock
                        )
                    }
                } else {
                    ""
                }
            mView.setDialogSizeDetail(soldOutTitle, "", "", "")
        }
    }

    /**
     * 更新色款默认展示的skuInfo
     *
     * @param selectSkuInfoBean
     */
    fun updateColorStyleDefaultSkuDetail(selectSkuInfoBean: SkuInfoBean?) {
        // Same text rules as updateDialogSkuSizeDetail, but this method first makes the given SKU
        // current, updates skuId and also sets the sold-out state; null input is ignored.
        if (selectSkuInfoBean == null) {
            return
        }
        currentSkuInfoBean = selectSkuInfoBean
        skuId = currentSkuInfoBean?.skuId.getValue()
        if (!TextUtils.isEmpty(currentSkuInfoBean?.preOrder)) {
            var preTitle = ""
            var preOrderInfoDetail = ""
            var preTime = ""
            if (!TextUtils.isEmpty(currentSkuInfoBean?.preOrderInfoTitle)) {
                preTitle = currentSkuInfoBean?.preOrderInfoTitle.value()
            }
            if (!TextUtils.isEmpty(currentSkuInfoBean?.preOrderInfoDetail)) {
                preOrderInfoDetail = currentSkuInfoBean?.preOrderInfoDetail.value()
            }
            if (!TextUtils.isEmpty(currentSkuInfoBean?.preOrderTime)) {
                preTime = currentSkuInfoBean?.preOrderTime.value()
            }
            var soldOutTitle = ""
            if (currentSkuInfoBean != null && currentSkuInfoBean!!.soldOut == 1) {
                soldOutTitle = TranslationManager.getInstance().getTranslationByKey(
                    "product.detail.outOfStock",
                    R.string.out_of_stock
                )
            } else if (currentSkuInfoBean != null && currentSkuInfoBean!!.isFromCombinationBean &&
                (currentSkuInfoBean == null || !currentSkuInfoBean!!.canJump)
            ) {
                soldOutTitle = TranslationManager.getInstance().getTranslationByKey(
                    "product.detail.outOfStock",
                    R.string.out_of_stock
                )
            }
            mView.setDialogSizeDetail(soldOutTitle, preTitle, preOrderInfoDetail, preTime)
        } else {
            val soldOutTitle =
                if (currentSkuInfoBean != null && currentSkuInfoBean!!.soldOut == 1) {
                    TranslationManager.getInstance().getTranslationByKey(
                        "product.detail.outOfStock",
                        R.string.out_of_stock
                    )
                } else if (currentSkuInfoBean != null && currentSkuInfoBean!!.isFromCombinationBean) {
                    // 组合装sku不可跳转时显示售罄文案
                    if (currentSkuInfoBean != null && currentSkuInfoBean!!.canJump) {
                        ""
                    } else {
                        TranslationManager.getInstance().getTranslationByKey(
                            "product.detail.outOfStock",
                            R.string.out_of_stock
                        )
                    }
                } else {
                    ""
                }
            mView.setDialogSizeDetail(soldOutTitle, "", "", "")
        }
        // Sold-out here depends only on soldOut == 1, not on the combination canJump rule used for
        // the text.
        mView.setDialogSoldOut(currentSkuInfoBean != null && currentSkuInfoBean!!.soldOut == 1)
    }

    /**
     * Returns the position of the first SKU with that id, or -1 when the list is empty or has no
     * such SKU.
     */
    fun getIndexOfSkuId(selectSkuInfoId: Long, skuList: List<SkuInfoBean>): Int {
        if (Util.notEmpty(skuList)) {
            for (i in skuList.indices) {
                if (skuList[i].skuId == selectSkuInfoId) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Returns the first non-empty preOrder among the SKUs, or "" if there is none.
     */
    fun productStyleBeanContainsSkuPreOrder(skuInfoBeanList: List<SkuInfoBean>): String {
        var preOrderStr = ""
        if (Util.notEmpty(skuInfoBeanList)) {
            for (skuInfoBean in skuInfoBeanList) {
                if (!TextUtils.isEmpty(skuInfoBean.preOrder)) {
                    preOrderStr = skuInfoBean.preOrder
                    return preOrderStr
                }
            }
        }
        return preOrderStr
    }

    /**
     * Takes the part after the first colon. "Color:Navy" gives "Navy", "A:B:C" gives "B", and a
     * title without a colon gives "".
     */
    private fun getColorFromStyleTitle(styleTitle: String): String {
        var colorText = ""
        if (!TextUtils.isEmpty(styleTitle) && styleTitle.contains(":")) {
            styleTitle.split(":").toTypedArray().let { split ->
                if (split.size >= 2) {
                    colorText = split[1]
                }
            }
        }
        return colorText
    }

    /**
     * Adds the "Color:" prefix unless it is already there, so "Navy" becomes "Color:Navy"; empty
     * input clears the default.
     */
    fun setDefaultStyleName(styleName: String) {
        var defaultStyleName: String = styleName
        if (TextUtils.isEmpty(defaultStyleName)) {
            defaultStyleName = ""
        } else if (!defaultStyleName.startsWith("Color:")) {
            defaultStyleName = "Color:$defaultStyleName"
        }
        this.defaultSelectedStyleName = defaultStyleName
    }

    /**
     * Picks the CM or INCH size rows of the selected SKU; with no SKU or no size map it returns an
     * empty list.
     */
    fun getSkuSizeList(): List<KeyValueBean> {
        val countryCode = MMKVSettingHelper.getInstance().countryCode
        val currentSkuInfoBean = currentSkuInfoBean ?: return ArrayList<KeyValueBean>()
        val skuSizeV2Map = currentSkuInfoBean.skuSizeV2Map ?: return ArrayList<KeyValueBean>()
        val keyValueBeanList: List<KeyValueBean>
        // 获取尺寸单位 1: CM 2: INCH，未选择时按国家决定
        val userSelectSizeUnit = MMKVSettingHelper.getInstance().userSelectSizeUnit
        // A stored unit of "1" forces CM and "2" forces INCH. Otherwise INCH is used only if the
        // user's country is in the product's inch-country list, else CM.
        if (TextUtils.equals("1", userSelectSizeUnit)) {
            keyValueBeanList = if (Util.notEmpty(skuSizeV2Map.CM)) {
                skuSizeV2Map.CM
            } else {
                ArrayList<KeyValueBean>()
            }
        } else if (TextUtils.equals("2", userSelectSizeUnit)) {
            keyValueBeanList = if (Util.notEmpty(skuSizeV2Map.INCH)) {
                skuSizeV2Map.INCH
            } else {
                ArrayList<KeyValueBean>()
            }
        } else if (sizeUnitInchListContainsCountry(countryCode)) {
            // The chosen unit never falls back to the other unit: a missing list gives an empty
            // result.
            keyValueBeanList = if (Util.notEmpty(skuSizeV2Map.INCH)) {
                skuSizeV2Map.INCH
            } else {
                ArrayList<KeyValueBean>()
            }
        } else {
            keyValueBeanList = if (Util.notEmpty(skuSizeV2Map.CM)) {
                skuSizeV2Map.CM
            } else {
                ArrayList<KeyValueBean>()
            }
        }
        return keyValueBeanList
    }

    /**
     * Sends the current skuId for an existing cart line; the interactor reports back to this
     * presenter.
     */
    fun updateProduct(cartId: String?) {
        mInteractor?.updateProduct(cartId, skuId, this)
    }

    /**
     * 获取当前quickAddToBag返回的推荐尺码
     *
     * @return
     */
    private val currProductDetailRecommendResult: String
        get() {
            // Joins the recommended sizes with "-", so ["S", "M"] gives "S-M"; null entries are
            // skipped, and a missing or empty list gives "".
            var styleTitle: String?
            val sb = SpannableStringUtils.getBuilder("")
            if (productRecommendSizeBean?.recommendSizes == null ||
                productRecommendSizeBean?.recommendSizes!!.isEmpty()
            ) {
                return ""
            } else {
                val recommendSizeList = productRecommendSizeBean!!.recommendSizes
                val fitSize = recommendSizeList!!.size.getValue()
                for (i in 0 until fitSize) {
                    if (productRecommendSizeBean != null && productRecommendSizeBean?.recommendSizes != null &&
                        productRecommendSizeBean?.recommendSizes?.get(i) != null
                    ) {
                        if (i != 0) {
                            styleTitle = productRecommendSizeBean?.recommendSizes?.get(i)
                            sb.append("-").append(styleTitle)
                        } else {
                            styleTitle = productRecommendSizeBean?.recommendSizes?.get(i)
                            sb.append(styleTitle)
                        }
                    }
                }
            }
            return sb.create().toString()
        }

    /**
     * 点击addToBag 按钮进行下一步
     */
    fun addOnItem() {
        // Builds the tracking payload and submits the current skuId. The recommended size and, if
        // non-empty, its code are merged into businessTracking first.
        val scmParams = HashMap<String, Any?>()
        scmParams["attribution_analysis"] = FiveStepManager.getInstance().getLinkString()
        // 添加策略分析参数
        CompanyReportPointManager.getInstance().addStrategyNameListToMap(scmParams)
        scmParams["recommendSize"] = currProductDetailRecommendResult
        if (productRecommendSizeBean != null) {
            if (!TextUtils.isEmpty(productRecommendSizeBean!!.recommendSizeCode.value())) {
                scmParams["recommendSizeCode"] = productRecommendSizeBean!!.recommendSizeCode.value()
            }
        }
        // The merged result is written back to the field, so later merges here and in
        // addToBagSuccess build on it.
        businessTracking = CompanyReportPointManager.getInstance()
            .addParamesToBusinessTracking(businessTracking, scmParams)
        val spm = CompanyReportPointManager.getInstance()
            .getCurrentSpmStr("1044362", "1056869", "addToBag-btn")
        val scm = CompanyReportPointManager.getInstance()
            .getCurrentScmStr("b1043752", "", currentSkuInfoBean?.skuId.toString() + "")
        val scmParamsAddBag = HashMap<String?, Any?>()
        scmParamsAddBag["lastHomeOperationSpm"] = CiderGlobalManager.getInstance().lastHomeSpm
        scmParamsAddBag["lastHomeOperationScm"] = CiderGlobalManager.getInstance().lastHomeScm
        /**
         * 加入购物袋来源：目前定义如下
         * 1：非运营位
         * 2：购物车五步法商品运营位
         */
        // 5: 购物车五步法商品运营位弹窗
        if (dialogFrom == 5) {
            // Source 2 is used only when dialogFrom is 5; every other value gives 1.
            scmParamsAddBag["source"] = 2
        } else {
            scmParamsAddBag["source"] = 1
        }
        /**
         * 1：点击加入购物袋
         */
        scmParamsAddBag["action"] = 1
        // These parameters are serialised into one string and nested under "scmParams" in the
        // outer map.
        val scmParamsStr =
            CompanyReportPointManager.getInstance().addParamesToBusinessTracking("", scmParamsAddBag)
        val params = HashMap<String?, Any?>()
        params.put("spm", spm)
        params.put("scm", scm)
        val spmRefer = CiderGlobalManager.getInstance().spmRefer
        params.put("spmRefer", spmRefer)
        val scmRefer = CiderGlobalManager.getInstance().scmRefer
        params.put("scmRefer", scmRefer)
        params.put("scmParams", scmParamsStr)
        // spm, scm, both refers and scmParams are merged into businessTracking, which is then
        // passed as the last argument.
        businessTracking = CompanyReportPointManager.getInstance()
            .addParamesToBusinessTracking(businessTracking, params)
        // Only skuId, listId, the callback and businessTracking carry values; every other argument
        // is an empty string.
        mInteractor.addOnItem(
            skuId, "", listId, "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", this, businessTracking
        )
    }

    /**
     * Handles a successful add: an optional toast, a cart info refresh and reports. It then posts
     * a cart refresh event and closes the dialog.
     */
    override fun addToBagSuccess(showToast: Boolean) {
        if (showToast) {
            ToastUtil.showToast(
                TranslationManager.getInstance().getTranslationByKey(
                    "bag.add.addsuccess",
                    R.string.added_to_bag_successfully
                )
            )
        }
        // The refresh runs even when the reports below are skipped.
        CartInfoNotifyUtils.refreshCartInfoData()
        // Reporting needs a loaded product, a current style and a current SKU; if any is null,
        // only the refresh event and the dialog close happen.
        if (currentProductStyleBean != null && mProductDetailBean != null && currentSkuInfoBean != null) {
            ReportPointManager.getInstance()
                .reportAddToCart(
                    mProductDetailBean?.productId.getValue(),
                    currentProductStyleBean?.salePriceWithOutCurrency,
                    mProductDetailBean?.spuCode,
                    mProductDetailBean?.productName,
                    currentSkuInfoBean?.skuCode
                )
            val scmParams = HashMap<String?, Any?>()
            scmParams["page_source"] = "quick_add_cart"
            // Adds page_source "quick_add_cart" to the same accumulated tracking string that
            // addOnItem built.
            businessTracking =
                CompanyReportPointManager.getInstance().addParamesToBusinessTracking(businessTracking, scmParams)
            val spm = CompanyReportPointManager.getInstance()
                .getCurrentSpmStr("1044362", "1056869", "addToBag-btn")
            val scm = CompanyReportPointManager.getInstance()
                .getCurrentScmStr("b1043752", "", currentSkuInfoBean?.skuId.toString() + "")
            val scmParamsAddBag = HashMap<String?, Any?>()
            scmParamsAddBag["lastHomeOperationSpm"] = CiderGlobalManager.getInstance().lastHomeSpm
            scmParamsAddBag["lastHomeOperationScm"] = CiderGlobalManager.getInstance().lastHomeScm
            /**
             * 加入购物袋来源：目前定义如下
             * 1：非运营位
             * 2：购物车五步法商品运营位
             */
            // 5: 购物车五步法商品运营位弹窗
            if (dialogFrom == 5) {
                scmParamsAddBag["source"] = 2
            } else {
                scmParamsAddBag["source"] = 1
            }
            /**
             * 1：点击加入购物袋
             */
            scmParamsAddBag["action"] = 1
            // The add-to-bag event uses the same source rule as addOnItem: 2 when dialogFrom is 5,
            // else 1.
            CompanyReportPointManager.getInstance().cReportAddToShoppingBagEvent(spm, scm, scmParamsAddBag)

            ReportPointManager.getInstance()
                .createProductCartEvent(
                    "",
                    mProductDetailBean?.spuCode,
                    currentSkuInfoBean?.skuCode,
                    0, listTitle,
                    0,
                    mProductDetailBean?.productId.getValue(),
                    currentSkuInfoBean?.skuId.getValue(),
                    1, index,
                    page,
                    1,
                    2,
                    businessTracking
                )
        }
        // The event is posted before the dialog closes, whether or not reporting ran.
        EventBus.getDefault().post(RefreshCartListEvent())
        mView.setDialogCloseAction()
    }

    /**
     * A failure shows the server message only when it is non-empty; the dialog stays open.
     */
    override fun addToBagFailed(re: ResultException?) {
        if (!TextUtils.isEmpty(re?.msg)) {
            ToastUtil.showToast(re?.msg)
        }
    }

    /**
     * 获取国家尺码列表
     *
     * @return
     */
    fun getCountrySizeList(): List<TabSizeBean> {
        // The base size tab is always the first entry, at index 0. The product's country size
        // systems follow, each labelled with its union code plus the translated word for size.
        val productDetailBean = mProductDetailBean
        val countrySizeList: MutableList<TabSizeBean> = ArrayList()
        val cider = TabSizeBean()
        cider.content = "Cider"
        cider.showContent = (TranslationManager.getInstance()
            .getTranslationByKey("detail.sizeSwitch.ciderSize", R.string.cider_size))
        countrySizeList.add(cider)
        if (productDetailBean != null) {
            // Without country size data, only the base tab is returned.
            if (productDetailBean.productCountrySizeList == null) {
                return countrySizeList
            }
            for (productCSL in productDetailBean.productCountrySizeList) {
                if (productCSL != null) {
                    val tsb = TabSizeBean()
                    tsb.content = productCSL.unionCode
                    tsb.showContent = (productCSL.unionCode + " " + TranslationManager.getInstance()
                        .getTranslationByKey("static.common.size", R.string.size))
                    countrySizeList.add(tsb)
                }
            }
        }
        return countrySizeList
    }

    /**
     * 获取国家尺码在国家尺码列表中的下标，找不到时返回-1
     *
     * @param userSelectSize
     * @return
     */
    fun getIndexFromCountrySizeList(userSelectSize: String): Int {
        // Rebuilds the tab list on each call and matches on content, not the shown label.
        val tabSizeBeanList = getCountrySizeList()
        if (Util.notEmpty(tabSizeBeanList)) {
            for (i in tabSizeBeanList.indices) {
                if (TextUtils.equals(tabSizeBeanList[i].content, userSelectSize)) {
                    return i
                }
            }
        }
        return -1
    }

    fun getSpuTagList(): MutableList<TagBean> {
        // Returns a new list each time, so callers can append SKU tags without changing the
        // product's own tag list.
        val tagBeanList: MutableList<TagBean> = ArrayList()
        if (mProductDetailBean?.tagsList != null && Util.notEmpty(mProductDetailBean?.tagsList)) {
            mProductDetailBean?.tagsList?.let { tagBeanList.addAll(it) }
        }
        return tagBeanList
    }

    /**
     * Returns "" when no SKU is selected or it has no fast-ship text.
     */
    fun getCurrSkuFlashShipContent(): String {
        if (currentSkuInfoBean == null) {
            return ""
        }
        if (!TextUtils.isEmpty(currentSkuInfoBean?.fastShipContent)) {
            return currentSkuInfoBean?.fastShipContent.value()
        }
        return ""
    }

    /**
     * 获取以英寸为尺寸单位的国家code列表
     *
     * @return
     */
    private val productCountrySizeUnitInch: MutableList<String?>
        get() {
            // Returns a new copy of the product's inch-country codes, empty when any level is
            // missing.
            val inchList: MutableList<String?> = ArrayList()
            if (mProductDetailBean != null && mProductDetailBean?.productCountrySizeUnit != null &&
                Util.notEmpty(
                    mProductDetailBean?.productCountrySizeUnit?.inch
                )
            ) {
                inchList.addAll(mProductDetailBean?.productCountrySizeUnit?.inch!!)
            }
            return inchList
        }

    /**
     * 判断尺寸单位是否包含国家
     *
     * @param currCountryCode 当前选择的国家code
     * @return
     */
    private fun sizeUnitInchListContainsCountry(currCountryCode: String?): Boolean {
        // An empty list or an empty country code always gives false.
        val inchList = productCountrySizeUnitInch
        if (Util.notEmpty(inchList) && !TextUtils.isEmpty(currCountryCode)) {
            return inchList.contains(currCountryCode)
        }
        return false
    }

    /**
     * 获取当前尺码的名称
     * 优先取持久化的用户选择，为空时按手动选择的国家code匹配国家尺码；
     * 仍为空或为cider尺码时使用国际尺码文案
     *
     * @return
     */
    val rightCountrySizeContent: String
        get() {
            // Resolves the label of the active size system. A stored choice of exactly "" falls
            // back to the manually chosen country's system.
            var userSelectCountrySize = MMKVSettingHelper.getInstance().userSelectCountrySize
            if (TextUtils.equals(userSelectCountrySize, "")) {
                val manualCountryCode = MMKVSettingHelper.getInstance().manualCountryCode
                userSelectCountrySize = getCountrySizeOfCountryCode(manualCountryCode)
            }
            // An empty result, or the base size system itself, is shown as the translated
            // international size label.
            if (TextUtils.isEmpty(userSelectCountrySize) || TextUtils.equals("Cider", userSelectCountrySize)) {
                userSelectCountrySize =
                    TranslationManager.getInstance().getTranslationByKey(
                        "detail.sizeSwitch.internationalSize",
                        R.string.international_size
                    )
            }
            return userSelectCountrySize ?: ""
        }

    /**
     * 国家尺码在国家列表里对应的下标
     *
     * @param tabSizeBean
     */
    override fun updateSelectDialogSize(tabSizeBean: TabSizeBean, tabPosition: Int) {
        // Stores the chosen tab first, then lets the view redraw with it.
        setCurrTabSizeBean(tabSizeBean)
        mView.refreshDialogUserSelectSize(tabSizeBean, tabPosition)
    }

    /**
     * 获取尺码在指定国家尺码下对应的名称
     *
     * @param styleName
     * @param countrySizeName
     * @return
     */
    fun getStyleNameOfCountrySize(styleName: String, countrySizeName: String): String {
        // Maps a base size name to its name in another size system. Each internationalSizes entry
        // maps "size" to the base name and other keys to that system's name.
        var resultName = styleName
        if (TextUtils.isEmpty(styleName)) {
            return styleName
        }
        if (mProductDetailBean == null) {
            return styleName
        }
        // An empty or base system name needs no conversion, so the input is returned unchanged.
        if (TextUtils.equals("Cider", countrySizeName) ||
            TextUtils.equals("", countrySizeName)
        ) {
            return styleName
        }
        val internationalSizes = mProductDetailBean!!.internationalSizes
        if (!Util.notEmpty(internationalSizes)) {
            return styleName
        }
        // For example, an entry {"size": "M", "UK": "10"} maps "M" under "UK" to "10"; later
        // matching entries overwrite earlier ones, and no match keeps the input.
        for (i in internationalSizes.indices) {
            val map = internationalSizes.get(i)
            if (map != null && !map.isEmpty() &&
                TextUtils.equals(styleName, map.get("size"))
            ) {
                for ((key, value) in map) {
                    if (TextUtils.equals(countrySizeName, key)) {
                        resultName = value
                    }
                }
            }
        }
        return resultName
    }

    /**
     * 组合装页面，支持国际尺码转换
     * 计算组合装标题 --- 因为颜色是不需要转换的
     */
    fun getSameTitleInternationalSize(
        combinationTitle: String,
        titlePrefix: String,
        skipScope: List<String>?,
        useSelectCountrySize: String
    ): String {
        // The title is rebuilt only when skipScope holds exactly two sizes; otherwise
        // combinationTitle is returned as given.
        var resultTitle = combinationTitle
        if (Util.notEmpty(skipScope) && skipScope!!.size == 2) {
            var sizeName1 = ""
            var sizeName2 = ""
            if (!TextUtils.isEmpty(skipScope[0])) {
                sizeName1 = getStyleNameOfCountrySize(
                    skipScope.get(0),
                    useSelectCountrySize
                )
            }
            if (!TextUtils.isEmpty(skipScope.get(1))) {
                sizeName2 = getStyleNameOfCountrySize(
                    skipScope.get(1),
                    useSelectCountrySize
                )
            }
            // For example, prefix "Set" with sizes "S" and "M" that have no conversion gives "Set
            // S-M"; an empty size gives an empty slot around the "-".
            val s = TextUtils.concat(titlePrefix, " ", sizeName1, "-", sizeName2)
            resultTitle = s.toString()
        }
        return resultTitle
    }

    /**
     * 切换国家尺码数据时 获取到相应的国家code对应的尺码类型名字
     *
     * @param countryCode
     * @return
     */
    fun getCountrySizeOfCountryCode(countryCode: String): String {
        // Finds the size system whose country list contains the code, defaulting to the base
        // system name for an empty code or a missing product.
        val productDetailBean = mProductDetailBean
        var countrySize = "Cider"
        if (productDetailBean != null && !TextUtils.equals(countryCode, "")) {
            if (productDetailBean.productCountrySizeList == null) {
                return "Cider"
            }
            // The loop does not break, so the last matching system wins.
            for (productCSL in productDetailBean.productCountrySizeList) {
                if (productCSL != null && Util.notEmpty(productCSL.countryCodeList)) {
                    if (productCSL.countryCodeList.contains(countryCode)) {
                        countrySize = productCSL.unionCode
                    }
                }
            }
            // An empty union code on the matched system also falls back to the base name.
            if (TextUtils.isEmpty(countrySize)) {
                countrySize = "Cider"
            }
        }
        return countrySize
    }

    /**
     * 整合添加加购流程
     */
    fun addBatchItem(skuIds: List<SkuRequestBean>) {
        // Adds several SKUs in one request; the result returns through addBatchItemSuccess or
        // addBatchItemFail.
        mInteractor?.addBatchItem(skuIds, this)
    }

    /**
     * Unlike a single add, success only closes the dialog and posts a cart refresh, with no toast
     * or reports.
     */
    override fun addBatchItemSuccess(str: String?) {
        mView.setDialogCloseAction()
        EventBus.getDefault().post(RefreshCartListEvent())
    }

    override fun addBatchItemFail(re: ResultException?) {
        // 失败时不做处理
    }

    /**
     * 获取商品尺寸订阅列表
     *
     * @return
     */
    override fun getSizeSubscribeList(userSelectCountryCode: String?): List<SimpleSizeSubscribeBean> {
        // Lists every product size with its name in the given system and the flag false; it is
        // empty without a detail or sizes.
        val sizeSubscribeList = ArrayList<SimpleSizeSubscribeBean>()
        if (mProductDetailBean != null && !mProductDetailBean?.sizeList
                .isNullOrEmpty() && mProductDetailBean?.sizeList != null
        ) {
            for (ciderSize in mProductDetailBean?.sizeList!!) {
                val newInterSize = getStyleNameOfCountrySize(ciderSize, userSelectCountryCode.value())
                val simpleSizeDataBean =
                    SimpleSizeSubscribeBean(ciderSize, newInterSize, false)
                sizeSubscribeList.add(simpleSizeDataBean)
            }
            return sizeSubscribeList
        }
        return sizeSubscribeList
    }

    /**
     * 获取当前sku可订阅的尺码列表
     */
    override fun getCurSizeSubscribeList(userCountrySize: String?): List<SimpleSizeSubscribeBean> {
        // Uses only the current SKU's subscribable sizes; without a SKU or list the result is
        // empty.
        val sizeSubscribeList = mutableListOf<SimpleSizeSubscribeBean>()
        if (currentSkuInfoBean != null && currentSkuInfoBean!!.subscribeSizeList != null) {
            for (i in currentSkuInfoBean!!.subscribeSizeList.indices) {
                val ciderSize = currentSkuInfoBean!!.subscribeSizeList[i]
                // userCountrySize is force-unwrapped here, so it must not be null when the SKU has
                // a subscribe list.
                val newInterSize = getStyleNameOfCountrySize(
                    currentSkuInfoBean!!.subscribeSizeList[i],
                    userCountrySize!!
                )
                val simpleSizeDataBean =
                    SimpleSizeSubscribeBean(ciderSize, newInterSize, false)
                sizeSubscribeList.add(simpleSizeDataBean)
            }
        }
        return sizeSubscribeList
    }

    /**
     * Returns null when no SKU is selected; otherwise it pairs the SKU's size name with its
     * converted name.
     */
    override fun getCurSizeSubscribeBean(userCountrySize: String?): SimpleSizeSubscribeBean? {
        return if (currentSkuInfoBean != null) {
            val styleName = currentSkuInfoBean!!.skuStyleName
            val internationalSize =
                getStyleNameOfCountrySize(currentSkuInfoBean!!.skuStyleName, userCountrySize.value())
            SimpleSizeSubscribeBean(styleName, internationalSize)
        } else {
            null
        }
    }

    override fun submitUserClick(submitType: String?, size: String?, i18nSize: String?) {
        // A non-PUSH request needs an email or phone on the user profile; if both are empty, a
        // toast is shown and nothing is sent.
        val userInfoBean = HttpConfig.getInstance().userInfoBean
        if (!TextUtils.equals("PUSH", submitType) &&
            TextUtils.isEmpty(userInfoBean.email) && TextUtils.isEmpty(userInfoBean.phone)
        ) {
            ToastUtil.showToast(
                TranslationManager
                    .getInstance()
                    .getTranslationByKey(
                        "moresizes.noemailphone",
                        R.string.str_more_size_no_email_phone
                    )
            )
            return
        }
        // A selected SKU leads to a restock notice for that SKU; skuId 0 leads to a size
        // subscription keyed by the product id as a string.
        if (skuId != 0L) {
            // Contact details are sent only for non-PUSH requests from a logged-in user; otherwise
            // they go as empty strings.
            if (!TextUtils.equals(
                    "PUSH",
                    submitType
                ) && HttpConfig.getInstance().isLogin && userInfoBean != null
            ) {
                mInteractor?.noticeWhenInStock(
                    submitType,
                    userInfoBean.email,
                    skuId,
                    userInfoBean.phone,
                    userInfoBean.phoneCode,
                    this
                )
            } else {
                mInteractor?.noticeWhenInStock(submitType, "", skuId, "", "", this)
            }
        } else {
            // Same contact rule as the SKU branch, applied to the size subscription.
            if (!TextUtils.equals(
                    "PUSH",
                    submitType
                ) && HttpConfig.getInstance().isLogin && userInfoBean != null
            ) {
                mInteractor?.submitSizeSubscribe(
                    productId.toString() + "", size,
                    i18nSize, submitType, userInfoBean.email, userInfoBean.phone,
                    userInfoBean.phoneCode, this
                )
            } else {
                mInteractor?.submitSizeSubscribe(
                    productId.toString() + "", size,
                    i18nSize, submitType, "", "", "", this
                )
            }
        }
    }

    override fun submitSizeSubscribeSuccess(noticeType: String) {
        mView.submitSizeSubscribeSuccess(noticeType)
    }

    override fun submitSizeSubscribeFailed(msg: String?) {
        mView.submitSizeSubscribeFailed(msg)
    }

    /**
     * Fetches the recommendation asynchronously; the result is kept for addOnItem's tracking.
     */
    fun getProductRecommendSize(currProductId: Long, uniqueProductName: String?) {
        mInteractor?.getProductRecommendSize(currProductId, uniqueProductName, this)
    }

    fun getProductRecommendSizeBean(): ProductRecommendSizeBean? {
        return productRecommendSizeBean
    }

    /**
     * A null result is stored too, which drops any earlier recommendation from later tracking.
     */
    override fun getRecommemdSizeSuccess(recommendSizeBean: ProductRecommendSizeBean?) {
        this.productRecommendSizeBean = recommendSizeBean
        mView.refreshRecommendSizeSuccess(recommendSizeBean)
    }

    override fun getRecommemdSizeFailed(re: ResultException?) {
        mView.refreshRecommendSizeFailed()
    }

    /**
     * 获取国际尺码推荐结果
     *
     * @return
     */
    fun getInternationalResultSize(
        recommendSizes: List<String>,
        userSelectCountrySize: String
    ): String {
        // Converts each recommended size to the given system and joins them with ",", so ["S",
        // "M"] with no conversion gives "S,M".
        var tempStyleName: String?
        val sb = SpannableStringUtils.getBuilder("")
        if (Util.notEmpty(recommendSizes)) {
            for (i in recommendSizes.indices) {
                tempStyleName = getStyleNameOfCountrySize(
                    recommendSizes.get(i),
                    userSelectCountrySize
                )
                // Sizes that convert to an empty string are left out of the result.
                if (!TextUtils.isEmpty(tempStyleName)) {
                    if (i != 0) {
                        sb.append(",").append(tempStyleName)
                    } else {
                        sb.append(tempStyleName)
                    }
                }
            }
        }
        return sb.create().toString()
    }

}
