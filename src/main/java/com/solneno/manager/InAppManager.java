/*
 * Fetches an in-app message strategy from the server, keeps the returned style, templates and ids
 * in this singleton, and later shows them as a dialog for the modal placements.
 * requestInAppMessageFull does the request, and the other request methods reach it by passing
 * default arguments. showInAppDialog reads the templates, position, type and pageStyle stored by
 * the last successful fetch, so a fetch has to finish first. When the dialog is dismissed, the
 * dialog and templates are cleared, and another fetch is needed before it can show again. Both the
 * show report and the button-tap report attach the cached inappId and inappName.
 */
package com.solneno.manager;

import com.solneno.R;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.util.SafeValues;
import app.util2.AppUtils;
import com.solneno.base.SessionState;
import com.solneno.network.ProductApi;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.EmptySubscriber;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.kt.InAppExtendDataBean;
import com.solneno.ui.bean.kt.InAppPushPageStyleBean;
import com.solneno.ui.bean.kt.InAppTemplateBean;
import com.solneno.widget.dialog.InAppDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppManager {

    /**
     * getInstance creates this lazily with double-checked locking, and volatile makes the new
     * instance visible to other threads.
     */
    public static volatile InAppManager instance;

    public static InAppManager getInstance() {
        if (instance == null) {
            synchronized (InAppManager.class) {
                if (instance == null) {
                    instance = new InAppManager();
                }
            }
        }
        return instance;
    }

    private boolean visible;
    public InAppDialog dialog;
    public List<InAppTemplateBean> templates;
    private String position;
    private String type;
    public InAppExtendDataBean extendData;
    private InAppPushPageStyleBean pageStyle;
    private String inappId;
    private String inappName;
    /**
     * onSkipped is called when the server says not to show or when the request reports a custom
     * error. By default it does nothing.
     */
    public interface InAppCallback {
        void onInAppReady(InAppPushPageStyleBean pageStyle, String position, String type, String openCode, int frequency, String inappSwitch);
        default void onSkipped() {}
    }

    public void requestInAppMessage(
            String appState, String tabId, int resumeCount,
            boolean testMode, LifecycleOwner lifecycleOwner, InAppCallback callback
    ) {
        // The short form sends empty strings for host, testId and userRuleId.
        requestInAppMessageFull(appState, tabId, resumeCount, testMode, "", "", "", lifecycleOwner, callback);
    }

    public void requestInAppMessageFull(
            String appState, String tabId, int resumeCount, boolean testMode,
            String host, String testId, String userRuleId, LifecycleOwner lifecycleOwner, InAppCallback callback
    ) {
        ProductApi.fetchInAppStrategy(
                appState, tabId, resumeCount, testMode, host, testId, userRuleId,
                lifecycleOwner,
                new CiderObserver<InAppPushPageStyleBean>() {
                    @Override
                    public void onNext(InAppPushPageStyleBean pg) {
                        // Boolean.TRUE.equals treats a null flag as false, so a response that has
                        // no showInappMsg is skipped.
                        if (Boolean.TRUE.equals(pg.showInappMsg)) {
                            pageStyle = pg;
                            visible = true;
                            templates = pg.templateContentJson;

                            position = pg.inappPosition;
                            type = pg.inappType;
                            // The callback gets showTimingType as openCode and showTtl as
                            // inappSwitch.
                            String trigger = pg.showTimingType;
                            int frequency = SafeValues.intOrZero(pg.showTimingValue);
                            String inappSwitch = pg.showTtl;
                            inappId = pg.inappId;
                            inappName = pg.inappName;
                            extendData = pg.extendData;

                            if (callback != null) {
                                callback.onInAppReady(pg, position, type, trigger, frequency, inappSwitch);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSkipped();
                            }
                        }
                        // The page whitelist is overwritten on every response, whether it is shown
                        // or skipped, but only when SessionState already holds a rule object.
                        if (SessionState.getInstance().inAppPushRule != null) {
                            SessionState.getInstance().inAppPushRule.pageNameList = pg.pageNameList;
                        }
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        if (callback != null) {
                            callback.onSkipped();
                        }
                    }
                }
        );
    }

    public void fetchInAppMessage(
            String tabId, String type, LifecycleOwner lifecycleOwner, InAppCallback callback
    ) {
        // The arguments move one place: tabId goes in as appState, type goes in as tabId,
        // resumeCount is -1 and testMode is false.
        requestInAppMessage(tabId, type, -1, false, lifecycleOwner, callback);
    }

    /**
     * Runs as the dismiss listener. Clearing templates makes showInAppDialog return false until
     * the next fetch stores new ones.
     */
    public final void clearDialog(DialogInterface dialogInterface) {
        if (dialog != null) {
            dialog = null;
            templates = null;
        }
    }

    public boolean isPageWhitelisted(String tabName) {
        // Returns false when there is no rule or its page list is empty. Otherwise it needs an
        // exact match on tabName.
        if (SessionState.getInstance().inAppPushRule != null && AppUtils.isListNotEmpty(SessionState.getInstance().inAppPushRule.pageNameList)) {
            return SessionState.getInstance().inAppPushRule.pageNameList.contains(tabName);
        }
        return false;
    }

    public void reportInAppShown(Map<String, Object> map) {
        // Writes into the caller's map, so any existing keys with these names are replaced. The
        // EmptySubscriber ignores the server's reply.
        map.put("inappId", inappId);
        map.put("inappName", inappName);
        map.put("showSuccess", true);
        ProductApi.fetchInAppMessageData(map, null, new EmptySubscriber<Object>() {
        });
    }

    public void setDialogListener(InAppDialog.CtaListener listener) {
        // The listener is not stored. It only reaches a dialog that already exists, so it must be
        // set after the dialog has been created.
        if (listener == null) return;
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    public void showDialog(Context ctx, InAppDialog.CtaListener listener) {
        // Showing first builds the dialog so the listener that follows has something to attach to.
        // If no dialog was built, the listener goes to whatever the dialog field holds, or
        // nowhere.
        showInAppDialog(ctx);
        setDialogListener(listener);
    }

    public boolean showInAppDialog(Context ctx) {
        // Guards against a missing context, templates that were never fetched or were cleared, and
        // an activity that is finishing or destroyed.
        if (ctx == null || templates == null || templates.isEmpty()) return false;
        if (ctx instanceof Activity) {
            Activity a = (Activity) ctx;
            if (a.isFinishing() || a.isDestroyed()) return false;
        }
        boolean isBottomModal = TextUtils.equals("Bottom", position) &&
                TextUtils.equals("Modal", type);
        // Bottom with Modal gives mode 1. Every other placement gives 2, so Center with Modal
        // builds a dialog in mode 2.
        int dialogMode = isBottomModal ? 1 : 2;
        boolean showMiniOverlay =
                (TextUtils.equals("BottomMini", position) && TextUtils.equals("NonModal", type)) ||
                        (TextUtils.equals("SideMini", position) && TextUtils.equals("NonModal", type));
        // Only Bottom/Modal and Center/Modal build a dialog. For example, Top with Modal builds
        // nothing and still returns true.
        if (isBottomModal || (TextUtils.equals("Center", position) && TextUtils.equals("Modal", type))) {
            dialog = new InAppDialog(ctx, R.style.BottomSheetDialogTheme, dialogMode);
            // The dismiss listener is set before show so that any dismissal clears the cached
            // state.
            dialog.setOnDismissListener(this::clearDialog);
            dialog.renderTemplates(templates, extendData, pageStyle);
            dialog.setPageName(inappName);
            dialog.show();
            // Once the dialog is showing, the back key and outside taps no longer dismiss it.
            dialog.setCancelable(false);
            Map<String, Object> map = new HashMap<>();
            // pageStyle is set in onNext together with templates, so it is available whenever
            // templates came from a fetch.
            map.put("strategyContentId", pageStyle.strategyContentId);
            reportInAppShown(map);
            // On this path ctx must be an Activity, because the cast throws ClassCastException for
            // other contexts.
            ImmersionBar.with((Activity) ctx, dialog)
                    .navigationBarColor(R.color.transparent)
                    .navigationBarDarkIcon(true)
                    .init();
        } else if (showMiniOverlay) {
            // Mini non-modal styles are not shown as a dialog here.
        }
        // Returns true whenever the guards pass, even when the placement builds no dialog.
        return true;
    }

    public boolean showInAppDialogInFragment(Fragment fragment) {
        // Returns false unless the fragment is at least RESUMED. requireActivity throws if the
        // fragment has no activity.
        if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return false;
        return showInAppDialog(fragment.requireActivity());
    }

    // ---- The same calls under the names pages use ----

    /** InAppCallback under the name some pages build it by. */
    public interface Callback extends InAppCallback {
    }

    public boolean isPageEnabled(String tabName) {
        return isPageWhitelisted(tabName);
    }

    public void show(String tabId, String type, LifecycleOwner lifecycleOwner, InAppCallback callback) {
        // Only fetches. Nothing appears until showInAppDialog is called after the callback.
        fetchInAppMessage(tabId, type, lifecycleOwner, callback);
    }

    public void checkInAppPopup(String tabId, String type, LifecycleOwner lifecycleOwner, InAppCallback callback) {
        fetchInAppMessage(tabId, type, lifecycleOwner, callback);
    }

    /** A tap on one of the message's buttons, reported like the show (same endpoint, same ids). */
    public void reportCtaClick(Map<String, Object> map) {
        // Unlike reportInAppShown, this adds no showSuccess flag, so the server tells a tap apart
        // from a show.
        map.put("inappId", inappId);
        map.put("inappName", inappName);
        ProductApi.fetchInAppMessageData(map, null, new EmptySubscriber<Object>() {
        });
    }

    public void requestInApp(String appState, String tabId, int resumeCount, boolean testMode, LifecycleOwner lifecycleOwner,
                             InAppCallback callback) {
        // Passes its arguments straight through to requestInAppMessage, in the same order.
        requestInAppMessage(appState, tabId, resumeCount, testMode, lifecycleOwner, callback);
    }
}
