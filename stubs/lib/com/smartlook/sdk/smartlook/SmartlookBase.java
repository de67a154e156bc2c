// Stand-in for the Smartlook session-recording SDK (not served by Maven Central): a plain stand-in with the
// members the app calls. Nothing is recorded; the user identifier and properties are kept in memory.
package com.smartlook.sdk.smartlook;

import com.smartlook.sdk.smartlook.core.session.model.UserProperties;

public class SmartlookBase {
    private static volatile String apiKey;
    private static volatile String userIdentifier;
    private static final UserProperties userProperties = new UserProperties();

    SmartlookBase() {
    }

    public static void setupAndStartRecording(String key) {
        apiKey = key;
    }

    public static boolean isRecording() {
        return apiKey != null;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    public static void setUserProperties(UserProperties properties) {
        if (properties != null) {
            userProperties.putAll(properties);
        }
    }

    public static UserProperties getUserProperties() {
        return userProperties;
    }
}
