/*
 * Immutable record of one path's upload progress, as current versus total size.
 */
package com.solneno.ui.bean.data

data class UploadProgress(
    val parentPosition: Long,
    val path: String,
    val currentSize: Long,
    val totalSize: Long
)
