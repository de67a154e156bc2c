package numbers

import java.math.BigDecimal
import java.math.RoundingMode

// Number formatting for measurements shown to the user
object NumberFormatter {

    /**
     * One decimal place (HALF_UP) without a trailing ".0": 10.87 gives "10.9", 10.02 gives "10".
     */
    fun format(value: Double): String =
        BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
