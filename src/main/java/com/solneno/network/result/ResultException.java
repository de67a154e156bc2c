/*
 * Single error type handed to CiderObserver subclasses: it wraps the cause and adds a code, a
 * display message and optional data.
 */
package com.solneno.network.result;

public class ResultException extends Exception {
    private long code;
    private String msg;
    private Object dataObject;


    /**
     * The code stays 0 here. getMsg returns this text, while getMessage comes from the wrapped
     * cause.
     */
    public ResultException(Throwable throwable, String msg) {
        super(throwable);
        this.msg = msg;
    }

    public long getCode() {
        return code;
    }

    public Object getDataObject() {
        return dataObject;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    public String getMsg() {
        return msg;
    }

    public ResultException(Throwable throwable, long code, String msg) {
        super(throwable);
        this.code = code;
        this.msg = msg;
    }

    public ResultException(Throwable throwable, long code, String msg, Object dataObject) {
        super(throwable);
        this.code = code;
        this.msg = msg;
        this.dataObject = dataObject;
    }
}
