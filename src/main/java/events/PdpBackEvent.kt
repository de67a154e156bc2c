package events

/**
 * Posted when a product page opened from a search product list goes back; carries no data.
 */
class PdpBackEvent
