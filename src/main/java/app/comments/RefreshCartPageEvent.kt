package app.comments

/**
 * Posted to reload the cart page; carries no data.
 */
class RefreshCartPageEvent
