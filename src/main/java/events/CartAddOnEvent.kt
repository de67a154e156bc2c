package events

/**
 * Asks the product page to refresh its free-shipping (add-on) tip; carries no data.
 */
class CartAddOnEvent
