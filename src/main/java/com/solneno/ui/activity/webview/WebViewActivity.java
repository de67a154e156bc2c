/*
 * Shows a web page in a pooled BridgeWebView, loading the routed URL with an attribution query
 * parameter and registering native handlers the page calls through the JS bridge. onCreate checks
 * the URL, picks an enabled offline-package domain for its host, builds the title bar, attaches
 * PageStateClient and CustomChromeClient, registers handlers and starts the load;
 * OfflineInterceptClient then serves matching sub-resources from local files. EventBus
 * subscribers, ViewModel observers and bridge calls reshape the title bar, share and cart buttons
 * and the newcomer coupon overlay while the page runs. onResume reloads when a login redirect or
 * refresh was requested, back prefers in-page history, and onDestroy tears down the WebView and
 * refills the pool.
 */
package com.solneno.ui.activity.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.base.SessionState;
import com.solneno.base.mvvm.BaseVMActivity;
import com.solneno.base.mvvm.DataResult;
import com.solneno.base.mvvm.DataStatus;
import com.solneno.core.CiderApplication;
import com.solneno.core.OfflinePackageManager;
import com.solneno.core.UserSession;
import com.solneno.databinding.AcWebviewBinding;
import com.solneno.databinding.LayoutTitlebarImageBinding;
import com.solneno.manager.FiveStepTracker;
import com.solneno.manager.InAppManager;
import com.solneno.manager.PushTokenManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.ApiRequests;
import com.solneno.ui.activity.main.NewComerActivity;
import com.solneno.ui.bean.ActivityShareBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.kt.DomainListBean;
import com.solneno.ui.bean.kt.InterceptionListBean;
import com.solneno.ui.jsbridge.BridgeWebView;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.share.CiderShareManager;
import com.gyf.immersionbar.ImmersionBar;

import app.comments.CartUpdatedEvent;
import app.comments.CustomerVoClearEvent;
import app.comments.CustomerVoUpdateEvent;
import com.solneno.ui.event.RefreshEncyptEvent;
import app.comments.HeaderBarEvent;
import app.comments.BridgeRequestEvent;
import com.solneno.ui.event.LoginQuitEvent;
import events.OrderBackEvent;
import app.comments.NavigationItemEvent;
import app.comments.HeaderConfigEvent;
import app.route.RouterHelper;
import app.route.RouteParamUtils;
import app.router.UrlRouter;
import app.util.ImageLoader;
import com.solneno.utils.NotificationsUtils;
import app.util2.AppUtils;
import app.util2.CartTipManager;
import app.util2.Logger2;
import app.util2.ToastUtils;
import app.util2.UrlUtils;
import app.util2.WebViewPool;

import bridge.FailHandler;
import com.solneno.ui.jsbridge.h5handler.FiveStepHandler;
import bridge.NavigationHandler;
import bridge.PaymentResultHandler;
import bridge.ToastHandler;
import bridge.VersionHandler;

import registry.ActivityRegistry;
import router.RouterManager;

import com.solneno.ui.jsbridge.CallBackFunction;
import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.BridgeUtil;
import com.solneno.ui.jsbridge.BridgeWebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * webview 页面
 */

@Route(path = "/cider/webView")
public class WebViewActivity extends BaseVMActivity<WebViewVM, AcWebviewBinding> {

    /**
     * The URL the activity opened with; onNewIntent replaces it, and the offline intercept, page
     * tracking, the H5 dialog and the subscribe refresh all key on it.
     */
    @Autowired(name = "originalUrl")
    public String originalUrl = "";
    public LayoutTitlebarImageBinding titleBarBinding;
    public LoginQuitCallback loginQuitCallback;
    public ResumeCallback resumeCallback;
    /**
     * Set together with needSubscribeOnResume by setRefreshOnResume and consumed once by the next
     * onResume.
     */
    public boolean pendingRefresh = false;
    public boolean needSubscribeOnResume = false;
    /**
     * Set by onRetryShareClick when the share data is not loaded yet, so applyShareBean opens the
     * share sheet as soon as the data arrives.
     */
    public boolean pendingShareOnLoad = false;
    /**
     * Set by prepareLoginRedirect; the next onResume clears it and reloads the page.
     */
    public boolean needReloadOnResume = false;
    /**
     * Both are read only by handleBack: with allowBackNavigation false the back key does nothing,
     * and with webBackEnabled false back skips page history and finishes.
     */
    public boolean webBackEnabled = true;
    public boolean allowBackNavigation = true;
    /**
     * While either pending URL is non-empty, handleBack finishes instead of going back in page
     * history, and a requested resume reload targets it, with pendingRedirectUrl appended to the
     * secondary URL and pendingDecodedUrl URL-decoded first.
     */
    public String pendingRedirectUrl;
    public String pendingDecodedUrl;
    public boolean isNewComer = false;
    /**
     * Set in onResume; onPause reports the stay time from it, and while it is 0 no stay is
     * reported.
     */
    public long resumeTimestamp = 0L;
    /**
     * Starts as originalUrl and is replaced by every URL passing shouldOverrideUrlLoading; offline
     * interception only runs while it still equals originalUrl.
     */
    public String currentUrl;
    /**
     * Set by PageStateClient for listed HTTP error codes and sent with each page-view report.
     */
    public boolean hasPageError = false;
    /**
     * Milliseconds from createTimestamp; PageStateClient sets it at each page start, and
     * CustomChromeClient sets it at progress 100 only if it is still 0.
     */
    public long progressFinishTime = 0L;
    public long pageStartTime = 0L;
    /**
     * Page finish minus page start in milliseconds, computed by PageStateClient.onPageFinished.
     */
    public long pageLoadCost = 0L;
    public long createTimestamp = 0L;
    @Autowired(name = "backToOrderDetail")
    public boolean backToOrderDetail;
    @Autowired(name = "orderId")
    public String orderId;
    /**
     * The bridge callback and handler name from the latest BridgeRequestEvent;
     * refreshEncryptInfoEvent replies through them.
     */
    public CallBackFunction jsBridgeResponder = null;
    public String jsBridgeHandlerName = "";

    @Autowired(name = "push_back_to_main")
    public boolean pushBackToMain;
    /**
     * Stays false through the first onResume, so the needRefreshView reload is skipped right after
     * onCreate's own load.
     */
    public boolean hasResumedOnce = false;

    public interface LoginQuitCallback {
        void onQuit();
    }

    public interface ResumeCallback {
        void onResume();
    }

    @Autowired(name = "hide_status_bar")
    public boolean hideStatusBar;

