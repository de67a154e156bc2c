/*
 * Mutable key and value string pair; both default to null when omitted.
 */
package com.solneno.ui.bean.kt

data class KeyValueBeanV2(var key: String? = null, var value: String? = null)
