/*
 * Runs the add-on item dialog. It loads pages of products through the interactor, turns them into
 * one list for the dialog, and reports add-to-cart results. Selected filter values are turned into
 * request parameters. The first-page callback clears productItems and productIds, then fills them
 * with an optional banner followed by products with duplicates removed. Next-page results are
 * appended to the same list, based on pageInfo. reloadProducts must rebuild filterParams from
 * selectedValues before it loads, because every load request sends whatever filterParams holds at
 * that moment.
 */
package com.solneno.ui.activity.shoppingbag

import android.text.TextUtils
import event.CartRefreshEvent
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.ToastUtils
import com.solneno.R
import com.solneno.base.BaseInteractor
import com.solneno.base.BaseView
import com.solneno.core.CiderApplication
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.FilterValueBean
import com.solneno.ui.bean.ImgSizeBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RowValueBean
import com.solneno.ui.bean.TreeValueBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.CartInfoBean
import com.solneno.ui.bean.kt.OrderFee
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.bean.kt.SummaryImageBean
import com.solneno.widget.filter.BaseFilterPresenter
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own interactor listener, so each load and add-to-cart result comes back through the
 * override methods below.
 */
class AddOnItemDialogPresenter(
    private val mView: AddOnItemDialogView?,
    private val mInteractor: AddOnItemDialogInteractor?
) : BaseFilterPresenter(mView, mInteractor as BaseInteractor<BaseView>),
    AddOnItemDialogInteractor.Listener {

    /**
     * Replaced by each first-page and next-page response; loadNextPage compares its currentPage
     * against totalPage.
     */
    var pageInfo: PageInfoBean? = null

    /**
     * Kept by setSelectedFilter and added back to selectedValues after every first-page load, so
     * it stays selected when the filter rows are refreshed.
     */
    private var selectFilterBean: RowValueBean? = null

    // Number of banner entries placed in front of the products in productItems
    var ItemsCont = 0

    /**
     * Cleared after the first successful first-page load; together with selectedValues it decides
     * whether a total count is shown.
     */
    var isFirstIn = true

    /**
     * Read only by getCheckedProducts.
     */
    var cartInfo: CartInfoBean? = null

    var orderFees: ArrayList<OrderFee>? = null
    var summaryImages: ArrayList<SummaryImageBean>? = null
    var selectedItemIds: ArrayList<String>? = null

    var addItemType: String = ""
    var scene: String = ""

    /**
     * Page size used by every product request.
     */
    private val mPageSize = 10


    /**
     * Backing list for the dialog: a banner entry at index 0 when present, then products, or a
     * single empty-filter placeholder.
     */
    val productItems = ArrayList<ProductListBean>()
    /**
     * Product ids already in productItems, used to skip duplicates within a page and across
     * appended pages.
     */
    private val productIds = HashSet<Long>()

    /**
     * Maps rowKey to comma-joined filter ids that are sent with each request; it also holds
     * hotWordType when a hot word is selected.
     */
    private val filterParams = HashMap<String, String>()
    /**
     * Maps rowName to comma-joined display names, kept in the same order as filterParams.
     */
    private val filterNames = HashMap<String, String>()
    /**
     * Captured from the first response that has a non-empty tab price list and never replaced
     * after that.
     */
    private var tabPriceFilters: List<RowValueBean>? = null
    /**
     * Maps rowName to "id:name" items joined by "-", for example "3:Red-5:Blue"; Price holds its
     * display range instead.
     */
    val filterSummary = HashMap<String, StringBuilder>()

    /**
     * Collects checked products that are in stock (isStock 1), or any checked product whose cart
     * item has areaType 6; null cart items are skipped.
     */
    fun getCheckedProducts(): ArrayList<Product> {
        val result = ArrayList<Product>()
        cartInfo?.cartItemList?.forEach { item ->
            if (item == null) return@forEach
            item.productList?.forEach { product ->
                if (product?.isStock == 1 || item.areaType == 6) {
                    if (product?.checked == true) {
                        result.add(product)
                    }
                }
            }
        }
        return result
    }

    /**
     * Always requests page 1 with the current filterParams; the results arrive in
     * onProductsLoaded.
     */
    fun loadProducts(collectionId: String?, isFirstIn: Boolean, slidePriceId: String?) {
        mView?.showLoading()
        mInteractor?.loadAddOnItems(
            isFirstIn,
            SafeValues.nonNullString(collectionId),
            1,
            mPageSize,
            addItemType,
            scene,
            SafeValues.nonNullString(slidePriceId),
            filterParams,
            this
        )
    }

    /**
     * Uses the combined request on first entry and the plain product-list request afterwards, both
     * for page 1; filterParams is not rebuilt here.
     */
    fun loadCollectionProducts(collectionId: String, isFirstIn: Boolean, slidePriceId: String) {
        mView?.showLoading()
        if (isFirstIn) {
            mInteractor?.loadCombinedProducts(
                collectionId,
                1,
                mPageSize,
                addItemType,
                scene,
                slidePriceId,
                filterParams,
                this
            )
        } else {
            mInteractor?.loadProductList(
                collectionId,
                1,
                mPageSize,
                addItemType,
                scene,
                slidePriceId,
                filterParams,
                this
            )
        }
    }

    /**
     * Stops at the last page: currentPage 2 with totalPage 2 shows no more pages, while
     * currentPage 1 with totalPage 3 requests page 2. No loading indicator is shown for next
     * pages.
     */
    fun loadNextPage(collectionId: String, isFirstIn: Boolean, slidePriceId: String) {
        val currentPage = SafeValues.intOrZero(pageInfo?.currentPage)
        if (currentPage >= SafeValues.intOrZero(pageInfo?.totalPage)) {
            mView?.showNoMorePages()
            return
        }
        mInteractor?.loadAddOnItems(
            isFirstIn,
            collectionId,
            currentPage + 1,
            mPageSize,
            addItemType,
            scene,
            slidePriceId,
            filterParams,
            this
        )
    }

    /**
     * The order matters: filterParams must be rebuilt from the selected values before the request
     * reads it.
     */
    fun reloadProducts(collectionId: String, isFirstIn: Boolean, slidePriceId: String) {
        buildFilterParams()
        loadProducts(collectionId, isFirstIn, slidePriceId)
    }

    /**
     * Handles a first-page response by rebuilding productItems from scratch, which drops anything
     * appended by earlier next-page loads.
     */
    override fun onProductsLoaded(result: MutableList<FilterRowListBean?>?, body: ProductList?) {
        mView?.hideLoading()
        mView?.hideEmptyAndErrorView()
        pageInfo = body?.pageInfo
        productItems.clear()
        productIds.clear()

        ItemsCont = 0

        // Copies tabPriceFilterId into filterId so the tab price entries can be handled like
        // ordinary filter values.
        if (tabPriceFilters == null && AppUtils.isListNotEmpty(body?.tabFilterPriceList)) {
            body?.tabFilterPriceList?.forEach {
                it.filterId = it.tabPriceFilterId
            }
            tabPriceFilters = body?.tabFilterPriceList
        }

        // Rows from the separate filter result are applied first, then the rows carried in the
        // product body.
        result?.let { updateFilterRows(it as ArrayList<FilterRowListBean>) }
        updateFilterRows(body?.filterRowList)
        selectFilterBean?.let { addFilterValue(it) }
        mView?.showProductList(
            body?.listTitle,
            tabPriceFilters,
            filterRows,
            body?.productList.isNullOrEmpty()
        )
        // A count is shown only after the first load and only while filters are selected;
        // otherwise 0 is passed.
        if (!isFirstIn && AppUtils.isListNotEmpty(selectedValues)) {
            mView?.showTotalSize(SafeValues.intOrZero(pageInfo?.totalSize))
        } else {
            mView?.showTotalSize(0)
        }
        if (body?.bannerImgUrl != null && !body.bannerImgUrl.isNullOrEmpty()) {
            val bannerItem = ProductListBean()
            bannerItem.itemImgUrl = body.bannerImgUrl

            val imgSizeBean = ImgSizeBean()

            val resultImgSize: ImgSizeBean? = body.bannerImgSize
            // Scales the banner to the screen width while keeping its aspect ratio, for example a
            // 750x300 image on a 1080-pixel screen gets height 1080*300/750 = 432.
            if (resultImgSize != null && SafeValues.doubleOrZero(resultImgSize.wide) > 0.0 && SafeValues.doubleOrZero(
                    resultImgSize.high
                ) > 0.0
            ) {
                val screenWidth =
                    ScreenUtils.getScreenWidth(CiderApplication.getApplicationInstance())

                imgSizeBean.wide = screenWidth.toDouble()
                imgSizeBean.high =
                    screenWidth * SafeValues.doubleOrZero(resultImgSize.high) / SafeValues.doubleOrZero(
                        resultImgSize.wide
                    )
            } else {
                // Falls back to a 375:160 ratio, so a 1080-pixel screen gets a height of 460.8.
                val screenWidth =
                    ScreenUtils.getScreenWidth(CiderApplication.getApplicationInstance())
                imgSizeBean.wide = screenWidth.toDouble()
                imgSizeBean.high =
                    screenWidth * 160.0 / 375 // Default size: width 375, height 160
            }
            bannerItem.bannerImgSize = imgSizeBean
            bannerItem.isAdBanner = true
            AppUtils.copyProductListFields(bannerItem, body)

            productItems.add(bannerItem)
            // Tells the view that one leading entry is not a product.
            ItemsCont = 1
        }
        // The run branch below runs only when the product list is null or empty, because forEach
        // itself never returns null.
        body?.productList?.takeIf { it.isNotEmpty() }?.forEach { product ->
            product.sceneName = body.sceneName
            // Tags each product for tracking; for example, sceneName "X" and collectionId "7" give
            // containerName "1044157,R-X,C-7".
            product.pageName = "1044157"
            product.sectionId = "6Jvp9Q"
            product.containerName = if (!TextUtils.isEmpty(product.sceneName)) {
                "1044157,R-" + product.sceneName
            } else {
                "1044157"
            }
            if (!TextUtils.isEmpty(product.collectionId)) {
                product.containerName = product.containerName + ",C-" + product.collectionId
            }
            // Tracking fields are set even on duplicates, but only the first occurrence of a
            // productId is added to the list.
            if (!productIds.contains(product.productId)) {
                AppUtils.copyProductListFields(product, body)
                product.isRecommend = true
                productItems.add(product)
                productIds.add(product.productId)
            }
        } ?: run {
            // An empty page with filters selected shows a placeholder row and a hint to change
            // filters; with no filters it shows the plain empty state.
            if (AppUtils.isListNotEmpty(selectedValues)) {
                showEmptyFilterResult()
            } else {
                mView?.showEmptyState()
            }
        }
        if (isFirstIn) {
            isFirstIn = false
        }
        mView?.showBannerCount(ItemsCont)
    }

    /**
     * Also used as the failure path for next-page loads.
     */
    override fun onLoadFailed(error: ResultException?) {
        mView?.hideLoading()
        mView?.showError(error)
    }

    /**
     * Shows loading and hands everything to the interactor; the outcome arrives in
     * onAddToCartSuccess or onAddToCartFailed.
     */
    fun addToCart(
        productListBean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any>,
        mProductNumber: Long,
        attributes: String?,
        selectType: String?,
        size: String?,
        isAddMore: String?,
        packageId: String?,
        sourcePage: String?,
        isModifyBinding: String?
    ) {
        mView?.showLoading()
        mInteractor?.addToCart(
            productListBean,
            spm,
            scmParams,
            mProductNumber,
            attributes,
            selectType,
            size,
            isAddMore,
            packageId,
            sourcePage,
            isModifyBinding,
            this
        )

    }

    override fun onAddToCartSuccess(
        addCartResult: AddCartResult,
        productListBean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any>
    ) {
        mView?.hideLoading()
        ToastUtils.showShortToast(
            TranslationManager.getTranslationOrResource(
                "bag.add.addsuccess",
                R.string.bag_add_addsuccess
            )
        )
        // Reports one cart event for each returned entry that has a cartId. The same scmParams map
        // is reused, so each entry overwrites skuId.
        addCartResult.res?.forEach { addItem ->
            if (!addItem.cartId.isNullOrEmpty()) {
                val container = CompanyReportPointManager.getInstance().buildContainerKey(
                    productListBean.containerName,
                    "CART-" + SafeValues.nonNullString(addItem.cartId)
                )
                scmParams["action"] = 1
                scmParams["skuId"] = SafeValues.longOrZero(addItem.skuId)
                // Merged after action and skuId, so any matching key in pointTracking replaces
                // those values.
                productListBean.pointTracking?.let { scmParams.putAll(it) }
                CompanyReportPointManager.getInstance().reportProductCart(
                    spm,
                    container,
                    scmParams
                )
            }
        }
        // Tells other screens to reload the cart.
        EventBus.getDefault().post(CartRefreshEvent())
    }


    /**
     * Hides loading in every case, but shows a toast only when the failure has a non-empty
     * message.
     */
    override fun onAddToCartFailed(failure: ResultException?) {
        mView?.hideLoading()
        if (!TextUtils.isEmpty(failure?.msg)) {
            ToastUtils.showShortToast(failure?.msg)
        }
    }

    /**
     * Runs after productItems was cleared, so the placeholder follows the banner if one was added;
     * the count is resent so the view refreshes.
     */
    private fun showEmptyFilterResult() {
        ToastUtils.showShortToast(
            TranslationManager.getTranslationOrResource(
                "static.common.toastchangefilters",
                R.string.static_common_toastchangefilters
            )
        )
        val bean = ProductListBean()
        bean.isEmptyWithFilter = true
        productItems.add(bean)
        mView?.showBannerCount(ItemsCont)
    }


    /**
     * Clears the selections and the request parameters and returns what clearNonSortValues
     * reports; filterSummary is left unchanged here.
     */
    fun resetFiltersChanged(): Boolean {
        resetAllSelections()
        val result = clearNonSortValues()
        filterParams.clear()
        filterNames.clear()
        return result
    }

    /**
     * Stored so that the selection can be restored after each first-page reload.
     */
    fun setSelectedFilter(selectedFilter: RowValueBean?) {
        selectFilterBean = selectedFilter
        addFilterValue(selectedFilter)
    }

    /**
     * Adds a non-null value only once; nulls and values already selected are ignored.
     */
    fun addFilterValue(newFilterValue: FilterValueBean?) {
        if (selectedValues.contains(newFilterValue).not()) {
            newFilterValue?.let { selectedValues.add(it) }
        }
    }

    /**
     * Appends a next page without clearing, skipping products whose ids were already added.
     */
    override fun onMoreProductsLoaded(productList: ProductList) {
        pageInfo = productList.pageInfo
        productList.productList?.takeIf { it.isNotEmpty() }?.forEach { newProduct ->
            AppUtils.copyProductListFields(newProduct, productList)
            newProduct.isRecommend = true
            if (!productIds.contains(newProduct.productId)) {
                productItems.add(newProduct)
                productIds.add(newProduct.productId)
            }
        }
        mView?.notifyRecommendLoaded()
    }

    /**
     * Overwrites the id and name entries for the row. For rows other than Price, it pairs ids with
     * names by position, and only when both lists have the same length. For example, "3,5" with
     * "Red,Blue" adds "3:Red" and "5:Blue". Wrapping both sides in dashes means "3:Red" does not
     * match inside "13:Red".
     */
    private fun recordFilter(rowKey: String, rowName: String, rowFilterIdRaw: String, rowFilterNameRaw: String) {
        filterParams[rowKey] = rowFilterIdRaw
        filterNames[rowName] = rowFilterNameRaw
        if ("Price" == rowName) {
            filterSummary[rowName] = StringBuilder(rowFilterNameRaw)
            return
        }
        val rowFilterIds = trimmedParts(rowFilterIdRaw)
        val rowFilterNames = trimmedParts(rowFilterNameRaw)
        if (rowFilterIds.isNotEmpty() && rowFilterNames.isNotEmpty() && rowFilterIds.size == rowFilterNames.size) {
            for (i in rowFilterIds.indices) {
                val filterItem = rowFilterIds[i] + ":" + rowFilterNames[i]
                if (filterSummary.containsKey(rowName)) {
                    val summary = filterSummary[rowName]
                    if (summary == null || !"-$summary-".contains("-$filterItem-")) {
                        filterSummary[rowName] = StringBuilder(TextUtils.concat(filterSummary[rowName], "-$filterItem"))
                    }
                } else {
                    filterSummary[rowName] = StringBuilder(filterItem)
                }
            }
        }
    }

    /**
     * Splits on commas and drops only trailing empty parts: "a,,b,," gives [a, "", b], and ""
     * gives an empty list because indexOfLast returns -1.
     */
    private fun trimmedParts(value: String): List<String> {
        val parts = value.split(",")
        val lastNonEmptyIndex = parts.indexOfLast { it.isNotEmpty() }
        return parts.take(lastNonEmptyIndex + 1)
    }

    /**
     * Rebuilds all three filter maps from selectedValues. Each row value adds to what earlier
     * values of the same row stored, because it reads the current entry before recordFilter
     * overwrites it. Tree values are gathered separately into one category entry.
     */
    private fun buildFilterParams() {
        clearFilters()
        val values = selectedValues
        if (values.isNullOrEmpty()) {
            return
        }
        var rowFilterId = ""
        var rowFilterName = ""
        values.forEach { filterValue ->
            if (filterValue is RowValueBean) {
                filterValue.isRequested = true
                val rowFilterIdRaw = getFilterParam(filterValue.rowKey) ?: ""
                val rowFilterNameRaw = getFilterName(filterValue.rowName) ?: ""
                // Sends the raw range and shows "min-max" in the summary; for example, priceRange
                // "10,50" records "10-50". The price is skipped when both ends are empty.
                if ("slidePriceId" == filterValue.rowKey) {
                    var minPrice = ""
                    var maxPrice = ""
                    if (!filterValue.priceRange.isNullOrEmpty()) {
                        val priceRangeStr = filterValue.priceRange
                        val priceRangeValues = priceRangeStr?.let { trimmedParts(it) }
                        if (!TextUtils.isEmpty(priceRangeValues?.getOrNull(0))) {
                            minPrice = priceRangeValues?.getOrNull(0) ?: ""
                        }
                        if (priceRangeValues != null && priceRangeValues.size >= 2 && !TextUtils.isEmpty(priceRangeValues[1])) {
                            maxPrice = priceRangeValues[1]
                        }
                    }
                    if (!TextUtils.isEmpty(minPrice) || !TextUtils.isEmpty(maxPrice)) {
                        recordFilter(
                            SafeValues.nonNullString(filterValue.rowKey),
                            SafeValues.nonNullString(filterValue.rowName),
                            SafeValues.nonNullString(filterValue.priceRange),
                            "$minPrice-$maxPrice"
                        )
                    }
                } else {
                    // Example: a second color value with filterId 5 turns the existing "3" into
                    // "3,5".
                    val rowFilterIds = rowFilterIdRaw + (if (TextUtils.isEmpty(rowFilterIdRaw)) "" else ",") + SafeValues.nonNullString(
                        filterValue.filterId
                    )
                    val rowFilterNames = rowFilterNameRaw + (if (TextUtils.isEmpty(rowFilterNameRaw)) "" else ",") + SafeValues.nonNullString(
                        filterValue.filterName
                    )
                    recordFilter(
                        SafeValues.nonNullString(filterValue.rowKey),
                        SafeValues.nonNullString(filterValue.rowName),
                        rowFilterIds, rowFilterNames
                    )
                    // The hot word type goes with the hot word id as a separate parameter.
                    if ("hotWordId" == filterValue.rowKey) {
                        filterParams["hotWordType"] = SafeValues.nonNullString(filterValue.filterType)
                    }
                }
            } else if (filterValue is TreeValueBean) {
                filterValue.isRequested = true
                rowFilterId = rowFilterId + (if (TextUtils.isEmpty(rowFilterId)) "" else ",") + SafeValues.nonNullString(
                    filterValue.productCategoryId
                )
                rowFilterName = rowFilterName + (if (TextUtils.isEmpty(rowFilterName)) "" else ",") + SafeValues.nonNullString(
                    filterValue.productCategoryName
                )
            }
        }
        // Categories are recorded once after the loop, under the fixed keys categoryId and
        // Category.
        if (!TextUtils.isEmpty(rowFilterId)) {
            recordFilter("categoryId", "Category", rowFilterId, rowFilterName)
        }
    }

    /**
     * Passes each captured tab price filter to removeSelectedValue; it does nothing when none were
     * captured.
     */
    fun applyTabPriceFilters() {
        tabPriceFilters?.takeIf { it.isNotEmpty() }?.forEach {
            removeSelectedValue(it)
        }
    }

    /**
     * Called at the start of buildFilterParams so that stale rows from removed selections do not
     * remain.
     */
    private fun clearFilters() {
        filterParams.clear()
        filterNames.clear()
        filterSummary.clear()
    }

    private fun getFilterParam(key: String): String? = filterParams[key]

    private fun getFilterName(key: String): String? = filterNames[key]
}
