/*
 * Signal-only class with no constructor parameters or stored state.
 */
package com.solneno.ui.event

class HomeTabInterfaceEvent //home首页tab切换通知
