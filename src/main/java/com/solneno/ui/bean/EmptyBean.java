/*
 * Defines a final class without members, so it carries no data.
 */
package com.solneno.ui.bean;

public final class EmptyBean {
}