    public String shareSource;
    public ActivityShareBean shareBean;
    @Autowired(name = "title")
    public String title;
    @Autowired(name = "activityId")
    public String activityId;
    @Autowired(name = "request_method")
    public String requestMethod;
    @Autowired(name = "post_data_string")
    public String postDataString;

    @Override
    public boolean isAutonomousLayout() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginQuitResult(LoginQuitEvent loginQuitEvent) {
        if (loginQuitCallback != null)
            loginQuitCallback.onQuit();
    }

    @Override
    public void startObserver() {
        viewModel.getShareResult().observe(this, this::onShareDataLoaded);
        viewModel.getShoppingBagNumResult().observe(this, this::onCustomTitleLoaded);
    }

    @Override
    @NonNull
    public AcWebviewBinding initBinding(@NonNull LayoutInflater inflater) {
        return AcWebviewBinding.inflate(inflater);
    }

    @Autowired(name = "isAppStartRouter")
    public String isAppStartRouter;

    /**
     * Class name plus identity hash, distinct among live instances; FiveStepHandler records steps
     * under it and onDestroy removes them by it.
     */
    public String instanceTag = getClass().getName() + System.identityHashCode(this);
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The enabled offline-package entry whose domain equals originalUrl's host; while null,
     * OfflineInterceptClient serves nothing locally.
     */
    public DomainListBean offlineDomain = null;

    @Override
    public String getIsAppStartRouter() {
        return isAppStartRouter;
    }

    public final void setupImmersiveBar() {
        // The overlay gets twice the status-bar height, e.g. 24 px becomes 48, while 0 stays 0;
        // the back image is only shown and wired in this mode.
        if (hideStatusBar) {
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
            setStatusBarHeight(statusBarHeight > 0 ? statusBarHeight * 2 : statusBarHeight);
            getBinding().imageView.setOnClickListener(this::onTitleBackClick);
            getBinding().imageView.setVisibility(View.VISIBLE);
        } else {
            getBinding().imageView.setVisibility(View.GONE);
        }
    }

    public final void onTitleBackClick(View view) {
        finish();
    }

    public FrameLayout fullscreenContainer;          // 全屏容器
    public ValueCallback<Uri> fileUploadCallback;     // 文件选择回调
    public ValueCallback<Uri[]> fileUploadCallbackArray; // 文件选择回调（多选）
    public BridgeWebView webView;                    // WebView 控件
    public CustomChromeClient chromeClient;          // 自定义 WebChromeClient

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a usable WebView nothing below can run, so the activity shows a toast and closes
        // before touching the pool.
        if (!WebViewPool.webViewSupported) {
            ToastUtils.showShortToast("Please check if the switch to enable webview is supported，or install webview");
            finish();
            return;
        }

        // Baseline for progressFinishTime in both CustomChromeClient and PageStateClient.
        createTimestamp = System.currentTimeMillis();
        viewModel.getShareCustomInfo();
        if (hideStatusBar) {
            getBinding().titleBar.setVisibility(View.GONE);
        } else {
            getBinding().titleBar.setVisibility(View.VISIBLE);
        }
        // With isKillBefore set, the activity ActivityRegistry reports on top is finished if it is
        // a WebViewActivity.
        if (getIntent().getBooleanExtra("isKillBefore", false)) {
            Activity lastActivity = ActivityRegistry.getTopActivity();
            if (lastActivity instanceof WebViewActivity) {
                lastActivity.finish();
            }
        }

        // Try to see if we had been given a URL to open
        if (TextUtils.isEmpty(originalUrl)) {
            finish();
            return;
        }

        // currentUrl must start equal to originalUrl for offline interception to apply to the
        // first page.
        currentUrl = originalUrl;
        Uri originalUri = Uri.parse(originalUrl);
        // check domainListBean
        if (SessionState.getInstance().offlinePackageConfig != null) {
            List<DomainListBean> tempList = SessionState.getInstance().offlinePackageConfig.getDomainList();
            if (AppUtils.isListNotEmpty(tempList)) {
                for (DomainListBean temp : tempList) {
                    if (temp != null && TextUtils.equals(originalUri.getHost(), temp.getDomain())) {
                        if (temp.getValidate() != null && temp.getValidate().getEnable()) {
                            offlineDomain = temp;
                        }
                    }
                }
            }
        }

