/*
 * Delegates every call to InAppManager's singleton. needPushInfo asks whether a page takes part.
 * getPushInfo requests a message for a page and trigger and relays the result through
 * PushInfoListener. reportPushInfo records a shown message, and the two showInAppDialog overloads
 * display the dialog InAppManager holds. Holds no state of its own.
 */
package com.solneno.manager;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.solneno.ui.bean.kt.InAppPushPageStyleBean;
import com.solneno.widget.dialog.InAppDialog;

import java.util.Map;

/**
 * Page-level entry to in-app messages: asks the in-app strategy for a page and trigger, reports
 * what was shown and shows the dialog held by InAppManager.
 */
public class InAppDialogManager {
    public static final InAppDialogManager instance = new InAppDialogManager();

    public static InAppDialogManager getInstance() {
        return instance;
    }

    /** Same values as InAppManager.InAppCallback.onInAppReady. */
    public interface PushInfoListener {
        void onPushInfoResult(InAppPushPageStyleBean pageStyle, String position, String type, String openCode,
                              int frequency, String inappSwitch);
    }

    /**
     * Returns InAppManager's result; the overload below reports through CtaListener instead of a
     * return value.
     */
    public boolean showInAppDialog(Context context) {
        return InAppManager.getInstance().showInAppDialog(context);
    }

    public void showInAppDialog(Context context, InAppDialog.CtaListener listener) {
        InAppManager.getInstance().showDialog(context, listener);
    }

    /**
     * True only when InAppManager lists the page name on its whitelist.
     */
    public boolean needPushInfo(String pageName) {
        return InAppManager.getInstance().isPageWhitelisted(pageName);
    }

    public void getPushInfo(String pageName, String trigger, LifecycleOwner owner, PushInfoListener listener) {
        // Fixes resumeCount at -1 and testMode at false before delegating.
        getPushInfo(pageName, trigger, -1, false, owner, listener);
    }

    public void getPushInfo(String pageName, String trigger, int resumeCount, boolean testMode, LifecycleOwner owner,
                            PushInfoListener listener) {
        InAppManager.getInstance().requestInAppMessage(pageName, trigger, resumeCount, testMode, owner,
                new InAppManager.InAppCallback() {
                    @Override
                    public void onInAppReady(InAppPushPageStyleBean pageStyle, String position, String type, String openCode,
                                             int frequency, String inappSwitch) {
                        // A null listener drops the result silently, while the request itself
                        // still runs.
                        if (listener != null) {
                            listener.onPushInfoResult(pageStyle, position, type, openCode, frequency, inappSwitch);
                        }
                    }
                });
    }

    public void reportPushInfo(Map<String, Object> params) {
        InAppManager.getInstance().reportInAppShown(params);
    }
}
