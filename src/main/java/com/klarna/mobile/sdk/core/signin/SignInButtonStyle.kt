/*
 * Maps a button theme and shape to one of nine fixed styles, and resolves each style's color and
 * drawable resource ids against a Context. Callers first pick a constant with styleFor, then call
 * its getters. Every color and drawable getter returns null when the context is null, so a caller
 * without a context gets no values rather than a crash. The typeface does not depend on the style
 * and is always the platform default.
 */
package com.klarna.mobile.sdk.core.signin

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.klarna.mobile.R
import com.klarna.mobile.sdk.api.button.KlarnaButtonShape
import com.klarna.mobile.sdk.api.button.KlarnaButtonTheme
import com.klarna.mobile.sdk.core.util.orFalse
import com.klarna.mobile.sdk.core.util.platform.isDarkThemeEnabled

/**
 * Each constant passes its ids by position in this order: logo, logo pressed, text, text pressed,
 * loading, background drawable, logo drawable. Swapping two arguments in a constant compiles fine
 * but shows the wrong color.
 */
internal enum class SignInButtonStyle(
    @ColorRes private val logoColor: Int,
    @ColorRes private val logoPressedColor: Int,
    @ColorRes private val textColor: Int,
    @ColorRes private val textPressedColor: Int,
    @ColorRes private val loadingColor: Int,
    @DrawableRes private val backgroundDrawable: Int,
    @DrawableRes private val logoDrawable: Int,
) {
    /**
     * The DEFAULT_ prefix is the style for shape ROUNDED_RECT, and the _DEFAULT suffix is the
     * style for theme KLARNA. Its colors match DEFAULT_LIGHT; only the background drawable
     * differs.
     */
    DEFAULT_DEFAULT(
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.drawable.sign_in_background_default_default_klarna_inapp_sdk,
        R.drawable.logo_klarna_letter_black_klarna_inapp_sdk,
    ),
    DEFAULT_LIGHT(
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.drawable.sign_in_background_default_light_klarna_inapp_sdk,
        R.drawable.logo_klarna_letter_black_klarna_inapp_sdk,
    ),
    /**
     * Dark styles use the light text colors and the white logo. Logo and logo pressed share one
     * color, so the logo does not change when the button is pressed.
     */
    DEFAULT_DARK(
        R.color.sign_in_default_color_klarna_inapp_sdk,
        R.color.sign_in_default_color_klarna_inapp_sdk,
        R.color.sign_in_light_color_klarna_inapp_sdk,
        R.color.sign_in_light_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_light_color_klarna_inapp_sdk,
        R.drawable.sign_in_background_default_dark_klarna_inapp_sdk,
        R.drawable.logo_klarna_letter_white_klarna_inapp_sdk,
    ),
    /**
     * The rectangle styles repeat the rounded-rect colors and logos and change only the background
     * drawable.
     */
    RECTANGLE_DEFAULT(
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.drawable.sign_in_background_rectangle_default_klarna_inapp_sdk,
        R.drawable.logo_klarna_letter_black_klarna_inapp_sdk,
    ),
    RECTANGLE_LIGHT(
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.drawable.sign_in_background_rectangle_light_klarna_inapp_sdk,
        R.drawable.logo_klarna_letter_black_klarna_inapp_sdk,
    ),
    RECTANGLE_DARK(
        R.color.sign_in_default_color_klarna_inapp_sdk,
        R.color.sign_in_default_color_klarna_inapp_sdk,
        R.color.sign_in_light_color_klarna_inapp_sdk,
        R.color.sign_in_light_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_light_color_klarna_inapp_sdk,
        R.drawable.sign_in_background_rectangle_dark_klarna_inapp_sdk,
        R.drawable.logo_klarna_letter_white_klarna_inapp_sdk,
    ),
    /**
     * The pill styles follow the same pattern, with pill backgrounds.
     */
    PILL_DEFAULT(
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.drawable.sign_in_background_pill_default_klarna_inapp_sdk,
        R.drawable.logo_klarna_letter_black_klarna_inapp_sdk,
    ),
    PILL_LIGHT(
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.color.sign_in_dark_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_dark_color_klarna_inapp_sdk,
        R.drawable.sign_in_background_pill_light_klarna_inapp_sdk,
        R.drawable.logo_klarna_letter_black_klarna_inapp_sdk,
    ),
    PILL_DARK(
        R.color.sign_in_default_color_klarna_inapp_sdk,
        R.color.sign_in_default_color_klarna_inapp_sdk,
        R.color.sign_in_light_color_klarna_inapp_sdk,
        R.color.sign_in_light_pressed_color_klarna_inapp_sdk,
        R.color.sign_in_light_color_klarna_inapp_sdk,
        R.drawable.sign_in_background_pill_dark_klarna_inapp_sdk,
        R.drawable.logo_klarna_letter_white_klarna_inapp_sdk
    );

    /**
     * This always returns the same value as getTypeface, so the text typeface cannot differ per
     * style.
     */
    fun getTextTypeface(): Typeface = getTypeface()
    fun getLogoDrawable(context: Context?): Drawable? = resolveDrawable(context, logoDrawable)
    fun getLogoColor(context: Context?): Int? = resolveColor(context, logoColor)
    fun getLogoPressedColor(context: Context?): Int? = resolveColor(context, logoPressedColor)
    /**
     * This reads the color the same way resolveColor does, and also returns null when the context
     * is null.
     */
    fun getTextColor(context: Context?): Int? = context?.resources?.getColor(textColor)
    fun getTextPressedColor(context: Context?): Int? = resolveColor(context, textPressedColor)
    fun getTypeface(): Typeface = Typeface.DEFAULT
    fun getBackgroundDrawable(context: Context?): Drawable? = resolveDrawable(context, backgroundDrawable)
    fun getLoadingColor(context: Context?): Int? = resolveColor(context, loadingColor)

    /**
     * The id comes from this enum's own fields. Resources.getColor throws
     * Resources.NotFoundException if the id does not exist in the running app.
     */
    private fun resolveColor(context: Context?, @ColorRes colorId: Int): Int? =
        context?.resources?.getColor(colorId)

    /**
     * AppCompatResources is used to load the drawable; it returns null if the drawable cannot be
     * loaded.
     */
    private fun resolveDrawable(context: Context?, @DrawableRes drawableId: Int): Drawable? =
        context?.let { AppCompatResources.getDrawable(it, drawableId) }

    companion object {
        /**
         * The nested whens are exhaustive over theme and shape, so adding a value to either enum
         * forces a new branch here. For example, theme LIGHT with shape PILL gives PILL_LIGHT.
         */
        fun styleFor(
            context: Context?,
            theme: KlarnaButtonTheme,
            shape: KlarnaButtonShape,
        ): SignInButtonStyle = when (theme) {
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
            // AUTO picks DARK or LIGHT from the context's dark-theme setting and calls this method
            // again once. The second call never recurses, because only AUTO does. A null context
            // skips the check and gives null, which orFalse turns into false, so AUTO with no
            // context falls back to LIGHT.
            KlarnaButtonTheme.AUTO -> if (context?.isDarkThemeEnabled().orFalse()) {
                styleFor(context, KlarnaButtonTheme.DARK, shape)
            } else {
                styleFor(context, KlarnaButtonTheme.LIGHT, shape)
            }
        }
    }
}
