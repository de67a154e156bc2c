/*
 * Types "linen" on the search screen and waits for the suggestion popup to list Linen Midi Dress.
 * It then taps the popup's first row and checks that the product list opens for that suggestion,
 * searched as a Guess query.
 */
package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import java.util.ArrayList;
import org.junit.Test;

/** Job: a typed keyword brings the stand-in's suggestions; the tapped one is searched (own class: one search link per JVM). */
public class SearchSuggestionJobTest extends JobTest {
    @Test
    public void aTappedSuggestionIsSearched() throws Exception {
        d.open("cider://cider/productSearch");
        d.waitFor("the search screen", () -> d.onTop(SearchActivity.class));
        SearchActivity search = (SearchActivity) d.top();
        d.type(search.searchResultBinding.searchEditText, "linen");
        d.waitFor("the product the stand-in suggests", () -> search.suggestionPopup.isShowing()
                && JobDriver.texts(search.popupBinding.getRoot(), new ArrayList<>()).contains("Linen Midi Dress"));
        // Child 0 of the popup's list is tapped, the row the wait above found; the request checked
        // next carries it URL-encoded, with spaces as %20.
        assertTrue(d.tap(search.popupBinding.recyclerView2.getChildAt(0)));
        d.waitFor("the results of the suggestion", () -> d.onTop(ProductListActivity.class) && d.texts().contains("Linen Midi Dress")
                && d.requested("searchType=Guess&q=Linen%20Midi%20Dress"));
    }
}
