/*
 * Pairs a country code with a numeric id, and either may be null.
 */
package com.solneno.ui.event

data class ChangeCountryEvent(val targetCountryCode:String?, val targetCountryId:Int?)
