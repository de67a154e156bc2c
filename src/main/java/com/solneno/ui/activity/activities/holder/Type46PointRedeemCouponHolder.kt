/*
 * Sizes and binds a row of point-redeem coupons inside a list item. It pads the container, fixes
 * the RecyclerView to a non-scrolling horizontal layout, splits the screen width evenly among the
 * coupons, and hands that size and the items to one PointRedeemCouponAdapter. The adapter and the
 * spacing decoration are created only on the first bind. Later binds reuse them, so the decoration
 * reads the gap and item count from fields that each bind refreshes.
 */
package com.solneno.ui.activity.activities.holder

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.activity.activities.adapter.PointRedeemCouponAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils

class Type46PointRedeemCouponHolder(
    val viewType: Int,
    val parent: ViewGroup,
    var mContext: Context
) : QuickViewHolder(viewType, parent) {

    lateinit var llPointRedeemCouponContainer: LinearLayout
    lateinit var rvPointRedeemCoupon: RecyclerView
    var adapter: PointRedeemCouponAdapter? = null
    private var collectionItems: List<CollectionItemsBean>? = null
    /**
     * This comes from the bean alone, so it stays 0 when the bean carries no extraData. The
     * decoration uses it for the gap between coupons.
     */
    private var horizontalInnerPadding: Float = 0f

    fun sePointRedeemCoupon46Item(bean: ItemListBean?) {
        llPointRedeemCouponContainer = getView(R.id.ll_point_redeem_coupon_container)
        rvPointRedeemCoupon = getView(R.id.rv_point_redeem_coupon)
        collectionItems = bean?.collectionItems
        horizontalInnerPadding = SafeValues.floatOrZero(bean?.extraData?.horizontalInnerPadding)
        // Without extraData, 20 dp side padding and a 10 dp inner gap are used for the container
        // padding and the width split.
        val extraData = bean?.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 20f
            paddingRight = 20f
            horizontalInnerPadding = 10f
        }
        ItemPaddingHelper.applyPadding(mContext, llPointRedeemCouponContainer, extraData)
        // all coupons share one row, so the list never scrolls
        val layout = object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvPointRedeemCoupon.layoutManager = layout
        // Each coupon gets the screen width minus the side padding and the n-1 inner gaps, divided
        // by n (at least 1). For example, 1080 px, side padding of 120 px, and 3 items with 60 px
        // of gaps gives (1080-120-60)/3 = 300 px.
        val itemWidth = (ScreenUtils.getScreenWidth(mContext) - AppUtils.dpToPx(extraData.paddingLeft + extraData.paddingRight) - AppUtils.dpToPx((SafeValues.intOrZero(collectionItems?.size) - 1) * (extraData.horizontalInnerPadding))) / SafeValues.intOrZero(collectionItems?.size).coerceAtLeast(1)
        // item height keeps the aspect ratio of the first coupon
        val firstItem = collectionItems?.getOrNull(0)
        val firstWidth = SafeValues.floatOrZero(firstItem?.width)
        // The ratio is the first coupon's height over its width. A 300x150 coupon gives 0.5, so a
        // 300 px item is 150 px tall. A missing or zero width gives 0, which makes every height 0.
        val ratio = if (firstWidth > 0f) SafeValues.floatOrZero(firstItem?.height) / firstWidth else 0f
        val itemHeight = (itemWidth * ratio).toInt()
        // The adapter keeps the bean it was built with, and later binds only push new sizes and
        // items.
        if (adapter == null) {
            adapter = PointRedeemCouponAdapter(bean)
            rvPointRedeemCoupon.adapter = adapter
            rvPointRedeemCoupon.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    val itemSum = SafeValues.intOrZero(collectionItems?.size)
                    // Each side of a gap gets half the inner padding, so neighbours sit one full
                    // gap apart, matching the n-1 gaps in itemWidth. A single item matches
                    // position 0 first and gets only a right half-gap.
                    if (position == 0) {
                        outRect.left = 0
                        outRect.right = AppUtils.dpToPx(horizontalInnerPadding / 2)
                    } else if (position == itemSum - 1) {
                        outRect.left = AppUtils.dpToPx(horizontalInnerPadding / 2)
                        outRect.right = 0
                    } else {
                        outRect.left = AppUtils.dpToPx(horizontalInnerPadding / 2)
                        outRect.right = AppUtils.dpToPx(horizontalInnerPadding / 2)
                    }
                }
            })
        }
        adapter?.setPadding(itemWidth, itemHeight)
        adapter?.submitList(collectionItems)
    }
}
