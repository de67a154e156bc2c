// Stand-in for Google Places' place data (the Places SDK is not served by the Maven registry here): the few
// places this stand-in knows, searched by typed text and country, found by id, and ranked by distance from the
// device for the current place.
package com.google.android.libraries.places.api.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class PlaceTable {
    /** id, name, address, country code, latitude, longitude. */
    private static final Object[][] ROWS = {
            {"sp-old-state-capitol", "Old State Capitol", "1 Old State Capitol Plaza, Springfield, IL 62701, USA", "US", 39.8011, -89.6493},
            {"sp-lincoln-home", "Lincoln Home", "413 S 8th St, Springfield, IL 62701, USA", "US", 39.7973, -89.6453},
            {"dc-union-station", "Union Station", "50 Massachusetts Ave NE, Washington, DC 20002, USA", "US", 38.8973, -77.0063},
            {"sea-pike-place", "Pike Place Market", "85 Pike St, Seattle, WA 98101, USA", "US", 47.6097, -122.3422},
            {"sf-ferry-building", "Ferry Building", "1 Ferry Building, San Francisco, CA 94111, USA", "US", 37.7955, -122.3937},
            {"to-union-station", "Union Station", "65 Front St W, Toronto, ON M5J 1E6, Canada", "CA", 43.6453, -79.3806},
            {"ldn-tower-bridge", "Tower Bridge", "Tower Bridge Rd, London SE1 2UP, UK", "GB", 51.5055, -0.0754},
    };

    private PlaceTable() {
    }

    private static Place place(Object[] row, List<Place.Field> fields) {
        return new Place(fields, (String) row[0], (String) row[1], (String) row[2], new LatLng((Double) row[4], (Double) row[5]));
    }

    /** The places whose name or address holds the query (case ignored), in the country when one is given. */
    public static List<Place> matching(String query, String country, List<Place.Field> fields) {
        List<Place> out = new ArrayList<>();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return out;
        for (Object[] row : ROWS) {
            if (country != null && !country.isEmpty() && !country.equalsIgnoreCase((String) row[3])) continue;
            if (((String) row[1]).toLowerCase(Locale.ROOT).contains(q) || ((String) row[2]).toLowerCase(Locale.ROOT).contains(q)) {
                out.add(place(row, fields));
            }
        }
        return out;
    }

    public static Place byId(String id, List<Place.Field> fields) {
        for (Object[] row : ROWS) if (row[0].equals(id)) return place(row, fields);
        return null;
    }

    /** Every place, nearest to (lat, lng) first; the likelihoods are the shares of the inverse distances. */
    public static List<PlaceLikelihood> near(double lat, double lng, List<Place.Field> fields) {
        List<Object[]> rows = new ArrayList<>(List.of(ROWS));
        rows.sort(Comparator.comparingDouble(row -> distance(lat, lng, row)));
        double total = 0;
        for (Object[] row : rows) total += 1 / (1 + distance(lat, lng, row));
        List<PlaceLikelihood> out = new ArrayList<>();
        for (Object[] row : rows) out.add(new PlaceLikelihood(place(row, fields), 1 / (1 + distance(lat, lng, row)) / total));
        return out;
    }

    private static float distance(double lat, double lng, Object[] row) {
        float[] metres = new float[1];
        Location.distanceBetween(lat, lng, (Double) row[4], (Double) row[5], metres);
        return metres[0];
    }
}
