/*
 * Lays out collection item images that split the available width equally, in a horizontal list
 * that cannot scroll. setOpenDoor43Item applies the container padding and computes each item's
 * width from the screen width less the outer and inner gaps. It takes the height from the first
 * item's aspect ratio and passes both sizes to OpenDoorAdapter. The adapter and its spacing
 * decoration are created only on the first bind, then sizes and the list are refreshed on every
 * bind.
 */
package com.solneno.ui.activity.activities.holder

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.activity.activities.adapter.OpenDoorAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean

class Type43OpenDoorHolder(
    val viewType: Int,
    val parent: ViewGroup,
    var mContext: Context,
) :
    QuickViewHolder(viewType,parent) {
    lateinit var llOpenDoorContainer: LinearLayout
    lateinit var rvOpenDoor: RecyclerView
    var collectionItems:List<CollectionItemsBean>? = null
    var adapter: OpenDoorAdapter? = null
    private var innerPadding:Float = 0F

    fun setOpenDoor43Item(bean: ItemListBean?) {
        llOpenDoorContainer = getView<LinearLayout>(R.id.open_door_container)
        rvOpenDoor = getView<RecyclerView>(R.id.open_door_list)
        collectionItems = bean?.collectionItems
        // This is read from the bean's own extraData before any default is built. With no
        // extraData, the decoration spacing is 0 while the width calculation uses the default 10.
        innerPadding = SafeValues.floatOrZero(bean?.extraData?.horizontalInnerPadding)

        var extraData = bean?.extraData
        if (extraData == null){
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 20f
            extraData.paddingRight = 20f
            extraData.horizontalInnerPadding = 10f
        }

        ItemPaddingHelper.applyPadding(mContext,llOpenDoorContainer,extraData)

        // Both scroll directions are disabled, so items cannot be reached by scrolling; the width
        // calculation below divides the row among all items.
        rvOpenDoor.layoutManager = object :LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false){
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val screenWidth = ScreenUtils.getScreenWidth(mContext)
        val paddingDp = extraData.paddingLeft + extraData.paddingRight
        val horizontalPadding = AppUtils.dpToPx(paddingDp)
        // Per-item width is the screen width less the outer padding and n - 1 inner gaps, divided
        // by n (at least 1, integer division). With a 1080 screen, dpToPx(40) = 120, three items
        // and 10 dp gaps with dpToPx(20) = 60, the result is (1080 - 120 - 60) / 3 = 300.
        var bannerWidthDp = screenWidth - horizontalPadding
        // 内边距
         bannerWidthDp -= AppUtils.dpToPx((SafeValues.intOrZero(collectionItems?.size) - 1) * extraData.horizontalInnerPadding)
        bannerWidthDp /= SafeValues.intOrZero(collectionItems?.size).coerceAtLeast(1)

        val width = SafeValues.floatOrZero(collectionItems?.getOrNull(0)?.width)
        val height = SafeValues.floatOrZero(collectionItems?.getOrNull(0)?.height)
        // Height follows the first item's aspect ratio, for example 300 * (100 / 200) = 150 for a
        // 200 by 100 item; a missing or zero width gives 0.
        val bannerHeightDp = if (width > 0f) (bannerWidthDp * (height / width)).toInt() else 0
        // Setting the adapter and decoration only once per holder keeps rebinding from stacking
        // decorations.
        if (adapter == null){
            adapter = OpenDoorAdapter(bean)
            rvOpenDoor.adapter = adapter
            rvOpenDoor.addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Half a gap goes on each inner side: the first item gets only a right half,
                    // the last only a left half, and middle items both. That gives n - 1 full
                    // gaps, which matches the width subtracted above when innerPadding equals the
                    // value used there.
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = SafeValues.intOrZero(collectionItems?.size)
                    val last = itemCount - 1

                    if (position == 0) {
                        // 首个元素
                        outRect.left = 0
                        outRect.right = AppUtils.dpToPx(innerPadding / 2)
                    } else if (position == last) {
                        // 末尾元素
                        outRect.left = AppUtils.dpToPx(innerPadding / 2)
                        outRect.right = 0
                    } else {
                        // 两边各取一半间距
                        outRect.left = AppUtils.dpToPx(innerPadding / 2)
                        outRect.right = AppUtils.dpToPx(innerPadding / 2)
                    }
                }

            })
        }
        // Runs on every bind, so a reused adapter still gets the new sizes and items.
        adapter?.setPadding(bannerWidthDp, bannerHeightDp)
        adapter?.submitList(collectionItems)
    }


}
