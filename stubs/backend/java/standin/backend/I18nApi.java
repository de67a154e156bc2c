package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * /ms/i18n: the site for a country (CountryInfoBean) and the translation table (TranslationBean);
 * /ms/user/v2/region/address: the countries to switch to, from the shown sites; /ms/courier/v2/region/address: the
 * same countries, as those the product page ships to.
 */
final class I18nApi {
    private I18nApi() {
    }

    static void routes(Router r, Store store) {
        // The site for the phone's country, in the phone's language when the site has it.
        r.get("/ms/i18n/v1/info", req -> countryInfo(store, store.site(req.param("osCountry")), req.param("osLanguage")));
        // The site for a country the user picked (else the site the request names).
        r.get("/ms/i18n/v1/getCountryInfo", req -> {
            String code = req.param("changeCountryCode");
            JsonObject site = store.siteOrNull(code);
            if (code != null && !code.isEmpty() && site == null) throw new ApiException(Store.CODE_BAD_REQUEST, "Unknown country " + code);
            if (site == null) site = store.site(req.header("x-cider-countryCode") != null ? req.header("x-cider-countryCode") : req.site());
            return countryInfo(store, site, req.lang());
        });
        // The countries a user can switch to (the shown sites), grouped by their first letter.
        Router.Handler regions = req -> {
            // type 2 asks for a country's states (parentId): the stand-in keeps none, so the state is typed in.
            if (req.intParam("type", 1) == 2) return Store.map("groups", List.of(), "emailExisted", false, "reverseName", false);
            java.util.TreeMap<String, List<Object>> byLetter = new java.util.TreeMap<>();
            for (JsonObject site : store.seed.sites) {
                if (site.has("isShow") && site.get("isShow").getAsInt() != 1) continue;
                String name = site.get("countryName").getAsString();
                String letter = name.substring(0, 1).toUpperCase(java.util.Locale.ROOT);
                byLetter.computeIfAbsent(letter, k -> new java.util.ArrayList<>()).add(Store.map("id", site.get("id").getAsInt(),
                        "name", name, "simpleCode", site.get("simpleCode").getAsString(), "phoneCode", site.has("phoneCode") ? site.get("phoneCode").getAsString() : "",
                        "zipCodeRegular", site.has("zipCodeRegular") ? site.get("zipCodeRegular").getAsString() : "", "initialism", letter));
            }
            List<Object> groups = new java.util.ArrayList<>();
            byLetter.forEach((letter, list) -> groups.add(Store.map("initialism", letter, "addressList", list)));
            return Store.map("groups", groups, "emailExisted", false, "reverseName", false);
        };
        r.get("/ms/user/v2/region/address", regions);
        // The product page's shipping countries (warehouseIds): the stand-in ships from every warehouse to the same countries.
        r.get("/ms/courier/v2/region/address", regions);
        r.get("/ms/i18n/v1/getMasterCountryInfo", req -> countryInfo(store, store.seed.sites.get(0), req.lang()));
        r.get("/ms/i18n/v2/manager/translation/list", req -> translations(store, req));
    }

    static Map<String, Object> countryInfo(Store store, JsonObject site, String wantedLanguage) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : site.entrySet()) m.put(e.getKey(), e.getValue().deepCopy());
        String lang = site.get("languageCode").getAsString();
        JsonArray languages = site.getAsJsonArray("languageList");
        if (wantedLanguage != null && languages != null) {
            for (JsonElement l : languages) {
                if (wantedLanguage.equalsIgnoreCase(l.getAsJsonObject().get("languageCode").getAsString())) lang = wantedLanguage.toLowerCase();
            }
        }
        m.put("languageCode", lang);
        m.put("countryLanguage", lang);
        m.put("isCountrySelectionReset", false);
        return m;
    }

    /** The table for the language asked for (English when there is none). */
    static Map<String, Object> translations(Store store, ApiRequest req) {
        String lang = req.param("languageCode", req.lang() == null ? "en" : req.lang());
        Store.Translations t = store.seed.translations.get(lang);
        if (t == null) t = store.seed.translations.get("en");
        return Store.map("lastUpdateTime", t.lastUpdateTime, "translationMap", Store.stringMap(t.map));
    }
}
