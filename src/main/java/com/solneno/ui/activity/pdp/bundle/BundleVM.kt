/*
 * Holds the selection state behind a bundle picker and makes the price and cart requests for it.
 * buildBundleList flattens the category modules into one row list of header, product and footer
 * rows. It also fills the maps that link a row to its category and a product id to its row. The
 * caller then feeds selections and quantities back through the setters. queryBundlePrice sends the
 * selected and unselected ids and posts the result to priceData, while addToCart posts an empty
 * marker to addCartData and broadcasts cart events on success.
 */
package com.solneno.ui.activity.pdp.bundle

import androidx.lifecycle.LiveData

import app.comments.CartUpdatedEvent
import app.comments.CountdownFinishedEvent
import org.greenrobot.eventbus.EventBus
import app.util.SafeValues
import app.util2.ToastUtils

import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.BundleCategoryModule
import com.solneno.ui.bean.kt.BundleProduct
import com.solneno.ui.bean.kt.BundleProductPrice
import com.solneno.ui.bean.request.SkuInfo

class BundleVM : BaseViewModel() {
    /**
     * Writable source behind priceData; only queryBundlePrice posts to it.
     */
    val priceLiveData = CiderLiveData<BundleProductPrice>()
    val priceData: LiveData<DataResult<BundleProductPrice>> = priceLiveData
    /**
     * Receives a new Any() after each successful addToCart, so observers get a signal with no
     * payload.
     */
    val addCartLiveData = CiderLiveData<Any>()
    val addCartData: LiveData<DataResult<Any>> = addCartLiveData
    /**
     * 商品列表
     */
    var categoryModules = arrayListOf<BundleCategoryModule>()
    /**
     * 分类数量
     */
    var categoryCount = 0
    /**
     * 列表位置对应的分类索引
     */
    var categoryIndexByPosition = hashMapOf<Int, Int>()
    /**
     * 第一个分类是否已选中
     */
    var bundleActive = false
    /**
     * 各位置选中的SKU id
     */
    var selectedProductIds = hashMapOf<Int, Long>()
    /**
     * 套装的商品条目选中数量
     */
    var quantityByPosition = hashMapOf<Int, Int>()
    /**
     * 商品id对应的列表位置
     */
    var positionByProductId = hashMapOf<Long, Int>()

    /**
     * 加入购物车
     */
    fun addToCart(skus: List<SkuInfo>) {
        ApiRequests.addBatchCartItems(skus, lifecycleOwner, object : CiderObserver<AddCartResult>() {
            override fun onNext(t: AddCartResult) {
                addCartLiveData.postData(Any())
                ToastUtils.showTranslatedToast("bag.add.addsuccess", R.string.add2cartSuccess)
                EventBus.getDefault().post(CartUpdatedEvent())
                EventBus.getDefault().post(CountdownFinishedEvent())
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }
        })
    }

    /**
     * False while bundleActive is off or exactly one id is selected; otherwise true once the
     * selected count is at most one short of categoryCount. With 3 categories, 2 selected ids give
     * 2 + 1 >= 3, which is true, and 0 selected gives 1 >= 3, which is false.
     */
    fun canAddMore(): Boolean {
        if (!bundleActive) {
            return false
        }
        if (getSelectedProductIds().size == 1) {
            return false
        }
        return getSelectedProductIds().size + 1 >= categoryCount
    }

    /**
     * 查询价格
     */
    fun queryBundlePrice() {
        // Both id lists are rebuilt on each call, so the request reflects the state at call time.
        ApiRequests.getBundleProductPrice(getSelectedProductIds(), getUnselectedProductIds(), lifecycleOwner, object : CiderObserver<BundleProductPrice>() {
            override fun onNext(t: BundleProductPrice) {
                priceLiveData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }
        })
    }

    /**
     * Counts the positions that have a quantity entry, not the sum of the quantities.
     */
    fun getQuantityCount():Int {
        return quantityByPosition.size
    }

    /**
     * Unknown positions fall back to category 0. The same 0 default applies in getQuantity and
     * getPositionOfProduct, so a miss reads like a real entry at 0.
     */
    fun getCategoryIndex(position: Int): Int {
        return categoryIndexByPosition.getOrDefault(position, 0)
    }

    fun getQuantity(position: Int): Int {
        return quantityByPosition.getOrDefault(position, 0)
    }

    fun getPositionOfProduct(productId: Long): Int {
        return positionByProductId.getOrDefault(productId, 0)
    }

