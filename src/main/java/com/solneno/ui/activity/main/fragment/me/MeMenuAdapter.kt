/*
 * Binds rows of the personal menu: title, an icon from a local resource or a URL, and on the right
 * either a text tag or a red count or dot. Each branch sets the visibility of all three right-side
 * views, so a recycled row never keeps the previous item's markers.
 */
package com.solneno.ui.activity.main.fragment.me

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.MeMenuBean

import app.util.ImageLoader
import app.util.intOrZero

class MeMenuAdapter : BaseQuickAdapter<MeMenuBean, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_me_menu, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MeMenuBean?) {
        holder.setText(R.id.mTvContent, item?.title)
        val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)

        // A menuIconRes of null or -1 means no local drawable, and the icon URL is loaded instead.
        if (item?.menuIconRes != null && (item.menuIconRes == null || item.menuIconRes != -1)) {
            mIvIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    item.menuIconRes.intOrZero()
                )
            )
        } else {
            ImageLoader.loadWithDefaultSize(context, item?.icon, mIvIcon)
        }

        // A shown right tag replaces the count and dot, which are hidden whatever the tag text is.
        if (item?.isShowRightTag == true) {
            if (item.rightTag.isNullOrEmpty()) {
                holder.setGone(R.id.mTvRightTag, true)
            } else {
                holder.setGone(R.id.mTvRightTag, false)
                holder.setText(R.id.mTvRightTag, item.rightTag)

                val length = item.rightTag?.length.intOrZero()
                val mTvRightTag = holder.getView<TextView>(R.id.mTvRightTag)

                // Longer tags get smaller text: 8 or more characters use 5 dp, 6 or 7 use 7 dp, up
                // to 5 use 9 dp; "NEWUSER" has 7 characters and gets 7 dp.
                when {
                    length > 7 -> mTvRightTag.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP, 5f
                    )

                    length > 5 -> mTvRightTag.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP, 7f
                    )

                    else -> mTvRightTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                }
            }

            holder.setGone(R.id.mTvRedCount, true)
            holder.setGone(R.id.mIvRedPoint, true)
        } else {
            holder.setGone(R.id.mTvRightTag, true)

            val redNumberInt = item?.redNumber.intOrZero()
            // Zero, negative or missing counts hide the number and show the dot only when
            // isShowRedDot is true; counts of 100 or more are capped, so 150 displays as "99+".
            if (redNumberInt <= 0) {
                holder.setGone(R.id.mTvRedCount, true)
                holder.setGone(R.id.mIvRedPoint, item?.isShowRedDot != true)
            } else {
                holder.setGone(R.id.mTvRedCount, false)

                if (redNumberInt >= 100) {
                    holder.setText(R.id.mTvRedCount, "99+")
                } else {
                    holder.setText(R.id.mTvRedCount, redNumberInt.toString())
                }
                holder.setGone(R.id.mIvRedPoint, true)
            }
        }
    }
}
