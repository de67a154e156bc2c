/*
 * Carries a nullable title and description, both kept as plain strings.
 */
package com.solneno.ui.bean.kt

data class SystemUpdatingBean(
    val title: String?,
    val desc: String?
)
