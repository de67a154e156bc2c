/*
 * Sorts the device's current connection into a small int code and turns those codes into labels
 * for statistics. getStatisticsNetType reads the raw network type and generation checks from
 * NetStatusUtil and picks one code. getNetTypeString maps a code to a label, and isWifi tests for
 * the wifi code. getWifiInfo reads the current connection details from the system WifiManager.
 */
package com.solneno.utils.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {
    private static final int NETTYPE_WIFI = 1;
    private static final int NETTYPE_WAP = 2;
    private static final int NETTYPE_2G = 3;
    private static final int NETTYPE_3G = 4;
    private static final int NETTYPE_4G = 5;
    private static final int NETTYPE_UNKNOWN = 6;
    private static final int NETTYPE_NON = -1;

    /**
     * Any code outside the constants falls through the switch and keeps "non", including -1 and
     * the 0 that getStatisticsNetType returns for a null context.
     */
    public static String getNetTypeString(int nType) {
        String type = "non";
        switch (nType) {
            case NETTYPE_WIFI:
                type = "wifi";
                break;
            case NETTYPE_WAP:
                type = "wap";
                break;
            case NETTYPE_2G:
                type = "2G";
                break;
            case NETTYPE_3G:
                type = "3G";
                break;
            case NETTYPE_4G:
                type = "4G";
                break;
            case NETTYPE_UNKNOWN:
                type = "unknown";
                break;
        }
        return type;
    }

    public static int getStatisticsNetType(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            // -1 is checked first, so the generation and wifi checks below only run when some
            // network is reported.
            int net = NetStatusUtil.getNetType(context);
            // -1: no network available
            if (net == -1) {
                return NETTYPE_NON;
            }
            // The mobile generation checks run before the wifi test, so if is2G reports true the
            // result is NETTYPE_2G even when isWifi(net) would also hold.
            if (NetStatusUtil.is2G(context)) {
                return NETTYPE_2G;
            }
            if (NetStatusUtil.is3G(context)) {
                return NETTYPE_3G;
            }
            if (NetStatusUtil.is4G(context)) {
                return NETTYPE_4G;
            }
            if (NetStatusUtil.isWifi(net)) {
                return NETTYPE_WIFI;
            }
            if (NetStatusUtil.isWap(net)) {
                return NETTYPE_WAP;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return NETTYPE_NON;
        }
        // Reached when a network exists but none of the checks matched, which getNetTypeString
        // labels "unknown".
        return NETTYPE_UNKNOWN;
    }

    public static boolean isWifi(int netType) {
        if (netType == NETTYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the service is missing or the lookup throws, so callers must null-check
     * the result.
     */
    public static WifiInfo getWifiInfo(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return null;
            }
            return wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
