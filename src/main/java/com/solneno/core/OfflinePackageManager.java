/*
 * Keeps WebView offline packages on disk and serves them. It seeds base packages from the app
 * assets, then applies a server config by downloading full, base or incremental zips, checking
 * their MD5 and unzipping them; for incremental ones it patches the extracted base with
 * BsPatchUtil. Files live under the app files dir in offline/base/<name&version>,
 * offline/patch/<name> and offline/<first label of the domain>. handleOfflineConfig must do its
 * setup first: it clears the static download caches and fills baseVersions from the local base
 * folders before any download callback reads them. Each finished domain gets a
 * relative-path-to-file map used to build WebResourceResponse objects, and preload API responses
 * are cached through MMKVSettingHelper, at most ten at a time.
 */
package com.solneno.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.solneno.base.SessionState;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.ApiRequests;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.OfflinePreloadDataBean;
import com.solneno.ui.bean.StorePreloadDataBean;
import com.solneno.ui.bean.kt.BaseOfflinePackage;
import com.solneno.ui.bean.kt.DomainListBean;
import com.solneno.ui.bean.kt.IncrementalOfflinePackage;
import com.solneno.ui.bean.kt.OfflinePackageBean;
import com.solneno.ui.bean.kt.OfflinePackageBodyBean;
import com.solneno.ui.bean.kt.OfflinePackageConfigV2Bean;
import com.solneno.ui.bean.kt.PreloadDataListBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.BsPatchUtil;
import com.solneno.utils.sign.DigestUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util2.AppUtils;
import app.util2.DeviceInfo;
import app.util2.Logger2;
import app.util2.RichTextBuilder;
import app.util2.ZipUtils;

/**
 * All members are static, so every field is process-wide state. Download callbacks arrive on
 * OkHttp threads and reach that state concurrently; recordDownloadedPackage, which writes the
 * download collections, is the only synchronized method.
 */
public class OfflinePackageManager {

    /**
     * Names of the folders under offline/base, each shaped name&version, from the last scan in
     * handleOfflineConfig; null when that folder was missing or empty.
     */
    public static HashSet<String> localBasePackages;
    /**
     * Base package name to version, parsed from localBasePackages. downloadOfflinePackage reads it
     * to decide whether a freshly downloaded full package should also become the local base;
     * clearCaches empties it.
     */
    public static final HashMap<String, String> baseVersions = new HashMap<>();
    /**
     * First domain labels whose folders count as in use. recordDownloadedPackage persists the set
     * each time, and the next deleteUnusedOfflinePackages keeps exactly those folders besides base
     * and patch.
     */
    public static final HashSet<String> downloadedNames = new HashSet<>();
    /**
     * Name, version and base version of each package finished in this cycle, persisted as a whole
     * list; the base version is null when the base install step failed. Unlike downloadedNames
     * this list keeps duplicates.
     */
    public static final ArrayList<OfflinePackageBodyBean> downloadedBodies = new ArrayList<>();
    /**
     * Keys include the leading dot and are matched case-sensitively, so ".png" gives image/png
     * while "png" or ".PNG" find nothing.
     */
    public static Map<String, String> mimeTypes = new HashMap<>();
    /**
     * Shared builder; downloadFile builds a new client from it for every download instead of
     * reusing one.
     */
    public static OkHttpClient.Builder httpClientBuilder;

