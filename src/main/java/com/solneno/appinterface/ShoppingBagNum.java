package com.solneno.appinterface;

import tracking.RemoteTracker;

/**
 * Receiver of the shopping-bag count: the number to show, or a signal to hide the badge. It is
 * the tracker argument type that BaseInteractor.getShoppingBagNum takes.
 */
public interface ShoppingBagNum extends RemoteTracker {
    void shoppingBagNumber(String number);

    void hideShoppingBagNumber();
}
