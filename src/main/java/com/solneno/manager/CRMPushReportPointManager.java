package com.solneno.manager;

/**
 * Named push-status reports for the CRM: each sends its status code through PushTokenManager's
 * push/status report, as the unnamed reportEventN calls do.
 */
public class CRMPushReportPointManager {
    public static final CRMPushReportPointManager instance = new CRMPushReportPointManager();

    public static CRMPushReportPointManager getInstance() {
        return instance;
    }

    /** Status 1: the app started (as the splash screen's PushTokenManager.report). */
    public void reportAppStart() {
        PushTokenManager.getInstance().report();
    }

    /** Status 6: country, language or currency changed (as ChangeCurrencyActivity's reportEvent6). */
    public void reportChangeCountry() {
        PushTokenManager.getInstance().onCountryChanged();
    }

    /** Status 9: the user logged out (as SettingsActivity's reportEvent9). */
    public void reportLogout() {
        PushTokenManager.getInstance().onLogout();
    }

    /** Status 3 again after a login: the token is reported for the user now signed in. */
    public void reportLogin() {
        PushTokenManager.getInstance().reportEvent3();
    }
}
