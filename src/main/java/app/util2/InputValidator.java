/*
 * Checks e-mail text and masked-number strings. validateEmail returns 0 when valid, 2 when the
 * text has a space, 3 on a pattern mismatch and 5 for null or empty input. The other e-mail
 * methods only wrap it.
 */
package app.util2;

import android.text.TextUtils;

import com.solneno.ui.activity.splash.AppConfigPresenter;

import java.util.regex.Pattern;

public class InputValidator {
    public static int validateEmail(String email) {
        if (email != null && email.length() != 0) {
            if (email.contains(" ")) {
                return 2;
            }
            // The pattern is fetched from config once and cached in the static field. While config
            // yields nothing, the built-in regex is used and the fetch is retried on the next
            // call.
            if (TextUtils.isEmpty(emailPattern)) {
                emailPattern = AppConfigPresenter.getAndroidJsonField("emailPattern");
            }
            if (!Pattern.matches(TextUtils.isEmpty(emailPattern) ? "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$" : emailPattern, email)) {
                return 3;
            }
            return 0;
        }
        return 5;
    }

    public static boolean isValidEmail(String email) {
        return validateEmail(email) == 0;
    }

    public static boolean isMaskedNumber(String number) {
        // number must be non-null. The result is true only for digits and asterisks with at least
        // one asterisk, as in "12**34".
        return number.matches("^[0-9*]+$") && !TextUtils.isEmpty(number) && number.contains("*");
    }

    public static String emailPattern;

    public static int checkEmail(String email) {
        return validateEmail(email);
    }

    public static boolean isNumericAndAsterisk(String number) {
        return isMaskedNumber(number);
    }
}
