/*
 * Connects the order-detail screen to network calls, one request per method, and hands each result
 * back through a callback interface the caller passes in. Every request is tied to the lifecycle
 * owner from getLifecycleOwner(). A success body goes to a success method, and a ResultException
 * goes to a failure method, a toast, or both. OrderDetailNewView extends several of the nested
 * interfaces, so a view can act as the listener for most calls. After a successful add to bag, the
 * listener is called first, then an UpdateBagNumEvent is posted on the default EventBus.
 */
package com.solneno.ui.activity.order.orderdetail

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.network.result.ResultSubscriber
import com.solneno.ui.bean.CancelBean
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.PayBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.SkuRequestBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.MenusListBean
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.ui.bean.kt.RepurchaseNewBean
import com.solneno.ui.event.UpdateBagNumEvent
import com.solneno.utils.ToastUtil
import com.google.gson.JsonObject

import org.greenrobot.eventbus.EventBus

class OrderDetailNewInteractor : BaseInteractor<OrderDetailNewView>() {

    fun getRecommendList(
        page: Int,
        pageSize: Int,
        sourceProductIds: List<String>,
        scene: String,
        listener: GetRecommendList
    ) {
        // page, pageSize, sourceProductIds and scene pass through unchanged, and -1 is a fixed
        // argument. On failure the whole ResultException reaches the listener, not just its
        // message.
        NetworkManagerKt.getOrderDetailRecommendList(page, pageSize, sourceProductIds, scene, -1, getLifecycleOwner(), object : CiderObserver<ProductList>() {

            override fun onNext(bean: ProductList) {
                listener.getRecommendListSuccess(bean)
            }

            override fun onCustomError(re: ResultException) {
                listener.getRecommendListFailed(re)
            }
        })
    }


    /**
     * GetOrderDetail is shared with the cancel menu, repurchase, shipment and pre-return calls, so
     * one implementer receives all of their results.
     */
    fun getOrderDetail(oid: String, listener: GetOrderDetail) {
        NetworkManagerKt.getOrderDetail(oid, getLifecycleOwner(), object : CiderObserver<OrderDetailNewBean>() {
            override fun onNext(bean: OrderDetailNewBean) = listener.getOrderDetailSuccess(bean)
            override fun onCustomError(re: ResultException) = listener.getOrderDetailFailed(re)
        })
    }

    fun getOrderDetailCancelMenu(oid: String, listener: GetOrderDetail) {
        NetworkManagerKt.getOrderDetailCancelMenu(oid, getLifecycleOwner(), object : CiderObserver<MenusListBean>() {
            override fun onNext(bean: MenusListBean) = listener.getCancelMenuSuccess(bean)
            // Only the message text reaches the listener here, while getOrderDetail forwards the
            // whole ResultException.
            override fun onCustomError(re: ResultException) = listener.getCancelMenuFailed(re.msg)
        })
    }

    /**
     * 获取未支付订单的取消原因
     */
    fun unpaidOrderCancelReasons(orderCancel: OrderCancel) {
        // Both reason lookups deliver to the same OrderCancel.cancelReasons and differ only in the
        // endpoint called. On failure a toast is shown and OrderCancel gets no callback.
        NetworkManager.getInstance().unpaidOrderCancelReasons(getLifecycleOwner(), object : ResultSubscriber<List<CancelReasonBean>>(mContext) {
            override fun onNext(dataBean: List<CancelReasonBean>) {
                orderCancel.cancelReasons(dataBean)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtil.showToast(re.msg)
            }
        })
    }

    /**
     * 获取已支付订单的取消原因
     */
    fun paidOrderCancelReasons(orderCancel: OrderCancel) {
        NetworkManager.getInstance().paidOrderCancelReasons(getLifecycleOwner(), object : ResultSubscriber<List<CancelReasonBean>>(mContext) {
            override fun onNext(dataBean: List<CancelReasonBean>) {
                orderCancel.cancelReasons(dataBean)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtil.showToast(re.msg)
            }
        })
    }

