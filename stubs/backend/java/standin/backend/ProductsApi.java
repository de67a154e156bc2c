package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/product lists: the home feed, paged and filtered by category, size and colour, as
 * ProductList{productList[ProductListBean], pageInfo, listType, listSource, ...}; the caller's favourites
 * (Wishlist tab) and adding/removing them.
 */
final class ProductsApi {
    private ProductsApi() {
    }

    static void routes(Router r, Store store) {
        r.get("/ms/product/v1/list/homeList", req -> homeList(store, req));
        r.get("/ms/search/v1/product/tips/site", req -> searchTips(store));
        r.get("/ms/product/v2/list/query", req -> query(store, req));
        r.get("/ms/product/v1/list/shortList", req -> list(store, req, "collection"));
        r.get("/ms/search/v1/suggest/querySuggest", req -> suggest(store, req));
        r.get("/ms/search/v3/top/rank", req -> topRank(store));
        r.get("/ms/product/v1/info/productDetail", req -> productDetail(store, req));
        r.get("/ms/product/v1/list/feedRecommendList", req -> recommend(store, req));
        r.get("/ms/content/v1/comment/paging", req -> comments(store, req));
        r.get("/ms/product/v1/list/favorList", req -> favourites(store, req));
        // The Wishlist tab's "you may also like" under its favourites: the same ranking as the feed's.
        r.get("/ms/product/v1/list/recommendList", req -> recommend(store, req));
        r.post("/ms/user/v4/addUserFavor", req -> addFavourites(store, req));
        r.post("/ms/user/v3/removeUserFavor", req -> removeFavourites(store, req));
        r.get("/ms/content/v1/comment/thumbsUp", req -> thumbsUp(store, req));
        r.get("/ms/content/v1/comment/getPopupReportContent", req -> Store.map("reportPopupContent", store.seed.reportReasons));
        r.post("/ms/content/v1/comment/submitPopupReport", req -> reportReview(store, req));
    }

    /** The caller's favourites (the Wishlist tab), newest first, as a product list page. */
    static Map<String, Object> favourites(Store store, ApiRequest req) {
        return pageOf(store, req, store.favourites(req.ownerKey()), "wishlist");
    }

    /** The known products of ids, in their order, as a product list page without a title (the caller's own lists). */
    static Map<String, Object> pageOf(Store store, ApiRequest req, List<Long> ids, String source) {
        List<Store.Product> all = new ArrayList<>();
        for (Long id : new ArrayList<>(ids)) {
            Store.Product p = store.product(id);
            if (p != null) all.add(p);
        }
        Map<String, Object> out = page(store, req, all, source);
        out.remove("title");
        out.remove("listTitle");
        return out;
    }

