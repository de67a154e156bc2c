/*
 * Holds a cart id and tracking text; either may be null.
 */
package com.solneno.ui.bean.request

data class UpdateCartInfo(val businessTracking: String?, val cartId: String?)
