/*
 * Wraps a mutable ArrayList of strings, and copy() shares that same list reference.
 */
package com.solneno.ui.event

import java.util.ArrayList

data class SuspectedAccountEvent(val list: ArrayList<String>)
