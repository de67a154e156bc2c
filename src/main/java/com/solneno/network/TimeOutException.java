package com.solneno.network;

import java.io.IOException;

/**
 * <p> Time Out Exception <p/>
 */

public class TimeOutException extends IOException {

    /**
     * URL of the request that timed out, kept alongside the underlying cause.
     */
    private String requestUrl;

    public TimeOutException(Throwable cause, String requestUrl) {
        super(cause);
        this.requestUrl = requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
