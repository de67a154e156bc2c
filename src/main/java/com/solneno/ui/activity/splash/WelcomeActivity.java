/*
 * Launch screen that installs the system splash, handles a tapped push notification and then
 * decides where the app goes next. onCreate records startTimeMillis and starts the view model. The
 * delay the view model reports through getTimer is posted on mainHandler as delayedTask, whose
 * callback leads to navigateNextPage. That method may open the notification-permission screen;
 * otherwise it opens PopMainActivity for a full-screen notice inside its time window, or else the
 * main screen, finishing on arrival.
 */
package com.solneno.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.core.splashscreen.SplashScreen;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.solneno.base.SessionState;
import com.solneno.base.mvvm.BaseVMActivity;
import com.solneno.base.mvvm.DataResult;
import com.solneno.core.UserSession;
import com.solneno.databinding.AcNewwelcomeBinding;
import com.solneno.manager.PushTokenManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.GoNextEvent;
import com.solneno.ui.bean.NoticeBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.UserCache;
import com.gyf.immersionbar.ImmersionBar;

import task.ActionWrapper;
import task.CountdownTick;

import app.util.ImageLoader2;
import app.util.SafeValues;
import app.router.UrlRouter;
import com.solneno.utils.NotificationsUtils;
import app.util2.Logger2;
import app.util2.ParseUtils;
import com.solneno.ui.event.SystemUpdatingEvent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/cider/welcome")
public class WelcomeActivity extends BaseVMActivity<WelcomeVM, AcNewwelcomeBinding> {

    /**
     * Must stay declared above delayedTask. Field initializers run in order, so delayedTask is
     * built with a non-null callback.
     */
    public CountdownTick splashCallback = new CountdownTick() {
        @Override
        public void onTick() {
            onDelayElapsed();
        }
    };
    /**
     * Guards showSplashAd so the image loads at most once.
     */
    public boolean adShown = false;
    public ActionWrapper delayedTask = new ActionWrapper(splashCallback);
    public long startTimeMillis;


    /**
     * Always false, so the system splash is not held on screen past the first frame.
     */
    public static boolean shouldKeepSplash() {
        return false;
    }

    private void onStartTimeLoaded(DataResult<Long> result) {
        Long startTime = result.getData();
        // The loaded value goes through SafeValues.longOrZero and becomes the post delay in
        // milliseconds.
        postDelayedNavigate(SafeValues.longOrZero(startTime));
    }

