/*
 * Shows a subscription banner whose image switches between two collection item URLs depending on
 * whether the user is subscribed, and runs the subscribe flow when it is tapped. bindItem stores
 * the bean's fields, sizes the image to the screen width and installs the click handler. A tap
 * either opens login, parking loginCallback in SessionState.uploadQueue, or opens the confirmation
 * dialog. Confirming subscribes to push with notices "1", or, when notifications are off, parks
 * retryCallback in SessionState.downloadQueue and posts a PushSubscribeEvent; the email button
 * subscribes with "2". A successful request marks the holder subscribed and opens a done dialog
 * that may route to afterSubscriptionJumpUrl.
 */
package com.solneno.ui.activity.activities.holder

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.comments.PushSubscribeEvent
import app.route.RouterHelper
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.databinding.LlDialogAllDoneBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.widget.dialog.TransInfoDialog
import org.greenrobot.eventbus.EventBus

/**
 * 消息订阅组件
 */
class Type41SubscriptionHolder(
    viewType: Int,
    val parent: ViewGroup,
    var mContext: Context,
) :
    QuickViewHolder(viewType,parent) {
    /**
     * Assigned in bindItem; the click handlers and the subscribe callback read it, so bindItem
     * must run before any of them.
     */
    lateinit var ivSubscription: ImageView
    lateinit var llSubscriptionContainer: LinearLayout
    var collectionItems: List<CollectionItemsBean>? = null
    // 未/已订阅
    private var firstImageUrl = ""
    /**
     * Shown when isAlreadySubscribe is "1". A single collection item makes it equal to
     * firstImageUrl, and with no items both URLs keep the values from the previous bind.
     */
    var secondImageUrl = ""

    // 订阅后的跳转链接
    var afterSubscriptionJumpFlag: String? = null
    /**
     * Followed from the done dialog only when afterSubscriptionJumpFlag is exactly "1" and this
     * URL is non-empty.
     */
    var afterSubscriptionJumpUrl: String? = null

    //订阅状态:1已订阅，否则未订阅
    var isAlreadySubscribe: String? = null
    /**
     * Set true when a tap needed login; onLoginResult acts only while it is still true, and a tap
     * by a logged-in user clears it.
     */
    private var pendingLogin = false

    /**
     * Both callbacks are kept as fields, so the same Runnable instances are the ones placed in the
     * SessionState queues; each calls back into the companion with this holder as host.
     */
    private val loginCallback = Runnable { Type41SubscriptionHolder.onLoginResult(this) }

    private val retryCallback = Runnable { Type41SubscriptionHolder.onRetryClick(this) }

    /**
     * Called at the end of every bindItem, so a rebind replaces the previous listener.
     */
    private fun bindClickListener() {
        ivSubscription.setOnClickListener { view -> Type41SubscriptionHolder.onSubscriptionClick(this, view) }
    }


    /**
     * Views are looked up on every bind, so the lateinit fields are set here before anything else
     * reads them.
     */
    fun bindItem(bean: ItemListBean?) {
        AnalyticsTracker.getInstance().trackListScroll(bean?.id ?: 0)
        llSubscriptionContainer = getView(R.id.ll_subscription_container)
        ivSubscription = getView(R.id.iv_subscription_icon)

        collectionItems = bean?.collectionItems
        val size = SafeValues.intOrZero(collectionItems?.size)
        // With two or more items, the first is the unsubscribed image and the second the
        // subscribed image; further items are ignored.
        if (size >= 2) {
            firstImageUrl = collectionItems?.get(0)?.showUrl ?: ""
            secondImageUrl = collectionItems?.get(1)?.showUrl ?: ""
        } else if (!collectionItems.isNullOrEmpty()) {
            firstImageUrl = collectionItems?.get(0)?.showUrl ?: ""
            secondImageUrl = firstImageUrl
        }
        afterSubscriptionJumpFlag = bean?.afterSubscriptionJumpFlag
        afterSubscriptionJumpUrl = bean?.afterSubscriptionJumpUrl
        isAlreadySubscribe = bean?.isAlreadySubscribe

        var  extraData = bean?.extraData
        // Without extraData, a default with 20 dp left and right padding is used both for the
        // container padding and for the width calculation below.
        if (extraData == null){
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 20f
            extraData.paddingRight = 20f
        }

        ItemPaddingHelper.applyPadding(mContext,llSubscriptionContainer,extraData)

        // Cover size falls back to 375 by 120 when it is missing or not positive, which also keeps
        // width from being zero in the division below.
        val width = if (SafeValues.floatOrZero(bean?.coverWidth) > 0) SafeValues.floatOrZero(bean?.coverWidth) else 375f
        val height = if (SafeValues.floatOrZero(bean?.coverHeight) > 0) SafeValues.floatOrZero(bean?.coverHeight) else 120f
        val screenWidth = ScreenSize.getScreenWidth()
        val paddingDp = extraData.paddingLeft + extraData.paddingRight
        // Banner width is the screen width less the horizontal padding, and height keeps the
        // cover's aspect ratio. With a 1080 screen, dpToPx(40) returning 120 and a 375 by 120
        // cover, width is 960 and height is 960 * 120 / 375 = 307.2, truncated to 307.
        val bannerWidthPx = screenWidth - AppUtils.dpToPx(paddingDp)
        val bannerHeightPx = (bannerWidthPx * height / width).toInt()
        val lp = ivSubscription.layoutParams
        lp.width = bannerWidthPx
        lp.height = bannerHeightPx
        ivSubscription.layoutParams = lp
        // Only the exact string "1" counts as subscribed; null or any other value shows the first
        // image.
        if (isAlreadySubscribe == "1") {
            ImageLoader.loadWithDefaultSize(mContext, secondImageUrl, ivSubscription)
        } else {
            ImageLoader.loadWithDefaultSize(mContext, firstImageUrl, ivSubscription)
        }

        bindClickListener()
    }

    /**
     * 显示订阅确认弹窗。若用户已设置邮箱，则额外提供订阅邮件通知的按钮。
     */
    private fun showSubscriptionDialog() {
        // The email only decides whether the second button is offered; it is not passed to the
        // request.
        val userInfo = UserSession.getInstance().userInfo
        val email = userInfo?.email

        val tipsTitle = TranslationManager.getTranslationOrResource("cms.subscription.comp1", R.string.subscription_dialog_title)
        var tipsContent = TranslationManager.getTranslationOrResource("cms.subscription.comp2", R.string.subscription_dialog_message)

        // Each {{...}} placeholder is replaced by the last search keyword, or by SafeValues'
        // non-null fallback when that is null. The non-greedy pattern replaces each placeholder
        // separately instead of spanning from the first {{ to the last }}.
        if (tipsContent!!.contains("{{") && tipsContent.contains("}}")) {
            tipsContent = tipsContent.replace(
                "\\{\\{.*?\\}\\}".toRegex(),
                SafeValues.nonNullString(SessionState.getInstance().lastSearchKeyword)
            )
        }

        val builder = TransInfoDialog.TransInfoBuilder(mContext)
            .setCancelable(false)
            .setTitle(tipsTitle)
            .setMessageText(tipsContent)
            .setOkText(TranslationManager.getTranslationOrResource("cms.subscription.comp3", R.string.subscription_confirm_yes))
            .setOkFont(1)
            .setOkTextColor(ContextCompat.getColor(mContext, R.color.theme_black))
            .setOkBackground(AppCompatResources.getDrawable(mContext, R.drawable.cancel_btn_bg))
            .setOkClickListener { dialog, view ->
                onSubscriptionDialogConfirm(this, dialog, view)
            }

        // The cancel-side button is used as the email subscription option and calls subscribe with
        // "2"; with no email, only the push button is offered.
        if (!email.isNullOrEmpty()){
            builder.setCancelText(TranslationManager.getTranslationOrResource("cms.subscription.comp4", R.string.subscription_confirm)).setCancelFont(2)
               .setCancelTextColor(ContextCompat.getColor(mContext,R.color.expangble_answer_color))
               .setCancelBackground(AppCompatResources.getDrawable(mContext,R.drawable.move_btn_bg))
               .setCancelClickListener { dialog, view ->
                   onSubscriptionDialogCancel(this, dialog, view)

               }
        }
        val transDialog = builder.build()
        transDialog.show()
    }

    /**
     * 显示订阅成功弹窗。
     */
    private fun showAllDoneDialog() {
        // The animation is started before the dialog is built and shown.
        val allDoneViewBinding = LlDialogAllDoneBinding.inflate(LayoutInflater.from(mContext))
        allDoneViewBinding.animatedView.start()

        // Only the cancel-side button is configured here; its handler dismisses the dialog and may
        // route to the after-subscription link.
        TransInfoDialog.TransInfoBuilder(mContext)
            .setCancelable(true)
            .setContentView(allDoneViewBinding.root)
            .setCancelText(TranslationManager.getTranslationOrResource("cart.benefit.popup.cta2", R.string.all_done_confirm))
            .setCancelBackground(AppCompatResources.getDrawable(mContext, R.drawable.cancel_btn_bg))
            .setCancelFont(1)
            .setCancelTextColor(ContextCompat.getColor(mContext, R.color.theme_black))
            .setCancelClickListener { dialog, view ->
                onAllDoneConfirm(this, dialog, view)
            }
            .build().show()
    }

    /**
     * 调用订阅接口。
     *
     * @param notices 1 订阅 APP 推送，2 订阅邮件通知
     */
    private fun subscribe(notices: String) {
        // The request sends the fixed source "PAGE_COMPONENT" and the last category id from
        // SessionState. mContext must be a LifecycleOwner, or the cast throws ClassCastException.
        val categoryId = SessionState.getInstance().lastCategoryId
        ApiRequests.addSubscriptionWithChannel("PAGE_COMPONENT", categoryId, notices, mContext as LifecycleOwner, object : CiderObserver<Any>() {
            override fun onCustomError(re: ResultException) {
            }
            // On success the image switches to the subscribed one and the state becomes "1" before
            // the done dialog opens, so later taps skip the confirmation dialog.
            override fun onNext(t: Any) {
                ImageLoader.loadWithDefaultSize(mContext, secondImageUrl, ivSubscription)
                isAlreadySubscribe = "1"
                Type41SubscriptionHolder.onSubscriptionSucceeded(this@Type41SubscriptionHolder)
            }
        })
    }

    companion object {

        private fun onSubscriptionSucceeded(host: Type41SubscriptionHolder) {
            host.showAllDoneDialog()
        }

        private fun onSubscriptionClick(host: Type41SubscriptionHolder, view: View) {
            // The queue is cleared first so that loginCallback is its only entry; pendingLogin
            // records that this holder started the login.
            if (!UserSession.getInstance().isLoggedIn()) {
                host.pendingLogin = true
                SessionState.getInstance().uploadQueue.clear()
                SessionState.getInstance().uploadQueue.add(host.loginCallback)
                RouterHelper.openLogin(host.mContext)
                return
            }
            host.pendingLogin = false
            // For a logged-in user who is already subscribed, the tap does nothing.
            if (host.isAlreadySubscribe != "1") {
                host.showSubscriptionDialog()
            }
        }

        /**
         * Runs from the queued loginCallback. If the state is already "1" it only reloads the
         * subscribed image; otherwise it continues the flow by showing the confirmation dialog.
         */
        private fun onLoginResult(host: Type41SubscriptionHolder) {
            if (host.pendingLogin) {
                if (host.isAlreadySubscribe == "1") {
                    ImageLoader.loadWithDefaultSize(host.mContext, host.secondImageUrl, host.ivSubscription)
                } else {
                    host.showSubscriptionDialog()
                }
            }
        }

        /**
         * Runs from retryCallback. If notifications are still disabled, the dialog is shown again
         * so the user can retry or pick email; otherwise it subscribes to push.
         */
        private fun onRetryClick(host: Type41SubscriptionHolder) {
            if (!ActivityResumeHelper.isNotificationEnabled(host.mContext)) {
                host.showSubscriptionDialog()
                return
            }
            host.subscribe("1")
        }

        private fun onSubscriptionDialogConfirm(host: Type41SubscriptionHolder, dialog: Dialog, v: View) {
            dialog.dismiss()
            // While system notifications are off, the push subscription is deferred: retryCallback
            // becomes the only entry in downloadQueue, and a PushSubscribeEvent goes to the
            // default EventBus.
            if (!ActivityResumeHelper.isNotificationEnabled(host.mContext)) {
                SessionState.getInstance().downloadQueue.clear()
                SessionState.getInstance().downloadQueue.add(host.retryCallback)
                val event = PushSubscribeEvent()
                EventBus.getDefault().post(event)
            } else {
                host.subscribe("1")
            }
        }

        private fun onSubscriptionDialogCancel(host: Type41SubscriptionHolder, dialog: Dialog, v: View) {
            dialog.dismiss()
            host.subscribe("2")
        }

        private fun onAllDoneConfirm(host: Type41SubscriptionHolder, dialog: Dialog, v: View) {
            dialog.dismiss()
            // When the flag is not exactly "1", dismissing is all this button does.
            if ("1" != host.afterSubscriptionJumpFlag) {
                return
            }

            if (!host.afterSubscriptionJumpUrl.isNullOrEmpty()) {
                UrlRouter.getInstance().dispatch(host.mContext,host.afterSubscriptionJumpUrl)
            }
        }
    }
}
