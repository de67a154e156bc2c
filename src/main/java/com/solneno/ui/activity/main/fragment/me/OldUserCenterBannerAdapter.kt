/*
 * A looping banner adapter for the older user-center style: each item inflates
 * item_user_center_banner and binds the bean's title, content and iconUrl into the name, level and
 * logo views, where a null bean leaves blank texts and a null image URL.
 */
package com.solneno.ui.activity.main.fragment.me

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.BaseLoopAdapter
import com.solneno.ui.bean.kt.UserCenterBannerListBean

import app.util.ImageLoader

//老样式轮播图
class OldUserCenterBannerAdapter : BaseLoopAdapter<UserCenterBannerListBean, QuickViewHolder>() {
    /**
     * Fills title into userName and content into user_level, then loads iconUrl into img_logo at
     * normal priority.
     */
    override fun onRealBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        bean: UserCenterBannerListBean?
    ) {
        holder.apply {
            setText(R.id.userName, bean?.title)
            setText(R.id.user_level, bean?.content)
            ImageLoader.loadNormalPriority(
                context, bean?.iconUrl,
                getView(R.id.img_logo)
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_user_center_banner, parent)
    }

}
