/*
 * Builds image URLs with width-dependent query suffixes taken from app config. The add methods
 * pass the URL through StringUtil.getOriImageUrl, append "?", and replace the "{width}"
 * placeholder of a configured suffix template with a width. That width is either picked from the
 * comma-separated K_IMAGE_WIDTH_RANGE list or given directly. addProgressiveSuffix uses
 * getImageSuffix, while addSuffix and addFixedSuffix use the plain postfix, and addFixedSuffix
 * first turns an ImageWidth code into pixels. addImageSuffixWidthHeight instead appends a fixed
 * resize query to the URL as given.
 */
package com.solneno.utils;

import android.text.TextUtils;

import cider.lib.utils.StringUtil;

import com.solneno.core.CiderApplication;
import com.solneno.ui.activity.splash.AppConfigPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;
import app.util2.Logger2;

public class ImgUrlUtil {

    /**
     * Source-retained codes for screen fractions; getImageWidth maps each code to a pixel width.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageWidth {
        int original = 0;
        int screen_all = 1;
        int screen_3_4 = 2;
        int screen_2_3 = 3;
        int screen_1_2 = 4;
        int screen_1_3 = 5;
        int screen_1_4 = 6;
        int screen_1_8 = 7;
    }

    /**
     * Uses the first configured width strictly greater than maxWidth, or the last entry if none
     * is. With range "300,600,1000", maxWidth 600 gives 1000, and maxWidth 1200 also gives 1000.
     * An empty URL or a maxWidth of 0 or less returns imgUrl untouched. An empty range or suffix
     * returns the processed URL ending in a bare "?".
     */
    public static String addProgressiveSuffix(String imgUrl, int maxWidth) {
        if (!TextUtils.isEmpty(imgUrl) && maxWidth > 0) {
            StringBuilder imgBuilder = new StringBuilder(StringUtil.getOriImageUrl(imgUrl));
            imgBuilder.append("?");
            String imageWidthRange = AppConfigPresenter.getAppConfigValue("K_IMAGE_WIDTH_RANGE");
            String suffix = getImageSuffix();
            if (!TextUtils.isEmpty(imageWidthRange) && !TextUtils.isEmpty(suffix)) {
                int[] widths = AppUtils.getIntArray(imageWidthRange.split(","));
                if (widths != null && widths.length != 0) {
                    // -1 means no entry exceeded maxWidth, so the last entry is used when the URL
                    // is built.
                    int lastWidth = -1;
                    for (int i = 0, length = widths.length; i < length; ++i) {
                        int width = widths[i];
                        if (width > maxWidth) {
                            lastWidth = width;
                            break;
                        }
                    }
                    final String finalImgUrl = imgBuilder.append(suffix.replace("{width}", String.valueOf(-1 == lastWidth ? widths[widths.length - 1] : lastWidth))).toString();
                    Logger2.d("imageUrl = " + finalImgUrl);
                    return finalImgUrl;
                }
            }
            return imgBuilder.toString();
        }
        return imgUrl;
    }

    public static String addSuffix(String imgUrl, int maxWidth) {
        return addSuffix(imgUrl, maxWidth, true);
    }

    /**
     * With isWidthRange false, maxWidth itself fills "{width}". The range config must still be
     * non-empty, or no suffix is added.
     */
    public static String addSuffix(String imgUrl, int maxWidth, boolean isWidthRange) {
        if (!TextUtils.isEmpty(imgUrl) && maxWidth > 0) {
            StringBuilder imgBuilder = new StringBuilder(StringUtil.getOriImageUrl(imgUrl));
            imgBuilder.append("?");
            String imageWidthRange = AppConfigPresenter.getAppConfigValue("K_IMAGE_WIDTH_RANGE");
            Logger2.d("widthRangeValue = " + imageWidthRange);
            String suffix = getNormalImageSuffix();
            if (!TextUtils.isEmpty(imageWidthRange) && !TextUtils.isEmpty(suffix)) {
                int width = maxWidth;
                if (isWidthRange) {
                    int[] widths = AppUtils.getIntArray(imageWidthRange.split(","));
                    // No usable widths leaves the URL ending in a bare "?".
                    if (widths == null || widths.length == 0) {
                        return imgBuilder.toString();
                    }
                    // Starts at the final entry, so a maxWidth beyond every configured width still
                    // gets a value.
                    int lastWidth = widths[widths.length - 1];
                    for (int i = 0; i < widths.length; ++i) {
                        int w = widths[i];
                        if (w > maxWidth) {
                            lastWidth = w;
                            break;
                        }
                    }
                    width = lastWidth;
                }
                imgBuilder.append(suffix.replace("{width}", String.valueOf(width)));
                String finalImgUrl = imgBuilder.toString();
                Logger2.d("imageUrl = " + finalImgUrl);
                return finalImgUrl;
            }
            return imgBuilder.toString();
        }
        return imgUrl;
    }

