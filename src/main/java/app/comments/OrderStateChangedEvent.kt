package app.comments

/**
 * Posted when an order's state changes so order lists reload; carries no data.
 */
class OrderStateChangedEvent
