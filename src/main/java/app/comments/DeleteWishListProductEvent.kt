package app.comments

import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder

/**
 * A product removed from the wish list: the action and the product id as a string.
 */
data class DeleteWishListProductEvent(val action: ProductHolder.Action?, val productId: String?)
