// Stand-in for Firebase Remote Config's real-time update listener (firebase-config is not served by Maven Central).
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
