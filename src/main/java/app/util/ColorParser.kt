/*
 * Converts a possibly null color string to an Android color int: it trims the text, adds a missing
 * #, expands three-digit shorthand and returns black on a bad length or a parse failure.
 */
package app.util

import android.graphics.Color
import androidx.annotation.ColorInt

// Color parsing utilities
object ColorParser {
    
    /**
     * Parse color string to @ColorInt
     * Supports formats: #RGB, #RRGGBB, #AARRGGBB
     */
    @ColorInt
    @JvmStatic
    fun parseColor(colorString: String?): Int {
        val trimmed = SafeValues.nonNullString(colorString).trim()
        val cleaned = if (trimmed.startsWith("#")) trimmed else "#$trimmed"
        
        if (cleaned.length != 4 && cleaned.length != 7 && cleaned.length != 9)
            return Color.BLACK
        
        // Each digit after the # is doubled, so #f0a becomes #ff00aa before parsing.
        val expanded = if (cleaned.length == 4)
            buildString {
                for (i in 0 until cleaned.length) {
                    if (i == 0) append("#") else cleaned[i].let { append(it).append(it) }
                }
            }
        else
            cleaned
        
        return try {
            Color.parseColor(expanded)
        } catch (_: Exception) {
            Color.BLACK
        }
    }
}
