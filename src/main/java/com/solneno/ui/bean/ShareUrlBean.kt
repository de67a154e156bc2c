/*
 * Holds a short URL and a QR code URL, both defaulting to empty rather than null.
 */
package com.solneno.ui.bean

data class ShareUrlBean(
    var shortUrl: String? = "",
    var qrCodeUrl: String? = ""

)
