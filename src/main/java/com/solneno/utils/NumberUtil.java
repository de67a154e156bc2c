/*
 * Parses strings into numbers and returns -1 of the matching type for null, empty or unparsable
 * input, so a failure can't be told apart from a parsed "-1".
 */
package com.solneno.utils;

import android.text.TextUtils;

public class NumberUtil {

    public static int getIntValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            // Integer parsing rejects decimals: "12" gives 12, while "1.5" and "abc" both give -1.
            return new Integer(value);
        } catch (Exception e) {
            return -1;
        }
    }


    public static double getDoubleValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return new Double(value);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Long and Float are returned boxed, but every path yields a value, never null.
     */
    public static Long getLongValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1L;
        }
        try {
            return new Long(value);
        } catch (Exception e) {
            return -1L;
        }
    }

    public static Float getFloatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1F;
        }
        try {
            return new Float(value);
        } catch (Exception e) {
            return -1F;
        }
    }

}
