/*
 * Wraps a nullable list of ReportReason entries, kept as a mutable ArrayList.
 */
package com.solneno.ui.bean.kt

data class ReportContent (

	val reportPopupContent : ArrayList<ReportReason>?
)
