package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import com.solneno.ui.activity.LinkRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.BackendServer;
import standin.host.HostApplication;

/** Job: the search link opens SearchActivity; a typed keyword goes through SearchResultActivity's query to the product list of results. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class SearchJobTest {
    @Test
    public void keywordSearchOpensTheResultsForTheKeyword() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            LinkRun run = new LinkRun(server);
            Activity a = run.open("cider://cider/productSearch", t -> t instanceof SearchActivity);
            assertEquals(SearchActivity.class, a.getClass());
            SearchActivity search = (SearchActivity) a;
            search.searchResultBinding.searchEditText.setText("skirt");
            search.searchResultBinding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            a = run.until(t -> t instanceof ProductListActivity && LinkRun.texts(t).contains("skirt"));
            // SearchResultActivity queried the stand-in and handed the results to the product list, titled with the keyword
            assertEquals(ProductListActivity.class, a.getClass());
            assertTrue("texts on screen: " + LinkRun.texts(a), LinkRun.texts(a).contains("skirt"));
            assertTrue(server.requests().stream().anyMatch(r -> "/ms/product/v2/list/query".equals(r.path)
                    && r.query != null && r.query.contains("q=skirt") && Long.valueOf(100).equals(r.answerCode)));
        } finally {
            server.stop();
        }
    }
}
