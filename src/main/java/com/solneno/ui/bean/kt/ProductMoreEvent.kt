/*
 * Immutable value holding a View with its position and the product and style ids; equality
 * compares all four fields.
 */
package com.solneno.ui.bean.kt

import android.view.View

data class ProductMoreEvent(
    val view: View,
    val position: Int,
    val productId:Long,
    val styleId:Long
)
