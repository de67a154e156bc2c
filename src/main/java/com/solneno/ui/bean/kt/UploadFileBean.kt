/*
 * Mutable holder that bundles an optional FlutterEvent, an image count, a list of string maps and
 * a string map.
 */
package com.solneno.ui.bean.kt

import com.solneno.ui.event.FlutterEvent

data class UploadFileBean(
    var event: FlutterEvent? = null,
    var imageSize: Int = 0,
    var imageUrlList: ArrayList<Map<String, String>> = arrayListOf(),
    var pathIdMap: HashMap<String, String> = HashMap()
)