    /**
     * 取消订单
     */
    fun cancelOrder(reason: String, oid: String, otherDesc: String, cardPaymentInfo: JsonObject?, orderCancel: OrderCancel) {
        // cardPaymentInfo may be null and is forwarded as given together with reason, oid and
        // otherDesc.
        NetworkManager.getInstance().cancel(reason, oid, otherDesc, cardPaymentInfo, getLifecycleOwner(), object : ResultSubscriber<CancelBean>() {
            override fun onNext(cancelBean: CancelBean) {
                orderCancel.cancelSuccess(cancelBean)
            }

            override fun onCustomError(re: ResultException) {
                // The error text is toasted here, and cancelFailed is called afterwards without
                // it, so the listener learns of the failure but not its cause.
                ToastUtil.showToast(re.msg)
                orderCancel.cancelFailed()

            }
        })
    }

    /**
     * 再来一单
     */
    fun repurchase(
        skuRequestBeanList: List<SkuRequestBean>?,
        orderDetailView: GetOrderDetail
    ) {
        // skuRequestBeanList may be null and is passed to repurchase unchanged.
        NetworkManager.getInstance().repurchase(skuRequestBeanList, getLifecycleOwner(), object : CiderObserver<RepurchaseNewBean>() {
            override fun onNext(bean: RepurchaseNewBean) {
                orderDetailView.repurchaseSuccess(bean)
            }

            override fun onCustomError(re: ResultException) {
                // The error text is shown in this toast and is not passed on to repurchaseFailed.
                ToastUtil.showToast(re.msg)
                orderDetailView.repurchaseFailed("")
            }
        })
    }


    fun confirmShipment(
        oid: String,
        packageId: String,
        getOrderDetail: GetOrderDetail
    ) {
        NetworkManager.getInstance()
            .confirmShipment(
                oid,
                packageId,
                getLifecycleOwner(),
                object : ResultSubscriber<Any>() {
                    // A failure only shows a toast, because GetOrderDetail has no shipment-failure
                    // method, so the listener gets no call.
                    override fun onCustomError(re: ResultException) {
                        ToastUtil.showToast(re.msg)
                    }

                    // The response body is ignored. Success only triggers confirmShipmentSuccess,
                    // for example so the caller can reload the order.
                    override fun onNext(t: Any) {
                        getOrderDetail.confirmShipmentSuccess()
                    }

                })
    }

    fun confirmPreReturn(oid: String, getOrderDetail: GetOrderDetail) {
        NetworkManager.getInstance()
            .confirmPreReturn(oid, getLifecycleOwner(), object : ResultSubscriber<Any>() {
                // As with confirmShipment, a failure is only toasted and the listener is not
                // called.
                override fun onCustomError(re: ResultException) {

                    ToastUtil.showToast(re.msg)
                }

                override fun onNext(t: Any) {
                    getOrderDetail.confirmPreReturnSuccess()
                }
            })
    }

    /**
     * 可评论的SKU列表
     */
    fun getOrderCommentsPage(oid: String, listener: ReceiptAndReview) {
        NetworkManagerKt.getOrderCommentsPage(oid, getLifecycleOwner(), object : CiderObserver<OrderComments>() {
            override fun onNext(t: OrderComments) {
                // oid is passed back with the result so the listener can tell which order the
                // commentable SKUs belong to.
                listener.getOrderCommentsPageSuccess(t, oid)
            }

            override fun onCustomError(re: ResultException) {
                listener.getOrderCommentsPageFailed(re.msg)
            }
        })
    }

    /**
     * 确认签收并评论
     */
    fun confirmReceiptAndReview(oid: String, listener: ReceiptAndReview) {
        NetworkManagerKt.confirmReceiptAndReview(oid, getLifecycleOwner(), object : CiderObserver<OrderComments>() {
            override fun onNext(t: OrderComments) {
                // The confirm call returns the same OrderComments type as getOrderCommentsPage,
                // and oid is echoed back here too.
                listener.confirmReceiptAndReviewSuccess(t, oid)
            }

            override fun onCustomError(re: ResultException) {
                listener.confirmReceiptAndReviewFailed(re.msg)
            }
        })
    }

