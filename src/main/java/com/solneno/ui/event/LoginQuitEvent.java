package com.solneno.ui.event;

public class LoginQuitEvent { //登录完成标志
    private boolean state;//是否登录成功
    private String loginMethod;//登录方式
    private boolean isRegister;//是否注册
    /**
     * All three values are fixed at construction. loginMethod is stored as given, null included.
     */
    public LoginQuitEvent(boolean state,String loginMethod,boolean isRegister) {
        this.state = state;
        this.loginMethod = loginMethod;
        this.isRegister = isRegister;
    }
    public boolean isState() {
        return state;
    }
    public String getLoginMethod() {
        return loginMethod;
    }
    public boolean isRegister() {
        return isRegister;
    }
    // Names the subscribers read: isSuccess/isLogin/isLoginFlag/isLoggedIn are state, isQuit and
    // shouldFinish its opposite (a logout), getUser the login channel.
    public boolean isSuccess() {
        return state;
    }
    public boolean isLogin() {
        return state;
    }
    public boolean isLoginFlag() {
        return state;
    }
    public boolean isLoggedIn() {
        return state;
    }
    public boolean isQuit() {
        return !state;
    }
    public boolean shouldFinish() {
        return !state;
    }
    public String getUser() {
        return loginMethod;
    }
}
