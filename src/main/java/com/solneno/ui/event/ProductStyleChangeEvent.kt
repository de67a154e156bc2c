package com.solneno.ui.event

/**
 * The style id chosen on the product page, so the similar list reloads for it.
 */
data class ProductStyleChangeEvent(val styleId: Long)
