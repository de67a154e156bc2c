package app.comments

/**
 * Posted after a coupon is redeemed so coupon lists reload; carries no data.
 */
class RedeemCouponEvent
