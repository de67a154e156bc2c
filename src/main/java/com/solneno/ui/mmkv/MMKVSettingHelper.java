/*
 * Wraps the default MMKV store in a singleton of typed settings accessors. Each accessor names a
 * fixed string key and reads or writes it through MMKV.defaultMMKV(), mostly via generic put/get
 * helpers that skip empty keys and return a fixed default. Values that aren't primitives go in
 * either as Parcelables or as Gson JSON strings, and the JSON readers return null when the text is
 * empty or can't be parsed. Language, country, currency and PD country keep an automatic value and
 * a manual override under separate keys, and the getters prefer the manual one unless it still
 * holds the NONE or -1 sentinel.
 */
package com.solneno.ui.mmkv;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solneno.core.UserSession;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.AppConfigListBean;
import com.solneno.ui.bean.NoticeBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.StorePreloadDataBean;
import com.solneno.ui.bean.kt.AllowsApiBean;
import com.solneno.ui.bean.kt.DomainListBean;
import com.solneno.ui.bean.kt.OfflinePackageBodyBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.util2.DeviceUtils2;
import app.util2.Logger2;

public class MMKVSettingHelper {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * helper to other threads. Every other field is final, so any instance reaches the same MMKV
     * store with the same key names.
     */
    public static volatile MMKVSettingHelper instance = null;

    /**
     * The unsynchronized null test keeps the common path lock-free. The second test, inside the
     * class lock, stops two threads that both saw null from each creating a helper.
     */
    public static MMKVSettingHelper getInstance() {
        if (instance == null) {
            synchronized (MMKVSettingHelper.class) {
                if (instance == null) {
                    instance = new MMKVSettingHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the Parcelable in MMKV's binary form. Returns false only for an empty key; otherwise
     * it returns true, because encode's result isn't checked.
     */
    public <T extends Parcelable> boolean putParcelable(String key, T value) {
        if (TextUtils.isEmpty(key)) return false;
        MMKV.defaultMMKV().encode(key, value);
        return true;
    }

    /**
     * Must be paired with putParcelable on the same key and class, since decodeParcelable reads
     * MMKV's binary form and not the JSON that the Gson-based save methods write.
     */
    public <T extends Parcelable> T getParcelable(String key, Class<T> cls) {
        if (TextUtils.isEmpty(key)) return null;
        return MMKV.defaultMMKV().decodeParcelable(key, cls);
    }

    /**
     * Despite the Serializable bound, the value is stored as Gson JSON through putString, not by
     * Java serialization. Only fields that Gson can map survive a round trip through
     * getSerializable.
     */
    public <T extends Serializable> boolean putSerializable(String key, T value) {
        if (TextUtils.isEmpty(key)) return false;
        putString(key, new Gson().toJson(value));
        return true;
    }

    public <T extends Serializable> T getSerializable(String key, Class<T> cls) {
        // The value is fetched before the key check, but getStringValue already yields an empty
        // string for an empty key, so either test leads to null. A parse failure also returns null
        // instead of throwing.
        String value = getStringValue(key);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return null;
        T t = null;
        try {
            t = new Gson().fromJson(value, cls);
        } catch (Exception e) {
            return null;
        }
        return t;
    }

    /**
     * A list of any element type goes in as one JSON array string. Reading it back needs a
     * TypeToken for the element type, as getAppConfigListBean and getOfflinePackageBodyList use.
     */
    public <T> boolean saveList(@NotNull String key, List<T> data) {
        if (TextUtils.isEmpty(key)) return false;
        putString(key, new Gson().toJson(data));
        return true;
    }

    public ArrayList<AppConfigListBean.AppConfigBean> getAppConfigListBean(@NotNull String key) {
        String value = getStringValue(key);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return null;
        ArrayList<AppConfigListBean.AppConfigBean> data = null;
        try {
            // The anonymous TypeToken keeps the List<AppConfigBean> type argument, so Gson builds
            // AppConfigBean elements rather than maps, and Gson's default List adapter yields the
            // ArrayList the result is declared as. A malformed string is swallowed by the empty
            // catch and leaves data null.
            data = new Gson().fromJson(value, new TypeToken<List<AppConfigListBean.AppConfigBean>>() {
            }.getType());
        } catch (Exception e) {
        }
        return data;
    }

    public boolean saveAppConfigList(List<AppConfigListBean.AppConfigBean> data) {
        // Stores JSON under APP_CONFIG_LIST, the key getAppConfigList reads back.
        return saveList("APP_CONFIG_LIST", data);
    }


    public ArrayList<AppConfigListBean.AppConfigBean> getAppConfigList() {
        return getAppConfigListBean("APP_CONFIG_LIST");
    }

    public boolean saveFullAdNotice(@Nullable NoticeBean bean) {
        // A null bean deletes APP_FULL_AD, so getFullAdNotice returns null afterwards. In that
        // case false means the entry was cleared, not that a write failed.
        if (bean == null) {
            MMKV.defaultMMKV().remove("APP_FULL_AD");
            return false;
        } else {
            return putParcelable("APP_FULL_AD", bean);
        }
    }

    public NoticeBean getFullAdNotice() {
        return getParcelable("APP_FULL_AD", NoticeBean.class);
    }

    public void putString(String key, String val) {
        // The store is obtained before the empty-key check; an empty key writes nothing and gives
        // the caller no signal.
        MMKV mmkv = MMKV.defaultMMKV();
        if (TextUtils.isEmpty(key)) return;
        mmkv.encode(key, val);
    }

    public void putInt(String key, int val) {
        if (TextUtils.isEmpty(key)) return;
        MMKV.defaultMMKV().encode(key, val);
    }

    public void putBoolean(String key, boolean val) {
        if (TextUtils.isEmpty(key)) return;
        MMKV.defaultMMKV().encode(key, val);
    }

    public void putLong(String key, long val) {
        if (TextUtils.isEmpty(key)) return;
        MMKV.defaultMMKV().encode(key, val);
    }

    public String getStringValue(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        // The missing-value result is an empty string, not null. Every JSON reader in this class
        // relies on that through TextUtils.isEmpty.
        if (TextUtils.isEmpty(key)) return "";
        return mmkv.getString(key, "");
    }

    public int getInt2(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) return defaultValue;
        return MMKV.defaultMMKV().getInt(key, defaultValue);
    }

    public long getLong2(String key) {
        // -1 stands for both "absent" and "empty key", so a stored -1 can't be told apart from no
        // value. Callers that need another default use getLongOr.
        if (TextUtils.isEmpty(key)) return -1;
        return MMKV.defaultMMKV().getLong(key, -1);
    }

    public boolean getBoolean(String key) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (TextUtils.isEmpty(key)) return false;
        return mmkv.getBoolean(key, false);
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (TextUtils.isEmpty(key)) return defaultValue;
        return mmkv.getBoolean(key, defaultValue);
    }

    public long getLongOr(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) return defaultValue;
        return MMKV.defaultMMKV().getLong(key, defaultValue);
    }


    public boolean isUserHasSelectUnit() {
        // Reads the same user_has_select_unit key that the userHasSelectUnit constant names. It is
        // false until setUserHasSelectUnit runs, which only ever writes true.
        return MMKV.defaultMMKV().decodeBool("user_has_select_unit", false);
    }

    public void setUserHasSelectUnit() {
        MMKV.defaultMMKV().encode("user_has_select_unit", true);
    }

    /**
     * Computed in int arithmetic: 1000*60*60*24 = 86,400,000, well under Integer.MAX_VALUE, so
     * nothing overflows before widening to long. The four share-benefit throttles use it.
     */
    public final long oneDayMillis = 1000 * 60 * 60 * 24;//一天

    /**
     * 43,200,000 ms; only isRiskDialogShowExpired uses it.
     */
    public final long halfDayMillis = 1000 * 60 * 60 * 12;//半天

    /**
     * Unlike the put helpers, this has no empty-key check and passes the key straight to
     * MMKV.remove.
     */
    public void removeKey(String key) {
        MMKV.defaultMMKV().remove(key);
    }

    /**
     * Public key name for a raw string setting that reads back as an empty string when unset.
     */
    public final String userSelectCountrySize = "user_select_country_size";

    public void setUserSelectCountrySize(String size) {
        MMKV.defaultMMKV().encode(userSelectCountrySize, size);
    }

    public String getUserSelectCountrySize() {
        return MMKV.defaultMMKV().decodeString(userSelectCountrySize, "");
    }

    /**
     * A separate key from userSelectCountrySize, so the two size choices are stored independently.
     */
    public final String userRightSelectCountrySize = "user_right_select_country_size";


    public void setUserRightSelectCountrySize(String size) {
        MMKV.defaultMMKV().encode(userRightSelectCountrySize, size);
    }

    public String getUserRightSelectCountrySize() {
        return MMKV.defaultMMKV().decodeString(userRightSelectCountrySize, "");
    }

    public final String userSelectSizeUnit = "user_select_size_unit";

    public void setUserSelectSizeUnit(String size) {
        MMKV.defaultMMKV().encode(userSelectSizeUnit, size);
    }

    public String getUserSelectSizeUnit() {
        return MMKV.defaultMMKV().decodeString(userSelectSizeUnit, "");
    }

    /**
     * The same string as the literal used by isUserHasSelectUnit and setUserHasSelectUnit.
     */
    public final String userHasSelectUnit = "user_has_select_unit";

    /**
     * False until setShowClubNewLead runs, which only writes true.
     */
    public boolean isShowClubNewLead() {
        return getBoolean("showClubNewLead");
    }

    public void setShowClubNewLead() {
        putBoolean("showClubNewLead", true);
    }

    public void setLastLoginMethod(String method) {
        // A non-empty method marks the last login as not the main method. An empty one leaves that
        // flag alone and only clears last_login_method, which saveEmailLogin depends on.
        if (!TextUtils.isEmpty(method)) {
            putBoolean("last_login_is_main_method", false);
        }
        putString("last_login_method", method);
    }

    public String getLastLoginMethod() {
        // Returns an empty string after saveEmailLogin, which clears this key.
        return getStringValue("last_login_method");
    }


    public void saveEmailLogin(boolean isLastLoginEmail, String lastLoginEmail, String lastLoginPhoneNumber, String lastLoginPhoneCountry) {
        // The four login fields are written unconditionally; null or empty strings are stored as
        // given, because putString only checks the key.
        putBoolean("last_login_is_email", isLastLoginEmail);
        putString("last_login_email", lastLoginEmail);
        putString("last_login_phone_number", lastLoginPhoneNumber);
        putString("last_login_phone_country", lastLoginPhoneCountry);
        // Order matters: the flag is set to true first. setLastLoginMethod("") then skips its flag
        // reset because the method is empty, so the flag stays true while last_login_method is
        // emptied.
        putBoolean("last_login_is_main_method", true);

        setLastLoginMethod("");
    }


    public boolean isLastLoginMainMethod() {
        // True after saveEmailLogin, and false after setLastLoginMethod with a non-empty method or
        // when never set.
        return getBoolean("last_login_is_main_method");
    }

    public boolean isLastLoginEmail() {
        return getBoolean("last_login_is_email");
    }

    public void setChooseSiteId(int id) {
        // 0 is treated as unset and replaced by 13, the same value getChooseSiteId returns when
        // nothing is stored. For example, putSiteId(null) passes 0, which is stored as 13.
        if (id == 0) id = 13;
        MMKV.defaultMMKV().encode("CHOOSE_SITE_ID", id);
    }

    /**
     * 业务线
     */
    public int getChooseSiteId() {
        // The default of 13 matches the substitution in setChooseSiteId, so an unset id and a zero
        // id read the same.
        return MMKV.defaultMMKV().getInt("CHOOSE_SITE_ID", 13);
    }

    public void setChooseSiteCode(String siteCode) {
        // An empty code is ignored and the previous site code stays. getSiteCode falls back to usa
        // only when no code was ever stored.
        if (TextUtils.isEmpty(siteCode)) return;
        MMKV.defaultMMKV().encode("CHOOSE_SITE_CODE", siteCode);
    }

    /**
     * 业务线
     */
    public String getSiteCode() {
        return getChooseSiteCode("usa");
    }

    public String getChooseSiteCode(String defaultValue) {
        return MMKV.defaultMMKV().getString("CHOOSE_SITE_CODE", defaultValue);
    }


    /**
     * 语言编码
     */
    public String getLanguageCode() {
        MMKV mmkv = MMKV.defaultMMKV();
        // NONE is the no-manual-choice sentinel. A manual code wins; otherwise the automatic
        // language key is used, and en if that is also unset. For example, manual unset and
        // language=fr gives fr, while manual=de gives de whatever language holds.
        String choose_lanuage_code_manual = mmkv.getString("CHOOSE_LANUAGE_CODE_MANUAL", "NONE");
        return TextUtils.equals("NONE", choose_lanuage_code_manual)
                ? mmkv.getString("language", "en") : choose_lanuage_code_manual;
    }

    public String getLanguageCodeOr(String code) {
        MMKV mmkv = MMKV.defaultMMKV();
        String choose_lanuage_code_manual = mmkv.getString("CHOOSE_LANUAGE_CODE_MANUAL", "NONE");
        // The same lookup as getLanguageCode, with the caller's code replacing en as the last
        // fallback. A stored manual code still wins.
        return TextUtils.equals("NONE", choose_lanuage_code_manual) ? mmkv.getString("language", code) : choose_lanuage_code_manual;
    }

    /**
     * 语言名称
     */
    public String getLanguageName() {
        return MMKV.defaultMMKV().getString("language_name", "English");
    }

    public void saveLanguage(String code, String name) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Only the manual key is written, so from now on getLanguageCode ignores the automatic
        // language value.
        mmkv.encode("CHOOSE_LANUAGE_CODE_MANUAL", code);
        mmkv.encode("language_name", name);

        // The same tracking call follows saveCurrency and saveCountry, and it runs after the new
        // values are stored.
        TrackingFacade.getInstance().trackVariantSelect(CompanyReportPointManager.exposureBatchCount);
    }

