/*
 * Checked exception for a missing network connection, carrying only a message.
 */
package com.solneno.network.result;

public class NoNetworkException extends Exception {

    public NoNetworkException(String s) {
        super(s);
    }
}
