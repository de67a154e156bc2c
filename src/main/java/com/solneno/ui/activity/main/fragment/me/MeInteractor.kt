/*
 * Wraps NetworkManagerKt and NetworkManager calls for the Me page in callback-style methods. Each
 * method starts a request bound to the inherited lifecycleOwner and forwards CiderObserver's
 * onNext and onCustomError to a small listener interface the caller implements. Errors from the
 * order status count and live-chat requests are only logged, so those callers hear nothing on
 * failure. getMainMenuArea alone keeps state: it holds its in-flight Disposable in mDisposable and
 * disposes it before starting again, so only the newest menu request delivers. A successful
 * add-to-bag also posts UpdateBagNumEvent so subscribers reload the bag count.
 */
package com.solneno.ui.activity.main.fragment.me

import android.content.Context

import com.solneno.base.BaseInteractor
import com.solneno.core.CiderApplication
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.LivechatMsgBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.MeMenuItemBean
import com.solneno.ui.bean.kt.OrderQuickEntryInfo
import com.solneno.ui.bean.kt.OrderStatusCount
import com.solneno.ui.bean.kt.PushSubscribeResult
import com.solneno.ui.bean.kt.SiteMessageInfo
import com.solneno.ui.bean.kt.UserLevelPoints
import com.solneno.ui.event.UpdateBagNumEvent
import app.util2.Logger2 as LogUtil
import com.solneno.utils.NotificationsUtils

