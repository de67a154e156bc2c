package app.comments

/**
 * Posted after the stored bag count changes; receivers read the new count from the store.
 */
class ShoppingBagEvent
