/*
 * Static readers of android.os.Build fields, the http.agent system property and the default
 * Locale; each pair of same-valued methods reads the same source.
 */
package app.util2;

import android.os.Build;

import java.util.Locale;

/**
 * Device and system facts sent with requests and reports.
 */
public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserAgent() {
        // Returns null when the property is not set.
        return System.getProperty("http.agent");
    }

    public static String getCountryCode() {
        // The default locale's region code, for example "US"; empty when the locale has no region.
        return Locale.getDefault().getCountry();
    }

    public static String getSystemCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
