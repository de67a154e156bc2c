/*
 * Holds two optional flags, influhub and submitApproval, both null by default.
 */
package com.solneno.ui.bean.kt

data class InfluhubInfo(
    val influhub: Boolean? = null,
    val submitApproval: Boolean? = null
)
