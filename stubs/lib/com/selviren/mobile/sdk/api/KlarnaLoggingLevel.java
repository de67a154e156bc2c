// Stand-in for the Klarna Mobile SDK's logging level (the app names it under the renamed package
// com.selviren.mobile.sdk.api; the SDK is not on Maven Central). Plain stand-in.
package com.selviren.mobile.sdk.api;

public enum KlarnaLoggingLevel {
    Off, Error, Verbose
}
