/*
 * Holds one nullable name; data-class equality and copy work on it.
 */
package com.solneno.ui.bean.kt

data class PaymentMethod(
    val name: String?
)