    /**
     * 添加商品到购物袋
     */
    fun addItemToBag(
        bean: ProductListBean,
        spm: String,
        tempParams: MutableMap<String, Any>,
        skuId: Long,
        listSource: String?,
        size: String?,
        listTitle: String?,
        index: String?,
        page: String?,
        source: String?,
        businessTracking: String?,
        listener: AddToBagListener
    ) {
        // Only skuId (as text), listSource, size, listTitle, index, page, source and
        // businessTracking come from the caller. Every other addItem argument is a fixed 0 or
        // empty string. bean, spm and tempParams are never sent and are only handed back to the
        // listener on success.
        NetworkManager.getInstance().addItem(
            skuId.toString(),
            listSource,
            0,
            "",
            size,
            "", "", "", "", "", "", "", "",
            "",
            "", "",
            listTitle,
            "",
            index,
            page,
            "",
            source,
            businessTracking,
            getLifecycleOwner(),
            object : CiderObserver<AddCartResult>() {
                override fun onNext(addCartResult: AddCartResult) {
                    listener.addToBagSuccess(addCartResult, bean, spm, tempParams)
                    // Posted after the listener runs, so any EventBus subscriber can refresh the
                    // bag count once the item is added.
                    EventBus.getDefault().post(UpdateBagNumEvent())
                }

                override fun onCustomError(re: ResultException) {
                    // On failure only the message reaches the listener, and no UpdateBagNumEvent
                    // is posted.
                    listener.addToBagFailed(re.msg)
                }

            })
    }

    /**
     * Callback for addItemToBag: the success method gets the server's AddCartResult plus the
     * caller's own bean, spm and tempParams (received as scmParams).
     */
    interface AddToBagListener {
        fun addToBagSuccess(
            addCartResult: AddCartResult,
            bean: ProductListBean,
            spm: String,
            scmParams: MutableMap<String, Any>
        )

        fun addToBagFailed(msg: String)
    }


    /**
     * Callback for getRecommendList: the failure method gets the full ResultException so the
     * caller can inspect it.
     */
    interface GetRecommendList {
        fun getRecommendListSuccess(productList: ProductList)

        fun getRecommendListFailed(re: ResultException)
    }

    /**
     * 获取订单详情
     */
    interface GetOrderDetail {
        /**
         * getOrderDetail, getOrderDetailCancelMenu, repurchase, confirmShipment and
         * confirmPreReturn each report through the methods below.
         */
        fun getOrderDetailSuccess(bean: OrderDetailNewBean)
        fun getOrderDetailFailed(re: ResultException)
        fun repurchaseSuccess(bean: RepurchaseNewBean)
        fun repurchaseFailed(msg: String)
        fun toPayByPayPalSuccess(payBean: PayBean?)
        fun toPayByPayPalFail(re: ResultException)
        fun getCancelMenuSuccess(bean: MenusListBean)
        fun getCancelMenuFailed(msg: String)
        fun confirmShipmentSuccess()
        fun confirmPreReturnSuccess()
    }

    /**
     * 订单取消
     */
    interface OrderCancel {
        /**
         * cancelReasons serves both the paid and unpaid lookups, and cancelSuccess and
         * cancelFailed serve cancelOrder.
         */
        fun cancelReasons(reasons: List<CancelReasonBean>)
        fun cancelSuccess(cancelBean: CancelBean)
        fun cancelFailed()

    }


    /**
     * 签收与评价接口
     */
    interface ReceiptAndReview {
        /**
         * Each success method receives the oid of the request alongside the OrderComments result.
         */
        fun confirmReceiptAndReviewSuccess(bean: OrderComments, oid: String)
        fun confirmReceiptAndReviewFailed(msg: String)
        fun getOrderCommentsPageSuccess(bean: OrderComments, oid: String)
        fun getOrderCommentsPageFailed(msg: String)
    }


}
