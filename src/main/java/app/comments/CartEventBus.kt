package app.comments

/**
 * Asks the cart to apply a redeemed coupon code.
 */
class CartEventBus(val couponCode: String?)
