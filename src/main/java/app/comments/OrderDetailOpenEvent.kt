package app.comments

/**
 * Posted when the web page opens an order detail; carries no data.
 */
class OrderDetailOpenEvent
