/*
 * Reads the device's display metrics and screen size once, when the eager singleton is created at
 * class load. It caches them in static fields and converts between dp, sp and pixels from them.
 * The constructor asks the application instance for the window service, so the class must not load
 * before that instance exists. The nested constants are computed on first use of that interface
 * from the same cached density.
 */
package com.solneno.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.solneno.core.CiderApplication;

public class UIDisplayManager {

    private static String DENSITY_NAME;

    private static int SCREEN_PIXEL_DENSITY;

    private static float SCREEN_DENSITY;

    private static float FONT_SCALE_RATE;

    private static int DENSITY_DPI;

    private static int SCREEN_WIDTH;

    private static int SCREEN_HEIGHT;


    private static UIDisplayManager __instance = new UIDisplayManager();

    private UIDisplayManager() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        SCREEN_DENSITY = dm.density;

        // The result is density-independent: for example, densityDpi 480 with density 3.0 gives
        // 160.
        SCREEN_PIXEL_DENSITY = (int) (dm.densityDpi / SCREEN_DENSITY + 0.5f);

        FONT_SCALE_RATE = dm.scaledDensity;

        DENSITY_DPI = dm.densityDpi;


        // Width and height come from the default display, so they reflect the size available at
        // construction time and are never refreshed.
        WindowManager windowManager = (WindowManager)CiderApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);

        Display d = windowManager.getDefaultDisplay();  // 获取屏幕宽、高用


        Point outSize = new Point();

        d.getSize(outSize);
        SCREEN_WIDTH = outSize.x;
        SCREEN_HEIGHT = outSize.y;


        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                DENSITY_NAME = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                DENSITY_NAME = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                DENSITY_NAME = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                DENSITY_NAME = "xhdpi";
                break;
            // Densities between the named buckets fall back by range. For example, 213 is below
            // xhigh and becomes "hdpi", while 480 becomes "xxhdpi".
            default:
                if (dm.densityDpi > DisplayMetrics.DENSITY_XHIGH) {
                    DENSITY_NAME = "xxhdpi";
                } else {
                    DENSITY_NAME = "hdpi";
                }

                break;
        }
    }

    public static UIDisplayManager getInstance() {
        return __instance;
    }

    public int getScreenWidth() {
        return SCREEN_WIDTH;
    }

    public int getScreenHeight() {
        return SCREEN_HEIGHT;
    }

    public int getDensityDpi() {
        return DENSITY_DPI;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 5 dp at density 2.625
     * gives 13.125 + 0.5, which is truncated to 13.
     */
    public int convertDip2Px(int dip) {
        return (int) (dip * SCREEN_DENSITY + 0.5f);
    }

    public int convertPx2Dip(float px) {
        return (int) (px / SCREEN_DENSITY + 0.5f);
    }

    /**
     * Unlike the dp conversions, this returns the unrounded float scaled by the font scale.
     */
    public float convertSP2Px(float sp) {
        return sp * FONT_SCALE_RATE;
    }

    public String getDensityName() {
        return DENSITY_NAME;
    }

    /**
     * Each constant is evaluated once, when the interface is first initialized, and keeps that
     * value even if the cached density changes later.
     */
    public interface COMMON_VALUE {
        int dp1 = getInstance().convertDip2Px(1);

        int dp2 = getInstance().convertDip2Px(2);

        int dp3 = getInstance().convertDip2Px(3);

        int dp4 = getInstance().convertDip2Px(4);

        int dp5 = getInstance().convertDip2Px(5);

        int dp8 = getInstance().convertDip2Px(8);

        int dp10 = getInstance().convertDip2Px(10);

        int dp12 = getInstance().convertDip2Px(12);

        int dp16 = getInstance().convertDip2Px(16);

        int dp20 = getInstance().convertDip2Px(20);

        int dp24 = getInstance().convertDip2Px(24);

        int dp400 = getInstance().convertDip2Px(400);
    }

}
