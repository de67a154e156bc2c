package com.solneno.ui.event

/**
 * Whether the product page's app bar is hidden, so the lists below know if they may scroll.
 */
data class TopHideEvent(val isAppBarHide: Boolean)
