package com.solneno.ui.bean;

/**
 * Marks a field of a home-block bean whose value is one of the server's fixed codes; it adds no
 * behaviour.
 */
public @interface ItemViewType {
}
