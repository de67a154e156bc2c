/*
 * Shows short messages to the user, mostly through a single custom toast built on the application
 * context. The `showSnack` overload with only a message, `showNormalToast`, `showToast` and
 * `showTimeToast` all funnel into `showSlotToast`. That method keeps the current toast, its
 * duration and its show time in static fields. It uses them to cancel a toast that is still on
 * screen before showing the next, so rapid calls replace each other rather than queue.
 * `showTipToast` and the full `showSnack` need an Activity context and return silently otherwise.
 */
package com.solneno.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solneno.R;
import com.solneno.core.CiderApplication;
import com.solneno.databinding.LlSlotTipToastBinding;
import com.google.android.material.snackbar.Snackbar;

import javax.annotation.Nullable;
import app.util2.AppUtils;

public class ToastUtil {
    private static Toast mToast;
    private static long mLastShowTime;
    private static int mToastDuration;

    /**
     * The context is ignored; the message goes through the shared slot toast.
     */
    public static void showSnack(Context context, String msg) {
        showToast(msg);
    }

    /**
     * Needs an Activity whose content view exists, otherwise nothing is shown; `listener` is
     * attached to the whole snackbar view, not to the action.
     */
    public static void showSnack(Context context, CharSequence msg, boolean closeWhenClick, int duration, View.OnClickListener listener) {
        if (!AppUtils.isActivity(context)) {
            return;
        }
        View contentView = ((Activity) context).findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }

        Snackbar snackbar;
        if (closeWhenClick) {
            // The action listener is empty because Snackbar dismisses itself when its action is
            // clicked.
            snackbar = Snackbar.make(contentView, msg, duration).setActionTextColor(Color.WHITE).setAction("关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            snackbar = Snackbar.make(contentView, msg, duration);
        }
        // Lets long messages wrap up to 30 lines; a failed lookup just keeps the default line
        // limit.
        try {
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            if (tv != null)
                tv.setMaxLines(30);
        } catch (Exception ex) {

        }
        snackbar.getView().setOnClickListener(listener);
        snackbar.show();
    }

    public static void showTipToast(Context context, String msg) {
        if (!AppUtils.isActivity(context)) {
            return;
        }
        // A fresh centred toast per call, not tracked by the slot fields, so it is never cancelled
        // by `showSlotToast`.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View v = View.inflate(context, R.layout.ll_tip_toast, null);
        TextView tvMsg = v.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        toast.setView(v);
        toast.show();
    }

    public static void showNormalToast(String str) {
        showToast(str);
    }

    public static void showToast(@Nullable String toast) {
        showSlotToast(toast, Toast.LENGTH_SHORT);
    }


    public static void showTimeToast(String toast, int time) {
        showSlotToast(toast, time);
    }

    /**
     * Any `time` other than 0 is treated as long; for example, `showTimeToast(msg, 5)` gives
     * `LENGTH_LONG`.
     */
    public static void showSlotToast(String toast, int time) {
        if (TextUtils.isEmpty(toast)) return;
        long time2 = System.currentTimeMillis();
        // The window is 2000 ms after a short toast and 3500 ms after a long one. On the first
        // call `mLastShowTime` is 0, so the difference is huge and the still-null `mToast` is
        // never touched.
        if (time2 - mLastShowTime < (mToastDuration == 0 ? 2000 : 3500)) {
            mToast.cancel();
        }
        mToast = new Toast(CiderApplication.getInstance());
        View v = View.inflate(CiderApplication.getInstance(), R.layout.ll_slot_tip_toast, null);
        LlSlotTipToastBinding bind = LlSlotTipToastBinding.bind(v);
        mToast.setView(v);
        bind.tvSlotToast.setText(toast);
        // The stored duration decides the cancel window for the following call.
        mToastDuration = time == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        mToast.setDuration(mToastDuration);
        mLastShowTime = System.currentTimeMillis();
        mToast.show();
    }
}
