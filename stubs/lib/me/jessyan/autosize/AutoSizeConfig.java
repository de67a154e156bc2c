// Stand-in for AndroidAutoSize (me.jessyan.autosize; not served by Maven Central): the configuration the app
// uses. The design size comes from the manifest meta-data design_width_in_dp / design_height_in_dp, as in the
// library.
package me.jessyan.autosize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Holds one shared design size and the densities read at start-up, for AutoSize to turn into
 * scaled display metrics.
 */
public final class AutoSizeConfig {
    static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Context application;
    private int designWidthInDp;
    private int designHeightInDp;
    private boolean baseOnWidth = true;
    private boolean excludeFontScale;
    private float initDensity = -1;
    private int initDensityDpi;
    private float initScaledDensity;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Only records the densities and the design size. The library also registers activity
     * lifecycle callbacks here so that each activity is adapted automatically; this stub does not,
     * so densities change only where AutoSizeCompat is called.
     */
    synchronized AutoSizeConfig init(Context context) {
        application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        if (initDensity == -1) {
            initDensity = metrics.density;
            initDensityDpi = metrics.densityDpi;
            initScaledDensity = metrics.scaledDensity;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidthInDp = meta.getInt(KEY_DESIGN_WIDTH_IN_DP, designWidthInDp);
                designHeightInDp = meta.getInt(KEY_DESIGN_HEIGHT_IN_DP, designHeightInDp);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no meta-data: the design size stays unset and densities are left alone
        }
        return this;
    }

    public Context getApplication() {
        return application;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public float getInitDensity() {
        return initDensity;
    }

    public int getInitDensityDpi() {
        return initDensityDpi;
    }

    public float getInitScaledDensity() {
        return initScaledDensity;
    }
}
