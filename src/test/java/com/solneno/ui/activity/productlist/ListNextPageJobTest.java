package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;
import standin.backend.Store;

/** Job: a product list longer than a page loads the next page when the user scrolls to its end. */
public class ListNextPageJobTest extends JobTest {
    /** More dresses than a page (20) holds: swiped to its end, the list loads its next page through its refresh layout's load-more. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        Store.Product dress = d.server.store().product(1001);
        for (int i = 1; i <= 20; i++) {
            Store.Product p = new Gson().fromJson(new Gson().toJson(dress), Store.Product.class);
            p.id = 1100 + i;
            p.spuCode = "DR" + p.id;
            p.name = "Extra Dress " + i;
            d.server.store().seed.products.add(p);
        }
        d.open("cider://product/list?collectionId=10");
        d.waitFor("the first page", () -> d.onTop(ProductListActivity.class) && d.texts().contains("LINEN MIDI DRESS"));
        RecyclerView list = d.view(R.id.all_product);
        d.waitFor("the last dress, from the second page", () -> {
            d.swipe(list, 0, -list.getHeight() / 2);
            return d.texts().contains("EXTRA DRESS 20");
        });
        assertTrue(d.server.requests("/ms/product/v1/list/shortList").stream().anyMatch(r -> r.query.matches("(.*&)?page=2(&.*)?")));
    }
}
