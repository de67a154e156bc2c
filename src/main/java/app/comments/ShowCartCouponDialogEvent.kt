package app.comments

/**
 * Posted to show the cart coupon dialog; carries no data.
 */
class ShowCartCouponDialogEvent
