/*
 * Converts minor-unit amounts into BigDecimal values by finding how many fraction digits the
 * currency uses. It asks the checkout library's currency list first, then java.util.Currency, and
 * falls back to zero when neither knows the code.
 */
package app.currency;

import androidx.annotation.NonNull;

import com.adyen.checkout.components.model.payments.Amount;
import com.adyen.checkout.components.util.CheckoutCurrency;
import com.adyen.checkout.core.exception.CheckoutException;

import com.adyen.checkout.core.log.LogUtil;
import com.adyen.checkout.core.log.Logger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

public final class CurrencyUtils {
    public static final String TAG = LogUtil.getTag();

    @NonNull
    public static BigDecimal toBigDecimal(@NonNull Amount amount) {
        return amountOf(amount.getValue(), amount.getCurrency());
    }

    @NonNull
    public static BigDecimal amountOf(long value, @NonNull String str) {
        // A scaled BigDecimal moves the decimal point: 1234 with two fraction digits gives 12.34,
        // and with zero digits it stays 1234.
        return BigDecimal.valueOf(value, getFractionDigits2(str));
    }

    public static int getFractionDigits2(@NonNull String str) {
        // Only the characters A to Z survive the filter, so "EUR " becomes "EUR" before the
        // lookup.
        str = str.replaceAll("[^A-Z]", "").toUpperCase(Locale.ROOT);
        try {
            return CheckoutCurrency.find(str).getFractionDigits();
        } catch (CheckoutException e) {
            Logger.e(TAG, str + " is an unsupported currency. Falling back to information from java.util.Currency.", e);
            try {
                // Math.max clamps the result at zero, because java.util.Currency reports -1 for
                // codes that have no fraction-digit count, such as pseudo-currencies.
                return Math.max(Currency.getInstance(str).getDefaultFractionDigits(), 0);
            } catch (IllegalArgumentException currencyException) {
                Logger.e(TAG, "Could not determine fraction digits for " + str, currencyException);
                // Neither source knows the code, so the amount is treated as having no fractional
                // part.
                return 0;
            }
        }
    }
}
