package event

/**
 * Posted after items are added to the cart from an add-on dialog or an order; carries no data.
 */
class CartRefreshEvent
