/*
 * Turns color text into an ARGB int. A missing "#" is added, and only 3, 6 or 8 hex digits are
 * accepted. Any other length, or text that Color.parseColor rejects, gives Color.BLACK.
 */
package cider.lib.utils

import android.graphics.Color
import cider.lib.utils.CommonUtils.value

object ColorUtil {

    /**
     * 将字符串色值 转换为 int值
     */
    @JvmStatic
    fun color2Int(colorString: String?) : Int {
        // Null becomes "", which becomes "#" of length 1 and so gives black.
        var color = colorString.value().trim()
        if (!color.startsWith("#")) {
            color = "#$color"
        }

        // These lengths count the "#", so they stand for 3, 6 or 8 digits.
        if (color.length == 4 || color.length == 7 || color.length == 9) {
            // expand the short form #RGB to #RRGGBB
            if (color.length == 4) {
                val newColorBuilder = StringBuilder()
                for (i in color.indices) {
                    if (i == 0) {
                        newColorBuilder.append("#")
                    } else {
                        // Each digit is doubled, so "#f0a" becomes "#ff00aa".
                        newColorBuilder.append(color[i].toString() + "" + color[i].toString())
                    }
                }
                color = newColorBuilder.toString()
            }
        } else {
            return Color.BLACK
        }
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.BLACK
        }
    }
}
