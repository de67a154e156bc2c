/*
 * Sends product-detail, cart, restock-notice, size-subscription and recommended-size requests
 * through the NetworkManager singleton and hands each result to a listener that the caller passes
 * in. Every request is tied to the inherited lifecycleOwner and reports through a CiderObserver or
 * ResultSubscriber callback, whose onNext or onCustomError is forwarded to the listener. The calls
 * do not depend on each other and can be made in any order. The three calls that change the cart
 * post UpdateBagNumEvent on the default EventBus, so any subscriber can refresh its bag count
 * without holding a reference to the caller.
 */
package com.solneno.ui.activity.productdetail

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.network.result.ResultSubscriber
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.ProductRecommendSizeBean
import com.solneno.ui.bean.SkuRequestBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.utils.AddToCartUtil
import com.solneno.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * Holds no state of its own; the only shared value used here is lifecycleOwner from
 * BaseInteractor, which each request receives.
 */
class QuickAddToBagInteractor : BaseInteractor<QuickAddToBagView?>() {

    /**
     * A failure reaches productDetailFailed as the ResultException from onCustomError, so callers
     * can read more than the message.
     */
    interface GetProductDetailData {
        fun productDetailSuccess(productDetailBean: ProductDetailBean?)
        fun productDetailFailed(re: ResultException?)
    }

    fun getProductDetail(
        productId: Long,
        productName: String,
        styleId: Long,
        listener: GetProductDetailData
    ) {
        NetworkManager.getInstance()
            .getProductDetail(productId, productName, styleId, lifecycleOwner,
                object : CiderObserver<ProductDetailBean>() {
                    override fun onNext(bean: ProductDetailBean) {
                        listener.productDetailSuccess(bean)
                    }

                    override fun onCustomError(re: ResultException) {
                        listener.productDetailFailed(re)
                    }
                })
    }
    /**
     * Used by both updateProduct and addOnItem; the showToast flag is decided here and not by the
     * listener.
     */
    interface AddToBag{
        fun addToBagSuccess(showToast: Boolean)
        fun addToBagFailed(re: ResultException?)
    }

    /**
     * skuId is sent as its decimal string, and cartId is passed through even when it is null.
     */
    fun updateProduct(cartId: String?, skuId: Long, listener: AddToBag) {
        NetworkManager.getInstance()
            .updateItem(
                cartId,
                skuId.toString(),
                "1",
                "2",
                lifecycleOwner,
                object : CiderObserver<Any>() {
                    // The update path always reports showToast = false, whatever the response
                    // holds.
                    override fun onNext(o: Any) {
                        listener.addToBagSuccess(false)
                        // Posted only after the listener has run, so the caller sees the success
                        // before any bag-count subscriber does.
                        EventBus.getDefault().post(UpdateBagNumEvent())
                    }

                    override fun onCustomError(re: ResultException) {
                        listener.addToBagFailed(re)
                    }
                })
    }

    /**
     * Apart from skuId, which is converted to a String, every argument is forwarded unchanged to
     * NetworkManager.addItem.
     */
    fun addOnItem(
        skuId: Long,
        listSource: String,
        listId: Int,
        color: String,
        size: String,
        operationId: String,
        operationPageTitle: String,
        operationPosition: String,
        operationType: String,
        operationContent: String,
        operationImage: String,
        listSort: String,
        listAttribute: String,
        productPosition: String,
        listName: String,
        listType: String,
        listTitle: String,
        moduleTitle: String,
        index: String,
        page: String,
        spuId: String,
        source: String,
        listener: AddToBag,
        businessTracking: String,
    ) {
        NetworkManager.getInstance()
            .addItem(
                skuId.toString(),
                listSource,
                listId,
                color,
                size,
                operationId,
                operationPageTitle,
                operationPosition,
                operationType,
                operationContent,
                operationImage,
                listSort,
                listAttribute,
                productPosition,
                listName,
                listType,
                listTitle,
                moduleTitle,
                index,
                page,
                spuId,
                source,
                businessTracking,
                lifecycleOwner,
                object : CiderObserver<AddCartResult>() {
                    override fun onNext(bean: AddCartResult) {
                        // result is compared with true, so both a null and a false result skip
                        // both listener calls.
                        if (bean.result == true) {
                            // When todayCanShowTip accepts the response, its tipInfo type and
                            // content are stored and the listener gets showToast = false.
                            // Otherwise the listener gets true and the page source is cleared. For
                            // example, with result = true and the check returning false,
                            // addToBagSuccess(true) runs and then clearPageSource runs.
                            if (AddToCartUtil.todayCanShowTip(bean)) {
                                AddToCartUtil.setCartTip(
                                    bean.tipInfo?.type,
                                    bean.tipInfo?.content
                                )
                                listener.addToBagSuccess(false)
                            } else {
                                //弹出添加成功的tips
                                listener.addToBagSuccess(true)
                                AddToCartUtil.clearPageSource()
                            }
                        }
                        // Outside the result check, so the bag-count event is posted even when
                        // result is null or false and the listener was not called.
                        EventBus.getDefault().post(UpdateBagNumEvent())
                    }

                    override fun onCustomError(re: ResultException) {
                        listener.addToBagFailed(re)
                    }
                })
    }


