/*
 * Holds mutable, nullable share text, an image URL and three share link URLs.
 */
package com.solneno.ui.bean.kt

 data class ShareInfoBeanV2(
    var shareDesc:String?,
    var shareImgUrl:String?,
    var shareLinkUrl:String?,
    var inviterShareLinkUrl:String?,
    var influencerShareLinkUrl:String?
)
