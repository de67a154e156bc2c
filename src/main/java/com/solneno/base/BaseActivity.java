/*
 * Base activity that wraps each screen's layout in a shared parent layout with a top bar, a cart
 * badge and a load-status view, and serves as the common home for loading, empty, error,
 * countdown, risk and system-updating dialogs. onCreate registers the activity with the router,
 * ActivityRegistry and EventBus, and onDestroy undoes the registry and bus registration and drops
 * views, handler callbacks and the countdown callback. Bus events arrive on the main thread, and
 * most handlers act only when the activity is resumed or started, so only the visible screen
 * reacts. The time from onResume to onStop is reported as the page duration. Subclasses customize
 * behavior by overriding hooks such as isAutonomousLayout, topBackClick, onBackPress and
 * refreshLoginData.
 */
package com.solneno.base;

import com.solneno.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import app.dialog.SystemUpdatingDialog;

import app.support.CountDownManager;

import app.util.LocaleUtils;

import com.solneno.utils.NotificationsUtils;
import app.util2.AppUtils;
import app.util2.CartTipManager;
import app.util2.MultiLanguageUtil;
import app.util2.ToastUtils;

import app.comments.CatchRiskControlEvent;
import com.solneno.ui.event.LoginQuitEvent;
import app.comments.RequestIdChangeEvent;
import app.comments.RecaptchaTokenEvent;
import com.solneno.ui.event.SystemUpdatingEvent;

import cider.lib.base.PermissionActivity;

import com.solneno.core.CiderApplication;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.AxonAnalytics;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.InAppManager;
import com.solneno.manager.PageNameMap;
import com.solneno.manager.RecaptchaManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.kt.SystemUpdatingBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.widget.CiderTitleView;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.LoadStatusViewExtKt;
import com.solneno.widget.LoadingDialog;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.TransInfoDialog;
import com.solneno.widget.ring.CircleProgress;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import registry.ActivityRegistry;

import router.RouterManager;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All activities inherit from this activity, including network request and so on
 * 所有activity继承此activity,活动一些网络请求等
 */
public class BaseActivity extends PermissionActivity implements BaseView {

    /**
     * Uptime in milliseconds taken at the latest onResume; it stays 0 until the first resume, and
     * reportPageLeave skips reporting while it is 0.
     */
    private long startTime = 0;
    public PopupWindow mPopupWindowForAutofill;
    /**
     * Stays -1 until a productVisitCount in-app trigger sets it to value / 20 + 1, for example 45
     * gives 3.
     */
    public int showPageNum = -1;
    /**
     * Only a leavePage trigger with value -1 sets this to true, and nothing in this class sets it
     * back to false.
     */
    public boolean isBackPushDialog = false;//是否页面退出的弹窗触发
    /**
     * Holds the callback built by the latest inAppDialog call; each call replaces it.
     */
    public InAppManager.InAppCallback pushInfoListener;

    /**
     * Keeps the activity only through a weak reference, so activityRef.get() can return null once
     * the activity has been collected, and callers must check for that.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public WeakActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }
    }

    /**
     * Taken from the parent layout, so it is null for autonomous layouts; among the helpers that
     * use it, only hideEmptyAndErrorView checks it for null first.
     */
    protected LoadStatusView loadStatusView;
    protected View rlRight;
    protected TextView tvBagNum;
    /**
     * Set to this in onCreate and cleared in onDestroy; showLoading and showCountDownDialog return
     * early while it is null.
     */
    protected AppCompatActivity mActivity;
    /**
     * Runs delayed in-app dialogs on the main thread; onDestroy removes all pending callbacks and
     * sets it to null, so it must not be used after destruction.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    protected LinkedHashMap<String, String> stagEventMap = new LinkedHashMap<>();

    /**
     * Built lazily on the first showLoading and reused afterwards, so isCancelable is read only at
     * that first creation.
     */
    private LoadingDialog tipDialog;
    /**
     * Inflated once by initPopWindow and reused by later calls along with mPopupWindow.
     */
    private View mPopupView;
    private PopupWindow mPopupWindow;
    private CiderTitleView mTopBar;
    /**
     * Reached through the static getter and setter; once it is non-null, systemUpdating sends no
     * further request for this activity.
     */
    private SystemUpdatingDialog mUpdatingDialog;

