package app.util

import java.math.BigDecimal
import java.math.RoundingMode
import numbers.NumberFormatter

// Unit conversion utilities
object UnitConverter {
    
    /**
     * Round float to 1 decimal place (HALF_UP)
     */
    fun roundToOneDecimal(value: Float): Float =
        BigDecimal(value.toDouble()).setScale(1, RoundingMode.HALF_UP).toFloat()
    
    /**
     * Convert centimeters to inches (rounded to 1 decimal)
     */
    fun cmToInches(cm: Float): Float =
        roundToOneDecimal(cm / 2.54f)
    
    /**
     * Format centimeters as feet and inches string
     */
    fun formatFeetInches(cm: Double): String {
        // For example, 180 cm is 70.87 in, which gives 5 feet and 10.87 remaining inches before
        // formatting.
        val inches = cm / 2.54
        // toInt truncates toward zero, so partial feet go into the remaining inches.
        val feet = (inches / 12).toInt()
        val remainingInches = NumberFormatter.format(inches % 12)
        return "$feet'$remainingInches\""
    }
    
    /**
     * Convert kilograms to pounds (rounded to 1 decimal)
     */
    fun kgToPounds(kg: Float): Float =
        roundToOneDecimal(kg * 2.20462f)
}
