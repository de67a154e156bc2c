package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.settings.CountryChooseActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The product page's shipping country: after a size is picked the page shows where it ships ("Shipping to United
 * States", from the stand-in's shipping info); a tap on the country opens the country choice
 * (CountryChooseActivity, `/cider/countryChoose`) with the countries the stand-in ships to
 * (`/ms/courier/v2/region/address`); a search for a letter no country starts with leaves the list as it is; a tapped
 * country closes it and the page reloads for that country. The size sheet's close button closes it.
 */
public class ShippingCountryJobTest extends JobTest {
    @Test
    public void aChosenCountryReloadsTheProductPageForIt() throws Exception {
        d.open("cider://product/detail?pid=1001");
        d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class) && d.texts().contains("LINEN MIDI DRESS"));
        assertTrue(d.tapText("ADD TO BAG"));
        d.waitFor("the size sheet opens and takes S", () -> d.tapInDialog("S"));
        d.waitFor("the shipping info arrives", () -> d.requested("/ms/product/v2/info/productDetailShippingInfo"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the sheet's close button takes the tap", d.tap(sheet.findViewById(R.id.image_3)));
        d.waitFor("the sheet closes", () -> !sheet.isShowing());
        assertTrue("the shipping country takes the tap", d.tapText("United States"));
        d.waitFor("the country choice lists the countries shipped to", () -> d.onTop(CountryChooseActivity.class)
                && d.texts().containsAll(List.of("France", "United Kingdom", "United States")));
        assertTrue(d.requested("/ms/courier/v2/region/address"));
        EditText search = d.view(R.id.searchEdit);
        d.type(search, "Q");
        d.waitFor("no country starts with Q: the list stays", () -> d.texts().containsAll(List.of("France", "United Kingdom")));
        int details = d.server.requests("/ms/product/v1/info/productDetail").size();
        assertTrue(d.tapRow("United Kingdom"));
        d.waitFor("the page reloads for the United Kingdom", () -> d.onTop(PDPActivity.class)
                && d.server.requests("/ms/product/v1/info/productDetail").size() > details);
        List<standin.backend.LoggedRequest> reloads = d.server.requests("/ms/product/v1/info/productDetail");
        assertEquals("GB", reloads.get(reloads.size() - 1).header("x-cider-countryCode"));
    }
}
