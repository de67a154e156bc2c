package com.solneno.bean

/**
 * Description: 展示裁剪区域时用来存储缓存在本地的实体类
 */
data class PointSimple(
    var centralPointX: Int,
    var centralPointY: Int,
    var rectWidth: Int,
    var rectHeight: Int,
    var region: String,
    var customCrop: Boolean = false
) {

}
