/*
 * Builds unpaid order 7001 from user 1001's bag directly in d.server's store, opens it from the
 * order list and goes to the edit-size page of its first line. There it picks another in-stock
 * size of the same style and confirms. The final asserts read the store: the line's sku now
 * resolves to the chosen size while its cartId is unchanged.
 */
package com.solneno.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.order.orderdetail.EditSizeActivity;
import com.solneno.ui.activity.order.orderdetail.OrderDetailActivity;
import com.solneno.ui.activity.order.orderlist.OrderListActivity;
import java.util.ArrayList;
import org.junit.Test;
import standin.backend.Store;

/** Order detail -> an unshipped item's edit-size row -> another size of the same style -> the order line holds that sku. */
public class EditSizeJobTest extends JobTest {
    @Test
    public void testUnshippedLineMovesToAnotherSizeOfItsStyle() throws Exception {
        d.signedInEarlier("1001");
        Store store = d.server.store();
        Store.Order order = new Store.Order("7001", new ArrayList<>(store.cart("uid:1001")),
                store.addresses.get("uid:1001").get(0).deepCopy(), store.now());
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(order);
        Store.CartLine line = order.lines.get(0);
        // The array is read as product, style and size at indexes 0, 1 and 2; it is taken before
        // the edit so the current size can be skipped below.
        Object[] sku = store.sku(line.skuId);
        d.open("cider://order/list");
        d.waitFor("the order list", () -> d.onTop(OrderListActivity.class) && d.texts().contains("Pay now"));
        // The order's row is found by its first text that starts with "$", its price.
        assertTrue(d.tapRow(d.texts().stream().filter(t -> t.startsWith("$")).findFirst().get()));
        d.waitFor("the detail's edit-size row", () -> d.onTop(OrderDetailActivity.class) && d.tap(R.id.edit_size_layout));
        d.waitFor("the style's sizes", () -> d.onTop(EditSizeActivity.class) && d.view(R.id.rg_edit_size_list) != null
                && ((android.view.ViewGroup) d.view(R.id.rg_edit_size_list)).getChildCount() > 1);
        // Picks the first of the product's sizes that differs from the line's size and has stock
        // above zero in its style; a size missing from the stock map counts as 0, and if none
        // qualifies other stays null.
        String other = null;
        for (String size : ((Store.Product) sku[0]).sizes) {
            if (!size.equals(sku[2]) && ((Store.Style) sku[1]).stock.getOrDefault(size, 0) > 0) { other = size; break; }
        }
        assertTrue(d.tapText(other));
        assertTrue(d.tap(R.id.btn_edit_size_confirm));
        d.waitFor("the page closes", () -> d.onTop(OrderDetailActivity.class));
        assertEquals(other, store.sku(order.lines.get(0).skuId)[2]);
        assertEquals(line.cartId, order.lines.get(0).cartId);
    }
}