    /**
     * Success carries the raw String body that the server returns for the batch add.
     */
    interface AddBatchItem {
        fun addBatchItemSuccess(str: String?)
        fun addBatchItemFail(re: ResultException?)
    }
    fun addBatchItem(skuIds: List<SkuRequestBean>, listener: AddBatchItem) {
        NetworkManager.getInstance()
            .addBatchItem(
                skuIds,
                lifecycleOwner,
                object : CiderObserver<String>() {
                    // The batch add tells the listener first and then posts the bag-count event,
                    // in the same order as the other cart calls.
                    override fun onNext(s: String) {
                        listener.addBatchItemSuccess(s)
                        EventBus.getDefault().post(UpdateBagNumEvent())
                    }

                    override fun onCustomError(re: ResultException) {
                        listener.addBatchItemFail(re)
                    }
                })
    }


    /**
     * 发起上货提醒订阅
     */
    fun noticeWhenInStock(
        noticeType: String?,
        email: String?,
        skuId: Long,
        phone: String?,
        phoneCode: String?,
        listener: ProductDetailInteractor.SubmitSizeSubscribeListener
    ) {
        // noticeType is not sent in this request; it is only echoed back to the listener on
        // success.
        NetworkManager.getInstance()
            .noticeWhenInStock(
                email,
                skuId,
                phone,
                phoneCode,
                lifecycleOwner,
                object : CiderObserver<Any>() {
                    override fun onNext(o: Any) {
                        listener.submitSizeSubscribeSuccess(noticeType)
                    }

                    override fun onCustomError(re: ResultException) {
                        // Only re.msg is forwarded, so the listener cannot see the rest of the
                        // ResultException.
                        listener.submitSizeSubscribeFailed(re.msg)
                    }
                })
    }

    fun submitSizeSubscribe(
        productId: String?,
        size: String?,
        i18nSize: String?,
        noticeType: String?,
        email: String?,
        phone: String?,
        phoneCode: String?,
        listener: ProductDetailInteractor.SubmitSizeSubscribeListener
    ) {
        // Unlike noticeWhenInStock, noticeType is sent to the server here and is also echoed back
        // on success.
        NetworkManager.getInstance()
            .subscribeSize(
                productId,
                size,
                i18nSize,
                noticeType,
                email,
                phone,
                phoneCode,
                lifecycleOwner,
                object : CiderObserver<Any>() {
                    override fun onNext(o: Any) {
                        listener.submitSizeSubscribeSuccess(noticeType)
                    }

                    override fun onCustomError(re: ResultException) {
                        listener.submitSizeSubscribeFailed(re.msg)
                    }
                })
    }

    interface PDPRecommemdSize {
        fun getRecommemdSizeSuccess(recommendSizeBean: ProductRecommendSizeBean?)
        fun getRecommemdSizeFailed(re: ResultException?)
    }
    fun getProductRecommendSize(
        productId: Long,
        productUniqueName: String?,
        productDetail: QuickAddToBagInteractor.PDPRecommemdSize
    ) {
        // Uses ResultSubscriber instead of CiderObserver, but the listener receives the same kind
        // of success and failure callbacks.
        NetworkManager.getInstance()
            .getProductRecommendSize(
                productId,
                productUniqueName,
                lifecycleOwner,
                object : ResultSubscriber<ProductRecommendSizeBean>() {
                    override fun onCustomError(re: ResultException) {
                        // The error message is shown as a toast here, before the listener is told,
                        // so callers should not show it again.
                        ToastUtil.showToast(re.msg)
                        productDetail.getRecommemdSizeFailed(re)
                    }

                    override fun onNext(bean: ProductRecommendSizeBean) {
                        productDetail.getRecommemdSizeSuccess(bean)
                    }
                })
    }
}
