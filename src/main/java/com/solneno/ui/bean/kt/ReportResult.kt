/*
 * Holds a single nullable submit message string.
 */
package com.solneno.ui.bean.kt

data class ReportResult(
    val submitMessage: String?
)
