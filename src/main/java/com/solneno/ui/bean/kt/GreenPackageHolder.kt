/*
 * Immutable single-field wrapper holding a nullable string, with no behaviour of its own.
 */
package com.solneno.ui.bean.kt

data class GreenPackageHolder(
    val selectedGreenPackage: String?
)
