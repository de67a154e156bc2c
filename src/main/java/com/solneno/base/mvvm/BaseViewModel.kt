/*
 * Holds state shared by the app's view models: the lifecycle owner bound by the screen, and a
 * stream of display actions. The base activities and fragments turn those actions into loading and
 * error-view calls. Each show or hide method wraps an ActionStatus in an ActionEvent and sends it
 * through one dispatcher, which picks the LiveData call that suits the current thread. The model
 * can also fetch share info, store it in the session and announce it over EventBus.
 */
package com.solneno.base.mvvm

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.comments.ShareInfoEvent
import com.solneno.base.SessionState
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ShareCustomInfoBean
import org.greenrobot.eventbus.EventBus

open class BaseViewModel : ViewModel() {

    /**
     * bindLifecycleOwner must run before lifecycleOwner is read. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _lifecycleOwner: LifecycleOwner

    open fun bindLifecycleOwner(owner: LifecycleOwner) {
        _lifecycleOwner = owner
    }

    /**
     * 当前页面活跃的 lifecycle owner
     */
    val lifecycleOwner: LifecycleOwner
        /**
         * The JVM getter is renamed so it does not clash with getLifecycleOwner() below.
         */
        @JvmName("lifecycleOwnerValue")
        get() = _lifecycleOwner

    fun getLifecycleOwner(): LifecycleOwner = _lifecycleOwner

    /**
     * 页面显示状态状态
     */
    private val _actionLiveData = MutableLiveData<ActionEvent>()
    var actionLiveData: LiveData<ActionEvent> = _actionLiveData

    /**
     * LiveData.setValue is only allowed on the main thread, so calls from other threads go through
     * postValue instead.
     */
    private fun sendAction(event: ActionEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _actionLiveData.value = event
        } else {
            _actionLiveData.postValue(event)
        }
    }

    open fun showErrorView() {
        // On the main thread events are delivered at once; from other threads postValue is used,
        // where several posts before dispatch collapse into the last one.
        sendAction(ActionEvent(ActionStatus.SHOW_ERROR_VIEW))
    }

    open fun showErrorView(listener: View.OnClickListener?) {
        sendAction(ActionEvent(ActionStatus.SHOW_ERROR_VIEW_CLICK, listener = listener))
    }

    open fun showErrorView(text: String?, listener: View.OnClickListener?) {
        sendAction(ActionEvent(ActionStatus.SHOW_ERROR_VIEW_TEXT_CLICK, hintContentText = text, listener =
        listener))
    }

    open fun hideEmptyAndErrorView() {
        sendAction(ActionEvent(ActionStatus.HIDE_EMPTY_AND_ERROR_VIEW))
    }

    open fun showLoading() {
        sendAction(ActionEvent(ActionStatus.SHOW_LOADING))
    }

    open fun hideLoading() {
        sendAction(ActionEvent(ActionStatus.HIDE_LOADING))
    }

    /**
     * get share custom info
     */
    fun getShareCustomInfo() {
        // The request runs under the bound lifecycle owner, so the model must be bound first.
        ApiRequests.getShareCustomInfo(lifecycleOwner, ShareInfoObserver())
    }

    /**
     * observer
     */
    class ShareInfoObserver : CiderObserver<ShareCustomInfoBean>() {
        override fun onNext(t: ShareCustomInfoBean) {
            // Stored before the event is handed to EventBus, so anything reacting to it finds the new
            // info.
            SessionState.getInstance().shareInfo = t
            EventBus.getDefault().post(ShareInfoEvent())
        }

        /**
         * A failure leaves the stored share info unchanged and posts no event.
         */
        override fun onCustomError(re: ResultException) {
        }
    }
}
