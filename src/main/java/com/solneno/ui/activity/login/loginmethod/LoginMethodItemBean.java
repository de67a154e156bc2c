package com.solneno.ui.activity.login.loginmethod;

/**
 * One login method as LoginMethodConfig lists it: titleRes is the method's name string (its text
 * doubles as the key the adapters match), iconRes the horizontal-list icon, textRes the
 * "sign in with ..." label, verticalIconRes the vertical-list button icon (0 = none).
 */
public class LoginMethodItemBean {
    public int titleRes;
    public String key;
    public int iconRes;
    public int textRes;
    public int verticalIconRes;

    public LoginMethodItemBean(int titleRes, String key, int iconRes, int textRes, int verticalIconRes) {
        this.titleRes = titleRes;
        this.key = key;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.verticalIconRes = verticalIconRes;
    }
}
