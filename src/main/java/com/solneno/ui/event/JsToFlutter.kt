/*
 * Wraps one nullable JSON string, which is empty when not given.
 */
package com.solneno.ui.event

data class JsToFlutter(var json: String? = "")
