/*
 * Static logger that tags each message with the caller's simple class name, method and line,
 * prefixed by __TAG__, and gates it by category flags. The error methods use enableError and
 * Log.e, the debug ones use enableDebug and Log.d, and the data and info ones use enableData and
 * Log.i.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Log;

public class Logger2 {
    public static String __TAG__ = "CIDER-> ";
    public static boolean enableLocation = true;
    public static boolean enableError = true;
    public static boolean enableData = true;
    public static boolean enableTrace = true;
    public static boolean enableDebug = true;
    public static boolean enableDetail = true;

    /**
     * Sets all six flags to the same value in one call.
     */
    public static void setEnabled(boolean enable) {
        enableLocation = enableError = enableData = enableTrace = enableDetail =enableDebug = enable;
    }
    public static String formatLocation(StackTraceElement location) {
        String simpleClassName = location.getClassName().substring(location.getClassName().lastIndexOf(".") + 1);
        String text = String.format("%s.%s(L:%d)", simpleClassName, location.getMethodName(), location.getLineNumber());
        if(!TextUtils.isEmpty(__TAG__)) {
            text = __TAG__ + ":" + text;
        }
        return text;
    }
    /**
     * Index 4 counts back past the stack walk itself, callerElement and the Logger2 method that
     * called it. The result is the caller of that method only when callerElement is invoked
     * directly inside a public logging method; one more wrapper layer shifts it by a frame.
     */
    public static StackTraceElement callerElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    public static void logData(String data) {
        if(!enableData) return;

        String tag = formatLocation(callerElement());
        Log.i(tag, data);
    }

    public static void logLocation(String message) {
        if(!enableLocation) return;

        String tag = formatLocation(callerElement());
    }

    public static void logError(String message) {
        if(!enableError) return;

        String tag = formatLocation(callerElement());
        Log.e(tag, message);
    }

    public static void logErrorWithThrowable(String message, Throwable e) {
        if(!enableError) return;

        String tag = formatLocation(callerElement());
        Log.e(tag, message, e);
    }

    public static void log(String message) {
        if(!enableDebug) return;

        String tag = formatLocation(callerElement());
        Log.d(tag, message);
    }

    public static void d(String message) {
        if(!enableDebug) return;

        String tag = formatLocation(callerElement());
        Log.d(tag, message);
    }

    public static void i(String message) {
        if(!enableData) return;

        String tag = formatLocation(callerElement());
        Log.i(tag, message);
    }

    public static void e(String message) {
        if(!enableError) return;

        String tag = formatLocation(callerElement());
        Log.e(tag, message);
    }

    public static void e(String message, Throwable e) {
        if(!enableError) return;

        String tag = formatLocation(callerElement());
        Log.e(tag, message, e);
    }

    public static void debug(String message) {
        if(!enableDebug) return;

        String tag = formatLocation(callerElement());
        Log.d(tag, message);
    }

    public static void info(String message) {
        if(!enableData) return;

        String tag = formatLocation(callerElement());
        Log.i(tag, message);
    }

}
