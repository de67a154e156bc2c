/*
 * Mutable data event pairing a nullable ProductHolder.Action with a nullable product id.
 */
package com.solneno.ui.event

import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder

data class DeleteWishListProduct(var action: ProductHolder.Action?, var productId: String?)
