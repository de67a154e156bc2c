/*
 * Declares a final class that has no members.
 */
package com.solneno.network;

public final class NetworkConstants {
}
