package standin.backend;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/cart: the number of items in the caller's cart, and adding a sku (checked against stock).
 * Guests' carts are kept by device id; a user's by uid (a guest cart joins it at login).
 */
final class CartApi {
    private CartApi() {
    }

    static void routes(Router r, Store store) {
        // data is the count as a String
        r.get("/ms/cart/v1/getTotalNum", req -> String.valueOf(store.cartCount(req.ownerKey())));
        r.post("/ms/cart/v3/addCartItem", req -> addItem(store, req));
        // Orders are not kept here, so no one has an unpaid order to be reminded of.
        r.get("/ms/order-v2/v1/remind/remindUserPayOrder", req -> Store.map("checkIsShow", false));
    }

    static Map<String, Object> addItem(Store store, ApiRequest req) {
        String skuText = req.param("skuId", "");
        long skuId;
        try {
            skuId = Long.parseLong(skuText.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(Store.CODE_BAD_REQUEST, "Please select a size");
        }
        Object[] sku = store.sku(skuId);
        if (sku == null) throw new ApiException(Store.CODE_BAD_REQUEST, "This item is no longer available");
        Store.Style style = (Store.Style) sku[1];
        int stock = style.stock.getOrDefault((String) sku[2], 0);
        int num = Math.max(1, req.intParam("num", 1));
        synchronized (store) {
            List<Store.CartLine> cart = store.cart(req.ownerKey());
            Store.CartLine line = null;
            for (Store.CartLine l : cart) if (l.skuId == skuId) line = l;
            int have = line == null ? 0 : line.num;
            if (have + num > stock) throw new ApiException(Store.CODE_OUT_OF_STOCK, stock == 0 ? "Sold out" : "Only " + stock + " left in stock");
            if (line == null) cart.add(new Store.CartLine(store.newId(), skuId, num)); else line.num += num;
        }
        return Store.map("result", true, "res", List.of(), "tipInfo", null, "toastMsg", "Added to bag");
    }
}
