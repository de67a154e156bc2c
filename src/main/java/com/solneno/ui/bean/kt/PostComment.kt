/*
 * Parcelable comment with author and time text; mutable translation fields default to zero or
 * null.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostComment(
    val id: Long?,
    val commentText: String?,
    val userInfo: PostUserInfo?,
    val commentTimeStr: String?,
    var autoTranslateStatus: Int? = 0,
    var translateState: Int = 0,
    var source: String? = null,
    var transText: String? = null
) : Parcelable
