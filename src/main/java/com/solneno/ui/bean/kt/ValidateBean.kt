/*
 * Holds a mutable Parcelable rule: an enable flag plus include and exclude strings, all nullable.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValidateBean(

    //是否启用
    var enable:Boolean?,
    //包含
    var include:String?,
    //排除
    var exclude:String?

):Parcelable
