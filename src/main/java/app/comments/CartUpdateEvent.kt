package app.comments

/**
 * Posted after the cart is fetched and stored; carries no data.
 */
class CartUpdateEvent