    /**
     * 国家编号
     */
    public int getCountryId() {
        MMKV mmkv = MMKV.defaultMMKV();
        // -1 marks no manual id, so a stored manual -1 reads as unset. Otherwise the manual id is
        // used; without it, the automatic CHOOSE_COUNTRY_ID applies, defaulting to 2. For example,
        // manual 7 gives 7, and nothing stored gives 2.
        int countryIdManual = mmkv.getInt("CHOOSE_COUNTRY_ID_MANUAL", -1);
        return -1 == countryIdManual ? mmkv.getInt("CHOOSE_COUNTRY_ID", 2) : countryIdManual;
    }

    public int getCountryIdOr(int decode) {
        MMKV mmkv = MMKV.defaultMMKV();
        int countryIdManual = mmkv.getInt("CHOOSE_COUNTRY_ID_MANUAL", -1);
        // The caller's decode replaces 2 only as the last fallback; a stored manual id still wins.
        return -1 == countryIdManual ? mmkv.getInt("CHOOSE_COUNTRY_ID", decode) : countryIdManual;
    }

    public void setChooseCountryId(int chooseCountryId) {
        // Writes the automatic id, which getCountryId returns only while no manual id is stored.
        MMKV.defaultMMKV().encode("CHOOSE_COUNTRY_ID", chooseCountryId);
    }

    public void setChooseCountryIdManual(int chooseCountryId) {
        // Overrides the automatic id until clearCountryCache removes this key.
        MMKV.defaultMMKV().encode("CHOOSE_COUNTRY_ID_MANUAL", chooseCountryId);
    }

    /**
     * 国家编码
     */
    public String getCountryCode() {
        MMKV mmkv = MMKV.defaultMMKV();
        String countryCodeManual = mmkv.getString("CHOOSE_COUNTRY_CODE_MANUAL", "NONE");
        // The manual code wins unless it is the NONE sentinel; otherwise CHOOSE_COUNTRY_CODE is
        // used, then US.
        return TextUtils.equals("NONE", countryCodeManual) ? mmkv.getString("CHOOSE_COUNTRY_CODE", "US") : countryCodeManual;
    }

    public String getPdCountryCode() {
        MMKV mmkv = MMKV.defaultMMKV();
        String countryCodeManual = mmkv.getString("CHOOSE_PD_COUNTRY_CODE_MANUAL", "NONE");
        // The same rule on separate PD keys, so the PD country can differ from the main country
        // code.
        return TextUtils.equals("NONE", countryCodeManual) ? mmkv.getString("CHOOSE_PD_COUNTRY_CODE", "US") : countryCodeManual;
    }


