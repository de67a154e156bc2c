/*
 * Checks whether the app may post notifications, opens the system notification settings screen,
 * and shows prompts asking the user to turn notifications on. Each prompt sets
 * needNotificationStatus and notificationSource on the CiderGlobalManager singleton.
 * openNotificationSuccess, run later, reads that pending state: if notifications are now enabled,
 * it reports the source once and clears it. The expected order is a prompt first, then a success
 * check once the user returns. Most public methods below the core ones are one-line aliases that
 * forward to these few methods.
 */
package com.solneno.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.solneno.R;
import com.solneno.base.CiderGlobalManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.InAppDialogManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.ForceBlockingDialog;
import com.solneno.widget.dialog.InAppDialog;

public class NotificationsUtils {
    /**
     * 判断是否打开通知
     */
    public static boolean isNotificationEnabled(Context context) {
        // A null context gives false instead of throwing, so callers treat notifications as off.
        if(context==null){
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 设置打开通知
     */
    public static void openPushSetting(Activity context) {
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
        } else {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // No result is awaited here, so the enabled state must be checked again later, for example
        // through openNotificationSuccess.
        context.startActivity(localIntent);
    }


    /**
     * 设置打开通知
     */
    public static void openPushSettingForCode(Activity context,int manageNotificationCode) {
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
        } else {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // Builds the same intent as openPushSetting but starts it for a result, so the calling
        // activity gets manageNotificationCode back when the settings screen closes.
        context.startActivityForResult(localIntent,manageNotificationCode);
    }


    /**
     * @param openForce 是否是强制打开提示
     * @param source    来源
     */
    public static void checkOpenNotification(boolean openForce, Activity activity,
                                             String title, String content, String okb,
                                             String cancel, String source) {
        // A forced prompt skips both the enabled check and the three-day throttle, and neither
        // saves the shown time nor reports a popup view.
        if (openForce) {
            showOpenNotificationDialog(activity, title, content, okb, cancel, source);
            // Pending status and source are stored after the dialog is shown, so
            // openNotificationSuccess can report which prompt led to enabling.
            CiderGlobalManager.getInstance().needNotificationStatus = true;
            CiderGlobalManager.getInstance().notificationSource = source;
            return;
        }
        // On the non-forced path, nothing is shown when notifications are already on.
        if (isNotificationEnabled(activity)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        MMKVSettingHelper mmkv = MMKVSettingHelper.getInstance();
        // The product 259,200,000 ms (three days) still fits in an int before it is added to the
        // long. Example: if the prompt was last shown at time T, a call at T plus two days does
        // nothing, while a call at T plus three days plus 1 ms shows it. The new time is saved
        // first, so a quick repeat call is suppressed.
        if (currentTime > mmkv.getLastNotificationTime() + 1000 * 60 * 60 * 24 * 3) {
            mmkv.saveLastNotificationTime(currentTime);
            CompanyReportPointManager.getInstance().reportSubscriptionPopupView(source);
            showOpenNotificationDialog(activity, title, content, okb, cancel, source);
            CiderGlobalManager.getInstance().needNotificationStatus = true;
            CiderGlobalManager.getInstance().notificationSource = source;
        }
    }

    /**
     * Builds a ForceBlockingDialog with the close X hidden, so it ends through one of its two
     * buttons. OK opens settings and reports "allow". Cancel reports "not_allow". Both buttons
     * dismiss the dialog.
     */
    private static void showOpenNotificationDialog(Activity activity, String title, String content,
                                                   String okb, String cancel, String source) {
        new ForceBlockingDialog.Builder(activity)
                .setTitle(title)
                .setContentText(content)
                .setCloseXGone(true)
                .setOKBtnText(okb)
                .setOkTextFont(Typeface.BOLD)
                .setOKBtnTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF))
                .setOKBtnBackground(AppCompatResources.getDrawable(activity, R.drawable.bg_btn_select_black))
                .setOKBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        // Pending state set by the caller is left in place, so enabling in
                        // settings is reported later by openNotificationSuccess.
                        openPushSetting(activity);
                        CompanyReportPointManager.getInstance().reportSubscriptionPopupClick(source, "allow");
                        dialog.dismiss();
                    }
                })
                .setCancelBtnText(cancel)
                .setCancelTextFont(Typeface.ITALIC)
                .setCancelBtnTextColor(ContextCompat.getColor(activity, R.color.color_000000))
                .setCancelBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        CompanyReportPointManager.getInstance().reportSubscriptionPopupClick(source, "not_allow");
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Unlike the private overload, this sets the pending state before showing and runs no enabled
     * check or throttle. Its callbacks only report the click and do not open settings themselves.
     */
    public static void showOpenNotificationDialog(Activity activity, String source) {
        CiderGlobalManager.getInstance().needNotificationStatus = true;
        CiderGlobalManager.getInstance().notificationSource = source;
        InAppDialogManager.getInstance().showInAppDialog(activity, new InAppDialog.CtaListener() {
            @Override
            public void onFirstAction() {
                CompanyReportPointManager.getInstance().reportSubscriptionPopupClick(source, "allow");
            }

            @Override
            public void onSecondAction() {
                CompanyReportPointManager.getInstance().reportSubscriptionPopupClick(source, "not_allow");
            }
        });
    }

    /**
     * Reports at most once per prompt. It reports only when notifications are enabled and a prompt
     * left a non-empty source.
     */
    public static void openNotificationSuccess(Context activity) {
        if (!isNotificationEnabled(activity)) {
            return;
        }
        if (CiderGlobalManager.getInstance().needNotificationStatus
                && !TextUtils.isEmpty(CiderGlobalManager.getInstance().notificationSource)) {
            ReportPointManager.getInstance().pushOpenNotification(CiderGlobalManager.getInstance().notificationSource);
            // Both fields are cleared, so a later resume does not report the same source twice.
            CiderGlobalManager.getInstance().needNotificationStatus = false;
            CiderGlobalManager.getInstance().notificationSource = "";
        }
    }

    /**
     * This and the following eight boolean methods all return isNotificationEnabled unchanged,
     * whatever their names say.
     */
    public static boolean isSubscribed(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean hasNotificationPermission(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean isEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean isActivityInvalid(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean isResumed(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean isActivityReady(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean isActivityResumed(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean isAppResumed(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean isWeChatPayResume(Context context) {
        return isNotificationEnabled(context);
    }

    /**
     * This and the next five methods open the settings screen with no result code.
     */
    public static void openNotificationSettings(Activity activity) {
        openPushSetting(activity);
    }

    public static void openSubscriptionSettings(Activity activity) {
        openPushSetting(activity);
    }

    public static void requestNotificationPermission(Activity activity) {
        openPushSetting(activity);
    }

    public static void requestNotificationAccess(Activity activity) {
        openPushSetting(activity);
    }

    public static void requestSubscribe(Activity activity) {
        openPushSetting(activity);
    }

    public static void requestResume(Activity activity) {
        openPushSetting(activity);
    }

    /**
     * Forwards the request code so the caller's onActivityResult can recognise the return from
     * settings.
     */
    public static void requestForResult(Activity activity, int requestCode) {
        openPushSettingForCode(activity, requestCode);
    }

    /**
     * This and the next five methods, plus request and showPushGuide, forward to the public
     * showOpenNotificationDialog. They set pending state and show the in-app dialog
     * unconditionally.
     */
    public static void show(Activity activity, String source) {
        showOpenNotificationDialog(activity, source);
    }

    public static void showFavorTip(Activity activity, String source) {
        showOpenNotificationDialog(activity, source);
    }

    public static void showFavorPrompt(Activity activity, String source) {
        showOpenNotificationDialog(activity, source);
    }

    public static void showGuide(Activity activity, String source) {
        showOpenNotificationDialog(activity, source);
    }

    public static void onSceneTriggered(Activity activity, String source) {
        showOpenNotificationDialog(activity, source);
    }

    public static void openProductDetailByActivity(Activity activity, String source) {
        showOpenNotificationDialog(activity, source);
    }

    /**
     * Both this and onActivityResumed run the one-time success report.
     */
    public static void handlePermissionGranted(Context context) {
        openNotificationSuccess(context);
    }

    public static void onActivityResumed(Context context) {
        openNotificationSuccess(context);
    }

    public static void request(Activity activity, String source) {
        showOpenNotificationDialog(activity, source);
    }

    public static void showPushGuide(Activity activity, String source) {
        showOpenNotificationDialog(activity, source);
    }

    /**
     * An overload of openNotificationSettings that starts settings for a result.
     */
    public static void openNotificationSettings(Activity activity, int requestCode) {
        openPushSettingForCode(activity, requestCode);
    }
}