        getBinding().titleBar.setTitle(title == null ? "" : title);
        fullscreenContainer = findViewById(R.id.fullscreen_custom_content);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().newcomer.imageView1.getLayoutParams();
        marginLayoutParams.bottomMargin = AppUtils.dpToPx(186.0F);
        getBinding().newcomer.imageView1.setLayoutParams(marginLayoutParams);
        getBinding().newcomer.imageView1.setOnClickListener(this::onCtaClick);
        // Closing the overlay also sets isProductLoaded, which onResume, updateNewComerDialog and
        // handleNewComerPopup treat as dismissed and keep the overlay hidden.
        getBinding().newcomer.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBinding().newcomer.container.setVisibility(View.GONE);
                SessionState.getInstance().isProductLoaded = true;
            }
        });

        setupImmersiveBar();

        // The pool may return null, in which case the page cannot load and the activity closes.
        webView = WebViewPool.getInstance().obtainWebView(this);
        if (webView == null) {
            finish();
            return;
        }

        //  WebView 添加到布局中
        getBinding().frameTwo.removeAllViews();
        getBinding().frameTwo.addView(webView);

        // WebChromeClient：处理全屏和文件选择
        chromeClient = new CustomChromeClient();

        webView.setDefaultHandler(new FailHandler());
        // PageStateClient extends OfflineInterceptClient, so one client provides both timing
        // reports and local-resource interception.
        webView.setWebViewClient(new PageStateClient(this, webView));
        webView.setWebChromeClient(chromeClient);

        getBinding().titleBar.setLeftIcon(R.mipmap.icon_back, this::onBackClick);

        // 添加分享按钮和购物车按钮
        if (!TextUtils.isEmpty(activityId)) {
            setupShareAndCartTitle();
            viewModel.loadActivityShare(activityId);
        } else {
            getBinding().titleBar.clearItems();
            getBinding().titleBar.addItem(0, R.mipmap.icon_cancel_main,
                    0, this::onOrderBackClick);
        }

        // Progress values from CustomChromeClient are percentages, so the bar's max is 100.
        getBinding().progressBar.setMax(100);

        // 注册JS处理器
        registerJsHandlers();

        // Both branches append the attribution parameter first; a POST with no post_data_string
        // sends an empty body.
        if (TextUtils.equals("POST", requestMethod)) {
            String finalUrl = appendAttributionParam(originalUrl);
            webView.postUrl(finalUrl, postDataString != null ? postDataString.getBytes() : "".getBytes());
            Logger2.logLocation("postUrl--->" + appendAttributionParam(originalUrl));
        } else {
            String finalUrl = appendAttributionParam(originalUrl);
            webView.loadUrl(finalUrl);
            Logger2.logLocation("loadUrl--->" + appendAttributionParam(originalUrl));
        }

        // Runs after the load starts and reads the query of currentUrl, which still equals
        // originalUrl here.
        checkNewComerFromUrl();
        setupCustomTitleView();
    }

    public List<String> loadedUrls = new CopyOnWriteArrayList<>();
    public List<String> historyUrls = new CopyOnWriteArrayList<>();

    /**
     * 隐藏购物车角标
     */
    public final void hideBagBadge() {
        getBinding().titleBar.clearTitle();
    }

    /**
     * WebChromeClient：处理进度、全屏和文件选择等
     */
    public class CustomChromeClient extends WebChromeClient {
        // 用于保存全屏视图和回调
        public View customView;
        public CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 the bar is hidden instead of filled; progressFinishTime is written only if no
            // page start has set it yet.
            if (newProgress == 100) {
                getBinding().progressBar.setVisibility(View.GONE);
                if (progressFinishTime == 0L) {
                    progressFinishTime = System.currentTimeMillis() - createTimestamp;
                }
            } else {
                getBinding().progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Orientation and WebView visibility change before the duplicate check, and a second
            // view while one is showing is refused through its own callback.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.GONE);
            // 如果已有全屏内容，直接关闭
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            fullViewAddView(view);
            customView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Nothing to undo if no custom view is showing, so the callback is never invoked
            // twice.
            if (customView == null) {
                return;
            }
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            if (fullscreenContainer != null) {
                // fullscreenContainer now points at the FullscreenHolder created by
                // fullViewAddView, which is removed from the decor view here.
                fullscreenContainer.removeView(customView);
                ((FrameLayout) getWindow().getDecorView()).removeView(fullscreenContainer);
            }
            customView = null;
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        /**
         * Single-URI variant; onActivityResult delivers its result only when no multi-select
         * callback is waiting.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileUploadCallback = uploadMsg;
            openImageChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will deliver the result, so
            // onActivityResult must call this callback, with null on cancel.
            fileUploadCallbackArray = filePathCallback;
            openImageChooser();
            return true;
        }
    }

    /**
     * 添加全屏视图
     */
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(mActivity);
        fullscreenContainer.addView(view);
        decor.addView(fullscreenContainer);
    }

    /**
     * 打开相册选择图片
     */
    private static final int REQUEST_CODE_CHOOSE_FILE = 0x801;
    public final void openImageChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_CHOOSE_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A non-OK result for request code 0x800 finishes the activity.
        if (requestCode == 0x800 && resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }
        // 处理文件选择结果
        if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
            // Nothing is waiting for a file, e.g. after a cancelled chooser was already answered.
            if (fileUploadCallback == null && fileUploadCallbackArray == null) return;
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            // The multi-select callback takes precedence; the single-URI one gets the data URI, or
            // null on cancel or missing intent.
            if (fileUploadCallbackArray != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
            }
        }
    }

    /**
     * 处理多选文件回调
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Reads the picked URIs and hands them to the waiting multi-select callback. If the intent
        // has both clip data and a data string, the data string wins: a clip of three items plus a
        // data URI yields a one-element array.
        if (requestCode != REQUEST_CODE_CHOOSE_FILE || fileUploadCallbackArray == null) return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                try {
                    results = new Uri[]{Uri.parse(dataString)};
                } catch (Exception ignored) {
                }
            }
        }
        // Null on cancel; the callback is cleared so the next chooser starts fresh.
        fileUploadCallbackArray.onReceiveValue(results);
        fileUploadCallbackArray = null;
    }

    @Override
    public void onDestroy() {
        // 取消订阅，防止内存泄漏
        EventBus.getDefault().unregister(this);
        // The WebView teardown sits inside this check; fullscreenContainer is assigned from the
        // layout in onCreate or by fullViewAddView.
        if (fullscreenContainer != null) {
            // 释放mWebView占用资源
            fullscreenContainer.removeAllViews();
            if (webView != null) {
                webView.removeAllViews();
                // The WebView is detached from its parent and its clients are cleared before
                // destroy, and the pool then gets a replacement WebView.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) parent.removeView(webView);

                webView.clearCache(true);
                webView.setDefaultHandler(null);
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.destroy();
                webView = null;

                // 销毁时重新填充池
                WebViewPool.getInstance().refillPool();
            }
        }
        // 清理Handler，移除所有待处理的回调
        if (mainHandler != null) {
            // Drops any pending TitleUpdateRunnable; nulling the handler makes PageStateClient
            // skip posting new ones.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // 清理当前实例的五步骤数据
        FiveStepTracker.Companion.getInstance().removeSteps(null, instanceTag);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default activity back handling never runs
        // from this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // A relaunch with a non-empty "url" extra replaces originalUrl and loads it in the
        // existing WebView; without one the current page stays.
        String nextUrl = intent.getStringExtra("url");
        if (TextUtils.isEmpty(nextUrl)) {
            return;
        }
        originalUrl = nextUrl;
        loadUrlWithProgress(originalUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // Stay time is pause minus last resume, e.g. resumed at 10000 ms and paused at 25000 ms
        // reports 15000.
        if (resumeTimestamp > 0) {
            long stay = System.currentTimeMillis() - resumeTimestamp;
            try {
                Uri uriParse = Uri.parse(originalUrl);
                TrackingFacade.getInstance().trackFeedbackClick(uriParse.getHost(), uriParse.getPath(), uriParse.getQuery(), stay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        resumeTimestamp = System.currentTimeMillis();
        webView.resumeTimers();
        // Landscape is kept when a full-screen video requested it; every other orientation is
        // forced to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The overlay is shown only for newcomer pages when the cart is loaded, or the user is
        // logged out and categories are loaded; isProductLoaded marks it dismissed.
        if (isNewComer && (SessionState.getInstance().isCartLoaded
                || !UserSession.getInstance().isLoggedIn() && SessionState.getInstance().isCategoryLoaded)) {
            if (SessionState.getInstance().isProductLoaded) {
                getBinding().newcomer.container.setVisibility(View.GONE);
            } else {
                getBinding().newcomer.container.setVisibility(View.VISIBLE);
                ImageLoader.loadWithDefaultSize(this, SessionState.getInstance().newCustomerPopup.imgPopupUrl, getBinding().newcomer.imageView1);
            }
        }
        String lastUrl = webView.getUrl();
        // Reload order after a login redirect: pendingRedirectUrl, then pendingDecodedUrl, then
        // the WebView's current URL rebuilt by RouterHelper.
        if (needReloadOnResume) {
            needReloadOnResume = false;
            if (!TextUtils.isEmpty(pendingRedirectUrl)) {
                loadUrlWithProgress(UserSession.getInstance().getSecondaryUrl() + pendingRedirectUrl);
            } else if (!TextUtils.isEmpty(pendingDecodedUrl)){
                loadUrlWithProgress(Uri.decode(pendingDecodedUrl));
            } else {
                loadUrlWithProgress(RouterHelper.buildWebUrl(lastUrl));
            }
        } else if (hasResumedOnce && !TextUtils.isEmpty(lastUrl)) {
            if(lastUrl.contains("needRefreshView=1")) {
                loadUrlWithProgress(lastUrl);
            }
        }
        hasResumedOnce = true;
        // The refresh flag is consumed even if the activity is not resumed; with
        // needSubscribeOnResume, originalUrl is reloaded with sub_scribe=1 plus the attribution
        // parameter.
        if (pendingRefresh) {
            pendingRefresh = false;
            if (NotificationsUtils.isActivityResumed(mActivity)) {
                PushTokenManager.getInstance().reportEvent2();
                TrackingFacade.getInstance().trackAppUpdate();
                if (needSubscribeOnResume) {
                    String refreshUrl = UrlUtils.setQueryParamOption(originalUrl ,"sub_scribe", "1", true);
                    String finalUrl = appendAttributionParam(refreshUrl);
                    webView.loadUrl(finalUrl);
                    Logger2.logLocation("loadUrl--->" + appendAttributionParam(refreshUrl));
                }
            }
        }
        // The callback is not cleared, so it runs on every later resume too.
        if (resumeCallback != null) {
            resumeCallback.onResume();
        }
        showBagNum();
    }

    @Override
    public void showBagNum() {
        // With the title bar hidden no badge is shown; otherwise a stored count above 0 is shown,
        // and 0 clears it.
        if (!hideStatusBar) {
            int count = MMKVSettingHelper.getInstance().getParamBagNum();
            if (count > 0) {
                getBinding().titleBar.setCartTitle(String.valueOf(count));
            } else {
                getBinding().titleBar.clearTitle();
            }
        }
    }

    @Override
    public void onBackPress() {
        handleBack();
        super.onBackPress();
    }

    /**
     * Checked in order: a pending in-app dialog, the order-detail return, the back lock, then
     * in-page history; each earlier case stops the rest, and the last fallback finishes.
     */
    public final void handleBack() {
        if (isBackPushDialog) {
            isBackPushDialog = false;
            InAppManager.getInstance().showInAppDialog(this);
            return;
        }
        if (backToOrderDetail) {
            EventBus.getDefault().post(new OrderBackEvent());
            RouterManager.getInstance().build("/order/detail").withString("oid", orderId).navigation();
            finish();
            return;
        }
        if (!allowBackNavigation) {
            return;
        }
        if (webBackEnabled && webView.canGoBack() && TextUtils.isEmpty(pendingRedirectUrl) && TextUtils.isEmpty(pendingDecodedUrl)) {
            webView.goBack();
            return;
        }
        finish();

    }

    /**
     * Any value other than "0", including null, requests a reload on the next resume, e.g. "1"
     * gives true and "0" gives false.
     */
    public void prepareLoginRedirect(String needLogin, LoginQuitCallback callback) {
        needReloadOnResume = !TextUtils.equals("0", needLogin);
        loginQuitCallback = callback;
    }

    /**
     * Stores what the next onResume does: whether to refresh, whether to reload with the subscribe
     * parameter, and a callback run on every resume.
     */
    public void setRefreshOnResume(boolean shouldRefresh, boolean needSub, ResumeCallback callback) {
        pendingRefresh = shouldRefresh;
        needSubscribeOnResume = needSub;
        resumeCallback = callback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewComerDialog(CustomerVoUpdateEvent event) {
        if (SessionState.getInstance().newCustomerPopup == null) {
            showH5Dialog(false);
            return;
        }
        if (getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            return;
        }
        if (!originalUrl.contains("/product/w2appInvitation")) {
            if (event.isDialogVisible()) {
                if (SessionState.getInstance().isProductLoaded) {
                    getBinding().newcomer.container.setVisibility(View.GONE);
                } else {
                    getBinding().newcomer.container.setVisibility(View.VISIBLE);
                }
            } else {
                handleNewComerPopup();
            }
        }
        if (SessionState.getInstance().isCartLoaded) {
            showH5Dialog(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewBagNum(CartUpdatedEvent event) {
        viewModel.getShoppingBagNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealNoNewComer(CustomerVoClearEvent event) {
        showH5Dialog(false);
    }

    @Autowired(name = "couponCode")
    public String couponCode;
    @Autowired(name = "totalPriceAmount")
    public String totalPriceAmount;
    @Autowired(name = "cartItemListBeans")
    public ArrayList<CartItemListBean> cartItemListBeans;
    @Autowired(name = "orderFeeListBeans")
    public ArrayList<OrderFeeListBean> orderFeeListBeans;

    /**
     * Handler names are the strings the page uses to call in; paySuccessStatus is registered only
     * when cart items were routed in.
     */
    public final void registerJsHandlers() {
        webView.registerHandler("jumpNative", new NavigationHandler(this));
        webView.registerHandler("showToastMessage", new ToastHandler());
        webView.registerHandler("getAppVersion", new VersionHandler());
        if (cartItemListBeans != null) {
            webView.registerHandler("paySuccessStatus", new PaymentResultHandler(cartItemListBeans, orderId, orderFeeListBeans, couponCode, totalPriceAmount));
        }

        webView.registerHandler("CiderJSHandle", new BridgeHandler() {
            @Override
            public void handler(String handlerName, String data, CallBackFunction callback) {
                ToastUtils.showShortToast(data);
                // 响应返回数据
                String returnData = "Test Callback data!";
                BridgeUtil.setJSBridgeResult(callback, returnData,null);
            }
        });

        // Five-step data is recorded under this instance's tag, which onDestroy removes.
        webView.registerHandler("fiveStepJSHandle", new FiveStepHandler(instanceTag, activityId, orderId));
    }

    /**
     * Base WebViewClient for the activity: adds zoom capping, scheme routing and local
     * offline-package responses on top of BridgeWebViewClient.
     */
    public class OfflineInterceptClient extends BridgeWebViewClient {
        public OfflineInterceptClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onScaleChanged(WebView webView, float oldScale, float newScale) {
            super.onScaleChanged(webView, oldScale, newScale);
            // A jump of more than 7 resets the initial scale, e.g. old 1.0 and new 8.5 gives
            // (int)(1.0 / 8.5 * 100) = 11.
            if (newScale - oldScale > 7.0f) {
                webView.setInitialScale((int) (oldScale / newScale * 100));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Progress is reset and currentUrl updated before any scheme check, so even
            // intercepted links end offline interception for later requests.
            getBinding().progressBar.setProgress(0);
            getBinding().progressBar.setVisibility(View.VISIBLE);
            currentUrl = url;
            // 检查URL Scheme
            if (url.startsWith("tel:")) {
                // 电话号码
                String newUrl = url.replace("//", "");
                AppUtils.openUrl(mActivity, newUrl);
                return true; // 表示已处理
            } else if (url.startsWith("sms:") || url.startsWith("mailto:") || url.contains("m.facebook.com/messages") || url.contains("wa.me")) {
                // 使用系统应用打开链接
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                    emailIntent.setData(Uri.parse(url));
                    mActivity.startActivity(emailIntent);
                } catch (Exception e) {
                    // 找不到可处理的应用时忽略
                }
                return true; // 表示已处理
            } else if (url.contains("undefined")) {
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            // cider://payment/purchase? 类的跳转在此拦截，进入app页面
            if (!TextUtils.isEmpty(url) && url.startsWith("cider://payment/purchase?")) {
                UrlRouter.getInstance().dispatch(WebViewActivity.this, url);

                WebViewActivity.this.finish();
                return null;
            }
            //离线包相关逻辑
            long interceptStart = System.currentTimeMillis();
            //首先获取域名信息
            DomainListBean domainListBean = MMKVSettingHelper.getInstance().getDomainListBean(Uri.parse(originalUrl).getHost());
            Logger2.logLocation("离线包: 拦截开始-- host = " + Uri.parse(originalUrl).getHost());
            //无离线包数据逻辑
            if (domainListBean == null || offlineDomain == null) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
            //版本号校验
            if (domainListBean.getOfflinePackage() == null || offlineDomain.getOfflinePackage() == null
                    || TextUtils.isEmpty(domainListBean.getOfflinePackage().getVersion())
                    || !TextUtils.equals(domainListBean.getOfflinePackage().getVersion(), offlineDomain.getOfflinePackage().getVersion())) {
                Logger2.logLocation("离线包: 不拦截 -- 本地离线包版本 --"
                        + (domainListBean.getOfflinePackage() == null ? null : domainListBean.getOfflinePackage().getVersion())
                        + "  domainListBean的离线包版本 -- "
                        + (offlineDomain.getOfflinePackage() == null ? null : offlineDomain.getOfflinePackage().getVersion()));
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            offlineDomain.getOfflinePackage();
            Map<String, String> localPathMap = domainListBean.getLocalPathMap();
            // Only the first page, before any overridden navigation, and a non-empty local path
            // map allow interception.
            if (!TextUtils.equals(currentUrl, originalUrl) || localPathMap == null || localPathMap.isEmpty()) {
                Logger2.logLocation("离线包: 映射路径为空，不拦截" + localPathMap);
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            //请求拦截配置
            if (offlineDomain.getRequestInterceptionConfig() != null &&
                    AppUtils.isListNotEmpty(offlineDomain.getRequestInterceptionConfig().getInterceptionList())) {
                //拿全配置
                List<InterceptionListBean> interceptionListBeans = offlineDomain.getRequestInterceptionConfig().getInterceptionList();
                //按照每个url配置进行判断
                if (AppUtils.isListNotEmpty(interceptionListBeans)) {
                    for (InterceptionListBean interceptionListBean : interceptionListBeans) {
                        // Entries are skipped unless enabled, with a map rule and a domain equal
                        // to the request's host; the first entry that yields a response wins.
                        if (interceptionListBean == null
                                || interceptionListBean.getValidate() == null
                                || interceptionListBean.getValidate().getEnable() == null
                                || interceptionListBean.getMapRule() == null
                                || !TextUtils.equals(interceptionListBean.getDomain(), webResourceRequest.getUrl().getHost())
                                || !interceptionListBean.getValidate().getEnable()) {

                            continue;
                        }
                        String tempPath = webResourceRequest.getUrl().getPath();
                        String mappingKey = null;
                        // Include takes precedence over exclude. The match must equal "include is
                        // set": include "^/h5/.*\.js$" on "/h5/app.js" matches and is handled,
                        // while exclude "^/api/.*" on "/api/x" matches and is skipped.
                        String interceptionCondition = TextUtils.isEmpty(interceptionListBean.getValidate().getInclude()) ?
                                interceptionListBean.getValidate().getExclude() : interceptionListBean.getValidate().getInclude();
                        //拦截配置为空,跳过处理
                        if (TextUtils.isEmpty(interceptionCondition)) {
                            continue;
                        }
                        //是否能够进行正则匹配
                        if (tempPath.matches(interceptionCondition) == !TextUtils.isEmpty(interceptionListBean.getValidate().getInclude())) {
                            // "file" rules map every matching request to one target file, looked
                            // up in the local path map.
                            if (TextUtils.equals("file", interceptionListBean.getMapRule().getType())) {
                                mappingKey = interceptionListBean.getMapRule().getTarget();
                                //如果拿到的本地拦截映射路径无效，则直接加载h5页面
                                if (TextUtils.isEmpty(mappingKey) || !mappingKey.contains(".")) {
                                    continue;
                                }
                                String localPath = localPathMap.get(mappingKey);
                                if (TextUtils.isEmpty(localPath)) {
                                    continue;
                                }
                                //拦截的资源后缀
                                String suffix = mappingKey.substring(mappingKey.lastIndexOf("."));
                                if (TextUtils.isEmpty(suffix)) {
                                    continue;
                                }
                                //mimetype判断
                                WebResourceResponse response = OfflinePackageManager.buildLocalResponse(localPath, OfflinePackageManager.getMimeType(suffix));
                                // CORS headers let the page read the local response as if it came
                                // from any origin.
                                Map<String, String> response_headers = new HashMap<>();
                                response_headers.put("Access-Control-Allow-Origin", "*");
                                response_headers.put("Access-Control-Allow-Headers", "*");
                                response_headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE");
                                response_headers.put("Access-Control-Allow-Credentials", "true");
                                response.setResponseHeaders(response_headers);
                                long step = System.currentTimeMillis();
                                //然后加载影射文件
                                try {
                                    // An empty or unreadable stream falls back to the network
                                    // instead of returning an empty response.
                                    if (response.getData() != null && response.getData().available() > 0) {
                                        Logger2.logLocation("离线包: "
                                                + "已经拦截并获取到对应的webResourceResponse");
                                        return response;
                                    } else {
                                        Logger2.logLocation("离线包: "
                                                + "不拦截--webResourceResponse的data为空--" + webResourceRequest.getUrl());
                                        return super.shouldInterceptRequest(webView, webResourceRequest);
                                    }
                                } catch (Exception e) {
                                    {
                                        Logger2.logLocation("离线包: "
                                                + "不拦截--出现异常--" + webResourceRequest.getUrl());
                                        return super.shouldInterceptRequest(webView, webResourceRequest);
                                    }
                                }
                            } else if (TextUtils.equals("directory", interceptionListBean.getMapRule().getType())) {
                                String rootDir = interceptionListBean.getMapRule().getTarget();

                                //截掉了包含关键出的path，只剩余bundle下的资源名
                                if (tempPath.contains("/bundle/")) {
                                    tempPath = tempPath.substring(tempPath.indexOf("/bundle/"));
                                }
                                // The rule target is used as a regular expression, and the trimmed
                                // path must also be a key of the local map.
                                if (tempPath.matches(rootDir) &&// 资源路径是否匹配
                                        localPathMap.containsKey(tempPath)) { // 资源是否包含在离线包中
                                    //设置mimetype
                                    if (!tempPath.contains(".")) {
                                        continue;
                                    }
                                    String suffix = tempPath.substring(tempPath.lastIndexOf("."));
                                    String mimetype = OfflinePackageManager.getMimeType(suffix);
                                    WebResourceResponse response = OfflinePackageManager.buildLocalResponse(localPathMap.get(tempPath), mimetype);
                                    Map<String, String> response_headers = new HashMap<>();
                                    response_headers.put("Access-Control-Allow-Origin", "*");
                                    response_headers.put("Access-Control-Allow-Headers", "*");
                                    response_headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE");
                                    response_headers.put("Access-Control-Allow-Credentials", "true");
                                    response.setResponseHeaders(response_headers);
                                    //加载拦截响应
                                    try {
                                        long step = System.currentTimeMillis();
                                        if (response.getData() != null && response.getData().available() > 0) {
                                            Logger2.logLocation("离线包: "
                                                    + "已经拦截并获取到对应的webResourceResponse" + "----tempPath = " + tempPath + " --- localPathMap.get(tempPath) = " + localPathMap.get(tempPath) + "  --- mimeType = " + mimetype);
                                            return response;
                                        } else {
                                            Logger2.logLocation("离线包: "
                                                    + "不拦截--webResourceResponse的data为空--" + webResourceRequest.getUrl());
                                            return super.shouldInterceptRequest(webView, webResourceRequest);
                                        }
                                    } catch (IOException e) {
                                        Logger2.logLocation("离线包: "
                                                + "不拦截--出现异常--" + webResourceRequest.getUrl());
                                        return super.shouldInterceptRequest(webView, webResourceRequest);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // No rule matched or every rule was skipped, so the request goes to the network.
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCallbackParams(BridgeRequestEvent jsCallbackEvent) {
        jsBridgeResponder = jsCallbackEvent.getCallback();
        jsBridgeHandlerName = jsCallbackEvent.getHandlerName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEncryptInfoEvent(RefreshEncyptEvent event) {

        Map<String, Object> parameter = ApiRequests.buildCommonParams();
        if (parameter.containsKey("countryCode") && parameter.get("countryCode") instanceof String) {
            String value = (String) parameter.get("countryCode");
            if (!TextUtils.isEmpty(value) && value.length() > 2) {
                TrackingFacade.getInstance().trackFilterClick("webview-" + value);
            }
        }
        parameter.put("nonAppRequest", "1");
        JSONObject params = new JSONObject();
        try {
            JSONObject globalParams = new JSONObject(parameter);
            params.put("globalParams", globalParams);
            params.put("rsaSecret", MMKVSettingHelper.getInstance().getEncryptResult());
            params.put("shaSecret", MMKVSettingHelper.getInstance().getEncryptSycSecret());
        } catch (Exception e) {
            e.printStackTrace();
        }
        BridgeUtil.setJSBridgeResultV2(jsBridgeResponder, jsBridgeHandlerName, params,false);
    }

    @Override
    public void reportPageLeave() {

    }

    /**
     * Asks the inherited in-app dialog logic for an H5 dialog tied to originalUrl, queued or not.
     */
    public final void showH5Dialog(boolean putInQueue) {
        inAppDialog("H5", "", 0, putInQueue, originalUrl, "", "", this);
    }

    /**
     * URLs without query parameters do nothing; otherwise any value other than needNewComer=1
     * shows the H5 dialog right away.
     */
    public final void checkNewComerFromUrl() {
        Map<String, String> parameterMap = RouteParamUtils.parseParams(currentUrl);
        if (parameterMap.isEmpty()) {
            return;
        }
        if (!parameterMap.containsKey("needNewComer") || !TextUtils.equals(parameterMap.get("needNewComer"), "1")) {
            showH5Dialog(false);
        }
    }

    /**
     * Called by TitleUpdateRunnable one second after each page finishes. Without query parameters
     * isNewComer keeps its old value; otherwise it becomes true only for needNewComer=1, which
     * starts loading the popup.
     */
    public final void applyNewComerFlag(String url) {
        Map<String, String> parameterMap = RouteParamUtils.parseParams(url);
        if (parameterMap.isEmpty()) {
            return;
        }
        isNewComer = parameterMap.containsKey("needNewComer") && TextUtils.equals(parameterMap.get("needNewComer"), "1");
        if (isNewComer) {
            viewModel.loadNewCustomerPopup();
        }
    }

    /**
     * Cart and share buttons replace any title-bar items; the share button retries loading when
     * data is missing.
     */
    public final void setupShareAndCartTitle() {
        getBinding().titleBar.clearItems();
        getBinding().titleBar.addCartItem(WebViewActivity::onCartIconClickSimple);
        getBinding().titleBar.addItem(0, R.mipmap.icon_share, 0, this::onRetryShareClick);
    }

    private void onShareDataLoaded(DataResult result) {
        if (result.getStatus() == DataStatus.SUCCESS) {
            applyShareBean((ActivityShareBean) result.getData());
        }
    }

    /**
     * Stores the share data and sets the title; a share tap that arrived before the data is
     * completed here.
     */
    public final void applyShareBean(@Nullable ActivityShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        this.shareBean = shareBean;
        if (!TextUtils.isEmpty(shareBean.title)) {
            getBinding().titleBar.setTitle(shareBean.title);
        }
        if (pendingShareOnLoad) {
            shareActivity(shareBean);
            pendingShareOnLoad = false;
        }
    }

    /**
     * The first tap without data starts a load and defers the share to applyShareBean.
     */
    public final void onRetryShareClick(View view) {
        if (shareBean != null) {
            shareActivity(shareBean);
        } else {
            pendingShareOnLoad = true;
            viewModel.loadActivityShare(activityId);
        }
    }

    public final void shareActivity(@Nullable ActivityShareBean shareBean) {
        if (shareBean == null) {
            return;
        }

        // Without a share URL nothing is shown.
        if (!TextUtils.isEmpty(shareBean.shareUrl)) {
            CiderShareManager.getInstance().showShareSheet(
                    this,
                    shareBean.shareTitle,
                    shareBean.shareImg,
                    shareBean.shareUrl,
                    "activity_page_" + activityId,
                    SessionState.getInstance().shareInfo,
                    shareSource,
                    false, "");
        }
    }

    public static void onCartIconClickSimple(View view) {
        // 直接跳转到购物车
        RouterManager.getInstance().build("/cider/cart")
                .navigation();
        TrackingFacade.getInstance().trackActivityPageView();
    }

    /**
     * An empty count or a failed request both hide the cart badge.
     */
    private void onCustomTitleLoaded(DataResult result) {
        if (result.getStatus() == DataStatus.SUCCESS) {
            String bagNum = (String) result.getData();
            if (TextUtils.isEmpty(bagNum)) {
                hideBagBadge();
            } else {
                showBagBadge(bagNum);
            }
        } else {
            hideBagBadge();
        }
    }

    private void showBagBadge(String number) {
        getBinding().titleBar.setCartTitle(number);
    }

    /**
     * Chooses the newcomer overlay state from shared session flags; the first matching branch runs
     * and returns. Order: coupon-fail toast, coupon-success toast, no valid coupon or already
     * dismissed, shown overlay, then the native newcomer screen.
     */
    private void handleNewComerPopup() {
        PopupViewBean.NewCustomerVOBean newCustomer = SessionState.getInstance().newCustomerPopup;
        if (newCustomer == null || getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            return;
        }
        // The fail toast shows at most once per session: it sets isSearchLoaded, marks the overlay
        // dismissed and closes any open newcomer screen.
        if (!TextUtils.isEmpty(newCustomer.collectCouponFailToast)
                && !SessionState.getInstance().isProductLoaded
                && !SessionState.getInstance().isSearchLoaded
                && (SessionState.getInstance().isUserLoaded || isNewComer)) {
            SessionState.getInstance().isSearchLoaded = true;
            SessionState.getInstance().isUserLoaded = false;
            if (getBinding().newcomer.container.getVisibility() == View.VISIBLE) {
                getBinding().newcomer.container.setVisibility(View.GONE);
            }
            SessionState.getInstance().isProductLoaded = true;
            ToastUtils.showToastWithLength(newCustomer.collectCouponFailToast, Toast.LENGTH_LONG);
            Activity newComer = ActivityRegistry.getActivityByName(NewComerActivity.class.getName());
            if (newComer != null) {
                newComer.finish();
            }
            return;
        }
        // isNewComer is false in this branch, so the last clause needs isUserLoaded; isHomeLoaded
        // keeps the success toast to one showing.
        if (!isNewComer
                && !TextUtils.isEmpty(SessionState.getInstance().newCustomerPopup.collectCouponSuccessToast)
                && !SessionState.getInstance().isProductLoaded
                && !SessionState.getInstance().isHomeLoaded
                && (SessionState.getInstance().isUserLoaded || isNewComer)) {
            ToastUtils.showToastWithLength(SessionState.getInstance().newCustomerPopup.collectCouponSuccessToast, Toast.LENGTH_LONG);
            SessionState.getInstance().isHomeLoaded = true;
            SessionState.getInstance().isUserLoaded = false;
            return;
        }
        // A coupon limited to less than 1 day, or an overlay already dismissed, hides it.
        if (newCustomer.couponDateLimitDay < 1 || SessionState.getInstance().isProductLoaded) {
            if (getBinding().newcomer.container.getVisibility() == View.VISIBLE) {
                getBinding().newcomer.container.setVisibility(View.GONE);
            }
            return;
        }
        // The tracking call runs once per session, guarded by isBannerLoaded.
        if (!SessionState.getInstance().isBannerLoaded) {
            TrackingFacade.getInstance().trackAudioPlay();
            SessionState.getInstance().isBannerLoaded = true;
        }
        // Same show condition as onResume.
        if (SessionState.getInstance().isCartLoaded || !UserSession.getInstance().isLoggedIn() && SessionState.getInstance().isCategoryLoaded) {
            if (SessionState.getInstance().isProductLoaded) {
                getBinding().newcomer.container.setVisibility(View.GONE);
            } else {
                getBinding().newcomer.container.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Otherwise a newcomer page hides the overlay and opens a fresh newcomer screen, finishing
        // any old one first.
        if (!SessionState.getInstance().isCartLoaded
                && !SessionState.getInstance().isProductLoaded
                && getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            if (getBinding().newcomer.container.getVisibility() == View.VISIBLE) {
                getBinding().newcomer.container.setVisibility(View.GONE);
            }
            if (isNewComer) {
                Activity newComer = ActivityRegistry.getActivityByName(NewComerActivity.class.getName());
                if (newComer != null) {
                    newComer.finish();
                }
                RouterManager.getInstance().build("/cider/new_comer").
                        withParcelable("newCustomerVO", newCustomer).
                        withBoolean("fromWeb2App", true).navigation();
            }
        }
    }

    /**
     * setH5TitleEvent and setWebViewTitle load images into this binding's icon, so it must exist
     * before those events arrive.
     */
    public final void setupCustomTitleView() {
        titleBarBinding = LayoutTitlebarImageBinding.inflate(getLayoutInflater());
        getBinding().titleBar.setCustomView(titleBarBinding.getRoot(), false, null);
    }

    public final void onBackClick(View view) {
        handleBack();
    }

    /**
     * Unlike handleBack, this always finishes, also sending the order-back event and opening the
     * order detail when backToOrderDetail is set.
     */
    public final void onOrderBackClick(View view) {
        if (backToOrderDetail) {
            EventBus.getDefault().post(new OrderBackEvent());
            RouterManager.getInstance().build("/order/detail").withString("oid", orderId).navigation();
        }
        finish();
    }

    /**
     * Logged-in users go to the CTA link, with isFromNewComeCollection=1 added for product-list
     * links. Logged-out users open the link if skipLogin is set and the login screen otherwise.
     */
    public final void onCtaClick(View view) {
        PopupViewBean.NewCustomerVOBean newCustomer = SessionState.getInstance().newCustomerPopup;
        if (UserSession.getInstance().isLoggedIn()) {
            if (newCustomer != null && !TextUtils.isEmpty(newCustomer.ctaLinkUrl)) {
                String ctaUrl = newCustomer.ctaLinkUrl;
                if (newCustomer.ctaLinkUrl.contains("product/list")) {
                    ctaUrl = UrlUtils.setQueryParam(ctaUrl, "isFromNewComeCollection", "1");
                }
                UrlRouter.getInstance().dispatch(mActivity, ctaUrl);
            }
        } else {
            if (newCustomer != null && newCustomer.skipLogin) {
                RouterHelper.openWebUrlDefault(newCustomer.ctaLinkUrl);
            } else {
                RouterHelper.openLoginWithOptions(CiderApplication.getApplicationInstance(), false, false,
                        false, true);
            }

            TrackingFacade.getInstance().trackCheckoutStart();
        }

        TrackingFacade.getInstance().trackQuestionnaire();
    }

    public final void setStatusBarHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getBinding().overlay.getLayoutParams();
        layoutParams.height = height;
        getBinding().overlay.setLayoutParams(layoutParams);
    }

    public static void onCartTitleClick(View view) {
        RouterManager.getInstance().build("/cider/cart").navigation();
        TrackingFacade.getInstance().trackActivityPageView();
        CartTipManager.hideCartTip();
    }

    public static void onCartIconClickFull(View view) {
        RouterManager.getInstance().build("/cider/cart").navigation();
        TrackingFacade.getInstance().trackActivityPageView();
        CartTipManager.hideCartTip();
    }

    public final void onRightCloseClick(View view) {
        finish();
    }

    public final void onLeftCloseClick(View view) {
        finish();
    }

    public final void onShareIconClick(HeaderConfigEvent event, View view) {
        CiderShareManager.getInstance().showShareSheet((BaseActivity) mActivity,
                event.getShareTitle(),
                event.getShareImage(),
                event.getShareUrl(),
                event.getShareSource(),
                SessionState.getInstance().shareInfo,
                shareSource,
                false,
                "");
    }

    public final void onSchemeIconClick(HeaderConfigEvent event, View view) {
        RouterHelper.openLiveChat(this, event.getSchemeUrl());
    }

    /**
     * With pushBackToMain, the main screen is opened first and the real finish runs only when
     * navigation arrives.
     */
    @Override
    public void finish() {
        if (pushBackToMain) {
            RouterManager.getInstance().build("/cider/main")
                    .withTransition(0,0)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            WebViewActivity.super.finish();
                        }
                    });
        } else {
            super.finish();
        }
    }

    /**
     * An empty target reloads the current page; either way the progress bar restarts at 0.
     */
    public final void loadUrlWithProgress(String target) {
        if (TextUtils.isEmpty(target)) {
            getBinding().progressBar.setProgress(0);
            getBinding().progressBar.setVisibility(View.VISIBLE);
            webView.reload();
        } else {
            getBinding().progressBar.setProgress(0);
            getBinding().progressBar.setVisibility(View.VISIBLE);
            String finalUrl = appendAttributionParam(target);
            webView.loadUrl(finalUrl);
            Logger2.logLocation("loadUrl--->" + appendAttributionParam(target));
        }
    }

    // 为链接追加 fiveAttribution 参数（已存在时不追加）
    public final String appendAttributionParam(String url) {
        if (url.contains("fiveAttribution")) {
            return url;
        }
        return UrlUtils.setQueryParam(url, "fiveAttribution",
                UrlUtils.encodeParam(FiveStepTracker.Companion.getInstance().getStepsJson()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setH5TitleEvent(HeaderBarEvent event) {
        //设置标题
        if (event == null) {
            return;
        }
        if (TextUtils.equals(event.type, "img")) {
            getBinding().titleBar.setTitle("");
            getBinding().titleBar.toggleVisibility(true);
            ImageLoader.loadSimple(this, event.url, titleBarBinding.ivIcon);
        } else {
            getBinding().titleBar.setTitle(event.title);
            getBinding().titleBar.toggleVisibility(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWebViewTitle(HeaderConfigEvent titleEvent) {
        if (titleEvent == null) return;

        getBinding().titleBar.clearItems();
        shareSource = titleEvent.getShareSource();
        String title = titleEvent.getTitle();
        String titleImage = titleEvent.getTitleImage();
        getBinding().titleBar.setTitle(title);
        if (TextUtils.isEmpty(titleImage)) {
            getBinding().titleBar.toggleVisibility(false);
        } else {
            ImageLoader.loadSimple(this, titleImage, titleBarBinding.ivIcon);
            getBinding().titleBar.toggleVisibility(true);
        }

        if (titleEvent.isShowClose() == Boolean.TRUE) {
            getBinding().titleBar.addItem(0, R.mipmap.icon_cancel_main, 0, this::onLeftCloseClick);
        }
        if (titleEvent.isShowCart() == Boolean.TRUE) {
            getBinding().titleBar.addCartItem(WebViewActivity::onCartTitleClick);
        }
        if (titleEvent.isShowShare() == Boolean.TRUE) {
            getBinding().titleBar.addItem(0, R.mipmap.icon_share, 0, view -> onShareIconClick(titleEvent, view));
        }

        if (titleEvent.isShowScheme() == Boolean.TRUE) {
            getBinding().titleBar.addItem(0, R.mipmap.scheme_icon, 0, view -> onSchemeIconClick(titleEvent, view));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWebViewRightIconAction(NavigationItemEvent event) {
        getBinding().titleBar.clearItems();
        if(TextUtils.equals(event.getIconType(), "1")) {
            // 只显示标题，不显示图标
            return;
        }
        if (TextUtils.equals(event.getIconType(), "2")) {
            getBinding().titleBar.addItem(0, R.mipmap.icon_cancel_main, 0, this::onRightCloseClick);
        } else if (TextUtils.equals(event.getIconType(), "3")) {
            getBinding().titleBar.addCartItem(WebViewActivity::onCartIconClickFull);
        }
    }

    /**
     * Black container put over the window for a web page's full-screen video; it takes every
     * touch so the page below does not get them.
     */
    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(android.content.Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(android.view.MotionEvent event) {
            return true;
        }
    }
}
