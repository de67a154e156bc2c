/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv). The real library keeps its key-value files in native
 * code, which cannot run under Robolectric. This replacement keeps each MMKV instance (default or by
 * ID) in one SharedPreferences file, so values persist across restarts. Only the members the app
 * calls are here, under MMKV's own names. Parcelables are stored as marshalled Parcel bytes
 * (Base64), as MMKV does; values written with an expiry are dropped once it has passed.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class MMKV {

    /** Called by MMKV to load its native library; the stand-in has none to load. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_ID = "mmkv.default";
    private static final String EXPIRE_PREFIX = "__mmkv_expire__:";
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The loader is ignored and nothing native is loaded, whereas MMKV itself loads its library
     * through a non-null loader; only the context is kept, and no files are made under the
     * returned path.
     */
    public static String initialize(Context context, LibLoader loader) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static String initialize(Context context) {
        return initialize(context, null);
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(context().getSharedPreferences(mmapID, Context.MODE_PRIVATE));
            instances.put(mmapID, kv);
        }
        return kv;
    }

    private static Context context() {
        if (appContext == null) {
            // MMKV.initialize not called yet (e.g. a test that starts from another Application).
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
            if (appContext == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
        }
        return appContext;
    }

    // ---- writes ----

    public boolean encode(String key, boolean value) {
        return write(key, prefs.edit().putBoolean(key, value));
    }

    public boolean encode(String key, int value) {
        return write(key, prefs.edit().putInt(key, value));
    }

    public boolean encode(String key, long value) {
        return write(key, prefs.edit().putLong(key, value));
    }

    public boolean encode(String key, float value) {
        return write(key, prefs.edit().putFloat(key, value));
    }

    public boolean encode(String key, String value) {
        return write(key, prefs.edit().putString(key, value));
    }

    public boolean encode(String key, String value, int expireDurationInSecond) {
        SharedPreferences.Editor editor = prefs.edit().putString(key, value);
        if (expireDurationInSecond > 0) {
            editor.putLong(EXPIRE_PREFIX + key, System.currentTimeMillis() + expireDurationInSecond * 1000L);
        } else {
            editor.remove(EXPIRE_PREFIX + key);
        }
        editor.apply();
        // Returns true once the write is queued with apply(), whereas MMKV reports whether its own
        // write succeeded.
        return true;
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return write(key, prefs.edit().remove(key));
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, value.describeContents());
            byte[] bytes = parcel.marshall();
            return write(key, prefs.edit().putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP)));
        } catch (RuntimeException e) {
            return false;
        } finally {
            parcel.recycle();
        }
    }

    public SharedPreferences.Editor putString(String key, String value, int expireDurationInSecond) {
        encode(key, value, expireDurationInSecond);
        // Returns a fresh SharedPreferences editor, not this object as MMKV does; the value is
        // already written, and further puts on that editor skip the expiry bookkeeping.
        return prefs.edit();
    }

    public SharedPreferences.Editor putString(String key, String value) {
        encode(key, value);
        return prefs.edit();
    }

    private boolean write(String key, SharedPreferences.Editor editor) {
        editor.remove(EXPIRE_PREFIX + key).apply();
        // Always true, as above, even when the queued write later fails; MMKV returns its write's
        // result instead.
        return true;
    }

    // ---- reads ----

    private boolean expired(String key) {
        long until = prefs.getLong(EXPIRE_PREFIX + key, 0L);
        if (until > 0 && System.currentTimeMillis() > until) {
            prefs.edit().remove(key).remove(EXPIRE_PREFIX + key).apply();
            return true;
        }
        return false;
    }

    private Object raw(String key) {
        if (key == null || expired(key)) return null;
        return prefs.getAll().get(key);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = raw(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = raw(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object v = raw(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        Object v = raw(key);
        if (!(v instanceof String) || tClass == null) return defaultValue;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode((String) v, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            T result = creator.createFromParcel(parcel);
            return result != null ? result : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return decodeInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return decodeLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    public boolean containsKey(String key) {
        return raw(key) != null;
    }

    public SharedPreferences.Editor remove(String key) {
        removeValueForKey(key);
        return prefs.edit();
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).remove(EXPIRE_PREFIX + key).apply();
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }
}
