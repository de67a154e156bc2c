/*
 * Signs in as user 1001, opens the address form and follows its map link into the location picker
 * and then the place search. There it types "union" and checks that a Toronto address is not
 * offered. It picks Union Station and expects the picker to show the street address returned by
 * the getMapAddress call. After confirming, it reads the form's addressLine1 field back.
 */
package com.solneno.ui.activity.account.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.widget.CiderAddressItemView;
import org.junit.Test;

/** The address form's map link: a place searched in the picker fills the form's first address line. */
public class SelectLocationJobTest extends JobTest {
    @Test
    public void testSearchedPlaceFillsTheFormsAddressLine() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/addShoppingAddress");
        d.waitFor("the address form with its map link", () -> d.onTop(AddShoppingAddressActivity.class) && d.texts().contains("Find my address on the map"));
        assertTrue(d.tapText("Find my address on the map"));
        d.waitFor("the map picker", () -> d.onTop(SelectLocationActivity.class));
        assertTrue(d.tap(R.id.fourth_text));
        d.waitFor("the place search", () -> d.onTop(AutocompleteActivity.class));
        // The text goes to the search page's whole window, as the target for d.type.
        d.type(d.top().getWindow().getDecorView(), "union");
        // The Toronto result must be absent, because the search is limited to the user's country.
        assertFalse("the search keeps to the user's country", d.texts().contains("65 Front St W, Toronto, ON M5J 1E6, Canada"));
        assertTrue(d.tapText("Union Station"));
        d.waitFor("the picker shows the place's street address", () -> d.onTop(SelectLocationActivity.class) && d.texts().contains("50 Massachusetts Ave NE"));
        // The street address shown comes from the server's getMapAddress call.
        assertTrue(d.requested("/ms/user/v2/address/getMapAddress"));
        assertTrue(d.tap(R.id.first_text));
        d.waitFor("back on the form", () -> d.onTop(AddShoppingAddressActivity.class));
        assertEquals("50 Massachusetts Ave NE", addressLine1());
    }

    /**
     * The first child of layout_content holds the form's rows; this returns the text typed in the
     * row whose type is "addressLine1".
     */
    private String addressLine1() {
        ViewGroup rows = ((ViewGroup) d.view(R.id.layout_content)).getChildAt(0).findViewById(R.id.container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            CiderAddressItemView row = (CiderAddressItemView) rows.getChildAt(i);
            if ("addressLine1".equals(row.getAddressItemType())) return row.getInputView().getEtInputView().getText().toString();
        }
        // A missing row fails the test here rather than returning an empty string.
        throw new AssertionError("no addressLine1 field");
    }
}