    /** Body {products:[{productId, skcId}]}: each known product joins the caller's favourites (OptionFavorResBean). */
    static Map<String, Object> addFavourites(Store store, ApiRequest req) {
        List<Long> fav = store.favourites(req.ownerKey());
        List<Object> res = new ArrayList<>();
        JsonElement products = req.json == null ? null : req.json.get("products");
        if (products != null && products.isJsonArray()) {
            for (JsonElement e : products.getAsJsonArray()) {
                JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("productId") : null;
                Store.Product p = id == null || id.isJsonNull() ? null : store.product(Long.parseLong(id.getAsString()));
                if (p == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Unknown product");
                synchronized (fav) {
                    fav.remove(p.id);
                    fav.add(0, p.id);
                }
                res.add(Store.map("productId", p.id, "addTime", String.valueOf(store.now())));
            }
        }
        return Store.map("msg", "success", "res", res);
    }

    /** Body {productId} or {productIds:[..]}: those products leave the caller's favourites. */
    static Map<String, Object> removeFavourites(Store store, ApiRequest req) {
        Set<String> ids = CartApi.idSet(req, "productIds");
        if (ids == null) ids = CartApi.idSet(req, "productId");
        if (ids == null) throw new ApiException(Store.CODE_BAD_REQUEST, "productId is required");
        List<Long> fav = store.favourites(req.ownerKey());
        for (String id : ids) fav.remove(Long.valueOf(id));
        return Store.map("msg", "success", "res", List.of());
    }

    static Map<String, Object> homeList(Store store, ApiRequest req) {
        return CampaignApi.withFeedVideos(store, req, list(store, req, "homeList"));
    }

    /** Search results (SearchResultActivity, product lists): the home feed filters plus the keyword q. */
    static Map<String, Object> query(Store store, ApiRequest req) {
        return list(store, req, "search");
    }

    static boolean matches(Store store, Store.Product p, String q) {
        if (q.isEmpty()) return true;
        String k = q.toLowerCase();
        Store.Category c = store.category(p.categoryId);
        return p.name.toLowerCase().contains(k) || p.spuCode.toLowerCase().contains(k)
                || (c != null && c.name.toLowerCase().contains(k))
                || p.styles.stream().anyMatch(s -> s.colour.toLowerCase().contains(k));
    }

    static Map<String, Object> list(Store store, ApiRequest req, String source) {
        String q = req.param("q", "").trim();
        int page = Math.max(1, req.intParam("page", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        // a collection (product list link collectionId) is one category of the catalogue
        String cat = req.param("categoryId", req.param("collectionId", ""));
        String size = req.param("sizeId", "");
        String colour = req.param("colorId", "");
        // sizeId / colorId: one value or several joined by commas (the app joins the picked values)
        List<String> sizes = size.isEmpty() ? List.of() : List.of(size.split(","));
        List<String> colours = colour.isEmpty() ? List.of() : List.of(colour.split(","));
        List<Store.Product> all = new ArrayList<>();
        List<Store.Product> unfiltered = new ArrayList<>();
        for (Store.Product p : store.seed.products) {
            if (!matches(store, p, q)) continue;
            if (!cat.isEmpty() && !String.valueOf(p.categoryId).equals(cat)) continue;
            unfiltered.add(p);
            if (!sizes.isEmpty() && sizes.stream().noneMatch(p.sizes::contains)) continue;
            if (!colours.isEmpty() && p.styles.stream().noneMatch(s -> colours.stream().anyMatch(c -> s.colour.equalsIgnoreCase(c) || String.valueOf(s.styleId).equals(c)))) continue;
            all.add(p);
        }
        // sortId: 2 = price low to high, 3 = price high to low, else the catalogue's order
        String sort = req.param("sortId", "");
        if (sort.equals("2")) all.sort(java.util.Comparator.comparingDouble(p -> p.price));
        if (sort.equals("3")) all.sort(java.util.Comparator.comparingDouble((Store.Product p) -> p.price).reversed());
        int totalPage = (all.size() + pageSize - 1) / pageSize;
        List<Object> cards = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) cards.add(card(store, req, all.get(i), source));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("requestId", store.randomHex(8));
        out.put("listType", 1);
        out.put("listId", 1);
        out.put("listSource", source);
        out.put("title", q);
        out.put("listTitle", "");
        out.put("productList", cards);
        out.put("pageInfo", Store.map("currentPage", page, "totalSize", all.size(), "totalPage", totalPage,
                "isBottom", page >= totalPage ? 1 : 0));
        out.put("filterRowList", List.of(sortRow(sort), sizeRow(unfiltered, sizes), colourRow(unfiltered, colours)));
        return out;
    }

    /** The list's size row (rowKey sizeId, one group in treeValueV2): the sizes of the list's products before size/colour filters; those in force selected. */
    static Map<String, Object> sizeRow(List<Store.Product> products, List<String> picked) {
        java.util.LinkedHashSet<String> sizes = new java.util.LinkedHashSet<>();
        for (Store.Product p : products) sizes.addAll(p.sizes);
        List<Object> values = new ArrayList<>();
        for (String s : sizes) {
            values.add(Store.map("filterId", s, "filterName", s, "rowKey", "sizeId", "rowName", "Size", "isSelect", picked.contains(s)));
        }
        return Store.map("rowKey", "sizeId", "rowType", 1, "rowName", "Size", "i18nRowName", "Size", "showPosition", 1,
                "treeValueV2", List.of(Store.map("filterName", "Size", "i18nFilterName", "Size", "childrens", values)));
    }

    /** The list's colour row (rowKey colorId): the colours of the list's products, filterName the swatch's hex; those in force selected. */
    static Map<String, Object> colourRow(List<Store.Product> products, List<String> picked) {
        Map<String, String> colours = new LinkedHashMap<>();
        for (Store.Product p : products) for (Store.Style s : p.styles) colours.putIfAbsent(s.colour, s.hex);
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, String> c : colours.entrySet()) {
            values.add(Store.map("filterId", c.getKey(), "filterName", c.getValue(), "colorName", c.getKey(), "rowKey", "colorId",
                    "rowName", "Color", "isSelect", picked.stream().anyMatch(c.getKey()::equalsIgnoreCase)));
        }
        return Store.map("rowKey", "colorId", "rowType", 1, "rowName", "Color", "i18nRowName", "Color", "showPosition", 2, "rowValue", values);
    }

    /** The list's sort row (FilterRowListBean, rowKey sortId); the value in force is selected. */
    static Map<String, Object> sortRow(String sort) {
        List<Object> values = new ArrayList<>();
        String[][] sorts = {{"1", "Recommended"}, {"2", "Price Low To High"}, {"3", "Price High To Low"}};
        for (String[] v : sorts) {
            values.add(Store.map("filterId", v[0], "filterName", v[1], "rowKey", "sortId", "rowName", "Sort",
                    "isSelect", v[0].equals(sort.isEmpty() ? "1" : sort)));
        }
        return Store.map("rowKey", "sortId", "rowType", 1, "rowName", "Sort", "i18nRowName", "Sort", "showPosition", 0, "rowValue", values);
    }

    /** Search box hints (SearchTips): one per category of the catalogue. */
    static Map<String, Object> searchTips(Store store) {
        List<Object> q = new ArrayList<>();
        for (Store.Category c : store.seed.categories) {
            q.add(Store.map("showName", c.name, "q", c.name, "jumpUrl", "cider://search/results?q=" + c.name));
        }
        return Store.map("lastTime", store.now(), "interval", 5, "queryInterval", 300, "strategyNameList", List.of(), "qlist", q);
    }

    /** Search suggestions (SearchLenovoBean): categories and product names that contain the keyword q. */
    static Map<String, Object> suggest(Store store, ApiRequest req) {
        String k = req.param("q", "").trim().toLowerCase();
        List<Object> cats = new ArrayList<>();
        List<Object> popular = new ArrayList<>();
        if (!k.isEmpty()) {
            for (Store.Category c : store.seed.categories) {
                if (c.name.toLowerCase().contains(k)) {
                    cats.add(Store.map("suggestId", (int) c.id, "suggestType", "category", "suggestSort", cats.size(), "suggestName", c.name));
                }
            }
            for (Store.Product p : store.seed.products) {
                if (p.name.toLowerCase().contains(k) && popular.size() < 10) {
                    popular.add(Store.map("suggestId", (int) p.id, "suggestType", "popular", "suggestSort", popular.size(), "suggestName", p.name));
                }
            }
        }
        return Store.map("category", "Category", "popular", "Popular", "categorySuggest", cats, "popularSuggest", popular);
    }

    /** The search page's ranking (TopRank list): one full-width ranking whose hot words are the catalogue's categories. */
    static List<Object> topRank(Store store) {
        List<Object> words = new ArrayList<>();
        for (Store.Category c : store.seed.categories) {
            words.add(Store.map("target", c.name, "imgUrl", "", "trandingShowName", c.name,
                    "trandingType", "search", "itemType", "0"));
        }
        return List.of(Store.map("name", "Trending", "width", true, "data", Store.map("hotWordList", words)));
    }

    /**
     * The product detail page (ProductDetailBeanV2), asked by pid or productUniqueName (the spu code); the
     * style the caller asked for (styleId), or the first when none is asked, is marked selected.
     */
    static Map<String, Object> productDetail(Store store, ApiRequest req) throws ApiException {
        long pid = Long.parseLong(req.param("pid", "0"));
        String unique = req.param("productUniqueName", "");
        Store.Product p = null;
        for (Store.Product x : store.seed.products) {
            if ((pid != 0 && x.id == pid) || (pid == 0 && !unique.isEmpty() && x.spuCode.equalsIgnoreCase(unique))) p = x;
        }
        if (p == null) throw new ApiException(Store.CODE_BAD_REQUEST, "product not found");
        store.viewed(req.ownerKey(), p.id);
        long styleId = Long.parseLong(req.param("styleId", "0"));
        List<Object> styles = styles(store, req, p);
        boolean sizeOut = false; // "More sizes": a colour's sold-out sizes (subscribeSizeList) can be watched
        for (Object o : styles) {
            @SuppressWarnings("unchecked") Map<String, Object> st = (Map<String, Object>) o;
            List<Object> soldOut = new ArrayList<>();
            for (Object k : (List<?>) st.get("skuInfo")) if (Integer.valueOf(1).equals(((Map<?, ?>) k).get("soldOut"))) soldOut.add(((Map<?, ?>) k).get("size"));
            sizeOut |= !soldOut.isEmpty();
            st.put("isSelect", (styleId == 0 ? o == styles.get(0) : styleId == (long) st.get("styleId")) ? 1 : 0);
            st.put("productImage", List.of(st.get("styleImage")));
            st.put("userSelectedStyle", false);
            for (Object k : (List<?>) st.get("skuInfo")) {
                @SuppressWarnings("unchecked") Map<String, Object> sku = (Map<String, Object>) k;
                sku.put("skuStyleName", sku.get("size"));
                sku.put("internationalSkuStyleName", sku.get("size"));
                sku.put("productId", p.id);
                sku.put("canJump", false);
                sku.put("itemType", 1);
                sku.put("subscribeSizeList", soldOut);
            }
        }
        boolean oneSize = p.sizes.size() == 1;
        Store.Category c = store.category(p.categoryId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productType", "single");
        m.put("productId", p.id);
        m.put("spuCode", p.spuCode);
        m.put("productName", p.name);
        m.put("productUniqueName", p.spuCode);
        m.put("soldOut", p.soldOut() ? 1 : 0);
        m.put("isFavor", store.isFavourite(req.ownerKey(), p.id) ? 1 : 0);
        m.put("liveChatFlag", 0);
        m.put("productDesc", p.description == null ? "" : p.description);
        m.put("productCategoryId", (int) p.categoryId);
        m.put("categoryType", c == null ? "" : c.name);
        m.put("sizeType", 0);
        m.put("oneSizeFlag", oneSize);
        m.put("modelFlag", false);
        m.put("sizeRecommendTag", false);
        m.put("isShowSizeSubscribe", sizeOut);
        m.put("flashShoppingCountdown", 0);
        m.put("sizeList", p.sizes);
        m.put("salePriceRange", store.price(p.price, req.currency()));
        m.put("productStyle", styles);
        return m;
    }

    /**
     * Recommendations (similar items, "you may also like"): the other products of the source products'
     * categories, then the rest of the catalogue, paged; products in productIdsToPinTop come first.
     */
    static Map<String, Object> recommend(Store store, ApiRequest req) {
        List<String> source = List.of(req.param("sourceRecommendProductIds", "").split(","));
        List<String> pinned = List.of(req.param("productIdsToPinTop", "").split(","));
        List<Long> cats = new ArrayList<>();
        for (Store.Product p : store.seed.products) if (source.contains(String.valueOf(p.id))) cats.add(p.categoryId);
        List<Store.Product> all = new ArrayList<>();
        for (Store.Product p : store.seed.products) if (pinned.contains(String.valueOf(p.id))) all.add(p);
        for (Store.Product p : store.seed.products) {
            if (!all.contains(p) && !source.contains(String.valueOf(p.id)) && cats.contains(p.categoryId)) all.add(p);
        }
        for (Store.Product p : store.seed.products) {
            if (!all.contains(p) && !source.contains(String.valueOf(p.id))) all.add(p);
        }
        return page(store, req, all, req.param("scene", "recommend"));
    }

    /** A product list page (ProductList): the page (page/pageSize) of all, as cards of that list source. */
    static Map<String, Object> page(Store store, ApiRequest req, List<Store.Product> all, String source) {
        int page = Math.max(1, req.intParam("page", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        int totalPage = (all.size() + pageSize - 1) / pageSize;
        List<Object> cards = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) cards.add(card(store, req, all.get(i), source));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("requestId", store.randomHex(8));
        out.put("listType", 1);
        out.put("listId", 1);
        out.put("listSource", source);
        out.put("title", "");
        out.put("listTitle", "");
        out.put("productList", cards);
        out.put("pageInfo", Store.map("currentPage", page, "totalSize", all.size(), "totalPage", totalPage,
                "isBottom", page >= totalPage ? 1 : 0));
        return out;
    }

    /**
     * Reviews of a product (CommentPagingBean), paged: filtered by colour (productColorIdList, style ids), size
     * (productSizeList), negative=1 (rating 3 or less) and withPicture=1 (those with photos);
     * timePriority=1 puts the newest first. Score and star statistics cover all the product's reviews.
     */
    static Map<String, Object> comments(Store store, ApiRequest req) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("size", 10));
        long productId = Long.parseLong(req.param("productId", "0"));
        List<String> colours = List.of(req.param("productColorIdList", "").split(","));
        List<String> sizes = List.of(req.param("productSizeList", "").split(","));
        List<Store.Review> all = new ArrayList<>();
        List<Store.Review> shown = new ArrayList<>();
        for (Store.Review r : store.seed.reviews) {
            if (r.productId != productId) continue;
            all.add(r);
            if (req.intParam("withPicture", 0) == 1 && r.photos.isEmpty()) continue;
            if (req.intParam("negative", 0) == 1 && r.rating > 3) continue;
            if (!colours.get(0).isEmpty() && !colours.contains(String.valueOf(r.styleId))) continue;
            if (!sizes.get(0).isEmpty() && !sizes.contains(r.size)) continue;
            shown.add(r);
        }
        if (req.intParam("timePriority", 0) == 1) shown.sort((a, b) -> b.addTime.compareTo(a.addTime));
        Store.Product p = store.product(productId);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(shown.size(), page * size); i++) {
            Store.Review r = shown.get(i);
            java.util.Set<String> likes = store.reviewLikes.getOrDefault(r.id, java.util.Set.of());
            String colour = "";
            if (p != null) for (Store.Style st : p.styles) if (st.styleId == r.styleId) colour = st.colour;
            List<String> photos = r.photos.stream().map(h -> Store.imageUrl(req.origin, h, 750, 1000)).toList();
            list.add(Store.map("id", r.id, "productId", r.productId, "spuCode", p == null ? "" : p.spuCode, "username", r.username,
                    "rating", r.rating, "body", r.body, "addTime", r.addTime, "addTimeAndCountryIcon", r.addTime,
                    "productStyleName", colour, "productColorAndSize", colour + " / " + r.size,
                    "thumbsUpSum", likes.size(), "isAlreadyThumbsUp", likes.contains(req.ownerKey()) ? 1 : 0,
                    "images", photos, "medias", photos.stream().map(u -> Store.map("url", u, "type", "IMAGE")).toList(), "conditions", List.of(), "itemType", 0));
        }
        double sum = 0;
        int[] stars = new int[6];
        for (Store.Review r : all) {
            sum += r.rating;
            stars[r.rating]++;
        }
        List<Object> statistics = new ArrayList<>();
        for (int star = 5; star >= 1; star--) {
            statistics.add(Store.map("perScore", star, "count", stars[star], "accountFor", all.isEmpty() ? 0 : stars[star] * 100 / all.size()));
        }
        List<Object> colourFilter = new ArrayList<>();
        List<Object> sizeFilter = new ArrayList<>();
        if (p != null) {
            for (Store.Style st : p.styles) colourFilter.add(Store.map("styleId", st.styleId, "styleTitle", st.colour));
            for (String sz : p.sizes) sizeFilter.add(Store.map("size", sz));
        }
        return Store.map("currentPage", page, "pageSize", size, "list", list, "totalCount", shown.size(),
                "totalPage", (shown.size() + size - 1) / size, "pictureCount", 0, "pictureTotalNum", 0,
                "score", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10.0, "statistics", statistics,
                "overAllFitInfoVO", List.of(), "isFilterChange", false, "countryIcon", "",
                "commentFilterVO", Store.map("colorFilter", colourFilter, "sizeFilter", sizeFilter));
    }