    /**
     * Reruns navigateNextPage, so any screen that posts GoNextEvent resumes the normal flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goNextEvent(GoNextEvent event) {
        navigateNextPage();
    }

    public final void showSplashAd() {
        if (mActivity != null && !mActivity.isDestroyed() && !adShown) {
            ImageLoader2.loadTransformed(getBinding().welcomeImage, this,
                    2131755513, 25, 5);
            adShown = true;
        }
    }

    @Override
    public boolean isAutonomousLayout() {
        return true;
    }

    public void postDelayedNavigate(long delay) {
        // Each call queues one more run of delayedTask.
        mainHandler.postDelayed(delayedTask, delay);
    }

    public final void handlePushIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String alert = extras.getString("alert");
            String bicon = extras.getString("bicon");
            String title = extras.getString("title");
            String rawCustom = extras.getString("custom");
            String tag = extras.getString("collapse_key");
            JSONObject customObj = null;
            // The custom extra holds JSON. A missing or malformed string throws and is caught,
            // leaving customObj null, so nothing is routed or reported.
            try {
                customObj = new JSONObject(rawCustom);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (customObj != null) {
                // If the "a" object is missing it is replaced with an empty one, so the optString
                // calls below return empty strings.
                String messageId = customObj.optString("i");
                String actionUrl = customObj.optString("u");
                JSONObject extra = customObj.optJSONObject("a");
                if (extra == null) {
                    extra = new JSONObject();
                }
                String messageGroup = extra.optString("messageGroup");
                String messageExtend = extra.optString("messageExtend");
                // When the activity was brought to the front of an existing task, the URL is
                // routed now, because onCreate then finishes this activity. Otherwise the URL is
                // kept in SessionState.storeCode.
                if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                    UrlRouter.getInstance().dispatch(this, actionUrl);
                } else {
                    SessionState.getInstance().storeCode = actionUrl;
                }

                // Tracking prefers messageGroup and falls back to messageId. For example, group ""
                // with id "42" reports "42".
                String id = messageGroup;
                if (TextUtils.isEmpty(id)) {
                    id = messageId;
                }
                TrackingFacade.getInstance().trackPushClick(
                        id
                );
                PushTokenManager.getInstance().reportEvent("1", messageId, messageGroup, messageExtend);
            }
        }
    }

    public final void navigateToMainActivity() {
        ARouter.getInstance().build("/cider/main").withTransition(com.solneno.R.anim.pop_main_activity_enter_0043, com.solneno.R.anim.pop_main_activity_exit_0045)
                .navigation(WelcomeActivity.this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();

                    }
                });
    }

    public final void navigateNextPage() {
        MMKVSettingHelper settingHelper = MMKVSettingHelper.getInstance();

        // When the permission screen opens, navigation stops here and only the second splash image
        // is shown. The choice is made again only when navigateNextPage runs again, for example on
        // a GoNextEvent.
        if (checkNoticePermission()) {
            showSplashAd();
            return;
        }
        // 检查全屏广告通知
        NoticeBean fullPopupNotice = settingHelper.getFullAdNotice();
        if (fullPopupNotice != null) {
            long now = System.currentTimeMillis();
            // The window is exclusive at both ends, so a time exactly equal to startTime or
            // endTime is skipped.
            if (now > fullPopupNotice.startTime && now < fullPopupNotice.endTime) {
                // popType 0 keeps the skip container visible in PopMainActivity.
                ARouter.getInstance()
                        .build("/cider/popMain")
                        .withParcelable("noticeBean", fullPopupNotice)
                        .withInt("popType", 0)
                        .withTransition(com.solneno.R.anim.pop_main_activity_enter_0043, com.solneno.R.anim.pop_main_activity_exit_0045)
                        .navigation(this, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                finish();
                            }
                        });
                return;
            }
        }
        navigateToMainActivity();
    }

    public final void onDelayElapsed() {
        navigateNextPage();
    }

    /**
     * @return 是否需要请求权限
     */
    public final boolean checkNoticePermission() {
        MMKVSettingHelper settingHelper = MMKVSettingHelper.getInstance();
        // The NOTICE flag is read here but not set.
        boolean hasShownPermissionTips = settingHelper.getBoolean("NOTICE");
        if (mActivity == null) {
            return false;
        }
        //是否开启了通知权限
        if (!hasShownPermissionTips && !NotificationsUtils.isNotificationEnabled(mActivity)) {
            // Prompts only when the flag is unset and notifications are disabled.
            ARouter.getInstance().build("/cider/notify_me").withTransition(com.solneno.R.anim.router_helper_exit_0016, com.solneno.R.anim.router_helper_exit_0016)
                    .navigation(WelcomeActivity.this);
            return true;
        }
        return false;
    }

    @androidx.annotation.NonNull
    @Override
    public AcNewwelcomeBinding initBinding(@androidx.annotation.NonNull LayoutInflater inflater) {
        return AcNewwelcomeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 restarts the view model timer and the user-info fetch with the original
        // startTimeMillis.
        switch (requestCode) {
            case 1:
                fetchUserInfo();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // installSplashScreen must run before super.onCreate, as the splash screen library
        // requires.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // Push extras are handled before the brought-to-front check, so a notification tapped
        // while the app is running is still routed before this activity finishes.
        handlePushIntent();
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        ImageLoader2.loadResource(getBinding().welcomeImage, this, 2131755511);
        splashScreen.setKeepOnScreenCondition(() -> shouldKeepSplash());
        startTimeMillis = System.currentTimeMillis();
        fetchUserInfo();
        MMKVSettingHelper settingHelper = MMKVSettingHelper.getInstance();
        settingHelper.onAppLaunch();
    }

    public final void fetchUserInfo() {
        // Starts the timer with the launch time; its result arrives through startObserver.
        viewModel.start(startTimeMillis);
        String uid = UserCache.getInstance().getString("uid");
        // Only a uid that parses to a positive number marks the session logged in and requests
        // user info.
        if (ParseUtils.parseIntOrDefault(uid) > 0) {
            UserSession.getInstance().setUid(uid);
            UserSession.getInstance().setLoggedIn(true);
            Logger2.logLocation("获取用户信息...");
            viewModel.requestUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashCallback != null) {
            splashCallback = null;
        }
        if (delayedTask != null) {
            delayedTask = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest intent for later reads of its extras and flags.
        setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPress() {

    }

    @Override
    public void performTranslucent() {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    @Override
    public void setLayoutDirection() {

    }

    @Override
    public void systemUpdating(SystemUpdatingEvent event) {

    }

    @Override
    public void startObserver() {
        // Every timer result posts another delayed navigation.
        viewModel.getTimer().observe(this, result -> {
            onStartTimeLoaded(result);
        });
    }
}
