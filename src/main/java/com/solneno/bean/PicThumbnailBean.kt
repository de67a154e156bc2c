package com.solneno.bean

import android.graphics.Bitmap

/**
 * Description: 图片裁剪页面，底部裁剪区域列表使用的实体类
 */
data class PicThumbnailBean(
    var region: String,
    var bitmap: Bitmap,
    var isSeleted: Boolean = false,
    var customCrop : Boolean = false
) {
}
