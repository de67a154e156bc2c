/*
 * Wraps a nullable ArrayList of strings, which callers can still modify in place.
 */
package com.solneno.ui.bean.kt

data class SuspectedAccountList(
    val suspectedAccountList: ArrayList<String>?
)
