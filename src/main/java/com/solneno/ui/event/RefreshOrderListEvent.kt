/*
 * No-field class whose type alone tells receivers what to do.
 */
package com.solneno.ui.event

class RefreshOrderListEvent //刷新订单列表数据
