/*
 * Holds an upload's outcome; as a plain class, instances compare by identity, not by value.
 */
package com.solneno.ui.bean.data

class UploadResult(
    val success: Boolean,
    val path: String,
    val imageUrl: String,
    val region: String
)
