/*
 * Lists pickup points for selection, showing for each its name with distance, a joined address
 * line and a check icon. Only the row whose pointId equals a non-blank selectedPointId shows its
 * opening-hours block, filled through a nested OpeningTimeAdapter from convertTimePeriods; every
 * other row hides that block. selectedPointId is a plain var, so rows already on screen change
 * only when the caller has them rebound.
 */
package com.solneno.ui.activity.order.pickuppoint

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import app.util2.SpannableFactory
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.PickUpPoint
import com.solneno.widget.fonts.FontsTextView

class PickUpPointAdapter constructor(var keyword: String? = null, var selectedPointId: String? = null) :
    BaseQuickAdapter<PickUpPoint, QuickViewHolder>() {

    /**
     * These pixel defaults are replaced in onCreateViewHolder by 80 and 88 dp converted for the
     * context; at a density of 3 that gives exactly 240 and 264.
     */
    private var cardWidth = 240
    private var cardHeight = 264

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        cardWidth = AppUtils.dpToPxWithContext(context, 80f)
        cardHeight = AppUtils.dpToPxWithContext(context, 88f)
        return QuickViewHolder(R.layout.adapter_pick_up_point_item, parent)
    }


    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PickUpPoint?) {
        item?.let {
            // The distance is appended after the name, so a point with distanceKm 1.2 reads as the
            // name followed by " (1.2 km)".
            val nameSpan = SpannableFactory.newBuilder(it.pointName.toString())
                .apply()
                .setText(" (" + it.distanceKm + " km)").apply().build()
            holder.setText(R.id.name, nameSpan)


            val addressView = holder.getView<FontsTextView>(R.id.address)
            val address = it.pointAddress
            if (null != address) {
                addressView.visibility = View.VISIBLE
                // Produces address1, a space, address2, then zipcode and city separated by commas;
                // a null pointAddress hides the line instead.
                addressView.text = address.address1 + " " + address.address2 + ", " + address.zipcode + ", " + address.city
            } else {
                addressView.visibility = View.GONE
            }

            val openingTime = holder.getView<ConstraintLayout>(R.id.opening_time)

            // A null or blank selectedPointId selects no row, even if a point's pointId is also
            // blank.
            if (!selectedPointId.isNullOrBlank() && selectedPointId == item.pointId) {
                holder.getView<ImageView>(R.id.checked).setImageResource(R.mipmap.ic_checked)
                holder.setText(R.id.title, item.openingTimeTitle)
                // An adapter kept in the opening_time tag is reused; otherwise a new one is made,
                // with cardWidth as the day column width and cardHeight as the time margin, and
                // attached to time_list.
                val timeAdapter = if (openingTime.tag == null) {
                    val adapter = OpeningTimeAdapter(
                        dayWidth = cardWidth,
                        timeMargin = cardHeight
                    )
                    holder.getView<RecyclerView>(R.id.time_list).adapter = adapter

                    adapter
                } else {
                    openingTime.tag as OpeningTimeAdapter
                }
                // submitList replaces the hour rows with this point's periods, so a recycled
                // holder does not keep the previous point's hours.
                timeAdapter?.submitList(item.convertTimePeriods)
                openingTime.visibility = View.VISIBLE
            } else {
                // Unselected rows show the empty check icon and collapse the hours block.
                holder.getView<ImageView>(R.id.checked).setImageResource(R.mipmap.ic_un_checked)
                openingTime.visibility = View.GONE
            }
        }
    }
}
