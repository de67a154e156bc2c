/*
 * Plain holder of a string, a Boolean and a Gson JsonElement of any JSON shape.
 */
package com.solneno.ui.bean.kt

import com.google.gson.JsonElement

data class OneLinkAttribute(
    val client_ip: String?,
    val need_report_install_event: Boolean?,
    val attribute_payload: JsonElement?
)
