/*
 * Sizes a transparent spacer row. Each bind clears the row background and sets the vCoverBg view's
 * height to the item's coverHeight converted from dp to pixels. onCreate only inflates
 * item_type_68_cover_bg.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.ItemListBean
import app.util.SafeValues
import app.util2.AppUtils

class CoverHeightAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        val vCoverBg = holder.getView<View>(R.id.vCoverBg)
        val lp = vCoverBg.layoutParams
        lp.height = AppUtils.dpToPx(SafeValues.floatOrZero(item?.coverHeight))
        // The layout params are assigned back so the view lays itself out again with the new
        // height.
        vCoverBg.layoutParams = lp
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_type_68_cover_bg, parent)
    }
}
