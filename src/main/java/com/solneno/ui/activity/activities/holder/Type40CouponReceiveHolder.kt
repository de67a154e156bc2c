/*
 * Shows one coupon banner in an activity page list and lets the user claim it by tapping. bindItem
 * reads the item's first collection entry, sizes the image from the screen width and the entry's
 * aspect ratio, picks the enabled or disabled image, wires the tap and records one exposure.
 * Coupons with isLimit "1" also query their status from the server on every bind and may show a
 * received/total progress line. A tap opens login (queuing loginCallback) when logged out, and
 * otherwise applies the coupon or shows the failure dialog. couponCode, isLimit, receiveStatus and
 * loadedImageUrl are shared between binding and the asynchronous network callbacks, which check
 * couponCode to tell whether the holder still shows the same coupon.
 */
package com.solneno.ui.activity.activities.holder

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ApplyCouponBean
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.kt.LimitCouponBean
import com.solneno.widget.dialog.TransInfoDialog
import com.solneno.widget.fonts.FontsTextView
import app.route.RouterHelper
import app.util.ColorParser
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.RichTextBuilder
import app.util2.ScreenSize
import app.util2.ToastUtils
import router.RouterManager

class Type40CouponReceiveHolder(
    private val layoutId: Int,
    private val parent: ViewGroup,
    private var mContext: Context
) : QuickViewHolder(layoutId, parent) {

    lateinit var tvLimitCoupon: FontsTextView
    lateinit var ivCoupon: ImageView
    lateinit var llCouponContainer: LinearLayout
    /**
     * First entry of the bound item's collectionItems; null when the item or its list is missing
     * or empty, and every later read falls back to defaults.
     */
    private var collectionItem: CollectionItemsBean? = null
    /**
     * Set when a tap happens while logged out; loginCallback acts only while it is true, and a
     * later logged-in tap clears it.
     */
    private var pendingLogin = false
    /**
     * Code of the coupon currently bound; network callbacks compare their own code with it to skip
     * UI updates once the holder shows another coupon.
     */
    private var couponCode = ""
    private var pendingCouponCode = ""
    private var pendingIsLimit = "0"

    // Resumes the coupon action once the user has logged in
    private val loginCallback = Runnable {
        // isLimit and couponCode are captured when the coupon is tapped, so the values come from
        // the tapped coupon.
        if (pendingLogin && pendingIsLimit == "1") {
            fetchLimitCoupon(pendingCouponCode, true)
        } else if (pendingLogin) {
            applyCoupon(pendingCouponCode)
        }
    }

    private var itemBean: ItemListBean? = null
    private var position = 0
    private var isLimit = "0"
    private var limitProgressText: String? = null
    private var limitProgressTextColor: String? = null
    private var disabledShowUrl: String? = null
    private var showUrl: String? = null
    /**
     * Only "CAN_RECEIVE" allows applying on tap; any other value selects the disabled image and
     * the failure dialog.
     */
    private var receiveStatus: String? = "CAN_RECEIVE"
    private var totalNum: String? = null
    private var receivedNum: String? = null
    private var applyFailReason: String? = null
    /**
     * URL last passed to ImageLoader, kept so rebinding or a status refresh does not reload the
     * same image.
     */
    private var loadedImageUrl: String? = null

    fun bindItem(item: ItemListBean?, position: Int) {
        this.position = position
        itemBean = item
        ivCoupon = getView(R.id.iv_coupon)
        llCouponContainer = getView(R.id.ll_coupon_root)
        tvLimitCoupon = getView(R.id.tv_limit_coupon)
        collectionItem = item?.collectionItems?.firstOrNull()

        // Without an item, a default of 20 left and 20 right padding is used for both the
        // container padding and the width calculation below.
        val extraData = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 20f
            paddingRight = 20f
        }
        ItemPaddingHelper.applyPadding(mContext, llCouponContainer, extraData)

        // Missing or non-positive sizes fall back to a 375:100 ratio.
        val widthRatio = if (collectionItem != null && collectionItem!!.width > 0) collectionItem!!.width.toFloat() else 375f
        val heightRatio = if (collectionItem != null && collectionItem!!.height > 0) collectionItem!!.height.toFloat() else 100f

        // Example: a 1080px screen with 40dp of padding at 3px per dp gives 960px; an entry of
        // 750x200 then gives a height of 960*200/750 = 256px.
        val containerWidth = ScreenSize.getScreenWidth() - AppUtils.dpToPx(
            extraData.paddingLeft + extraData.paddingRight
        )

        val layoutParams = ivCoupon.layoutParams
        layoutParams.width = containerWidth
        layoutParams.height = (containerWidth * heightRatio / widthRatio).toInt()
        ivCoupon.layoutParams = layoutParams

        val previousCouponCode = couponCode
        couponCode = collectionItem?.couponCode ?: ""
        isLimit = collectionItem?.isLimit ?: "0"
        // A limited coupon rebound with the same code keeps its last known status, so it stays
        // disabled until the new query returns; any other case starts again as receivable.
        if (isLimit != "1" || couponCode != previousCouponCode) {
            receiveStatus = "CAN_RECEIVE"
            applyFailReason = null
        }
        limitProgressText = collectionItem?.limitProgressText
        limitProgressTextColor = collectionItem?.limitProgressTextColor
        disabledShowUrl = collectionItem?.disabledShowUrl
        showUrl = collectionItem?.showUrl

        // Load the enabled or disabled image only when it differs from the one already shown
        if (receiveStatus == "CAN_RECEIVE" && loadedImageUrl != showUrl) {
            ImageLoader.loadWithDefaultSize(mContext, showUrl, ivCoupon)
            loadedImageUrl = showUrl
        } else if (receiveStatus != "CAN_RECEIVE" && loadedImageUrl != disabledShowUrl) {
            ImageLoader.loadWithDefaultSize(mContext, disabledShowUrl, ivCoupon)
            loadedImageUrl = disabledShowUrl
        }

        bindOperationClick()

        // hasExposured makes exposure tracking happen once per item; a null item has no flag to
        // set, so it is tracked on each bind.
        if (item == null || !item.hasExposured) {
            item?.hasExposured = true
            val linkUrl = collectionItem?.linkUrl
            val pageTitle = "activity_page_" + SessionState.getInstance().lastCategoryId
            val posStr = position.toString()
            val tag = "activity_page_" + item?.title
            val businessType = item?.businessType
            // Uses the image URL as content, or the main title when the URL is empty.
            val content = if (collectionItem == null) "" else (if (TextUtils.isEmpty(collectionItem!!.showUrl)) collectionItem!!.mainTitle ?: "" else collectionItem!!.showUrl)
            TrackingFacade.getInstance().trackOperationExposure(linkUrl, pageTitle, posStr, tag, businessType, content, SessionState.getInstance().lastCategoryId)
        }
    }

    private fun bindOperationClick() {
        val linkUrl = collectionItem?.linkUrl
        val operationPageTitle = "activity_page_" + SessionState.getInstance().lastCategoryId
        val operationPosition = position.toString()
        val operationTag = "activity_page_" + itemBean?.title
        val operationType = itemBean?.businessType
        val operationContent = collectionItem?.mainTitle ?: ""
        val operationImage = collectionItem?.showUrl

        // Built once per bind, so the click tracking reports the values of the coupon that was
        // bound when the listener was set.
        val operationInfo = OperationInfo("", linkUrl, operationPageTitle, operationPosition, operationTag, operationType, operationContent, operationImage)
        ivCoupon.setOnClickListener { view: View -> onOperationClick(operationInfo, view) }
        // Limited coupons refresh their status on every bind, without applying.
        if (isLimit == "1") {
            fetchLimitCoupon(couponCode, false)
        }
    }

    private fun onOperationClick(operationInfo: OperationInfo, view: View) {
        if (!UserSession.getInstance().isLoggedIn()) {
            // Saves this coupon's code and limit flag so the callback acts on the tapped coupon
            // even if the holder is rebound meanwhile.
            pendingLogin = true
            pendingCouponCode = couponCode
            pendingIsLimit = isLimit
            // Clearing first leaves loginCallback as the only queued entry.
            SessionState.getInstance().uploadQueue.clear()
            SessionState.getInstance().uploadQueue.add(loginCallback)
            RouterHelper.openLogin(mContext)
        } else {
            pendingLogin = false
            if (receiveStatus == "CAN_RECEIVE") {
                applyCoupon(couponCode)
            } else {
                showApplyFailDialog()
            }
        }
        // Tracked on every tap, whether or not the user is logged in.
        TrackingFacade.getInstance().trackShareEvent(
            operationInfo.linkUrl, operationInfo.operationPageTitle, operationInfo.operationPosition,
            operationInfo.operationType, operationInfo.operationTag, operationInfo.operationContent, operationInfo.operationImage,
            SessionState.getInstance().lastCategoryId
        )
    }

    private fun fetchLimitCoupon(couponCode: String, autoApply: Boolean) {
        // The cast requires the holder's context to be a LifecycleOwner; otherwise it throws
        // before the request is made.
        ApiRequests.checkCouponUsable(couponCode, mContext as LifecycleOwner, object : CiderObserver<LimitCouponBean>() {
            override fun onNext(t: LimitCouponBean) {
                // Only a response for the coupon still bound updates the views; a stale one still
                // applies the coupon when it came from the login path and is receivable.
                if (couponCode == this@Type40CouponReceiveHolder.couponCode) {
                    updateLimitCoupon(t, autoApply)
                } else if (autoApply && t.receiveStatus == "CAN_RECEIVE") {
                    applyCoupon(couponCode)
                }
            }

            override fun onCustomError(re: ResultException) {
                // On failure receiveStatus and the image stay as they were, and an auto-apply
                // after login does not happen.
                ToastUtils.showTranslatedToast("static.common.networkerror", R.string.static_common_networkerror)
            }
        })
    }

    private fun updateLimitCoupon(limitCouponBean: LimitCouponBean, autoApply: Boolean) {
        // Hidden first, so the progress line shows only when the text below matches the pattern.
        tvLimitCoupon.visibility = View.GONE
        totalNum = limitCouponBean.totalNum
        receivedNum = limitCouponBean.receivedNum
        applyFailReason = limitCouponBean.applyFailReason
        receiveStatus = limitCouponBean.receiveStatus

        if (receiveStatus != "CAN_RECEIVE" && loadedImageUrl != disabledShowUrl) {
            ImageLoader.loadWithDefaultSize(mContext, disabledShowUrl, ivCoupon)
            loadedImageUrl = disabledShowUrl
        } else if (receiveStatus == "CAN_RECEIVE" && loadedImageUrl != showUrl) {
            ImageLoader.loadWithDefaultSize(mContext, showUrl, ivCoupon)
            loadedImageUrl = showUrl
        }

        val progressText = limitProgressText
        if (null != progressText) {
            // Text has the form "prefix {{X}} middle {{Y}} suffix", where X and Y are the placeholders A (received) and B (total)
            val result = Regex("(.*)\\{\\{(.*?)\\}\\}(.*?)\\{\\{(.*?)\\}\\}(.*)").matchEntire(progressText)
            if (result != null) {
                tvLimitCoupon.visibility = View.VISIBLE
                val prefix: String = result.groupValues[1]
                var numCode: String? = result.groupValues[2]
                val middle: String = result.groupValues[3]
                var numCode2: String? = result.groupValues[4]
                val suffix: String = result.groupValues[5]
                // Any placeholder pair other than A/B or B/A is shown as its raw text; "A" maps to
                // receivedNum and "B" to totalNum.
                if ("A" == numCode && "B" == numCode2) {
                    numCode = receivedNum
                    numCode2 = totalNum
                } else if ("B" == numCode && "A" == numCode2) {
                    numCode = totalNum
                    numCode2 = receivedNum
                }

                tvLimitCoupon.setTextColor(ColorParser.parseColor(limitProgressTextColor))

                // For "Got {{A}} of {{B}}" with 3 received of 10, prefix "Got ", middle " of " and
                // suffix "" give "Got  3 of 10 ", with bold() applied after each number.
                val spannableStringBuilder = RichTextBuilder
                    .create("$prefix ")
                    .append(SafeValues.nonNullString(numCode)).bold()
                    .append(SafeValues.nonNullString(middle))
                    .append(SafeValues.nonNullString(numCode2)).bold()
                    .append(" $suffix")
                    .build()

                tvLimitCoupon.setText(spannableStringBuilder)
            }
        }
        // autoApply is true only on the login path, so only a resumed tap ends in an apply or a
        // failure dialog here.
        if (autoApply && receiveStatus == "CAN_RECEIVE") {
            applyCoupon(couponCode)
        } else if (autoApply) {
            showApplyFailDialog()
        }
    }

    private fun applyCoupon(couponCode: String) {
        ApiRequests.applyCouponCode(couponCode, mContext as LifecycleOwner, object : CiderObserver<ApplyCouponBean>() {
            override fun onNext(t: ApplyCouponBean) {
                // Refreshes the counts and image after a claim; this reads the currently bound
                // isLimit, not the one captured at tap time.
                if (isLimit == "1") {
                    fetchLimitCoupon(couponCode, false)
                }
                showApplyResultDialog(t)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showTranslatedToast("static.common.networkerror", R.string.static_common_networkerror)
            }
        })
    }

    private fun showApplyResultDialog(bean: ApplyCouponBean) {
        var msg = TranslationManager.getTranslationOrResource("eventpage.coupon.applysuccess", R.string.eventpage_coupon_applysuccess)
        var confirmText = TranslationManager.getTranslationOrResource("eventpage.coupon.seedetails", R.string.eventpage_coupon_seedetails)
        val cancelText = TranslationManager.getTranslationOrResource("eventpage.coupon.keepbrowsing", R.string.eventpage_coupon_keepbrowsing)

        // Message priority: a non-blank applyFailReason wins, then the max-limit message, then the
        // success text.
        if (bean.hasReachGetMaxLimit) {
            msg = TranslationManager.getTranslationOrResource("eventpage.coupon.applyrestrictions", R.string.eventpage_coupon_applyrestrictions)
        }
        if (null != bean.applyFailReason && !bean.applyFailReason!!.isBlank()) {
            msg = SafeValues.nonNullString(bean.applyFailReason)
            // A failure reason also replaces the confirm label with the failure button text.
            confirmText = TranslationManager.getTranslationOrResource("eventpage.coupon.failbutton", R.string.eventpage_coupon_failbutton)
        }

        val dialog = TransInfoDialog.Builder(mContext)
            .setShowClose(false)
            .setContent(msg)
            .setCancelable(false)
            .setConfirmText(confirmText)
            .setConfirmBackground(AppCompatResources.getDrawable(mContext, R.drawable.cider_bg_big_corner_4_red))
            .setConfirmTextColor(ContextCompat.getColor(mContext, R.color.cider_app_background_white))
            .setConfirmFontStyle(1)
            .setOkClickListener { dialog: Dialog, view: View -> onSuccessActionClick(bean, dialog, view) }
            .setCancelText(cancelText)
            .setCancelTextColor(ContextCompat.getColor(mContext, R.color.cider_divider))
            .setCancelFontStyle(2)
            .setCancelClickListener { dialog: Dialog, view: View -> onSuccessKeepBrowsingClick(dialog, view) }
            .setCloseClickListener { dialog: Dialog, view: View -> onSuccessCancelClick(dialog, view) }
            .build()
        dialog.show()
    }

    private fun showApplyFailDialog() {
        val msg = TranslationManager.getTranslationOrResource("eventpage_coupon_applyfail", R.string.eventpage_coupon_applyfail)
        val confirmText = TranslationManager.getTranslationOrResource("eventpage.coupon.failbutton", R.string.eventpage_coupon_failbutton)
        val cancelText = TranslationManager.getTranslationOrResource("eventpage.coupon.keepbrowsing", R.string.eventpage_coupon_keepbrowsing)

        // Prefers the reason from the last status query and falls back to the translated generic
        // message.
        val failMsg = applyFailReason ?: msg

        val dialog = TransInfoDialog.Builder(mContext)
            .setShowClose(false)
            .setContent(failMsg)
            .setCancelable(false)
            .setConfirmText(confirmText)
            .setConfirmBackground(AppCompatResources.getDrawable(mContext, R.drawable.cider_bg_big_corner_4_red))
            .setConfirmTextColor(ContextCompat.getColor(mContext, R.color.cider_app_background_white))
            .setConfirmFontStyle(1)
            .setOkClickListener { dialog: Dialog, view: View -> onFailActionClick(dialog, view) }
            .setCancelText(cancelText)
            .setCancelTextColor(ContextCompat.getColor(mContext, R.color.cider_divider))
            .setCancelFontStyle(2)
            .setCancelClickListener { dialog: Dialog, view: View -> onFailKeepBrowsingClick(dialog, view) }
            .setCloseClickListener { dialog: Dialog, view: View -> onFailCancelClick(dialog, view) }
            .build()
        dialog.show()
    }

    private fun onSuccessActionClick(bean: ApplyCouponBean, dialog: Dialog, view: View) {
        // Dismisses before navigating so the dialog does not stay on screen over the promos page.
        dialog.dismiss()
        // A failed apply only leads to the promos page when a coupon id came back
        if (!bean.applyFailReason.isNullOrBlank() && (bean.applyFailReason.isNullOrBlank() || bean.couponId.isNullOrBlank())) return
        // Opens the promos page on tab index 1.
        RouterManager.getInstance().build("/cider/promos").withInt("tab_index", 1).navigation()
    }

    private fun onSuccessKeepBrowsingClick(dialog: Dialog, view: View) {
        // Only closes the dialog; the coupon state is left as is.
        dialog.dismiss()
    }

    private fun onSuccessCancelClick(dialog: Dialog, view: View) {
        // Bound to the close button, which setShowClose(false) hides.
        dialog.dismiss()
    }

    private fun onFailActionClick(dialog: Dialog, view: View) {
        // Only the per-user limit status leads to the promos page; other failures just close the
        // dialog.
        dialog.dismiss()
        if ("USER_MAX_GET_COUNT_ERROR" == receiveStatus) {
            // Same destination as the success path, tab index 1 of the promos page.
            RouterManager.getInstance().build("/cider/promos").withInt("tab_index", 1).navigation()
        }
    }

    private fun onFailKeepBrowsingClick(dialog: Dialog, view: View) {
        // Only closes the dialog, leaving receiveStatus unchanged for the next tap.
        dialog.dismiss()
    }

    private fun onFailCancelClick(dialog: Dialog, view: View) {
        // Bound to the close button, which setShowClose(false) hides.
        dialog.dismiss()
    }
}
