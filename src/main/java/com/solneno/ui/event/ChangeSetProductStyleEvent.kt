/*
 * Pairs a nullable position with a nullable style id, both reassignable.
 */
package com.solneno.ui.event

class ChangeSetProductStyleEvent(var productPosition: Int?, var styleId: Long?)
