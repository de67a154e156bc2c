/*
 * Reports an order address update as a nullable result flag and a nullable message.
 */
package com.solneno.ui.bean.kt

data class UpdateOrderAddressResultBean(
    val result: Boolean?,
    val msg: String?
)