    /**
     * Requires that super.setContentView(getParentLayoutId()) has already run, so parent_layout
     * exists. The child fills the parent in both directions. When childView is null, the layout id
     * is inflated with no root, so its root layout params are dropped in favour of MATCH_PARENT.
     * Callers pass 0 as the id whenever they supply a view.
     */
    private void initContentView(@Nullable View childView, @LayoutRes int parentLayoutId) {

        FrameLayout parentLayout = findViewById(R.id.parent_layout);
        loadStatusView = findViewById(R.id.load_status_view);
        if (childView != null) {
            parentLayout.addView(childView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            parentLayout.addView(getLayoutInflater().inflate(parentLayoutId, null), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        mTopBar = findViewById(R.id.top_show_bar);
        rlRight = findViewById(R.id.rl_right);
        tvBagNum = findViewById(R.id.tv_bag_num);
        initTopBar();
    }

    private void initTopBar() {
        // Routes the bar's back arrow to topBackClick, which subclasses override;
        // resetTopBarLeftClick replaces this listener.
        mTopBar.setBackListener(v -> topBackClick());
    }

    @Override
    public Context getCon() {
        // Null before onCreate and after onDestroy.
        return mActivity;
    }

    public static SystemUpdatingDialog getUpdatingDialog(BaseActivity activity) {
        return activity.mUpdatingDialog;
    }

    public static void setUpdatingDialog(BaseActivity activity, SystemUpdatingDialog mUpdatingDialog) {
        activity.mUpdatingDialog = mUpdatingDialog;
    }

    /**
     * Subclasses return true to set their own layout directly; then no parent layout, top bar,
     * load-status view or bag badge exists, and onResume skips showBagNum.
     */
    public boolean isAutonomousLayout() {
        return false;
    }

    /**
     * Read only when tipDialog is first created.
     */
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void setContentView(View view) {
        // The view is wrapped in the parent layout unless the subclass manages its own layout; in
        // both cases the bar styling is applied again afterwards.
        if (!isAutonomousLayout()) {
            super.setContentView(getParentLayoutId());
            initContentView(view, 0);
        } else {
            super.setContentView(view);
        }
        performTranslucent();
    }

    public String getCurPageSource() {
        // Maps the simple class name to a page name, which reportRecaptchaToken also uses as the
        // recaptcha action.
        return PageNameMap.lookupPageName(getClass().getSimpleName());
    }

    public void setTopBarTitle(String title) {
        // A null or empty title leaves the bar untouched, whereas the keyed overload below shows
        // the bar regardless.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (mTopBar != null) {
            mTopBar.setVisibility(View.VISIBLE);
            mTopBar.setTitle(title);
        }
    }

    public void setTopBarTitle(String title, @StringRes int translateKey) {
        if (mTopBar != null) {
            mTopBar.setVisibility(View.VISIBLE);
            // Passes both the text and the string resource key to the title view, which chooses
            // between them.
            mTopBar.setTitleByKey(title, translateKey);
        }
    }

    public void resetTopBarRight(int iconRes, View.OnClickListener listener) {
        if (mTopBar != null) {
            mTopBar.setVisibility(View.VISIBLE);
            // Shows the header icon and attaches the listener to the view that showHeaderIcon
            // returns.
            mTopBar.showHeaderIcon(iconRes).setOnClickListener(listener);
        }
    }

    public void resetTopBarLeftClick(View.OnClickListener listener) {
        if (mTopBar != null) {
            mTopBar.setVisibility(View.VISIBLE);
            // Replaces the listener set in initTopBar, so topBackClick is no longer called from
            // the bar.
            mTopBar.setBackListener(listener);
        }
    }

    /**
     * Returns null for autonomous layouts or before setContentView.
     */
    public CiderTitleView getTopBar() {
        // The bar starts gone in the parent layout; a screen that uses it shows it.
        if (mTopBar != null) {
            mTopBar.setVisibility(View.VISIBLE);
        }
        return mTopBar;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Same wrapping as the View overload; the id is inflated inside initContentView.
        if (!isAutonomousLayout()) {
            super.setContentView(getParentLayoutId());
            initContentView(null, layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
        performTranslucent();
    }

    public void addReportCommonParams() {
        String pageName = this.getClass().getName();
        // Reports the fully qualified class name with an empty second argument; onCreate and
        // requestIdChange call this.
        CompanyReportPointManager.getInstance().reportLandingPage(pageName, "");
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context returned by MultiLanguageUtil becomes the base context before the activity
        // attaches, so later resource lookups go through it.
        super.attachBaseContext(MultiLanguageUtil.wrapContext(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the language is applied before any layout is inflated, and the bus is
        // registered only after initStagEventInfo has run.
        RouterManager.getInstance().register(this);
        setLayoutDirection();
        mActivity = this;
        ActivityRegistry.add(this);
        initStagEventInfo();
        EventBus.getDefault().register(this);
        // With the defaults (false, and a null router value), TextUtils.equals("1", null) is
        // false, so the landing page is reported here only when a subclass returns "1" from
        // getIsAppStartRouter.
        if (!isReportLandingPageBySelf() && TextUtils.equals("1", getIsAppStartRouter())) {
            addReportCommonParams();
        }

        AxonAnalytics.trackEvent("page_view");
        // The callback is bound to this activity's lifecycle and enabled from the start, so every
        // back press goes to onBackPress instead of the default handling, and the callback is
        // removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        onBackPress();
                    }
                });
    }

    /**
     * Hook for subclasses, called in onCreate before EventBus registration.
     */
    public void initStagEventInfo() {

    }

    /**
     * The default simply finishes; an override that does not call finish keeps the activity open
     * on back.
     */
    public void onBackPress() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistering from the bus stops events from reaching this destroyed instance, and
        // removing the countdown callback stops CountDownManager from ticking into it.
        ActivityRegistry.remove(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        tipDialog = null;
        mPopupView = null;
        mPopupWindow = null;
        mPopupWindowForAutofill = null;
        mActivity = null;
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        CountDownManager.getInstance().removeCallback(countDownListener);
        countDownListener = null;
        CartTipManager.clearCurrentTipType();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAutonomousLayout()) {
            // Refreshed on every resume because the bag count can change while other screens are
            // in front.
            showBagNum();
        }
        // Reset on each resume, so each resume-to-stop span is measured and reported separately.
        startTime = SystemClock.uptimeMillis();
        NotificationsUtils.onActivityResumed(this);
        showAddToCartTip();
    }

    public void showAddToCartTip() {
        // Delegates to CartTipManager, which decides whether a tip is pending for this screen.
        CartTipManager.showPendingTip(this);
    }

    public void showBagNum() {
        if (tvBagNum != null) {
            // Read from MMKV storage; a count of 3 shows "3", while 0 or less hides the badge.
            int bagNum = MMKVSettingHelper.getInstance().getBagNum();
            if (bagNum > 0) {
                tvBagNum.setVisibility(View.VISIBLE);
                tvBagNum.setText(String.valueOf(bagNum));
            } else {
                tvBagNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 渐变状态栏
     */
    public void performTranslucent() {
        // Makes the status and navigation bars transparent with dark icons; keyboardEnable(false)
        // keeps ImmersionBar from adjusting the layout for the soft keyboard.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.bg_trans)
                .navigationBarColor(R.color.bg_trans)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 显示Loading
     */
    @Override
    public void showLoading() {
        // Showing a dialog on a finishing or destroyed activity would fail, so the call is ignored
        // in that case.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (tipDialog == null) {
            tipDialog = new LoadingDialog.Builder(mActivity)
                    .create(isCancelable());
        }
        // Prevents a second show when loading is requested while the dialog is already visible.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * The single tick callback in use; hideCountDownDialog and onDestroy unregister it and set it
     * to null.
     */
    public CountDownManager.Callback countDownListener;
    public Dialog countDowndialog;

    /**
     * 展示倒计时弹窗
     */
    public void showCountDownDialog(int totalS, int needOpt, CharSequence text, CountDownCallback callback) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first shown, which would otherwise overwrite the custom view.
        countDowndialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_count_down_layout, null);
        CircleProgress circleProcess = view.findViewById(R.id.circle_process);
        if (!TextUtils.isEmpty(text)) {
            TextView contentTxt = view.findViewById(R.id.contentTxt);
            contentTxt.setText(text);
        }
        // The ring starts at needOpt out of totalS; ticks then overwrite the progress with the
        // remaining count.
        circleProcess.setProgress(needOpt);
        circleProcess.setMaxProgress(totalS);
        countDowndialog.show();
        countDowndialog.getWindow().setContentView(view);
        countDowndialog.getWindow().setBackgroundDrawableResource(2131101213);
        // Not cancelable, so only hideCountDownDialog or the activity going away closes it.
        countDowndialog.setCancelable(false);


        // A one-element array lets the anonymous callback change the count, since captured locals
        // must be effectively final.
        final int[] totalSL = {totalS};
        countDownListener = new CountDownManager.Callback() {
            @Override
            public void onTick() {
                // Decrements once per tick with no lower bound; with totalS of 5, the ticks report
                // 4, 3, 2, 1, 0 and then -1 if they keep coming, so the caller decides when to
                // hide.
                int temp = totalSL[0];
                temp--;
                totalSL[0] = temp;
                // The ring is updated only while the dialog is still visible.
                if (countDowndialog != null && countDowndialog.isShowing()) {
                    circleProcess.setProgress(temp);
                }
                if (callback != null) {
                    callback.onTick(temp);
                }
            }
        };
        // The tick rate is set by the shared CountDownManager, not by this dialog.
        CountDownManager.getInstance().addCallback(countDownListener);
    }

    public void hideCountDownDialog() {
        // Acts only on a showing dialog. The dialog context is a wrapper, so its base context is
        // unwrapped to check whether the activity is still alive before dismissing. The references
        // and the callback are cleared whether or not dismiss ran.
        if (countDowndialog != null && countDowndialog.isShowing()) {
            Context context = ((ContextWrapper) countDowndialog.getContext()).getBaseContext();
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    countDowndialog.dismiss();
                }
            }
            countDowndialog = null;
            CountDownManager.getInstance().removeCallback(countDownListener);
            countDownListener = null;
        }
    }

    public void showEmptyView(String info) {
        // Shows the empty state with a message only and no button.
        LoadStatusViewExtKt.showEmpty(loadStatusView, info, null);
    }

    public void showEmptyView(String info, String btnName, View.OnClickListener listener) {
        LoadStatusViewExtKt.showContentEmpty(loadStatusView, info, btnName, listener);
    }

    public void showTitleEmpty(String title, String info, View.OnClickListener listener) {
        LoadStatusViewExtKt.showTitleEmpty(loadStatusView, title, info, listener);
    }

    public void showErrorView() {
        // Uses translated title and message, falling back to string resources, and shows no
        // button.
        LoadStatusViewExtKt.showError(loadStatusView, TranslationManager.getTranslationOrResource("static.common.errorpagetitle", R.string.app_error_page_title),
                TranslationManager.getTranslationOrResource("static.common.networkerror", R.string.app_network_error), null, null);
    }

    @Override
    public void showErrorView(View.OnClickListener listener) {
        // Same as the no-argument variant but adds a translated refresh button wired to the
        // listener.
        LoadStatusViewExtKt.showError(loadStatusView, TranslationManager.getTranslationOrResource("static.common.errorpagetitle", R.string.app_error_page_title),
                TranslationManager.getTranslationOrResource("static.common.networkerror", R.string.app_network_error),
                TranslationManager.getTranslationOrResource("static.common.refreshbtn", R.string.label_refresh_btn), listener);
    }

    public void showErrorView(String content, View.OnClickListener listener) {
        LoadStatusViewExtKt.showError(loadStatusView, TranslationManager.getTranslationOrResource("static.common.errorpagetitle", R.string.app_error_page_title),
                content,
                TranslationManager.getTranslationOrResource("static.common.refreshbtn", R.string.label_refresh_btn), listener);
    }

    public void showErrorView(String title, String content, String btn, View.OnClickListener listener) {
        LoadStatusViewExtKt.showError(loadStatusView, title,
                content, btn, listener);
    }

    /**
     * Checks for null because autonomous layouts have no load-status view.
     */
    @Override
    public void hideEmptyAndErrorView() {
        if (loadStatusView != null) {
            LoadStatusViewExtKt.goneView(loadStatusView);
        }
    }

    public interface CountDownCallback {
        /**
         * Receives the remaining count after each tick, which can go below zero.
         */
        void onTick(int need);
    }

    @Override
    public void hideLoading() {
        // Dismisses the dialog but keeps the instance so the next showLoading reuses it.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * Whether to report Landing Page, default value is false, that is, it will be reported uniformly
     * 是否自己上报Landing Page，默认值为false，即统一上报
     */
    public boolean isReportLandingPageBySelf() {
        return false;
    }

    /**
     * Gets the routing information with which the page was opened
     * 获取Page打开的路由信息
     */
    public String getIsAppStartRouter() {
        // Returning null means onCreate never reports the landing page for this screen.
        return null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
        // Every start through this method uses the none/up_to_down transition pair.
        overridePendingTransition(R.anim.none, R.anim.up_to_down);
    }

    public void setTopRightView(boolean isShow, boolean isWhite) {
        // Requires that setContentView has already wrapped the layout, because mTopBar is used
        // directly here.
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setTopRightView(isShow, isWhite);
    }


    @Override
    public Resources getResources() {
        // Every resource request, including those made by the framework, passes through
        // updateResource.
        return updateResource(super.getResources());
    }

    /**
     * 设置布局的方向 向右 或 向左
     * Language direction, left/right
     */
    public void setLayoutDirection() {
        // Applies the language code stored in MMKV to this activity; onCreate calls this before
        // mActivity is set.
        LocaleUtils.setLanguage(this, MMKVSettingHelper.getInstance().getLanguageCode());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the startTime recorded in onResume.
        reportPageLeave();
    }

    /**
     * An override must still provide parent_layout and top_show_bar, which initContentView uses
     * directly, along with the other ids it looks up.
     */
    @LayoutRes
    public int getParentLayoutId() {
        return R.layout.activity_parent;
    }

    private Resources updateResource(Resources resources) {
        if (resources != null) {
            Configuration c = new Configuration();
            resources.updateConfiguration(c, resources.getDisplayMetrics());
            // AutoSize density conversion runs only on the main thread and only when the
            // application flag enables it, and it is told to ignore the system font scale.
            if (Thread.currentThread() == Looper.getMainLooper().getThread() && CiderApplication.isAutoSizeEnabled) {
                AutoSizeConfig.getInstance().setExcludeFontScale(true);
                AutoSizeCompat.autoConvertDensityOfGlobal(resources);
            }
        }
        return resources;
    }

    public void reportPageLeave() {
        // Skipped before the first resume. For example, a resume at uptime 50000 and a stop at
        // 53500 reports 3500 ms, while a stay shorter than 1000 ms is dropped, as is any class
        // whose name contains "MainActivity".
        if (startTime > 0) {
            long duration = SystemClock.uptimeMillis() - startTime;
            if (duration < 1000 || getClass().getName().contains("MainActivity")) {
                return;
            }
            TrackingFacade.getInstance().trackPageDuration(getClass().getName(), duration);
        }
    }

    /**
     * Every registered activity receives this on the main thread and forwards it to one of the two
     * hooks below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginStatus(LoginQuitEvent event) {
        if (event.isLoggedIn()) {
            refreshLoginData();
        } else {
            refreshQuitData();
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    public void refreshLoginData() {

    }

    /**
     * Hook for subclasses; empty by default.
     */
    public void refreshQuitData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void catchRiskControl(CatchRiskControlEvent event) {
        // Only the resumed activity reacts, even though every registered activity receives the
        // event.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            // The expiry check runs outside the lock as a fast path and again inside it. The show
            // time is written before the dialog opens, so a second event that gets through the
            // first check finds the new time and skips.
            if (MMKVSettingHelper.getInstance().isRiskDialogShowExpired()) {
                synchronized (SessionState.getInstance().lock) {
                    if (MMKVSettingHelper.getInstance().isRiskDialogShowExpired()) {
                        //incase of multiple dialogues popping at the same time
                        MMKVSettingHelper.getInstance().setRiskDialogShowTime();
                        showRiskDialog(event.getCode(), event.getMsg());
                    }
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled. Its button sends the code and message to the server and then
     * dismisses right away without waiting for the reply; errors are shown as a toast and a
     * successful reply is ignored.
     */
    private void showRiskDialog(long code, String msg) {
        new TransInfoDialog.TransInfoBuilder(mActivity)
                .setTitle(TranslationManager.getTranslationOrResource("SummerSale.LuckyDraw.rewardpopup13", R.string.nkl_reward_risk_tip))
                .setCancelable(false)
                .setContent(msg)
                .setOkText(TranslationManager.getTranslationOrResource("static.app.reportIssue", R.string.Static_app_reportIssue))
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setOkTextColor(ContextCompat.getColor(mActivity, R.color.color_333333))
                .setOkBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_login_btn_l14))
                .setOkClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View v) {
                        ApiRequests.reportUserRiskInfo(code, msg, BaseActivity.this, new CiderObserver<Object>() {
                            @Override
                            public void onCustomError(ResultException e) {
                                ToastUtils.showShortToast(e.getMsg());
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void systemUpdating(SystemUpdatingEvent event) {
        // Handles the event only when the activity is started or resumed, and sends the request
        // only if no updating dialog has been stored yet.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED
                || getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            if (getUpdatingDialog(this) == null) {
                ApiRequests.getSystemUpdating(this, new CiderObserver<SystemUpdatingBean>() {
                    @Override
                    public void onCustomError(ResultException e) {
                        // When the request fails, the dialog still opens, using the translated
                        // default title and description.
                        setUpdatingDialog(BaseActivity.this, new SystemUpdatingDialog(BaseActivity.this));
                        getUpdatingDialog(BaseActivity.this).show();
                        String title = TranslationManager.getTranslationOrResource(
                                "static.common.updateTitle", R.string.common_update_title);
                        String desc = TranslationManager.getTranslationOrResource(
                                "static.common.updateDesc", R.string.common_update_desc);
                        getUpdatingDialog(BaseActivity.this).setTexts(title, desc);
                    }

                    @Override
                    public void onNext(SystemUpdatingBean systemUpdatingBean) {
                        // On success, the dialog uses the title and description from the server.
                        setUpdatingDialog(BaseActivity.this, new SystemUpdatingDialog(BaseActivity.this));
                        getUpdatingDialog(BaseActivity.this).show();
                        getUpdatingDialog(BaseActivity.this).setTexts(systemUpdatingBean.getTitle(), systemUpdatingBean.getDesc());
                    }
                });
            }
        }
    }

    /**
     * To customize the click action of the back button in the upper left corner of the top navigation bar,
     * please overload this function. Note that if it is overloaded here,
     * the [finish] function needs to be performed manually, otherwise the activity will never exit
     */
    public void topBackClick() {
        finish();
    }

    public void inAppDialog(String curPage, String pageSource, Context context) {
        // Shorthand with no countdown: a count of -1, no countdown dialog and empty strings.
        inAppDialog(curPage, pageSource, -1, false, "", "", "", context);
    }

    /**
     * 打开push
     */
    public void inAppDialog(String curPage, String pageSource,
                            int countS, boolean needShowCountDowndialog,
                            String pageType, String needShowTitle, String countDownTitle, Context context) {
        // Used for countdown triggers with a delay; it runs on mainHandler.
        Runnable runnable = () -> InAppManager.getInstance().showInAppDialog(context);
        pushInfoListener = (message, messagePosition, messageType, trigger, value, pageName) -> {
            // Only bottom-positioned modal messages are handled; any other combination is ignored.
            if (TextUtils.equals("Bottom", messagePosition)) {
                if (TextUtils.equals("Modal", messageType)) {
                    if (TextUtils.equals(trigger, "countdown")) {
                        if (value == 0) {
                            InAppManager.getInstance().showInAppDialog(context);
                        } else {
                            // The value is in seconds, so 5 becomes 5000 ms; the long literal
                            // keeps the multiplication from overflowing int.
                            mainHandler.postDelayed(runnable, value * 1000L);
                        }
                    } else if (TextUtils.equals(trigger, "leavePage")) {
                        if (value == -1) {
                            isBackPushDialog = true;
                        }
                    } else if (TextUtils.equals(trigger, "productVisitCount")) {
                        // Integer division groups counts in steps of 20: 19 gives 1, 20 gives 2,
                        // and 45 gives 3.
                        showPageNum = value / 20 + 1 ;
                    }
                }
            }
        };
        // Pages not on the whitelist send no request, and the listener is only stored.
        if (InAppManager.getInstance().isPageWhitelisted(curPage)) {
            InAppManager.getInstance().requestInAppMessageFull(curPage, pageSource, countS, needShowCountDowndialog, pageType, needShowTitle, countDownTitle, this, pushInfoListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportRecaptchaToken(RecaptchaTokenEvent recaptchaTokenEvent) {
        // Only the resumed screen runs the recaptcha action, named after its page source.
        if(getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            RecaptchaManager.Companion.getInstance().executeAction(getCurPageSource());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestIdChange(RequestIdChangeEvent event) {
        // Reports the landing page again only when this activity is on top.
        if (AppUtils.isActivityOnTop(mActivity, mActivity.getClass().getName())) {
            addReportCommonParams();
        }
    }

    /**
     * 显示需要手机号提示的弹出窗口
     *
     * @param anchor 相对于此视图
     */
    public void initPopWindow(View anchor, int xoff, int yoff) {
        // Uses the translated phone-required tip, falling back to a string resource.
        String tips = TranslationManager.getTranslationOrResource("base.popup.needphone",
                R.string.app_need_phone_desc);
        // Removes literal backslash-n sequences (two characters) from the translated text instead
        // of turning them into line breaks.
        tips = tips.replace("\\n", "");
        initPopWindow(anchor, xoff, yoff, tips);
    }

    /**
     * 显示弹出窗口
     */
    public void initPopWindow(View anchor, int xoff, int yoff, String type) {
        String text = type;
        // An empty or null text shows nothing.
        if (TextUtils.isEmpty(text)) return;
        if (mPopupView == null) {
            mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_route_window, null, true);
            TextView tvNeedPhone = mPopupView.findViewById(R.id.tv_need_phone);
            tvNeedPhone.setText(text);
        }
        if (null == mPopupWindow) {
            // Wraps its content and is focusable. Returning false from the touch interceptor lets
            // touches go through normal handling, and a transparent background drawable is set.
            mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置显示隐藏动画
            mPopupWindow.setAnimationStyle(R.style.popupAnimation);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        // The offsets are given in dp and converted to pixels before the popup is shown below the
        // anchor.
        mPopupWindow.showAsDropDown(anchor, AppUtils.dpToPx(xoff), AppUtils.dpToPx(yoff));
    }
}
