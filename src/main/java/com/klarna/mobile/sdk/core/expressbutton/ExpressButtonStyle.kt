/*
 * Maps each pair of button theme and shape to a foreground colour and a background drawable
 * resource, then loads those resources when given a Context. resolve picks one of the nine
 * constants. For AUTO it calls itself once with DARK or LIGHT, depending on the context's dark
 * mode. Every instance method returns null instead of throwing when the context is null.
 */
package com.klarna.mobile.sdk.core.expressbutton

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.klarna.mobile.R
import com.klarna.mobile.sdk.api.button.KlarnaButtonShape
import com.klarna.mobile.sdk.api.button.KlarnaButtonTheme
import com.klarna.mobile.sdk.core.util.orFalse
import com.klarna.mobile.sdk.core.util.platform.isDarkModeEnabled

/**
 * Constants are named shape then theme, and ROUNDED_RECT maps to the DEFAULT prefix. DARK themes
 * pair with the light foreground colour, while the KLARNA and LIGHT themes use the dark one.
 */
internal enum class ExpressButtonStyle(
    @ColorRes private val foregroundColor: Int,
    @DrawableRes private val backgroundRes: Int
) {
    DEFAULT_DEFAULT(
        R.color.keb_dark_color_klarna_inapp_sdk,
        R.drawable.keb_background_default_default_klarna_inapp_sdk
    ),

    DEFAULT_LIGHT(
        R.color.keb_dark_color_klarna_inapp_sdk,
        R.drawable.keb_background_default_light_klarna_inapp_sdk
    ),

    DEFAULT_DARK(
        R.color.keb_light_color_klarna_inapp_sdk,
        R.drawable.keb_background_default_dark_klarna_inapp_sdk
    ),

    RECTANGLE_DEFAULT(
        R.color.keb_dark_color_klarna_inapp_sdk,
        R.drawable.keb_background_rectangle_default_klarna_inapp_sdk
    ),

    RECTANGLE_LIGHT(
        R.color.keb_dark_color_klarna_inapp_sdk,
        R.drawable.keb_background_rectangle_light_klarna_inapp_sdk
    ),

    RECTANGLE_DARK(
        R.color.keb_light_color_klarna_inapp_sdk,
        R.drawable.keb_background_rectangle_dark_klarna_inapp_sdk
    ),

    PILL_DEFAULT(
        R.color.keb_dark_color_klarna_inapp_sdk,
        R.drawable.keb_background_pill_default_klarna_inapp_sdk
    ),

    PILL_LIGHT(
        R.color.keb_dark_color_klarna_inapp_sdk,
        R.drawable.keb_background_pill_light_klarna_inapp_sdk
    ),

    PILL_DARK(
        R.color.keb_light_color_klarna_inapp_sdk,
        R.drawable.keb_background_pill_dark_klarna_inapp_sdk
    );

    fun resolveForegroundColor(context: Context?): Int? {
        // Uses the single-argument Resources.getColor, so the colour is looked up without a Theme.
        return context?.resources?.getColor(foregroundColor)
    }

    /**
     * Loads the font through ResourcesCompat each time; this enum keeps no cached copy.
     */
    fun resolveHeadlineFont(context: Context?): Typeface? {
        return context?.let { ResourcesCompat.getFont(it, R.font.headline_klarna_inapp_sdk) }
    }

    fun resolveTextFont(context: Context?): Typeface? {
        return context?.let { ResourcesCompat.getFont(it, R.font.text_klarna_inapp_sdk) }
    }

    fun resolveBackground(context: Context?): Drawable? {
        // AppCompatResources also loads vector drawables on older API levels.
        return context?.let { AppCompatResources.getDrawable(it, backgroundRes) }
    }

    companion object {
        /**
         * Covers every theme and shape through nested exhaustive when branches. For example, AUTO
         * with PILL in dark mode becomes resolve(DARK, PILL), which returns PILL_DARK.
         */
        fun resolve(
            context: Context?,
            theme: KlarnaButtonTheme,
            shape: KlarnaButtonShape
        ): ExpressButtonStyle {
            return when (theme) {
                KlarnaButtonTheme.KLARNA -> when (shape) {
                    KlarnaButtonShape.ROUNDED_RECT -> DEFAULT_DEFAULT
                    KlarnaButtonShape.RECTANGLE -> RECTANGLE_DEFAULT
                    KlarnaButtonShape.PILL -> PILL_DEFAULT
                }

                KlarnaButtonTheme.LIGHT -> when (shape) {
                    KlarnaButtonShape.ROUNDED_RECT -> DEFAULT_LIGHT
                    KlarnaButtonShape.RECTANGLE -> RECTANGLE_LIGHT
                    KlarnaButtonShape.PILL -> PILL_LIGHT
                }

                KlarnaButtonTheme.DARK -> when (shape) {
                    KlarnaButtonShape.ROUNDED_RECT -> DEFAULT_DARK
                    KlarnaButtonShape.RECTANGLE -> RECTANGLE_DARK
                    KlarnaButtonShape.PILL -> PILL_DARK
                }

                KlarnaButtonTheme.AUTO -> {
                    // A null context makes orFalse yield false, so the LIGHT theme is chosen. The
                    // recursion goes only one level deep, because the inner call passes DARK or
                    // LIGHT.
                    if (context?.isDarkModeEnabled().orFalse()) {
                        resolve(context, KlarnaButtonTheme.DARK, shape)
                    } else {
                        resolve(context, KlarnaButtonTheme.LIGHT, shape)
                    }
                }
            }
        }
    }
}
