/*
 * Fieldless class, so any instance serves equally as the signal.
 */
package com.solneno.ui.event

class RefreshCartListEvent //刷新购物车商品列表
