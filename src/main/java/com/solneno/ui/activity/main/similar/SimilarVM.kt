/*
 * Loads pages of similar-product recommendations and adds items to the cart. Each outcome is
 * reported through a LiveData of DataResult that holds either the data or the error. The full
 * loading indicator is shown only for the first page, so later pages rely on the list's load-more
 * footer. A successful cart add also notifies other screens through EventBus and reports cart
 * tracking for each returned cart entry that has a cart id.
 */
package com.solneno.ui.activity.main.similar

import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import app.util.SafeValues
import app.comments.CartUpdatedEvent
import org.greenrobot.eventbus.EventBus
import app.util2.ToastUtils

class SimilarVM : BaseViewModel() {
    /**
     * The mutable sources stay private; callers observe only the read-only LiveData views.
     */
    private val productListLiveData = CiderLiveData<ProductList>()
    val productListData: LiveData<DataResult<ProductList>> = productListLiveData

    private val addCartLiveData = CiderLiveData<AddCartResult>()
    val addCartData: LiveData<DataResult<AddCartResult>> = addCartLiveData

    fun loadSimilarProducts(
        productId: String,
        page: Int,
        pageSize: Int,
        styleId: Long,
        scene: String?,
        productIdsToPinTop: String?
    ) {
        // Only page 1 shows and hides the loader, and both callbacks repeat this check.
        if (page == 1) showLoading()

        // A null or empty scene falls back to the fixed recommendation scene.
        val sceneRandVal = if (scene.isNullOrEmpty()) "YOU_MAY_ALSO_LIKE_SIMILAR" else scene
        // The API takes a list of product ids; here it holds just the one.
        val productIds = mutableListOf<String>().apply { add(productId) }

        ProductApi.getRecommendListBySource(
            page,
            pageSize,
            productIds,
            SafeValues.nonNull(sceneRandVal),
            styleId,
            productIdsToPinTop,
            lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onNext(productList: ProductList) {
                    productListLiveData.postData(productList)
                    if (page == 1) hideLoading()
                }

                // The error is toasted here, so the activity only needs to settle its load-more
                // footer.
                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    productListLiveData.postError(re)
                    if (page == 1) {
                        hideLoading()
                    }
                }
            }
        )
    }

    fun addToCart(
        productListBean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any>,
        skuId: Long,
        listSource: String?,
        size: String?,
        listTitle: String?,
        holderIndex: String?,
        streamRequestId: String?,
        productCount: String?,
        businessTracking: String?
    ) {
        // Every add shows the loader, and both callbacks hide it.
        showLoading()
        ProductApi.addCartItem(
            skuId.toString(),
            listSource,
            0,
            "",
            size,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            listTitle,
            "",
            holderIndex,
            streamRequestId,
            "",
            productCount,
            businessTracking,
            lifecycleOwner,
                object : CiderObserver<AddCartResult>() {
                    // Order: loader hidden, cart change broadcast, result posted, tracking
                    // reported, then the success toast.
                    override fun onNext(addCartResult: AddCartResult) {
                        hideLoading()
                        EventBus.getDefault().post(CartUpdatedEvent())
                        addCartLiveData.postData(addCartResult)
                        trackAddCart(addCartResult, productListBean, spm, scmParams)
                        ToastUtils.showTranslatedToast(
                            "bag.add.addsuccess",
                            R.string.bag_add_addsuccess
                        )
                    }

                    override fun onCustomError(re: ResultException) {
                        hideLoading()
                        addCartLiveData.postError(re)
                        ToastUtils.showShortToast(re.msg)
                    }
                }
        )
    }

    /**
     * scmParams is the caller's map and is changed in place. Each qualifying cart entry sets
     * action, skuId and productId before its report, so one entry's values remain in the map for
     * the next.
     */
    private fun trackAddCart(
        result: AddCartResult,
        bean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any>
    ) {
        // Nothing is reported for a null or empty result list.
        if (result.res.isNullOrEmpty()) return
        result.res?.forEach { res ->
            if (!res.cartId.isNullOrEmpty()) {
                // Entries without a cartId are skipped. The container key joins the product's
                // containerName with "CART-" plus the cart id.
                val scms =
                    CompanyReportPointManager.getInstance().buildContainerKey(
                        bean.containerName,
                        "CART-" + SafeValues.nonNull(res.cartId)
                    )
                scmParams["action"] = 1
                // Missing ids are reported as 0.
                scmParams["skuId"] = SafeValues.longOrZero(res.skuId)
                scmParams["productId"] = SafeValues.longOrZero(res.productId)
                // Product tracking is merged last, so its keys win over the values just set.
                bean.pointTracking?.takeIf { it.isNotEmpty() }?.let { scmParams.putAll(it) }
                CompanyReportPointManager.getInstance().reportProductCart(spm, scms, scmParams)
            }
        }
    }
}
