package app.comments

/**
 * Posted when the new-customer data is cleared; carries no data.
 */
class CustomerVoClearEvent
