package event

/**
 * Posted when a store payment fails; carries no data.
 */
class PaymentFailedEvent
