// Stand-in for Google Places' entry point (com.google.android.libraries.places:places is not served by the Maven
// registry here): initialize with a key, then createClient. Answers come from the stand-in's own table
// (api/model/PlaceTable), not from Google's service.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.StandInPlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) throw new IllegalStateException("Places must be initialized first.");
        return new StandInPlacesClient(context.getApplicationContext());
    }
}
