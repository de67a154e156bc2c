/*
 * Holds a nullable, mutable withoutGift flag that starts as false.
 */
package com.solneno.ui.event

class CartCheckoutAction(var withoutGift: Boolean? = false)
