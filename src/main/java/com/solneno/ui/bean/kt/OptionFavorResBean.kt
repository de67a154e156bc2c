/*
 * Holds a response message and a nullable, mutable list of FavorResBean entries.
 */
package com.solneno.ui.bean.kt

data class OptionFavorResBean(
    var msg: String?,
    var res: MutableList<FavorResBean>?

)
