/*
 * Builds image URLs that ask the image server for a resized copy, driven by remote config values
 * read through AppConfigPresenter. The width-based builders trim the URL with
 * ValueUtils.trimAfterPunctuation and append "?". They then fill a postfix template by replacing
 * "{width}" with either the caller's length or the first configured width above it.
 * appendOssResize instead appends a fixed OSS resize query, and level-based callers go through
 * getScaledWidth first, which maps a level to pixels and enlarges it on tablets. The remaining
 * short methods only forward to these builders.
 */
package app.util2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solneno.core.CiderApplication;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import app.util.ValueUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片Url有关工具
 */
public class ImageUrlUtils {

    public static String getUrlPostfix() {
        // The postfix is a template containing "{width}"; when it is empty, both width builders
        // stop before appending any size.
        return AppConfigPresenter.getConfig("K_IMAGE_URL_POSTFIX");
    }

    /**
     * 获取渐进式图片加载的url路径后缀
     *
     * @return 渐进式后缀，未开启时返回默认后缀
     */
    public static String getProgressiveSuffix() {
        String defaultSuffix = getUrlPostfix();
        try {
            // Expects an object with a string "suffix" and a boolean "enable". If either key is
            // missing, getString or getBoolean throws JSONException and the plain postfix is
            // returned instead. With "enable" false the plain postfix is used as well.
            JSONObject progressiveObject = AppConfigPresenter.getJsonConfig("K_PROGRESSIVE_JPEG");
            if (progressiveObject != null) {
                String suffix = progressiveObject.getString("suffix");
                boolean isValidSuffix = progressiveObject.getBoolean("enable");
                return isValidSuffix ? suffix : defaultSuffix;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultSuffix;
    }

    /**
     * 在固定的渐进宽度范围内返回向量的图像
     *
     * @param url      拼接图片url
     * @param maxWidth 期望的图片宽度
     * @return 拼接后的url
     */
    @Nullable
    public static String appendWidthRangeUrl(@Nullable String url, int maxWidth) {

        if (TextUtils.isEmpty(url) || maxWidth <= 0) {
            return url;
        }

        //图片地址处理
        url = ValueUtils.trimAfterPunctuation(url) + "?";

        //获取图片的宽度
        String widthRangeValue = AppConfigPresenter.getConfig("K_IMAGE_WIDTH_RANGE");

        String mUrlPostfix = getProgressiveSuffix();

        // Every early return from here on yields the trimmed URL ending in "?", not the caller's
        // original string.
        if (TextUtils.isEmpty(widthRangeValue) || TextUtils.isEmpty(mUrlPostfix)) {
            return url;
        }

        //在配置的宽度范围内选择第一个大于当前宽度的值
        int[] resizeWidthRange = AppUtils.parseIntArray(widthRangeValue.split(","));

        if (resizeWidthRange == null || resizeWidthRange.length == 0) {
            return url;
        }

        // -1 marks that no configured width exceeds maxWidth. Example with "300,600,1000":
        // maxWidth 500 picks 600, and maxWidth 600 picks 1000 because the test is strictly
        // greater. maxWidth 1200 matches nothing and falls back to the last entry, 1000. The first
        // larger entry is the smallest one only if the config lists widths in ascending order.
        int widthRange = -1;
        for (int range : resizeWidthRange) {
            if (range > maxWidth) {
                widthRange = range;
                break;
            }
        }

        //最后一个参数为最大的范围
        widthRange = -1 == widthRange ? resizeWidthRange[resizeWidthRange.length - 1] : widthRange;

        // String.replace substitutes every "{width}" occurrence in the template.
        url = url + mUrlPostfix.replace("{width}", String.valueOf(widthRange));

        Logger2.logLocation("imageUrl = " + url);

        return url;
    }


    /**
     * 拼接 OSS 图片加载后缀，为宽高拼接参数
     * @param width  图片宽度
     * @param height 图片高度
     * @param url    图片url
     * @return 拼接后的url
     */
    public static String appendOssResize(int width, int height, String url) {
        // Height is not checked, so a height of 0 still produces h_0. Example: width 200, height
        // 100 appends "?x-oss-process=image/resize,limit_0,m_fill,w_200,h_100/quality,q_100" to
        // the URL.
        if (TextUtils.isEmpty(url)
                || url.endsWith(".gif") || url.endsWith(".GIF")
                || url.contains(".webp") || url.contains("format,webp")//oss的图片本身带有的webp无需添加oss加载后缀
                || width <= 0
        ) {
            //是GIF则不加载拼接后缀
            return url;
        }

        return TextUtils.concat(url, "?x-oss-process=image/resize,limit_0,m_fill,w_",
                String.valueOf(width), ",h_",
                String.valueOf(height),
                "/quality,q_100").toString();
    }

    /**
     * 按图片规格等级拼接宽度参数
     *
     * @param viewLength 图片规格等级
     * @param url        图片Url
     * @return 拼接后的url
     */
    public static String buildResizedUrl(@Nullable String url, int viewLength) {
        // A level outside 0 to 7 gives 0 from getScaledWidth, which makes appendResizeParams
        // return the URL unchanged.
        int length = getScaledWidth(viewLength);
        return appendResizeParams(url, length, false);
    }

    /**
     * 拼接图片宽度参数
     *
     * @param viewLength eg:ImageUrl 宽度或者高度，取较小的
     * @param url        图片Url
     * @param isWidth    是否在配置的宽度范围内选取宽度
     * @return 拼接后的url
     */
    public static String appendResizeParams(@Nullable String url, int viewLength, boolean isWidth) {
        if (TextUtils.isEmpty(url) || viewLength <= 0) {
            return url;
        }
        url = ValueUtils.trimAfterPunctuation(url) + "?";
        //获取图片的宽度
        String widthRangeValue = AppConfigPresenter.getConfig("K_IMAGE_WIDTH_RANGE");
        Logger2.logLocation("widthRangeValue = " + widthRangeValue);
        // Unlike appendWidthRangeUrl, this path always uses the plain postfix, never the
        // progressive one.
        String mUrlPostfix = getUrlPostfix();

        // As in appendWidthRangeUrl, a missing range or postfix returns the trimmed URL ending in
        // "?".
        if (TextUtils.isEmpty(widthRangeValue)
                || TextUtils.isEmpty(mUrlPostfix)) {
            return url;
        }

        String replaceText;

        // With isWidth false the range config only has to be non-empty; its values are unused and
        // viewLength goes straight into the template, so 600 becomes "600".
        if (isWidth) {
            // 取配置表中第一个大于viewLength的宽度，没有则取最大值
            int[] resizeWidthRange = AppUtils.parseIntArray(widthRangeValue.split(","));

            if (resizeWidthRange == null || resizeWidthRange.length == 0) {
                return url;
            }
            // Starting from the last entry lets a viewLength at or above every configured width
            // still get one. Example with "300,600,1000": 450 gives 600, and 1000 gives 1000.
            int width = resizeWidthRange[resizeWidthRange.length - 1];
            for (int range : resizeWidthRange) {
                if (range > viewLength) {
                    width = range;
                    break;
                }
            }
            replaceText = String.valueOf(width);
        } else {
            replaceText = String.valueOf(viewLength);
        }

        url = url + mUrlPostfix.replace("{width}", replaceText);
        Logger2.logLocation("imageUrl = " + url);
        return url;
    }

    /**
     * 在配置的宽度范围内拼接宽度参数
     *
     * @param viewLength 期望的图片宽度
     * @param url        图片Url
     * @return 拼接后的url
     */
    @Nullable
    public static String buildWidthRangeUrl(@Nullable String url, int viewLength) {
        return appendResizeParams(url, viewLength, true);
    }


    /**
     * 取规格等级对应的设置长度，平板上放大1.2倍
     *
     * @param level 0 取最大
     * @return 对应的长度
     */
    public static int getScaledWidth(int level) {
        // Levels 0 and 1 both map to 1000 pixels, and any other unlisted level gives 0.
        int length;
        switch (level) {
            case 0:
            case 1:
                length = 1000;
                break;
            case 2:
                length = 750;
                break;
            case 3:
                length = 600;
                break;
            case 4:
                length = 500;
                break;
            case 5:
                length = 300;
                break;
            case 6:
                length = 250;
                break;
            case 7:
                length = 150;
                break;
            default:
                length = 0;
                break;
        }
        if (AppUtils.isTablet(CiderApplication.getApplicationInstance())) {
            // The compound assignment multiplies as float and casts back to int, so 600 becomes
            // 720, 150 becomes 180, and 0 stays 0.
            length *= 1.2f;
        }
        return length;
    }

    /**
     * resizeUrl, resize, getSizedUrl, thumbnail and getResizedUrl all pick a width from the
     * configured range through buildWidthRangeUrl.
     */
    @Nullable
    public static String resizeUrl(@Nullable String url, int width) {
        return buildWidthRangeUrl(url, width);
    }

    @Nullable
    public static String resize(@Nullable String url, int width) {
        return buildWidthRangeUrl(url, width);
    }

    @Nullable
    public static String getSizedUrl(@Nullable String url, int width) {
        return buildWidthRangeUrl(url, width);
    }

    @Nullable
    public static String thumbnail(@Nullable String url, int width) {
        return buildWidthRangeUrl(url, width);
    }

    @Nullable
    public static String getResizedUrl(@Nullable String url, int width) {
        return buildWidthRangeUrl(url, width);
    }

    /**
     * getImageUrl and formatUrl take a size level rather than pixels, and both go through
     * buildResizedUrl.
     */
    public static String getImageUrl(@Nullable String url, int level) {
        return buildResizedUrl(url, level);
    }

    public static String formatUrl(@Nullable String url, int level) {
        return buildResizedUrl(url, level);
    }
}
