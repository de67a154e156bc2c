package app.comments

/**
 * Posted after the cart info is stored; carries no data.
 */
class CartInfoUpdateEvent
