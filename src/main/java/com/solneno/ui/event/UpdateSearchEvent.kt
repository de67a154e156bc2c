/*
 * Carries one nullable text string; equal texts give equal events under data-class equality.
 */
package com.solneno.ui.event

data class UpdateSearchEvent(val text: String?)