    /**
     * maxWidth here is an ImageWidth code, not pixels, and it is used as the exact width without a
     * range lookup.
     */
    public static String addFixedSuffix(String imgUrl, @ImageWidth int maxWidth) {
        return addSuffix(imgUrl, getImageWidth(maxWidth), false);
    }

    /**
     * Returns the progressive suffix only when the K_PROGRESSIVE_JPEG object exists and its
     * "enable" is true. A missing object, a false flag, or a JSONException from a missing "suffix"
     * or "enable" key all fall back to K_IMAGE_URL_POSTFIX.
     */
    public static String getImageSuffix() {
        String defaultValue = AppConfigPresenter.getAppConfigValue("K_IMAGE_URL_POSTFIX");
        try {
            JSONObject progressiveJsonObject = AppConfigPresenter.getProgressiveJPEGConfigValue("K_PROGRESSIVE_JPEG");
            if (progressiveJsonObject == null) {
                return defaultValue;
            }
            String progressiveSuffix = progressiveJsonObject.getString("suffix");
            boolean progressiveEnable = progressiveJsonObject.getBoolean("enable");
            return progressiveEnable ? progressiveSuffix : defaultValue;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String getNormalImageSuffix() {
        return AppConfigPresenter.getAppConfigValue("K_IMAGE_URL_POSTFIX");
    }

    public static String addImageSuffixWidthHeight(int width, int height, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            // URLs ending in .gif/.GIF or containing a webp marker come back unchanged, as do
            // widths of 0 or less; height is not checked.
            if (!imgUrl.endsWith(".gif") && !imgUrl.endsWith(".GIF") && !imgUrl.contains(".webp") && !imgUrl.contains("format,webp")) {
                if (width > 0) {
                    // For example, width 200 and height 100 append
                    // "?x-oss-process=image/resize,limit_0,m_fill,w_200,h_100/quality,q_100" to
                    // the unmodified imgUrl.
                    return TextUtils.concat(imgUrl, "?x-oss-process=image/resize,limit_0,m_fill,w_", String.valueOf(width), ",h_", String.valueOf(height), "/quality,q_100").toString();
                }
            }
        }
        return imgUrl;
    }

    /**
     * Codes outside the listed ones give 0, and original shares 1000 with screen_all.
     */
    public static int getImageWidth(@ImageWidth int type) {
        int imageWidth = 0;
        switch (type) {
            case ImageWidth.original:
            case ImageWidth.screen_all:
                imageWidth = 1000;
                break;
            case ImageWidth.screen_3_4:
                imageWidth = 750;
                break;
            case ImageWidth.screen_2_3:
                imageWidth = 600;
                break;
            case ImageWidth.screen_1_2:
                imageWidth = 500;
                break;
            case ImageWidth.screen_1_3:
                imageWidth = 300;
                break;
            case ImageWidth.screen_1_4:
                imageWidth = 250;
                break;
            case ImageWidth.screen_1_8:
                imageWidth = 150;
                break;
            default:
                break;
        }
        // On tablets the width is scaled by 1.2 and truncated, so 750 becomes 900 and 250 becomes
        // 300.
        return AppUtils.isTablet(CiderApplication.getInstance()) ? (int) (1.2f * imageWidth) : imageWidth;
    }

}