    /**
     * Collects the non-zero values of selectedProductIds. Their order follows HashMap iteration,
     * not position.
     */
    fun getSelectedProductIds(): List<Long> {
        val result: MutableList<Long> = ArrayList()
        for ((_, value) in selectedProductIds) {
            if (SafeValues.longOrZero(value) != 0L) {
                result.add(SafeValues.longOrZero(value))
            }
        }
        return result
    }

    /**
     * Reads each product's own selected flag across all categories rather than selectedProductIds;
     * in this class that flag is set only in buildBundleList. Missing ids become 0 through
     * SafeValues.longOrZero.
     */
    fun getUnselectedProductIds(): List<Long> {
        val result: MutableList<Long> = ArrayList()
        categoryModules.forEach {
            it.bundleProducts?.forEach { product ->
                if (!product.selected) {
                    result.add(SafeValues.longOrZero(product.productId))
                }
            }
        }

        return result
    }

    /**
     * Clearing key 0 also turns bundleActive off, so canAddMore returns false until setQuantity
     * runs for key 0 again.
     */
    fun removeSelection(position: Int) {
        if (position == 0) {
            bundleActive = false
        }
        quantityByPosition.remove(position)
        selectedProductIds.remove(position)
    }

    /**
     * Key 0 stands for the first slot, so setting its quantity turns bundleActive on; other keys
     * only store the count.
     */
    fun setQuantity(position: Int, quantity: Int) {
        if (position == 0) {
            bundleActive = true
        }
        quantityByPosition[position] = quantity
    }

    fun setSelectedProductId(position: Int, productId: Long) {
        selectedProductIds[position] = productId
    }

    /**
     * For categories with 2 and 3 products, the rows are: row 0 header, rows 1–2 products, row 3
     * footer, row 4 titled header, rows 5–7 products, row 8 footer. rowPos advances once per added
     * row, so the map keys match list indices. The maps are filled without being cleared first, so
     * keys from an earlier call remain unless overwritten.
     */
    fun buildBundleList( categories: ArrayList<BundleCategoryModule>, defaultProductId: Long, styleId: Long, skuId: Long, colorAndSize: String?): ArrayList<BundleProduct> {
        // Keeps the same list instance, so getUnselectedProductIds later reads the selected flags
        // set below.
        categoryModules = categories
        categoryCount = categories.size
        val categoryProductList = arrayListOf<BundleProduct>()
        var firstInit = false
        var rowPos = 0
        categories.forEachIndexed { index, category ->
            if (index == 0) {
                //BUNDLE_PRODUCT
                val bundleProduct = BundleProduct().apply {
                    type = 0
                }
                categoryProductList.add(bundleProduct)
            } else {
                //BUNDLE_MODULE_TILE
                val moduleTitle = BundleProduct(moduleTitle = category.moduleTitle).apply {
                    type = 0
                }
                categoryProductList.add(moduleTitle)
            }
            rowPos++
            category.bundleProducts?.forEachIndexed { pIndex, product ->
                var defaultSelect = false     //默认选中
                // Only the first category can hold the default product. styleId and skuId are
                // copied onto it even when zero, but it counts as selected only when both are
                // non-zero. Its skuId is then stored under key 0, the key that setQuantity and
                // removeSelection treat as the first slot.
                if (product.productId == defaultProductId && index == 0) {
                    product.styleId = styleId
                    product.skuId = skuId
                    if (styleId != 0L && skuId != 0L) {
                        if (!firstInit) {
                            firstInit = true
                        }
                        product.colorAndSize = colorAndSize
                        bundleActive = true
                        setSelectedProductId(0, skuId)
                        defaultSelect = true
                    }
                }
                product.type = 1
                // Only the very first product of the first category gets topCorner.
                if (index == 0 && pIndex == 0) {
                    product.topCorner = true
                }
                // Overwrites any earlier selected state, so a rebuild leaves every product
                // unselected except the default.
                product.selected = defaultSelect
                categoryProductList.add(product)
                categoryIndexByPosition[rowPos] = index
                val productId: Long = SafeValues.longOrZero(product.productId)
                // If a product id appears in more than one category, the later row wins.
                positionByProductId[productId] = rowPos
                rowPos++
            }
            //BUNDLE_MODULE_FOOTER
            val moduleTail = BundleProduct().apply { type = 2 }
            categoryProductList.add(moduleTail)
            rowPos++
        }
        //有默认选中的商品时查询价格
        if (firstInit) {
            // firstInit is true only when a default product was selected, so this is the only case
            // in which a price request is made here.
            queryBundlePrice()
        }
        return categoryProductList
    }
}
