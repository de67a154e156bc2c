/*
 * Carries one nullable tips string, read-only after construction.
 */
package com.solneno.ui.bean.kt

data class FootInfo(
    val tips: String?
)
