/*
 * An immutable name and value pair for one header field.
 */
package com.airwallex.risk

data class Header(val field: String, val value: String)
