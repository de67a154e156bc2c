// Stand-in for Google Places' Place (the Places SDK is not served by the Maven registry here): a place from the
// stand-in's table carrying only the fields that were asked for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class Place {
    public enum Field { ID, NAME, ADDRESS, LAT_LNG }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    Place(List<Field> fields, String id, String name, String address, LatLng latLng) {
        this.id = fields.contains(Field.ID) ? id : null;
        this.name = fields.contains(Field.NAME) ? name : null;
        this.address = fields.contains(Field.ADDRESS) ? address : null;
        this.latLng = fields.contains(Field.LAT_LNG) ? latLng : null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
