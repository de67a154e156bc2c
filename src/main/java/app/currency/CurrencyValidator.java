/*
 * Rejects currency codes that the checkout library does not report as supported by throwing a
 * CheckoutException whose message names the code. A supported code returns with no effect.
 */
package app.currency;

import androidx.annotation.Nullable;

import com.adyen.checkout.components.util.CheckoutCurrency;
import com.adyen.checkout.core.exception.CheckoutException;

import com.adyen.checkout.core.log.LogUtil;

public final class CurrencyValidator {
    public static final String TAG = LogUtil.getTag();

    public static void checkSupported(@Nullable String str) {
        if (!CheckoutCurrency.isSupported(str)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Currency ");
            stringBuilder.append(str);
            stringBuilder.append(" not supported");
            throw new CheckoutException(stringBuilder.toString());
        }
    }
}
