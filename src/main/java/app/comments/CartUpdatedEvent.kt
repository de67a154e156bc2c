package app.comments

/**
 * Posted after the cart changes (add, remove, login, logout); receivers reload the bag count.
 */
class CartUpdatedEvent
