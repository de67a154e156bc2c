// Stand-in for Google Places' autocomplete screen (the Places SDK is not served by the Maven registry here): a
// search field over the places of the stand-in's table that hold the typed text (in the asked country); a tapped
// row answers RESULT_OK with that place, back answers RESULT_CANCELED, and without Places.initialize it answers
// RESULT_ERROR.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceTable;

import java.util.Arrays;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Places.isInitialized()) {
            setResult(RESULT_ERROR, new Intent()
                    .putExtra(Autocomplete.EXTRA_STATUS_CODE, CommonStatusCodes.DEVELOPER_ERROR)
                    .putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, "Places must be initialized first."));
            finish();
            return;
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("Search");
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        screen.addView(search);
        screen.addView(rows);
        setContentView(screen);

        List<Place.Field> shown = Arrays.asList(Place.Field.values());
        String country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rows.removeAllViews();
                for (Place place : PlaceTable.matching(s.toString(), country, shown)) {
                    TextView row = new TextView(AutocompleteActivity.this);
                    row.setText(place.getName());
                    row.setPadding(0, 24, 0, 24);
                    row.setOnClickListener(v -> {
                        // The SDK puts the selected Place itself in the result. This stub answers
                        // only the place id, in a copy of the starting intent, so the asked field
                        // list travels back to Autocomplete.getPlaceFromIntent, which looks the
                        // place up again in the table.
                        setResult(RESULT_OK, new Intent(getIntent()).putExtra(Autocomplete.EXTRA_PLACE_ID, place.getId()));
                        finish();
                    });
                    rows.addView(row);
                    TextView address = new TextView(AutocompleteActivity.this);
                    address.setText(place.getAddress());
                    rows.addView(address);
                }
            }
        });
    }
}
