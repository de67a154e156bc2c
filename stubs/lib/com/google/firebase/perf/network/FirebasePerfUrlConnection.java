// Stand-in for Firebase Performance Monitoring's URLConnection wrapper (firebase-perf is not served by Maven
// Central): the connection is returned as it is; no trace is recorded.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
