/*
 * Hosts the app's bottom-tab shell: a ViewPager2 of six fragments (home, category, wishlist, me,
 * community posts, activity page) that changes page only through code, driven by tab clicks,
 * Intent extras, back presses or restored state. Each switch keeps the pager index,
 * currentTabIndex, the selected tab view and every fragment's foreground flag in step. It also
 * routes incoming links from three sources into UrlRouter: ACTION_VIEW intents, a Google deferred
 * deep link written to SharedPreferences, and AppsFlyer deep-link callbacks. deepLinkHandled
 * blocks a second AppsFlyer route until onStop, and attribution parameters found in links are
 * reported before routing. EventBus subscribers react to translation, country, user-info,
 * feature-flag and finish events.
 */
package com.solneno.ui.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.base.SessionState;
import com.solneno.base.mvvm.BaseVMActivity;
import com.solneno.base.mvvm.DataResult;
import com.solneno.base.mvvm.DataStatus;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.databinding.AcMainBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.AxonAnalytics;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.manager.FeatureFlagManager;
import com.solneno.manager.FiveStepTracker;
import com.solneno.manager.GoogleSignInHelper;
import com.solneno.manager.InAppManager;
import com.solneno.manager.PageTracker;
import com.solneno.manager.PushTokenManager;
import com.solneno.manager.RecaptchaManager;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.activities.NativeActivityPageFragment;
import com.solneno.ui.activity.login.loginmethod.ELoginMethod;
import com.solneno.ui.activity.main.fragment.category.CategoryFragment;
import com.solneno.ui.activity.main.fragment.homefragment.HomeFragment;
import com.solneno.ui.activity.main.fragment.me.MeFragment;
import com.solneno.ui.activity.main.fragment.post.PostListFragment;
import com.solneno.ui.activity.main.fragment.wishlist.WishListFragment;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.ParseRedirectResultBean;
import com.solneno.ui.bean.kt.BlackFridayConfig;
import com.solneno.ui.bean.kt.CrmUrlBean;
import com.solneno.ui.mmkv.ActivityCache;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.comments.ChangeCountryEvent;
import app.comments.ExitAppEvent;
import app.comments.FinishEvent2;
import app.comments.FullScreenEvent;
import com.solneno.ui.event.LoginQuitEvent;
import app.comments.StatsigUpdateEvent;
import app.comments.TabSwitchEvent;
import app.comments.TranslationEvent;
import app.comments.UserInfoEvent;
import app.router.UrlRouter;
import app.support.CountDownManager;
import app.util.ValueUtils;
import app.util2.AssetReader2;
import app.util2.DeepLinkHandler;
import app.util2.DeviceUtils;
import com.solneno.utils.NotificationsUtils;
import app.util2.Logger2;
import app.util2.ToastUtils;
import app.util2.UrlUtils;
import app.util2.ViewAnimationCache;
import app.util2.WebViewPool;

import task.ActionWrapper;
import task.CountdownTick;

@Route(path = "/cider/main")
public class MainActivity extends BaseVMActivity<MainVM, AcMainBinding> {

    /**
     * Prefs file in which a Google deferred deep link appears under the key "deeplink"; it is read
     * in onResume and watched by preferenceChangeListener between onStart and onStop.
     */
    public SharedPreferences googleDeferredPrefs;
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    public static String deepLinkLogTag = "app_deeplink_from_appsflyer---inMainActivity";

    /**
     * -1 means no tab was requested; only values 0 to 4 move the pager, so the activity page at
     * index 5 cannot be chosen this way.
     */
    @Autowired(name = "target_index_key")
    public int targetIndex = -1;
    /**
     * Forwarded to every fragment by setFragmentForeground and then overwritten with "0", so only
     * the first foregrounding pass after injection sees the routed value.
     */
    @Autowired(name = "isAppStartRouter")
    public String appStartRouter;

    /**
     * Pager pages in index order: 0 home, 1 category, 2 wishlist, 3 me, 4 community posts, 5
     * activity page. Every hard-coded index in this class relies on the order set in
     * initFragments.
     */
    public List<BaseFragment> fragments;

    /**
     * Time in milliseconds of the back press that last showed the exit toast; initView starts it
     * at 0.
     */
    public Long lastBackPressTime;
    /**
     * Read by getCurPageSource, resolvePageSource and the in-app dialog checks in onTabClick, so
     * every tab switch must update it together with the pager.
     */
    public int currentTabIndex = 0;
    /**
     * Set whenever a link is routed; routeFromDeepLinkData and dealWithTargetUrlByNetwork skip
     * routing while it is true, and onStop clears it.
     */
    public boolean deepLinkHandled = false;

    public HomeFragment homeFragment;
    public PostListFragment postListFragment;
    /**
     * Last AppsFlyer deep link accepted by handleAppsFlyerDeepLink, kept so that
     * routeFromDeepLinkData can still read it after a short-URL expansion fails.
     */
    public DeepLink deepLink;

    @NonNull
    @Override
    public AcMainBinding initBinding(@NonNull LayoutInflater inflater) {
        return AcMainBinding.inflate(inflater);
    }

