/*
 * Lists the supported login methods, each pairing a numeric id returned by getName with a key
 * string that matches the constant's own name.
 */
package com.solneno.ui.activity.login.loginmethod;

public enum ELoginMethod {

    KAKAO(2131952246, "KAKAO"),
    GOOGLE(2131952193, "GOOGLE"),
    FACEBOOK(2131952143, "FACEBOOK"),
    EMAIL(2131952085, "EMAIL"),
    PHONE(2131952943, "PHONE"),
    KLARNA(2131952525, "KLARNA");

    private int name;
    private String key;

    ELoginMethod(int name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getName() {
        return name;
    }
}
