package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * <pre>
 *     desc  : PCC 验证信息
 * </pre>
 */
@Parcelize
data class PccPreCheckBean(
    var code: String?,
    var message: String?,
    var pccCheckResult: PccCheckResultBean?,
) : Parcelable
