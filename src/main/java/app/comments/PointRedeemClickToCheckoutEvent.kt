package app.comments

/**
 * Posted when a points-redeem product is taken to checkout; carries no data.
 */
class PointRedeemClickToCheckoutEvent
