package app.comments

/**
 * Selects a colour style (and its media) on the product page by position.
 */
data class ProductDetailRefreshEvent(val colorPosition: Int, val mediaPosition: Int)
