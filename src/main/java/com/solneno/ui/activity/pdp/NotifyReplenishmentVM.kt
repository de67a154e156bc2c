/*
 * Backs a replenishment-notice screen that loads similar products and adds a chosen one to the
 * cart. Similar-product pages and their errors are posted to productListLiveData, which the view
 * observes as DataResult through productListState. A successful add shows a toast, reports one
 * tracking point per created cart entry, and posts a CartUpdatedEvent on EventBus. Requests are
 * bound to BaseViewModel's lifecycleOwner, and the loading indicator is driven through its
 * showLoading and hideLoading.
 */
package com.solneno.ui.activity.pdp

import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.comments.CartUpdatedEvent
import app.util.SafeValues
import app.util2.ToastUtils
import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import org.greenrobot.eventbus.EventBus

class NotifyReplenishmentVM : BaseViewModel() {

    /**
     * The mutable holder is private and exposed read-only below, so only this view model posts
     * results.
     */
    private val productListLiveData = CiderLiveData<ProductList>()
    val productListState: LiveData<DataResult<ProductList>> = productListLiveData

    private val addCartLiveData = CiderLiveData<AddCartResult>()
    val addCartState: LiveData<DataResult<AddCartResult>> = addCartLiveData

    /**
     * Loading is hidden first, so the indicator clears even when the message is empty and no toast
     * appears.
     */
    private fun showErrorToast(result: String) {
        hideLoading()
        if (!TextUtils.isEmpty(result)) {
            ToastUtils.showShortToast(result)
        }
    }

    /**
     * For each returned entry that has a cartId, this sets action 1 and skuId (a null skuId
     * becomes 0) and merges the bean's pointTracking. It then reports one cart event keyed by the
     * container name plus "CART-" and the cartId.
     */
    private fun reportAddCartSuccess(
        result: AddCartResult,
        bean: ProductListBean,
        spm: String,
        tempParams: MutableMap<String, Any?>
    ) {
        hideLoading()
        ToastUtils.showShortToast(
            TranslationManager
                .getTranslationOrResource("bag.add.addsuccess", R.string.bag_add_addsuccess)
        )
        result.res?.apply {
            if (isNotEmpty()) {
                forEach { item ->
                    if (!item.cartId.isNullOrEmpty()) {
                        val contentName = CompanyReportPointManager
                            .getInstance()
                            .buildContainerKey(
                                bean.containerName,
                                "CART-" + SafeValues.nonNullString(item.cartId)
                            )
                        // The caller's map is mutated in place on every iteration. Later entries
                        // overwrite action and skuId, and all changes remain in that map after the
                        // call returns.
                        tempParams["action"] = 1
                        tempParams["skuId"] = SafeValues.longOrZero(item.skuId)
                        val pointTracking = bean.pointTracking
                        if (!pointTracking.isNullOrEmpty()) {
                            tempParams.putAll(pointTracking)
                        }
                        CompanyReportPointManager.getInstance()
                            .reportProductCartScm(spm, contentName, tempParams)
                    }
                }
            }
        }
    }

    fun addToCart(
        bean: ProductListBean,
        spm: String,
        tempParams: MutableMap<String, Any?>,
        productId: Long,
        skuId: String?,
        pppInfo: String?,
        listId: String?,
        algoId: String?,
        algoType: String?,
        algoCode: String?,
        recommendCode: String?
    ) {
        // Arguments are positional. The caller's values sit in fixed slots among empty strings and
        // a 0, so inserting or reordering any argument moves values into other parameters.
        ApiRequests.addCartItem(
            productId.toString(),
            skuId,
            0,
            "",
            pppInfo,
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
            listId,
            "",
            algoId,
            algoType,
            "",
            algoCode,
            recommendCode,
            lifecycleOwner,
            object : CiderObserver<AddCartResult>() {
                override fun onNext(result: AddCartResult) {
                    reportAddCartSuccess(result, bean, spm, tempParams)
                    // The cart event is posted only on success, after the toast and the tracking
                    // report.
                    EventBus.getDefault().post(CartUpdatedEvent())
                }

                override fun onCustomError(re: ResultException) {
                    showErrorToast(re.msg)
                }
            })
    }

    /**
     * Requests one page of "YOU_MAY_ALSO_LIKE_SIMILAR" recommendations seeded by a single product
     * id.
     */
    fun loadSimilarProducts(
        productId: String,
        scmType: Long,
        page: Int,
        pageSize: Int,
        showLoading: Boolean
    ) {
        if (showLoading) {
            showLoading()
        }
        val productIds: MutableList<String> = ArrayList()
        productIds.add(productId)
        ApiRequests.fetchFeedRecommendList(
            page,
            pageSize,
            productIds,
            "YOU_MAY_ALSO_LIKE_SIMILAR",
            scmType,
            lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onNext(result: ProductList) {
                    productListLiveData.postData(result)
                    // Loading is hidden only for page 1, so a later page requested with
                    // showLoading true keeps the indicator on after the result arrives.
                    if (page == 1) {
                        hideLoading()
                    }
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                    // The error is both toasted and posted, so observers of productListState also
                    // receive the failure.
                    productListLiveData.postError(re)
                    if (page == 1) {
                        hideLoading()
                    }
                }
            })
    }
}
