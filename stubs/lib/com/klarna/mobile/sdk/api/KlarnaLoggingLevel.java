// Stand-in for the Klarna Mobile SDK's logging level (com.klarna.mobile.sdk.api; the SDK is not on Maven
// Central). Plain stand-in.
package com.klarna.mobile.sdk.api;

public enum KlarnaLoggingLevel {
    Off, Error, Verbose
}
