package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import android.text.BidiFormatter
import android.text.TextDirectionHeuristics
import android.text.TextUtils
import java.util.Locale

// Locale and RTL handling utilities
object LocaleUtils {
    
    /**
     * Stays false until setLanguage runs; isRtlLayout returns only this cached flag.
     */
    @JvmField
    var rtl = false
    
    /**
     * Wrap text in LTR unicode markers
     */
    @JvmStatic
    fun wrapLtr(text: String?): String? =
        BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristics.LTR)
    
    /**
     * Wrap text in RTL unicode markers
     */
    @JvmStatic
    fun wrapRtl(text: String?): String? =
        BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristics.RTL)
    
    /**
     * Check if current layout is RTL
     */
    @JvmStatic
    fun isRtlLayout(): Boolean = rtl
    
    /**
     * Check if either language is RTL (Arabic or Hebrew)
     */
    @JvmStatic
    fun isRtlLanguage(language: String?, textSample: String?): Boolean {
        // Only exact, case-sensitive codes match: "ar" and "he" match, "AR" or "ar-EG" do not.
        // textSample is compared as a code too, not scanned as text.
        val langIsRtl = TextUtils.equals(language, "ar") || TextUtils.equals(language, "he")
        val textIsRtl = TextUtils.equals(textSample, "ar") || TextUtils.equals(textSample, "he")
        return langIsRtl || textIsRtl
    }
    
    /**
     * Set app language and update RTL status
     */
    @JvmStatic
    fun setLanguage(context: Context, language: String) {
        // The flag follows the base language, so "ar-EG" sets it and "fa" does not.
        rtl = updateLocale(context, language)
    }
    
    /**
     * Extract base language from locale string
     */
    fun languageBase(language: String): String =
        if (language.contains("-")) language.split("-")[0] else language
    
    /**
     * Apply locale to context configuration
     */
    @SuppressLint("SuspiciousIndentation")
    fun applyLocale(context: Context, locale: Locale) {
        context.resources.configuration.apply {
            setLocale(locale)
            setLocales(LocaleList(locale))
            // The layout direction is derived from the locale, so it becomes RTL for ar and he.
            setLayoutDirection(locale)
        }.also { config ->
            context.createConfigurationContext(config)
            context.createConfigurationContext(config)
            context.createConfigurationContext(config)
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
    }
    
    /**
     * Update locale and return RTL status
     */
    fun updateLocale(context: Context, language: String): Boolean {
        // Only the part before the first hyphen is kept: "he-IL" becomes "he", and the region is
        // dropped from the Locale.
        val baseLanguage = languageBase(language)
        val locale = Locale(baseLanguage)
        // This changes the process-wide default locale, which affects all later locale-dependent
        // formatting.
        Locale.setDefault(locale)
        applyLocale(context, locale)
        return TextUtils.equals(baseLanguage, "ar") || TextUtils.equals(baseLanguage, "he")
    }
}
