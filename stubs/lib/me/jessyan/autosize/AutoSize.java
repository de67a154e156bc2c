// Stand-in for AndroidAutoSize (me.jessyan.autosize; not served by Maven Central): start-up and the density
// conversion. The density is set so that the design width (or height) in dp fills the screen.
package me.jessyan.autosize;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    /** Reads the design size from the manifest; in the library this also covers the app's other processes. */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init(context);
    }

    public static boolean checkInit() {
        return AutoSizeConfig.getInstance().getApplication() != null;
    }

    static void autoConvertDensity(DisplayMetrics metrics, Configuration configuration, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (sizeInDp <= 0 || metrics == null || config.getInitDensity() <= 0) {
            return;
        }
        int screenPx = isBaseOnWidth ? Math.min(metrics.widthPixels, metrics.heightPixels)
                : Math.max(metrics.widthPixels, metrics.heightPixels);
        float targetDensity = screenPx / sizeInDp;
        float scale = config.isExcludeFontScale() ? 1f : config.getInitScaledDensity() / config.getInitDensity();
        float targetScaledDensity = targetDensity * scale;
        int targetDensityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
        metrics.density = targetDensity;
        metrics.densityDpi = targetDensityDpi;
        metrics.scaledDensity = targetScaledDensity;
        if (configuration != null) {
            configuration.densityDpi = targetDensityDpi;
            configuration.screenWidthDp = (int) (metrics.widthPixels / targetDensity);
            configuration.screenHeightDp = (int) (metrics.heightPixels / targetDensity);
        }
    }
}
