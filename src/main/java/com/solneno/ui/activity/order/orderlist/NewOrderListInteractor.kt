/*
 * Wraps the order-list network calls and forwards each result to a caller-supplied IOrderList
 * listener. Every request is tied to the interactor's lifecycleOwner and ends in one success
 * callback or one failure callback. Successes pass the server bean straight through, while
 * failures pass either the ResultException or only its message.
 */
package com.solneno.ui.activity.order.orderlist

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.SkuRequestBean
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderListBeanKt
import com.solneno.ui.bean.kt.RepurchaseNewBean
import com.solneno.utils.ToastUtil

class NewOrderListInteractor : BaseInteractor<NewOrderListView>() {
    /**
     * Lists the callbacks for the requests below, and an implementer must provide all eight even
     * if it uses only some.
     */
    interface IOrderList {
        fun getOrderListSuccess(orderListBean: OrderListBeanKt)
        fun getOrderListFailed(re: ResultException)
        fun repurchaseSuccess(bean: RepurchaseNewBean)
        fun repurchaseFailed(msg: String)

        fun getOrderCommentsPageSuccess(bean: OrderComments, oid: String)
        fun getOrderCommentsPageFailed(msg: String)

        fun confirmReceiptAndReviewSuccess(bean: OrderComments, oid: String)
        fun confirmReceiptAndReviewFailed(msg: String)
    }

    fun getOrderList(page: Int, pageSize: Int, displayType: String, listener:IOrderList){
        // page and pageSize set the paging, and displayType filters the list by order type.
        NetworkManagerKt.getOrderList(page, pageSize, displayType, lifecycleOwner, object : CiderObserver<OrderListBeanKt>(){
            override fun onNext(t: OrderListBeanKt) {
                listener.getOrderListSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                listener.getOrderListFailed(re)
            }
        })
    }

    fun repurchase(skuRequestBeanList:List<SkuRequestBean>?, listener:IOrderList) {
        NetworkManager.getInstance().repurchase(skuRequestBeanList, lifecycleOwner,object :
            CiderObserver<RepurchaseNewBean>() {
            override fun onNext(bean: RepurchaseNewBean) {
                listener.repurchaseSuccess(bean)
            }
            override fun onCustomError(re: ResultException) {
                // The error message is shown here as a toast, so the listener receives an empty
                // string rather than the message.
                ToastUtil.showToast(re.msg)
                listener.repurchaseFailed("")
            }
        })
    }

    //获取商品评价订单列表
    fun getOrderCommentsPage(oid: String, listener: IOrderList){
        NetworkManagerKt.getOrderCommentsPage(oid, lifecycleOwner, object : CiderObserver<OrderComments>() {
            override fun onNext(t: OrderComments) {
                // The oid is passed back with the result so the listener can tell which order the
                // result belongs to.
                listener.getOrderCommentsPageSuccess(t, oid)
            }

            override fun onCustomError(re: ResultException) {
                listener.getOrderCommentsPageFailed(re.msg)
            }
        })
    }

    fun confirmReceiptAndReview(oid: String, listener: IOrderList){
        NetworkManagerKt.confirmReceiptAndReview(oid, lifecycleOwner, object : CiderObserver<OrderComments>() {
            override fun onNext(t: OrderComments) {
                // As with the comments page, success returns an OrderComments together with the
                // oid.
                listener.confirmReceiptAndReviewSuccess(t, oid)
            }

            override fun onCustomError(re: ResultException) {
                listener.confirmReceiptAndReviewFailed(re.msg)
            }
        })
    }
}
