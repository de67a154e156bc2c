/*
 * Declares an empty constants interface in the base package.
 */
package com.solneno.base;

public interface CiderConstant {

}
