/*
 * A FrameLayout that puts one tappable icon over each given point, with the icon's center on the
 * point's coordinates. Each click hands the point and its index to the caller's callback.
 */
package com.solneno.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import com.solneno.R
import com.solneno.ui.bean.legacy.PointSimple

class PointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var points = ArrayList<PointSimple>()
    /**
     * Square icon side, 40dp converted to whole pixels once at construction.
     */
    private val dotSize = dpToPx(context, 40F)

    fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    fun setPoints(points: ArrayList<PointSimple>, onItemClick: ((Int, PointSimple) -> Unit)?) {
        // The list is stored as given and all previous icons are removed, so each call replaces
        // the whole set.
        this.points = points
        this.removeAllViews()
        this.points.forEachIndexed { ix, point ->
            this.addView(
                ImageView(context).apply {
                    setImageResource(R.mipmap.ic_redenvelop)
                    setOnClickListener {
                        onItemClick?.invoke(ix, point)
                    }
                },
                LayoutParams(dotSize, dotSize).also {
                    // Margins are offset by half the icon size to center it. Example: at density
                    // 2, dotSize is 80, so a point at (200, 300) gets left 160 and top 260. Points
                    // closer than half an icon to an edge get negative margins.
                    it.topMargin = point.centralPointY - dotSize.div(2)
                    it.leftMargin = point.centralPointX - dotSize.div(2)
                }
            )
        }
    }
}
