/*
 * Holds one key/value pair; isSize defaults to false but may also be set to null.
 */
package com.solneno.ui.bean.kt

data class ModelDataValueBean(var key: String?, var value: String?, var isSize: Boolean? = false)
