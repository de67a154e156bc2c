/*
 * Keeps process-wide in-memory state in one lazily created object: configuration beans, loading
 * and popup flags, page navigation trails, task queues, session credentials and a small address
 * cache. Callers reach it through getInstance and read or write most fields directly, so beyond a
 * few volatile fields and the synchronized methods nothing here coordinates threads. The
 * constructor supplies the starting values, and resetState puts the loading flags back and clears
 * both address caches while leaving the other fields as they are.
 */
package com.solneno.base;

import android.text.TextUtils;

import com.solneno.core.CiderApplication;
import com.solneno.ui.bean.BaseConfigByKeyBean;
import com.solneno.ui.bean.CountryInfoBean;
import com.solneno.ui.bean.InAppPushPageRuleBean;
import com.solneno.ui.bean.NotificationBean;
import com.solneno.ui.bean.PersonalProductInfoBean;
import com.solneno.ui.bean.PolicyBarBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.RouterInfo;
import com.solneno.ui.bean.ShareCustomInfoBean;
import com.solneno.ui.bean.kt.CartInfoBean;
import com.solneno.ui.bean.kt.MeMenuBean;
import com.solneno.ui.bean.kt.OfflinePackageConfigV2Bean;
import com.solneno.ui.bean.kt.OrderFee;
import com.solneno.ui.bean.kt.PageInfo;
import com.solneno.ui.bean.kt.PreloadDataBean;
import com.solneno.ui.bean.kt.RelatedProduct;
import com.solneno.ui.bean.kt.SummaryImageBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.UserCache;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import app.util2.AppUtils;

/**
 * 全局内存状态单例
 */
public class SessionState {
    /**
     * getInstance assigns this inside its locked block; volatile ensures that threads reading it
     * outside the lock see a fully built object.
     */
    public static volatile SessionState instance;
    public List<CountryInfoBean.LanguageListBean> languageList;
    public long lastUpdateTime;
    /**
     * Volatile on this and the other marked fields covers only replacing the reference; changes
     * made inside the list, map or bean it points to get no such visibility guarantee.
     */
    public volatile PopupViewBean.NewCustomerVOBean newCustomerPopup;
    public BaseConfigByKeyBean baseConfig;
    public NotificationBean popupNotification;
    public ShareCustomInfoBean shareInfo;
    public NotificationBean notification;
    public NotificationBean pushNotification;
    public List<PolicyBarBean> policyBars;
    public InAppPushPageRuleBean inAppPushRule;
    public String countryCode;
    public String currentLanguageCode;
    public String selectedCountry;
    public boolean isGuestMode;
    public OfflinePackageConfigV2Bean offlinePackageConfig;
    public volatile Map<String, RouterInfo> routerInfoMap;
    public volatile ProductList productList;
    /**
     * Boxed and not set by the constructor, so it stays null until assigned, and unboxing it in a
     * condition before then throws.
     */
    public Boolean enableNotification;
    public List<PersonalProductInfoBean> personalProduct;
    public ArrayList<RelatedProduct> relatedProducts;
    public HashSet<Integer> expandedOrderIds;
    public PageInfo pageInfo;
    public MeMenuBean meMenu;
    public boolean isPushEnabled = true;
    public boolean isCrashReportEnabled = true;
    public boolean isAnalyticsEnabled = true;
    /**
     * Recorded as 8, which matches the literal capacity each queue gets in the constructor; an
     * ArrayBlockingQueue cannot grow, so once eight tasks wait, offer returns false and put
     * blocks.
     */
    public final int queueCapacity;
    public BlockingQueue<Runnable> requestQueue;
    public BlockingQueue<Runnable> uploadQueue;
    public BlockingQueue<Runnable> downloadQueue;
    public volatile List<String> whiteListUrls;
    public volatile List<String> blackListUrls;
    public boolean isProductLoaded;
    public boolean isCartLoaded;
    public boolean isCategoryLoaded;
    public boolean isHomeLoaded;
    public boolean isSearchLoaded;
    public boolean isUserLoaded;
    public boolean isBannerLoaded;
    public boolean isTrackingAllowed;
    public String pendingAddressSource;
    public boolean isOrderPending;
    public boolean isCartEmpty;
    public boolean isFirstPage;
    public boolean isRefreshing;
    public boolean isLoadingMore;
    public boolean isSwitchingCountry;
    public Map<String, Boolean> featureFlags;
    public String currencySign;
    public String appLanguage;
    public String countryArea;
    public boolean isCouponApplied;
    public CartInfoBean cartInfo;
    public boolean isDebugMode;
    public byte[] cachedBytes;
    public boolean isBottomEditShown;
    public boolean isBottomEditPause;
    public boolean isBottomEditResume;
    public boolean isLoadingFromCache;
    public long lastRequestTime;
    public ArrayList<OrderFee> orderFees;
    public ArrayList<String> selectedItemIds;
    public ArrayList<SummaryImageBean> summaryImages;
    /**
     * Both trails are final and built in the constructor, so they are never null; the path getters
     * print them from the last element to the first.
     */
    public final LinkedList<String> pageHistory;
    public final LinkedList<String> pageStack;
    public String pendingDeepLink;
    public PreloadDataBean preloadData;
    public boolean isNetworkAvailable;
    public String sessionKey;
    public String sessionSecret;
    public List<ProductListBean> productListBeans;
    public HashMap<String, String> extraParams;
    public String lastSearchKeyword;
    public String consentStatus;
    public boolean isSwitchingLanguage;
    public boolean isAddressSelected;
    public Boolean isSignedIn;
    public String lastCategoryId;
    public String lastBrandId;
    public String regionCode;
    public String deepLinkSource;
    public boolean isSplashShown;
    public String appIdOverride;
    public String lastOrderId;
    public volatile boolean isRouting;
    public volatile String lastErrorMessage;
    public volatile int maxRetryCount;
    public int refreshCount;
    public long retryDelayMillis;
    public boolean isPaymentInProgress;
    public int pageIndex;
    public int pageSize;
    public int totalPages;
    /**
     * Guava cache of Long keys to strings, capped at 50 entries; once it is full it evicts entries
     * to make room, so a lookup may miss and return null.
     */
    public final Cache<Long, String> addressCache;
    public long lastEventId;
    public Set<Long> seenIds;
    public final Object lock;
    public List<Map<String, Object>> trackingEvents;
    public double exchangeRate;
    public String currencyCode;
    public String referrerUrl;
    public boolean isInitialized;
    public String currentUrl;

