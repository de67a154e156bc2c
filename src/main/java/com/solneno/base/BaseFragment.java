/*
 * Base fragment that inflates its subclass layout once and reuses that view when the fragment's
 * view is recreated. It either uses the layout as the root or inflates it into a shared frame that
 * also holds a load-status view. initView runs either at view creation or on the first resume when
 * lazy loading is on. The fragment is registered with EventBus from onCreate to onDestroy and
 * reacts to login changes and request-id changes. It reports a page stay of at least one second
 * once per resume, and it requests in-app messages whose delayed display is posted on mainHandler.
 */
package com.solneno.base;

import com.solneno.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.InAppManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.RemindUserPayBean;
import com.solneno.ui.bean.kt.InAppPushPageStyleBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.LoadStatusViewExtKt;
import com.solneno.widget.LoadingDialog;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.ForceBlockingDialog;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.solneno.ui.event.LoginQuitEvent;
import app.comments.RequestIdChangeEvent;

import app.util2.AppUtils;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside attachment; the loading
     * dialog and the reminder dialogs use it as their context.
     */
    protected Activity              mActivity;
    /**
     * Stub in the shared frame layout that receives the subclass layout; it is only set when
     * isAutonomousLayout returns false.
     */
    private   ViewStub              vsFMBody;
    /**
     * Only looked up when the shared frame is used, so with an autonomous layout it stays null
     * unless a subclass assigns it.
     */
    protected LoadStatusView        loadStatusView;
    /**
     * Created on the first showLoading and reused afterwards, so isCancelable is read only once
     * per dialog.
     */
    private   LoadingDialog         tipDialog;
    /**
     * Root view kept across onCreateView calls, so inflation and initView happen once per
     * attachment; onDetach clears it.
     */
    protected View                  mView;
    /**
     * Written only through setIsForeground; it gates the report in requestIdChange and the stay
     * report in onStop.
     */
    private   boolean               mIsForeground      = false;
    /**
     * Becomes true once initView has run; onDetach resets it so that a reattached fragment
     * initializes again.
     */
    public    boolean               mIsInit            = false;
    /**
     * Uptime in milliseconds at the last onResume; zero means there has been no resume yet, which
     * blocks any stay report.
     */
    private   long                  startTime          = 0;
    /**
     * Ensures that each resume reports at most one stay duration, whichever of onPause or onStop
     * reports first.
     */
    private   boolean               hasReportLeave     = false;
    /**
     * True between onResume and onStop; onPause reports only while it is set.
     */
    private   boolean               currFragmentVisible = false;
    /**
     * Sentinel id for which findViewById returns null without searching.
     */
    private   int NO_ID = -1;
    /**
     * When it is "1", the next onResume reports common params once and then sets it to "0".
     */
    public    String                isAppStartRouter;
    //标记弹窗展示页码
    public int showPageNum = -1;
    //标记返回弹窗
    public boolean isBackPushDialog = false;
    /**
     * Posts delayed in-app dialog runnables. onDestroy nulls it and onCreate recreates it, so
     * callers check it for null first.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion-ordered tracking key/value pairs that subclasses fill in initStagEventInfo and
     * that parents can merge in.
     */
    protected LinkedHashMap<String, String> stagEventMap = new LinkedHashMap<>();

    /**
     * Layout of the page body, used as the root or inflated into the shared frame's stub depending
     * on isAutonomousLayout.
     */
    @LayoutRes
    public abstract int getResID();
    /**
     * Called once per attachment, from onCreateView, or from the first onResume when useLazyLoad
     * is true; mIsInit is set right after.
     */
    public abstract void initView();


    /**
     * Main-thread subscriber that dispatches on the event's login flag to one of two hooks, both
     * empty by default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginStatus(LoginQuitEvent event) {
        if (event.isLogin()) {
            refreshLoginData();
        } else {
            refreshQuitData();
        }
    }

    /**
     * Read only when showLoading first builds the dialog.
     */
    public boolean isCancelable() {
        return false;
    }

    public void refreshLoginData() {

    }

    public void refreshQuitData() {

    }

    /**
     * Searches inside mView rather than the activity, so it works only once mView has been
     * assigned.
     */
    public <T extends View> T findViewById(@IdRes int viewId) {
        if (viewId == NO_ID) {
            return null;
        }
        return (T) mView.findViewById(viewId);
    }


    /**
     * Shows the dialog only while the activity exists and is neither finishing nor destroyed, so
     * no dialog is attached to a dead window.
     */
    @Override
    public void showLoading() {
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            if (tipDialog == null) {
                tipDialog = new LoadingDialog.Builder(mActivity).create(isCancelable());
            }
            tipDialog.show();
        }
    }

    /**
     * Does nothing if showLoading never created the dialog.
     */
    @Override
    public void hideLoading() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * Hook that runs after inflation and before initView, even when lazy loading postpones
     * initView.
     */
    public void beforeInitView() {

    }

    /**
     * When true, initView moves from onCreateView to the first onResume.
     */
    public boolean useLazyLoad() {
        return false;
    }

    /**
     * requireActivity is called after super.onAttach, once the host is set, and throws if there is
     * no host activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }



    /**
     * Registration here pairs with the unregister in onDestroy. The handler is rebuilt in case a
     * previous onDestroy nulled it, and subclasses then fill stagEventMap.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        initStagEventInfo();
    }



    /**
     * The first call inflates the page and runs the init hooks; later calls, for example after the
     * view is destroyed while the fragment stays attached, return the cached mView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            int layoutResID = getResID();
            if (layoutResID != 0) {
                boolean inflateAutonomous = this.isAutonomousLayout();
                if (inflateAutonomous) {
                    mView = inflater.inflate(layoutResID, container, false);
                } else {
                    mView = inflater.inflate(R.layout.fragment_base, container, false);
                    vsFMBody = mView.findViewById(R.id.vs_fmBody);
                    vsFMBody.setLayoutResource(layoutResID);
                    vsFMBody.inflate();
                    loadStatusView = findViewById(R.id.load_status_view);
                }
            }

            beforeInitView();

            if (!useLazyLoad()) {
                initView();
                mIsInit = true;
            }
        }
        // The cached view may still be attached to the previous container, and adding it again
        // without removing it would throw because the child already has a parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }


    /**
     * Empty hook called at the end of onCreate for filling stagEventMap.
     */
    public void initStagEventInfo() {

    }

    /**
     * Copies every entry, overwriting existing keys in place; an empty map is skipped and a null
     * map throws.
     */
    public void addParentStagEventInfo(LinkedHashMap<String, String> m) {
        if (!m.isEmpty()) {
            stagEventMap.putAll(m);
        }
    }

    /**
     * Sets the foreground flag and the app-start route flag together.
     */
    public void setIsForeground(boolean mIsForeground, String isAppStartRouter) {
        this.mIsForeground = mIsForeground;
        this.isAppStartRouter = isAppStartRouter;
    }


    /**
     * Each resume opens a new stay window by clearing hasReportLeave and recording startTime. The
     * app-start common-params report is left out when the subclass reports the landing page
     * itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        currFragmentVisible = true;
        hasReportLeave = false;
        if (useLazyLoad() && !mIsInit) {
            initView();
            mIsInit = true;
        }
        startTime = SystemClock.uptimeMillis();
        if (TextUtils.equals("1", getIsAppStartRouter()) && !isReportLandingPageBySelf()) {
            isAppStartRouter = "0";
            addReportCommonParams();
        }
    }

    /**
     * Returning true makes onResume leave the app-start common-params report to the subclass.
     */
    public boolean isReportLandingPageBySelf() {
        return false;
    }

    /**
     * Reports the concrete subclass name together with an empty second argument.
     */
    public void addReportCommonParams() {
        CompanyReportPointManager.getInstance().reportCommonParams(getClass().getName(), "");
    }

    /**
     * Re-reports common params only when the host activity is on top and this fragment has been
     * marked as foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestIdChange(RequestIdChangeEvent event) {
        if (AppUtils.isActivityOnTop(mActivity, mActivity.getClass().getName())) {
            if (mIsForeground) {
                addReportCommonParams();
            }
        }
    }

    /**
     * Durations under 1000 ms are dropped and leave hasReportLeave false, so onStop can still
     * report. For example, resume at 5000, pause at 5600 gives 600 ms and nothing is reported;
     * stop at 6200 gives 1200 ms, which is reported if the foreground flag is set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (startTime > 0 && currFragmentVisible && !hasReportLeave) {
            long stayDuration = SystemClock.uptimeMillis() - startTime;
            if (stayDuration >= 1000) {
                TrackingFacade.getInstance().reportPageStay(this.getClass().getName(), stayDuration);
                hasReportLeave = true;
            }
        }
    }

    /**
     * Gated by the foreground flag instead of visibility. currFragmentVisible is cleared last, so
     * a later onPause without a new onResume reports nothing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (startTime > 0 && getIsForeground() && !hasReportLeave) {
            long stayDuration = SystemClock.uptimeMillis() - startTime;
            if (stayDuration >= 1000) {
                TrackingFacade.getInstance().reportPageStay(this.getClass().getName(), stayDuration);
                hasReportLeave = true;
            }
        }
        currFragmentVisible = false;
    }

    public String getIsAppStartRouter() {
        return isAppStartRouter;
    }

    public LinkedHashMap<String, String> getStagEventMap() {
        return stagEventMap;
    }

    public boolean getIsForeground() {
        return mIsForeground;
    }

    public boolean hasInitView() {
        return mIsInit;
    }

    /**
     * Falls back to mActivity when getContext is null; after onDetach both are null, so callers
     * may get null.
     */
    @Override
    public Context getCon() {
        if (getContext() != null){
            return getContext();
        }
        return mActivity;
    }

    /**
     * The unregister mirrors the registration in onCreate, so events stop reaching a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mainHandler != null) {
            // Drops pending delayed in-app runnables so they cannot fire after destroy.
            // mainHandler is null until the next onCreate.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * Clearing mView and mIsInit forces a fresh inflation and initView on the next attach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mView = null;
        mIsInit = false;
        mActivity = null;
    }

    /**
     * Translated title and refresh text come from TranslationManager with string-resource
     * fallbacks, and the description is supplied by the caller. Like every error variant, it draws
     * into loadStatusView, which exists only with the shared frame.
     */
    public void showErrorView(String errorDesc, View.OnClickListener listener) {
        LoadStatusViewExtKt.showError(loadStatusView,
                TranslationManager.getString("static.common.errorpagetitle", R.string.common_ERROR_PAGETITLE),
                errorDesc,
                TranslationManager.getString("static.common.refreshbtn", R.string.common_REFRESH_BTN), listener);
    }

    /**
     * Uses the default network-error text and passes null for both the button text and the
     * listener.
     */
    public void showErrorView() {
        LoadStatusViewExtKt.showError(loadStatusView,
                TranslationManager.getString("static.common.errorpagetitle", R.string.common_ERROR_PAGETITLE),
                TranslationManager.getString("static.common.networkerror", R.string.common_NETWORK_ERROR), null,  null);
    }

    /**
     * Uses the default network-error text with a refresh button wired to the given listener.
     */
    @Override
    public void showErrorView(View.OnClickListener listener) {
        LoadStatusViewExtKt.showError(loadStatusView,
                TranslationManager.getString("static.common.errorpagetitle", R.string.common_ERROR_PAGETITLE),
                TranslationManager.getString("static.common.networkerror", R.string.common_NETWORK_ERROR),
                TranslationManager.getString("static.common.refreshbtn", R.string.common_REFRESH_BTN), listener);
    }

    /**
     * Every text is supplied by the caller.
     */
    public void showErrorView(String title, String errorDesc, String btn, View.OnClickListener listener) {
        LoadStatusViewExtKt.showError(loadStatusView, title, errorDesc, btn, listener);
    }

    /**
     * Shows the empty-content state with texts and a listener from the caller.
     */
    public void showEmptyView(String errorDesc, String btn, View.OnClickListener listener) {
        LoadStatusViewExtKt.showContentEmpty(loadStatusView, errorDesc, btn, listener);
    }

    /**
     * The null check covers autonomous layouts, where no load-status view was found.
     */
    @Override
    public void hideEmptyAndErrorView() {
        if (loadStatusView == null) return;
        LoadStatusViewExtKt.goneView(loadStatusView);
    }

    /**
     * Default true makes the subclass layout the root with no load-status frame; override it with
     * false to get the shared frame.
     */
    public boolean isAutonomousLayout() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Shows a cancelable blocking dialog only when the bean exists, checkIsShow is set and the
     * window data is present. The right-text button opens order detail; the left-text button may
     * chain to the secondary window. Tracking calls pick their event by hadOrderRandomDiscount.
     */
    @Override
    public void remindUserPay(RemindUserPayBean remindBean) {
        if (remindBean == null || !remindBean.checkIsShow || remindBean.unPayOrderRemindWindow == null) {
            return;
        }
        new ForceBlockingDialog.ForceBlockingBuilder(mActivity)
                .setTitle(remindBean.unPayOrderRemindWindow.remindTitle)
                .setContent(remindBean.unPayOrderRemindWindow.remindContent)
                .setCancelable(true)
                .setCancelText(remindBean.unPayOrderRemindWindow.rightButton)
                .setCancelFont(1)
                .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_555555))
                .setCancelBackground(AppCompatResources.getDrawable(mActivity, R.drawable.ic_btn_bg_white_border_2))
                .setCancelClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        // Navigates to the order-detail route with the order id as a string extra
                        // before tracking and dismissing.
                        ARouter.getInstance().build("/order/detail").withString("oid", String.valueOf(remindBean.oid)).navigation();
                        if (remindBean.hadOrderRandomDiscount) {
                            TrackingFacade.getInstance().trackSearchResultTap(String.valueOf(remindBean.oid), remindBean.unPayOrderRemindWindow.rightButton);
                        } else {
                            TrackingFacade.getInstance().trackTagRemove(String.valueOf(remindBean.oid), "confirm");
                        }
                        dialog.dismiss();
                    }
                })
                .setOkText(remindBean.unPayOrderRemindWindow.leftButton)
                .setOkFont(1)
                .setOkBackground(AppCompatResources.getDrawable(mActivity, R.drawable.ic_ripple_dd3129_bg))
                .setOkClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        if (remindBean.hadOrderRandomDiscount) {
                            TrackingFacade.getInstance().trackSearchResultTap(String.valueOf(remindBean.oid), remindBean.unPayOrderRemindWindow.leftButton);
                        } else {
                            TrackingFacade.getInstance().trackTagRemove(String.valueOf(remindBean.oid), "cancel");
                        }
                        // Chains to the secondary window before dismissing;
                        // showUnPayOrderSecondaryWindow repeats the same checks.
                        if (remindBean.hadOrderRandomDiscount && remindBean.unPayOrderRemindSecondaryWindow != null) {
                            showUnPayOrderSecondaryWindow(remindBean);
                        }
                        dialog.dismiss();
                    }
                })
                .create().show();
        // The exposure event is recorded right after show, chosen by the discount flag.
        if (remindBean.hadOrderRandomDiscount) {
            TrackingFacade.getInstance().trackSettingView(String.valueOf(remindBean.oid));
        } else {
            TrackingFacade.getInstance().trackShowDetail(String.valueOf(remindBean.oid));
        }
    }

    /**
     * Runs only for discounted orders that have secondary window data. Here the roles are swapped:
     * the left-text button opens order detail and the right-text button only dismisses, and each
     * tracks its own button text.
     */
    public void showUnPayOrderSecondaryWindow(RemindUserPayBean remindBean) {
        if (remindBean == null || !remindBean.hadOrderRandomDiscount ||
                remindBean.unPayOrderRemindSecondaryWindow == null) {
            return;
        }
        new ForceBlockingDialog.ForceBlockingBuilder(mActivity)
                .setTitle(remindBean.unPayOrderRemindSecondaryWindow.remindTitle)
                .setContent(remindBean.unPayOrderRemindSecondaryWindow.remindContent)
                .setCancelable(true)
                .setCancelText(remindBean.unPayOrderRemindSecondaryWindow.rightButton)
                .setCancelFont(1)
                .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_555555))
                .setCancelBackground(AppCompatResources.getDrawable(mActivity, R.drawable.ic_btn_bg_white_border_2))
                .setCancelClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        TrackingFacade.getInstance().trackBrowseSave(String.valueOf(remindBean.oid), remindBean.unPayOrderRemindSecondaryWindow.rightButton);
                        dialog.dismiss();
                    }
                })
                .setOkText(remindBean.unPayOrderRemindSecondaryWindow.leftButton)
                .setOkFont(1)
                .setOkBackground(AppCompatResources.getDrawable(mActivity, R.drawable.ic_ripple_dd3129_bg))
                .setOkClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        ARouter.getInstance().build("/order/detail").withString("oid", String.valueOf(remindBean.oid)).navigation();
                        TrackingFacade.getInstance().trackBrowseSave(String.valueOf(remindBean.oid), remindBean.unPayOrderRemindSecondaryWindow.leftButton);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Reads the cached cart count that BaseModel.fetchBagNum stores; for example 3 shows "3",
     * while 0 or less hides the badge.
     */
    public void showBagNum(TextView tvNumber) {
        if (tvNumber == null) return;
        int cartNum = MMKVSettingHelper.getInstance().getCartNum();
        if (cartNum > 0) {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(String.valueOf(cartNum));
        } else {
            tvNumber.setVisibility(View.GONE);
        }
    }


    /**
     * Convenience overload that passes -1 for isCartEmpty and false for the app-start flag.
     */
    public void inAppDialog(String pageName, String pageFullName, Context context) {
        inAppDialog(pageName, pageFullName, -1, false, context);
    }

    /**
     * Only whitelisted pages request a message; other pages and skipped requests get
     * showHomeDialog(false). Bottom or Center Modal styles are handled by trigger type, and every
     * other style goes to onInAppDialogInfo.
     */
    public void inAppDialog(String pageName, String pageFullName, int isCartEmpty, boolean isAppStartRouter, Context context) {
        // Deferred display for a countdown, shown through InAppManager with the passed context
        // rather than this fragment.
        Runnable painRunnable = new Runnable() {
            @Override
            public void run() {
                InAppManager.getInstance().showInAppDialog(context);
            }
        };

        InAppManager.InAppCallback inAppCallback = new InAppManager.InAppCallback() {
            @Override
            public void onInAppReady(InAppPushPageStyleBean inAppPushPageStyleBean, String position, String pageStyle, String type, int value, String reqNo) {
                // 底部或居中的Modal样式弹窗按触发类型处理,其余交给子类
                boolean b = TextUtils.equals("Bottom", position) && TextUtils.equals("Modal", pageStyle);
                if (!b) {
                    b = TextUtils.equals("Center", position) && TextUtils.equals("Modal", pageStyle);
                }
                if (b) {
                    // Value is in seconds: 0 shows immediately in this fragment, and 5 posts the
                    // runnable after 5000 ms. The post is skipped if onDestroy nulled the handler,
                    // and showHomeDialog(true) is still called.
                    if (TextUtils.equals(type, "countdown")) {
                        if (value == 0) {
                            InAppManager.getInstance().showInAppDialogInFragment(BaseFragment.this);
                        } else if (mainHandler != null) {
                            mainHandler.postDelayed(painRunnable, value * 1000L);
                        }
                        showHomeDialog(true);
                    } else if (TextUtils.equals(type, "leavePage")) {
                        // Only a value of -1 sets isBackPushDialog; any other value just calls
                        // showHomeDialog(false).
                        if (value == -1) {
                            isBackPushDialog = true;
                        }
                        showHomeDialog(false);
                    } else if (TextUtils.equals(type, "productVisitCount")) {
                        // Integer division: a value of 45 gives 45/20 + 1 = 3, and 0 to 19 gives
                        // 1. This branch calls no showHomeDialog.
                        showPageNum = (value / 20) + 1;
                    }
                } else {
                    showHomeDialog(false);
                    onInAppDialogInfo(inAppPushPageStyleBean, position, pageStyle, type, value, reqNo);
                }
            }

            @Override
            public void onSkipped() {
                showHomeDialog(false);
            }
        };
        if (InAppManager.getInstance().isPageWhitelisted(pageName)) {
            InAppManager.getInstance().requestInAppMessage(pageName, pageFullName, isCartEmpty, isAppStartRouter, BaseFragment.this, inAppCallback);
        } else {
            showHomeDialog(false);
        }
    }

    /**
     * Receives the in-app data for styles the callback does not handle itself; empty by default.
     */
    public void onInAppDialogInfo(InAppPushPageStyleBean inAppPushPageStyleBean, String position, String pageStyle, String type, int value, String reqNo) {
    }

    /**
     * Called with true when a countdown display is shown or scheduled, and with false in the other
     * cases that call it; empty by default.
     */
    public void showHomeDialog(boolean isCountdown) {}


}
