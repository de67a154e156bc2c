/*
 * Carries a title's type, two style strings and four margins as one Parcelable value.
 */
package com.solneno.ui.bean.activities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TitleStyle(
    var type: String?,
    var titleLevelStyle: String?,
    var titleVerticalStyle: String?,
    var topMargin: Float = 0f,
    var bottomMargin: Float = 0f,
    var leftMargin: Float = 0f,
    var rightMargin: Float = 0f
) : Parcelable
