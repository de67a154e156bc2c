/*
 * Holds a nullable flag for showing the share-earn popup, plus its jump URL.
 */
package com.solneno.ui.bean.kt

data class ShareEarnPopup(
    val showShareEarnPopupFlag:Boolean?,
    val jumpShareEarnPageUrl:String?
)
