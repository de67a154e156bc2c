package standin.backend;

/**
 * Stand-in for the app's backend server (test-side code, not part of the app).
 * The ad and attribution services, answered plainly so the app's code goes on (no ad or attribution service
 * is rebuilt here): /ms/ads-report/strategy (no platform weights), /ms/ads/v1/report/conversionToMeta and the
 * influhub attribution report (acknowledged), influhub approval (not an influencer), /ms/onelink attribution
 * (none: no payload), user binding (acknowledged), oneId report (the existing oneId kept) and short links
 * (answered as given: no short-link service here).
 */
final class AdsApi {
    private AdsApi() {
    }

    static void routes(Router r, Store store) {
        r.post("/ms/ads-report/strategy", req -> Store.map("reportPlatformToStrategy", Store.map()));
        r.post("/ms/ads/v1/report/conversionToMeta", req -> "");
        r.post("/ms/influhub-service/v1/attribution/report", req -> true);
        r.get("/ms/influhub-service/v1/user/is-submit-approval", req -> Store.map("influhub", false, "submitApproval", false));
        r.post("/ms/onelink/v1/attribute", req -> Store.map());
        r.post("/ms/onelink/v1/attributeV2", req -> Store.map("client_ip", null, "need_report_install_event", false, "attribute_payload", null));
        r.post("/ms/onelink/v1/multiChannel/v1/bindUserInfo", req -> "");
        r.post("/ms/onelink/v1/multiChannel/v1/oneIdReport", req -> req.param("exist_one_id", ""));
        r.post("/ms/onelink/v1/shortToLong", req -> req.param("shortUrl", ""));
    }
}
