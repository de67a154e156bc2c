/*
 * Order request body keyed by a required uid and currency.
 */
package com.solneno.ui.bean.request

import com.solneno.ui.bean.AddressBean

/**
 * The shipping address and total pay may be null, and the total is sent as a String.
 */
data class OrderBO(
    val uid: String,
    val currency: String,
    val shippingAddress: AddressBean?,
    val totalActualPay: String?,
)
