/*
 * Static Android helpers for device identity, keyboard handling, connectivity, clipboard, string
 * and number parsing, JSON conversion and dp-to-pixel conversion. Device identity is resolved by
 * loadDeviceId or persistDeviceId. Each one chooses an id from MMKV storage, the MediaDrm unique
 * id, or 32 random bytes, then pushes that id into both UserSession and HttpConfig. Many public
 * methods are one-line aliases that delegate to a single implementation, so a behavior change
 * belongs in the delegate. Methods without a Context parameter, such as dpToPx, getStringResource
 * and getAdvertisingId, rely on CiderApplication already holding its application instance.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.StringRes;

import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.core.HttpConfig;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Removing the hyphens leaves the 32 hex digits of a random UUID; getUniqueIdSuffix takes the
     * first 8 of them.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    /**
     * Returns an empty string rather than null when the telephony service is unavailable; the
     * manager's own result is returned unchanged.
     */
    public static String getSimOperatorName(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMgr != null) {
            return phoneMgr.getSimOperatorName();
        }
        return "";
    }

    @NotNull
    public static String getMediaDrmId() {
        // Fixed DRM scheme UUID passed to the MediaDrm constructor; the device-unique-id property
        // is read from that scheme.
        UUID WIDEVINE_SYSTEM_ID = new UUID(0xedef8ba979d64aceL, 0xa3c827dcd51d21edL);
        String drmId = null;

        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_SYSTEM_ID);
            final byte[] widevineId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            // URL-safe Base64 without padding or line breaks keeps the id usable in headers and
            // storage keys without escaping.
            drmId = Base64.encodeToString(widevineId, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        } catch (Exception e) {
            // Any failure leaves drmId at its initial value; both callers test it with
            // TextUtils.isEmpty, which treats null and empty alike, and then fall back to a random
            // id.
            e.printStackTrace();

        } finally {
            // The MediaDrm session is released whether or not reading the property succeeded.
            if (mediaDrm != null) {
                mediaDrm.release();
            }
        }

        return drmId;
    }


    /**
     * Four random longs give 32 bytes; Base64 without padding turns 32 bytes into 43 URL-safe
     * characters.
     */
    public static String generateRandomDeviceId() {

        long[] longRandoms = new long[4];

        longRandoms[0] = randomLong();
        longRandoms[1] = randomLong();
        longRandoms[2] = randomLong();
        longRandoms[3] = randomLong();

        final ByteBuffer buffer = ByteBuffer.allocate(longRandoms.length * 8);
        for (long aLong : longRandoms) {
            buffer.putLong(aLong);
        }
        return Base64.encodeToString(buffer.array(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static long randomLong() {
        UUID uuid = UUID.randomUUID();
        // XOR of the two UUID halves mixes all of the UUID's random bits into a single long;
        // negative results are negated so the value is normally non-negative.
        long l = uuid.getMostSignificantBits() ^ uuid.getLeastSignificantBits();
        if (l < 0) {
            l = -l;
        }
        return l;
    }

    public static String getStringResource(@StringRes int resId) {
        // Non-positive ids short-circuit to an empty string before the resource lookup is
        // attempted.
        if (resId <= 0) {
            return "";
        }
        return CiderApplication.getApplicationInstance().getResources().getString(resId);
    }


    /**
     * Always overwrites the stored id, unlike loadDeviceId, which keeps an id that already exists;
     * deviceIdSource in SessionState is not touched here.
     */
    public static void persistDeviceId() {
        String deviceId = getMediaDrmId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateRandomDeviceId();
        }
        MMKVSettingHelper.getInstance().putString("DEVICE_ID_KEY", deviceId);
        UserSession.getInstance().setDeviceId(deviceId);
        HttpConfig.getInstance().setDeviceId(deviceId);
    }

    // Uses the stored device id, or creates and stores one, remembering where it came from
    public static void loadDeviceId() {
        String deviceId = MMKVSettingHelper.getInstance().getString("DEVICE_ID_KEY");
        if (TextUtils.isEmpty(deviceId)) {
            // deviceIdSource is first set to "media" and is overwritten with "random" only when
            // the MediaDrm id is empty. It is set only when a new id is created; a stored id
            // leaves it unchanged.
            deviceId = getMediaDrmId();
            SessionState.getInstance().deviceIdSource = "media";
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateRandomDeviceId();
                SessionState.getInstance().deviceIdSource = "random";
            }
            MMKVSettingHelper.getInstance().putString("DEVICE_ID_KEY", deviceId);
        }
        // Both singletons receive the same id on every call, whether the id was loaded or newly
        // created.
        UserSession.getInstance().setDeviceId(deviceId);
        HttpConfig.getInstance().setDeviceId(deviceId);
    }

    public static boolean isTablet(Context context) {
        // The mask isolates the screen-size bits, so LARGE and XLARGE layouts both count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Requires a fully connected active network; StorageUtils.isNetworkAvailable is looser
            // and also accepts a network that is still connecting.
            return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    public static boolean copyToClipboard(Context context, final String content) {

        // A null context or empty content returns false before the clipboard service is looked up.
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(content)) {
            return false;
        }

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
        return true;
    }


    public static boolean copyToClipboardSafely(final Context context, final String content) {
        // Performs no argument checks; any exception, including one caused by a null context, is
        // turned into a false result.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
            return true;

        }catch (Exception e) {
            return false;
        }
    }

    public static boolean isListNotEmpty(final List list) {
        // Null and size zero are treated the same, so the method returns true only when the list
        // has at least one element.
        if (list == null || list.size() == 0) {
            return false;
        }
        return true;
    }

    public static int parseIntOrMinusOne(String num) {
        if (TextUtils.isEmpty(num)) {
            return -1;
        }
        // The digit check rejects signs, so "-5" returns -1. "99999999999" passes the check but
        // overflows int, so parseInt throws and the method also returns -1.
        if (isDigitsOnly(num)) {
            try {
                return Integer.parseInt(num);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public static int parseIntOrZero(String num) {
        try {
            // Unlike parseIntOrMinusOne, this accepts a leading sign ("-5" returns -5). Null,
            // empty, non-numeric or overflowing input returns 0.
            return Integer.parseInt(num);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int[] parseIntArray(String[] nums) {
        int[] ints = null;
        if (nums == null || nums.length == 0) {
            return ints;
        }
        ints = new int[nums.length];
        int index = 0;
        // Entries that fail to parse are skipped and index does not advance, so valid values are
        // packed at the front. For example, {"1","x","3"} yields {1,3,0}, with unused trailing
        // slots left at 0.
        for (String n : nums) {
            try {
                int i = Integer.parseInt(n);
                ints[index] = i;
                index++;
            } catch (Exception e) {
            }
        }
        return ints;
    }

    public static boolean isDigitsOnly(String num) {
        if (TextUtils.isEmpty(num)) {
            return false;
        }
        // Only ASCII 0-9 are accepted and matches() requires the whole string to match; an empty
        // string never reaches this line because it has already returned false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(num).matches();
    }

    public static List<String> extractVersionNumbers(final String version) {

        if (TextUtils.isEmpty(version)) {
            return null;
        }
        List<String> result = new ArrayList<>();
        Matcher mat = null;
        // Matches digits, one or more dots, then digits. For example, "1.2 and 3.4" gives
        // ["1.2","3.4"]. "3.41.1" gives only ["3.41"], because the remaining ".1" has no leading
        // digit. Null or empty input returns null rather than an empty list.
        Pattern pattern = Pattern.compile("\\d+\\.+\\d+");
        mat = pattern.matcher(version);
        while (mat.find()) {
            result.add(mat.group());
        }
        return result;
    }

    public static void hideKeyboardIfActive(final Activity mInstance) {
        InputMethodManager imm = (InputMethodManager) mInstance.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method reports it is active, using the activity's
        // decor view window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mInstance.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(final Context mInstance) {
        InputMethodManager imm = (InputMethodManager) mInstance.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The context must be an Activity; any other Context type makes this cast throw
        // ClassCastException.
        imm.hideSoftInputFromWindow(((Activity) mInstance).getWindow().getDecorView()
                .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static boolean isPackageEnabled(final Context context, final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Any lookup failure, such as an unknown package name, is caught and reported as
            // false. When the lookup succeeds, the result reflects the application's enabled flag.
            ApplicationInfo ai2 = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return ai2.enabled;
        } catch (Exception e) {
            return false;
        }

    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // The lookup runs while holding the caller's context as a monitor. A package that
            // cannot be found throws, and that exception is reported as false.
            synchronized (context) {
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isActivityOnTop(Context context, String activityName) {
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is fetched; its top activity's fully qualified class name is
        // compared with activityName.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (isListNotEmpty(taskInfo)) {
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo == null) {
                return false;
            }
            return activityName.equals(componentInfo.getClassName());
        }
        return false;
    }


    public static void sendEmail(final Context context, final String subject,
                                 final String text, final String[] eMail, final String[] EMailSender) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a "mailto:" URI limits the chooser to email apps; the eMail array
        // becomes the recipients and EMailSender becomes the CC list.
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, eMail);
        sendIntent.putExtra(Intent.EXTRA_CC, EMailSender);
        // No check is made for a handling app; startActivity throws ActivityNotFoundException if
        // none exists.
        context.startActivity(sendIntent);
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        // Requests the keyboard for the view and then also toggles forced input at the manager
        // level.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static String getIpAddress2(Context context) {

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "127.0.0.1";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiInfo reports the address as an int with the first octet in the low byte, which
        // ipToString decodes.
        return ipToString(wifiInfo.getIpAddress());
    }

    public static String ipToString(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Hard-coded value; it is not read from the package manager.
     */
    public static int getAppVersionCode() {
        return 286;
    }

    public static String getAppVersionName() {
        return "3.41.1";
    }

    /**
     * Sorts ascending by value into a new map and leaves the argument unchanged; a null value
     * would throw during comparison.
     */
    public static LinkedHashMap<String, Integer> sortMapByValue(LinkedHashMap<String, Integer> passedMap) {
        List<Map.Entry<String, Integer>> entries = new LinkedList<>(passedMap.entrySet());
        // Collections.sort is stable, so keys with equal values keep their original insertion
        // order. Example: {a=3,b=1,c=3} becomes {b=1,a=3,c=3}.
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> first, Map.Entry<String, Integer> second) {
                return first.getValue().compareTo(second.getValue());
            }
        });

        LinkedHashMap<String, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    public static Map<String, Object> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values that are not arrays are stored as returned by opt, so nested objects stay
                // JSONObject and JSON null stays JSONObject.NULL.
                if (!(object.opt(key) instanceof JSONArray)) {
                    map.put(key, object.opt(key));
                } else {
                    List<Object> list = new ArrayList<>();
                    JSONArray array = (JSONArray) object.opt(key);
                    if (array == null) {
                        continue;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        Map<String, Object> lm = new HashMap<>();
                        // Each array element is re-parsed as an object, so every element must be a
                        // JSON object. A primitive element such as 5 throws JSONException and
                        // makes the whole method return an empty map.
                        JSONObject m = new JSONObject(array.opt(i).toString());
                        Iterator<String> keys2 = m.keys();
                        while (keys2.hasNext()) {
                            String key2 = keys2.next();
                            lm.put(key2, m.opt(key2));
                        }
                        // Elements that are empty objects are left out of the list.
                        if (!lm.isEmpty()) {
                            list.add(lm);
                        }
                    }
                    map.put(key, list);
                }
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty input and malformed JSON both produce an empty map rather than null.
        return new HashMap<>();
    }

    public static String mapToJson(Map<String, Object> map) {
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    public static void openUrl(final Context context, final String url) {
        if (context == null) {
            return;
        }
        try {
            Intent goToOffer = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start from a non-Activity context; failures such as no app able
            // to handle the URL are swallowed silently.
            goToOffer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToOffer);
        } catch (Exception e) {
        }
    }


    /**
     * Shallow copy of seven list-tracking fields from model onto item; copyTrackInfo,
     * transProductListParams and attachListInfo all delegate here.
     */
    public static void copyProductListFields(ProductListBean item, ProductList model) {
        item.pageInfo = model.pageInfo;
        item.listType = model.listType;
        item.collectionId = model.collectionId;
        item.listTitle = model.listTitle;
        item.modelTitle = model.modelTitle;
        item.testId = model.testId;
        item.requestId = model.requestId;
    }

    public static int dpToPx(float dp) {
        // Casting truncates toward zero. For example, at density 1.5, 10dp gives 15px, but 3dp
        // gives 4.5 and is truncated to 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                CiderApplication.getApplicationInstance().getResources().getDisplayMetrics());

    }

    public static int dpToPxWithContext(Context mContext, float dp) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext
                .getResources().getDisplayMetrics());
    }

    public static String getAdvertisingId() {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // This library call blocks and throws if made on the main thread. Any failure,
            // including that one, leaves adInfo null and yields an empty string.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(CiderApplication.getApplicationInstance());
        } catch (Exception e) {
        }
        return adInfo != null ? adInfo.getId() : "";
    }

    public static boolean notEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean notEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPxWithContext(context, dp);
    }

    /**
     * The int overloads widen dp to float and give the same results as the float versions.
     */
    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPxWithContext(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static void copyTrackInfo(ProductListBean item, ProductList model) {
        copyProductListFields(item, model);
    }

    public static void transProductListParams(ProductListBean item, ProductList model) {
        copyProductListFields(item, model);
    }

    public static boolean isNumeric(String num) {
        return isDigitsOnly(num);
    }

    public static int String2Int(String num) {
        return parseIntOrZero(num);
    }

    public static int parseInteger(String num) {
        return parseIntOrZero(num);
    }

    public static int[] getIntArray(String[] nums) {
        return parseIntArray(nums);
    }

    public static List<String> getNumListFromStr(String str) {
        return extractVersionNumbers(str);
    }

    public static String getRandomStr() {
        return generateUuid();
    }

    public static String getEnStr(@StringRes int resId) {
        return getStringResource(resId);
    }

    public static boolean copyTextToClipboard(Context context, String content) {
        return copyToClipboard(context, content);
    }

    public static boolean safeCopyToClipboard(Context context, String content) {
        return copyToClipboardSafely(context, content);
    }

    public static void hideSoftInputManager(Activity activity) {
        hideKeyboardIfActive(activity);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean checkApkExistAndEnable(Context context, String packageName) {
        return isPackageEnabled(context, packageName);
    }

    public static boolean isForeground(Context context, String activityName) {
        return isActivityOnTop(context, activityName);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static String getIP(Context context) {
        return getIpAddress2(context);
    }

    public static void initDeviceId() {
        loadDeviceId();
    }

    public static String getCurrency(String currencyCode) {
        if (TextUtils.isEmpty(currencyCode)) {
            return "";
        }
        try {
            // The symbol depends on the default locale. A code that is not a valid ISO 4217
            // currency code (e.g. "XYZ") causes an IllegalArgumentException, and the code itself
            // is returned.
            return Currency.getInstance(currencyCode).getSymbol();
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNumber(String num) {
        return isDigitsOnly(num);
    }

    public static boolean isTopActivity(Context context, String activityName) {
        return isActivityOnTop(context, activityName);
    }

    public static String getResString(@StringRes int resId) {
        return getStringResource(resId);
    }

    public static boolean isActivity(Context context) {
        return context instanceof Activity;
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static String getUniqueIdSuffix() {
        // Eight hex characters taken from a fresh random UUID.
        return generateUuid().substring(0, 8);
    }

    public static void callPhone(Context context, String phoneUri) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // phoneUri is expected in "tel:" form.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void attachListInfo(ProductListBean item, ProductList model) {
        copyProductListFields(item, model);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hideKeyboard, this needs only a View and takes the window token from that view.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
