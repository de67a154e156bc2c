package events

/**
 * Posted when the order web page goes back; carries no data.
 */
class OrderBackEvent
