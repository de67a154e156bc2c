package com.solneno.utils;

import java.io.IOException;

/**
 * A download answered with an HTTP status other than success.
 */
public class HttpStatusException extends IOException {

    public HttpStatusException(String message) {
        super(message);
    }
}
