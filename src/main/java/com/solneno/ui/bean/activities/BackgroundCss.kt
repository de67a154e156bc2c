package com.solneno.ui.bean.activities

//页面背景
data class BackgroundCss(
    val backgroundColor: String?,//表示颜色
    val backgroundUrl: String?,//url
    val bgImgShowType: String?,
    val backgroundType: Int?,
    val backgroundWidth: Int?,//图片的宽度
    val backgroundHeight: Int?,//图片的高度

)
