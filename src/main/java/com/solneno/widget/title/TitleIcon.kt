/*
 * Holds one title-bar icon: drawable or image URL, badge text and background, type, route, click
 * listener and a circular-display flag.
 */
package com.solneno.widget.title

import android.view.View

import com.solneno.R

data class TitleIcon(
    //有图片用图片
    var iconRes: Int? = -1,
    //有图片用图片
    var imageUrl: String? = "",

    //角标内容
    var text: String? = null,

    //默认普通
    var type:Int=0,

    //角标背景色
    val badgeBg:Int=R.drawable.circle_shape_black,

    //路由路径
    var route:String?="",
    //点击的方法
    var clickListener: View.OnClickListener? = null,

    //是否显示为圆形
    var useCircle:Boolean=false
)
