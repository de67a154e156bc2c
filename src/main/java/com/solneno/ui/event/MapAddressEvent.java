/*
 * Immutable event value: the constructor sets the address text and coordinates once, and the
 * getters only read them.
 */
package com.solneno.ui.event;

/**
 * The address picked on the map, with its coordinates.
 */
public class MapAddressEvent {
    private final String address;
    /**
     * Coordinates are primitive doubles, so a caller must always supply numbers.
     */
    private final double latitude;
    private final double longitude;

    public MapAddressEvent(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
