/*
 * Parses a decimal int and returns -1 for null, empty or unparsable input such as "12a" or an
 * overflowing "99999999999", so a parsed -1 looks the same as a failure; the other methods
 * delegate.
 */
package app.util2;

import android.text.TextUtils;

public class ParseUtils {
    public static int parseIntOrDefault(String val) {
        if(TextUtils.isEmpty(val))  return -1;

        try {
            return new Integer(val);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int parseInt(String val) {
        return parseIntOrDefault(val);
    }

    public static int intOrDefault(String val) {
        return parseIntOrDefault(val);
    }

    public static int toInt(String val) {
        return parseIntOrDefault(val);
    }
}
