package app.comments

/**
 * Posted from the points-redeem guide dialog to go on to checkout; carries no data.
 */
class GuidePointRedeemEvent