    /** A like (thumbsUp=1) or its undoing (0) on a review, held per caller. */
    static Object thumbsUp(Store store, ApiRequest req) {
        long id = Long.parseLong(req.param("commentId", "0"));
        if (store.seed.reviews.stream().noneMatch(r -> r.id == id)) throw new ApiException(Store.CODE_BAD_REQUEST, "Unknown review");
        java.util.Set<String> likes = store.reviewLikes.computeIfAbsent(id, k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
        if (req.intParam("thumbsUp", 1) == 1) likes.add(req.ownerKey()); else likes.remove(req.ownerKey());
        return null;
    }

    /** Body {reportReasonId, commentId}: the signed-in user's report of a known review for a known reason is kept (ReportResult). */
    static Map<String, Object> reportReview(Store store, ApiRequest req) {
        Store.User u = req.requireUser();
        long id = Long.parseLong(req.param("commentId", "0"));
        if (store.seed.reviews.stream().noneMatch(r -> r.id == id)) throw new ApiException(Store.CODE_BAD_REQUEST, "Unknown review");
        String reason = req.param("reportReasonId", "");
        JsonObject picked = store.seed.reportReasons.stream().filter(o -> o.get("id").getAsString().equals(reason)).findFirst()
                .orElseThrow(() -> new ApiException(Store.CODE_BAD_REQUEST, "Pick a reason"));
        store.reviewReports.add("uid:" + u.uid + "|" + id + "|" + reason);
        return Store.map("submitMessage", "Reported as " + picked.get("name").getAsString());
    }

    /** A product card (ProductListBean). */
    static Map<String, Object> card(Store store, ApiRequest req, Store.Product p) {
        return card(store, req, p, "homeList");
    }

    static Map<String, Object> card(Store store, ApiRequest req, Store.Product p, String source) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", p.id);
        m.put("productName", p.name);
        m.put("spuCode", p.spuCode);
        m.put("itemType", 0);
        m.put("soldOut", p.soldOut() ? 1 : 0);
        m.put("isFavor", store.isFavourite(req.ownerKey(), p.id) ? 1 : 0);
        m.put("productCategoryId", p.categoryId);
        Store.Category c = store.category(p.categoryId);
        m.put("productCategory", c == null ? "" : c.name);
        m.put("listSource", source);
        m.put("productStyle", styles(store, req, p));
        return m;
    }

