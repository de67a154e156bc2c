/*
 * Starts the app process and tracks its activities. onCreate sets the static application
 * reference, MMKV, the environment and API hosts, the login restore, analytics and the background
 * SDK threads, then registers lifecycle callbacks. The first activity created runs the remaining
 * setup once, guarded by initDone. The callbacks count started activities to flip
 * isAppInForeground, time how long the app stayed in the background and post a SessionTimeoutEvent
 * after three hours. They also keep weak references to created activities so that other screens
 * can finish all or some of them.
 */
package com.solneno.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.applovin.sdk.Axon;
import com.solneno.core.OfflinePackageManager;
import com.solneno.core.UserSession;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.KakaoLoginManager;
import com.solneno.manager.PushTokenManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.activity.flutter.FlutterViewActivity;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.kt.OfflinePackageBodyBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.UserCache;
import com.solneno.widget.pullheader.ClothesFooter;
import com.solneno.widget.pullheader.ClothesHeader;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.klarna.mobile.sdk.api.KlarnaLoggingLevel;
import com.klarna.mobile.sdk.api.KlarnaMobileSDKCommon;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smartlook.sdk.smartlook.SmartlookBase;
import com.tencent.mmkv.MMKV;

import app.comments.SessionTimeoutEvent;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.AutoSize;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import registry.ActivityRegistry;

import app.router.UrlRouter;

import schedule.SchedulerProvider;

import service.SharedService;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import store.LocalDataStore;

import task.TaskBuilder;
import task.TaskRegistry;

import util.AppSetup;
import app.util2.AppUtils;
import app.util2.InstallReferrerHelper;
import app.util2.Logger2;
import app.util2.MultiLanguageUtil;
import app.util2.ParseUtils;

public class CiderApplication extends Application {

    public static final String logTag = "CiderApplication";

    /**
     * Rises in onActivityStarted and falls in onActivityStopped; zero means no activity is
     * started, which the callbacks treat as being in the background.
     */
    public int startedActivityCount;

    public static Application application;

    /**
     * appEnv and curEnv both receive the stored APP_ENV_KEY value in initAppEnv, or 0 when nothing
     * was saved.
     */
    public static int appEnv = 0;

    public static int curEnv = 0;

    public static boolean isAppInForeground;

    public static boolean isAutoSizeEnabled = true;

    /**
     * Set to the current time when the last started activity stops; 0 means there is no background
     * period to check. checkBackgroundTimeout reads it and then resets it to 0.
     */
    public long backgroundTimestamp;
    /**
     * False until the first onActivityCreated runs the deferred setup. Within this class the only
     * call that changes it sets it to true, so that setup runs once per process.
     */
    public boolean initDone = false;
    /**
     * Holds strong references, unlike activityRefs; entries stay until clearFlutterActivities
     * empties the list.
     */
    public static ArrayList<FlutterViewActivity> flutterActivities = new ArrayList<>();

