/*
 * Stateless marker type; all instances are interchangeable.
 */
package com.solneno.ui.event

class RefreshEncyptEvent //刷新支付信息
