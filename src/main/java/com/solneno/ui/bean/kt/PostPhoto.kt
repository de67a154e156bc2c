/*
 * Holds one photo of a post: remote URL, picked media, local path and upload flag.
 */
package com.solneno.ui.bean.kt

import com.luck.picture.lib.entity.LocalMedia

data class PostPhoto(
    var imageUrl: String? = "",
    var localMedia: LocalMedia? = null,
    var imagePath: String? = "",
    var isUploading: Boolean = false // 是否正在上传
)
