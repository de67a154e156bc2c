/*
 * Bundles nullable client and device strings, each with a default so callers name only the fields
 * they set; os and esi have fixed defaults.
 */
package com.solneno.ui.bean.request

data class UserData(
    val client_ip_address: String? = "",
    val client_user_agent: String? = "",
    val aleid: String? = "",
    val alart: String? = "",
    val axwrt: String? = "",
    val client_id: String? = "",
    val sid: String? = "",
    val idfa: String? = "",
    val idfv: String? = "",
    val os: String? = "android",
    val esi: String? = "app"
)
