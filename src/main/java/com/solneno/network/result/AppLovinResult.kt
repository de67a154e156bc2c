/*
 * Holds a single nullable status string from a response.
 */
package com.solneno.network.result

data class AppLovinResult(
    val status: String?
)
