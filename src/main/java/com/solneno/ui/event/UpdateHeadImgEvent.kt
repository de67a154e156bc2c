/*
 * Declares a field-free event type, so receivers can react only to its type.
 */
package com.solneno.ui.event

class UpdateHeadImgEvent
