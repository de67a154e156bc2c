/*
 * Has no fields; a new instance is its whole payload.
 */
package com.solneno.ui.event

class CategoryToTopEvent()
