/*
 * Loads product lists for the add-on item dialog through `ApiRequests` and adds products to the
 * cart, reporting each outcome to a caller-supplied `Listener`. The three load methods share one
 * routing rule: page values above 1 go to `onMoreProductsLoaded`, and everything else goes to
 * `onProductsLoaded`. `loadCombinedProducts` instead merges two responses into one
 * `onProductsLoaded` call. Only `loadAddOnItems` keeps a `Disposable`, and it cancels its previous
 * in-flight request before starting another. `addToCart` notifies the listener and then posts
 * `CartUpdatedEvent` on success.
 */
package com.solneno.ui.activity.shoppingbag

import app.comments.CartUpdatedEvent
import com.solneno.base.BaseModel
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultCombin
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.FilterRowListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class AddOnItemDialogInteractor : BaseModel<AddOnItemDialogView>() {
    /**
     * Callbacks through which each request hands its result or `ResultException` back to the
     * caller.
     */
    interface Listener {
        fun onProductsLoaded(filterRowList: MutableList<FilterRowListBean?>?, productsData: ProductList?)
        fun onMoreProductsLoaded(productsData: ProductList)
        fun onLoadFailed(exception: ResultException?)
        fun onAddToCartSuccess(
            addCartResult: AddCartResult,
            currentProduct: ProductListBean,
            spm: String,
            scm: MutableMap<String, Any>
        )

        fun onAddToCartFailed(exception: ResultException?)
    }

    /**
     * Set only by `loadAddOnItems`'s `onSubscribe` and cleared on completion or error, so it is
     * non-null only while that request is running.
     */
    private var disposable: Disposable? = null


    /**
     * 加载加价购商品列表数据，发起新请求前会取消上一次未完成的请求
     * @param firstLoad 是否首次加载
     * @param page 页码，>1 时回调 onMoreProductsLoaded，否则回调 onProductsLoaded
     * @param pageSize 每页大小
     * @param listener 监听器
     */
    fun loadAddOnItems(
        firstLoad: Boolean,
        collectionId: String,
        page: Int,
        pageSize: Int,
        addOnItemType: String,
        scene: String,
        slidePriceId: String,
        filterIdMap: HashMap<String, String>,
        listener: Listener
    ) {
        // Disposing the earlier subscription stops its result from reaching the listener after a
        // newer request has been started.
        if (this.disposable != null) {
            disposable!!.dispose()
        }
        ApiRequests.addOnItem(
            firstLoad,
            collectionId,
            page,
            pageSize,
            addOnItemType,
            scene,
            slidePriceId,
            filterIdMap,
            getLifecycleOwner2(),
            object : CiderObserver<ProductList>() {
                // Page 1 (or 0) replaces the list via `onProductsLoaded` with null filter rows;
                // page 2 and above appends through `onMoreProductsLoaded`.
                override fun onNext(productList: ProductList) {
                    // 根据page判断返回的数据类型
                    if (page > 1) {
                        listener.onMoreProductsLoaded(productList)
                    } else {
                        listener.onProductsLoaded(null, productList)
                    }
                }

                override fun onComplete() {
                    // Clearing the reference prevents the next call from disposing an already
                    // finished subscription.
                    this@AddOnItemDialogInteractor.disposable = null
                }

                override fun onCustomError(re: ResultException) {
                    // The reference is cleared before the failure is reported, matching the
                    // completion path.
                    this@AddOnItemDialogInteractor.disposable = null
                    listener.onLoadFailed(re)
                }

                override fun onSubscribe(d: Disposable) {
                    this@AddOnItemDialogInteractor.disposable = d
                }
            })
    }

    /**
     * Uses the same page routing as `loadAddOnItems` but keeps no `Disposable`, so overlapping
     * calls are not cancelled and can all reach the listener.
     */
    fun loadProductList(
        collectionId: String,
        page: Int,
        pageSize: Int,
        addOnItemType: String,
        scene: String,
        slidePriceId: String,
        filterIdMap: HashMap<String, String>,
        listener: Listener
    ) {
        ApiRequests.getAddOnProducts(
            collectionId,
            page,
            pageSize,
            addOnItemType,
            scene,
            slidePriceId,
            filterIdMap,
            getLifecycleOwner2(),
            object : CiderObserver<ProductList>() {
                override fun onNext(productList: ProductList) {
                    if (page > 1) {
                        listener.onMoreProductsLoaded(productList)
                    } else {
                        listener.onProductsLoaded(null, productList)
                    }
                }

                override fun onCustomError(re: ResultException) {
                    listener.onLoadFailed(re)
                }
            })
    }

    /**
     * The `page` value is passed to the request but not used for routing; the result always goes
     * to `onProductsLoaded`.
     */
    fun loadCombinedProducts(
        collectionId: String,
        page: Int,
        pageSize: Int,
        addOnItemType: String,
        scene: String,
        slidePriceId: String,
        filterIdMap: HashMap<String, String>,
        listener: Listener
    ) {
        ApiRequests.getAddOnItemCombined(
            collectionId,
            page,
            pageSize,
            addOnItemType,
            scene,
            slidePriceId,
            filterIdMap,
            getLifecycleOwner2(),
            object : CiderObserver<ResultCombin<ProductList?, ProductList?>>() {
                override fun onNext(resultCombin: ResultCombin<ProductList?, ProductList?>) {
                    // The first result contributes only its `filterRowList`, and the products come
                    // from `dataSecond`, so either half may be null independently.
                    val filterProductList: ProductList? = resultCombin.dataFirst

                    listener.onProductsLoaded(
                        filterProductList?.filterRowList,
                        resultCombin.dataSecond
                    )
                }

                override fun onCustomError(re: ResultException) {
                    listener.onLoadFailed(re)
                }
            })
    }

    /**
     * 添加商品到购物车，成功后发送购物车更新事件
     * @param productListBean 当前商品
     * @param spm SPM跟踪参数
     * @param scmParams SCM跟踪参数
     * @param listener 监听器
     */
    fun addToCart(
        productListBean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any>,
        keepCommodityAttrs: Long,
        skuStyle: String?,
        pid: String?,
        couponId: String?,
        rulesId: String?,
        mapTag: String?,
        currencyCnUid: String?,
        itemType: String?,
        listener: Listener
    ) {
        // The arguments are positional: `keepCommodityAttrs` is sent as a string, the caller's
        // values fill their slots, and all other slots get fixed empty strings or 0.
        ApiRequests.addCartItem3(
            keepCommodityAttrs.toString(), skuStyle,
            0, "", pid,
            "", "",
            "", "", "",
            "", "", "",
            "", "", "",
            couponId, "", rulesId,
            mapTag, "", currencyCnUid,
            itemType, getLifecycleOwner2(), object : CiderObserver<AddCartResult>() {
                // The listener sees the result before `CartUpdatedEvent` is posted, so its
                // handling runs ahead of any event subscribers.
                override fun onNext(addCartResult: AddCartResult) {
                    listener.onAddToCartSuccess(addCartResult, productListBean, spm, scmParams)
                    EventBus.getDefault().post(CartUpdatedEvent())
                }

                // No `CartUpdatedEvent` is posted on failure; only the listener is told.
                override fun onCustomError(re: ResultException) {
                    listener.onAddToCartFailed(re)
                }
            })
    }
}
