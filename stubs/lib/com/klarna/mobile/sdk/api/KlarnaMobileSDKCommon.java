// Stand-in for the Klarna Mobile SDK's common entry class (com.klarna.mobile.sdk.api; the SDK is not on
// Maven Central). Plain stand-in: a device identifier made once per process, and the
// logging level the app sets.
package com.klarna.mobile.sdk.api;

import java.util.UUID;

public final class KlarnaMobileSDKCommon {
    private static final String DEVICE_IDENTIFIER = UUID.randomUUID().toString();
    private static volatile KlarnaLoggingLevel loggingLevel = KlarnaLoggingLevel.Off;

    private KlarnaMobileSDKCommon() {
    }

    public static String deviceIdentifier() {
        return DEVICE_IDENTIFIER;
    }

    public static void setLoggingLevel(KlarnaLoggingLevel level) {
        loggingLevel = level == null ? KlarnaLoggingLevel.Off : level;
    }

    public static KlarnaLoggingLevel getLoggingLevel() {
        return loggingLevel;
    }
}
