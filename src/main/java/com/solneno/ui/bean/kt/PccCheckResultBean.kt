/*
 * Parcelable; type defaults to 0, but both names must be passed explicitly.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PccCheckResultBean(
    var type: Int = 0,
    var firstName: String?,  //首名
    var lastName: String? //末名
) : Parcelable
