/*
 * Holds one share option's icon, texts, link, image, referral and tracking values, flags and file
 * paths.
 */
package com.solneno.ui.bean

import androidx.annotation.DrawableRes

/**
 * Java overloads drop defaulted parameters from the end only, so shareUtmSource can be left out
 * only together with all later defaults.
 */
data class ShareTypeBean @JvmOverloads constructor(
        @DrawableRes var shareIconSrc: Int,
        var shareName: String,
        var shareTitle: String?,
        var shareLink: String?,
        var shareImgUrl: String?,
        var shareUtmSource: String? = "",
        var type: String,
        var shareUtmSourceName: String? = "",
        var referralCode: String? = "",
        var referralCodeTxt: String? = "",
        var screenShotPath: String = "",
    var isNeedToChangeShortUrl : Boolean = false,
    var replaceChannel: Boolean = false,
    var localSavePath: String = ""
)
