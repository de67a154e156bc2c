/*
 * Converts centimetres to feet or inches and kilograms to pounds, rounding half-up to one decimal.
 */
package cider.lib.utils

import java.math.BigDecimal

object UnitUtil {
    fun cm2Feet(number: Float): Float {
        return changeFloat(number * 0.0328084f)
    }

    fun cm2Inch(cm: Float): Float {
        return changeFloat(cm / 2.54f)
    }

    fun kg2Pound(number: Float): Float {
        return changeFloat(number * 2.20462f)
    }


    /**
     * For example, 170 cm in feet is 5.5774, which rounds to 5.6.
     */
    private fun changeFloat(f: Float): Float {
        var b = BigDecimal(f.toDouble())
        b = b.setScale(1, BigDecimal.ROUND_HALF_UP)
        return b.toFloat()
    }
}
