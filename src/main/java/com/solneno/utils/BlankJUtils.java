/*
 * Static helpers that use the CiderApplication instance as their context. They convert dp to
 * pixels, read display sizes, run vibration through a cached Vibrator service, and serialize or
 * parse JSON with two preset Gson instances. The application instance must exist before any of
 * these methods is called.
 */
package com.solneno.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;

import com.solneno.core.CiderApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BlankJUtils {

    private BlankJUtils() {
    }

    // dp 转 px，结果四舍五入
    public static int dp2px(float dp) {
        final float density = CiderApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results; for example, 30 dp at density 2.75
        // gives 82.5 + 0.5 = 83 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * getRealSize measures the whole physical display, including system decorations; returns -1 if
     * the window service is unavailable.
     */
    public static int getScreenWidth() {
        final WindowManager windowManager = (WindowManager) CiderApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        final Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static int getScreenHeight() {
        final WindowManager windowManager = (WindowManager) CiderApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        final Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * getSize gives the area available to the app, which can be smaller than getScreenWidth when
     * system bars take space.
     */
    public static int getAppScreenWidth() {
        final WindowManager windowManager = (WindowManager) CiderApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        final Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int getAppScreenHeight() {
        final WindowManager windowManager = (WindowManager) CiderApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        final Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    private static Vibrator vibrator;

    /**
     * 震动
     *
     * @param milliseconds 震动时长
     * @param amplitude    震动幅度，amplitude为255时，震动最强烈，震动幅度与手机硬件有关系
     */
    public static void vibrate(long milliseconds, int amplitude) {
        // On API 26 and above, amplitude must be 1–255 or VibrationEffect.DEFAULT_AMPLITUDE,
        // otherwise createOneShot throws; on older APIs the amplitude is ignored and only the
        // duration applies.
        final Vibrator vibrator = getVibrator();

        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
            } else {
                vibrator.vibrate(milliseconds);
            }
        }
    }

    /**
     * The service is looked up once and then cached in the static field.
     */
    private static Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) CiderApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    /**
     * GSON writes null fields as "key":null, while GSON_NO_NULLS omits them; a null name gives
     * {"name":null} or {}.
     */
    private static final Gson GSON = createGson(true);
    private static final Gson GSON_NO_NULLS = createGson(false);

    public static String toJson(Object obj, boolean serializeNulls) {
        Gson gson = serializeNulls ? GSON : GSON_NO_NULLS;
        return gson.toJson(obj);
    }

    /**
     * The default keeps null fields in the output.
     */
    public static String toJson(Object obj) {
        return toJson(obj, true);
    }

    private static Gson createGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    /**
     * Any parse error returns null, so a null result can mean invalid input as well as JSON null
     * or empty input.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