    public void setChoosePdCountryCode(String chooseCountryCode) {
        MMKV.defaultMMKV().encode("CHOOSE_PD_COUNTRY_CODE", chooseCountryCode);
    }

    public void setChoosePdCountryCodeManual(String chooseCountryCode) {
        MMKV.defaultMMKV().encode("CHOOSE_PD_COUNTRY_CODE_MANUAL", chooseCountryCode);
    }

    public String getCountryCodeManual() {
        // Unlike getCountryCode, this uses an empty-string default, so callers get an empty string
        // rather than NONE when no manual code exists.
        return MMKV.defaultMMKV().getString("CHOOSE_COUNTRY_CODE_MANUAL", "");
    }


    public String getCountryCodeOr(String decode) {
        MMKV mmkv = MMKV.defaultMMKV();
        String countryCodeManual = mmkv.getString("CHOOSE_COUNTRY_CODE_MANUAL", "NONE");
        // Like getCountryCode, but the caller's decode replaces US as the final fallback.
        return TextUtils.equals("NONE", countryCodeManual) ? mmkv.getString("CHOOSE_COUNTRY_CODE", decode) : countryCodeManual;
    }

    /**
     * 国家
     */
    public String getCountryName() {
        // Only saveCountry writes this name, and clearCountryCache doesn't remove it, so the last
        // manual name outlives a cleared manual code.
        return MMKV.defaultMMKV().getString("CHOOSE_COUNTRY_CODE_NAME", "United States");
    }

    /**
     * 货币编码
     */
    public String getCurrency() {
        MMKV mmkv = MMKV.defaultMMKV();
        String currency_manual = mmkv.getString("currency_manual", "NONE");
        // currency_manual wins unless it is NONE; otherwise currency is used, then USD.
        // saveCurrency writes only the manual key.
        return TextUtils.equals("NONE", currency_manual) ? mmkv.getString("currency", "USD") : currency_manual;
    }

    public String getCurrencyOr(String decode) {
        MMKV mmkv = MMKV.defaultMMKV();
        String currency_manual = mmkv.getString("currency_manual", "NONE");
        // The caller's decode replaces USD only when neither currency key holds a value.
        return TextUtils.equals("NONE", currency_manual) ? mmkv.getString("currency", decode) : currency_manual;
    }

    /**
     * 货币名称
     */
    public String getCurrencyName() {
        // saveCurrency stores this as code, space, symbol, for example "EUR €". The default has no
        // space, which getCurrencySymbol handles on its own branch.
        return MMKV.defaultMMKV().getString("currency_name", "USD$");
    }


    /**
     * 货币标识
     */
    public String getCurrencySymbol() {
        MMKV mmkv = MMKV.defaultMMKV();
        // A stored currency_symbol is returned as it is, and the name is consulted only when the
        // symbol is still the NONE sentinel.
        String currencySymbol = mmkv.getString("currency_symbol", "NONE");
        String currencyName = "";
        if (TextUtils.equals("NONE", currencySymbol)) {
            currencyName = getCurrencyName();
            if (!TextUtils.isEmpty(currencyName)) {
                // With "EUR €", the split on a space yields [EUR, €] and € is returned. With the
                // default "USD$" there is no space, so the code from getCurrency (USD) is stripped
                // as a prefix, leaving $. A name that doesn't start with the code gives an empty
                // string. An empty stored name skips all of this, so NONE itself is returned.
                String[] split = currencyName.split(" ");
                if (split != null && split.length > 1) {
                    currencySymbol = split[1];
                } else {
                    String code = getCurrency();
                    currencySymbol = currencyName.startsWith(code) ? currencyName.substring(code.length()) : "";
                }
            }
        }
        return currencySymbol;
    }

    public void saveCurrency(String currency, String symbol) {
        MMKV mmkv = MMKV.defaultMMKV();
        // All three keys are written together. currency_name keeps the "code symbol" form that
        // getCurrencySymbol splits on, so the name and the symbol stay consistent.
        mmkv.encode("currency_manual", currency);
        mmkv.encode("currency_symbol", symbol);
        mmkv.encode("currency_name", currency + " " + symbol);

        TrackingFacade.getInstance().trackVariantSelect(CompanyReportPointManager.exposureBatchCount);
    }


    public void saveCountry(String code, String name) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Only the manual code and name change here. Country ids are set separately through
        // setChooseCountryId and setChooseCountryIdManual.
        mmkv.encode("CHOOSE_COUNTRY_CODE_MANUAL", code);
        mmkv.encode("CHOOSE_COUNTRY_CODE_NAME", name);

