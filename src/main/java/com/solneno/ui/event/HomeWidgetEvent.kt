/*
 * Fieldless marker type; every instance conveys exactly the same thing.
 */
package com.solneno.ui.event

class HomeWidgetEvent //家具Widget通知
