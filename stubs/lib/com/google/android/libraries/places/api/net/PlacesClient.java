// Stand-in for Google Places' client (the Places SDK is not served by the Maven registry here): only the
// current-place lookup the app calls.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request);
}
