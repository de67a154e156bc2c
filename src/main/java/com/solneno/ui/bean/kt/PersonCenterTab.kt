/*
 * A titled menu tab that defaults to an empty item list and an empty title.
 */
package com.solneno.ui.bean.kt

import java.io.Serializable

data class PersonCenterTab(
    var itemList: MutableList<MeMenuBean>? = mutableListOf(),
    var title: String? = ""
) : Serializable
