/*
 * Wraps a single nullable RespMessageBean value, fixed once the object is built.
 */
package com.solneno.ui.bean.kt

data class ExchangePointProductBean (
    val respMessage: RespMessageBean?
)