    static {
        // 在static模块中设置全局刷新控件的样式
        // Load-more starts off as each refresh layout is built, not when it first attaches: a screen
        // that turns it on before the attach (its first answer in early) keeps it on.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> layout.setEnableLoadMore(false));
        // Runs for each layout that needs a default header. It sets white primary colors, turns
        // off over-scroll drag and turns on automatic load-more at the bottom, which only matters
        // where a screen has turned load-more on, since the initializer above starts it off.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.white, android.R.color.white);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableAutoLoadMore(true);
                return new ClothesHeader(context);
            }
        });
        // Every layout without its own footer gets a ClothesFooter with no further settings.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClothesFooter(context);

            }
        });
    }

    // 初始化 AutoSize：做框架兼容的初始化
    public final void initAutoSize() {
        // Get the configuration value once
        String autoSizeConfig = AppConfigPresenter.getConfig("isUseAutoSize");
        // Only the exact string "false" disables AutoSize: a null value, "" or "False" all enable
        // it. equals is case-sensitive and is called on the literal, so a null config does not
        // throw.
        if (!"false".equals(autoSizeConfig)) {
            isAutoSizeEnabled = true;
            AutoSize.initCompatMultiProcess(this);
        } else {
            isAutoSizeEnabled = false;
        }
    }
    /**
     * Runs on the main thread from onCreate; the deferred deep link request at the end answers
     * later, in the handler inside fetchDeferredDeepLink.
     */
    public final void initAnalytics() {
        // initialization of the Facebook SDK ,The AppEventsLogger class is the main interface to log App Events.
        // This initialization should be done during startup of your application.
        AppEventsLogger.activateApp(this);
        AppEventsLogger.setUserID(UserSession.getInstance().getDeviceId());

        fetchDeferredDeepLink();
    }

    /**
     * The result reaches the settings store whenever the thread finishes, so code that reads the
     * GAID soon after launch may still see the value stored earlier.
     */
    public final void cacheDeviceInfo() {
        // 初始化时，获取GAID，创建子线程访问
        new Thread() {
            @Override
            public void run() {
                super.run();
                String gaid = AppUtils.getAdvertisingId();
                MMKVSettingHelper.getInstance().setGaid(gaid);
            }
        }.start();
    }

    /**
     * Called on the background thread started by startBackgroundInit; it logs the Klarna device
     * identifier and then turns off the SDK's console logging.
     */
    public void initKlarna() {
        // Retrieve the device identifier
        String deviceIdentifier = KlarnaMobileSDKCommon.deviceIdentifier();
        Log.i(logTag, "init Klarna deviceIdentifier:" + deviceIdentifier);

        // Set the logging level relayed to the console
        KlarnaMobileSDKCommon.setLoggingLevel(KlarnaLoggingLevel.Off);
    }

    /**
     * A stored uid counts only if it parses to a number above zero: "1024" restores the session,
     * while "0" does not. The user info request is started before the stored access token is set
     * on the session.
     */
    public final void restoreLoginSession() {
        String uid = UserCache.getInstance().getString("uid");
        if (ParseUtils.parseIntOrDefault(uid) > 0) {
            UserSession.getInstance().setUid(uid);
            UserSession.getInstance().setLoggedIn(true);
            // 获取用户信息
            UserSession.getInstance().getUserInfo();

            String accessToken = UserCache.getInstance().getString("accessToken");
            UserSession.getInstance().setAccessToken(accessToken);
        }
    }

    /**
     * The handler does nothing once the settings store marks a deferred deep link as handled. It
     * acts only on a non-empty target URI: it tags the open source as FBSDK, then saves the URI
     * under the key "deeplink" in its own preferences file with commit, which writes
     * synchronously.
     */
    public final void fetchDeferredDeepLink() {
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // See if the retrieval was successful, if it failed or there was no deferred deep link, it will be null
                Logger2.logLocation("onDeferredAppLinkDataFetched --> 进来了");
                if (MMKVSettingHelper.getInstance().isGoogleDeferredDeeplinkHandled()) {
                    return;
                }
                if (appLinkData != null && appLinkData.getTargetUri() != null) {
                    String deeplinkUri = appLinkData.getTargetUri().toString();
                    if (TextUtils.isEmpty(deeplinkUri)) {
                        return;
                    }
                    Logger2.logData("meta deferred deeplink:" + deeplinkUri);
                    CompanyReportPointManager.getInstance().setOpenAppSource("FBSDK");
                    SharedPreferences preferences = getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor google_analytics_deferred_deeplink_prefs = preferences.edit();
                    google_analytics_deferred_deeplink_prefs.putString("deeplink", deeplinkUri);
                    google_analytics_deferred_deeplink_prefs.commit();
                }
            }
        });
    }


    /**
     * Copies the asset base packages first, then builds the list for fetchOfflineConfig from one
     * of three sources. It uses the saved list even if that list is empty, an empty list when no
     * base package strings are stored, or otherwise the stored strings parsed as name&version.
     * Runs on its own thread, started from initSdks.
     */
    public final void saveOfflinePackages() {
        // 保存 assets 下离线文件
        OfflinePackageManager.saveAssetsBasePackages();
        Logger2.logLocation("离线包:  saveAssetsBaseOfflinePackage ---- end");

        Logger2.logLocation("离线包:  获取离线包配置 ---- start");
        List<OfflinePackageBodyBean> offlinePackageBodyList = MMKVSettingHelper.getInstance().getOfflinePackageBodyList();

        // 已有保存的离线包列表时直接使用
        if (offlinePackageBodyList != null) {
            OfflinePackageManager.fetchOfflineConfig(offlinePackageBodyList);
            return;
        }
        // 否则读取 asset 下的离线包信息
        else {
            List<OfflinePackageBodyBean> dataList = new ArrayList<>();
            // 没有读取到时，传入空列表
            String[] baseOfflinePackages = MMKVSettingHelper.getInstance().getBaseOfflinePackages();
            if (baseOfflinePackages == null) {
                OfflinePackageManager.fetchOfflineConfig(dataList);
                return;
            }
            // 否则，解析字符串
            for (String str : baseOfflinePackages) {
                // Each entry must split into exactly two parts: "home&12" becomes name home with
                // version 12, while "home" or "home&12&x" is dropped without notice.
                String[] parts = str.split("&");
                if (parts.length == 2) {
                    String name = parts[0];
                    String version = parts[1];
                    OfflinePackageBodyBean bean = new OfflinePackageBodyBean(name, null, version);
                    dataList.add(bean);
                }
            }
            OfflinePackageManager.fetchOfflineConfig(dataList);
        }
    }

    /**
     * Called from the first onActivityCreated; offline packages go to a new thread, while router
     * and translation loading run on the calling thread before the activity continues.
     */
    public final void initSdks() {
        new Thread(this::saveOfflinePackages).start();
        // 初始化路由、国际化
        UrlRouter.getInstance().init(this);
        TranslationManager.loadTranslations();
    }

    public final void startBackgroundInit() {
        new Thread(this::initAnalyticsSdks).start();
    }

    /**
     * Runs off the main thread and starts each SDK in turn, so a slow or throwing call delays or
     * prevents the ones after it.
     */
    public final void initAnalyticsSdks() {
        // Setup with specified key and start recording
        SmartlookBase.setupAndStartRecording("YOUR_SMARTLOOK_API_KEY");
        //初始化 Klarna
        initKlarna();
        //子线程中初始化Tracking 相关
        TrackingFacade.getInstance().initTracking();
        InstallReferrerHelper.INSTANCE.start(this);
        KakaoLoginManager.initKakaoSdk(this);
        // 初始化 AppLovin SDK
        Axon.getInstance().initialize("YOUR_AXON_SDK_KEY", () -> onAxonInitialized());
    }
    public static void onAxonInitialized() {
    }

    /**
     * Stores only the id string, which fetchAppSetId checks on later launches to skip the lookup.
     */
    public static void saveAppSetId(AppSetIdInfo appSetIdInfo) {
        appSetIdInfo.getScope(); // AppSet ID 的范围
        String appSetId = appSetIdInfo.getId();   //检索 AppSet ID

        MMKVSettingHelper.getInstance().setAppSetId(appSetId);
    }

    /**
     * Only a success listener is attached, so a failed lookup stores nothing and the next call
     * asks again.
     */
    public void fetchAppSetId() {
        String setId = MMKVSettingHelper.getInstance().getAppSetId();
        if (!TextUtils.isEmpty(setId)) {
            return;
        }

        // 获取 AppSetIdClient
        AppSetIdClient client = AppSet.getClient(this);
        // 获取 AppSet ID
        Task<AppSetIdInfo> setIdTask = client.getAppSetIdInfo();

        // Add a listener to receive the AppSet ID
        setIdTask.addOnSuccessListener(appSetIdInfo -> saveAppSetId(appSetIdInfo));
    }

    /**
     * Passed to MMKV.initialize as its library loader, so MMKV's native library is loaded through
     * ReLinker under the name MMKV supplies.
     */
    public final void initMmkvRoot(String root) {
        com.getkeepsafe.relinker.ReLinker.loadLibrary(this, root);
    }

    public final SharedService createSharedService() {
        return new SharedService(this);
    }

    /**
     * Must be registered in onCreate, before the first activity is created, because that
     * activity's onActivityCreated is what runs the deferred setup.
     */
    public final void registerActivityCallbacks() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
                Logger2.logLocation(activity.getClass().getSimpleName() + " onActivityCreated");
                // 首次启动需要加载配置文件
                if (!isInitDone(CiderApplication.this)) {
                    // On the first created activity this runs, in order, the router, translations
                    // and offline packages, the program-wide init and in-app push rules, then
                    // AutoSize. Flipping initDone from false to true comes last.
                    runSdkInit(CiderApplication.this);
                    // 1. 确保全局初始化
                    ProgramInitManager.init();
                    ProgramInitManager.loadInAppPushRules();
                    runAutoSizeInit(CiderApplication.this);
                    setInitDone(CiderApplication.this, !isInitDone(CiderApplication.this));
                }
                // Every created activity is appended, so index 0 is the earliest one still
                // recorded; finishExtraActivities relies on that.
                List<WeakReference<Activity>> stack = getActivityStack();
                // 2. 记录所有启动的 Activity
                stack.add(new WeakReference<>(activity));
            }
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivityCount++;

                // Subtracting one after the increment makes the test true only when the count goes
                // from 0 to 1. The first start gives 1 - 1 = 0 and marks the foreground, while a
                // second visible activity gives 2 - 1 = 1 and is ignored. On a cold start
                // backgroundTimestamp is 0, so the timeout check posts nothing.
                int startedCount = getStartedCount(CiderApplication.this) - 1;
                if (startedCount == 0) {
                    //不管从哪个页面切回来，先置为前台
                    isAppInForeground = true;
                    runBackgroundTimeoutCheck(CiderApplication.this);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // When switching screens the new activity starts before the old one stops, so the
                // count stays above zero. Only the last stop marks the background, calls
                // reportEvent4 and records the time.
                startedActivityCount--;

                if (getStartedCount(CiderApplication.this) <= 0) {
                    isAppInForeground = false;
                    PushTokenManager.getInstance().reportEvent4();
                    backgroundTimestamp = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

                // Removes the first reference that points to this exact activity and stops;
                // references whose activity was already collected are not removed here.
                if (getActivityStack().isEmpty()) {
                    return;
                }
                for (Iterator<WeakReference<Activity>> iterator = getActivityStack().iterator(); iterator.hasNext(); ) {
                    WeakReference<Activity> weakReference = iterator.next();
                    if (weakReference.get() == activity) {
                        iterator.remove();
                        return;
                    }
                }
            }
        });
    }

    // 重置尺寸测量弹窗状态（每次应用启动时）
    public final void resetMeasurementDialog() {
        // Runs on every onCreate, so the dialog's closed flag never survives a process restart.
        MMKVSettingHelper.getInstance().putBoolean("add_measurement_dialog_has_closed", false);
    }

    // 初始化 RxJava 的全局错误处理
    public final void initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(CiderApplication::handleRxError);
    }
    /**
     * An UndeliverableException is first unwrapped to its cause. IO and interrupt errors are
     * dropped, and null-pointer, illegal-argument and illegal-state errors go to the current
     * thread's uncaught handler. Anything else, including a null cause, is only logged.
     */
    public static void handleRxError(Throwable e) throws Throwable {
        if (e instanceof UndeliverableException) {
            e= e.getCause();
            new StringBuilder().append("UndeliverableException=").append(e);
        }
        if (e instanceof IOException) {
            // 网络错误，可以处理或忽略
        } else if (e instanceof InterruptedException) {
            // 线程中断，处理或忽略
        } else if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        } else if (e instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        } else {
            Logger2.logError(logTag + " unknown exception = " + e);
        }
    }
    /**
     * On Android P and later each process needs its own WebView data directory, so the default
     * process keeps the plain directory and any other process uses its own name as the suffix.
     * This must run before a WebView is created in the process, which is why it comes early in
     * onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(this);
            if (!TextUtils.equals(getPackageName(), processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
    public final void checkBackgroundTimeout() {
        // 10800000 ms is three hours: a 4-hour absence gives 14400000 ms and posts
        // SessionTimeoutEvent, while a 2-hour absence gives 7200000 and does not. The time is
        // cleared either way, so each return from the background is judged only once.
        if (backgroundTimestamp != 0) {
            long interval = System.currentTimeMillis() - backgroundTimestamp;
            // 后台停留超过 3 小时
            if (interval >= 10800000L) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new SessionTimeoutEvent());
            }
        }
        backgroundTimestamp = 0;
    }

    /**
     * The order matters. The Rx error handler goes first so it catches errors during startup, and
     * application is set before anything reads the static accessors. MMKV is initialized before
     * initAppEnv reads defaultMMKV, and the lifecycle callbacks are registered before any activity
     * is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        initRxErrorHandler();

        application = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setWebViewDataDirectorySuffix();
        }
        // 初始化MMKV
        MMKV.initialize(this, libName -> initMmkvRoot(libName));

        cacheDeviceInfo();
        // 异步获取 APPSETID
        fetchAppSetId();

        // 耗时初始化
        startBackgroundInit();

        MultiLanguageUtil.init(this);

        ActivityRegistry.setDebug(false);

        initAppEnv();

        // 尝试重新登陆
        restoreLoginSession();

        LocalDataStore.getInstance().load();

        Logger2.setEnabled(false);

        initAnalytics();

        // 注册Activity生命周期回调
        registerActivityCallbacks();

        TaskRegistry.install(TaskBuilder.create().setScheduler(SchedulerProvider.get()).build());

        // 重置尺寸测量弹窗状态（每次应用启动时）
        resetMeasurementDialog();

        PushTokenManager.getInstance().refreshToken();

        AppSetup.Companion.init(this);
    }

    /**
     * Compares the running process entries with this process's pid; returns "" for a null context,
     * a missing service, an empty list or no match.
     */
    public String getCurrentProcessName(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (AppUtils.isListNotEmpty(processInfoList)) {
                for (int i = 0; i < processInfoList.size(); i++) {
                    ActivityManager.RunningAppProcessInfo processInfo = processInfoList.get(i);
                    if (processInfo.pid == android.os.Process.myPid()) {
                        return processInfo.processName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * These static getters, setters and run helpers let the lifecycle callbacks reach the instance
     * through CiderApplication.this.
     */
    public static int getStartedCount(CiderApplication ciderApplication) {
        return ciderApplication.startedActivityCount;
    }

    public static boolean isInitDone(CiderApplication ciderApplication) {
        return ciderApplication.initDone;
    }

    public static void setStartedCount(CiderApplication ciderApplication, int startedActivityCount) {
        ciderApplication.startedActivityCount = startedActivityCount;
    }

    public static void setInitDone(CiderApplication ciderApplication, boolean initDone) {
        ciderApplication.initDone = initDone;
    }

    public static void setBackgroundTimestamp(CiderApplication ciderApplication, long backgroundTimestamp) {
        ciderApplication.backgroundTimestamp = backgroundTimestamp;
    }

    public static void runAutoSizeInit(CiderApplication ciderApplication) {
        ciderApplication.initAutoSize();
    }

    public static void runSdkInit(CiderApplication ciderApplication) {
        ciderApplication.initSdks();
    }

    public static void runBackgroundTimeoutCheck(CiderApplication ciderApplication) {
        ciderApplication.checkBackgroundTimeout();
    }


    /**
     * Weak references in creation order, added by onActivityCreated and removed by
     * onActivityDestroyed; getActivityStack, getActivityReferences and getActivityList all return
     * this same list.
     */
    public static List<WeakReference<Activity>> activityRefs = new ArrayList<>();

    public static List getActivityStack() {
        return activityRefs;
    }

    public static void addFlutterActivity(FlutterViewActivity activity) {
        flutterActivities.add(activity);
    }

    public static void clearFlutterActivities() {
        flutterActivities.clear();
    }

    public static void finishOtherActivities(Activity activity) {

        // finish only requests destruction; the entries stay in the list until onActivityDestroyed
        // removes them later.
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> next = iterator.next();
            if (next.get() != activity) {
                next.get().finish();
                Logger2.logLocation("地址页切换国家 :  清除  " + next.get().toString());
            }
        }
    }

    /**
     * 清除额外的 activity
     */
    public static void finishExtraActivities(List<Activity> whiteList) {
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        // Returns without finishing anything when the white list is empty or the list holds no
        // more than its size plus one. With 2 white-listed activities, a list of 3 is left alone,
        // while a list of 5 is trimmed. The earliest recorded activity is always kept.
        if(!AppUtils.isListNotEmpty(whiteList) || activityRefs.size()<=(whiteList.size()+1)){
            // 如果满足条件，则直接返回
            return ;
        }
        Activity topActivity = activityRefs.get(0).get();
        while (iterator.hasNext()) {
            WeakReference<Activity> next = iterator.next();
            // 如果是最先记录的 Activity，不动
            if (next.get() == topActivity) {
                continue;
            }
            // 如果在白名单列表，不动
            if(whiteList.contains(next.get())){
                continue;
            }
            next.get().finish();
            Logger2.logLocation("地址页切换国家 :  清除  " + next.get().toString());
        }
    }

    /**
     * Activity 是否存在的引用
     */
    public static List<WeakReference<Activity>> getActivityReferences() {
        return activityRefs;
    }

    public static ArrayList<FlutterViewActivity> getFlutterActivities() {
        return flutterActivities;
    }

    /**
     * getApplicationInstance, getAppContext, getApp and getContext all return the same application
     * object, which is null before onCreate; getInstance casts it.
     */
    public static Application getApplicationInstance() {
        return application;
    }

    public static CiderApplication getInstance() {
        return (CiderApplication) application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Application getApp() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * getProxy and the helpers below are other names for existing static members and add no
     * behavior of their own.
     */
    public static SharedService getProxy() {
        return getSharedService();
    }

    public static void cleanFlutterActivities() {
        clearFlutterActivities();
    }

    public static void finishAllActivity(Activity activity) {
        finishOtherActivities(activity);
    }

    public static void finishAllOtherActivity(List<Activity> whiteList) {
        finishExtraActivities(whiteList);
    }

    public static List<WeakReference<Activity>> getActivityList() {
        return activityRefs;
    }

    public SharedService sharedService;

    /**
     * Created on first request and cached on the instance; it reads a field of the application set
     * in onCreate, so calling it earlier fails.
     */
    public static SharedService getSharedService() {
        CiderApplication ciderApplication = (CiderApplication) getApplicationInstance();
        SharedService sharedService = ciderApplication.sharedService;
        if (sharedService == null) {
            sharedService = ciderApplication.createSharedService();
            ciderApplication.sharedService = sharedService;
        }
        return sharedService;
    }

    /**
     * Copies the stored environment into both appEnv and curEnv (0 when unset) before
     * ProgramInitManager.setApiHosts runs.
     */
    public static void initAppEnv() {
        appEnv = curEnv = MMKV.defaultMMKV().getInt("APP_ENV_KEY", 0);
        ProgramInitManager.setApiHosts();
    }

    /**
     * Re-reads the stored environment and its API hosts (after EnvSettingsActivity saves them).
     */
    public static void resetNetworkConfig() {
        initAppEnv();
    }
}
