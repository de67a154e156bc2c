/*
 * Serializable wrapper for a list of PersonCenterTab that starts empty by default.
 */
package com.solneno.ui.bean.kt

import java.io.Serializable

data class MeMenuItemBean(
    var personCenterTabList: List<PersonCenterTab>? = ArrayList()
):Serializable
