/*
 * Wraps FiveStep entries keyed by string in a LinkedHashMap that keeps insertion order.
 */
package com.solneno.bean

import java.util.LinkedHashMap

data class FiveStepsBean(
    var list: LinkedHashMap<String, FiveStep>,
)
