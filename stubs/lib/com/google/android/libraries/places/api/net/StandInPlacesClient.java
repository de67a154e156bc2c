// Stand-in for Google Places' client (the Places SDK is not served by the Maven registry here): the current
// place is ranked from the stand-in's table (PlaceTable.near) by the device's last known location, which needs
// the location permission as the real service does.
package com.google.android.libraries.places.api.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.PlaceTable;

public final class StandInPlacesClient implements PlacesClient {
    private final Context context;

    public StandInPlacesClient(Context context) {
        this.context = context;
    }

    @Override
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new SecurityException("Location permission is not granted."));
        }
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
        }
        if (last == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "The device's location is not known.")));
        }
        return Tasks.forResult(new FindCurrentPlaceResponse(PlaceTable.near(last.getLatitude(), last.getLongitude(), request.getPlaceFields())));
    }
}
