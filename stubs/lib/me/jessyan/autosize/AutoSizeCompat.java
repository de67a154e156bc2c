// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize; not served by Maven Central).
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    /** Converts the given resources' density by the global design size (width by default). */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (resources == null || !AutoSize.checkInit()) {
            return;
        }
        float size = config.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        AutoSize.autoConvertDensity(resources.getDisplayMetrics(), resources.getConfiguration(), size, config.isBaseOnWidth());
    }
}