    /**
     * Fields with initializers here are set before the constructor body runs; the other fields in
     * this group keep the Java defaults of false, 0 or null.
     */
    public String storeCode = "";
    public boolean isPolicyLoaded;
    public boolean newCustomerBannerClosed;
    // The campaign page's id and title are the ones its holders read: lastCategoryId and lastSearchKeyword
    public String getCurrentActivityId() { return lastCategoryId; }
    public void setCurrentActivityId(String id) { lastCategoryId = id; }
    public String getCurrentActivityTitle() { return lastSearchKeyword; }
    public void setCurrentActivityTitle(String title) { lastSearchKeyword = title; }
    public boolean isAddressValid;
    public int retryAttempts;
    public boolean isBiometricEnabled;
    public String draftAddress = "";
    public String skipCalInappName = "";
    public String languageCode = "";
    public String deviceIdSource = "";
    public String lastSortOrder = "";
    public int trackingFlag;
    public int sourceIndex;
    public int homeTabIndex;
    public boolean newComerPopupClosed;
    public boolean inAppDialogShown;
    public boolean floatViewExpanded;
    public boolean floatPopupClosed;
    public boolean rePopupPending;
    public boolean newComerPopupTracked;
    public boolean newComerPopupReported;
    public boolean newComerDialogShown;
    public boolean guestNewComerDialogShown;
    public boolean inAppRefreshed;
    public boolean couponFailToastShown;
    public boolean couponFailToastPending;
    public boolean showNewComerEntry;
    public boolean isPreloaded;
    public boolean newComerAnimated;
    public Map<String, Boolean> reportImageViewMap = new HashMap<>();
    public HashMap<String, String> filterIdMap = new HashMap<>();
    /**
     * Written and read only through the synchronized setLastHomeOperation and its two getters.
     */
    private String lastHomeOperationSpm = "";
    private String lastHomeOperationScm = "";

