/*
 * Shows a coupon banner image in an activity list, sized to the given width and height and loaded
 * from the item's show URL. A debounced tap reports the operation click and the coupon id. If the
 * user is logged in, it then opens the redeem-coupon route; if not, it puts refreshTask, which
 * calls openRedeemPage, on SessionState's uploadQueue and opens login. bindData builds
 * operationInfo, which both report methods read, and records exposure once per collection item.
 */
package com.solneno.ui.activity.activities.adapter.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ImageUrlUtils
import app.route.RouterHelper
import router.RouterManager
import app.util.ImageLoader
import app.util.SafeValues
import cider.lib.utils.ViewExpandKt.preventFastClick as setDebouncedClickListener

class PointRedeemCouponHolder(
    @LayoutRes private val layoutId: Int,
    private val parent: ViewGroup,
    private val mContent: Context
) : QuickViewHolder(layoutId, parent) {

    private lateinit var imvCouponPic: ImageView
    private var itemBean: ItemListBean? = null
    private var collectionItem: CollectionItemsBean? = null
    private var position = -1
    private lateinit var operationInfo: OperationInfo

    /**
     * Built once per holder and always calls openRedeemPage, which reads collectionItem at run
     * time, so it uses whichever item was bound last.
     */
    private val refreshTask = Runnable {
        openRedeemPage()
    }

    fun bindData(
        bean: ItemListBean?,
        position: Int,
        collectionItem: CollectionItemsBean?,
        width: Int,
        height: Int
    ) {
        this.itemBean = bean
        this.collectionItem = collectionItem
        this.position = position

        this.imvCouponPic = getView<View>(2131362653) as ImageView

        val params = imvCouponPic.layoutParams
        params.height = height
        params.width = width

        var bannerUrl: String? = SafeValues.nonNullString(collectionItem?.showUrl)
        bannerUrl = ImageUrlUtils.buildWidthRangeUrl(bannerUrl, width)
        ImageLoader.loadWithDefaultSize(mContent, bannerUrl, imvCouponPic)
        
        // Taps are debounced, so rapid repeats do not queue several login or redeem navigations.
        imvCouponPic.setDebouncedClickListener {
            reportOperationClick()

            AnalyticsTracker.getInstance().trackKeywordSearch(
                SessionState.getInstance().lastCategoryId,
                SafeValues.nonNullString(collectionItem?.couponId)
            )

            // 未登录时先登录，登录后再打开兑换页
             if (UserSession.getInstance().isLoggedIn()) {
                 openRedeemPage()
             } else {
                 // The queue is cleared first, so refreshTask is the only task left in it and
                 // replaces anything an earlier tap queued.
                 SessionState.getInstance().uploadQueue.clear()
                 SessionState.getInstance().uploadQueue.add(refreshTask)
                 RouterHelper.openLogin(mContent)
             }
        }

        // 构建统计对象
        operationInfo = OperationInfo(
            "",
            SafeValues.nonNullString(collectionItem?.linkUrl),
            "activity_page_${SafeValues.nonNullString(SessionState.getInstance().lastCategoryId)}",
            "${bean?.sort}-$position",
            "activity_page_${SafeValues.nonNullString(bean?.title)}",
            SafeValues.nonNullString(bean?.businessType),
            "",
            SafeValues.nonNullString(collectionItem?.showUrl)
        )

        // hasExposured is stored on the shared collection item, so exposure is reported only on
        // the first bind of each item.
        if (!SafeValues.booleanOrFalse(collectionItem?.hasExposured)) {
            reportOperationExposure()
            collectionItem?.hasExposured = true
        }
    }

    /**
     * A null link is passed through nonNullString before tracking, and the other fields come from
     * operationInfo as built in bindData.
     */
    private fun reportOperationClick() {
        AnalyticsTracker.getInstance().trackShareEvent(
            SafeValues.nonNullString(collectionItem?.linkUrl),
            operationInfo.operationPageTitle,
            operationInfo.operationPosition,
            operationInfo.operationType,
            operationInfo.operationTag,
            operationInfo.operationContent,
            operationInfo.operationImage,
            SessionState.getInstance().lastCategoryId
        )
    }

    /**
     * Every argument passes through nonNullString, so null fields reach the tracker in that
     * converted form.
     */
    private fun reportOperationExposure() {
        AnalyticsTracker.getInstance().trackOperationMap(
            SafeValues.nonNullString(operationInfo.linkUrl),
            SafeValues.nonNullString(operationInfo.operationPageTitle),
            SafeValues.nonNullString(operationInfo.operationPosition),
            SafeValues.nonNullString(operationInfo.operationType),
            SafeValues.nonNullString(operationInfo.operationContent),
            SafeValues.nonNullString(operationInfo.operationImage),
            SafeValues.nonNullString(SessionState.getInstance().lastCategoryId)
        )
    }

    /**
     * Opens the redeem page with a fixed scene value and the coupon id passed through
     * nonNullString, whether it is reached from a tap or from the queued refreshTask.
     */
    fun openRedeemPage() {
        RouterManager.getInstance().build("/cider/redeemCoupon")
            .withString("scene_params", "ACTIVITY_ITEM_46")
            .withString("coupon_id", SafeValues.nonNullString(collectionItem?.couponId))
            .navigation()
    }
}
