/*
 * Builds and caches Retrofit services over one shared OkHttpClient, whose main interceptor adds
 * session, device and locale headers to each outgoing request, computes a signature header "s"
 * from the request parameters, and then inspects each JSON response for codes to report or
 * broadcast. createService resolves a base URL, using the session's API base URL when the one
 * given is empty, and getRetrofit lazily builds the client and keeps one Retrofit per URL in a
 * HashMap. Signing gathers query or flat POST body fields through collectRequestParams and, when
 * isSignatureSwitchOn is true, also x- prefixed headers through collectHeaderParams, then hands
 * them to LocalDataStore to build content, digest it and sign the digest. The Gson instance, the
 * singleton and the Retrofit cache are state shared by every caller.
 */
package com.solneno.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.comments.CatchRiskControlEvent;
import app.comments.RecaptchaTokenEvent;
import app.network.CertificateAuthorityInterceptor;
import app.network.FallbackProxySelector;
import app.util2.DeviceInfo;
import app.util2.Logger2;

import com.solneno.core.UserSession;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import store.LocalDataStore;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    public static final String TAG = "RetrofitHelper";
    /**
     * Created lazily by getGson and then shared by every Retrofit converter and by parseJsonToMap.
     */
    public static Gson gson;

    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    /**
     * Keys dropped from the signed content only while the signature switch is on; GET query names
     * go through shouldSign and POST body keys are checked against this set directly. With the
     * switch off, every parameter is signed.
     */
    public static final HashSet<String> SIGNATURE_EXCLUDED_KEYS = new HashSet<>(Arrays.asList(
            "uid", "requestId", "lang", "version", "device", "deviceId", "countryCode",
            "currency", "site", "timeZone", "accessToken", "businessTracking", "timestamp"
    ));


    public final String methodGet = "GET";
    public final String methodPost = "POST";
    /**
     * Application interceptor that initClient adds first. It rewrites each request's headers,
     * signs the request and then reads the response JSON; readBody reads from a cloned buffer, so
     * the response returned here still has an unread body for Retrofit.
     */
    public final Interceptor interceptor = new Interceptor() {
        @Override
        @NonNull
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            // 计算path 和 signature
            HttpUrl url = request.url().newBuilder().build();
            // The encoded path must match exactly in the branches below; for example
            // /ms/basics/v1/s/ref/ with a trailing slash misses the ref cases and goes through the
            // general signing branch.
            String path = url.encodedPath();
            String baseUrl = url.host();
            // The test passes when the request host appears inside that literal URL text, for
            // example host b.applovin.com. Such requests skip every session header and the
            // signature, get only an authorization key and a JSON content type, and return before
            // any response inspection.
            if ("https://b.applovin.com".contains(baseUrl)) {
                builder.addHeader("Authorization", "<APPLOVIN_API_KEY>");
                builder.addHeader("Content-Type", "application/json");
                return chain.proceed(builder.build());

            }

            //检测path是否正常
            Logger2.logLocation("path = " + path);
            //配置accessToken
            builder.addHeader("accessToken", emptyToDefault(UserSession.getInstance().getAuthToken(), "<DEFAULT_TOKEN>"));
            //配置identity-id
            builder.addHeader("identity-id", UserSession.getInstance().getDeviceId());

            // The stored timestamp is sent as a header only when it is positive, but
            // String.valueOf(lastTimestamp) still goes into content building below, so a zero is
            // signed as "0".
            long lastTimestamp = LocalDataStore.getInstance().getTimestamp();
            if (lastTimestamp > 0) {
                builder.addHeader("timestamp", String.valueOf(lastTimestamp));
            }
            //api剔除不需要临时存储referrer和campaign的接口
            if ("/ms/basics/v1/s/ref".equals(path)
                    || "/ms/basics/v1/s/s".equals(path)) {
                // Only the two paths in the test above get ref-code and ret headers, and each
                // header is added only when its stored value is non-empty.
                if (!TextUtils.isEmpty(LocalDataStore.getInstance().getRefCode())) {
                    builder.addHeader("ref-code", LocalDataStore.getInstance().getRefCode());
                }
                if (!TextUtils.isEmpty(LocalDataStore.getInstance().getRet())) {
                    builder.addHeader("ret", LocalDataStore.getInstance().getRet());
                }
            }
            builder.addHeader("User-Agent", DeviceInfo.getUserAgent());

            //业务添加公共参数
            addHeaders(builder);

            //计算签名
            String secret = "";
            // These stay empty unless the general signing branch runs. They are passed to
            // reportEncryptError after the call, so an error report for the ref or reportPoint
            // path carries empty content, digest and signature.
            String jsonStr = "";
            String content = "";
            String content_sorted = "";
            String md5 = "";
            // Any exception while signing is only logged, and the request still proceeds, possibly
            // without an s header.
            try {
                // The ref path resends the stored signature as s, the reportPoint path sends a
                // fixed s, and every other path computes s from its own parameters.
                if ("/ms/basics/v1/s/ref".equals(path)) {
                    //referrer & campaign 需要更新S
                    if (!TextUtils.isEmpty(LocalDataStore.getInstance().getSignature())) {
                        builder.addHeader("s", LocalDataStore.getInstance().getSignature());
                    }
                }else if("/ms/analysis/v1/reportPoint".equals(path)){
                    builder.addHeader("s", "<DEFAULT_SECRET>");
                    if (isSignatureSwitchOn()) {
                        builder.addHeader("x-cider-s-version", "cider-v3");
                    }
                } else {//Other apis need s to be calculated
                    Map<String, String> sortFromBody = collectRequestParams(builder);
                    if (isSignatureSwitchOn()) {
                        // collectHeaderParams builds a snapshot of the builder, so it already sees
                        // the x- headers that addHeaders just put on it; their values join the
                        // body parameters in the signed content.
                        LinkedHashMap<String, String> encryptedParameters = collectHeaderParams(builder);
                        content_sorted = LocalDataStore.getInstance().buildSortedContent(sortFromBody, encryptedParameters,  String.valueOf(lastTimestamp));
                        // Escaped quotes (\") in the sorted content are turned back into plain
                        // quotes before hashing, while the unsorted content is hashed as it is.
                        jsonStr = content_sorted.replace("\\\"", "\"");
                    }else{
                        content = LocalDataStore.getInstance().buildContent(sortFromBody, String.valueOf(lastTimestamp));
                        jsonStr = content;
                    }
                    Logger2.logLocation("content_sorted = " + jsonStr);
                    // The s header is sign(digest(content)); x-cider-s-version marks it as
                    // cider-v3 only when the switch is on and is left out otherwise.
                    md5 = LocalDataStore.getInstance().digest(jsonStr);
                    secret = LocalDataStore.getInstance().sign( md5);
                    builder.addHeader("s", secret);
                    if (isSignatureSwitchOn()) {
                        builder.addHeader("x-cider-s-version", "cider-v3");
                    }
                }
            } catch (Exception e) {
                Logger2.logError(e.toString());
            }

            Response response = chain.proceed(builder.build());
            // 获取状态码
            int status = response.code();
            long responseCode = 0L;
            String responseMsg = "";

            // readBody gives null for binary-looking or zero-length bodies. When parsing fails,
            // the failure is caught and leaves responseCode 0 and responseMsg empty, so only the
            // header-based risk check below can still fire.
            String responseStr = readBody(response.body());
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    // A non-empty data.strategyNameList in any parsed response is handed to
                    // CompanyReportPointManager, whatever the path.
                    String strategyNameList = dataObject.optString("strategyNameList");
                    if (!TextUtils.isEmpty(strategyNameList)) {
                        CompanyReportPointManager.getInstance().parseStrategyParams(strategyNameList);
                    }
                }
                // optLong returns 0 when "code" is missing or not numeric, which falls outside
                // every range tested below.
                responseCode = jsonObject.optLong("code");
                responseMsg = jsonObject.optString("msg");
            } catch (Exception e) {
                Logger2.logError(e.toString());
            }
            //非常规埋点，如果响应code为下列域段之一，上报服务端，如果国家开启加密，则存s应该存content_sorted，否则存content
            if (200 == status && ((responseCode >= 1080201110L && responseCode <= 1080202101L) || (responseCode >= 115000L && responseCode <= 115999L))) {
                // The version sent with the report follows the same switch as signing: v1 when
                // off, cider-v3 when on.
                String isVISVersion = "v1";
                if (isSignatureSwitchOn()) {
                    isVISVersion = "cider-v3";
                }
                // Sends the stored signature, the path, and the content, digest and signature
                // computed above, plus the session id from refreshSessionId(false).
                CompanyReportPointManager.getInstance().reportEncryptError(responseCode,
                        LocalDataStore.getInstance().getSignature(),
                        path, jsonStr, md5, secret, isVISVersion, CompanyReportPointManager.getInstance().refreshSessionId(false));
            }
            //捕获风控
            if (200 == status && String.valueOf(responseCode).startsWith("1080601")) {
                EventBus.getDefault().post(new CatchRiskControlEvent(responseCode, responseMsg));
            }
            //提示风控
            if (TextUtils.equals("115224", response.header("x-cider-riskcode"))) {
                EventBus.getDefault().post(new RecaptchaTokenEvent());
            }
            return response;
        }

        @NonNull
        public final Map<String, String> collectRequestParams(Request.Builder builder) {
            // Building a Request does not change the builder, so this reads the current headers
            // and body without affecting the request that is finally sent.
            Request request = builder.build();
            Map<String, String> sortFromBody = new HashMap<>();
            // Only GET and POST add parameters, so any other method signs an empty map.
            // queryParameter returns the first value, so a repeated query key such as a=1&a=2
            // contributes only "1".
            if (TextUtils.equals(methodGet, request.method())) {
                //获取get参数，按照服务端的排序要求，build排序json串
                HttpUrl url_ = request.url().newBuilder().build();
                for (String key : url_.queryParameterNames()) {
                    String value = url_.queryParameter(key);
                    Logger2.logData("TEST_GET " + key + ":" + value);
                    //过滤一些参数不纳入s签名计算
                    if(isSignatureSwitchOn()) {
                        if (shouldSign(key)) {
                            sortFromBody.put(key, value);
                        }
                    }else{
                        sortFromBody.put(key, value);
                    }
                }
                Logger2.logData("TEST_pathpath:     " + url_.encodedPath());
            } else if (TextUtils.equals(methodPost, request.method())) {
                //获取post参数
                RequestBody body = request.body();
                // Only the first non-empty line of the body is parsed, and parseJsonToStringMap
                // keeps only top-level scalar fields, so nested objects and arrays never reach the
                // signature.
                String requestString = readRequestBody(body);
                Logger2.logData("TEST_POST_requestString:" + requestString);
                Map<String, String> sortAfterjson = parseJsonToStringMap(requestString);

                if (!sortAfterjson.isEmpty()) {
                    for (Map.Entry<String, String> entry : sortAfterjson.entrySet()) {
                        try {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            Logger2.logData("TEST_POST--" + key + ":" + value);
                            if(isSignatureSwitchOn()) {
                                if (!SIGNATURE_EXCLUDED_KEYS.contains(key)) {
                                    sortFromBody.put(key, value);
                                }
                            }else{
                                sortFromBody.put(key, value);
                            }
                        } catch (Exception ignored) {
                        }

                    }
                }
                Logger2.logData("TEST_POST_pathpath:     " + request.url().newBuilder().build().encodedPath());
            }
            // timestamp is removed whatever the switch, since the content builders receive the
            // timestamp as a separate argument.
            sortFromBody.remove("timestamp");
            return sortFromBody;
        }

        @NonNull
        public final LinkedHashMap<String, String> collectHeaderParams(Request.Builder builder) {
            Request request = builder.build();
            // Starts from buildCommonHeaders and then copies every header whose name starts with
            // lowercase x-, so X-Foo is skipped. Keys already present take the request's value but
            // keep their first insertion position in the LinkedHashMap.
            LinkedHashMap<String, String> encryptedParameters = buildCommonHeaders();
            Headers headers = request.headers();
            for (int i = 0; i < headers.size(); i++) {
                String headerName = headers.name(i);
                Logger2.logLocation("headerName = " + headerName);
                if (!TextUtils.isEmpty(headerName) && headerName.startsWith("x-")) {
                    encryptedParameters.put(headers.name(i), headers.get(headerName));
                }
            }
            encryptedParameters.remove("timestamp");
            return encryptedParameters;
        }

        /**
         * 读取响应体，二进制内容返回 null
         */
        public final String readBody(ResponseBody requestBody) {
            // request(Long.MAX_VALUE) pulls the whole body into the source's buffer, and a failure
            // there is only logged. The text below is read from a clone, so the buffered body
            // remains unread.
            BufferedSource source = requestBody.source();
            try {
                source.request(Long.MAX_VALUE);  // Buffer the entire body.
            } catch (Exception e) {
                Logger2.logError(e.toString());
            }
            Buffer buffer = source.getBuffer();
            Charset charset = UTF8_CHARSET;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                try {
                    // A content type without a charset parameter, or one that fails to parse,
                    // keeps UTF-8.
                    charset = contentType.charset(UTF8_CHARSET);
                } catch (Exception ignored) {
                }
            }
            // Returns null for binary-looking content and for a declared length of 0; an unknown
            // length (-1) still reads the buffered text.
            if (!isPrintable(buffer)) {
                return null;
            }
            if (requestBody.contentLength() != 0) {
                return buffer.clone().readString(charset);
            } else {
                return null;
            }
        }

        /**
         * 判断包体前缀是否为可读文本
         */
        public final boolean isPrintable(Buffer buffer) {
            try {
                Buffer prefix = new Buffer();
                // Examines at most 16 code points from at most the first 64 bytes, so a 10-byte
                // body is copied whole. A control character that is not whitespace, or any
                // exception while reading, counts as not printable.
                long byteCount = buffer.size() < 64 ? buffer.size() : 64;
                buffer.copyTo(prefix, 0, byteCount);
                for (int i = 0; i < 16; i++) {
                    if (prefix.exhausted()) {
                        break;
                    }
                    int codePoint = prefix.readUtf8CodePoint();
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

    };
    /**
     * initClient sets this to BODY and adds it as a network interceptor, so it logs each request
     * as sent on the wire, after the application interceptors have added their headers.
     */
    public HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(Logger2::logData);

    /**
     * okHttpBuilder is made in the constructor, while okHttpClient and retrofitCache are made on
     * the first getRetrofit call; changes to okHttpBuilder after that call do not reach the built
     * client.
     */
    public OkHttpClient.Builder okHttpBuilder;
    public OkHttpClient okHttpClient;
    public HashMap<String, Retrofit> retrofitCache;

    /**
     * The JVM creates instance once, when SingletonHolder is first initialized, which happens on
     * the first getInstance call.
     */
    public static class SingletonHolder {
        public static final RetrofitHelper instance = new RetrofitHelper();

        public static RetrofitHelper getInstance() {
            return instance;
        }
    }

    /**
     * Get retorfit instance for create services
     *
     * @param apiUrl base url for connect server
     */
    public static <T> T createService(String apiUrl, Class<T> tClass) {
        // A null or empty apiUrl falls back to the session's base URL, and each call creates a new
        // service proxy from the cached Retrofit.
        return getInstance().getRetrofitOrDefault(apiUrl).create(tClass);
    }

    /** Same as createService; the name the facades call. */
    public static <T> T create(String apiUrl, Class<T> tClass) {
        return createService(apiUrl, tClass);
    }

    /** Same as createService; the name NetworkManagerKt calls. */
    public static <T> T createNetwork(String apiUrl, Class<T> tClass) {
        return createService(apiUrl, tClass);
    }

    /** Same as emptyToDefault. */
    public static String checkValue(String value, String DEFAULT) {
        return emptyToDefault(value, DEFAULT);
    }

    /** The keys left out of the signed content; same set as SIGNATURE_EXCLUDED_KEYS. */
    public static final HashSet<String> excludeSet = SIGNATURE_EXCLUDED_KEYS;

    /**
     * Adds the common request fields (uid, requestId, lang, version, device, deviceId, countryCode,
     * currency, site, timeZone, platform, timestamp, local, adPid) to a POST body.
     */
    public static void addPostRawCommonParams(Map<String, Object> map) {
        // putAll overwrites any key the map already holds with the common value.
        map.putAll(ApiRequests.buildCommonParams());
    }

    /**
     * LAZILY_PARSED_NUMBER keeps numbers in untyped maps as their original text, so a body value 5
     * is signed as "5" rather than "5.0".
     */
    public static Gson getGson() {
        if (gson == null) {
            final GsonBuilder builder = new GsonBuilder();
            builder.setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER);
            gson = builder.create();
        }
        return gson;
    }

    public RetrofitHelper() {
        initClient();
    }

    /**
     * The singleton model ensures that the instance is unique
     *
     * @return the instance
     */
    public static RetrofitHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * initClient runs again only if okHttpBuilder is null. Retrofit's baseUrl rejects a malformed
     * URL, or one whose path does not end in "/", by throwing before anything is cached.
     */
    public Retrofit getRetrofit(String apiUrl) {
        if (okHttpBuilder == null) {
            initClient();
        }
        if (okHttpClient == null) {
            okHttpClient = okHttpBuilder.build();
        }
        if (retrofitCache == null) {
            retrofitCache = new HashMap<>();
        }
        // The cache key is the exact URL string, so two URLs that differ only in a trailing slash
        // get separate Retrofit instances that share one client.
        Retrofit retrofit = retrofitCache.get(apiUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(apiUrl)
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            retrofitCache.put(apiUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * get retrofit object, or the default retrofit if apiUrl is empty
     *
     * @param apiUrl apiUrl for create retrifit
     * @return retrofit object
     * @see #getRetrofit(String)
     */
    public Retrofit getRetrofitOrDefault(String apiUrl) {
        return getRetrofit(TextUtils.isEmpty(apiUrl) ? UserSession.getInstance().getApiBaseUrl() : apiUrl);
    }


    public static String emptyToDefault(String value, String DEFAULT) {
        return TextUtils.isEmpty(value) ? DEFAULT : value;
    }

    /**
     * Reads the K_SIGNATURE_SWITCH_ANDROID config on every call and is true when the stored
     * country equals defaultCountry_v4 or masterSwitch_v4 is true. For example
     * {"defaultCountry_v4":"US","masterSwitch_v4":false} gives true for US and false for DE, and a
     * JSONException gives false.
     */
    public static boolean isSignatureSwitchOn() {
        String defaultCountry_v4;
        boolean masterSwitch_v4;
        String countrycodeNow = MMKVSettingHelper.getInstance().getCountryCode();
        String s_signature_switch = AppConfigPresenter.getConfig("K_SIGNATURE_SWITCH_ANDROID");
        try {
            JSONObject jsonObject = new JSONObject(s_signature_switch);
            defaultCountry_v4 = jsonObject.optString("defaultCountry_v4");
            masterSwitch_v4 = jsonObject.optBoolean("masterSwitch_v4");
            return TextUtils.equals(countrycodeNow, defaultCountry_v4) || masterSwitch_v4;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Holds the same keys that addHeaders sets, in a fixed order that collectHeaderParams keeps
     * when it passes the map to buildSortedContent; the uid is "0" when no user is logged in.
     */
    public static LinkedHashMap<String, String> buildCommonHeaders() {
        LinkedHashMap<String, String> signatureHeaders = new LinkedHashMap<>();
        signatureHeaders.put("x-cider-uid", UserSession.getInstance().isLoggedIn() ? UserSession.getInstance().getUid() : "0");
        signatureHeaders.put("x-cider-requestId", emptyToDefault(CompanyReportPointManager.getInstance().refreshSessionId(false), ""));
        signatureHeaders.put("x-cider-lang", emptyToDefault(MMKVSettingHelper.getInstance().getLanguageCode(), "en"));
        signatureHeaders.put("x-cider-version", "3.41.1");
        signatureHeaders.put("x-cider-device", "Android");
        signatureHeaders.put("x-cider-deviceId", UserSession.getInstance().getDeviceId());
        signatureHeaders.put("x-cider-countryCode", emptyToDefault(MMKVSettingHelper.getInstance().getCountryCode(), "US"));
        signatureHeaders.put("x-cider-currency", emptyToDefault(MMKVSettingHelper.getInstance().getCurrency(), "USD"));
        signatureHeaders.put("x-cider-site", emptyToDefault(MMKVSettingHelper.getInstance().getSiteCode(), "usa"));
        signatureHeaders.put("x-cider-timeZone", emptyToDefault(UserSession.getInstance().getTimezoneOffsetSeconds(), "28800"));
        signatureHeaders.put("x-cider-accessToken", UserSession.getInstance().getAuthToken());
        return signatureHeaders;
    }

    /**
     * Used only for GET query keys; POST keys check SIGNATURE_EXCLUDED_KEYS directly and give the
     * same result.
     */
    public static boolean shouldSign(String key) {
        boolean isContain = SIGNATURE_EXCLUDED_KEYS.contains(key);
        return !isContain;
    }

    /**
     * Adds rather than replaces headers, so a request that already has one of these names carries
     * both values, and Headers.get in collectHeaderParams returns the last one, which is the value
     * added here.
     */
    public final void addHeaders(Request.Builder builder) {
        if (builder == null) {
            return;
        }
        builder.addHeader("x-cider-device", "Android");
        builder.addHeader("x-cider-version", "3.41.1");
        builder.addHeader("x-cider-deviceId", UserSession.getInstance().getDeviceId());
        builder.addHeader("x-cider-accessToken", UserSession.getInstance().getAuthToken());
        builder.addHeader("x-cider-uid", UserSession.getInstance().isLoggedIn() ? UserSession.getInstance().getUid() : "0");
        builder.addHeader("x-cider-lang", emptyToDefault(MMKVSettingHelper.getInstance().getLanguageCode(), "en"));
        builder.addHeader("x-cider-currency", emptyToDefault(MMKVSettingHelper.getInstance().getCurrency(), "USD"));
        builder.addHeader("x-cider-site", emptyToDefault(MMKVSettingHelper.getInstance().getSiteCode(), "usa"));
        builder.addHeader("x-cider-countryCode", emptyToDefault(MMKVSettingHelper.getInstance().getCountryCode(), "US"));
        builder.addHeader("x-cider-requestId", emptyToDefault(CompanyReportPointManager.getInstance().refreshSessionId(false), ""));
        builder.addHeader("x-cider-timeZone", emptyToDefault(UserSession.getInstance().getTimezoneOffsetSeconds(), "28800"));
    }

    @Nullable
    public static Map<String, Object> parseJsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        Gson gson = getGson();
        Type targetType = new TypeToken<Map<String, Object>>() {
        }.getType();
        return gson.fromJson(json, targetType);
    }

    /**
     * Keeps only top-level scalar entries as strings; for example
     * {"a":1,"b":{"c":2},"d":[1],"e":true} becomes {a=1, e=true}, and a JSON null value becomes
     * the string "null".
     */
    public static Map<String, String> parseJsonToStringMap(String json) {
        Map<String, Object> objectMap = parseJsonToMap(json);
        Map<String, String> stringMap = new HashMap<>();
        if (objectMap != null && !objectMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                try {
                    if (!(entry.getValue() instanceof Map) && !(entry.getValue() instanceof List)) {
                        Logger2.logData("TEST_POST_raw：" + entry.getKey() + "：" + entry.getValue());
                        stringMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return stringMap;
    }

    /**
     * Writes the body into a buffer and returns its first non-empty line. If every line is empty,
     * the loop drains the buffer and readUtf8 returns ""; no body also returns "", and an
     * IOException returns the fixed text "did not work".
     */
    public final String readRequestBody(RequestBody requestBody) {
        try {
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                while (!buffer.exhausted()) {
                    String requestString = buffer.readUtf8Line();
                    if (!TextUtils.isEmpty(requestString)) {
                        return requestString;
                    }
                }
                return buffer.readUtf8();
            }
            return "";
        } catch (IOException e) {
            return "did not work";
        }
    }


    /**
     * Application interceptors run in the order added, so the signing interceptor is outermost and
     * sees each response after the certificate interceptor and NetworkErrorInterceptor. Both
     * switches are read only here, so a later change does not affect an existing builder.
     */
    public final void initClient() {
        okHttpBuilder = new OkHttpClient.Builder();
        // Connect and read timeouts are 30 seconds each, and failed connections are retried.
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpBuilder.retryOnConnectionFailure(true);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpBuilder.addInterceptor(interceptor);
        System.out.println(TAG + " isDebug = false");
        System.out.println(TAG + " getVerifyCertificate = " + MMKVSettingHelper.getInstance().isAppCertificationSwitch());
        if (MMKVSettingHelper.getInstance().isAppCertificationSwitch()) {
            System.out.println(TAG + " need verify certificate");
            okHttpBuilder.addInterceptor(new CertificateAuthorityInterceptor());
        } else {
            System.out.println(TAG + " do not verify certificate");
        }
        okHttpBuilder.addNetworkInterceptor(loggingInterceptor);

        okHttpBuilder.proxySelector(new FallbackProxySelector());
        if(AppConfigPresenter.isNetworkInterceptorEnabled()) {
            okHttpBuilder.addInterceptor(new NetworkErrorInterceptor());
        }
    }
}