    /**
     * Sets the starting values, several of which are not Java defaults: isFirstPage and isSignedIn
     * start true, consentStatus starts as "yes", currencyCode as "USD", maxRetryCount as 10,
     * retryDelayMillis as 1500 and lastEventId as -1. Fields not listed keep the value from their
     * declaration.
     */
    public SessionState() {
        queueCapacity = 8;
        requestQueue = new ArrayBlockingQueue<>(8);
        uploadQueue = new ArrayBlockingQueue<>(8);
        downloadQueue = new ArrayBlockingQueue<>(8);
        whiteListUrls = new ArrayList<>();
        blackListUrls = new ArrayList<>();
        isProductLoaded = false;
        isCartLoaded = false;
        isCategoryLoaded = false;
        isHomeLoaded = false;
        isSearchLoaded = false;
        isUserLoaded = false;
        isBannerLoaded = false;
        isTrackingAllowed = false;
        pendingAddressSource = "";
        isOrderPending = false;
        isCartEmpty = false;
        isFirstPage = true;
        isRefreshing = false;
        isLoadingMore = false;
        isSwitchingCountry = false;
        featureFlags = new HashMap<>();
        currencySign = "";
        appLanguage = "";
        countryArea = "";
        isCouponApplied = false;
        cartInfo = null;
        isDebugMode = false;
        cachedBytes = null;
        isBottomEditShown = false;
        isBottomEditPause = false;
        isBottomEditResume = false;
        isLoadingFromCache = false;
        lastRequestTime = 0L;
        orderFees = null;
        selectedItemIds = null;
        summaryImages = null;
        pageHistory = new LinkedList<>();
        pageStack = new LinkedList<>();
        pendingDeepLink = null;
        preloadData = null;
        isNetworkAvailable = false;
        sessionKey = "";
        sessionSecret = "";
        productListBeans = new ArrayList<>();
        extraParams = new HashMap<>();
        lastSearchKeyword = "";
        consentStatus = "yes";
        isSwitchingLanguage = false;
        isAddressSelected = false;
        isSignedIn = Boolean.TRUE;
        lastCategoryId = "";
        lastBrandId = "";
        regionCode = "";
        deepLinkSource = "";
        isSplashShown = false;
        appIdOverride = "";
        lastOrderId = null;
        isRouting = false;
        lastErrorMessage = "";
        maxRetryCount = 10;
        refreshCount = 0;
        retryDelayMillis = 1500L;
        isPaymentInProgress = false;
        pageIndex = 0;
        pageSize = 0;
        totalPages = 0;
        // maximumSize(50) bounds the cache by entry count, and no expiry is set, so entries leave
        // through size eviction or an explicit invalidation such as the one in resetState.
        addressCache = CacheBuilder.newBuilder().maximumSize(50L).build();
        lastEventId = -1L;
        seenIds = new HashSet<>();
        lock = new Object();
        trackingEvents = null;
        exchangeRate = 0.0;
        currencyCode = "USD";
        referrerUrl = "";
        isInitialized = false;
        currentUrl = "";
    }

    /**
     * Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
     * inside the class lock stops two threads that both saw null from each building an instance.
     */
    public static SessionState getInstance() {
        if (instance == null) {
            synchronized (SessionState.class) {
                if (instance == null) {
                    instance = new SessionState();
                }
            }
        }
        return instance;
    }

    public void setSessionCredentials(String sessionKey, String sessionSecret) {
        this.sessionKey = sessionKey;
        this.sessionSecret = sessionSecret;
    }

    /**
     * Returns null both when the id was never cached and when it was evicted or cleared by
     * resetState.
     */
    public String getCachedAddress(long addressId) {
        return addressCache.getIfPresent(addressId);
    }