    /** The product's colours (ProductStyleBean) with prices in the caller's currency and sizes in stock. */
    static List<Object> styles(Store store, ApiRequest req, Store.Product p) {
        List<Object> out = new ArrayList<>();
        int sort = 0;
        for (Store.Style s : p.styles) {
            String img = Store.imageUrl(req.origin, s.hex, 600, 800);
            List<Object> skus = new ArrayList<>();
            int stockNum = 0;
            for (int i = 0; i < p.sizes.size(); i++) {
                String size = p.sizes.get(i);
                int n = s.stock.getOrDefault(size, 0);
                stockNum += n;
                long sku = Store.skuId(s, i);
                skus.add(Store.map("skuId", String.valueOf(sku), "skuCode", p.spuCode + "-" + s.colour + "-" + size,
                        "soldOut", n > 0 ? 0 : 1, "size", size));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("styleId", s.styleId);
            m.put("sort", sort++);
            m.put("styleTitle", s.colour);
            m.put("thumbImage", img);
            m.put("styleImage", img);
            m.put("salePrice", store.price(p.price, req.currency()));
            m.put("salePriceUS", store.price(p.price, "USD"));
            m.put("salePriceWithOutCurrency", store.amount(p.price, req.currency()));
            m.put("originalPrice", p.originalPrice > p.price ? store.price(p.originalPrice, req.currency()) : "");
            m.put("originalPriceUS", p.originalPrice > p.price ? store.price(p.originalPrice, "USD") : "");
            m.put("stockNum", stockNum);
            m.put("soldOut", s.soldOut() ? 1 : 0);
            m.put("linkUrl", "cider://product/detail?pid=" + p.id + "&styleId=" + s.styleId);
            m.put("productMedia", List.of(Store.map("imgUrl", img, "type", "1")));
            m.put("skuInfo", skus);
            out.add(m);
        }
        return out;
    }
}