import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class MeInteractor : BaseInteractor<MeView>() {

    //-------------------------------------callback start-------------------------------------
    interface GetRecommendListRes {
        fun getRecommendListFailed(re: ResultException)
        fun getRecommendListSuccess(productList: ProductList)
    }

    fun getMeRecommendList(
        page: Int,
        pageSize: Int,
        scene: String, listener: GetRecommendListRes
    ) {
        // page, pageSize and scene pass through unchanged; a failure hands the caller the full
        // ResultException.
        NetworkManagerKt.getMeRecommendList(page, pageSize, scene, -1L, lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onCustomError(re: ResultException) {
                    listener.getRecommendListFailed(re)
                }

                override fun onNext(bean: ProductList) {
                    listener.getRecommendListSuccess(bean)
                }
            })
    }

    interface OrderStatus {
        fun getOrderStatusSuccess(t: OrderStatusCount)
    }

    /**
     * This listener has no failure method, so on error the message is only logged and the caller
     * gets no callback.
     */
    fun getOrderStatusCount(orderStatus: MeInteractor.OrderStatus) {
        NetworkManagerKt.getOrderStatusCount(
            lifecycleOwner,
            object : CiderObserver<OrderStatusCount>() {
                override fun onCustomError(re: ResultException) {
                    LogUtil.d(re.msg)
                }

                override fun onNext(t: OrderStatusCount) {
                    orderStatus.getOrderStatusSuccess(t)
                }
            })
    }

    interface IUserLevelPoints {
        fun getUserLevelPointsSuccess(bean: UserLevelPoints)
        fun getUserLevelPointsFailed()
    }

    fun getUserLevelPointsPage(
        listener: IUserLevelPoints
    ) {
        // Whether notifications are enabled is read from the application context on every call and
        // sent with the request.
        val enabled =
            NotificationsUtils.isNotificationEnabled(CiderApplication.getInstance() as Context)
        NetworkManagerKt.getUserLevelPointsPage(
            "USER_CENTER", enabled, lifecycleOwner,
            object : CiderObserver<UserLevelPoints>() {
                override fun onNext(bean: UserLevelPoints) {
                    listener.getUserLevelPointsSuccess(bean)
                }

                // The failure callback carries no details, so the ResultException, which may be
                // null here, is dropped.
                override fun onCustomError(re: ResultException?) {
                    listener.getUserLevelPointsFailed()
                }
            })
    }

    interface IPushSubscribeAction {
        fun getPushPointsSuccess(bean: PushSubscribeResult)
        fun getPushPointsFailed()
    }

    fun triggerPushSubscribeAction(
        listener: IPushSubscribeAction
    ) {
        NetworkManagerKt.triggerPushSubscribeAction(
            lifecycleOwner,
            object : CiderObserver<PushSubscribeResult>() {
                override fun onNext(bean: PushSubscribeResult) {
                    listener.getPushPointsSuccess(bean)
                }

                override fun onCustomError(re: ResultException?) {
                    // As with the points request, failure reaches the listener without any error
                    // details.
                    listener.getPushPointsFailed()
                }
            })
    }

    interface LiveChatMsg {
        fun getLivechatMsgNumSuccess(livechatMsgBean: LivechatMsgBean)
    }

    /**
     * Used only by getMainMenuArea, to cancel a menu request still in flight.
     */
    private var mDisposable: Disposable? = null

    fun getLivechatMsgNum(
        listener: LiveChatMsg
    ) {
        NetworkManagerKt.getLivechatMsgNum(lifecycleOwner,
            object : CiderObserver<LivechatMsgBean>() {
                // No failure callback exists, so a failed chat-count request only logs and leaves
                // the caller's last value in place.
                override fun onCustomError(re: ResultException) {
                    LogUtil.d(re.msg)
                }

                override fun onNext(livechatMsgBean: LivechatMsgBean) {
                    listener.getLivechatMsgNumSuccess(livechatMsgBean)
                }
            })
    }

    interface SiteMessageNumberListener {
        fun getSiteMessageNumberInfoSuccess(siteMessageInfo: SiteMessageInfo)
        fun getSiteMessageNumberInfoFailed(msg: String?)
    }

    fun getSiteMessageInfo(listener: MeInteractor.SiteMessageNumberListener) {
        NetworkManagerKt.getSiteMessageInfo(
            lifecycleOwner,
            object : CiderObserver<SiteMessageInfo>() {
                override fun onNext(bean: SiteMessageInfo) {
                    listener.getSiteMessageNumberInfoSuccess(bean)
                }

                override fun onCustomError(re: ResultException?) {
                    // A null exception is passed on as a null message.
                    listener.getSiteMessageNumberInfoFailed(re?.msg)
                }
            })
    }

    interface OrderQuickInfo {
        fun getOrderQuickEntryInfoSuccess(bean: OrderQuickEntryInfo)
        fun getOrderQuickEntryInfoFailed()
    }

    fun getOrderQuickEntryInfo(listener: MeInteractor.OrderQuickInfo) {
        NetworkManagerKt.getOrderQuickEntryInfo(
            lifecycleOwner,
            object : CiderObserver<OrderQuickEntryInfo>() {
                override fun onNext(bean: OrderQuickEntryInfo) {
                    listener.getOrderQuickEntryInfoSuccess(bean)
                }

                override fun onCustomError(re: ResultException?) {
                    // The failure callback receives no reason.
                    listener.getOrderQuickEntryInfoFailed()
                }
            })
    }

    interface MainMenuArea {
        fun getMainMenuAreaSuccess(bean: MeMenuItemBean)
        fun getMainMenuAreaFailed()
    }

    fun getMainMenuArea(mainMenuArea: MainMenuArea) {
        // If a second call arrives while the first is pending, the first observer is disposed and
        // gets no further onNext.
        mDisposable?.dispose()
        NetworkManagerKt.getMainMenuArea(
            lifecycleOwner,
            object : CiderObserver<MeMenuItemBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored as soon as the stream is subscribed, so a later call can dispose it.
                    mDisposable = d
                }

                override fun onComplete() {
                    super.onComplete()
                    // Cleared when the stream finishes so that the next call has nothing left to
                    // dispose.
                    mDisposable = null
                }

                override fun onCustomError(re: ResultException) {
                    mainMenuArea.getMainMenuAreaFailed()
                    // The error path clears the handle as well, after the failure callback.
                    mDisposable = null
                }

                override fun onNext(bean: MeMenuItemBean) {
                    mainMenuArea.getMainMenuAreaSuccess(bean)
                }
            })
    }


    interface AddToBagListener {
        fun addToBagSuccess(
            addCartResult: AddCartResult, productListBean: ProductListBean, spm: String,
            scmParams: MutableMap<String, Any>
        )

        fun addToBagFailed(msg: String?)
    }

    fun addItemToBag(
        productListBean: ProductListBean, spm: String, scmParams: MutableMap<String, Any>,
        skuId: Long, listSource: String?, size: String?, listTitle: String?, index: String?,
        page: String?, source: String?, businessTracking: String?,
        listener: MeInteractor.AddToBagListener
    ) {
        // Only skuId, listSource, size, listTitle, index, page, source and businessTracking come
        // from the caller; every other position is fixed to 0 or "". productListBean, spm and
        // scmParams are not sent and are only handed back to the listener on success.
        NetworkManager.getInstance().addItem(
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
            index,
            page,
            "",
            source,businessTracking,
            lifecycleOwner,
            object : CiderObserver<AddCartResult>() {
                override fun onNext(addCartResult: AddCartResult) {
                    listener.addToBagSuccess(addCartResult, productListBean, spm, scmParams)
                    // The listener runs first, then the event, whose subscribers such as
                    // MeFragment.updateBagNumEvent fetch the bag count again.
                    EventBus.getDefault().post(UpdateBagNumEvent())
                }

                override fun onCustomError(re: ResultException) {
                    listener.addToBagFailed(re.msg)
                }
            })
    }
}
