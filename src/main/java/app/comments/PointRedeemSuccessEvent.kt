package app.comments

/**
 * Posted after a points-redeem product is redeemed; carries no data.
 */
class PointRedeemSuccessEvent
