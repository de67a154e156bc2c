/*
 * Declares an empty final class with no members.
 */
package com.solneno.core;

public  final class SessionMarker {
}
