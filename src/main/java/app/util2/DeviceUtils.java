/*
 * Device and JSON helpers built on the application instance from CiderApplication. They cover a
 * lazily cached vibrator, window size lookups that return -1 when no WindowManager is available,
 * dp-to-pixel rounding, two shared Gson instances that differ only in whether null fields are
 * written, and a check for URLs with exactly two path segments. Several methods only delegate to
 * others.
 */
package app.util2;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.solneno.core.CiderApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URI;

public class DeviceUtils {
    public static Vibrator vibrator;
    /**
     * gsonSerializeNulls writes null fields as JSON null, while gson leaves them out; toJson2
     * chooses between the two.
     */
    public final static Gson gsonSerializeNulls = createGson(true);
    public final static Gson gson = createGson(false);
    public static Gson createGson(boolean b) {
        final GsonBuilder builder = new GsonBuilder();
        if(b)
            builder.serializeNulls();
        return builder.create();
    }

    /**
     * Cached after the first non-null lookup; while the service returns null, each call asks
     * again.
     */
    public static Vibrator getVibrator() {
        if(vibrator == null)
            vibrator = (Vibrator) CiderApplication.getApplicationInstance().getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator;
    }

    public static boolean areNotificationsEnabled2(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    public static int getScreenHeightSafe() {
        WindowManager wm = (WindowManager)
                CiderApplication.getApplicationInstance().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }

        Point size = new Point();
        // getSize reports the area available to the app, which can exclude system bars;
        // getRealScreenWidth uses getRealSize to get the full display.
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }

    public static int getScreenWidthSafe() {
        WindowManager wm = (WindowManager)
                CiderApplication.getApplicationInstance().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }

        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static int getRealScreenWidth() {
        WindowManager wm = (WindowManager)
                CiderApplication.getApplicationInstance().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }

        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size.x;
    }

    public static void vibrate(long milliseconds, int amplitude) {

        Vibrator vHandler = getVibrator();
        if(vHandler == null || !vHandler.hasVibrator()) return;
        // On API 26 and above, createOneShot needs an amplitude from 1 to 255 or
        // VibrationEffect.DEFAULT_AMPLITUDE and throws IllegalArgumentException otherwise; older
        // versions ignore the amplitude.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            VibrationEffect vibe = VibrationEffect.createOneShot(milliseconds, amplitude);
            vHandler.vibrate(vibe);
        }else{
            vHandler.vibrate(milliseconds);
        }
    }

    public static int dpToPx(float dp) {
        final float scale = CiderApplication.getApplicationInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 2.625 is
        // 78.75, plus 0.5 is 79.25, which gives 79.
        return (int) (dp * scale + 0.5f);
    }

    public static String toJson2(Object object, boolean serializeNulls) {
        Gson gson = serializeNulls ? gsonSerializeNulls : DeviceUtils.gson;
        return gson.toJson(object);
    }

    public static boolean isTwoSegmentPath(String imageUrl) {

        boolean isImageUrl = false;

        try {

            URI uri= new URI(imageUrl);

            String path = uri.getPath();
            String query = uri.getQuery();
            String fragment = uri.getFragment();

            if(query == null && fragment == null) {

                if(path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
                String[] v = path.split("/");
                int len = 0;
                for(String s : v) {
                    if(!s.isEmpty()) {
                        len ++;
                    }
                }


                if(len == 2) {
                    isImageUrl = true;
                }

            }




        } catch (Exception e) {
        }

        return isImageUrl;
    }

    public static String toJson3(Object object) {
        return toJson2(object, true);
    }

    /**
     * Uses the null-serializing instance, which only affects writing; any exception while parsing,
     * such as from malformed JSON, returns null.
     */
    public static <T> T fromJsonOrNull(String json, Class<T> clazz) {
        try {
            Gson gson = gsonSerializeNulls;
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int screenWidth() {
        return getScreenWidthSafe();
    }
}
