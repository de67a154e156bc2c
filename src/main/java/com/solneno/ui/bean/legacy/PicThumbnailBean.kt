/*
 * Pairs a Bitmap with its region label plus selection and custom-crop flags.
 */
package com.solneno.ui.bean.legacy

import android.graphics.Bitmap

data class PicThumbnailBean(
        var region: String, //区域
        var bitmap: Bitmap,
        var isSeleted: Boolean = false,
        var customCrop: Boolean = false
)
