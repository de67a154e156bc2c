/*
 * Wraps a single mutable, nullable title string that has a default value.
 */
package com.solneno.ui.bean.kt

class CategoryChildTitle(
    var title: String? = ""
)
