// Stand-in for Google Places' PlaceLikelihood (the Places SDK is not served by the Maven registry here): a place
// and how likely the device is there (see PlaceTable.near).
package com.google.android.libraries.places.api.model;

public final class PlaceLikelihood {
    private final Place place;
    private final double likelihood;

    PlaceLikelihood(Place place, double likelihood) {
        this.place = place;
        this.likelihood = likelihood;
    }

    public Place getPlace() {
        return place;
    }

    public double getLikelihood() {
        return likelihood;
    }
}