    public String getSessionSecret() {
        return sessionSecret;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * An empty or null override (the constructor sets "") falls back to the address AppUtils
     * reports for the application context, so this needs CiderApplication.onCreate to have stored
     * the application first.
     */
    public String getAppId() {
        return (TextUtils.isEmpty(appIdOverride)) ? AppUtils.getIpAddress2(CiderApplication.getApplicationInstance().getApplicationContext()) : appIdOverride;
    }


    public void setAppIdOverride(String appIdOverride) {
        this.appIdOverride = appIdOverride;
    }


    /**
     * Walks the stack from its last element to its first and joins the entries with "@": a stack
     * of [home, list, detail] yields "detail@list@home", and an empty stack yields "". Holds this
     * object's monitor while reading.
     */
    public synchronized String getPageStackPath() {
        StringBuilder pageStackStr = new StringBuilder();
        for (int i = pageStack.size() - 1; i >= 0; i--) {
            pageStackStr.append(pageStack.get(i));
            if (i != 0) {
                pageStackStr.append("@");
            }
        }
        return pageStackStr.toString();
    }

    /**
     * Uses the same reverse join as getPageStackPath, applied to pageHistory; getSpmRefer returns
     * this value.
     */
    public synchronized String getPageHistoryPath() {
        StringBuilder pageHisStr = new StringBuilder();
        for (int i = pageHistory.size() - 1; i >= 0; i--) {
            pageHisStr.append(pageHistory.get(i));
            if (i != 0) {
                pageHisStr.append("@");
            }
        }
        return pageHisStr.toString();
    }

    /**
     * Puts the loading and paging flags back to their starting values and clears the address data
     * both in memory and in the settings store. It leaves credentials, navigation trails, queues
     * and configuration beans unchanged, so a caller that needs those reset must reset them
     * separately.
     */
    public void resetState() {
        this.isHomeLoaded = false;
        this.isSearchLoaded = false;
        this.isUserLoaded = false;
        this.isProductLoaded = false;
        this.isCartLoaded = false;
        this.isCategoryLoaded = false;
        this.isBannerLoaded = false;
        this.isFirstPage = true;
        this.isLoadingMore = false;
        this.isRefreshing = false;
        this.isSwitchingCountry = false;
        UserCache.getInstance().resetCloseNewComerCount();
        MMKVSettingHelper.getInstance().putParcelable("addressDataCache", null);
        //清理地址本缓存
        addressCache.invalidateAll();
    }

    public ShareCustomInfoBean getShareCustomInfo() {
        return shareInfo;
    }

    public List<PersonalProductInfoBean> getPersonalProducts() {
        return personalProduct;
    }

    public void setPersonalProducts(List<PersonalProductInfoBean> personalProducts) {
        this.personalProduct = personalProducts;
    }

    /**
     * The spm refer is the history trail and the scm refer is the stack trail; swapping these two
     * methods would swap what callers receive.
     */
    public String getSpmRefer() {
        return getPageHistoryPath();
    }

    public String getScmRefer() {
        return getPageStackPath();
    }

    /**
     * getIp and getClientIpAddress are both aliases of getAppId, including its fallback when no
     * override is set.
     */
    public String getIp() {
        return getAppId();
    }

    public String getClientIpAddress() {
        return getAppId();
    }

    /**
     * Each getter takes the same monitor, so it never sees a half-finished write. Two separate
     * getter calls can still straddle an update and pair one call's spm with another call's scm.
     */
    public synchronized void setLastHomeOperation(String spm, String scm) {
        this.lastHomeOperationSpm = spm;
        this.lastHomeOperationScm = scm;
    }

    public synchronized String getLastHomeOperationSpm() {
        return lastHomeOperationSpm;
    }

    public synchronized String getLastHomeOperationScm() {
        return lastHomeOperationScm;
    }

    /**
     * These three getters hand out requestQueue, uploadQueue and downloadQueue under other names;
     * each returns the same bounded eight-slot queue object, not a copy.
     */
    public BlockingQueue<Runnable> getDialogQueue() {
        return requestQueue;
    }

    public BlockingQueue<Runnable> getLoginTaskQueue() {
        return uploadQueue;
    }

    public BlockingQueue<Runnable> getPushTaskQueue() {
        return downloadQueue;
    }

    /**
     * Looks the product id up in addressCache through getCachedAddress, so it shares that cache's
     * keys, its 50-entry limit and its clearing by resetState.
     */
    public String getSavedStyleName(long productId) {
        return getCachedAddress(productId);
    }
}
