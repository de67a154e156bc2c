/*
 * Shows toasts with a custom layout through the application context. The last toast, its duration
 * and its show time are kept in static fields, so a new toast can cancel one still on screen.
 * Every entry point ends in showToast.
 */
package app.util2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.solneno.R;
import com.solneno.core.CiderApplication;
import com.solneno.databinding.LlSlotTipToastBinding;
import com.solneno.i18n.TranslationManager;

public class ToastUtils {
    public static long lastShowTime;
    public static Toast currentToast;
    public static int toastDuration;

    public static void showToastMessage(String message) {
        showShortToast(message);
    }

    public static void showToast(String content, int duration) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        int LONG_DURATION_TIMEOUT = 3500;
        int SHORT_DURATION_TIMEOUT = 2000;
        // The window is 2000 ms after a short toast and 3500 ms after a long one; a new toast
        // inside that window cancels the old one first. On the first call lastShowTime is 0, so
        // cancel is not reached while currentToast is still null.
        int lastToast = toastDuration == 0 ? SHORT_DURATION_TIMEOUT : LONG_DURATION_TIMEOUT;

        if (currentTime - lastShowTime < lastToast) {
            currentToast.cancel();
        }
        currentToast = new Toast(CiderApplication.getApplicationInstance());
        View toastView = View.inflate(CiderApplication.getApplicationInstance(), R.layout.ll_slot_tip_toast, null);
        LlSlotTipToastBinding ll_slot_tip_toast = LlSlotTipToastBinding.bind(toastView);
        currentToast.setView(toastView);
        ll_slot_tip_toast.tipText.setText(content);
        // A duration of 0 means short and any other value means long. The stored value picks the
        // cancel window on the next call.
        toastDuration = duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        currentToast.setDuration(toastDuration);
        lastShowTime = System.currentTimeMillis();
        currentToast.show();
    }

    public static void showToastWithLength(String content, int duration) {
        showToast(content, duration);
    }

    public static void showShortToast(String content) {
        showToast(content, 0);
    }

    public static void show(String content) {
        showShortToast(content);
    }

    public static void show(String content, int duration) {
        showToast(content, duration);
    }

    public static void showByKey(@NonNull String key, @StringRes int resourcesId) {
        showTranslatedToast(key, resourcesId);
    }

    public static void showTranslatedToast(@NonNull String key, @StringRes int resourcesId) {
        // The text comes from TranslationManager using the key and resource id. If that text is
        // empty, showToast returns without showing anything.
        ToastUtils.showShortToast(TranslationManager.getTranslationOrResource(key, resourcesId));
    }
}
