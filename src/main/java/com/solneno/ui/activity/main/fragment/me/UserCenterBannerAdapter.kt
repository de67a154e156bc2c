/*
 * A looping banner adapter for the newer user-center style, where colorTheme picks one color
 * resource for the name text and for the tint of the logo and arrow icons. Each item inflates
 * item_level_banner_icon and shows the bean's content and iconNewUrl; colorTheme is read only
 * while binding, so rows already on screen keep their colors until they are bound again.
 */
package com.solneno.ui.activity.main.fragment.me

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.BaseLoopAdapter
import com.solneno.ui.bean.kt.UserCenterBannerListBean

import app.util.ImageLoader

//新样式轮播图
class UserCenterBannerAdapter : BaseLoopAdapter<UserCenterBannerListBean, QuickViewHolder>() {

    //系统动态配置轮播图的theme
    var colorTheme = 1

    /**
     * Color is chosen per bind: 2 and 3 each map to their own resource, and any other value, 1
     * included, uses cider_FF000000.
     */
    override fun onRealBindViewHolder(holder: QuickViewHolder, position: Int, bean: UserCenterBannerListBean?) {
        val id = if (colorTheme == 2) {
            R.color.cider_FFFF9D6B
        } else if (colorTheme == 3) {
            R.color.cider_FFE4A518
        } else {
            R.color.cider_FF000000
        }
        holder.setTextColorRes(R.id.userName, id)
        val iconImageView = holder.getView<ImageView>(R.id.img_logo)
        val iconArr = holder.getView<ImageView>(R.id.img_arr)
        // A single ColorStateList built from the same resource is applied to both icons, so they
        // always match the text color.
        val styleType = ContextCompat.getColorStateList(context, id)
        iconImageView.imageTintList = styleType
        iconArr.imageTintList = styleType
        // Shows content, not title, in userName, and loads iconNewUrl rather than iconUrl into the
        // logo.
        holder.setText(R.id.userName, bean?.content)
        ImageLoader.loadNormalPriority(context, bean?.iconNewUrl, holder.getView(R.id.img_logo))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_level_banner_icon, parent)
    }

}