        TrackingFacade.getInstance().trackVariantSelect(CompanyReportPointManager.exposureBatchCount);
        // Uses the literal key addressDataCache, which no other member here uses, and goes through
        // getInstance() rather than this.
        getInstance().putParcelable("addressDataCache", null);
    }

    /**
     * 得到sizeUnit
     */
    public String getSizeUnit() {
        // cm/kg applies only when setSizeUnit was never called. An empty unit stored by
        // setSizeUnit reads back as an empty string, not as cm/kg.
        return MMKV.defaultMMKV().getString("size_unit", "cm/kg");
    }

    public void setSizeUnit(String unit) {
        putString("size_unit", unit);
    }

    /**
     * 本地离线包信息列表
     */
    public void saveOfflinePackages(String[] bundle) {
        // The array is stored as a JSON array string. A null array becomes the text null, which
        // getOfflinePackages parses back to null.
        putString("offlinePackages", new Gson().toJson(bundle));
    }

    /**
     * 得到离线包列表
     */
    public String[] getOfflinePackages() {
        // Empty and unparseable data both return null. Parse errors are logged rather than thrown,
        // so callers can't tell the two cases apart.
        String bundleString = getStringValue("offlinePackages");
        if (TextUtils.isEmpty(bundleString)) return null;
        try {
            return new Gson().fromJson(bundleString, String[].class);
        } catch (Exception e) {
            Logger2.logLocation("gson转化本地基准包信息出错。。。");
            return null;
        }
    }

    /**
     * 本地离线包信息列表
     */
    public void saveBaseOfflinePackages(String[] bundle) {
        // The same format as saveOfflinePackages under a separate key, so the base list and the
        // current list never overwrite each other.
        putString("baseOfflinePackages", new Gson().toJson(bundle));
    }

    public String[] getBaseOfflinePackages() {
        String bundleString = getStringValue("baseOfflinePackages");
        if (TextUtils.isEmpty(bundleString)) return null;
        try {
            return new Gson().fromJson(bundleString, String[].class);
        } catch (Exception e) {
            Logger2.logLocation("gson转化本地基准包信息出错。。。");
            return null;
        }
    }

    public void saveOfflinePackageBody(List<OfflinePackageBodyBean> data) {
        putString("offlinePackageBody", new Gson().toJson(data));
    }

    public List<OfflinePackageBodyBean> getOfflinePackageBodyList() {
        String packageBody = getStringValue("offlinePackageBody");
        if (TextUtils.isEmpty(packageBody)) return null;

        List<OfflinePackageBodyBean> data = null;
        Gson gson = new Gson();
        try {
            // The TypeToken keeps the element type so Gson builds OfflinePackageBodyBean objects.
            // A failure logs and returns null, the same result as an empty store.
            data = gson.fromJson(packageBody, new TypeToken<List<OfflinePackageBodyBean>>() {
            }.getType());
        } catch (Exception e) {
            Logger2.logLocation("gson转化本地离线包信息的时候出错。。。");
            return null;
        }
        return data;
    }

    public void saveLocalPreloadData(StorePreloadDataBean data) {
        putString("local_preload_data", new Gson().toJson(data));
    }

    public StorePreloadDataBean getLocalPreloadData() {
        String localData = getStringValue("local_preload_data");
        if (TextUtils.isEmpty(localData)) return null;
        try {
            // The TypeToken wraps a non-generic class, so it behaves like passing
            // StorePreloadDataBean.class. A parse failure returns null without logging.
            return new Gson().fromJson(localData, new TypeToken<StorePreloadDataBean>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public void saveLocalUserSelectCountry(PreOrderCountryListBean.GroupsBean.AddressListBean country) {
        // Country and state share the AddressListBean type but live under separate keys, and
        // clearLocalUserSelectAll removes both together with the address.
        putString("local_user_select_country", new Gson().toJson(country));
    }

    public PreOrderCountryListBean.GroupsBean.AddressListBean getLocalUserSelectCountry() {
        String localData = getStringValue("local_user_select_country");
        if (TextUtils.isEmpty(localData)) return null;
        try {
            // Returns null both for nothing stored and for JSON that no longer matches
            // AddressListBean.
            return new Gson().fromJson(localData, new TypeToken<PreOrderCountryListBean.GroupsBean.AddressListBean>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public void saveLocalUserSelectState(PreOrderCountryListBean.GroupsBean.AddressListBean country) {
        putString("local_user_select_state", new Gson().toJson(country));
    }

    public PreOrderCountryListBean.GroupsBean.AddressListBean getLocalUserSelectState() {
        String localData = getStringValue("local_user_select_state");
        if (TextUtils.isEmpty(localData)) return null;
        try {
            return new Gson().fromJson(localData, new TypeToken<PreOrderCountryListBean.GroupsBean.AddressListBean>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public void saveLocalUserSelectAddress(AddressBean address) {
        // A null address is stored as the text null, which getLocalUserSelectAddress reads back as
        // null.
        putString("local_user_select_address", new Gson().toJson(address));
    }

    public AddressBean getLocalUserSelectAddress() {
        String localData = getStringValue("local_user_select_address");
        if (TextUtils.isEmpty(localData)) return null;
        try {
            return new Gson().fromJson(localData, new TypeToken<AddressBean>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public void clearLocalUserSelectAddress() {
        // Removes only the address; the stored country and state stay until
        // clearLocalUserSelectAll.
        removeKey("local_user_select_address");
    }

    public void clearLocalUserSelectAll() {
        removeKey("local_user_select_address");
        removeKey("local_user_select_country");
        removeKey("local_user_select_state");
    }


    public boolean saveAllowsApi(AllowsApiBean bean) {
        // Stored as a Parcelable, so it must be read with getAllowsApi and not with getObject or
        // another JSON reader.
        return putParcelable("ALLOWS_API_INFO", bean);
    }

    public AllowsApiBean getAllowsApi() {
        return getParcelable("ALLOWS_API_INFO", AllowsApiBean.class);
    }

    public int getCurrentVersionCode() {
        // Returns 0 when unset. CURRENT_VERSION_CODE is a different key from the version_code that
        // getVersionCode reads.
        return getInt2("CURRENT_VERSION_CODE", 0);
    }

    public void setCurrentVersionCode(int currVersionCode) {
        putInt("CURRENT_VERSION_CODE", currVersionCode);
    }

    /**
     * Holds a raw string with no parsing here; updateHistoryTipTypes writes the same key.
     */
    private static final String historyTipTypes = "historyTipTypes";

    public void setHistoryTipTypes(String value) {
        putString(historyTipTypes, value);
    }

    public String getHistoryTipTypes() {
        return getStringValue(historyTipTypes);
    }

    public void saveDomainList(String key, DomainListBean data) {
        // The key is the caller's, for example a host passed through getLocalDomainDataV2, so each
        // key keeps its own JSON record.
        putString(key, new Gson().toJson(data));
    }

    public DomainListBean getDomainListBean(String key) {
        String value = getStringValue(key);
        // An empty key or an absent value returns null without calling Gson. A parse failure is
        // logged and data stays null.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return null;
        DomainListBean data = null;
        try {
            data = new Gson().fromJson(value, new TypeToken<DomainListBean>() {
            }.getType());
        } catch (Exception e) {
            Logger2.logLocation("v2的LocalDomainData在Json转化时出错");
        }
        return data;
    }

    private static final String hostListByParseRedirect = "hostListByParseRedirect";

    public void setHostListByParseRedirect(String value) {
        putString(hostListByParseRedirect, value);
    }

    public String getHostListByParseRedirect() {
        return getStringValue(hostListByParseRedirect);
    }

    private static final String clientRouterMappingV3 = "clientRouterMappingV3";

    public void setClientRouterMappingV3(String value) {
        putString(clientRouterMappingV3, value);
    }

    public String getClientRouterMappingV3() {
        return getStringValue(clientRouterMappingV3);
    }

    private static final String webViewDomainWhiteList = "webViewDomainWhiteList";

    public void setWebViewDomainWhiteList(String value) {
        putString(webViewDomainWhiteList, value);
    }

    public String getWebViewDomainWhiteList() {
        return getStringValue(webViewDomainWhiteList);
    }

    public void clearSearchHistory() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Writes an empty string instead of removing the key, and getSearchHistoryList treats an
        // empty string as no history. Only the history of the current uid is cleared.
        mmkv.encode(getSearchHistoryKey(), "");//临时也要按用户区分
    }

    /**
     * The base name only; stored history lives under the per-user key that getSearchHistoryKey
     * builds from it.
     */
    public final String searchHistoryKey = "search_history_key_v2";

    public final String getSearchHistoryKey() {
        // Evaluated on every call, so a uid change moves all later reads and writes to another
        // key. For example, uid 42 gives search_history_key_v2_42.
        return searchHistoryKey + "_" + UserSession.getInstance().getUid();
    }

    public void resetSearchHistory() {
        clearSearchHistory();
    }

    /**
     * 添加搜索历史记录历史
     *
     * @param value 放在末尾
     */
    public void addSearchHistory(String value) {
        // Empty values are dropped. Entries are joined with #, so a value that contains # reads
        // back as several entries. Nothing here limits how many entries accumulate.
        if (TextUtils.isEmpty(value)) return;

        MMKV mmkv = MMKV.defaultMMKV();
        String searchHistoryCur = mmkv.getString(getSearchHistoryKey(), "");
        //判断是否为空，如果为空，则直接存储进去
        if (!TextUtils.isEmpty(searchHistoryCur)) {
            //判断是否有重复的
            List<String> tempList = Arrays.asList(searchHistoryCur.split("#"));
            // Any entry equal to the value is removed and the value is appended, which moves a
            // repeat to the end. For example, a#b#c plus b gives [a, c], then [a, c, b], stored as
            // a#c#b.
            List<String> datas = new ArrayList<>();
            if (tempList.contains(value)) {
                //删除重复的item
                for (int i = 0; i < tempList.size(); i++) {
                    if (!TextUtils.equals(value, tempList.get(i))) {
                        datas.add(tempList.get(i));
                    }
                }
            } else {
                datas.addAll(tempList);
            }
            //添加到最后一个
            datas.add(value);
            //重新去赋值
            if (datas.size() > 0) {
                String tempSearchHistory = "";
                for (String data : datas) {
                    // A # is added only between elements, so the result has no leading or trailing
                    // separator.
                    tempSearchHistory += TextUtils.isEmpty(tempSearchHistory) ? "" : "#";
                    tempSearchHistory += data;
                }
                searchHistoryCur = tempSearchHistory;
            }
        } else {
            // Reached only when the stored history is empty, so the separator test adds nothing
            // and the history becomes the value alone.
            searchHistoryCur += !TextUtils.isEmpty(searchHistoryCur) ? "#" : "";
            searchHistoryCur += value;
        }
        mmkv.encode(getSearchHistoryKey(), searchHistoryCur);
    }


    /**
     * 获取所有的搜索历史记录
     */
    public List<String> getSearchHistoryItems() {
        return getSearchHistoryList();
    }

    public List<String> getSearchHistoryList() {
        MMKV mmkv = MMKV.defaultMMKV();
        String search_history_all = mmkv.getString(getSearchHistoryKey(), "");
        if (TextUtils.isEmpty(search_history_all)) {
            return new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size list backed by the split array, so callers can't
            // add or remove items, unlike the ArrayList returned for empty history. split also
            // drops trailing empty strings.
            return Arrays.asList(search_history_all.split("#"));
        }
    }

    public void placeholder() {

    }

    public void setTranslationMap(String key, String value) {
        // The key is appended without a separator, so key fr is stored under translation_mapfr.
        // getTranslationMap returns an empty string when the entry is absent.
        MMKV.defaultMMKV().encode("translation_map" + key, value);
    }

    public String getTranslationMap(String key) {
        return MMKV.defaultMMKV().getString("translation_map" + key, "");
    }

    public String getTranslationTime(String key) {
        // Stored as a string under translation_time plus the key, in parallel with the map entry
        // for the same key; nothing here ties the two together.
        return MMKV.defaultMMKV().getString("translation_time" + key, "");
    }

    public void setTranslationTime(String key, String value) {
        MMKV.defaultMMKV().encode("translation_time" + key, value);
    }

    public void setGoogleDeferredDeeplinkHandled() {
        putBoolean(KEY_GOOGLE_DEFERED_DEEPLINK_HANDLED, true);
    }

    public boolean isGoogleDeferredDeeplinkHandled() {
        return getBoolean(KEY_GOOGLE_DEFERED_DEEPLINK_HANDLED);
    }

    /**
     * Declared after its users, which works because a static compile-time constant is inlined and
     * is set before any instance method runs.
     */
    private final static String KEY_GOOGLE_DEFERED_DEEPLINK_HANDLED = "KEY_GOOGLE_DEFERED_DEEPLINK_HANDLED";

    public void setParamBagNum(int size) {
        MMKV.defaultMMKV().encode("PARAM_BAG_NUM", size);
    }

    public int getParamBagNum() {
        // Returns 0 when never set; every bag and cart count alias below reads this key.
        return MMKV.defaultMMKV().getInt("PARAM_BAG_NUM", 0);
    }

    public void setImpactClickId(String impactClickId) {
        putString("impact_click_id", impactClickId);
    }

    public String getImpactClickId() {
        return getStringValue("impact_click_id");
    }

    public void setImpactClickTime(long impactClickTime) {
        putLong("impact_click_time", impactClickTime);
    }

    public long getImpactClickTime() {
        // Uses 0 rather than getLong2's -1 to signal that no click time is stored.
        return getLongOr("impact_click_time", 0L);
    }

    /**
     * The first four keys are removed by clearEncryptCredentials. The two time-stamp keys are
     * removed only by clearEncryptTimeStamps.
     */
    private final static String ENCYPT_SYC_REFRESH_SECRET = "ENCYPT_SYC_REFRESH_SECRET";
    private final static String ENCYPT_SYC_SECRET = "ENCYPT_SYC_SECRET";
    private final static String ENCYPT_ASYM_ENCYPTRESULT = "ENCYPT_ASYM_ENCYPTRESULT";
    private final static String ENCYPT_SYC_EXPIRED_TIME = "ENCYPT_SYC_EXPIRED_TIME";
    private final static String ENCYPT_SERVER_TIME_STAMP = "ENCYPT_SERVER_TIME_STAMP";
    private final static String ENCYPT_LOCAL_TIME_STAMP = "ENCYPT_LOCAL_TIME_STAMP";

    public String getEncryptResult() {
        return getStringValue(ENCYPT_ASYM_ENCYPTRESULT);
    }

    public void setEncryptResult(String encryptResult) {
        putString(ENCYPT_ASYM_ENCYPTRESULT, encryptResult);
    }

    public void setEncryptSycRefreshSecret(String refreshSecret) {
        putString(ENCYPT_SYC_REFRESH_SECRET, refreshSecret);
    }

    public String getEncryptSycRefreshSecret() {
        return getStringValue(ENCYPT_SYC_REFRESH_SECRET);
    }

    public void setEncryptSycSecret(String secret) {
        putString(ENCYPT_SYC_SECRET, secret);
    }

    public String getEncryptSycSecret() {
        return getStringValue(ENCYPT_SYC_SECRET);
    }

    public void setEncryptSycExpiredTime(long expiredTime) {
        putLong(ENCYPT_SYC_EXPIRED_TIME, expiredTime);
    }

    public long getEncryptSycExpiredTime() {
        // getLong2 returns -1 when unset, so -1 means no expiry is stored.
        return getLong2(ENCYPT_SYC_EXPIRED_TIME);
    }

    public void setEncryptServerTimeStamp(long serverTime) {
        putLong(ENCYPT_SERVER_TIME_STAMP, serverTime);
    }

    public long getEncryptServerTimeStamp() {
        // Returns -1 when no server time stamp is stored or after clearEncryptTimeStamps.
        return getLong2(ENCYPT_SERVER_TIME_STAMP);
    }

    public void setEncryptLocalTimeStamp(long localTime) {
        putLong(ENCYPT_LOCAL_TIME_STAMP, localTime);
    }

    public long getEncryptLocalTimeStamp() {
        // Returns -1 when no local time stamp is stored or after clearEncryptTimeStamps.
        return getLong2(ENCYPT_LOCAL_TIME_STAMP);
    }


    public void clearEncryptCredentials() {
        // The server and local time stamps survive this call.
        removeKey(ENCYPT_SYC_REFRESH_SECRET);
        removeKey(ENCYPT_SYC_SECRET);
        removeKey(ENCYPT_ASYM_ENCYPTRESULT);
        removeKey(ENCYPT_SYC_EXPIRED_TIME);
    }

    public void clearEncryptTimeStamps() {
        // Leaves the secrets, the result and the expiry in place.
        removeKey(ENCYPT_SERVER_TIME_STAMP);
        removeKey(ENCYPT_LOCAL_TIME_STAMP);
    }

    /**
     * 保存appHome上通知栏登录的关闭时间
     */
    public void setAppHomeTopLoginCloseTime(long time) {
        // Stored as a long with no dedicated getter; read it with getLongOr or getLongValue on
        // APP_HOME_TOP_LOGIN_CLOSE_TIME.
        MMKV.defaultMMKV().encode("APP_HOME_TOP_LOGIN_CLOSE_TIME", time);
    }

    /**
     * The stored key is last_show_earn_date, whatever the constant is called.
     */
    private final static String LAST_SHOW_ALERT_DATE_TIME = "last_show_earn_date";

    public void setLastShowEarnDate(String date) {
        putString(LAST_SHOW_ALERT_DATE_TIME, date);
    }

    public String getLastShowEarnDate() {
        return getStringValue(LAST_SHOW_ALERT_DATE_TIME);
    }

    public void setSwitchProductListVideo(boolean needOpen) {
        putBoolean("switch_product_list_video", needOpen);
    }

    /**
     * 未设置时，默认值由设备情况决定
     */
    public boolean isSwitchProductListVideo() {
        // Once setSwitchProductListVideo has stored a value, the device check stops mattering. If
        // unset, a low-memory device reads false and other devices read true.
        return getBooleanOr("switch_product_list_video", !DeviceUtils2.isLowMemoryDevice());
    }

    /** The product page's "complete the look" strip: folded (true) or open, as the user left it. */
    public void changeFoldCombinationCount(boolean fold) {
        // Overwrites the previous state each time; getFoldCombination returns false until this is
        // first called.
        putBoolean("pdp_fold_combination", fold);
    }

    public boolean getFoldCombination() {
        return getBooleanOr("pdp_fold_combination", false);
    }

    private final static String OPEN_NEW_CART = "opened_cart";

    public void setOpenedCart(boolean isOpen) {
        putBoolean(OPEN_NEW_CART, isOpen);
    }

    /**
     * False until setOpenedCart(true); getOpenedCart and getHasVisitedCartList read the same key.
     */
    public boolean isOpenedCart() {
        return getBoolean(OPEN_NEW_CART);
    }


    private final static String BLACK_CART_BUBBLE_TODAY_DATE = "cart_black_bubble_today_date";

    public void setCartBlackBubbleTodayDate(String date) {
        // The date is an opaque string; no parsing or comparison happens here.
        putString(BLACK_CART_BUBBLE_TODAY_DATE, date);
    }

    public String getCartBlackBubbleTodayDate() {
        return getStringValue(BLACK_CART_BUBBLE_TODAY_DATE);
    }

    private final static String CART_TODAY_DATE = "cart_today_date";

    public void setCartTodayDate(String date) {
        putString(CART_TODAY_DATE, date);
    }

    public String getCartTodayDate() {
        return getStringValue(CART_TODAY_DATE);
    }


    private final static String CART_GATHER_TODAY_DATE = "cart_gather_today_date";

    public void setCartGatherTodayDate(long date) {
        putLong(CART_GATHER_TODAY_DATE, date);
    }

    public long getCartGatherTodayDate() {
        // A long, unlike the other cart dates, which are strings. Returns -1 when never set;
        // setCartAddItemTime writes it.
        return getLong2(CART_GATHER_TODAY_DATE);
    }

    private final static String CLOSE_ME_POINT = "close_me_point";

    public void setCloseMePoint() {
        // Writes only true; nothing here resets it to false.
        putBoolean(CLOSE_ME_POINT, true);
    }

    public boolean isCloseMePoint() {
        return getBoolean(CLOSE_ME_POINT);
    }

    private final static String CUSTOM_ONE_ID = "custom_one_id";

    public void setCustomOneId(String oneId) {
        // A separate key from the one_id used by setOneId and setOneIdCache.
        putString(CUSTOM_ONE_ID, oneId);
    }

    public String getCustomOneId() {
        return getStringValue(CUSTOM_ONE_ID);
    }

    public void setOneId(String oneId) {
        putString("one_id", oneId);
    }

    public String getOneId() {
        return getStringValue("one_id");
    }

    public void setSetId(String setId) {
        putString("set_id", setId);
    }

    public String getSetId() {
        // Reads MMKV directly with the same empty-string default that getStringValue would give.
        return MMKV.defaultMMKV().getString("set_id", "");
    }

    private final static String LAST_GOOD_COMMENT_DATE = "last_good_review_date";

    public void setLastGoodReviewDate(String date) {
        putString(LAST_GOOD_COMMENT_DATE, date);
    }

    public String getLastGoodReviewDate() {
        return getStringValue(LAST_GOOD_COMMENT_DATE);
    }

    private final static String UGC_VIDEO_FEED_TIP = "ugc_video_feed_tip";

    public void setUgcVideoFeedTip() {
        putBoolean(UGC_VIDEO_FEED_TIP, true);
    }

    public boolean isUgcVideoFeedTip() {
        return getBoolean(UGC_VIDEO_FEED_TIP);
    }

    private final static String RISK_DIALOG_SHOW = "mmkv_key_risk_dialog_show";

    public void setRiskDialogShowTime() {
        // Stores the current epoch milliseconds, which isRiskDialogShowExpired compares against.
        putLong(RISK_DIALOG_SHOW, System.currentTimeMillis());
    }

    public boolean isRiskDialogShowExpired() {
        long lastTime = getLongOr(RISK_DIALOG_SHOW, 0);
        // Expired when never shown (0) or shown more than halfDayMillis ago. For example, shown at
        // t and checked at t + 43,200,001 ms gives true, while t + 43,200,000 gives false because
        // the test is strictly greater. A clock moved backwards gives a negative difference and
        // reads as not expired.
        return System.currentTimeMillis() - lastTime > halfDayMillis || lastTime == 0;
    }

    private final static String SHARE_BENEFIT_ACTIVITY_PAGE = "mmkv_key_share_benefit_activity_page";

    public void setShareBenefitActivityPageTime() {
        // Stores the current epoch milliseconds; two aliases below also call this, so all three
        // names reset the same window.
        putLong(SHARE_BENEFIT_ACTIVITY_PAGE, System.currentTimeMillis());
    }

    public boolean isShareBenefitActivityPageExpired() {
        long lastTime = getLongOr(SHARE_BENEFIT_ACTIVITY_PAGE, 0);
        // The same rule with the one-day window of 86,400,000 ms; 0 means never shown.
        return System.currentTimeMillis() - lastTime > oneDayMillis || lastTime == 0;
    }


    private final static String SHARE_BENEFIT_WISH_LIST_PAGE = "mmkv_key_share_benefit_wish_list_page";

    public void setShareBenefitWishListPageTime() {
        putLong(SHARE_BENEFIT_WISH_LIST_PAGE, System.currentTimeMillis());
    }

    public boolean isShareBenefitWishListPageExpired() {
        long lastTime = getLongOr(SHARE_BENEFIT_WISH_LIST_PAGE, 0);
        // The same one-day rule on its own key, so the wish-list throttle is independent of the
        // others.
        return System.currentTimeMillis() - lastTime > oneDayMillis || lastTime == 0;
    }

    private final static String SHARE_BENEFIT_PRODUCT_LIST_PAGE = "mmkv_key_share_benefit_product_list_page";

    public void setShareBenefitProductListPageTime() {
        putLong(SHARE_BENEFIT_PRODUCT_LIST_PAGE, System.currentTimeMillis());
    }

    public boolean isShareBenefitProductListPageExpired() {
        long lastTime = getLongOr(SHARE_BENEFIT_PRODUCT_LIST_PAGE, 0);
        // The same one-day rule on the product-list key.
        return System.currentTimeMillis() - lastTime > oneDayMillis || lastTime == 0;
    }

    private final static String SHARE_BENEFIT_PRODUCT_DETAIL_PAGE = "mmkv_key_share_benefit_product_detail_page";

    public void setShareBenefitProductDetailPageTime() {
        putLong(SHARE_BENEFIT_PRODUCT_DETAIL_PAGE, System.currentTimeMillis());
    }

    public boolean isShareBenefitProductDetailPageExpired() {
        long lastTime = getLongOr(SHARE_BENEFIT_PRODUCT_DETAIL_PAGE, 0);
        // The same one-day rule on the product-detail key.
        return System.currentTimeMillis() - lastTime > oneDayMillis || lastTime == 0;
    }

    private final static String PDP_SIZE_RECOMMEND_DIALOG_DATE = "pdp_size_recommend_dialog_date";

    public void setPdpSizeRecommendDialogDate(String date) {
        putString(PDP_SIZE_RECOMMEND_DIALOG_DATE, date);
    }

    public String getPdpSizeRecommendDialogDate() {
        // Returns an empty string when no date was stored.
        return getStringValue(PDP_SIZE_RECOMMEND_DIALOG_DATE);
    }

    private final static String TODAY_DATE = "today_date";

    public void setTodayDate(String date) {
        putString(TODAY_DATE, date);
    }

    public String getTodayDate() {
        return getStringValue(TODAY_DATE);
    }

    public void setPdpShareClickMethods(String methods) {
        putString("pdp_share_click_methods", methods);
    }

    public String getPdpShareClickMethods() {
        return getStringValue("pdp_share_click_methods");
    }

    private final static String GAID = "gaid";

    public String getGaid() {
        // Reads MMKV directly, with the same empty-string default as getStringValue.
        return MMKV.defaultMMKV().getString(GAID, "");
    }

    public void setGaid(String gaid) {
        putString(GAID, gaid);
    }


    private final static String COMMUNITY_TIP_DATE = "community_tip_date";

    /**
     * Write-only here; setCommunityTipRecord forwards to it.
     */
    public void setCommunityTipDate(String str) {
        putString(COMMUNITY_TIP_DATE, str);
    }


    public boolean isShowedUgcGuide() {
        // A different key from community_guide_shown, which isCommunityGuideShown reads.
        return getBoolean("showed_ugc_guide");
    }

    public void setShowedUgcGuide() {
        putBoolean("showed_ugc_guide", true);
    }

    private final static String APP_CERTIFICATION_SWITCH = "app_certification_switch";

    public void setAppCertificationSwitch(boolean certificationSwitch) {
        putBoolean(APP_CERTIFICATION_SWITCH, certificationSwitch);
    }

    public boolean isAppCertificationSwitch() {
        // False when never set.
        return getBoolean(APP_CERTIFICATION_SWITCH);
    }

    // ---- Names the callers use for the settings above (same keys), and the few settings that
    // had no member yet. ----

    public String getString(String key) { return getStringValue(key); }
    /**
     * getInt and getIntValue make the same call; these aliases keep their targets' empty-key and
     * default rules unchanged.
     */
    public int getInt(String key, int defaultValue) { return getInt2(key, defaultValue); }
    public int getIntValue(String key, int defaultValue) { return getInt2(key, defaultValue); }
    public void putIntValue(String key, int val) { putInt(key, val); }
    /**
     * Takes the caller's default, unlike getLong2, which always falls back to -1.
     */
    public long getLongValue(String key, long defaultValue) { return getLongOr(key, defaultValue); }
    public void putLongValue(String key, long val) { putLong(key, val); }
    public boolean getBool(String key) { return getBoolean(key); }
    public void putBool(String key, boolean val) { putBoolean(key, val); }
    public boolean getBooleanValue(String key) { return getBoolean(key); }
    public void putBooleanValue(String key, boolean val) { putBoolean(key, val); }
    public void remove(String key) { removeKey(key); }

    /** Any object as Gson JSON under a string key; getObject returns null when absent or unreadable. */
    public void putObject(String key, Object value) {
        // An empty key does nothing. A null value removes the key, so a later getObject returns
        // null.
        if (TextUtils.isEmpty(key)) return;
        if (value == null) removeKey(key); else putString(key, new Gson().toJson(value));
    }
    public void saveObject(String key, Object value) { putObject(key, value); }
    /**
     * Takes a Class, not a TypeToken, so a generic type such as a list comes back with Gson's
     * default element types; use a typed reader for lists.
     */
    public <T> T getObject(String key, Class<T> cls) {
        String value = getStringValue(key);
        if (TextUtils.isEmpty(value)) return null;
        try {
            return new Gson().fromJson(value, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public void putAppConfigList(List<AppConfigListBean.AppConfigBean> data) { saveAppConfigList(data); }
    /**
     * Passing null clears APP_FULL_AD, as saveFullAdNotice does.
     */
    public void putFullAdInfo(@Nullable NoticeBean bean) { saveFullAdNotice(bean); }
    public AllowsApiBean getAllowsApiInfo() { return getAllowsApi(); }
    public void putAllowsApiInfo(AllowsApiBean bean) { saveAllowsApi(bean); }
    public void putVerifyCertificate(boolean certificationSwitch) { setAppCertificationSwitch(certificationSwitch); }
    /**
     * The whole host string is used as the MMKV key.
     */
    public DomainListBean getLocalDomainDataV2(String host) { return getDomainListBean(host); }
    /**
     * No getter here; read it with getString("register_banner_url").
     */
    public void putRegisterBannerUrl(String url) { putString("register_banner_url", url); }

    // site / country / language / currency
    public String getSite() { return getSiteCode(); }
    /**
     * getSite, getSpmSite and the no-argument getChooseSiteCode all return the stored code, or usa
     * when unset.
     */
    public String getSpmSite() { return getSiteCode(); }
    public String chooseSiteCodeOr(String defaultValue) { return getChooseSiteCode(defaultValue); }
    public String getChooseSiteCode() { return getSiteCode(); }
    public void putSiteCode(String siteCode) { setChooseSiteCode(siteCode); }
    /**
     * null and 0 both end up stored as 13 through setChooseSiteId.
     */
    public void putSiteId(Integer id) { setChooseSiteId(id == null ? 0 : id); }
    public void saveChooseSiteId(Integer id) { putSiteId(id); }
    /**
     * These locale aliases keep the manual-over-automatic rule of their targets.
     */
    public String getLanguage() { return getLanguageCode(); }
    public String languageCodeOr(String code) { return getLanguageCodeOr(code); }
    public String getCountry() { return getCountryCode(); }
    public String countryCodeOr(String code) { return getCountryCodeOr(code); }
    public String getCountryCodeName() { return getCountryName(); }
    public String getManualCountryCode() { return getCountryCodeManual(); }
    /**
     * Both names write the manual code and name and trigger saveCountry's tracking call.
     */
    public void putCountryCodeByManual(String code, String name) { saveCountry(code, name); }
    public void setCountry(String code, String name) { saveCountry(code, name); }
    public int getCountryId(int defaultValue) { return getCountryIdOr(defaultValue); }
    /**
     * Writes the manual id, so it overrides the automatic one in getCountryId until
     * clearCountryCache.
     */
    public void setCountryId(int countryId) { setChooseCountryIdManual(countryId); }
    public String getSimpleCode() { return getCountryCode(); }
    /**
     * Writes the automatic code, which getCountryCode returns only while no manual code is stored.
     */
    public void setSimpleCode(String simpleCode) { putString("CHOOSE_COUNTRY_CODE", simpleCode); }
    /** Drops the manual country choice, so the automatic one applies until a new one is saved. */
    public void clearCountryCache() {
        // The stored country name and all PD keys are left untouched.
        removeKey("CHOOSE_COUNTRY_ID_MANUAL");
        removeKey("CHOOSE_COUNTRY_CODE_MANUAL");
    }
    public void putPDCountryCode(String code) { setChoosePdCountryCode(code); }
    public void putPDCountryCodeByManual(String code) { setChoosePdCountryCodeManual(code); }
    /** Same manual-over-automatic rule as getCountryId, on the PD keys. */
    public int getPDCountryId() {
        // For example, with manual unset and automatic 5 the result is 5; with nothing stored it
        // is 2.
        int manual = getInt2("CHOOSE_PD_COUNTRY_ID_MANUAL", -1);
        return -1 == manual ? getInt2("CHOOSE_PD_COUNTRY_ID", 2) : manual;
    }
    /**
     * null becomes 2, the default getPDCountryId uses.
     */
    public void putPDCountryId(Integer id) { putInt("CHOOSE_PD_COUNTRY_ID", id == null ? 2 : id); }
    /**
     * null stores -1, the no-manual sentinel, so getPDCountryId falls back to the automatic id.
     */
    public void putPDCountryIdByManual(Integer id) { putInt("CHOOSE_PD_COUNTRY_ID_MANUAL", id == null ? -1 : id); }
    /**
     * The shipping country reads the PD keys, not the main country keys.
     */
    public int getShippingCountryId() { return getPDCountryId(); }
    public String getCurrencyCode() { return getCurrency(); }
    public String currencyCode() { return getCurrency(); }
    public String currencyOr(String code) { return getCurrencyOr(code); }
    public void putCurrencyByManual(String currency, String symbol) { saveCurrency(currency, symbol); }
    /**
     * Removes the address, country and state together.
     */
    public void clearLocalUserSelectAddressCountryState() { clearLocalUserSelectAll(); }
    public void putLocalUserSelectAddress(AddressBean address) { saveLocalUserSelectAddress(address); }
    public void putLocalUserSelectCountry(PreOrderCountryListBean.GroupsBean.AddressListBean country) { saveLocalUserSelectCountry(country); }
    public void putLocalUserSelectState(PreOrderCountryListBean.GroupsBean.AddressListBean state) { saveLocalUserSelectState(state); }

    // size
    public String getSizeStandard() { return getUserSelectCountrySize(); }
    public void setSizeStandard(String standard) { setUserSelectCountrySize(standard); }
    /**
     * Reads user_right_select_country_size, a different key from the one getSizeStandard reads.
     */
    public String getLocalSizeStandard() { return getUserRightSelectCountrySize(); }
    public boolean isSizeUnitSetByUser() { return isUserHasSelectUnit(); }
    public void setUserHasSelectSizeUnit() { setUserHasSelectUnit(); }
    /**
     * Sets the same flag, to true, as setUserHasSelectUnit.
     */
    public void onSizeUnitRefreshed() { setUserHasSelectUnit(); }

    // login
    public boolean isLastMainLoginEmail() { return isLastLoginEmail(); }
    public void putLastMainLoginMethod(boolean isLastLoginEmail, String email, String phoneNumber, String phoneCountry) {
        saveEmailLogin(isLastLoginEmail, email, phoneNumber, phoneCountry);
    }
    /**
     * A non-empty method clears the main-method flag, as in setLastLoginMethod.
     */
    public void putLastLoginMethod(String method) { setLastLoginMethod(method); }

    // bag count
    public int getBagNum() { return getParamBagNum(); }
    public void setBagNum(int num) { setParamBagNum(num); }
    public void putBagNum(int num) { setParamBagNum(num); }
    public int getCartNum() { return getParamBagNum(); }
    public void setCartNum(int num) { setParamBagNum(num); }
    public void setShoppingBagNum(int num) { setParamBagNum(num); }
    public int getShoppingBagCount() { return getParamBagNum(); }
    public int shoppingBagCount() { return getParamBagNum(); }

    // cart
    public boolean getOpenedCart() { return isOpenedCart(); }
    public boolean getHasVisitedCartList() { return isOpenedCart(); }
    public String getCartBlackBubbleLastDate() { return getCartBlackBubbleTodayDate(); }
    public void setCartBlackBubbleLastDate(String date) { setCartBlackBubbleTodayDate(date); }
    public String getCartInterceptLastDate() { return getCartTodayDate(); }
    public void setCartInterceptLastDate(String date) { setCartTodayDate(date); }
    /**
     * Writes cart_gather_today_date as a long time value.
     */
    public void setCartAddItemTime(long time) { setCartGatherTodayDate(time); }
    /**
     * cart_popup_date is a separate key from the other cart dates and reads back empty when unset.
     */
    public String getCartPopupDate() { return getStringValue("cart_popup_date"); }
    public void setCartPopupDate(String date) { putString("cart_popup_date", date); }
    public void setCartTipEnabled(boolean enabled) { putBoolean("cart_tip_enabled", enabled); }
    public void setCartTipRecord(String record) { putString("cart_tip_record", record); }

    // signing keys (network/encypt), same keys as the getEncrypt* members
    public String getEncyptAsymEncyptResult() { return getEncryptResult(); }
    public void setEncyptAsymEncyptResult(String result) { setEncryptResult(result); }
    public String getEncyptSycRefreshCode() { return getEncryptSycRefreshSecret(); }
    public void setEncyptSycRefreshCode(String refreshCode) { setEncryptSycRefreshSecret(refreshCode); }
    public String getEncyptSycSecret() { return getEncryptSycSecret(); }
    public void setEncyptSycSecret(String secret) { setEncryptSycSecret(secret); }
    public long getEncyptSycSecretExpiredTime() { return getEncryptSycExpiredTime(); }
    public void setEncyptSycSecretExpiredTime(long expiredTime) { setEncryptSycExpiredTime(expiredTime); }
    public long getEncyptServerTimeStamp() { return getEncryptServerTimeStamp(); }
    public void setEncyptServerTimeStamp(long serverTime) { setEncryptServerTimeStamp(serverTime); }
    public long getEncyptLocalTimeStamp() { return getEncryptLocalTimeStamp(); }
    public void setEncyptLocalTimeStamp(long localTime) { setEncryptLocalTimeStamp(localTime); }
    /**
     * Removes only the four credential keys; the time stamps stay.
     */
    public void clearEncypt() { clearEncryptCredentials(); }
    /** Drops the symmetric secret and its expiry; the reference code stays for /s/ref. */
    public void clearEncyptSalt() {
        removeKey(ENCYPT_SYC_SECRET);
        removeKey(ENCYPT_SYC_EXPIRED_TIME);
    }
    public void clearEncyptTimeStamp() { clearEncryptTimeStamps(); }
    /**
     * Uses version_code, a separate key from CURRENT_VERSION_CODE, which getCurrentVersionCode
     * reads.
     */
    public int getVersionCode() { return getInt2("version_code", 0); }
    public void setVersionCode(int versionCode) { putInt("version_code", versionCode); }
    /**
     * getRsaSecret and getShaSecret return the asymmetric result and the symmetric secret stored
     * by the setEncrypt* members.
     */
    public String getRsaSecret() { return getEncryptResult(); }
    public String getShaSecret() { return getEncryptSycSecret(); }
    public long getServerTimestamp() { return getEncryptServerTimeStamp(); }

    // device / ids
    public String getAppSetId() { return getSetId(); }
    public void setAppSetId(String setId) { setSetId(setId); }
    public void setOneIdCache(String oneId) { setOneId(oneId); }
    public String getAndroidId() {
        // Read live from the system settings on each call, not from MMKV. It needs the application
        // instance, and a null result becomes an empty string.
        String id = android.provider.Settings.Secure.getString(
                com.solneno.core.CiderApplication.getApplicationInstance().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
    public void putImpactClickId(String clickId) { setImpactClickId(clickId); }
    public void putImpactClickTime(long time) { setImpactClickTime(time); }
    /**
     * All three names read KEY_GOOGLE_DEFERED_DEEPLINK_HANDLED, which is only ever set to true
     * here.
     */
    public boolean getGDDHandled() { return isGoogleDeferredDeeplinkHandled(); }
    public boolean isGoogleDeferredDeepLinkHandled() { return isGoogleDeferredDeeplinkHandled(); }
    public void setGoogleDeferredDeepLinkHandled() { setGoogleDeferredDeeplinkHandled(); }
    public boolean isPushNotifyEnabled() {
        // Queries the system's notification setting for the app on every call; nothing is stored.
        return androidx.core.app.NotificationManagerCompat.from(
                com.solneno.core.CiderApplication.getApplicationInstance()).areNotificationsEnabled();
    }

    // UI flags
    public boolean isMeTabVisited() { return isCloseMePoint(); }
    public void setMeTabVisited() { setCloseMePoint(); }
    public boolean getShowedUgcGuide() { return isShowedUgcGuide(); }
    public void saveShowEdUgcGuide() { setShowedUgcGuide(); }
    public void putUGCVideoFeedTip() { setUgcVideoFeedTip(); }
    /**
     * A separate key from showed_ugc_guide; false until setCommunityGuideShown runs.
     */
    public boolean isCommunityGuideShown() { return getBoolean("community_guide_shown"); }
    public void setCommunityGuideShown() { putBoolean("community_guide_shown", true); }
    public void setCommunityTipRecord(String record) { setCommunityTipDate(record); }
    public void setFourStarReviewDate(String date) { setLastGoodReviewDate(date); }
    /**
     * review_date is a different key from last_good_review_date, which setFourStarReviewDate
     * writes.
     */
    public void setReviewDate(String date) { putString("review_date", date); }
    public void setPdpSizeRecommendTime(String date) { setPdpSizeRecommendDialogDate(date); }
    public String getPdpShareMethods() { return getPdpShareClickMethods(); }
    public void savePDPShareMethods(String methods) { setPdpShareClickMethods(methods); }
    /**
     * canActivityPageShowShareInfo and shouldShowShareBadge read the same activity-page stamp, so
     * marking either one restarts the one-day window for both.
     */
    public boolean canActivityPageShowShareInfo() { return isShareBenefitActivityPageExpired(); }
    public void setActivityPageShowShareInfoTime() { setShareBenefitActivityPageTime(); }
    public boolean shouldShowShareBadge() { return isShareBenefitActivityPageExpired(); }
    public void markShareBadgeShown() { setShareBenefitActivityPageTime(); }
    /**
     * Defaults to true until disableShareBenefitTip stores false.
     */
    public boolean isShareBenefitTipEnabled() { return getBooleanOr("share_benefit_tip_enabled", true); }
    public void disableShareBenefitTip() { putBoolean("share_benefit_tip_enabled", false); }

    // debug screen: selected multi test env
    public void setSelectedEnvId(int id) { putInt("selected_env_id", id); }
    public void setSelectedEnvName(String name) { putString("selected_env_name", name); }
    public void setSelectedEnvDomain(String domain) { putString("selected_env_domain", domain); }
    public void setSelectedEnvGroupId(long groupId) { putLong("selected_env_group_id", groupId); }
    public void setSelectedEnvVersion(long version) { putLong("selected_env_version", version); }
    // site / country / currency / language with the caller's fallback
    public String getSiteCode(String defaultValue) { return getChooseSiteCode(defaultValue); }
    /**
     * These overloads replace only the last fallback of the no-argument getters and never override
     * a stored manual value.
     */
    public String getCountryCode(String defaultValue) { return getCountryCodeOr(defaultValue); }
    public String getCurrency(String defaultValue) { return getCurrencyOr(defaultValue); }
    public String getLanguageCode(String defaultValue) { return getLanguageCodeOr(defaultValue); }
    /**
     * The same rule as getPDCountryId, with the caller's fallback in place of 2.
     */
    public int getPDCountryId(int defaultValue) {
        int manual = getInt2("CHOOSE_PD_COUNTRY_ID_MANUAL", -1);
        return -1 == manual ? getInt2("CHOOSE_PD_COUNTRY_ID", defaultValue) : manual;
    }

    // add-to-cart tip history (AddToCartUtil): the day it belongs to and the types shown that day
    public String getLastDate() { return getStringValue("history_tip_types_date"); }
    /**
     * A string that putLastDate overwrites; it is never compared here.
     */
    public void putLastDate(String date) { putString("history_tip_types_date", date); }
    public void updateHistoryTipTypes(String value) { setHistoryTipTypes(value); }

    // notification prompt (NotificationsUtils): last time it was shown
    public long getLastNotificationTime() { return getLongOr("last_notification_time", 0L); }
    public void saveLastNotificationTime(long time) { putLong("last_notification_time", time); }

    /** Launch mark read by the H5 bridge as "isFirstSession": 0 on the first launch, 1 afterwards. */
    public void onAppLaunch() {
        // containsKey is checked before the write, so the first call stores 0 and every later call
        // stores 1. For example, a fresh store reads 0 after the first launch and 1 after the
        // second.
        putInt("isFirstSession", MMKV.defaultMMKV().containsKey("isFirstSession") ? 1 : 0);
    }
}