    /**
     * Builds the tab bar and pager: it chooses between the Black Friday tab and the community tab,
     * wires double-tap-to-top on the home and community tabs, creates the fragments and applies a
     * requested targetIndex before starting the ViewModel loads.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        // Starting at zero means the first back press always shows the exit toast, because the
        // current time minus 0 exceeds 2000.
        lastBackPressTime = Long.valueOf("0");
        fragments = new ArrayList<>();

        BlackFridayConfig blackFridayConfig = AppConfigPresenter.getBlackFridayConfig();

        // A Black Friday config takes priority over the UGC flag; showUGC repeats the same
        // decision when flags update.
        if (blackFridayConfig != null) {
            getBinding().tabUgc.setVisibility(View.GONE);
            getBinding().tabBlackFriday.setVisibility(View.VISIBLE);
            getBinding().tvBlackFriday.setText(blackFridayConfig.getTitle());
        } else {
            getBinding().tabBlackFriday.setVisibility(View.GONE);
            if (FeatureFlagManager.Companion.getInstance().isAppUgcEnabled()) {
                getBinding().tabUgc.setVisibility(View.VISIBLE);
                TrackingFacade.getInstance().trackAnnouncement();
            } else {
                getBinding().tabUgc.setVisibility(View.GONE);
            }
        }

        // Double tapping the home tab scrolls home to the top; the null check covers touches that
        // arrive before initFragments assigns the fragment.
        GestureDetector homeTabGestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                if (homeFragment != null) {
                    homeFragment.scrollHomeToTop();
                }
                return super.onDoubleTap(e);
            }
        });
        getBinding().tabHome.setOnTouchListener((v, event) -> homeTabGestures.onTouchEvent(event));

        GestureDetector ugcTabGestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                if (postListFragment != null) {
                    postListFragment.scrollToTop();
                }
                return super.onDoubleTap(e);
            }
        });
        getBinding().tabUgc.setOnTouchListener((v, event) -> ugcTabGestures.onTouchEvent(event));

        initFragments();
        // Swiping is off, so pages change only through the setCurrentItem calls in this class.
        getBinding().viewPager.setUserInputEnabled(false);
        getBinding().viewPager.setAdapter(new FragmentsAdapter(this, fragments));
        // With six pages, a limit of 5 on each side keeps every fragment alive, so switching tabs
        // does not recreate them.
        getBinding().viewPager.setOffscreenPageLimit(5);

        // The tab bar's tag holds the selected tab view, and selectTabView deselects the old view
        // through it, so the tag must be seeded before any selection.
        getBinding().tabHome.setSelected(true);
        getBinding().tabBar.setTag(getBinding().tabHome);
        // The same range check as in onNewIntent; pager, tab view, fragment foreground and page
        // report are updated together.
        if (0 <= targetIndex && targetIndex <= 4) {
            getBinding().viewPager.setCurrentItem(targetIndex, false);
            setCurrentTab(targetIndex);
            setFragmentForeground(targetIndex);
            reportTabChange(targetIndex);
        }

        viewModel.fetchSplashAd();
        viewModel.getShareCustomInfo();
        updateBannerVisibility();
        updateBottomTabTitles();
    }

    /**
     * Each label is given a translation key plus a bundled string resource as fallback; this runs
     * again on every TranslationEvent.
     */
    public final void updateBottomTabTitles() {
        getBinding().tvHome.setTextOrResource("static.common.home", R.string.static_common_home).refreshText();
        getBinding().tvCategory.setTextOrResource("home.tab.shop", R.string.home_tab_shop).refreshText();
        getBinding().tvWishlist.setTextOrResource("static.common.wishlist", R.string.static_common_wishlist).refreshText();
        getBinding().tvMe.setTextOrResource("home.tab.me", R.string.home_tab_me).refreshText();
        getBinding().tvCommunity.setTextOrResource("homepage.tab.Community", R.string.homepage_tab_community).refreshText();
    }

