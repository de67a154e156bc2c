/*
 * Serializable list of Long values, empty by default, with a fixed serialVersionUID.
 */
package com.solneno.bean

import java.io.Serializable
import java.util.ArrayList

data class HomeRedDot(
    var timeList: ArrayList<Long> = arrayListOf()
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -75
    }
}
