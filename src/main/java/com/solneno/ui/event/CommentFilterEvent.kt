/*
 * Carries an optional size and colour id filter, where either may be null.
 */
package com.solneno.ui.event

data class CommentFilterEvent(val productSize: String?, val productColorId: String?)
