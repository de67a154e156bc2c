/*
 * Holds the client IP, country code, banner link and optional app update details, as plain fields.
 */
package com.solneno.ui.bean;

public class HelloWorldBean {
    public String realUserIp;
    public String countryCode;
    public String registerBannerUrl;
    public AppUpdateInfo appUpdateInfo;

    public static class AppUpdateInfo {
        public int updateType;//0不需要更新，1强制更新，2提示更新
        public String updateDesc;
        public String updateUrl;
    }
}
