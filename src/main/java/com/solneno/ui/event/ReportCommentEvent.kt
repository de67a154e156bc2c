/*
 * Carries a nullable comment id, a nullable View and an onlyOne flag; data-class equality compares
 * all three.
 */
package com.solneno.ui.event

import android.view.View

data class ReportCommentEvent(
        val id: Long?,
        val view: View?,
        val onlyOne: Boolean
)
