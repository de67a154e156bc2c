/*
 * Holds a post's share data: link, QR code, images, title, text and count, plus the client-set
 * list position, action and cart share id.
 */
package com.solneno.ui.bean.kt

data class PostShare(
    val shareUrl: String?,              //分享链接
    val imgQrCodeUrl: String?,          //分享二维码
    val shareImg: String?,              //分享图片
    val imgCoverUrl: String?,           //封面图
    val shareTitle: String?,            //分享标题
    val shareImgText: String?,          //分享文本
    val shareCount: Int?,               //分享次数
    var currentPosition: Int = 0,       //当前帖子所在列表位置
    var action: String? = "",
    var cartShareId: String? = ""       //购物车分享id
)
