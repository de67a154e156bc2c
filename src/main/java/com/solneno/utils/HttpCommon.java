/*
 * Abstract Runnable base for HTTP tasks, holding shared buffer sizes, a default UTF-8 encoding,
 * and timeout values chosen by network type.
 */
package com.solneno.utils;

public abstract class HttpCommon implements Runnable {

  protected static final int SOCKET_BUFFER_SIZE = 2048;

  protected static final int BUFFERED_READER_SIZE = 8192;

  protected String mEncoding = "UTF-8";

  public static final int TIMEOUT_WIFI_4G = 8000;

  public static final int TIMEOUT_3G = 10000;

  public static final int TIMEOUT_2G = 30000;

  public static final int TIMEOUT = 30000;

  public static final int TIMEOUT_SHORT = 10000;

}
