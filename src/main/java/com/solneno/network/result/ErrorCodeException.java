/*
 * Checked exception carrying a numeric error code, a message and an optional data object, which
 * CiderObserver copies into a ResultException; every construction logs its message.
 */
package com.solneno.network.result;

import app.util2.Logger2;

public class ErrorCodeException extends Exception {

    private long errorCode;
    private String message;
    private Object dataObj;

    public Object getDataObj() {
        return dataObj;
    }

    public long getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * The int code is widened to long. The two-argument constructor below leaves dataObj null.
     */
    public ErrorCodeException(String message, int code, Object dataObj) {
        super(message);
        this.errorCode = code;
        this.message = message;
        this.dataObj = dataObj;

        Logger2.logLocation("message : " + message);
    }

    public ErrorCodeException(String message, long code) {
        super(message);
        this.errorCode = code;
        this.message = message;

        Logger2.logLocation("message : " + message);
    }
}
