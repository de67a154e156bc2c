/*
 * Mutable holder of three strings that default to an empty string, not null, when omitted.
 */
package com.solneno.ui.bean.kt

data class KLARNABean(var account: String? = "", var scope: String? = "", var clientId: String? = "")
