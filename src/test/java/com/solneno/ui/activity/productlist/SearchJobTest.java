package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;
import standin.backend.Store;

/** Job: the search link opens SearchActivity; a typed keyword goes through SearchResultActivity's query to the product list of results. */
public class SearchJobTest extends JobTest {
    @Test
    public void keywordSearchOpensTheResultsForTheKeyword() throws Exception {
        d.open("cider://cider/productSearch");
        d.waitFor("the search screen", () -> d.onTop(SearchActivity.class));
        SearchActivity search = (SearchActivity) d.top();
        search.searchResultBinding.searchEditText.setText("skirt");
        search.searchResultBinding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // SearchResultActivity queried the stand-in and handed the results to the product list, titled with the keyword
        d.waitFor("the results titled with the keyword", () -> d.onTop(ProductListActivity.class) && d.texts().contains("skirt"));
        assertTrue(d.server.requests().stream().anyMatch(r -> "/ms/product/v2/list/query".equals(r.path)
                && r.query != null && r.query.contains("q=skirt") && Long.valueOf(Store.CODE_OK).equals(r.answerCode)));
    }
}
