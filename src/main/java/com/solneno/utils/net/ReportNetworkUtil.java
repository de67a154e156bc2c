/*
 * Samples the current network on demand and keeps the last seen wifi name and network label in a
 * lazily created singleton. checkNetWork gets the label through NetworkUtil, looks up the SSID
 * only for the wifi code, and passes both values to reportUserInfo, which overwrites the stored
 * pair when it has changed.
 */
package com.solneno.utils.net;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.solneno.core.CiderApplication;
import app.util2.AppUtils;

public class ReportNetworkUtil {
    private String reportName;
    private String reportType;

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call.
     */
    private static class ReportNetworkUtilHolder {
        public static ReportNetworkUtil Instance = new ReportNetworkUtil();
    }

    public static ReportNetworkUtil getInstance() {
        return ReportNetworkUtilHolder.Instance;
    }

    private ReportNetworkUtil() {

    }


    public void reportUserInfo(String wifiName, String netType) {
        // Only store when the network info actually changed
        if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(netType)
                || !wifiName.equals(this.reportName)
                || !netType.equals(this.reportType)) {
            // Example: with (null, "4G") stored, a call with (null, "4G") passes the outer test
            // because the name is empty, but this guard returns without writing. With ("x",
            // "wifi") stored, a call with (null, "wifi") fails this guard, so (null, "wifi") is
            // stored.
            if (TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(netType)
                    && TextUtils.isEmpty(this.reportName)
                    && netType.equals(this.reportType)) {
                return;
            }
            this.reportName = wifiName;
            this.reportType = netType;
        }

    }

    public static void checkNetWork() {
        try {
            Application context = CiderApplication.getInstance();
            // Nothing is recorded when no network is available, and any exception is swallowed.
            if (AppUtils.isNetworkAvailable(context)) {
                int netWorkType = NetworkUtil.getStatisticsNetType(context);
                String netTyoeStr = NetworkUtil.getNetTypeString(netWorkType);
                String wifiName = null;
                if (NetworkUtil.isWifi(netWorkType)) {
                    WifiInfo wifiInfo = NetworkUtil.getWifiInfo(context);
                    if (wifiInfo != null) {
                        wifiName = wifiInfo.getSSID();
                    }
                }
                ReportNetworkUtil.getInstance().reportUserInfo(wifiName, netTyoeStr);
            }
        } catch (Exception ignored) {
        }
    }
}