    /**
     * setIntent must run before inject, because the injector reads getIntent(); without it the old
     * extras would be applied again. Intent routing and the tab switch then follow in the same
     * order as at creation.
     */
    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
        handleIntentRoute();
        if (0 <= targetIndex && targetIndex <= 4) {
            getBinding().viewPager.setCurrentItem(targetIndex, false);
            setCurrentTab(targetIndex);
            setFragmentForeground(targetIndex);
            reportTabChange(targetIndex);
        }

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                AxonAnalytics.handleDeepLink(data);
            }
        }
    }

    @Override
    public void startObserver() {
        // A login-state emission finishes this activity, and expanded short URLs are handled in
        // onShortUrlExpanded.
        viewModel.getLoginStateLiveData().observe(this, this::onLoginStateChanged);
        viewModel.getShortUrlLiveData().observe(this, this::onShortUrlExpanded);
    }

    /**
     * Any emission finishes the activity, whatever its status or data.
     */
    public final void onLoginStateChanged(DataResult result) {
        finishWithEvent();
    }

    /**
     * A successful, non-empty expansion is routed from its own query parameters; a failure or an
     * empty URL falls back to the stored AppsFlyer deep link.
     */
    public final void onShortUrlExpanded(DataResult result) {
        if (result.getStatus() == DataStatus.SUCCESS) {
            String url = (String) result.getData();
            if (!TextUtils.isEmpty(url)) {
                dealWithTargetUrlByNetwork(url);
            } else {
                routeFromDeepLinkData();
            }
        } else {
            routeFromDeepLinkData();
        }
    }

    /**
     * ExitAppEvent(2) is posted after finish, and the overridden finish applies the exit
     * animation.
     */
    public final void finishWithEvent() {
        finish();
        EventBus.getDefault().post(new ExitAppEvent(2));
    }

    /**
     * Tabs 4 and 5, and any other index, give an empty source.
     */
    @Override
    public String getCurPageSource() {
        String source = "";
        if (0 == currentTabIndex) {
            source = "homepage";
        } else if (1 == currentTabIndex) {
            source = "category";
        } else if (2 == currentTabIndex) {
            source = "wish";
        } else if (3 == currentTabIndex) {
            source = "user_center";
        }
        return source;
    }

    /**
     * For a current tab of 0 to 4 the result is empty; only another index, such as 5, returns the
     * source that was passed in.
     */
    public final String resolvePageSource(String source) {
        String sceneId = source;
        if (0 == currentTabIndex) {
            sceneId = "";
        } else if (1 == currentTabIndex) {
            sceneId = "";
        } else if (2 == currentTabIndex) {
            sceneId = "";
        } else if (3 == currentTabIndex) {
            sceneId = "";
        } else if (4 == currentTabIndex) {
            sceneId = "";
        }
        return sceneId;
    }

    /**
     * Stores the UGC flag as the string "true" or "false" both in stagEventMap, which
     * initFragments hands to every fragment, and in the report manager's secondary strategy
     * params.
     */
    @Override
    public void initStagEventInfo() {
        // app通用信息上报
        boolean isAppUgcOn = FeatureFlagManager.Companion.getInstance().isAppUgcEnabled();
        stagEventMap.put("app_ugc_feature_gate", isAppUgcOn + "");
        CompanyReportPointManager.getInstance().putSecondaryStrategyParam("app_ugc_feature_gate", isAppUgcOn + "");
    }

    @Override
    public boolean isAutonomousLayout() {
        return true;
    }

    @Override
    public void performTranslucent() {
        setStatusBarStyle(true);
    }

    @Override
    public boolean isReportLandingPageBySelf() {
        return true;
    }

    @Override
    public void onBackPress() {
        handleBackExit();
    }

    /**
     * Order matters here: the prefs and their listener are created before initView and before
     * onStart registers that listener. Intent routing, the AppsFlyer subscription and the first
     * page report follow, and the new-user and auto-login checks wait five seconds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SessionState.getInstance().languageList = null;

        googleDeferredPrefs = getSharedPreferences("google.analytics.deferred.deeplink.prefs", MODE_PRIVATE);
        preferenceChangeListener = this::onDeferredPrefChanged;
        initView();

        // size the bottom spacer to the system navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), this::applyNavigationBarInsets);

        TrackingFacade.getInstance().trackHomeEnter();

        // The MMKV flag persists across launches, so this event is sent only once until app data
        // is cleared.
        if (!MMKVSettingHelper.getInstance().getBool("create_device_id_reported")) {
            TrackingFacade.getInstance().trackSheetOpen(SessionState.getInstance().draftAddress);
            MMKVSettingHelper.getInstance().putBool("create_device_id_reported", true);
        }

        CompanyReportPointManager.getInstance().reportAppStartWithParams("", "", null);
        CompanyReportPointManager.getInstance().reportSessionStart("", "", null);

        handleIntentRoute();

        subscribeAppsFlyerDeepLink();

        reportTabChange(0);

        RecaptchaManager.Companion.getInstance().initTasksClient(null);

        // Only VIEW intents that carry data are passed to the analytics deep-link handler;
        // onNewIntent does the same for later intents.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            if (data != null) {
                AxonAnalytics.handleDeepLink(data);
            }
        }
        // 延迟5秒执行refreshHomeData
        mainHandler.postDelayed(() -> refreshHomeData(), 5000);
        // 延迟5秒执行refreshUserData
        mainHandler.postDelayed(() -> refreshUserData(), 5000);
    }

    /**
     * Run five seconds after onCreate through mainHandler.
     */
    public final void refreshHomeData() {
        viewModel.checkNewUserFlag();
    }

    /**
     * Also delayed five seconds after onCreate; the auto-login itself happens in the ViewModel.
     */
    public final void refreshUserData() {
        viewModel.autoLogin();
    }

    /**
     * Animations are cancelled before super.onDestroy, while the countdowns and the Google sign-in
     * helper are released after it.
     */
    @Override
    public void onDestroy() {
        ViewAnimationCache.cancelPrimaryAnimations();

        super.onDestroy();

        CountDownManager.getInstance().cancelAll();
        GoogleSignInHelper.Companion.getInstance().clear();
    }

    /**
     * Registers the deferred-link listener for the visible period; onStop removes it again.
     */
    @Override
    public void onStart() {
        super.onStart();

        googleDeferredPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        // fill the WebView pool while it is below its limit
        if (WebViewPool.poolSize() < WebViewPool.maxPoolSize()) {
            // The pool fill is posted rather than run inline, so it happens after onStart returns.
            mainHandler.post(new ActionWrapper(new CountdownTick() {
                @Override
                public void onAction() {
                    WebViewPool.getInstance().fillPool();
                }
            }));
        }
    }

    /**
     * Catches a deferred link that was written while no listener was registered. "none" is the
     * default for a missing key, and the MMKV handled flag prevents a second handling.
     */
    @Override
    public void onResume() {
        super.onResume();

        String deeplinkFromGoogle = googleDeferredPrefs.getString("deeplink", "none");
        if (!MMKVSettingHelper.getInstance().isGoogleDeferredDeepLinkHandled() && !TextUtils.equals("none", deeplinkFromGoogle)) {
            handleGoogleDeferredDeepLink(deeplinkFromGoogle);
        }
    }

    /**
     * Clearing deepLinkHandled lets an AppsFlyer link that arrives after a later return be routed
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        googleDeferredPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        preferenceChangeListener = null;
        deepLinkHandled = false;
    }

    /**
     * Saves the tab index; onRestoreInstanceState reapplies it to the pager, the tab view, the
     * fragments and the page report.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("main_last_position", currentTabIndex);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle outState) {
        super.onRestoreInstanceState(outState);

        // Defaults to the home page when nothing was saved.
        int lastPosition = outState.getInt("main_last_position", 0);
        currentTabIndex = lastPosition;
        getBinding().viewPager.setCurrentItem(lastPosition, false);
        setCurrentTab(currentTabIndex);
        setFragmentForeground(lastPosition);
        reportTabChange(lastPosition);
    }

    /**
     * Each full-screen event triggers a new splash-ad fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFullScreen(FullScreenEvent fullScreenEvent) {
        viewModel.fetchSplashAd();
    }

    /**
     * Cached activity data is cleared before the tab titles are rebuilt from the new translations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTranslation(TranslationEvent updateEvent) {
        ActivityCache.clearCache();
        updateBottomTabTitles();
    }

    //更新个人信息，希望在登录后个人信息马上改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UserInfoEvent updateEvent) {
        // Fetches the user info again so the shown profile follows a login without waiting for
        // another refresh.
        viewModel.fetchUserInfo();
    }

    /**
     * Only this request code is handed to GoogleSignInHelper; a returned credential logs in
     * through the ViewModel with the Google login-method key and an empty third argument.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1048577) {
            GoogleSignInHelper.Companion.getInstance().handleSignInResult(requestCode, resultCode, data, new GoogleSignInHelper.SignInCallback() {
                @Override
                public void onCredential(@Nullable String credential) {
                    viewModel.thirdPartyLogin(credential, ELoginMethod.GOOGLE.getKey(), "");
                }
            });
        }
    }

    /**
     * Sets the new country in the ViewModel first, then opens the loading route with both
     * transition animations set to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCountry(ChangeCountryEvent countryEvent) {
        viewModel.initCountry(countryEvent.getTargetCountryCode(), countryEvent.getTargetCountryId());
        ARouter.getInstance().build("/cider/loading").withTransition(0, 0).navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(FinishEvent2 event) {
        finish();
    }

    /**
     * Every finish, including those from finishWithEvent and finishSelf, uses the main activity's
     * custom pop animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pop_main_activity_enter_0042, R.anim.pop_main_activity_exit_0044);
    }

    //deepLink
    public final void onDeepLinkResult(DeepLinkResult deepLinkResult) {
        DeepLinkResult.Status status = deepLinkResult.getStatus();

        Logger2.logLocation(deepLinkLogTag + "deepLinkResult=======" + deepLinkResult);

        if (status == DeepLinkResult.Status.FOUND) {
            Logger2.logLocation(deepLinkLogTag + "Deep link found");
            DeepLink deepLinkObj = deepLinkResult.getDeepLink();

            // Extracting data
            try {
                Logger2.logLocation(deepLinkLogTag + "The DeepLink data is: " + deepLinkObj.toString());
                handleAppsFlyerDeepLink(deepLinkObj);
            } catch (Exception e) {
                Logger2.logLocation(deepLinkLogTag + "DeepLink data came back null");
            }
        } else if (status == DeepLinkResult.Status.NOT_FOUND) {
            Logger2.logLocation(deepLinkLogTag + "Deep link not found");
        } else {
            // Error
            DeepLinkResult.Error deepLinkError = deepLinkResult.getError();
            Logger2.logLocation(deepLinkLogTag + "There was an error getting Deep Link data: " + deepLinkError.toString());
        }
    }

    /**
     * Sizes the bottom spacer to the navigation bar inset and uses a height of 1 instead of 0 when
     * the inset is zero; the insets are returned unconsumed.
     */
    public final WindowInsetsCompat applyNavigationBarInsets(View v, @NonNull WindowInsetsCompat insets) {
        int insetsBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        ViewGroup.LayoutParams layoutParams = getBinding().navigationBarSpace.getLayoutParams();
        if (insetsBottom == 0) {
            layoutParams.height = 1;
        } else {
            layoutParams.height = insetsBottom;
        }
        getBinding().navigationBarSpace.setLayoutParams(layoutParams);
        return insets;
    }

    /**
     * Fires while the activity is started whenever the deferred prefs change, and only a non-empty
     * "deeplink" value is handled. The handled-flag check also ignores the "" that
     * handleGoogleDeferredDeepLink writes itself.
     */
    public final void onDeferredPrefChanged(SharedPreferences prefs, String key) {
        if (MMKVSettingHelper.getInstance().isGoogleDeferredDeepLinkHandled()) {
            return;
        }
        if (TextUtils.equals("deeplink", key)) {
            String deepLink = prefs.getString(key, null);
            if (!TextUtils.isEmpty(deepLink)) {
                handleGoogleDeferredDeepLink(deepLink);
            }
        }
    }

    /**
     * Click handler for the bottom tabs. For home, category, wishlist and me, leaving the wishlist
     * or me page can show an in-app dialog instead of switching. A click report is sent only when
     * the pager is not already on the tapped page.
     */
    public void onTabClick(View view) {
        // TabSwitchEvent carries true only when the wishlist tab is tapped.
        if (view.getId() != R.id.tab_wishlist) {
            EventBus.getDefault().post(new TabSwitchEvent(false));
        } else {
            EventBus.getDefault().post(new TabSwitchEvent(true));
        }

        switch (view.getId()) {
            case R.id.tab_me://我的页面
                // Leaving page 2 or 3 may show an in-app dialog; when it is shown, the method
                // returns with the tab and the pager unchanged.
                if (currentTabIndex == 2 || currentTabIndex == 3) {
                    if (!NotificationsUtils.isActivityInvalid(mActivity) && InAppManager.getInstance().showInAppDialog(mActivity)) {
                        return;
                    }
                }
                // The first visit to me sets the visited flag and hides the red dot.
                if (!MMKVSettingHelper.getInstance().isMeTabVisited()) {
                    MMKVSettingHelper.getInstance().setMeTabVisited();
                    updateBannerVisibility();
                }
                String sceneId = resolvePageSource("");

                // Coupon-panel tracking and the click report happen only when arriving from
                // another page.
                if (getBinding().viewPager.getCurrentItem() != 3) {
                    TrackingFacade.getInstance().trackCouponPanel();
                    String cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(sceneId, "", "");
                    String containerKey = CompanyReportPointManager.getInstance().buildContainerKey(sceneId, "");
                    HashMap<String, Object> params = new HashMap<>();
                    CompanyReportPointManager.getInstance().reportUserClick(cacheKey, containerKey, params);
                }

                setFragmentForeground(3);
                getBinding().viewPager.setCurrentItem(3, false);
                selectTabView(getBinding().tabMe);
                currentTabIndex = 3;
                reportTabChange(3);
                // Me is the only page that gets the alternative status-bar colour.
                setStatusBarStyle(false);
                break;
            case R.id.tab_wishlist://心愿单
                if (currentTabIndex == 2 || currentTabIndex == 3) {
                    if (!NotificationsUtils.isActivityInvalid(mActivity) && InAppManager.getInstance().showInAppDialog(mActivity)) {
                        return;
                    }
                }

                setFragmentForeground(2);
                sceneId = resolvePageSource("");

                if (getBinding().viewPager.getCurrentItem() != 2) {
                    String cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(sceneId, "", "");
                    String containerKey = CompanyReportPointManager.getInstance().buildContainerKey(sceneId, "");
                    HashMap<String, Object> params = new HashMap<>();
                    CompanyReportPointManager.getInstance().reportUserClick(cacheKey, containerKey, params);
                }

                getBinding().viewPager.setCurrentItem(2, false);
                selectTabView(getBinding().tabWishlist);
                currentTabIndex = 2;
                reportTabChange(2);
                setStatusBarStyle(true);
                break;
            case R.id.tab_category://分类
                if (currentTabIndex == 2 || currentTabIndex == 3) {
                    if (!NotificationsUtils.isActivityInvalid(mActivity) && InAppManager.getInstance().showInAppDialog(mActivity)) {
                        return;
                    }
                }
                // Re-tapping category opens product search when the page is at its top and scrolls
                // it to the top otherwise; the rest of the branch still runs afterwards.
                if (currentTabIndex == 1) {
                    BaseFragment fragment = fragments.get(1);
                    if (fragment instanceof CategoryFragment) {
                        CategoryFragment categoryFragment = (CategoryFragment) fragment;
                        if (categoryFragment.isChildAtTop()) {
                            categoryFragment.openProductSearch();
                        } else {
                            categoryFragment.scrollToTop();
                        }
                    }
                }

                setFragmentForeground(1);
                sceneId = resolvePageSource("");

                if (getBinding().viewPager.getCurrentItem() != 1) {
                    String cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(sceneId, "", "");
                    String containerKey = CompanyReportPointManager.getInstance().buildContainerKey(sceneId, "");
                    HashMap<String, Object> params = new HashMap<>();
                    CompanyReportPointManager.getInstance().reportUserClick(cacheKey, containerKey, params);
                }

                getBinding().viewPager.setCurrentItem(1, false);
                selectTabView(getBinding().tabCategory);
                currentTabIndex = 1;
                reportTabChange(1);
                setStatusBarStyle(true);
                TrackingFacade.getInstance().widgetClickOrCategory("category", "");
                break;
            // Community skips both the in-app dialog check and reportTabChange.
            case R.id.tab_ugc://community
                setFragmentForeground(4);
                sceneId = resolvePageSource("");

                if (getBinding().viewPager.getCurrentItem() != 4) {
                    String cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(sceneId, "", "");
                    String containerKey = CompanyReportPointManager.getInstance().buildContainerKey(sceneId, "");
                    HashMap<String, Object> params = new HashMap<>();
                    CompanyReportPointManager.getInstance().reportUserClick(cacheKey, containerKey, params);
                }

                selectTabView(getBinding().tabUgc);
                getBinding().viewPager.setCurrentItem(4, false);
                currentTabIndex = 4;
                setStatusBarStyle(true);
                break;
            // Re-tapping home changes only the fragment foreground; the pager, tab state, status
            // bar and reports update only when coming from another page.
            case R.id.tab_home://首页
                if (currentTabIndex == 2 || currentTabIndex == 3) {
                    if (!NotificationsUtils.isActivityInvalid(mActivity) && InAppManager.getInstance().showInAppDialog(mActivity)) {
                        return;
                    }
                }
                setFragmentForeground(0);

                sceneId = resolvePageSource("");

                if (getBinding().viewPager.getCurrentItem() != 0) {
                    getBinding().viewPager.setCurrentItem(0, false);
                    selectTabView(getBinding().tabHome);
                    currentTabIndex = 0;
                    reportTabChange(0);
                    setStatusBarStyle(true);
                    TrackingFacade.getInstance().trackCategoryView();
                    String cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(sceneId, "", "");
                    String containerKey = CompanyReportPointManager.getInstance().buildContainerKey(sceneId, "");
                    HashMap<String, Object> params = new HashMap<>();
                    CompanyReportPointManager.getInstance().reportUserClick(cacheKey, containerKey, params);
                }
                break;
            // Index 5 is the activity page added last in initFragments, and like community it
            // sends no page report.
            case R.id.tab_black_friday://黑五
                setFragmentForeground(5);
                selectTabView(getBinding().tabBlackFriday);
                getBinding().viewPager.setCurrentItem(5, false);
                currentTabIndex = 5;
                setStatusBarStyle(true);
                break;
        }
    }

    /**
     * Clears the five-step tracker and then records the page name. For example, 1 records
     * "category", while 4, 5 or any other value records an empty name.
     */
    public void reportTabChange(int position) {
        FiveStepTracker.Companion.getInstance().clear();

        if (0 == position) {
            PageTracker.trackPage("homepage");
        } else if (1 == position) {
            PageTracker.trackPage("category");
        } else if (2 == position) {
            PageTracker.trackPage("wish");
        } else if (3 == position) {
            PageTracker.trackPage("user_center");
        } else {
            PageTracker.trackPage("");
        }
        Logger2.logData("FiveStepManager---" + FiveStepTracker.Companion.getInstance().getStepsJson());
    }

    /**
     * Adds the pages in the order the pager indexes assume. postListFragment is created early but
     * added at index 4, and when a Black Friday config exists, the activity page at index 5 gets
     * its URL as the activity id. The method ends by marking home as the foreground page.
     */
    public final void initFragments() {
        homeFragment = new HomeFragment();
        homeFragment.addParentStagEventInfo(stagEventMap);
        fragments.add(homeFragment);

        postListFragment = new PostListFragment();
        NativeActivityPageFragment fragment = new NativeActivityPageFragment();

        BaseFragment categoryFragment = new CategoryFragment();
        categoryFragment.addParentStagEventInfo(stagEventMap);
        fragments.add(categoryFragment);

        BaseFragment wishListFragment = new WishListFragment();
        wishListFragment.addParentStagEventInfo(stagEventMap);
        fragments.add(wishListFragment);

        BaseFragment meFragment = new MeFragment();
        meFragment.addParentStagEventInfo(stagEventMap);
        fragments.add(meFragment);

        postListFragment.addParentStagEventInfo(stagEventMap);
        fragments.add(postListFragment);

        fragment.addParentStagEventInfo(stagEventMap);

        BlackFridayConfig blackFridayConfig = AppConfigPresenter.getBlackFridayConfig();
        if (blackFridayConfig != null) {
            fragment.setActivityId(blackFridayConfig.getUrl());
        }
        fragments.add(fragment);

        setFragmentForeground(0);
    }

    /**
     * true gives white status and navigation bars with dark navigation icons; false gives the
     * c_ffebee status bar and leaves navigation icon darkness unset. Both keep dark status-bar
     * text and turn keyboard handling off.
     */
    public final void setStatusBarStyle(boolean darkColorEnable) {
        if (darkColorEnable) {
            ImmersionBar.with(this)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.c_ffffff)
                    .navigationBarColor(R.color.c_ffffff)
                    .navigationBarDarkIcon(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.c_ffebee)
                    .navigationBarColor(R.color.c_ffffff)
                    .init();
        }
    }

    /**
     * Handles a Google deferred link at most once: the MMKV flag is set even when the link is
     * empty, and the pref is overwritten with "" through a synchronous commit. The flag is set
     * before the commit, so the listener call caused by that write returns early.
     */
    public void handleGoogleDeferredDeepLink(String deepLink) {
        if (MMKVSettingHelper.getInstance().isGoogleDeferredDeepLinkHandled()) {
            return;
        }

        Logger2.logData("Google Deferred Deeplink:" + deepLink);
        // Extra tracking happens only when the remote config switch is the string "true".
        if (TextUtils.equals("true", AppConfigPresenter.getConfig("K_ADS_TO_APP_LOG_SWITCH"))) {
            TrackingFacade.getInstance().trackQuickBuy(deepLink, "handleGoogleDeferredDeepLink");
        }

        if (!TextUtils.isEmpty(deepLink)) {
            deepLinkHandled = true;
            openDeepLink(deepLink);
        }

        MMKVSettingHelper.getInstance().setGoogleDeferredDeepLinkHandled();
        SharedPreferences.Editor editor = googleDeferredPrefs.edit();
        editor.putString("deeplink", "");
        editor.commit();
    }

    /**
     * Turns the click event into a map and acts only when its host is non-empty and is not the
     * redirect host. Attribution is reported first. A jump-host link whose path passes
     * DeviceUtils.isTwoSegmentPath is expanded by the ViewModel, and any other link is routed from
     * the stored deep link.
     */
    public final void handleAppsFlyerDeepLink(DeepLink deepLinkObj) {
        JSONObject jsonObject = deepLinkObj.getClickEvent();
        System.out.println("dealWithAFDeeplink======jsonObject======" + jsonObject);

        Map<String, Object> clickEventMap = AssetReader2.INSTANCE.toMap(jsonObject);

        Object hostValue = clickEventMap.get("host");
        String realHost;
        // A missing or non-string host becomes "", which makes the link be skipped.
        if (hostValue instanceof String) {
            realHost = (String) hostValue;
        } else {
            realHost = "";
        }
        System.out.println("dealWithAFDeeplink======realHost======" + realHost);

        if (!TextUtils.equals(realHost, "redirect.example") && !TextUtils.equals(realHost, "")) {

            String shortLink = (String) clickEventMap.get("link");
            boolean isShortLink = TextUtils.equals(realHost, "jump.example") && DeviceUtils.isTwoSegmentPath(shortLink);
            System.out.println("dealWithAFDeeplink======isShortLink======" + isShortLink);

            DeepLinkHandler.reportAttribution(clickEventMap, false, false, isShortLink);

            // Stored before expansion, so the failure path of onShortUrlExpanded can still route
            // from it.
            deepLink = deepLinkObj;
            if (isShortLink) {
                viewModel.expandShortUrl(shortLink);
            } else {
                routeFromDeepLinkData();
            }
        }
    }

    /**
     * Prefers redirect_path over deep_link_value and adds needNewComer=1 through
     * UrlUtils.setQueryParam, so a redirect_path value P is routed as P carrying needNewComer=1. A
     * null deepLink throws inside the try block and is only logged. Routing happens at most once
     * until onStop clears deepLinkHandled.
     */
    public final void routeFromDeepLinkData() {
        String targetUrl;
        try {
            targetUrl = deepLink.getStringValue("redirect_path");
            if (TextUtils.isEmpty(targetUrl)) {
                targetUrl = deepLink.getStringValue("deep_link_value");
            }

            if (!TextUtils.isEmpty(targetUrl)) {
                targetUrl = UrlUtils.setQueryParam(targetUrl, "needNewComer", "1");
            }
            Logger2.logLocation(deepLinkLogTag + "The DeepLink will route to: " + targetUrl);
        } catch (Exception e) {
            Logger2.logLocation(deepLinkLogTag + "Custom param fruit_name was not found in DeepLink data");
            return;
        }
        if (!deepLinkHandled && !TextUtils.isEmpty(targetUrl)) {
            deepLinkHandled = true;
            UrlRouter.getInstance().dispatch(CiderApplication.getApplicationInstance(), targetUrl);
        }
    }

    /**
     * Uses the same key order and needNewComer step as routeFromDeepLinkData but reads the keys
     * from the expanded URL's query string. An empty result is not routed.
     */
    public final void dealWithTargetUrlByNetwork(String url) {
        System.out.println("dealWithTargetUrlByNetwork: " + url);
        Uri uri = Uri.parse(url);
        String targetUrl;
        try {
            targetUrl = uri.getQueryParameter("redirect_path");
            if (TextUtils.isEmpty(targetUrl)) {
                targetUrl = uri.getQueryParameter("deep_link_value");
            }

            if (!TextUtils.isEmpty(targetUrl)) {
                targetUrl = UrlUtils.setQueryParam(targetUrl, "needNewComer", "1");
            }
            Logger2.logLocation(deepLinkLogTag + "The DeepLink will route to: " + targetUrl);
        } catch (Exception e) {
            Logger2.logLocation(deepLinkLogTag + "Custom param fruit_name was not found in DeepLink data");
            return;
        }
        System.out.println("dealWithTargetUrlByNetwork targetUrl: " + targetUrl);
        if (!deepLinkHandled && !TextUtils.isEmpty(targetUrl)) {
            deepLinkHandled = true;
            UrlRouter.getInstance().dispatch(CiderApplication.getApplicationInstance(), targetUrl);
        }
    }

    /**
     * Deselects the view held in the tab bar's tag, selects the given view and stores it as the
     * new tag, so one tab at a time looks selected.
     */
    public final void selectTabView(View view) {
        View tag = (View) getBinding().tabBar.getTag();
        if (tag != null) {
            tag.setSelected(false);
        }
        view.setSelected(true);
        getBinding().tabBar.setTag(view);
    }

    /**
     * Any index outside 0 to 3, including 5, selects the community tab view.
     */
    public final void setCurrentTab(int position) {
        currentTabIndex = position;
        if (position == 0) {
            selectTabView(getBinding().tabHome);
        } else if (position == 1) {
            selectTabView(getBinding().tabCategory);
        } else if (position == 2) {
            selectTabView(getBinding().tabWishlist);
        } else if (position == 3) {
            selectTabView(getBinding().tabMe);
        } else {
            selectTabView(getBinding().tabUgc);
        }
    }

    /**
     * Marks the page at position as foreground and all others as background, passing
     * appStartRouter to each. It also sets the session coupon flag, which is true only for
     * community (4), and tracks a view with the tab's title. The me page starts a Google sign-in
     * prompt when the user is logged out.
     */
    public final void setFragmentForeground(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                fragments.get(i).setIsForeground(true, appStartRouter);
                if (position == 0) {
                    SessionState.getInstance().isCouponApplied = false;
                    TrackingFacade.getInstance().trackCommentView(getBinding().tvHome.getText().toString());
                    TrackingFacade.getInstance().trackNotificationOpen();
                    if (homeFragment != null) {
                        TrackingFacade.getInstance().trackSettingsTap();
                    }
                } else if (position == 1) {
                    SessionState.getInstance().isCouponApplied = false;
                    TrackingFacade.getInstance().trackCommentView(getBinding().tvCategory.getText().toString());
                } else if (position == 2) {
                    SessionState.getInstance().isCouponApplied = false;
                    TrackingFacade.getInstance().trackCommentView(getBinding().tvWishlist.getText().toString());
                } else if (position == 3) {
                    SessionState.getInstance().isCouponApplied = false;
                    if (!UserSession.getInstance().isLoggedIn()) {
                        // The prompt-shown flag is set right after beginSignIn, so later visits to
                        // me skip the prompt.
                        if (!GoogleSignInHelper.Companion.getInstance().getPromptShown()) {
                            GoogleSignInHelper.Companion.getInstance().init(this);
                            GoogleSignInHelper.Companion.getInstance().beginSignIn();
                            GoogleSignInHelper.Companion.getInstance().setPromptShown(true);
                        }
                    }
                    TrackingFacade.getInstance().trackCommentView(getBinding().tvMe.getText().toString());
                } else if (position == 4) {
                    SessionState.getInstance().isCouponApplied = true;
                    TrackingFacade.getInstance().trackCommentView(getBinding().tvCommunity.getText().toString());
                } else if (position == 5) {
                    SessionState.getInstance().isCouponApplied = false;
                    TrackingFacade.getInstance().trackCommentView(getBinding().tvBlackFriday.getText().toString());
                }
            } else {
                fragments.get(i).setIsForeground(false, appStartRouter);
            }
        }
        // Reset after the loop, so every fragment in this pass received the same value and later
        // passes receive "0".
        appStartRouter = "0";
    }

    /**
     * Adds isAppStartRouter=1, the key the injector reads into appStartRouter, before dispatching
     * the link through UrlRouter.
     */
    public final void openDeepLink(String targetUrl) {
        targetUrl = UrlUtils.setQueryParam(targetUrl, "isAppStartRouter", "1");
        Uri uriObj = Uri.parse(targetUrl);

        String payType = uriObj.getQueryParameter("payType");
        String xtransId = uriObj.getQueryParameter("");
        String tradeNo = uriObj.getQueryParameter("tradeNo");

        if (!TextUtils.isEmpty(xtransId)) {
            SessionState.getInstance().pendingDeepLink = xtransId;
        }
        if (TextUtils.equals(payType, "PAYPAL")) {
            if (!TextUtils.isEmpty(xtransId) && !TextUtils.isEmpty(tradeNo)) {
                SessionState.getInstance().referrerUrl = tradeNo;
            }
        }
        UrlRouter.getInstance().dispatch(mActivity, targetUrl);
    }

    /**
     * A pending storeCode is routed first and cleared, and the Intent is then not examined. For
     * ACTION_VIEW, tryRouteCrmUrl may take the link; otherwise handleShortLinkRedirect handles
     * only referral data, and blacklisted links are resolved by the server before routeSchemeUrl.
     * Shortcut actions open their fixed routes.
     */
    public final void handleIntentRoute() {
        if (!TextUtils.isEmpty(SessionState.getInstance().storeCode)) {
            UrlRouter.getInstance().dispatch(this, SessionState.getInstance().storeCode);
            SessionState.getInstance().storeCode = null;
            return;
        }

        Intent intent = getIntent();
        if (TextUtils.equals(Intent.ACTION_VIEW, intent.getAction())) {
            String schemeStr = getIntent().getDataString(); //Intent携带的Data，需要判断是否存在
            Logger2.logData("app_deeplink_from_Intent，Data schemeStr:" + schemeStr);
            if (tryRouteCrmUrl(schemeStr)) {
                return;
            }
            if (!TextUtils.isEmpty(schemeStr)) {
                handleShortLinkRedirect(schemeStr);
                // If the server lookup fails, the original link is routed instead.
                if (UrlUtils.isInBlacklist(schemeStr)) {
                    ApiRequests.parseRedirect(schemeStr, this, new CiderObserver<ParseRedirectResultBean>() {

                        @Override
                        public void onNext(ParseRedirectResultBean data) {
                            routeSchemeUrl(data.redirectUrl);
                        }

                        @Override
                        public void onCustomError(ResultException e) {
                            routeSchemeUrl(schemeStr);
                        }
                    });
                } else {
                    routeSchemeUrl(schemeStr);
                }
            }
        } else if (TextUtils.equals("com.solneno.shortcut.ORDERLIST", intent.getAction())) {
            //点击动态桌面图标
            ARouter.getInstance().build("/order/list_new").navigation();
        } else if (TextUtils.equals("com.solneno.shortcut.SEARCH", intent.getAction())) {
            //搜索桌面图标
            ARouter.getInstance().build("/cider/productSearch").navigation();
        } else if (TextUtils.equals("com.solneno.shortcut.CART", intent.getAction())) {
            //购物车图标
            ARouter.getInstance().build("/cider/cart").navigation();
        }
    }

    /**
     * Picks source, campaign and link id, with the custom keys first and the utm or plain keys as
     * fallback, and passes the click-id pairs to the report manager. With neither source nor
     * campaign, only a universal link is tracked, as source "deeplink"; otherwise last-touch ads
     * are recorded as well. Sources containing cider_affiliate are reported to the server unless
     * targetUrl starts with one of the two listed prefixes, so targetUrl must be non-null in that
     * case.
     */
    public final void reportAttribution(Map<String, String> disposeParams, boolean isUniversalLink, String targetUrl) {
        reportFbIdentifiers(disposeParams);

        String campaign = "";
        String source = "";
        String linkId = "";
        if (disposeParams != null && !disposeParams.isEmpty()) {
            source = disposeParams.get("customChannel");
            if (TextUtils.isEmpty(source)) {
                source = disposeParams.get("utmSource");
            }

            campaign = disposeParams.get("customCampaign");
            if (TextUtils.isEmpty(campaign)) {
                campaign = disposeParams.get("utmCampaign");
            }

            linkId = disposeParams.get("customLinkid");
            if (TextUtils.isEmpty(linkId)) {
                linkId = disposeParams.get("linkId");
            }

            String gclid = ValueUtils.getFirstNonEmpty(disposeParams, "custom_gclid", "gclid");
            String gbraid = ValueUtils.getFirstNonEmpty(disposeParams, "custom_gbraid", "gbraid");
            String wbraid = ValueUtils.getFirstNonEmpty(disposeParams, "custom_wbraid", "wbraid");

            CompanyReportPointManager.getInstance().setGclidParams(gclid, gbraid, wbraid);
        }

        if (TextUtils.isEmpty(campaign) && TextUtils.isEmpty(source)) {
            if (isUniversalLink) {
                source = "deeplink";
                TrackingFacade.getInstance().trackSearch("deeplink", campaign, linkId);
            }
        } else {
            CompanyReportPointManager.getInstance().recordLastTouchAds(source, campaign);
            TrackingFacade.getInstance().trackSearch(source, campaign, linkId);
        }
        if (!TextUtils.isEmpty(source) && source.contains("cider_affiliate")){
            if (!targetUrl.startsWith("https://attribution.example") && !targetUrl.startsWith("https://jump.example")){
                CiderObserver<Object> observer = new CiderObserver<Object>() {
                    @Override
                    public void onNext(Object data) {
                        Logger2.logLocation("cider_affiliate 成功");
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        Logger2.logLocation("cider_affiliate 失败");
                    }
                };
                ApiRequests.reportAttribution(targetUrl,this,observer);
            }
        }
    }

    /**
     * fbp and fbc come from the top-level params, or else from the query of the nested targetUrl
     * param. When no fbc is found, an fbclid from either map builds one as the current
     * milliseconds, a dot and the fbclid, so fbclid abc gives "<millis>.abc". Both setters run
     * even when the values are empty.
     */
    public final void reportFbIdentifiers(Map<String, String> source) {
        if (source == null || source.isEmpty()) return;

        Map<String, String> nested = app.route.UrlUtils.parseQueryParams(source.get("targetUrl"));

        String fbp = ValueUtils.getFirstNonEmpty(source, "customFbp", "");
        String fbc = ValueUtils.getFirstNonEmpty(source, "customFbc", "");

        if (TextUtils.isEmpty(fbp)) {
            fbp = ValueUtils.getFirstNonEmpty(nested, "customFbp", "");
        }
        CompanyReportPointManager.getInstance().setFbpCookie(fbp);

        if (TextUtils.isEmpty(fbc)) {
            fbc = ValueUtils.getFirstNonEmpty(nested, "customFbc", "");
        }

        if (TextUtils.isEmpty(fbc)) {
            String fbcId = ValueUtils.lookupWithFallback(source, nested, "fbclid");
            if (!TextUtils.isEmpty(fbcId)) {
                fbc = "" + System.currentTimeMillis() + "." + fbcId;
            }
        }

        CompanyReportPointManager.getInstance().setFbcCookie(fbc);
    }

    public final void routeSchemeUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }

        // these links are not routed here
        if (targetUrl.startsWith("cider://open") || targetUrl.startsWith("https://primary.example") || targetUrl.startsWith("https://secondary.example")) {
            return;
        }

        if (TextUtils.equals("true", AppConfigPresenter.getConfig("K_ADS_TO_APP_LOG_SWITCH"))) {
            TrackingFacade.getInstance().trackQuickBuy(targetUrl, "routeSchemaUrl");
        }

        if (!targetUrl.startsWith("cider://") && !UrlUtils.isInWhitelist(targetUrl)) {
            Map<String, String> disposeParams = app.route.UrlUtils.parseQueryParams(targetUrl);
            // A non-whitelisted link without query params is dropped here.
            if (!disposeParams.isEmpty()) {
                String cleverDeferredDeepLink = disposeParams.get("~deeplinkPath");
                if (TextUtils.isEmpty(cleverDeferredDeepLink)) {
                    cleverDeferredDeepLink = disposeParams.get("redirectPath");
                }

                if (!TextUtils.isEmpty(cleverDeferredDeepLink) && !cleverDeferredDeepLink.startsWith("cider://") && !cleverDeferredDeepLink.startsWith("http://") && !cleverDeferredDeepLink.startsWith("https://")) {
                    cleverDeferredDeepLink = UrlUtils.decodeUrl(cleverDeferredDeepLink);
                }

                if (targetUrl.startsWith("https://attribution.example")) {
                    CompanyReportPointManager.getInstance().setOpenAppSource("AppsflyerSDK");
                }

                reportAttribution(disposeParams, false, targetUrl);

                if (!TextUtils.isEmpty(cleverDeferredDeepLink)) {
                    deepLinkHandled = true;
                    openDeepLink(cleverDeferredDeepLink);
                } else {
                    UrlRouter.getInstance().dispatch(mActivity, targetUrl);
                }
            }
        } else {
            boolean isUniversalLink = false;
            if (!targetUrl.startsWith("cider://")) {
                isUniversalLink = true;
                CompanyReportPointManager.getInstance().setOpenAppSource("UniversalLink");
            } else {
                CompanyReportPointManager.getInstance().setOpenAppSource("URIScheme");
            }

            Map<String, String> disposeParams = app.route.UrlUtils.parseQueryParams(targetUrl);
            reportAttribution(disposeParams, isUniversalLink, targetUrl);

            deepLinkHandled = true;
            openDeepLink(targetUrl);
        }
    }

    /**
     * Returns true once it has started a CRM lookup for a matching host, and the resulting URL
     * later goes through routeSchemeUrl. Parse failures and other hosts return false, so
     * handleIntentRoute continues.
     */
    public final boolean tryRouteCrmUrl(String crmUrl) {
        if (!TextUtils.isEmpty(crmUrl)) {
            try {
                Uri uri = Uri.parse(crmUrl);
                String host = uri.getHost();
                if (TextUtils.equals(host, "")) {
                    ApiRequests.getCrmUrl(crmUrl, this, new CiderObserver<CrmUrlBean>() {
                        @Override
                        public void onNext(CrmUrlBean data) {
                            if (!TextUtils.isEmpty(data.getUrl())) {
                                routeSchemeUrl(data.getUrl());
                            }
                        }

                        @Override
                        public void onCustomError(ResultException e) {
                            // A failed lookup shows the error message and routes nothing.
                            ToastUtils.showShortToast(e.getMsg());
                        }
                    });
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Moving from another page to home does not return early, so the same press also counts toward
     * the exit check. For example, with presses at 10000 and 11500 ms, the first shows the toast
     * (10000 − 0 > 2000) and the second, 1500 ms later, moves the task to the back instead of
     * finishing.
     */
    public final void handleBackExit() {
        if (getBinding().viewPager.getCurrentItem() > 0) {
            getBinding().viewPager.setCurrentItem(0, false);
            setCurrentTab(0);
            setFragmentForeground(0);
            reportTabChange(0);
            setStatusBarStyle(true);
        }

        // a second back press within two seconds sends the app to the background
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("main.app.exitappandroid", R.string.main_app_exitappandroid));
            lastBackPressTime = currentTime;
        } else {
            PushTokenManager.getInstance().reportEvent10();
            moveTaskToBack(true);
        }
    }

    /**
     * Acts only for the redirect host: it asks the server to resolve the link and, when the result
     * carries referringLink, passes it to the inviter referral handler. It never routes the link,
     * and unparseable URIs and request errors are ignored.
     */
    public final void handleShortLinkRedirect(String targetUrl) {
        URI uri = null;
        try {
            uri = new URI(targetUrl);
        } catch (Exception e) {
            Logger2.logLocation("");
        }
        if (uri == null) {
            return;
        }
        String host = uri.getHost();
        Logger2.logLocation("" + host);
        if (TextUtils.equals(host, "redirect.example")) {
            //调用接口（返回参数中：带有redirectUrl值，带有referringLink值）
            ApiRequests.parseRedirect(targetUrl, this, new CiderObserver<ParseRedirectResultBean>() {

                @Override
                public void onNext(ParseRedirectResultBean data) {
                    Logger2.logLocation("裂变测试: 调用接口后的链接 --> " + data.redirectUrl);

                    Map<String, String> queryParams = app.route.UrlUtils.parseQueryParams(data.redirectUrl);
                    //同时返回了邀请人链接
                    if (queryParams.get("referringLink") != null) {
                        DeepLinkHandler.handleInviterReferral(queryParams.get("referringLink"), false);
                    }
                }

                @Override
                public void onCustomError(ResultException e) {

                }
            });
        }
    }

    /**
     * The dot shows until the me tab is visited for the first time; onTabClick sets that flag.
     */
    public final void updateBannerVisibility() {
        if (!MMKVSettingHelper.getInstance().isMeTabVisited()) {
            getBinding().meTabDot.setVisibility(View.VISIBLE);
        } else {
            getBinding().meTabDot.setVisibility(View.GONE);
        }
    }

    /**
     * AppsFlyer deep-link results are delivered to onDeepLinkResult.
     */
    public void subscribeAppsFlyerDeepLink() {
        AppsFlyerLib.getInstance().subscribeForDeepLink(this::onDeepLinkResult);
    }

    /**
     * Repeats the tab choice from initView when flags update, so the visible tab follows the new
     * Black Friday config and UGC flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUGC(StatsigUpdateEvent event) {
        BlackFridayConfig blackFridayConfig = AppConfigPresenter.getBlackFridayConfig();

        if (blackFridayConfig != null) {
            getBinding().tabUgc.setVisibility(View.GONE);
            getBinding().tabBlackFriday.setVisibility(View.VISIBLE);
            getBinding().tvBlackFriday.setText(blackFridayConfig.getTitle());
        } else {
            getBinding().tabBlackFriday.setVisibility(View.GONE);
            if (FeatureFlagManager.Companion.getInstance().isAppUgcEnabled()) {
                getBinding().tabUgc.setVisibility(View.VISIBLE);
                TrackingFacade.getInstance().trackAnnouncement();
            } else {
                getBinding().tabUgc.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginQuitResult(LoginQuitEvent event) {
        event.getUser();
    }

}