    static {
        mimeTypes.put(".js", "application/x-javascript");
        mimeTypes.put(".html", "text/html");
        mimeTypes.put(".css", "text/css");
        mimeTypes.put(".json", "application/json");
        mimeTypes.put(".ico", "image/vnd.microsoft.icon");
        mimeTypes.put(".jpeg", "image/jpeg");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".png", "image/png");
        mimeTypes.put(".webp", "image/webp");
        mimeTypes.put(".gif", "image/gif");
        mimeTypes.put(".svg", "image/svg+xml");
        // Connecting may take up to 20 seconds; a read or write that stalls for 5 seconds fails
        // the call and reaches DownloadListener.onFailure.
        httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);
    }

    /**
     * 通过对比本地的离线包版本资源文件夹，找出来需要保存的基准包名  给assets使用
     */
    public static List<String> getNeededBasePackages(String[] assets) {
        // A null result means offline/base is missing or empty, so every asset entry is returned
        // unchanged, including entries that lack the name&version form.
        HashSet<String> localNames = getLocalBasePackageNames();
        if (localNames == null) {
            return Arrays.asList(assets);
        }
        HashMap<String, String> assetsMap = new HashMap<>();
        HashMap<String, String> localsMap = new HashMap<>();
        List<String> finalSaveNames = new ArrayList<>();

        //assets里的离线包  名&版本
        for (String str : assets) {
            // Asset entries are folder names shaped name&version; an entry without both parts is
            // ignored here and never saved.
            if (str.contains("&")) {
                String[] strs = str.split("&");
                if (strs.length > 1) {
                    assetsMap.put(strs[0], strs[1]);
                }
            }
        }
        //本地的离线包  同名的只保留最新的版本
        for (String str : localNames) {
            if (str.contains("&")) {
                String[] strs = str.split("&");
                if (strs.length > 1) {
                    String localName = strs[0];
                    String localVersion = strs[1];
                    // Several local folders may share a name. compareVersions(new, kept) is true
                    // when new >= kept, so the highest version survives. Example: home&1.1 then
                    // home&1.3 leaves home=1.3, and the reverse order gives the same result.
                    if (!localsMap.containsKey(localName)) {
                        localsMap.put(localName,localVersion);
                    } else {
                        Boolean hasNewVersion = OfflinePackageManager.compareVersions(localVersion, localsMap.get(localName));
                        if (hasNewVersion == null) {
                            Logger2.logLocation("离线包: getAllNeededSaveBasePackages中比较baseOfflinePackage时的版本号有null值");
                        } else {
                            if (hasNewVersion) {
                                //当前版本较新 替换
                                localsMap.put(localName,localVersion);
                            }
                        }
                    }
                }
            }
        }

        //assets 里多了的离线包名字和版本需要保存
        for (String key : assetsMap.keySet()) {
            // An asset is saved when no local copy exists or when compareVersions(local, asset) is
            // false, which happens only when local < asset; equal versions are not saved. Example:
            // local home=1.3 with asset home&1.2 gives true and is skipped, while asset cart&2.0
            // with no local cart is added as cart&2.0.
            if (!localsMap.containsKey(key)) {
                //本地没有assets新增的离线包
                finalSaveNames.add(key + "&" + assetsMap.get(key));
            } else {
                Boolean hasNewVersion = OfflinePackageManager.compareVersions(localsMap.get(key), assetsMap.get(key));
                if (hasNewVersion == null) {
                    Logger2.logLocation("离线包: 检查下assets下的离线包的文件有没有符合 名&版本 格式，请与服务端协商命名规范");
                } else {
                    if (!hasNewVersion) {
                        //离线包中相同包名本地版本小于asset版本，存储asset里的新离线包
                        finalSaveNames.add(key + "&" + assetsMap.get(key));
                    }
                }
            }
        }

        // The returned strings are the asset folder names themselves, which saveAssetsBasePackages
        // reuses as folder names under offline/base.
        return finalSaveNames;
    }

    /**
     * Copies each needed asset base package into offline/base/<name&version>, unzips it there, and
     * finally rewrites the stored base list from what is on disk.
     */
    public static void saveAssetsBasePackages() {
        Logger2.logLocation("离线包:  saveAssetsBaseOfflinePackage ---- start");
        Context context = CiderApplication.getInstance();
        try {
            String[] offlinePackages = context.getAssets().list("baseOfflinePackage");
            if (offlinePackages == null || offlinePackages.length == 0) {
                return;
            }
            List<String> needSaveBasePackages = getNeededBasePackages(offlinePackages);
            Logger2.logLocation("离线包:  getAllNeededSaveBasePackages ---- " + needSaveBasePackages);
            for (String basePackage : needSaveBasePackages) {
                // Only the first file listed in each asset folder is treated as the zip; any
                // others in that folder are ignored.
                String[] zips = context.getAssets().list("baseOfflinePackage/" + basePackage);
                if (zips != null && zips.length > 0) {
                    String zipFileName = zips[0];
                    try (InputStream myInput = context.getAssets().open("baseOfflinePackage/" + basePackage + "/" + zipFileName)) {
                        // ensureDirectory creates one level with mkdir, so offline and then base
                        // are made before the package folder.
                        String baseFolder = getOfflineRootDir() + "/offline";
                        File offlineDirectory = new File(baseFolder);
                        //如果文件夹不存在，创建对应的文件夹
                        ensureDirectory(offlineDirectory, false);
                        baseFolder = baseFolder + "/base";
                        File baseDir = new File(baseFolder);
                        ensureDirectory(baseDir, false);

                        baseFolder = baseFolder + "/" + basePackage;
                        File baseNameDir = new File(baseFolder);
                        // The package folder is wiped and recreated so an older extraction does
                        // not mix with the new files.
                        ensureDirectory(baseNameDir, true);

                        String outFileName = baseFolder + "/" + zipFileName;
                        File outDirectory = new File(outFileName);
                        Logger2.logLocation("离线包: 本地Zip的路径 " + outDirectory.getPath());
                        try (FileOutputStream fos = new FileOutputStream(outDirectory)) {
                            int buffer_size = 1024;
                            byte[] buffer = new byte[buffer_size];
                            int count;
                            while ((count = myInput.read(buffer)) > 0) {
                                fos.write(buffer, 0, count);
                            }
                            fos.flush();
                            myInput.close();
                            // An empty path from ZipUtils.unzip counts as failure; the whole
                            // package folder, zip included, is then deleted so
                            // getLocalBasePackageNames will not list a broken base.
                            String parseZipPath = ZipUtils.unzip(outFileName, baseFolder);
                            if (TextUtils.isEmpty(parseZipPath)) {
                                TrackingFacade.getInstance().trackTagToggle(false, "base");
                                //解压失败删除压缩包和解压后的目录
                                File deleteFileFolder = new File(baseFolder);
                                if (deleteFileFolder.exists() ){
                                    if (deleteFileFolder.isDirectory()) {
                                        deleteRecursively(deleteFileFolder);
                                    } else
                                        deleteFileFolder.delete();
                                }
                            } else {
                                // After a good unzip the zip itself is deleted and only the
                                // extracted files stay in the folder.
                                TrackingFacade.getInstance().trackTagToggle(true, "base");
                                //解压正确可以删除压缩包
                                outDirectory.delete();
                            }
                        } catch (IOException e) {
                            Logger2.logLocation("离线包: 基准包zip保存失败，出现FileOutputStream的IO异常");
                        }
                    } catch (IOException e) {
                        Logger2.logLocation("离线包: 基准包zip保存失败，出现InputStream的IO异常");
                    }
                }
            }
            // Runs after all packages, including failed ones, so the stored list reflects the
            // folders actually present.
            saveLocalBaseList();
        } catch (IOException e) {
            Logger2.logLocation("离线包: 没有离线包baseOfflinePackage");
        }
    }

    /**
     * 存一遍本地基准包的版本列表信息
     */
    public static void saveLocalBaseList() {
        // Replaces the previous stored list; with no local bases an empty array is stored rather
        // than leaving the old list.
        HashSet<String> lastNames = getLocalBasePackageNames();
        if (lastNames != null) {
            int size = lastNames.size();
            String[] stored = lastNames.toArray(new String[size]);
            MMKVSettingHelper.getInstance().saveBaseOfflinePackages(stored);
        } else {
            MMKVSettingHelper.getInstance().saveBaseOfflinePackages(new String[0]);
        }
    }

    /**
     * 获得本地基准包的名字和版本记录
     */
    public static HashSet<String> getLocalBasePackageNames() {
        // Returns folder names as they stand, e.g. cart&1.2, and callers split on & to get name
        // and version. The result is null, not an empty set, when the folder is absent or empty.
        String baseFolder = getOfflineRootDir() + "/offline/base";
        File baseDir = new File(baseFolder);
        File[] zips = baseDir.listFiles();
        if (!baseDir.exists() || zips == null || zips.length <= 0) {
            return null;
        } else {
            HashSet<String> lastNames = new HashSet<>();
            for (File zip : zips) {
                String name = zip.getName();
                lastNames.add(name);
            }
            return lastNames;
        }
    }

    /**
     * Unknown extensions yield an empty string, never null.
     */
    public static String mimeType(String ext) {
        if (mimeTypes.containsKey(ext)) {
            return mimeTypes.get(ext);
        }
        return "";
    }

    /**
     * Uses the app files dir; only when that is null is a path built from the package name, and
     * that path already ends in /offline/.
     */
    public static String getOfflineRootDir() {
        File filesDir = CiderApplication.getInstance().getFilesDir();
        if (filesDir == null) {
            String path = "/data/data/" + CiderApplication.getInstance().getPackageName() + "/offline/";
            filesDir = new File(path);
        }
        return filesDir.getPath();
    }

    /**
     * downloadFile calls these from its OkHttp callback, off the main thread; onSuccess receives
     * path + "/" + filename.
     */
    public interface DownloadListener {
        void onProgress(int progress);

        void onFailure();

        void onSuccess(String path);
    }

    /**
     * Called by walkFiles once for each regular file it reaches.
     */
    public interface FileVisitor {
        void visit(String path);
    }

    /**
     * Depth-first walk that hands each regular file to the visitor; directories themselves are
     * never visited. A path that is not a directory, including one that does not exist, is passed
     * to the visitor unchanged.
     */
    public static void walkFiles(String path, FileVisitor visitor) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f != null) {
                        if (f.isDirectory())
                            walkFiles(f.getPath(), visitor);
                        else
                            visitor.visit(f.getPath());
                    } else {
                        return;
                    }
                }
            }
        } else {
            visitor.visit(path);
        }
    }

    /**
     * The key is href, a dash, then key:value for each non-empty key in the TreeMap's sorted order
     * with nothing between pairs. Example: href /v1/list with {b=2, a=1} gives /v1/list-a:1b:2.
     * The same href and params always yield the same key, so savePreloadData replaces rather than
     * duplicates an entry.
     */
    public static String buildPreloadKey(String href, TreeMap<String, Object> paramsTreeMap) {
        RichTextBuilder.Builder preloadKeyBuilder = RichTextBuilder.create("");
        preloadKeyBuilder.append(href).append("-");
        for (Map.Entry stringObjectEntry : paramsTreeMap.entrySet()) {
            if (TextUtils.isEmpty((String) stringObjectEntry.getKey())) {
                continue;
            }
            preloadKeyBuilder.append((String) stringObjectEntry.getKey())
                    .append(":")
                    .append(stringObjectEntry.getValue().toString());
        }
        return preloadKeyBuilder.build().toString();
    }

    /**
     * Drops the first entry in iteration order, which for a LinkedHashMap in its default insertion
     * order is the earliest inserted key; putting an existing key again keeps its old position.
     * savePreloadData calls it only when the map holds more than ten entries.
     */
    public static void removeOldestEntry(LinkedHashMap<String, String> storeData) {
        Set<Map.Entry<String, String>> entries = storeData.entrySet();
        Map.Entry<String, String>[] entryArray = new Map.Entry[entries.size()];
        entries.toArray(entryArray);
        storeData.remove(entryArray[0].getKey());
    }


    /**
     * Reads the whole file into memory and wraps the bytes. A blank path, a missing file or a read
     * error gives a response with null data, and the encoding is always reported as utf-8.
     */
    public static WebResourceResponse buildLocalResponse(String path, String MimeType) {
        if (TextUtils.isEmpty(path)) {
            return new WebResourceResponse(MimeType, "utf-8", null);
        }
        File file = new File(path);
        ByteArrayOutputStream outputStream = null;
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                fis.close();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (outputStream != null) {
            return new WebResourceResponse(MimeType, "utf-8", new ByteArrayInputStream(outputStream.toByteArray()));
        } else {
            return new WebResourceResponse(MimeType, "utf-8", null);
        }
    }

    /**
     * Fires one request per preload entry in SessionState.preloadData, which handleOfflineConfig
     * fills from the config. Responses arrive asynchronously and are handed to savePreloadData.
     */
    public static void requestPreloadData() {
        Logger2.logLocation("离线包: 进入getV2PreloadUrlData");
        if (SessionState.getInstance().preloadData == null) {
            Logger2.logLocation("离线包: 预请求内容为null --- " + SessionState.getInstance().preloadData);
            return;
        }
        List<PreloadDataListBean> preloadDataList = SessionState.getInstance().preloadData.getPreloadDataList();
        if (preloadDataList == null) {
            return;
        }
        Logger2.logLocation("离线包: 预请求内容大小为 --- " + preloadDataList.size());

        for (int i = 0; i < preloadDataList.size(); i++) {
            PreloadDataListBean preloadDataListBean = preloadDataList.get(i);
            if (preloadDataListBean == null) {
                continue;
            }
            String href = preloadDataListBean.getHref();
            if (TextUtils.isEmpty(href)) {
                return;
            }
            String paramsStr = preloadDataListBean.getAndroidParams();
            // androidParams is a query-style string such as a=1&b=2; the parsed sorted map serves
            // both as the request params and as part of the cache key.
            TreeMap<String, Object> paramsMap = parseQueryParams(paramsStr);
            final String apiPath = Uri.parse(href).getPath();
            if (TextUtils.isEmpty(apiPath)) {
                return;
            }
            final String baseUrl;
            // An href on the configured API host uses that host as base; any other href uses
            // everything before the first occurrence of its path. Example: for an href on another
            // host whose path is /v1/list, the base is the scheme and host text before /v1/list.
            if (href.contains(UserSession.getInstance().getApiHost())) {
                baseUrl = UserSession.getInstance().getApiHost();
            } else {
                baseUrl = href.substring(0, href.indexOf(apiPath));
            }
            String preloadKey = buildPreloadKey(href,paramsMap);

            // The method match ignores case; entries with an empty or other method send no
            // request.
            if (!TextUtils.isEmpty(preloadDataListBean.getMethod()) && TextUtils.equals("post", preloadDataListBean.getMethod().toLowerCase())) {
                requestPostPreload(baseUrl, apiPath, paramsMap, preloadKey);
            } else if (!TextUtils.isEmpty(preloadDataListBean.getMethod()) && TextUtils.equals("get", preloadDataListBean.getMethod().toLowerCase())) {
                requestGetPreload(baseUrl, apiPath, paramsMap, preloadKey);
            }

        }
    }

    /**
     * Resets the per-cycle state. handleOfflineConfig calls it before scanning so names and bodies
     * from an earlier config are not persisted again with this one.
     */
    public static void clearCaches() {
        baseVersions.clear();
        downloadedBodies.clear();
        downloadedNames.clear();
    }

    /**
     * Splits on & then on =, trimming keys but not values. Example: a=1&b=&c&=5&x=1=2 gives {a:1,
     * b:"", c:"", x:1}; =5 is dropped for its empty key and text after a second = is lost. A
     * string with neither & nor = gives an empty map. Emptiness is tested before trimming, so "
     * =1" stores an empty key, which buildPreloadKey then skips.
     */
    public static TreeMap<String, Object> parseQueryParams(String queryStr) {
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        if (queryStr.contains("&")) {
            String[] keyValueStrs = queryStr.split("&");
            for (String keyValueStr : keyValueStrs) {
                if (TextUtils.isEmpty(keyValueStr)) {
                    continue;
                }
                String[] KV = keyValueStr.split("=");
                String key = KV[0];
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (KV.length > 1) {
                    String value = KV[1];
                    paramsMap.put(key.trim(), value);
                } else {
                    paramsMap.put(key.trim(), "");
                }
            }
        } else if (queryStr.contains("=")) {
            // A single pair without & follows the same rules as one element of the loop above.
            String[] KV = queryStr.split("=");
            String key = KV[0];

            if (TextUtils.isEmpty(key)) {
            } else if (KV.length > 1) {
                String value = KV[1];
                paramsMap.put(key.trim(), value);
            } else {
                paramsMap.put(key.trim(), "");
            }
        }
        return paramsMap;
    }

    /**
     * Wraps the response as an OfflinePreloadDataBean with code 100 and the raw JSON text, stores
     * its Gson JSON under the key and writes the whole store back. A repeated key overwrites its
     * value in place; an eleventh distinct key evicts the oldest, so at most ten entries are kept.
     */
    public static void savePreloadData(Map<String, Object> params, String preLoadKey, String href, String data) {
        OfflinePreloadDataBean preloadDataBean = new OfflinePreloadDataBean();
        preloadDataBean.key = preLoadKey;
        OfflinePreloadDataBean.RequestParamBean requestParamBean = new OfflinePreloadDataBean.RequestParamBean();
        requestParamBean.href = href;
        requestParamBean.params = AppUtils.mapToJson(params);

        preloadDataBean.request = requestParamBean;
        OfflinePreloadDataBean.ResponseDataBean responseDataBean = new OfflinePreloadDataBean.ResponseDataBean();
        responseDataBean.code = 100;
        responseDataBean.data = data;

        preloadDataBean.responseData = responseDataBean;

        StorePreloadDataBean storePreloadPackageBean = MMKVSettingHelper.getInstance().getLocalPreloadData();
        if (storePreloadPackageBean == null) {
            storePreloadPackageBean = new StorePreloadDataBean();
            // A first save starts a LinkedHashMap, whose insertion order drives both eviction and
            // getLatestPreloadData.
            storePreloadPackageBean.storeData = new LinkedHashMap<>();
        }
        storePreloadPackageBean.storeData.put(preLoadKey, new Gson().toJson(preloadDataBean));
        if (storePreloadPackageBean.storeData.size() > 10) {
            removeOldestEntry(storePreloadPackageBean.storeData);
        }
        MMKVSettingHelper.getInstance().saveLocalPreloadData(storePreloadPackageBean);
    }

    /**
     * Returns the value of the last entry in iteration order, the most recently added key, or an
     * empty string when no store exists. A key that was overwritten keeps its older position, so
     * rewriting it does not make it the latest.
     */
    public static String getLatestPreloadData() {
        StorePreloadDataBean localPreload = MMKVSettingHelper.getInstance().getLocalPreloadData();
        String latestPreDataStr = "";
        if (localPreload != null && localPreload.storeData != null) {
            Set<Map.Entry<String,String>> entries = localPreload.storeData.entrySet();
            Map.Entry<String, String>[] entryArray = new Map.Entry[entries.size()];
            entries.toArray(entryArray);

            latestPreDataStr = entryArray[entries.size()-1].getValue();
        }
        return latestPreDataStr;
    }

    /**
     * Posts the form to baseUrl plus apiPath; the error callback is empty, so a failed request
     * caches nothing.
     */
    public static void requestPostPreload(String baseUrl, String apiPath, Map<String, Object> paramMap, String preLoadKey) {
        if (TextUtils.isEmpty(apiPath) || TextUtils.isEmpty(preLoadKey) ) {
            return;
        }
        ApiRequests.postFormToHost(baseUrl,apiPath, paramMap, null, new CiderObserver<JsonElement>() {
            @Override
            public void onNext(JsonElement jsonElement) {
                //原始的请求参数加上公共参数
                paramMap.putAll(ApiRequests.newParamMap());
                savePreloadData(paramMap, preLoadKey, baseUrl+apiPath, jsonElement.toString());
            }
            @Override
            public void onCustomError(ResultException resultException) {
            }
        });

    }

    public static void requestGetPreload(String baseUrl, String apiPath, Map<String, Object> paramMap, String preLoadKey) {
        if (TextUtils.isEmpty(apiPath) || TextUtils.isEmpty(preLoadKey)) {
            return;
        }
        // Same flow as requestPostPreload, sent through NetworkManager.preloadGetRequest instead.
        NetworkManager.getInstance().preloadGetRequest(baseUrl, apiPath, paramMap, null, new CiderObserver<JsonElement>() {
            @Override
            public void onNext(JsonElement jsonElement) {
                //原始的请求参数加上公共参数
                paramMap.putAll(ApiRequests.newParamMap());
                savePreloadData(paramMap, preLoadKey,baseUrl+apiPath, jsonElement.toString());
            }

            @Override
            public void onCustomError(ResultException resultException) {
            }
        });

    }

    /**
     * Download callbacks on several OkHttp threads call this at once over the shared collections.
     * A domain such as cart.web is stored as cart, its folder name under offline; the domain must
     * contain a dot or substring throws. Each call persists both complete collections, so the
     * stored lists match everything recorded this cycle.
     */
    public static synchronized void recordDownloadedPackage(String domainName, String offlinePackageName, String offlinePackageVersion, String baseVersion) {
        downloadedNames.add(domainName.substring(0, domainName.indexOf(".")));
        downloadedBodies.add(new OfflinePackageBodyBean(offlinePackageName, offlinePackageVersion, baseVersion));
        int size = downloadedNames.size();
        String[] zipFolderNames = downloadedNames.toArray(new String[size]);
        MMKVSettingHelper.getInstance().saveOfflinePackages(zipFolderNames);
        MMKVSettingHelper.getInstance().saveOfflinePackageBody(downloadedBodies);
        Logger2.logLocation("离线包: 本次下载成功的离线包: " + downloadedNames);
        Logger2.logLocation("离线包: 下次下载成功的body: " + downloadedBodies);
    }

    /**
     * Builds the relative-path map for a merged domain folder. Example: extractTo .../offline/cart
     * and file .../offline/cart/js/app.js give the key /js/app.js. The map is set on the bean
     * before the walk and the bean is saved after each file, so the stored copy ends with every
     * file; recording happens only after the walk.
     */
    public static void indexLocalFiles(final String extractTo, String offlinePackageName, String offlinePackageVersion, String baseVersion, DomainListBean domainListBean, String domainName) {
        final HashMap<String, String> map = new HashMap<>();
        domainListBean.setLocalPathMap(map);
        walkFiles(extractTo, new FileVisitor() {
            @Override
            public void visit(String path) {
                if (path.startsWith(extractTo)) {
                    String uri = path.substring(extractTo.length());
                    map.put(uri, path);
                    MMKVSettingHelper.getInstance().saveDomainList(domainListBean.getDomain(), domainListBean);
                }
            }
        });
        recordDownloadedPackage(domainName, offlinePackageName, offlinePackageVersion, baseVersion);
    }

    /**
     * Returns BsPatchUtil's code, where 0 means success and result carries its message. -1 means
     * the native patch could not run, for example on UnsatisfiedLinkError, and a note is appended
     * to result. Here oldApk is the extracted base folder, diffFile the extracted diff folder and
     * newApk the output domain folder.
     */
    public static int mergeBsPatch(StringBuilder result, String oldApk, String diffFile, String newApk) {
        // 合并增量包
        try {
            // BsPatchUtil.patch takes the output before the diff, the reverse of this method's
            // parameter order.
            int getCode = BsPatchUtil.patch(result, oldApk, newApk, diffFile, 0);
            if (getCode != 0) {
                Logger2.logLocation("离线包: 合并包失败错误-->" + result.toString());
            }
            return getCode;
        } catch (Exception | UnsatisfiedLinkError e) {
            result.append("User phone don't support BsPatch");
            Logger2.logLocation("离线包: BSPatch动态链接出错");
        }
        return -1;
    }

    /**
     * 比较两个版本号：first >= second 返回 true；段数不同时段数多的为大；任一为空返回 null
     */
    public static Boolean compareVersions(String first, String second) {
        // Either side empty gives null, which callers handle separately from true and false.
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return null;
        }
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        // Segment count decides first. Example: 1.2 against 1.1.9 is false because it has fewer
        // segments.
        if (firstParts.length != secondParts.length) {
            return firstParts.length > secondParts.length;
        }
        for (int i = 0; i < firstParts.length; i++) {
            // Segments are compared as integers, so 1.2.3 against 1.10.0 is false at 2 < 10, and
            // equal strings fall through to true. A non-numeric segment such as 2-beta makes
            // Integer.parseInt throw NumberFormatException, which is not caught here.
            int firstNumber = Integer.parseInt(firstParts[i]);
            int secondNumber = Integer.parseInt(secondParts[i]);
            if (firstNumber > secondNumber) {
                return Boolean.TRUE;
            }
            if (firstNumber < secondNumber) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Deletes each entry in offline except base, patch and the folder names stored by
     * recordDownloadedPackage. handleOfflineConfig calls it before any download, so the stored
     * list then still holds the earlier cycle's names. With no stored list it does nothing.
     */
    public static void deleteUnusedOfflinePackages() {
        String[] lastNames = MMKVSettingHelper.getInstance().getOfflinePackages();
        if (lastNames == null || lastNames.length < 1) {
            return;
        }
        //取出使用的离线包
        HashSet<String> usedNames = new HashSet<>(Arrays.asList(lastNames));
        String folder = getOfflineRootDir() + "/offline";
        File filesDirectory = new File(folder);
        if (!filesDirectory.exists()) {
            return;
        }
        File[] files = filesDirectory.listFiles();
        if (files == null) {
            return;
        }
        Logger2.logLocation("离线包: 删除无用离线包  需要的离线包集合为: " + usedNames);

        for (File file : files) {
            String fileName = file.getName();
            // base and patch hold base packages and diffs, not domain folders, so they are never
            // removed here.
            if (TextUtils.equals(fileName, "base")) {
                continue;
            }
            if (TextUtils.equals(fileName, "patch")) {
                continue;
            }
            if (usedNames.contains(fileName)) {
                continue;
            }
            Logger2.logLocation("离线包: 删除无用离线包 -- 文件名: " + fileName + "文件路径: " + file.getPath());
            if (file.isDirectory()) {
                deleteRecursively(file);
            } else {
                file.delete();
            }
        }
    }

    /**
     * For the given package name, deletes base folders whose version is below the needed one and
     * keeps equal or higher ones. Example: needed 1.3 deletes cart&1.2 but keeps cart&1.3 and
     * cart&1.4; other names are untouched. An empty version makes compareVersions null, and that
     * folder is deleted. Nothing happens when an argument is empty; the result is true in every
     * case.
     */
    public static boolean deleteUnusedBasePackages(String domainName, String baseNeedPackageName) {
        //域名-zip包名
        if (!TextUtils.isEmpty(domainName) && !TextUtils.isEmpty(baseNeedPackageName)) {
            HashSet<String> lastNames = getLocalBasePackageNames();
            if (lastNames != null && !lastNames.isEmpty()) {
                Logger2.logLocation("离线包: 删除本地无用基准包--" + domainName + "--" + baseNeedPackageName + "--" + lastNames);
                Iterator<String> iterator = lastNames.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.contains("&")) {
                        String[] strs = str.split("&");
                        if (strs.length == 2) {
                            String oldName = strs[0];
                            String oldVersion = strs[1];
                            //同名的基准包，版本低于所需版本的删除
                            if (TextUtils.equals(oldName, domainName)) {
                                Logger2.logLocation("离线包: 删除本地无用基准包--" + oldName + "--" + oldVersion + "--" + baseNeedPackageName);
                                Boolean hasNewVersion = compareVersions(oldVersion, baseNeedPackageName);
                                if (hasNewVersion != null && hasNewVersion) {
                                    continue;
                                }
                                // The path is rebuilt from the listed folder name, so only that
                                // exact name&version folder is removed.
                                deleteRecursively(new File(getOfflineRootDir() + "/offline/base" + "/" + str));
                                TrackingFacade.getInstance().trackPermission(true, "base");
                            }
                        }

                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles a domain whose full and base versions are equal, so one zip serves both. It
     * downloads into the cleared domain folder, checks the MD5, unzips in place and indexes the
     * files. It then installs the zip as offline/base/<name&version> unless baseVersions already
     * holds an equal or newer base. Every outcome after a good unzip records the package, with a
     * null base version when the base step fails, and prunes older bases.
     */
    public static void downloadOfflinePackage(final String url, final String filePath, final String fileName, final String extractTo, final String domainName, final DomainListBean domainListBean, final String offlinePackageName, final String offlinePackageVersion, final String offlinePackageMd5) {
        downloadFile(url, filePath, fileName, new DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {
                TrackingFacade.getInstance().trackConsent(false, url,"base");
            }

            @Override
            public void onSuccess(String savedPath) {
                TrackingFacade.getInstance().trackConsent(true, url,"base");

                Logger2.logLocation("离线包: 离线包下载成功 当前下载成功线程为 : " + Thread.currentThread().getName() + "     " + Thread.currentThread().getId());
                File zip = new File(savedPath);
                try {
                    if (!DigestUtils.verifyMd5(zip, offlinePackageMd5)) {
                        TrackingFacade.getInstance().trackNotifySetting(false, "base");
                    } else {
                        TrackingFacade.getInstance().trackNotifySetting(true, "base");
                        String parseZipPath = ZipUtils.unzip(savedPath, extractTo);
                        if (!TextUtils.isEmpty(parseZipPath)) {
                            TrackingFacade.getInstance().trackTagToggle(true, "base");
                            HashMap<String, String> map = new HashMap<>();
                            domainListBean.setLocalPathMap(map);
                            walkFiles(parseZipPath, new FileVisitor() {
                                @Override
                                public void visit(String path) {
                                    if (path.startsWith(extractTo)) {
                                        String uri = path.substring(extractTo.length());
                                        map.put(uri, path);
                                        MMKVSettingHelper.getInstance().saveDomainList(domainListBean.getDomain(), domainListBean);
                                    }
                                }
                            });

                            // baseVersions comes from the folder scan in handleOfflineConfig; no
                            // entry means there is no local base of this name.
                            if (!TextUtils.isEmpty(baseVersions.get(offlinePackageName))) {
                                Boolean hasNewVersion = OfflinePackageManager.compareVersions(baseVersions.get(offlinePackageName), offlinePackageVersion);
                                if (hasNewVersion == null) {
                                    recordDownloadedPackage(domainName, offlinePackageName, offlinePackageVersion, null);
                                    deleteUnusedBasePackages(offlinePackageName, offlinePackageVersion);
                                    Logger2.logLocation("离线包: downloadOfflinePackage时比较版本号出错了");
                                    return;
                                }
                                // The local base is the same or newer, so the zip is only dropped
                                // and the recorded base version is the downloaded one.
                                if (hasNewVersion) {
                                    Logger2.logLocation("离线包: 本地基准包不需要更新 -- 压缩包路径" + zip.getPath() + "  版本号" + offlinePackageVersion);
                                    //删除当前下载的多余的基准包zip
                                    zip.delete();
                                    recordDownloadedPackage(domainName, offlinePackageName, offlinePackageVersion, offlinePackageVersion);
                                    deleteUnusedBasePackages(offlinePackageName, offlinePackageVersion);
                                    return;
                                }
                                // A folder with exactly this name and version is reused instead of
                                // being extracted again.
                                File baseNameFile = new File(getOfflineRootDir() + "/offline/base" + "/" + offlinePackageName + "&" + offlinePackageVersion);
                                if (baseNameFile.exists()) {
                                    zip.delete();
                                    recordDownloadedPackage(domainName, offlinePackageName, offlinePackageVersion, offlinePackageVersion);
                                    deleteUnusedBasePackages(offlinePackageName, offlinePackageVersion);
                                    return;
                                }
                                ensureDirectory(baseNameFile, false);
                                // The same zip is unzipped a second time, now into the base
                                // folder, so the domain folder and the base folder each hold a
                                // copy.
                                if (!TextUtils.isEmpty(ZipUtils.unzip(savedPath, baseNameFile.getPath()))) {
                                    TrackingFacade.getInstance().trackTagToggle(true, "base");
                                    zip.delete();
                                    recordDownloadedPackage(domainName, offlinePackageName, offlinePackageVersion, offlinePackageVersion);
                                    deleteUnusedBasePackages(offlinePackageName, offlinePackageVersion);
                                    return;
                                }
                                // On failure the half-filled base folder is removed and the
                                // package is recorded with a null base version.
                                TrackingFacade.getInstance().trackTagToggle(false, "base");
                                //删除本次下载的基准包zip和解压文件夹
                                zip.delete();
                                deleteRecursively(baseNameFile);
                                recordDownloadedPackage(domainName, offlinePackageName, offlinePackageVersion, null);
                                deleteUnusedBasePackages(offlinePackageName, offlinePackageVersion);
                                Logger2.logLocation("离线包: zip解压到基准包目录中失败");
                                return;
                            }
                            //该基准包本地没有
                            File baseNameFile = new File(getOfflineRootDir() + "/offline/base" + "/" + offlinePackageName + "&" + offlinePackageVersion);
                            if (baseNameFile.exists()) {
                                //删除当前下载的多余的基准包zip
                                zip.delete();
                                deleteUnusedBasePackages(offlinePackageName, offlinePackageVersion);
                                recordDownloadedPackage(domainName, offlinePackageName, offlinePackageVersion, offlinePackageVersion);
                                deleteUnusedBasePackages(offlinePackageName, offlinePackageVersion);
                                return;
                            }
                            ensureDirectory(baseNameFile, false);
                            if (!TextUtils.isEmpty(ZipUtils.unzip(savedPath, baseNameFile.getPath()))) {
                                TrackingFacade.getInstance().trackTagToggle(true, "base");
                                zip.delete();
                                recordDownloadedPackage(domainName, offlinePackageName, offlinePackageVersion, offlinePackageVersion);
                                deleteUnusedBasePackages(offlinePackageName, offlinePackageVersion);
                                return;
                            }
                            TrackingFacade.getInstance().trackTagToggle(false, "base");
                            //删除本次下载的基准包zip和解压文件夹
                            zip.delete();
                            deleteRecursively(baseNameFile);
                            recordDownloadedPackage(domainName, offlinePackageName, offlinePackageVersion, null);
                            deleteUnusedBasePackages(offlinePackageName, offlinePackageVersion);
                            Logger2.logLocation("离线包: downloadOfflinePackage中zip解压到基准包目录中失败");
                            return;
                        }
                        // Reached only when the first unzip into the domain folder fails; nothing
                        // is recorded and the zip stays where it was saved.
                        TrackingFacade.getInstance().trackTagToggle(false, "base");
                        Logger2.logLocation("离线包: 离线包解压失败");
                    }
                } catch (Exception e) {
                    // Exceptions from the MD5 check or any later step land here and are only
                    // logged.
                    Logger2.logLocation("离线包: 离线包校验Md5的时候出异常--" + e.getMessage());
                }
            }
        });
    }

    /**
     * Downloads the diff zip into patch/<name>, checks baseIncrementalMd5, unzips it there and
     * deletes the zip. It then clears offline/<domain label> and patches the extracted base at
     * baseUnzipPath with the diff into it. On success the patch folder is removed, older bases are
     * pruned and the domain is indexed and recorded; on a failed merge the base is fetched again
     * through downloadAndExtractBase.
     */
    public static void downloadAndMergeIncremental(final String incrementalUrl, final String incrementalSaveFolderPath, final String incrementalZipName, final String incrementalUnzipPath, final String domainName, final DomainListBean domainListBean, final String offlinePackageName, final String baseUrl, final String baseVersion, final String baseDownloadMd5, final String baseUnzipPath, final String baseIncrementalUrl, final String baseIncrementalMd5, final String offlineUrl, final String offlineVersion, final String offlineDownloadMd5) {
        downloadFile(incrementalUrl, incrementalSaveFolderPath, incrementalZipName, new DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {
                TrackingFacade.getInstance().trackConsent(false, incrementalUrl, "incremental");
            }

            @Override
            public void onSuccess(String zipPath) {
                TrackingFacade.getInstance().trackConsent(true,  incrementalUrl, "incremental");
                Logger2.logLocation("离线包: 增量包下载成功 当前下载成功线程为 : " + Thread.currentThread().getName() + "     " + Thread.currentThread().getId());
                File diffZip = new File(zipPath);
                try {
                    if (!DigestUtils.verifyMd5(diffZip, baseIncrementalMd5)) {
                        // A download that fails the check is removed and nothing else happens for
                        // this domain in this cycle.
                        if (diffZip.exists() && diffZip.isDirectory()) {
                            deleteRecursively(diffZip);
                        } else if (diffZip.exists()) {
                            diffZip.delete();
                        }
                        TrackingFacade.getInstance().trackNotifySetting(false, "incremental");
                        Logger2.logLocation("离线包: 增量包Md5校验失败");
                    } else {
                        TrackingFacade.getInstance().trackNotifySetting(true, "incremental");
                        if (!TextUtils.isEmpty(ZipUtils.unzip(zipPath, incrementalUnzipPath))) {
                            TrackingFacade.getInstance().trackTagToggle(true, "incremental");
                            //增量包解压之后删除zip文件
                            diffZip.delete();
                            String domainPath = getOfflineRootDir() + "/offline" + "/" + domainName.substring(0, domainName.indexOf("."));
                            File domainPathFile = new File(domainPath);
                            // The output folder is wiped so the patch writes into an empty folder.
                            ensureDirectory(domainPathFile, true);

                            Logger2.logLocation("离线包: 离线包开始合并--" + baseUnzipPath + "--" + incrementalUnzipPath + "--" + domainPath);
                            StringBuilder baseToDiffResult = new StringBuilder();
                            int getCode = OfflinePackageManager.mergeBsPatch(baseToDiffResult, baseUnzipPath, incrementalUnzipPath, domainPath);
                            String baseZipName = "";
                            // A non-zero code empties the base folder and downloads the base zip
                            // into it again with the retry flag set. That second pass merges with
                            // the diff already extracted in patch/<name>, without downloading the
                            // diff again, and a second failure ends the chain.
                            if (getCode != 0) {
                                TrackingFacade.getInstance().trackSwitchToggle(false, baseToDiffResult.toString());

                                Logger2.logLocation("离线包: 离线包合并失败--" + baseUnzipPath + "--" + incrementalUnzipPath + "--" + domainPath);
                                ensureDirectory(new File(baseUnzipPath), true);
                                // The zip name is the last path segment of the URL, e.g.
                                // .../pkg/cart.zip gives cart.zip; a URL without any slash leaves
                                // it empty and the retry is skipped.
                                if (baseUrl.contains("/")) {
                                    String[] strings = baseUrl.split("/");
                                    baseZipName = strings[strings.length - 1];
                                }
                                if (TextUtils.isEmpty(baseZipName)) {
                                    Logger2.logLocation("离线包: 服务端v2接口离线包返回数据有问题--" + baseUrl);
                                    return;
                                }
                                //合并失败重新下载基准包再合并
                                downloadAndExtractBase(baseUrl, baseUnzipPath, baseZipName, baseUnzipPath, domainName, domainListBean, offlinePackageName, baseVersion, baseDownloadMd5, baseIncrementalUrl, baseIncrementalMd5, offlineUrl, offlineVersion, offlineDownloadMd5, true);
                            } else {
                                TrackingFacade.getInstance().trackSwitchToggle(true, "");

                                Logger2.logLocation("离线包: 离线包合并成功 --" + baseUnzipPath + "--" + incrementalUnzipPath + "--" + domainPath + "--" + baseToDiffResult.toString());
                                //删除增量包的文件夹
                                deleteRecursively(new File(incrementalUnzipPath));
                                deleteUnusedBasePackages(offlinePackageName, baseVersion);
                                // Indexing here also records the package with the full version and
                                // the base version it was built from.
                                indexLocalFiles(domainPath, offlinePackageName, offlineVersion, baseVersion, domainListBean, domainName);
                            }
                        } else {
                            // An extraction failure leaves the patch folder as it is and records
                            // nothing.
                            TrackingFacade.getInstance().trackTagToggle(false, "incremental");

                            Logger2.logLocation("离线包: 增量包文件解压失败");
                        }
                    }
                } catch (Exception e) {
                    TrackingFacade.getInstance().trackNotifySetting(false, "incremental");

                    Logger2.logLocation("离线包: 校验增量包md5时出异常了");
                }
            }
        });
    }

    /**
     * Downloads the base zip into offline/base/<name&version>, cleared beforehand by the caller,
     * checks baseDownloadMd5 and unzips it in place. On a first pass it prepares an empty
     * patch/<name> and continues with downloadAndMergeIncremental. With isBaseShouldTryAgain it
     * instead merges directly with the diff already in patch/<name> and stops, whether or not that
     * merge succeeds.
     */
    public static void downloadAndExtractBase(final String baseUrl, final String downloadBaseFolderPath, final String baseZipFolderName, final String baseUnzipPath, final String domainName, final DomainListBean domainListBean, final String offlinePackageName, final String baseVersion, final String baseDownloadMd5, final String baseIncrementalUrl, final String baseIncrementalMd5, final String offlineUrl, final String offlineVersion, final String offlineDownloadMd5, final boolean isBaseShouldTryAgain) {
        downloadFile(baseUrl, downloadBaseFolderPath, baseZipFolderName, new DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {
                TrackingFacade.getInstance().trackConsent(false, baseUrl, "base");
            }

            @Override
            public void onSuccess(String path) {
                Logger2.logLocation("离线包: 基准包下载成功 当前下载成功线程为 : " + Thread.currentThread().getName() + "     " + Thread.currentThread().getId());
                TrackingFacade.getInstance().trackConsent(true, baseUrl, "base");

                File zip = new File(path);
                try {
                    if (!DigestUtils.verifyMd5(zip, baseDownloadMd5)) {
                        if (zip.exists() && zip.isDirectory()) {
                            deleteRecursively(zip);
                        } else if (zip.exists()) {
                            zip.delete();
                        }
                        TrackingFacade.getInstance().trackNotifySetting(false, "base");
                        Logger2.logLocation("离线包: 基准包的Md5校验失败");
                    } else {
                        TrackingFacade.getInstance().trackNotifySetting(true, "base");
                        String parseZipPathApiV1 = ZipUtils.unzip(path, baseUnzipPath);
                        if (!TextUtils.isEmpty(parseZipPathApiV1)) {
                            TrackingFacade.getInstance().trackTagToggle(true, "base");
                            String incrementalZipName = "";
                            if (isBaseShouldTryAgain) {
                                //增量包合并失败后重新下载的基准包，再与增量包目录合并一次
                                String patchPath = getOfflineRootDir() + "/offline/patch/" + offlinePackageName;
                                String domainPath = getOfflineRootDir() + "/offline/" + domainName.substring(0, domainName.indexOf("."));
                                ensureDirectory(new File(domainPath), true);
                                StringBuilder baseToDiffResult = new StringBuilder();
                                // Same merge as in downloadAndMergeIncremental, with the diff
                                // folder derived from the package name; on success the patch
                                // folder is deleted, older bases are pruned and the domain is
                                // indexed.
                                if (OfflinePackageManager.mergeBsPatch(baseToDiffResult, baseUnzipPath, patchPath, domainPath) != 0) {
                                    TrackingFacade.getInstance().trackSwitchToggle(false, baseToDiffResult.toString());
                                    Logger2.logLocation("离线包: 离线包合并又又失败了--" + baseUnzipPath + "--" + patchPath + "--" + domainPath);
                                } else {
                                    TrackingFacade.getInstance().trackSwitchToggle(true, "");
                                    Logger2.logLocation("离线包: 离线包合并成功--" + domainPath + "-----" + baseToDiffResult.toString());
                                    deleteRecursively(new File(patchPath));
                                    deleteUnusedBasePackages(offlinePackageName, baseVersion);
                                    indexLocalFiles(domainPath, offlinePackageName, offlineVersion, baseVersion, domainListBean, domainName);
                                }
                                // Returning here keeps the retry pass from starting another diff
                                // download.
                                return;
                            }
                            if (baseIncrementalUrl.contains("/")) {
                                String[] strings = baseIncrementalUrl.split("/");
                                incrementalZipName = strings[strings.length - 1];
                            }
                            if (TextUtils.isEmpty(incrementalZipName)) {
                                Logger2.logLocation("离线包: 服务端v2接口离线包返回数据有问题--" + baseIncrementalUrl);
                            }
                            String tempBaseZipPath = getOfflineRootDir() + "/offline" + "/patch";
                            File pathFile = new File(tempBaseZipPath);
                            ensureDirectory(pathFile, false);
                            //增量包解压文件目录
                            tempBaseZipPath = tempBaseZipPath + "/" + offlinePackageName;
                            File pathFile1 = new File(tempBaseZipPath);
                            // The diff folder is wiped so files from an earlier diff are not
                            // merged with the new one.
                            ensureDirectory(pathFile1, true);
                            // The diff is saved and unzipped in the same patch/<name> folder, and
                            // the zip is deleted right after extraction there.
                            downloadAndMergeIncremental(baseIncrementalUrl, tempBaseZipPath, baseZipFolderName, tempBaseZipPath, domainName, domainListBean, offlinePackageName, baseUrl, baseVersion, baseDownloadMd5, baseUnzipPath, baseIncrementalUrl, baseIncrementalMd5, offlineUrl, offlineVersion, offlineDownloadMd5);
                        } else {
                            TrackingFacade.getInstance().trackTagToggle(false, "base");
                            Logger2.logLocation("离线包: 基准包解压失败");
                        }
                    }
                } catch (Exception e) {
                    TrackingFacade.getInstance().trackNotifySetting(false, "base");
                    // Exceptions from the MD5 check, unzip or the started chain are only logged.
                    Logger2.logLocation("离线包: 基准包Md5校验出异常");
                }
            }
        });
    }

    /**
     * Creates a single folder level with mkdir, so the parent must exist; callers build offline,
     * then base or patch, then the package folder in that order. With isNeedRemove an existing
     * file or folder is deleted and an empty folder made. Returns whether the folder exists or was
     * made; a failed delete is only logged, and null gives false.
     */
    public static boolean ensureDirectory(File folder, boolean isNeedRemove) {
        if (folder == null) {
            return false;
        }
        boolean folderResult = folder.exists();
        boolean deleteResult = true;
        if (!folder.exists()) {
            folderResult = folder.mkdir();
        } else {
            if (isNeedRemove) {
                if (folder.isDirectory()) {
                    deleteResult = deleteRecursively(folder);
                    folderResult = folder.mkdir();
                } else {
                    deleteResult = folder.delete();
                    folderResult = folder.mkdir();
                }
            }
        }
        if (!deleteResult) {
            Logger2.logLocation("文件没删除成功");
        }
        return folderResult;
    }

    /**
     * Deletes depth-first so each folder is empty before its own delete. Returns the delete result
     * for a file, false for null or a missing path, and true for any directory whatever its child
     * deletes returned.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        } else {
            File[] files = file.listFiles();
            for (File childFile : files) {
                if (childFile.isDirectory()) {
                    deleteRecursively(childFile);
                } else {
                    childFile.delete();
                }
            }
            file.delete();
            return true;
        }
    }


    /**
     * Starts an asynchronous GET with the app User-Agent and streams the body to path/filename.
     * The folder must already exist, since FileOutputStream does not create parent folders. The
     * listener runs on the OkHttp callback thread, so callers do their unzip and patch work there.
     */
    public static void downloadFile(final String url, final String path, final String filename, final DownloadListener listener) {
        Request request = new Request.Builder().url(url)
                .header("User-Agent", DeviceInfo.getUserAgent())
                .build();
        OkHttpClient okHttpClient = httpClientBuilder.build();
        Call call = okHttpClient.newCall(request);
        // FirebasePerfOkHttpClient.enqueue queues the call like Call.enqueue while recording
        // network metrics.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(path, filename);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the share of the content length in float math. Example: a
                        // 10000 byte body gives 40 after 4096 bytes, 81 after 8192 and 100 at
                        // 10000, which calls onSuccess from inside the loop.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onProgress(progress);
                        if (progress == 100) {
                            listener.onSuccess(path + "/" + filename);
                        }
                    }
                    fos.flush();
                    // An unknown length is reported as -1, so progress never reaches 100 and
                    // success is reported once the stream ends instead.
                    if (total < 0) {
                        listener.onSuccess(path + "/" + filename);
                    }
                    // 下载完成
                } catch (Exception e) {
                    // A failure to open the file, read or write reports onFailure; the finally
                    // block closes both streams either way.
                    listener.onFailure();
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the list of packages this device holds. On success it stores the config in
     * SessionState, also as JSON in selectedCountry, and applies it on a new background thread; a
     * failure is only logged.
     */
    public static void fetchOfflineConfig(List<OfflinePackageBodyBean> body) {
        ApiRequests.INSTANCE.getOfflinePackageConfig(body, null, new CiderObserver<OfflinePackageConfigV2Bean>() {
            @Override
            public void onNext(OfflinePackageConfigV2Bean offlinePackageConfigV2Bean) {
                Logger2.logLocation("离线包:  获取成功 ");
                SessionState.getInstance().offlinePackageConfig = offlinePackageConfigV2Bean;
                SessionState.getInstance().selectedCountry = new Gson().toJson(offlinePackageConfigV2Bean);
                new Thread(() -> handleOfflineConfig(offlinePackageConfigV2Bean)).start();
            }

            @Override
            public void onCustomError(ResultException resultException) {
                Logger2.logLocation("离线包:  获取失败 ---- " + resultException.getMessage());

            }
        });

    }

    /**
     * Applies one config: stores the preload list, then, when the domain list is non-empty,
     * prepares local state and walks each domain. Per domain it either keeps the existing folder,
     * downloads one zip serving as both full and base, downloads base then diff, or downloads only
     * the diff. Domains with missing or invalid fields are skipped without being recorded.
     */
    public static void handleOfflineConfig(OfflinePackageConfigV2Bean offlinePackageConfig) {
        Logger2.logLocation("离线包:  downloadOfflinePackageZipV2 --- start");
        Logger2.logLocation("离线包: 当前downloadOfflinePackageZipV2线程为 : " + Thread.currentThread().getName() + "     " + Thread.currentThread().getId());
        // Only stored here for requestPreloadData; no preload request is sent by this method.
        if (offlinePackageConfig.getPreloadData() != null) {
            Logger2.logLocation("离线包:  前端预请求 --- start");
            SessionState.getInstance().preloadData = offlinePackageConfig.getPreloadData();
            Logger2.logLocation("离线包:  前端预请求数据 --- " + offlinePackageConfig.getPreloadData());
        }

        if (AppUtils.isListNotEmpty(offlinePackageConfig.getDomainList())) {
            Logger2.logLocation("离线包:  离线包合并前操作 --- start");
            int offlinePackageCount = offlinePackageConfig.getDomainList().size();
            // Order matters: caches are cleared, unused domain folders are deleted using the
            // earlier cycle's stored list, and local base versions are scanned into baseVersions
            // before any download starts, because the download callbacks read baseVersions.
            clearCaches();

            deleteUnusedOfflinePackages();
            localBasePackages = getLocalBasePackageNames();
            if (localBasePackages != null) {
                for (String baseName : localBasePackages) {
                    String[] config = baseName.split("&");
                    if (config.length > 1) {
                        baseVersions.put(config[0], config[1]);
                    }
                }
            }
            Logger2.logLocation("离线包:  离线包合并前操作 --- end");

            for (int i = 0; i < offlinePackageCount; i++) {
                DomainListBean domainListBean = offlinePackageConfig.getDomainList().get(i);

                if (domainListBean == null || domainListBean.getValidate() == null || domainListBean.getValidate().getEnable() == null || domainListBean.getValidate().getEnable() == false) {
                    continue;
                }
                final String domainName = domainListBean.getDomain();
                Logger2.logLocation("离线包: 域名--" + domainName);
                // The domain must contain a dot because its first label, e.g. cart for cart.web,
                // names its folder under offline.
                if (TextUtils.isEmpty(domainName) || !domainName.contains(".")) {
                    continue;
                }
                OfflinePackageBean offlinePackageBean = domainListBean.getOfflinePackage();
                final BaseOfflinePackage baseOfflinePackageBean = domainListBean.getBaseOfflinePackage();
                IncrementalOfflinePackage incrementalOfflinePackageBean = domainListBean.getIncrementalOfflinePackage();

                if (offlinePackageBean == null || baseOfflinePackageBean == null) {
                    Logger2.logLocation("离线包: 服务端v2接口离线包返回数据有问题--离线包或基准包为null");
                    continue;
                }

                if (domainListBean.getOfflinePackageUpdate() == null) {
                    Logger2.logLocation("离线包: 服务端v2接口离线包返回数据有问题--更新信息为空");
                    continue;
                }

                final Boolean offlineNeedUpdate = domainListBean.getOfflinePackageUpdate().getNeedUpdate();
                final Boolean isUpdateBase = domainListBean.getOfflinePackageUpdate().getUpdateBase();
                final Boolean isUpdateIncremental = domainListBean.getOfflinePackageUpdate().getUpdateIncremental();

                if (offlineNeedUpdate == null || isUpdateBase == null || isUpdateIncremental == null) {
                    Logger2.logLocation("离线包: 服务端v2接口离线包返回数据有问题--更新信息中的字段为空");
                    continue;
                }
                // No update needed: the domain is kept only if its folder still has files. The
                // saved path map of the earlier bean is carried over to the new bean, older bases
                // are pruned and the package is recorded with the scanned base version.
                if (!offlineNeedUpdate) {
                    //判断是否之前已有离线包
                    File zipDirectory = new File(getOfflineRootDir() + "/offline" + "/" + domainName.substring(0, domainName.indexOf(".")));
                    File[] files = zipDirectory.listFiles();
                    if (!zipDirectory.exists()
                            || files == null
                            || files.length < 1
                   ) {
                        continue;
                    }

                    //已有离线包解压文件夹
                    if (MMKVSettingHelper.getInstance().getDomainListBean(domainName) != null)
                        domainListBean.setLocalPathMap(MMKVSettingHelper.getInstance().getDomainListBean(domainName).getLocalPathMap());

                    MMKVSettingHelper.getInstance().saveDomainList(domainName, domainListBean);
                    deleteUnusedBasePackages(offlinePackageBean.getName(), baseOfflinePackageBean.getVersion());
                    Logger2.logLocation("离线包: 不用更新离线包--" + offlinePackageBean.getName() +
                            "--" + offlinePackageBean.getVersion() + "--" + baseVersions.get(offlinePackageBean.getName()));
                    // The base version here comes from the local scan and is null when no base of
                    // this name was found.
                    recordDownloadedPackage(domainName, offlinePackageBean.getName(), offlinePackageBean.getVersion(), baseVersions.get(offlinePackageBean.getName()));

                    continue;
                }
                String baseUrl = baseOfflinePackageBean.getUrl();
                String baseDownloadVersion = baseOfflinePackageBean.getVersion();
                String baseDownloadMd5 = baseOfflinePackageBean.getMd5();
                String offlineFullUrl = offlinePackageBean.getUrl();
                String offlineFullUrlVersion = offlinePackageBean.getVersion();
                String offlineDownloadMd5 = offlinePackageBean.getMd5();

                // All six URL, version and MD5 fields are required on every download path.
                if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(baseDownloadVersion) || TextUtils.isEmpty(baseDownloadMd5) || TextUtils.isEmpty(offlineFullUrl) || TextUtils.isEmpty(offlineFullUrlVersion) || TextUtils.isEmpty(offlineDownloadMd5)) {
                    Logger2.logLocation("离线包: 服务端v2接口离线包返回数据有问题--" + baseUrl + "--" + baseDownloadVersion + "--" + baseDownloadMd5 + "--" + offlineFullUrl + "--" + offlineFullUrlVersion + "--" + offlineDownloadMd5);
                    continue;
                }
                // Equal base and full versions mean a single zip serves both, handled by
                // downloadOfflinePackage.
                boolean equal = TextUtils.equals(baseDownloadVersion, offlineFullUrlVersion);
                if (equal) {
                    Logger2.logLocation("离线包: 离线包与基准包版本一致--" + domainName);
                    Logger2.logLocation("离线包: 离线包md5值 = " + offlineDownloadMd5 + " 基准包md5值 = " + baseDownloadMd5);
                    String offlineFullUrlFolderPathApiV2 = "";
                    if (offlineFullUrl.contains("/")) {
                        String[] strings = offlineFullUrl.split("/");
                        offlineFullUrlFolderPathApiV2 = strings[strings.length - 1];
                    }
                    if (TextUtils.isEmpty(offlineFullUrlFolderPathApiV2)) {
                        Logger2.logLocation("离线包: 服务端v2接口离线包返回数据有问题--" + baseUrl);
                    }
                    String offlineToSavePathApiV2 = getOfflineRootDir() + "/offline";
                    File pathFileApiV2 = new File(offlineToSavePathApiV2);
                    ensureDirectory(pathFileApiV2, false);
                    offlineToSavePathApiV2 = offlineToSavePathApiV2 + "/" + domainName.substring(0, domainName.indexOf("."));
                    pathFileApiV2 = new File(offlineToSavePathApiV2);
                    // The domain folder is wiped before the download so stale files do not remain
                    // in the index.
                    ensureDirectory(pathFileApiV2, true);
                    downloadOfflinePackage(baseUrl, offlineToSavePathApiV2, offlineFullUrlFolderPathApiV2, offlineToSavePathApiV2, domainName, domainListBean, offlinePackageBean.getName(), offlineFullUrlVersion, offlineDownloadMd5);

                } else {
                    //需要更新基准包
                    if (isUpdateBase) {
                        // The base changed: offline/base/<name&version> is wiped and the chain
                        // base download, diff download, merge begins. Without an incremental URL
                        // and MD5 nothing is downloaded for this domain.
                        String baseZipPathApiV2 = "";
                        if (baseUrl.contains("/")) {
                            String[] strings = baseUrl.split("/");
                            baseZipPathApiV2 = strings[strings.length - 1];
                        }
                        if (TextUtils.isEmpty(baseZipPathApiV2)) {
                            Logger2.logLocation("离线包: 服务端v2接口离线包返回数据有问题--" + baseUrl);
                        }
                        String tempBaseZipPathApiV2 = getOfflineRootDir() + "/offline";
                        File baseZipPathApiV2File = new File(tempBaseZipPathApiV2);
                        ensureDirectory(baseZipPathApiV2File, false);
                        tempBaseZipPathApiV2 = tempBaseZipPathApiV2 + "/base";
                        File base = new File(tempBaseZipPathApiV2);
                        ensureDirectory(base, false);
                        tempBaseZipPathApiV2 = tempBaseZipPathApiV2 + "/" + offlinePackageBean.getName() + "&" + baseDownloadVersion;
                        File baseZipApiV2File = new File(tempBaseZipPathApiV2);
                        ensureDirectory(baseZipApiV2File, true);

                        if (incrementalOfflinePackageBean != null) {
                            if (!TextUtils.isEmpty(incrementalOfflinePackageBean.getUrl()) && !TextUtils.isEmpty(incrementalOfflinePackageBean.getMd5())) {
                                downloadAndExtractBase(baseUrl, tempBaseZipPathApiV2, baseZipPathApiV2, tempBaseZipPathApiV2, domainName, domainListBean, offlinePackageBean.getName(), baseDownloadVersion, baseDownloadMd5, incrementalOfflinePackageBean.getUrl(), incrementalOfflinePackageBean.getMd5(), offlineFullUrl, offlineFullUrlVersion, offlineDownloadMd5, false);
                            }
                        }
                    } else {
                        // The base is unchanged: only the diff is fetched into a wiped
                        // patch/<name> and merged against the existing base folder.
                        if (incrementalOfflinePackageBean != null) {
                            if (!TextUtils.isEmpty(incrementalOfflinePackageBean.getUrl()) && !TextUtils.isEmpty(incrementalOfflinePackageBean.getMd5())) {
                                String baseZipPathApiV2 = "";
                                if (baseUrl.contains("/")) {
                                    String[] strings = baseUrl.split("/");
                                    baseZipPathApiV2 = strings[strings.length - 1];
                                }
                                if (TextUtils.isEmpty(baseZipPathApiV2)) {
                                    Logger2.logLocation("离线包: 服务端v2接口离线包返回数据有问题--" + baseUrl);
                                }
                                String tempBaseZipPathApiV2Unzip = getOfflineRootDir() + "/offline" + "/patch";
                                File pathFileApiV2Unzip = new File(tempBaseZipPathApiV2Unzip);
                                ensureDirectory(pathFileApiV2Unzip, false);
                                //增量包解压文件
                                tempBaseZipPathApiV2Unzip = tempBaseZipPathApiV2Unzip + "/" + offlinePackageBean.getName();
                                File pathFileApiV2Unzip2 = new File(tempBaseZipPathApiV2Unzip);
                                ensureDirectory(pathFileApiV2Unzip2, true);
                                //基准包
                                String tempBaseZipPathApiV2 = getOfflineRootDir() + "/offline/base";
                                File base = new File(tempBaseZipPathApiV2);
                                ensureDirectory(base, false);
                                tempBaseZipPathApiV2 = tempBaseZipPathApiV2 + "/" + offlinePackageBean.getName() + "&" + baseDownloadVersion;
                                File baseZipApiV2File = new File(tempBaseZipPathApiV2);
                                // isNeedRemove is false so an already extracted base stays in
                                // place for the merge; the folder is only created when absent.
                                ensureDirectory(baseZipApiV2File, false);

                                downloadAndMergeIncremental(incrementalOfflinePackageBean.getUrl(), tempBaseZipPathApiV2Unzip, baseZipPathApiV2, tempBaseZipPathApiV2Unzip, domainName, domainListBean, offlinePackageBean.getName(), baseUrl, baseDownloadVersion, baseDownloadMd5, tempBaseZipPathApiV2, incrementalOfflinePackageBean.getUrl(), incrementalOfflinePackageBean.getMd5(), offlineFullUrl, offlineFullUrlVersion, offlineDownloadMd5);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Expects the extension with its leading dot, as in ".js".
     */
    public static String getMimeType(String ext) {
        return mimeType(ext);
    }

    /**
     * Delegates to buildLocalResponse, so a blank path or a missing file yields a response with
     * null data.
     */
    public static WebResourceResponse getReplacedWebResourceResponse(String path, String mimeType) {
        return buildLocalResponse(path, mimeType);
    }

    /**
     * Returns the most recently added cached preload response, or an empty string when nothing is
     * stored.
     */
    public static String getLastStorePreLoadData() {
        return getLatestPreloadData();
    }

    /**
     * Starts the preload requests and returns before any response arrives.
     */
    public static void getV2PreloadUrlData() {
        requestPreloadData();
    }
}
