// Stand-in for Google Places' Autocomplete (the Places SDK is not served by the Maven registry here): the intent
// that opens the stand-in's search screen (AutocompleteActivity), and reading the place or error it answers.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceTable;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_FIELDS = "places_fields";
    static final String EXTRA_COUNTRY = "places_country";
    static final String EXTRA_PLACE_ID = "places_place_id";
    static final String EXTRA_STATUS_CODE = "places_status_code";
    static final String EXTRA_STATUS_MESSAGE = "places_status_message";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent data) {
        // This stub looks the place up again by id in its own table, keeping only the fields the
        // intent names.
        return PlaceTable.byId(data.getStringExtra(EXTRA_PLACE_ID), fields(data));
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, 0), data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    static List<Place.Field> fields(Intent intent) {
        List<Place.Field> fields = new ArrayList<>();
        ArrayList<String> names = intent.getStringArrayListExtra(EXTRA_FIELDS);
        if (names != null) for (String name : names) fields.add(Place.Field.valueOf(name));
        return fields;
    }

    public static class IntentBuilder {
        private final List<Place.Field> fields;
        private String country;

        /**
         * The mode is ignored in this stub, so overlay and fullscreen open the same screen, while
         * in Google Places it chooses between them.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = fields;
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) names.add(field.name());
            return new Intent(context, AutocompleteActivity.class)
                    .putStringArrayListExtra(EXTRA_FIELDS, names)
                    .putExtra(EXTRA_COUNTRY, country);
        }
    }
}
