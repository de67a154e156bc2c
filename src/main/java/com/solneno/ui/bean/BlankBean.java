/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.solneno.ui.bean;

public final class BlankBean {
}
