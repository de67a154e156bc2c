/*
 * Carries a style choice; productId is required, while position and styleId are nullable.
 */
package com.solneno.ui.event

class PDPChangeSetProductStyleEvent(
    var productPosition: Int?,
    var styleId: Long?,
    var productId: Long
)
