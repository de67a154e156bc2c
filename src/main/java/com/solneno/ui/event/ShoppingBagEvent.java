/*
 * Marker event with no data; receivers react to its type.
 */
package com.solneno.ui.event;

public class ShoppingBagEvent { // 购物车页面刷新
}
