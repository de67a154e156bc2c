/*
 * Switches the app's locale and tracks whether the chosen language is right-to-left, with helpers
 * that check direction and wrap text with bidi marks. setLayoutDirection(context, language)
 * removes a region suffix, sets the JVM default locale, writes the locale into the context's
 * resources, and stores whether the language is Arabic or Hebrew in mIsRtl. isRTL() reads that
 * flag, so it stays false until that call has run. Because the default locale is changed as well,
 * isSystemRTL() reflects the app language after the switch.
 */
package cider.lib.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.text.BidiFormatter
import android.text.TextDirectionHeuristics
import android.text.TextUtils
import android.view.View

import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat

import java.util.Locale

import kotlin.jvm.JvmStatic

object RTLUtil {
    /**
     * Process-wide flag, written only by setLayoutDirection(context, language) and read by
     * isRTL().
     */
    private var mIsRtl = false


    /**
     * 阿拉伯语或希伯来语时将视图设为从右到左布局
     */
    @JvmStatic
    fun setLayoutDirection(language: String, decorView: View) {
        // Only the exact codes "ar" and "he" match here, so "ar-SA" does not, unlike the Context
        // overload, which removes the region first. For other languages the view's direction is
        // left as it is.
        if (TextUtils.equals(language, "ar") || TextUtils.equals(language, "he")) {
            ViewCompat.setLayoutDirection(decorView, ViewCompat.LAYOUT_DIRECTION_RTL)
        }
    }

    @JvmStatic
    fun setLayoutDirection(context: Context, language: String) {
        mIsRtl = setRTL(context, language)
    }

    private fun setRTL(context: Context, language: String): Boolean {
        val realLang = getRealLanguage(language)
        // Only the language part is used, so the new locale has no region.
        val locale = Locale(realLang)
        Locale.setDefault(locale)

        setAppLanguage(context, locale)

        return (TextUtils.equals(realLang, "ar") || TextUtils.equals(realLang, "he"))
    }

    private fun setAppLanguage(context: Context, locale: Locale) {
        val configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        // The layout direction is derived from the locale, so Arabic or Hebrew configurations lay
        // out right-to-left.
        configuration.setLayoutDirection(locale)

        context.createConfigurationContext(configuration)
        context.createConfigurationContext(configuration)
        context.createConfigurationContext(configuration)
        // updateConfiguration changes this context's Resources in place, so strings and layouts
        // later loaded through it use the new locale.
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    @JvmStatic
    fun isRTL(): Boolean {
       return mIsRtl
    }

    @JvmStatic
    fun isSystemRTL(): Boolean {
        // Reads Locale.getDefault(), which setRTL replaces, so after a language switch this
        // follows the app language rather than the device setting.
        return (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL)
    }


    @JvmStatic
    fun isRTL(res: Resources): Boolean {
        return (res.configuration.layoutDirection == 1) // 1 表示从右到左
    }

    private fun getRealLanguage(language: String): String {
        var realLang = language
        // "zh-CN" becomes "zh"; an underscore form such as "pt_BR" is not split and stays whole.
        if (language.contains("-")) {
            realLang = realLang.split("-")[0]
        }

        return realLang
    }

    @JvmStatic
    fun forceTextLtr(text: String?): String? {
        // unicodeWrap adds direction marks around the text so it stays left-to-right, for example
        // a number, when shown inside right-to-left text.
        return BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristics.LTR)
    }

    @JvmStatic
    fun forceTextRtl(text: String?): String? {
        return BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristics.RTL)
    }


    /**
     * app设置的语言或系统语言是阿拉伯或希伯来文的时候需要转化
     */
    @JvmStatic
    fun needChangeDirection(language: String?, languageCode: String?): Boolean {
        // Either argument being "ar" or "he" is enough; a null argument simply counts as no match.
        val isRtlAppLang = (TextUtils.equals(language, "ar") || TextUtils.equals(language, "he"))
        val isRtlNativeLang = (TextUtils.equals(languageCode, "ar") || TextUtils.equals(languageCode, "he"))

        return isRtlAppLang || isRtlNativeLang
    }

}
