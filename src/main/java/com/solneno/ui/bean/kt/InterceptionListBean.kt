/*
 * Mutable record of a domain with optional validate and map-rule beans, parcelable so it can
 * travel in Android bundles.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InterceptionListBean(
    var domain: String?,
    var validate: ValidateBean? = null,
    var mapRule: MapRuleBean? = null
) : Parcelable
